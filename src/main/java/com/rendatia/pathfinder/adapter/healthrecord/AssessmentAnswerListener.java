/*
 * Handles a tap on one answer button: it stores the choice in the adapter, expands the next
 * question's group, and then triggers a redraw so the highlight moves to the chosen answer.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

class AssessmentAnswerListener implements View.OnClickListener {

	final AssessmentQuestionListAdapter adapter;
	private int answerPosition;
	private int groupPosition;
	private ExpandableListView parent;

	public AssessmentAnswerListener(AssessmentQuestionListAdapter adapter,
			int which, int groupPosition, ViewGroup parent) {
		this.adapter = adapter;
		this.answerPosition = which;
		this.groupPosition = groupPosition;
		// The cast assumes the parent passed in is an ExpandableListView.
		this.parent = (ExpandableListView) parent;
	}

	@Override
	public void onClick(View v) {

		adapter.setSelected(groupPosition, answerPosition);
		parent.expandGroup(groupPosition + 1);
		adapter.notifyDataSetChanged();
		
	}

}
