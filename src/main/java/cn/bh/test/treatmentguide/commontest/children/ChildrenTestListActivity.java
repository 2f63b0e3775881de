/*
 * Shows a pull-to-refresh list of text items, read from a local store or fetched from the server
 * when that store is empty or the user pulls. loadData asks AssessDao for saved rows and fills the
 * adapter from them. Otherwise, and on every refresh, loadChildrenforWeb shows a progress dialog
 * and runs GetDataTask. On success the JSON string list is turned into adapter rows and
 * ContentValues, then shown and saved back so a later start can read it locally.
 */
package cn.bh.test.treatmentguide.commontest.children;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ChildrenTestListActivity extends BaseActivity implements OnRefreshListener {
	String tag = ChildrenTestListActivity.class.getSimpleName();
	private TextView titleView;
	PullToRefreshListView listView;
	GeneralSimpleAdapter adapter;
	/**
	 * Built during field initialisation, before onCreate runs, from the helper that getHelper
	 * returns.
	 */
	AssessDao assessOperator = new AssessDao(getHelper());
	/**
	 * Any message ends the pull-to-refresh animation. One is sent after each download, whatever the flag.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	};
	/**
	 * Holds the rows last read from the local store; web results go to the adapter but not into
	 * this field.
	 */
	List<HashMap<String, String>> data;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.sub_marry_test_item_info);
		init();
		initAdapter();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init() {
		listView = (PullToRefreshListView) findViewById(R.id.marry_listview);
		listView.setOnRefreshListener(this);

		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("信息详情");
	}

	private void initAdapter() {
		// The adapter starts with an empty list, so nothing shows until loadData or a download
		// calls refresh.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<HashMap<String, String>>(),
				R.layout.sub_marry_test_item_info_item, new String[] { "content" }, new int[] { R.id.content });
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem, R.id.item_info, R.id.cure_listItem_Arrow, true);
	}
	
	private void loadChildrenforLocal(List<HashMap<String, String>> data) {
		adapter.refresh(data);
	}

	private void loadData() {
		data = assessOperator.getChildrenEntity(this);
		// Zero saved rows sends the load to the network; any saved rows are shown without a
		// request.
		if(data.size()>0) {
			loadChildrenforLocal(data);
		} else {
			loadChildrenforWeb();
		}
	}
	

	@Override
	public void onRefresh() {
		loadChildrenforWeb();
	}

	private void loadChildrenforWeb() {
		this.task = new GetDataTask();
		// The dialog is kept in the inherited mProgressDialog field and dismissed in onPostExecute
		// once a reply arrives, unless the task was cancelled.
		mProgressDialog = Utils.showProgressDialog(this);
		this.task.execute(new BasicNameValuePair("actionType", "CommonTest"), new BasicNameValuePair(
				"actionCode", "childselect"));
	}

	private class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			if (task.isCancelled()) {
				return null;
			}
			ReturnInfo result = null;
			LinkedList<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
			Collections.addAll(nvps, params);
			result = request.getData(nvps);
			return result;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (task.isCancelled()) {
				return;
			} else {
				Log.i(tag, result.mainData);
				if (result.flag == 0) {
					Gson gson = new Gson();
					// mainData must be a JSON array of strings; for example, a two-element array
					// yields two rows, each with a single content key.
					List<String> list = gson.fromJson(result.mainData, new TypeToken<List<String>>() {
					}.getType());
					List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
					List<ContentValues> arrayValues = new ArrayList<ContentValues>();
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						ContentValues contentValues = new ContentValues();
						hashMap.put("content", list.get(i).toString());
						contentValues.put("content", list.get(i).toString());
						arrayList.add(hashMap);
						arrayValues.add(contentValues);
					}
					// The rows are shown before they are saved; the saved copy is what loadData
					// reads the next time the screen is created.
					adapter.refresh(arrayList);
					mHandler.sendEmptyMessage(0);
					assessOperator.saveChildrenEntity(ChildrenTestListActivity.this, arrayValues);
				} else {
					// A non-zero flag leaves the current rows and the local store untouched.
					mHandler.sendEmptyMessage(0);
				}
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

}
