/*
 * Shows the diabetes-care ("糖尿病保健") categories as a pull-to-refresh expandable list, where each
 * group may hold subcategories. onCreateView first asks AssessDao for a cached list. It uses that
 * list only if it is non-empty and tagged with that same category name; otherwise loadData posts a
 * network request. A successful reply is parsed with Gson into mData and saved back to the
 * database. dataHandler is then signalled, and it rebuilds the ExpandableAdapter. The adapter
 * reads mData, iconS and groupIcons straight from this fragment on every call, so the list always
 * reflects whatever mData currently holds.
 */
package com.rendatia.pathfinder.fragments.diabetes;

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
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.TypeList;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 糖尿病保健分类页面
 */
public class Dbt_Bjht_Fragment extends BaseV4Fragment implements OnCalendarRefreshListener{
	
	private static final String TAG = "TPost_Yqzs_Fragment";
	private View contentView;
	PullToRefreshExpandableListView mListView;
	
	/**
	 * Icons for subcategory rows, picked by index modulo 3 in ExpandableAdapter, so a fourth
	 * subcategory (i = 3) reuses the first icon.
	 */
	int[] iconS = {
			R.drawable.targetpage_jqzs_icon1,R.drawable.targetpage_jqzs_icon2,
			R.drawable.targetpage_jqzs_icon3
	};
	
	/**
	 * Group icons, picked by group position modulo 5, so the sixth group (position 5) reuses the
	 * first icon.
	 */
	int[] groupIcons = {
				R.drawable.f,R.drawable.h,
				R.drawable.l,R.drawable.q,
				R.drawable.z	
	};
	
	// 请求帮助类
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	ExpandableAdapter mAdapter;
	TypeList mData;
	/**
	 * Built during field initialization, so it receives whatever helper holds once the superclass
	 * constructor has finished.
	 */
	AssessDao operator = new AssessDao(helper);
	
	/**
	 * Must run after contentView is inflated; it binds the adapter before any data arrives, so the
	 * list shows whatever mData holds at that moment.
	 */
	private void initListView(){
		mListView = (PullToRefreshExpandableListView)contentView.findViewById(R.id.fragment_yezs_list);
		mAdapter = new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A pull-down always goes to the network and bypasses the database cache.
				loadData();
			}
			
			@Override
			public void onLoading() {
			}
		});
		
		// 展开一个分类时收起其他分类,没有子分类的直接跳转
		mListView.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// A group without subcategories opens the detail screen at once and is collapsed
				// again, so it never stays expanded.
				if(mAdapter.checkSubTypeEmpty(groupPosition)){
					mListView.getRefreshableView().collapseGroup(groupPosition);
				}else{
					// Collapses every other group, so at most one category stays open at a time.
					int count = mListView.getRefreshableView().getExpandableListAdapter().getGroupCount();
					for(int i=0;i<count;i++){
						if(groupPosition!=i){
							mListView.getRefreshableView().collapseGroup(i);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Every callback below dismisses the progress dialog and ends the refresh animation. Nulling
	 * mProgressDialog keeps a later callback from dismissing it twice.
	 */
	final void loadData(){
		
		
		mProgressDialog = Utils.showProgressDialog(getActivity());
		
		// 获取糖尿病保健分类集合
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDMBJList(),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

							@Override
							public void onErrorCodeError(int promptCode, String prompt) {
								super.onErrorCodeError(promptCode, prompt);
								// On an error mData is left as it was, so the list keeps its
								// previous contents.
								mListView.onRefreshComplete();
								// 取消进度对话框
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}

							@Override
							public void onHttpError(int httpCode, String prompt) {
								super.onHttpError(httpCode, prompt);
								mListView.onRefreshComplete();
								// 取消进度对话框
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo result) {
								super.onSuccess(statusCode, result);
								System.out.print(result.mainData);
								
								Gson mGson = new Gson();
								// If parsing yields null, the previous mData is kept and nothing
								// is saved, but the view is still rebuilt below.
								TypeList parsed = mGson.fromJson(result.mainData, TypeList.class);
								if (parsed != null) {
									mData = parsed;
									// Stores the raw JSON with the parsed ebook type. onCreateView
									// later accepts a cached list only when that type equals
									// 糖尿病保健.
									operator.saveTpntType(result.mainData, mData.getEbookType());//存数据库
								}
								
								// The rebuild goes through dataHandler, whose no-argument
								// constructor bound it to the looper of the thread that created
								// this fragment.
								dataHandler.sendEmptyMessage(0);
								
								// 取消进度对话框
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
								
								mListView.onRefreshComplete();
							}
						});
	}
	
	/**
	 * Creates a fresh adapter over the current mData instead of notifying the existing one.
	 */
	final void loadViews(){
		mAdapter = new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
	}
	
	Handler dataHandler = new Handler(){
	  	@Override
	  	public void handleMessage(Message msg) {
	  		super.handleMessage(msg);
			
			loadViews();
	  	};
	  };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_yezs, container, false);
		mData = new TypeList();
		initListView();
		
		// 优先使用数据库缓存,没有则从网络获取
		TypeList listdata = new TypeList();
		// Looks up the cache by the category name that loadData stores alongside the data.
		TypeList dataDb = operator.getTPntType("糖尿病保健");
		
		// The cache is used only if it has a non-null, non-empty type list and its ebook type
		// matches exactly; otherwise the data is fetched from the network.
		if (dataDb.getTypeList()!=null && dataDb.getTypeList().size()>0 && ( dataDb.getEbookType()!=null&&dataDb.getEbookType().equals("糖尿病保健"))) {
			listdata = dataDb;
			mData = listdata;
		}else{
			loadData();
		}
		
		return contentView;
	}

	@Override
	public void refreshCalendar() {
	}
}
