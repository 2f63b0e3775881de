package cn.bh.test.cure3.activity;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.GridSpinnerUtil;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class GuidePatientCenterActivity$GetProvinceAndCityAndEctTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
{
	
	final GuidePatientCenterActivity activity;
    GuidePatientCenterActivity$GetProvinceAndCityAndEctTask(GuidePatientCenterActivity activity)
    {
    	super();
    	this.activity=activity;
    }
	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<BasicNameValuePair> plist = new LinkedList<BasicNameValuePair>();
		Collections.addAll(plist, params);
		return activity.request.getData(plist);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		// Any exception, a null result included, is only logged; the finally block still clears
		// the loading dialog.
		try {
			if (result.flag == 0)
			{
				Gson gson = new Gson();
				GuideCommonInfo common = gson.a(result.mainData,GuideCommonInfo.class);
				// Only a flag of 0 replaces guideInfo and fills the spinner; otherwise both keep
				// their previous state.
				GuidePatientParams.guideInfo = common;
				GridSpinnerUtil.init(activity, activity.spinner, activity.suitableView, 
						activity.ArrayFromCommonInfo(common.getAgeList()));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			 
		} finally {
			// 去除加载提示
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
