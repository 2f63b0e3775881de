/*
 * Shows the signed-in user's favourite templates of one template type and lets the user open or
 * remove one. When logged in offline, the rows come from the local favourites table. Otherwise
 * GetDataTask fetches the list from the server, copies new ids into the local table and fills the
 * adapter. Tapping a row opens the question or type-selection screen, first downloading and
 * storing the template through GetTemplateDataTask or GetAssesseDataTask when it is not on the
 * phone. Removal goes through DeleteTask, whose success posts the id to mHandler, which drops the
 * row on the UI thread; all of these share mProgressDialog.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.activity.healthforecast.QuestionActivity;
import com.rendatia.pathfinder.adapter.CureDataAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionHealthLogListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as its own row click listener, as the adapter's update callback that opens an expert
 * page, and as the row action listener for the delete button.
 */
public class CureFavoriteListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnCureHealthUpdataInterface,
		ActionHealthLogListView.OnActionClickListener {

	ActionHealthLogListView listView;

	CureDataAdapter cureDataAdapter;

	/**
	 * Rows currently shown. Each map holds at least "id" and "cureName"; online rows also hold the
	 * doctor and count fields. onItemClick and mHandler read this list by position and by id, so
	 * it has to be the list last given to the adapter.
	 */
	List<HashMap<String, Object>> data;

	/**
	 * Holds the dialog of the most recently started request; each new task or delete call replaces
	 * this reference.
	 */
	Dialog mProgressDialog;

	/**
	 * Template type from the launching intent. "1" selects the "Assess" server actions,
	 * assessOperator and QuestionActivity; any other value selects the "Cure2" actions, operator
	 * and SelectTypeActivity.
	 */
	String templateType;

	CureFavoriteService<CHCureFavoriteEntity> favoriteService;

	String tag = CureFavoriteListActivity.class.getSimpleName();

	private AsyncHttpClient mAsyncHttpClient;

	private GetTemplateDataTask templateTask;

	private GetAssesseDataTask assessTask;

	private List<String> deleted = new ArrayList<String>();

	/**
	 * Local store for cure templates, used for every type other than "1".
	 */
	CureHealthDaoOperator operator = new CureHealthDaoOperator(getHelper());
	/**
	 * Local store for assessment templates, used only for type "1".
	 */
	AssessDao assessOperator = new AssessDao(getHelper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContainer(R.layout.cure_favorite);

		favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(
				getApplicationContext());

		mAsyncHttpClient = new AsyncHttpClient();

		// The launching intent must carry extras with a "templateType" string, or getExtras()
		// returns null here.
		templateType = this.getIntent().getExtras().getString("templateType");

		// init has to run first: initAdapter's offline branch refreshes the adapter and list view
		// that init creates.
		init();

		initAdapter();

	}

	private void init() {

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("我的收藏");

		listView = (ActionHealthLogListView) findViewById(R.id.cure_homelist);

		listView.setOnItemClickListener(this);
		// Taps on a row's delete control arrive at onClick(View, View, int) with that control as
		// view.
		listView.setItemActionListener(this, R.id.delete);

		// The adapter starts empty and is refilled through refresh once rows arrive, so the null
		// checks in initAdapter and freshData find it already set.
		cureDataAdapter = new CureDataAdapter(getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), templateType, false);

		cureDataAdapter.setUpdataInterface(this);
		cureDataAdapter.setDelete(true);

		listView.setStyle("hidden_bottom");
		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, false);

	}

	private void initAdapter() {

		// An offline login reads only the local tables; any other login loads the list from the
		// server.
		if (GlobalParams.getInstance().isOfflineLogin()) {

			data = new ArrayList<HashMap<String, Object>>();
			List<CHCureFavoriteEntity> favorites = favoriteService
					.getListByClass(CHCureFavoriteEntity.class);
			// Offline, the rows are this user's favourites of this type whose template is stored on the
			// phone, named from the stored template.
			for (CHCureFavoriteEntity favorite : favorites) {
				String id = String.valueOf(favorite.getTemplateId());
				String name = "1".equals(templateType) ? assessOperator.getTemplateInfos(this, id).getName()
						: CureHealthDaoOperator.getTemplateInfos(this, id).getName();
				// Example: with templateType "2" and user "a", a favourite saved for type "1" or
				// for user "b" is skipped, as is one whose stored template gave a null name.
				if (!templateType.equals(favorite.getTemplateType()) || name == null
						|| !GlobalParams.getInstance().getUser().account.equals(favorite.getUsername()))
					continue;
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Boxed as a Long because onItemClick casts the "id" value to Long.
				map.put("id", (long) favorite.getTemplateId());
				map.put("cureName", name);
				data.add(map);
			}
			// With no matching favourite, the screen shows a message and closes instead of showing
			// an empty list.
			if (data.size() > 0) {
				if (cureDataAdapter == null) {
					cureDataAdapter = new CureDataAdapter(getApplicationContext(), data, templateType, false);
					cureDataAdapter.setUpdataInterface(this);
					cureDataAdapter.setDelete(true);
				} else {
					cureDataAdapter.refresh(data);
				}

				listView.setStyle("hidden_bottom");
				listView.setAdapter(cureDataAdapter,
						R.id.cure_listItem_Arrowitem, R.id.item_info,
						R.id.cure_listItem_Arrow, false);
			} else {
				Toast.makeText(getApplicationContext(), "当前没有收藏的模版", Toast.LENGTH_SHORT).show();
				finish();
			}

		} else {

			// Kept in task so that both callbacks of GetDataTask can check whether it was
			// cancelled.
			task = new GetDataTask(this);

			// Both requests send the same fields and differ only in actionType: "Assess" for type
			// "1", "Cure2" otherwise.
			if ("1".equals(templateType)) {
				task.execute(new BasicNameValuePair("actionType", "Assess"),
						new BasicNameValuePair("actionCode",
								"getCollectTemplates"),
						new BasicNameValuePair("templateType", templateType),
						new BasicNameValuePair("userId", GlobalParams
								.getInstance().getUser().account),
						new BasicNameValuePair("userPwd", GlobalParams
								.getInstance().getUser().pwd));
			} else {
				task.execute(new BasicNameValuePair("actionType", "Cure2"),
						new BasicNameValuePair("actionCode",
								"getCollectTemplates"),
						new BasicNameValuePair("templateType", templateType),
						new BasicNameValuePair("userId", GlobalParams
								.getInstance().getUser().account),
						new BasicNameValuePair("userPwd", GlobalParams
								.getInstance().getUser().pwd));
			}

		}

	}

	/**
	 * Fetches the favourite list on a worker thread. Then, on the UI thread, it turns each entity
	 * into a row map, records the ids locally through freshData and shows the rows.
	 */
	final class GetDataTask extends
    	AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
    
    	final CureFavoriteListActivity activity;
    	
    	public GetDataTask(CureFavoriteListActivity activity) {
    		this.activity = activity;
    		this.activity.mProgressDialog = Utils
    				.showProgressDialog(this.activity);
    	}
    	
    	@Override
    	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
    
    		ReturnInfo info = null;
    		// A task that has been cancelled returns null without contacting the server.
    		if (activity.task.isCancelled())
    			return info;
    		LinkedList<BasicNameValuePair> paramas = new LinkedList<BasicNameValuePair>();
    		Collections.addAll(paramas, params);
    		// The pairs are copied into a list for request.getData; the callers treat flag 0 of
    		// the returned ReturnInfo as success.
    		info = activity.request.getData(paramas);
    		return info;
    
    	}
    	
    	@Override
    	protected void onPostExecute(ReturnInfo result) {
    
    		if (!activity.task.isCancelled()) {
    			Log.i(activity.tag, result.flag + "");
    			// Only flag 0 rebuilds the rows; any other flag leaves the current list and
    			// adapter as they were and still closes the dialog below.
    			if (result.flag == 0) {
    				Log.i(activity.tag, result.mainData);
    				activity.data = new ArrayList<HashMap<String, Object>>();
    				
    				Gson gson = new Gson();
    				List<CureDepartmentEntity> list = null;
    				try {
    					list = gson.fromJson(
    							result.mainData,
    							new TypeToken<List<CureDepartmentEntity>>() {
    							}.getType());
    				} catch (JsonSyntaxException ex) {
    					Log.i(activity.tag, ex.getMessage());
    				}
    				// Each entity becomes one row. The counts are stored as strings, and the use
    				// count appears twice, under "cureUseAccount" and "useCount".
    				for (int i = 0; i < list.size(); i++) {
    					HashMap<String, Object> map = new HashMap<String, Object>();
    					map.put("id", list.get(i).getId());
    					map.put("cureName", list.get(i).getName().toString());
    					map.put("cureExpert", list.get(i).getDoctorName()
    							.toString());
    					map.put("cureExpertTitle", list.get(i).getDoctorLevel()
    							.toString());
    					map.put("cureExpertDepart", list.get(i)
    							.getDoctorDepartment().toString());
    					map.put("cureUseAccount", list.get(i).getUseCount()
    							.toString());
    					map.put("cureGoodAmount", list.get(i).getUpCount()
    							.toString());
    					map.put("curePoorAmount", list.get(i).getDownCount()
    							.toString());
    					map.put("cureFavoriteAmount", list.get(i)
    							.getCollectCount().toString());
    					map.put("imageView", list.get(i).getImagepath().toString());
    					map.put("useCount",
    							String.valueOf(list.get(i).getUseCount()));
    					map.put("doctorId", list.get(i).getDoctorId().toString());
    					activity.data.add(map);
    				}
    				this.freshData(activity.data);
    			}
    
    			if (activity.mProgressDialog != null) {
    				activity.mProgressDialog.dismiss();
    				activity.mProgressDialog = null;
    			}
    			
    		}
    		
    	}
    	
    	/**
    	 * Mirrors the fetched ids into the local favourites table for the current user, so the
    	 * offline branch of initAdapter can list them later, then hands the rows to the adapter.
    	 * local is read once before the loop, so if it was empty every row is saved without a
    	 * lookup.
    	 */
    	private void freshData(List<HashMap<String, Object>> data) {
    
    		activity.favoriteService
    				.getCount(CHCureFavoriteEntity.class);
    		List<CHCureFavoriteEntity> local = activity.favoriteService
    				.getListByClass(CHCureFavoriteEntity.class);
    		CHCureFavoriteEntity favorite = null;
    		for (int i = 0; i < data.size(); i++) {
    			if (local == null || local.size() == 0) {
    				favorite = new CHCureFavoriteEntity();
    				favorite.setCreateDate(new Date());
    				favorite.setTemplateId(Integer.parseInt(data.get(i).get("id")
    						.toString()));
    				favorite.setUsername(GlobalParams.getInstance().getUser().account);
    				favorite.setTemplateType(activity.templateType);
    				activity.favoriteService.save(favorite);
    			} else {
    				// if id not contains in local table, insert it to the local
    				// table
    				CHCureFavoriteEntity stored = activity.favoriteService.getOneById(
    						CHCureFavoriteEntity.class, "template_id", data.get(i)
    								.get("id").toString());
    				// Example: an id of 7 with no local record is saved for the current account;
    				// an id of 7 already stored under the same account is skipped; an id of 7
    				// stored under another account gets a further record for this account.
    				if (stored == null) {
    					favorite = new CHCureFavoriteEntity();
    					favorite.setCreateDate(new Date());
    					favorite.setTemplateId(Integer.parseInt(data.get(i).get("id")
    							.toString()));
    					favorite.setUsername(GlobalParams.getInstance().getUser().account);
    					favorite.setTemplateType(activity.templateType);
    					activity.favoriteService.save(favorite);
    				} else {
    					// if id contains with another username, insert a new record
    					if (stored.getUsername().equals(
    							GlobalParams.getInstance().getUser().account)) {
    						continue;
    					} else {
    						favorite = new CHCureFavoriteEntity();
    						favorite.setCreateDate(new Date());
    						favorite.setTemplateId(Integer.parseInt(data.get(i).get("id")
    								.toString()));
    						favorite.setUsername(GlobalParams.getInstance().getUser().account);
    						favorite.setTemplateType(activity.templateType);
    						activity.favoriteService.save(favorite);
    					}
    				}
    			}
    		}
    		// An empty server list leaves the adapter unchanged and only shows a message; unlike
    		// the offline path, the activity stays open.
    		if (data.size() > 0) {
    			if (activity.cureDataAdapter == null) {
    				activity.cureDataAdapter = new CureDataAdapter(activity.getApplicationContext(), data,
    						activity.templateType, false);
    				activity.cureDataAdapter.setUpdataInterface(activity);
    				activity.cureDataAdapter.setDelete(true);
    			} else {
    				activity.cureDataAdapter.refresh(data);
    			}
    
    			activity.listView.setStyle("hidden_bottom");
    			activity.listView.setAdapter(activity.cureDataAdapter,
    					R.id.cure_listItem_Arrowitem, R.id.item_info,
    					R.id.cure_listItem_Arrow, false);
    		} else
    			Toast.makeText(activity.getApplicationContext(), "没有找到你收藏的模板", Toast.LENGTH_SHORT).show();
    	}
    	
    }
    
    /**
     * Downloads a cure template by id and starts intent after it has been saved; onItemClick calls
     * it only when operator reports the template missing.
     */
    private void loadTemplateById(String id, Intent intent) {
    
    	templateTask = new GetTemplateDataTask(this, intent);
    
    	templateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
    			new BasicNameValuePair("actionCode", "getTemplate"),
    			new BasicNameValuePair("userId", GlobalParams.getInstance()
    					.getUser().account), new BasicNameValuePair(
    					"userPwd", GlobalParams.getInstance().getUser().pwd),
    			new BasicNameValuePair("templateId", id));
    }
    
    /**
     * Carries the intent to start once the cure template is stored, and owns the progress dialog
     * while the download runs.
     */
    final class GetTemplateDataTask extends
    	AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
    
    	Intent intent;
    	final CureFavoriteListActivity activity;
    
    	GetTemplateDataTask(CureFavoriteListActivity activity, Intent intent) {
    		this.activity = activity;
    		this.intent = intent;
    		this.activity.mProgressDialog = Utils
    				.showProgressDialog(this.activity);
    	}
    
    	@Override
    	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
    
    		LinkedList<BasicNameValuePair> paramas = new LinkedList<BasicNameValuePair>();
    		Collections.addAll(paramas, params);
    		ReturnInfo info = activity.request.getData(paramas);
    		// Saving happens on the worker thread before onPostExecute starts the next screen, so
    		// that screen finds the template in local storage.
    		if (info.flag == 0)
    			activity.operator.saveCureTemplateWithJSON(activity.getApplicationContext(),
    					info.mainData, GlobalParams.getInstance().getDoctorUid());
    		return info;
    
    	}
    
    	@Override
    	protected void onPostExecute(ReturnInfo result) {
    
    		// On failure the intent is dropped and only a message is shown.
    		if (result.flag == 0)
    			activity.startActivity(intent);
    		else
    			Toast.makeText(activity.getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT)
    					.show();
    
    		if (activity.mProgressDialog != null) {
    			activity.mProgressDialog.dismiss();
    			activity.mProgressDialog = null;
    		}
    
    	}
    
    }

	/**
	 * Assessment counterpart of loadTemplateById: same fields, but with actionType "Assess".
	 */
	private void loadAssessTemplateById(String id, Intent intent) {

		assessTask = new GetAssesseDataTask(this, intent);

		assessTask.execute(new BasicNameValuePair("actionType", "Assess"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account), new BasicNameValuePair(
						"userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("templateId", id));
	}

	/**
	 * Downloads an assessment template, stores it through assessOperator, then opens
	 * QuestionActivity on success.
	 */
	final class GetAssesseDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		CureFavoriteListActivity activity;
		private Intent intent;

		public GetAssesseDataTask(CureFavoriteListActivity activity, Intent intent) {
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
			this.intent = intent;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo info = null;
			LinkedList<BasicNameValuePair> paramas = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramas, params);
			info = activity.request.getData(paramas);
			// Assessment templates are saved with only the context and JSON, without the doctor
			// uid that cure templates receive.
			if (info.flag == 0)
				activity.assessOperator.saveTemplateWithJSON(activity.getApplicationContext(), info.mainData);
			return info;

		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			if (result.flag == 0) {
				activity.startActivity(intent);

			} else {
				Toast.makeText(activity.getApplicationContext(), "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rows come from the adapter; the "id" value must be a Long, or the cast below fails.
		HashMap<String, Object> map = (HashMap<String, Object>) parent
				.getItemAtPosition(position);
		String templateId = ((Long) map.get("id")).toString();
		// The id is put into GlobalParams and read back from there for the local check and the
		// download.
		GlobalParams.getInstance().setTemplateID(templateId);
		if ("1".equals(templateType)) {

			Intent intent = new Intent(getApplicationContext(),
					QuestionActivity.class);
			intent.putExtra("HEALTHFORECAST_KEY", "CLOUD");
			// cureName is read from data at the same position, which matches the clicked row only
			// while data is the list last given to the adapter.
			intent.putExtra("cureName_key", data.get(position).get("cureName").toString());
			// A template already stored opens at once; otherwise it is downloaded first, and the
			// screen opens after it has been saved.
			if (assessOperator.hasTemplate(this, GlobalParams.getInstance().getTemplateID()))
				startActivity(intent);
			else {
				loadAssessTemplateById(GlobalParams.getInstance().getTemplateID(), intent);
			}

		} else {

			Intent intent = new Intent(getApplicationContext(),
					SelectTypeActivity.class);
			if (operator.hasCureTemplate(this, GlobalParams.getInstance()
					.getTemplateID()))
				startActivity(intent);
			else {
				loadTemplateById(
						GlobalParams.getInstance().getTemplateID(), intent);
			}

		}

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void update(Context context, String ask, String askId, String Uid) {

		// Opens the expert page for doctor name ask and uid Uid, passing "-1" as the detail id.
		Intent intent = new Intent(getApplicationContext(),
				ExpertDetailPageActivity.class);
		intent.putExtra("doctorName", ask);
		intent.putExtra("doctorDetaiId", "-1");
		intent.putExtra("doctorUid", Uid);
		startActivity(intent);

	}

	@Override
	public void onClick(View parents, View view, int position) {

		// Only the delete control is handled; its tag holds the template id of its row.
		if (view.getId() == R.id.delete) {

			deleteOldRequestMethod(view.getTag().toString());
		}

	}

	/**
	 * Created while the activity is built, so its messages run on that thread, the UI thread,
	 * where data and the adapter may be changed.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Each message carries the id of the removed template as a string under "id".
			String id = (String) msg.getData().get("id");
			
			// Removes only the first row whose id matches. The break ends the for-each right after
			// the removal; without it, the next step would throw ConcurrentModificationException.
			for (HashMap<String, Object> map :  data) {
				if (map.get("id").toString().equals(id)) {
					data.remove(map);
					break;
				}
			}
			
			cureDataAdapter.refresh(data);
			// Deletion dialogs are closed here, not in DeleteTask.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	};

	/**
	 * 删除收藏
	 * @param id
	 */
	private void delete(final String id) {

		// Sends the delete through AsyncHttpClient with parameters from RequestParamsHelper; on
		// success it reports the id to mHandler in the same way DeleteTask does.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(
				this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getCureDeleteFavoritesParams(id, templateType),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						CureFavoriteListActivity.this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo resultInfo) {
						super.onSuccess(statusCode, resultInfo);
						Bundle data = new Bundle();
						data.putSerializable("id", id);
						Message msg = new Message();
						msg.setData(data);
						mHandler.sendMessage(msg);
					}

				});
	}
	
	/**
	 * 删除我的收藏
	 * @param id
	 */
	private void deleteOldRequestMethod(String id) {

		// Removal is sent as an "evaluate" action with evaluateType "4" on the template, always
		// with actionType "Cure2", whatever templateType is.
		DeleteTask task = new DeleteTask(this, id, this);

		task.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "evaluate"),
				new BasicNameValuePair("templateId", id),
				new BasicNameValuePair("templateType", templateType),
				new BasicNameValuePair("evaluateType", "4"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd));
	}

	/**
	 * Keeps the id so that onPostExecute can tell mHandler which row to remove.
	 */
	final class DeleteTask extends
    	AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
    
    	CureFavoriteListActivity activity;
    	String id;
    
    	public DeleteTask(CureFavoriteListActivity activity, String id,
    			Context context) {
    
    		this.activity = activity;
    		this.id = id;
    		this.activity.mProgressDialog = Utils.showProgressDialog(context);
    	}
    
    	@Override
    	protected ReturnInfo doInBackground(BasicNameValuePair... params) {

			LinkedList<BasicNameValuePair> paramas = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramas, params);
    		ReturnInfo info = activity.request.getData(paramas);
    		return info;
    
    	}
    
    	@Override
    	protected void onPostExecute(ReturnInfo result) {

			// Only flag 0 posts the message; for any other flag nothing is posted, so the row
			// stays listed.
			if (result.flag == 0) {
				Bundle data = new Bundle();
				data.putSerializable("id", id);
				Message msg = new Message();
				msg.setData(data);

				activity.mHandler.sendMessage(msg);

			}

    	}
    }
    
}
