/*
 * Lists templates for the current doctor uid and opens SelectTypeActivity for the row tapped. In
 * offline mode rows come from CureDao; online, GetDataTask fetches and fills them. A tap stores
 * the template id in GlobalParams. Online, a template not yet stored locally is first fetched by
 * GetTemplateDataTask, which saves it and then starts the intent prepared here. Both tasks reach
 * into this activity's adapter, intent, operator and progress dialog.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureDao;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class ModuleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private TextView titleView;
	GeneralSimpleAdapter adapter;
	Intent intent;
	
	private GetTemplateDataTask templateTask;
	CureDao operator = new CureDao(getHelper());

	private void init() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(R.string.chooseSymptoms);
		
		listView = (ListView) findViewById(R.id.forecast_listview);
		listView.setOnItemClickListener(this);
		setEmptyView(listView);
	}

	private void initAdapter() {
		// Rows bind only the name key to the item text; the id key rides along in each map for
		// onItemClick.
		adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<HashMap<String,Object>>(),
			R.layout.big_module_listview_item, 
			new String[] { "name" }, 
			new int[] { R.id.big_module_name });
		listView.setAdapter(adapter);
	}
	
	private void loadData() {
		if(GlobalParams.getInstance().isOffline())	{
			loadLocalData();
		} else	{
			loadWebData();
		}
	}
	
	private void loadLocalData() {
		adapter.refresh(operator.getOfflineModule(this, GlobalParams.getInstance().getDoctorUid()));	
	}
	
	private void loadTemplateById(String templateId)	{
		templateTask = new GetTemplateDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		templateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd),
				new BasicNameValuePair("templateId", templateId));
	}

	private void loadWebData() {
		task = new GetDataTask(this);
		String flag = "";
		// Example: template type 201 sends flag 5, 202 sends 6, and any other type sends an empty
		// flag.
		if("201".equals(GlobalParams.getInstance().getTemplateType())){
			flag = "5";
		}else if("202".equals(GlobalParams.getInstance().getTemplateType())){
			flag = "6";
		}
		// Stored on the activity so GetDataTask can dismiss it and null the field when the result
		// arrives.
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplatesByDoctor"),
				new BasicNameValuePair("doctorUid", GlobalParams.getInstance().getDoctorUid()),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd),
				new BasicNameValuePair("flag", flag));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthforecast);
		
		// Order matters: initAdapter needs listView from init, and loadData needs the adapter.
		init();
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are whatever maps the adapter was last refreshed with; the id value is read as a
		// String.
		@SuppressWarnings("unchecked")
		HashMap<String, String> items = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		
		
		GlobalParams.getInstance().setTemplateID(items.get("id"));
		// Kept on the activity because GetTemplateDataTask starts it only after its download
		// finishes.
		intent = new Intent(getApplicationContext(),
						SelectTypeActivity.class);

		if(GlobalParams.getInstance().isOffline())	{
			startActivity(intent);
		} else	{
			// Online, a template already stored locally opens at once; otherwise it is downloaded
			// and saved first.
			if(!operator.hasCureTemplate(this, GlobalParams.getInstance().getTemplateID()))	{
				loadTemplateById(GlobalParams.getInstance().getTemplateID());	
			} else	{
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		// Only the template download is cancelled here; a cancelled AsyncTask does not get
		// onPostExecute, so the next screen is not opened.
		if ((templateTask != null) && !templateTask.isCancelled()) {
			templateTask.cancel(true);
		}
		super.onPause();
	}
	
	@Override
	public String getFeedbackTitle() {
		return "选择模板";
	}

}
