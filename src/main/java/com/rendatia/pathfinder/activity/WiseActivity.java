/*
 * Drives the hospital home screen. It picks one of two layouts by comparing the stored hospital
 * name with the app_hospitalNames string, fills an auto-advancing banner ViewPager, and wires
 * feature tiles that open the matching screens. The same name check repeats in onCreate, init and
 * initView, and decides which banner set and which tiles get click handlers. mRunnable on mHandler
 * advances the banner every DELAY ms; onStop cancels it, while onRestart and a finger release
 * reschedule it. For other hospital names, LoadHasUpgrade asks the server whether lecture content
 * changed since a stored end time and shows or hides a hint badge, and tapping that tile resets
 * the end time.
 */
package com.rendatia.pathfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.TabBaseActivity;
import cn.bh.test.bean.SerializableInterface;
import cn.bh.test.cure3.activity.GuidePatientCenterActivity;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.hospital.HospitalInfoActivity;
import cn.bh.test.treatmentguide.TreatmentGuideActivity;

import com.rendatia.pathfinder.activity.appointment.AppointmentMainActivity;
import com.rendatia.pathfinder.activity.education.HealthPulpitActivity;
import com.rendatia.pathfinder.activity.expert.DepartmentPageActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanPhysicalCenterActivity;
import com.rendatia.pathfinder.activity.specialty.SpecialtyDepartmentActivity;
import com.rendatia.pathfinder.activity.target.Target_Enter;
import com.rendatia.pathfinder.adapter.CircularPagerAdapter;
import com.rendatia.pathfinder.component.FixedSpeedScroller;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.view.PageIndicator.CirclePageIndicator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * WiseActivity
 * 
 * @description 智慧医院首页类
 */
public class WiseActivity extends TabBaseActivity implements View.OnClickListener
{
    /** 切换默认时间 */
    public static final int DELAY = 5000;
    
    // 导诊中心，医院导航，专家介绍，预约挂号，健康教育，新闻，就诊指南，健康大讲堂，特色科室，体检中心
    private RelativeLayout daozhenzhongxin, yiyuandaohang, zhuanjiajieshao,
            yuyueguahao, jiankangjiaoyu, xinwen, jiuzhenzhinan,
            jiankangdajiangtan, tesekeshi, tijianzhongxin;
    
    /**
     * Dot indicator bound to mPager in init; mRunnable changes pages through it rather than
     * through the pager directly.
     */
    CirclePageIndicator indicator;
    ViewPager mPager;
    
    /**
     * Banner layouts used when the stored name equals app_hospitalNames; layouts_sydey is used for
     * any other name.
     */
    int[] layouts =
    { R.layout.banner_1, R.layout.banner_2, R.layout.banner_3 };
    
    int[] layouts_sydey =
    { R.layout.banner_sydey, R.layout.banner_sydey_2 };
    
