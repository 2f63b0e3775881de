/*
 * Handles a tap on the search button by reading the keyword box. If the box is not empty, it
 * reloads the question list, filtered by the activity's department, sex and age values. It then
 * requests three related lists by category number and service name. Finally it hides the soft
 * keyboard. An empty box does nothing, and the keyboard is left as it is.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索及智能索引
 */
class SearchHealthTopic implements View.OnClickListener {
    final AdvisoryDepartmentActivity activity;

    private Context mContext;

    public SearchHealthTopic(AdvisoryDepartmentActivity myActivity, Context mContext) {
        activity=myActivity;

        this.mContext = mContext;
    }

    @Override
    public void onClick(View arg0) {
        String stringmSearchKeyWord = activity.mSearchKeyWords.getText().toString();

        // The text is not trimmed, so a keyword of only spaces, such as "  ", still starts all
        // four loads.
        if (stringmSearchKeyWord != null && !stringmSearchKeyWord.equals("")) {
            activity.loadQuesinData(stringmSearchKeyWord, activity.department, activity.sexCode,
                    AdvisoryDepartmentActivity.ageIds);
            // 推荐症状
            activity.loadWebData(3, stringmSearchKeyWord, "getRelSymptom");
            // 推荐治疗
            activity.loadWebData(5, stringmSearchKeyWord, "getRelCure");
            // 推荐护理
            activity.loadWebData(6, stringmSearchKeyWord, "getRelHealthCare");

            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is toggled only after a search has actually started.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
