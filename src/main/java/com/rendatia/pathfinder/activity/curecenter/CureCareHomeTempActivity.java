/*
 * Shows a pull-to-refresh grid of treatment departments fetched from the server; tapping a cell
 * opens the template list for that department. It also holds a two-tab department/expert template
 * list. That list is loaded from the local DAO cache or, when the cache is empty, through
 * GetDataTask. Entities become HashMap rows in setDepartmentData/setExpertData, and freshData
 * installs a new CureDataAdapter for them. Row taps record the template in GlobalParams and open
 * SelectTypeActivity, fetching the template first via GetTemplateDataTask, whose intent comes back
 * through idHandler. The shared fields leftOrRight ("1" departments, "2" experts), keyword and
 * data steer every load, rating and share step.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.CureExpertsEntity;
import com.rendatia.pathfinder.model.observation.entity.CureTEMPDepartment;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.rendatia.pathfinder.view.ActionListView.OnActionClickListener;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 *    方案模板页面
 */
public class CureCareHomeTempActivity extends BaseShareActivity implements
		OnClickListener, OnItemClickListener, OnCureHealthUpdataInterface,OnActionClickListener {

	public static String COST_KEY = "cost_key";
	/**
	 * Intent extra holding the initial search keyword; initView reads it and turns a missing extra
	 * into "".
	 */
	public static final String INIT_KEYWORD = "init_keyword"; // intent:
																// 初始化关键词
	public static final String CURE_NAME = "cureName";
	/**
	 * Row-map keys written by setDepartmentData and setExpertData; the share branch of onClick
	 * reads CURE_NAME back from the adapter row.
	 */
	public static final String CURE_EXPERT = "cureExpert";
	public static final String CURE_EXPERT_DEPART = "cureExpertDepart";

	/**
	 * False while the department tab is chosen, true for the expert tab; KeyWordSearch uses it to
	 * decide which list to show, and initAdapter resets it to false on every call.
	 */
	boolean TabTag;	
	
	/**
	 * Starts as the page title and is passed as "title_key" to CureTemplateListActivity; the share
	 * branch overwrites it with the shared row's name, so department taps made after a share pass
	 * that name instead.
	 */
	String title = "治疗中心";
	private StringBuilder sb = new StringBuilder();
	private String synopsis = "";
	private byte[] bytes = null;
	private Bitmap bitmap = null;
	private TextView titleView;
	private ImageView favoriteButton;
	
	TextView mTVDepart, mTVExpert;
	TextView prj_depart_tab_line, prj_depart_tab_line2;
	private ImageView mIVSearchBtn;

	ActionListView listView;
	ActionListView listViewExpert;
	/**
	 * Replaced wholesale by each setDepartmentData/setExpertData call; uploadToServer edits counts
	 * inside these maps in place and pushes them back to the adapter.
	 */
	List<HashMap<String, Object>> data;// 解析之后的数据--专家列表---疾病列表通用，方便使用
	private CureDataAdapter cureDataAdapter;

	String tag = CureCareHomeTempActivity.class.getSimpleName();
	boolean resetSearch = false;
	/**
	 * "1" selects department data and "2" expert data; the value is also sent as "orderBy" in
	 * setWebData and put into the SelectTypeActivity intent as "leftOrRight". Any other value
	 * makes initAdapter, resetList and searchLocalDatabase do nothing.
	 */
	String leftOrRight = "1";
	String keyword = "";

	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;

	/**
	 * Template ids, as strings, favorited during this activity's lifetime; onClick refuses a
	 * second favorite for an id found here.
	 */
	private List<String> favoriteList = new ArrayList<String>();
	/**
	 * Template ids rated during this activity's lifetime; a good and a poor rating share this
	 * list, so rating a template either way blocks the other rating too.
	 */
	private List<String> clickedList = new ArrayList<String>();

	/**
	 * DAO wrapper used for cached department and expert lists, cached templates, use counts and
	 * offline records.
	 */
	CureHealthDaoOperator operator = new CureHealthDaoOperator(getHelper());

	/**
	 * One client serves both the department-list request in loadData and the use-count post in
	 * onItemClick.
	 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private String url;
	private String url_picture;
	private Context myContext;
	private Activity myActivity;
	private ShareDialog mDialog;
	private LinearLayout infoLayout;
	private Activity mActivity;
	/**
	 * Sent with every request made here and stored into GlobalParams on each row tap, where the
	 * share branch later compares it with "5" to pick the synopsis wording.
	 */
	String templateType = "5";
	/**
	 * Set from the share button's tag and appended to the share link in shareCommonality.
	 */
	private String templateId;
	
	PullToRefreshGridView mPullRefreshGridView;
	private GridView mDepartView;
	private AdCureDepartmentAdapter mDepartmentAdapter;
	/**
	 * Filled by loadData's parse and padded by setAdDepartments; the grid click handler indexes
	 * into it by position.
	 */
	List<CureTEMPDepartment> departments;
	private RelativeLayout mRLBg;
	
	private UpTemplateDataTask upTemplateTask;
	private GetTemplateDataTask templateTask;
	
	/**
	 * Created during activity construction, so it handles messages on the main thread;
	 * GetTemplateDataTask posts here to leave the background work and open the next screen.
	 */
	Handler idHandler = new Handler() {// 主要作用是将选择结束之后的项目信息传给程序

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Dismisses the dialog opened by GetTemplateDataTask's constructor before the next
			// screen starts.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			releseRefresh();
			// GetTemplateDataTask passes its prepared intent as obj, which is opened as it is.
			if (msg.obj instanceof Intent) {
				startActivity((Intent) msg.obj);
				return;
			}
			// Any other obj is expected to be an ArrayList, forwarded as the "itemInfos" extra.
			ArrayList itemInfos = (ArrayList) msg.obj;
			Intent intent = new Intent(getApplicationContext(),
					SelectTypeActivity.class);
			intent.putExtra("itemInfos", itemInfos);
			startActivity(intent);
		}
	};
	
	
	
	/**
	 * setContainer must inflate the layout before init looks up views; init must run before
	 * initDepartAdapter because it assigns mDepartView; loadData comes last so setAdDepartments
	 * finds the adapter in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.cure_home_temp);
		init();
		initDepartAdapter();
		isShowGuide();
		loadData();
	}

	/**
	 * Shows the guide dialog once: the preference flag keyed by this class's simple name is
	 * cleared right after the dialog is shown.
	 */
	private void isShowGuide() {
		String className = CureCareHomeTempActivity.class.getSimpleName();
		if (SharedPreferencesUtils.guideCheck(this, className)) {
			guideDialog.show();
			setBackground(R.drawable.guide_cure_bg);
			SharedPreferencesUtils.hideGuideCheck(this, className);
		}
		
	}

	/**
	 * Wires the top bar, the favorite button reference and the department grid with its click and
	 * pull-to-refresh listeners.
	 */
	private void init(){
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.prj_top_back_iv)).setImageResource(R.drawable.goto_home);
		findViewById(R.id.prj_top_favorite).setVisibility(View.VISIBLE);
		findViewById(R.id.cure_search_bar).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("治疗中心");
		favoriteButton = (ImageView) findViewById(R.id.prj_top_favorite);
		
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.departView);
		// The inner GridView receives the adapter and item clicks, while the wrapper handles the
		// pull gesture.
		mDepartView = mPullRefreshGridView.getRefreshableView();
		mDepartView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Filler cells added by setAdDepartments are part of departments, so grid
				// positions line up with list indexes.
				String department = departments.get(position).getDepartName();;
				Intent intent = new Intent(getApplicationContext(),
						CureTemplateListActivity.class);
				intent.putExtra(CureTemplateListActivity.DEPARTNAME,
						department);
				intent.putExtra("title_key",
						title);
				startActivity(intent);
			}
			
		});
		
		// A pull simply re-runs loadData, which ends the refresh animation on every outcome;
		// onLoading has no work.
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadData();
						
			}

			@Override
			public void onLoading() {
				
			}
		});
		

	}
	
	/**
	 * Starts with an empty list; loadData later fills it through refresh().
	 */
	private void initDepartAdapter(){
		mDepartmentAdapter = new AdCureDepartmentAdapter(
				CureCareHomeTempActivity.this, new ArrayList<CureTEMPDepartment>());
		mDepartView.setAdapter(mDepartmentAdapter);
	}

	/**
	 * Sets up the two-tab list screen: each tab clears keyword, swaps text and underline
	 * highlights, sets leftOrRight and reloads through initAdapter.
	 */
	private void initView() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.prj_top_back_iv)).setImageResource(R.drawable.goto_home);
		findViewById(R.id.prj_top_favorite).setVisibility(View.VISIBLE);	
		findViewById(R.id.listview).setVisibility(View.VISIBLE);
		findViewById(R.id.cure_search_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.cure_home_tab).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("治疗中心");
		mTVDepart = (TextView) findViewById(R.id.prj_depart_tab);
		mTVExpert = (TextView) findViewById(R.id.prj_expert_tab);
		prj_depart_tab_line = (TextView) findViewById(R.id.prj_depart_tab_line);
		prj_depart_tab_line2 = (TextView) findViewById(R.id.prj_depart_tab_line2);
		listView = (ActionListView) findViewById(R.id.listview);
		mIVSearchBtn = (ImageView) findViewById(R.id.search_button);
		listViewExpert = (ActionListView) findViewById(R.id.listview_expert);
		favoriteButton = (ImageView) findViewById(R.id.prj_top_favorite);

		mTVDepart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabTag = false;
				keyword = "";
				setTextColor(mTVDepart, mTVExpert);
				setTextbgColor(prj_depart_tab_line, prj_depart_tab_line2);
				leftOrRight = "1";
				initAdapter(listView);
				listView.setVisibility(View.VISIBLE);
				listViewExpert.setVisibility(View.GONE);
			}
		});
		
		mTVExpert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabTag = true;
				keyword = "";
				setTextColor(mTVExpert, mTVDepart);
				setTextbgColor(prj_depart_tab_line2, prj_depart_tab_line);
				leftOrRight = "2";
				// The expert list becomes visible before loading so the rows land in the shown
				// list.
				listView.setVisibility(View.GONE);
				listViewExpert.setVisibility(View.VISIBLE);
				initAdapter(listViewExpert);
			}
		});

		// Opens the favorites screen filtered by this page's templateType.
		favoriteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						CureFavoriteListActivity.class);
				intent.putExtra("templateType", templateType);
				startActivity(intent);
			}
		});

		listView.setOnItemClickListener(this);
		listViewExpert.setOnItemClickListener(this);
		
		// Good, poor, favorite and share buttons inside each row are routed to onClick(View, View,
		// int) with the row position.
		listView.setItemActionListener(this, R.id.cure_good_button,
				R.id.cure_poor_button,
				R.id.cure_favorite_button, R.id.cure_share_button);
		listViewExpert.setItemActionListener(this, R.id.cure_good_button,
				R.id.cure_poor_button,
				R.id.cure_favorite_button, R.id.cure_share_button);
				
		// One empty adapter is shared by both lists until freshData replaces it.
		cureDataAdapter = new CureDataAdapter(getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), templateType, true);
		
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);
		listView.setStyle("show_bottom");
		listViewExpert.setStyle("show_bottom");		
		
		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
		listViewExpert.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
		infoLayout = (LinearLayout) findViewById(R.id.info_text);
		
		keyword = getIntent().getStringExtra(INIT_KEYWORD);
		if (keyword == null) {
			keyword = "";
		}
	}
	
	/**
	 * Offline, a pull just ends the refresh and shows a toast; online, cached templates are
	 * cleared first so the refetch is not shadowed by stale local data.
	 */
	private void initPullToRefreshListView(final ActionListView view) {
		view.setOnItemClickListener(this);
		view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				boolean isOffline = GlobalParams.getInstance().isOffline();
				Log.v("mzc","isOffline = " + isOffline);
				if (isOffline) {
					view.onRefreshComplete();
					Toast.makeText(CureCareHomeTempActivity.this, "是离线状态，不能刷新", Toast.LENGTH_LONG).show();
				} else {
					operator.clearCureTemplateWithJSON(CureCareHomeTempActivity.this);
					setWebData(view);
				}
			}
		});
	}

	/**
	 * Offline mode searches the local database with the current keyword instead of the network.
	 * Online, it stores the new GetDataTask in the inherited task field, which GetDataTask itself
	 * checks for cancellation, and sends keyword, templateType, leftOrRight as orderBy, and the
	 * user's account and password.
	 */
	void setWebData(ActionListView view) {
		if (GlobalParams.getInstance().isOffline() == true) {
			searchLocalDatabase();
		} else {
			task = new GetDataTask(this, view);
			task.execute(new BasicNameValuePair[] {
					new BasicNameValuePair("actionType",
							"Cure2"),
					new BasicNameValuePair("actionCode",
							"getCureTemplates"),
					new BasicNameValuePair("keyWords", keyword),
					new BasicNameValuePair("templateType", templateType),
					new BasicNameValuePair("orderBy", leftOrRight),
					new BasicNameValuePair("userId",
							GlobalParams.getInstance().getUser().account),
					new BasicNameValuePair("userPwd",
							GlobalParams.getInstance().getUser().pwd) });
		}
	}
	
	/**
	 * Redraws from the cached tables without touching the network; a null or empty cache leaves
	 * the current rows as they are.
	 */
	void resetList() {
		List<CureDepartmentEntity> depart;
		List<CureExpertsEntity> expert;
		if (leftOrRight.equals("1")) {
			depart = operator.getCureDepartmentInfor(this);
			if (depart != null && depart.size() > 0) {
				setDepartmentData(depart, listView);
			}
		} else if (leftOrRight.equals("2")) {
			expert = operator.getCureExpertsInfor(this);
			if (expert != null && expert.size() > 0) {
				setExpertData(expert, listView);
			}
		}
	}
	
	/**
	 * Offline, the offline tables are read and the refresh ends whether or not rows were found.
	 * Online, the cached tables are read first and setWebData runs only when the cache is null or
	 * empty. For example, an empty cached expert table with leftOrRight "2" triggers a
	 * GetDataTask.
	 */
	final void initAdapter(ActionListView view) {

		List<CureDepartmentEntity> depart;
		List<CureExpertsEntity> expert;
		TabTag = false;
		if (leftOrRight.equals("1")) {
			if (GlobalParams.getInstance().isOffline()) { // 在离线模式对本地SQLite数据库的处理
				depart = operator.getOfflineCureCenterDepartmentInfors(this);
				if (depart != null && depart.size() > 0) {
					setDepartmentData(depart, view);
				}
				releseRefresh();
			} else {
				depart = operator.getCureDepartmentInfor(this);

				if (depart != null && depart.size() > 0) {
					setDepartmentData(depart, view);
				} else {
					setWebData(view);
				}
			}
		}
		if (leftOrRight.equals("2")) {
			if (GlobalParams.getInstance().isOffline()) { // 在离线模式对本地SQLite数据库的处理
				expert = operator.getOfflineCureCenterExpertInfors(this);
				if (expert != null && expert.size() > 0) {
					Log.v("mzc","depart size = " + expert.size());
					setExpertData(expert, view);
				}
				releseRefresh();
			} else {
				expert = operator.getCureExpertsInfor(this);
				if (expert != null && expert.size() > 0) {
					Log.v("mzc","depart size = " + expert.size());
					setExpertData(expert, view);
				} else {
					setWebData(view);
				}
			}
		}
	}

	/**
	 * Search button handler: hides the soft keyboard, shows the list matching TabTag, filters the
	 * local database by keyword and sets resetSearch.
	 */
	class KeyWordSearch implements OnClickListener {
		private KeyWordSearch() {
		}

		@Override
		public void onClick(View arg0) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (TabTag == false) {
				listView.setVisibility(View.VISIBLE);
				listViewExpert.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				listViewExpert.setVisibility(View.VISIBLE);
			}
			searchLocalDatabase();
			resetSearch = true;
		}
	}

	/**
	 * Filters the cached tables by keyword for the current leftOrRight; both branches render into
	 * listView, and an empty result shows a no-data toast and keeps the previous rows.
	 */
	void searchLocalDatabase() {

		if (leftOrRight.equals("1")) {
			List<CureDepartmentEntity> list = operator
					.searchCureDepartmentInfo(this, keyword);
			if (list != null && list.size() > 0) {
				setDepartmentData(list, listView);
			} else {
				Toast.makeText(getApplicationContext(), R.string.no_data,
						Toast.LENGTH_SHORT).show();
			}
		}
		if (leftOrRight.equals("2")) {
			List<CureExpertsEntity> list = operator.searchCureExpertInfo(this,
					keyword);
			if (list != null && list.size() > 0) {
				setExpertData(list, listView);
			} else {
				Toast.makeText(getApplicationContext(), R.string.no_data,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Converts each department entity into a row map, replaces data and hands it to freshData.
	 * Every field goes through toString(), so each entity needs every one of these fields set. The
	 * use count is stored twice, under "cureUseAccount" and "useCount".
	 */
	void setDepartmentData(List<CureDepartmentEntity> list, ActionListView view) {
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", list.get(i).getId());
			map.put(CURE_NAME, list.get(i).getName().toString());
			map.put(CURE_EXPERT, list.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", list.get(i).getDoctorLevel()
					.toString());
			map.put(CURE_EXPERT_DEPART, list.get(i).getDoctorDepartment().toString());
			map.put("cureUseAccount", list.get(i).getUseCount().toString());
			map.put("cureGoodAmount", list.get(i).getUpCount().toString());
			map.put("curePoorAmount", list.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", list.get(i).getCollectCount().toString());
			map.put("imageView", list.get(i).getImagepath().toString());
			map.put("useCount", String.valueOf(list.get(i).getUseCount()));
			map.put("description", list.get(i).getDescription().toString());
			map.put("doctorId", list.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(view, data);
	}

	/**
	 * Same row shape as departments, but without "description" and with the use count only under
	 * "useCount". Expert rows therefore always take the generated synopsis when shared.
	 */
	void setExpertData(List<CureExpertsEntity> list, ActionListView view) {
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", list.get(i).getId());
			map.put(CURE_NAME, list.get(i).getName().toString());
			map.put(CURE_EXPERT, list.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", list.get(i).getDoctorLevel()
					.toString());
			map.put(CURE_EXPERT_DEPART, list.get(i).getDoctorDepartment().toString());
			map.put("useCount", list.get(i).getUseCount().toString());
			map.put("cureGoodAmount", list.get(i).getUpCount().toString());
			map.put("curePoorAmount", list.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", list.get(i).getCollectCount().toString());
			map.put("imageView", list.get(i).getImagepath().toString());
			map.put("doctorId", list.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(view, data);
	}

	/**
	 * An empty or null list still gets an adapter after the not-found toast, so the list clears. A
	 * new adapter is built every time, and cureDataAdapter always points at the latest one, which
	 * onItemClick and the share branch read.
	 */
	private void freshData(ActionListView view,
			List<HashMap<String, Object>> dataView) {
		if (dataView == null || dataView.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.prj_search_not_found,
					Toast.LENGTH_SHORT).show();
		}
		cureDataAdapter = new CureDataAdapter(getApplicationContext(), dataView, templateType,true);
		cureDataAdapter.showShareIcon(true);//设置有分享按钮
		cureDataAdapter.setUpdataInterface(this);
		view.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The "id" value is a Long in every row map built here, and its string form becomes the
		// template id used below.
		String itemId = ((Long) ((HashMap<String, Object>) parent
				.getItemAtPosition(position)).get("id")).toString();
		HashMap<String,Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
		
		// The id and type are stored globally before startTemplate because startTemplate reads the
		// id back from GlobalParams.
		GlobalParams.getInstance().setTemplateID(itemId);
		GlobalParams.getInstance().setTemplateType(templateType);
		startTemplate(map);
		// Bumps the shown count right away; the local and server updates follow on a background
		// thread.
		cureDataAdapter.updateCount(position);
		// The DAO write and the request setup run off the main thread. The response callbacks are
		// empty, so a failed server update goes unnoticed.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (leftOrRight.equals("1")) {
					operator.updateCureDepartUseCount(getApplicationContext(), itemId);
				} else if (leftOrRight.equals("2")) {
					operator.updateCureExpertUseCount(getApplicationContext(), itemId);
				}
				
				mAsyncHttpClient.post(getApplicationContext(),
						NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.updateTemplateUseCount(templateType, itemId),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(CureCareHomeTempActivity.this,
								ReturnInfo.class) {

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo result) {
							
							}

							@Override
							public void onHttpError(int errorNo, String strMsg) {
								
							}

							@Override
							public void onErrorCodeError(int errno, String msg) {
								
							}
						});
			}
		}).start();
	}

	/**
	 * Null-checked because listView is assigned only in initView; the grid has its own refresh
	 * completion in loadData.
	 */
	final void releseRefresh() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	final void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Only a view with id R.id.imageview gets a reaction, a toast; every other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageview) {
			Toast.makeText(this, "click the departImg .... ", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Pads the list in place to a multiple of three with entries named "null" so the last grid row
	 * is full. For example, 7 departments give 7 % 3 = 1, so 3 - 1 = 2 fillers make 9; 9
	 * departments give 0 and no fillers.
	 */
	void setAdDepartments(List<CureTEMPDepartment> departments){
		int addCount = departments.size()%3;
		if (addCount != 0) {
			addCount = 3 - addCount;
		}
		for (int i = 0; i < addCount; i++) {
			CureTEMPDepartment department = new CureTEMPDepartment();
			department.setDepartName("null");
			departments.add(department);
		}
		mDepartmentAdapter.refresh(departments);
	}
	
	/*
	 * 加载科室
	 */
	private void loadData() {

		// Shows the progress dialog, then posts the department-list request. A flag of 0 with
		// non-empty mainData is parsed into departments and padded; any other result is only
		// logged. Success, HTTP error and error-code callbacks all end the grid refresh and hide
		// the dialog.
		showLoading();

		mAsyncHttpClient.post(CureCareHomeTempActivity.this,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.GetCureDepartmentList(templateType),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);

						if (result.flag == 0 && !result.mainData.equals("")) {
							try {
								Gson gson = new Gson();

								departments = gson
										.fromJson(
												result.mainData,
												new TypeToken<List<CureTEMPDepartment>>() {
												}.getType());

								setAdDepartments(departments);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								mPullRefreshGridView.onRefreshComplete();
							}
						} else {
							Log.v("json-error",
									new StringBuilder()
											.append(result.flag)
											.append("------")
											.append(result.errorInfo)
											.toString());
							mPullRefreshGridView.onRefreshComplete();
						}
						
						hideLoading();
					}

					@Override
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						mPullRefreshGridView.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errno, String msg) {
						super.onErrorCodeError(errno, msg);
						mPullRefreshGridView.onRefreshComplete();
						hideLoading();
					}
				});
	}

	/**
	 * Callback from CureDataAdapter through OnCureHealthUpdataInterface that opens the expert
	 * detail page by doctor uid, with the detail id fixed at "-1"; the context argument is not
	 * used.
	 */
	@Override
	public void update(Context context, String doctorName, String doctorLevel,
			String doctorId) {
		Intent intent = new Intent(getApplicationContext(),
				ExpertDetailPageActivity.class);
		intent.putExtra("doctorName", doctorName);
		intent.putExtra("doctorDetaiId", "-1");
		intent.putExtra("doctorUid", doctorId);

		startActivity(intent);
	}

	/**
	 * Offline, SelectTypeActivity starts for result with request code 1. Online, it starts
	 * directly only if the template is already cached; otherwise loadTemplateById fetches and
	 * caches it first and idHandler starts the same intent.
	 */
	private void startTemplate(HashMap<String,Object> item) {
		Intent intent = new Intent(getApplicationContext(),
				SelectTypeActivity.class);
		intent.putExtra("leftOrRight", leftOrRight);
		intent.putExtra(AlipayTemplateDescriptionActivity.TEMPLATE_TYPE_KEY, templateType);
		
		if (GlobalParams.getInstance().isOffline()) {
			startActivityForResult(intent, 1);
		} else {
			if (operator.hasCureTemplate(this, GlobalParams.getInstance()
					.getTemplateID())) {
				startActivity(intent);
			} else {
				loadTemplateById(GlobalParams.getInstance().getTemplateID(), intent);
			}
		}
	}

	/**
	 * Sends the getTemplate request with the user's credentials; the prepared intent travels with
	 * the task until idHandler starts it.
	 */
	private void loadTemplateById(String templateId, Intent intent) {
		templateTask = new GetTemplateDataTask(this, intent);

		templateTask.execute(new BasicNameValuePair[] {
				new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode",
						"getTemplate"),
				new BasicNameValuePair("userId",
						GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd",
						GlobalParams.getInstance().getUser().pwd),
				new BasicNameValuePair("templateId",
						templateId) });
	}

	/**
	 * The constructor opens the progress dialog, and idHandler closes it. The background step
	 * fetches the template and saves its JSON under the doctor uid from GlobalParams.
	 * onPostExecute shows a toast when the flag is not 0 but still records the offline entry and
	 * opens the next screen.
	 */
	final class GetTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		Intent intent;
		final CureCareHomeTempActivity activity;

		GetTemplateDataTask(CureCareHomeTempActivity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {

			List<BasicNameValuePair> datas = new LinkedList<BasicNameValuePair>();
			Collections.addAll(datas, params);

			ReturnInfo ri = activity.request.getData(datas);
			activity.operator.saveCureTemplateWithJSON(
					activity.getApplicationContext(), ri.mainData,
					GlobalParams.getInstance().getDoctorUid());

			return ri;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			if (result.flag != 0) {
				Toast.makeText(activity.getApplicationContext(), "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}

			new Thread(new Runnable() {

				@Override
				public void run() {
					CHOfflineHealthCureCenterEntity entity = new CHOfflineHealthCureCenterEntity();
					// The offline record type follows the tab the template was opened from; any
					// other leftOrRight leaves the type unset.
					if (leftOrRight.equals("1")) {
						entity.setType("cure_dapartment");
					}
					if (leftOrRight.equals("2")) {
						entity.setType("cure_expert");
					}
					// The template id in GlobalParams must be numeric, or Long.valueOf throws on
					// this worker thread.
					entity.setTemplateId(Long.valueOf(GlobalParams
							.getInstance().getTemplateID()));

					operator.saveOfflineHealthCureCenterInfor(getApplicationContext(), entity);
				}
			}).start();

			// Message code 0 carries the intent as obj, which sends idHandler down its instanceof
			// Intent branch.
			idHandler.obtainMessage(0, intent).sendToTarget();

		}
	}

	/**
	 * Every action button's tag holds the row's template id as a string. Good and poor both check
	 * clickedList, favorite checks favoriteList, and share builds the title and synopsis before
	 * opening the dialog.
	 */
	@Override
	public void onClick(View view, View actionView, int position) {
		int id = actionView.getId();

		if (id == R.id.cure_good_button) {
			String cId = actionView.getTag().toString();
			if (clickedList.contains(cId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT)
				.show();
			} else {
				uploadToServer(cId,CureHomeActivity.USERCLICK.GOOD);
			}
		}
		
		else if (id == R.id.cure_poor_button) {
			String cId = actionView.getTag().toString();
			if (clickedList.contains(cId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT)
				.show();
			} else {
				uploadToServer(cId,CureHomeActivity.USERCLICK.POOR);
			}
		}
		
		else if (id == R.id.cure_favorite_button) {
			String cId = actionView.getTag().toString();
			if (favoriteList.contains(cId)) {
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT)
				.show();
			} else {
				uploadToServer(cId,CureHomeActivity.USERCLICK.FAVORITE);
			}
		}
		
		else if (id == R.id.cure_share_button) {
			templateId  = actionView.getTag().toString();
			// The adapter row at the clicked position supplies the name and optional description
			// for the share text.
			HashMap<String, Object> shared = (HashMap<String, Object>) cureDataAdapter.getItem(position);
			title = (String) shared.get(CureCareHomeTempActivity.CURE_NAME);
			// The type comes from GlobalParams, set by the last row tap. Either branch uses a
			// non-empty description as is; otherwise the row name plus a fixed suffix, which
			// differs between type "5" and other types.
			if (GlobalParams.getInstance().getTemplateType().equals("5")) {
				
				if (shared.get("description") != null && !shared.get("description").equals("")) {
					synopsis = (String) shared.get("description");
				} else {
					synopsis = title + "——属于您的个性化治疗方案";
				}
				
			} else {
				
				if (shared.get("description") != null && !shared.get("description").equals("")) {
					synopsis = (String) shared.get("description");
				} else {
					synopsis = title + "——专家教你如何养生";
				}
			}
			
			openShareDialog();
		}
	}

	/**
	 * Hides any progress dialog, loads the share content into the base class, then shows the share
	 * dialog at the bottom of the screen.
	 */
	private void openShareDialog() {

		hideProgressDialog();
		shareCommonality();

		mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();

		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The dialog is stretched to the full display width.
		p.width = d.getWidth();
		mDialog.getWindow().setAttributes(p);
	}

	/**
	 * Builds the share link from templateId and passes the current title, synopsis, image fields
	 * and this activity to the base class through setmContent.
	 */
	private void shareCommonality() {

		url = "https://app.example/smart/public/hospital/template/index.jsf?templateId=" + templateId;
		myContext = getApplicationContext();
		myActivity = this;

		ShareContent shareContent = new ShareContent();
		shareContent.setUrl(url);
		shareContent.setUrl_picture(url_picture);
		shareContent.setTitle(title);
		shareContent.setSynopsis(synopsis);
		shareContent.setBitmap(bitmap);
		shareContent.setBytes(bytes);
		shareContent.setMyContext(myContext);
		shareContent.setMyActivity(myActivity);
		setmContent(shareContent);
	}

	// 显示对话框
	private void showLoading() {
		// The dialog is kept in mProgressDialog so hideLoading and the task callbacks can dismiss
		// it.
		mProgressDialog = Utils.showProgressDialog(this);

	}

	/**
	 * Ends the pull-to-refresh on the list given at construction when any message arrives;
	 * GetDataTask sends it an empty message after rendering rows.
	 */
	class mHandler extends Handler {

		private ActionListView listView;
		final CureCareHomeTempActivity activity;

		public mHandler(CureCareHomeTempActivity activity,
				ActionListView listView) {
			this.activity = activity;
			this.listView = listView;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}

	}

	/**
	 * The constructor opens the progress dialog. The background step fetches the template list
	 * unless activity.task is cancelled, in which case it returns null. onPostExecute parses the
	 * rows for the current leftOrRight, renders them, ends the refresh, caches the rows on a
	 * worker thread and dismisses the dialog.
	 */
	final class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		final CureCareHomeTempActivity activity;
		ActionListView listView;

		public GetDataTask(CureCareHomeTempActivity activity,
				ActionListView listView) {
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
			this.listView = listView;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo ri = null;

			// activity.task is the task most recently stored by setWebData, so cancelling that
			// field is what stops this work.
			if (!activity.task.isCancelled()) {

				@SuppressWarnings("rawtypes")
				List datas = new LinkedList();

				Collections.addAll(datas, params);
				ri = activity.request.getData((List<BasicNameValuePair>) datas);
			}

			return ri;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (!activity.task.isCancelled()) {
				Log.i(activity.tag, String.valueOf(result.flag));
				// A flag other than 0 only ends the refresh and leaves the current rows shown.
				if (result.flag == 0) {
					Log.i(activity.tag, result.mainData);
					activity.data = new ArrayList<HashMap<String, Object>>();
					Gson gson = new Gson();

					try {
						if (activity.leftOrRight.equals("1")) {
							final List<CureDepartmentEntity> list = gson
									.fromJson(
											result.mainData,
											new TypeToken<List<CureDepartmentEntity>>() {
											}.getType());
							activity.setDepartmentData(list, listView);
							// Posting a message defers the refresh completion until after the
							// current main-thread callback returns.
							new mHandler(activity, listView)
									.sendEmptyMessage(0);

							// The parsed list is saved off the main thread; initAdapter and
							// resetList read this cache on later loads.
							new Thread(new Runnable() {

								@Override
								public void run() {
									activity.operator
											.saveCureDepartmentInfor(
													activity.getApplicationContext(),
													list);
								}
							}).start();
						}
						if (activity.leftOrRight.equals("2")) {
							final List<CureExpertsEntity> list = gson
									.fromJson(
											result.mainData,
											new TypeToken<List<CureExpertsEntity>>() {}
													.getType());
							activity.setExpertData(list, listView);
							new mHandler(activity, listView)
									.sendEmptyMessage(0);

							new Thread(new Runnable() {

								@Override
								public void run() {
									activity.operator.saveCureExpertsInfor(
											activity.getApplicationContext(),
											list);
								}
							}).start();
						}

					} catch (JsonSyntaxException e) {
						Log.i(activity.tag, e.getMessage());
						listView.onRefreshComplete();

					} finally {
						listView.onRefreshComplete();
					}
				} else {
					listView.onRefreshComplete();
				}
				activity.releseRefresh();
				if (activity.mProgressDialog != null) {
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog = null;
				}
			}
		}
	}

	/**
	 * Sends a rating or favorite request; the result is only logged and the dialog opened by the
	 * constructor is dismissed.
	 */
	final class UpTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final CureCareHomeTempActivity activity;

		UpTemplateDataTask(CureCareHomeTempActivity activity) {
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			List<BasicNameValuePair> datas = new LinkedList<BasicNameValuePair>();
			Collections.addAll(datas, params);

			ReturnInfo ri = activity.request.getData(datas);
			return ri;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			Log.i(activity.tag, String.valueOf(result.getFlag()));
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}

	/**
	 * The evaluateType codes come from uploadToServer: "1" good, "2" poor, "3" favorite.
	 */
	private void updateUserOP(String templateId, String evaluateType) {
		upTemplateTask = new UpTemplateDataTask(this);
		upTemplateTask.execute(new BasicNameValuePair[] {
				new BasicNameValuePair("actionType",
						"Cure2"),
				new BasicNameValuePair("actionCode",
						"evaluate"),
				new BasicNameValuePair("templateId",
						templateId),
				new BasicNameValuePair("evaluateType",
						evaluateType),
						new BasicNameValuePair("templateType",
								templateType),
				new BasicNameValuePair("userId",
						GlobalParams.getInstance().getUser().account),
				new BasicNameValuePair("userPwd",
						GlobalParams.getInstance().getUser().pwd) });
	}

	/**
	 * Finds the row whose Long "id" equals the parsed itemId, shows a toast and raises the
	 * matching count by one. Example: a "cureGoodAmount" of "12" becomes Integer 13. The id is
	 * recorded and the request sent even when no row matches. A favorite is also saved locally
	 * through favoriteService, with failures only logged. Finally the adapter shows the new
	 * counts.
	 */
	private void uploadToServer(String itemId, CureHomeActivity.USERCLICK userClick) {
		switch (userClick) {
		case GOOD:
			int good;
			for (HashMap<String, Object> map : data) {
				// Long.parseLong throws on a non-numeric tag, and rows without a Long "id" cannot
				// match.
				if (Long.valueOf(Long.parseLong(itemId)).compareTo(
						(Long) map.get("id")) == 0) {
					Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT).show();
					good = Integer.parseInt(map.get("cureGoodAmount")
							.toString());
					// The String count is replaced by an Integer; because the next increment
					// parses toString(), both forms read correctly.
					map.remove("cureGoodAmount");
					map.put("cureGoodAmount",
							good + 1);
					break;
				}
			}
			clickedList.add(itemId);
			updateUserOP(itemId, "1");
			break;
		case POOR:
			int poor;
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(itemId)).compareTo(
						(Long) map.get("id")) == 0) {
					Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT).show();
					poor = Integer.parseInt(map.get(
							"curePoorAmount")
							.toString());
					map.remove("curePoorAmount");
					map.put("curePoorAmount", poor + 1);
					break;
				}
			}
			clickedList.add(itemId);
			updateUserOP(itemId, "2");
			break;
		case FAVORITE:
			int favorite = 0;
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(itemId)).compareTo(
						(Long) map.get("id")) == 0) {
					Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
					favorite = Integer.parseInt(map.get(
							"cureFavoriteAmount").toString());
					map.remove("cureFavoriteAmount");
					map.put("cureFavoriteAmount", favorite + 1);
					break;
				}
			}
			favoriteList.add(itemId);
			updateUserOP(itemId, "3");

			final CHCureFavoriteEntity entity = new CHCureFavoriteEntity();
			entity.setCreateDate(new Date());
			// The favorite record stores the id as an int, so the tag must also parse as an int.
			entity.setTemplateId(Integer.parseInt(itemId));
			entity.setTemplateType(templateType);
			entity.setUsername(GlobalParams.getInstance().getUser()
					.getAccount());
			try {
				favoriteService.save(entity);
			} catch (Exception e) {
				Log.i(tag, "保存失败");
			}

			break;
		}

		// Builds a fresh adapter only if none exists yet; otherwise refresh() pushes the edited
		// maps to the current one.
		if (cureDataAdapter == null) {
			
			cureDataAdapter = new CureDataAdapter(getApplicationContext(), data,templateType,true);
			cureDataAdapter.showShareIcon(true);//设置有分享按钮
			cureDataAdapter.setUpdataInterface(this);
			
		} else {
			cureDataAdapter.refresh(data);
		}
	}
	
	/**
	 * Title the base class uses for feedback from this screen.
	 */
	@Override
	public String getFeedbackTitle() {
		return "保健中心";
	}
}
