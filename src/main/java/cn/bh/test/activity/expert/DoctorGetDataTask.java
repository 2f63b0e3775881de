/*
 * Fetches doctors off the UI thread, then shows them in the adapter it was given. The response is
 * parsed with Gson as a list of string rows. Each row is read positionally into a Doctor, then
 * turned into a map with "name", "level" and "id" keys for DoctorActivity's list. Afterwards it
 * refreshes the adapter, sets the list's empty view and dismisses any progress dialog.
 */
package cn.bh.test.activity.expert;

import android.os.AsyncTask;

import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.bean.Doctor;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class DoctorGetDataTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

	final DoctorActivity activity;

	GeneralSimpleAdapter adapter;

	DoctorGetDataTask(DoctorActivity activity, GeneralSimpleAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {

		// 如果线程取消，直接返回null。
		if (activity.task.isCancelled()) {
			return null;
		}
		List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
		Collections.addAll(paramsList, params);

		// 结果存放在返回实体类中。
		ReturnInfo result = activity.request.getData(paramsList);
		// 将结果返回，返回到onPostExecute 方法，必须重写的。
		return result;
	}

	@Override
	protected void onPostExecute(ReturnInfo result) {

		// 如果线程取消，直接返回。
		if (activity.task.isCancelled()) {
			return;
		}

		if (result.flag == 0) {
			
			// Example: [["a@b","N","Dept","Chief"]] becomes a Doctor with email "a@b", name "N",
			// keshi "Dept" and position "Chief".
			List<List<String>> doctors = (List<List<String>>) (new Gson()
			.fromJson(result.mainData, new TypeToken<List<List<String>>>() {
			}.getType()));
			List<Doctor> doctorList = new ArrayList<Doctor>();
			for (int i = 0; i < doctors.size(); i++) {
				List<String> item = doctors.get(i);
				Doctor doctor = new Doctor();
				// Each row must have at least four elements, or get() throws.
				doctor.email = item.get(0);
				doctor.name = item.get(1);
				doctor.keshi = item.get(2);
				doctor.position = item.get(3);
				doctorList.add(doctor);
			}
	
	
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < doctorList.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", doctorList.get(i).name);
				map.put("level", doctorList.get(i).position);
				// The email is used as the row id that DoctorActivity passes on as "doctorId".
				map.put("id", doctorList.get(i).email);
				list.add(map);
			}
	
			// The rows are refreshed first and the empty view is set afterwards, so an empty
			// result shows the empty view.
			adapter.refresh(list);
			EmptyViewer.setEmptyView(activity.getApplicationContext(),
					activity.listView);
		}

		// 更新UI
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
}
