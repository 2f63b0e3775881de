/*
 * Shows a swipeable month calendar with a notice list and an advice text for the chosen day, all
 * filled from server responses. initCalendarView embeds a TargetCalendar child fragment built over
 * dateList. Once its view exists, the title, week header and toggle are set up and the current
 * day's data loads. A month change clears dateList and calls getCalculateDate, whose response
 * refills the list and posts message 0 to mHandler so the calendar redraws. Day selection and
 * refreshCalendar call getDataNotice, which rebuilds noticeLayout and sets zjzdTV;
 * curSelectedDate, selectedDate and today hold the state read by getSelectedDate and inFuture.
 */
package com.rendatia.pathfinder.fragments.target;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.adapter.target.WeekAdapter;
import com.rendatia.pathfinder.component.calendar.TargetCalendar;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.TextViewDialogV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;
import com.rendatia.pathfinder.model.target.TargetNoticeEntity;
import com.google.gson.Gson;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnCalendarRefreshListener so an outside caller can make it reload the notices and
 * advice for the day already selected.
 */
public class Targetpager_Yjrl_Fragment extends BaseV4Fragment implements OnCalendarRefreshListener {
    /**
     * Constructed with dateList in initCalendarView; getCalculateDate refills that same list
     * object in place and then has this calendar redraw through mHandler.
     */
    TargetCalendar caldroid;
    private static final String TAG = "Targetpager_Yjrl_Fragment";

    LinearLayout rlLayout;
    LinearLayout noticeLayout;
    LinearLayout labelLayout;
    private TextView rlTitleTV;
    private TextView rlLeftTopLineTv;
    private TextView targetYjrlLeftTv1;
    private TextView targetYjrlLeftTv2;
    private TextView targetYjrlLeftTv3;
    private NestedGridview weekGV;
    private Button controllerBtn;
    TextView zjzdTV;
    private TextView moreTV;
    private WeekAdapter weekAdapter;
    /**
     * Icon resource for each notice item name, filled in onCreateView; resetNoticeLayout hides the
     * icon of any item name with no entry here.
     */
    private Map<String, Integer> images;
    /**
     * One string per calendar cell, taken from the comma-separated server result and padded with
     * "0" up to 42 entries.
     */
    ArrayList<String> dateList=new ArrayList<String>();
    /**
     * Formats tapped dates into the same year-month-day shape that the first load builds with a
     * DateTime pattern, so every request sends dates in one form.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts empty and is set when the calendar view is created and again on every tap;
     * getSelectedDate returns it as is.
     */
    String curSelectedDate = "";
    /**
     * Both dates stay null until onCaldroidViewCreated runs, and inFuture returns false while
     * either is null.
     */
    Date today;
    Date selectedDate;

