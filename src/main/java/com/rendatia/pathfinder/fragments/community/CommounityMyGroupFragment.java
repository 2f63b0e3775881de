/*
 * Shows the user's groups in a grid and opens group creation or a group's topic list when tapped.
 * newInstance stores the page, title and end time as fragment arguments, and onCreate reads them
 * back. onCreateView then binds the views and adapter, wires the click listeners and posts the
 * group request with endTime. A successful reply is parsed from a JSON array, in reverse order,
 * into models that replace the adapter's data. The loading overlay is shown before the request and
 * hidden in the success, HTTP-error and error-code callbacks.
 */
package com.rendatia.pathfinder.fragments.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.community.CommunityCreateGroupActivity;
import com.rendatia.pathfinder.activity.community.CommunityTopicListActivity;
import com.rendatia.pathfinder.adapter.community.MyGroupAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.MyGroupListModel;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的圈子列表
 */
public class CommounityMyGroupFragment extends BaseFragment implements OnItemClickListener {

	/**
	 * Bundle keys shared by newInstance and onCreate; renaming one side leaves the field at the
	 * Bundle default (0 for getInt, null for getString).
	 */
	private static final String BUNDLE_PAGE = "bundle_page";

	private static final String BUNDLE_PAGE_TITLE = "bundle_page_title";

	private static final String BUNDLE_SELECTED_ENDTIME = "BUNDLE_SELECTED_ENDTIME";

	private int page;

	private String title;
	/**
	 * The only argument sent with the group request, through RequestParamsHelper.getMyGroup.
	 */
	private String endTime;

	private GridView mygroupGV;
	private RelativeLayout addmyGroup;

	MyGroupAdapter mMyGroupAdapter;

	private FrameLayout progress_frameLayout;
	private SharedPreferencesUtils sharePre;

	/**
	 * Needs the views found in onCreateView; calling it earlier would dereference null fields.
	 */
	private void initData() {
		addmyGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 把标签清空
				sharePre.saveTagList(getActivity(), "");
				Intent intent = new Intent(getActivity(), CommunityCreateGroupActivity.class);
				startActivity(intent);
			}
		});

		mygroupGV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), CommunityTopicListActivity.class);
				// The group id is turned into a String by concatenation; the topic list activity
				// receives it, with the name and flag, under these extra keys.
				intent.putExtra("GROUPID", "" + mMyGroupAdapter.getDataList().get(position).getGroupId());
				intent.putExtra("GROUPNAME", mMyGroupAdapter.getDataList().get(position).getGroupName());
				intent.putExtra("FLAGING", "createTopic");
				startActivity(intent);
			}
		});
	}

	/**
	 * Passes values through arguments rather than fields so Android can restore them when it
	 * recreates the fragment.
	 */
	public static CommounityMyGroupFragment newInstance(int page, String title, String endTime) {
		CommounityMyGroupFragment fragment = new CommounityMyGroupFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_PAGE, page);
		bundle.putString(BUNDLE_PAGE_TITLE, title);
		bundle.putString(BUNDLE_SELECTED_ENDTIME, endTime);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void showLoading() {
		progress_frameLayout.setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		progress_frameLayout.setVisibility(View.GONE);
	}

	/**
	 * Depends on progress_frameLayout and mMyGroupAdapter, which are set in onCreateView just
	 * before this call.
	 */
	protected void loadGetMyGroupData() {
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getMyGroup(endTime),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// flag 0 with non-empty mainData is the only path that touches the
						// adapter; anything else is just logged, and the overlay is still hidden
						// below.
						if (info.flag == 0 && info.mainData != null && !info.mainData.equals("")) {
							// 有数据的话
							try {
								JSONArray json = new JSONArray(info.mainData);
								Gson gson = new Gson();
								ArrayList<MyGroupListModel> list = new ArrayList<MyGroupListModel>();
								// Walks the array backwards, so [A, B, C] becomes [C, B, A];
								// entries that parse to null are dropped.
								for (int i = json.length() - 1; i >= 0; i--) {
									MyGroupListModel mInfo = gson.fromJson(json.getJSONObject(i).toString(),
											MyGroupListModel.class);
									if (mInfo != null) {
										list.add(mInfo);
									}
								}
								// Replaces the adapter's whole list instead of appending to it.
								mMyGroupAdapter.setDataList(list);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.v("json-error", info.flag + "------" + info.errorInfo);
						}
						hideLoading();
					}

					@Override
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int flag, String errorInfo) {
						super.onErrorCodeError(flag, errorInfo);
						hideLoading();
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless the fragment came from newInstance, so direct construction
		// fails here.
		page = this.getArguments().getInt(BUNDLE_PAGE);
		title = this.getArguments().getString(BUNDLE_PAGE_TITLE);
		endTime = this.getArguments().getString(BUNDLE_SELECTED_ENDTIME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.community_mygrouplist_fragment, container, false);

		progress_frameLayout = (FrameLayout) v.findViewById(R.id.progress_frameLayout);
		mygroupGV = (GridView) v.findViewById(R.id.community_myGroup_gridview);
		addmyGroup = (RelativeLayout) v.findViewById(R.id.community_addmyGroup_Fragment);
		mMyGroupAdapter = new MyGroupAdapter(getActivity());
		mygroupGV.setAdapter(mMyGroupAdapter);

		// Listeners are wired before the request starts, so taps work as soon as items arrive.
		initData();
		loadGetMyGroupData();
		return v;
	}

	/**
	 * The grid's taps go to the listener set in initData; this method is not registered on the
	 * grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
