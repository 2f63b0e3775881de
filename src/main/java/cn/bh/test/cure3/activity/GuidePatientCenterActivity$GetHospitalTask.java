package cn.bh.test.cure3.activity;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获得医院列表
 */
final class GuidePatientCenterActivity$GetHospitalTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
{
    final GuidePatientCenterActivity activity;
	
    GuidePatientCenterActivity$GetHospitalTask(GuidePatientCenterActivity activity)
    {
    	super();
    	this.activity=activity;
    }
	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		// Copies the request pairs in their given order; an empty call sends an empty list.
		List<BasicNameValuePair> plist = new LinkedList<BasicNameValuePair>();
		Collections.addAll(plist, params);
		return activity.request.getData(plist);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		try {
			// When flag is not 0 the popup still opens, listing whatever hospitalList held before.
			if(result.flag == 0) {
				
				Gson gson = new Gson();
				Type type = new TypeToken<List<NameAndId>>(){}.getType();
				activity.hospitalList = gson.a(result.mainData, type);
				
				
			}
			// 打开窗口，显示医院列表
			PopGridViewer pop = new PopGridViewer(activity, activity.ArrayFromDictionary(activity.hospitalList));
			pop.setTitle("\u8bf7\u9009\u62e9\u533b\u9662");
			pop.setButtonCancelText("\u8fd4\u56de");
			pop.showButtonCancel();
			pop.setOnSelectListener(new PopGridViewer.OnSelectListener()
			{
				@Override
				public void OnSelectBack(int id, String name)
				{
					// The pick is kept in the static GuidePatientParams, so it outlives this
					// popup.
					activity.buttonPickHospital.setText(name);
					GuidePatientParams.hospitalName = name;
					GuidePatientParams.hospitalId = id;
				}
			});
			pop.show();
			
		} catch (Exception e) {
			e.printStackTrace();
			 
			// Nulling the field here makes the check after the catch skip, so the dialog is
			// dismissed only once.
			if (activity.mProgressDialog != null) {
			//去除加载提示
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
		     }
		}
		// 去除加载提示
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
