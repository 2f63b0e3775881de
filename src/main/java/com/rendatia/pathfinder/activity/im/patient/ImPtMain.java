/*
 * Shows a list of doctors that a patient can ask questions of, filtered by department and sortable
 * by rating fields. On create it posts for the department list, then takes either the department
 * name saved in preferences or the first one returned, and chains into a doctor-list request that
 * fills a pull-to-refresh list. Two bar buttons open one popup: picking a department saves the
 * name and reloads doctors, and picking an order re-sorts the loaded doctors locally in ascending
 * order. The shared state that ties these paths together is departmentName, DepartDatas,
 * allDoctorsData and the current mPopupWindow.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryActivity;
import com.rendatia.pathfinder.activity.expert.DepartmentActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtMainDoctorAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtMainDoctorListModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问医生主界面
 */
public class ImPtMain extends BaseActivity implements OnItemClickListener {
	/**
	 * Never reassigned in this class, so every doctor request sends an empty department id and the
	 * department is chosen by name alone.
	 */
	private String departmentId = "";
	/**
	 * One value shared by the saved preference, the department bar text, the doctor request and
	 * the popup selection; an empty string means no department has been chosen yet.
	 */
	String departmentName = "";
	/**
	 * Cleared before each doctor request and on department selection, so the request always
	 * carries an empty order key and ordering happens on the client.
	 */
	String orderStr = "";

	/**
	 * Index i here is row i of the sort popup and case i of its switch; for example row 1 sorts by
	 * getInquiryEffect.
	 */
	String[] orderTitles = new String[] { "按综合排序", "按人气排序", "按态度排序",
			"按效率排序" };

	// 排序标识
	String[] orderTitlesID = new String[] { "synthesizeAssess", "inquiryEffect",
			"serviceAndttitude", "regenerationRate" };

	private ListView popXzksList, popPxList;

	private String hospitalId = "";

	public static final String ImPtMAIN_DOCTOR_NAME = "ImPtMain_doctor_name";
	public static final String ImPtMAIN_DOCTORID = "ImPtMain_doctorId";

	/**
	 * A new window is built on each bar tap and replaces this reference, so the dismiss calls
	 * always act on the most recently opened popup.
	 */
	PopupWindow mPopupWindow;
	PullToRefreshListView refreshList; // 下拉刷新

	TextView impt_main_xzks_bar_tv, impt_main_mrsx_bar_tv;
	TextView im_pt_main_xzks_bar_line, im_pt_main_mrsx_bar_line;

	private TextView titleText; // 标题
	private TextView prj_top_rigth_collect;
	private TextView im_pt_main_askdoctor_tv, impt_main_question_tv,
			impt_main_account_tv; // 底部三个按钮

	private AsyncHttpClient mAsyncHttpClient;

	ImPtMainDoctorAdapter mDoctorAdapter; // 问医生适配器
	/**
	 * Stays null until the first successful doctor response, is replaced by a new list on each
	 * later success, is sorted in place by the order popup, and is indexed by item clicks.
	 */
	ArrayList<ImPtMainDoctorListModel> allDoctorsData;// 实体类

	/**
	 * Department rows, each a map whose "title" key matches the SimpleAdapter mapping in the
	 * popup; it stays null until the department list has loaded.
	 */
	List<HashMap<String, Object>> DepartDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView and initPullToRefreshListView look up views in
		// it.
		setContainer(R.layout.im_pt_main);

		mAsyncHttpClient = new AsyncHttpClient();

