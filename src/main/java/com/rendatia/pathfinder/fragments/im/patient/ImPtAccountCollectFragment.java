/*
 * Shows a patient's collected items in a pull-to-refresh list, switching between two kinds:
 * image-text consultations and doctors. The kind arrives as a fragment argument set by newInstance
 * and read in onCreate, and the two tab bars wired in onCreateView can change it later. Creation,
 * a tab click or a pull gesture each calls loadCollectListData, which posts a request, parses the
 * reply's JSON array into model objects, reverses their order and hands them to the adapter for
 * the current kind. shownListType remembers which adapter is attached, so item taps open the
 * matching detail screen.
 */
package com.rendatia.pathfinder.fragments.im.patient;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.im.patient.ImPtDoctorAskToDetailActivity;
import com.rendatia.pathfinder.activity.im.patient.ImPtDoctorDetailActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtAccountCollectAdapter;
import com.rendatia.pathfinder.adapter.im.patient.ImPtMainDoctorAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;
import com.rendatia.pathfinder.model.im.patient.ImPtMainDoctorListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ImPtAccountCollectFragment extends BaseFragment implements
		OnItemClickListener {
	/**
	 * Argument key under which newInstance stores the list kind and onCreate reads it back;
	 * loadCollectListData renders only the two kind values below.
	 */
	public static String LISTTYPE_KEY = "ListType";
	public static String TYPE_KEY_IMAGETEXT = "imagetext";
	public static String TYPE_KEY_DOCTOR = "doctor";
	private static String userType = "user";
	PullToRefreshListView refreshList;
	/**
	 * Kind requested by the next load; it is set from the arguments and by tab clicks, and may
	 * differ from shownListType while a request is pending.
	 */
	String ListType = "";
	ImPtMainDoctorAdapter mDoctorAdapter;
	ImPtAccountCollectAdapter mImPtPicAdapter;
	ArrayList<ImPtAccountAskToListModel> allAskToDatas;
	ArrayList<ImPtMainDoctorListModel> allDoctorsData;
	private String doctorId = "";
	/**
	 * Kind whose adapter is actually attached, set only when a successful reply is rendered;
	 * onItemClick branches on this, so taps index into the adapter on screen.
	 */
	private String shownListType = "";
	TextView impt_main_ask_bar_tv;
	TextView impt_main_doctor_bar_tv;
	TextView im_pt_main_ask_bar_line;
	TextView im_pt_main_doctor_bar_line;

	/**
	 * Each tab click restyles the tabs, then sets ListType before loading, because
	 * loadCollectListData reads ListType both for the request and when the reply arrives.
	 */
	private void InitData() {
		impt_main_ask_bar_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectView(impt_main_ask_bar_tv, im_pt_main_ask_bar_line);
				ListType = TYPE_KEY_IMAGETEXT;
				loadCollectListData();
			}
		});
		impt_main_doctor_bar_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectView(impt_main_doctor_bar_tv, im_pt_main_doctor_bar_line);
				ListType = TYPE_KEY_DOCTOR;
				loadCollectListData();
			}
		});
	}

	// 初始化pull listview
	private void initPullToRefreshListView() {
		// The fragment itself handles item taps through onItemClick, and a pull gesture reloads
		// the current kind.
		refreshList.setOnItemClickListener(this);
		refreshList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCollectListData();
			}
		});

		// Both adapters are created once and kept; each load picks which one the list shows and
		// replaces its contents instead of building a new adapter.
		mImPtPicAdapter = new ImPtAccountCollectAdapter(getActivity());
		mDoctorAdapter = new ImPtMainDoctorAdapter(getActivity());
	}

	/**
	 * 加载列表数据
	 */
	final void loadCollectListData() {
		// 显示旋转进度条
		showLoading();
		// Request parameters are built from ListType, and ListType is read again when the reply
		// arrives to choose how the data is parsed and shown.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getCollectList(ListType),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// A null reply only hides the spinner and shows a no-data toast.
						if (info == null) {
							hideLoading();
							Toast.makeText(getActivity(), "暂无咨询数据",
									Toast.LENGTH_SHORT).show();
						} else {
							// Data is rendered only when flag is 0 and mainData is a non-empty
							// string; anything else is logged, and both paths then clear the
							// refresh indicator and spinner.
							if (info.flag == 0
									&& info.mainData != null
									&& !info.mainData.equals("")) {
								Log.v("json", info.mainData);
								if (ListType.equals(TYPE_KEY_IMAGETEXT)) {
									shownListType = TYPE_KEY_IMAGETEXT;
									refreshList.setAdapter(mImPtPicAdapter,
											R.id.cure_listItem_Arrowitem,
											R.id.item_info,
											R.id.cure_listItem_Arrow, true);
									// A fresh list on every load, so results never pile up across
									// refreshes.
									allAskToDatas = new ArrayList<>();
									Gson gson = new Gson();
									JSONArray jsonArray;
									try {
										jsonArray = new JSONArray(
												info.mainData);
										for (int i = 0; i < jsonArray.length(); i++) {
											String string = jsonArray.get(i)
													.toString();
											// Array entries that are JSON null turn into the
											// string "null" and are skipped here.
											if (string == null
													|| string.equals("null")
													|| string.equals("")) {
												continue;
											} else {
												ImPtAccountAskToListModel allAsk = new ImPtAccountAskToListModel();
												allAsk = gson.fromJson(string,
														ImPtAccountAskToListModel.class);
												allAskToDatas.add(allAsk);
											}
										}
									} catch (JSONException e1) {
										// On a parse error the entries read before it stay in the
										// list and are still shown.
										e1.printStackTrace();
									}
									if (allAskToDatas != null) {
										ArrayList<ImPtAccountAskToListModel> sortAskToList = new ArrayList<>();
										// Builds the list back to front by taking index size-1-i;
										// with [A, B, C], i=0 takes element 2, so the adapter
										// receives [C, B, A].
										for (int i = 0; i < allAskToDatas
												.size(); i++) {
											sortAskToList.add(allAskToDatas
													.get(allAskToDatas.size()
															- 1 - i));
										}
										mImPtPicAdapter
												.setAllAskToLists(sortAskToList);
									}
								} else if (ListType.equals(TYPE_KEY_DOCTOR)) {
									shownListType = TYPE_KEY_DOCTOR;
									refreshList.setAdapter(mDoctorAdapter,
											R.id.cure_listItem_Arrowitem,
											R.id.item_info,
											R.id.cure_listItem_Arrow, true);
									allDoctorsData = new ArrayList<>();
									Gson gson = new Gson();
									JSONArray jsonArray;
									try {
										jsonArray = new JSONArray(
												info.mainData);
										for (int i = 0; i < jsonArray.length(); i++) {

											// Each element is handed to Gson in its string form
											// and added as returned.
											String string = jsonArray.get(i)
													.toString();
											ImPtMainDoctorListModel allDoctor = new ImPtMainDoctorListModel();
											allDoctor = gson.fromJson(string,
													ImPtMainDoctorListModel.class);
											allDoctorsData.add(allDoctor);
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									if (allDoctorsData != null) {
										// Reversed in the same way as the consultation list before
										// the adapter receives it.
										ArrayList<ImPtMainDoctorListModel> sortDoctorList = new ArrayList<>();
										for (int i = 0; i < allDoctorsData
												.size(); i++) {
											sortDoctorList
													.add(allDoctorsData
															.get(allDoctorsData
																	.size() - 1 - i));
										}
										mDoctorAdapter
												.setAllDoctors(sortDoctorList);
									}
								}
							} else {
								Log.v("json-error", info.flag + "------"
										+ info.errorInfo);
							}
							// Runs after both the rendered and the logged-error paths to end the
							// pull animation and close the spinner.
							refreshList.onRefreshComplete();
							hideLoading();
						}
					}

					@Override
					public void onHttpError(int returnCode, String errorInfo) {
						super.onHttpError(returnCode, errorInfo);
						// HTTP failures and server error codes clear the same UI state after the
						// base handler has run.
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						refreshList.onRefreshComplete();
						hideLoading();
					}
				});
	}

	/**
	 * @param listType
	 *            newInstance:切换实例
	 * **/
	public static ImPtAccountCollectFragment newInstance(String listType) {
		// The kind travels as a String in the arguments Bundle, which onCreate reads back with
		// getString.
		ImPtAccountCollectFragment fragment = new ImPtAccountCollectFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(LISTTYPE_KEY, listType);
		fragment.setArguments(bundle);
		return fragment;
	}

	// 显示旋转进度条
	private void showLoading() {
		// The dialog is kept in the inherited field so that hideLoading can dismiss it.
		mProgressDialog = Utils.showProgressDialog(getActivity());
	}

	// 隐藏进度条
	protected void hideLoading() {
		// Clearing the field makes repeated calls do nothing, since several reply paths call this.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		// Arguments must be set through newInstance; without them getArguments returns null and
		// this line throws.
		ListType = arg.getString(LISTTYPE_KEY);
		loadCollectListData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.impt_account_collect_fragment, container, false);
		// Views are looked up before InitData and initPullToRefreshListView, which attach
		// listeners to them.
		impt_main_ask_bar_tv = (TextView) view
				.findViewById(R.id.im_pt_main_ask_bar_tv);
		impt_main_doctor_bar_tv = (TextView) view
				.findViewById(R.id.im_pt_main_doctor_bar_tv);
		im_pt_main_ask_bar_line = (TextView) view
				.findViewById(R.id.im_pt_main_ask_bar_line);
		im_pt_main_doctor_bar_line = (TextView) view
				.findViewById(R.id.im_pt_main_doctor_bar_line);
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.Refresh_im_pt_listview);
		InitData();
		// 初始化下拉列表
		initPullToRefreshListView();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position runs one ahead of the adapter list index: position 1 maps to element 0 of the
		// list last given to the adapter.
		if (shownListType.equals(TYPE_KEY_IMAGETEXT)) {
			Intent intent = new Intent(getActivity(),
					ImPtDoctorAskToDetailActivity.class);
			intent.putExtra("IMPT_CONSULTID",
					mImPtPicAdapter.getAllAskToLists().get(position - 1)
							.getId());
			intent.putExtra("IMPt_ISCOLLECT",
					mImPtPicAdapter.getAllAskToLists().get(position - 1)
							.getIsCollect());
			startActivity(intent);
		} else {
			// Any kind other than image-text opens the doctor screen, passing the whole doctor
			// model as a Serializable extra.
			Intent intent = new Intent(getActivity(),
					ImPtDoctorDetailActivity.class);
			intent.putExtra("IMPT_DOCTOR_DETAIL",
					(Serializable) mDoctorAdapter.getAllDoctors().get(position - 1));
			startActivity(intent);
		}
	}

	/**
	 * Resets the text and underline of both tabs to the unselected style, then marks the given
	 * pair as selected, so only that tab looks active.
	 */
	protected void setSelectView(TextView barTextView, TextView backgroundView) {
		setIMptUnSelectColor(impt_main_ask_bar_tv);
		setIMptUnSelectColor(impt_main_doctor_bar_tv);
		setIMptUnSelectbgColor(im_pt_main_ask_bar_line);
		setIMptUnSelectbgColor(im_pt_main_doctor_bar_line);
		setSelectColor(barTextView);
		setSelectbgColor(backgroundView);
	}

}
