/*
 * Shows the list of assessment templates for the current doctor and opens QuestionActivity for the
 * row the user taps. onCreate sets up the list and an adapter that shows each row's "name" key. It
 * then loads rows from the local AssessDao when GlobalParams reports offline, or from the server
 * through GetDataTask, which parses a JSON array of id/name objects into maps. A tap stores the
 * row's id as the global template ID. If the app is offline, or the database already holds that
 * template, QuestionActivity starts at once; otherwise GetTemplateDataTask downloads and saves the
 * template first, then starts the same intent. Both tasks keep a reference to the activity and
 * write into its adapter, progress dialog and intent fields.
 */
package com.rendatia.pathfinder.activity.healthforecast;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView listView;
	private TextView titleView;
	/**
	 * Each row is a HashMap with "id" and "name" keys, and only "name" is bound to the row view.
	 */
	GeneralSimpleAdapter adapter;
	
	/**
	 * Set by onItemClick before any template download starts, because
	 * GetTemplateDataTask.onPostExecute launches this exact intent.
	 */
	Intent intent;
	private GetTemplateDataTask templateTask;
	AssessDao operator=new AssessDao(getHelper());
	
    private void init() {
        listView = (ListView) findViewById(R.id.forecast_listview);
        listView.setOnItemClickListener(this);
        setEmptyView(listView);

        titleView = (TextView) findViewById(R.id.prj_top_text);
        titleView.setText("选择模板");

    }

    private void initAdapter() {
        // The adapter starts with no rows, and each load replaces its contents through refresh.
        adapter = new GeneralSimpleAdapter(getApplicationContext(), new ArrayList<HashMap<String, String>>(), R.layout.big_module_listview_item, new String[] { "name" }, new int[] { R.id.big_module_name });
        listView.setAdapter(adapter);
    }
    
    /**
     * 判断是否是Online，如果是Online，从Web获取数据，如果是Offline，从本地获取数据
     */
    private void loadData() {
        if (GlobalParams.getInstance().isOffline()) {
            loadLocalData();
        } else {
            loadWebData();
        }
    }

    private void loadLocalData() {
        // Offline rows come from the local database, filtered by the current doctor's uid.
        List<HashMap<String, String>> data=operator.getOfflineModule(ModuleActivity.this, GlobalParams.getInstance().getDoctorUid());
        adapter.refresh(data);
    }

    /**
     * 根据模板ID获取模板数据
     */
    private void loadTemplateById(String templateId) {
        templateTask = new GetTemplateDataTask(this);
        // Credentials are read from the global user on every call, so the request uses whoever is
        // logged in at tap time.
        templateTask.execute(new BasicNameValuePair("actionType", "Assess"), new BasicNameValuePair("actionCode", "getTemplate"), new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
                new BasicNameValuePair("templateId", templateId));

    }

    private void loadWebData() {
        // Assigned to the activity's task field because GetDataTask checks that field, not itself,
        // for cancellation in both phases.
        task = new GetDataTask(this);
        task.execute(new BasicNameValuePair("actionType", "Assess"), new BasicNameValuePair("actionCode", "getTemplatesByDoctor"), new BasicNameValuePair("doctorUid", GlobalParams.getInstance().getDoctorUid()), new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account), new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd), new BasicNameValuePair("flag",
                GlobalParams.getInstance().getTemplateType()));
    }
    /**
     * Class GetDataTask<br>
     * 加载大模块数据
     */
    static final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        final ModuleActivity activity;

        public GetDataTask(ModuleActivity activity) {
            this.activity = activity;
            // The dialog is created on the UI thread when the task is built, and onPostExecute
            // dismisses it.
            activity.mProgressDialog = Utils.showProgressDialog(activity);
        }
        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            // A cancelled task returns null without making the request.
            if (activity.task.isCancelled())
                return null;

            LinkedList<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
            // The varargs are copied into a list because request.getData takes a list of
            // parameters.
            Collections.addAll(parameters, params);

            return activity.request.getData(parameters);
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {

            if (activity.task.isCancelled())
                return;

            // A flag of 0 means success. For example, mainData [{"id":"7","name":"A"}] becomes one
            // map {id=7, name=A}. Any JSON error is caught and leaves the current rows unchanged.
            if (result.flag == 0) {
                List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

                try {
                    JSONArray array = new JSONArray(result.mainData);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", jo.getString("id"));
                        map.put("name", jo.getString("name"));
                        data.add(map);
                    }
                    activity.adapter.refresh(data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The dialog is dismissed whether or not parsing worked, and the field is cleared so a
            // later task cannot dismiss it again.
            if (activity.mProgressDialog != null) {
                activity.mProgressDialog.dismiss();
                activity.mProgressDialog = null;
            }
        }
    }


    /**
     * Class GetTemplateDataTask<br>
     * 加载模板中的题目数据
     */
    static final class GetTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        final ModuleActivity activity;

        /**
         * Unlike GetDataTask, this constructor opens no dialog, and onPostExecute dismisses
         * whatever dialog the activity holds at that moment.
         */
        GetTemplateDataTask(ModuleActivity activity) {
            this.activity = activity;
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            LinkedList<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
            Collections.addAll(parameters, params);

            // The template is saved on the background thread, so the database insert does not
            // block the UI.
            ReturnInfo ret = activity.request.getData(parameters);

            // Saves the template from the background thread when the flag is 0. The database
            // already holds it when onPostExecute opens QuestionActivity.
            if (ret.flag == 0)
                activity.operator.saveTemplateWithJSON(activity.getApplicationContext(), ret.mainData);

            return ret;
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            if (result.flag == 0) {
                activity.startActivity(activity.intent);
            } else {
                // Any non-zero flag shows a failure toast and leaves the user on the template
                // list.
                Toast.makeText(activity.getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
            
            if (activity.mProgressDialog != null) {
                activity.mProgressDialog.dismiss();
                activity.mProgressDialog = null;
            }
        }
    }

	@Override
	public String getFeedbackTitle() {
		return "选择模板";
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.healthforecast);
		
		init();
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent is built before branching so that both the direct start and the download path
		// launch the same one.
		intent=new Intent(getApplicationContext(), QuestionActivity.class);
        HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
        // QuestionActivity reads the chosen template from this global value, not from an intent
        // extra.
        GlobalParams.getInstance().setTemplateID(map.get("id"));

        if (GlobalParams.getInstance().isOffline()) {
            startActivity(intent);
        } else {
            // 在线状态
            if (!operator.hasTemplate(this, GlobalParams.getInstance().getTemplateID())) {
                // 数据库中无该模版的记录，从服务器获取该模版
                loadTemplateById(GlobalParams.getInstance().getTemplateID());
            } else {
                // 如果存在，直接跳转
                startActivity(intent);
            }
        }
	}
	@Override
	protected void onPause() {
		// Cancelling on pause means AsyncTask skips onPostExecute, so QuestionActivity is not
		// launched after the user leaves this screen.
		if(templateTask!=null&&!templateTask.isCancelled())
			templateTask.cancel(true);
		super.onPause();
	}
}
