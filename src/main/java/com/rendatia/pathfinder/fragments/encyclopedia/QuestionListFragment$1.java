package com.rendatia.pathfinder.fragments.encyclopedia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendatia.pathfinder.activity.advisory.AdvisorQuestionActivity;
import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;

/**
 * Opens AdvisorQuestionActivity with the clicked question's id under "id"; every list item must be
 * an AdvisoryQuestions.
 */
class QuestionListFragment$1 implements AdapterView.OnItemClickListener {

	final QuestionListFragment fragment;

	QuestionListFragment$1(QuestionListFragment questionlistfragment) {
		fragment = questionlistfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		String id = ((AdvisoryQuestions) parent.getItemAtPosition(position)).getId();
		Intent i = new Intent(fragment.getActivity(), AdvisorQuestionActivity.class);
		i.putExtra("id", id);
		fragment.startActivity(i);
	}
}
