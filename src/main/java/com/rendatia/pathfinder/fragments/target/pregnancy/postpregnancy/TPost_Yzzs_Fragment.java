/*
 * Shows the postpartum-care ("月子保健") categories as an expandable list: each group is an entry of
 * mData's type list, and each group has a single child row holding one tappable view per subtitle.
 * onCreateView uses the copy cached in AssessDao when it is non-empty and tagged with that same
 * type. Otherwise it calls loadData, which posts to the server, parses the reply with Gson, caches
 * it and messages dataHandler so that loadViews rebinds a fresh adapter. The adapter reads
 * fragment.mData on every call rather than copying it, so replacing mData and rebinding is enough
 * to refresh. Taps open TargetPageJqzsInforMationActivity with the category path joined by commas
 * in the "type" extra.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.BaseV4Fragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.SubTypeList;
import com.rendatia.pathfinder.model.target.TypeList;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class TPost_Yzzs_Fragment extends BaseV4Fragment {

	private static final String TAG = "TPost_Yqzs_Fragment";
	private View contentView;
	
	PullToRefreshExpandableListView mListView;
	TypeList mData  ;
	ExpandableAdapter mAdapter ; 

	/**
	 * Icons for the title views inside a child row, chosen by title index modulo 3, so the fourth
	 * title (index 3) reuses the first icon.
	 */
	int []iconS = new int[]{
			R.drawable.targetpage_jqzs_icon1,
			R.drawable.targetpage_jqzs_icon2,
			R.drawable.targetpage_jqzs_icon3
		};
	
	/**
	 * Group icons chosen by group position modulo 5; for example group 7 gets the third entry,
	 * since 7 % 5 = 2.
	 */
	int []groupIcons = new int[]{
			R.drawable.f,
			R.drawable.h,
			R.drawable.l,
			R.drawable.q,
			R.drawable.z
		};
	
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient ( );
	
	AssessDao operator = new AssessDao(helper);
	
	/**
	 * Any message rebuilds the adapter; loadData's success path sends message 0 here only after
	 * mData has been replaced with the parsed reply.
	 */
	Handler dataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadViews();
		}
	};
	
	/**
	 * Binds the list to an adapter over the current mData, makes pull-to-refresh reload from the
	 * server, and keeps at most one group expanded. Needs contentView to be inflated first, since
	 * the list is looked up from it.
	 */
	private void initListView(){
		
		mListView = (PullToRefreshExpandableListView)contentView.findViewById(R.id.fragment_yezs_list);
		
		mAdapter = new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
		
		mListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadData();
			}
			
			@Override
			public void onLoading() {
				
			}
		});
		mListView.getRefreshableView().setOnGroupExpandListener(new OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int position) {
				// A group with no subtitles has nothing to expand, so checkSubTypeEmpty opens the
				// detail screen for the group itself and the expansion is undone.
				if(mAdapter.checkSubTypeEmpty(position)){
					mListView.getRefreshableView().collapseGroup(position);   
					return ;
				}
				// Collapsing every group except the tapped one leaves only that group open.
				int groupCount = mListView.getRefreshableView().getExpandableListAdapter().getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					if (position != i) {
						mListView.getRefreshableView().collapseGroup(i);
					}

				}
			}
		});
		
	}
	
	// 从服务器获取主数据记录
	final void loadData() {
			// The dialog shown here is dismissed and cleared on each of the three response paths,
			// which also end the pull-to-refresh state.
			mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post( getActivity ( ) ,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getFragmentYzzsList(), 
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,ReturnInfo.class){
					@Override
					public void onErrorCodeError(int errorCode, String errorMessage) {
						super.onErrorCodeError(errorCode, errorMessage);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mListView.onRefreshComplete();
					}
					
					@Override
					public void onHttpError(int statusCode, String errorMessage) {
						super.onHttpError(statusCode, errorMessage);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mListView.onRefreshComplete();
					}
					
				@Override
					protected void onSuccess(int statusCode,ReturnInfo info) {
					super.onSuccess(statusCode, info);
						
					System.out.print(info.mainData);

					Gson gson = new Gson () ;
				
					// mainData is a JSON string in the shape of TypeList; the same raw string is
					// then stored under the parsed ebook type so a later onCreateView can read it
					// back without a request.
					mData = gson.fromJson(info.mainData, TypeList.class);
				
					operator.saveTpntType(info.mainData, mData.getEbookType());
					dataHandler.sendEmptyMessage(0);
					if(mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog=null;
						
					}
					mListView.onRefreshComplete();
				}
			}) ;
	}   
	
	
	
	/**
	 * Setting a new adapter makes the list query group and child counts again from the replaced
	 * mData.
	 */
	final void loadViews ( ) {
		mAdapter=new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
	     
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"onCreate");
	}   
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 

		contentView =  LayoutInflater  
				.from( getActivity() )  
				.inflate( R.layout.fragment_yezs , container , false ) ;  
		
		// Gives the adapter a non-null object to read before any data arrives.
		mData = new TypeList();
		
		initListView();
		TypeList tpnt = new TypeList();
		tpnt = operator.getTPntType("月子保健");
		// The cache is used only when it has at least one group and carries the matching ebook
		// type; otherwise the server is asked. Assigning mData after the adapter exists works
		// because the adapter reads fragment.mData on each call.
		if(tpnt.getTypeList()!=null&&tpnt.getTypeList().size()>0&&tpnt.getEbookType()!=null&&tpnt.getEbookType().equals("月子保健"))
			mData = tpnt;
		else 
			loadData();
		return contentView;
		
	}
	
	/**
	 * Holds only a reference to the fragment; every group position is an index into
	 * fragment.mData.getTypeList() looked up at call time.
	 */
	static class ExpandableAdapter extends BaseExpandableListAdapter {
		final TPost_Yzzs_Fragment fragment;
		
		ExpandableAdapter(TPost_Yzzs_Fragment frag){
			fragment = frag;
		}
		
		/**
		 * When the group's subtitle list is null or empty, starts the detail activity with extra
		 * type "月子保健,<group type>" and returns true; otherwise returns false and does nothing
		 * else.
		 */
		public boolean checkSubTypeEmpty(int groupPosition){
			SubTypeList subType = fragment.mData.getTypeList().get(groupPosition);
			if(subType.getSubTypeList()==null||subType.getSubTypeList().size()<=0){
				Intent intent;
				intent = new Intent(fragment.getActivity(),TargetPageJqzsInforMationActivity.class);
				intent.putExtra("type", "月子保健"+","+subType.getType());
				intent.putExtra("jqzs_type", TopBarColors.LIGHT_PURPLE);
				intent.putExtra("yezs", "Yzzs");
				fragment.startActivity(intent);
				return true;
			}
			return false;
			
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;  
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			final SubTypeList subType = fragment.mData.getTypeList().get(groupPosition);
			
			List<String> titleList = subType.getSubTypeList();
			
			if (null == convertView) { 
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_yezs_child_item, null);
			}  
			
			LinearLayout llScrollView = (LinearLayout)convertView.findViewById(R.id.yezs_child_item_llscrollview);
			
			if(titleList != null){
				// A recycled row still holds the previous group's title views, so it is emptied
				// before this group's titles are added.
				llScrollView.removeAllViews();
				
				addLlScrollViewItem(llScrollView,groupPosition,childPosition);
				
			}
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<String> titleList = fragment.mData.getTypeList().get(groupPosition).getSubTypeList();
			// Each group has one child row, which lays out all titles, or none. A non-null list
			// that is empty or starts with a non-null title gives 1; a null list, or one whose
			// first title is null, gives 0. For ["a","b"] the result is 1.
			if(titleList!=null && (titleList.size()<=0||(titleList.size()>0&&titleList.get(0)!=null))){
				return 1;	
			}
			return 0;
			
		}

		@Override
		public Object getGroup(int groupPosition) { 

			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			// Returns 0 while mData or its type list is null, so the list stays empty before data
			// loads.
			List<SubTypeList> typeList = fragment.mData==null ? null : fragment.mData.getTypeList();
			if(fragment.mData != null && typeList != null){
				return typeList.size();
			}
			return 0;
		} 
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
            
			SubTypeList subType = fragment.mData.getTypeList().get(groupPosition); 
			

			if (null == convertView) {
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_yezs_group_item, null);
			}
			ImageView groupItemiv = (ImageView)convertView.findViewById(R.id.yezs_group_icon);
			ImageView rightImageView = (ImageView)convertView.findViewById(R.id.yets_group_right_icon);
			
			TextView groupItemtv = (TextView)convertView.findViewById(R.id.yezs_group_title);
			
			if(subType != null){
				groupItemtv.setText(subType.getType());  
				
				groupItemiv.setImageResource(fragment.groupIcons[groupPosition%fragment.groupIcons.length]);
				
				// The right-hand arrow points up for an expanded group and right for a collapsed
				// one.
				if(isExpanded){  
					rightImageView.setImageResource(R.drawable.to_top);
				}else {
					rightImageView.setImageResource(R.drawable.to_right);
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
		
		/**
		 * @param llScrollView  要添加view的容器视图
		 * @param groupPosition
		 * @param childPosition
		 */
		private void addLlScrollViewItem(LinearLayout llScrollView,final int groupPosition,final int childPosition){
			SubTypeList subType = null;
			subType =  fragment.mData.getTypeList().get(groupPosition);
			
			List<String> titleList = subType.getSubTypeList();
			for (int i = 0; i < titleList.size(); i++) {
				View tempView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.yezs_child_item_view,null);
				RelativeLayout rela = (RelativeLayout)tempView.findViewById(R.id.yezs_child_item_rela);
				ImageView iv = (ImageView)tempView.findViewById(R.id.yezs_child_item_iv);
				TextView tv = (TextView)tempView.findViewById(R.id.yezs_child_item_tv);
				
				tv.setText(titleList.get(i));
				
				iv.setImageResource(fragment.iconS[i%(fragment.iconS.length)]);
				// Copied into final locals so each click listener captures this iteration's group
				// type and title.
				final String type = subType.getType();
				final String title = titleList.get(i);
				rela.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent;
						intent = new Intent(fragment.getActivity(),TargetPageJqzsInforMationActivity.class);
						intent.putExtra("type", "月子保健"+","+type+","+title);
						intent.putExtra("jqzs_type", TopBarColors.LIGHT_PURPLE);  
						intent.putExtra("yezs", "Yzzs");
						Log.d(TAG,type+","+title);
						fragment.startActivity(intent);
					}
				});
				llScrollView.addView(tempView);
			}
		}
		
		
	}
	
	
	
}
