/*
 * Shows a pull-to-refresh list of consultations, fetched from the server, and opens a different
 * screen for a tapped row depending on the list type and the row's askStatus. onCreate reads the
 * list type from the arguments that newInstance set and starts the first load. onCreateView builds
 * the list and its adapter. Each load, whether started or pulled, posts a request, parses the JSON
 * array reply into allAskToDatas and hands it to the adapter. Every response path ends by closing
 * the refresh header and the progress dialog.
 */
package com.rendatia.pathfinder.fragments.im.patient;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.im.patient.ImPtCompleteAskToActivity;
import com.rendatia.pathfinder.activity.im.patient.ImPtMessage_new;
import com.rendatia.pathfinder.activity.im.patient.ImPtPhoneWaitRatePhoneConsultActivity;
import com.rendatia.pathfinder.adapter.im.patient.ImPtAccountPicAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @categroy 咨询列表
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ImPtAccountPictureFragment extends BaseFragment implements
		OnItemClickListener {

	PullToRefreshListView refreshList;
	/**
	 * Set from the fragment arguments in onCreate; onItemClick compares it with
	 * ImPtUtil.TYPE_KEY_IMAGETEXT to choose which screens rows open.
	 */
	private String ListType = "";// 列表筛选条件
	private String doctorId = "";
	ImPtAccountPicAdapter mImPtPicAdapter;

	/**
	 * Passed as the first argument of every load, while the ListType field is sent as the filter
	 * argument.
	 */
	static String userType = "user";// 根据角色类型区分请求地址中的参数名

	/**
	 * Replaced with a new list on each load whose reply has flag 0 and non-empty mainData;
	 * onItemClick also reads rows from it.
	 */
	ArrayList<ImPtAccountAskToListModel> allAskToDatas;

	private void initPullToRefreshListView() {

		refreshList.setOnItemClickListener(this);
		// 下拉刷新事件
		refreshList
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A pull reloads the whole list with the same parameters as the first
						// load.
						loadAskToListData(userType);
					}

				});
		mImPtPicAdapter = new ImPtAccountPicAdapter(getActivity());
		// The three ids and the flag are handed to the list component together with the adapter.
		refreshList.setAdapter(mImPtPicAdapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow, true);
	}

	/**
	 * 请求咨询列表数据
	 */
	final void loadAskToListData(String listType) {
		// Each call stores a new dialog in mProgressDialog, which hideLoading dismisses and
		// clears.
		showLoading();
		mAsyncHttpClient.post(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.impt_getAskToList(listType, doctorId,
						ListType), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						// Error paths only stop the refresh header and hide the dialog, so the
						// adapter keeps the rows it already shows.
						super.onErrorCodeError(errorCode, errorInfo);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, final String message) {
						super.onHttpError(statusCode, message);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);

						// A null reply shows a "no consultation data" toast and leaves the current
						// rows in place.
						if (info == null) {
							refreshList.onRefreshComplete();
							hideLoading();
							Toast.makeText(getActivity(), "暂无咨询数据",
									Toast.LENGTH_SHORT).show();

						} else {
							String LocalOrdersJson;
							// Rows are parsed only when flag is 0 and mainData is non-null and not
							// empty; otherwise the flag and errorInfo are logged.
							if (info.flag == 0 && info.mainData != null
									&& !info.mainData.equals("")) {
								// A fresh list per load means a refresh replaces rows instead of
								// appending to them.
								allAskToDatas = new ArrayList<ImPtAccountAskToListModel>();
								// 解析服务器返回的数据
								Gson gson = new Gson();
								try {
									// Each array element is turned back into a string and parsed
									// by Gson into one model.
									JSONArray jArray = new JSONArray(
											info.mainData);
									ImPtAccountAskToListModel LocalOrders;
									for (int i = 0; i < jArray.length(); i++) {
										LocalOrdersJson = jArray.get(i)
												.toString();
										LocalOrders = new ImPtAccountAskToListModel();
										LocalOrders = gson.fromJson(
												LocalOrdersJson,
												ImPtAccountAskToListModel.class);

										// 将解析的数据保存到allAskToDatas内
										allAskToDatas.add(LocalOrders);
									}
								} catch (JSONException e) {
									// On a JSONException the models parsed before the bad element
									// stay in allAskToDatas and are still shown.
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", info.flag + "------"
										+ info.errorInfo);
							}
							// If this reply was not parsed, the list from an earlier load, if any,
							// is handed to the adapter again.
							if (allAskToDatas != null) {
								mImPtPicAdapter
										.setAllAskToLists(allAskToDatas);
							}
							refreshList.onRefreshComplete();
							hideLoading();
						}
					}

				});
	}

	/**
	 * 传入一个列表类型，构建ImPtAccountPictureFragment对象
	 */
	@SuppressLint("NewApi")
	public static ImPtAccountPictureFragment newInstance(String ctype) {
		ImPtAccountPictureFragment cureFrag = new ImPtAccountPictureFragment();
		Bundle b = new Bundle();
		// The type string is read back in onCreate under the same key.
		b.putSerializable(ImPtUtil.LISTTYPE_KEY, ctype);
		cureFrag.setArguments(b);
		return cureFrag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.im_pt_pulltorefreshlistview,
				container, false);
		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.Refresh_im_pt_listview);
		// The adapter is created here, after the list view is found in the inflated layout.
		initPullToRefreshListView();
		return rootView;
	}

	// 显示加载数据的进度框
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(getActivity());
	}

	// 取消显示加载数据进度框
	protected void hideLoading() {
		// Clearing the field after dismiss makes a second call do nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int askStatus;
		// Data indices are taken as one less than the clicked position. askStatus must parse as an
		// integer, or parseInt throws.
		askStatus = Integer.parseInt(mImPtPicAdapter.getAllAskToLists()
				.get(position - 1).getAskStatus());
		// Image-text lists open the message screen for statuses 0 to 2 and the completed screen
		// for 3 and 4; other statuses do nothing.
		if (ListType.equals(ImPtUtil.TYPE_KEY_IMAGETEXT)) {
			switch (askStatus) {
			case 0:
			case 1:
			case 2:
				Intent it = new Intent(getActivity(), ImPtMessage_new.class);
				it.putExtra("IMPT_CONSULTID", mImPtPicAdapter
						.getAllAskToLists().get(position - 1).getId());
				it.putExtra("ASKSTATUS", mImPtPicAdapter.getAllAskToLists()
						.get(position - 1).getAskStatus());
				startActivity(it);
				break;
			case 3:
			case 4:
				// Started for result with request code 100, which onActivityResult checks.
				Intent intent = new Intent();
				intent.setClass(getActivity(), ImPtCompleteAskToActivity.class);
				intent.putExtra(ImPtUtil.LISTTYPE_KEY, ListType);
				intent.putExtra("ASKSTATUS",
						allAskToDatas.get(position - 1).getAskStatus());
				intent.putExtra("CONSULTID",
						allAskToDatas.get(position - 1).getId());
				intent.putExtra("IMPT_DOCTOR_NAME", allAskToDatas.get(
						position - 1).getAsktoRelationName());
				startActivityForResult(intent, 100);
				break;
			}
		} else {
			// Other list types open the phone-consult waiting screen for status 0 and the
			// completed screen for 3 or 4; statuses 1, 2 and others do nothing.
			switch (askStatus) {
			case 0:
				String consultRealtionDate = mImPtPicAdapter.getAllAskToLists()
						.get(position - 1).getConsultRealtionDate();
				String startConsultTime = mImPtPicAdapter.getAllAskToLists()
						.get(position - 1).getStartConsultTime();
				String endConsultTime = mImPtPicAdapter.getAllAskToLists()
						.get(position - 1).getEndConsultTime();

				String timeconsult = "";
				String startTime = "";
				String onlyDate = "";

				// 时间格式 HHmm 转为 HH:mm
				if (startConsultTime != null && !startConsultTime.equals("")) {
					// Times are stored as HHmm, so start "0930" and end "1100" give "09:30-11:00".
					// With no end the text is just the start time. substring needs at least four
					// characters.
					startTime = startConsultTime.substring(0, 2) + ":"
							+ startConsultTime.substring(2, 4);
				}
				if (endConsultTime != null && !endConsultTime.equals("")) {
					timeconsult = startTime + "-"
							+ endConsultTime.substring(0, 2) + ":"
							+ endConsultTime.substring(2, 4);
				} else {
					timeconsult = startTime;
				}

				// The date text from ImPtUtil.strTodate is put before the time range with no
				// separator.
				onlyDate = ImPtUtil.strTodate(consultRealtionDate);

				timeconsult = onlyDate + timeconsult;

				Intent toMsg1 = new Intent(getActivity(),ImPtPhoneWaitRatePhoneConsultActivity.class);
				toMsg1.putExtra("timeconsult", timeconsult);
				toMsg1.putExtra("DEPTART", "");
				toMsg1.putExtra("ImPtMain_doctor_name", mImPtPicAdapter
						.getAllAskToLists().get(position - 1)
						.getAsktoRelationName());
				toMsg1.putExtra("USERPHONENUM", mImPtPicAdapter
						.getAllAskToLists().get(position - 1)
						.getConsulterPhone());
				toMsg1.putExtra("CHARGES", mImPtPicAdapter
						.getAllAskToLists().get(position - 1).getCharges());
				// The key is also used as its own value, marking that the screen was opened from
				// this list.
				toMsg1.putExtra(ImPtUtil.IMPT_ACCOUNT, ImPtUtil.IMPT_ACCOUNT);

				startActivity(toMsg1);
				break;
			// Cases 3 and 4 put the same extras and start the same screen for result code 100.
			case 3:
				Intent intent1 = new Intent(getActivity(),
						ImPtCompleteAskToActivity.class);
				intent1.putExtra(ImPtUtil.LISTTYPE_KEY, ListType);
				intent1.putExtra("ASKSTATUS",
						allAskToDatas.get(position - 1).getAskStatus());
				intent1.putExtra("CONSULTID",
						allAskToDatas.get(position - 1).getId());
				intent1.putExtra("IMPT_DOCTOR_NAME", allAskToDatas.get(
						position - 1).getAsktoRelationName());
				startActivityForResult(intent1, 100);
				break;
			case 4:
				Intent intent2 = new Intent(getActivity(),
						ImPtCompleteAskToActivity.class);
				intent2.putExtra(ImPtUtil.LISTTYPE_KEY, ListType);
				intent2.putExtra("ASKSTATUS",
						allAskToDatas.get(position - 1).getAskStatus());
				intent2.putExtra("CONSULTID",
						allAskToDatas.get(position - 1).getId());
				intent2.putExtra("IMPT_DOCTOR_NAME", allAskToDatas.get(
						position - 1).getAsktoRelationName());
				startActivityForResult(intent2, 100);
				break;

			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 is handled: result code 64 finishes the host activity.
		// super.onActivityResult is still called on every path.
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			case 64:
				getActivity().finish();
				super.onActivityResult(requestCode, resultCode, data);
				return;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be set, as newInstance does, or this line throws a
		// NullPointerException.
		this.ListType = getArguments().getString(ImPtUtil.LISTTYPE_KEY);
		// 数据加载
		loadAskToListData(userType);
	}
}
