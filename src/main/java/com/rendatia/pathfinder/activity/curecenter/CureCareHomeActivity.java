/*
 * Runs a cure-center screen with two tabs: a grid of departments and a list of templates ordered
 * by expert. The department grid comes from the AssessDao cache, or from a server request in
 * loadData. The template list comes from CureHealthDaoOperator or from GetDataTask. Either way the
 * entities become HashMap rows in data, and freshData shows them. The leftOrRight field ("1" for
 * departments, "2" for experts) picks the DAO methods, the orderBy request parameter and the
 * offline record type. Tapping a row stores its id in GlobalParams, makes sure the template is
 * cached, then opens SelectTypeActivity. Row buttons rate, favorite or share a template.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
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
import com.rendatia.pathfinder.activity.curecenter.CureHomeActivity.USERCLICK;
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
import com.rendatia.pathfinder.model.observation.bean.CureExpertsEntity;
import com.rendatia.pathfinder.model.observation.entity.CureTEMPDepartment;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.rendatia.pathfinder.view.ActionListView.OnActionClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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
 * This class provides the cure center of health service information and
 * services to the user.
 */
public class CureCareHomeActivity extends BaseShareActivity implements
		OnClickListener, OnItemClickListener, OnCureHealthUpdataInterface,
		OnActionClickListener {

	/**
	 * Built while the activity object is constructed, so getHelper() runs before onCreate. Handles
	 * cached department and expert lists, offline lists, template JSON and use counts.
	 */
	CureHealthDaoOperator operator = new CureHealthDaoOperator(getHelper());

	/**
	 * Holds the department grid cache: loadDepart reads it by templateType and loadData writes to
	 * it.
	 */
	AssessDao mDao = new AssessDao(getHelper());

	/**
	 * Intent extra key for a starting keyword; initView reads it, and the grid click passes the
	 * department name under it.
	 */
	public static final String INIT_KEYWORD = "init_keyword";
	/**
	 * setWebData sends this as keyWords and searchLocalDatabase uses it. It is reset to "" on tab
	 * switches and when a search is cleared.
	 */
	String keyword = "";
	// list
	List<HashMap<String, Object>> data;
	/**
	 * freshData replaces this on every list update, so it always matches the list's current rows;
	 * onClick reads shared items from it by position.
	 */
	private CureDataAdapter cureDataAdapter;
	EditText mEtSearchContext;
	TextView mTVDepart;
	TextView mTVExpert;
	TextView prj_depart_tab_line;
	TextView prj_depart_tab_line2;

	/**
	 * Set true by the expert tab click and false by the department tab click and by initAdapter.
	 */
	boolean TabTag;

	private ImageView favoriteButton;

	private TextView titleView;

	ActionListView listViewExpert;

	private LinearLayout infoLayout;

	ImageView mIVClear;

	private ImageView mLLSerchBtn;

	private ImageView mIVSearchBtn;

	/**
	 * Set after a keyword search so that emptying the search box restores the list once. It is
	 * cleared again after that reset, so later empty edits do not reload.
	 */
	boolean resetSearch = false;

	/**
	 * Backing list for the department grid, read by position in the grid click handler. It
	 * includes any filler entries added by setAdDepartments.
	 */
	List<CureTEMPDepartment> departments;

	private GridView mDepartView;

	// Find expert
	public static final String CURE_EXPERT = "cureExpert";
	public static final String CURE_EXPERT_DEPART = "cureExpertDepart";
	public static final String CURE_NAME = "cureName";
	/**
	 * "1" selects the department tab and "2" the expert tab. initAdapter, resetList, GetDataTask,
	 * GetTemplateDataTask and onItemClick branch on it. Any other value makes those branches do
	 * nothing.
	 */
	String leftOrRight = "1";
	public static final String DEPARTNAME = "cure_home_depart";
	/**
	 * Read from the launching intent and may be null; setWebData sends it as departName.
	 */
	private String departName;

	// 用来标识模版属于哪一个模块，在各个模块调转的时候传递使用
	public static String COST_KEY = "cost_key";
	/**
	 * "5" is sent as templateType in every request here. It also feeds the adapters, the
	 * department cache lookup and the saved favorites, and it picks the share synopsis wording.
	 */
	String templateType = "5";

	// template ids already favorited or rated in this session
	private List<String> favoriteList = new ArrayList<String>();
	/**
	 * Ids rated good or poor in this activity instance. A template gets one rating of either kind;
	 * favorites are tracked separately in favoriteList.
	 */
	private List<String> clickedList = new ArrayList<String>();

	/**
	 * for share
	 * 
	 */
	private String templateId;
	/**
	 * The share fields are filled by the share-button branch of onClick and copied into
	 * ShareContent by shareCommonality.
	 */
	private String url;
	private String title;
	private String url_picture;
	private String synopsis = "";
	/**
	 * Nothing in this class assigns this field, so shareCommonality passes null bytes.
	 */
	private byte[] bytes = null;
	Bitmap bitmap = null;
	private ShareDialog mDialog;
	private Activity myActivity;
	private Context myContext;

	String tag = CureCareHomeActivity.class.getSimpleName();
	/**
	 * One client shared by loadData and the use-count update in onItemClick.
	 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;

	PullToRefreshGridView mPullRefreshGridView;
	// adapter for grid view
	private AdCureDepartmentAdapter mDepartmentAdapter;

	private RelativeLayout mRLBg;

	/**
	 * Most recent template download started by loadTemplateById.
	 */
	private GetTemplateDataTask templateTask;

	/**
	 * Most recent evaluation request started by updateUserOP.
	 */
	private UpTemplateDataTask upTemplateTask;

	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1024);
			out.flush();
			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			// If opening or reading fails, the stack trace is printed and bitmap is still null
			// when returned.
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Sets up the views and loads the departments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContainer(R.layout.cure_home);
		favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
		// departName must be read before any setWebData call sends it.
		getIntentMsg();
		// initView assigns every view field, so it must run before the adapter and loading calls
		// below.
		initView();
		// view
		mPullRefreshGridView.setVisibility(View.VISIBLE);
		listViewExpert.setVisibility(View.GONE);
		// adapter
		initDepartAdapter();
		loadDepart();

		// Attaches pull-to-refresh and item clicks to the template list.
		initPullToRefreshListView(listViewExpert);
		isShowGuide();

	}

	/**
	 * isShowGuide: show guide.
	 * 
	 * @return void
	 */
	private void isShowGuide() {
		// 判断是否显示导航图
		String className = CureCareHomeActivity.class.getSimpleName();
		// When guideCheck returns true for this class name, the guide dialog and its background
		// are shown. hideGuideCheck is then called with the same name.
		if (SharedPreferencesUtils.guideCheck(this, className)) {
			// 显示导航图
			guideDialog.show();
			setBackground(R.drawable.guide_cure_bg);
			SharedPreferencesUtils.hideGuideCheck(this, className);
		}
	}

	private void getIntentMsg() {
		departName = getIntent().getStringExtra(DEPARTNAME);
	}

	/**
	 * Handles a message whose obj must be an ArrayList, or the cast fails. It closes the progress
	 * dialog, ends the grid refresh and opens SelectTypeActivity with that list as itemInfos.
	 */
	Handler idHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			ArrayList itemInfos = (ArrayList) msg.obj;

			releseRefresh();
			Intent intent = new Intent(getApplicationContext(),
					SelectTypeActivity.class);
			intent.putExtra("itemInfos", itemInfos);
			startActivity(intent);

		};
	};

	/**
	 * setDepartmentData: setDepartmentData .
	 * 
	 * @param list
	 * @param listView
	 * @return void
	 */
	final void setDepartmentData(List<CureDepartmentEntity> list,
			ActionListView listView) {
		// Replaces data with one map per entity; an empty list gives empty data, and freshData
		// then shows the not-found toast. Every field except id goes through toString(), so a null
		// field throws NullPointerException. The id object is stored as-is; onItemClick and
		// uploadToServer cast it to Long.
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", list.get(i).getId());
			map.put(CURE_NAME, list.get(i).getName().toString());
			map.put(CURE_EXPERT, list.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", list.get(i).getDoctorLevel().toString());
			map.put(CURE_EXPERT_DEPART, list.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", list.get(i).getUseCount().toString());
			map.put("cureGoodAmount", list.get(i).getUpCount().toString());
			map.put("curePoorAmount", list.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", list.get(i).getCollectCount()
					.toString());
			map.put("imageView", list.get(i).getImagepath().toString());
			// Only department rows get a useCount key; expert rows built by setExpertData do not.
			map.put("useCount", String.valueOf(list.get(i).getUseCount()));
			map.put("description", list.get(i).getDescription().toString());
			map.put("templateImagepath", list.get(i).getTemplateImagepath()
					.toString());
			map.put("doctorId", list.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(listView, data);
	}

	/**
	 * setExpertData: setExpertData .
	 * 
	 * @param list
	 * @param listView
	 * @return void
	 */

	final void setExpertData(List<CureExpertsEntity> list, ActionListView listView) {
		// Builds the same row maps as setDepartmentData but without useCount, then shows them
		// through freshData.
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", list.get(i).getId());
			map.put(CURE_NAME, list.get(i).getName().toString());
			map.put(CURE_EXPERT, list.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", list.get(i).getDoctorLevel().toString());
			map.put(CURE_EXPERT_DEPART, list.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", list.get(i).getUseCount().toString());
			map.put("cureGoodAmount", list.get(i).getUpCount().toString());
			map.put("curePoorAmount", list.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", list.get(i).getCollectCount()
					.toString());
			map.put("imageView", list.get(i).getImagepath().toString());
			map.put("description", list.get(i).getDescription().toString());
			map.put("templateImagepath", list.get(i).getTemplateImagepath()
					.toString());
			map.put("doctorId", list.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(listView, data);
	}

	/**
	 * hideLoading: hide Loading dialog.
	 * 
	 * @return void
	 */
	final void hideLoading() {
		// The dialog reference is cleared after dismissing, so a second call does nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Fills the list for the current tab. Offline, it shows the offline DAO data only if that data
	 * is non-empty, otherwise the list is left as it was, and it ends the grid refresh. Online, it
	 * shows the cached list if non-empty, otherwise it fetches. Example: expert tab, online, empty
	 * cache → setWebData → GetDataTask with orderBy "2".
	 */
	final void initAdapter(ActionListView listView) {

		TabTag = false;
		if (leftOrRight.equals("1")) {
			// 如果是离线状态，则从本地数据库加载数据
			if (GlobalParams.getInstance().isOffline()) {
				List<CureDepartmentEntity> departs = operator
						.getOfflineCureCenterDepartmentInfors(this);
				if (departs != null && departs.size() > 0) {
					setDepartmentData(departs, listView);
				}

				releseRefresh();
			} else {
				List<CureDepartmentEntity> departs = operator
						.getCureDepartmentInfor(this);
				if (departs != null && departs.size() > 0) {
					setDepartmentData(departs, listView);
				} else {
					setWebData(listView);
				}
			}

		}
		if (leftOrRight.equals("2")) {
			if (GlobalParams.getInstance().isOffline()) {
				List<CureExpertsEntity> departs = operator
						.getOfflineCureCenterExpertInfors(this);
				if (departs != null && departs.size() > 0) {
					Log.v("cure_debug", "depart size = " + departs.size());
					setExpertData(departs, listView);
				}

				releseRefresh();
			} else {
				List<CureExpertsEntity> departs = operator
						.getCureExpertsInfor(this);
				if (departs != null && departs.size() > 0) {
					Log.v("cure_debug", "depart size = " + departs.size());
					setExpertData(departs, listView);
				} else {
					setWebData(listView);
				}
			}

		}

	}

	/**
	 * Starts with an empty list; setAdDepartments refreshes it later with real data.
	 */
	private void initDepartAdapter() {
		mDepartmentAdapter = new AdCureDepartmentAdapter(this,
				new ArrayList<CureTEMPDepartment>());
		mDepartView.setAdapter(mDepartmentAdapter);

	}

	/**
	 * On refresh while offline, it only stops the spinner and shows a toast. Online, it clears the
	 * cached template JSON through the operator and then fetches fresh rows.
	 */
	private void initPullToRefreshListView(final ActionListView listView) {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				boolean offline = GlobalParams.getInstance().isOffline();
				Log.v("cure_debug", "isOffline = " + offline);
				if (offline) {
					listView.onRefreshComplete();
					Toast.makeText(CureCareHomeActivity.this, "是离线状态，不能刷新",
							Toast.LENGTH_LONG).show();
				} else {
					operator.clearCureTemplateWithJSON(CureCareHomeActivity.this);
					setWebData(listView);
				}
			}
		});
	}

	/**
	 * Search button handler: hides the keyboard, takes the typed keyword and runs
	 * searchLocalDatabase. It then sets resetSearch so that emptying the box later restores the
	 * list.
	 */
	class KeyWordSearch implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			keyword = mEtSearchContext.getText().toString();
			searchLocalDatabase();
			resetSearch = true;
		}

	}

	/**
	 * Always searches expert data, whichever tab is active. If no cached match is found, it asks
	 * the server with the same keyword, then switches the screen from the grid to the list.
	 */
	final void searchLocalDatabase() {
		List<CureExpertsEntity> departs = operator.searchCureExpertInfo(this,
				keyword);
		if (departs != null && departs.size() > 0) {
			setExpertData(departs, listViewExpert);
		} else {
			setWebData(listViewExpert);
		}

		mPullRefreshGridView.setVisibility(View.GONE);
		listViewExpert.setVisibility(View.VISIBLE);
	}

	private void initView() {

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		ImageView topBackGuideBtn = (ImageView)findViewById(R.id.prj_top_back_iv);
		topBackGuideBtn.setImageResource(R.drawable.goto_home);

		// for favorite
		findViewById(R.id.prj_top_favorite).setVisibility(View.VISIBLE);
		findViewById(R.id.departView).setVisibility(View.VISIBLE);

		findViewById(R.id.cure_search_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.cure_home_tab).setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("治疗中心");

		mEtSearchContext = (EditText) findViewById(R.id.prj_search_keyword);
		mLLSerchBtn = (ImageView) findViewById(R.id.prj_search_button);
		mTVDepart = (TextView) findViewById(R.id.prj_depart_tab);
		mTVExpert = (TextView) findViewById(R.id.prj_expert_tab);
		prj_depart_tab_line = (TextView) findViewById(R.id.prj_depart_tab_line);
		prj_depart_tab_line2 = (TextView) findViewById(R.id.prj_depart_tab_line2);
		mIVSearchBtn = (ImageView) findViewById(R.id.search_button);
		mIVSearchBtn.setVisibility(View.GONE); // the search runs from the top bar's icon (prj_search_button)

		listViewExpert = (ActionListView) findViewById(R.id.listview_expert);
		favoriteButton = (ImageView) findViewById(R.id.prj_top_favorite);
		// The favorite button is hidden, though it keeps its AddFavorite click handler.
		favoriteButton.setVisibility(View.GONE);

		mEtSearchContext.setHint(R.string.healthCenter_hint);
		mLLSerchBtn.setOnClickListener(new KeyWordSearch());
		mTVDepart.setOnClickListener(new SearchDaparts());
		mTVExpert.setOnClickListener(new SearchExpers());
		favoriteButton.setOnClickListener(new AddFavorite());
		listViewExpert.setOnItemClickListener(this);
		// Routes these four row buttons to onClick(View, View, int); each button's tag must hold
		// the row's template id.
		listViewExpert.setItemActionListener(this, R.id.cure_good_button,
				R.id.cure_poor_button, R.id.cure_favorite_button,
				R.id.cure_share_button);

		// Starts with no rows until freshData installs a filled adapter.
		cureDataAdapter = new CureDataAdapter(getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), templateType, true);
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);
		listViewExpert.setStyle("show_bottom");
		listViewExpert.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);

		mIVClear = (ImageView) findViewById(R.id.iv_clear);
		// setText("") runs afterTextChanged at once. So the clear button's own reset below only
		// runs if this watcher has not already reset. The tab clicks also call setText("") before
		// changing leftOrRight, so a pending reset runs with the previous tab.
		mEtSearchContext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// append
				if (count > 0) {
					mIVClear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					// do search，与clear点击时处理是android的不同
					if (resetSearch) {
						keyword = "";
						resetList();
						resetSearch = false;
					}
					mIVClear.setVisibility(View.GONE);
				}
			}
		});

		mIVClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This triggers the watcher's reset first, which usually leaves resetSearch false
				// for the check below.
				mEtSearchContext.setText("");
				mIVClear.setVisibility(View.GONE);
				if (resetSearch) {
					keyword = "";
					resetList();
					resetSearch = false;
				}
			}
		});

		infoLayout = (LinearLayout) findViewById(R.id.info_text);

		// get the initial keyword from the intent
		keyword = getIntent().getStringExtra(INIT_KEYWORD);
		if (keyword == null) {
			keyword = "";
		}
		// grid view for depart
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.departView);
		mDepartView = mPullRefreshGridView.getRefreshableView();
		// Opens CureTemplateListActivity for the tapped department, passing its name as both
		// DEPARTNAME and INIT_KEYWORD.
		mDepartView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String departName = departments.get(position).getDepartName();
				Intent intent = new Intent(getApplicationContext(),
						CureTemplateListActivity.class);
				intent.putExtra(DEPARTNAME, departName);
				intent.putExtra(INIT_KEYWORD, departName);
				intent.putExtra("title_key", "治疗中心");
				startActivity(intent);

			}
		});

		// Pulling the grid always reloads departments from the server, bypassing the cache.
		mPullRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadData();
					}

					@Override
					public void onLoading() {

					}
				});
	}

	class SearchDaparts implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Switches to the department grid; no data is reloaded here because the grid keeps its
			// own list.
			TabTag = false;
			mEtSearchContext.setText("");
			keyword = "";
			setTextColor(mTVDepart, mTVExpert);
			setTextbgColor(prj_depart_tab_line, prj_depart_tab_line2);
			leftOrRight = "1";
			mPullRefreshGridView.setVisibility(View.VISIBLE);
			listViewExpert.setVisibility(View.GONE);
		}

	}

	class SearchExpers implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Switches to the expert list. leftOrRight must be "2" before initAdapter, which
			// branches on it.
			TabTag = true;
			mEtSearchContext.setText("");
			keyword = "";
			setTextColor(mTVExpert, mTVDepart);
			setTextbgColor(prj_depart_tab_line2, prj_depart_tab_line);
			leftOrRight = "2";
			mPullRefreshGridView.setVisibility(View.GONE);
			listViewExpert.setVisibility(View.VISIBLE);

			initAdapter(listViewExpert);

		}

	}

	class AddFavorite implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					CureFavoriteListActivity.class);
			intent.putExtra("templateType", templateType);
			startActivity(intent);

		}

	}

	/**
	 * Fetches template rows for the current tab. The constructor shows the loading dialog on the
	 * caller's thread. The background step sends the parameters, and onPostExecute parses mainData
	 * when flag is 0. The parsed rows are shown, then saved to the DAO on a new thread. Whatever
	 * the outcome, the list refresh ends, the grid refresh is released and the dialog is closed.
	 */
	class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		ActionListView listView;

		public GetDataTask(ActionListView lv) {
			showLoading();
			listView = lv;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Checks the task field that setWebData assigns, so a cancelled fetch skips the
			// request.
			if (task.isCancelled()) {
				return null;
			}
			LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramsList, params);
			return request.getData(paramsList);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (task.isCancelled()) {
				return;
			}
			Log.i(tag, result.flag + "");
			if (result.flag == 0) {
				Log.i(tag, result.mainData);
				data = new ArrayList<HashMap<String, Object>>();

				Gson gson = new Gson();
				try {
					if (leftOrRight.equals("1")) {
						// The anonymous TypeToken subclass keeps the generic type, so Gson builds
						// a List of CureDepartmentEntity instead of raw maps.
						TypeToken<List<CureDepartmentEntity>> token = new TypeToken<List<CureDepartmentEntity>>() {
						};
						final List<CureDepartmentEntity> list = gson.fromJson(
								result.mainData, token.getType());
						setDepartmentData(list, listView);
						// The handler is created on the main thread, so ending the refresh is
						// queued after the adapter swap.
						new mHandler(listView).sendEmptyMessage(0);
						// Saving runs off the main thread; list is final so the thread can capture
						// it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								operator.saveCureDepartmentInfor(
										getApplicationContext(), list);
							}
						}).start();

					}

					if (leftOrRight.equals("2")) {
						TypeToken<List<CureExpertsEntity>> token = new TypeToken<List<CureExpertsEntity>>() {
						};
						final List<CureExpertsEntity> list = gson.fromJson(
								result.mainData, token.getType());
						setExpertData(list, listView);
						new mHandler(listView).sendEmptyMessage(0);
						new Thread(new Runnable() {
							@Override
							public void run() {
								operator.saveCureExpertsInfor(
										getApplicationContext(), list);
							}
						}).start();
					}

				} catch (JsonSyntaxException e) {
					Log.i(tag, e.getMessage());
					listView.onRefreshComplete();
				} finally {
					listView.onRefreshComplete();
				}
			} else {
				listView.onRefreshComplete();
			}
			releseRefresh();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/**
	 * Downloads one template and saves its JSON, with the doctor uid, in the background step.
	 * After that it records an offline entry typed by tab for the GlobalParams template id. The
	 * held intent is started only when flag is 0; otherwise a failure toast is shown.
	 */
	final class GetTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		Intent intent;

		GetTemplateDataTask(Intent intent) {
			this.intent = intent;
			showLoading();
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramsList, params);
			final ReturnInfo result = request.getData(paramsList);
			// save to local database
			operator.saveCureTemplateWithJSON(getApplicationContext(),
					result.mainData, GlobalParams.getInstance().getDoctorUid());

			return result;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			if (result.flag != 0) {
				Toast.makeText(getApplicationContext(), "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}

			new Thread(new Runnable() {

				@Override
				public void run() {
					// The offline record is saved even when the download failed.
					CHOfflineHealthCureCenterEntity model = new CHOfflineHealthCureCenterEntity();
					if (leftOrRight.equals("1"))
						model.setType("cure_dapartment");
					if (leftOrRight.equals("2"))
						model.setType("cure_expert");
					// The id was set from a Long in onItemClick, so parsing it back succeeds.
					model.setTemplateId(Long.valueOf(GlobalParams.getInstance()
							.getTemplateID()));
					operator.saveOfflineHealthCureCenterInfor(
							getApplicationContext(), model);
				}
			}).start();

			hideLoading();
			releseRefresh();
			if (result.flag == 0) {
				startActivity(intent);
			}

		}
	}

	/**
	 * Sends one rating or favorite evaluation; the result is only logged and the dialog closed.
	 */
	final class UpTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		UpTemplateDataTask() {
			showLoading();
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramsList, params);
			ReturnInfo result = request.getData(paramsList);
			return result;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			Log.i(tag, result.getFlag() + "");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/**
	 * Handler that only ends the refresh on the list it was built with.
	 */
	class mHandler extends Handler {
		private ActionListView listView;

		public mHandler(ActionListView lv) {
			listView = lv;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.onRefreshComplete();
		}
	}

	/**
	 * Offline, it shows an empty expert list, which brings up the not-found toast. Online, it
	 * starts GetDataTask with the current keyword, templateType, leftOrRight as orderBy,
	 * departName and the user's credentials.
	 */
	final void setWebData(ActionListView listView) {

		// 如果是离线状态，本地数据库已无匹配数据，显示空列表
		if (GlobalParams.getInstance().isOffline()) {
			setExpertData(new ArrayList<CureExpertsEntity>(), listView);
		} else {
			task = new GetDataTask(listView);
			task.execute(new BasicNameValuePair("actionType", "Cure2"),
					new BasicNameValuePair("actionCode", "getCureTemplates"),
					new BasicNameValuePair("keyWords", keyword),
					new BasicNameValuePair("templateType", templateType),
					new BasicNameValuePair("orderBy", leftOrRight),
					new BasicNameValuePair("departName", departName),
					new BasicNameValuePair("userId", GlobalParams.getInstance()
							.getUser().account),
					new BasicNameValuePair("userPwd", GlobalParams.getInstance()
							.getUser().pwd));
		}

	}

	/**
	 * Does nothing until initView has assigned the grid.
	 */
	final void releseRefresh() {
		if (mPullRefreshGridView != null) {
			mPullRefreshGridView.onRefreshComplete();
		}

	}

	final void openShareDialog() {
		// The share content must be set before the dialog opens, so shareCommonality runs first.
		hideProgressDialog();
		shareCommonality();

		mDialog = new ShareDialog(CureCareHomeActivity.this,
				R.style.dialogTheme, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();
		Display display = CureCareHomeActivity.this.getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// Width is set after show(), stretching the bottom dialog to the full display width.
		lp.width = display.getWidth(); // 设置宽度
		mDialog.getWindow().setAttributes(lp);

	}

	/**
	 * Department tab: just shows the grid again. Expert tab: reloads the cached online expert
	 * list, and only when it is non-empty; otherwise the search results stay.
	 */
	final void resetList() {
		if (leftOrRight.equals("1")) {

			mPullRefreshGridView.setVisibility(View.VISIBLE);
			listViewExpert.setVisibility(View.GONE);
		} else if (leftOrRight.equals("2")) {
			List<CureExpertsEntity> departs = operator
					.getCureExpertsInfor(this);
			if (departs != null && departs.size() > 0) {
				setExpertData(departs, listViewExpert);
			}
		}
	}

	/**
	 * Posts the department-list request for templateType. On flag 0 with non-empty mainData, it
	 * parses each array element into a CureTEMPDepartment and tags it with templateType. The list
	 * is then padded and shown through setAdDepartments, then saved. Error callbacks only hide
	 * loading.
	 */
	final void loadData() {
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
				.GetCureDepartmentList(templateType), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorMessage) {
						super.onErrorCodeError(errorCode, errorMessage);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String content) {
						super.onHttpError(statusCode, content);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						if (result.flag == 0
								&& !result.mainData.equals("")) {

							try {
								Gson gson = new Gson();
								JSONArray array = new JSONArray(result.mainData);
								departments = new ArrayList<CureTEMPDepartment>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject rawDate = array.getJSONObject(i);
									CureTEMPDepartment d = gson.fromJson(
											rawDate.toString(),
											CureTEMPDepartment.class);
									d.setTemplateType(templateType);
									departments.add(d);
								}
								setAdDepartments(departments);
								mDao.saveCureDepart(departments);

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								mPullRefreshGridView.onRefreshComplete();
							}
						} else {
							Log.v("json-error", result.flag + "------"
									+ result.errorInfo);
						}
						hideLoading();
					}
				}

		);
	}

	private void loadDepart() {

		// The cached list is used when non-empty; otherwise loadData fetches it.
		if (mDao.getCureDepart(templateType).size() > 0) {
			departments = mDao.getCureDepart(templateType);
			setAdDepartments(departments);
		} else {
			loadData();
		}
	}

	/**
	 * setAdDepartments: 数据不足3的倍数，填充到3的倍数.
	 * 
	 * @param
	 * @return void
	 */
	final void setAdDepartments(List<CureTEMPDepartment> departments) {
		// Pads the list in place to a multiple of three with entries named "null". Example: 7
		// entries → 7 % 3 = 1 → cha = 2 → two added, total 9. For 6 or 0 entries, cha is 3 and
		// nothing is added.
		int cha = 3 - departments.size() % 3;
		if (cha != 3) {
			for (int i = 0; i < cha; i++) {
				CureTEMPDepartment depart = new CureTEMPDepartment();
				depart.setDepartName("null");
				departments.add(depart);
			}
		}
		mDepartmentAdapter.refresh(departments);
	}

	private void freshData(ActionListView listView,
			List<HashMap<String, Object>> data) {
		// The not-found toast is shown for empty data, but the adapter is still replaced, so the
		// list empties.
		if (data == null || data.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.prj_search_not_found,
					Toast.LENGTH_SHORT).show();
		}
		// A new adapter is built each time, so cureDataAdapter always points at the rows currently
		// shown.
		cureDataAdapter = new CureDataAdapter(getApplicationContext(), data, templateType, true);
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);
		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
	}

	private void showLoading() {
		// Stores the dialog in the shared mProgressDialog field that the tasks and hideLoading
		// dismiss.
		mProgressDialog = Utils.showProgressDialog(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The row's "id" must be a Long, as set by setDepartmentData and setExpertData, or the
		// cast fails.
		final String templateId = ((Long) ((HashMap<String, Object>) (parent
				.getItemAtPosition(position))).get("id")).toString();

		HashMap<String, Object> item = (HashMap<String, Object>) parent
				.getItemAtPosition(position);

		// 把该模版id保存到userInfo存储单元里
		GlobalParams.getInstance().setTemplateID(templateId);
		GlobalParams.getInstance().setTemplateType(templateType);

		// 跳转到模版详情列表页
		startTemplate(item);

		// Bumps the shown use count at once; the local and server counts are updated after it.
		cureDataAdapter.updateCount(position);

		// 更新本地的使用次数
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (leftOrRight.equals("1")) {
					operator.updateCureDepartUseCount(getApplicationContext(),
							templateId);
				} else if (leftOrRight.equals("2")) {
					operator.updateCureExpertUseCount(getApplicationContext(),
							templateId);
				}

				mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.updateTemplateUseCount(
								templateType, templateId), NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(CureCareHomeActivity.this,
								ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int errorCode,
									String errorMessage) {

							}

							@Override
							public void onHttpError(int statusCode,
									String content) {

							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo result) {

							}
						});
			}
		}).start();
	}

	/**
	 * startTemplate: 跳转到模版列表详情页 .
	 * 
	 * @param item
	 * @return void
	 */
	private void startTemplate(HashMap<String, Object> item) {

		// The intent carries leftOrRight and templateType to SelectTypeActivity.
		Intent intentH = new Intent(getApplicationContext(),
				SelectTypeActivity.class);

		intentH.putExtra("leftOrRight", leftOrRight);
		intentH.putExtra(AlipayTemplateDescriptionActivity.TEMPLATE_TYPE_KEY,
				templateType);

		// Offline, it opens the screen directly with request code 1, without checking the cache.
		if (GlobalParams.getInstance().isOffline()) {
			startActivityForResult(intentH, 1);
		} else {

			// Online, an uncached template is downloaded first, and GetTemplateDataTask starts the
			// intent after success.
			if (!operator.hasCureTemplate(this, GlobalParams.getInstance()
					.getTemplateID())) {

				loadTemplateById(GlobalParams.getInstance().getTemplateID(), intentH);
			} else {
				startActivity(intentH);
			}

		}

	}

	/**
	 * loadTemplateById: loadTemplateById .
	 * 
	 * @param templateId
	 * @param intent
	 * @return void
	 */
	private void loadTemplateById(String templateId, Intent intent) {

		// Sends getTemplate for this id with the user's credentials; the task keeps the intent to
		// start later.
		templateTask = new GetTemplateDataTask(intent);
		templateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd), new BasicNameValuePair("templateId",
						templateId));

	}

	@Override
	public void onClick(View view) {
		// Only views with the id imageview react, by showing a toast.
		if (view.getId() == R.id.imageview) {
			Toast.makeText(this, "click the departImg .... ", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Finds the row whose Long id equals the parsed templateId and adds one to the matching count.
	 * Example: "12" becomes the Integer 13. It records the id in clickedList or favoriteList even
	 * if no row matched. It then sends evaluateType "1" (good), "2" (poor) or "3" (favorite). A
	 * non-numeric templateId throws NumberFormatException.
	 */
	private void uploadToServer(String templateId, USERCLICK click) {
		switch (click) {
		// 1 good comment
		case GOOD:
			for (HashMap<String, Object> hashMap : data) {

				if (Long.valueOf(Long.parseLong(templateId)).compareTo(
						(Long) hashMap.get("id")) == 0) {

					Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT).show();
					int goodAmount = Integer.parseInt(hashMap.get(
							"cureGoodAmount").toString()) + 1;
					// Replaces the string count with an Integer; the adapter reads it with
					// toString() later, so both forms work.
					hashMap.remove("cureGoodAmount");
					hashMap.put("cureGoodAmount", goodAmount);
					break;
				}
			}
			clickedList.add(templateId);
			updateUserOP(templateId, "1");
			break;
		// 2 poor comment
		case POOR:
			for (HashMap<String, Object> hashMap : data) {

				if (Long.valueOf(Long.parseLong(templateId)).compareTo(
						(Long) hashMap.get("id")) == 0) {

					Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT).show();
					int poorAmount = Integer.parseInt(hashMap.get(
							"curePoorAmount").toString()) + 1;
					hashMap.remove("curePoorAmount");
					hashMap.put("curePoorAmount", poorAmount);
					break;
				}
			}
			clickedList.add(templateId);
			updateUserOP(templateId, "2");
			break;
		case FAVORITE:
			for (HashMap<String, Object> hashMap : data) {

				if (Long.valueOf(Long.parseLong(templateId)).compareTo(
						(Long) hashMap.get("id")) == 0) {

					Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
					int favoriteAmount = Integer.parseInt(hashMap.get(
							"cureFavoriteAmount").toString()) + 1;
					hashMap.remove("cureFavoriteAmount");
					hashMap.put("cureFavoriteAmount", favoriteAmount);
					break;
				}
			}
			favoriteList.add(templateId);
			updateUserOP(templateId, "3");
			// 调用添加本地收藏的方法
			CHCureFavoriteEntity entity = new CHCureFavoriteEntity();
			entity.setCreateDate(new Date());
			// Favorites are also saved locally; any exception from saving is only logged, while
			// the server evaluation has already been sent.
			entity.setTemplateId(Integer.parseInt(templateId));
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

		if (cureDataAdapter == null) {
			cureDataAdapter = new CureDataAdapter(getApplicationContext(),
					data, templateType, true);
			cureDataAdapter.showShareIcon(true);
			cureDataAdapter.setUpdataInterface(this);
		} else {
			// Pushes the changed counts in data to the visible list.
			cureDataAdapter.refresh(data);
		}

	}

	private void updateUserOP(String templateId, String templateOP) {
		upTemplateTask = new UpTemplateDataTask();
		upTemplateTask.execute(new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "evaluate"),
				new BasicNameValuePair("templateId", templateId),
				new BasicNameValuePair("evaluateType", templateOP),
				new BasicNameValuePair("templateType", templateType),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd));
	}

	/**
	 * Adapter callback that opens the expert detail page for the row's doctor, with doctorDetaiId
	 * fixed to "-1".
	 */
	@Override
	public void update(Context context, String cureName, String cureExpert, String doctorUid) {
		Intent intent = new Intent(getApplicationContext(),
				ExpertDetailPageActivity.class);
		intent.putExtra("doctorName", cureName);
		intent.putExtra("doctorDetaiId", "-1");
		intent.putExtra("doctorUid", doctorUid);
		startActivity(intent);
	}

	@Override
	public void onClick(View listItem, View widget, int position) {
		int id = widget.getId();
		// Good and poor share clickedList, so after either rating both buttons only show a toast.
		if (id == R.id.cure_good_button) {
			String templateId = widget.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.GOOD);
			}
		} else if (id == R.id.cure_poor_button) {
			String templateId = widget.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.POOR);
			}
		} else if (id == R.id.cure_favorite_button) {
			String templateId = widget.getTag().toString();
			if (favoriteList.contains(templateId)) {
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.FAVORITE);
			}
		} else if (id == R.id.cure_share_button) {
			// Sets the templateId field, not a local, because shareCommonality builds the URL from
			// it.
			templateId = widget.getTag().toString();

			HashMap<String, Object> item = (HashMap<String, Object>) cureDataAdapter
					.getItem(position);
			title = (String) item.get(CURE_NAME);
			url_picture = item.get("templateImagepath").toString();
			// Example: templateType "5" with an empty description gives the title plus the
			// treatment-plan suffix; other types get the health-tips suffix.
			if (templateType.equals("5")) {
				if (item.get("description") == null
						|| item.get("description").equals("")) {
					synopsis = title + "——属于您的个性化治疗方案";
				} else {
					synopsis = (String) item.get("description");
				}

			} else {
				if (item.get("description") == null
						|| item.get("description").equals("")) {
					synopsis = title + "——专家教你如何养生";
				} else {
					synopsis = (String) item.get("description");
				}
			}

			// 分享图片处理
			if (null == url_picture || url_picture.equals("")) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.share_tacitly);
				openShareDialog();

			} else {

				// Loads the picture asynchronously. Each end state (done, failed or cancelled)
				// closes the progress dialog and opens the share dialog, using the loaded bitmap
				// or the default one.
				ImageLoader.getInstance().displayImage(item.get("templateImagepath").toString(),
						new ImageView(getApplicationContext()), null,
						new PersistantImageLoadingListener(new ImageView(this)) {
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								hideProgressDialog();
								bitmap = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.share_tacitly);
								openShareDialog();

							};

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								hideProgressDialog();
								bitmap = loadedImage;
								openShareDialog();

							};

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								hideProgressDialog();
								bitmap = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.share_tacitly);
								openShareDialog();

							};

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								// Shown when loading starts; the other callbacks and
								// openShareDialog close it.
								mProgressDialog = Utils
										.showProgressDialog(CureCareHomeActivity.this);

							};
						});

			}
		}
	}

	@Override
	public String getFeedbackTitle() {
		// Fixed title returned for the feedback screen.
		return "保健中心";
	}

	/**
	 * Appends the current templateId to a fixed page address and packs it with the title,
	 * synopsis, picture and bitmap into a ShareContent. setmContent hands this to the share
	 * dialog.
	 */
	private void shareCommonality() {
		// 分享的内容
		url = "https://health.example/smart/public/hospital/template/index.jsf?templateId="
				+ templateId;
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
}
