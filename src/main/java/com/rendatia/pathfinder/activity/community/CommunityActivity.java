/*
 * Hosts the community screen: a top bar with three tabs that swap fragments in one shared
 * container, a drop-down popup that toggles the middle tab between two topic orderings, a
 * plus-button popup with two shortcuts, and a pull-to-refresh topic list filled by paged HTTP
 * requests. onCreate finds the views, wires the list and the click listeners, and then selects the
 * first tab and adds the concern fragment when validateUserState() is true. TOPIC_FLAG and
 * isSelected are shared by the tab listeners and the popup, and together they decide which
 * arguments the fragments are built with. CurrentPage drives paging: onRefresh resets it to zero,
 * and onLoadMore increments it before loadTopicData computes the offset.
 */
package com.rendatia.pathfinder.activity.community;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.TabBaseActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.expert.DepartmentPageActivity;
import com.rendatia.pathfinder.adapter.community.HotNewTopicAdapter;
import com.rendatia.pathfinder.adapter.community.MyGroupAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.community.CommounityMyGroupFragment;
import com.rendatia.pathfinder.fragments.community.TopictListFragment;
import com.rendatia.pathfinder.fragments.expert.ExpertConcernFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.MyGroupListModel;
import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives taps on topic-list rows and the list's refresh and load-more gestures; the row handler
 * maps a tapped position into the adapter's data.
 */
