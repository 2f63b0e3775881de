/*
 * Shows hospital departments in a three-column pull-to-refresh grid. Departments come first from
 * the local store through AssessDao and are fetched from the server by GetDepartmentTask when the
 * store is empty or the user pulls to refresh. A tap opens ExpertListActivity with the chosen
 * department and the list of department names. Two lists hold state: mListDepart holds the stored
 * departments and dataDepart holds the fetched ones. The click handler reads mListDepart while it
 * has items and switches to dataDepart once a successful fetch clears mListDepart.
 */
package com.rendatia.pathfinder.fragments.expert;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.expert.ExpertListActivity;
import com.rendatia.pathfinder.adapter.Experts.DepartmentEntityAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshGridView;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室列表fragment
 */
public class DepartFragment extends BaseFragment {
	DepartmentEntityAdapter mDepartmentAdapter;
	List<DepartmentEntity> dataDepart;
	AssessDao operator = new AssessDao(helper);
	PullToRefreshGridView mPullRefreshGridView;
	private GridView departView;
	List<DepartmentEntity> mListDepart;
	protected AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;
	protected DataRequest request = DataRequest.getInstance(getActivity());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.depart_fragment, container, false);
		mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.expert_departView);
		// The adapter starts empty and is filled later through refresh(), either at once from
		// stored data or after the network task finishes.
		departView = (GridView) mPullRefreshGridView.getRefreshableView();

		mDepartmentAdapter = new DepartmentEntityAdapter(getActivity(),
				new ArrayList<DepartmentEntity>());
		departView.setAdapter(mDepartmentAdapter);
		loadDepartment();
		InitData();// 初始化监听
		return view;
	}

	/**
	 * Cancelling the task here means a late result does not touch views that are gone, and the
	 * dialog is dismissed so it does not outlive the view.
	 */
	@Override
	public void onDestroyView() {
		if (task != null) {
			task.cancel(true);
		}
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		super.onDestroyView();
	}

	private void InitData() {
		departView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDepartmentAdapter.setSeclection(position);
				mDepartmentAdapter.notifyDataSetChanged();
				String department;
				List<DepartmentEntity> mlist;
				// Both lists are padded the same way as the grid, so a position always indexes the
				// list whose contents the grid is showing.
				if (null != mListDepart && mListDepart.size() > 0) {
					department = mListDepart.get(position).getDepartment();
					mlist = mListDepart;
				} else {
					department = dataDepart.get(position).getDepartment();
					mlist = dataDepart;
				}
				// Placeholder cells that only fill out the last row carry the text "null" and do
				// nothing when tapped.
				if (!department.equals("null")) {
					Intent intent = new Intent(getActivity(), ExpertListActivity.class);
					intent.putExtra("department", department);
					intent.putStringArrayListExtra("departmentList",
							(ArrayList<String>) getDepart(mlist));
					startActivity(intent);
				}
			}
		});
		mPullRefreshGridView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				setDepartmentData();
			}

			@Override
			public void onLoading() {
			}
		});
	}

	// 得到科室list
	final List<String> getDepart(List<DepartmentEntity> list) {
		// Removes duplicate names and keeps them in first-seen order; contains() scans the list,
		// so the cost grows with the square of its size.
		List<String> mBranchList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			if (!mBranchList.contains(list.get(i).getDepartment())) {
				mBranchList.add(list.get(i).getDepartment());
			}
		}
		return mBranchList;
	}

	/**
	 * 加载保存在本地中的专家科室信息
	 */
	private void loadDepartment() {
		mListDepart = operator.getDepartments(getActivity());
		if (null != mListDepart && mListDepart.size() > 0) {
			setAdDepartments(mListDepart);
		} else {
			// An empty list instead of null lets onPostExecute call mListDepart.clear() safely
			// after a fetch.
			mListDepart = new ArrayList<DepartmentEntity>();
			setDepartmentData();
		}
	}

	/**
	 * 结束刷新
	 */
	final void releseRefresh() {
		if (null != mPullRefreshGridView) {
			mPullRefreshGridView.onRefreshComplete();
		}
	}

	final void setAdDepartments(List<DepartmentEntity> array) {
		// 用 "null" 占位项补齐，使每行三个
		int emptyDepartLen = 3 - (array.size() % 3);
		if (emptyDepartLen != 3) {
			for (int i = 0; i < emptyDepartLen; i++) {
				DepartmentEntity department = new DepartmentEntity();
				department.setDepartment("null");
				array.add(department);
			}
		}
		// 刷新科室列表
		mDepartmentAdapter.refresh(array);
	}

	/* 异步加载 科室信息 */
	final void setDepartmentData() {
		// Only the newest task is kept in this field, so onDestroyView and the isCancelled checks
		// see only that one.
		task = new GetDepartmentTask();
		task.execute(new BasicNameValuePair("actionType", "appointment"), new BasicNameValuePair(
				"actionCode", "getDepart"), new BasicNameValuePair("hospitalName", SharedPreferencesUtils
				.getHospitalName(getActivity())));
	}

	final class GetDepartmentTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		// Keep a reference to the progress dialog
		GetDepartmentTask() {
			super();
			// The dialog is created on the thread that builds the task and is stored in the shared
			// mProgressDialog field, which onPostExecute and onDestroyView both clear.
			mProgressDialog = Utils.showProgressDialog(getActivity());
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... param) {
			// Cancellation is checked before and after the blocking request, so a cancelled task
			// returns null instead of a result.
			if (task.isCancelled())
				return null;
			LinkedList<BasicNameValuePair> mParam = new LinkedList<BasicNameValuePair>();
			Collections.addAll(mParam, param);
			ReturnInfo info = request.getData(mParam);
			if (task.isCancelled())
				return null;
			return info;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			if (task.isCancelled())
				return;
			// Only flag 0 is parsed; for any other flag the code just stops the refresh animation
			// and dismisses the dialog.
			if (result.flag == 0) {
				// 更新整个页面
				try {
					dataDepart = new ArrayList<DepartmentEntity>();
					JSONArray jsonArray = new JSONArray(result.mainData);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						DepartmentEntity entity = new DepartmentEntity();
						// getString throws if a key is missing, and the catch then skips the
						// display and save steps for this fetch.
						entity.setDepartment(object.getString("departName"));
						entity.setImagepath(object.getString("imagepath"));
						dataDepart.add(entity);
					}

					// Padding runs before the save, so the stored list already holds its
					// placeholder rows and will not be padded again when it is reloaded.
					setAdDepartments(dataDepart);
					operator.saveDepartments(getActivity(), dataDepart);
					mListDepart.clear();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mPullRefreshGridView.onRefreshComplete();
				}
			}
			// This runs whether the parse succeeded or not, so the pull-to-refresh header always
			// closes.
			releseRefresh();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}
}
