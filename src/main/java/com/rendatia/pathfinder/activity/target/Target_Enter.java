/*
 * Shows an entry screen with five buttons, each leading into one branch of the app. A tap stores a
 * small integer for the chosen branch through SharedPreferencesUtils.setTargetEnterState, then
 * opens MainActivity with the extra reset_target_tabs set to 2. Other screens read that stored
 * number back; Target_WomanDetailActivity.initTitleBar, for one, uses it to pick its title and
 * top-bar colour. For this reason the state is always written before the new activity starts.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.activity.TabBaseActivity;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

/**
 * 【备孕】【孕期】【月子】【女性健康】，分中心入口选择
 */
public class Target_Enter extends TabBaseActivity implements View.OnClickListener {

    private SharedPreferences shared;
    private boolean isPregnantFirst;
    private boolean isFirst;

    /**
     * setContentView has to run before initView, because findViewById only finds views in the
     * layout that has been inflated; reversing the two would make the listener calls fail on null
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_medical);
        initView();
        this.setTopBarColor(TopBarColors.PURPLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * All five buttons share this activity as their listener, so every branch choice ends up in
     * the single onClick below.
     */
    private void initView() {
        findViewById(R.id.nvxingjiankang).setOnClickListener(this);
        findViewById(R.id.kuaileyunqi).setOnClickListener(this);
        findViewById(R.id.qingsongbeiyun).setOnClickListener(this);
        findViewById(R.id.xingfuyuezi).setOnClickListener(this);
        findViewById(R.id.shaoerjiankang).setOnClickListener(this);
    }

    /**
     * Wires four buttons in the fragment_medical_* set with the same store-then-open steps used by
     * onClick. The values written are 3, 4, 0 and 0, in that order.
     */
    private void findViews() {//现在不用
        Button woma_man = (Button) findViewById(R.id.fragment_medical_woman);
        woma_man.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 3);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("reset_target_tabs", 2);
                startActivity(intent);
            }

        });
        Button children = (Button) findViewById(R.id.fragment_medical_children);
        children.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 4);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("reset_target_tabs", 2);
                startActivity(intent);
            }

        });
        Button beiyun = (Button) findViewById(R.id.fragment_medical_beiyun);
        beiyun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 0);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("reset_target_tabs", 2);
                startActivity(intent);
            }

        });
        Button yunfu = (Button) findViewById(R.id.fragment_medical_yunfu);
        yunfu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 0);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("reset_target_tabs", 2);
                startActivity(intent);
            }

        });
        this.setTopBarColor(TopBarColors.PURPLE);
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    /**
     * Maps the clicked view id to the stored entry state, following the inline labels: 3, 1, 0, 2
     * and 4. A view id that matches none of the branches stores nothing, so the previously saved
     * state stays in place, but MainActivity is still opened.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nvxingjiankang) {//女性
            SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 3);
        } else if (id == R.id.kuaileyunqi) {//孕期
            SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 1);
        } else if (id == R.id.qingsongbeiyun) {//备孕
            SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 0);
        } else if (id == R.id.xingfuyuezi) {//月子
            SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 2);
        } else if (id == R.id.shaoerjiankang) {//儿童
            SharedPreferencesUtils.setTargetEnterState(getApplicationContext(), 4);
        }
        // Runs for every click after the state write, so MainActivity sees the new entry state as
        // soon as it starts.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("reset_target_tabs", 2);
        startActivity(intent);
    }

    @Override
    public void afterLoginSuccess() {

    }

}
