/*
 * Shows a pull-to-refresh list of treatment templates for one department, as cure templates
 * (templateType "5") or health-center templates ("6"), with the type chosen by the screen title.
 * onCreate reads the intent, installs an empty adapter, then initAdapter searches the local
 * database and falls back to GetDataTask, whose JSON result becomes row maps in data, is shown
 * through freshData and is saved back to the database on a worker thread. Tapping a row stores its
 * id in GlobalParams and opens SelectTypeActivity, first fetching the template through
 * GetTemplateDataTask and idHandler when it is not stored locally. Row buttons rate, favorite or
 * share a template, and each change edits the shared data maps in place before reporting to the
 * server. leftOrRight ("1" departments, "2" experts), keyword and the progress dialog are shared
 * by the activity and its tasks.
 */
package com.rendatia.pathfinder.activity.treemodel;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.activity.curecenter.AlipayTemplateDescriptionActivity;
import com.rendatia.pathfinder.activity.curecenter.SelectTypeActivity;
import com.rendatia.pathfinder.activity.curecenter.dao.CureHealthDaoOperator;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.adapter.CureDataAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.entity.CHOfflineHealthCureCenterEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.CureExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterExpertsEntity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.rendatia.pathfinder.view.ActionListView.OnActionClickListener;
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

/**
 * 治疗中心二级分类界面
 * 
 */
