/*
 * Drives the mid/late pregnancy calendar panel: onCreateView finds and styles the header views,
 * hosts a TargetCalendar child fragment and fills an item-name-to-icon map. Once the calendar has
 * built its views, and again on each date tap, the selected date is stored and getDataNotice posts
 * two requests for it. One response rebuilds noticeLayout with one icon row per notice, and the
 * other fills the advice text view. A button switches the calendar between month and week display
 * and resizes its box, refreshCalendar repeats the requests for the last date, and inFuture
 * compares the selected date with the instant captured at setup.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.pregnant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.target.WeekAdapter;
import com.rendatia.pathfinder.component.GuideDialog;
import com.rendatia.pathfinder.component.calendar.TargetCalendar;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.TextViewDialogV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;
import com.rendatia.pathfinder.model.target.TargetNoticeEntity;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.NestedGridview;
import com.google.gson.Gson;

import hirondelle.date4j.DateTime;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 目标—》孕中后期-》日历部分
 */
public class TPnt_Rl_Fragment   extends BaseV4Fragment    implements OnCalendarRefreshListener{

    private static final String TAG = "TPnt_Rl_Fragment";
    private Button controllerBtn; // 日历控制按钮
    private NestedGridview weekGV; // 周视图GridView
    private WeekAdapter weekAdapter;
    TextView zjzdTV;
 private TextView      rlTitleTV;
    private TextView rlLeftTopLineTv;//日历左上角线条
    private TextView targetYjrlLeftTv1 ;
    private TextView targetYjrlLeftTv2 ;
    private TextView targetYjrlLeftTv3 ;
    /**
     * Set once in onCaldroidViewCreated from the Calendar captured in initCalendarView; inFuture
     * compares against it.
     */
    Date today;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Updated on each date tap and first set in onCaldroidViewCreated; inFuture returns false
     * while this or today is null.
     */
    Date selectedDate;
    /**
     * Last date string passed to getDataNotice, in the same yyyy-MM-dd shape from both callbacks;
     * getSelectedDate returns it and refreshCalendar requests it again.
     */
    String curSelectedDate="";
    LinearLayout labelLayout; // 日历下方图标
    LinearLayout rlLayout; // 日历布局
    LinearLayout noticeLayout; // log提示布局
TargetCalendar caldroid;
    private TextView moreTV;

    /**
     * Maps a notice's item name, as sent in the server reply, to its icon drawable;
     * resetNoticeLayout hides the icon for names not in this map.
     */
    private Map<String,Integer> images;

