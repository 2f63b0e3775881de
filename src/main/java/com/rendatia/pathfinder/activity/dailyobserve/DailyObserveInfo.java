/*
 * Loads a daily-observation record from the server, shows it across four fragment pages, and posts
 * the edited record back. On creation, loadWebData posts a request; its success callback parses
 * the reply into the static mInfoEntity and messages initHandler, which builds the pager and its
 * navigation. Saving starts when uploadHandler gets a message: it calls populateEntity on all four
 * cached fragments, then uploadData serializes mInfoEntity and closes the activity when the server
 * reports flag 0. Every request shows mProgressDialog first, and every callback path dismisses it
 * and sets the field to null.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment1;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment2;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment3;
import com.rendatia.pathfinder.fragments.dailyobserve.BasicinformationFragment4;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveInfoEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.OnSwipeTouchListener;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

public class DailyObserveInfo extends BaseActivity {
    /**
     * Static so the static PageAdapter can pass it to each fragment's newInstance without a
     * reference to the activity. A successful load replaces it, and uploadData sends whatever it
     * holds at that moment.
     */
    static DailyObserveInfoEntity mInfoEntity;
    PageAdapter mAdapter;
    private AsyncHttpClient mAsyncHttpClient;
    private NonSwipeableViewPager mPager;
    private ImageView prev;
    private ImageView next;
    /**
     * Only restored from and written back to the saved state under KEY_SELECTED_CLASS in this
     * class.
     */
    private int mSelectedItem;
    private static final String KEY_SELECTED_CLASS = "KEY_SELECTED_CLASS";
    private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";

    /**
     * Pager setup runs when this message is handled, not inside the HTTP callback. Both this
     * handler and onSuccess dismiss the dialog; whichever runs first sets the field to null, and
     * the null check keeps the other from dismissing it again.
     */
    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            initPagers();

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    };

    /**
     * The pager must already be built and all four fragments created before a message arrives
     * here, because mAdapter and frg1 to frg4 are used without null checks.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.populateEntity();

            uploadData();
        }
    };
    /**
     * Page to open once the pager exists: 0 by default, or the page saved before the activity was
     * recreated.
     */
    int selectedPage;

    @Override
    public String getFeedbackTitle() {
        return "健康档案";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContainer(R.layout.card_layout);

        selectedPage = 0;
        if (savedInstanceState != null) {
            mSelectedItem = savedInstanceState.getInt(KEY_SELECTED_CLASS);
            selectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE);
        }

        // The one client serves both the load and the upload requests.
        mAsyncHttpClient = new AsyncHttpClient();

        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED_CLASS, mSelectedItem);
        // the pager only exists once the data has been loaded
        outState.putInt(KEY_SELECTED_PAGE,
                mPager != null ? mPager.getCurrentItem() : selectedPage);
    }

    private void loadData() {
        loadWebData();
    }

    private void loadWebData() {
        // The dialog is shown before the request starts, so each of the three callbacks below has
        // to close it.
        mProgressDialog = Utils.showProgressDialog(this);

        mAsyncHttpClient
                .post(getApplicationContext(), NetLayerConfigParams.BASE_URL,
                        null, RequestParamsHelper.getDailyObserveInfo(),
                        NetLayerConfigParams.CONTENT_TYPE,
                        new BaseHttpResponseHandler(this, ReturnInfo.class) {

                            @Override
                            public void onErrorCodeError(int errorCode,
                                    String msg) {
                                super.onErrorCodeError(errorCode, msg);

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }

                            @Override
                            public void onHttpError(int statusCode,
                                    String throwableMsg) {
                                super.onHttpError(statusCode, throwableMsg);

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }

                            @Override
                            protected void onSuccess(int statusCode,
                                    ReturnInfo returnInfo) {
                                super.onSuccess(statusCode, returnInfo);

                                // A reply with flag 0 and a non-empty mainData is parsed from
                                // JSON. Any other successful reply, such as flag 1 or an empty
                                // mainData, gives a blank entity, so the pages are still built.
                                if (returnInfo.flag == 0
                                        && !returnInfo.mainData.equals("")) {
                                    mInfoEntity = new Gson()
                                            .fromJson(returnInfo.mainData,
                                                    DailyObserveInfoEntity.class);
                                } else {
                                    mInfoEntity = new DailyObserveInfoEntity();
                                }

                                // The message is sent before the dialog is dismissed here, but
                                // initPagers runs only when the handler processes the message
                                // later.
                                initHandler.sendEmptyMessage(0);

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }

                        });
    }

    final void initPagers() {

        // A new adapter means new, empty fragment caches, and the fragments are built from the
        // mInfoEntity set just before.
        mAdapter = new PageAdapter(getFragmentManager());

        mPager = (NonSwipeableViewPager) findViewById(R.id.container);
        mPager.setAdapter(mAdapter);
        // Restores the saved page; for example, a saved value of 2 opens the third fragment.
        mPager.setCurrentItem(selectedPage);
        // With a limit of 4 and four pages, every page stays instantiated next to the current one,
        // so getItem has filled frg1 to frg4 by the time populateEntity needs them.
        mPager.setOffscreenPageLimit(4);
        LinearCirclePageIndicator indicator = (LinearCirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // getCount always returns 4, so this return is never taken; with fewer than two pages,
        // prev and next would stay null and no navigation would be set up.
        if (mAdapter.getCount() < 2) {
            return;
        }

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

        // Swipes on the indicator bar move pages by calling the same next and prev methods that
        // the arrow buttons use.
        findViewById(R.id.indicator_bar).setOnTouchListener(
                new OnSwipeTouchListener(DailyObserveInfo.this, 10, 25) {

                    @Override
                    public void onSwipeLeft() {
                        next();
                    }

                    @Override
                    public void onSwipeRight() {
                        prev();
                    }
                });
    }

    /**
     * Moves forward one page and hides both arrow buttons; nothing in this class makes them
     * visible again.
     */
    final void next() {
        mPager.next();
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
    }

    /**
     * Mirrors next, moving back one page and hiding both arrows.
     */
    final void prev() {
        mPager.previous();
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
    }

    /**
     * Sends mInfoEntity in its current state; callers must first let the fragments write into it,
     * as uploadHandler does.
     */
    final void uploadData() {
        mProgressDialog = Utils.showProgressDialog(this);

        mAsyncHttpClient.post(getApplicationContext(),
                NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
                        .uploadDailyObserveInfo(mInfoEntity),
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
                    protected void onSuccess(int statusCode,
                            ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);

                        // Flag 0 shows a success toast and closes the activity. Any other flag
                        // shows a failure toast, and the activity stays open with its edits.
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
     * Keeps one instance of each page fragment in a field. If FragmentStatePagerAdapter asks
     * getItem for a position again after dropping that page, the same cached instance is returned
     * instead of a new one.
     */
    static final class PageAdapter extends FragmentStatePagerAdapter {

        BasicinformationFragment1 frg1;
        BasicinformationFragment2 frg2;
        BasicinformationFragment3 frg3;
        BasicinformationFragment4 frg4;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 match no case, and getItem returns null.
            BaseFragment frg = null;
            switch (position) {
            case 0:
                if (frg1 == null) {
                    frg1 = BasicinformationFragment1.newInstance(DailyObserveInfo.mInfoEntity);
                }
                frg = frg1;
                break;
            case 1:
                if (frg2 == null) {
                    frg2 = BasicinformationFragment2.newInstance(DailyObserveInfo.mInfoEntity);
                }
                frg = frg2;
                break;
            case 2:
                if(frg3==null){
                    frg3 = BasicinformationFragment3.newInstance(DailyObserveInfo.mInfoEntity);
                }
                frg = frg3;
                break;
            case 3:
                if(frg4==null){
                    frg4 = BasicinformationFragment4.newInstance(DailyObserveInfo.mInfoEntity);
                }
                frg = frg4;
                break;
            }
            return frg;
        }

        /**
         * Calls every cached fragment in page order. A fragment that getItem has not yet created
         * is still null here and causes a NullPointerException.
         */
        public void populateEntity() {
            frg1.populateEntity();
            frg2.populateEntity();
            frg3.populateEntity();
            frg4.populateEntity();
        }

    }

    /**
     * Shows its position number as text on a background color chosen from the position in its
     * arguments.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String EXTRA_POSITION = "EXTRA_POSITION";

        private static final int[] COLORS = new int[] { 0xFF33B5E5, 0xFFAA66CC,
                0xFF99CC00, 0xFFFFBB33, 0xFFFF4444 };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            int position = getArguments().getInt(EXTRA_POSITION);
            TextView result = (TextView) inflater.inflate(R.layout.fragment_main,
                    container, false);
            result.setText(Integer.toString(position));
            // The index is position minus 1, so only positions 1 to 5 are valid: 1 picks the first
            // color and 5 the last, while 0 or 6 throws ArrayIndexOutOfBoundsException.
            result.setBackgroundColor(COLORS[position - 1]);
            return result;
        }

    }
}
