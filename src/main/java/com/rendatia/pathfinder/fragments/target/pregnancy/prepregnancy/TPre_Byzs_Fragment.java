/*
 * Shows an expandable list of pre-pregnancy care categories, where each group is a type with a
 * list of sub-type labels. onCreateView first tries the cached TypeList that AssessDao holds for
 * the category literal. If that cache is unusable, loadData posts a request, parses mainData into
 * mData with Gson, saves it through the same DAO, and signals dataHandler to rebuild the adapter.
 * The adapter reads fragment.mData on every call, so setting a new adapter is what makes swapped
 * data visible. The expand listener keeps at most one group open, and a group with no sub-types
 * opens the detail activity instead of expanding.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.SubTypeList;
import com.rendatia.pathfinder.model.target.TypeList;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * 标  题 ：TPre_Byzs_Fragment.java
 * 主要功能:备孕知识
 */
public class TPre_Byzs_Fragment extends BaseV4Fragment {

	private static final String TAG = "TPre_Byzs_Fragment";
	PullToRefreshExpandableListView mListView;
	private View contentView;
	TypeList mData;
	ExpandableAdapter mAdapter;
	/**
	 * Child icons cycle by label index modulo three, so the fourth label (index 3) reuses the
	 * first icon.
	 */
	int[] iconS = { R.drawable.targetpage_jqzs_icon1,
			R.drawable.targetpage_jqzs_icon2, R.drawable.targetpage_jqzs_icon3, };
	/**
	 * Group icons cycle by group position modulo five; for example, group 6 gets index 1.
	 */
	int[] groupIcons = { R.drawable.f, R.drawable.h,
			R.drawable.l, R.drawable.q, R.drawable.z };
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * The same DAO reads the cache in onCreateView and writes fresh server data in onSuccess, so
	 * both sides share one storage key scheme.
	 */
	AssessDao operator = new AssessDao(helper);

	/**
	 * contentView must already be inflated before this runs, which onCreateView ensures.
	 */
	private void initView() {
		mListView = (PullToRefreshExpandableListView) contentView
				.findViewById(R.id.fragment_byzs_list);
		mAdapter = new ExpandableAdapter(this);

		mListView.getRefreshableView().setAdapter(mAdapter);
		// Pull-to-refresh always refetches from the network; onLoading does nothing.
		mListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadData();
			}