    int currentPage = 0;
    /**
     * Upper bound for the auto-advance counter, computed from layouts alone: 100 * 3 = 300, so
     * currentPage wraps to 0 on reaching 300 whichever banner set is shown.
     */
    int NUM_PAGES = 100 * this.layouts.length;
    /**
     * Created while the activity is constructed on the main thread, so mRunnable runs there and
     * may update views.
     */
    Handler mHandler = new Handler();
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // onStop removed the pending tick, so it is posted again when the activity returns to the
        // foreground.
        mHandler.postDelayed(mRunnable, DELAY);
        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // Stops the banner timer while the activity is hidden; otherwise the runnable would keep
        // reposting itself.
        mHandler.removeCallbacks(mRunnable);
    };
    
    Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            int current = mPager.getCurrentItem();
            
            // If the pager is not where the counter expects, for example after a swipe, the next
            // page is taken from the pager: currentPage 3 with the user on page 5 gives 6. On the
            // first tick both values are 0, so page 0 is shown. In steady state the pager sits one
            // behind currentPage, and this line yields the same value anyway.
            if (current != currentPage)
            {
                currentPage = current + 1;
            }
            if (currentPage == NUM_PAGES)
            {
                currentPage = 0;
            }
            // Shows the page and then post-increments, leaving currentPage one ahead of the
            // displayed item; the tick reposts itself every DELAY ms.
            indicator.setCurrentItem(currentPage++);
            mHandler.postDelayed(mRunnable, DELAY);
        }
    };
    
    private void init()
    {
        mPager = (ViewPager)findViewById(R.id.home_image);
        String Hname = SharedPreferencesUtils.getHospitalName(this);
        // Chooses the banner set with the same name comparison onCreate uses; getHospitalName has
        // to return a non-null string, since equals is called on it.
        if (Hname.equals(this.getResources().getString(
                R.string.app_hospitalNames)))
            mPager.setAdapter(new CircularPagerAdapter(getApplicationContext(),
                    layouts));
            else
                mPager.setAdapter(new CircularPagerAdapter(
                        getApplicationContext(), layouts_sydey));
                
        // 设置幻灯片切换速度
        try
        {
            // Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller
            // on a decelerating curve. If the field is missing or inaccessible, the exceptions are
            // swallowed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            
            FixedSpeedScroller mScroller = new FixedSpeedScroller(
                    mPager.getContext(), new DecelerateInterpolator());
            mField.set(mPager, mScroller);
        }
        catch (NoSuchFieldException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        
        // First banner tick; later ticks are posted by mRunnable itself.
        mHandler.postDelayed(mRunnable, DELAY);
        
        mPager.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent ev)
            {
                // On finger down, parent views are kept from taking the drag and every pending
                // message on mHandler is cleared, which stops the auto-advance. On finger up,
                // parents may intercept again and the timer restarts after DELAY. Returning false
                // lets the pager still process the touch.
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    mHandler.removeCallbacksAndMessages(null);
                }
                else
                    if (ev.getAction() == MotionEvent.ACTION_UP)
                    {
                        view.getParent().requestDisallowInterceptTouchEvent(
                                false);
                        mHandler.postDelayed(mRunnable,
                                WiseActivity.DELAY);
                    }
                return false;
            }
        });
        indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // Bound during onCreate, before the first delayed tick can run on the main thread, so
        // indicator is set when mRunnable calls setCurrentItem.
        indicator.setViewPager(mPager);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String hospitalName = SharedPreferencesUtils.getHospitalName(this);
        if (hospitalName.equals(this.getResources().getString(
                R.string.app_hospitalNames)))
        {
            // The same name comparison also decides the banners in init and which tiles get
            // handlers in initView.
            setContainer(R.layout.wise_temp);
        }
        else
        {
            setContainer(R.layout.wise_sydey);
        }
        
        // si stays null when the extra is absent; each use below checks for that.
        si = (SerializableInterface)getIntent().getSerializableExtra(
                "testInterfaceParceable");
        
        // init builds the banner and starts its timer; initView then wires the tiles.
        init();
        initView();
    }
    
    private void initView()
    {
        daozhenzhongxin = (RelativeLayout)findViewById(R.id.daozhenzhognxin);
        yiyuandaohang = (RelativeLayout)findViewById(R.id.yiyuandaohang);
        yuyueguahao = (RelativeLayout)findViewById(R.id.yuyueguahao);
        jiuzhenzhinan = (RelativeLayout)findViewById(R.id.jiuzhenzhinan);
        jiankangjiaoyu = (RelativeLayout)findViewById(R.id.jiankangjiaoyu);
        zhuanjiajieshao = (RelativeLayout)findViewById(R.id.zhuanjiajieshao);
        xinwen = (RelativeLayout)findViewById(R.id.xinwen);
        tesekeshi = (RelativeLayout)findViewById(R.id.tesekeshi);
        jiankangdajiangtan = (RelativeLayout)findViewById(R.id.jiankangdajiangtan);
        tijianzhongxin = (RelativeLayout)findViewById(R.id.tijianzhongxin);

        // These four tiles respond for every hospital name; the other six are split by the name
        // check below.
        daozhenzhongxin.setOnClickListener(this);
        yiyuandaohang.setOnClickListener(this);
        yuyueguahao.setOnClickListener(this);
        jiuzhenzhinan.setOnClickListener(this);
        String Hname = SharedPreferencesUtils.getHospitalName(this);
        if (Hname.equals(this.getResources().getString(
                R.string.app_hospitalNames)))
        {
            jiankangjiaoyu.setOnClickListener(this);
            zhuanjiajieshao.setOnClickListener(this);
            xinwen.setOnClickListener(this);
        }
        else
        {
            tesekeshi.setOnClickListener(this);
            jiankangdajiangtan.setOnClickListener(this);
            tijianzhongxin.setOnClickListener(this);
            // The static hint view is assigned only in this branch, and its readers, the
            // jiankangdajiangtan click and LoadHasUpgrade, are reached only from this branch.
            jiankangdajiangtan_hint_tv = (TextView)findViewById(R.id.jiankangdajiangtan_hint_tv);
            // run() is called directly rather than start(), so LoadHasUpgrade executes on the
            // current thread before initView continues; the HTTP request inside is asynchronous in
            // any case.
            new Thread()
            {
                @Override
                public void run()
                {
                    LoadHasUpgrade("HealthEducation");
                }
            }.run();
        }
        // 靶机测试入口按钮
        Button temp_Button = (Button)findViewById(R.id.wise_temp_targettest);
        // Opens Target_Enter under either layout, so the wise_temp_targettest id has to exist in
        // both layouts, or findViewById returns null here.
        temp_Button.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();
                intent.setClass(WiseActivity.this, Target_Enter.class);
                startActivity(intent);
            }
        });
    }
    
    @Override
    public void onClick(View v)
    {
        // Remembered so afterLoginSuccess can perform this same click again.
        clickedView = v;
        Intent intent;
        int id = v.getId();
        if (id == R.id.daozhenzhognxin)
        {
            // The guide centre opens only when validateUserState() returns true; otherwise the
            // click stops here and can be replayed through afterLoginSuccess.
            if (validateUserState())
            {
                intent = new Intent(getApplicationContext(),
                        GuidePatientCenterActivity.class);
                intent.putExtra("name", "导诊中心");
                startActivity(intent);
            }
        }
        else if (id == R.id.yiyuandaohang)
        {
            intent = new Intent(getApplicationContext(),
                    HospitalInfoActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.zhuanjiajieshao)
        {
            intent = new Intent(getApplicationContext(),
                    DepartmentPageActivity.class);
            intent.putExtra("from", 6);
            startActivity(intent);
        }
        else if (id == R.id.yuyueguahao)
        {
            intent = new Intent(getApplicationContext(),
                    AppointmentMainActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.jiuzhenzhinan)
        {
            intent = new Intent(getApplicationContext(),
                    TreatmentGuideActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.jiankangjiaoyu)
        {
            // The education and news tiles both open ErYuanJkjyActivity and differ only in the
            // type extra.
            intent = new Intent(getApplicationContext(),
                    ErYuanJkjyActivity.class);
            intent.putExtra("type", "sbnk_jkjy");
            intent.putExtra("from", 16);
            startActivity(intent);
        }
        else if (id == R.id.xinwen)
        {
            intent = new Intent(getApplicationContext(),
                    ErYuanJkjyActivity.class);
            intent.putExtra("type", "sbnk_xwdt");
            startActivity(intent);
        }
        else if (id == R.id.prj_search_button)
        {
            // 不处理
        }
        else if (id == R.id.tesekeshi)
        {
            intent = new Intent(getApplicationContext(),
                    SpecialtyDepartmentActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.jiankangdajiangtan)
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    // Saves the current time as the HealthEducation end time, so the next
                    // LoadHasUpgrade asks only about changes after this visit. Because run() is
                    // called directly, this finishes before the hint is hidden.
                    SharedPreferencesUtils.setHasUpgradeEndTime(
                            WiseActivity.this, "HealthEducation",
                            CommunityUtil.getCurDateTime());
                    if (si != null)
                    {
                        si.OnAction();
                    }
                }
            }.run();
            // Hides the badge at once, since the lecture screen is being opened.
            jiankangdajiangtan_hint_tv.setVisibility(View.GONE);
            intent = new Intent(getApplicationContext(),
                    HealthPulpitActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.tijianzhongxin)
        {
            intent = new Intent(getApplicationContext(),
                    ErYuanPhysicalCenterActivity.class);
            startActivity(intent);
        }
    }
    
    final void LoadHasUpgrade(final String action)
    {
        String EndTime = "";
        EndTime = SharedPreferencesUtils
                .getHasUpgardeEndTime(getApplicationContext(), action);
        // With no stored end time, no request is made and the hint keeps the visibility it has in
        // the layout.
        if (!TextUtils.isEmpty(EndTime))
        {
            AsyncHttpClient client = new AsyncHttpClient();
            // Posted to the shared BASE_URL; the action and end time go in the parameters built by
            // RequestParamsHelper.
            RequestParams params = RequestParamsHelper.getHasUpgrade(action,
                    EndTime);
            client.post(this, NetLayerConfigParams.BASE_URL, null, params,
                    NetLayerConfigParams.CONTENT_TYPE, new BHResponseHandler(
                            ReturnInfo.class)
                    {
                        @Override
                        public void onErrorCodeError(int errorCode,
                                String errorMessage)
                        {
                            // The error callbacks only defer to BHResponseHandler, so the hint is
                            // left unchanged on failure.
                            super.onErrorCodeError(errorCode, errorMessage);
                        }
                        
                        @Override
                        public void onHttpError(int statusCode,
                                String errorMessage)
                        {
                            super.onHttpError(statusCode, errorMessage);
                        }
                        
                        @Override
                        protected void onSuccess(int statusCode,
                                ReturnInfo returnInfo)
                        {
                            super.onSuccess(statusCode, returnInfo);
                            try
                            {
                                // Only flag 0 is handled. mainData is parsed as a JSON object
                                // holding hasUpgrade and, when that is not "0", count.
                                if (returnInfo.flag == 0)
                                {
                                    JSONObject jsonObt = new JSONObject(
                                            returnInfo.mainData);
                                    String flag = jsonObt
                                            .getString("hasUpgrade");
                                    // The hasUpgrade string is stored per action before the badge
                                    // is updated.
                                    SharedPreferencesUtils
                                            .setIsUpdateHasUpgrade(
                                                    WiseActivity.this, action,
                                                    flag);
                                    if (flag.equals("0"))
                                    {
                                        jiankangdajiangtan_hint_tv
                                                .setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        String count = jsonObt
                                                .getString("count");
                                        // Shows the badge only for a non-empty count other than
                                        // "0". For example, hasUpgrade "1" with count "3" shows it
                                        // and passes "3" to si, while count "0" hides it.
                                        if (!TextUtils.isEmpty(count)
                                                && !count.equals("0"))
                                        {
                                            jiankangdajiangtan_hint_tv
                                                    .setVisibility(View.VISIBLE);
                                            if (si != null)
                                            {
                                                si.SetCount(count);
                                            }
                                        }
                                        else
                                        {
                                            jiankangdajiangtan_hint_tv
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                // A missing key or malformed mainData throws JSONException here
                                // and leaves the badge as it was.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    
    /**
     * Static, so it is shared by all instances; initView assigns it only when the stored name
     * differs from app_hospitalNames.
     */
    static TextView jiankangdajiangtan_hint_tv;
    SerializableInterface si;
    
    @Override
    public void afterLoginSuccess()
    {
        // Replays the last tile click, such as the guide-centre tile refused earlier; nothing
        // happens if no tile has been clicked yet.
        if (clickedView != null)
        {
            onClick(clickedView);
        }
    }
    
}
