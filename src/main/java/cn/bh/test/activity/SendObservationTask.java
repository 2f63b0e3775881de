/*
 * Sends the form's name-value pairs on a background thread through the activity's request object.
 * Back on the main thread, it shows a success toast when the returned flag is 0 and dismisses the
 * activity's progress dialog.
 */
package cn.bh.test.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendObservationTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final AddInfoActivity activity;
	SendObservationTask(final AddInfoActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
		Collections.addAll(list,params);
		return activity.request.getData(list);
	}

	@Override
	protected void onPostExecute(final ReturnInfo result) {
		// result must be non-null, because flag is read with no check. A flag other than 0 shows
		// no message, and the dialog below is dismissed in both cases.
		if(result.flag == 0)
			Toast.makeText(activity.getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
		
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
	
}