			@Override
			public void onLoading() {
			}
		});
		mListView
				.getRefreshableView()
				.setOnGroupExpandListener(
						new ExpandableListView.OnGroupExpandListener() {
							public void onGroupExpand(int groupPosition) {
								// 单选模式关闭不选中的group
								if (mAdapter.checkSubTypeEmpty(groupPosition)) {
									mListView
											.getRefreshableView()
											.collapseGroup(groupPosition);
								} else {
									// Single-open mode: expanding group 2 of five collapses groups
									// 0, 1, 3 and 4.
									int groupCount = mListView
											.getRefreshableView()
											.getExpandableListAdapter()
											.getGroupCount();
									for (int i = 0; i < groupCount; i++) {
										if (groupPosition != i) {
											mListView
													.getRefreshableView()
													.collapseGroup(i);
										}
									}
								}
							}
						});
	}

	/**
	 * Every outcome (error code, HTTP error, success) dismisses the progress dialog and ends the
	 * refresh animation, so the pull indicator never stays stuck.
	 */
	final void loadData() {
		mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getFragmentByzsList(),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode,
							String ecodeMSG) {
						super.onErrorCodeError(statusCode, ecodeMSG);
						// The field is nulled after dismissing so a later callback or refresh does
						// not reuse a closed dialog.
						if(mProgressDialog!=null){
							mProgressDialog.dismiss();
							mProgressDialog=null;
						}
						mListView.onRefreshComplete();
					}
					@Override
					public void onHttpError(int statusCode, String errMSG) {
						super.onHttpError(statusCode, errMSG);
						if(mProgressDialog!=null){
							mProgressDialog.dismiss();
							mProgressDialog=null;
						}
						mListView.onRefreshComplete();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						System.out.print(returnInfo.mainData);
						Gson gson = new Gson();
						// mData is replaced wholesale, and the raw JSON is cached under the parsed
						// ebook type, the value onCreateView compares on the next open.
						mData = gson.fromJson(returnInfo.mainData, TypeList.class);
						operator.saveTpntType(returnInfo.mainData,
								mData.getEbookType());
						// The rebuild goes through dataHandler, so loadViews runs on the looper of
						// the thread that created the fragment.
						dataHandler.sendEmptyMessage(0);
						if(mProgressDialog!=null){
							mProgressDialog.dismiss();
							mProgressDialog=null;
						}
						mListView.onRefreshComplete();
					}
				});
	}

	/**
	 * A Handler built with no Looper argument binds to the creating thread's looper, here the
	 * thread that constructs the fragment.
	 */
	Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadViews();
		};
	};

	/**
	 * Setting a fresh adapter forces the list to re-read the group count from the replaced mData.
	 */
	final void loadViews() {
		mAdapter = new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("TPre_Byzs_Fragment", "onCreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_byzs, container, false);
		// A placeholder TypeList gives the adapter a non-null mData before any data is loaded.
		mData = new TypeList();
		initView();
		TypeList data = new TypeList();
		data = operator
				.getTPntType("备孕保健");
		// The cache is used only if it has at least one group and its ebook type equals the
		// category literal; otherwise the list is fetched from the network.
		if (data.getTypeList() != null && data.getTypeList().size() > 0
				&& data.getEbookType() != null
				&& data.getEbookType().equals("备孕保健")) {
			mData = data;
			loadViews();
		} else {
			loadData();
		}
		return contentView;
	}

	/**
	 * Static, with an explicit fragment reference, and it reads fragment.mData on each call
	 * instead of copying it.
	 */
	static class ExpandableAdapter extends BaseExpandableListAdapter {
		final TPre_Byzs_Fragment fragment;

		ExpandableAdapter(TPre_Byzs_Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Children and ids are just their positions; hasStableIds relies on the list being
			// replaced as a whole.
			return childPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Each group has a single child row that holds every label, and reused rows are
			// cleared first so labels from another group are not appended twice.
			SubTypeList groupData = fragment.mData.getTypeList().get(
					groupPosition);
			List<String> childData = groupData.getSubTypeList();
			if (convertView == null) {
				convertView = LayoutInflater
						.from(fragment.getActivity()).inflate(
								R.layout.fragment_byzs_child_item, null);
			}
			LinearLayout llScrollView = (LinearLayout) convertView
					.findViewById(R.id.byzs_child_item_llscrollview);
			if (childData != null) {
				llScrollView.removeAllViews();
				addLlScrollViewItem(llScrollView, groupPosition, childPosition);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			SubTypeList groupData = fragment.mData.getTypeList().get(
					groupPosition);
			List<String> childData = groupData.getSubTypeList();
			if (childData == null) {
				return 0;
			} else if (childData.size() > 0 && childData.get(0) == null) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			// Returns 0 while mData or its type list is null, which leaves the list empty until
			// data arrives.
			List<SubTypeList> groupData = fragment.mData==null ? null : fragment.mData.getTypeList();
			if (fragment.mData == null || groupData == null) {
				return 0;
			} else {
				return groupData.size();
			}
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			SubTypeList groupData = fragment.mData.getTypeList().get(
					groupPosition);
			if (convertView == null) {
				convertView = LayoutInflater
						.from(fragment.getActivity()).inflate(
								R.layout.fragment_byzs_group_item, null);
			}

			ImageView ivIcon = (ImageView) convertView
					.findViewById(R.id.byzs_group_icon);
			ImageView ivRightIcon = (ImageView) convertView
					.findViewById(R.id.byzs_group_right_icon);
			TextView title = ((TextView) convertView
					.findViewById(R.id.byzs_group_title));
			// The right-hand arrow points up when the group is expanded and right when it is
			// collapsed.
			if (groupData != null) {
				title.setText(groupData.getType());
				ivIcon.setImageResource(fragment.groupIcons[groupPosition
						% fragment.groupIcons.length]);
				if (isExpanded) {
					ivRightIcon.setImageResource(R.drawable.to_top);
				} else {
					ivRightIcon.setImageResource(R.drawable.to_right);
				}
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private void addLlScrollViewItem(LinearLayout llScrollView,
				int groupPosition, int childPosition) {
			SubTypeList groupData = fragment.mData.getTypeList().get(
					groupPosition);
			List<String> childData = groupData.getSubTypeList();
			// One inflated item per label, each with its own click target.
			for (int i = 0; i < childData.size(); i++) {
				View childItem = LayoutInflater
						.from(fragment.getActivity())
						.inflate(R.layout.byzs_child_item_view, null);
				RelativeLayout rl = (RelativeLayout) childItem
						.findViewById(R.id.byzs_child_item_rela);
				ImageView iv = (ImageView) childItem
						.findViewById(R.id.byzs_child_item_iv);
				TextView tv = (TextView) childItem
						.findViewById(R.id.byzs_child_item_tv);
				tv.setText(childData.get(i));
				iv.setImageResource(fragment.iconS[i % fragment.iconS.length]);
				// Final copies are captured by the click listener below.
				final String type = groupData.getType();
				final String label = childData.get(i);
				rl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(fragment.getActivity(),
								TargetPageJqzsInforMationActivity.class);
						// The extra is a comma-joined path: category literal, group type, label.
						intent.putExtra("type", "备孕保健," + type + "," + label);
						intent.putExtra("jqzs_type",
								BaseActivity.TopBarColors.LIGHT_PURPLE);
						intent.putExtra("yezs", "Byzs");
						Log.d(TAG, type+","+label );
						fragment.startActivity(intent);
					}
				});
				
				llScrollView.addView(childItem);
			}

		}

		/**
		 * Returns true when the sub-type list is null or empty, and in that case it also starts
		 * the detail activity with a two-part path (category literal, group type).
		 */
		public boolean checkSubTypeEmpty(int groupPosition) {
			boolean isEmpty = false;
			SubTypeList groupData = fragment.mData.getTypeList().get(
					groupPosition);
			if (groupData.getSubTypeList() == null
					|| groupData.getSubTypeList().size() <= 0) {
				isEmpty = true;
				Intent intent = new Intent(fragment.getActivity(), TargetPageJqzsInforMationActivity.class);
				intent.putExtra("type", "备孕保健,"+groupData.getType());
				intent.putExtra("jqzs_type", BaseActivity.TopBarColors.LIGHT_PURPLE);
				intent.putExtra("yezs", "Byzs");
				fragment.startActivity(intent);
			}

			return isEmpty;
		}
	}

}
