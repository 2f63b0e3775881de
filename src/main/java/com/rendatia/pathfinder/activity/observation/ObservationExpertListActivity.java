/*
 * Shows observation templates for one department or one search keyword as a list sorted by doctor
 * name, with thumbs-up, thumbs-down and favorite buttons on each row. onCreate sets up the views
 * and adapter first. It then loads templates from local storage through ObservationOperator, or,
 * when online and nothing is stored, from the server through GetExpertsOneDepartmentTask. Both
 * paths end in fillData, which builds Template rows, sorts them by pinyin initial and refreshes
 * the adapter. Server results are also kept in the static SQLConstants.adDepartmentTemplateInfos
 * and saved locally on a background thread. Row buttons change counts in data at once and send an
 * evaluate request; tapping a row opens DailyObserveActivity.
 */
package com.rendatia.pathfinder.activity.observation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.TemplateAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.activity.expert.Template;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.interfaces.OnCureHealthUpdataInterface;
import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.rendatia.pathfinder.model.curecenter.service.CureFavoriteService;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.TempComparator;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;
import com.rendatia.pathfinder.view.ActionListView.OnActionClickListener;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as its own listener for view clicks, list row taps, the three row buttons, side-bar
 * letter touches and the adapter's doctor callback, so every handler reads and writes the same
 * fields.
 */
