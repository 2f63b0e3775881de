/*
 * Fetches a page of assessment questions for the chosen category from the server, shows them in an
 * expandable list and passes the user's answers to the host activity. onCreateView stores the
 * inflater and container, then calls loadQuestionView to build the screen and set a default
 * category and random start offset. It then calls loadQuestion, which posts category, offset and
 * page length; on success the JSON array is parsed into numbered questions and showQuestion binds
 * them to the list. Swipes and the more button show or hide the category tab list through
 * hideTabs, showTabs and switchTabs. mQuestionType, mIndexStart, data and mQuestionAdapter are the
 * state shared between these steps.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordAssessment;
import com.rendatia.pathfinder.adapter.healthrecord.AssessmentQuestionListAdapter;
import com.rendatia.pathfinder.adapter.healthrecord.TabListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.AssessmentQuestions;
import com.rendatia.pathfinder.view.OnSwipeTouchListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Fragment for health record assessment questions
 */
public class HealthRecordAccessmentFragment extends BaseFragment {

    private LayoutInflater inflater;
    private ViewGroup container;
    private ExpandableListView mQuestionListview;
    private View mView;
    private RelativeLayout loading;
    private ImageView close;
    /**
     * Number of questions requested per page; it also bounds the random offset to 0..9.
     */
    static Integer pageLength = 10;
    /**
     * Offset sent with each request; it stays null until loadQuestionView assigns a random value.
     */
    Integer mIndexStart;
    /**
     * Selected category, always one of tabTitles; it is sent as the request type and returned with
     * submitted answers.
     */
    String mQuestionType;
    ListView tabs;
    List<AssessmentQuestions> data;
    TabListviewAdapter tabAdapter;
    /**
     * Titles line up index for index with tabIcons, and a tab click position indexes this array
     * directly.
     */
    String[] tabTitles = new String[] {
            "所有", "饮食", "运动", "衣着", "休息", "家居", "出游", "生活", "性生活"
    };
    private int[] tabIcons = new int[] {
            R.drawable.hr_all, R.drawable.hr_food, R.drawable.hr_exercise, R.drawable.hr_clothes,
            R.drawable.hr_sleep, R.drawable.hr_home, R.drawable.hr_travel, R.drawable.hr_life,
            R.drawable.hr_sex,
    };
    AssessmentQuestionListAdapter mQuestionAdapter;
    /**
     * Cached width of the question container; 0 means showTabs has not measured it yet.
     */
    private int containerWidth = 0;

    final int getRandom() {
        // Math.random returns a value in [0,1), so the result is 0..pageLength-1; for example 0.73
        // * 10 = 7.3 gives 7.
        return (int) (Math.random() * pageLength);

    }
    final void hideLoading() {
        loading.setVisibility(View.GONE);
    }
    final void hideTabs() {
        tabs.setVisibility(View.GONE);

    }

