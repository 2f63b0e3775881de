/*
 * Shows a list of doctors to pick from, then opens a follow-up screen chosen by the "from" extra
 * of the launching intent. onCreate wires the list, reads "from", turns it into a template type
 * stored in GlobalParams, then loads doctors from local DAOs when offline or through GetDataTask
 * from the server. The template type must be set before loadData, because both load paths read it
 * back from GlobalParams. A tap stores the row's "id" as the doctor uid in GlobalParams and
 * forwards the launching intent, extras intact, to the next screen.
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
import cn.bh.test.bean.Doctor;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.diagnose.activity.DiagnoseQueryActivity;
import cn.bh.test.diagnose.dao.DiagnoseDao;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureDao;
import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择医生界面
 */
public class DoctorActivity extends BaseActivity implements OnItemClickListener {

	/**
	 * Read by GetDataTask as well, to attach the empty view after a refresh.
	 */
	ListView listView;

	/**
	 * Reassigned on every tap; it holds the launching intent, retargeted to the next screen.
	 */
	private Intent intent = null;
	/**
	 * -1 when the launching intent carries no "from" extra.
	 */
	private int from;
	/**
	 * Built at field initialisation from getHelper(); offline lists for template types "201" and
	 * "202" come from here, and "0" and "203" from assessOperator.
	 */
	private CureDao operator = new CureDao(getHelper());
	private DiagnoseDao assessOperator = new DiagnoseDao(getHelper());
	private TextView titleView;
	private GeneralSimpleAdapter adapter;

	@Override
	public String getFeedbackTitle() {
		return "选择医生";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.hospital);

