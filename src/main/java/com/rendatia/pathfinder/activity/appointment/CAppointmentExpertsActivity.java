/*
 * Builds an expert-appointment screen: an expandable list of experts, a row of day labels that
 * works as a single choice, and a phone icon that opens a call dialog. onCreate sets the layout,
 * then init binds the views and listeners, then initData fills the list. The list data is built in
 * code from six Expert entries and fourteen availability flags. Data turns these into group maps
 * and id-keyed child lists, which become TreeNodes for ExAdapter. A nested AsyncTask fetches
 * department records, parses the JSON into departments, and then ends the pull-to-refresh and
 * dismisses the progress dialog.
 */
package com.rendatia.pathfinder.activity.appointment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.appointment.Data;
import com.rendatia.pathfinder.adapter.appointment.ExAdapter;
import com.rendatia.pathfinder.adapter.appointment.ExAdapter.TreeNode;
import com.rendatia.pathfinder.adapter.observation.AdDepartmentAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.model.appointment.Expert;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 预约专家界面
 */
public class CAppointmentExpertsActivity extends BaseActivity {

	private ImageView mIVSerch, mIVCall;
	private TextView TitleTextView;// 头部标题栏
	private EditText mEtSearchContext;

	/**
	 * Filled only by GetDepartmentTask.onPostExecute from the JSON reply, and null until a parse
	 * succeeds.
	 */
	List<TEMPDepartment> departments;

	TextView mTVDefault, mTVMonday, mTVTuesday, mTVWednesday, mTVThursday, mTVFriday, mTVSaturday, mTVSunday;
	private AdDepartmentAdapter mDepartmentAdapter;
	PullToRefreshGridView mPullRefreshGridView;

