/*
 * Shows a pull-to-refresh list of experts fetched from the server and opens a detail screen when
 * one is tapped. onCreateView wires the list, adapter and click handler, then calls
 * loadExpertListData("1"). On a successful reply it parses the JSON into ExpertEntity copies,
 * saves them through AssessDao, turns off load-more via mHandler, and passes the list to the
 * adapter through freash. GetExpertDataTask, started by loadExpertforWeb, is a second load path
 * that goes through AsyncTask and DataRequest. onRefresh replaces the adapter and reloads the
 * first page.
 */
package com.rendatia.pathfinder.fragments.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.adapter.Experts.ExpertListFragmentAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 专家列表fragment
 */

@SuppressLint("HandlerLeak")
public class ExpertListFragment extends BaseFragment implements
		IXListViewListener {
	/**
	 * Looked up from the expertlist_fragment layout in onCreateView.
	 */
	private RadioButton level_zhpx;
	private RadioButton level_mycollect;

	/**
	 * The fragment registers itself as this list's refresh and load-more listener.
	 */
	XPullToRefreshListView xListView;
	/**
	 * Replaced with a fresh instance on every refresh, so item clicks always read the adapter that
	 * is current at that moment.
	 */
	ExpertListFragmentAdapter mExpertAdapter;

	/**
	 * Used only by GetExpertDataTask.doInBackground, which fetches the data synchronously on the
	 * worker thread.
	 */
	protected DataRequest request = DataRequest.getInstance(getActivity());
	/**
	 * GetExpertDataTask checks cancellation through this field, so it must be assigned before
	 * execute runs, as loadExpertforWeb does.
	 */
	protected AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;
	private final static String ACTION_TYPE1 = "DoctorInfo";
	private final static String ACTION_CODE = "getDoctor";

	/**
	 * Persists each parsed expert list through saveExpertEntity before it is displayed.
	 */
	AssessDao operator = new AssessDao(helper);
	/**
	 * Rebuilt as a new list on every successful load by either path.
	 */
	List<ExpertEntity> dataExpert = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.expertlist_fragment, container,
				false);
		level_zhpx = (RadioButton) view.findViewById(R.id.level_zhpx);
		level_mycollect = (RadioButton) view.findViewById(R.id.level_mycollect);
		xListView = (XPullToRefreshListView) view
				.findViewById(R.id.bh_XPullToRefreshListView);
		// Must run before InitData, which attaches the click listener to this same view.
		xListView.setXListViewListener(this);
		mExpertAdapter = new ExpertListFragmentAdapter(getActivity());
		xListView.setAdapter(mExpertAdapter);
		InitData();
		loadExpertListData("1");
		return view;
	}

	/**
	 * Registers the tap handler that opens the detail page for the tapped expert.
	 */
	private void InitData() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list header occupies position 0
				String doctorids = mExpertAdapter.getDataExpert()
						.get(position - 1).getId().toString();
				String doctorname = mExpertAdapter.getDataExpert()
						.get(position - 1).getFullname().toString();
				Intent intent = new Intent(getActivity(),
						ExpertDetailPageActivity.class);
				intent.putExtra("doctorDetaiId", doctorids);
				intent.putExtra("doctorName", doctorname);
				// The whole entity is sent under EXPERTENTITY_INFO; the cast picks the
				// Serializable overload of putExtra.
				intent.putExtra("EXPERTENTITY_INFO", (Serializable) mExpertAdapter
						.getDataExpert().get(position - 1));
				// Started through the activity, so the result goes to the activity's
				// onActivityResult with the request code inherited from BaseFragment.
				getActivity().startActivityForResult(intent,
						UPDATEEXPERTLISTREQUESTCODE);
			}
		});
	}

	/**
	 * Shared sink for both load paths; it replaces the adapter's data with the given list.
	 */
	final void freash(List<ExpertEntity> dataExpert) {
		mExpertAdapter.setDataExpert(dataExpert);
	}

	/**
	 * pages is the page number as a string; every call in this class passes "1".
	 */
	private void loadExpertListData(String pages) {
		// Each of the three callbacks below hides this dialog again.
		showProgressDialog();
		
		// Builds the request with RequestParamsHelper.getDoctor, passing three empty filters and
		// the page number.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDoctor("", "", "", pages),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						ExpertListFragment.this, ReturnInfo.class) {

					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						hideProgressDialog();
						// Only flag 0 with a non-null, non-empty mainData is parsed; any other
						// reply is only logged.
						if (returnInfo.flag == 0 && returnInfo.mainData != null
								&& !returnInfo.mainData.equals("")) {
							Gson gson = new Gson();
							// The anonymous TypeToken subclass keeps the generic element type, so
							// Gson builds ExpertEntity objects rather than maps.
							java.lang.reflect.Type type = new TypeToken<List<ExpertEntity>>() {
							}.getType();
							List<ExpertEntity> info = gson.fromJson(returnInfo.mainData,
									type);
							dataExpert = new ArrayList<ExpertEntity>();
							for (int i = 0; i < info.size(); i++) {
								ExpertEntity expertentity = new ExpertEntity();
								expertentity.setId(info.get(i).getId());
								expertentity
										.setFullname(info.get(i).getFullname());
								expertentity.setTitle(info.get(i).getTitle());
								expertentity.setDepartment(info.get(i)
										.getDepartment());
								expertentity.setImagepath(info.get(i)
										.getImagepath());
								// Every entity gets the same hospital name, read from shared
								// preferences.
								expertentity.setHospitalName(SharedPreferencesUtils
										.getHospitalName(getActivity()));
								// A one-character order number is zero-padded: "7" becomes "07"
								// while "12" stays as it is, so two-digit values compare correctly
								// as strings.
								if (info.get(i).getOrderNO().length() == 1) {
									expertentity.setOrderNO("0"
											+ info.get(i).getOrderNO());
								} else {
									expertentity.setOrderNO(info.get(i)
											.getOrderNO());
								}
								expertentity.setIsAttion(info.get(i)
										.getIsAttion());
								expertentity.setTotal(info.get(i).getTotal());
								// 首字母（按首字母排序时用），非英文字母用#
								String sortString = CharacterParser.getInstance()
										.getSelling(info.get(i).getFullname()).substring(0, 1).toUpperCase();
								// The first character of getSelling's result is upper-cased and
								// kept only if it is A–Z; a digit such as "3" becomes "#".
								expertentity.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
								dataExpert.add(expertentity);
							}
							operator.saveExpertEntity(getActivity(),
									dataExpert);
							// Every result arrives as one page, so the handler disables
							// pull-to-load-more.
							mHandler.sendEmptyMessage(0);
							freash(dataExpert);
						} else {
							Log.v("json-error",
									returnInfo.flag
											+ "------"
											+ returnInfo.errorInfo);
						}
					};

					// On an HTTP failure the dialog is hidden and the list keeps its previous
					// contents.
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						hideProgressDialog();
					};

					public void onErrorCodeError(int errorCode,
							String errorMessage) {
						// A server error code is handled the same way: only the dialog is hidden.
						super.onErrorCodeError(errorCode, errorMessage);
						hideProgressDialog();
					}
				});
	}

	/**
	 * Holds a reference to the fragment in self and works through its task, request and
	 * mProgressDialog fields.
	 */
	final class GetExpertDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		ExpertListFragment self;

		GetExpertDataTask(ExpertListFragment self) {
			this.self = self;
			// The dialog is shown when the task is constructed and is dismissed only at the end of
			// onPostExecute.
			self.mProgressDialog = Utils.showProgressDialog(self.getActivity());
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Cancellation is read from the fragment's task field, not from this instance
			// directly.
			if (self.task.isCancelled()) {
				return null;
			}

			List<BasicNameValuePair> nameValuePairs = new LinkedList<BasicNameValuePair>();
			// The varargs pairs are copied into a list because DataRequest.getData takes a List.
			Collections.addAll(nameValuePairs, params);
			return self.request.getData(nameValuePairs);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// Stops without touching the list or the dialog if the task was cancelled or the reply
			// flag is nonzero.
			if (self.task.isCancelled() || result.flag != 0) {
				return;
			}
			Log.i("ExpertListFragment", result.mainData);
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<List<ExpertEntity>>() {
			}.getType();
			List<ExpertEntity> info = gson.fromJson(result.mainData, type);
			dataExpert = new ArrayList<ExpertEntity>();
			// Copies the same fields as onSuccess, including the order-number padding, but not
			// isAttion, total or the sort letter.
			for (int i = 0; i < info.size(); i++) {
				ExpertEntity expertentity = new ExpertEntity();
				expertentity.setId(info.get(i).getId());
				expertentity.setFullname(info.get(i).getFullname());
				expertentity.setTitle(info.get(i).getTitle());
				expertentity.setDepartment(info.get(i).getDepartment());
				expertentity.setImagepath(info.get(i).getImagepath());
				expertentity.setHospitalName(SharedPreferencesUtils
						.getHospitalName(getActivity()));
				if (info.get(i).getOrderNO().length() == 1) {
					expertentity.setOrderNO("0" + info.get(i).getOrderNO());
				} else {
					expertentity.setOrderNO(info.get(i).getOrderNO());
				}
				dataExpert.add(expertentity);
			}
			operator.saveExpertEntity(getActivity(), dataExpert);
			mHandler.sendEmptyMessage(0);
			self.freash(dataExpert);
			if (self.mProgressDialog != null) {
				self.mProgressDialog.dismiss();
				// Nulled so that a later task starts with no dialog reference.
				self.mProgressDialog = null;
			}
		}
	}

	private void loadExpertforWeb() {
		// Assigned before execute, because doInBackground reads self.task.
		task = new GetExpertDataTask(this);
		BasicNameValuePair actionType = new BasicNameValuePair("actionType",
				ACTION_TYPE1);
		BasicNameValuePair actionCode = new BasicNameValuePair("actionCode",
				ACTION_CODE);
		task.execute(actionType, actionCode);
	}

	/**
	 * Bound to the looper of the thread that creates the fragment; any message it receives turns
	 * off load-more.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 不显示加载更多
			xListView.setPullLoadEnable(false);
		}
	};

	@Override
	public void onRefresh() {
		xListView.setPullLoadEnable(false);
		// A new, empty adapter clears the visible list at once, before the reload's reply arrives.
		mExpertAdapter = new ExpertListFragmentAdapter(getActivity());
		xListView.setAdapter(mExpertAdapter);
		loadExpertListData("1");
		// Stops the refresh header right away instead of waiting for the network reply.
		onLoad();
	}

	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// Shows the refresh time in the device's locale format.
		xListView.setRefreshTime("" + new Date().toLocaleString());
	}

}
