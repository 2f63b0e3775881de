/*
 * Behaves exactly like AdvisorQuestionListAdapter; the constructor passes the context and question
 * list to it unchanged.
 */
package com.rendatia.pathfinder.adapter.advisory;

import android.content.Context;

import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;

import java.util.List;

public class AdvisorQuestionListC2Adapter extends AdvisorQuestionListAdapter {

    public AdvisorQuestionListC2Adapter(Context context, List<AdvisoryQuestions> data) {
        super(context, data);

    }
}
