/*
 * Lets the user tick items of the chosen doctor's diagnosis template, one category at a time, and
 * turns the ticks into a diagnosis. onCreate reads the doctor uid from GlobalParams. loadData then
 * either shows the locally stored template (offline) or downloads it with GetTemplateTask, saves
 * it through DiagnoseDao and shows it. On submit, online hands over to GuessResultActivity, while
 * offline fills DiagnoseService's static lists and shows its result in a dialog. The adapter holds
 * one name list per category, and the RadioGroup picks which one is shown.
 */
package cn.bh.test.diagnose.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.GuessResultActivity;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.diagnose.dao.DiagnoseDao;
import cn.bh.test.diagnose.entity.DiaItemInfo;
import cn.bh.test.diagnose.service.DiagnoseService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 疾病诊断：按类别（症状、异常体征、诊疗过程、既往病史、相关因素、检查项目）勾选所选医生诊断模板中的条目，
 * 在线时把勾选项交给 GuessResultActivity 计算可能疾病，离线时用本地模板计算。
 */
public class DiagnoseQueryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The "from" extra, -1 when absent; it is only passed on to GuessResultActivity.
	 */
	private int from;
	private String doctorUid;
	private ListView listView;
	private EditText searchEditText;
	private DiagnostCheckListAdapter adapter;
	private DiagnoseDao dao;

	@Override
	public String getFeedbackTitle() {
		return "疾病诊断";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.diagnose_query);
		from = getIntent().getIntExtra("from", -1);
		// DoctorActivity 在点击医生时保存
		doctorUid = GlobalParams.getInstance().getDoctorUid();
		dao = new DiagnoseDao(getHelper());
		initTitle();
		initView();
		loadData();
	}

	private void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("疾病诊断");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.diagnose_query_listview);
		// Starts with one empty list per category, so the adapter has a slot for every kind before
		// any data arrives.
		adapter = new DiagnostCheckListAdapter(getApplicationContext(), emptyData());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		RadioGroup kinds = (RadioGroup) findViewById(R.id.diagnose_query_kinds);
		kinds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				adapter.refresh(kindOf(checkedId));
			}
		});

		searchEditText = (EditText) findViewById(R.id.diagnose_query_input);
		findViewById(R.id.query_delete_edit).setOnClickListener(this);
		findViewById(R.id.diagnose_query_search).setOnClickListener(this);
		findViewById(R.id.diagnose_query_submit).setOnClickListener(this);
	}

	/**
	 * Any id not matched here, including -1 when no button is checked, falls back to the symptom
	 * category.
	 */
	private int kindOf(int checkedId) {
		if (checkedId == R.id.diagnose_query_feature)
			return DiagnostCheckListAdapter.DIAGNOST_SELECT_FEATURE;
		if (checkedId == R.id.diagnose_query_process)
			return DiagnostCheckListAdapter.DIAGNOST_SELECT_PROCESS;
		if (checkedId == R.id.diagnose_query_history)
			return DiagnostCheckListAdapter.DIAGNOST_SELECT_HISTORY;
		if (checkedId == R.id.diagnose_query_factor)
			return DiagnostCheckListAdapter.DIAGNOST_SELECT_FACTOR;
		if (checkedId == R.id.diagnose_query_check_item)
			return DiagnostCheckListAdapter.DIAGNOST_SELECT_CHECK_ITEM;
		return DiagnostCheckListAdapter.DIAGNOST_SELECT_SYMPTOM;
	}

	private List<List<String>> emptyData() {
		List<List<String>> data = new ArrayList<List<String>>();
		// One list for each kind from SYMPTOM to CHECK_ITEM inclusive, so a kind's list sits at
		// index kind minus SYMPTOM.
		for (int kind = DiagnostCheckListAdapter.DIAGNOST_SELECT_SYMPTOM; kind <= DiagnostCheckListAdapter.DIAGNOST_SELECT_CHECK_ITEM; kind++) {
			data.add(new ArrayList<String>());
		}
		return data;
	}

	private void loadData() {
		if (GlobalParams.getInstance().isOffline()) {
			showLocalData();
		} else {
			// 下载该医生的诊断模板并保存到本地，再显示
			task = new GetTemplateTask();
			// task and mProgressDialog are fields this class does not declare; GetTemplateTask
			// reads task for cancellation and closes this dialog when it finishes.
			mProgressDialog = Utils.showProgressDialog(this);
			task.execute(new BasicNameValuePair("actionType", "Cure"),
					new BasicNameValuePair("actionCode", "getTemplatesByDoctor"),
					new BasicNameValuePair("doctorUid", doctorUid),
					new BasicNameValuePair("flag", GlobalParams.getInstance().getTemplateType()));
		}
	}

	/**
	 * 从本地诊断模板读取各类别的条目
	 */
	private void showLocalData() {
		List<List<String>> data = new ArrayList<List<String>>();
		for (int kind = DiagnostCheckListAdapter.DIAGNOST_SELECT_SYMPTOM; kind <= DiagnostCheckListAdapter.DIAGNOST_SELECT_CHECK_ITEM; kind++) {
			List<String> names = new ArrayList<String>();
			// Each kind has its own try, so a failing read for one kind leaves only that kind's
			// list empty and the other kinds still load.
			try {
				for (Map<String, String> item : dao.getItems(this, kind, doctorUid)) {
					names.add(item.get("name"));
				}
			} catch (Exception e) {
				// 没有该医生的模板
				e.printStackTrace();
			}
			// The list is added even when empty, keeping every later kind at its index.
			data.add(names);
		}
		adapter.setAllData(data);
		// Redisplays whichever tab is checked now instead of resetting to symptoms.
		adapter.refresh(kindOf(((RadioGroup) findViewById(R.id.diagnose_query_kinds)).getCheckedRadioButtonId()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.query_delete_edit) {
			searchEditText.setText("");
		} else if (id == R.id.diagnose_query_search) {
			// Search uses the String overload of refresh with the trimmed input, while tab changes
			// use the int overload.
			adapter.refresh(searchEditText.getText().toString().trim());
		} else if (id == R.id.diagnose_query_submit) {
			diagnose();
		}
	}

	private void diagnose() {
		String condition = adapter.getSearchCondition();
		// An empty condition stops here with a toast; nothing is stored and no diagnosis runs.
		if ("".equals(condition)) {
			Toast.makeText(getApplicationContext(), "没有勾选任何查询条件", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored globally because GuessResultActivity receives only "from" through the intent.
		GlobalParams.getInstance().diagnoseSearchCondition = condition;
		if (GlobalParams.getInstance().isOffline()) {
			showLocalResult();
		} else {
			Intent intent = new Intent(getApplicationContext(), GuessResultActivity.class);
			intent.putExtra("from", from);
			startActivity(intent);
		}
	}

	/**
	 * 离线：用本地模板计算可能疾病
	 */
	private void showLocalResult() {
		// DiagnoseService works on static lists, so these four must all be set before
		// calculateDiagnose is called.
		DiagnoseService.itemList = dao.getItemInfos(this, doctorUid);
		DiagnoseService.templateList = dao.getTemplates(this, doctorUid);
		DiagnoseService.itemTypeList = dao.getTypeInfos(this, doctorUid);
		List<DiaItemInfo> selected = new ArrayList<DiaItemInfo>();
		// Matching is by name: every template item whose name is in the adapter's selected data is
		// kept, so two items with the same selected name are both kept.
		for (DiaItemInfo item : DiagnoseService.itemList) {
			if (adapter.getSelectData().contains(item.getName())) {
				selected.add(item);
			}
		}
		DiagnoseService.selectedItemList = selected;
		List<Map<String, String>> result = DiagnoseService.calculateDiagnose();
		// No matching disease gives a toast and no dialog.
		if (result.isEmpty()) {
			Toast.makeText(getApplicationContext(), "没有符合条件的疾病", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each result map supplies "name" and "rate" to the two TextViews of a row; the item click
		// listener is null, so rows only display.
		new AlertDialog.Builder(this)
				.setTitle("疾病诊断-可能疾病")
				.setAdapter(new SimpleAdapter(this, result, R.layout.guess_result_listview_item,
						new String[] { "name", "rate" },
						new int[] { R.id.checkself_result_name, R.id.checkself_result_rate }), null)
				.setPositiveButton("关闭", null)
				.show();
	}

	/**
	 * Sends the template request off the main thread and, back on it, saves a successful result
	 * before the list is rebuilt from local storage.
	 */
	final class GetTemplateTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// task is the activity's field, the latest task started, not necessarily this
			// instance; a cancelled one returns null without a request.
			if (task.isCancelled()) {
				return null;
			}
			List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			return request.getData(list);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (task.isCancelled()) {
				return;
			}
			try {
				// mainData 为该医生的诊断模板列表（含条目和类别）
				if (result.flag == 0) {
					dao.saveDiagnoseWithJSON(DiagnoseQueryActivity.this, result.mainData, doctorUid);
				} else {
					Toast.makeText(getApplicationContext(), result.errorInfo, Toast.LENGTH_SHORT).show();
				}
				// Runs after a server error too, so a template stored earlier is still shown. A
				// null result throws at result.flag; the catch only prints it and the finally
				// still closes the dialog.
				showLocalData();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Set to null after dismissing, so a later check does not try to close the same
				// dialog again.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
}
