/*
 * Makes a click on the feedback screen's back view behave like pressing the system back key.
 */
package com.rendatia.pathfinder.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FeedbackActivity feedbackActivity;

	BackClickListener(FeedbackActivity _feedbackActivity) {
		feedbackActivity = _feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		feedbackActivity.onBackPressed();
	}
}
