/*
 * Lists vaccine names and opens VaccineTestInfoActivity for the tapped row. loadData reads the
 * name maps from AssessDao: a non-empty list goes straight to the adapter, and an empty one starts
 * GetDataTask. A pull to refresh always goes to the web. A successful reply is a JSON array of
 * strings, and each string becomes a {"name": …} map for the adapter and a ContentValues row saved
 * through the DAO. After each finished, uncancelled load, mHandler ends the refresh animation and
 * the progress dialog is dismissed.
 */
package cn.bh.test.treatmentguide.commontest.vaccine;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 疫苗种类
 */
public class VaccineTestListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
	String tag = VaccineTestListActivity.class.getSimpleName();
	PullToRefreshListView listView;
	GeneralSimpleAdapter adapter;
	List<HashMap<String, Object>> data;
	private TextView textView;
	/**
	 * Created during construction. It is shared by the local read in loadData and the save after a
	 * web load.
	 */
	AssessDao assessOperator = new AssessDao(getHelper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.pregnancy_test_list);
		init();
		initAdapter();
		loadData();
	}

	private void init() {

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		listView = (PullToRefreshListView) findViewById(R.id.pregnancy_listview);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);

		textView = (TextView) findViewById(R.id.prj_top_text);
		textView.setText("疫苗种类");

	}

	private void initAdapter() {
		// The adapter starts with an empty list and shows only the "name" key of each map in
		// information_item_name, until loadData or a web load refreshes it.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<HashMap<String, Object>>(), R.layout.information_item, new String[]{"name"}, new int[]{R.id.information_item_name});
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem, R.id.item_info, R.id.cure_listItem_Arrow, true);
	}

	private void loadData() {
		data = assessOperator.getVaccineEntity(this);
		// A non-empty local cache is shown without any network request.
		if (data.size() > 0) {
			loadVaccineforLocal(data);
		} else {
			loadVaccineforWeb();
		}
	}

	private void loadVaccineforLocal(List<HashMap<String, Object>> data) {
		adapter.refresh(data);
	}

	/**
	 * onRefresh calls this too, so every pull creates a new task and a new progress dialog and
	 * replaces the inherited task field.
	 */
	private void loadVaccineforWeb() {
		task = new GetDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair("actionType", "CommonTest"), new BasicNameValuePair("actionCode", "vaccineList"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), VaccineTestInfoActivity.class);
		// The list position runs one ahead of data, so position 1 maps to data.get(0). While data
		// is null or empty, the detail screen receives an empty title.
		intent.putExtra("title", data != null && data.size() > 0 ? (String) data.get(position - 1).get("name") : "");
		startActivity(intent);
	}

	/**
	 * Ends the pull-to-refresh animation. It is posted after each load, whatever the flag.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	};

	@Override
	public void onRefresh() {
		// Refresh ignores the local cache and always reloads from the server.
		loadVaccineforWeb();
	}

	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final VaccineTestListActivity activity;

		GetDataTask(VaccineTestListActivity activity) {
			this.activity = activity;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... args) {
			ReturnInfo ret;
			if (task.isCancelled()) {
				ret = null;
			} else {
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				Collections.addAll(params, args);
				ret = request.getData(params);
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// A cancelled task neither ends the refresh animation nor dismisses the dialog.
			if (!task.isCancelled()) {
				Log.i(tag, result.mainData);
				if (result.flag == 0) {

					Gson gson = new Gson();
					List<String> ret = gson.fromJson(result.mainData, new TypeToken<List<String>>() {
					}.getType());

					// Replacing data keeps onItemClick indexing the same list the adapter now
					// shows.
					data = new ArrayList<HashMap<String, Object>>();

					// Each name is written twice: as a map for display and as a ContentValues row
					// with the same "name" key for storage.
					List<ContentValues> values = new ArrayList<ContentValues>();
					for (int i = 0; i < ret.size(); i++) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						ContentValues value = new ContentValues();
						item.put("name", ret.get(i).toString());
						value.put("name", ret.get(i).toString());
						data.add(item);
						values.add(value);
					}

					adapter.refresh(data);

					// Saving the rows lets the next loadData take the local path.
					assessOperator.saveVaccineEntity(activity, values);

					// Attaches the empty-state view after the adapter refresh, which matters when
					// the server returns an empty array.
					EmptyViewer.setEmptyView(getApplicationContext(), listView);
					mHandler.sendEmptyMessage(0);
				} else {
					// Posting the message on failure too stops the refresh spinner even when no
					// data arrived.
					mHandler.sendEmptyMessage(0);
				}

				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
}
