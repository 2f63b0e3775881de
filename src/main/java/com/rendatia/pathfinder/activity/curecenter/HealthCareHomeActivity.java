/*
 * Shows a health-care centre home screen with two tabs, a department grid and an expert template
 * list, plus a keyword search. Department data comes from the AssessDao cache or from an
 * AsyncHttpClient request. Expert rows come from CureHealthDaoOperator tables or from a
 * GetDataTask server call, and are turned into HashMap rows for CureDataAdapter. leftOrRight holds
 * the current tab and decides which tables, requests, offline records and use-count updates apply,
 * while templateType stays "6". Tapping a row stores its id in GlobalParams, fetches the template
 * when it is not stored, and then opens SelectTypeActivity. The row buttons rate, favorite or
 * share a template, and in-memory id lists stop each action from being repeated on this screen.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.activity.treemodel.CureTemplateListActivity;
import com.rendatia.pathfinder.adapter.CureDataAdapter;
import com.rendatia.pathfinder.adapter.observation.AdCureDepartmentAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHOfflineHealthCureCenterEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterExpertsEntity;
import com.rendatia.pathfinder.model.observation.entity.CureTEMPDepartment;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用模板首页界面
 */
public class HealthCareHomeActivity extends BaseShareActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnCureHealthUpdataInterface,
		ActionListView.OnActionClickListener {
	
	
	private StringBuilder sb = new StringBuilder();
	private byte[] bytes = null;
	/**
	 * Picture handed to the share content. Each share path sets it, to the loaded image or to the
	 * default drawable, right before openShareDialog runs.
	 */
	Bitmap bitmap = null;

	String tag = HealthCareHomeActivity.class.getSimpleName();
	private Activity mActivity;
	
	private ShareDialog mDialog;
	/**
	 * Share fields are filled from the tapped row in the share case of onClick and read later by
	 * shareCommonality.
	 */
	private String url_picture;
	private String title;
	private String synopsis;
	private String url;
	private String templateId;

	/**
	 * Stores favorites in the local database; only the FAVORITE case of uploadToServer uses it.
	 */
	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;

	private ImageView favoriteButton;
	/**
	 * Intent extra that carries a starting keyword. initLocalVars reads it, and a department cell
	 * also writes it when it opens the template list.
	 */
	public static final String INIT_KEYWORD = "init_keyword";
	/**
	 * Keys in the row maps built by the set*Data methods; startTemplate reuses the same strings as
	 * intent extra names.
	 */
	public static final String CURE_NAME = "cureName";
	public static final String CURE_EXPERT = "cureExpert";
	public static final String CURE_EXPERT_DEPART = "cureExpertDepart";

	/**
	 * 关键字
	 */
	EditText mEtSearchContext;
	/**
	 * 关键字搜索按钮
	 */
	private ImageView mLLSerchBtn;
	/**
	 * 科别
	 */
	TextView mTVDepart;
	/**
	 * 专家
	 */
	TextView mTVExpert;
	/**
	 * 导航栏
	 */
	TextView prj_depart_tab_line;
	/**
	 * 导航栏
	 */
	TextView prj_depart_tab_line2;
	/**
	 * 专家列表
	 */
	ActionListView listViewExpert;
	/**
	 * 科列表
	 */
	PullToRefreshGridView mPullRefreshGridView;
	private GridView mDepartView;

	/**
	 * Row maps for the expert list. Each set*Data call rebuilds them, and uploadToServer edits
	 * them in place before it refreshes the adapter.
	 */
	List<HashMap<String, Object>> data;

	private CureDataAdapter cureDataAdapter;
	private AdCureDepartmentAdapter mDepartmentAdapter;
	/**
	 * Search text sent to the server as keyWords and matched against the stored experts; an empty
	 * string means no filter.
	 */
	String keyword;
	/**
	 * Current tab: DEPARTMENT ("1") or EXPERT ("2"). It is also sent as orderBy and picks the
	 * tables, the parse type and the offline record type.
	 */
	String leftOrRight;
	/**
	 * Set to "6" in initLocalVars and passed to every request, adapter and cache lookup here, so
	 * the share text never takes the "5" branch.
	 */
	String templateType;
	boolean TabTag;

	/**
	 * Progress dialog shared by loading, refreshing, the template fetch and image loading. The
	 * dismissals in idHandler, GetDataTask and hideLoading also null it, so a second dismiss does
	 * nothing.
	 */
	Dialog mProgressDialog;

	/*** 科 **/
	private static final String DEPARTMENT = "1";
	/*** 专家 **/
	private static final String EXPERT = "2";

	private static final String DEFAULT = "1";

	private TextView titleView;

	private GetTemplateDataTask templateTask;
	private UpTemplateDataTask upTemplateTask;

	/**
	 * True after a keyword search. The text watcher and the clear icon use it to restore the
	 * unfiltered list once, then set it back to false.
	 */
	boolean resetSearch = false;

	/**
	 * Ids already favorited or rated while this activity lives. onClick checks them to refuse
	 * repeats. Good and poor share clickedList, so each template can be rated only once, either
	 * way.
	 */
	private List<String> favoriteList = new ArrayList<String>();
	private List<String> clickedList = new ArrayList<String>();
	
	/**
	 * Built during construction from getHelper(), before onCreate runs. It holds the stored
	 * health-centre departments, experts, template JSON and offline records.
	 */
	CureHealthDaoOperator operator = new CureHealthDaoOperator(getHelper());
	
	/**
	 * Caches the department grid for each templateType; loadDepart reads it and loadData fills it.
	 */
	AssessDao mDao = new AssessDao(getHelper());

	/**
	 * Sends the department-list request and the use-count report. The expert list and templates go
	 * through the AsyncTask subclasses instead.
	 */
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	
	/**
	 * Handles the message sent when a template fetch finishes. It closes the progress dialog and
	 * opens SelectTypeActivity with the intent carried by the message.
	 */
	Handler idHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mProgressDialog!= null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// GetTemplateDataTask sends the prepared intent with its extras as obj. A missing or
			// non-Intent obj falls back to a bare SelectTypeActivity intent.
			Intent intent = msg.obj instanceof Intent ? (Intent) msg.obj
					: new Intent(getApplicationContext(), SelectTypeActivity.class);
			startActivity(intent);
		}
	};
	

	/**
	 * The call order matters. initLocalVars sets leftOrRight and templateType, which initView
	 * reads. initView finds mDepartView, which initDepartAdapter attaches to. loadDepart needs
	 * that adapter to show cached or fetched departments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.cure_home);
		
		favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
		initLocalVars();
		initView();
		initTitle();
		initDepartAdapter();
		loadDepart();
		initPullToRefreshListView(listViewExpert);// 初始化刷新

		isShowGuide();
	}

	/**
	 * Shows the guide dialog only when SharedPreferencesUtils reports it pending for this class
	 * name, then clears the flag so the guide appears on the first visit only.
	 */
	private void isShowGuide() {
		String tag = HealthCareHomeActivity.class.getSimpleName();
		if (SharedPreferencesUtils.guideCheck(this, tag)) {
			guideDialog.show();
			setBackground(R.drawable.guide_cure_bg);
			SharedPreferencesUtils.hideGuideCheck(this, tag);
		}
	}

	/**
	 * Starts on the department tab. A missing INIT_KEYWORD extra becomes an empty keyword, which
	 * means no filter.
	 */
	private void initLocalVars() {

		leftOrRight = "1";
		keyword = getIntent().getStringExtra(INIT_KEYWORD);
		if (keyword == null) {
			keyword = "";
		}

		templateType = "6";
	}
	
	private void initTitle(){
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(R.string.healthCenter);
	}

	/**
	 * Finds the views and wires their listeners. The expert list starts with an empty adapter
	 * until a set*Data method replaces it through freshData.
	 */
	private void initView() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.prj_top_back_iv))
				.setImageResource(R.drawable.goto_home);
		findViewById(R.id.prj_top_favorite).setVisibility(View.VISIBLE);
		findViewById(R.id.cure_search_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.cure_home_tab).setVisibility(View.VISIBLE);
		findViewById(R.id.search_button).setVisibility(View.GONE); // the search runs from the top bar's icon (prj_search_button)

		favoriteButton = (ImageView) findViewById(R.id.prj_top_favorite);
		// The favorite shortcut is wired further down but stays hidden.
		favoriteButton.setVisibility(View.GONE);

		mEtSearchContext = (EditText) findViewById(R.id.prj_search_keyword);
		mEtSearchContext.setHint(R.string.healthCenter_hint);
		mLLSerchBtn = (ImageView) findViewById(R.id.prj_search_button);
		mTVDepart = (TextView) findViewById(R.id.prj_depart_tab);
		mTVExpert = (TextView) findViewById(R.id.prj_expert_tab);
		prj_depart_tab_line = (TextView) findViewById(R.id.prj_depart_tab_line);
		prj_depart_tab_line2 = (TextView) findViewById(R.id.prj_depart_tab_line2);

		listViewExpert =(ActionListView) findViewById(R.id.listview_expert);

		mLLSerchBtn.setOnClickListener(new KeyWordSearch());
		mTVDepart.setOnClickListener(new SearchDaparts());
		mTVExpert.setOnClickListener(new SearchExpers());
		favoriteButton.setOnClickListener(new AddFavorite());

		listViewExpert.setOnItemClickListener(this);
		// These row buttons report to onClick(View, View, int), which reads each button's tag as
		// the template id of its row.
		listViewExpert.setItemActionListener(this, R.id.cure_good_button,
				R.id.cure_poor_button, R.id.cure_favorite_button,
				R.id.cure_share_button);

		cureDataAdapter = new CureDataAdapter(getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), templateType, true);
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);
		listViewExpert.setStyle("show_bottom");
		listViewExpert.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
		mIVClear = (ImageView) findViewById(R.id.iv_clear);
		mEtSearchContext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This only shows the clear icon; afterTextChanged hides it once the text becomes
				// empty.
				if (count>0) {
					mIVClear.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied box undoes a previous keyword search once: keyword is cleared and
				// resetList reloads the current tab.
				if (s.toString().equals("")) {
					if (resetSearch) {
						keyword = "";
						resetList();
						resetSearch = false;
					}
					mIVClear.setVisibility(View.GONE);
				}
			}
		});
		mIVClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setText fires the watcher above. The watcher may already reset the list and
				// clear resetSearch, in which case the check below does nothing.
				mEtSearchContext.setText("");
				mIVClear.setVisibility(View.GONE);
				if (resetSearch) {
					keyword = "";
					resetList();
					resetSearch = false;
				}
			}
		});
		mPullRefreshGridView = (PullToRefreshGridView)findViewById(R.id.departView);
		mDepartView = mPullRefreshGridView.getRefreshableView();
		mDepartView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the template list filtered by the tapped department name, passed both as
				// the department and as the initial keyword.
				String depart = departments.get(position).getDepartName();
				Intent intent = new Intent(getApplicationContext(),
						CureTemplateListActivity.class);
				intent.putExtra("cure_home_depart", depart);
				intent.putExtra(INIT_KEYWORD, depart);
				intent.putExtra("title_key", getResources()
						.getString(R.string.healthCenter));
				startActivity(intent);
			}
		});
		mPullRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onLoading() {
					}

					@Override
					public void onRefresh() {
						// Pulling the grid reloads departments from the server, which replaces
						// both the grid and its cache.
						loadData();
					}

				});
		// leftOrRight is "1" after initLocalVars, so the grid shows first and the expert list
		// stays hidden.
		if (leftOrRight.equals(DEPARTMENT)) {
			mPullRefreshGridView.setVisibility(View.VISIBLE);
			listViewExpert.setVisibility(View.GONE);
		} else if (leftOrRight.equals(EXPERT)) {
			mPullRefreshGridView.setVisibility(View.GONE);
			listViewExpert.setVisibility(View.VISIBLE);
		}
		
	}

	
	private void initDepartAdapter() {
		mDepartmentAdapter = new AdCureDepartmentAdapter(this,
				new ArrayList<CureTEMPDepartment>());
		mDepartView.setAdapter(mDepartmentAdapter);
	}

	/**
	 * Posts the department-list request for templateType. On flag 0 with non-empty mainData, each
	 * array element becomes a CureTEMPDepartment stamped with templateType. The grid is then
	 * padded and filled, and the list is cached in mDao. The loading dialog closes on every
	 * outcome, but the grid's pull refresh ends only on the flag-0 path.
	 */
	final void loadData() {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.GetCureDepartmentList(templateType),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int returnCode, String desc) {
						super.onErrorCodeError(returnCode, desc);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorType, String error) {
						super.onHttpError(errorType, error);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo t) {
						super.onSuccess(statusCode, t);
						if (t.flag == 0 && !t.mainData.equals("")) {
							try {
								Gson gson = new Gson();
								JSONArray array = new JSONArray(t.mainData);
								departments = new ArrayList<CureTEMPDepartment>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = array.getJSONObject(i);

									final String jsonObject = obj.toString();
									CureTEMPDepartment department = gson
											.fromJson(jsonObject,
													CureTEMPDepartment.class);
									department.setTemplateType(templateType);
									departments.add(department);
								}
								setAdDepartments(departments);
								mDao.saveCureDepart(departments);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								mPullRefreshGridView.onRefreshComplete();
							}
						} else {
							Log.v("json-error",
									t.flag + "------" + t.errorInfo);
						}
						hideLoading();
					}
				});
	}

	/**
	 * Prefers the department cache for templateType and contacts the server only when that cache
	 * is empty.
	 */
	private void loadDepart() {
		if (mDao.getCureDepart(templateType).size() > 0) {
			departments = mDao.getCureDepart(templateType);
			setAdDepartments(departments);
		} else {
			loadData();
		}
	}

	List<CureTEMPDepartment> departments;

	/**
	 * Pull-to-refresh on the expert list is refused while offline, with a toast. Online, it clears
	 * the stored template JSON and refetches the list through setWebData.
	 */
	@SuppressLint("ShowToast")
	private void initPullToRefreshListView(final ActionListView listView) {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				boolean isOffline = GlobalParams.getInstance().isOffline();

				Log.v("mzc", "isOffline = " + isOffline);

				if (isOffline) {
					listView.onRefreshComplete();
					Toast.makeText(HealthCareHomeActivity.this, "是离线状态，不能刷新",
							Toast.LENGTH_LONG).show();
				} else {
					operator.clearCureTemplateWithJSON(HealthCareHomeActivity.this);
					setWebData(listView);
				}
			}
		});
	}

	/**
	 * The buttons use the inner listener classes, so this callback has nothing to do.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Restores the current tab after a search is cleared. The department tab just shows the grid
	 * again. The expert tab reloads all stored experts, and keeps the filtered rows if none are
	 * stored.
	 */
	final void resetList() {

		if (leftOrRight.equals(DEPARTMENT)) {
			mPullRefreshGridView.setVisibility(View.VISIBLE);
			listViewExpert.setVisibility(View.GONE);
		} else if (leftOrRight.equals(EXPERT)) {

			List<HealthCenterExpertsEntity> molddata = operator.getHealthCenterExpertsInfor(this);
			
			if (molddata != null&&molddata.size()>0) {
				setExpertData(molddata, listViewExpert);
			} 
			
		}
	}

	/**
	 * Maps each entity to a row keyed for the list adapter and installs the rows through
	 * freshData. Every getter here is followed by toString, so each of these fields must be
	 * non-null for every entity.
	 */
	private void setData(List<CureDepartmentEntity> molddata,
			ActionListView listView) {
		data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < molddata.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", molddata.get(i).getId());
			map.put(CURE_NAME, molddata.get(i).getName().toString());

			map.put(CURE_EXPERT, molddata.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", molddata.get(i).getDoctorLevel()
					.toString());
			map.put(CURE_EXPERT_DEPART, molddata.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", molddata.get(i).getUseCount().toString());
			map.put("cureGoodAmount", molddata.get(i).getUpCount().toString());
			map.put("curePoorAmount", molddata.get(i).getDownCount()
					.toString());
			map.put("cureFavoriteAmount", molddata.get(i).getCollectCount()
					.toString());
			map.put("imageView", molddata.get(i).getImagepath().toString());

			map.put("description", molddata.get(i).getDescription().toString());
			map.put("templateImagepath", molddata.get(i).getTemplateImagepath()
					.toString());

			map.put("doctorId", molddata.get(i).getDoctorId().toString());

			data.add(map);
		}

		freshData(listView, data);
	}

	/**
	 * Builds rows like setData but without description and templateImagepath, so sharing such a
	 * row falls back to the default synopsis and picture. The use count is also stored a second
	 * time under useCount.
	 */
	final void setDepartmentData(List<HealthCenterDepartmentEntity> molddata,
			ActionListView listView) {
		data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < molddata.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", molddata.get(i).getId());
			map.put(CURE_NAME, molddata.get(i).getName().toString());

			map.put(CURE_EXPERT, molddata.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", molddata.get(i).getDoctorLevel()
					.toString());
			map.put(CURE_EXPERT_DEPART, molddata.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", molddata.get(i).getUseCount().toString());
			map.put("cureGoodAmount", molddata.get(i).getUpCount().toString());
			map.put("curePoorAmount", molddata.get(i).getDownCount()
					.toString());
			map.put("cureFavoriteAmount", molddata.get(i).getCollectCount()
					.toString());
			map.put("imageView", molddata.get(i).getImagepath().toString());

			map.put("useCount", String.valueOf(molddata.get(i).getUseCount()));

			map.put("doctorId", molddata.get(i).getDoctorId().toString());

			data.add(map);
		}

		freshData(listView, data);
	}
	
	/**
	 * Builds expert rows with the full key set, including the fields the share action reads. The
	 * map is added before its last keys are set; this still works because the list holds a
	 * reference to the same map.
	 */
	final void setExpertData(List<HealthCenterExpertsEntity> molddata,
			ActionListView listView) {
		data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < molddata.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", molddata.get(i).getId());
			map.put(CURE_NAME, molddata.get(i).getName().toString());
			map.put(CURE_EXPERT, molddata.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", molddata.get(i).getDoctorLevel()
					.toString());
			map.put(CURE_EXPERT_DEPART, molddata.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount",
					molddata.get(i).getUseCount().toString());
			map.put("cureGoodAmount", molddata.get(i).getUpCount().toString());
			map.put("curePoorAmount", molddata.get(i).getDownCount()
					.toString());
			map.put("cureFavoriteAmount", molddata.get(i).getCollectCount()
					.toString());
			map.put("imageView", molddata.get(i).getImagepath().toString());
			data.add(map);
			map.put("description", molddata.get(i).getDescription().toString());
			map.put("templateImagepath", molddata.get(i).getTemplateImagepath()
					.toString());

			map.put("doctorId", molddata.get(i).getDoctorId().toString());
		}

		freshData(listView, data);
	}
	
	/**
	 * Offline, this searches the local table instead. searchLocalDatabase calls back here only
	 * when online, so the two cannot loop while the offline flag stays the same. Online, it opens
	 * the progress dialog and runs GetDataTask with the keyword, the template type, the current
	 * tab as orderBy, and the user's credentials.
	 */
	final void setWebData(ActionListView listView) {

		if (GlobalParams.getInstance().isOffline()) {

			searchLocalDatabase();

		} else {
			mProgressDialog = Utils.showProgressDialog(this);
			task = new GetDataTask(null, listView);
			task.execute(new BasicNameValuePair("actionType", "Cure2"),
					new BasicNameValuePair("actionCode", "getCureTemplates"),
					new BasicNameValuePair("keyWords", keyword),
					new BasicNameValuePair("templateType", templateType),
					new BasicNameValuePair("orderBy", leftOrRight),
					new BasicNameValuePair("userId", GlobalParams.getInstance()
							.getUser().account), new BasicNameValuePair(
							"userPwd", GlobalParams.getInstance().getUser().pwd));
		}

	}

	/**
	 * Fetches the expert-list rows off the UI thread. onPostExecute parses them for the current
	 * tab, shows them and ends the refresh. It then stores them on a new thread and dismisses the
	 * progress dialog.
	 */
	class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		View loadingView;
		ActionListView listView;

		public GetDataTask(View loadingView,
				ActionListView listView) {
			this.loadingView = loadingView;
			this.listView = listView;
		}

		/**
		 * 后台运行的方法，可以运行非UI线程，注意需要返回数据类型(型参2)
		 */
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo info = null;
			// Returns null without sending a request when the task held in task has been
			// cancelled.
			if (task.isCancelled()) {
				return info;
			}

			List<BasicNameValuePair> requestParams = new LinkedList<BasicNameValuePair>();
			Collections.addAll(requestParams, params);
			info = request.getData(requestParams);

			return info;
		}

		/**
		 * 该方法运行在UI线程当中，并且运行在UI线程当中 可以对UI空间进行设置
		 */
		@Override
		protected void onPostExecute(ReturnInfo result) {
			// A cancelled task skips all UI work, including closing the progress dialog and ending
			// the refresh.
			if (!task.isCancelled()) {

				Log.i(tag, result.flag + "");
				if (result.flag == 0) {

					Log.i(tag, result.mainData);
					data = new ArrayList<HashMap<String, Object>>();
					Gson gson = new Gson();

					try {
						// The tab is read when the result arrives, not when the request started,
						// so switching tabs in between parses the data as the new tab's type.
						if (leftOrRight.equals(DEPARTMENT)) {
							
							
							mHealthCenterDepartmentEntities = gson.fromJson(result.mainData, 
									new TypeToken<List<HealthCenterDepartmentEntity>>() {
									}.getType());

							setDepartmentData(mHealthCenterDepartmentEntities,
									listView);
							// Ending the refresh through a Handler queues it behind the adapter
							// change just made on the UI thread.
							mHandler handler = new mHandler(listView);
							handler.sendEmptyMessage(0);
							// The database write runs on its own thread so the UI thread does not
							// wait for it.
							new Thread(new Runnable() {
								
								@Override
								public void run() {

									operator.saveHealthCenterDepartmentInfor(getApplicationContext(), mHealthCenterDepartmentEntities);
							
									
								}
							}).start();
							
						}
						if (leftOrRight.equals(EXPERT)) {
							
							
							mHealthCenterExpertsEntities = gson.fromJson(result.mainData, 
									new TypeToken<List<HealthCenterExpertsEntity>>() {
									}.getType());

							setExpertData(mHealthCenterExpertsEntities,
									listView);
							mHandler handler = new mHandler(listView);
							handler.sendEmptyMessage(0);
							new Thread(new Runnable() {
								
								@Override
								public void run() {

									operator.saveHealthCenterExpertsInfor(getApplicationContext(), mHealthCenterExpertsEntities);
							
									
								}
							}).start();
						}

					} catch (JsonSyntaxException e) {
						Log.i(tag, e.getMessage());
					} finally {
						listView.onRefreshComplete();
					}

				}
				
				// Runs for both success and error flags, so every result that is not cancelled
				// ends the list's refresh indicator.
				releseRefresh(listView);
				
				if (mProgressDialog!= null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				
			}
		}

	}

	/**
	 * Ends the refresh on the list given at construction whenever any message arrives.
	 */
	class mHandler extends Handler{
	
		public mHandler(ActionListView listView){
			this.listView = listView;
		}
		
		 private ActionListView listView;  
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	}
	
	/**
	 * The last parsed results are kept as fields so the saving threads started in GetDataTask can
	 * read them.
	 */
	List<HealthCenterExpertsEntity> mHealthCenterExpertsEntities = new ArrayList<HealthCenterExpertsEntity>();
	
	List<HealthCenterDepartmentEntity> mHealthCenterDepartmentEntities = new ArrayList<HealthCenterDepartmentEntity>();

	/**
	 * Takes the typed text as keyword and searches the stored experts. getCurrentFocus must be
	 * non-null here for the keyboard to be hidden. resetSearch is set after the search so that
	 * clearing the box later restores the list.
	 */
	class KeyWordSearch implements View.OnClickListener {

		KeyWordSearch() {
		}

		@Override
		public void onClick(View v) {

			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			keyword = mEtSearchContext.getText().toString();

			searchLocalDatabase();
			resetSearch = true;

		}
	}

	/**
	 * 
	 * 本地数据库搜索模板信息
	 */
	final void searchLocalDatabase(){
		// Shows matching stored experts; offline with no matches, the list keeps its previous
		// rows. Either way the expert list replaces the grid, even on the department tab, without
		// changing leftOrRight.
		List<HealthCenterExpertsEntity> list = operator.searchHealthExpertInfo(this, keyword);
		if (list!=null&&list.size()>0) {
			setExpertData(list, listViewExpert);
			
		} else if (!GlobalParams.getInstance().isOffline()) {
			// With no local hits while online, the data is requested from the server instead.
			setWebData(listViewExpert);
		}
		
		mPullRefreshGridView.setVisibility(View.GONE);
		listViewExpert.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Switches to the department tab. The box is cleared before leftOrRight changes, so a pending
	 * search reset in the text watcher runs against the previous tab.
	 */
	class SearchDaparts implements View.OnClickListener {

		SearchDaparts() {
		}

		@Override
		public void onClick(View v) {
			TabTag = false;

			mEtSearchContext.setText("");
			keyword = "";
			setTextColor(mTVDepart, mTVExpert);
			setTextbgColor(prj_depart_tab_line, prj_depart_tab_line2);
			leftOrRight = DEPARTMENT;

			mPullRefreshGridView.setVisibility(View.VISIBLE);
			listViewExpert.setVisibility(View.GONE);

		}
	}

	/**
	 * Switches to the expert tab and loads its rows through initAdapter. As with SearchDaparts,
	 * clearing the box first may reset the list for the previous tab.
	 */
	class SearchExpers implements View.OnClickListener {

		SearchExpers() {
		}

		@Override
		public void onClick(View v) {
			TabTag = true;
			mEtSearchContext.setText("");
			keyword = "";
			setTextColor(mTVExpert, mTVDepart);
			setTextbgColor(prj_depart_tab_line2, prj_depart_tab_line);
			leftOrRight = EXPERT;

			mPullRefreshGridView.setVisibility(View.GONE);
			listViewExpert.setVisibility(View.VISIBLE);
			initAdapter(listViewExpert);

		}
	}

	/**
	 * Loads the current tab's rows into lv. Offline, it reads the offline tables and ends the
	 * refresh whether or not rows exist. Online, it uses the stored rows when there are any, and
	 * otherwise fetches them through setWebData, which ends the refresh when its result arrives.
	 */
	final void initAdapter(ActionListView lv) {
		List<HealthCenterDepartmentEntity> moldData;
		List<HealthCenterExpertsEntity> expertMoldData;
		TabTag = false;
		if (leftOrRight.equals(DEPARTMENT)) {

			if (GlobalParams.getInstance().isOffline()) {
				
				moldData = operator.getOfflineHealthCenterDepartmentInfors(this);
				
				if (moldData!=null&&moldData.size()>0) {
					setDepartmentData(moldData, lv);
				} 
				
				releseRefresh(lv);

			} else {

				moldData = operator.getHealthCenterDepartmentInfor(this);

				if (moldData!=null&&moldData.size()>0) {
					
					setDepartmentData(moldData ,lv);
					
				} else {
					
					setWebData(lv);
					
				}
			}

		}

		if (leftOrRight.equals(EXPERT)) {

			if (GlobalParams.getInstance().isOffline()) {

				expertMoldData = operator.getOfflineHealthCenterExpertInfors(this);
				
				if (expertMoldData!=null&&expertMoldData.size()>0) {
					setExpertData(expertMoldData, lv);
				} 
				releseRefresh(lv);

			} else {

				
				expertMoldData = operator.getHealthCenterExpertsInfor(this);

				if (expertMoldData!=null&&expertMoldData.size()>0) {
					
					Log.v("mzc", "depart size = "+expertMoldData.size());
					
					setExpertData(expertMoldData, lv);
				} else {
					
					setWebData(lv);
				}
			}
		}
	}

	/**
	 * Ends the pull refresh, tolerating a null list.
	 */
	final void releseRefresh(ActionListView lv) {

		if (lv!=null) {
			lv.onRefreshComplete();
		}
		
	}

	/**
	 * An empty list still gets a new adapter after the not-found toast, so the old rows disappear.
	 * Every call builds a fresh CureDataAdapter and stores it in cureDataAdapter, which
	 * uploadToServer and the share action then use.
	 */
	private void freshData(ActionListView listView,
			List<HashMap<String, Object>> molddata) {
		if (molddata == null || molddata.size() == 0) {
			Toast.makeText(getApplicationContext(),
					R.string.prj_search_not_found, Toast.LENGTH_SHORT).show();
		}
		cureDataAdapter = new CureDataAdapter(this.getApplicationContext(),
				molddata, templateType, true);
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);
		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
	}

	/**
	 * Fetches one template's content and stores its JSON with the doctor uid in the background. On
	 * the UI thread it then records an offline entry and, on success, hands the prepared intent to
	 * idHandler.
	 */
	final class GetTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		View loadingView;
		Intent intent;

		GetTemplateDataTask(View loadingView,
				Intent intent) {
			this.loadingView = loadingView;
			this.intent = intent;
		}

		/**
		 * 后台运行的方法，可以运行非UI线程，注意需要返回数据类型(型参2)
		 */
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> requestParams = new LinkedList<BasicNameValuePair>();
			Collections.addAll(requestParams, params);
			ReturnInfo info = request.getData(requestParams);
			// The JSON is stored before the task returns, so the template is in place when
			// SelectTypeActivity opens. This also runs when the flag reports an error.
			operator.saveCureTemplateWithJSON(getApplicationContext(), info.mainData, GlobalParams.getInstance().getDoctorUid());
			return info;
		}

		/**
		 * 该方法运行在UI线程当中，并且运行在UI线程当中 可以对UI空间进行设置
		 */
		@Override
		protected void onPostExecute(ReturnInfo result) {
			// On failure the user gets a toast and stays here. The offline record is still written.
			if (result.flag != 0) {
				Toast.makeText(getApplicationContext(), "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					CHOfflineHealthCureCenterEntity entity = new CHOfflineHealthCureCenterEntity();
					
					// The offline record type follows the tab that is current when the result
					// arrives.
					if (leftOrRight.equals(DEPARTMENT)) {
						
						entity.setType("health_dapartment");
					}
					if (leftOrRight.equals(EXPERT)) {
						
						entity.setType("health_expert");
					}
					
					// The id comes from GlobalParams, which onItemClick set before the fetch
					// began, and it must parse as a long.
					long id = Long.valueOf(GlobalParams.getInstance().getTemplateID());
					entity.setTemplateId(id);
					operator.saveOfflineHealthCureCenterInfor(getApplicationContext(), entity);
				}
			}).start();
			
			if (result.flag == 0) {
				// idHandler dismisses the progress dialog and starts the intent; on failure only
				// the dialog is closed and the user stays here.
				idHandler.sendMessage(idHandler.obtainMessage(0, intent));
			} else {
				hideLoading();
			}

		}

	}

	/**
	 * Pads the list in place with placeholder departments named "null" until its size is a
	 * multiple of three, so the grid's last row is full. For 7 departments, 7 % 3 = 1 gives mod =
	 * 2 and the list grows to 9. For 6 departments, mod stays 0. The caller's own list grows.
	 */
	final void setAdDepartments(List<CureTEMPDepartment> departments) {
		int row = 3;
		int mod = 0;
		if (departments.size() % row != 0) {
			mod = row - (departments.size() % row);
		}
		for (int i = 0; i < mod; i++) {
			CureTEMPDepartment department = new CureTEMPDepartment();
			department.setDepartName("null");
			departments.add(department);
		}
		mDepartmentAdapter.refresh(departments);
	}

	/**
	 * Opens the favorites list for the current template type.
	 */
	class AddFavorite implements View.OnClickListener {

		AddFavorite() {
		}

		@Override
		public void onClick(View v) {
			// 进入收藏界面

			Intent intent = new Intent(getApplicationContext(),
					CureFavoriteListActivity.class);
			intent.putExtra("templateType", templateType);
			startActivity(intent);

		}
	}
	
	/**
	 * Sends one rating or favorite to the server; the result flag is only logged.
	 */
	final class UpTemplateDataTask extends
	AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		UpTemplateDataTask() {
		}

		/**
		 * 后台运行的方法，可以运行非UI线程，注意需要返回数据类型(型参2)
		 */
		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> requestParams = new LinkedList<BasicNameValuePair>();
			Collections.addAll(requestParams, params);
			ReturnInfo info = request.getData(requestParams);
			return info;
		}

		/**
		 * 该方法运行在UI线程当中，并且运行在UI线程当中 可以对UI空间进行设置
		 */
		@Override
		protected void onPostExecute(ReturnInfo result) {

			Log.i(tag, result.getFlag() + "");

		}

	}
	
	/**
	 * 进入模板设置第一步
	 */
	private void startTemplate(HashMap<String, Object> map) {

		// The row's CURE_NAME, CURE_EXPERT and CURE_EXPERT_DEPART values must be non-null, since
		// toString is called on each.
		Intent intent = new Intent(getApplicationContext(),
				SelectTypeActivity.class);
		
		String cureName = map.get(CURE_NAME).toString();
		String cureExpert = map.get(CURE_EXPERT).toString();
		String cureExpertDepart = map.get(CURE_EXPERT_DEPART).toString();
		
		intent.putExtra("leftOrRight", leftOrRight);
		
		intent.putExtra(CURE_NAME, cureName);
		intent.putExtra(CURE_EXPERT, cureExpert);
		intent.putExtra(CURE_EXPERT_DEPART, cureExpertDepart);

		intent.putExtra(AlipayTemplateDescriptionActivity.TEMPLATE_TYPE_KEY,
				templateType);

		
		
		// The template id is read from GlobalParams, so onItemClick must set it first. Offline,
		// the activity opens at once. Online, it opens directly only when the template is stored;
		// otherwise loadTemplateById fetches it and idHandler opens it later.
		if(GlobalParams.getInstance().isOffline()){
			startActivity(intent);
		}else {
			
			if(!operator.hasCureTemplate(this, GlobalParams.getInstance().getTemplateID())){
				
				loadTemplateById(GlobalParams.getInstance().getTemplateID(), intent);
				
			}else{
				
				startActivity(intent);
			}
			
			
			// Online, the use count is reported to the server whichever path was taken above, and
			// every outcome of that request is ignored.
			mAsyncHttpClient.post(
			        getApplicationContext(), 
			        NetLayerConfigParams.BASE_URL, 
			        null,
			        RequestParamsHelper.updateTemplateUseCount(templateType, GlobalParams.getInstance().getTemplateID()), 
			        NetLayerConfigParams.CONTENT_TYPE, 
			        new BaseHttpResponseHandler(this,ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int returnCode, String desc) {
						}
						
						@Override
						public void onHttpError(int errorType, String error) {
						}

						@Override
						protected void onSuccess(
								int statusCode,
								ReturnInfo t) {
						}
					});

		}
	}
	
	/**
	 * 获取模板具体内容
	 */
	private void loadTemplateById(String template, Intent intent) {
		// The dialog opened here is closed by idHandler on success or by hideLoading on failure.
		mProgressDialog = Utils.showProgressDialog(this);
		templateTask = new GetTemplateDataTask(null, intent);
		templateTask.execute(
				new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams
						.getInstance().getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams
						.getInstance().getUser().pwd),
				new BasicNameValuePair("templateId", template));
	}

	private void showLoading() {
		mProgressDialog=Utils.showProgressDialog(this);
	}

	final void hideLoading() {
		if (mProgressDialog!= null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		

		// Rows store id as a Long, so this cast holds for the maps built by the set*Data methods.
		final String template = ((Long) ((HashMap<String, Object>) parent
				.getItemAtPosition(position)).get("id")).toString();
		
		HashMap<String, Object> map = (HashMap<String,Object>) parent.getItemAtPosition(position);

		// Both values are set before startTemplate, which reads them from GlobalParams.
		GlobalParams.getInstance().setTemplateID(template);
		GlobalParams.getInstance().setTemplateType(templateType);
		
		
		startTemplate(map);
		
		
		
		// Raises the displayed use count; the stored count for the current tab is updated on a
		// background thread.
		cureDataAdapter.updateCount(position);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				if (leftOrRight.equals(DEPARTMENT)) {
					operator.updateHealthDepartUseCount(getApplicationContext(), template);
				}
				if (leftOrRight.equals(EXPERT)) {
					operator.updateHealthExpertUseCount(getApplicationContext(), template);
				}
				
			}
		}).start();
		
		
	}
	
	/**
	 * Finds the row whose id equals templateId, raises the matching count and records the id so
	 * onClick refuses a repeat. It then sends the evaluation with type 2 for poor, 1 for good and
	 * 3 for favorite. For example, a row with curePoorAmount "4" holds 5 after a poor click. A
	 * favorite is also saved locally, and a failed save is only logged.
	 */
	private void uploadToServer(String templateId, CureHomeActivity.USERCLICK click) {

		switch (click) {
		case POOR:
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(templateId))
						.compareTo((Long) map.get("id")) == 0) {
					Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT).show();
					int count = Integer.parseInt(map.get("curePoorAmount")
							.toString());
					map.remove("curePoorAmount");
					count++;
					map.put("curePoorAmount", count);
					break;
				}
			}
			clickedList.add(templateId);
			updateUserOP(templateId, "2");

			break;
		case GOOD:
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(templateId))
						.compareTo((Long) map.get("id")) == 0) {
					Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT)
							.show();
					int count = Integer.parseInt(map.get("cureGoodAmount")
							.toString());
					map.remove("cureGoodAmount");
					count++;
					map.put("cureGoodAmount", count);
					break;
				}
			}
			clickedList.add(templateId);
			updateUserOP(templateId, "1");
			break;

		case FAVORITE:
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(templateId))
						.compareTo((Long) map.get("id")) == 0) {
					Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
					int count = Integer.parseInt(map.get("cureFavoriteAmount")
							.toString());
					map.remove("cureFavoriteAmount");
					count++;
					map.put("cureFavoriteAmount", count);
					break;
				}
			}
			favoriteList.add(templateId);
			updateUserOP(templateId, "3");

			// 保存到数据库
			CHCureFavoriteEntity entity = new CHCureFavoriteEntity();

			entity.setCreateDate(new Date());

			entity.setTemplateId(Integer.parseInt(templateId));

			entity.setTemplateType(templateType);

			entity.setUsername(GlobalParams.getInstance().getUser().getAccount());

			try {
				favoriteService.save(entity);
			} catch (Exception e) {
				Log.i(tag, "保存失败");
			}

			break;

		default:
			break;
		}
		// The edited rows are pushed back to the current adapter; a new adapter is built only when
		// none exists.
		if (cureDataAdapter == null) {
			cureDataAdapter = new CureDataAdapter(this.getApplicationContext(),
					data, templateType, true);
			cureDataAdapter.showShareIcon(true);
			cureDataAdapter.setUpdataInterface(this);
		} else {
			cureDataAdapter.refresh(data);
		}
	}

	/**
	 * Sends one evaluation for templateID with the user's credentials through UpTemplateDataTask;
	 * the caller chooses evaluateType.
	 */
	private void updateUserOP(String templateID, String evaluateType) {

		upTemplateTask = new UpTemplateDataTask();

		upTemplateTask.execute(
				new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "evaluate"),
				new BasicNameValuePair("templateId", templateID),
				new BasicNameValuePair("evaluateType", evaluateType),
				new BasicNameValuePair("templateType", templateType),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd",
						GlobalParams.getInstance().getUser().pwd));
	}

	/**
	 * Implements OnCureHealthUpdataInterface, which every CureDataAdapter here is handed. It opens
	 * the expert detail page with the position argument as the doctorUid extra and a fixed detail
	 * id of "-1".
	 */
	@Override
	public void update(Context context, String doctor, String depart,
			String position) {
		Intent intent = new Intent(getApplicationContext(), ExpertDetailPageActivity.class);
		
		intent.putExtra("doctorName", doctor);
		intent.putExtra("doctorDetaiId", "-1");
		
		intent.putExtra("doctorUid", position);
		startActivity(intent);

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}


	ImageView mIVClear;
	/**
	 * Handles taps on the row buttons. Each button's tag holds its row's template id. Good and
	 * poor share clickedList, while favorite uses its own list.
	 */
	@Override
	public void onClick(View view, View actionView, int position) {
		switch (actionView.getId()) {
		case R.id.cure_good_button:
			String goodId = actionView.getTag().toString();
			if (clickedList.contains(goodId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(goodId, CureHomeActivity.USERCLICK.GOOD);
			}
			break;
		case R.id.cure_poor_button:
			String poorId = actionView.getTag().toString();
			if (clickedList.contains(poorId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(poorId, CureHomeActivity.USERCLICK.POOR);
			}
			break;
		case R.id.cure_favorite_button:

			String favouriteId = actionView.getTag().toString();
			if (favoriteList.contains(favouriteId)) {
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(favouriteId, CureHomeActivity.USERCLICK.FAVORITE);
			}
			break;
		case R.id.cure_share_button:
			// 分享
			HashMap<String, Object> map = (HashMap<String, Object>) cureDataAdapter
					.getItem(position);
			// The title comes from the row's cureName. Rows built by setDepartmentData lack
			// description and templateImagepath, so they get the default synopsis and picture.
			title = (String) map.get("cureName");
			templateId=actionView.getTag().toString();
			// url_picture takes the row's image path, or null when the row has none.
			if (map.get("templateImagepath") != null) {
				url_picture = map.get("templateImagepath").toString();
			} else {
				url_picture = null;
			}
			
			// templateType is "6" here, so the else branch applies: a row without a description
			// shares its title followed by a fixed suffix.
			if (templateType.equals("5")) {
				if (map.get("description") != null
						&& !map.get("description").equals("")) {
					synopsis = (String) map.get("description");
				} else {

					synopsis = title + "——属于您的个性化治疗方案";
				}
			} else {
				if (map.get("description") != null
						&& !map.get("description").equals("")) {
					synopsis = (String) map.get("description");
				} else {
					synopsis = title + "——专家教你如何养生";
				}
			}

			
			
			// A non-empty image path is loaded first. Every listener outcome closes the progress
			// dialog and opens the share dialog, with either the loaded bitmap or the default
			// drawable.
			if (url_picture != null && !url_picture.equals("")) {
				ImageView imageView = new ImageView(
						getApplicationContext());
				ImageLoader.getInstance().displayImage(
						map.get("templateImagepath")
								.toString(),
								imageView,
								null, 
								new PersistantImageLoadingListener(new ImageView(HealthCareHomeActivity.this)) {

									@Override
									public void onLoadingStarted(String imageUri, View view) {
										mProgressDialog = Utils.showProgressDialog(HealthCareHomeActivity.this);
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
										hideProgressDialog();
										bitmap = BitmapFactory.decodeResource(getResources(),
												R.drawable.share_tacitly);
										openShareDialog();
									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
										hideProgressDialog();
										bitmap = BitmapFactory.decodeResource(getResources(),
												R.drawable.share_tacitly);
										openShareDialog();
									}

									@Override
									public void onLoadingComplete(String imageUri, View view,
											Bitmap loadedImage) {
										hideProgressDialog();
										bitmap = loadedImage;
										openShareDialog();
									}
								});
			} else {

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.share_tacitly);
				openShareDialog();

			}
			break;
		}
	}
	
	/**
	 * 弹出分享对话框
	 */
	final void openShareDialog() {
		// The share content is built before the dialog is created, so it reads the current share
		// fields. The dialog sits at the bottom, and after show its width is set to the display
		// width.
		hideProgressDialog();
		shareCommonality();
		mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		mDialog.getWindow().setAttributes(lp);
	}
	
	/**
	 *分享设置 
	 */
	private Context myContext;
	private Activity myActivity;
	/**
	 * Packs the fields set by the share action into a ShareContent and registers it through
	 * setmContent. The link is a fixed address followed by templateId.
	 */
	private void shareCommonality() {

		url = "https://share.example/smart/public/hospital/template/index.jsf?templateId="
				+ templateId;
		myContext = this.getApplicationContext();
		myActivity = this;

		ShareContent content = new ShareContent();

		content.setUrl(url);
		content.setUrl_picture(url_picture);
		content.setTitle(title);
		content.setSynopsis(synopsis);
		content.setBitmap(bitmap);
		content.setBytes(bytes);
		content.setMyContext(myContext);
		content.setMyActivity(myActivity);

		setmContent(content);

	}
}