    private String curWeekDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_targetpager_yjrl, container, false);

        // Views are found first because the calendar callbacks later read rlTitleTV, weekGV,
        // controllerBtn, moreTV and noticeLayout.
        findViews(view);
        initCalendarView(view);

        // Keys are compared with each TargetNoticeEntity item name in resetNoticeLayout; the icon
        // map exists before any notice response can arrive, because notices are requested only
        // from the calendar callbacks.
        images = new HashMap<String, Integer>();
        images.put("finish", R.drawable.woman_redact_yjjl_icon);
        images.put("flow", R.drawable.target_record_liuliang1);
        images.put("dysmenorrheaLevel", R.drawable.target_record_tongjing1);
        images.put("color", R.drawable.jingxue_yuanse);
        images.put("mensesStatus", R.drawable.jingxue_zhuangtai);
        images.put("weight", R.drawable.woman_redact_yjjl_tizhong);
        images.put("stature", R.drawable.woman_redact_yjjl_shenggao);
        images.put("temperature", R.drawable.woman_redact_yjjl_tiwen);
        images.put("symptom", R.drawable.woman_redact_yjjl_zhengzhuang);
        images.put("contraceptionType", R.drawable.woman_redact_yjjl_tongfang);
        images.put("sport", R.drawable.woman_redact_yjjl_sport);
        images.put("mood", R.drawable.woman_redact_yjjl_xinqing);
        images.put("cacation", R.drawable.woman_redact_yjjl_paibian);
        images.put("sleep", R.drawable.woman_redact_yjjl_sleep);
        return view;
    }

    /**
     * Looks up every view this fragment writes to, colours the three side decorations, and sizes
     * the calendar container.
     */
    private void findViews(View view) {
        targetYjrlLeftTv1 = (TextView) view.findViewById(R.id.target_yjrl_left_tv1);
        targetYjrlLeftTv2 = (TextView) view.findViewById(R.id.target_yjrl_left_tv2);
        targetYjrlLeftTv3 = (TextView) view.findViewById(R.id.target_yjrl_left_tv3);

        rlTitleTV = (TextView) view.findViewById(R.id.fragment_targetpaper_yjrl_rl_title);
        rlLeftTopLineTv = (TextView) view.findViewById(R.id.fragment_targetpaper_yjrl_rl_left_top_line_tv);
        weekGV = (NestedGridview) view.findViewById(R.id.fragment_targetpaper_yjrl_rl_weekgv);
        controllerBtn = (Button) view.findViewById(R.id.fragment_targetpaper_yjrl_rl_controll);
        rlLayout = (LinearLayout) view.findViewById(R.id.fragment_targetpaper_yjrl_rl_layout);
        labelLayout = (LinearLayout) view.findViewById(R.id.fragment_targetpaper_yjrl_rl_label_layout);
        noticeLayout = (LinearLayout) view.findViewById(R.id.fragment_targetpaper_yjrl_noticelayout);
        zjzdTV = (TextView) view.findViewById(R.id.fragment_targetpaper_yjrl_zjzd_text);
        moreTV = (TextView) view.findViewById(R.id.fragment_targetpaper_yjrl_morebtn);

        targetYjrlLeftTv1.setBackgroundColor(getActivity().getResources().getColor(R.color.purple_top_bar));
        targetYjrlLeftTv3.setBackgroundColor(getActivity().getResources().getColor(R.color.purple_top_bar));
        targetYjrlLeftTv2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_purple));

        rlLeftTopLineTv.setBackgroundColor(getResources().getColor(R.color.purple_top_bar));
        // Starts at the month height because the calendar opens in month mode; initController
        // later swaps it between the week and month heights.
        rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height);
    }


    /**
     * Posts the start and end of the shown range and turns the response into per-cell strings in
     * dateList.
     */
    final void getCalculateDate(String startDate, String endDate) {
        Log.d(TAG, "getCalculateDate-- > ");
        mAsyncHttpClient.post(this.getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.calculateDate(startDate, endDate), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
            @Override
            public void onErrorCodeError(int errorCode, String message) {
                super.onErrorCodeError(errorCode, message);
                Log.e(TAG, "onErrorCodeError: " + message);
            }

            @Override
            public void onHttpError(int statusCode, String message) {
                super.onHttpError(statusCode, message);
                Log.e(TAG, "onHttpError: " + message);
            }


            @Override
            protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                super.onSuccess(statusCode, returnInfo);
                Log.d(TAG, "maindata-- > " + returnInfo.mainData);
                try {
                    JSONObject mainDataJO = new JSONObject(returnInfo.getMainData());
                    String mainDataStr = mainDataJO.optString("result");
                    // For example a result of "1,0,2" gives three entries, which the padding below
                    // extends with 39 more "0" entries; an empty result splits into one empty
                    // string and is padded the same way.
                    String []arr=mainDataStr.split(",");
                    dateList.clear();
                    for(String str:arr){
                        dateList.add(str);
                    }
                    // pad to the 42 cells of a six-week month grid
                    if(dateList.size()>0&&dateList.size()<42){
                        // The guard above means this loop always starts below 42 and stops at
                        // exactly 42; a list of 42 or more entries is left as received.
                        do{
                            dateList.add("0");
                        }while(dateList.size()!=42);
                    }
                    // The redraw goes through mHandler with code 0, the only code it acts on.
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected ReturnInfo parseResponse(String rawJsonData) {
                return super.parseResponse(rawJsonData);
            }
        });
    }

    /**
     * Sends two independent requests for the same date, one for the notice list and one for the
     * advice text; their responses may arrive in either order.
     */
    final void getDataNotice(final String date) {
        Log.d(TAG, "getDataNotice-- > " + date);
        mAsyncHttpClient.post(this.getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getMenstruationRecord(date,1), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
            @Override
            public void onErrorCodeError(int errorCode, String message) {
                super.onErrorCodeError(errorCode, message);
                Log.e(TAG, "onErrorCodeError: " + message);
            }

            @Override
            public void onHttpError(int statusCode, String message) {
                super.onHttpError(statusCode, message);
                Log.e(TAG, "onHttpError: " + message);
            }



            @Override
            protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                try {
                    Log.d(TAG, "maindata-- > " + returnInfo.getMainData());
                    // Old rows are removed only when a response succeeds, so repeated loads do not
                    // stack rows, while a failed request leaves the previous day's rows visible.
                    noticeLayout.removeAllViews();
                    JSONArray dataJA = new JSONArray(returnInfo.getMainData());
                    for (int i = 0, iLen = dataJA.length(); i < iLen; i++) {
                        JSONObject curJO = dataJA.getJSONObject(i);
                        // Each array element is turned back into a JSON string and mapped by Gson
                        // onto TargetNoticeEntity, then appended as one row.
                        TargetNoticeEntity tne = new Gson().fromJson(curJO.toString(), TargetNoticeEntity.class);
                        resetNoticeLayout(tne);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "getDataNotice-- > " + e.getMessage());
                }
            }

            @Override
            protected ReturnInfo parseResponse(String rawJsonData) {
                Log.d(TAG, "parseResponse-- > " + rawJsonData);
                return super.parseResponse(rawJsonData);
            }
        });

        // Cleared as soon as the request is sent so the previous day's advice is not shown while
        // the new one loads.
        zjzdTV.setText("");
        mAsyncHttpClient.post(this.getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getAdvice("menstruation","getAdvice",date), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
            @Override
            public void onErrorCodeError(int errorCode, String message) {
                super.onErrorCodeError(errorCode, message);
                Log.e(TAG, "onErrorCodeError: " + message);
            }

            @Override
            public void onHttpError(int statusCode, String message) {
                super.onHttpError(statusCode, message);
                Log.e(TAG, "onHttpError: " + message);
            }

            @Override
            protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                super.onSuccess(statusCode, returnInfo);
                try {
                    Log.d(TAG, "getZjzd-- > " + returnInfo.getMainData());
                    JSONObject mainDataJO = new JSONObject(returnInfo.getMainData());
                    final String advice = mainDataJO.optString("advice");
                    // optString returns an empty string for a missing key, so this check covers
                    // both an absent and an empty advice value.
                    if (advice!=null&&!advice.equals("")) {
                        zjzdTV.setText(Html.fromHtml(advice));
                        zjzdTV.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The dialog receives the plain-text form of the HTML advice, with
                                // the markup removed.
                                TextViewDialogV4Fragment dl = TextViewDialogV4Fragment.newInstance("0", Html.fromHtml(advice).toString());
                                dl.show(getFragmentManager(), "");
                            }
                        });
                    } else {
                        zjzdTV.setText(getResources().getString(R.string.target_record_more_advice));
                        // Removing the listener stops a tap from opening advice kept from a
                        // previously selected day.
                        zjzdTV.setOnClickListener(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "getDataNotice-- > " + e.getMessage());
                }

            }
        });
    }

    /**
     * Configures the embedded calendar, wires its callbacks to this fragment's requests, and
     * places it in rlLayout.
     */
    private void initCalendarView(View view) {
        caldroid = new TargetCalendar(dateList);
        Bundle args = new Bundle();
        final Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added: MONTH 2 is sent as month 3.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        // Six-week rows give 42 cells, the count getCalculateDate pads dateList to.
        args.putBoolean("sixWeeksInCalendar", true);
        // With the arrows hidden and swiping enabled, month changes come from swipes and reach
        // onChangeMonth.
        args.putBoolean("showNavigationArrows", false);
        caldroid.setArguments(args);
        CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onCaldroidViewCreated() {
                setrltitleView();
                initWeekGV();
                initController();
                // Builds the first selected date from the calendar's own year, month and day, so
                // the first notice load matches the day the calendar shows.
                DateTime dt = DateTime.forDateOnly(caldroid.year, caldroid.month, caldroid.day);
                curSelectedDate = dt.format("YYYY-MM-DD");
                getDataNotice(curSelectedDate);
                // Both fields take the moment initCalendarView ran, so inFuture stays false until
                // a later day is selected.
                today = cal.getTime();
                selectedDate = cal.getTime();
            }

            public void onChangeMonth(int month, int year) {
                Log.d(TAG, "onChangeMonth: " + year + "-" + month);
                setrltitleView();
                // The old month's cells are dropped before the range between the calendar's
                // minimum and maximum shown dates is requested.
                dateList.clear();
                getCalculateDate(caldroid.getMinDateTime(), caldroid.getMaxDateTime());
            }

            @Override
            public void onSelectDate(Date date, View view) {
                setrltitleView();
                curSelectedDate = sdf.format(date);
                selectedDate = date;
                getDataNotice(curSelectedDate);
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

        };
        // The listener is attached before the commit so onCaldroidViewCreated is received once the
        // child fragment builds its view.
        caldroid.setCaldroidListener(listener);
        FragmentTransaction t = this.getChildFragmentManager().beginTransaction();
        t.replace(R.id.fragment_targetpaper_yjrl_rl_layout, caldroid);
        t.commit();
    }

    /**
     * Toggles the calendar between month and week mode, hiding the label row in week mode and
     * matching the container height to each mode.
     */
    final void initController() {
        controllerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showingMonth is read on each click, so the button always switches to the mode
                // not currently shown.
                if (caldroid.showingMonth) {
                    caldroid.showWeek();
                    labelLayout.setVisibility(View.GONE);
                    rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_week_height);
                } else {
                    caldroid.showMonth();
                    labelLayout.setVisibility(View.VISIBLE);
                    rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height);
                }
            }
        });
    }

    final void initWeekGV() {
        // A new adapter is made each time the calendar view is created.
        weekAdapter = new WeekAdapter(getActivity());
        weekGV.setAdapter(weekAdapter);
    }

    /**
     * Appends one notice row to noticeLayout; it never clears the layout, so the caller removes
     * old rows first.
     */
    final void resetNoticeLayout(TargetNoticeEntity tne) {

        // Inflated without a parent, then added at the end, so rows appear in the order of the
        // response array.
        View noticeView = LayoutInflater.from(getActivity()).inflate(R.layout.target_yjrl_notice_item, null);
        ImageView tniIconIV = (ImageView) noticeView.findViewById(R.id.target_yjrl_notice_item_icon);
        TextView tniTV = (TextView) noticeView.findViewById(R.id.target_yjrl_notice_item_text);
        TextView tempTV1 = (TextView) noticeView.findViewById(R.id.target_yjrl_left_tv1);
        TextView tempTV2 = (TextView) noticeView.findViewById(R.id.target_yjrl_left_tv2);
        TextView tempTV3 = (TextView) noticeView.findViewById(R.id.target_yjrl_left_tv3);
        tempTV1.setBackgroundColor(getActivity().getResources().getColor(R.color.purple_top_bar));
        tempTV3.setBackgroundColor(getActivity().getResources().getColor(R.color.purple_top_bar));
        tempTV2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.target_yjrl_circle_bg_purple));
        // An unknown item name gets INVISIBLE rather than GONE, so the row keeps its icon space
        // and stays aligned with the rows that have icons.
        if (images.get(tne.getItemname()) != null) {
            tniIconIV.setImageDrawable(getActivity().getResources().getDrawable(images.get(tne.getItemname())));
        } else {
            tniIconIV.setVisibility(View.INVISIBLE);
        }
        // Concatenating with an empty string shows the text through its string form.
        tniTV.setText(tne.getText()+"");
        noticeLayout.addView(noticeView);
    }

    /**
     * Hides the calendar's own header, weekday row and arrows and shows the year and month in
     * rlTitleTV instead.
     */
    final void setrltitleView() {
        // Runs on creation, on month change and on each selection, so the title follows the month
        // the calendar currently holds.
        caldroid.getMonthTitleTextView().setVisibility(View.GONE);
        caldroid.getWeekdayGridView().setVisibility(View.GONE);
        caldroid.getLeftArrowButton().setVisibility(View.GONE);
        caldroid.getRightArrowButton().setVisibility(View.GONE);
        String formatTitle = caldroid.year + "年" + caldroid.month + "月";
        rlTitleTV.setText(formatTitle);
        // The handler casts the host activity to Target_Tab, so tapping moreTV needs this fragment
        // to sit inside that activity.
        moreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Target_Tab) getActivity()).showGuide();
            }
        });
    }

    public String getSelectedDate(){
        return curSelectedDate;
    }

    /**
     * Strict comparison: a selected moment equal to today gives false, as does any call before
     * both dates are set.
     */
    public boolean inFuture(){
        if(selectedDate!=null && today!=null){
            return selectedDate.after(today);
        }
        return false;
    }

    @Override
    public void refreshCalendar() {
        if (curSelectedDate != null) {
            getDataNotice(curSelectedDate);
        }
    }

    /**
     * Created with the fragment on the thread that constructs it, so refreshView runs on that
     * thread's looper and not on the network callback's stack.
     */
    Handler mHandler = new Handler() {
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
}
