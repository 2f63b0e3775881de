/*
 * Searches community groups by free-text keywords or by a common tag, and opens a tapped result's
 * topic list. The common tags are loaded once in onCreate and parsed with
 * AddTagsActivity.parseTags, so they are filtered the same way as in the tag editor. Each search
 * goes through loadSearchGroup(), which shows a progress dialog, posts the request and, on
 * success, replaces the results held by SearchResultAdapter. The result click handler reads from
 * the adapter's current list, so a tapped position refers to what the adapter holds.
 */
package com.rendatia.pathfinder.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.adapter.community.GridViewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.TeamSearchMode;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索圈子：按关键词或常用标签搜索，点击结果进入该圈子的话题列表
 */
public class CommunitySearchGroupActivity extends BaseActivity {

	private TextView mTopBarTv;
	private LinearLayout mTopBar_LeftBtn;
	private TextView mTopBar_RightBtn;

	private EditText keywordsEdt;
	private TextView searchBtn;
	private GridView tagsGridView;
	private ListView resultListView;

	GridViewAdapter mTagAdapter;
	SearchResultAdapter mResultAdapter;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_searchgroup_activity);
		findView();
		InitData();
		loadCommonTagData();
	}

	private void findView() {
		mTopBarTv = (TextView) findViewById(R.id.community_TopBar_text);
		mTopBarTv.setText("搜索圈子");
		mTopBarTv.setVisibility(View.VISIBLE);
		mTopBar_LeftBtn = (LinearLayout) findViewById(R.id.community_TopBar_LeftBtn);
		mTopBar_RightBtn = (TextView) findViewById(R.id.community_TopBar_rightBtn);
		mTopBar_RightBtn.setVisibility(View.GONE);

		keywordsEdt = (EditText) findViewById(R.id.searchgroup_keywords_edt);
		searchBtn = (TextView) findViewById(R.id.searchgroup_search_btn);
		tagsGridView = (GridView) findViewById(R.id.searchgroup_tags_gv);
		mTagAdapter = new GridViewAdapter(this, 0);
		tagsGridView.setAdapter(mTagAdapter);
		resultListView = (ListView) findViewById(R.id.searchgroup_result_lv);
		// Results live inside the adapter rather than in a field of the activity, and every reader
		// goes through getDataList().
		mResultAdapter = new SearchResultAdapter(this);
		resultListView.setAdapter(mResultAdapter);
	}

	private void InitData() {
		mTopBar_LeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyWords = keywordsEdt.getText().toString().trim();
				// Trimmed input that is empty only prompts; no request is sent.
				if (keyWords.equals("")) {
					Toast.makeText(CommunitySearchGroupActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
				} else {
					// A keyword search sends an empty tag, and the tag search below sends empty
					// keywords, so each request uses one criterion.
					loadSearchGroup("", keyWords);
				}
			}
		});
		// 点击常用标签按标签搜索
		tagsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				loadSearchGroup(mTagAdapter.getList().get(position).getTagName(), "");
			}
		});
		// 进入圈子话题列表；搜索到的圈子不一定已加入，所以用 joingroup 模式
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TeamSearchMode group = mResultAdapter.getDataList().get(position);
				Intent intent = new Intent(CommunitySearchGroupActivity.this, CommunityTopicListActivity.class);
				// The group id is sent as a string extra, e.g. id 42 becomes "42".
				intent.putExtra("GROUPID", "" + group.getGroupId());
				intent.putExtra("GROUPNAME", group.getGroupName());
				intent.putExtra("FLAGING", "joingroup");
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载常用标签
	 */
	private void loadCommonTagData() {
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getCommonTagList(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// On a non-zero flag or empty data the tag grid keeps its current
						// contents, and the error is only logged.
						if (returnInfo != null && returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
							try {
								mTagAdapter.setList(AddTagsActivity.parseTags(returnInfo.mainData));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (returnInfo != null) {
							Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
						}
					}
				});
	}

	/**
	 * 根据标签或关键词搜索圈子
	 */
	protected void loadSearchGroup(String tag, String keyWords) {
		// Each call opens a new dialog and stores it in mProgressDialog; every callback below ends
		// with hideLoading().
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.searchGroupByTagOrKeywords(tag, keyWords), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Built fresh for each response, so on success the adapter's list is
						// replaced even when nothing was parsed.
						ArrayList<TeamSearchMode> list = new ArrayList<TeamSearchMode>();
						if (returnInfo != null && returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
							try {
								JSONArray jsonArray = new JSONArray(returnInfo.mainData);
								Gson gson = new Gson();
								for (int i = 0; i < jsonArray.length(); i++) {
									// Items are added one by one, so if a later element is not a
									// JSON object, the groups parsed before it are still shown.
									TeamSearchMode model = gson.fromJson(jsonArray.getJSONObject(i).toString(),
											TeamSearchMode.class);
									if (model != null) {
										list.add(model);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (returnInfo != null) {
							Log.v("json-error", returnInfo.flag + "------" + returnInfo.errorInfo);
						}
						mResultAdapter.setDataList(list);
						// An empty list covers no matches, a non-zero flag, empty data and a parse
						// failure on the first element, and all of them show the same toast.
						if (list.size() == 0) {
							Toast.makeText(CommunitySearchGroupActivity.this, "没有找到相关圈子", Toast.LENGTH_SHORT).show();
						}
						hideLoading();
					}
				});
	}

	/**
	 * Stores the dialog in the base activity's mProgressDialog so hideLoading() can find and clear
	 * it.
	 */
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		// The null check makes a second call harmless, and resetting the field stops a dismissed
		// dialog from being dismissed again.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 搜索结果：圈子头像、名称、人数及是否已加入
	 */
	static class SearchResultAdapter extends BaseCacheAdapter {

		private ArrayList<TeamSearchMode> dataList = new ArrayList<TeamSearchMode>();

		public SearchResultAdapter(Context context) {
			super(context);
		}

		public ArrayList<TeamSearchMode> getDataList() {
			return dataList;
		}

		/**
		 * Keeps the given list itself instead of copying it, then redraws.
		 */
		public void setDataList(ArrayList<TeamSearchMode> dataList) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions; the click handler works from the position and does not use
			// them.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled through convertView, and their child views are looked up again
				// on each call.
				convertView = mInflater.inflate(R.layout.community_groupbytype_listview_item, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.groupbytype_item_icon);
			TextView title = (TextView) convertView.findViewById(R.id.groupbytype_item_title);
			TextView number = (TextView) convertView.findViewById(R.id.groupbytype_item_userNumbe);
			TextView amIIn = (TextView) convertView.findViewById(R.id.groupbytype_item_AmIIn);

			TeamSearchMode group = dataList.get(position);
			String imagePath = group.getImagePath();
			// Setting the placeholder when the path is null or empty also overwrites the icon left
			// on a recycled row.
			if (imagePath != null && !imagePath.equals("")) {
				imageLoader.displayImage(imagePath, icon, options);
			} else {
				icon.setImageResource(R.drawable.community_group_user_empty);
			}
			title.setText(group.getGroupName());
			// A count of 12 is shown as "12人".
			number.setText(group.getUserNumber() + "人");
			// Only the exact string "yes" counts as joined; null or any other value gets the
			// not-joined style.
			if ("yes".equals(group.getAmIIN())) {
				amIIn.setBackgroundResource(R.drawable.community_addyes_btn);
				amIIn.setText("已加入");
			} else {
				amIIn.setBackgroundResource(R.drawable.community_addno_btn);
				amIIn.setText("未加入");
			}
			return convertView;
		}
	}
}