@SuppressLint("CutPasteId")
public class CureTemplateListActivity extends BaseShareActivity implements
		OnItemClickListener, OnCureHealthUpdataInterface, OnActionClickListener {
	String tag = CureTemplateListActivity.class.getSimpleName();

	/**
	 * Intent extra read by getIntentInfo; the title it carries also decides templateType.
	 */
	public static final String TITLE_KEY = "title_key";

	/**
	 * Intent extra naming the department; it is the local search term in initAdapter and the
	 * departName request parameter in setWebData.
	 */
	public static final String DEPARTNAME = "cure_home_depart";

	public static final String SEARCH_TEXT_HINT = "search_text_hint";

	public static final String SEARCH_KEY = "search_key";

	public static final String TYPE_KEY = "targetfkjbactivity_type_key";

	public static final String INIT_KEYWORD = "init_keyword";

	public static final String REFRESH_KEYWORD = "__refresh_keyword";

	public static final String DEPARTMENT_KEY = "department_key";

	private Activity myActivity;
	private Context myContext;
	/**
	 * Share link built by shareCommonality from templateId just before the share dialog opens.
	 */
	private String url;
	private String url_picture;
	/**
	 * Share image: the loaded template picture, or the bundled default when the path is empty or
	 * loading fails or is cancelled.
	 */
	Bitmap bitmap = null;
	private String title;
	private String synopsis = "";
	private byte[] bytes = null;

	// list排序方式
	String leftOrRight = "1";
	// 本地资源定义
	CureHealthDaoOperator operator = new CureHealthDaoOperator(getHelper());

	/**
	 * Created in onCreate and used only by onItemClick's background thread to report template use
	 * counts.
	 */
	protected AsyncHttpClient mAsyncHttpClient;

	private TextView titleView;

	private ActionListView listView;

	/**
	 * Kept so idHandler can reuse the intent this task carries once the template has been fetched.
	 */
	private GetTemplateDataTask templateTask;

	private UpTemplateDataTask upTemplateTask;

	protected LinearLayout titleBackLayout;

	protected TextView titleTV;

	protected int type = -1;

	private LinearLayout infoLayout;

	private ImageView mLLSerchBtn;

	EditText mEtSearchContext;

	private ImageView mLLSearchBtn;

	private ImageView mIVSearchBtn;

	private TextView mTVDepart;

	private String departName;

	private boolean TabTag;

	private ShareDialog mDialog;

	private StringBuilder sb = new StringBuilder();

	/**
	 * "5" for the treatment center, "6" for the health center; if the title matches neither it
	 * stays empty and initAdapter and searchLocalDatabase load nothing.
	 */
	String templateType = "";
	// 搜索重置标志
	boolean resetSearch = false;

	/**
	 * Search text from KeyWordSearch; sent as keyWords by setWebData, so an empty value asks the
	 * server for the unfiltered list.
	 */
	String keyword = "";

	ImageView mIVClear;

	private ImageView favorite;

	/**
	 * Row maps currently shown; each set*Data call replaces the list, and uploadToServer edits the
	 * maps in it in place.
	 */
	List<HashMap<String, Object>> data;

	private Activity mActivity;

	private CureDataAdapter cureDataAdapter;

	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;

	private String templateId;

	// 判断收藏是否相同
	private List<String> favoriteList = new ArrayList<String>();

	/**
	 * Template ids already rated in this activity instance; good and poor share this list, so a
	 * template takes one rating of either kind.
	 */
	private List<String> clickedList = new ArrayList<String>();

	/**
	 * Row button actions; uploadToServer sends them as evaluateType "1", "2" and "3".
	 */
	enum USERCLICK {
		GOOD, POOR, FAVORITE
	}

	/**
	 * Called back by the adapter through setUpdataInterface(this); only name and doctorId are
	 * used, and the detail id is always passed as "-1".
	 */
	public void update(Context context, String name, String id, String doctorId) {

		Intent intent = new Intent(getApplicationContext(),
				ExpertDetailPageActivity.class);
		intent.putExtra("doctorName", name);
		intent.putExtra("doctorDetaiId", "-1");
		intent.putExtra("doctorUid", doctorId);
		startActivity(intent);
	}

	// 模板加载进度条
	Handler idHandler = new Handler() {
		// Reached after GetTemplateDataTask succeeds: it closes the progress dialog the task
		// opened and starts the task's SelectTypeActivity intent.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			// GetTemplateDataTask sends an empty message, so on that path obj, and with it the
			// itemInfos extra, is null.
			ArrayList<String> list = (ArrayList<String>) msg.obj;
			// Without a task a plain SelectTypeActivity intent is built, so the leftOrRight and
			// template-type extras set in startTemplate are absent.
			Intent intent = templateTask != null ? templateTask.intent
					: new Intent(getApplicationContext(),
							SelectTypeActivity.class);
			intent.putExtra("itemInfos", list);
			startActivity(intent);

		}
	};

	protected boolean refresh = false;

	/**
	 * Builds a new adapter on each load rather than refreshing the old one; an empty or null list
	 * still installs an adapter, so the rows clear after the not-found toast.
	 */
	private void freshData(ActionListView listView,
			List<HashMap<String, Object>> data) {
		if (data == null || data.size() == 0)
			Toast.makeText(getApplicationContext(),
					R.string.prj_search_not_found, Toast.LENGTH_SHORT).show();
		cureDataAdapter = new CureDataAdapter(getApplicationContext(), data,
				templateType, true);
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);

		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
	}

	/**
	 * The intent is read only when title is still empty, and TITLE_KEY must be present because
	 * title.equals is called without a null check.
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();
		departName = intent.getStringExtra(DEPARTNAME);
		if (TextUtils.isEmpty(title))
			title = intent.getStringExtra(TITLE_KEY);

		// The health-center string resource gives "6" and the literal treatment-center title gives
		// "5".
		if (title.equals(getResources().getString(R.string.healthCenter))) {
			templateType = "6";
		} else if (title.equals("治疗中心")) {
			templateType = "5";
		}
	}

	/**
	 * Department name is the search term here, which is why resetList can call this to return from
	 * a keyword search to the full department list.
	 */
	private void initAdapter(ActionListView listView) {
		TabTag = false;
		if (templateType.equals("5")) {
			List<CureExpertsEntity> experts = operator
					.searchCureExpertInfo(this,
							departName);
			if (experts != null && experts.size() > 0) {
				// 如果数据库有数据则显示
				setExpertData(experts, listView);
			} else {
				// 数据库无数据则连接网络获取
				setWebData(listView);
			}
		} else if (templateType.equals("6")) {
			List<HealthCenterExpertsEntity> list = operator
					.searchHealthExpertInfo(this,
							departName);
			if (list != null && list.size() > 0) {
				// 如果数据库有数据则显示
				setHealthExpertData(list, listView);
			} else {
				// 数据库无数据则连接网络获取
				setWebData(listView);
			}
		}
	}

	/**
	 * Pulling to refresh while offline only stops the spinner and shows a toast; online it clears
	 * the operator's stored templates and fetches the list again.
	 */
	private void initPullToRefreshListView(final ActionListView listView) {
		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				boolean isOffLine = GlobalParams.getInstance().isOffline();
				Log.v("mzc", "isOffline = " + isOffLine);

				if (isOffLine) {
					listView.onRefreshComplete();
					Toast.makeText(CureTemplateListActivity.this, "是离线状态，不能刷新",
							Toast.LENGTH_LONG).show();
				} else {
					operator
							.clearCureTemplateWithJSON(CureTemplateListActivity.this);
					setWebData(listView);
				}
			}
		});
	}

	/**
	 * Both search-button fields are bound to the same view id, and the adapter starts with an
	 * empty list so the list works before any data arrives.
	 */
	private void initView() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.prj_top_back_iv))
				.setImageResource(R.drawable.goto_home);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(title);

		mEtSearchContext = (EditText) findViewById(R.id.prj_search_keyword);
		mLLSerchBtn = (ImageView) findViewById(R.id.prj_search_button);

		listView = (ActionListView) findViewById(R.id.listview);
		mIVSearchBtn = (ImageView) findViewById(R.id.prj_search_button);
		mIVSearchBtn.setOnClickListener(new KeyWordSearch(this));
		listView.setOnItemClickListener(this);
		listView.setItemActionListener(this, R.id.cure_good_button,
				R.id.cure_poor_button, R.id.cure_favorite_button,
				R.id.cure_share_button);
		listView.setStyle("show_bottom");

		cureDataAdapter = new CureDataAdapter(getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), templateType, true);
		cureDataAdapter.showShareIcon(true);
		cureDataAdapter.setUpdataInterface(this);

		listView.setAdapter(cureDataAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);

		mIVClear = (ImageView) findViewById(R.id.iv_clear);
		// Emptying the box after a search restores the list; the clear icon appears on inserts and
		// hides once the text is empty.
		mEtSearchContext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					if (resetSearch) {
						keyword = "";
						resetList();
						resetSearch = false;
					}
					mIVClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters inserted, so deletions leave the icon visible
				// until the text becomes empty.
				if (count > 0) {
					mIVClear.setVisibility(View.VISIBLE);
				}
			}
		});
		// setText("") also fires afterTextChanged, which resets the list and clears resetSearch
		// first, so the check below normally finds it already false.
		mIVClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

		if (keyword == null)
			keyword = "";
	}

	/**
	 * The request uses the logged-in user's account and password from GlobalParams; the result is
	 * handled in GetTemplateDataTask.onPostExecute.
	 */
	private void loadTemplateById(String templateId, Intent intent) {
		// 开启数据获取多线程任务
		this.templateTask = new GetTemplateDataTask(this, intent);
		this.templateTask.execute(new BasicNameValuePair[] {
				new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "getTemplate"),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd),
				new BasicNameValuePair("templateId", templateId) });
	}

	/**
	 * Requires the share fields (templateId, title, synopsis, bitmap, url_picture) to be set
	 * first; after showing, the dialog is pinned to the bottom and widened to the display width.
	 */
	final void openShareDialog() {
		hideProgressDialog();
		shareCommonality();

		mDialog = new ShareDialog(this, R.style.dialogTheme, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);

		mDialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		mDialog.getWindow().setAttributes(lp);
	}

	/**
	 * Null-guarded because GetDataTask may finish before or without listView being set.
	 */
	final void releseRefresh() {
		if (listView != null)
			listView.onRefreshComplete();
	}

	final void resetList() {
		// With the default "1" the list is loaded again as on first start. With "2" the experts
		// are reloaded, and an empty expert list keeps the current rows.
		if (!leftOrRight.equals("1")) {
			if (leftOrRight.equals("2")) {
				List<CureExpertsEntity> experts = operator
						.getCureExpertsInfor(this);
				if (experts != null && experts.size() > 0) {
					setExpertData(experts, listView);
				}
			}

		} else {
			// initAdapter searches by departName, not keyword, so this returns to the department's
			// full list.
			initAdapter(listView);
		}
	}

	/**
	 * Same local-first lookup as initAdapter but with the typed keyword; with no local match the
	 * keyword goes to the server through setWebData.
	 */
	final void searchLocalDatabase() {
		if (templateType.equals("5")) {
			List<CureExpertsEntity> experts = operator
					.searchCureExpertInfo(this,
							keyword);
			if (experts != null && experts.size() > 0) {
				// 如果数据库有数据则显示
				setExpertData(experts, listView);
			} else {
				// 数据库无数据则连接网络获取
				setWebData(listView);
			}
		} else if (templateType.equals("6")) {
			List<HealthCenterExpertsEntity> list = operator
					.searchHealthExpertInfo(this,
							keyword);
			if (list != null && list.size() > 0) {
				// 如果数据库有数据则显示
				setHealthExpertData(list, listView);
			} else {
				// 数据库无数据则连接网络获取
				setWebData(listView);
			}
		}
	}

	/**
	 * Converts department entities to the row maps the adapter reads; "id" must stay a Long
	 * because uploadToServer and onItemClick cast it, and each string getter must be non-null or
	 * toString throws.
	 */
	final void setDepartmentData(List<CureDepartmentEntity> List,
			ActionListView listView) {
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < List.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", List.get(i).getId());
			map.put("cureName", List.get(i).getName().toString());
			map.put("cureExpert", List.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", List.get(i).getDoctorLevel().toString());
			map.put("cureExpertDepart", List.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", List.get(i).getUseCount().toString());

			map.put("cureGoodAmount", List.get(i).getUpCount().toString());
			map.put("curePoorAmount", List.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", List.get(i).getCollectCount()
					.toString());
			map.put("imageView", List.get(i).getImagepath().toString());

			// Extra copy of the use count under "useCount", filled only for department rows.
			map.put("useCount", List.get(i).getUseCount() + "");
			map.put("description", List.get(i).getDescription().toString());
			map.put("templateImagepath", List.get(i).getTemplateImagepath()
					.toString());
			map.put("doctorId", List.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(listView, data);
	}

	/**
	 * Same row-map layout as setDepartmentData, without the "useCount" key.
	 */
	final void setExpertData(List<CureExpertsEntity> List,
			ActionListView listView) {
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < List.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", List.get(i).getId());
			map.put("cureName", List.get(i).getName().toString());
			map.put("cureExpert", List.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", List.get(i).getDoctorLevel().toString());
			map.put("cureExpertDepart", List.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", List.get(i).getUseCount().toString());
			map.put("cureGoodAmount", List.get(i).getUpCount().toString());
			map.put("curePoorAmount", List.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", List.get(i).getCollectCount()
					.toString());
			map.put("imageView", List.get(i).getImagepath().toString());
			map.put("description", List.get(i).getDescription().toString());
			map.put("templateImagepath", List.get(i).getTemplateImagepath()
					.toString());
			map.put("doctorId", List.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(listView, data);
	}

	/**
	 * Same row-map layout for health-center entities; both expert paths feed freshData the same
	 * keys.
	 */
	private void setHealthExpertData(List<HealthCenterExpertsEntity> List,
			ActionListView listView) {
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < List.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", List.get(i).getId());
			map.put("cureName", List.get(i).getName().toString());
			map.put("cureExpert", List.get(i).getDoctorName().toString());
			map.put("cureExpertTitle", List.get(i).getDoctorLevel().toString());
			map.put("cureExpertDepart", List.get(i).getDoctorDepartment()
					.toString());
			map.put("cureUseAccount", List.get(i).getUseCount().toString());
			map.put("cureGoodAmount", List.get(i).getUpCount().toString());
			map.put("curePoorAmount", List.get(i).getDownCount().toString());
			map.put("cureFavoriteAmount", List.get(i).getCollectCount()
					.toString());
			map.put("imageView", List.get(i).getImagepath().toString());
			map.put("description", List.get(i).getDescription().toString());
			map.put("templateImagepath", List.get(i).getTemplateImagepath()
					.toString());
			map.put("doctorId", List.get(i).getDoctorId().toString());
			data.add(map);
		}
		freshData(listView, data);
	}

	/**
	 * Offline this does nothing, so the list keeps its rows; online the task is stored in the
	 * inherited task field that GetDataTask checks for cancellation.
	 */
	final void setWebData(ActionListView listView) {
		if (!GlobalParams.getInstance().isOffline()) {
			// 开启数据获取多线程任务
			this.task = new GetDataTask(this, listView);
			// orderBy carries leftOrRight, which decides whether GetDataTask parses the reply as
			// departments or experts.
			this.task.execute(new BasicNameValuePair[] {
					new BasicNameValuePair("actionType", "Cure2"),
					new BasicNameValuePair("actionCode",
							"getCureTemplates"),
					new BasicNameValuePair("keyWords",
							keyword),
					new BasicNameValuePair("templateType",
							templateType),
					new BasicNameValuePair("orderBy",
							leftOrRight),
					new BasicNameValuePair("departName",
							departName),
					new BasicNameValuePair("userId", GlobalParams.getInstance()
							.getUser().account),
					new BasicNameValuePair("userPwd", GlobalParams
							.getInstance().getUser().pwd) });
		}
	}

	/**
	 * Builds the share payload from the fields the share branch of onClick just set, plus the link
	 * built from templateId, and passes it to setmContent.
	 */
	private void shareCommonality() {
		url = "https://app.example/smart/public/hospital/template/index.jsf?templateId="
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

	/**
	 * Relies on onItemClick having stored the template id in GlobalParams; offline the screen
	 * opens at once for result (request code 1), online the template is fetched first unless the
	 * operator already has it.
	 */
	private void startTemplate(HashMap<String, Object> map) {
		Intent intent = new Intent(getApplicationContext(),
				SelectTypeActivity.class);
		intent.putExtra("leftOrRight", leftOrRight);
		intent.putExtra(AlipayTemplateDescriptionActivity.TEMPLATE_TYPE_KEY,
				templateType);

		if (GlobalParams.getInstance().isOffline()) {

			startActivityForResult(intent, 1);
		} else {
			if (!operator.hasCureTemplate(this, GlobalParams.getInstance()
					.getTemplateID())) {
				loadTemplateById(GlobalParams.getInstance().getTemplateID(),
						intent);
			} else {
				startActivity(intent);
			}
		}
	}

	/**
	 * Fire-and-forget rating request; UpTemplateDataTask only closes its progress dialog, so
	 * counts already changed locally stay as they are whatever the result.
	 */
	private void updateUserOP(String templateId, String useroP) {
		this.upTemplateTask = new UpTemplateDataTask(this);
		this.upTemplateTask.execute(new BasicNameValuePair[] {
				new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode", "evaluate"),
				new BasicNameValuePair("templateId", templateId),
				new BasicNameValuePair("evaluateType", useroP),
				new BasicNameValuePair("templateType",
						templateType),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd) });
	}

	// 上传点赞或者踩到服务器
	private void uploadToServer(String templateId, USERCLICK type) {
		// 先进行操作
		switch (type) {
		case GOOD:
			// 上传点赞到服务器
			for (HashMap<String, Object> map : data) {
				// Matches rows by numeric id: e.g. tag "12" parses to 12L and equals a row whose
				// "id" is Long 12; a non-numeric tag throws NumberFormatException.
				if (Long.valueOf(Long.parseLong(templateId)).compareTo(
						(Long) map.get("id")) == 0) {
					Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT)
							.show();
					// The count is stored back as an Integer where the row held a String, e.g. "4"
					// becomes 5.
					int amount = Integer.parseInt(map.get("cureGoodAmount")
							.toString());
					amount++;
					map.remove("cureGoodAmount");
					map.put("cureGoodAmount", amount);
					break;
				}

			}
			// Added even when no row matched, so the template cannot be rated again in this
			// instance.
			clickedList.add(templateId);

			updateUserOP(templateId, "1");

			break;
		case POOR:
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(templateId)).compareTo(
						(Long) map.get("id")) == 0) {
					Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT)
							.show();
					int poor = Integer.parseInt(map.get("curePoorAmount")
							.toString());
					poor++;
					map.remove("curePoorAmount");
					map.put("curePoorAmount", poor);
					break;
				}

			}
			clickedList.add(templateId);

			updateUserOP(templateId, "2");

			break;
		// 收藏操作：将所要收藏的内容保存到本地数据库
		case FAVORITE:
			for (HashMap<String, Object> map : data) {
				if (Long.valueOf(Long.parseLong(templateId)).compareTo(
						(Long) map.get("id")) == 0) {
					Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
					int poor = Integer.parseInt(map.get("cureFavoriteAmount")
							.toString());
					poor++;
					map.remove("cureFavoriteAmount");
					map.put("cureFavoriteAmount", poor);
					break;
				}

			}
			// Favorites are tracked apart from ratings, so a template can be both rated and
			// favorited once.
			favoriteList.add(templateId);

			updateUserOP(templateId, "3");

			// 将所要收藏的内容保存到数据库
			CHCureFavoriteEntity favorite = new CHCureFavoriteEntity();
			favorite.setCreateDate(new Date());
			// parseInt means ids beyond the int range throw here, after the server request has
			// already been sent.
			favorite.setTemplateId(Integer.parseInt(templateId));
			favorite.setTemplateType(templateType);
			favorite.setUsername(GlobalParams.getInstance().getUser()
					.getAccount());

			// A failed local save is only logged; the count and favoriteList are already updated.
			try {
				favoriteService.save(favorite); // 保存收藏
			} catch (Exception e) {
				Log.i(tag, "保存失败");
			}
			break;
		}
		// 再刷新数据
		if (cureDataAdapter == null) {
			cureDataAdapter = new CureDataAdapter(getApplicationContext(),
					data, templateType, true);
			cureDataAdapter.showShareIcon(true);
			cureDataAdapter.setUpdataInterface(this);
		} else {
			cureDataAdapter.refresh(data);
		}

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	// 搜索按钮点击
	static class KeyWordSearch implements OnClickListener {
		final CureTemplateListActivity activity;

		KeyWordSearch(CureTemplateListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.inputManager
					.hideSoftInputFromWindow(
							activity.mEtSearchContext.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

			activity.keyword = activity.mEtSearchContext.getText()
					.toString();
			activity.searchLocalDatabase();
			activity.resetSearch = true;
		}
	}

	/**
	 * Each action button's tag carries its row's template id; the good and poor branches check the
	 * same clickedList.
	 */
	@Override
	public void onClick(View parent, View view, int position) {
		int id = view.getId();
		if (id == R.id.cure_good_button) {
			String templateId = view.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.GOOD);
			}

		} else if (id == R.id.cure_poor_button) {
			String templateId = view.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.POOR);
			}

		} else if (id == R.id.cure_favorite_button) {
			// 收藏
			String templateId = view.getTag().toString();
			if (favoriteList.contains(templateId)) {
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.FAVORITE);
			}
		} else if (id == R.id.cure_share_button) {
			// 分享
			templateId = view.getTag().toString();
			// 获取分享内容
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) cureDataAdapter
					.getItem(position);
			// Reuses the title field; the header text was set once in initView, so it does not
			// change here.
			title = (String) map.get("cureName");

			url_picture = map.get("templateImagepath").toString();
			// Templates without a description get a default synopsis built from the title, worded
			// by templateType.
			if (templateType.equals("5")) {
				if (map.get("description") == null
						|| map.get("description").equals("")) {
					synopsis = title + "——属于您的个性化治疗方案";
				} else {
					synopsis = (String) map.get("description");
				}
			} else {
				if (map.get("description") == null
						|| map.get("description").equals("")) {
					synopsis = title + "——专家教你如何养生";
				} else {
					synopsis = (String) map.get("description");
				}
			}

			// No picture path: the bundled default image is used and the dialog opens at once.
			if (url_picture == null || url_picture.equals("")) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.share_tacitly);
				openShareDialog();
			} else {
				// The image is loaded into a throwaway view; every listener path ends in
				// openShareDialog, and onLoadingStarted shows the progress dialog that the other
				// callbacks hide.
				ImageView image = new ImageView(getApplicationContext());
				ImageLoader.getInstance().displayImage(map.get("templateImagepath").toString(),
						image, null,
						new PersistantImageLoadingListener(
								new ImageView(this)) {
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								// 加载错误时使用默认图片
								hideProgressDialog();
								bitmap = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.share_tacitly);
								openShareDialog();
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								hideProgressDialog();
								bitmap = loadedImage;
								openShareDialog();

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								hideProgressDialog();
								bitmap = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.share_tacitly);
								openShareDialog();

							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								mProgressDialog = Utils
										.showProgressDialog(CureTemplateListActivity.this);
							}
						});
			}

		}

	}

	/**
	 * 初始化界面控件
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.depart_list);

		// 初始化界面
		favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
		// Order matters: getIntentInfo sets title, templateType and departName before initView and
		// initAdapter read them, and favoriteService must exist before any favorite click.
		mAsyncHttpClient = new AsyncHttpClient();
		getIntentInfo();
		initView();

		// 初始化列表数据
		this.initAdapter(listView);

		// 添加监听
		this.initPullToRefreshListView(listView);
	}

	/**
	 * 根据点击的列表项开始相应的模板的填写
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows carry "id" as a Long (see setDepartmentData), so this cast and toString give the id
		// as a string.
		@SuppressWarnings("unchecked")
		final String mId = ((Long) ((HashMap<String, Object>) parent
				.getItemAtPosition(position)).get("id")).toString();
		@SuppressWarnings("unchecked")
		final HashMap<String, Object> temp = (HashMap<String, Object>) parent
				.getItemAtPosition(position);

		// startTemplate and GetTemplateDataTask read the template id and type from GlobalParams,
		// so they are stored before the template opens.
		GlobalParams.getInstance().setTemplateID(mId);
		GlobalParams.getInstance().setTemplateType(templateType);

		startTemplate(temp);
		// The adapter's shown count is bumped at once; the local and server updates below run on a
		// worker thread.
		cureDataAdapter.updateCount(position);
		// 更新服务器上的使用次数
		new Thread(new Runnable() {
			public void run() {
				// The local use count is updated in the department or expert table according to
				// leftOrRight.
				if (leftOrRight.equals("1")) {
					operator.updateCureDepartUseCount(
							getApplicationContext(), mId);
				} else if (leftOrRight.equals("2")) {

					operator.updateCureExpertUseCount(
							getApplicationContext(), mId);
				}
				// The server's reply is ignored; all three callbacks are empty.
				mAsyncHttpClient.post(getApplicationContext(),
						NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.updateTemplateUseCount(
								templateType, mId),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler(ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int errorCode,
									String backMessage) {
							}

							@Override
							public void onHttpError(int statusCode,
									String backMessage) {
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo returnInfo) {
							}
						});
			}
		}).start();
	}

	// 获取数据的异步任务
	static class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		// 引用外部类的上下文对象
		final CureTemplateListActivity activity;
		/**
		 * List whose refresh spinner this task stops when it finishes.
		 */
		ActionListView listView;

		/**
		 * The progress dialog opens on construction, on the calling thread, and onPostExecute
		 * dismisses it.
		 */
		public GetDataTask(CureTemplateListActivity activity,
				ActionListView listView) {
			this.activity = activity;
			// 显示进度条
			activity.mProgressDialog = Utils.showProgressDialog(activity);
			this.listView = listView;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// activity.task is this task, as stored by setWebData, so a cancelled fetch returns
			// null without a network call.
			if (activity.task.isCancelled()) {
				return null;
			}
			LinkedList<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
			Collections.addAll(pairs, params);
			return activity.request
					.getData(pairs);
		}

		/**
		 * 解析数据操 操作完毕后关闭进度条
		 */
		@Override
		protected void onPostExecute(ReturnInfo result) {
			// flag 0 means success; mainData is then parsed as departments when leftOrRight is "1"
			// and as experts when it is "2".
			if (!activity.task.isCancelled()) {

				Log.i(activity.tag, result.flag + "");
				if (result.flag == 0) {
					Log.i(activity.tag, result.mainData);
					activity.data = new ArrayList<HashMap<String, Object>>();
					Gson mGson = new Gson();
					try {
						if (activity.leftOrRight.equals("1")) {

							final List<CureDepartmentEntity> catagories = mGson
									.fromJson(
											result.mainData,
											new TypeToken<List<CureDepartmentEntity>>() {
											}.getType());
							// Rows are shown first and saved to the database on a separate thread,
							// so the list is not held up by the write.
							activity.setDepartmentData(catagories, this.listView);
							// mHandler is created on the main thread here, so it stops the refresh
							// spinner through the main message queue.
							new mHandler(this.activity, this.listView)
									.sendEmptyMessage(0);

							// 将数据插入到数据库
							new Thread(new Runnable() {
								public void run() {
									activity.operator
											.saveCureDepartmentInfor(
													activity.getApplicationContext(),
													catagories);
								}
							}).start();
						}

						if (activity.leftOrRight.equals("2")) {
							final List<CureExpertsEntity> catagories = mGson
									.fromJson(result.mainData,
											new TypeToken<List<CureExpertsEntity>>() {
											}.getType());
							activity.setExpertData(catagories, this.listView);
							new mHandler(this.activity, this.listView)
									.sendEmptyMessage(0);

							// 将数据插入到数据库

							new Thread(new Runnable() {
								public void run() {

									activity.operator.saveCureExpertsInfor(
											activity.getApplicationContext(),
											catagories);

								}
							}).start();

						}

					} catch (JsonSyntaxException e) {
						Log.i(activity.tag, e.getMessage());
						this.listView.onRefreshComplete();
					} finally {
						// The spinner stops whether parsing succeeds or throws
						// JsonSyntaxException.
						this.listView.onRefreshComplete();
					}
				} else {
					listView.onRefreshComplete();
				}
				// Also stops the activity's own list spinner and closes the progress dialog on
				// every non-cancelled result.
				activity.releseRefresh();
				// 在主线程更新列表展示，并关闭进度条
				if (activity.mProgressDialog != null) {
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog = null;
				}
			}
		}
	}

	/**
	 * Fetches one template's structure and holds the SelectTypeActivity intent until idHandler
	 * starts it.
	 */
	private static class GetTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final CureTemplateListActivity activity;
		Intent intent;

		/**
		 * The progress dialog opens here. idHandler closes it after a successful fetch, and
		 * onPostExecute closes it on failure.
		 */
		GetTemplateDataTask(CureTemplateListActivity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
			Collections.addAll(pairs, params);
			// The template JSON is saved to the local database on the worker thread before
			// returning, keyed by the current doctor uid. Only a zero flag is saved.
			ReturnInfo ret = activity.request
					.getData(pairs);
			// 获取到数据后，将模板结构信息保存到本地数据库
			if (ret.flag == 0)
				activity.operator.saveCureTemplateWithJSON(
						activity.getApplicationContext(), ret.mainData,
						GlobalParams.getInstance().getDoctorUid());
			return ret;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {

			// A non-zero flag closes the progress dialog, shows a toast and stops here.
			if (result.flag != 0) {
				if (activity.mProgressDialog != null) {
					activity.mProgressDialog.dismiss();
					activity.mProgressDialog = null;
				}
				Toast.makeText(activity.getApplicationContext(), "获取数据失败",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 保存点击模板的id记录：
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Records the opened template as department or expert according to
					// leftOrRight; the id string from GlobalParams is parsed as a Long.
					CHOfflineHealthCureCenterEntity record = new CHOfflineHealthCureCenterEntity();
					if (activity.leftOrRight.equals("1")) {
						record.setType("cure_dapartment");
					}
					if (activity.leftOrRight.equals("2")) {
						record.setType("cure_expert");
					}

					record.setTemplateId(Long.valueOf(GlobalParams.getInstance()
							.getTemplateID()));
					activity.operator.saveOfflineHealthCureCenterInfor(
							activity.getApplicationContext(), record);
				}

			}).start();

			// Runs alongside the record save above, so the next screen can start before that save
			// finishes.
			activity.idHandler.sendEmptyMessage(0);

		}

	}

	/**
	 * Sends a rating or favorite to the server; the result only closes the progress dialog opened
	 * in the constructor.
	 */
	static final class UpTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final CureTemplateListActivity activity;

		UpTemplateDataTask(CureTemplateListActivity activity) {
			this.activity = activity;
			activity.mProgressDialog = Utils.showProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
			Collections.addAll(pairs, params);
			return activity.request
					.getData(pairs);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}

	}

	/**
	 * Stops the given list's refresh spinner on any message.
	 */
	static class mHandler extends Handler {
		private ActionListView listView;
		final CureTemplateListActivity activity;

		public mHandler(CureTemplateListActivity activity,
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

}
