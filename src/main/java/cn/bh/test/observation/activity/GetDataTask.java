/*
 * Downloads observation data off the main thread for DailyObserveActivity and then refreshes that
 * activity's lists. doInBackground sends the given name-value pairs through the activity's request
 * object. onPostExecute then stores the response, reloads today's records and the doctor count,
 * and refills the lists. Cancellation is read from the activity's task field, not from this task
 * directly.
 */
package cn.bh.test.observation.activity;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.observation.dao.ObservationOperator;
import cn.bh.test.observation.entity.ItemRecordVo;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final DailyObserveActivity activity;

	GetDataTask(DailyObserveActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		// Stays null when the activity's task is cancelled before the request is sent.
		ReturnInfo returnInfo = null;
		if (!activity.task.isCancelled()) {
			List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramList, params);
			// getData is called once here with its result discarded. The value returned comes from
			// the second call below.
			activity.request.getData(paramList);
			if (!activity.task.isCancelled()) {
				if (!activity.task.isCancelled()) {
					returnInfo = activity.request.getData(paramList);
				}
			}
		}
		return returnInfo;
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {
		if (!activity.task.isCancelled()) {
			// Only a result whose flag is 0 is stored and shown. Any other flag still dismisses
			// the dialog but leaves isFinishLoad false.
			if (result.flag == 0) {
				// The response's main data must be saved before loadItemRecord runs, because that
				// query reads the stored records.
				ObservationOperator.saveBaseDataWithJSON(activity.getApplicationContext(), result.mainData);
				List<ItemRecordVo> newData = activity.service.loadItemRecord(activity
						.getApplicationContext(), new Date(), new Date(), activity.doctorUid);
				activity.doctorCount = ObservationOperator.getDoctorCount(activity
						.getApplicationContext());
				activity.dispatchData(newData);// 更新当天记录列表
				activity.dispatchLogData(activity.date);
				// Unlocks switchBtn in online mode.
				activity.isFinishLoad = true;
			}
			// The dialog field is cleared after dismissal so that it is not dismissed twice.
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}

}