    final void loadQuestion() {
        // The list is hidden and the loading overlay shown while the request runs; only a
        // successful parse makes the list visible again.
        mQuestionListview.setVisibility(View.GONE);
        showLoading();
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
                null, RequestParamsHelper.getHealthRecordAssessmentQuestions(
                        mQuestionType, mIndexStart, pageLength), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int failCode, String errorMessage) {
                        super.onErrorCodeError(failCode, errorMessage);
                        // On either failure path the base handler runs first, then the overlay is
                        // dismissed and the list stays hidden.
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int failCode, String errorMessage) {
                        super.onHttpError(failCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo entity) {
                        super.onSuccess(statusCode, entity);
                        // Only flag 0 with a non-empty mainData loads questions; every other
                        // response just hides the overlay.
                        if (entity.flag == 0) {
                            // refresh data
                            if (!entity.mainData.equals("")) {
                                Gson gson = new Gson();
                                // A new list is built for each response, so showQuestion replaces
                                // the previous page instead of appending to it.
                                data = new ArrayList<AssessmentQuestions>();
                                JSONArray jArray;
                                try {
                                    jArray = new JSONArray(entity.mainData);
                                    for (int i = 0; i < jArray.length(); i++) {
                                        AssessmentQuestions q = gson.fromJson(jArray.get(i)
                                                .toString(), AssessmentQuestions.class);
                                        // Questions are numbered from 1 in response order, so the
                                        // third array element becomes question 3.
                                        q.setQuestionNumber(i + 1);
                                        data.add(q);
                                    }
                                    showQuestion();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        hideLoading();
                    }
                });
    }

    private void loadQuestionView() {
        // inflater and container must already be set by onCreateView.
        mView = inflater.inflate(R.layout.healthrecord_assessment_main, container, false);
        loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
        close = (ImageView) mView.findViewById(R.id.fragment_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        setFrgQuestionTitle();

        tabs = (ListView) mView.findViewById(R.id.tab_listview);
        tabAdapter = new TabListviewAdapter(getActivity(), tabTitles, tabIcons);
        tabs.setAdapter(tabAdapter);

        tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicking the selected tab does nothing. Another tab marks itself selected, picks
                // a new random offset, reloads with its category and hides the tab list.
                if (!mQuestionType.equals(tabTitles[position])) {
                    tabAdapter.setSelected(position);
                    // refresh
                    mIndexStart = getRandom();
                    mQuestionType = tabTitles[position];
                    loadQuestion();
                    tabs.setVisibility(View.GONE);
                }
            }
        });
        mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);
        // Defaults apply only while the fields are unset, so a category and offset kept by this
        // instance from an earlier view survive.
        if (mQuestionType == null) {
            mQuestionType = tabTitles[0];
            tabAdapter.setSelected(0);
        }
        if (mIndexStart == null) {
            mIndexStart = getRandom();
        }

        // Swipe left hides the tabs and swipe right shows them; the listener is set on both the
        // container and the list so a swipe over either area works.
        container.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                hideTabs();
            }

            @Override
            public void onSwipeRight() {
                showTabs();
            }
        });
        mQuestionListview = (ExpandableListView) mView.findViewById(R.id.question_listview);
        mQuestionListview.setGroupIndicator(null);
        mQuestionListview
                .setChildDivider(getResources().getDrawable(R.drawable.border_whitebg_fragment));
        mQuestionListview.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                hideTabs();
            }

            @Override
            public void onSwipeRight() {
                showTabs();
            }
        });
        TextView next = (TextView) mView.findViewById(R.id.change_answer);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page plus a random extra of 0..9; for example a start of 7 becomes
                // 17, then 21 if the random value is 4.
                mIndexStart += pageLength;
                mIndexStart += getRandom();
                loadQuestion();
            }

        });

        TextView submit = (TextView) mView.findViewById(R.id.submit_answer);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one answer is required; the adapter stays null until the first
                // successful load.
                if (mQuestionAdapter == null || mQuestionAdapter.getAnswersAsString() == null
                        || mQuestionAdapter.getAnswersAsString().equals("")) {
                    Toast.makeText(getActivity(), "请回答问题", Toast.LENGTH_SHORT).show();
                } else {
                    // 回答的答案传回
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mQuestionAdapter.getAnswersAsString());
                    bundle.putString("type", mQuestionType);
                    msg.setData(bundle);
                    ((HealthRecordAssessment) getActivity()).resultListHandler.sendMessage(msg);
                }
            }
        });

        ImageView more = (ImageView) mView.findViewById(R.id.fragment_more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTabs();
            }
        });
    }

    /**
     * The arguments bundle is empty; all setup happens in onCreateView.
     */
    public static HealthRecordAccessmentFragment newInstance() {
        HealthRecordAccessmentFragment fragment = new HealthRecordAccessmentFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setFrgQuestionTitle() {
        TextView title = (TextView) mView.findViewById(R.id.fragment_text);
        title.setText("习惯评估");
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    final void showQuestion() {
        // Null or empty data leaves the list hidden and unchanged.
        if (data != null && data.size() >= 1) {
            // The list is looked up and wired here only if loadQuestionView has not bound it.
            if (mQuestionListview == null) {
                mQuestionListview = (ExpandableListView) mView
                        .findViewById(R.id.question_listview);
                mQuestionListview.setGroupIndicator(null);
                mQuestionListview.setChildDivider(getResources().getDrawable(
                        R.drawable.border_whitebg_fragment));
                mQuestionListview.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                    @Override
                    public void onSwipeLeft() {
                        hideTabs();
                    }

                    @Override
                    public void onSwipeRight() {
                        showTabs();
                    }
                });
            }

            // The adapter is created once and then reused through refresh; it is recreated if the
            // list has no adapter.
            if (mQuestionAdapter == null || mQuestionListview.getAdapter() == null) {
                mQuestionAdapter = new AssessmentQuestionListAdapter(getActivity(), data);
                mQuestionListview.setAdapter(mQuestionAdapter);
            } else {
                mQuestionAdapter.refresh(data);
            }
            mQuestionListview.setVisibility(View.VISIBLE);
            try {
                mQuestionListview.setSelection(0);
                // Only the first question is expanded and the rest are collapsed, so each page
                // opens at question 1. Exceptions here are printed and the list stays visible.
                mQuestionListview.expandGroup(0);
                for (int i = 1; i < data.size(); i++) {
                    mQuestionListview.collapseGroup(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    final void showTabs() {
        // The first time the tabs are shown, the container's current width is measured and written
        // into its LinearLayout params, so later layout passes keep that width when the tab list
        // appears.
        if (containerWidth == 0) {
            RelativeLayout container = (RelativeLayout) mView.findViewById(R.id.question_container);
            containerWidth = container.getWidth();
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) container.getLayoutParams();
            layout.width = containerWidth;
            container.setLayoutParams(layout);
            container.invalidate();
        }
        tabs.setVisibility(View.VISIBLE);
    }

    final void switchTabs() {
        // Toggles the tab list: it hides the list if shown, otherwise it goes through showTabs so
        // the width is pinned.
        if (tabs.getVisibility() == View.VISIBLE) {
            tabs.setVisibility(View.GONE);
        } else {
            showTabs();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields are kept for loadQuestionView, which must build the view before loadQuestion
        // sends the first request.
        this.inflater = inflater;
        this.container = container;
        loadQuestionView();
        loadQuestion();

        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
