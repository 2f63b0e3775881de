/*
 * Shows either health-education items or news items for one category title in a pull-to-refresh
 * list, chosen by the type argument "sbnk_jkjy" or "sbnk_xwdt". onCreate reads the title and type
 * from the arguments. onCreateView installs the matching adapter and fills it from the local store
 * through the operator classes, and falls back to a network request when the stored list is empty.
 * loadFragmentData posts the title with an optional keyword, parses the JSON reply into entities,
 * hands them to the adapter and saves them to the store on a background thread. Pull-to-refresh,
 * the search callback and row taps all branch on the same type.
 */
package com.rendatia.pathfinder.fragments.shanxieryuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.education.EducationContentActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity.EducationAndNewsSearchListener;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.education.dao.EducationOperator;
import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.model.news.dao.NewsOperator;
import com.rendatia.pathfinder.model.news.entity.News;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErYuanJkjyFragment extends BaseFragment implements AdapterView.OnItemClickListener, EducationAndNewsSearchListener {

	private View view;
	EducationOperator operator = new EducationOperator(helper);
	NewsOperator operatorNews = new NewsOperator(helper);
	EryuanJkjyFragmentAdapter mAdapter;
	EryuanJkjyFragmentNewsAdapter mNewsAdapter;
	public static final String DATA = "data";
	/**
	 * Argument key under which onCreate reads the category title.
	 */
	public static final String NAME = "";
	public static final String TYPENAME = "typename";
	/**
	 * Category title from the arguments; it is the query for the local store, a request parameter
	 * and the type set on parsed education items.
	 */
	String mTitle;
	/**
	 * Content kind; every branch in this class compares it with "sbnk_jkjy" or "sbnk_xwdt".
	 */
	String type;
	PullToRefreshListView listView;
	/**
	 * Last education list handed to the adapter; onItemClick reads subtitles from it.
	 */
	List<HealthEducation> mList;
	List<News> newData;
	private DataRequest request = DataRequest.getInstance(getActivity());
	/**
	 * Rebuilt by loadFragmentData for each request from the title and keyword.
	 */
	private RequestParams requestParams;
	RelativeLayout loading;

	/**
	 * Title and type must be read here, before onCreateView, because initView and loadData branch
	 * on type.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		mTitle = bundle.getString(NAME);
		type = bundle.getString(TYPENAME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.eryuan_jkjy_fragment_item, container, false);

		loading = ButterKnife.findById(view, R.id.loading_view);

		listView = (PullToRefreshListView) view.findViewById(R.id.news_listview);
		// initView must run before loadData, since loadData's append methods refresh the adapter
		// that initView installs.
		initView();
		loadData();

		listView.setOnItemClickListener(this);
		// Pull-to-refresh asks for the unfiltered list without the loading frame, because the list
		// shows its own refresh state.
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				// 加载数据
				loadFragmentData("", false);
			}

		});

		return view;
	}

	/**
	 * Installs an adapter backed by an empty list for the current type, so only one of mAdapter
	 * and mNewsAdapter is set in a fragment.
	 */
	private void initView() {

		if (type.equals("sbnk_jkjy")) {

			mAdapter = new EryuanJkjyFragmentAdapter(this, getActivity(), new ArrayList<HealthEducation>());
			listView.setAdapter(mAdapter);
		} else if (type.equals("sbnk_xwdt")) {

			mNewsAdapter = new EryuanJkjyFragmentNewsAdapter(this, (getActivity()), new ArrayList<News>());
			listView.setAdapter(mNewsAdapter);
		}
	}

	/**
	 * Shows stored entries when there are any and otherwise fetches from the network with the
	 * loading frame shown; a null result from the store does neither.
	 */
	private void loadData() {

		if (type.equals("sbnk_jkjy")) {

			List<HealthEducation> healthEducation = operator.getHealthEducation(getActivity(), mTitle, "");
			if (healthEducation != null) {

				mList = healthEducation;
				if (healthEducation.size() > 0) {

					appendEducationData(healthEducation);
				} else {

					loadFragmentData("", true);
				}

			}
		} else if (type.equals("sbnk_xwdt")) {

			List<News> news = operatorNews.getNews(getActivity(), mTitle);
			if (news != null) {

				newData = news;
				if (news.size() > 0) {

					appendNewData(news);
				} else {

					loadFragmentData("", true);

				}
			}
		}
	}

	/**
	 * Posts a request for the current title and keyword; for example, onSearch("abc") sends "abc",
	 * while pull-to-refresh sends an empty keyword. showLoadingFrame only decides whether the
	 * loading view is made visible first.
	 */
	final void loadFragmentData(String keyword, boolean showLoadingFrame) {

		if (type.equals("sbnk_jkjy")) {
			requestParams = RequestParamsHelper.getErYuanJkjyFragmentData(mTitle, keyword);
		} else if (type.equals("sbnk_xwdt")) {
			requestParams = RequestParamsHelper.getSbnkXwdtFragmentData(mTitle, keyword);
		}

		if (showLoadingFrame) {
			showLoading(loading);
		}

		// The handler's callbacks hide the loading view and clear the refresh indicator on success
		// and on both error paths.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, requestParams, NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo baseBean) {

						// A null reply ends handling here and leaves the list unchanged.
						if (baseBean == null) {
							hideProgressDialog();
							return;
						}

						if (type.equals("sbnk_jkjy")) {

							// 解析Json
							JSONArray jArray;
							// A fresh list replaces mList so the adapter and the background save
							// share the parsed result; if a JSONException occurs partway, the
							// entries parsed before it are still shown and saved.
							mList = new ArrayList<HealthEducation>();
							try {
								jArray = new JSONArray(baseBean.mainData);

								for (int i = 0; i < jArray.length(); i++) {

									HealthEducation entity = new HealthEducation();
									JSONObject obj = jArray.getJSONObject(i);

									// Tags each item with the current title, which ties it to this
									// category in the store.
									entity.setType(mTitle);
									entity.setId(obj.getLong("id"));
									entity.setTitle(obj.getString("title"));
									entity.setDate(obj.getString("createTime"));
									entity.setIconUrl(obj.getString("imagepath"));
									mList.add(entity);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							mAdapter.refresh(mList);

							// 在新线程中存储当前返回的列表

							new Thread(new Runnable() {

								// The store write runs off the UI thread so it does not block the
								// list.
								public synchronized void run() {

									operator.saveHealthEducationInfos(getActivity(), mList);
								};
							}).start();
						} else if (type.equals("sbnk_xwdt")) {

							newData = new ArrayList<News>();
							try {
								// 解析新闻数据
								JSONArray jArray = new JSONArray(baseBean.mainData);

								for (int i = 0; i < jArray.length(); i++) {

									News news = new News();

									// Each news entry is a positional array: index 0 is the id, 1
									// the date, 2 the title, 3 the category (also used as the
									// type) and 5 the icon URL; index 4 is not read.
									JSONArray json = jArray.getJSONArray(i);

									news.setId(json.getLong(0));
									news.setDate(json.getString(1));
									news.setTitle(json.getString(2).trim());
									news.setCategory(json.getString(3).trim());
									news.setType(json.getString(3).trim());
									news.setIconUrl(json.getString(5).trim());
									newData.add(news);
								}

								// The adapter refresh and the background save happen only after
								// the whole array parses, so a JSONException skips both.
								mNewsAdapter.refresh(newData);

								// 在新线程中存储当前返回的新闻列表
								new Thread(new Runnable() {

									public synchronized void run() {

										operatorNews.saveNewsInfos(getActivity(), newData);
									};
								}).start();

							} catch (JSONException e) {
								e.printStackTrace();
							} finally {

								// The finally block clears the refresh indicator even when parsing
								// fails.
								listView.onRefreshComplete();
							}
						}
						// Reached after either branch; it hides the loading view whether or not it
						// was shown.
						hideLoading(loading);
						listView.onRefreshComplete();
					}

					@Override
					public void onHttpError(int statusCode, String content) {
						// Both error callbacks defer to the base handler, then clear the loading
						// view and the refresh indicator so the screen does not stay busy.
						super.onHttpError(statusCode, content);
						hideLoading(loading);
						listView.onRefreshComplete();
					}

					@Override
					public void onErrorCodeError(int code, String message) {
						super.onErrorCodeError(code, message);
						hideLoading(loading);
						listView.onRefreshComplete();

					}
				});
	}

	private void showLoading(RelativeLayout loading) {

		loading.setVisibility(View.VISIBLE);

	}

	/**
	 * Replaces the education adapter's contents with the given list instead of adding to them.
	 */
	public void appendEducationData(List<HealthEducation> educatbions) {

		mAdapter.refresh(educatbions);
	}

	/**
	 * Replaces the news adapter's contents with the given list.
	 */
	public void appendNewData(List<News> news) {

		mNewsAdapter.refresh(news);
	}

	/**
	 * Opens the detail activity: the item id goes into GlobalParams, and the type, title and
	 * subtitle go in as extras. The item comes from the list view at position, but the subtitle
	 * comes from the fragment's own list at position - 1; for example, tapping position 3 reads
	 * index 2 of mList.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(getActivity(), EducationContentActivity.class);
		if (type.equals("sbnk_jkjy")) {
			HealthEducation education = (HealthEducation) parent.getItemAtPosition(position);
			GlobalParams.getInstance().setNewsID(education.getId() + "");
			intent.putExtra("type_detail", "sbnk_jkjy");
			intent.putExtra("type_title", education.getTitle());
			intent.putExtra("type_sub_title", mList.get(position - 1).getTitle());
		} else if (type.equals("sbnk_xwdt")) {
			News news = (News) parent.getItemAtPosition(position);
			GlobalParams.getInstance().setNewsID(news.getId() + "");
			intent.putExtra("type_detail", "sbnk_xwdt");
			intent.putExtra("type_title", news.getTitle());
			intent.putExtra("type_sub_title", newData.get(position - 1).getTitle());
		}
		startActivity(intent);
	}

	/**
	 * Search from the hosting activity sends the keyword and shows the loading frame.
	 */
	@Override
	public void onSearch(String key) {
		loadFragmentData(key, true);
	}

	/**
	 * Hides the loading view with GONE, so it takes no layout space while the list is shown.
	 */
	final void hideLoading(RelativeLayout loading) {

		loading.setVisibility(View.GONE);
	}

}
