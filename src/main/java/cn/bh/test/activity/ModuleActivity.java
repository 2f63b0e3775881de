/*
 * Lists the current doctor's treatment templates and opens QuestionActivity for the one tapped.
 * onCreate reads the caller code and row label, attaches an adapter with an empty list, then loads
 * rows from CureDao when offline or from the server through GetDataTask. On a tap, the row id is
 * stored as the template ID in GlobalParams. If the app is offline, or the template is already
 * stored locally, the question screen opens at once. Otherwise GetTemplateDataTask downloads the
 * template, saves it through CureDao and opens the screen once the download succeeds. The intent
 * and mProgressDialog fields are shared between the click handler, both tasks and onPause.
 */
package cn.bh.test.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.cure.dao.CureDao;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.QuestionActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

    private GetTemplateDataTask templateTask;
    /**
     * Caller code from the "from" extra, or -1 if absent; values 9 to 13 each lead to
     * QuestionActivity.
     */
    private int from;
    /**
     * Set in onItemClick and read later by GetTemplateDataTask.onPostExecute, so it must hold the
     * target before a download starts.
     */
    Intent intent;
    private ListView listView;
    private TextView titleView;
    GeneralSimpleAdapter adapter;
    /**
     * Prefix shown in every row; it is set by configLabel and copied into each row by GetDataTask.
     */
    String labelString;

    @Override
    public String getFeedbackTitle()
    {
	return "选择模板";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContainer(R.layout.healthforecast);
	init();
	configFrom();
	configLabel();
	initTitle();
	initAdapter();
	// Must run last: loadLocalData refreshes the adapter, and GetDataTask reads labelString, so
	// both must already exist.
	loadData();
    }

    private void init()
    {
	listView = (ListView) findViewById(R.id.forecast_listview);
	listView.setOnItemClickListener(this);
	setEmptyView(listView);
    }

    private void configFrom()
    {
	from = getIntent().getIntExtra("from", -1);
    }

    private void configLabel()
    {
	// A template type beginning with "2", such as "21", gets the 保健模板 label; every other type gets
	// 疾病名称.
	if (GlobalParams.getInstance().getTemplateType().startsWith("2"))
	{
	    labelString = "保健模板:";
	} else
	{
	    labelString = "疾病名称:";
	}
    }

    private void initTitle()
    {
	titleView = (TextView) findViewById(R.id.prj_top_text);
	titleView.setText("选择模板");
    }

    private void initAdapter()
    {
	// Keys name, label and title fill the three row views in that order; each row map also carries
	// an "id" key, which onItemClick reads.
	adapter = new GeneralSimpleAdapter(getApplicationContext(),
		new ArrayList<HashMap<String, String>>(),
		R.layout.module_listview_item, new String[]
		{ "name", "label", "title" }, new int[]
		{ R.id.module_name, R.id.module_label, R.id.module_title });
	listView.setAdapter(adapter);
    }

    private void loadData()
    {
	if (GlobalParams.getInstance().isOffline())
	{
	    loadLocalData();
	} else
	{
	    loadWebData();
	}
    }

    private void loadLocalData()
    {
	// The offline list is read synchronously on the UI thread, with no progress dialog.
	adapter.refresh(CureDao.getOfflineModule(this, GlobalParams.getInstance().getDoctorUid()));
    }

    private void loadWebData()
    {
	// GetDataTask checks this same task field for cancellation, so it is assigned before execute.
	task = new GetDataTask(this);
	mProgressDialog = Utils.showProgressDialog(this);
	// The template type is sent as the flag parameter, so the server list matches the label chosen
	// by configLabel.
	task.execute(new BasicNameValuePair("actionType", "Cure"),
		new BasicNameValuePair("actionCode", "getTemplatesByDoctor"),
		new BasicNameValuePair("doctorUid", GlobalParams
			.getInstance().getDoctorUid()),
		new BasicNameValuePair("flag", GlobalParams.getInstance()
			.getTemplateType()));

    }

    private void loadTemplateById(String id)
    {
	// Kept in a field so onPause can cancel a download that is still running.
	templateTask = new GetTemplateDataTask(this);
	mProgressDialog = Utils.showProgressDialog(this);
	templateTask.execute(new BasicNameValuePair("actionType", "Cure"),
		new BasicNameValuePair("actionCode", "getTemplate"),
		new BasicNameValuePair("templateId", id));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
	// Cases 9 to 13 all build the same intent carrying the caller code; any other value leaves
	// intent as the previous click left it.
	switch (from)
	{
	case 9:
	    intent = getConfiggedIntent(QuestionActivity.class);
	    break;
	case 10:
	    intent = getConfiggedIntent(QuestionActivity.class);
	    break;
	case 11:
	    intent = getConfiggedIntent(QuestionActivity.class);
	    break;
	case 12:
	    intent = getConfiggedIntent(QuestionActivity.class);
	    break;
	case 13:
	    intent = getConfiggedIntent(QuestionActivity.class);
	    break;
	default:
	    break;
	}
	GlobalParams.getInstance().setTemplateID(
		(String) ((HashMap) parent.getItemAtPosition(position)).get("id"));

	if (GlobalParams.getInstance().isOffline()) { 
	    // 离线状态，不请求获取json数据
		startActivity(intent);
	} else
	{
	    // A cache miss starts a download, and the screen then opens from GetTemplateDataTask
	    // rather than from here.
	    if (!CureDao.hasCureTemplate(this, GlobalParams.getInstance()
		.getTemplateID()))
	    {
		// 如果本地不存在，就从服务器获取Json，并保存到数据库
		loadTemplateById(GlobalParams.getInstance().getTemplateID());
	    } else
	    {
		startActivity(intent);
	    }
	}
    }

    private Intent getConfiggedIntent(Class clazz)
    {
	Intent localIntent = new Intent(getApplicationContext(), clazz);
	// Passes the caller code on, so the target receives the same "from" value.
	localIntent.putExtra("from", from);
	return localIntent;
    }

    @Override
    protected void onPause()
    {
	// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the dialog is dismissed
	// here or it would stay up. Only the template download is cancelled on pause, not the list
	// load.
	if (templateTask != null && !templateTask.isCancelled())
	{
	    templateTask.cancel(true);
	    if (templateTask.getStatus() != AsyncTask.Status.FINISHED && mProgressDialog != null)
	    {
		mProgressDialog.dismiss();
		mProgressDialog = null;
	    }
	}
	super.onPause();
    }

    final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final ModuleActivity activity;

	GetDataTask(ModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		// Checks the activity's task field rather than itself; a cancelled load returns null
		// without sending a request.
		if (activity.task.isCancelled()) {
			return null;
		}
		List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		Collections.addAll(parameters, params);
		// The varargs are copied into a list because getData takes a List of pairs.
		return activity.request.getData(parameters);
	}

	@Override
	protected void onPostExecute(ReturnInfo returnInfo) {
		if (activity.task.isCancelled()) {
			return;
		}
		// A flag of 0 means success, and mainData is then a JSON array. For example,
		// {"id":"5","name":"A","ill":"B"} becomes a row with id 5, title A and name B, plus
		// labelString. A parse error on any element skips the refresh entirely, because it comes
		// after the loop.
		if (returnInfo.flag == 0) {
			List<HashMap<String, String>> diseasesList = new ArrayList<HashMap<String, String>>();
			try {
				JSONArray jsonArray = new JSONArray(returnInfo.mainData);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", object.getString("id"));
					map.put("title", object.getString("name"));
					map.put("label", activity.labelString);
					map.put("name", object.getString("ill"));
					diseasesList.add(map);
				}
				activity.adapter.refresh(diseasesList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The dialog is closed whatever the flag, including after a parse failure.
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
    }

    final class GetTemplateDataTask extends
		AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
	final ModuleActivity activity;

	GetTemplateDataTask(ModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		List<NameValuePair> nameValuePair = new LinkedList<NameValuePair>();
		Collections.addAll(nameValuePair, params);
		ReturnInfo info = activity.request.getData(nameValuePair);
		// The response is saved to the database on the background thread before the flag is
		// checked.
		CureDao.saveCureTemplateWithJSON(activity.getApplicationContext(),
				info.mainData, GlobalParams.getInstance().getDoctorUid());
		return info; 
	}

	@Override
	protected void onPostExecute(ReturnInfo returnInfo) {
		// Opens the intent stored by onItemClick only when the flag is 0; on failure, only the
		// dialog is closed.
		if (returnInfo.flag == 0) {
			activity.startActivity(activity.intent);
		}
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}
    }

}
