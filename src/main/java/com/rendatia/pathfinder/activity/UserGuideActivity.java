/*
 * Shows the usage-instructions screen: it makes the top back control visible, sets the title, and
 * sends the clicks of seven guide entries to one handler. onClick maps the tapped view id to a
 * guide screen. Five entries open their own guide activity. The other two share
 * BaseUserGuideActivity: they first store the destination class through its static setTarget, then
 * pass colour, image and title resource ids as extras.
 */
package com.rendatia.pathfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.treatmentguide.TreatmentGuideActivity;

import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.mypage.AppointmentGuide;
import com.rendatia.pathfinder.activity.mypage.BaseUserGuideActivity;
import com.rendatia.pathfinder.activity.mypage.DiseaseGuide;
import com.rendatia.pathfinder.activity.mypage.HealthGuide;
import com.rendatia.pathfinder.activity.mypage.HospitalGuide;
import com.rendatia.pathfinder.activity.mypage.RecordGuide;

/**
 * @ClassName: UserGuideActivity
 * @Description: 用户指南页
 * 
 */
public class UserGuideActivity extends BaseActivity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView is called only after setContainer(R.layout.user_guide_main), because the ids it
        // looks up belong to that content.
        setContainer(R.layout.user_guide_main);
        initView();
    }
    
    @Override
    public String getFeedbackTitle()
    {
        // Same text as the top-bar title set in initView.
        return "使用说明";
    }
    
    private void initView()
    {
        // The back control sits in the shared top bar and is only made visible here; the seven
        // entries below all route to this activity's onClick.
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        TextView tv = (TextView)findViewById(R.id.prj_top_text);
        tv.setText("使用说明");
        tv = (TextView)findViewById(R.id.ruheguahao);
        tv.setOnClickListener(this);
        tv = (TextView)findViewById(R.id.jiuzhenxuzhi);
        tv.setOnClickListener(this);
        tv = (TextView)findViewById(R.id.yiyuanxinxi);
        tv.setOnClickListener(this);
        tv = (TextView)findViewById(R.id.jiankangzhishi);
        tv.setOnClickListener(this);
        tv = (TextView)findViewById(R.id.zhuanjiajieda);
        tv.setOnClickListener(this);
        tv = (TextView)findViewById(R.id.jibingyuce);
        tv.setOnClickListener(this);
        tv = (TextView)findViewById(R.id.jiankangzhuangkuang);
        tv.setOnClickListener(this);
    }
    
    @Override
    public void onClick(android.view.View v)
    {
        // Starts as an empty Intent so the two BaseUserGuideActivity branches can fill it with
        // setClass and extras; the other branches replace it with a new one.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.ruheguahao)
        {
            intent = new Intent(this, AppointmentGuide.class);
        }
        else if (id == R.id.jiuzhenxuzhi)
        {
            intent.setClass(this, BaseUserGuideActivity.class);
            // setTarget is static, so the destination is shared state that must be set just before
            // launch; the next call from either branch overwrites it.
            BaseUserGuideActivity.setTarget(TreatmentGuideActivity.class);
            // The extras carry int resource ids under the keys button_color, image and title, not
            // resolved colours or strings.
            intent.putExtra("button_color", R.color.button_treatment);
            intent.putExtra("image", R.drawable.guide_treatment_bigicon);
            intent.putExtra("title", R.string.g_treatment_title);
        }
        else if (id == R.id.yiyuanxinxi)
        {
            intent = new Intent(this, HospitalGuide.class);
        }
        else if (id == R.id.jiankangzhishi)
        {
            intent = new Intent(this, HealthGuide.class);
        }
        else if (id == R.id.zhuanjiajieda)
        {
            intent = new Intent(this, DiseaseGuide.class);
        }
        else if (id == R.id.jibingyuce)
        {
            intent.setClass(this, BaseUserGuideActivity.class);
            BaseUserGuideActivity.setTarget(HealthForecastActivity.class);
            intent.putExtra("button_color", R.color.button_orange);
            intent.putExtra("image", R.drawable.guide_forecast_bigicon);
            intent.putExtra("title", R.string.g_forecast_title);
        }
        else if (id == R.id.jiankangzhuangkuang)
        {
            intent = new Intent(this, RecordGuide.class);
        }
        startActivity(intent);
    }
}
