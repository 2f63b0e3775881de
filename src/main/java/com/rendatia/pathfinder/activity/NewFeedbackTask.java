/*
 * Posts feedback parameters for FeedbackActivity off the UI thread and reports the server's flag.
 * Building the task stores a progress dialog on the activity. doInBackground copies the pairs into
 * a list for DataRequest.getData. onPostExecute shows a success toast for flag 0 and a failure
 * toast otherwise, forwards the flag to the activity's handler and dismisses the dialog.
 */
package com.rendatia.pathfinder.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class NewFeedbackTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final FeedbackActivity feedbackActivity;

	public NewFeedbackTask(FeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
		feedbackActivity.mProgressDialog = Utils
				.showProgressDialog(feedbackActivity);
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... nameValuePairs) {
		List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
		Collections.addAll(pairList, nameValuePairs);
		return feedbackActivity.request.getData(pairList);
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		if (result.flag == 0) {
			Toast.makeText(
					feedbackActivity.getApplicationContext(),
					feedbackActivity.getResources().getString(
							R.string.added_successfully), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(
					feedbackActivity.getApplicationContext(),
					feedbackActivity.getResources().getString(
							R.string.added_notsuccessfully), Toast.LENGTH_SHORT)
					.show();
		}
		// The flag goes out as a message so that FinishHandler decides whether to close the
		// screen. The dialog field is nulled after dismissal so it is not dismissed twice.
		Bundle data = new Bundle();
		data.putInt("flag", result.flag);
		Message msg = new Message();
		msg.setData(data);
		feedbackActivity.mHandler.sendMessage(msg);

		if (feedbackActivity.mProgressDialog != null) {
			feedbackActivity.mProgressDialog.dismiss();
			feedbackActivity.mProgressDialog = null;
		}
	}
}
