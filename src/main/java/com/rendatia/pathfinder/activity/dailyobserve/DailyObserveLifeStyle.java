/*
 * Loads a lifestyle record from the server, shows it as three form pages in a non-swipeable pager,
 * and posts the edited record back. onCreate starts the fetch. Its success callback stores the
 * parsed record in the static mDataGSON and sends a message to initHandler, which builds the pager
 * so each page fragment is created from that record. A later message to uploadHandler clears the
 * record's lists, lets each page write its input back into it, serializes it with Gson and posts
 * it, and a zero flag in the reply closes the activity. A progress dialog covers each request and
 * is dismissed in each of the three overridden callbacks.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.dailyobserve.LifeStyleFragment1;
import com.rendatia.pathfinder.fragments.dailyobserve.LifeStyleFragment2;
import com.rendatia.pathfinder.fragments.dailyobserve.LifeStyleFragment3;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOLifestyleGSON;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.OnSwipeTouchListener;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

public class DailyObserveLifeStyle extends BaseActivity {

    private int mSelectedItem;

    /**
     * Static so the static PageAdapter can pass it to each page's newInstance. It stays null until
     * the first fetch succeeds, so no page should be created before then.
     */
    static DOLifestyleGSON mDataGSON;

    private AsyncHttpClient mAsyncHttpClient;

    private NonSwipeableViewPager mPager;

    DailyObserveLifeStyle.PageAdapter mAdapter;

    /**
     * Page shown when the pager is built; onCreate sets it to 0 before the pager exists.
     */
    int selectedPage;

    private ImageView prev;

    private ImageView next;

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the content of this activity is set in the Fragments

        setContainer(R.layout.card_layout);

        selectedPage = 0;

        mAsyncHttpClient = new AsyncHttpClient();

        // The pager is not built here. It waits for the fetch to supply mDataGSON, which the page
        // fragments are constructed from.
        loadData();
    }

    /**
     * Built without a Looper, so it is bound to the thread that constructs the activity. The fetch
     * callback sends it a message, so initPagers runs through that thread's queue after mDataGSON
     * has been set.
     */
    Handler initHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            initPagers();
        }

    };

    final void initPagers() {
        mAdapter = new DailyObserveLifeStyle.PageAdapter(getFragmentManager());

        mPager = ((NonSwipeableViewPager) findViewById(R.id.container));
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(selectedPage);

        // The limit equals the count, so all three pages stay alive at once. This keeps the
        // adapter's fragment references valid when populateEntity calls into every fragment before
        // upload.
        mPager.setOffscreenPageLimit(mAdapter.getCount());

        LinearCirclePageIndicator indicator = (LinearCirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // With the fixed count of 3 this branch always runs, so next and prev are assigned before
        // next() or prev() can be reached.
        if (mAdapter.getCount() >= 2) {


            prev = (ImageView) findViewById(R.id.prev_page);
            prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prev();
                }
            });
            next = (ImageView) findViewById(R.id.next_page);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });

            // A left swipe moves forward and a right swipe moves back, matching the arrow buttons.
            findViewById(R.id.indicator_bar).setOnTouchListener(new
                                                                        OnSwipeTouchListener(DailyObserveLifeStyle.this, 10, 25) {
                                                                            @Override
                                                                            public void onSwipeLeft() {
                                                                                next();
                                                                            }

                                                                            @Override
                                                                            public void onSwipeRight() {
                                                                                prev();
                                                                            }
                                                                        }
            );

        }
    }

    /*
     * Keeps each created fragment so populateEntity() can collect their input.
     */
    final static class PageAdapter extends FragmentStatePagerAdapter {
        LifeStyleFragment1 frg1;

        LifeStyleFragment2 frg2;

        LifeStyleFragment3 frg3;

        public PageAdapter(final FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Creates each page at most once per adapter instance, from whatever mDataGSON holds at
         * that moment. Positions outside 0 to 2 return null.
         */
        @Override
        public Fragment getItem(final int i) {
            BaseFragment frg = null;
            switch (i) {
                case 0:
                    if (frg1 == null)
                        frg1 = LifeStyleFragment1.newInstance(mDataGSON);
                    frg = frg1;
                    break;
                case 1:
                    if (frg2 == null)
                        frg2 = LifeStyleFragment2.newInstance(mDataGSON);
                    frg = frg2;
                    break;
                case 2:
                    if (frg3 == null)
                        frg3 = LifeStyleFragment3.newInstance(mDataGSON);
                    frg = frg3;
                    break;
                default:
                    break;
            }
            return frg;

        }

        /**
         * FragmentStatePagerAdapter may return a fragment restored from saved state without
         * calling getItem. The references are therefore refreshed from whatever instance the
         * superclass returns, so populateEntity calls the fragments actually attached to the
         * pager.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Object fragment = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    frg1 = (LifeStyleFragment1) fragment;
                    break;
                case 1:
                    frg2 = (LifeStyleFragment2) fragment;
                    break;
                case 2:
                    frg3 = (LifeStyleFragment3) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        /**
         * Each fragment writes its input back into the shared mDataGSON. All three must already
         * have been instantiated by the pager.
         */
        public void populateEntity() {
            frg1.populateEntity();
            frg2.populateEntity();
            frg3.populateEntity();
        }

    }

    private void loadData() {
        loadWebData();
    }

    private void loadWebData() {
        // 获取页面数据
        mProgressDialog = Utils.showProgressDialog(this);

        mAsyncHttpClient.post(getApplicationContext(),
                NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getDailyObserveLifestyleInfo(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(final int errorCode,
                                                 final String message) {
                        super.onErrorCodeError(errorCode, message);
                        // Dismissed and cleared on every outcome, so the next request's
                        // showProgressDialog starts from a null field.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(final int statusCode,
                                            final String errorResponse) {
                        super.onHttpError(statusCode, errorResponse);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(final int statusCode,
                                             final ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);


                        // A null or empty mainData yields a fresh DOLifestyleGSON. Either branch
                        // leaves mDataGSON non-null before the message below is sent, so the pages
                        // open blank instead of receiving null.
                        if (returnInfo.getMainData() != null
                                && !returnInfo.getMainData().equals("")) {
                            mDataGSON = new Gson().fromJson(returnInfo.mainData,
                                    DOLifestyleGSON.class);
                        } else {
                            mDataGSON = new DOLifestyleGSON();
                        }
                        // Only the success path builds the pager. After an error code or HTTP
                        // error, mAdapter and mPager stay unset.
                        initHandler.sendEmptyMessage(0);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }

    /**
     * Moves one page, then hides both arrow images, whichever direction was taken.
     */
    final void next() {
        mPager.next();
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
    }

    final void prev() {
        mPager.previous();
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread when any message arrives, and requires initPagers to have run
     * because it uses mAdapter. The lists are cleared first, so afterwards they hold only what the
     * pages write during populateEntity, and the upload sends that state.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            mDataGSON.clearLists();
            mAdapter.populateEntity();
            uploadData();
        }

    };

    final void uploadData() {
        // Serialized only after the pages have written into mDataGSON, so the JSON reflects their
        // current input.
        String dailyObserveLifestyleJson = new Gson().toJson(mDataGSON);

        mProgressDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(getApplicationContext(),
                NetLayerConfigParams.BASE_URL,
                null,
                RequestParamsHelper
                        .uploadDailyObserveLifestyleInfo(dailyObserveLifestyleJson),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(final int errorCode,
                                                 final String message) {
                        super.onErrorCodeError(errorCode, message);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(final int statusCode,
                                            final String errorResponse) {
                        super.onHttpError(statusCode, errorResponse);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(final int statusCode,
                                             final ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        // A flag of 0 counts as saved: a toast is shown and the activity finishes.
                        // Any other flag shows a different toast and leaves the form open, with
                        // the dialog still dismissed below.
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
}