	// * 定义ExpandableListView对象
	private ExpandableListView expandableListView;
	// * 定义ExpandableListAdapter对象
	private ExAdapter exAdapter;
	/**
	 * One map per expert, read by initData through the keys name, title, department, img and id;
	 * initData replaces the list wholesale.
	 */
	private List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
	/**
	 * Child rows keyed by a group's id string; a group whose id has no entry gets a null
	 * childList.
	 */
	private Map<String, List<Map<String, Object>>> childs = new HashMap<String, List<Map<String, Object>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must come before initData, since initData sets the adapter on the
		// expandableListView that init looks up.
		super.onCreate(savedInstanceState);
		setContainer(R.layout.testc_ui_appointment_expert);
		init();
		initData();
	}

	/**
	 * Returns six identical experts with the same department and title; initData calls this twice,
	 * so groups and children are built from separate copies.
	 */
	private ArrayList<Expert> getData() {
		ArrayList<Expert> groups = new ArrayList<Expert>();

		for (int i = 0; i < 6; i++) {
			Expert entity = new Expert();
			entity.setDepartment("消化内科");
			entity.setTitle("副主任医师");
			groups.add(entity);
		}

		return groups;
	}

	/**
	 * Returns fourteen "true"/"false" strings, false at indices 0, 4, 6, 7, 9 and 13 and true at
	 * the other eight; for example, index 5 gives "true".
	 */
	private ArrayList<String> getWeekData() {
		ArrayList<String> groups = new ArrayList<String>();

		for (int i = 0; i < 14; i++) {
			if (i == 0 || i == 4 || i == 6 || i == 7 || i == 9 || i == 13) {
				groups.add("false");
			} else
				groups.add("true");
		}
		// Logs each flag under the tag "mzc".
		for (int i = 0; i < 14; i++) {
			Log.v("mzc", "&&value = " + groups.get(i));
		}
		return groups;
	}

	/**
	 * The seven day-label ids in Monday-to-Sunday order; tv_default is not among them.
	 */
	private int[] weekIds = new int[] { R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday, R.id.tv_thursday,
			R.id.tv_friday, R.id.tv_saturday, R.id.tv_sunday };

	private void init() {
		expandableListView = (ExpandableListView) findViewById(R.id.exlistview);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		TitleTextView = (TextView) findViewById(R.id.prj_top_text);
		TitleTextView.setVisibility(View.VISIBLE);
		TitleTextView.setText(R.string.appointment_title);

		mEtSearchContext = (EditText) findViewById(R.id.prj_search_keyword);
		mEtSearchContext.setHint(R.string.appointment_search_edittext_hint);

		mIVSerch = (ImageView) findViewById(R.id.prj_search_button);

		// Reuses the iv_refresh view as the call button by showing it and swapping in the phone
		// drawable.
		mIVCall = (ImageView) findViewById(R.id.iv_refresh);
		mIVCall.setVisibility(View.VISIBLE);
		mIVCall.setImageDrawable(getResources().getDrawable(R.drawable.appointment_phone));

		mIVCall.setOnClickListener(new CallAppointment());

		mTVDefault = (TextView) findViewById(R.id.tv_default);
		mTVMonday = (TextView) findViewById(R.id.tv_monday);
		mTVTuesday = (TextView) findViewById(R.id.tv_tuesday);
		mTVWednesday = (TextView) findViewById(R.id.tv_wednesday);
		mTVThursday = (TextView) findViewById(R.id.tv_thursday);
		mTVFriday = (TextView) findViewById(R.id.tv_friday);
		mTVSaturday = (TextView) findViewById(R.id.tv_saturday);
		mTVSunday = (TextView) findViewById(R.id.tv_sunday);

		// Each label gets its own SelectTargetWeek bound to itself, so a click marks exactly the
		// label that was tapped.
		mTVDefault.setOnClickListener(new SelectTargetWeek(mTVDefault));
		mTVMonday.setOnClickListener(new SelectTargetWeek(mTVMonday));
		mTVTuesday.setOnClickListener(new SelectTargetWeek(mTVTuesday));
		mTVWednesday.setOnClickListener(new SelectTargetWeek(mTVWednesday));
		mTVThursday.setOnClickListener(new SelectTargetWeek(mTVThursday));
		mTVFriday.setOnClickListener(new SelectTargetWeek(mTVFriday));
		mTVSaturday.setOnClickListener(new SelectTargetWeek(mTVSaturday));
		mTVSunday.setOnClickListener(new SelectTargetWeek(mTVSunday));

	}

	private void initData() {
		exAdapter = new ExAdapter(this);
		// Empties the current collections before the new ones from Data replace them.
		groups.clear();
		childs.clear();
		// 分组初始化
		groups = new Data().initGroup(getData());
		// 子列表初始化
		childs = new Data().initChild(getData(), getWeekData());
		// 填充数据生成组
		List<TreeNode> lTreeNodes = new ArrayList<TreeNode>();
		lTreeNodes.clear();
		for (int i = 0; i < groups.size(); i++) {
			TreeNode mTreeNode = new TreeNode();
			// name is stored as the raw Object, while title and department go through toString,
			// which throws if either key is missing; img must hold an Integer or the cast fails.
			mTreeNode.name = groups.get(i).get("name");
			mTreeNode.title = groups.get(i).get("title").toString();
			mTreeNode.department = groups.get(i).get("department").toString();
			mTreeNode.parentImg = (Integer) groups.get(i).get("img");
			// Looks up children by the group's id string and gets null when Data produced no list
			// for that id.
			mTreeNode.childList = childs.get((groups.get(i)).get("id").toString());
			lTreeNodes.add(mTreeNode);
		}
		// 填充视图的数据
		exAdapter.updateTreeNode(lTreeNodes);
		// The nodes are loaded into the adapter before it is attached, so the first draw already
		// shows them.
		expandableListView.setAdapter(exAdapter);
	}

	@Override
	public String getFeedbackTitle() {
		// This screen supplies no feedback title.
		return null;
	}

	/**
	 * 异步获取科室信息
	 */
	final class GetDepartmentTask extends AsyncTask<BasicNameValuePair, Integer,
			ReturnInfo> {
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo ret = null;
			if (!task.isCancelled()) {
				List<BasicNameValuePair> nvPs = new LinkedList<BasicNameValuePair>();
				// Copies the varargs into a list, because request.getData takes a List.
				Collections.addAll(nvPs, params);
				ret = request.getData(nvPs);
				if (task.isCancelled()) {
					ret = null;
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (!task.isCancelled()) {
				if (result.flag == 0) {
					try {
						Gson gson = new Gson();
						departments = gson.fromJson(result.mainData,
								new TypeToken<List<TEMPDepartment>>() {
								}.getType());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mPullRefreshGridView.onRefreshComplete();
					}
				}
				// Runs whatever the flag, so the refresh indicator and progress dialog close on
				// failure as well.
				releseRefresh();
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					// Clearing the field makes later null checks skip the dialog that is already
					// dismissed.
					mProgressDialog = null;
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private class CallAppointment implements OnClickListener {

		@Override
		public void onClick(View v) {
			showCallAlert();
		}
	}

	/**
	 * Keeps only the label it was built with; each click paints all eight labels black and then
	 * this one red, so at most one label is red.
	 */
	private class SelectTargetWeek implements OnClickListener {
		private TextView textView;

		public SelectTargetWeek(TextView textView) {
			this.textView = textView;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			mTVDefault.setTextColor(Color.BLACK);
			mTVMonday.setTextColor(Color.BLACK);
			mTVTuesday.setTextColor(Color.BLACK);
			mTVWednesday.setTextColor(Color.BLACK);
			mTVThursday.setTextColor(Color.BLACK);
			mTVFriday.setTextColor(Color.BLACK);
			mTVSaturday.setTextColor(Color.BLACK);
			mTVSunday.setTextColor(Color.BLACK);
			textView.setTextColor(Color.RED);
		}
	}

	final void releseRefresh() {
		// Guarded because the grid view may never have been assigned.
		if (mPullRefreshGridView != null) {
			mPullRefreshGridView.onRefreshComplete();
		}
	}

	final void showCallAlert() {
		CallDialog dialog = new CallDialog(this);
		// The no-title feature is requested before show, because the dialog's content is only set
		// in its onCreate, which show triggers.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}
}
