/*
 * Shows a searchable list of cure templates from the server, lets the user rate or favorite each
 * one, and opens a chosen template. onCreate calls init, which picks templateType from the "from"
 * extra and wires the views, and then initAdapter, which runs GetDataTask. GetDataTask turns the
 * JSON reply into row maps in data and refreshes the adapter. A row click stores the template id
 * in GlobalParams. startTemplate then opens SelectTypeActivity at once, or first downloads the
 * template through GetTemplateDataTask. Rating buttons change counts locally and send them through
 * UpTemplateDataTask.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureDao;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.adapter.CureDataAdapter;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 智能化施护模板 搜索列表
 * 
 */
public class CureHomeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnCureHealthUpdataInterface, ActionListView.OnActionClickListener {

	/**
	 * Log tag, also used by the nested task classes through their activity reference.
	 */
	String tag = CureHomeActivity.class.getSimpleName();

	ImageView imageButton;// 搜索按钮
	private ImageView favoriteButton;// 收藏按钮
	TextView departTextView;// 按科室搜索
	TextView expertTextView;// 专家搜索
	private TextView prj_depart_tab_line;// 索引条
	private TextView prj_depart_tab_line2;// 索引条
	private EditText keywordEditText;// 搜索关键字
	/**
	 * Set in init from the "from" extra. It stays null for any value other than 21, 22 or 23, and
	 * it is sent with every request and given to the adapter.
	 */
	String templateType;
	ActionListView listView;
	private GetTemplateDataTask templateTask;//获取模板数据
	private UpTemplateDataTask upTemplateTask;//上传操作数据
	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;
	/**
	 * Row maps built by GetDataTask on a successful load; null until the first such load, and read
	 * by uploadToServer.
	 */
	List<HashMap<String, Object>> data;
	CureDataAdapter cureDataAdapter;
	
	/**
	 * Sent as orderBy: "1" after the expert tab, "2" after the department tab. onClick only
	 * reloads when the value actually changes.
	 */
	private String leftOrRight = "2"; // 默认
	private String keyword = ""; // 搜索关键字

	/**
	 * Template ids favorited during this activity instance; kept in memory only, so a new instance
	 * allows favoriting again.
	 */
	private List<String> favoriteList = new ArrayList<String>();
	/**
	 * Shared by good and poor ratings, so a template gets at most one rating of either kind per
	 * activity instance.
	 */
	private List<String> clickedList = new ArrayList<String>();

	/**
	 * Built during construction, so getHelper() runs before onCreate.
	 */
	CureDao operator = new CureDao(getHelper());
	
	/**
	 * 切换样式
	 */
	private void changeStyle() {
		// Both branches set the text colours the same way; only the order of the two underline
		// views passed to setTextbgColor differs. Either way the list is reloaded with the new
		// order.
		if ("1".equals(leftOrRight)) {
			this.setTextColor(expertTextView, departTextView);
			this.setTextbgColor(prj_depart_tab_line, prj_depart_tab_line2);
		} else {
			this.setTextColor(expertTextView, departTextView);
			this.setTextbgColor(prj_depart_tab_line2, prj_depart_tab_line);
		}
		this.initAdapter();
	}
	
	/**
	 * 初始化界面控件
	 */
	private void init() {
		// 从其它界面跳转过来的
		int from = Integer.parseInt(this.getIntent().getExtras().get("from")
				.toString());
		keywordEditText = (EditText) this.findViewById(R.id.prj_search_keyword);
		// Needs a "from" extra whose string form parses as an int, or init throws before any view
		// is wired. 21 maps to "5" and 22 to "6"; 23 maps to "203" and changes the search hint.
		switch (from) {
		case 21:
			templateType = "5";
			break;

		case 22:
			templateType = "6";
			keywordEditText.setHint("输入话题 如:保养");
			break;
		case 23:
			templateType = "203";
			keywordEditText.setHint("输入疾病");
			break;
		}

		// 显示顶部按钮
		this.findViewById(R.id.prj_top_home).setVisibility(View.VISIBLE);
		this.findViewById(R.id.prj_top_favorite).setVisibility(View.VISIBLE);
		imageButton = (ImageView) this.findViewById(R.id.search_button);

		// 收藏按钮
		favoriteButton = (ImageView) this.findViewById(R.id.prj_top_favorite);
		// 菜单栏
		expertTextView = (TextView) this.findViewById(R.id.prj_expert_tab);
		departTextView = (TextView) this.findViewById(R.id.prj_depart_tab);
		this.prj_depart_tab_line = (TextView) this
				.findViewById(R.id.prj_depart_tab_line);
		this.prj_depart_tab_line2 = (TextView) this
				.findViewById(R.id.prj_depart_tab_line2);

		imageButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);