public class ObservationExpertListActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnCureHealthUpdataInterface, OnActionClickListener,
		OnTouchingLetterChangedListener{
	String tag = ObservationExpertListActivity.class.getSimpleName();

	private LinearLayout departOrderRule;
	private LinearLayout departOrder;
	ImageView depart_order_rule_icon;
	ImageView depart_order_arrow, depart_order_rule_arrow;
	ListView popOrderList;
	ListView popDepartList;

	private TextView titleView;
	/**
	 * Template type code sent with every evaluate request, stored with each saved favorite and
	 * passed to the detail page.
	 */
	private String templateType = "7";
	
	ActionListView listView;
	private TemplateAdapter adapter;

	/**
	 * Template ids favorited during this activity's life; onClick checks it so a second favorite
	 * tap only shows a toast.
	 */
	private List<String> favoriteList = new ArrayList<String>();
	/**
	 * Template ids that already got a thumbs-up or thumbs-down. Both buttons share this one list,
	 * so after either vote neither button on that row sends another.
	 */
	private List<String> clickedList = new ArrayList<String>();

	/**
	 * Holds the departmentName extra at first and is replaced by the selected department's name
	 * once loading starts. setData sends this value as departName.
	 */
	private String department = "";
	private String doctor = "";
	private TextView dialog;
	private PikerSideBar sideBar;
	TextView depart_order_text;

	private CharacterParser characterParser;
	/**
	 * Rows in display order after sorting. onItemClick and uploadToServer index and search this
	 * list, so it must match what the adapter shows.
	 */
	private List<Template> data = null;// 实际使用的数据
	private TempComparator pinyinComparator;

	private LinearLayout expert_order;
	private String searchValue;// 从上个界面传过来的关键字
	private TEMPDepartment selectDepartment;
	TextView depart_order_rule_text;
	private CureFavoriteService<CHCureFavoriteEntity> favoriteService;
	private UpTemplateDataTask upTemplateTask;
	/**
	 * Created by a field initializer, so it exists from construction, before onCreate runs.
	 */
	ObservationOperator operator = new ObservationOperator(getHelper(),this);
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	//对照信息对象
	List<TEMPAdDepartmentTemplateInfo> adDepartmentTemplateInfos;
	List<TEMPOfflineAdDepartmentTemplateInfo> offlineAdDepartmentTemplateInfos;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.query_delete_edit) {// 清除
		} else if (id == R.id.diagnose_query_search) {// 诊断关键字查询
		} else if (id == R.id.depart_order_rule) {
		} else if (id == R.id.depart_order) {
		}
	}

	// =============药方-医师-点赞收藏实现类处理==================================
	@Override
	public void onClick(View listView, View v, int position) {
		int id = v.getId();
		if (id == R.id.cure_good_button) {
			String templateId = v.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.GOOD);
			}
		} else if (id == R.id.cure_poor_button) {
			String templateId = v.getTag().toString();
			if (clickedList.contains(templateId)) {
				Toast.makeText(this, "你已经评价过了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.POOR);
			}
		} else if (id == R.id.cure_favorite_button) {
			String templateId = v.getTag().toString();
			if (favoriteList.contains(templateId)) {
				Toast.makeText(this, "你已经收藏了", Toast.LENGTH_SHORT).show();
			} else {
				uploadToServer(templateId, USERCLICK.FAVORITE);
			}
		}
	}

	enum USERCLICK {
		GOOD, POOR, FAVORITE;
	}

	// =============end=====================================

	// ====================onCreate()=============================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.observation_expert_list);
		favoriteService = new CureFavoriteService<CHCureFavoriteEntity>(this);
		// getExtras() is dereferenced directly, so this activity expects to be started with
		// extras.
		department = this.getIntent().getExtras().getString("departmentName");
		searchValue = this.getIntent().getExtras().getString("searchValue");
		Log.v("mzc", "department = "+department);
		selectDepartment = (TEMPDepartment) this.getIntent().getSerializableExtra("department");
		characterParser = CharacterParser.getInstance();// 实例化汉字转拼音类
		pinyinComparator = new TempComparator();
		// init and initAdapter must run before loadData, because loadData can call fillData at
		// once, and fillData calls adapter.refresh.
		init();
		initAdapter();
		// When departmentName is non-empty, the serializable department extra must also be
		// present, since its name replaces the plain one.
		if(department!=null && !department.equals("")){
			department = selectDepartment.getDepart();
			loadData(department,"","");
		}
		
		// Runs independently of the department branch. When both extras are set, a local or server
		// department load and a keyword request can both start.
		if(searchValue!=null && !searchValue.equals("")){
			this.setSearchByKeyWords(searchValue);
		}
		// Pull-to-refresh is wired last; a refresh always sends the current department with empty
		// template and doctor names.
		initPullToRefreshListView();
	}

	private void init() {
		// find
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择服务项目");
		
		departOrder = (LinearLayout) findViewById(R.id.depart_order);
		departOrderRule = (LinearLayout) findViewById(R.id.depart_order_rule);
		departOrder.setOnClickListener(this);
		departOrderRule.setOnClickListener(this);
		
		listView = (ActionListView) findViewById(R.id.departListview);
		listView.setOnItemClickListener(this);
		listView.setItemActionListener(this, R.id.cure_good_button, R.id.cure_poor_button, R.id.cure_favorite_button);//设置三点击事件
		listView.setStyle("show_bottom");
		
		expert_order = (LinearLayout) findViewById(R.id.expert_order);
		
		sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		
		depart_order_rule_icon = (ImageView) findViewById(R.id.depart_order_rule_icon) ;
		depart_order_text = (TextView) findViewById(R.id.depart_order_text);
		// doctor is never assigned in this class and stays empty, so this condition hides the
		// expert order row.
		if("".equals(department) || "".equals(doctor)){
			expert_order.setVisibility(View.GONE);
		}
		// Runs before onCreate replaces department, so the header shows the departmentName extra
		// as passed in.
		depart_order_text.setText(department);
		
		depart_order_rule_text = (TextView) findViewById(R.id.depart_order_rule_text);

		depart_order_arrow = (ImageView) findViewById(R.id.depart_order_arrow);
		depart_order_rule_arrow = (ImageView) findViewById(R.id.depart_order_rule_arrow);

	}

	// =====================设置适配器==========================================
	private void initAdapter() {

		adapter = new TemplateAdapter(getApplicationContext(),
				new ArrayList<Template>());
		// The extra ids and flag are passed through to ActionListView to set up its row arrow
		// behaviour.
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
		adapter.setUpdataInterface(this);
	}

	// ==========================================================================

	@SuppressLint("ShowToast")
	private void initPullToRefreshListView() {
		listView.setOnItemClickListener(this);
		// 设置刷新
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always uses a server request, even when the list first came from local
				// storage or a keyword search.
				setData("", "");
			}
		});
	}

	// 本地有数据时直接显示，否则在线时从服务器获取
	private void loadData(String departName, String query, String diagnose) {
		// Both branches first try local storage for the logged-in account and this department.
		// Only the online branch falls back to the server when nothing is stored; offline with no
		// stored rows, the list stays empty.
		boolean offline = GlobalParams.getInstance().isOffline();
		Log.v("mzc", "isOffline = " + offline);
		if (offline) {
			adDepartmentTemplateInfos = operator.getAdDepartmentTemplates(getApplicationContext(),
					GlobalParams.getInstance().getUser().account, departName);
			if (adDepartmentTemplateInfos != null && adDepartmentTemplateInfos.size() > 0) {
				Log.v("mzc", "size = " + adDepartmentTemplateInfos.size());
				fillData(adDepartmentTemplateInfos);
			}
		} else {
			adDepartmentTemplateInfos = operator.getAdDepartmentTemplates(getApplicationContext(),
					GlobalParams.getInstance().getUser().account, departName);
			if (adDepartmentTemplateInfos != null && adDepartmentTemplateInfos.size() > 0) {
				Log.v("mzc", "size = " + adDepartmentTemplateInfos.size());
				fillData(adDepartmentTemplateInfos);
			} else {
				// Argument order is swapped on purpose: setData takes (diagnose, query) and sends
				// diagnose as doctorName and query as templateName.
				setData(diagnose, query);
			}
		}
	}

	// 将获取的数据转换为列表项并按拼音排序
	final void fillData(List<? extends TEMPAdDepartmentTemplateInfo> infoes) {
		// A new list replaces data on every call, so earlier local count changes are lost when
		// fresh results arrive.
		data = new ArrayList<Template>();
		if(infoes!=null && infoes.size()>0){
			for (int i = 0; i < infoes.size(); i++) {
				// Each element is cast to TEMPTemplateInfo to reach the doctor, count and image
				// getters, so callers must pass objects of that type.
				TEMPTemplateInfo infoitem = (TEMPTemplateInfo) infoes.get(i);
				String info = infoitem.getDoctorName();
				String head = infoitem.getIllName();
				String sub = infoitem.getDoctorName() + " (" + infoitem.getDoctorLevel() + "  "
						+ infoitem.getDoctorDepartment() + ")";
				Template t = new Template();
				t.setTitle(head);
				t.setSubtitle(sub);
				t.setId(infoitem.getId().toString());
				t.setUpdateTime(infoitem.getUpdateTime());
				t.setName(infoitem.getDoctorName());
				t.setLevel(infoitem.getDoctorLevel());
				t.setDepartment(infoitem.getDoctorDepartment());
				t.setDoctorName(infoitem.getDoctorName());
				t.setDoctorLevel(infoitem.getDoctorLevel());
				t.setUpCount(String.valueOf(infoitem.getUpCount()));
				t.setDownCount(String.valueOf(infoitem.getDownCount()));
				t.setCollectCount(String.valueOf(infoitem.getCollectCount()));
				t.setUseCount(String.valueOf(infoitem.getUseCount()));
				t.setImagepath(infoitem.getImagepath());
				t.setDoctorHospital(infoitem.getDoctorHospital());
				t.setDoctorId(infoitem.getDoctorId());
				if (info != null && !"".equals(info)) {
					// Whitespace is removed before conversion, so the sort letter comes from the
					// first non-space character of the doctor name. For example, a name whose
					// pinyin starts with "li" gets "L".
					String pinyin = characterParser.getSelling(info.replaceAll("\\s", ""));
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// Only A–Z counts as a letter; digits, symbols and empty names all go under
					// "#", which the side bar uses as its catch-all section.
					if (sortString.matches("[A-Z]")) {
						t.setSortLetters(sortString.toUpperCase());
					} else {
						t.setSortLetters("#");
					}
				} else {
					t.setSortLetters("#");
				}
				data.add(t);
			}
		}
		
		// Sorting happens after all rows are built, so the section letters are final when the
		// adapter looks up sections.
		Collections.sort(data, pinyinComparator);
		// 隐藏等待框
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		adapter.refresh(data);
	}

	/**
	 * Opens the progress dialog in its constructor, so it must be created on the UI thread. Each
	 * instance is stored in the inherited task field, which doInBackground and onPostExecute check
	 * for cancellation.
	 */
	final class GetExpertsOneDepartmentTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		GetExpertsOneDepartmentTask(ObservationExpertListActivity act) {
			act.mProgressDialog = Utils.showProgressDialog(act);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			ReturnInfo r = null;
			// Cancellation is checked before and after the blocking request, so a task cancelled
			// mid-request returns null and onPostExecute treats it as failure.
			if (!task.isCancelled()) {
				LinkedList<BasicNameValuePair> data = new LinkedList<BasicNameValuePair>();
				Collections.addAll(data, params);
				r = request.getData(data);
				if (task.isCancelled())
					r = null;
			}
			return r;
		}

		@Override
		protected void onPostExecute(final ReturnInfo info) {
			// Only a flag of 0 counts as success. The list is filled only in that case; the
			// progress dialog is always closed.
			if (!task.isCancelled() && info != null && (info.getFlag() == 0)) {
				try {
					Log.i(tag, info.getMainData());
					// 服务器查询数据
					final Gson gson = new GsonBuilder().setDateFormat(
							"yyyy-MM-dd").create();
					Type templateListType = new TypeToken<List<TEMPAdDepartmentTemplateInfo>>(){}.getType();
					// Stored in a static field so that onItemClick can find the full record for a
					// tapped row; this takes priority over the local list from then on.
					SQLConstants.adDepartmentTemplateInfos = gson.fromJson(info.mainData, templateListType);
					
					fillData(SQLConstants.adDepartmentTemplateInfos);
					
					// 数据插入表中
					new Thread(new Runnable() {
						@Override
						public void run() {
							Type templateListType = new TypeToken<List<TEMPAdDepartmentTemplateInfo>>(){}.getType();
							List<TEMPAdDepartmentTemplateInfo> adDepartmentTemplateInfos = gson.fromJson(info.mainData, templateListType);
							operator.saveAdDepartmentTemplateInfos(getApplicationContext(), adDepartmentTemplateInfos);
						}
					}).start();
					
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// The pull-to-refresh spinner is stopped whether parsing succeeds or throws.
					listView.onRefreshComplete();
				}
			} else {
				listView.onRefreshComplete();
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/**
	 * Replaces the shared task reference with a new request for the current department, filtered
	 * by template name (query) and doctor name (diagnose).
	 */
	final void setData(String diagnose, String query) {
		task = new GetExpertsOneDepartmentTask(this);
		task.execute(new BasicNameValuePair("actionType", "Observation2"),
				new BasicNameValuePair("actionCode",
						"searchSimpleObservationInfos"),
				new BasicNameValuePair("departName", department),
				new BasicNameValuePair("templateName", query),
				new BasicNameValuePair("doctorName", diagnose),// 根据科室（名）和医生（名）查找
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd)
		);
	}
	
	/**
	 * Searches across all departments by keyword: departName and orderBy are sent empty, and the
	 * value goes in keyWords instead of templateName.
	 */
	private void setSearchByKeyWords(String value){
		task = new GetExpertsOneDepartmentTask(this);
		task.execute(new BasicNameValuePair("actionType", "Observation2"),
				new BasicNameValuePair("actionCode",
						"searchSimpleObservationInfos"),
				new BasicNameValuePair("departName", ""),
				new BasicNameValuePair("keyWords", value),
				new BasicNameValuePair("orderBy", ""),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd", GlobalParams.getInstance()
						.getUser().pwd)
		);
	}

	// ====================================================================
	// 向服务器发送顶踩收藏行为
	private void updateUserOP(String templateId, String evaluateType) {
		// evaluateType is "1" for a thumbs-up, "2" for a thumbs-down and "3" for a favorite, as
		// set by uploadToServer.
		upTemplateTask = new UpTemplateDataTask(this);
		upTemplateTask.execute(
				new BasicNameValuePair("actionType", "Cure2"),
				new BasicNameValuePair("actionCode",
						"evaluate"),
				new BasicNameValuePair("templateId", templateId),
				new BasicNameValuePair("evaluateType", evaluateType),
				new BasicNameValuePair("templateType", templateType),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().account),
				new BasicNameValuePair("userPwd",
						GlobalParams.getInstance().getUser().pwd));
	}

	final class UpTemplateDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		/**
		 * Uses the same shared mProgressDialog field as the list task; a new task overwrites the
		 * dialog reference held there.
		 */
		UpTemplateDataTask(ObservationExpertListActivity act) {
			act.mProgressDialog = Utils.showProgressDialog(act);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			LinkedList<BasicNameValuePair> data = new LinkedList<BasicNameValuePair>();
			Collections.addAll(data, params);
			return request.getData(data);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Only the result flag is logged. The count already raised in data is kept whatever
			// the server returns.
			Log.i(tag, result.getFlag() + "");
			// 隐藏等待框
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

	}

	// ====================================================================

	private void uploadToServer(String templateId, USERCLICK userClick) {// 更新到服务端
		// Each branch raises the matching count on the first row with this id by parsing its
		// string count, so "12" becomes "13". It then records the id and sends the request. The id
		// is recorded even when no row matches.
		if (userClick == USERCLICK.GOOD) {
			for (Template t : data) {
				if (t.getId().equals(templateId)) {
					Toast.makeText(this, "你评论了模板，给了好评", Toast.LENGTH_SHORT).show();
					t.setUpCount(String.valueOf(Integer.parseInt(t.getUpCount()
							.toString()) + 1));
					break;
				}
			}
			clickedList.add(templateId);
			// 顶模板给服务器发送请求
			updateUserOP(templateId, "1");

		} else if (userClick == USERCLICK.POOR) {
			for (Template t : data) {
				if (t.getId().equals(templateId)) {
					Toast.makeText(this, "你评论了模板，给了差评", Toast.LENGTH_SHORT).show();
					t.setDownCount(String.valueOf(Integer.parseInt(t
							.getDownCount().toString()) + 1));
					break;
				}
			}
			clickedList.add(templateId);
			// 踩模板给服务器发送请求
			updateUserOP(templateId, "2");

		} else if (userClick == USERCLICK.FAVORITE) {

			for (Template t : data) {
				if (t.getId().equals(templateId)) {
					Toast.makeText(this, "你添加了收藏", Toast.LENGTH_SHORT).show();
					t.setCollectCount(String.valueOf(Integer.parseInt(t
							.getCollectCount().toString()) + 1));
					break;
				}
			}
			favoriteList.add(templateId);
			updateUserOP(templateId, "3");
			CHCureFavoriteEntity cureFavorite = new CHCureFavoriteEntity();
			cureFavorite.setCreateDate(new Date());
			// The tag id must parse as an int here, or the favorite record is not built.
			cureFavorite.setTemplateId(Integer.parseInt(templateId));
			cureFavorite.setTemplateType(templateType);
			cureFavorite.setUsername(GlobalParams.getInstance().getUser()
					.getAccount());// 设置添加属性

			// A failed local save is only logged; the favorite is already in favoriteList and
			// already sent to the server.
			try {
				favoriteService.save(cureFavorite);
			} catch (Exception e) {
				Log.i(tag, "保存失败");
			}
		}
		// 更新到视图
		adapter.refresh(data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(getApplicationContext(), DailyObserveActivity.class);
		
		// Row positions are one ahead of data indexes, so position 1 maps to data.get(0).
		String templateId = data.get(position-1).getId();// 跳转到详情时需要的id
		String updateTime = data.get(position-1).getUpdateTime();
		
		TEMPAdDepartmentTemplateInfo tappedInfo = null;
		// The rows are sorted by doctor name, so the entry is found by the tapped template's id.
		// After an online fetch the shared static list is non-null and is used; otherwise the list
		// read from local storage is used.
		for (TEMPAdDepartmentTemplateInfo info : SQLConstants.adDepartmentTemplateInfos != null
				? SQLConstants.adDepartmentTemplateInfos : adDepartmentTemplateInfos) {
			if (templateId.equals(info.getId().toString())) {
				tappedInfo = info;
			}
		}
		// 在线时传递对照信息和科室
		if(!GlobalParams.getInstance().isOffline()){
			i.putExtra("adDepartmentTemplateInfo", tappedInfo);//对照信息
			i.putExtra("department", selectDepartment);//科室
		}
		i.putExtra("templateType", templateType);//模板类型
		i.putExtra("templateId", templateId);// 模板id
		i.putExtra("updateTime", updateTime);
		
		startActivity(i);// 启动详情页面
		// updateCount receives the raw list position, not the data index used above.
		adapter.updateCount(position);// 更新浏览量

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character of the touched letter is used. getPositionForSection returns -1
		// when no row has that sort letter, and the list then stays where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	public void update(Context context, String doctorName, String detailId,String team) {
		Intent i = new Intent(getApplicationContext(),
				ExpertDetailPageActivity.class);
		i.putExtra("doctorName", doctorName);
		i.putExtra("doctorDetaiId","-1");
		i.putExtra("doctorUid", team);
		startActivity(i);
	}	
}