    // 收到消息0时刷新日历
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    caldroid.refreshView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_targetpager_yjrl, container, false);
        findViews(rootView); // 初始化控件
        initCalendarView(rootView);
        images = new HashMap<String, Integer>();
        images.put("weight",R.drawable.tpre_set_icon_tizhong);

        images.put("temperature",R.drawable.tpre_set_icon_tiwen);
        images.put("bloodPressureLow",R.drawable.tpnt_set_icon_xueya);
        // Low and high blood pressure notices share one icon.
        images.put("bloodPressureHigh",R.drawable.tpnt_set_icon_xueya);
        images.put("folate",R.drawable.tpnt_set_icon_yesuan);
        images.put("fundalHeight",R.drawable.tpnt_set_icon_gonggao);
        images.put("abdominalGirth",R.drawable.tpnt_set_icon_fuwei);
        images.put("quickening",R.drawable.tpnt_set_icon_taidong);

        images.put("fetalHeartRate",R.drawable.tpnt_set_icon_taixin);
        images.put("symptom",R.drawable.tpre_set_icon_zhengzhuang);
		return rootView;
	}


    // 初始化控件
    private void findViews(View rootView) {
        // Besides the lookups, this colours the header parts light purple, hides the icon label
        // strip and sizes the calendar box for month display, the state the toggle in
        // initController switches away from first.
        targetYjrlLeftTv1 = (TextView)rootView.findViewById(R.id.target_yjrl_left_tv1);
        targetYjrlLeftTv2= (TextView)rootView.findViewById(R.id.target_yjrl_left_tv2);
        targetYjrlLeftTv3= (TextView)rootView.findViewById(R.id.target_yjrl_left_tv3);
        rlLeftTopLineTv = (TextView)rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_left_top_line_tv);
        rlTitleTV = (TextView) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_title);
        weekGV = (NestedGridview) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_weekgv); // 周视图GridView
        controllerBtn = (Button) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_controll); // 缩放按钮
        rlLayout = (LinearLayout) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_layout); // 日历布局
        labelLayout = (LinearLayout) rootView.findViewById(R.id.fragment_targetpaper_yjrl_rl_label_layout); // 日历下方图标
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout); // log提示布局
       zjzdTV = (TextView) rootView.findViewById(R.id.fragment_targetpaper_yjrl_zjzd_text);
        moreTV=(TextView) rootView.findViewById(R.id.fragment_targetpaper_yjrl_morebtn);
        moreTV.setTextColor(getResources().getColor(R.color.light_purple_top_bar));
        targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
        targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
        targetYjrlLeftTv2.setBackground(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_light_purple));
        rlLeftTopLineTv.setBackgroundColor(getResources().getColor(R.color.light_purple_top_bar));
        zjzdTV.setBackground(getActivity().getResources().getDrawable(R.drawable.yunqi_sheding));
        labelLayout.setVisibility(View.GONE);
        rlLayout.getLayoutParams().height = (int) getResources().getDimension(
                R.dimen.calendar_month_height);
    }

    private void getCalculateDate(String startDate,String endDate) {
        Log.d(TAG, "getCalculateDate-- > " );
        // Posts a start/end date range and only logs the returned main data; error replies are
        // passed to the base handler and logged.
        mAsyncHttpClient.post(
                getActivity(),            NetLayerConfigParams.BASE_URL,
                null,             RequestParamsHelper.calculateDate(startDate, endDate),
                NetLayerConfigParams.CONTENT_TYPE,             new BaseV4Fragment.BaseHttpResponseHandler<ReturnInfo>(
                        this, ReturnInfo.class) {
                    @Override
                    protected void onSuccess(int apiCode, ReturnInfo returnInfo) {
                        super.onSuccess(apiCode, returnInfo);
                        Log.d(TAG, "maindata-- > " + returnInfo.getMainData());

                    }

                    @Override
                    protected ReturnInfo parseResponse(String rawJsonResponse) {
                        return super.parseResponse(rawJsonResponse);
                    }
                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void onErrorCodeError(int errorCode, String errorMsg) {
                        super.onErrorCodeError(errorCode, errorMsg);
                        Log.e(TAG, "onErrorCodeError: " + errorMsg);
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void onHttpError(int statusCode, String responseString) {
                        super.onHttpError(statusCode, responseString);
                        Log.e(TAG, "onHttpError: " + responseString);
                    }
                });
    }

    /**
     * 请求网络，修改logs内容
     */
    final void getDataNotice(String date) {
        // Starts two independent requests for the same date, the notice list and the advice text;
        // their replies may arrive in either order and each updates its own views.
        Log.d(TAG, "getDataNotice-- > "+date );

        mAsyncHttpClient.post(
                getActivity(),                    NetLayerConfigParams.BASE_URL,
                null,                    RequestParamsHelper.getMenstruationRecord(date, 3),
                NetLayerConfigParams.CONTENT_TYPE,                    new BaseV4Fragment.BaseHttpResponseHandler<ReturnInfo>(
                        this, ReturnInfo.class) {
                    @Override
                    protected void onSuccess(int apiCode, ReturnInfo returnInfo) {
                       try {
                           Log.d(TAG, "maindata-- > " + returnInfo.getMainData());
                           // The list is cleared before parsing, so a malformed reply leaves only
                           // the rows added before the exception.
                           noticeLayout.removeAllViews();
                           JSONArray allInfoRecords = new JSONArray(returnInfo.getMainData());
                           int count = allInfoRecords.length();
                           TargetNoticeEntity noticeEntity;
                           for (int i = 0; i < count; i++) {
                               JSONObject item = allInfoRecords.getJSONObject(i);
                               // Each array element is turned back into a JSON string and mapped
                               // by Gson onto TargetNoticeEntity, then rendered as one row.
                               noticeEntity = new Gson().fromJson(item.toString(), TargetNoticeEntity.class);
                               resetNoticeLayout(noticeEntity);
                           }
                       }catch (Exception e){
                           e.printStackTrace();
                           Log.e(TAG, "getDataNotice-- > "+e.getMessage() );
                       }

                    }

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMsg) {
                        super.onErrorCodeError(errorCode, errorMsg);
                        Log.e(TAG, "onErrorCodeError: " + errorMsg);
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void onHttpError(int statusCode, String responseString) {
                        super.onHttpError(statusCode, responseString);
                        Log.e(TAG, "onHttpError: " + responseString);
                    }
                });
        //获取孕期建议
        zjzdTV.setText("");
        // Text and listener are cleared before the advice request, so until it answers, the
        // previous date's advice is neither shown nor openable.
        zjzdTV.setOnClickListener(null);
        mAsyncHttpClient.post(
                getActivity(),                    NetLayerConfigParams.BASE_URL,
                null,                    RequestParamsHelper.getAdvice(  "pregnant","getPregnancyAdvcie",date),
                NetLayerConfigParams.CONTENT_TYPE,                    new BaseV4Fragment.BaseHttpResponseHandler<ReturnInfo>(
                        this, ReturnInfo.class) {
                    @Override
                    protected void onSuccess(int apiCode, ReturnInfo returnInfo) {
                        super.onSuccess(apiCode, returnInfo);
                        try {
                            Log.d(TAG, "getZjzd-- > " + returnInfo.getMainData());
                            JSONObject dataJSONObject = new JSONObject(returnInfo.getMainData());
                            final String advice = dataJSONObject.optString("allAdvice");
                            // optString returns an empty string for a missing key, so absent or
                            // empty advice falls to the default text and the view keeps no click
                            // listener.
                            if (advice != null&&!advice.equals("")){
                                zjzdTV.setText(Html.fromHtml(advice));
                                zjzdTV.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog receives the HTML-stripped plain text of the
                                        // advice shown in the view.
                                        TextViewDialogV4Fragment.newInstance("0",Html.fromHtml(advice).toString()).show(getFragmentManager(), "");
                                    }
                                });
                            }else {
                                zjzdTV.setText(getResources().getString(R.string.target_record_more_advice));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e(TAG, "getDataNotice-- > "+e.getMessage() );
                        }

                    }
                    @Override
                    public void onErrorCodeError(int errorCode, String errorMsg) {
                        super.onErrorCodeError(errorCode, errorMsg);
                        Log.e(TAG, "onErrorCodeError: " + errorMsg);
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void onHttpError(int statusCode, String responseString) {
                        super.onHttpError(statusCode, responseString);
                        Log.e(TAG, "onHttpError: " + responseString);
                    }
                });

    }

