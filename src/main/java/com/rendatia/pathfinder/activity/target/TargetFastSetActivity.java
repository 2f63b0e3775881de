/*
 * Lets the user pick the start date of the last period on a calendar and set three bounded day
 * counters, then saves them to the server. For the FROM_PRE_PREG, FROM_PREG and FROM_POST_PREG
 * entries it also saves a second profile record. onCreate reads the entry point from the intent,
 * wires the views and buttons, then calls getData. The calendar fragment is built only inside that
 * request's callback, using server values on success or defaults on failure. Selecting a date
 * writes lastStartDate, which the confirm button passes to sendData. sendData starts one or two
 * posts; their success callbacks set sentYuejing and sentPersonalInfo and ping sendDataHandler,
 * which closes the screen once both flags are true.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.adapter.target.WeekAdapter;
import com.rendatia.pathfinder.component.calendar.TargetCalendarFastSetAdapter;
import com.rendatia.pathfinder.component.calendar.TargetFastSetCalendar;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.target.TargetYuejingEntity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.NestedGridview;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class TargetFastSetActivity extends BaseFragmentActivity {

    private static final String TAG = "TargetFastSetActivity";

    /**
     * Intent extra key for one of the FROM_* values. onCreate reads it with -1 as the fallback,
     * which matches no case, so the title, the second request and the jump target all fall through
     * their switches.
     */
    public static final String FROM = "from";

    public static final int FROM_PRE_PREG = 0;      // 从孕前过来
    public static final int FROM_PREG = 1;          // 从孕期过来
    public static final int FROM_POST_PREG = 2;     // 从产后过来
    public static final int FROM_WOMAN = 3; // 从女性的功能过来(月经周期)

    /**
     * Intent extra key for jump. When it is true, the handler opens the next main screen;
     * otherwise it returns RESULT_OK to the caller.
     */
    public static final String JUMP_KEY = "jump_key";

    /**
     * Formats today's date as weddingDate in sendData. It uses the same pattern that
     * Utils.StringToDate is given when parsing lastStartDate.
     */
    private static final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Only the two jqts buttons hold jqtsNumber within MIN..MAX. refreshUI shows the server value
     * as received unless it is zero.
     */
    private static final int NUMBER_JQTS_DEFAULT = 5;        // 经期天数默认值
    private static final int NUMBER_JQTS_MAX = 15;           // 经期天数最大值
    private static final int NUMBER_JQTS_MIN = 1;          // 经期天数最小值

    /**
     * NUMBER_ZQTS__MIN is the floor for both cycle counters, and NUMBER_ZQTS__MAX caps only
     * maxZqtsNumber. minZqtsNumber is capped by the current maxZqtsNumber instead.
     */
    private static final int NUMBER_ZQTS_DEFAULT = 28;       // 周期天数默认值
    private static final int NUMBER_ZQTS__MAX = 100;         // 周期天数最大值
    private static final int NUMBER_ZQTS__MIN = 15;          // 周期天数最小值

    int from;
    boolean jump = false;   // 是否跳转到"目标人群"主活动
    TargetYuejingEntity mEntity;
    /**
     * Captured once when the activity is constructed. initCalendarView uses it for the first shown
     * month and as the fallback date for today.
     */
    private Calendar thisCalendar = Calendar.getInstance();

    TargetFastSetCalendar caldroid;
    /**
     * The counters start at their defaults, which initTitleView displays, until refreshUI replaces
     * them with server values.
     */
    int jqtsNumber = NUMBER_JQTS_DEFAULT;
    int minZqtsNumber = NUMBER_ZQTS_DEFAULT;
    int maxZqtsNumber = NUMBER_ZQTS_DEFAULT;

    TextView jqtsNumberTV,minZqtsNumberTV,maxZqtsNumberTV;
    /**
     * Set from the server date in getData or to today in initCalendarView. The calendar scrolls to
     * this date when its view is created.
     */
    DateTime lastDateTime;
    /**
     * Handed to the TargetFastSetCalendar constructor. getData must put "lastSelectedDate" into it
     * before initCalendarView runs, or the fragment never sees the date.
     */
    HashMap<String, Object> extraData = new HashMap<String, Object>();


    private Button lastmonthBtn,nextmonthBtn;
    private NestedGridview weekGV;
    private ImageView controllerBtn;
    private LinearLayout rlLayout;
    private TextView rlTitleTV;
    private Button jqtsLeftBtn,jqtsRightBtn,minZqtsLeftBtn,minZqtsRightBtn,maxZqtsLeftBtn,maxZqtsRightBtn;
    private Button sureBtn;
    private WeekAdapter weekAdapter;
    private boolean rb_add_bl; // 默认加入疫苗提醒
    /**
     * A single client sends every post on this screen: the load, the cycle save, the profile save
     * and the vaccine upload.
     */
    private AsyncHttpClient mAsyncHttpClient;

    //疫苗的编辑
    private LinearLayout yunqi_vaccine;
    RadioButton rb_add;
    private RadioButton rb_do_not_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. from and rb_add_bl are read before findViews, which uses both to set
        // the radio states and the vaccine row. findViews runs before initTitleView and
        // initButtons, which touch the found views. getData comes last because its callback builds
        // the calendar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_fastset);
        mAsyncHttpClient = new AsyncHttpClient();
        from = getIntent().getIntExtra(FROM,-1);
        jump = getIntent().getBooleanExtra(JUMP_KEY,false);
        rb_add_bl = SharedPreferencesUtils.getYunQiTimerShaftShow(getApplicationContext());
        findViews();
        initTitleView();
        initButtons();
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // caldroid is created only when getData's request returns, so on the first start this
        // block is normally skipped. On later starts it restores the month or week mode saved in
        // preferences.
        if (caldroid != null) {
            // Show selected view
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    caldroid.showingMonth = SharedPreferencesUtils.getWeek_Month(TargetFastSetActivity.this);
                    if(!caldroid.showingMonth) {
                        showWeek();
                    }
                }
            }, 1);


        }
    }

    private void findViews() {
        rlTitleTV = (TextView) findViewById(R.id.target_fastset_rl_title);
        lastmonthBtn = (Button) findViewById(R.id.target_fastset_rl_title_lastmonth);
        nextmonthBtn = (Button) findViewById(R.id.target_fastset_rl_title_nextmonth);
        weekGV = (NestedGridview) findViewById(R.id.target_fastset_rl_weekgv);
        controllerBtn = (ImageView) findViewById(R.id.target_rilixiala);
        rlLayout = (LinearLayout) findViewById(R.id.target_fastset_rl_layout);

        jqtsLeftBtn = (Button) findViewById(R.id.target_fastset_jqts_leftbtn);
        jqtsRightBtn = (Button) findViewById(R.id.target_fastset_jqts_rightbtn);
        minZqtsLeftBtn = (Button) findViewById(R.id.target_fastset_minzqts_leftbtn);
        minZqtsRightBtn = (Button) findViewById(R.id.target_fastset_minzqts_rightbtn);
        maxZqtsLeftBtn = (Button) findViewById(R.id.target_fastset_maxzqts_leftbtn);
        maxZqtsRightBtn = (Button) findViewById(R.id.target_fastset_maxzqts_rightbtn);

        jqtsNumberTV = (TextView) findViewById(R.id.target_fastset_jqts_number);
        minZqtsNumberTV = (TextView) findViewById(R.id.target_fastset_minzqts_number);
        maxZqtsNumberTV = (TextView) findViewById(R.id.target_fastset_maxzqts_number);

        sureBtn = (Button) findViewById(R.id.target_fastset_surebtn);
        // The container starts at month height. showWeek and showMonth later switch it between the
        // two dimensions.
        rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height);

        //疫苗事件的编辑
        yunqi_vaccine = (LinearLayout) findViewById(R.id.yunqi_czrz_vaccine_ll);
        rb_add = (RadioButton) findViewById(R.id.yunqi_czrz_radiobtn_add);
        rb_do_not_add = (RadioButton) findViewById(R.id.yunqi_czrz_radiobtn_do_not_add);
        rb_add.setChecked(rb_add_bl);
        rb_do_not_add.setChecked(!rb_add_bl);


        // The vaccine row is shown only for the pregnancy entry, which is the same entry for which
        // the confirm button may upload the vaccine start time.
        if(from == FROM_PREG)
            yunqi_vaccine.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog and loads the saved cycle record. Every outcome, success or either
     * error kind, ends by building the calendar, so the screen always gets a calendar.
     */
    private void getData(){
        mProgressDialog = Utils.showProgressDialog(TargetFastSetActivity.this);
        BHRequestParams params = RequestParamsHelper.getYuejingParams();

        mAsyncHttpClient.post(this,NetLayerConfigParams.BASE_URL,null,
                params, NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this,ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        super.onErrorCodeError(errorCode, message);
                        Log.e(TAG,"onErrorCodeError: " + message);

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        // 获取失败时，填入默认数据
                        initCalendarView();
                    }

                    @Override
                    public void onHttpError(int statusCode, String message) {
                        super.onHttpError(statusCode, message);
                        Log.e(TAG,"onHttpError: " + message);

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        // 获取失败时，填入默认数据
                        initCalendarView();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo info) {
                        super.onSuccess(statusCode, info);
                        // parse json string to class
                        Gson gson = new Gson();
                        // Gson returns null for a null mainData, and both refreshUI and the check
                        // below handle a null mEntity.
                        mEntity = gson.fromJson(info.mainData,
                                TargetYuejingEntity.class);

                        // Must run first: it copies the entity's date into lastStartDate through
                        // setLastYjDate, and the next statement parses that field.
                        refreshUI();

                        if(mEntity != null && !TextUtils.isEmpty(mEntity.getLastStartDate())) {
                            // date4j's DateTime takes the "yyyy-MM-dd" text directly. Putting it
                            // under "lastSelectedDate" lets the calendar mark the saved day.
                            lastDateTime = new DateTime(lastStartDate);
                            extraData.put("lastSelectedDate", lastDateTime);
                        }

                        // lastDateTime and extraData must be filled before this call, because the
                        // constructor receives extraData and the view-created callback scrolls to
                        // lastDateTime.
                        initCalendarView();

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });

    }

    private void initButtons() {
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio choice is saved before any check, so it persists even when sendData
                // returns early on a missing or future date.
                SharedPreferencesUtils.setYunQiTimerShaftShow(getApplicationContext(), rb_add.isChecked());
                // Sent only for the pregnancy entry with the add option chosen and a set date that
                // is not in the future. Its reply is not awaited and does not affect when the
                // screen closes.
                if (from == FROM_PREG && rb_add.isChecked() && lastStartDate != null
                        && !Utils.StringToDate(lastStartDate, "yyyy-MM-dd").after(Calendar.getInstance().getTime())) {
                    uploadingVaccineStartTime();
                }
                sendData();
            }
        });

        lastmonthBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                caldroid.prevMonth();
            }
        });

        nextmonthBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                caldroid.nextMonth();
            }
        });

        // jqtsNumber steps by one between NUMBER_JQTS_MIN and NUMBER_JQTS_MAX. A click at either
        // bound changes nothing.
        jqtsLeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(jqtsNumber > NUMBER_JQTS_MIN) {
                    jqtsNumber --;
                    jqtsNumberTV.setText("" + jqtsNumber);
                }
            }
        });

        jqtsRightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(jqtsNumber < NUMBER_JQTS_MAX) {
                    jqtsNumber ++;
                    jqtsNumberTV.setText("" + jqtsNumber);
                }
            }
        });

        // minZqtsNumber falls only while it is above NUMBER_ZQTS__MIN, so 15 is its floor.
        minZqtsLeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(minZqtsNumber > NUMBER_ZQTS__MIN) {
                    minZqtsNumber --;
                    minZqtsNumberTV.setText("" + minZqtsNumber);
                }
            }
        });

        // minZqtsNumber rises only up to the current maximum. With both at 28, this click does
        // nothing until the max is raised to 29, after which min can also reach 29.
        minZqtsRightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(minZqtsNumber < maxZqtsNumber) {
                    minZqtsNumber ++;
                    minZqtsNumberTV.setText("" + minZqtsNumber);
                }
            }
        });

        // maxZqtsNumber falls only while it is above both 15 and the current minimum. Together
        // with the check above, button use keeps minZqtsNumber <= maxZqtsNumber.
        maxZqtsLeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(maxZqtsNumber > NUMBER_ZQTS__MIN
                        && maxZqtsNumber > minZqtsNumber) {
                    maxZqtsNumber --;
                    maxZqtsNumberTV.setText(""+maxZqtsNumber);
                }
            }
        });

        // maxZqtsNumber rises by one up to NUMBER_ZQTS__MAX, which is 100.
        maxZqtsRightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(maxZqtsNumber < NUMBER_ZQTS__MAX) {
                    maxZqtsNumber ++;
                    maxZqtsNumberTV.setText("" + maxZqtsNumber);
                }
            }
        });
    }

    /**
     * Setup caldroid fragment into the calendar layout
     */
    final void initCalendarView() {
        // A new fragment is created on each call. Each getData response calls this once, and the
        // fragment is added below into rlLayout.
        caldroid = new TargetFastSetCalendar(extraData);

        if(lastDateTime == null) {
            // With no server date, today becomes the preselected day. The view-created callback
            // also copies it into lastStartDate.
            lastDateTime = CalendarHelper.convertDateToDateTime(thisCalendar.getTime());
        }

        Bundle args = new Bundle();
        // Calendar.MONTH is zero-based while caldroid's "month" argument counts from 1. For
        // example, MONTH 2 is passed as 3.
        args.putInt("month", thisCalendar.get(Calendar.MONTH) + 1);
        args.putInt("year", thisCalendar.get(Calendar.YEAR));
        args.putInt("day", thisCalendar.get(Calendar.DAY_OF_MONTH));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        // The built-in arrows are hidden because this layout supplies lastmonthBtn and
        // nextmonthBtn, which call prevMonth and nextMonth.
        args.putBoolean("showNavigationArrows", false);
        caldroid.setArguments(args);

        CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // The tapped date is compared with the current instant. Any later date is refused
                // with a toast and lastStartDate stays unchanged. Today passes, since the tapped
                // date carries a time at or before now.
                if(!date.after(Calendar.getInstance().getTime())) {
                    // Clears the earlier highlight in every page adapter before recording the new
                    // date, so only one day appears selected.
                    for(TargetCalendarFastSetAdapter adapter : caldroid.getTargetCalendarFastSetAdapters()) {
                        adapter.resetLastSelectedDate();
                    }

                    DateTime selectedTime = CalendarHelper.convertDateToDateTime(date);
                    // date4j format tokens are uppercase, so the pattern becomes "YYYY-MM-DD". It
                    // yields the same text that sendData later parses with "yyyy-MM-dd".
                    updateLastSelectedDateViews(selectedTime.format("yyyy-MM-dd".toUpperCase()));
                }
                else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();

            };

            @Override
            public void onChangeMonth(int month, int year) {
                // Shows the newly displayed year and month as a short toast each time the user
                // pages the calendar.
                Toast.makeText(getApplicationContext(),
                        new StringBuilder(String.valueOf(year)).append("年").append(" ")
                                .append(month).append("月").toString(),
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onLongClickDate(Date date, View view) {
                // Do nothing
            }

            @Override
            public void onCaldroidViewCreated() {
                // This runs once the fragment's views exist. Scrolling to lastDateTime and passing
                // it through updateLastSelectedDateViews guarantees lastStartDate is non-null from
                // this point, even when the server had no date.
                caldroid.moveToDate(CalendarHelper.convertDateTimeToDate(lastDateTime));
                updateLastSelectedDateViews(lastDateTime.format("yyyy-MM-dd".toUpperCase()));
                // The week header and the toggle listener are set up here rather than in onCreate,
                // so the toggle can never reach caldroid before the fragment exists.
                initWeekGV();
                initController();
            }
        };

        caldroid.setCaldroidListener(listener);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.target_fastset_rl_layout, caldroid);
        t.commit();
    }

    final void initController() {
        controllerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the mode flag first, then resizes the container and swaps the icon to
                // match the new mode.
                caldroid.showingMonth = !caldroid.showingMonth;
                if(caldroid.showingMonth) {
                    showMonth();
                }
                else {
                    showWeek();
                }
            }
        });
    }

    /**
     * init and set text
     */
    private void initTitleView() {
        // The back control in the top bar routes through onBackPressed, so it also returns
        // RESULT_CANCELED.
        LinearLayout returnBtn = (LinearLayout) findViewById(R.id.prj_top_back);
        TextView targetText = (TextView) findViewById(R.id.prj_top_text);
        returnBtn.setVisibility(View.VISIBLE);
        targetText.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // change topbar color and text according to from
        switch (from) {
            case FROM_PRE_PREG: // If from 孕前
                targetText.setText(R.string.quick_setting);
                setTopBarColor(TopBarColors.LIGHT_PURPLE);
                sureBtn.setBackgroundResource(R.color.light_purple_top_bar);
                break;
            case FROM_PREG:     // If from 孕中
                targetText.setText(R.string.quick_setting);
                setTopBarColor(TopBarColors.LIGHT_PURPLE);
                sureBtn.setBackgroundResource(R.color.light_purple_top_bar);
                break;
            case FROM_POST_PREG: // If from 产后
                targetText.setText(R.string.quick_setting);
                setTopBarColor(TopBarColors.LIGHT_PURPLE);
                sureBtn.setBackgroundResource(R.color.light_purple_top_bar);
                break;
            // FROM_WOMAN keeps sureBtn's default background and uses the darker bar colour. An
            // unknown from value matches no case and leaves the title text unset.
            case FROM_WOMAN: // If from 女性的功能文档
                targetText.setText(R.string.quick_setting);
                setTopBarColor(TopBarColors.PURPLE);
                break;
        }

        // Shows the initial counter values now. refreshUI overwrites them when getData succeeds.
        jqtsNumberTV.setText(""+jqtsNumber);
        minZqtsNumberTV.setText(""+minZqtsNumber);
        maxZqtsNumberTV.setText(""+maxZqtsNumber);
    }

    final void initWeekGV() {
        weekAdapter = new WeekAdapter(this);
        weekGV.setAdapter(weekAdapter);
    }

    /**
     * Copies the loaded entity into the counters and lastStartDate, then redraws the three
     * numbers. With a null entity, the defaults already on screen stay.
     */
    final void refreshUI() {
        if (mEntity != null) {
            jqtsNumber = mEntity.getDuration();
            maxZqtsNumber = mEntity.getMaxcycle();
            minZqtsNumber = mEntity.getMincycle();
            setLastYjDate(mEntity.getLastStartDate());
            // If any one value is zero, all three revert to their defaults. For example, duration
            // 4, maxcycle 30 and mincycle 0 become 5, 28 and 28.
            if(jqtsNumber==0||maxZqtsNumber==0||minZqtsNumber==0){
                jqtsNumber = NUMBER_JQTS_DEFAULT;
                maxZqtsNumber = NUMBER_ZQTS_DEFAULT;
                minZqtsNumber = NUMBER_ZQTS_DEFAULT;
            }
            jqtsNumberTV.setText(""+jqtsNumber);
            maxZqtsNumberTV.setText(""+maxZqtsNumber);
            minZqtsNumberTV.setText(""+minZqtsNumber);
            Log.d(TAG, "lastStartDate:" + lastStartDate);
            System.out.println(jqtsNumber);
            System.out.println(maxZqtsNumber);
            System.out.println(minZqtsNumber);
        }
    }

    /**
     * One flag per post. Each is set only in its own success callback, and sendDataHandler closes
     * the screen only when both are true, whichever response arrives last.
     */
    boolean sentYuejing = false;
    boolean sentPersonalInfo = false;

    final void sendData() {
        // If lastYjDate is null, notify user
        if(lastStartDate == null) {
            // This can be hit only before the calendar view is created, since
            // onCaldroidViewCreated fills lastStartDate.
            Toast.makeText(getApplicationContext(), "请选择最后月经日期", Toast.LENGTH_SHORT).show();
            return;
        }

        // If lastYjDate is in future, Reselect
        if(Utils.StringToDate(lastStartDate, "yyyy-MM-dd").after(Calendar.getInstance().getTime())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();
            return;
        }

        BHRequestParams cycleParams = RequestParamsHelper.saveYuejingParams(lastStartDate, minZqtsNumber, maxZqtsNumber, jqtsNumber);
        String weddingDate;
        BHRequestParams params = null;
        // Call different api according to from
        weddingDate = sdFormat.format(Calendar.getInstance().getTime());
        switch (from) {
            case FROM_PRE_PREG: // 婚礼日期
                params = RequestParamsHelper.savePrePregParams(weddingDate);
                break;
            case FROM_PREG:     // 末次月经日期
                params = RequestParamsHelper.savePregParams(lastStartDate);
                break;
            case FROM_POST_PREG:     // 生产日期
                params = RequestParamsHelper.savePostPregParams(weddingDate);
                break;
            case FROM_WOMAN:   // 无需保存个人信息
                // FROM_WOMAN sends no second request, so its flag is marked done here, and the
                // cycle save alone completes the flow.
                sentPersonalInfo = true;
                break;
            // For any other value, params stays null and sentPersonalInfo is not set here, so
            // sendDataHandler does not close the screen.
            default:
                break;
        }

        if (cycleParams == null) {
            Toast.makeText(this, "进入目标人群错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both posts share one dialog. Whichever request fails first dismisses it, and the handler
        // dismisses it after full success.
        mProgressDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(this,NetLayerConfigParams.BASE_URL,null, cycleParams, NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,ReturnInfo.class) {

            @Override
            public void onErrorCodeError(int errorCode, String message) {
                super.onErrorCodeError(errorCode, message);
                Log.e(TAG,"onErrorCodeError: " + message);

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                Toast.makeText(getApplicationContext(), "保存数据不成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHttpError(int statusCode, String message) {
                super.onHttpError(statusCode, message);
                Log.e(TAG,"onHttpError: " + message);

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                Toast.makeText(getApplicationContext(), "保存数据不成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(int statusCode, ReturnInfo info) {
                super.onSuccess(statusCode, info);
                Log.d(TAG,"saveYuejingParams maindata-- > "+info.getMainData());
                sentYuejing = true;
                // The message carries no data. The handler only rereads the two flags.
                sendDataHandler.sendEmptyMessage(0);
            }
        });
        // The profile post starts right after the cycle post without waiting for it, so the two
        // run in parallel.
        if(from != FROM_WOMAN
                && params != null) {
            mAsyncHttpClient.post(this,NetLayerConfigParams.BASE_URL,null, params, NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,ReturnInfo.class) {

                @Override
                public void onErrorCodeError(int errorCode, String message) {
                    super.onErrorCodeError(errorCode, message);
                    Log.e(TAG,"onErrorCodeError: " + message);

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                    Toast.makeText(getApplicationContext(), "保存数据不成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onHttpError(int statusCode, String message) {
                    super.onHttpError(statusCode, message);
                    Log.e(TAG,"onHttpError: " + message);

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                    Toast.makeText(getApplicationContext(), "保存数据不成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(int statusCode, ReturnInfo info) {
                    super.onSuccess(statusCode, info);
                    Log.d(TAG,"saveYuejingParams maindata-- > "+info.getMainData());
                    sentPersonalInfo = true;
                    sendDataHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. This serializes
     * the flag checks from both success callbacks.
     */
    Handler sendDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(sentYuejing
                    && sentPersonalInfo) {
                SharedPreferencesUtils.setMentralCycleSaved(getApplicationContext(), true);
                // Records that the cycle was saved and which entry point completed it, before
                // leaving the screen.
                SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), from);

                Intent intent = null;
                if(jump) {
                    switch (from) {
                        case FROM_PRE_PREG: // If from 孕前, go to children activity
                            intent = new Intent(getApplicationContext(), TargetChildrenMainActivity.class);
                            break;
                        case FROM_PREG:     // 末次月经日期
                            intent = new Intent(getApplicationContext(), TargetChildrenMainActivity.class);
                            break;
                        case FROM_POST_PREG:     // 生产日期
                            intent = new Intent(getApplicationContext(), TargetChildrenMainActivity.class);
                            break;
                        case FROM_WOMAN:   // 进入女性主页
                            intent = new Intent(getApplicationContext(), TargetWomanMainActivity.class);
                            break;
                    }

                    // intent is null only when from matches no case. The method then returns
                    // before finish, leaving the screen and its dialog open.
                    if (intent == null) {
                        return;
                    }
                    startActivity(intent);
                }
                else
                    setResult(RESULT_OK);

                finish();

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    };

    /**
     * A null argument is ignored, so an earlier date is kept when the entity has no date.
     */
    private void setLastYjDate(String yjDate) {
        if (yjDate != null) {
            this.lastStartDate = yjDate;
        }
    }

    String lastStartDate;

    /**
     * Hides caldroid's own header and shows a title made of the fragment's year, month and day
     * joined by dashes, with no zero padding; day 5 appears as "5".
     */
    private void setrltitleView() {
        caldroid.getMonthTitleTextView().setVisibility(View.GONE);
        caldroid.getWeekdayGridView().setVisibility(View.GONE);
        caldroid.getLeftArrowButton().setVisibility(View.GONE);
        caldroid.getRightArrowButton().setVisibility(View.GONE);
        String dateTitle = new StringBuilder(String.valueOf(caldroid.year)).append("-")
                .append(caldroid.month).append("-")
                .append(caldroid.day).toString();

        rlTitleTV.setText(dateTitle);
    }

    final void showMonth() {
        caldroid.showMonth();
        // The fragment sits inside rlLayout at a fixed height, so the container must be resized
        // alongside each mode switch or the calendar would be clipped or padded.
        rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_month_height);
        controllerBtn.setBackgroundResource(R.drawable.rili_shangla2);
    }

    final void showWeek() {
        caldroid.showWeek();
        rlLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.calendar_week_height);
        controllerBtn.setBackgroundResource(R.drawable.rili_xiala2);
    }

    /**
     * Hides caldroid's built-in header on every call, since this screen shows its own title and
     * arrows. It then stores the date as lastStartDate and shows it in rlTitleTV.
     */
    final void updateLastSelectedDateViews(String date) {
        caldroid.getMonthTitleTextView().setVisibility(View.GONE);
        caldroid.getWeekdayGridView().setVisibility(View.GONE);
        caldroid.getLeftArrowButton().setVisibility(View.GONE);
        caldroid.getRightArrowButton().setVisibility(View.GONE);

        setLastYjDate(date);
        rlTitleTV.setText(date);
    }

    final void uploadingVaccineStartTime() {
        // Sends lastStartDate with a fixed numeric id. The callbacks only defer to the base
        // handler, so the outcome changes nothing on this screen.
        BHRequestParams params = RequestParamsHelper.setAddVaccine(lastStartDate,626L);
        mAsyncHttpClient.post(this,NetLayerConfigParams.BASE_URL,null,
                params, NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this,ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        super.onErrorCodeError(errorCode, message);
                    }

                    @Override
                    public void onHttpError(int statusCode, String message) {
                        super.onHttpError(statusCode, message);
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo info) {
                        super.onSuccess(statusCode, info);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The caller sees RESULT_CANCELED, unlike the RESULT_OK that the handler sets after a
        // completed save without jump.
        setResult(RESULT_CANCELED);
        finish();
    }
}
