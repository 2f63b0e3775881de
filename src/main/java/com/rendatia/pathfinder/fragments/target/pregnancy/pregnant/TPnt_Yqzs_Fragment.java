/*
 * Shows the pregnancy-care categories as a pull-to-refresh expandable list. When the view is
 * created, it first reads a cached TypeList from AssessDao. It fetches from the server only if
 * that cache is empty or belongs to another category. A successful fetch parses the JSON into
 * mData, caches the raw text and posts to dataHandler, which installs a fresh adapter.
 * Pull-to-refresh always refetches. The expand listener keeps at most one group open and sends
 * empty groups straight to the detail activity.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.pregnant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.TypeList;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 孕期保健
 *
 */
public class TPnt_Yqzs_Fragment extends BaseV4Fragment
{
	private final static String TAG = "TPnt_Yqzs_Fragment";
	private View contentView;
	/**
	 * Tile icons, cycled by the adapter per subtype index.
	 */
	int[] iconS = {R.drawable.targetpage_jqzs_icon1,R.drawable.targetpage_jqzs_icon2,R.drawable.targetpage_jqzs_icon3};
	/**
	 * Group icons, cycled by the adapter per group position.
	 */
	int[] groupIcons = {
			R.drawable.f,R.drawable.h,R.drawable.l,R.drawable.q,R.drawable.z
	};
	PullToRefreshExpandableListView mListView;
	ExpandableAdapter mAdapter;
	public AsyncHttpClient mAsyncHttpClient=new AsyncHttpClient();
	AssessDao operator = new AssessDao(helper);
	/**
	 * Shared with the adapter, which reads it on every count and view call.
	 */
	TypeList mData;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_yezs, container, false);
		// Gives the adapter a non-null TypeList to read before cached or fetched data is
		// available.
		mData = new TypeList();
		initListView();
		TypeList tlist = new TypeList();
		// 先加载数据库本地数据
		tlist = operator.getTPntType("孕期保健");
		// The cache counts only if it has at least one type and its ebook type equals this
		// screen's category, so another category's cached list never shows here.
		if (tlist.getTypeList() == null || tlist.getTypeList().size() <= 0
				|| tlist.getEbookType() == null
				|| !tlist.getEbookType().equals("孕期保健")) {
			loadData();
		} else {
			// Uses the cache without a network call; a pull-to-refresh later replaces it.
			mData = tlist;
			loadViews();
		}
		
		return contentView;
	}
	
	private void initListView() {
		mListView = (PullToRefreshExpandableListView) contentView
				.findViewById(R.id.fragment_yezs_list);
		mAdapter = new ExpandableAdapter(TPnt_Yqzs_Fragment.this);
		mListView.getRefreshableView().setAdapter(mAdapter);
		// 下拉刷新
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadData();

					}

					@Override
					public void onLoading() {

					}
				});
		// 分组展开
		mListView.getRefreshableView().setOnGroupExpandListener(
				new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// 某项的子项数量是零，则不展开子项
						if (mAdapter.checkSubTypeEmpty(groupPosition)) {
							mListView.getRefreshableView().collapseGroup(groupPosition);
						} 
						else {
							int groupCount = mListView.getRefreshableView()
							.getExpandableListAdapter().getGroupCount();
							// 只展开一项
							for (int i = 0; i < groupCount; i++) {
								if (groupPosition != i) {
									// 收缩
									mListView.getRefreshableView().collapseGroup(i);
								}
							}
						}

					}
				});
	}
	
	final void loadData() {
		// Each response callback below dismisses this dialog, clears the field and ends the
		// refresh animation, whether the request succeeded or failed.
		mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post(this.getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getFragmentYqzsList(),
                NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int statusCode, String errorCode) {
                        super.onErrorCodeError(statusCode, errorCode);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onHttpError(int httpCode, String errorMessage) {
                        super.onHttpError(httpCode, errorMessage);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        mListView.onRefreshComplete();
                    }

                    @Override
                    protected void onSuccess(int code, ReturnInfo returnInfo) {
                        super.onSuccess(code, returnInfo);
                        System.out.print(returnInfo.mainData);
                        Gson gson = new Gson();
                        // Replaces mData before the message is sent, so loadViews sees the new
                        // list.
                        mData = gson.fromJson(returnInfo.mainData, TypeList.class);
                        
                        //保存进数据库
                        operator.saveTpntType(returnInfo.mainData, mData
        						.getEbookType());
                        
                        dataHandler.sendEmptyMessage(0);
                        
                        if (mProgressDialog != null) {
                        	mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        mListView.onRefreshComplete();
                    }
                });
	}

	/*
	 * 要刷新的数据
	 */
	Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Rebuilding the adapter makes the list query all counts and views again from the new
			// mData.
			loadViews();
		};

	};
	
	final void loadViews() {
		// A new adapter also replaces mAdapter, which is the one the expand listener calls
		// checkSubTypeEmpty on.
		mAdapter = new ExpandableAdapter(TPnt_Yqzs_Fragment.this);
		mListView.getRefreshableView().setAdapter(mAdapter);
	}
}