		// Read before findView so the bar can show the saved department at once.
		departmentName = SharedPreferencesUtils.getImPtDepart(this);
		// 初始化控件
		findView();
		// 初始化下拉刷新
		initPullToRefreshListView();
		// 加载事件
		InitData();
		// The adapter and list already exist at this point, which the later doctor request needs
		// when it calls setAllDoctors and onRefreshComplete.
		isShowGuide();
		// Departments load first because a successful department response is what triggers the
		// first doctor request.
		loadDepartListData();
	}

	/**
	 * 获取控件
	 */
	private void findView() {
		// 获取顶部相关的控件
		im_pt_main_askdoctor_tv = (TextView) findViewById(R.id.im_pt_main_askdoctor_tv);
		impt_main_question_tv = (TextView) findViewById(R.id.im_pt_main_question_tv);
		impt_main_account_tv = (TextView) findViewById(R.id.im_pt_main_account_tv);
		impt_main_xzks_bar_tv = (TextView) findViewById(R.id.im_pt_main_xzks_bar_tv);
		impt_main_mrsx_bar_tv = (TextView) findViewById(R.id.im_pt_main_mrsx_bar_tv);
		im_pt_main_xzks_bar_line = (TextView) findViewById(R.id.im_pt_main_xzks_bar_line);
		im_pt_main_mrsx_bar_line = (TextView) findViewById(R.id.im_pt_main_mrsx_bar_line);
		// 显示选择科室
		if(!departmentName.equals("")){
			impt_main_xzks_bar_tv.setText(departmentName);
		}

		// 设置顶部文字
		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("问医生");
		// 设置顶部返回图片同时监听事件
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImPtMain.this.finish();
			}
		});

		// 设置顶部右边按钮显示搜索图片
		prj_top_rigth_collect = (TextView) findViewById(R.id.prj_top_adv_search);
		prj_top_rigth_collect.setText("");
		prj_top_rigth_collect.setVisibility(View.VISIBLE);
		prj_top_rigth_collect
				.setBackgroundResource(R.drawable.impt_main_searcht_btn);

	}

	/**
	 * 事件
	 */
	private void InitData() {
		// 搜索
		prj_top_rigth_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ImPtMain.this,
						ImPtSearchActivity.class));
			}
		});
		// 提问按钮
		im_pt_main_askdoctor_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImPtMain.this,
						AdvisoryActivity.class);
				startActivity(intent);
			}
		});
		// 我的提问按钮
		impt_main_question_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImPtMain.this,
						ImPtMeAskQuestionActivity.class);
				startActivity(intent);
			}
		});
		// 图文账户
		impt_main_account_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImPtMain.this, ImPtAccount.class);
				intent.putExtra(ImPtUtil.LISTTYPE_KEY,
						ImPtUtil.TYPE_KEY_IMAGETEXT);
				startActivity(intent);
			}
		});

		// 选择科室下拉框
		impt_main_xzks_bar_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectView(impt_main_xzks_bar_tv, im_pt_main_xzks_bar_line);
				showPopupWindow(v);
			}
		});

		// 默认排序下拉框
		impt_main_mrsx_bar_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectView(impt_main_mrsx_bar_tv, im_pt_main_mrsx_bar_line);
				showPopupWindow(v);
			}
		});

	}

	/**
	 * A pull gesture reloads only the doctors for the current departmentName and not the
	 * department list; every doctor callback calls onRefreshComplete to stop the indicator.
	 */
	private void initPullToRefreshListView() {
		// 获取ListView实例
		refreshList = (PullToRefreshListView) findViewById(R.id.Refresh_im_pt_listview);
		// 列表项点击事件
		refreshList.setOnItemClickListener(this);

		// 设置下拉刷新事件监听器
		refreshList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadDoctorListData();

			}
		});

		// 初始化adapter
		mDoctorAdapter = new ImPtMainDoctorAdapter(this);
		refreshList.setAdapter(mDoctorAdapter);

	}

	/**
	 * 是否是第一次使用
	 */
	private void isShowGuide() {
		// The shown-once flag is stored under DepartmentActivity's simple name rather than this
		// class's own name.
		String clsNm = DepartmentActivity.class.getSimpleName();
		if (SharedPreferencesUtils.guideCheck(this, clsNm)) {
			// 引导层图片
			guideDialog.show();
			setBackground(R.drawable.im_pt_main_showguide_bg);

			// 设置为非第一次使用应用
			SharedPreferencesUtils.hideGuideCheck(this, clsNm);
		}

	}

	/**
	 * 加载科室列表
	 */
	private void loadDepartListData() {
		showLoading();

		// Each outcome (error code, HTTP error, success) ends by hiding the progress dialog opened
		// above.
		mAsyncHttpClient.post(ImPtMain.this, NetLayerConfigParams.BASE_URL, null,

		RequestParamsHelper.impt_getDepartList(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ImPtMain.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String errorInfo) {
						super.onHttpError(errorCode, errorInfo);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						if (returnInfo == null) {
							hideLoading();
							Toast.makeText(ImPtMain.this, "无数返回",
									Toast.LENGTH_SHORT).show();
						} else {
							if (returnInfo.flag == 0
									&& returnInfo.mainData != null
									&& !returnInfo.mainData.equals("")) {
								Log.v("json", returnInfo.mainData);
								
								// A new list is built on each success, so older department rows
								// are never kept alongside new ones.
								DepartDatas = new ArrayList<HashMap<String, Object>>();
								try {
									JSONArray resultJsonArray = new JSONArray(returnInfo.mainData);
									for (int i = 0; i < resultJsonArray.length(); i ++){
										JSONObject obj = resultJsonArray.getJSONObject(i);
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("title", obj.getString("departName"));
										DepartDatas.add(map);
									}
									
									// The first department is chosen only when none was saved; for
									// example, with no preference and a response of
									// [{"departName":"A"},{"departName":"B"}], "A" is shown and
									// then requested.
									if(departmentName.equals("")){
										// 进入问医生界面显示第一个科室的名称
										departmentName = resultJsonArray.getJSONObject(0).getString("departName");
										impt_main_xzks_bar_tv.setText(departmentName);
									}
									// This hides the dialog before loadDoctorListData opens its
									// own, so the two dialogs don't overlap.
									hideLoading();								

									// 加载医生列表数据
									loadDoctorListData();
									
								} catch (JSONException ex) {
									ex.printStackTrace();
								}
							} else {
								Log.v("json-error", returnInfo.flag
										+ "------" + returnInfo.errorInfo);
							}

							// Runs after the branch above as well; it does no harm when the dialog
							// is already gone, because hideLoading checks for null.
							hideLoading();
						}
					}

				});
	}

	/**
	 * 初始加载页面数据
	 */
	final void loadDoctorListData() {
		showLoading();

		// Resetting here means that re-sorting in the popup changes only the local order and is
		// lost on the next reload or pull.
		orderStr = "";
		mAsyncHttpClient.post(ImPtMain.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getDoctorList(departmentId,
						departmentName, orderStr, hospitalId, "", ""),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						ImPtMain.this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String errorInfo) {
						super.onHttpError(errorCode, errorInfo);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						if (returnInfo == null) {
							hideLoading();
							Toast.makeText(ImPtMain.this, "无数返回",
									Toast.LENGTH_SHORT).show();
						} else {
							if (returnInfo.flag == 0
									&& returnInfo.mainData != null
									&& !returnInfo.mainData.equals("")) {
								Log.v("json", returnInfo.mainData);

								// The list is replaced only on a success with data; after a
								// failure flag the previous list stays and is passed to the
								// adapter again below.
								allDoctorsData = new ArrayList<ImPtMainDoctorListModel>();
								Gson gson = new Gson();
								try {
									JSONArray resultJsonArray = new JSONArray(
											returnInfo.mainData);
									for (int i = 0; i < resultJsonArray.length(); i++) {

										// Each array element is turned back into JSON text so that
										// Gson can map its fields onto the model.
										String myObj = resultJsonArray.get(i)
												.toString();
										ImPtMainDoctorListModel doctor = new ImPtMainDoctorListModel();
										doctor = gson.fromJson(myObj,
												ImPtMainDoctorListModel.class);
										allDoctorsData.add(doctor);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", returnInfo.flag
										+ "------" + returnInfo.errorInfo);
							}

							// Null only when no doctor response has ever succeeded, so the adapter
							// keeps its empty state until then.
							if (allDoctorsData != null) {
								mDoctorAdapter.setAllDoctors(allDoctorsData);
							}
							refreshList.onRefreshComplete();
							hideLoading();
						}
					}

				});
	}


	/**
	 * Each call stores a new dialog over the field, so only the latest dialog can be dismissed by
	 * hideLoading.
	 */
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
	 */
	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 跳转到医生详情界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.v("arg2", position + "");
		Intent intent = new Intent(getApplicationContext(),
				ImPtDoctorDetailActivity.class);
		// List rows are shifted down by one, so clicking row 3 opens allDoctorsData element 2.
		intent.putExtra("IMPT_DOCTOR_DETAIL", allDoctorsData.get(position - 1));
		startActivity(intent);
	}

	// 重置选中和非选中
	protected void setSelectView(TextView v, TextView line) {
		// Both bars and both underlines are reset first, so exactly one bar ends up highlighted.
		setIMptUnSelectColor(impt_main_xzks_bar_tv);
		setIMptUnSelectColor(impt_main_mrsx_bar_tv);
		setIMptUnSelectbgColor(im_pt_main_xzks_bar_line);
		setIMptUnSelectbgColor(im_pt_main_mrsx_bar_line);

		setSelectColor(v);
		setSelectbgColor(line);

	}

	@SuppressLint("NewApi")
	public void showPopupWindow(View v) {

		// A fresh view is inflated on each tap; both list views live in this one layout, and only
		// the list matching the tapped bar gets an adapter.
		final View popupView = getLayoutInflater().inflate(
				R.layout.im_pt_main_topbar_pop, null);
		// 创建下拉的PopupWindow实例（在所点的条下方）
		mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setTouchable(true);
		// This works together with the non-null background drawable set next; without a
		// background, outside touches and the back key may not close the popup on older platform
		// versions.
		mPopupWindow.setOutsideTouchable(true);
		// 关键处代码
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		// 这里是位置显示方式
		mPopupWindow.showAsDropDown(v);
		// The listener is empty, so closing the popup keeps the current bar highlight.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		// 空白处点击事件
		popupView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 科室
				int xzks = popupView.findViewById(R.id.impt_xzks_pop_list)
						.getHeight();
				// 默认排序
				int mrsx = popupView.findViewById(R.id.impt_mrsx_pop_list)
						.getHeight();

				// 获取点击处的坐标
				int clickListY = (int) event.getY();
				// The popup is dismissed when a finger lifts below the height of either list; for
				// example, with a department list 300 pixels high, a lift at y=420 dismisses it,
				// while a lift at y=120 falls through to the sort-list height check.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// 点击科室
					if (xzks < clickListY) {
						// 隐藏菜单
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
					// 点击默认排序
					else if (mrsx < clickListY) {
						// 隐藏菜单
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				}
				// Returning true consumes every touch on the popup background, including the down
				// and move events.
				return true;
			}
		});

		if (v.getId() == R.id.im_pt_main_xzks_bar_tv) {
			popXzksList = (ListView) popupView
					.findViewById(R.id.impt_xzks_pop_list);

			// If departments have not loaded yet, the department list gets no adapter and shows no
			// rows.
			if (DepartDatas != null){
				popXzksList.setAdapter(new SimpleAdapter(getApplicationContext(),
						DepartDatas, R.layout.prj_order, new String[] { "title" },
						new int[] { R.id.prj_order_text }));
				popXzksList.setOnItemClickListener(new OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes DepartDatas directly because the SimpleAdapter was
						// built from that same list in the same order.
						departmentName = DepartDatas.get(position).get("title").toString();
						impt_main_xzks_bar_tv.setText(departmentName);
						// 存储科室
						SharedPreferencesUtils.setImPtDepart(ImPtMain.this, departmentName);
						orderStr = "";
	
						// 加载医生列表数据
						loadDoctorListData();
						// 隐藏菜单
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				});
			}
		}

		// Sorting rows come from the fixed orderTitles array, so this popup works even before any
		// data has loaded.
		if (v.getId() == R.id.im_pt_main_mrsx_bar_tv) {
			popPxList = (ListView) popupView
					.findViewById(R.id.impt_mrsx_pop_list);
			popPxList.setAdapter(new SimpleAdapter(getApplicationContext(),
					getPxData(), R.layout.prj_order, new String[] { "title" },
					new int[] { R.id.prj_order_text }));
			popPxList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// getPxData builds a new list on each call, but its titles and order match the
					// adapter rows, so the position picks the same text.
					String filterStr = getPxData().get(position).get("title")
							.toString();
					impt_main_mrsx_bar_tv.setText(filterStr);
					// Sorting is skipped while no doctors have loaded; the bar text still changes.
					if (allDoctorsData != null) {

						switch (position) {
						// 综合排序
						case 0:

							// Values are parsed as floats so that, for example, "10" sorts after
							// "9.5"; Float.parseFloat throws on a null or non-numeric field.
							Collections.sort(allDoctorsData,
									new Comparator<ImPtMainDoctorListModel>() {
										@Override
										public int compare(
												ImPtMainDoctorListModel m1,
												ImPtMainDoctorListModel m2) {
											// 按数值从小到大排列
											int flag = Float.compare(Float.parseFloat(m1
													.getSynthesizeAssess()), Float
													.parseFloat(m2
															.getSynthesizeAssess()));
											return flag;
										}
									});
							break;
						// 人气排序
						case 1:

							Collections.sort(allDoctorsData,
									new Comparator<ImPtMainDoctorListModel>() {
										@Override
										public int compare(
												ImPtMainDoctorListModel m1,
												ImPtMainDoctorListModel m2) {
											// 按数值从小到大排列
											int flag = Float.compare(Float.parseFloat(m1
													.getInquiryEffect()), Float
													.parseFloat(m2
															.getInquiryEffect()));
											return flag;
										}
									});

							break;
						// 态度排序
						case 2:

							Collections.sort(allDoctorsData,
									new Comparator<ImPtMainDoctorListModel>() {
										@Override
										public int compare(
												ImPtMainDoctorListModel m1,
												ImPtMainDoctorListModel m2) {
											// 按数值从小到大排列
											int flag = Float.compare(Float.parseFloat(m1
													.getServiceAndttitude()), Float
													.parseFloat(m2
															.getServiceAndttitude()));
											return flag;
										}
									});

							break;
						// 效率排序
						case 3:

							Collections.sort(allDoctorsData,
									new Comparator<ImPtMainDoctorListModel>() {
										@Override
										public int compare(
												ImPtMainDoctorListModel m1,
												ImPtMainDoctorListModel m2) {
											// 按数值从小到大排列
											int flag = Float.compare(Float.parseFloat(m1
													.getRegenerationRate()), Float
													.parseFloat(m2
															.getRegenerationRate()));
											return flag;
										}
									});
							break;

						default:
							break;
						}

					}

					// The adapter is handed the list after sorting so that the new order is shown.
					mDoctorAdapter.setAllDoctors(allDoctorsData);

					// 隐藏菜单
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}

				}
			});
		}
	}

	/**
	 * Builds a new list of single-entry maps with the "title" key that the popup's SimpleAdapter
	 * reads, one per orderTitles entry and in the same order.
	 */
	final List<? extends Map<String, ?>> getPxData() {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		int size = orderTitles.length;
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", orderTitles[i]);
			data.add(map);
		}

		return data;
	}

	private List<? extends Map<String, ?>> getKsData() {
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		int size = orderTitles.length;
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", orderTitles[i]);
			data.add(map);
		}

		return data;
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
