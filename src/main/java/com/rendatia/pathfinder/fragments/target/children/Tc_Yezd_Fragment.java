/*
 * Shows a health-guidance screen with a pop-up list of five life-stage tabs above an expandable
 * list whose groups and subtitles come from a server. onCreate posts a request for childPeriodId,
 * and its success callback messages childPeriodIdHandler, which calls loadData(0). loadData posts
 * the keyword id string, parses the reply into mData with Gson, and messages dataHandler.
 * dataHandler runs loadViews, which turns mData into adapter entities and installs the expandable
 * list. Picking a tab replaces keywordsId and repeats loadData, while static helpers turn a stored
 * birthday into an age string.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.TargetYsbjExpandableListAdapter;
import com.rendatia.pathfinder.adapter.target.TargetYsbjTabListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.ChildNodes;
import com.rendatia.pathfinder.model.target.TargetYsbjEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjItemEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjSubtitleEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Tc_Yezd_Fragment extends BaseV4Fragment {
	private static final String TAG = "Tc_Yezd_Fragment";

	private static final String TAGCOLOR = "Tc_Yezd_Fragment_Color";

	private View mView;

	private ImageView titleMenu;

	ListView tabs;

	private TargetYsbjTabListviewAdapter tabAdapter;

	/**
	 * Width in pixels read from the tab container on the first showTabs call. 0 means not yet
	 * captured, and a measured width of 0 keeps it at 0, so the capture is tried again next time.
	 */
	private int containerWidth = 0;// 记录目标区域的宽度

	public Dialog mProgressDialog;

	/**
	 * Root of the reply tree, set by loadData's success callback. loadViews reads its child nodes
	 * as groups and each child's own child nodes as subtitles.
	 */
	ChildNodes mData;

	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	int[] logo = { R.drawable.aaaa,
			R.drawable.bbb, R.drawable.ccc,
			R.drawable.ccc, R.drawable.ccc };

	private ArrayList<TargetYsbjEntity> nvtong_list;

	private ArrayList<TargetYsbjItemEntity> nvtong_itemList;

	private ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two;

	TargetYsbjExpandableListAdapter adapter;

	/**
	 * Fixed tables placed in the single item entity by loadViews: five rows of three, lined up row
	 * for row with itemIcon and itemContent.
	 */
	private String[][] itemTitle = {
			{ "生活卫生", "心理卫生", "心理卫生" },
			{ "营养搭配", "饮食时间", "心理卫生" },
			{ "性生理知识教育", "性道德教育", "心理卫生" },
			{ "日常观察", "健康教育", "心理卫生" },
			{ "职业危害", "家务劳动", "心理卫生" } };

	private int[][] itemIcon = { { R.drawable.dailyobserve_info,
			R.drawable.dailyobserve_history, R.drawable.dailyobserve_habit },
			{ R.drawable.dailyobserve_habit, R.drawable.dailyobserve_history,
					R.drawable.dailyobserve_info },
			{ R.drawable.dailyobserve_history, R.drawable.dailyobserve_info,
					R.drawable.dailyobserve_habit },
			{ R.drawable.dailyobserve_habit, R.drawable.dailyobserve_history,
					R.drawable.dailyobserve_info },
			{ R.drawable.dailyobserve_history, R.drawable.dailyobserve_info,
					R.drawable.dailyobserve_habit } };

	private String[][] itemContent = {
			{ "啦啦啦啦啦啦", "呵呵呵呵呵呵呵", "呜呜呜呜呜呜" },
			{ "呵呵呵呵呵呵呵", "啦啦啦啦啦啦", "呜呜呜呜呜呜" },
			{ "呜呜呜呜呜呜", "啦啦啦啦啦啦", "呜呜呜呜呜呜" },
			{ "呵呵呵呵呵呵呵", "啦啦啦啦啦啦", "呜呜呜呜呜呜" },
			{ "啦啦啦啦啦啦", "啦啦啦啦啦啦", "呜呜呜呜呜呜" } };

	/**
	 * Position i in this list is the position handed to getKeywordsID, so the order must stay
	 * aligned with that method's switch cases.
	 */
	private String[] tabTitles = { "女童保健", "青春期、少女保健", "育龄期保健", "更年期保健",
			"老年女性保健" };
	private int[] tabIcons = { R.drawable.hr_all, R.drawable.hr_food,
			R.drawable.hr_exercise, R.drawable.hr_clothes, R.drawable.hr_sleep };
	private int[] tabIconsNull = {};

	/**
	 * Comma-separated ids sent by loadData and passed to the expandable list adapter. It is null
	 * until loadData fills in a default or a tab click sets it.
	 */
	private String keywordsId;// 关键字

	String childPeriodId;

	/**
	 * 数据加载完成后生成页面
	 */
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is built without a Looper, so it is bound to the thread that created the
			// fragment, and loadViews runs from that thread's queue. The message content is
			// ignored.
			loadViews();
		}
	};

	Handler childPeriodIdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Starts the keyword request after the childPeriodId reply. If a tab has already set
			// keywordsId, loadData keeps it.
			loadData(0);
		}
	};

	/**
	 * 计算年龄
	 * 
	 * @param birthday
	 *            格式如 2008-09-07
	 * @return 年龄
	 */
	public static int calcAge(String birthday) {
		int age;// 所得到的年龄

		if (birthday == null || "".equals(birthday)) {
			age = 0;
		} else {
			// Fixed offsets need at least ten characters in yyyy-MM-dd form. Shorter text throws
			// StringIndexOutOfBoundsException and non-digits throw NumberFormatException; neither
			// is caught here.
			int year = Integer.parseInt(birthday.substring(0, 4));
			int month = Integer.parseInt(birthday.substring(5, 7));
			int day = Integer.parseInt(birthday.substring(8, 10));
			// 使用生日创建一个GregorianCalendar
			Calendar birth = new GregorianCalendar(year, month, day);
			Calendar now = Calendar.getInstance();// 使用当前时间创建一个Calendar
			// 若当前年份大于出生年份则可通过简单的减法获得所得的年龄
			if (now.get(Calendar.YEAR) > birth.get(Calendar.YEAR)) {
				// The written month goes straight into GregorianCalendar's zero-based month, so
				// birth.get(MONTH) returns the written number, and the current month is compared
				// after adding one. Example: birth month 9, day 7, current month index 8, day 10.
				// Age starts as the year gap minus one, 8 + 1 equals 9, 10 >= 7, so one is added
				// back.
				age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) - 1;
				// 当前月份大于出生月份则年龄加一
				if ((now.get(Calendar.MONTH) + 1) > birth.get(Calendar.MONTH)) {
					age++;
					// 月份相等且日大于等于出生的日则年龄加一
				} else if ((now.get(Calendar.MONTH) + 1) == birth
						.get(Calendar.MONTH)) {
					if (now.get(Calendar.DAY_OF_MONTH) >= birth
							.get(Calendar.DAY_OF_MONTH))
						age++;
				}
			} else {
				// 当前年份不大于出生年份则年龄为0
				age = 0;
			}
		}
		return age;
	}

	/**
	 * 根据孩子年龄进行相应的辨别
	 */
	private String checkAge() {
		StringBuilder sb = new StringBuilder("");
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("children", Activity.MODE_PRIVATE);// 获取分区
		// An empty stored value skips every check, and the method returns an empty string.
		String childBirth = sharedPreferences.getString("childrenBirth", ""); // 读取生日
		try {
			if (!"".equals(childBirth)) {
				String age = getAge(childBirth, "yyyy-MM-dd");
				// getAge returns a number followed by one unit character, so the last character is
				// the unit and the rest is the count. For example, "15月" gives unit 月 and count
				// 15.
				String ageUnit = age.substring(age.length() - 1);
				Integer childAge = Integer.valueOf(age.substring(0,
						age.length() - 1));
				// Bounds are strict on both sides. 2 years gives 153262, 4 to 6 give 153263, 8 to
				// 11 give 153264, and 14 to 20 give 153265. Ages 1, 3, 7, 12, 13 and 21 or more
				// append nothing. Days under 28 give 153260 and months 0 to 10 give 153261.
				if ("年".equals(ageUnit)) {
					if (1 < childAge && childAge < 3) {
						sb.append("153262");
					} else if (3 < childAge && childAge < 7) {
						sb.append("153263");
					} else if (7 < childAge && childAge < 12) {
						sb.append("153264");
					} else if (13 < childAge && childAge < 21) {
						sb.append("153265");
					}
				} else if ("天".equals(ageUnit)) {
					if (childAge < 28) {
						sb.append("153260");
					}
				} else if ("月".equals(ageUnit)) {
					if (childAge < 11) {
						sb.append("153261");
					}
				}
			}
		} catch (Exception e) {
			// Any parse or conversion failure is swallowed. Because appending happens only after
			// parsing succeeds, the caller then gets an empty string.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 根据Date 返回一个人的年龄
	 * 
	 * @param birthDay
	 *            Date 需要知道的生日
	 */
	public static String getAge(Date birthDay) {
		// A birthday later than now gives "". Under one full year gives days or months, otherwise
		// whole years. Born 03-10, on 05-02 of that year: "2月". Born 12-20, on 01-05 of the next
		// year: the birthday is not reached, the month difference is 1, so "1月".
		Calendar cal = Calendar.getInstance();
		// 判断出生年月日与当前日期年月日的大小
		if (cal.before(birthDay)) {
			return "";
		}
		// 得到当前时间的年月日并拆分成年月日部分
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayOFMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		// 将Date 用Calendar 对象显示
		cal.setTime(birthDay);
		// 拆分出生日期
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOFMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		// 开始计算年龄
		int age = yearNow - yearBirth;
		// 未到生日则减一
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOFMonthNow < dayOFMonthBirth)
					age--;
			} else {
				age--;
			}
		}

		// 得到年月日
		if (age <= 0) {// 0-1岁
			// Counts calendar months and ignores days. Born on 12-20 and checked on 12-05 of the
			// next year, age is 0 but months is 12, giving "12月".
			int months = (yearNow - yearBirth) * 12 + monthNow - monthBirth;
			if (months <= 0) {// 0-1月
				// For a past birth this branch is reached only when birth and today share year and
				// month, so the result is the plain day difference. Born on day 3 and checked on
				// day 20, it gives "17天".
				return String.valueOf(dayOFMonthNow - dayOFMonthBirth) + "天";
			} else {// 1-12月
				return String.valueOf(months) + "月";
			}
		} else {// 1岁以上
			return String.valueOf(age) + "年";
		}
	}

	/**
	 * 根据tab位置返回关键字ID
	 */
	private String getKeywordsID(int i) {
		StringBuilder sb = new StringBuilder("");
		// Positions 0 to 4 match the five tabTitles, but the ids are not in position order. Any
		// other position leaves the result empty, which makes the click handler build
		// "153250,,153251".
		switch (i) {
		case 0:
			sb.append("153256");
			break;
		case 1:
			sb.append("153255");
			break;
		case 2:
			sb.append("153257");
			break;
		case 3:
			sb.append("153259");
			break;
		case 4:
			sb.append("153258");
			break;
		}
		return sb.toString();
	}

	/**
	 * 初始化标题菜单和tab列表
	 */
	private void initYsbjView(View view) {
		view.findViewById(R.id.target_ysbj).setVisibility(View.GONE);
		titleMenu = (ImageView) view.findViewById(R.id.prj_top_menu);
		titleMenu.setVisibility(View.VISIBLE);
		tabs = (ListView) view.findViewById(R.id.target_ysbj_tab_listview);// 默认的tab标签
		titleMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu icon toggles the tab list. Opening goes through showTabs so the
				// container width is fixed first.
				if (tabs.getVisibility() == View.VISIBLE) {
					tabs.setVisibility(View.GONE);
				} else {
					showTabs(view);
				}
			}
		});
		tabAdapter = new TargetYsbjTabListviewAdapter(getActivity(), tabTitles,
				tabIcons, tabIconsNull);
		tabs.setAdapter(tabAdapter);
		tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The picked tab's id sits between two fixed ids; position 1 gives
				// "153250,153255,153251". This replaces loadData's default, so later loads keep
				// it.
				keywordsId = "153250," + getKeywordsID(position) + ",153251";
				loadData(position);// 切换加载哪一项
				tabs.setVisibility(View.GONE);
			}
		});
	}

	final void loadViews() {
		View view = mView;
		// Needs mData from a completed request and mView from onCreateView. With no child nodes
		// nothing is rebuilt, and the list keeps its previous adapter.
		if (mData.getChildNodes().size() > 0) {
			nvtong_list = new ArrayList<TargetYsbjEntity>();
			// Created once outside the loop, so every group entity is given this same list. It
			// ends up holding one subtitle entry per top-level node, in node order.
			ArrayList<TargetYsbjSubtitleEntity> subTitleList = new ArrayList<TargetYsbjSubtitleEntity>();
			for (int i = 0; i < mData.getChildNodes().size(); i++) {
				TargetYsbjEntity targetYsbjEntity = new TargetYsbjEntity();
				targetYsbjEntity.setTitle(mData.getChildNodes().get(i)
						.getName().toString());
				ArrayList<String> title = new ArrayList<String>();
				ArrayList<Boolean> hasRule = new ArrayList<Boolean>();
				TargetYsbjSubtitleEntity subTitleEntity = new TargetYsbjSubtitleEntity();
				// Names and hasRule flags are filled in step, so index j in both lists describes
				// the same grandchild node.
				for (int j = 0; j < mData.getChildNodes().get(i)
						.getChildNodes().size(); j++) {
					title.add(mData.getChildNodes().get(i).getChildNodes()
							.get(j).getName());
					hasRule.add(mData.getChildNodes().get(i).getChildNodes()
							.get(j).getHasRule());
				}
				subTitleEntity.setTitle(title);
				subTitleEntity.setHasRule(hasRule);
				subTitleList.add(subTitleEntity);
				targetYsbjEntity.setSubTitleList(subTitleList);
				nvtong_list.add(targetYsbjEntity);
			}
			// One item entity carries the fixed title, icon and content tables for all groups.
			nvtong_itemList = new ArrayList<TargetYsbjItemEntity>();
			TargetYsbjItemEntity itemEntity = new TargetYsbjItemEntity();
			itemEntity.setSubItemIcon(itemIcon);
			itemEntity.setSubItemContent(itemContent);
			itemEntity.setSubItemTitle(itemTitle);
			nvtong_itemList.add(itemEntity);
			setExpandableListView(view);
		}
	}

	/**
	 * 设置可展开列表
	 */
	private void setExpandableListView(final View view) {
		final ExpandableListView list = (ExpandableListView) view
				.findViewById(R.id.target_ysbj_expanlist);
		// A new adapter takes the current keywordsId, so each reload after a tab click carries
		// that tab's ids.
		adapter = new TargetYsbjExpandableListAdapter(getActivity(),
				nvtong_list, nvtong_itemList, nvtong_itemList_Two, 2,
				this.keywordsId);
		list.setAdapter(adapter);
		// The expand listener is registered after this call, so opening group 0 here does not pass
		// through the emptiness check.
		list.expandGroup(0);
		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// 判断是否为空的二级标题
				if (adapter.checkSubTypeEmpty(groupPosition)) {
					// Collapsing right after expansion means a group that the adapter reports as
					// empty never stays open.
					list.collapseGroup(groupPosition);
				} else {
					// 确保groupview的唯一性，同一时间只能展开一项
					int count = list.getExpandableListAdapter().getGroupCount();
					for (int i = 0; i < count; i++) {
						if (groupPosition != i) {
							list.collapseGroup(i);
						}
					}
				}
			}
		});
	}

	/**
	 * 显示tab切换列表
	 */
	final void showTabs(View view) {
		if (containerWidth == 0) {
			RelativeLayout tabContainer = (RelativeLayout) view
					.findViewById(R.id.target_ysbj_eapanlist_relative);
			// The measured width is written back as a fixed pixel width, so the container keeps
			// that size while the tab list is shown. The cast requires the container's parent to
			// be a LinearLayout.
			containerWidth = tabContainer.getWidth();
			android.widget.LinearLayout.LayoutParams tabContainerParams = (android.widget.LinearLayout.LayoutParams) tabContainer
					.getLayoutParams();
			tabContainerParams.width = containerWidth;
			tabContainer.setLayoutParams(tabContainerParams);
			tabContainer.invalidate();
		}
		tabs.setVisibility(View.VISIBLE);
	}

	@SuppressLint("SimpleDateFormat")
	public String getAge(String birthDay, String pattern)
			throws ParseException {
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing. Text that does not match the pattern throws ParseException to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = sdf.parse(birthDay);
		return getAge(date);
	}

	/**
	 * 加载数据
	 * 
	 * @param position
	 */
	protected void loadData(int position) {
		String[] tags = { "153260", "153261", "153262", "153263", "153264",
				"153265", "153266" };
		// Until a tab is picked, produces "153260,153261,153262,153263,153264,153265,153266,153251";
		// a picked tab's ids are kept. The same string is handed to the adapter in
		// setExpandableListView.
		if (keywordsId == null)
			keywordsId = TextUtils.join(",", tags) + ",153251";
		// This field is shared with loadchildPeriodId and overwritten on each call. Every callback
		// below dismisses and clears it.
		mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getTargetYEZDList(keywordsId),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);

						System.out.print(info.mainData);

						Gson gson = new Gson();
						// mainData holds JSON for a ChildNodes tree. View work is deferred to
						// dataHandler.
						mData = gson.fromJson(info.mainData, ChildNodes.class);

						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						dataHandler.sendEmptyMessage(0);

					}

					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						// Failure paths only close the dialog. mData and the list stay as they
						// were, and no message is sent.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	protected void loadchildPeriodId() {
		mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getPregnancyId(),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);

						System.out.print(info.mainData);

						try {
							JSONObject object = new JSONObject(
									info.getMainData());
							// optString yields an empty string when the key is absent. A malformed
							// body is logged and childPeriodId keeps its old value, but the
							// message below is still sent, so the keyword request runs either way.
							childPeriodId = object.optString("childPeriodId");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						childPeriodIdHandler.sendEmptyMessage(0);
					}

					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						// On error childPeriodId is unchanged and no message is sent. loadData(0)
						// then does not run, and the list stays empty until a tab is picked.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// The first request starts before any view exists. loadViews later reads mView, so the
		// reply has to arrive after onCreateView has run.
		loadchildPeriodId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.target_ysbj, container, false);
		// Menu and tab wiring are redone for each created view, while mData and keywordsId stay on
		// the fragment.
		initYsbjView(mView);
		return mView;
	}

}