public class CommunityActivity extends TabBaseActivity implements
		OnItemClickListener, IXListViewListener {

	// 网络连接框架
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private GridView community_myGroup;
	HotNewTopicAdapter mTopicAdapter;

	MyGroupAdapter mMyGroupAdapter;

	XPullToRefreshListView topicXList;

	TextView mHotTopicTV;
	TextView mNewTopicTV;
	TextView mMyGroupTV;

	TextView community_bar_tab_line;

	TextView community_bar_tab_line2;
	TextView community_bar_tab_line3;

	private TopicListModel mListModel;

	private Dialog mProgressDialog;
	/**
	 * 0 when the hot ordering is chosen, 1 for the new ordering and 3 for the group tab; passed as
	 * the first argument to the topic-list and group fragment factories.
	 */
	int TOPIC_FLAG = 0;

	/**
	 * Zero-based page index for the topic list; the request offset is CurrentPage * 10, so page 2
	 * starts at item 20.
	 */
	int CurrentPage = 0;
	// 弹 出框
	PopupWindow add_pop;
	PopupWindow new_hot_pop;
	private RelativeLayout community_myGroupLayout;
	private RelativeLayout community_add_myGroup_Layout;

	private TextView community_top_group_rightBtn;
	private TextView community_top_search_rightBtn;
	ImageView community_bar_neworhot_select;
	FragmentManager fragmentManager;
	private boolean isLogin = true;
	/**
	 * Sent to the server as the topic ordering, stamped onto each parsed TopicListModel and handed
	 * to the DAO together with each page.
	 */
	String hotOrNew = "hot";// hot new
	private String dayWeekMonth = "month";// day week month
	private String userNameString = "";
	/**
	 * Receives the first topic page through saveCommunityTopicList and each later page through
	 * addCommunityTopicList.
	 */
	AssessDao operator = new AssessDao(getHelper());
	private SharedPreferencesUtils sharePre;
	String HOT_FLAG = "HOTFLAG";// 热门
	String NEW_FLAG = "NEW_FLAG";// 最新
	/**
	 * Records which ordering the middle tab currently shows; it starts as NEW_FLAG and is flipped
	 * only by the drop-down popup's option.
	 */
	String isSelected = NEW_FLAG;// 默认为最新

	/**
	 * InitData must run after findView because it attaches listeners to the views that findView
	 * looks up. The concern fragment is added rather than replaced here because the container is
	 * still empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_activity);
		findView();
		initXListView();
		InitData();
		isShowGuide();

		if (validateUserState()) {
			isLogin = false;
			setSelectView(mHotTopicTV, community_bar_tab_line);
			initConcernFragment(true);
		}
	}
	

	/**
	 * 是否需要展示引导的处理
	 * */
	private void isShowGuide() {
		String className = CommunityActivity.class.getSimpleName();
		// When guideCheck reports that the guide is due for this class name, the dialog is shown
		// with the community guide image, and hideGuideCheck is then called with the same key.
		if (SharedPreferencesUtils.guideCheck(CommunityActivity.this, className)) {
			guideDialog.show();
			setBackground(R.drawable.guide_community);
			SharedPreferencesUtils.hideGuideCheck(CommunityActivity.this, className);
		}
	}

	@Override
	public void afterLoginSuccess() {
	}

	private void findView() {
		mHotTopicTV = (TextView) findViewById(R.id.community_bar_hottopic_tv);
		mNewTopicTV = (TextView) findViewById(R.id.community_bar_newtopic_tv);
		mMyGroupTV = (TextView) findViewById(R.id.community_bar_mygroup_tv);
		community_bar_tab_line = (TextView) findViewById(R.id.community_bar_tab_line);
		community_bar_tab_line2 = (TextView) findViewById(R.id.community_bar_tab_line2);
		community_bar_tab_line3 = (TextView) findViewById(R.id.community_bar_tab_line3);
		mListModel = new TopicListModel();
		community_top_group_rightBtn = (TextView) findViewById(R.id.community_top_group_rightBtn);

		community_myGroupLayout = (RelativeLayout) findViewById(R.id.community_myGroupLayout);
		community_myGroupLayout.setVisibility(View.GONE);
		community_myGroup = (GridView) findViewById(R.id.community_myGroup);
		community_add_myGroup_Layout = (RelativeLayout) findViewById(R.id.community_add_myGroup_Layout);

		// The grid adapter starts empty; loadGetMyGroupData fills it later through setDataList.
		mMyGroupAdapter = new MyGroupAdapter(this);
		community_myGroup.setAdapter(mMyGroupAdapter);

		community_top_search_rightBtn = (TextView) findViewById(R.id.community_top_search_rightBtn);

		// 设置背景
		if (SharedPreferencesUtils.getHospitalName(CommunityActivity.this).equals(
				getResources().getString(R.string.sbnk_hospitalNames))) {
			// The top bar colour follows the stored hospital name: the sbnk name gives green, the
			// all name gives blue, and any other name keeps the layout's own colour.
			findViewById(R.id.community_topbar_Layout).setBackgroundColor(
					getResources().getColor(R.color.prj_green_top_bar));
		} else if (SharedPreferencesUtils.getHospitalName(CommunityActivity.this).equals(
				getResources().getString(R.string.all_hospitalNames))) {
			findViewById(R.id.community_topbar_Layout).setBackgroundColor(
					getResources().getColor(R.color.prj_blue_top_bar));
		}

		community_bar_neworhot_select = (ImageView) findViewById(R.id.community_bar_neworhot_select);
	}

	private void InitData() {

		// 点击更多的新鲜事或最热按钮
		community_bar_neworhot_select
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The new-topic tab is highlighted before the popup opens, because either
						// popup choice ends with that tab showing.
						setSelectView(mNewTopicTV, community_bar_tab_line2);
						iniPopupWindow(v);
					}
				});

		// 点击关注话题选项
		mHotTopicTV.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setSelectView(mHotTopicTV, community_bar_tab_line);
				// Uses replace, not add, because a fragment may already occupy the container.
				initConcernFragment(false);
			}
		});
		// 点击新鲜事按钮
		mNewTopicTV.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Uses the same mapping as the popup, with hot giving 0 and new giving 1. Tapping
				// the tab again therefore rebuilds the fragment with the ordering last picked in
				// the popup.
				if (isSelected.equals(HOT_FLAG)) {
					// 点击了最热
					TOPIC_FLAG = 0;
				} else {
					TOPIC_FLAG = 1;
				}
				setSelectView(mNewTopicTV, community_bar_tab_line2);
				initHotNewFragments(false);
			}
		});
		// 点击我的群组按钮
		mMyGroupTV.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setSelectView(mMyGroupTV, community_bar_tab_line3);
				// 3 marks the group tab and is forwarded to CommounityMyGroupFragment.newInstance.
				TOPIC_FLAG = 3;
				initMyGroupFragments(false);
			}
		});
		// 群组右上角加号的按钮
		community_top_group_rightBtn
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						init_add_PopupWindow(v);
					}
				});

		// 创建群组
		community_add_myGroup_Layout
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sharePre.saveTagList(CommunityActivity.this, "");
						Intent intent = new Intent(CommunityActivity.this,
								CommunityCreateGroupActivity.class);
						startActivity(intent);
					}
				});
		// 群组选项点击监听
		community_myGroup
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped grid position indexes the adapter's current list directly.
						// The group id is sent as a string by concatenating it with an empty
						// string, and FLAGING carries createTopic to the target screen.
						Intent intent = new Intent(CommunityActivity.this,
								CommunityTopicListActivity.class);
						intent.putExtra("GROUPID",
								mMyGroupAdapter.getDataList().get(position)
										.getGroupId()
										+ "");
						intent.putExtra("GROUPNAME",
								mMyGroupAdapter.getDataList().get(position)
										.getGroupName());
						intent.putExtra("FLAGING", "createTopic");
						startActivity(intent);
					}
				});

		// 搜索的点击事件
		community_top_search_rightBtn
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CommunityActivity.this,
								CommunitySearchGroupActivity.class);
						startActivity(intent);
					}
				});
		
	}

	/*
	 * 三个选项卡的点击监听
	 */
	protected void setSelectView(TextView tab, TextView tabLine) {
		// All three tabs and their underline bars are reset first, so exactly one tab ends up
		// highlighted whichever tab was active before.
		setUnSelectColor(mHotTopicTV);
		setUnSelectColor(mNewTopicTV);
		setUnSelectColor(mMyGroupTV);

		setUnSelectbgColor(community_bar_tab_line);
		setUnSelectbgColor(community_bar_tab_line2);
		setUnSelectbgColor(community_bar_tab_line3);

		setSelectColor(tab);
		setSelectbgColor(tabLine);
		// Compares the tabs by view id; the search button is hidden only while the concern tab is
		// active and is shown for the other two.
		if (tab.getId() == mHotTopicTV.getId()) {
			community_top_search_rightBtn.setVisibility(View.GONE);

		} else {
			community_top_search_rightBtn.setVisibility(View.VISIBLE);

		}

	}



	/**
	 * Builds a fresh popup on every call and shows it below the tapped arrow. The arrow points
	 * down while the popup is open, and the dismiss listener turns it back up however the popup
	 * closes.
	 */
	final void iniPopupWindow(View v) {
		community_bar_neworhot_select
				.setImageResource(R.drawable.arrow_down);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.community_pop_selected_item,
				null);
		new_hot_pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable combined with outside-touchable and focusable lets a tap outside
		// the popup close it.
		new_hot_pop.setBackgroundDrawable(new BitmapDrawable());
		new_hot_pop.setOutsideTouchable(true);
		new_hot_pop.setFocusable(true);
		getWindow().getDecorView();

		final TextView selectedTv1 = (TextView) layout
				.findViewById(R.id.seleted_tv1);
		// The option always names the ordering that is not currently selected: with isSelected at
		// NEW_FLAG, it offers the hot label.
		if (isSelected.equals(HOT_FLAG)) {
			selectedTv1.setText(getString(R.string.community_bar_newtopic_text));
		} else {
			selectedTv1.setText(getString(R.string.community_bar_hottopic_text));
		}

		// 控制popupWindow展开的位置
		new_hot_pop.showAsDropDown(v);

		selectedTv1.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Worked case: from the default NEW_FLAG, a tap sets HOT_FLAG and TOPIC_FLAG 0.
				// The tab takes the option's text and the option takes the tab's old text, so the
				// labels swap and the next popup offers the other ordering.
				if (isSelected.equals(HOT_FLAG)) {
					isSelected = NEW_FLAG;
					TOPIC_FLAG = 1;
				} else {
					isSelected = HOT_FLAG;
					TOPIC_FLAG = 0;
				}
				String change = selectedTv1.getText().toString();
				selectedTv1.setText(mNewTopicTV.getText().toString());
				mNewTopicTV.setText(change);
				// The fragment is rebuilt with the new TOPIC_FLAG before the popup closes.
				initHotNewFragments(false);
				dismissPop();
			}
		});

		new_hot_pop
				.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						community_bar_neworhot_select
								.setImageResource(R.drawable.arrow_up);
					}
				});

	}

	/**
	 * Sets the arrow directly as well as through the dismiss listener; new_hot_pop must already
	 * have been created by iniPopupWindow.
	 */
	protected void dismissPop() {
		community_bar_neworhot_select
				.setImageResource(R.drawable.arrow_up);
		new_hot_pop.dismiss();
	}

	/*
	 * 初始化关注
	 * */
	final void initConcernFragment(boolean isInit) {
		// Stores the current time as the attention end time each time the concern tab is shown.
		// isInit picks add for the empty container at startup and replace on later calls.
		SharedPreferencesUtils.setHasUpgradeEndTime(this,
				"attention", CommunityUtil.getCurDateTime());
		fragmentManager = getFragmentManager();// 得到Fragment的管理者
		FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启事务


		ExpertConcernFragment mExpertConcernFragment = new ExpertConcernFragment();
		if (isInit) {
			transaction.add(R.id.community_home_content_layout,
					mExpertConcernFragment);
		} else {
			transaction.replace(R.id.community_home_content_layout,
					mExpertConcernFragment);
		}
		transaction.commit();// 提交事务
	}

	final void initHotNewFragments(boolean isInit) {
		// Builds a TopictListFragment from the current TOPIC_FLAG, so callers must set the flag
		// first; replace swaps out whichever fragment is in the container.
		fragmentManager = getFragmentManager();// 得到Fragment的管理者
		FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启事务

		TopictListFragment fragment = TopictListFragment
				.newInstance(TOPIC_FLAG, "");
		if (isInit) {
			transaction.add(R.id.community_home_content_layout, fragment);
		} else {
			transaction.replace(R.id.community_home_content_layout, fragment);
		}
		transaction.commit();// 提交事务
	}

	/**
	 * 初始化我的群组
	 * */
	final void initMyGroupFragments(boolean isInit) {

		// Reads the last stored forum time, falls back to now when none is stored, and hands it to
		// the fragment. After the commit, the stored time is overwritten with now, so the next
		// visit passes this moment.
		String endTime = SharedPreferencesUtils.getHasUpgardeEndTime(
				getApplicationContext(), "forum");
		if (TextUtils.isEmpty(endTime)) {
			endTime = CommunityUtil.getCurDateTime();
		}
		fragmentManager = getFragmentManager();// 得到Fragment的管理者
		FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启事务

		CommounityMyGroupFragment fragment = CommounityMyGroupFragment
				.newInstance(TOPIC_FLAG, "", endTime);
		if (isInit) {
			transaction.add(R.id.community_home_content_layout, fragment);
		} else {
			transaction.replace(R.id.community_home_content_layout, fragment);
		}
		transaction.commit();// 提交事务
		SharedPreferencesUtils.setHasUpgradeEndTime(this,
				"forum", CommunityUtil.getCurDateTime());
	}

	private void initXListView() {
		// Makes the list visible and registers this activity as both its gesture listener and its
		// row-click listener.
		topicXList = (XPullToRefreshListView) findViewById(R.id.Refresh_topic_XListView);
		topicXList.setVisibility(View.VISIBLE);
		mTopicAdapter = new HotNewTopicAdapter(this);
		topicXList.setAdapter(mTopicAdapter);
		topicXList.setXListViewListener(this);
		topicXList.setOnItemClickListener(this);
	}

	/**
	 * 获取分页加载数据
	 */
	protected void loadTopicData(final String dayWeekMonth,
			final boolean isBeginPage) {
		// When validateUserState() is false, no request is sent and the list is left unchanged.
		if (!validateUserState()) {
			isLogin = true;
		} else {
			showLoading();
			// The page size is fixed at 10: the same number is the count sent in the request and
			// the threshold below for turning off load-more.
			int startNum = CurrentPage * 10;
			mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
					RequestParamsHelper.getTopicList(10, startNum, "", "",
							hotOrNew, dayWeekMonth),
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(CommunityActivity.this,
							ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int errorCode,
								String errorMsg) {
							super.onErrorCodeError(errorCode, errorMsg);
							hideLoading();
						}

						@Override
						public void onHttpError(int error_no, String msg) {
							super.onHttpError(error_no, msg);
							hideLoading();
						}

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo responseData) {
							super.onSuccess(statusCode, responseData);
							// Parses only a zero flag with a non-empty mainData; any other
							// response is logged with its errorInfo before the spinner is hidden.
							if (responseData.flag == 0
									&& !responseData.mainData.equals("")) {
								Log.v("json", responseData.mainData);
								try {
									JSONArray jsonArray = new JSONArray(
											responseData.mainData);
									// An empty array returns here, leaving the adapter, the stored
									// list and load-more untouched.
									if (jsonArray.length() < 1) {
										hideLoading();
										return;
									}
									Gson gson = new Gson();
									ArrayList<TopicListModel> newDataList = new ArrayList<TopicListModel>();
									TopicListModel mTopicListModel = null;
									for (int i = 1; i < jsonArray.length(); i++) {
										mTopicListModel = gson.fromJson(
												jsonArray.getJSONObject(i)
														.toString(),
												TopicListModel.class);
										if (mTopicListModel != null) {
											mTopicListModel
													.setHotOrNew(hotOrNew);
										}
										newDataList.add(mTopicListModel);
									}

									// Page 0 replaces both the adapter's data and the stored list;
									// every later page is appended to both.
									if (CurrentPage == 0) {
										Log.v("cifer", " addAllDate "
												+ newDataList.size());
										mTopicAdapter.setAllDate(newDataList);
										operator.saveCommunityTopicList(
												getApplicationContext(),
												newDataList, hotOrNew);
									} else {
										Log.v("cifer", " addAllDate "
												+ newDataList.size());
										mTopicAdapter.addAllDate(newDataList);
										operator.addCommunityTopicList(
												getApplicationContext(),
												newDataList, hotOrNew);
									}
									// A page with fewer than 10 items is treated as the last one,
									// so load-more stays off until onRefresh turns it back on.
									if (newDataList.size() < 10) {
										topicXList.setPullLoadEnable(false);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", responseData.flag + "------"
										+ responseData.errorInfo);
							}
							hideLoading();
						}
					});
		}
	}

	/**
	 * 获取我的群组相关数据
	 */
	protected void loadGetMyGroupData() {
		// Without a valid user state, this only sets the group flag and isLogin; no request goes
		// out.
		if (!validateUserState()) {
			// 没登录过，不处理
			TOPIC_FLAG = 3;
			isLogin = true;
		} else {
			// The stored forum time is the request's cut-off and defaults to now when nothing has
			// been stored.
			String endTime = SharedPreferencesUtils.getHasUpgardeEndTime(
					getApplicationContext(), "forum");
			if (TextUtils.isEmpty(endTime)) {
				endTime = CommunityUtil.getCurDateTime();
			}
			userNameString = GlobalParams.getInstance().getUser().getName();
			showLoading();
			mAsyncHttpClient
					.post(this, NetLayerConfigParams.BASE_URL, null,
							RequestParamsHelper.getMyGroup(endTime),
							NetLayerConfigParams.CONTENT_TYPE,
							new BaseHttpResponseHandler(CommunityActivity.this,
									ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int errorCode,
								String errorMsg) {
							super.onErrorCodeError(errorCode, errorMsg);
							hideLoading();
						}

						@Override
						public void onHttpError(int error_no, String msg) {
							super.onHttpError(error_no, msg);
							hideLoading();
						}

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo responseData) {
							super.onSuccess(statusCode, responseData);
							if (responseData.flag == 0
									&& !responseData.mainData.equals("")) {
								try {
									JSONArray jsonArray = new JSONArray(
											responseData.mainData);
									Gson gson = new Gson();
									ArrayList<MyGroupListModel> newDataList = new ArrayList<MyGroupListModel>();
									MyGroupListModel mGroupListModel = null;
									// Walks the array from last to first, so the grid lists groups
									// in the reverse of server order; null parse results are
									// dropped.
									for (int i = jsonArray.length() - 1; i >= 0; i--) {
										// 解析JSON字符串
										mGroupListModel = gson.fromJson(
												jsonArray.getJSONObject(i)
														.toString(),
												MyGroupListModel.class);
										if (mGroupListModel != null)
											newDataList.add(mGroupListModel);
									}

									// Replaces the grid's whole list rather than appending to it.
									mMyGroupAdapter.setDataList(newDataList);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", responseData.flag + "------"
										+ responseData.errorInfo);
							}
							hideLoading();
						}
					});
			// Runs as soon as post() returns, before the asynchronous response arrives, so the new
			// time is stored whether or not the request later succeeds.
			SharedPreferencesUtils.setHasUpgradeEndTime(this,
					"forum", CommunityUtil.getCurDateTime());
		}
	}

	// 创建弹出框
	final void init_add_PopupWindow(View v) {
		// Builds a new popup on every tap with two entries: one opens the group-type screen and
		// the other opens DepartmentPageActivity. Each entry closes the popup after starting its
		// activity.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.community_activity_pop, null);
		add_pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		add_pop.setBackgroundDrawable(new BitmapDrawable());
		add_pop.setOutsideTouchable(true);
		add_pop.setFocusable(true);
		getWindow().getDecorView();

		TextView add = (TextView) layout
				.findViewById(R.id.community_activity_pop_add);
		TextView myConcern = (TextView) layout
				.findViewById(R.id.community_activity_pop_myconcern);

		// 控制popupWindow展开的位置
		add_pop.showAsDropDown(v);

		// 选项的点击监听器
		add.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommunityActivity.this,
						CommunityGroupTypeActivity.class);
				startActivity(intent);
				add_pop.dismiss();
			}
		});

		// 添加我的关注选项卡的点击
		myConcern.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到我的关注界面
				Intent intent = new Intent(CommunityActivity.this,
						DepartmentPageActivity.class);
				startActivity(intent);
				add_pop.dismiss();

			}
		});

		add_pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

	}

	/**
	 * Stops both the refresh and the load-more indicators and stamps the refresh time with the
	 * current time in the device's locale format.
	 */
	private void onLoad() {
		topicXList.stopRefresh();
		topicXList.stopLoadMore();
		topicXList.setRefreshTime("" + new Date().toLocaleString());
	}

	private void showLoading() {
		findViewById(R.id.progress_frameLayout).setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		findViewById(R.id.progress_frameLayout).setVisibility(View.GONE);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request so that loadTopicData computes the next offset.
		// onLoad runs at once rather than after the response because the request is asynchronous.
		CurrentPage++;
		loadTopicData(dayWeekMonth, false);
		onLoad();

	}

	@Override
	public void onRefresh() {
		CurrentPage = 0;
		// Load-more is re-enabled because a short page may have turned it off, and a fresh adapter
		// clears the old rows before page 0 is requested.
		topicXList.setPullLoadEnable(true);
		mTopicAdapter = new HotNewTopicAdapter(this);
		topicXList.setAdapter(mTopicAdapter);
		loadTopicData(dayWeekMonth, true);
		onLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CommunityTopicDetailActivity.class);
		// The tapped position is shifted down by one before it indexes the adapter's data, so
		// position 1 maps to the first item. The same model object is sent under both
		// TOPICLISTMODEL and title.
		intent.putExtra("TOPICLISTMODEL", (Serializable) mTopicAdapter.getAllDate().get(
				position - 1));
		intent.putExtra("TOPICLIST", "other");
		intent.putExtra("title", (Serializable) mTopicAdapter.getAllDate().get(position - 1));
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getFeedbackTitle() {
		// Supplies no feedback title for this screen.
		return null;
	}
}
