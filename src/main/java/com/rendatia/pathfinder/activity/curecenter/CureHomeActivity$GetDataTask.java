package com.rendatia.pathfinder.activity.curecenter;

import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.CureDataAdapter;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取数据的异步线程类
 * 
 */
final class CureHomeActivity$GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final CureHomeActivity activity;
	CureHomeActivity$GetDataTask(CureHomeActivity activity){
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... arg0) {
		if (((CureHomeActivity)activity).task.isCancelled()) {
			return null;
		}
		List<NameValuePair> paires = new LinkedList<NameValuePair>();
		Collections.addAll(paires, arg0);
		ReturnInfo info = ((CureHomeActivity)activity).request.getData(paires);
		return info;

	}

	@Override
    protected void onPostExecute(ReturnInfo info) {
        if (((CureHomeActivity)activity).task.isCancelled()) {
            return;
        }
        Log.i(activity.tag, String.valueOf(info.flag));
        if (info.flag == 0) {
            Log.i(activity.tag, info.mainData);
            activity.data = new ArrayList<HashMap<String, Object>>();
            Gson gson = new Gson();
            List<CureDepartmentEntity> deList = null;
            try {
                deList = gson.fromJson(info.mainData,
                        new TypeToken<List<CureDepartmentEntity>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                Log.i(activity.tag, e.getMessage());
            }
            if (deList == null) {
                deList = new ArrayList<CureDepartmentEntity>();
            }

            for (int i = 0; i < deList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", deList.get(i).getId());
                map.put("cureName", deList.get(i).getName().toString());
                map.put("cureExpert", deList.get(i).getDoctorName()
                        .toString());
                map.put("cureExpertTitle", deList.get(i).getDoctorLevel()
                        .toString());
                map.put("cureExpertDepart", deList.get(i)
                        .getDoctorDepartment().toString());
                map.put("cureUseAccount", deList.get(i).getUseCount()
                        .toString());
                map.put("cureGoodAmount", deList.get(i).getUpCount()
                        .toString());
                map.put("curePoorAmount", deList.get(i).getDownCount()
                        .toString());
                map.put("cureFavoriteAmount", deList.get(i)
                        .getCollectCount().toString());
                map.put("imageView", deList.get(i).getImagepath().toString());

                map.put("doctorId", deList.get(i).getDoctorId().toString());
                activity.data.add(map);
            }
            freshData(activity.data);
        }
        // 加载完成，关闭载入框
        if(((CureHomeActivity)activity).mProgressDialog != null){
            ((CureHomeActivity)activity).mProgressDialog.dismiss();
            ((CureHomeActivity)activity).mProgressDialog = null;
		}
        activity.imageButton.setEnabled(true);
        activity.expertTextView.setEnabled(true);
        activity.departTextView.setEnabled(true);
    }

	/**
	 * 在主线程执行
	 * @param data 刷新数据
	 */
	private void freshData(List<HashMap<String, Object>> data) {
		if (null == activity.cureDataAdapter) {
			activity.cureDataAdapter = new CureDataAdapter(
					activity.getApplicationContext(), data, activity.templateType, true);
			activity.cureDataAdapter.setUpdataInterface(activity);
		} else {
			activity.cureDataAdapter.refresh(data);
		}
		activity.listView.setAdapter(activity.cureDataAdapter,
				R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
	}
}
