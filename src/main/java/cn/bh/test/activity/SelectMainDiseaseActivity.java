/*
 * Fetches the primary symptoms for the body part held in GlobalParams, lists them, and stores the
 * id of the one the user taps. onCreate runs in order: find the list, read the "from" extra, set
 * the title, attach an empty adapter, then start GetDataTask. The task sends the request off the
 * UI thread, parses the JSON reply into id/name rows on the UI thread, and refreshes the adapter.
 * Both task stages check the inherited task field for cancellation.
 */
package cn.bh.test.activity;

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
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 选择主症
 */

public class SelectMainDiseaseActivity extends BaseActivity implements OnItemClickListener {
	private TextView titleView;
	private ListView listView;

	private int from;

	private GeneralSimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.healthforecast);

		init();

		// configFrom must run before initTitle, which switches on from. init must run before
		// initAdapter, because listView is assigned in init.
		configFrom();
		initTitle();

		initAdapter();

		loadData();

	}

	private void init() {
		findViewById(R.id.forecast_listview).setVisibility(View.GONE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.forecast_listview);
		listView.setOnItemClickListener(this);
		setEmptyView(listView);
	}

	private void configFrom() {
		// Falls back to -1 when the extra is absent. No title case matches -1, so the layout's own
		// title text stays.
		from = getIntent().getIntExtra("from", -1);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		// Only 0 and 7 set a title, and both set the same text. Any other value leaves the header
		// unchanged.
		switch (from) {
		case 0:
			titleView.setText("选择主症");
			break;
		case 7:
			titleView.setText("选择主症");
			break;
		}
	}

	private void initAdapter() {
		// Starts with an empty list, and each row shows only its "name" value. GetDataTask later
		// supplies the real rows through refresh.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), (new ArrayList<Map<String, Object>>()), R.layout.general_listview_item, new String[] { "name" }, new int[] { R.id.general_listview_item_text });
		listView.setAdapter(adapter);
	}

	private void loadData() {
		// The task is stored in the inherited task field before execute, because doInBackground
		// and onPostExecute test task.isCancelled() on that field rather than on themselves.
		task = new GetDataTask(adapter);
		task.execute(new BasicNameValuePair("actionType", "SelfExamination"), new BasicNameValuePair("actionCode", "getPrimarySymptom"), new BasicNameValuePair("BodypartID", GlobalParams
								.getInstance().getBodyPartID()));
	}

	/**
	 * Builds an intent for the given screen and carries forward the same "from" value this screen
	 * received.
	 */
	private Intent getConfigedIntent(Class goTo) {
		Intent intent = new Intent(getApplicationContext(), goTo);
		intent.putExtra("from", from);
		return intent;
	}

	private final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		GeneralSimpleAdapter adapter;

		GetDataTask(GeneralSimpleAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// A cancelled task returns null without sending anything. Otherwise the varargs are
			// copied into a LinkedList for request.getData.
			if (task.isCancelled()) {
				return null;
			} else {
				LinkedList<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
				Collections.addAll(values, params);
				return request.getData(values);
			}
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Rows are built only when the task is not cancelled and result.flag is 0. mainData
			// must be a JSON array of arrays with the id at index 0 and the name at index 1; for
			// example [["5","x"]] yields one row with id "5" and name "x".
			if (!task.isCancelled()) {
				if (result.flag == 0) {
					List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
					try {
						JSONArray list = new JSONArray(result.mainData);
						for (int i = 0; i < list.length(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							JSONArray line = list.getJSONArray(i);
							map.put("id", line.getString(0));
							map.put("name", line.getString(1));
							data.add(map);
						}
						// refresh runs only after the whole array parses. If any row throws, the
						// exception is printed and the adapter keeps its previous rows.
						adapter.refresh(data);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The progress dialog is dismissed whatever the flag was, but only when the task
				// was not cancelled. It is then cleared so a later check sees no dialog.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the rows built in onPostExecute being HashMaps.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
		String primarySymptomID = (String) map.get("id");
		// Only records the chosen id in GlobalParams; this handler does not leave the screen.
		GlobalParams.getInstance().setPrimarySymptomID(primarySymptomID);
	}

	@Override
	public String getFeedbackTitle() {
		return "选择主症";
	}
}
