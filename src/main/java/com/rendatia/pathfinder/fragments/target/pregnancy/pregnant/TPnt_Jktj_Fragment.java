/*
 * Shows the mid/late pregnancy check-up menu. onCreateView inflates the layout, finds five row
 * layouts and registers the fragment itself as the click listener for each. onClick maps the
 * clicked row's id to an activity and launches it: weight, basal temperature and symptom rows open
 * their own screens, and rows with no mapped screen do nothing.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.pregnant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TPntSymptomActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TPntTemperatureActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TpntWeightActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;

/**
 * 孕中后期健康体检Fragment
 */
public class TPnt_Jktj_Fragment extends BaseV4Fragment implements View.OnClickListener {
    private static final String TAG = "TPre_Jktj_Fragment";
    //体检界面体重项
    private LinearLayout tpnt_jktj_weight;
    //体检界面基础体温项
    private LinearLayout tpnt_jktj_bbt;
    private LinearLayout tpnt_jktj_bcys;
    //孕中后期体检血压
    private LinearLayout tpnt_jktj_xueya;
    //孕中后期体检界面症状项
    private LinearLayout tpnt_jktj_symptom;

    /**
     * Every row shares one listener, so onClick tells the rows apart by view id; each lookup here
     * uses the same id that onClick compares against.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取视图
        View rootView = inflater.inflate(R.layout.jktj_tpnt, container, false);
        // 初始化 JKTJFragment 视图
        tpnt_jktj_weight = (LinearLayout) rootView.findViewById(R.id.tpnt_jktj_weight);
        tpnt_jktj_bbt = (LinearLayout) rootView.findViewById(R.id.tpnt_jktj_bbt);
        tpnt_jktj_bcys = (LinearLayout) rootView.findViewById(R.id.tpnt_jktj_bcys);
        tpnt_jktj_xueya = (LinearLayout) rootView.findViewById(R.id.tpnt_jktj_xueya);
        tpnt_jktj_symptom = (LinearLayout) rootView.findViewById(R.id.tpnt_jktj_symptom);
        // 设置点击监听
        tpnt_jktj_symptom.setOnClickListener(this);
        tpnt_jktj_weight.setOnClickListener(this);
        tpnt_jktj_bbt.setOnClickListener(this);
        tpnt_jktj_bcys.setOnClickListener(this);
        tpnt_jktj_xueya.setOnClickListener(this);
        return rootView;
    }

    /**
     * 健康体检统一点击事件处理办法
     * 涉及控件：体重、基础体温、症状
     */
    @Override
    public void onClick(View v) {
        // The id picks the target activity; intent stays null for any id not matched to a screen,
        // including the bcys and xueya rows.
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.tpnt_jktj_weight) {
            //体重
            intent = new Intent(getActivity(), TpntWeightActivity.class);
        } else if (id == R.id.tpnt_jktj_bbt) {
            //基础体温
            intent = new Intent(getActivity(), TPntTemperatureActivity.class);
        } else if (id == R.id.tpnt_jktj_bcys) {
            //暂无对应页面
        } else if (id == R.id.tpnt_jktj_xueya) {
            //暂无对应页面
        } else if (id == R.id.tpnt_jktj_symptom) {
            //症状
            intent = new Intent(getActivity(), TPntSymptomActivity.class);
        }

        // The null check turns clicks on rows without a screen into no-ops instead of passing null
        // to startActivity.
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Only logs the lifecycle step; the views are built later in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }
}
