/*
 * Lists a user's AIC records fetched from the server in a swipe-to-delete list. loadData posts a
 * request and parses the returned JSON array into mlList, then messages a handler that builds a
 * fresh adapter over that list. The adapter reads mlList through its activity reference. Tapping a
 * row or the top add button opens the edit screen for a result, and a RESULT_OK reply reloads the
 * list. A successful swipe delete messages deleteHandler, which reloads the list the same way.
 */
package com.rendatia.pathfinder.activity.diabetes;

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
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetDMAICActivity extends BaseActivity {
	/**
	 * Null until the first successful load, and replaced by a new list on every load; the
	 * adapter's count treats null as zero rows.
	 */
	List<TargetDMAICEntry> mlList;
	ListView mlListView;
	TargetDMAOneCAdapter madaAdapter;
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * After a delete succeeds, the whole list is fetched again from the server rather than the row
	 * being removed locally.
	 */
	Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadData();
		}
	};
	/**
	 * Rebuilding the adapter, instead of notifying the old one, makes the list re-read the newly
	 * assigned mlList from scratch.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			madaAdapter = new TargetDMAOneCAdapter(TargetDMAICActivity.this,
					TargetDMAICActivity.this, deleteHandler);
			mlListView.setAdapter(madaAdapter);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_dm_aonec_activity);
		initTitleView();
		findViews();
		loadData();
	}

	private void findViews() {
		mlListView = (ListView) findViewById(R.id.a_one_c_listview);
		// The list is bound before any data arrives, so it shows zero rows until the first load
		// completes.
		madaAdapter = new TargetDMAOneCAdapter(this, this, deleteHandler);
		mlListView.setAdapter(madaAdapter);
		mlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent mintent = new Intent(TargetDMAICActivity.this,
						TargetDMAICEditActivity.class);
				// The tapped row's time, value and memo travel with flag 0, while the add button
				// below sends flag 1 with no values; request code 0 is used in both cases.
				mintent.putExtra("isaddorchange", 0);
				mintent.putExtra("changetime", mlList.get(position).getAICTime());
				mintent.putExtra("content", mlList.get(position).getAIC());
				mintent.putExtra("memo", mlList.get(position).getAICMemo());
				startActivityForResult(mintent, 0);
			}
		});

	}

	private void initTitleView() {
		RelativeLayout topBarLayout = (RelativeLayout) findViewById(R.id.prj_top_bar);
		topBarLayout.setBackgroundColor(this.getResources().getColor(
				R.color.prj_blue_top_bar));
		ImageView prj_top_home = (ImageView) this
				.findViewById(R.id.prj_top_home);
		prj_top_home.setVisibility(View.VISIBLE);
		ImageView iv_wenhao = (ImageView) this.findViewById(R.id.iv_wenhao);
		iv_wenhao.setVisibility(View.VISIBLE);
		iv_wenhao.setImageResource(R.drawable.community_top_add_btn);

		TextView prj_top_text = (TextView) this.findViewById(R.id.prj_top_text);
		prj_top_text.setText("AIC");

		prj_top_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TargetDMAICActivity.this.finish();
			}
		});

		iv_wenhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mintent = new Intent(TargetDMAICActivity.this,
						TargetDMAICEditActivity.class);
				mintent.putExtra("isaddorchange", 1);
				startActivityForResult(mintent, 0);
			}
		});
	}

	final void loadData() {
		// The dialog is hidden in each of the three callbacks below, so every outcome of the
		// request closes it.
		showProgressDialog();
		mAsyncHttpClient
				.post(this, NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.getAOneCList(),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(this, ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int statusCode,
									String errorMessage) {
								super.onErrorCodeError(statusCode, errorMessage);
								hideProgressDialog();
							}

							@Override
							public void onHttpError(int statusCode,
									String errorMessage) {
								super.onHttpError(statusCode, errorMessage);
								hideProgressDialog();
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo data) {
								super.onSuccess(statusCode, data);

								// If an object lacks a field, getString throws and parsing stops:
								// with a bad third object, only the first two entries are kept,
								// and they are still displayed.
								mlList = new ArrayList<TargetDMAICEntry>();
								try {
									JSONArray metlist = new JSONArray(
											data.mainData);
									for (int i = 0; i < metlist.length(); i++) {
										TargetDMAICEntry mInfo = new TargetDMAICEntry(
												TargetDMAICActivity.this);
										JSONObject jsonObject = metlist
												.getJSONObject(i);
										mInfo.setAIC(jsonObject.getString("AIC"));
										mInfo.setAICMemo(jsonObject
												.getString("AICMemo"));
										mInfo.setAICTime(jsonObject
												.getString("AICTime"));
										mlList.add(mInfo);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The handler is signalled after the catch, so the list is
								// refreshed even when parsing failed partway.
								handler.sendEmptyMessage(0);
								hideProgressDialog();
							}

						});

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Holds the three server fields as raw strings with no conversion or validation.
	 */
	class TargetDMAICEntry {
		String AIC;
		String AICTime;
		String AICMemo;
		final TargetDMAICActivity activity;

		TargetDMAICEntry(TargetDMAICActivity activity) {
			this.activity = activity;
		}

		public String getAIC() {
			return AIC;
		}

		public String getAICMemo() {
			return AICMemo;
		}

		public String getAICTime() {
			return AICTime;
		}

		public void setAIC(String AIC) {
			this.AIC = AIC;
		}

		public void setAICMemo(String AICMemo) {
			this.AICMemo = AICMemo;
		}

		public void setAICTime(String AICTime) {
			this.AICTime = AICTime;
		}
	}

	/**
	 * Reads the activity's mlList on every call, so it always reflects whichever list the last
	 * load assigned.
	 */
	class TargetDMAOneCAdapter extends BaseSwipeAdapter {
		private Context context;
		final TargetDMAICActivity activity;
		Handler handler;

		public TargetDMAOneCAdapter(TargetDMAICActivity activity,
				Context context, Handler handler) {
			this.activity = activity;
			this.context = context;
			this.handler = handler;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.phonetime_listitem_swipe;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(
					R.layout.target_dm_aonec_adapter, null);
		}

		@Override
		public void fillValues(int position, View convertView) {
			// Recycled rows are bound again here; the delete listener captures this entry.
			final TargetDMAICEntry mmInfo = activity.mlList.get(position);

			RelativeLayout relativeGo = (RelativeLayout) convertView
					.findViewById(R.id.relative_go);

			ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.delete);
			TextView timeTextView = (TextView) convertView.findViewById(R.id.time);

			TextView contentTextView = (TextView) convertView.findViewById(R.id.content);
			TextView memoTextView = (TextView) convertView.findViewById(R.id.memo_tv);

			timeTextView.setText(mmInfo.getAICTime());
			// The stored value is shown with a percent sign appended, for example "6.5" displays
			// as "6.5%".
			contentTextView.setText(mmInfo.getAIC() + "%");
			memoTextView.setText(mmInfo.getAICMemo());
			deleteImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The record is identified to the server only by its time string, captured
					// from this row's entry.
					deleteList(mmInfo.getAICTime());
				}
			});
		}

		@Override
		public int getCount() {
			// Returns 0 before the first load so the list view can be bound while mlList is still
			// null.
			return activity.mlList == null ? 0 : activity.mlList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entry; callers needing data go through
			// mlList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		/**
		 * Unlike loadData, this shows no progress dialog, and on failure the list is left as it
		 * was.
		 */
		final void deleteList(String time) {
			activity.mAsyncHttpClient
					.post(context, NetLayerConfigParams.BASE_URL,
							null,
							RequestParamsHelper.deleteAICList(time, "null"),
							NetLayerConfigParams.CONTENT_TYPE,
							new BaseActivity.BaseHttpResponseHandler(
									activity, ReturnInfo.class) {

								@Override
								public void onErrorCodeError(int statusCode,
										String errorMessage) {
									super.onErrorCodeError(statusCode,
											errorMessage);

								}

								@Override
								public void onHttpError(int statusCode,
										String errorMessage) {
									super.onHttpError(statusCode, errorMessage);
								}

								@Override
								protected void onSuccess(int statusCode,
										ReturnInfo data) {
									super.onSuccess(statusCode, data);
									// This handler is the activity's deleteHandler passed into the
									// constructor, so success triggers a full reload.
									handler.sendEmptyMessage(0);
								}

							});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads, so backing out of the edit screen keeps the current list without
		// a network call.
		if (resultCode == RESULT_OK) {
			loadData();
		}
	}
}
