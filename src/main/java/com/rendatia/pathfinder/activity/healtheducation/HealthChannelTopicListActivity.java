/*
 * Shows a pageable list of essays for one health-channel topic, with the topic id and title read
 * from the launching intent. onCreate builds the title bar and the list, then requests page 0.
 * Pull-to-refresh and load-more both go back through loadData, which posts the topic id and
 * CurrentPage and, on success, parses the returned essays into mList. A Handler message then moves
 * mList into the adapter. Whether the adapter is replaced or appended to depends on mAdapter
 * having been nulled by a refresh. Every outcome of the request clears both list spinners.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.healtheducation.HealthChannelListAdapter;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HealthChannelTopicListActivity extends BaseActivity {

	public static final String ID = "id";
	public static final String TITLE = "title";
	/**
	 * Topic id held as a string; an absent "id" extra becomes "0".
	 */
	private String id, title;

	PullRefreshAndLoadMoreListView mListView;
	HealthChannelListAdapter mAdapter = null;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	int CurrentPage = 0;
	List<EssayList> mList;

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0) + "";
		title = intent.getStringExtra("title");
		setContainer(R.layout.health_channel_topic_list);
		initTitleView();
		initLisView();
		loadData();
	}

	private void initTitleView() {
		setTopBarColor(TopBarColors.BLUE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_text).setVisibility(View.GONE);
		MarqueeText marqueeTxt = (MarqueeText) this
				.findViewById(R.id.prj_top_text_marquee);
		marqueeTxt.setVisibility(View.VISIBLE);
		marqueeTxt.setText(title);
	}

	private void initLisView() {
		mListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.health_education_fragment_listview);
		// This first adapter is non-null, so the initial page is appended to it by the handler
		// rather than replacing it.
		mAdapter = new HealthChannelListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});

		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Nulling the adapter signals the handler to build a new adapter for page 0, so
				// refreshed rows replace the old ones instead of being added after them.
				mAdapter = null;
				CurrentPage = 0;
				loadData();
			}
		});

		mListView
				.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// The page number is advanced before the request, so loadData asks for the
						// next page; after page 0 has loaded, the first load-more requests page 1.
						CurrentPage++;
						loadData();
					}
				});

	}

	/**
	 * Each call reads the current id and CurrentPage, so callers must set CurrentPage first.
	 * Results reach the list only through the handler message.
	 */
	final void loadData() {
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthChannelSubTypeTopicListDetail(id, CurrentPage),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode,
							String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						// Both indicators are stopped because the same request serves refresh and
						// load-more.
						mListView.onRefreshComplete();
						mListView.onLoadMoreComplete();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						mListView.onRefreshComplete();
						mListView.onLoadMoreComplete();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo ri) {
						super.onSuccess(statusCode, ri);
						mList = new ArrayList<EssayList>();
						Gson mGson = new Gson();
						// mainData is parsed as a JSON array of EssayList. The handler reads mList
						// when it handles the message sent next.
						mList = mGson
								.fromJson(
										ri.mainData,
										new TypeToken<List<EssayList>>() {
										}.getType());
						handler.sendEmptyMessage(0);
						mListView.onRefreshComplete();
						mListView.onLoadMoreComplete();
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String getFeedbackTitle() {
		return getClass().getSimpleName();
	}

	// Fills a fresh adapter after a refresh, otherwise appends the loaded page
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mAdapter == null) {
				mAdapter = new HealthChannelListAdapter(
						HealthChannelTopicListActivity.this);
				mListView.setAdapter(mAdapter);
				mAdapter.setAllDate(mList);
			} else {
				mAdapter.addAllDate(mList);
			}
		}
	};
}