		// Order matters: init finds the list view that initAdapter attaches to, and configFrom
		// sets the value that configGlobalTemplateType and onItemClick switch on.
		init();
		configFrom();
		initTitle();
		initAdapter();
		configGlobalTemplateType();
		loadData();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.hospital_listview);
		listView.setOnItemClickListener(this);
		setEmptyView(listView);
	}

	private void configFrom() {
		from = getIntent().getIntExtra("from", -1);
	}

	/**
	 * setClass changes and returns the intent from getIntent, so every call retargets the same
	 * launching intent and all its extras go on to the next screen.
	 */
	private Intent getConfigedIntent(Class<? extends Object> cls) {
		return getIntent().setClass(getApplicationContext(), cls);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.hospital_title);
		titleView.setText("选择医生");
	}

	private void initAdapter() {
		// Each row is a map; only "name" is shown, while "id" is kept for onItemClick to read.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<Map<String, String>>(), R.layout.report_listview_item, new String[] { "name" }, new int[] { R.id.report_listview_item_title });
		listView.setAdapter(adapter);
	}

	/**
	 * 配置全局的templateType
	 */
	private void configGlobalTemplateType() {
		// Stays null for any "from" value not listed below (10, 12 or the default -1), and that
		// null is stored as the template type.
		String type = null;
		switch (from) {
		case 11:
			// For from 11 the type depends on the health-care type: 0 gives "21", 3 gives "24",
			// and any value outside 0 to 3 gives "2".
			switch (GlobalParams.getInstance().getHealthCareType()) {
			case 0:
				type = "21";
				break;
			case 1:
				type = "22";
				break;
			case 2:
				type = "23";
				break;
			case 3:
				type = "24";
				break;
			default:
				type = "2";
				break;
			}
			break;
		case 5:
			type = "0";
			break;
		case 9:
			type = "1";
			break;
		case 13:
			type = "3";
			break;
		case 21:
			type = "201";
			break;
		case 22:
			type = "202";
			break;
		case 23:
			type = "203";
			break;
		}
		GlobalParams.getInstance().setTemplateType(type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// From values 10 and 12 open ModuleActivity here, but configGlobalTemplateType sets no
		// type for them.
		switch (from) {
		case 11:
			intent = getConfigedIntent(ModuleActivity.class);
			break;
		case 21:
			intent = getConfigedIntent(com.rendatia.pathfinder.activity.curecenter.ModuleActivity.class);
			break;
		case 22:
			intent = getConfigedIntent(com.rendatia.pathfinder.activity.curecenter.ModuleActivity.class);
			break;
		case 23:
			intent = getConfigedIntent(com.rendatia.pathfinder.activity.healthforecast.ModuleActivity.class);
			break;
		case 5:
			intent = getConfigedIntent(DiagnoseQueryActivity.class);
			break;
		case 9:
			intent = getConfigedIntent(ModuleActivity.class);
			break;
		case 13:
			intent = getConfigedIntent(ModuleActivity.class);
			break;
		case 10:
			intent = getConfigedIntent(ModuleActivity.class);
			break;
		case 12:
			intent = getConfigedIntent(ModuleActivity.class);
			break;
		}
		// Reads the "id" key that GetDataTask fills with the doctor's email field.
		HashMap<String, String> parent_data = (HashMap<String, String>) parent.getItemAtPosition(position);
		GlobalParams.getInstance().setDoctorUid(parent_data.get("id"));

		// The doctor uid is stored before the next screen starts.
		startActivity(intent);
	}

	private void loadData() {
		if (GlobalParams.getInstance().isOffline())
			loadLocalData();
		else
			loadWebData();
	}

	private void loadWebData() {
		System.out.println("depart ==> " + GlobalParams.getInstance().getKeshiName());
		System.out.println("templateType ==> " + GlobalParams.getInstance().getTemplateType());
		task = new GetDataTask(adapter);
		// Types "2", "21", "22" and "23" ask for experts without a departmentName; every other
		// type filters by the department name from GlobalParams. For example, from 11 with
		// health-care type 0 gives "21", so no department is sent.
		if ("2".equals(GlobalParams.getInstance().getTemplateType()) 
				|| "21".equals(GlobalParams.getInstance().getTemplateType())
				|| "22".equals(GlobalParams.getInstance().getTemplateType())
				|| "23".equals(GlobalParams.getInstance().getTemplateType())) {
			task
			.execute(new BasicNameValuePair("actionType", "Common"), new BasicNameValuePair("actionCode", "getExpert"), new BasicNameValuePair("hospitalName",
					getString(R.string.app_hospitalNames)),new BasicNameValuePair("professionalName", ""),
					new BasicNameValuePair("flag", GlobalParams.getInstance().getTemplateType()));
		} else {
			task
			.execute(new BasicNameValuePair("actionType", "Common"), new BasicNameValuePair("actionCode", "getExpert"), new BasicNameValuePair("hospitalName",
					getString(R.string.app_hospitalNames)),new BasicNameValuePair("departmentName", GlobalParams.getInstance().getKeshiName()),new BasicNameValuePair("professionalName", ""),
					new BasicNameValuePair("flag", GlobalParams.getInstance().getTemplateType()));
		}
	}

	private void loadLocalData() {
		String templateType = GlobalParams.getInstance().getTemplateType();
		// Offline, types "0" and "203" read from assessOperator, and "201" and "202" read from
		// operator with the arguments "5" and "6"; any other type leaves the list empty.
		if ("0".equals(templateType))
			adapter.refresh(assessOperator.getOfflineDoctor(this));
		else if ("203".equals(templateType))
			adapter.refresh(assessOperator.getOfflineDoctor(this));
		else if ("201".equals(templateType)||"202".equals(templateType)) {
			if("201".equals(templateType)){
				adapter.refresh(operator.getOfflineDoctor(this,"5"));
			}else if("202".equals(templateType)){
				adapter.refresh(operator.getOfflineDoctor(this,"6"));
			}
		}

		// The offline path has no background step, so the progress dialog is closed here instead
		// of in GetDataTask.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Runs the request off the UI thread and fills the adapter it was given once the result comes
	 * back.
	 */
	final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		GeneralSimpleAdapter adapter;

		GetDataTask(GeneralSimpleAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Checks the activity's task field, which loadWebData set to this task before
			// executing it.
			if (task.isCancelled()) {
				return null;
			}

			List<NameValuePair> nvps = new LinkedList<NameValuePair>();
			Collections.addAll(nvps, params);

			// The pairs go into the request in the order loadWebData passed them.
			return request.getData(nvps);
		}

		@Override
		protected void onPostExecute(ReturnInfo info) {
			if (!task.isCancelled()) {
				// A flag of 0 means the data can be parsed; any other flag leaves the list as it
				// is, but the dialog is still closed below.
				if (0 == info.flag) {
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					Gson gson = new Gson();
					// mainData is a JSON array of string arrays; each inner array is read by
					// position: 0 email, 1 name, 2 department, 3 position.
					List<List<String>> temp_ret = gson.fromJson(info.mainData, type);
					List<Doctor> doctorBeans = new ArrayList<Doctor>();
					for (int i = 0; i < temp_ret.size(); i++) {
						List<String> aDoctor = temp_ret.get(i);
						Doctor doctor = new Doctor();
						doctor.email = aDoctor.get(0);
						doctor.name = aDoctor.get(1);
						doctor.keshi = aDoctor.get(2);
						doctor.position = aDoctor.get(3);
						doctorBeans.add(doctor);
					}
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					for (int j = 0; j < doctorBeans.size(); j++) {
						Map<String, String> data = new HashMap<String, String>();
						// A name X with position Y shows as "X(Y)"; a null or empty position shows
						// the name alone.
						if(doctorBeans.get(j).position!=null&&doctorBeans.get(j).position.length()!=0){
							data.put("name", doctorBeans.get(j).name + "(" + doctorBeans.get(j).position + ")");
						} else {
							data.put("name", doctorBeans.get(j).name);
						}
						data.put("id", doctorBeans.get(j).email);

						list.add(data);
					}
					adapter.refresh(list);
					// The empty view is attached only after the new rows are in place.
					EmptyViewer.setEmptyView(DoctorActivity.this.getApplicationContext(), listView);
				}

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
}
