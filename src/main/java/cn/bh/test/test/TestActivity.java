/*
 * Sends one background request for department data when the screen is created, and only logs what
 * comes back. onCreate sets the layout and calls loadData. loadData stores a new GetDataTask in
 * the inherited task field and runs it with two name-value pairs. On the worker thread the pairs
 * are copied into a list for request.getData, and the UI thread logs mainData when flag is 0.
 */
package cn.bh.test.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;

import java.util.Collections;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class TestActivity extends BaseActivity{
	String tag = "TestActivity";
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.xhz_test);
		Log.i(tag, "进入测试类");
		loadData();
	}
	
	private void loadData() {
		this.task = new GetDataTask();
		this.task.execute(new BasicNameValuePair("actionType", "DoctorInfo"), new BasicNameValuePair("actionCode",
		"getDepartment"));
	}
	
	private class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Both callbacks check the shared task field, so cancelling it skips both the request
			// and the logging.
			if (task.isCancelled()) {
				return null;
			}
			
			LinkedList<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
			Collections.addAll(nvps, params);
			Log.i(tag, "获取数据");
			Log.i(tag, request.toString());
			
			return request.getData(nvps);
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (task.isCancelled()) {
				return;
			} else {
				Log.i(tag, "请求已经返回");
				if (result.flag == 0) {
					Log.i(tag, "onPostExecute -: " + " result" + result.mainData);
					
				}
			}
		}
	}
}
