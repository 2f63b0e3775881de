/*
 * Lists the check items in the category whose id CheckSelectActivity stored in GlobalParams.
 * onCreate binds the views, attaches an empty adapter, then starts a GetDataTask with that class
 * id. When the task succeeds, it fills the same adapter with id/name rows, taking each name from
 * the JSON "check" field. Tapping a row stores its id and name in GlobalParams and opens
 * HealthDetailActivity.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckSelectItemActivity extends BaseActivity implements OnItemClickListener{
	private ListView listView;
	private GeneralSimpleAdapter adapter;
	private TextView titleView;
	private void init(){
		listView = (ListView) findViewById(R.id.select_main_disease_listview);
		listView.setOnItemClickListener(this);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择查看项目");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		setEmptyView(listView);
	}
	
	/**
	 * Starts on an empty list, so the list is attached before the request runs and refresh later
	 * replaces its rows.
	 */
	private void initAdapter(){
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		adapter = new GeneralSimpleAdapter(getApplicationContext(), data,
				R.layout.measure_listview_item, new String[] { "name" },
				new int[] { R.id.measure_listview_item_title });
		listView.setAdapter(adapter);
	}
	/**
	 * ClassID is read from GlobalParams at call time. This must run after initAdapter because the
	 * task keeps the adapter it is given.
	 */
	private void loadData(){
		new GetDataTask(this, adapter).execute(new BasicNameValuePair(
				"actionType", "HealthKonwledge"), new BasicNameValuePair(
				"actionCode", "getCheckListByClassID"), new BasicNameValuePair(
						"ClassID", GlobalParams.getInstance()
						.getCheckListID()));
	}
	
	@Override
	public String getFeedbackTitle() {
		return "选择检查项目";
	}
	/**
	 * Order matters: views first, then the adapter, then the request that fills it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.check_select_item);
		init();
		initAdapter();
		loadData();
	}
	/**
	 * Stores both the id and the display name of the tapped item in GlobalParams before opening
	 * HealthDetailActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
		String bkID = map.get("id");
		GlobalParams.getInstance().setCheckID(bkID);
		GlobalParams.getInstance().baikeCheckItemName = map.get("name");
		Intent intent = new Intent(CheckSelectItemActivity.this.getApplicationContext(), HealthDetailActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * Keeps the adapter it was given and refreshes it directly when the reply arrives, instead of
	 * looking it up in the activity again.
	 */
	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>{
		final CheckSelectItemActivity activity;
		GeneralSimpleAdapter adapter;
	
		GetDataTask(CheckSelectItemActivity activity, GeneralSimpleAdapter adapter){
			super();
			this.activity = activity;
			this.adapter = adapter;
		}
		
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> bodyParam = new LinkedList<BasicNameValuePair>();
			Collections.addAll(bodyParam, params);
			return activity.request.getData(bodyParam);
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (result.flag == 0) {
				// 获取数据成功
				List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
				try {
					JSONArray jsonArray = new JSONArray(result.mainData);
					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject json = jsonArray.getJSONObject(i);
						map.put("id", json.getString("id"));
						map.put("name", json.getString("check"));
						data.add(map);
					}
					adapter.refresh(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