// 初始化日历

	private void initCalendarView(View rootView ) {
	  caldroid = new TargetCalendar(null);
        // Setup arguments
        Bundle args = new Bundle();
		// Showing caldroid month and year on Title
		final Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 month the calendar arguments
		// take; January, for example, is read as 0 and passed as 1.
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        // Enable swipe
        args.putBoolean("enableSwipe", true);
        // Six rows of dates
        args.putBoolean("sixWeeksInCalendar", true);
		// Built-in arrows are off and swipe is on, so months change by swiping; setrltitleView
		// also hides the arrow buttons.
		args.putBoolean("showNavigationArrows", false);
		caldroid.setArguments(args);
		// Setup listener
		caldroid.setCaldroidListener(new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
                // Rebuilds the custom title, records the tapped date as a string and a Date, and
                // reloads notices and advice for it.
                setrltitleView();
                curSelectedDate =   sdf.format(date);
                selectedDate = date;
                getDataNotice(curSelectedDate);
            }

			@Override
			public void onChangeMonth(final int month, final int year) {
				Log.d(TAG, "onChangeMonth: "+year+"-"+month);
				// On a month change only the title is rebuilt; notices stay tied to the selected
				// date.
				setrltitleView();

			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}

            @Override
            public void onCaldroidViewCreated() {
                // Runs after the child calendar has built its views, so the title, week grid and
                // toggle setup, plus the first data request for the calendar's current day, happen
                // here.
                setrltitleView();
                // 绑定周GridView
                initWeekGV();
                // 初始化日历控制按钮
                initController();
                DateTime initDate = DateTime.forDateOnly(caldroid.year,
                        caldroid.month, caldroid.day);
                // date4j's YYYY-MM-DD pattern gives the same text shape as sdf, so curSelectedDate
                // has one format whichever callback set it.
                curSelectedDate =   initDate.format("YYYY-MM-DD");
                getDataNotice(curSelectedDate);

                // Both come from the Calendar captured in initCalendarView, so today is the
                // instant that method ran, not the moment of this callback.
                today = cal.getTime();
                selectedDate = cal.getTime();

            }

        });
		// The child fragment manager ties the calendar to this fragment's lifecycle, and replace
		// swaps it into the calendar box.
		FragmentTransaction t = getChildFragmentManager()
				.beginTransaction();
		t.replace(R.id.fragment_targetpaper_yjrl_rl_layout, caldroid);
		t.commit();

	}

	/**
	 * 初始化日历控制按钮
	 */
	final void initController() {
		controllerBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on the calendar's own showingMonth flag: week display hides the icon
				// strip and shrinks the box to the week height, and month display restores both.
				if (caldroid.showingMonth) {
					caldroid.showWeek();
                    labelLayout.setVisibility(View.GONE);
                    rlLayout.getLayoutParams().height = (int) getResources()
                            .getDimension(R.dimen.calendar_week_height);
				} else {
					caldroid.showMonth();
                    labelLayout.setVisibility(View.VISIBLE);
                    rlLayout.getLayoutParams().height = (int) getResources()
                            .getDimension(R.dimen.calendar_month_height);
				}
			}
		});

	}
	/**
	 * 初始化周GridView
	 */
	final void initWeekGV() {
		// 绑定周GridView
		weekAdapter = new WeekAdapter(getActivity());
		weekGV.setAdapter(weekAdapter);
	}


	/**
	 * 重新加载logs
	 */
	final void resetNoticeLayout(TargetNoticeEntity notice) {
		// Inflated with a null parent, so the root's layout attributes in the XML are not applied,
		// and noticeLayout gives the row default params when it is added.
		final View item = LayoutInflater
				.from(getActivity()).inflate(
						R.layout.target_yjrl_notice_item, null);
		ImageView iconIV = (ImageView) item
				.findViewById(R.id.target_yjrl_notice_item_icon);
		TextView textTV = (TextView) item
				.findViewById(R.id.target_yjrl_notice_item_text);
		TextView targetYjrlLeftTv1 = (TextView) item
                .findViewById(R.id.target_yjrl_left_tv1);
		TextView targetYjrlLeftTv2= (TextView)item.findViewById(R.id.target_yjrl_left_tv2);
		TextView targetYjrlLeftTv3= (TextView)item.findViewById(R.id.target_yjrl_left_tv3);
		targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources().getColor(R.color.light_purple_top_bar));
		targetYjrlLeftTv2.setBackground(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_light_purple));
        // Unknown item names make the icon INVISIBLE rather than GONE, so it still takes its space
        // and the text lines up with rows that have icons.
        if (null != images.get(notice.getItemname())) {
            iconIV.setImageDrawable(getActivity().getResources().getDrawable(
                    images.get(notice.getItemname()).intValue()));
        }else {iconIV.setVisibility(View.INVISIBLE);
        }
		// Concatenating with an empty string turns whatever getText returns into text.
		textTV.setText(""+notice.getText());
		noticeLayout.addView(item);
	}
	/**
	 * 重置日历标题
	 */
	final void setrltitleView(){

		// Caldroid's own month title, weekday row and arrows are hidden on every call so that only
		// this fragment's title shows; it runs on view creation, date selection and month change.
		caldroid.getMonthTitleTextView().setVisibility(View.GONE);
		caldroid.getWeekdayGridView().setVisibility(View.GONE);
		caldroid.getLeftArrowButton().setVisibility(View.GONE);
		caldroid.getRightArrowButton().setVisibility(View.GONE);

// Built from the calendar's year and month fields: the year number, one character, the month
// number without padding, then another character.
String   monthTitle=   new StringBuilder(String.valueOf(caldroid.year)).
        append("\u5e74").
        append(caldroid.month).append("\u6708").toString();
    rlTitleTV.setText(monthTitle);

        // Registered again on every call, replacing the previous listener; a tap shows a guide
        // dialog and sets its background after show.
        moreTV.setOnClickListener(new OnClickListener() {
            @Override
		public void onClick(View v) {
        GuideDialog gd = new GuideDialog(getActivity());
             gd.show();
                gd.setBackground(R.drawable.woman_more_advice);
        }
    });
	        }
    public String getSelectedDate(){
        return curSelectedDate;
    }

    /**
     * Returns false until both dates are set in onCaldroidViewCreated; after that, true only when
     * the selected Date is strictly after the captured today instant.
     */
    public boolean inFuture(){
        if(selectedDate != null && today != null){
            return selectedDate.after(today);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }


    @Override
    public void refreshCalendar(){
        // Implements the listener callback by reloading notices and advice for the last requested
        // date; the calendar cells are not redrawn here.
        if(curSelectedDate!=null){
            getDataNotice(curSelectedDate);
        }
    }


}
