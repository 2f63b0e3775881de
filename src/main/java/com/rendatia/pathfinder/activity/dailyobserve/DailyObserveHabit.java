/*
 * Loads the user's living-environment record, shows it as a single editable page and uploads it.
 * loadWebData posts the read request, and its success callback fills the static mEntity from JSON,
 * or with a blank entity, before messaging initHandler. initHandler builds the pager, so the
 * page's fragment is created only after mEntity exists. A message on uploadHandler runs
 * uploadData, which sends mEntity as edited so far and closes the activity when the server answers
 * flag 0. Both requests share mProgressDialog, and each callback dismisses it and sets it back to
 * null.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.dailyobserve.EnvironmentFragment1;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveHabitEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 健康档案-生活环境：从服务器读取生活环境，在一页中编辑后上传
 */
public class DailyObserveHabit extends BaseActivity {

    /**
     * Static because the page adapter hands it to EnvironmentFragment1, which edits the same
     * object before uploadHandler sends it.
     */
    static DailyObserveHabitEntity mEntity;
    /**
     * Created in initPagers, so it stays null until the read request succeeds.
     */
    PageAdapter mAdapter;
    private AsyncHttpClient mAsyncHttpClient;
    private NonSwipeableViewPager mPager;

    /**
     * Bound to the looper of the thread that builds the activity. Any message, whatever its what,
     * builds the pager again.
     */
    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initPagers();
        }
    };

    /**
     * Sent by EnvironmentFragment1 after it has copied the spinners into mEntity.
     */
    public Handler uploadHandler = new Handler() {
        // The message content is ignored. Each message starts a new upload of the same entity.
        @Override
        public void handleMessage(Message msg) {
            uploadData();
        }
    };

    @Override
    public String getFeedbackTitle() {
        return "健康档案";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.card_layout);
        mAsyncHttpClient = new AsyncHttpClient();
        loadWebData();
    }

    private void loadWebData() {
        // The dialog is kept in the shared field so whichever callback finishes can dismiss it.
        // The null check and reset keep a second dismissal from running.
        mProgressDialog = Utils.showProgressDialog(this);

        mAsyncHttpClient.post(getApplicationContext(),
                NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getDailyObserveHabitInfo(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String msg) {
                        super.onErrorCodeError(errorCode, msg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String throwableMsg) {
                        super.onHttpError(statusCode, throwableMsg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        // Anything but a flag of 0 with a body gives a blank entity, so the form
                        // still opens.
                        if (returnInfo.flag == 0
                                && !returnInfo.mainData.equals("")) {
                            mEntity = new Gson().fromJson(returnInfo.mainData,
                                    DailyObserveHabitEntity.class);
                        } else {
                            mEntity = new DailyObserveHabitEntity();
                        }
                        // Sent only after mEntity is set, so getItem reads a filled entity. On an
                        // HTTP or error-code failure no message is sent and the pager is never
                        // built.
                        initHandler.sendEmptyMessage(0);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }

    final void initPagers() {
        // Each call makes a new adapter whose frg1 is null, so the fragment is built from the
        // current mEntity.
        mAdapter = new PageAdapter(getFragmentManager());
        mPager = (NonSwipeableViewPager) findViewById(R.id.container);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        ((LinearCirclePageIndicator) findViewById(R.id.indicator)).setViewPager(mPager);
        // A single page: no arrows and no indicator bar.
        findViewById(R.id.indicator_bar).setVisibility(View.GONE);
    }

    final void uploadData() {
        mProgressDialog = Utils.showProgressDialog(this);

        mAsyncHttpClient.post(getApplicationContext(),
                NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.uploadDailyObserveHabitInfo(mEntity),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String msg) {
                        super.onErrorCodeError(errorCode, msg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String throwableMsg) {
                        super.onHttpError(statusCode, throwableMsg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        // flag 0 means the save succeeded and the activity closes. Any other flag
                        // keeps the form open so the user can try again.
                        if (returnInfo.flag == 0) {
                            Toast.makeText(getApplicationContext(), "数据保存成功",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "数据保存不成功",
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }

    /**
     * One page, the living-environment form, built from mEntity.
     */
    static final class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Cached so that getItem returns the same fragment each time page 0 is requested.
         */
        EnvironmentFragment1 frg1;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A fixed count of one page. This is why the indicator bar is hidden.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (frg1 == null) {
                    // Reads the static mEntity when the page is first requested, not when the
                    // adapter is built.
                    frg1 = EnvironmentFragment1.newInstance(mEntity);
                }
                return frg1;
            }
            // Not reached by the pager, because getCount allows only position 0.
            return null;
        }
    }
}
