/*
 * Shows diagnosis results for the current user as a list, and opens an expert list for the
 * department of a tapped row. onCreate creates the shared DataRequest, builds the view and calls
 * loadData(String). That call's GetDataTask sends the request parameters in the background, parses
 * the returned JSON into DiagnoseInfoTemp records, stores them in data and refreshes the adapter.
 * A re-computation request and a feedback save follow the same pattern through their own tasks.
 * All three tasks share the activity's progress dialog field: it is set before a request starts
 * and is dismissed and cleared in the task's finally block when the result arrives.
 */
package cn.bh.test.cure3.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.cure3.entity.GuidePatient;
import cn.bh.test.cure3.service.GuidePatientService;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.diagnose.entity.DiagnoseInfoTemp;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.expert.ExpertListActivity;
import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class GuidePatientQueryTempActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	ListView listView;
	DiagnoseListTempAdapter adapter;
	public String searchText;
	private TextView titleView;
	private GuideInfo guideInfo;
	private AssociateListShow shower;
    private TextView guide_depart_textview;
    private TextView guide_expert_textview;
	private List<String> searchData = new ArrayList<String>();
	/**
	 * Rows from the latest successful GetDataTask response; onItemClick indexes into this list by
	 * position, and it stays null until the first load succeeds.
	 */
	List<DiagnoseInfoTemp> data;
	/**
	 * Shared by all three tasks, which call getData on it from their background threads.
	 */
	DataRequest request;
	private GuidePatientService operator = new GuidePatientService(
			getHelper());
	
	/**
	 * 将数组转换成HashMap
	 */
	private List<HashMap<String, String>> ArrayFromDictionary(List<String> list) {
		// Each string becomes a one-entry map under the key "title", e.g. ["a","b"] gives
		// [{title=a},{title=b}]; a null list yields an empty list, never null.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", list.get(i));
				result.add(map);
			}
			return result;
		}
		return result;
	}
	
	private void initTitle() {
		titleView = (TextView) this.findViewById(R.id.prj_top_text);
		titleView.setText(R.string.diagnosisResult);
	}
	
	private void initView(){
		// Makes the back control of the top bar visible.
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		guide_depart_textview=(TextView) findViewById(R.id.guide_depart_textview);
		guide_expert_textview=(TextView) findViewById(R.id.guide_expert_textview);
		guide_depart_textview.setOnClickListener(this);
		guide_expert_textview.setOnClickListener(this);
		

		listView = (ListView) rootView.findViewById(R.id.diagnose_query_listview);
		// The adapter starts with an empty list and is filled later by GetDataTask through
		// refresh.
		adapter = new DiagnoseListTempAdapter(this,rootView,listView,new ArrayList<DiagnoseInfoTemp>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public String getFeedbackTitle() {
		return "诊断结果";
	}
	
	/**
	 * 加载省份列表
	 */
	public List<HashMap<String, String>> getProvince() {
		// Keeps only districts whose level is "1" and maps each one to title=name and id=code;
		// when guideInfo is null the result is an empty list, not null.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		if (guideInfo != null) {

			for (int i = 0; i < guideInfo.getDistrictList().size(); i++) {
				if (guideInfo.getDistrictList().get(i).getLevel()
						.equals("1")) {
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put("title", guideInfo.getDistrictList().get(i)
							.getName());
					hash.put("id", guideInfo.getDistrictList().get(i)
							.getCode());
					result.add(hash);
				}
			}
			return result;
		} else {
			return result;
		}
	}
	
	
	
	
	public void loadData(String illName){
		// Constructing the task already shows the progress dialog, so this method does not show
		// one itself.
		GetDataTask task=new GetDataTask(this);
		// Looks up a stored GuidePatient for the logged-in account; if one exists, its stored
		// filter values are sent with the request.
		GuidePatient gp = operator.getUserByName(GlobalParams.getInstance().getUser().getAccount());
		// With no stored record, every filter is sent empty and hospitalNames comes from a string
		// resource.
		if (gp==null) {
			
			task.execute(new BasicNameValuePair("actionType", "DoctorDiagnosis"),
					new BasicNameValuePair("actionCode", "computerIllPossibility2"),
					new BasicNameValuePair("keyWords", GuidePatientParams.SearchKeySetToString()),	
					new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
					new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),	
					new BasicNameValuePair("expertName", ""), 
					new BasicNameValuePair("illName", GuidePatientParams.illName), 
					new BasicNameValuePair("ageIds", ""),
					new BasicNameValuePair("sexIds", ""), 
					new BasicNameValuePair("provinces",""),
					new BasicNameValuePair("cities",""), 
					new BasicNameValuePair("hospitalNames", this.getString(R.string.app_hospitalNames)), 
					new BasicNameValuePair("departments",""));
		} else {
			// With a stored record, each filter is sent from it, and a null value becomes an empty
			// string, so no parameter value is null.
			task.execute(new BasicNameValuePair("actionType", "DoctorDiagnosis"),
					new BasicNameValuePair("actionCode", "computerIllPossibility2"),
					new BasicNameValuePair("keyWords", GuidePatientParams.SearchKeySetToString()),	
					new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
					new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),	
					new BasicNameValuePair("expertName", gp.getExpertName()==null?"":gp.getExpertName()), 
					new BasicNameValuePair("illName", GuidePatientParams.illName), 
					new BasicNameValuePair("ageIds", gp.getAgeIds()==null?"":gp.getAgeIds()),
					new BasicNameValuePair("sexIds", gp.getSexIds()==null?"":gp.getSexIds()), 
					new BasicNameValuePair("provinces",gp.getProvinces()==null?"":gp.getProvinces()),
					new BasicNameValuePair("cities",gp.getCities()==null?"":gp.getCities()), 
					new BasicNameValuePair("departments",gp.getDepartments()==null?"":gp.getDepartments()));
		}
		
		
	}
	

	public void loadData(String keyWords,String illName,String classification, Set<String> attachedKeys){
		// The task keeps the disease name, classification and keys so that rows in its result can
		// be matched against them.
		ReComputeTask task=new ReComputeTask(this,classification,illName, attachedKeys);
		mProgressDialog = Utils.showProgressDialog(this);
		
		
		// Unlike loadData(String), this request asks for computerIllPossibility with the caller's
		// keywords and the doctor id, and sends isFromPad as "1".
		task.execute(new BasicNameValuePair("actionType", "DoctorDiagnosis"),
				new BasicNameValuePair("actionCode", "computerIllPossibility"),	
				new BasicNameValuePair("doctorUid", GlobalParams.getInstance().getDoctorUid()),	//医生id
				new BasicNameValuePair("keyWords", keyWords),	
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd), 
				new BasicNameValuePair("isFromPad", "1"));
	}
	
	public void saveFeedback(String templateId,String templateName,String authorUid,String content){
		SaveFeedbackTask task=new SaveFeedbackTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		// Success is reported only by a toast in SaveFeedbackTask; a non-zero flag closes the
		// dialog without any message.
		task.execute(new BasicNameValuePair("actionType", "DoctorDiagnosis"),
				new BasicNameValuePair("actionCode", "saveFeedback"),
				new BasicNameValuePair("templateId", templateId),
				new BasicNameValuePair("templateName", templateName),	
				new BasicNameValuePair("authorUid", authorUid),
				new BasicNameValuePair("content", content), 
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account), 
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd));
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		// The tapped view is passed to setTextColor first and the other view second.
		switch (v.getId()) {
		case R.id.guide_depart_textview:
			setTextColor(guide_depart_textview,guide_expert_textview);
			break;
		case R.id.guide_expert_textview:
			setTextColor(guide_expert_textview,guide_depart_textview);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// request must exist before loadData starts GetDataTask at the end of onCreate, because
		// the task reads it.
		request=new DataRequest(getApplicationContext());
	    super.onCreate(savedInstanceState);
		setContainer(R.layout.diagnose_query_result_temp);
		initView();
		initTitle();
		loadData("");
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent intent=new Intent(getApplicationContext(),ExpertListActivity.class);
		// pos indexes into data, the list GetDataTask last passed to the adapter, and that row's
		// department is forwarded to the expert list.
		intent.putExtra("department", data.get(pos).getDoctorDepart());
		intent.putExtra("forward", "导诊中心");
		startActivity(intent);
	}

	/**
	 * Runs the initial result query and writes its rows into the activity's data, adapter and
	 * listView.
	 */
	static final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final GuidePatientQueryTempActivity activity;
		
		public GetDataTask(GuidePatientQueryTempActivity activity) {
			this.activity=activity;
			// The dialog is shown on the thread that builds the task, so it is already up before
			// execute starts the request.
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... param) {
			
			LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// The varargs are copied into a list because getData takes the parameters as a list.
			Collections.addAll(params,param);
			return activity.request.getData(params);
		}
		
		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				// Only flag 0 counts as success; any other flag leaves the list unchanged. A null
				// result throws here, and the catch and finally blocks still close the dialog.
				if (result.flag == 0) {
					
	   			 Gson gson = new Gson();
	   			
				 // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				 // DiagnoseInfoTemp objects rather than generic maps.
				 Type type = new TypeToken<List<DiagnoseInfoTemp>>(){}.getType(); 
				  activity.data = gson.fromJson(result.mainData, type);
				  
					if(activity.data!=null){
						for(DiagnoseInfoTemp d :activity.data){
							Set<String> matchSet =  new HashSet<String>();
								for(String key: GuidePatientParams.attachedKeys){
								
									matchSet.add(new String(key));
								}
							
						}
					}
				    activity.adapter.refresh(activity.data);
				    EmptyViewer.setEmptyView(activity.getApplicationContext(), activity.listView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				// Dismissing and clearing the dialog in finally closes it on success, on failure
				// and on exception, and leaves the field cleared for the next request.
				if(activity.mProgressDialog!=null){
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog=null;
				}
			}
		}

	}

	/**
	 * 诊断Task
	 * */
	static final class ReComputeTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final GuidePatientQueryTempActivity activity;
		String illName;
		View loadingView;
		private Set<String> attachedKeys;
		String classification;
		ReComputeTask(GuidePatientQueryTempActivity activity,String classification, String illName, Set<String> attachedKeys) {
			this.activity=activity;
			this.illName=illName;
			this.classification = classification;
			this.attachedKeys = attachedKeys;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... param) {
			
			LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			Collections.addAll(params,param);
			
			return activity.request.getData(params);
		}
		
		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				if (result.flag == 0) {
	   			
	   			 Gson gson = new Gson();
	   			 
				 Type type = new TypeToken<List<DiagnoseInfoTemp>>(){}.getType(); 
				 List<DiagnoseInfoTemp> list = gson.fromJson(result.mainData, type);
				 // Finds the first row whose disease name and classification both equal the values
				 // given at construction, logs its index and stops.
				 for (int i=0; i<list.size(); i++) {
					 if (list.get(i).getIllName().equals(illName)
							 && list.get(i).getClassification().equals(classification)) {
						 System.out.println("设置第 "+i+" 行的关键词 = "+attachedKeys.toString());
						 break;
					 }
				 }
			
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(activity.mProgressDialog!=null){
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog=null;
				}
			}
		}

	}

	static final class SaveFeedbackTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final GuidePatientQueryTempActivity activity;
		
		SaveFeedbackTask(GuidePatientQueryTempActivity activity) {
			this.activity=activity;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... param) {
			
			LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			Collections.addAll(params,param);
			
			return activity.request.getData(params);
		}
		
		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				// A non-zero flag shows nothing; the dialog is closed either way.
				if (result.flag == 0) {
	   	      Toast.makeText(activity.getApplicationContext(), "反馈意见保存成功", Toast.LENGTH_SHORT).show();
			
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(activity.mProgressDialog!=null){
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog=null;
				}
			}
		}

	}
}
