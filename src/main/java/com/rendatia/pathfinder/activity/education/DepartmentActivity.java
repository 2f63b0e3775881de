/*
 * Presents department names in an ExpandableListView grouped by DepartmentAdapter, with an
 * AssortView side index that jumps to a group. The "from" intent extra is read first and picks the
 * titles; a value of 16 also hides the index and the search bar. Names live in a static cache:
 * loadData builds the adapter straight from it when it is non-empty, and otherwise runs
 * GetDataTask, which fetches the JSON array, fills the cache and then builds the same adapter. A
 * child tap goes through DepartmentAdapter.onChildClick to selectDepartment, which starts
 * ErYuanJkjyActivity. A separate flat-list setup (initSimpleView, initSimpleAdapter,
 * loadSimpleData) shows entries from a string resource, and onItemClick handles taps on it.
 */
package com.rendatia.pathfinder.activity.education;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.expert.AssortView;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class DepartmentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private AssortView assortView;
	private TextView titleView;
	ExpandableListView eListView;

	DepartmentAdapter adapter;

	/**
	 * Static cache that outlives each activity instance; once it holds names, loadData skips the
	 * network request entirely.
	 */
	static List<String> names;
	
	private GeneralSimpleAdapter simpleAdapter;
	private View diagnose_query_search_bar;
	/**
	 * Stays -1 until onCreate reads the "from" extra, and it must be set before init and
	 * getFeedbackTitle run because both switch on it.
	 */
	private int from=-1;
	
	/**
	 * Builds one map per string in R.array.prescription_category, keyed "category" to match the
	 * binding in initSimpleAdapter.
	 */
	private List<HashMap<String, Object>> getToolData() {
		Resources res = getResources();
		String[] categories = res.getStringArray(R.array.prescription_category);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < categories.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("category", categories[i]);
			data.add(item);
		}
		return data;
	}

	
	private void init() {
		eListView = (ExpandableListView) findViewById(R.id.elist);
		assortView = (AssortView) findViewById(R.id.assort);

		assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

			@Override
			public void onTouchAssortUP() {
			}

			@Override
			public void onTouchAssortListener(String key) {
				// Group positions in DepartmentAdapter follow the hash list's order, so the key's
				// index there is also the group to scroll to. An index of -1 means no group has
				// that key, and nothing moves.
				int index = adapter.getAssort().getHashList().indexOfKey(key);
				if (index != -1) {
					eListView.setSelectedGroup(index);
				}
			}
		});
		
		diagnose_query_search_bar = findViewById(R.id.diagnose_query_search_bar);
		titleView = (TextView) findViewById(R.id.hospital_title);
		// A value of 16 shows the category title and hides both the side index and the search bar;
		// any other value, including -1, shows the department title.
		switch(from){
			case 16:
				titleView.setText("选择分类");
				assortView.setVisibility(View.GONE);
				diagnose_query_search_bar.setVisibility(View.GONE);
				break;
			default:
				titleView.setText("选择科室");
		}
		
	}

	private void loadData() {
		// Uses the cache only when it holds at least one name; a null or empty list always
		// triggers a fresh request.
		if(names==null||names.size()==0){
		switch(from){
		default:
			task = new GetDataTask(this);

			// 向服务器请求参数值
			task.execute(new BasicNameValuePair[] {
					new BasicNameValuePair("actionType", "HealthEducation"),
					new BasicNameValuePair("actionCode", "getDepartment") });
		}
		}
		else{
			// The cached path builds the adapter at once on the main thread, with no progress
			// dialog.
			adapter = new DepartmentAdapter(DepartmentActivity.this,names);
			eListView.setAdapter(adapter);
			eListView.setOnChildClickListener(adapter);
			// Expands every group so all names show beneath their headers without extra taps.
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				eListView.expandGroup(i);
			}
			
		}
	}
	/**
	 * Shows the flat list and hides the expandable list and the index; it must run before
	 * initSimpleAdapter, which sets the adapter on listView.
	 */
	private void initSimpleView(){
		titleView = (TextView) findViewById(R.id.hospital_title);
		titleView.setText("选择分类");
		listView = (ListView) findViewById(R.id.list);
		eListView = (ExpandableListView) findViewById(R.id.elist);
		assortView = (AssortView) findViewById(R.id.assort);
		listView.setVisibility(View.VISIBLE);
		
		eListView.setVisibility(View.GONE);
		assortView.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
	}
	private void initSimpleAdapter(){
		simpleAdapter =new GeneralSimpleAdapter(getApplicationContext(), new ArrayList(),
				R.layout.information_item, new String[] { "category" },
				new int[] { R.id.information_item_name });
		listView.setAdapter(simpleAdapter);
	}
	
	/**
	 * Replaces the rows with the fixed resource entries and needs simpleAdapter to exist already.
	 */
	private void loadSimpleData(){
		simpleAdapter.refresh(getToolData());
	}
	
	@Override
	public String getFeedbackTitle() {
		switch (from) {
		case 16:
			return "选择分类";
		default:
			return "选择科室";
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.expert_department);
		// Defaults to -1 when the extra is absent, which selects the department title.
		from=getIntent().getIntExtra("from", -1);
		init();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens ErYuanJkjyActivity with type "sbnk_xwdt" and position 1 opens
		// EncyclopediaActivity; any other position does nothing.
		switch (position) {
		
			case 0:
				Intent intent=new Intent(getApplicationContext(), ErYuanJkjyActivity.class);
				intent.putExtra("type", "sbnk_xwdt");
				startActivity(intent);
				
				break;
			case 1:
				startActivity(new Intent(getApplicationContext(),EncyclopediaActivity.class));
					break;
		
		}

	}
	
	/**
	 * Fetches again regardless of the cache. Its single View parameter matches the form Android
	 * requires for a layout onClick handler.
	 */
	public void search(View view){
		task = new GetDataTask(this);
		task.execute(new BasicNameValuePair[] {
				new BasicNameValuePair("actionType", "HealthEducation"),
				new BasicNameValuePair("actionCode", "getDepartment") });
	}
	
	
	public void selectDepartment(String department){
		Intent intent = new Intent(getApplicationContext(), ErYuanJkjyActivity.class);
		intent.putExtra("type", "sbnk_jkjy");
		intent.putExtra("department",department);
		// Forwards the same "from" value, so the next screen receives the mode this one was opened
		// with.
		intent.putExtra("from", from);
		startActivity(intent);
	}
	
	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final DepartmentActivity activity;
		public GetDataTask(DepartmentActivity act) {
			activity=act;
			// The dialog is shown on construction, so both loadData and search display it as soon
			// as a task is created.
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		// 后台线程调用，处理任务
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo resultStr = null;

			// Checks the outer task field; a cancelled task returns null and sends no request.
			if (task.isCancelled()) {
			} else {
				LinkedList<BasicNameValuePair> dataMap = new LinkedList<BasicNameValuePair>();
				Collections.addAll(dataMap, params);

				resultStr = request.getData(dataMap);
			}

			return resultStr;
		}

		// 后台任务执行完后被主线程调用，主要更新ui
		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (!task.isCancelled()) {

				if (result.flag == 0) {
					Log.i(getClass().getName(),
							"onPostExecute -:  result" + result.mainData);
					try {
						JSONArray array = new JSONArray(result.mainData);
						// Replacing the static list here is what lets later instances take the
						// cached path in loadData.
						names = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							String name = array.getString(i).toString();
							if (name != null&&!"null".equals(name)&&!"".equals(name)) {
								names.add(name);
							}
						}

						// Stored in the outer adapter field as well, because the AssortView
						// listener looks up group indexes through it.
						adapter = new DepartmentAdapter(activity,names);
						activity.eListView.setAdapter(adapter);
						activity.eListView.setOnChildClickListener(adapter);
						int groupCount = adapter.getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							activity.eListView.expandGroup(i);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Runs for any flag, so the dialog from the constructor is closed even when the
				// reply is not parsed.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
}
