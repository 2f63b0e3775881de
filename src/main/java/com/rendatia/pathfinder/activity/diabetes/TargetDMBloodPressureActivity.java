/*
 * Shows a list of blood pressure readings fetched from the server, lets the user delete a reading
 * from its swipe row, and opens an edit screen to add or change one. loadData posts a list
 * request, parses the returned JSON array into entries held in mList, then signals handler, which
 * builds a fresh adapter. The adapter reads the activity's mList on every call, and its delete
 * button posts a delete request whose success signals deleteHandler, which calls loadData again. A
 * RESULT_OK return from the edit screen also triggers a full reload.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetDMBloodPressureActivity extends BaseActivity {
	ListView mListView;
	/**
	 * Replaced by a new list on each successful load and null until then, which getCount turns
	 * into zero rows.
	 */
	List<TargetDMBloodPressureEntry> mList;
	TargetDMBloodPressureAdapter mAdapter;
	/**
	 * One client is shared by the activity and the adapter for both the list and the delete
	 * requests.
	 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	/**
	 * Signalled by the adapter after a successful delete; the whole list is fetched again rather
	 * than removing the row locally.
	 */
	Handler deleteHandler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			loadData();
		};
	};
	/**
	 * Creates a new adapter after every load instead of notifying the old one; the message's what
	 * value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			mAdapter = new TargetDMBloodPressureAdapter(TargetDMBloodPressureActivity.this,
			        TargetDMBloodPressureActivity.this, deleteHandler);
			mListView.setAdapter(mAdapter);
		};
	};

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both edit launches use request code 0, so any OK result reloads the list, while a
		// cancelled return leaves it unchanged.
		if (resultCode == Activity.RESULT_OK) {
			loadData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews and initTitleView, because they look up views by
		// id in it.
		setContainer(R.layout.target_dm_bloodpressure_activity);

		initTitleView();
		findViews();
		loadData();
	}

	private void findViews() {
		mListView = (ListView) findViewById(R.id.pull_refresh_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The tapped row's values go with isaddorchange 0, while the add button sends 1
				// and no values; position indexes mList directly, matching the adapter's row
				// order.
				Intent intent = new Intent(TargetDMBloodPressureActivity.this,
				        TargetDMBloodPressureEditActivity.class);
				intent.putExtra("height", mList.get(position).getBloodPressureHigh());
				intent.putExtra("low", mList.get(position).getBloodPressureLow());
				intent.putExtra("memo", mList.get(position).getBloodPressureMemo());
				intent.putExtra("time", mList.get(position).getRecordDate());
				intent.putExtra("isaddorchange", 0);
				startActivityForResult(intent, 0);
			}
		});
	}

	private void initTitleView() {
		RelativeLayout titleBarBackground = (RelativeLayout) findViewById(R.id.prj_top_bar);
		titleBarBackground.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));
		TextView title = (TextView) findViewById(R.id.prj_top_text);

		ImageView homeView = (ImageView) findViewById(R.id.prj_top_home);
		ImageView helpView = (ImageView) findViewById(R.id.iv_wenhao);
		title.setText("血压");
		homeView.setVisibility(View.VISIBLE);
		helpView.setVisibility(View.VISIBLE);
		// The help icon slot is reused as the add button by swapping its drawable and click
		// action.
		helpView.setImageDrawable(getResources().getDrawable(R.drawable.community_top_add_btn));
		homeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		helpView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TargetDMBloodPressureActivity.this,
				        TargetDMBloodPressureEditActivity.class);
				intent.putExtra("isaddorchange", 1);
				startActivityForResult(intent, 0);
			}
		});
	}
	
	final void loadData() {
		// Each callback of the response handler below hides this dialog again.
		showProgressDialog();
		// Sends a POST to the base URL with no extra headers, using the request body built by
		// RequestParamsHelper.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
				.getBloodPressureList(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						// A fresh list is created before parsing, so each response replaces the
						// earlier readings instead of appending to them.
						mList = new ArrayList<TargetDMBloodPressureEntry>();
						try {
							// mainData must hold a JSON array string, and each object needs all
							// four keys, since getInt and getString throw JSONException when a key
							// is missing.
							JSONArray resultList = new JSONArray(response.mainData);
							for (int i = 0; i < resultList.length(); i++) {
								TargetDMBloodPressureEntry entry = new TargetDMBloodPressureEntry(
								        TargetDMBloodPressureActivity.this);
								JSONObject jsonObject = resultList.getJSONObject(i);
								entry.setBloodPressureHigh(jsonObject.getInt("bloodPressureHigh"));
								entry.setBloodPressureLow(jsonObject.getInt("bloodPressureLow"));
								entry.setBloodPressureMemo(jsonObject.getString("bloodPressureMemo"));
								entry.setRecordDate(jsonObject.getString("recordDate"));
								mList.add(entry);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Routing through the Handler builds the adapter on the looper the
						// activity created it on, the main thread.
						handler.sendEmptyMessage(0);
						hideProgressDialog();
					}

				});
	}

	/**
	 * Static, so it holds an explicit activity reference to read mList and to reuse the activity's
	 * client and progress dialog.
	 */
	static class TargetDMBloodPressureAdapter extends BaseSwipeAdapter {
		private Context context;
		Handler handler;
		private final TargetDMBloodPressureActivity activity;

		public TargetDMBloodPressureAdapter(TargetDMBloodPressureActivity activity, Context context,
		        Handler handler) {
			this.activity = activity;
			this.context = context;
			this.handler = handler;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			// The swipe library uses this id to find the SwipeLayout inside each row.
			return R.id.phonetime_listitem_swipe;
		}

		@Override
		public int getCount() {
			// Reads the current list each time, so a new mList is picked up as soon as a new
			// adapter is set.
			return activity.mList == null ? 0 : activity.mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void fillValues(int position, View convertView) {
			final TargetDMBloodPressureEntry entry = activity.mList.get(position);
			TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			TextView content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			TextView memo_tv = (TextView) convertView.findViewById(R.id.memo_tv);
			ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
			// Keeps only the first ten characters of recordDate; a shorter value makes substring
			// throw StringIndexOutOfBoundsException.
			time_tv.setText(entry.getRecordDate().substring(0, 10));
			// For high 120 and low 80 this shows "120/80mmHg"; the Integer values are joined by
			// string concatenation, so a null prints as "null".
			content_tv.setText(entry.getBloodPressureHigh() + "/" + entry.getBloodPressureLow()
			        + "mmHg");
			memo_tv.setText(entry.getBloodPressureMemo());
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletion is keyed only by the row's record date, captured through the final
					// entry bound for this position.
					deleteBloodPressure(entry.getRecordDate());
				}
			});
		}

		@Override
		public View generateView(final int position, ViewGroup parent) {
			// A new view is inflated only when no row is recycled; fillValues binds the entry.
			return LayoutInflater.from(context).inflate(
			        R.layout.target_dm_bloodpressure_adapter, null);
		}

		/**
		 * Leaves mList untouched; the handler given to the constructor is signalled on success
		 * and, for this activity, triggers the reload.
		 */
		final void deleteBloodPressure(String time) {
			activity.showProgressDialog();
			activity.mAsyncHttpClient.post(context, NetLayerConfigParams.BASE_URL, null,
			        RequestParamsHelper.deleteBloodPressureList(time),
			        NetLayerConfigParams.CONTENT_TYPE,
			        activity.new BaseHttpResponseHandler(activity, ReturnInfo.class) {

				        @Override
				        public void onErrorCodeError(int errorCode, String errorMsg) {
					        super.onErrorCodeError(errorCode, errorMsg);
					        activity.hideProgressDialog();
				        }

				        @Override
				        public void onHttpError(int errorCode, String msg) {
					        super.onHttpError(errorCode, msg);
					        activity.hideProgressDialog();
				        }

				        @Override
				        protected void onSuccess(int statusCode, ReturnInfo response) {
					        super.onSuccess(statusCode, response);
					        // The refresh request is only sent on success; on either error path
					        // the list stays as it was.
					        handler.sendEmptyMessage(0);
					        activity.hideProgressDialog();
				        }

			        });
		}

	}

	/**
	 * Holds the values of one JSON object from the list response, filled through the setters in
	 * loadData.
	 */
	static class TargetDMBloodPressureEntry {
		private final TargetDMBloodPressureActivity activity;
		/**
		 * Boxed so the getInt results can be stored and later joined into the row text.
		 */
		private Integer bloodPressureHigh;
		private Integer bloodPressureLow;
		private String bloodPressureMemo;
		private String recordDate;

		TargetDMBloodPressureEntry(TargetDMBloodPressureActivity activity) {
			this.activity = activity;
		}

		public Integer getBloodPressureHigh() {
			return bloodPressureHigh;
		}

		public Integer getBloodPressureLow() {
			return bloodPressureLow;
		}

		public String getBloodPressureMemo() {
			return bloodPressureMemo;
		}

		public String getRecordDate() {
			return recordDate;
		}

		public void setBloodPressureHigh(Integer bloodPressureHigh) {
			this.bloodPressureHigh = bloodPressureHigh;
		}

		public void setBloodPressureLow(Integer bloodPressureLow) {
			this.bloodPressureLow = bloodPressureLow;
		}

		public void setBloodPressureMemo(String bloodPressureMemo) {
			this.bloodPressureMemo = bloodPressureMemo;
		}

		public void setRecordDate(String recordDate) {
			this.recordDate = recordDate;
		}

	}
}