		listView = (ActionListView) this.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setItemActionListener(this, R.id.cure_good_button,
				R.id.cure_poor_button, R.id.cure_favorite_button);

		// Created with an empty list so the list view has an adapter before the first load; must
		// come after the switch because templateType is passed in.
		cureDataAdapter = new CureDataAdapter(this.getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), templateType, true);
		cureDataAdapter.setUpdataInterface(this);
		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);

		departTextView.setOnClickListener(this);
		expertTextView.setOnClickListener(this);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// These stay disabled until GetDataTask.onPostExecute enables them again, so no search or
		// tab switch can start while a load is running.
		imageButton.setEnabled(false);
		expertTextView.setEnabled(false);
		departTextView.setEnabled(false);
		// task is the inherited field that GetDataTask reads to check for cancellation.
		task = new GetDataTask(this);
		// 渐形进渡显示
		mProgressDialog = Utils.showProgressDialog(this);

		// keyword is "" unless a search was run, so the first load and each tab switch ask for
		// every template of this type.
		task.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getCureTemplates"),
				new BasicNameValuePair("keyWords", keyword),
				new BasicNameValuePair("templateType", templateType),
				new BasicNameValuePair("orderBy", leftOrRight),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd));
	}

	/**
	 * 根据模板id，获取智能化模板数据并且保存
	 * @param templateId 模板id
	 * @param intent 跳转的intent
	 */
	private void loadTemplateById(String templateId , Intent intent) {
		// The task holds the intent and starts it after the download is saved, whether or not the
		// download worked.
		templateTask = new GetTemplateDataTask(this , intent);
		// 加载中…
		templateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("templateId", templateId));
	}

	
	/**
	 * 初始化Intent，并且打开选择界面
	 */
	private void startTemplate() {
		// 施护模板选择界面
		Intent intent = new Intent(this.getApplicationContext(),
				SelectTypeActivity.class);
		// 非联网状态，直接传
		if(GlobalParams.getInstance().isOffline()){
			// Offline: open the selection screen without downloading.
			startActivity(intent);
		}
		else{
			// 判断该模板是否已经存在
			if (!operator.hasCureTemplate(this,
					GlobalParams.getInstance().getTemplateID())) {
				// 单模板加载数据，并且启动页面
				loadTemplateById(GlobalParams.getInstance().getTemplateID(), intent);
			} else {
				// The template is already stored by CureDao, so no download is needed.
				startActivity(intent);
			}
		}
		
	}

	/**
	 * 操作上传到服务端
	 * @param templateId
	 * @param e
	 */
	private void updateUserOP(String templateId, String e) {
		// A new task each time, since an AsyncTask instance can only be executed once.
		this.upTemplateTask = new UpTemplateDataTask(this);
		
		// evaluateType is "1" for good, "2" for poor and "3" for favorite, as chosen in
		// uploadToServer.
		this.upTemplateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "evaluate"),
				new BasicNameValuePair("templateId", templateId),
				new BasicNameValuePair("evaluateType", e),
				new BasicNameValuePair("templateType", templateType),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd)
		);

	}

	/**
	 * ListView每条item上，点“赞”、“踩”和“收藏”和上传服务端
	 * @param templateId 模板id
	 * @param uc 枚举类型，好评、差评、收藏
	 */
	private void uploadToServer(String templateId, USERCLICK uc) {

		// Each case finds the row whose "id" equals templateId and adds one to its counter. For
		// example, a stored "12" is parsed, becomes 13, and is put back as an Integer. If no row
		// matches, nothing is shown, but the id is still recorded and the evaluation still sent.
		switch (uc) {
		case GOOD:
			for (HashMap<String, Object> map : data) {
				if (map.get("id").equals(templateId)) {
					Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT)
							.show();
					int tempGood = Integer.parseInt(map
							.get("cureGoodAmount").toString()) + 1;
					map.remove("cureGoodAmount");
					map.put("cureGoodAmount", tempGood);
					break;
				}
			}
			// Recorded before the request returns, so a failed upload still blocks a second
			// rating.
			clickedList.add(templateId);
			updateUserOP(templateId, "1");
			break;

		case POOR:
			for (HashMap<String, Object> map : data) {
				if (map.get("id").equals(templateId)) {
					Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT)
							.show();
					int tempPoor = Integer.parseInt(map
							.get("curePoorAmount").toString()) + 1;
					map.remove("curePoorAmount");
					map.put("curePoorAmount", tempPoor);
					break;
				}
			}
			clickedList.add(templateId);
			updateUserOP(templateId, "2");
			break;

		case FAVORITE:
			for (HashMap<String, Object> map : data) {
				if (map.get("id").equals(templateId)) {
					Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
					int tempFavorite = Integer.parseInt(map
							.get("cureFavoriteAmount").toString()) + 1;
					map.remove("cureFavoriteAmount");
					map.put("cureFavoriteAmount", tempFavorite);
					break;
				}
			}
			// Favorite also sends evaluation "3" and saves a local CHCureFavoriteEntity for
			// CureFavoriteListActivity's data.
			favoriteList.add(templateId);
			updateUserOP(templateId, "3");

			CHCureFavoriteEntity favorite = new CHCureFavoriteEntity();
			favorite.setCreateDate(new Date());

			// templateId must be numeric here, or parseInt throws before the local save.
			favorite.setTemplateId(Integer.parseInt(templateId));
			favorite.setTemplateType(templateType);
			favorite.setUsername(GlobalParams.getInstance().getUser()
					.getAccount());
			// A failed local save is only logged; the server evaluation has already been sent.
			try {
				favoriteService.save(favorite);
			} catch (Exception e) {
				Log.i(tag, "保存失败");
			}

			break;
		}

		// init always sets cureDataAdapter, so after onCreate the refresh branch is the one taken.
		if (null == this.cureDataAdapter) {
			this.cureDataAdapter = new CureDataAdapter(
					this.getApplicationContext(), data, templateType, true);
			this.cureDataAdapter.setUpdataInterface(this);
		} else {
			this.cureDataAdapter.refresh(data);
		}
	}

	/**
	 * 点击搜索、收藏和标签按钮
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.search_button) {
			// Hides the soft keyboard from the focused window before the reload.
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// 执行查询操作
			keyword = keywordEditText.getText().toString();
			// Reloads with the typed keyword and the current order.
			this.initAdapter();
		} else if (id == R.id.prj_top_favorite) {
			// 携带模板类型
			Intent intent = new Intent(getApplicationContext(),
					CureFavoriteListActivity.class);
			// Passes this screen's template type to the favorites list.
			intent.putExtra("templateType", templateType);
			startActivity(intent);
		} else if (id == R.id.prj_expert_tab) {
			// Only acts when switching away from the other tab. Clearing keyword makes the reload
			// unfiltered, though the text field keeps its text.
			if ("2".equals(leftOrRight)) {
				this.leftOrRight = "1";
				keyword = "";
				this.changeStyle();
			}
		} else if (id == R.id.prj_depart_tab) {
			if ("1".equals(leftOrRight)) {
				this.leftOrRight = "2";
				keyword = "";
				this.changeStyle();
			}
		}
	}

	/**
	 * 点击listView item上好评、差评和收藏按钮
	 */
	@Override
	public void onClick(View parent, View itemView, int position) {
		// The tapped button's tag is read as the template id of its row.
		int viewId = itemView.getId();
		if (viewId == R.id.cure_good_button) {

			String templateId = itemView.getTag().toString();
			// Good and poor check the same list, so after one rating both buttons only show the
			// toast.
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.GOOD);
			}

		} else if (viewId == R.id.cure_poor_button) {
			String templateId = itemView.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.POOR);
			}
		} else if (viewId == R.id.cure_favorite_button) {
			String templateId = itemView.getTag().toString();
			if (favoriteList.contains(templateId)) {
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.FAVORITE);
			}

		}
	}

	@Override
	public String getFeedbackTitle() {
		// This screen gives no feedback title.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// favoriteService must exist before any favorite tap. initAdapter must follow init because
		// it uses the views init looks up.
		setContainer(R.layout.cure_home);
		favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
		init();
		initAdapter();
	}

	/**
	 * listview每行点击事件，点击行或右边箭头跳转
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// step1:初始化模板id
		GlobalParams.getInstance().setTemplateID(String.valueOf(((HashMap<String, Object>)parent.getItemAtPosition(position)).get("id")));
		
		// step2: 启动
		startTemplate();
	}

	/*
	 * 打开专家详情页
	 */
	@Override
	public void update(Context context, String doctorName,
			String doctorDepartment, String doctorUid) {
		// Opens the expert page with the doctor's name and uid, and "-1" as doctorDetaiId.
		Intent intent = new Intent(this.getApplicationContext(), ExpertDetailPageActivity.class);
    	intent.putExtra("doctorName", doctorName);
    	intent.putExtra("doctorDetaiId", "-1");
    	intent.putExtra("doctorUid", doctorUid);
    	startActivity(intent);
	}

	/**
	 * 获取数据的异步线程类
	 * 
	 */
	final static class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		/**
		 * A static class with an explicit activity reference, reached for task, request, data and
		 * views.
		 */
		final CureHomeActivity activity;
		GetDataTask(CureHomeActivity activity){
			this.activity = activity;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Checks the task stored on the activity; if it is cancelled, no request is made and
			// null is returned.
			if (activity.task.isCancelled()) {
				return null;
			}
			List<BasicNameValuePair> paires = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paires, params);
			ReturnInfo info = activity.request.getData(paires);
			return info;

		}

		@Override
	    protected void onPostExecute(ReturnInfo info) {
	        if (activity.task.isCancelled()) {
	            return;
	        }
	        // Flag 0 is the success path. Any other flag skips parsing, but still closes the
	        // dialog and enables the controls again.
	        Log.i(activity.tag, String.valueOf(info.flag));
	        if (info.flag == 0) {
	            Log.i(activity.tag, info.mainData);
	            activity.data = new ArrayList<HashMap<String, Object>>();
	            Gson gson = new Gson();
	            List<CureDepartmentEntity> deList = null;
	            try {
	                // Bad JSON is logged and treated as an empty list, so the visible list is
	                // cleared.
	                deList = gson.fromJson(info.mainData,
	                        new TypeToken<List<CureDepartmentEntity>>() {
	                        }.getType());
	            } catch (JsonSyntaxException e) {
	                Log.i(activity.tag, e.getMessage());
	            }
	            if (deList == null) {
	                deList = new ArrayList<CureDepartmentEntity>();
	            }

	            // Each getter result is stored with toString, so counts are Strings in the map,
	            // and every field except id must be non-null.
	            for (int i = 0; i < deList.size(); i++) {
	                HashMap<String, Object> map = new HashMap<String, Object>();
	                map.put("id", deList.get(i).getId());
	                map.put("cureName", deList.get(i).getName().toString());
	                map.put("cureExpert", deList.get(i).getDoctorName()
	                        .toString());
	                map.put("cureExpertTitle", deList.get(i).getDoctorLevel()
	                        .toString());
	                map.put("cureExpertDepart", deList.get(i)
	                        .getDoctorDepartment().toString());
	                map.put("cureUseAccount", deList.get(i).getUseCount()
	                        .toString());
	                map.put("cureGoodAmount", deList.get(i).getUpCount()
	                        .toString());
	                map.put("curePoorAmount", deList.get(i).getDownCount()
	                        .toString());
	                map.put("cureFavoriteAmount", deList.get(i)
	                        .getCollectCount().toString());
	                map.put("imageView", deList.get(i).getImagepath().toString());

	                map.put("doctorId", deList.get(i).getDoctorId().toString());
	                activity.data.add(map);
	            }
	            // Replaces the rows shown by the list with the freshly built data.
	            freshData(activity.data);
	        }
	        // 加载完成，关闭载入框
	        if(activity.mProgressDialog != null){
	            // Nulled after dismissing so a later load shows a new dialog.
	            activity.mProgressDialog.dismiss();
	            activity.mProgressDialog = null;
			}
	        // Enables again the controls that initAdapter disabled.
	        activity.imageButton.setEnabled(true);
	        activity.expertTextView.setEnabled(true);
	        activity.departTextView.setEnabled(true);
	    }

		/**
		 * 在主线程执行
		 * @param data 刷新数据
		 */
		private void freshData(List<HashMap<String, Object>> data) {
			// Runs from onPostExecute, so the adapter and list view are updated on the main
			// thread.
			if (null == activity.cureDataAdapter) {
				activity.cureDataAdapter = new CureDataAdapter(
						activity.getApplicationContext(), data, activity.templateType, true);
				activity.cureDataAdapter.setUpdataInterface(activity);
			} else {
				activity.cureDataAdapter.refresh(data);
			}
			// The adapter is attached again after every load with the same row and arrow ids used
			// in init.
			activity.listView.setAdapter(activity.cureDataAdapter,
					R.id.cure_listItem_Arrowitem, R.id.item_info,
					R.id.cure_listItem_Arrow, true);
		}
	}

	/**
	 * 获取模板线程
	 *
	 */
	final static class GetTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>{
		final CureHomeActivity activity;
		Intent intent;
		GetTemplateDataTask(CureHomeActivity activity, Intent intent){
			this.activity = activity;
			this.intent = intent;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> paires = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paires, params);
			// Runs on the worker thread and saves whatever mainData came back with the doctor uid,
			// before onPostExecute looks at the flag.
			ReturnInfo info = activity.request.getData(paires);
			// 保存数据到数据库
			activity.operator.saveCureTemplateWithJSON(activity.getApplicationContext(), info.mainData,
					GlobalParams.getInstance().getDoctorUid());
			return info;

		}
	
		@Override
	    protected void onPostExecute(ReturnInfo info) {
	        // A failure only shows a toast; the selection screen is still opened below.
	        if(info.flag != 0){
	        	Toast.makeText(activity.getApplicationContext(), "获取数据失败",Toast.LENGTH_SHORT).show();
		    }
	        // 加载完成，关闭载入框
	        if(activity.mProgressDialog != null){
	            activity.mProgressDialog.dismiss();
	            activity.mProgressDialog = null;
			}
	        try {
	            // Any exception from starting the activity is caught and ignored.
	            activity.startActivity(intent);
	        } catch (Exception e) {
	        }
	    }
	}

	/**
	 * 用户操作枚举
	 *
	 */
	static enum USERCLICK {
		/**
		 * Which rating button was tapped: GOOD sends "1", POOR sends "2" and FAVORITE sends "3".
		 */
		GOOD, POOR, FAVORITE;
	}

	/**
	 * 上传线程
	 */
	final static class UpTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		final CureHomeActivity activity;
		UpTemplateDataTask(CureHomeActivity activity){
			this.activity = activity;
		}
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> paires = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paires, params);
			ReturnInfo info = activity.request.getData(paires);
			return info;
		}
		@Override
	    protected void onPostExecute(ReturnInfo info) {
	        // Only the reply flag is logged; the list was already updated before the request was
	        // sent.
	        Log.i(activity.tag, String.valueOf(info.getFlag()));
	    }
	}
}
