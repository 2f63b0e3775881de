/*
 * Shows a hospital's experts in a list, filtered by a department or doctor name from the launching
 * intent, and opens a detail screen for the tapped row. onCreate reads the extras and wires the
 * views. loadData then queries the local database by department, by doctor or unfiltered, and
 * starts a network task when that yields nothing; the task parses JSON into dataList, shows it and
 * saves it locally. freash is the only method that refreshes the adapter: it sorts a list in
 * place, either by order number with the letter bar hidden or by pinyin with it shown. Two
 * drop-downs on the top bar pick a department, which reloads data, or an ordering, which re-sorts
 * what is loaded.
 */
package com.rendatia.pathfinder.activity.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.ExpertAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.OrderComparator;
import com.rendatia.pathfinder.utilities.PinyinComparator;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Handles its own view clicks, list row taps and letter-bar touches through the three implemented
 * listener interfaces.
 */
public class ExpertListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnTouchingLetterChangedListener {
	/**
	 * Log tag used when the expert task logs the raw server reply.
	 */
	String tag = ExpertListActivity.class.getSimpleName();

	private ListView listView;
	private PikerSideBar sideBar;
	private EditText editText;
	private TextView titleView;
	/**
	 * Starts empty, is replaced in onCreate by the "department" extra (null if that key is
	 * absent), and later by the department picked in the drop-down; loadData filters on it before
	 * doctor.
	 */
	String department = "";
	private String doctor = "";
	private TextView dialog;
	private ExpertAdapter mExpertAdapter;
	/**
	 * Experts built from the last network reply; freash falls back to it when handed a null or
	 * empty list.
	 */
	List<ExpertEntity> dataList = null;
	/**
	 * "Order" selects order-number sorting; null selects pinyin sorting with the letter bar
	 * visible.
	 */
	String order = "Order";
	/**
	 * Rows read from the local database for the current filter; it stays empty when the network
	 * path is used.
	 */
	List<ExpertEntity> mList = null;
	/**
	 * The list freash last sorted and sent to the adapter, so adapter positions index into it.
	 */
	private List<ExpertEntity> shownList = null;
	private PinyinComparator pinyinComparator;
	private OrderComparator orderComparator;
	private LinearLayout departOrderRule, departOrder;
	ImageView depart_order_rule_icon;
	TextView depart_order_rule_text;
	PopupWindow mPopupWindow;
	ListView popOrderList;
	ListView popDepartList;
	ImageView depart_order_arrow;
	ImageView depart_order_rule_arrow;
	LinearLayout topLayout;
	TextView depart_order_text;
	private List<DepartmentEntity> mListDepart;
	CharacterParser characterParser;
	List<DepartmentEntity> dataDepart;
	/**
	 * Department names for the department drop-down, taken from the intent, from the distinct
	 * names of local department rows, or from the department task.
	 */
	ArrayList<String> departList;
	private LinearLayout expert_order;
	AssessDao operator = new AssessDao(getHelper());
	private String forward = "";// 判断从哪个页面进入专家列表的（导诊中心）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.expert_list);
		department = getIntent().getExtras().getString("department");
		doctor = getIntent().getExtras().getString("doctor");
		departList = getIntent().getStringArrayListExtra("departmentList");
		forward = getIntent().getStringExtra("forward");
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		orderComparator = new OrderComparator();
		// init must run first, because initAdapter, showNomalOrder and the freash call inside
		// loadData all use views that init looks up.
		init();
		initAdapter();
		showNomalOrder();
		loadData();

	}

	/**
	 * Collections.sort reorders the passed list itself, so mList or dataList keeps the new order
	 * after this call.
	 */
	final void freash(List<ExpertEntity> list, String orderFlag) {
		if (list == null || list.size() <= 0) {
			list = dataList;
		}
		if (list == null) {
			return;
		}
		shownList = list;
		// Any flag other than "Order", null included, falls through to pinyin sorting.
		if (orderFlag != null && orderFlag.equals("Order")) {
			Collections.sort(list, orderComparator);
			sideBar.setVisibility(View.GONE);
			mExpertAdapter.refreash(list, orderFlag);
		} else {
			Collections.sort(list, pinyinComparator);
			sideBar.setVisibility(View.VISIBLE);
			mExpertAdapter.refreash(list, null);
		}
	}

	/**
	 * Entries equal to the literal text "null" are skipped. The department click handler calls
	 * this again to read the picked title, so positions line up with the drop-down rows only while
	 * departList is unchanged.
	 */
	final List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < departList.size(); i++) {
			Map<String, Object> department = new HashMap<String, Object>();
			if (!"null".equals(departList.get(i))) {
				department.put("title", departList.get(i));
				datas.add(department);
			}

		}
		return datas;
	}

	/**
	 * Keeps the first occurrence of each department name in list order; for departments "A", "B",
	 * "A" the result is ["A", "B"].
	 */
	final List<String> getDepart(List<DepartmentEntity> list) {
		List<String> mList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			if (!mList.contains(list.get(i).getDepartment())) {
				mList.add(list.get(i).getDepartment());
			}

		}
		return mList;
	}

	/**
	 * Position 0 is the default order-number sort and position 1 is the first-letter sort; the
	 * order drop-down click handler relies on this text.
	 */
	final List<? extends Map<String, ?>> getOrderData() {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		String[] strs = new String[] { "默认排序", "按首字母排序" };
		for (int i = 0; i < strs.length; i++) {
			Map<String, Object> department = new HashMap<String, Object>();
			department.put("title", strs[i]);
			datas.add(department);
		}
		return datas;
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		editText = (EditText) this.findViewById(R.id.prj_search_keyword);
		titleView = (TextView) this.findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("专家列表");
		departOrder = (LinearLayout) this.findViewById(R.id.depart_order);
		departOrderRule = (LinearLayout) this
				.findViewById(R.id.depart_order_rule);
		departOrder.setOnClickListener(this);
		departOrderRule.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.departListview);
		listView.setOnItemClickListener(this);
		listView.setCacheColorHint(0);
		expert_order = (LinearLayout) this.findViewById(R.id.expert_order);
		sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		depart_order_rule_icon = (ImageView) this
				.findViewById(R.id.depart_order_rule_icon);
		depart_order_text = (TextView) this.findViewById(R.id.depart_order_text);
		// Either filter being an empty string hides the top bar here; a null value does not match.
		if ("".equals(department) || "".equals(doctor)) {
			expert_order.setVisibility(View.GONE);
		}
		String temp = department;
		// With no department given, the label reads "all departments" and the names for the
		// drop-down are loaded.
		if ("".equals(department) || department == null) {
			temp = "全部科室";
			loadDepartment();
		}
		depart_order_text.setText(temp);
		depart_order_rule_text = (TextView) this
				.findViewById(R.id.depart_order_rule_text);
		depart_order_arrow = (ImageView) this
				.findViewById(R.id.depart_order_arrow);
		depart_order_rule_arrow = (ImageView) this
				.findViewById(R.id.depart_order_rule_arrow);
		// Looked up by the same id as expert_order, so this branch sets that view's final
		// visibility and overrides the GONE set above.
		topLayout = (LinearLayout) this.findViewById(R.id.expert_order);
		if (forward != null && forward.equals("导诊中心")) {
			topLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initAdapter() {
		mExpertAdapter = new ExpertAdapter(getApplicationContext(),
				new ArrayList<ExpertEntity>(), order);
		listView.setAdapter(mExpertAdapter);
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		// Department takes precedence over doctor; every query is also limited to the hospital
		// name stored in shared preferences.
		if (department != null && !"".equals(department)) {
			mList = operator.getExpertEntityforDep(this, department,
					SharedPreferencesUtils
							.getHospitalName(getApplicationContext()));
		} else if (doctor != null && !"".equals(doctor)) {
			mList = operator.getExpertEntityforDoc(this, doctor,
					SharedPreferencesUtils
							.getHospitalName(getApplicationContext()));
		} else {
			mList = operator.getExpertEntity(this, SharedPreferencesUtils
					.getHospitalName(getApplicationContext()));
		}
		// When the local rows are used, mList stays non-empty. onItemClick indexes the list that
		// freash last showed.
		if (mList != null && mList.size() > 0) {
			// 加载本地的数据
			loadExpertforLocal(mList, order);
		} else {
			// 加载网络数据
			loadExpertforWeb();
		}
	}

	/**
	 * Runs only from init when no department was passed. The network branch fills departList
	 * later, when the task finishes.
	 */
	private void loadDepartment() {
		// 加载本地科室数据
		mListDepart = operator.getDepartments(this);
		if (mListDepart != null && mListDepart.size() > 0) {
			departList = (ArrayList<String>) this.getDepart(mListDepart);
		} else {
			// 加载网络科室数据
			setDepartmentData();
		}
	}

	private void loadExpertforLocal(List<ExpertEntity> mList, String order) {
		this.freash(mList, order);
	}

	private void loadExpertforWeb() {
		/* 开启任务 */
		task = new GetExpertDataTask(this);
		// Sends department and doctor as they stand, so either may be empty or null, together with
		// the current user's account.
		task.execute(new BasicNameValuePair("actionType", "DoctorInfo"),
				new BasicNameValuePair("actionCode", "getDoctor"),
				new BasicNameValuePair("departmentName", department),
				new BasicNameValuePair("doctorName", doctor),
				new BasicNameValuePair("userId", GlobalParams.getInstance()
						.getUser().getAccount()));
	}

	private void setDepartmentData() {
		/* 开启任务 */
		task = new GetDepartmentTask(this);
		task.execute(new BasicNameValuePair("actionType", "DoctorInfo"),
				new BasicNameValuePair("actionCode", "getDepartment"));
	}

	/**
	 * Fetches experts off the main thread and rebuilds dataList on the main thread in
	 * onPostExecute.
	 */
	final class GetExpertDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final ExpertListActivity activity;

		GetExpertDataTask(ExpertListActivity activity) {
			this.activity = activity;
			// A dialog is created only when none is showing, so both tasks share one dialog, and
			// whichever finishes first closes it.
			if (this.activity.mProgressDialog == null)
			this.activity.mProgressDialog = Utils
					.showProgressDialog(this.activity);
		}

		protected ReturnInfo doInBackground(
				BasicNameValuePair[] pairs) {
			ReturnInfo returnInfo = null;
			// Skips the request when the activity's current task was cancelled before it started.
			if (!this.activity.task.isCancelled()) {
				List pairList = new LinkedList();
				Collections.addAll(pairList, pairs);
				returnInfo = this.activity.request
						.getData(pairList);
			}
			return returnInfo;
		}

		protected void onPostExecute(ReturnInfo returnInfo) {
			if (this.activity.task.isCancelled())
				return;
			// Only a reply with flag 0 is parsed; for any other flag the list is left as it was
			// and only the dialog is closed.
			if (returnInfo.flag == 0) {
				Log.i(this.activity.tag, returnInfo.mainData);
				Gson gson = new Gson();
				List<ExpertEntity> lists = (List<ExpertEntity>) gson.fromJson(
						returnInfo.mainData,
						new TypeToken<List<ExpertEntity>>() {
						}.getType());
				this.activity.dataList = new ArrayList<ExpertEntity>();
				for (int i = 0; i < lists.size(); i++) {
					// Each parsed entry is copied into a fresh entity so that the hospital name,
					// padded order number and sort letter can be added.
					ExpertEntity mExpertEntity = new ExpertEntity();
					mExpertEntity.setId(lists.get(i).getId());
					mExpertEntity.setFullname(lists.get(i).getFullname());
					mExpertEntity.setTitle(lists.get(i).getTitle());
					mExpertEntity.setDepartment(lists.get(i).getDepartment());
					mExpertEntity.setImagepath(lists.get(i).getImagepath());
					mExpertEntity
							.setHospitalName(SharedPreferencesUtils
									.getHospitalName(this.activity
											.getApplicationContext()));
					String temOrder;
					// One-character order numbers get a leading zero, so "7" becomes "07" while
					// "12" stays "12".
					if (lists.get(i).getOrderNO().length() == 1) {
						temOrder = "0"
								+ lists.get(i).getOrderNO();
					} else {
						temOrder = lists.get(i).getOrderNO();
					}
					mExpertEntity.setOrderNO(temOrder);
					mExpertEntity.setIsAttion(lists.get(i)
							.getIsAttion());
					mExpertEntity.setTotal(lists.get(i)
							.getTotal());
					String pinyin = characterParser.getSelling(lists.get(i)
							.getFullname());
					// The first pinyin letter, upper-cased, becomes the section letter, so a name
					// whose pinyin starts with "z" sorts under "Z"; anything outside A to Z goes
					// under "#".
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						mExpertEntity.setSortLetters(sortString.toUpperCase());
					} else {
						mExpertEntity.setSortLetters("#");
					}
					this.activity.dataList
							.add(mExpertEntity);
				}
				// The rows are shown before they are written to the local database, so the next
				// visit can load them through the local branch of loadData.
				this.activity.freash(
						this.activity.dataList,
						this.activity.order);
				// 保存服务端返回的专家list到本地数据库
				this.activity.operator
						.saveExpertEntity(this.activity,
								this.activity.dataList);
			}
			if (this.activity.mProgressDialog != null) {
				this.activity.mProgressDialog.dismiss();
				this.activity.mProgressDialog = null;
			}
		}
	}

	/**
	 * Fetches the department list over the network, saves it locally and turns it into distinct
	 * names for departList.
	 */
	final class GetDepartmentTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		final ExpertListActivity activity;

		GetDepartmentTask(ExpertListActivity activity) {
			this.activity = activity;
			if (this.activity.mProgressDialog == null)
			this.activity.mProgressDialog = Utils
					.showProgressDialog(this.activity);
		}

		protected ReturnInfo doInBackground(
				BasicNameValuePair[] pairs) {
			ReturnInfo returnInfo = null;
			if (!this.activity.task.isCancelled()) {
				List pairList = new LinkedList();
				Collections.addAll(pairList, pairs);
				returnInfo = this.activity.request
						.getData(pairList);
				// Checks for cancellation a second time after the request, returning null instead
				// of the reply.
				if (this.activity.task.isCancelled()) {
					return null;
				}
			}
			return returnInfo;
		}

		protected void onPostExecute(ReturnInfo returnInfo) {
			if (this.activity.task.isCancelled())
				return;
			if (returnInfo.flag == 0) {
				try {
					Gson gson = new Gson();
					// The unqualified dataDepart is the enclosing activity's field;
					// setDepartmentData passes that same activity, so it is the object saved
					// below.
					dataDepart = (List<DepartmentEntity>) gson.fromJson(
							returnInfo.mainData,
							new TypeToken<List<DepartmentEntity>>() {
							}.getType());
					this.activity.operator
							.saveDepartments(this.activity,
									this.activity.dataDepart);

				} catch (Exception e) {
					// A parse or save failure is only printed; the dialog is still closed below.
					e.printStackTrace();
				}
			}
			// Also runs when the flag was non-zero or parsing failed, reusing whatever dataDepart
			// already held.
			if (dataDepart != null)
				this.activity.departList = (ArrayList<String>) getDepart(dataDepart);

			if (this.activity.mProgressDialog != null) {
				this.activity.mProgressDialog.dismiss();
				this.activity.mProgressDialog = null;
			}
		}
	}

	/**
	 * Rows come from the list that freash last showed, otherwise from dataList.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String doctorDetaiId;
		String doctorName;
		ExpertEntity mExpertEntity;
		// Because freash sorts before refreshing the adapter, the row at position in shownList is
		// the row that was tapped.
		if (shownList != null && shownList.size() > 0) {
			doctorDetaiId = shownList.get(position).getId().toString();
			doctorName = shownList.get(position).getFullname().toString();
			mExpertEntity = shownList.get(position);
		} else {
			doctorDetaiId = dataList.get(position).getId().toString();
			doctorName = dataList.get(position).getFullname().toString();
			mExpertEntity = dataList.get(position);
		}
		Intent intent = new Intent(this.getApplicationContext(),
				ExpertDetailPageActivity.class);
		intent.putExtra("doctorDetaiId", doctorDetaiId);
		intent.putExtra("doctorName", doctorName);
		intent.putExtra("EXPERTENTITY_INFO", mExpertEntity);
		startActivity(intent);

	}

	@Override
	public void onTouchingLetterChanged(String str) {
		// Looks up the first character of the touched letter; -1 means no row has that section,
		// and the list does not move.
		int position = mExpertAdapter.getPositionForSection(str.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
			listView.setCacheColorHint(0); // 刷新时避免黑屏
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// 删除框
		case R.id.query_delete_edit:
			editText.setText("");
			break;
		// 搜索
		case R.id.diagnose_query_search:
			String keyword = editText.getText().toString();
			// A keyword of only spaces counts as empty and shows the prompt.
			if ("".equals(keyword.trim()) || keyword == null) {
				Toast.makeText(this, "请输入专家姓名", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this.getApplicationContext(),
						ExpertListActivity.class);
				// Opens a new instance with an empty department, so its loadData takes the doctor
				// branch and searches by the keyword.
				intent.putExtra("department", "");
				intent.putExtra("doctor", keyword);
				startActivity(intent);
				// 隐藏键盘
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		// 排序
		case R.id.depart_order_rule:
			// Flips the sort arrow up before the popup shows; the popup's dismiss listener flips
			// it back.
			showDepartOrder();
			showPopupWindow(departOrderRule);
			break;
		// 科室筛选
		case R.id.depart_order:
			showDepartRuleOrder();
			showPopupWindow(departOrder);
			break;
		default:
			break;
		}

	}

	public void showDepartOrder() {
		depart_order_rule_arrow.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.arrow_up_gray));
	}

	public void showDepartRuleOrder() {
		depart_order_arrow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.arrow_up_gray));
	}

	public void showNomalOrder() {
		depart_order_arrow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.arrow_down_gray));
		depart_order_rule_arrow.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.arrow_down_gray));
	}

	/**
	 * Builds a new focusable drop-down under the anchor on each tap. Dismissing it by any path resets both
	 * arrows to the down state.
	 */
	public void showPopupWindow(View anchor) {
		LayoutInflater inflater = getLayoutInflater();
		// This local view shadows the departOrder field; the field is only used as the anchor.
		final View departOrder = inflater.inflate(R.layout.depart_order_pop,
				null);
		// The fourth argument makes the window focusable, so it takes key and touch input before
		// the activity does.
		mPopupWindow = new PopupWindow(departOrder,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);

		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null)); // 响应返回键必须的语句
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		mPopupWindow.showAsDropDown(anchor);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				showNomalOrder();
			}
		});

		// On release, dismisses when y exceeds either list's height, which means above the smaller
		// one: heights 300 and 0 close on any y above 0. Returning true consumes every touch that
		// reaches this view.
		departOrder.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int departHeight = departOrder.findViewById(R.id.depart_pop_list)
						.getHeight();
				int orderHeight = departOrder.findViewById(R.id.order_pop_list)
						.getHeight();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (departHeight < y) {
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					} else if (orderHeight < y) {
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				}
				return true;
			}
		});
		// Only the list matching the tapped anchor gets an adapter, so one of the two lists stays
		// empty in each popup.
		if (anchor.getId() == R.id.depart_order) {
			popDepartList = (ListView) departOrder
					.findViewById(R.id.depart_pop_list);
			SimpleAdapter departAdapter = new SimpleAdapter(
					getApplicationContext(), getData(), R.layout.prj_order,
					new String[] { "title" }, new int[] { R.id.prj_order_text });
			popDepartList.setAdapter(departAdapter);
			popDepartList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Setting department before loadData makes the reload take the department
					// branch, and the web fallback sends this name.
					department = getData().get(position).get("title")
							.toString();
					loadData();
					depart_order_text.setText(department);
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			});

		}
		if (anchor.getId() == R.id.depart_order_rule) {
			popOrderList = (ListView) departOrder.findViewById(R.id.order_pop_list);
			SimpleAdapter orderAdapter = new SimpleAdapter(
					getApplicationContext(), getOrderData(), R.layout.prj_order,
					new String[] { "title" }, new int[] { R.id.prj_order_text });
			popOrderList.setAdapter(orderAdapter);
			popOrderList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// "默认排序" restores the "Order" ordering; the other entry sets null for letter
					// ordering, kept for the department chosen next as the label says. An empty
					// mList makes freash use dataList.
					String orderFlag = getOrderData().get(position)
							.get("title").toString();
					order = "默认排序".equals(orderFlag) ? "Order" : null;
					freash(mList, order);
					depart_order_rule_text.setText(orderFlag);
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			});
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
