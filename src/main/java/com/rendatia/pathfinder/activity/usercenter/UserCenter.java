/*
 * An Android screen that joins a row of feature shortcuts, a week/month calendar fragment and a
 * list of the selected day's reminders, with their advice and recorded answers. onCreate builds
 * the shortcut bar and the calendar, then posts a runnable that shows the week or month view
 * according to a stored preference; each view switch asks the server for per-day notification
 * counts for each calendar adapter. Selecting a date reloads that day's reminders, which fill
 * three containers: reminder rows, advice texts and the question map. Ticking a reminder first
 * fetches its detail into the shared mTixiDetailModel, then opens a completion dialog or records
 * the reminder straight away; the dialog callbacks later read that same detail model. All requests
 * share one AsyncHttpClient and one progress dialog, which each request hides before it shows a
 * new one.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveCenter;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordGuide;
import com.rendatia.pathfinder.activity.mypage.MyPage;
import com.rendatia.pathfinder.adapter.usercenter.UserCenterCalendar;
import com.rendatia.pathfinder.adapter.usercenter.UserCenterCalendarAdapter;
import com.rendatia.pathfinder.adapter.usercenter.UserCenterWeekAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.usercenter.UserAddAdviceDialogFragment;
import com.rendatia.pathfinder.fragments.usercenter.UserCompleteDialogFragment;
import com.rendatia.pathfinder.fragments.usercenter.UserShowAdviceDetialDialogFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.UserReminderDetail;
import com.rendatia.pathfinder.model.UserCenter.UserReminderListModel;
import com.rendatia.pathfinder.model.UserCenter.getReminderRecordAdviceModel;
import com.rendatia.pathfinder.model.UserCenter.userAddModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenter extends BaseFragmentActivity implements UserAddAdviceDialogFragment.ZhouqiDialogListener,
        UserCompleteDialogFragment.CompleteDialogListener {
	/**
	 * Request code used when MyPage is opened; onActivityResult acts on it only when the result
	 * code is 4.
	 */
	public static final int REQUEST_LOGOUT = 1;
	/**
	 * Delay in milliseconds for every posted runnable here, so the work runs after the current
	 * callback returns instead of inline.
	 */
	private static int mHandlerDelay = 1;
	/**
	 * Created once in initCalendar; initUserCenterViews and onStart test it against null.
	 */
	UserCenterCalendar caldroid;
	private LinearLayout User_advice_fragment;
	/**
	 * One client for every request on this screen; each post passes this activity as its context.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * Passed to the calendar constructor; onCaldroidViewCreated later stores the last selected
	 * date under "lastSelectedDateUser".
	 */
	HashMap<String, Object> extraData = new HashMap<String, Object>();
	/**
	 * Turns a date picked in the calendar into the "yyyy-MM-dd" string that loadGetReminderList
	 * sends.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * FLAG_SETTING and FLAG_COMPLETE are passed to loadGetReminderDetail and choose what its
	 * success handler does: open the edit dialog through reminderHandler, or start the completion
	 * flow.
	 */
	String FLAG_SETTING = "setting";
	String FLAG_COMPLETE = "Complete";
	private String CALENDAR_FRG_TAG = "caldroid_tag";

	/**
	 * Holds one row per reminder whose name is not empty; a row's child position is the index that
	 * onCompleteDialogListener uses to find its checkbox.
	 */
	private LinearLayout contentView;
	// 跟内容有关的布局
	private LinearLayout adviceView;
	private LinearLayout questionView;
	// 填写日期内需要展示的提醒内容提醒model
	UserReminderDetail mTixiDetailModel;
	/**
	 * Filled by loadGetReminderRecordDetail with the record already saved for a reminder on the
	 * current date.
	 */
	userAddModel mAddModel;
	/**
	 * The selected day's reminders in server order, replaced on each list load; onFinishEditDialog
	 * looks up entries by the list index that AlarmEditListener was given.
	 */
	ArrayList<UserReminderListModel> mTixiListModel;
	ImageView controllerTV;
	ScrollView do_detail_SV;
	/**
	 * Maps reminder id to the HTML text shown in questionView. It is recreated empty on each list
	 * load, gains entries from recorded values and expert advice, and loses them on delete; a
	 * repeated id replaces the earlier text.
	 */
	Map<Integer, String> questionMap;
	FrameLayout container;
	/**
	 * True means month view. The start-up runnable loads it from the preference, and the
	 * controller icon flips it and saves it back.
	 */
	boolean expanded;
	/**
	 * Set to today on the first initCalendar and kept afterwards; the calendar is moved to it once
	 * its view exists.
	 */
	DateTime lastDateTime;
	LayoutInflater inflater;
	// 头部服务与功能按钮相关的数组
	private int[] mTopBarImgIds;
	/**
	 * Parallel to mTopBarImgIds: index i gives the label for icon i.
	 */
	private String[] mTopBarImgName;

	/**
	 * Grid that shows weekday headings above the calendar; it gets its adapter only once the
	 * calendar view has been created.
	 */
	private NestedGridview weekGV;
	LinearLayout id_topBarLayout;
	HorizontalScrollView sv_Horizontal;
	// 提醒详情加载完成后用于弹出编辑对话框的handler
	Handler reminderHandler;

	/**
	 * Its top offset is the scroll target used when switching to month view.
	 */
	TextView usercenter_line_topBar_height;

	
	/**
	 * contentView row position of the reminder ticked last. It goes into the completion dialogs so
	 * that a cancel can untick the same checkbox.
	 */
	int CheckedIndex = 0;

	boolean initCalendar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);        
		setSwipeBackEnable(false);
		// Builds all views, then posts the week/month choice.
		initView();
	}

	int changeHeight = 60;

	/**
	 * Scrolls the outer ScrollView after the short delay: "week" goes to the top (y = 0), and any
	 * other flag goes to the top of the marker line.
	 */
	private void changeSVpos(final String flag)
	{
		// 延迟滚动到周视图或月视图对应的位置
		new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {    
	            
	         	int y = 0;
	         	
	         	if (flag.equals("week"))
	         	{
	         		y = 0;
	         	}
	         	else
	         	{
	         		y = usercenter_line_topBar_height.getTop();
	         	}

	         	do_detail_SV.scrollTo(0, y);
	    	      
	       }
	     }, mHandlerDelay);    

	}
	
	/**
	 * 初始化头部功能按钮数据信息
	 */
	private void initTopBarData() {
		// The drawable ids also act as action keys: TopBarListener.onClick matches on them, so a
		// new icon needs a matching branch there as well.
		mTopBarImgIds = new int[] { R.drawable.user_jktj_icon, R.drawable.user_mrjl_icon,
				R.drawable.user_shxg_icon, R.drawable.user_jkyc_icon, R.drawable.user_ysbj_icon,
				R.drawable.user_jbgl_icon, R.drawable.user_jkda_icon };
		mTopBarImgName = new String[] { "健康统计", "每日记录", "生活习惯", "健康预测", "养生保健", "疾病管理",
				"健康档案" };
	}

	/**
	 * 初始化头部功能按钮视图
	 */
	private void initTopBarImgIdsView() {
		// 初始化界面顶部功能区
		id_topBarLayout = (LinearLayout) this.findViewById(R.id.id_topBarLayout);
		sv_Horizontal = (HorizontalScrollView) this.findViewById(R.id.sv_Horizontal);
		// Inflates one item per icon with attachToRoot false, so addView below is what actually
		// inserts it.
		for (int i = 0; i < mTopBarImgIds.length; i++) {
			View convertView = inflater.inflate(R.layout.usercenter_topbar_item, id_topBarLayout,
					false);
			LinearLayout topBarLayout = (LinearLayout) convertView
					.findViewById(R.id.usercenter_topbar_layout);
			ImageView mImageView = (ImageView) convertView.findViewById(R.id.usercenter_topbar_icon);
			TextView mTextView = (TextView) convertView.findViewById(R.id.usercenter_topbar_text);
			mImageView.setImageResource(mTopBarImgIds[i]);
			mTextView.setText(mTopBarImgName[i]);
			topBarLayout.setOnClickListener(new TopBarListener(mTopBarImgIds[i]));
			id_topBarLayout.addView(convertView);
		}
		// Deferred so the children have positions. Example: a second child with left 200 scrolls
		// to 200 + 100 = 300. The bar needs at least two children; seven are added above.
		new Handler().postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				sv_Horizontal.scrollTo(id_topBarLayout.getChildAt(1).getLeft() + id_topBarLayout.getChildAt(1).getLeft() / 2, 0);
			}
		}, mHandlerDelay);

	}

	/**
	 * Click handler for one shortcut, keyed by the icon's drawable id rather than by position.
	 */
	class TopBarListener implements OnClickListener {
		int iconId;

		public TopBarListener(int iconId) {
			this.iconId = iconId;
		}

		@Override
		public void onClick(View v) {
			Intent intent = null;
			if (iconId == R.drawable.user_jktj_icon) {
				// 调用健康统计
				intent = new Intent(getApplicationContext(), UserCenterHealthStatsActivity.class);
			} else if (iconId == R.drawable.user_mrjl_icon) {
				// 每日记录
				intent = new Intent(getApplicationContext(), UserCenterHealthRecord.class);
			} else if (iconId == R.drawable.user_shxg_icon) {
				// 倡导生活习惯
				intent = new Intent(getApplicationContext(), HealthRecordGuide.class);
				// The same guide activity is opened with a fixed category string.
				intent.putExtra("category", "生活习惯");
			} else if (iconId == R.drawable.user_jkyc_icon) {
				// 健康预测
				intent = new Intent(getApplicationContext(), HealthForecastActivity.class);
				// HealthForecastActivity receives a fixed source code and a key that marks the
				// caller as the user center.
				intent.putExtra("from", 23);
				intent.putExtra("HEALTHFORECAST_KEY", "USER");
			} else if (iconId == R.drawable.user_ysbj_icon) {
				// 养生保健
				intent = new Intent(getApplicationContext(), UserChooseIllness.class);
				// Both of the next two shortcuts open UserChooseIllness; only type_key ("1" or
				// "2") tells them apart.
				intent.putExtra("type_key", "1");
			} else if (iconId == R.drawable.user_jbgl_icon) {
				// 疾病管理
				intent = new Intent(getApplicationContext(), UserChooseIllness.class);
				intent.putExtra("type_key", "2");
			} else if (iconId == R.drawable.user_jkda_icon) {
				// 健康档案
				intent = new Intent(getApplicationContext(), DailyObserveCenter.class);
			}
			startActivity(intent);
		}
	}

	private void initUserCenterViews() {
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.prj_top_bar);
		// The top bar colour changes only for the ALL and DIABETES hospital settings.
		if (Config.hospital == Config.Hospital.ALL || Config.hospital == Config.Hospital.DIABETES) {
			topBar.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));
		}

		questionMap = new HashMap<Integer, String>();
		// Must be set before initTopBarImgIdsView and loadData inflate anything.
		inflater = LayoutInflater.from(this);
		
		TextView title = (TextView) findViewById(R.id.prj_top_text);
		title.setText("我的健康");
		// 设置跳转
		topBarRight = (TextView) findViewById(R.id.prj_top_adv_search);
		topBarRight.setVisibility(View.VISIBLE);
		topBarRight.setText("");
		topBarRight.setBackgroundResource(R.drawable.user_setting_right);
		topBarRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start MyPage
				Intent intent = new Intent(UserCenter.this, MyPage.class);
				// Opened for a result so that a logout in MyPage can be handled in
				// onActivityResult.
				startActivityForResult(intent, REQUEST_LOGOUT);
			}
		});
		
		do_detail_SV = (ScrollView) findViewById(R.id.do_detail);

		// caldroid is null only on the first run, so the shortcut bar and the calendar are built
		// once.
		if (caldroid == null) {
			// 初始化顶部功能的数据布局与事件
			initTopBarData();
			initTopBarImgIdsView();
			// 初始化日历控件
			initCalendar();
		}

	}

	private TextView topBarRight;

	private void initView() {
		setContentView(R.layout.usercenter);
		initUserCenterViews();

		// Defers showWeek or showMonth until after onCreate returns.
		mCalendarViewHandler.postDelayed(mCalendarViewRunnable, mHandlerDelay);
	}

	private UserCenterWeekAdapter weekAdapter;

	/* Initialize the weekday grid cell */
	final void initWeekGV() {
		// Called from onCaldroidViewCreated, after initCalendar has looked up weekGV.
		weekAdapter = new UserCenterWeekAdapter(this);
		weekGV.setAdapter(weekAdapter);
	}

	private TextView usercenter_rl_title;

	/* Show week calendar view */
	final void showWeek() {
		changeSVpos("week");
		controllerTV.setBackgroundResource(R.drawable.usercenter_rili_down_bg);
		container.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_item_height);
		caldroid.showWeek();
		loadCalendarNotifications();
		container.requestLayout();
	}

	/* Show month calendar view */
	final void showMonth() {
		changeSVpos("month");
		controllerTV.setBackgroundResource(R.drawable.usercenter_rili_up_bg);
		container.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height_min);
		caldroid.showMonth();
		loadCalendarNotifications();
		container.requestLayout();
	}

	/**
	 * Captured when the activity is created; it is the default for lastDateTime.
	 */
	private Calendar thisCalendar = Calendar.getInstance();

	private Handler mCalendarViewHandler = new Handler();

	private Runnable mCalendarViewRunnable = new Runnable() {
		@Override
		public void run() {
			// The assignment inside the condition also stores the preference in expanded, so the
			// first controller click toggles from the stored mode.
			if (!(expanded = SharedPreferencesUtils.getWeek_Month(UserCenter.this))) {
				showWeek();
			} else {
				showMonth();
			}
		}
	
	};
	
	private void isGuideShow() {
        // 首次进入提示
        String tagCode = UserCenter.class.getSimpleName();

        if (SharedPreferencesUtils.guideCheck(this, tagCode)) {
            guideDialog.show();
            setBackground(R.drawable.guide_user_center);
            SharedPreferencesUtils.hideGuideCheck(this, tagCode);
        }
    }
	
	/**
	 * Sends one request per calendar adapter. The date range runs from the adapter's first to its
	 * last date, and the reply is a comma-separated list of integers handed to that adapter.
	 */
	final void loadCalendarNotifications() {
		for (final UserCenterCalendarAdapter adapter : caldroid.getBHCalendarAdapters()) {
			DateTime dtStart = adapter.getDatetimeList().get(0);
			DateTime dtEnd = adapter.getDatetimeList().get(adapter.getDatetimeList().size() - 1);
			String url = NetLayerConfigParams.BASE_URL;
			mAsyncHttpClient.post(this, url, null,
					RequestParamsHelper.getUserCalendarNotifications( dtStart.format("yyyy-MM-dd".toUpperCase()), dtEnd.format("yyyy-MM-dd".toUpperCase())),
					NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

						public void onErrorCodeError(int status, String errorMessage) {
							super.onErrorCodeError(status, errorMessage);

						}

						public void onHttpError(int status, String errorMessage) {
							super.onHttpError(status, errorMessage);

						}

						protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
							super.onSuccess(status, serverReturnInfo);
							if (serverReturnInfo != null) {
								if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
									try {
										JSONObject obj = new JSONObject(serverReturnInfo.mainData);
										String str = obj.getString("result");
										// For example, a result of "1,0,2" becomes {1, 0, 2}
										// before it is handed to the adapter and the grid is
										// redrawn.
										String[] nums = TextUtils.split(str, ",");
										int[] str_int = new int[nums.length];
										for (int i = 0; i < nums.length; i++) {
											str_int[i] = Integer.parseInt(nums[i]);
										}
										adapter.setNotificationData(str_int);
										adapter.notifyDataSetChanged();
									} catch (JSONException e) {
									}
								} else {
									Log.v("json-error---Notifications", serverReturnInfo.flag + "------"
											+ serverReturnInfo.errorInfo);
								}
							}
						}
					});
		}
	}

	/* Initialize the calendar */
	@SuppressLint("NewApi")
	public void initCalendar() {
		// The calendar shares extraData with this activity.
		caldroid = new UserCenterCalendar(extraData);

		// Kept across calls so that a later init returns to the same date instead of today.
		if (lastDateTime == null) {
			lastDateTime = CalendarHelper.convertDateToDateTime(thisCalendar.getTime());
		}

		Bundle bundle = new Bundle();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so the third month reads 2 and is sent as 3.
		bundle.putInt("month", cal.get(Calendar.MONTH) + 1);
		bundle.putInt("year", cal.get(Calendar.YEAR));
		bundle.putBoolean("enableSwipe", true);
		bundle.putBoolean("sixWeeksInCalendar", true);

		caldroid.setArguments(bundle);

		weekGV = (NestedGridview) findViewById(R.id.usercenter_rl_weekgv);
		usercenter_rl_title = (TextView) findViewById(R.id.usercenter_rl_title);
		usercenter_line_topBar_height = (TextView) findViewById(R.id.usercenter_line_topBar_height);
		
		// These containers must be found before loadGetReminderList, which clears them at once.
		contentView = (LinearLayout) this.findViewById(R.id.usercenter_calendar_controller);
		adviceView = (LinearLayout) this.findViewById(R.id.adviceContent_Layout);
		questionView = (LinearLayout) this.findViewById(R.id.questionContent_Layout);
		controllerTV = (ImageView) findViewById(R.id.tv_controller);

		// Loads today's reminders before any date has been selected.
		loadGetReminderList(CommunityUtil.getCurDate());

		final CaldroidListener listener = new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				// The built-in header is hidden again on each selection, and the date is formatted
				// for the request.
				setrltitleView();
				loadGetReminderList(formatter.format(date));
			}

			@Override
			public void onChangeMonth(int month, int year) {
				setrltitleView();
				// A month change brings new pages of dates, so their counts are fetched again.
				loadCalendarNotifications();
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}

			@Override
			public void onCaldroidViewCreated() {

				controllerTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Expand or collapse the week-month view
						expanded = !expanded;
						if (!expanded) {
							showWeek();
						} else {
							showMonth();
						}

						SharedPreferencesUtils.setWeek_Month(UserCenter.this, expanded);

					}
				});

				// Move the calendar to the last selected date
				caldroid.moveToDate(CalendarHelper.convertDateTimeToDate(lastDateTime));

				extraData.put("lastSelectedDateUser", lastDateTime);

				initWeekGV();

			}
		};

		caldroid.setCaldroidListener(listener);
		// The listener is attached and the view refreshed before the fragment transaction is
		// committed.
		caldroid.refreshView();

		container = (FrameLayout) findViewById(R.id.usercenter_calendar);
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		// Puts the calendar into the FrameLayout under the fragment's own TAG, replacing whatever
		// was there.
		t.replace(R.id.usercenter_calendar, caldroid, caldroid.TAG);
		t.commit();
	}

	// 设置标题内容展示
	final void setrltitleView() {

		// Hides the calendar's own title, weekday row and arrows; the screen uses
		// usercenter_rl_title and weekGV in their place.
		caldroid.getMonthTitleTextView().setVisibility(View.INVISIBLE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);

		// Formats the title as year + "年" + month + "月" from the calendar's current fields.
		String str = caldroid.year + "年" + caldroid.month + "月";
		usercenter_rl_title.setText(str);

	}

	// 加载内容提醒区内容展示
	final void loadData(ArrayList<UserReminderListModel> mTixiListModel) {
		// Clears the rows and rebuilds them from the list.
		contentView.removeAllViews();
		for (int i = 0; i < mTixiListModel.size(); i++) {
			// Reminders with a null or empty name get no row, so a row's position can be lower
			// than the reminder's list index.
			if (mTixiListModel.get(i).getItemName() != null && !mTixiListModel.get(i).getItemName().equals("")) {
				final View item = inflater.inflate(R.layout.usercenter_alarm_item, null);
				TextView time = (TextView) item.findViewById(R.id.uc_time);
				TextView event = (TextView) item.findViewById(R.id.uc_event);
				final TextView line = (TextView) item.findViewById(R.id.alarm_item_line);
				time.setText(new StringBuilder().append(mTixiListModel.get(i).getTime()).toString());
				event.setText(mTixiListModel.get(i).getItemName());

				// The alarm counts as on unless the string is exactly "false".
				boolean opts = ((mTixiListModel.get(i).getAlarm()).equals("false")) ? false : true;
				CheckBox cb = (CheckBox) item.findViewById(R.id.uc_event_cb);
				
				// The checkbox starts from the server's finished state.
				cb.setChecked(mTixiListModel.get(i).getHasFinish());
				// The listener takes the row's position in contentView, where items with an empty
				// name have no row.
				cb.setOnClickListener(new EventCheckBoxItemListener(cb, mTixiListModel.get(i), opts, contentView.getChildCount()));
				ImageView alarm = (ImageView) item.findViewById(R.id.uc_alarm);
				// Gets the list index i, not the row position, because onFinishEditDialog reads
				// mTixiListModel by that index.
				alarm.setOnClickListener(new AlarmEditListener(mTixiListModel.get(i), i));
				// Once the row is first laid out, the side line takes the row's height. The
				// listener removes itself, so this runs only once.
				item.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						item.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						line.setHeight(item.getHeight());
					}
				});
				contentView.addView(item);
			}
		}
	}

	/**
	 * Iterates a HashMap, so the order of the questions follows hashing, not ids or insertion
	 * order.
	 */
	final void loadQuestionView(Map<Integer, String> questionMap2) {
		questionView.removeAllViews();
		for (Entry<Integer, String> entry : questionMap2.entrySet()) {
			String content = entry.getValue();
			View view = inflater.inflate(R.layout.usercenter_advice_item, null);
			TextView temp = (TextView) view.findViewById(R.id.usercenter_advice_content);
			temp.setText(Html.fromHtml(content));
			questionView.addView(view);
		}
	}

	final void loadAdviceView(ArrayList<UserReminderListModel> mTixiListModel2) {
		adviceView.removeAllViews();
		for (int i = 0; i < mTixiListModel2.size(); i++) {
			// Reminders with empty advice are skipped.
			if (!mTixiListModel2.get(i).getAdvice().equals("")) {
				final View view = inflater.inflate(R.layout.usercenter_advice_item, null);
				TextView item = (TextView) view.findViewById(R.id.usercenter_advice_content);
				item.setText(Html.fromHtml(mTixiListModel2.get(i).getAdvice()));
				// The card shows at most three lines ending in an ellipsis. A tap opens a dialog
				// with the text that was set.
				item.setMaxLines(3);
				item.setEllipsize(TruncateAt.valueOf("END"));
				final String detail = item.getText().toString();
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowContentDialog(detail);
					}
				});
				adviceView.addView(view);
			}
		}
	}

	/**
	 * Uses the platform FragmentManager, not the support one used for the calendar.
	 */
	public void ShowContentDialog(String detail) {
		FragmentManager fm = getFragmentManager();
		UserShowAdviceDetialDialogFragment detialt = UserShowAdviceDetialDialogFragment.newInstance("0", detail);
		detialt.show(fm, "DetialDialog");
	}

	/**
	 * Replaces mProgressDialog, which is why each request calls hideLoading first.
	 */
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	class EventCheckBoxListener implements OnCheckedChangeListener {
		UserReminderListModel info;
		boolean opts;
		int index;

		public EventCheckBoxListener(UserReminderListModel info, boolean opts, int index) {
			this.info = info;
			this.opts = opts;
			this.index = index;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView.isChecked()) {
				CheckedIndex = index;
				loadGetReminderDetail(info, FLAG_COMPLETE);
			} else {
				loadDeleteReminderRecord(info.getId(), CommunityUtil.getCurDate());

				questionMap.remove(Integer.valueOf(Integer.parseInt(info.getId())));
				loadQuestionView(questionMap);
			}
		}
	}

	/**
	 * Runs after the click has already toggled the checkbox. Checked starts the completion flow;
	 * unchecked deletes the record for the current date.
	 */
	class EventCheckBoxItemListener implements OnClickListener {
		UserReminderListModel info;
		boolean opts;
		CheckBox cbBox;
		int index;

		public EventCheckBoxItemListener(CheckBox cbBox, UserReminderListModel info, boolean opts, int index) {
			this.cbBox = cbBox;
			this.info = info;
			this.opts = opts;
			this.index = index;
		}

		@Override
		public void onClick(View buttonView) {

			if (cbBox.isChecked()) {
				// Remembers the row so the completion dialog can report it back.
				CheckedIndex = index;
				loadGetReminderDetail(info, FLAG_COMPLETE);
			} else {
				loadDeleteReminderRecord(info.getId(), CommunityUtil.getCurDate());
			}
		}
	}

	/**
	 * Opens the edit dialog in two steps: load the reminder detail, then let the handler build the
	 * dialog from it.
	 */
	class AlarmEditListener implements OnClickListener {
		UserReminderListModel info;
		int index;

		public AlarmEditListener(UserReminderListModel info, int index) {
			this.info = info;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The handler is assigned before the request is sent, so the FLAG_SETTING success
			// branch finds it; each click replaces the one before.
			reminderHandler = new Handler() {
				@SuppressLint("NewApi")
				@Override
				public void handleMessage(Message msg) {
					FragmentManager fm = getFragmentManager();
					// The dialog receives the list index, the cycle and time from the list item,
					// and the limits from the detail just loaded.
					UserAddAdviceDialogFragment myZhouqiDialog = UserAddAdviceDialogFragment.newInstance(index,
							info.getCycle(), mTixiDetailModel.getLimitTimes(), mTixiDetailModel.getLimitTimesUnit(),
							info.getTime());
					myZhouqiDialog.show(fm, "AdviceDialog");
				}
			};
			loadGetReminderDetail(info, FLAG_SETTING);
		}
	}

	@Override
	public void onFinishEditDialog(String dialogIndex, String tag, String mTime, String mCycle, String mRemainder,
			String mRemainder_type, String mComment, String alarmcheck, String advicecheck) {
		// Only "OK" saves. The name, ids and template type come from the list item at dialogIndex,
		// and the advice and limits come from the last loaded detail.
		if (tag.equals("OK")) {
			loadGetSaveReminder(mTixiListModel.get(Integer.parseInt(dialogIndex)).getId(), mTixiListModel.get(
					Integer.parseInt(dialogIndex)).getItemName(), mTixiListModel.get(Integer.parseInt(dialogIndex))
					.getItemId(), mTime, mCycle, mTixiListModel.get(Integer.parseInt(dialogIndex)).getTemplateType(),
					mRemainder, mRemainder_type, mComment, alarmcheck, advicecheck, mTixiDetailModel.getAdvice(),
					mTixiDetailModel.getLimitTimes(), mTixiDetailModel.getLimitTimesUnit());
		}
	}

	@Override
	public void onCompleteDialogListener(String index, String tag, String value1, String value2) {
		// mTixiDetailModel here is the detail loaded when the box was ticked.
		if (tag.equals("OK")) {
			// The value typed (a reminder with a range) or the choice picked (one with select items).
			loadGetReminderRecord("" + mTixiDetailModel.getId(), CommunityUtil.getCurDate(), value1, value2);
		} else {
			// Any other tag unticks the checkbox at the row position the dialog was given.
			CheckBox cb = (CheckBox) contentView.getChildAt(Integer.parseInt(index)).findViewById(R.id.uc_event_cb);
			cb.setChecked(false);
		}
	}

	/* 从服务器加载某日的提醒列表 */

	protected void loadGetReminderList(String date) {
		contentView.removeAllViews();
		adviceView.removeAllViews();
		questionView.removeAllViews();
		questionMap = new HashMap<Integer, String>();

		hideLoading();
		
		final FrameLayout progress = ((FrameLayout) findViewById(R.id.progress_frameLayout));
		// The progress overlay is hidden on either error path, and on success once a reply object
		// exists.
		findViewById(R.id.progress_frameLayout).setVisibility(View.VISIBLE);
		mAsyncHttpClient.post(UserCenter.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterReminder(date), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(UserCenter.this, ReturnInfo.class) {

					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						findViewById(R.id.progress_frameLayout).setVisibility(View.GONE);
					}

					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						findViewById(R.id.progress_frameLayout).setVisibility(View.GONE);
					}

					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json", serverReturnInfo.mainData);
								// The reply "无数据" means there are no reminders, so the views stay
								// empty.
								if (!serverReturnInfo.mainData.equals("无数据")) {
									try {
										JSONArray array = new JSONArray(serverReturnInfo.mainData);
										Gson gson = new Gson();
										mTixiListModel = new ArrayList<UserReminderListModel>();
										for (int i = 0; i < array.length(); i++) {
											String val = array.getJSONObject(i).toString();
											UserReminderListModel temp = gson.fromJson(val,
													UserReminderListModel.class);
											if (temp != null) {
												mTixiListModel.add(temp);
												String value1 = temp.getValue1();
												// A non-empty value1 means the reminder was already
												// recorded. For example, a description "weight
												// <value>kg" with value1 "60" becomes recordTime +
												// "weight 60kg" + unit + "。" + comment.
												if (value1 != null && !value1.equals("")) {
													String comment = temp.getComment();
													String temp_languageDescription = temp.getLanguageDescription()
															.replaceAll("<value>", value1);
													String content = temp.getRecordTime()
															+ temp_languageDescription + temp.getUnit() + "。"
															+ comment;
													// The key is the parsed reminder id, the same key
													// that delete and expert advice use.
													questionMap.put(Integer.parseInt((temp.getId())), content);
												}
											}
										}
										
			                                if (mTixiListModel != null) {
                                                // The three containers are filled in order:
                                                // questions, then advice, then rows.
                                                loadQuestionView(questionMap);
                                                loadAdviceView(mTixiListModel);
                                                loadData(mTixiListModel);
			                                }
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							} else {
								Log.v("json-error获取提醒", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
							}
							findViewById(R.id.progress_frameLayout).setVisibility(View.GONE);
						}
					}
				});
	}
	
	/**
	 * On success, removes the reminder's question text and redraws the question list.
	 */
	protected void loadDeleteReminderRecord(final String reminderId, String date) {
		showLoading();
		mAsyncHttpClient.post(UserCenter.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDeleteReminderRecord(reminderId, date), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(UserCenter.this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						hideLoading();
					}

					@Override
					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						hideLoading();
					}

					@Override
					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json删除提醒数值", serverReturnInfo.mainData);
								Toast.makeText(UserCenter.this, "删除成功", Toast.LENGTH_SHORT).show();
								// The parsed int is boxed, so the entry is removed by key.
								questionMap.remove(Integer.parseInt(reminderId));
								loadQuestionView(questionMap);
							} else {
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
							}
							hideLoading();
						}
					}
				});
	}

	/**
	 * Saves the edited reminder settings. On success the toast shows the reply text; on error it
	 * shows errorInfo.
	 */
	protected void loadGetSaveReminder(final String reminderId, final String itemName, String itemId, String startDate,
			String endDate, String templateType, String cycle, String time, String alarm, String beforeAlarm,
			String finish, String advice, String limitTimes, String limitTimesUnit) {
		hideLoading();

		showLoading();
		mAsyncHttpClient.post(UserCenter.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterSaveReminderConfig(reminderId, itemName, itemId, startDate, endDate,
						templateType, cycle, time, alarm, beforeAlarm, finish, advice, limitTimes, limitTimesUnit), 
						NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(UserCenter.this, ReturnInfo.class) {

					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						hideLoading();
					}

					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						hideLoading();
					}

					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json", serverReturnInfo.mainData);
								Toast.makeText(UserCenter.this, serverReturnInfo.mainData, Toast.LENGTH_SHORT).show();

							} else {
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
								Toast.makeText(UserCenter.this, serverReturnInfo.errorInfo, Toast.LENGTH_SHORT).show();
							}
							hideLoading();
						}
					}
				});
	}

	/**
	 * Stores the reply in mTixiDetailModel. For FLAG_COMPLETE: a reminder with select items and no
	 * range opens a selection dialog; one with neither is recorded at once with empty values; one
	 * with a range first loads today's saved record and then opens an input dialog.
	 */
	protected void loadGetReminderDetail(final UserReminderListModel info, final String flag) {

		hideLoading();
		showLoading();
		mAsyncHttpClient.post(UserCenter.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterReminderConfig(info.getId()), NetLayerConfigParams.CONTENT_TYPE, 
				new BaseHttpResponseHandler(UserCenter.this, ReturnInfo.class) {

					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						hideLoading();
					}

					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						hideLoading();
					}

					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json-deail", serverReturnInfo.mainData);
								Gson gson = new Gson();
								mTixiDetailModel = gson.fromJson(serverReturnInfo.mainData,
										UserReminderDetail.class);
								if (flag.equals(FLAG_COMPLETE)) {
									if (info.getRange().equals("")) {
										if (!info.getSelectItem().equals("")) {
											// Dialog label made of the index name, a full-width
											// colon and the unit.
											String unit = mTixiDetailModel.getIndexName() + "：" + mTixiDetailModel.getUnit();
											FragmentManager fm = getFragmentManager();
											UserCompleteDialogFragment completeDialog = UserCompleteDialogFragment
													.newInstance(CheckedIndex, info.getSelectItem(), unit,
															UserCompleteDialogFragment.FLAG_SELECTED);
											completeDialog.show(fm, "CompleteDialog");

										} else {
											loadGetReminderRecord("" + mTixiDetailModel.getId(),
													CommunityUtil.getCurDate(), "", "");
										}
									} else {
										Log.v("hello", mTixiDetailModel.getId() + "  date   "
												+ CommunityUtil.getCurDate());
										loadGetReminderRecordDetail("" + mTixiDetailModel.getId(),
												CommunityUtil.getCurDate());
									}
								} else if (flag.equals(FLAG_SETTING)) {
									// Sends the message to the handler that AlarmEditListener
									// created just before this request.
									reminderHandler.sendEmptyMessage(0);
								}
							} else {
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
							}
							hideLoading();
						}
					}
				});
	}

	/* 添加或修改提醒记录 */
	protected void loadGetReminderRecord(String reminderId, String time, final String type, final String comment) {
		hideLoading();
		showLoading();
		
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterreminderRecord(reminderId, time, type, comment, "true"), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						hideLoading();
					}

					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						hideLoading();
					}

					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json添加或修改提醒数值记录", serverReturnInfo.mainData);
								hideLoading();
								loadGetExperAdvice("" + mTixiDetailModel.getId(), CommunityUtil.getCurDate(), type);
							} else {
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
							}
							hideLoading();
						}
					}
				});
	}

	/* 获取专家意见 */
	protected void loadGetExperAdvice(String id, String date, final String value) {
		hideLoading();
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getExpertAdvice(id, date),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						hideLoading();
					}

					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						hideLoading();
					}

					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json--zhuangjia", serverReturnInfo.mainData);
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
								
							    if(serverReturnInfo.mainData !=null && !serverReturnInfo.mainData.equals("{}") ){
							    	Gson gson = new Gson();
							    	getReminderRecordAdviceModel advice = gson.fromJson(serverReturnInfo.mainData, getReminderRecordAdviceModel.class);
							    	String question = advice.getQuestionContent();
							    	if(!question.equals("")){
										String temp_languageDescription = mTixiDetailModel.getLanguageDescription()
												.replaceAll("<value>", value);
										String content = CommunityUtil.getCurTime() + " "
												+ temp_languageDescription + mTixiDetailModel.getUnit() + "。"
												+ question;
										questionMap.put(mTixiDetailModel.getId(), content);
										
										loadQuestionView(questionMap);
							    	}
							    }
								
							} else {
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
							}

							hideLoading();
						}
					}
				});
	}

	/* 获取某条提醒在指定日期的记录详情 */
	protected void loadGetReminderRecordDetail(String id, String time) {
		hideLoading();
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterReminderDetail(id, time), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int status, String errorMessage) {
						super.onErrorCodeError(status, errorMessage);
						hideLoading();
					}

					@Override
					public void onHttpError(int status, String errorMessage) {
						super.onHttpError(status, errorMessage);
						hideLoading();
					}

					@Override
					protected void onSuccess(int status, ReturnInfo serverReturnInfo) {
						super.onSuccess(status, serverReturnInfo);
						if (serverReturnInfo != null) {
							if (serverReturnInfo.flag == 0 && !serverReturnInfo.mainData.equals("")) {
								Log.v("json", serverReturnInfo.mainData);
								Gson gson = new Gson();
								mAddModel = gson.fromJson(serverReturnInfo.mainData, userAddModel.class);
								String value = "";
								// A reply without value1 leaves the dialog field empty.
								if (mAddModel != null) {
									if (mAddModel.getValue1() != null) {
										value = mAddModel.getValue1() + "";
									}
								    Log.v("ReminderId",""+mAddModel.getReminderId());
								}

								hideLoading();
								FragmentManager fm = getFragmentManager();
								String unit = mTixiDetailModel.getIndexName() + "：" + mTixiDetailModel.getUnit();
								UserCompleteDialogFragment outTime = UserCompleteDialogFragment.newInstance(
										CheckedIndex, value, unit, UserCompleteDialogFragment.FLAG_INPUT);
								outTime.show(fm, "CompleteDialog");
							} else {
								Log.v("json-error", serverReturnInfo.flag + "------" + serverReturnInfo.errorInfo);
							}
							hideLoading();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// caldroid is already set during onCreate, so this passes on every start and applies the
		// stored week or month mode again, for example after returning from MyPage.
		if (caldroid != null)
		{
		  mCalendarViewHandler.postDelayed(mCalendarViewRunnable, mHandlerDelay);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// MyPage reports a logout with result code 4; this screen then opens the login screen and
		// closes itself.
		if (resultCode == 4) {
			switch (requestCode) {
			case REQUEST_LOGOUT:
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;

			default:
				break;
			}
		}

	}

}
