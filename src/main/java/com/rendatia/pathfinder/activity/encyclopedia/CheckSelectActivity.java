/*
 * Shows two tabs of check categories, huaxue and wuli, each with its own ActionListView, adapter
 * and cached row list. The huaxue tab is shown and fetched when the screen is created; the wuli
 * tab is fetched on its first tap. A tab load switches the visible panel and tab styling, and
 * starts a GetDataTask only when that tab's cache is null or empty. The task's onPostExecute
 * parses the reply into id/name maps and hands them to freshHuaxueData or freshWuliData, chosen by
 * the shared loadingFlag. Tapping a row stores its id in GlobalParams for CheckSelectItemActivity
 * to read.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckSelectActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private TextView huaxueLeap, wuliLeap;
	private View huaxue, wuli;
	private TextView expertTextViewLine2, expertTextViewLine;
	private ActionListView huaxueListView, wuliListView;
	/**
	 * Tab keys shared by loadingFlag, checkForLoad and the pull-refresh listener; 0 selects
	 * huaxue, 1 selects wuli.
	 */
	private final int HUAXUE = 0, WULI = 1;
	private GeneralSimpleAdapter huaxueAdapter, wuliAdapter;
	private TextView titleView;
	private View loadingView;
	/**
	 * Per-tab caches, null until a successful fetch; each map holds "id" and "name", and the
	 * adapters show only "name".
	 */
	List<HashMap<String, String>> huaxueData, wuliData;
	/**
	 * Tab whose fetch was started last. onPostExecute routes the result by it. It changes only
	 * when a fetch starts, not when a cached tab is shown.
	 */
	int loadingFlag = 0;

	public String getFeedbackTitle() {
		return "检验检查";
	}

	/**
	 * Order matters: init must find the views before initListener and initAdapter use them.
	 * loadHuaxueData then makes huaxue the default tab and starts its fetch before the pull
	 * listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.check_select_category);
		init();
		initListener();
		initAdapter();
		loadHuaxueData();
		initPullRefresh(wuliListView);
		initPullRefresh(huaxueListView);
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		huaxue = findViewById(R.id.check_huaxue_leap);
		wuli = findViewById(R.id.check_wuli_leap);

		huaxueLeap = (TextView) findViewById(R.id.prj_depart_tab);
		wuliLeap = (TextView) findViewById(R.id.prj_expert_tab);
		huaxueLeap.setText("化学检查");
		wuliLeap.setText("物理检查");
		expertTextViewLine = (TextView) findViewById(R.id.prj_depart_tab_line);
		expertTextViewLine2 = (TextView) findViewById(R.id.prj_depart_tab_line2);
		huaxueLeap.setOnClickListener(this);
		wuliLeap.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择分类");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		huaxueListView = (ActionListView) findViewById(R.id.check_huaxue_leap_listview);
		wuliListView = (ActionListView) findViewById(R.id.check_wuli_leap_listview);
		setEmptyView(huaxueListView);
		setEmptyView(wuliListView);
	}

	/**
	 * Both adapters start on empty lists so the lists can be attached before any data arrives. The
	 * "name" key is bound to the row title view.
	 */
	private void initAdapter() {
		huaxueAdapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<HashMap<String, String>>(),
				R.layout.measure_listview_item, new String[] { "name" },
				new int[] { R.id.measure_listview_item_title });

		huaxueListView.setStyle("show_bottom");
		huaxueListView.setAdapter(huaxueAdapter,
				R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
		wuliAdapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<HashMap<String, String>>(), R.layout.measure_listview_item, new String[] { "name" }, new int[] { R.id.measure_listview_item_title });

		wuliListView.setStyle("show_bottom");
		wuliListView.setAdapter(wuliAdapter,
				R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
	}

	private void initListener() {
		huaxueListView.setOnItemClickListener(this);
		wuliListView.setOnItemClickListener(this);
	}

	/**
	 * One listener body serves both lists; comparing the view with huaxueListView picks the tab
	 * key. When offline, the spinner is stopped at once and the cache is kept, so the tab keeps
	 * showing its old rows.
	 */
	private void initPullRefresh(final ActionListView view) {
		view.setOnRefreshListener(new OnRefreshListener() {

			public void onRefresh() {
				boolean offLine = GlobalParams.getInstance().isOffline();
				Log.v("mzc", "isOffline = " + offLine);
				if (offLine) {
					view.onRefreshComplete();
					Toast.makeText(CheckSelectActivity.this, "是离线状态，不能刷新", Toast.LENGTH_LONG).show();
				} else {
					checkForLoad(view == huaxueListView ? HUAXUE : WULI);
				}
			}
		});
	}

	/**
	 * Clearing the cache makes its size 0, which lets the load method's guard start a fresh fetch.
	 * Any flag other than 0 or 1 does nothing.
	 */
	final void checkForLoad(int flag) {
		if (flag == HUAXUE) {
			if (huaxueData != null) {
				huaxueData.clear();
			}
			loadHuaxueData();
		} else if (flag == WULI) {
			if (wuliData != null) {
				wuliData.clear();
			}
			loadWuliData();
		}
	}

	/**
	 * The first argument of each style helper is the selected tab. The fetch is guarded so that
	 * switching back to a tab that already has rows only shows it again. The request's "flag"
	 * value, "1" here and "2" for wuli, tells the server which category set to return.
	 */
	private void loadHuaxueData() {
		huaxue.setVisibility(View.VISIBLE);
		wuli.setVisibility(View.GONE);
		setTextColor(huaxueLeap, wuliLeap);
		setTextbgColor(expertTextViewLine, expertTextViewLine2);
		// load data
		if (huaxueData == null || huaxueData.size() == 0) {
			loadingFlag = HUAXUE;
			new GetDataTask(this).execute(
					new BasicNameValuePair("actionType", "HealthKonwledge"),
					new BasicNameValuePair("actionCode", "getCheckClassList"),
					new BasicNameValuePair("flag", "1"));
		}
	}

	/**
	 * Mirror of loadHuaxueData for the wuli tab, with the style arguments swapped.
	 */
	private void loadWuliData() {
		wuli.setVisibility(View.VISIBLE);
		huaxue.setVisibility(View.GONE);
		setTextColor(wuliLeap, huaxueLeap);
		setTextbgColor(expertTextViewLine2, expertTextViewLine);
		// load data
		if (wuliData == null || wuliData.size() == 0) {
			loadingFlag = WULI;
			new GetDataTask(this).execute(
					new BasicNameValuePair("actionType", "HealthKonwledge"),
					new BasicNameValuePair("actionCode", "getCheckClassList"),
					new BasicNameValuePair("flag", "2"));
		}
	}

	/**
	 * Fetches one tab's category list off the UI thread. The constructor runs on the caller's
	 * thread and opens the progress dialog there; it stores the dialog in the activity so
	 * onPostExecute can close it.
	 */
	final class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final CheckSelectActivity activity;

		public GetDataTask(CheckSelectActivity activity) {
			super();
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> bodyParam = new LinkedList<BasicNameValuePair>();
			Collections.addAll(bodyParam, params);
			return activity.request.getData(bodyParam);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			synchronized (this) {
				List<HashMap<String, String>> nextData = new ArrayList<HashMap<String, String>>();
				if (result.flag == 0) {
					try {
						JSONArray resultNewsArray = new JSONArray(
								result.mainData);
						for (int i = 0; i < resultNewsArray.length(); i++) {
							JSONObject diseaseTitleJson = resultNewsArray
									.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", diseaseTitleJson.getString("id"));
							map.put("name", diseaseTitleJson.getString("name"));
							nextData.add(map);
						}
						// loadingFlag is read when the reply arrives, not when the task started,
						// so the rows go to whichever tab started a fetch last.
						if (loadingFlag == WULI) {
							wuliData = nextData;
							freshWuliData(wuliData);
						} else if (loadingFlag == HUAXUE) {
							huaxueData = nextData;
							freshHuaxueData(huaxueData);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (activity.mProgressDialog != null) {
					activity.mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Reuses the existing adapter through refresh, or builds one if none exists. It then
	 * reattaches the adapter with the same row ids. onRefreshComplete ends a pull-to-refresh
	 * spinner once the new rows are in place.
	 */
	final void freshHuaxueData(List<HashMap<String, String>> nextData) {
		if (huaxueAdapter == null) {
			huaxueAdapter = new GeneralSimpleAdapter(getApplicationContext(),
					nextData, R.layout.measure_listview_item,
					new String[] { "name" },
					new int[] { R.id.measure_listview_item_title });
		} else {
			huaxueAdapter.refresh(nextData);
		}
		huaxueListView.setStyle("show_bottom");
		huaxueListView.setAdapter(huaxueAdapter,
				R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
		huaxueListView.onRefreshComplete();
	}

	/**
	 * Same steps as freshHuaxueData, applied to the wuli adapter and list.
	 */
	final void freshWuliData(List<HashMap<String, String>> nextData) {
		if (wuliAdapter == null) {
			wuliAdapter = new GeneralSimpleAdapter(getApplicationContext(),
					nextData, R.layout.measure_listview_item,
					new String[] { "name" },
					new int[] { R.id.measure_listview_item_title });
		} else {
			wuliAdapter.refresh(nextData);
		}
		wuliListView.setStyle("show_bottom");
		wuliListView.setAdapter(wuliAdapter,
				R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
		wuliListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {

		// Tab taps go through the load methods, so a tab that already has rows is shown without a
		// new request.
		switch (v.getId()) {
		case R.id.prj_depart_tab:
			loadHuaxueData();
			break;
		case R.id.prj_expert_tab:
			loadWuliData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,long rowId) {
		HashMap<String, String> map = (HashMap<String, String>) adapterview
				.getItemAtPosition(position);
		String id = map.get("id");
		GlobalParams.getInstance().setCheckListID(id);
		Intent intent = new Intent(CheckSelectActivity.this.getApplicationContext(), CheckSelectItemActivity.class);
		startActivity(intent);
		
	}

}
