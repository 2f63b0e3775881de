/*
 * Shows a paged, pull-to-refresh list of topics, "hot" for page 0 and "new" otherwise. onCreate
 * picks the list kind and time range from the arguments. onCreateView shows the topics stored
 * through AssessDao for that kind if there are any, and otherwise fetches the first page. Pulling
 * up increments CurrentPage and requests the next 10 topics; pulling down resets to page 0 with an
 * empty adapter. A page-0 reply replaces both the adapter data and the stored list, while later
 * pages append to both.
 */
package com.rendatia.pathfinder.fragments.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.community.CommunityTopicDetailActivity;
import com.rendatia.pathfinder.adapter.community.HotNewTopicAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 话题列表
 */
public class TopictListFragment extends BaseFragment implements OnItemClickListener, IXListViewListener {

	private static final String BUNDLE_PAGE = "bundle_page";
	private static final String BUNDLE_PAGE_TITLE = "bundle_page_title";

	private int page;
	private String title;
	private FrameLayout progress_frameLayout;

	/**
	 * Sent with each request, stamped onto every parsed model, and used as the key for the stored
	 * list.
	 */
	String hotOrNew = "hot";
	private String dayWeekMonth = "month";
	private int TOPIC_FLAG = 0;
	/**
	 * Zero-based page index; loadTopicData turns it into the start offset.
	 */
	int CurrentPage = 0;
	ArrayList<TopicListModel> mData = new ArrayList<>();
	HotNewTopicAdapter mTopicAdapter;
	XPullToRefreshListView topicXList;
	/**
	 * Persists fetched topics per list kind so a new view can show them without a request.
	 */
	AssessDao operator = new AssessDao(helper);

	public static TopictListFragment newInstance(int page, String title) {
		TopictListFragment fragment = new TopictListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_PAGE, page);
		bundle.putString(BUNDLE_PAGE_TITLE, title);
		fragment.setArguments(bundle);
		return fragment;

	}

	// 停止刷新和加载更多，更新刷新时间
	private void onLoad() {
		// onLoad runs right after loadTopicData returns, before the reply arrives, so the pull
		// indicators stop independently of the request.
		topicXList.stopRefresh();
		topicXList.stopLoadMore();
		topicXList.setRefreshTime("" + new Date().toLocaleString());
	}

	private void showLoading() {
		progress_frameLayout.setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		progress_frameLayout.setVisibility(View.GONE);
	}

	protected void loadTopicData(String dayWeekMonth, boolean isProgress) {
		showLoading();
		// Fixed page size of 10: page 0 starts at 0, and page 2 starts at 20.
		int startNum = CurrentPage * 10;
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getTopicList(
				Integer.valueOf(10), Integer.valueOf(startNum), "", "", hotOrNew, dayWeekMonth),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						if (info.flag == 0 && !info.mainData.equals("")) {
							Log.v("json", info.mainData);
							try {
								JSONArray json = new JSONArray(info.mainData);
								// An empty array leaves the adapter, the stored list and the
								// load-more setting unchanged.
								if (json.length() < 1) {
									hideLoading();
									return;
								}
								Gson gson = new Gson();
								ArrayList<TopicListModel> list = new ArrayList<TopicListModel>();
								// Starts at index 1: an array of 11 objects gives 10 models, and
								// an array of 1 gives none.
								for (int i = 1; i < json.length(); i++) {
									TopicListModel mInfo = gson.fromJson(json.getJSONObject(i).toString(),
											TopicListModel.class);
									if (mInfo != null) {
										// Records which list the model was fetched for; null
										// results are still added to the list.
										mInfo.setHotOrNew(hotOrNew);
									}
									list.add(mInfo);
								}
								// On page 0 both the adapter and the store are replaced; on later
								// pages both are appended, so the store follows what has been
								// loaded.
								if (CurrentPage == 0) {
									Log.v("cifer", " addAllDate " + list.size());
									mTopicAdapter.setAllDate(list);
									operator.saveCommunityTopicList(getActivity(), list, hotOrNew);

								} else {
									Log.v("cifer", " addAllDate " + list.size());

									mTopicAdapter.addAllDate(list);
									operator.addCommunityTopicList(getActivity(), list, hotOrNew);
								}
								// A short page means no more data: 7 items turn load-more off
								// until onRefresh turns it back on.
								if (list.size() < 10) {
									topicXList.setPullLoadEnable(false);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.v("json-error", info.flag + "------" + info.errorInfo);
						}
						hideLoading();
					}

					@Override
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int flag, String errorInfo) {
						super.onErrorCodeError(flag, errorInfo);
						hideLoading();
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = this.getArguments().getInt(BUNDLE_PAGE);
		title = this.getArguments().getString(BUNDLE_PAGE_TITLE);
		// Page 0 is hot topics over a "month" range; any other page is new topics with an empty
		// range.
		if (page == 0) {
			hotOrNew = "hot";
		} else {
			hotOrNew = "new";
		}
		dayWeekMonth = (page == 0 ? "month" : "");
		TOPIC_FLAG = 0;
		CurrentPage = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.community_topiclist_fragment, container, false);
		progress_frameLayout = (FrameLayout) mRootView.findViewById(R.id.progress_frameLayout);
		topicXList = (XPullToRefreshListView) mRootView.findViewById(R.id.topic_fragment_XListView);
		topicXList.setVisibility(View.VISIBLE);
		mTopicAdapter = new HotNewTopicAdapter(getActivity());
		topicXList.setAdapter(mTopicAdapter);
		topicXList.setXListViewListener(this);
		topicXList.setOnItemClickListener(this);
		Log.v("oncreate", "2");

		topicXList.setPullLoadEnable(true);
		mTopicAdapter = new HotNewTopicAdapter(getActivity());
		topicXList.setAdapter(mTopicAdapter);

		ArrayList<TopicListModel> list = operator.getCommunityTopicList(getActivity(), hotOrNew);
		// CurrentPage is still 0 after onCreate, so stored topics fill the adapter through
		// setAllDate and no request is made until the user refreshes.
		if (list.size() > 0) {
			if (CurrentPage == 0) {
				mTopicAdapter.setAllDate(list);
			} else {
				mTopicAdapter.addAllDate(list);
			}
		} else {
			loadTopicData(dayWeekMonth, false);
		}

		return mRootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), CommunityTopicDetailActivity.class);
		intent.putExtra("TOPICLISTMODEL", (Serializable) mTopicAdapter.getAllDate().get(position - 1));
		intent.putExtra("TOPICLIST", "other");
		intent.putExtra("title", (Serializable) mTopicAdapter.getAllDate().get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request, and a failed request does not roll it back.
		CurrentPage++;
		loadTopicData(dayWeekMonth, false);
		onLoad();
	}

	@Override
	public void onRefresh() {
		// Resets to page 0 and re-enables load-more, which a short page may have disabled. The
		// fresh adapter empties the list until the reply arrives.
		CurrentPage = 0;
		topicXList.setPullLoadEnable(true);
		mTopicAdapter = new HotNewTopicAdapter(getActivity());
		topicXList.setAdapter(mTopicAdapter);
		loadTopicData(dayWeekMonth, false);
		onLoad();
	}

}
