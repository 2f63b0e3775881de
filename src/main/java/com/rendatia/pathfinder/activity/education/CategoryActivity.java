/*
 * Shows a list of categories fetched from the server and opens a detail screen for the one the
 * user taps. onCreate binds the views, attaches an empty adapter and then starts GetDataTask with
 * the "HealthEducation"/"getDepartment" parameters while a progress dialog is shown. The task
 * sends the request off the main thread, then parses the reply as a JSON array of strings into the
 * static names list and into adapter rows under the key "department". A tap reads that key back
 * and starts ErYuanJkjyActivity with type "sbnk_jkjy".
 */
package com.rendatia.pathfinder.activity.education;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class CategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	String tag="CategoryActivity";
	private ListView listView ;
	private TextView titleView;
	GeneralSimpleAdapter simpleAdapter;
	/**
	 * Static, so it is shared by every instance of this class; each successful load replaces it
	 * with a new list.
	 */
	static List<String> names;
	/**
	 * Must run after setContainer has installed the layout, or the findViewById lookups return
	 * null.
	 */
	private void init(){
		listView = (ListView) findViewById(R.id.listView);
		titleView=(TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择分类");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
		
	}
	
	/**
	 * The adapter binds the map key "department" to the row's text view, so every row map built in
	 * onPostExecute must use that same key.
	 */
	private void initAdapter(){
		simpleAdapter =new GeneralSimpleAdapter(getApplicationContext(), new ArrayList(),
				R.layout.expert_department1_item, new String[] { "department" },
				new int[] { R.id.demartment_item_name });
		listView.setAdapter(simpleAdapter);
	}
	
	private void loadData() {
		// Kept in the activity's task field, which the task itself checks for cancellation.
		task=new GetDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair[] {
				new BasicNameValuePair("actionType", "HealthEducation"),
				new BasicNameValuePair("actionCode", "getDepartment") });
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.category);
		// init must come before initAdapter because the adapter is set on listView. loadData comes
		// last because its result refreshes simpleAdapter.
		init();
		initAdapter();
		loadData();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is one of the HashMaps built in onPostExecute, which is why this cast and the
		// "department" lookup hold.
		HashMap<String, Object> map = (HashMap<String, Object>) parent
				.getItemAtPosition(position);
		String department = (String) map.get("department");
		Intent intent = new Intent(getApplicationContext(),
				ErYuanJkjyActivity.class);
		intent.putExtra("type", "sbnk_jkjy");
		intent.putExtra("department", department);
		startActivity(intent);

	}
	
	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final CategoryActivity activity;
		GetDataTask(CategoryActivity act) {
			activity=act;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo resultStr = null;

			// Checks the activity's task field rather than this instance; when it is cancelled,
			// null is returned and no request is sent.
			if (task.isCancelled()) {
			} else {
				LinkedList<BasicNameValuePair> dataMap = new LinkedList<BasicNameValuePair>();
				Collections.addAll(dataMap, params);

				resultStr = request.getData(dataMap);
			}

			return resultStr;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (!task.isCancelled()) {
				Log.i(tag, result.flag+"");
				// A flag of 0 is the only case that parses data; any other flag leaves the list as
				// it was but still dismisses the dialog below.
				if (result.flag == 0) {
					Log.i(tag, result.mainData);
					List<HashMap<String,Object>> list=new ArrayList<HashMap<String,Object>>();
					try {
						JSONArray array = new JSONArray(result.mainData);
						names = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							String name = array.getString(i).toString();
							// Drops JSON nulls, which getString renders as "null", and empty
							// strings; for example ["A","","null","B"] yields names [A, B] and two
							// rows.
							if (name != null&&!"null".equals(name)&&!"".equals(name)) {
								names.add(name);
								HashMap<String,Object> map = new HashMap<String,Object>();
								map.put("department", name);
								list.add(map);
							}
						}
						// Runs only after the whole array is parsed. If parsing throws, the
						// adapter keeps its old rows while names holds whatever was added before
						// the failure.
						simpleAdapter.refresh(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Cleared to null so a later dismissal cannot act on the same dialog twice.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
	
}
