/*
 * Start-up screen that fixes which hospital configuration the app runs with, then opens
 * HomeActivity. Release builds skip the choice: they store the name of the hospital already in
 * Config and start HomeActivity for a result. onActivityResult then closes this screen, so leaving
 * home also leaves the app. Debug builds show five buttons instead. Each button sets Config's
 * hospital and stores the matching display name in SharedPreferences before starting HomeActivity.
 */
package com.rendatia.pathfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.bh.test.R;
import cn.bh.test.activity.HomeActivity;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

/**
 * 启动程序后的医院选择页；SXFY 时初始化引擎管理器，非调试模式直接进入首页
 */
public class ChooseHospital extends BaseActivity {

    @Override
    public String getFeedbackTitle() {
        return "选择医院";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the release path starts HomeActivity for a result. In debug mode this screen stays
        // open under home so another hospital can be picked.
        if (!Constant.DEBUG_MODE) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The engine manager is set up only for SXFY. A failure there is logged and start-up
            // continues.
            if (Config.hospital == Hospital.SXFY) {
                MyApplication.getInstance().initEngineManager(this);
            }
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.getMessage());
        }

        if (Constant.DEBUG_MODE) {
            setContainer(R.layout.choose_hospital);

            findViewById(R.id.fuyou).setOnClickListener(clickListener);
            findViewById(R.id.eryuan).setOnClickListener(clickListener);
            findViewById(R.id.sanbo).setOnClickListener(clickListener);
            findViewById(R.id.all).setOnClickListener(clickListener);
            findViewById(R.id.diabetes).setOnClickListener(clickListener);

        } else {

            Intent intent = new Intent(this, HomeActivity.class);

            // The stored display name comes from the string resource that Config reports for the
            // current hospital.
            SharedPreferencesUtils.setHospitalName(this,
                    getResources().getString(Config.getHospitalName()));

            startActivityForResult(intent, 0);

        }

    }

    /**
     * Maps each button to a hospital and its name string: fuyou to SXFY, eryuan to SYDEY, sanbo to
     * SBNK, all to ALL, diabetes to DIABETES.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ChooseHospital.this, HomeActivity.class);
            if (v.getId() == R.id.fuyou) {
                Config.setHospital(Hospital.SXFY);
                SharedPreferencesUtils.setHospitalName(ChooseHospital.this,
                        getResources().getString(R.string.app_hospitalNames));
            } else if (v.getId() == R.id.eryuan) {
                Config.setHospital(Hospital.SYDEY);
                SharedPreferencesUtils.setHospitalName(ChooseHospital.this,
                        getResources().getString(R.string.sydey_hospitalNames));
            } else if (v.getId() == R.id.sanbo) {
                Config.setHospital(Hospital.SBNK);
                SharedPreferencesUtils.setHospitalName(ChooseHospital.this,
                        getResources().getString(R.string.sbnk_hospitalNames));
            } else if (v.getId() == R.id.all) {
                Config.setHospital(Hospital.ALL);
                SharedPreferencesUtils.setHospitalName(ChooseHospital.this,
                        getResources().getString(R.string.all_hospitalNames));
            } else if (v.getId() == R.id.diabetes) {
                Config.setHospital(Hospital.DIABETES);
                SharedPreferencesUtils.setHospitalName(ChooseHospital.this,
                        getResources().getString(R.string.diabetes_hospitalNames));
            }
            // Started without a request code, so returning from home in debug mode does not
            // trigger onActivityResult.
            startActivity(intent);
        }
    };
}
