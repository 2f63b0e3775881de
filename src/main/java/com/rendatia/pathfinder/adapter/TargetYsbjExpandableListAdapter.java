/*
 * Shows a list of TargetYsbjEntity groups, each with a cycling icon, a title and an expand arrow.
 * Under a group that has subtitles it shows one child row, made of a horizontal subtitle strip
 * above a LinearLayout of tappable items. Tapping an item opens TreeModelConditionMatchActivity
 * when the item's hasRule flag is set and TargetYSBJDetailActivity otherwise, passing the title,
 * color and keywordsId. checkSubTypeEmpty opens the detail page directly for a group whose
 * subtitle entity has no titles. Fields such as childEntity, scrollView, intent and
 * mSubTitleAdapter are overwritten on every bind, so click handlers capture final local copies
 * instead.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.TargetYSBJDetailActivity;
import com.rendatia.pathfinder.activity.target.TreeModelConditionMatchActivity;
import com.rendatia.pathfinder.fragments.healthrecord.SportsListFragment.OnSelectListener;
import com.rendatia.pathfinder.model.target.TargetYsbjEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjItemEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjSubtitleEntity;
import com.rendatia.pathfinder.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展列表栏目适配器
 */
public class TargetYsbjExpandableListAdapter extends BaseExpandableListAdapter {
	
	private static final String TAG = TargetYsbjExpandableListAdapter.class.getSimpleName();
	private static final String BAG="targetpage_ysbjexpandable_adapter";
	/**
	 * Eight entries cycle through four drawables. getGroupView indexes them with position % 8, so
	 * group 9 uses entry 1.
	 */
	private int[] groupItemIconLeft = {R.drawable.ysbj_group_left_one,R.drawable.ysbj_group_left_two,R.drawable.ysbj_group_left_three,
			R.drawable.ysbj_group_left_four,R.drawable.ysbj_group_left_one,R.drawable.ysbj_group_left_two,R.drawable.ysbj_group_left_three,R.drawable.ysbj_group_left_four};
	/**
	 * Held by reference, so resetAdapter's clear() also empties the list the caller passed in.
	 */
	private ArrayList<TargetYsbjEntity> nvtong_List;
	/**
	 * Read only by addScrollViewItemTwo, which uses element 0's two-dimensional icon and title
	 * arrays.
	 */
	private ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two;
	private LayoutInflater inflater;
	TargetYsbjSubtitleEntity childEntity;
	private String TagColor;
	int mColor;
	String  keywordsId;
	
	private HorizontalListView mHlvCustomListWithDividerAndFadingEdge;
	private HorizontalScrollView target_subtitles;
	LinearLayout scrollView;	
	private YsbjSubTitleAdapter mSubTitleAdapter;
	private List<CustomData> mCustomData = new ArrayList<CustomData>();
	
	/**
	 * Selection indices applied to the subtitle strip on each child bind.
	 */
	private int tEaraPosition = 0;
    private int tBlockPosition = 0;
	// childView 的item小图标
	private int[] itemIcon = {R.drawable.targetpage_jqzs_icon1,R.drawable.targetpage_jqzs_icon2,R.drawable.targetpage_jqzs_icon3};
	/**
	 * Holds the title of the last tapped subtitle. onItemClick sets it, and addScrollViewItemTwo's
	 * handler reads it at click time.
	 */
	String name=null;
	
	public TargetYsbjExpandableListAdapter(Context context, ArrayList<TargetYsbjEntity> nvtong_List, 
			ArrayList<TargetYsbjItemEntity> nvtong_itemList_One, ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two,int mColor,String keywordsId) {
		this.context = context;
		TagColor = TagColor;
		this.nvtong_List = nvtong_List;
		this.nvtong_itemList_Two = nvtong_itemList_Two;		
		this.mColor =mColor;
		this.keywordsId=keywordsId;
		inflater = LayoutInflater.from(context);		
	}
	Context context;
	Intent intent;
	 /**
	  * When non-null, it receives the title of each tapped subtitle.
	  */
	 OnSelectListener mOnSelectListener;
	/**
	 * 向scrollView中添加子item
	 * @param scrollView
	 * @param i
	 */
	final void addScrollViewItem(LinearLayout scrollView, int i,TargetYsbjSubtitleEntity ChildEntity){

		// Inflates one item per title. Title j and hasRule j are paired by index, so getHasRule
		// must have at least as many entries as getTitle. The parameter i is not read.
		for(int j=0;j<ChildEntity.getTitle().size();j++){
			View itemView = LayoutInflater.from(context).inflate(R.layout.target_ysbj_child_item, null);
			LinearLayout target_ysbj_child_item_ll = (LinearLayout) itemView.findViewById(R.id.target_ysbj_child_item_ll);
			// Final copies let each item's click handler keep its own title and flag, even though
			// the loop goes on.
			final String title=ChildEntity.getTitle().get(j).toString();
			final boolean hasRule=ChildEntity.getHasRule().get(j);
			Log.d(BAG, "TargetYsbjExpandableListAdapter========="+title);
			target_ysbj_child_item_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// The two targets use different extra keys: "name_key"/"color_key" for the
					// rule screen and "namekey"/"colorkey" for the detail screen. "keywordsid_key"
					// is the same for both.
					if(hasRule){
						intent=new Intent(context,TreeModelConditionMatchActivity.class);
						intent.putExtra("name_key", title);
						intent.putExtra("color_key", mColor);
						intent.putExtra("keywordsid_key", keywordsId);
						
					}else{
						intent=new Intent(context,TargetYSBJDetailActivity.class);
						intent.putExtra("namekey", title);
						intent.putExtra("colorkey", mColor);
						intent.putExtra("keywordsid_key", keywordsId);
					}
					context.startActivity(intent);
				}
			});
			ImageView target_ysbj_child_item_iv = (ImageView) itemView.findViewById(R.id.target_ysbj_child_item_iv);
			// The three icons repeat, so item 4 gets icon 1.
			target_ysbj_child_item_iv.setImageResource(itemIcon[j%itemIcon.length]);
			TextView target_ysbj_child_item_tv = (TextView) itemView.findViewById(R.id.target_ysbj_child_item_tv);
			

			// Text is read from the parameter ChildEntity.
			if(ChildEntity.getTitle().size()>0){
				target_ysbj_child_item_tv.setText(ChildEntity.getTitle().get(j).toString());
			}
			// Items are appended. Both callers call removeAllViews first, which keeps a rebind
			// from doubling the list.
			scrollView.addView(itemView);
		}

	}
	
	/**
	 * Always builds exactly three items from row i of element 0's icon and title arrays, so each
	 * row needs at least three columns.
	 */
	private void addScrollViewItemTwo(LinearLayout scrollView, int i){
		
		for(int j=0;j<3;j++){
			//从指定布局文件导入布局
			View itemView = LayoutInflater.from(context).inflate(R.layout.target_ysbj_child_item, null);
			LinearLayout target_ysbj_child_item_ll = (LinearLayout) itemView.findViewById(R.id.target_ysbj_child_item_ll);
			target_ysbj_child_item_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,TargetYSBJDetailActivity.class);
					// The shared name field is read when the item is clicked, not when it is
					// bound, so it carries the latest subtitle selection.
					intent.putExtra("namekey", name);
					context.startActivity(intent);
				}
			});
			ImageView target_ysbj_child_item_iv = (ImageView) itemView.findViewById(R.id.target_ysbj_child_item_iv);
			target_ysbj_child_item_iv.setImageResource(nvtong_itemList_Two.get(0).getSubItemIcon()[i][j]);
			
			TextView target_ysbj_child_item_tv = (TextView) itemView.findViewById(R.id.target_ysbj_child_item_tv);
			target_ysbj_child_item_tv.setText(nvtong_itemList_Two.get(0).getSubItemTitle()[i][j].toString());
						
			scrollView.addView(itemView);
		}
	}
	
	private void findView(View convertView,int groupPosition,int childPosition){
		for(int i=0;i<3;i++){	
			
		}
	}
	/**
	 * 检查childEntity 标题是否为空，为空时跳转到详情页
	 * @param groupPosition
	 * @return
	 */
	public boolean checkSubTypeEmpty(int groupPosition){
		// Has a side effect: it stores the group's subtitle entity in the shared childEntity
		// field.
		boolean isCheckSubTypeEmpty;
		final TargetYsbjEntity entity = nvtong_List.get(groupPosition);
		// Every group holds the same shared subtitle list, whose element i belongs to group i, so
		// the entity is picked at the group's index.
		childEntity = entity.getSubTitleList().get(groupPosition);
		// Returning true means the detail page has already been started with the group's own
		// title. Returning false starts nothing.
		if(childEntity.getTitle().size()==0){
			isCheckSubTypeEmpty=true;
			intent=new Intent(context,TargetYSBJDetailActivity.class);
			intent.putExtra("namekey", entity.getTitle().toString());
			intent.putExtra("colorkey", mColor);
			intent.putExtra("keywordsid_key", keywordsId);
			context.startActivity(intent);
			return isCheckSubTypeEmpty;
		}else{
			isCheckSubTypeEmpty=false;
			return isCheckSubTypeEmpty;
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Ignores childPosition, because getChildrenCount gives each group at most one child.
		return nvtong_List.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {		
	
	    
	    // The view starts as null on every call, so a fresh layout is inflated for each bind
	    // instead of using convertView. The strip fields then point at this newest row.
	    View view = null;
        if (view == null) {
            view = inflater.inflate(R.layout.target_ysbj_adapter, null);
         
            mHlvCustomListWithDividerAndFadingEdge= (HorizontalListView) view.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge);
            target_subtitles = (HorizontalScrollView) view.findViewById(R.id.target_subtitles);
            mHlvCustomListWithDividerAndFadingEdge.setSelection(tBlockPosition);
            // This later call decides the final selection, since it follows the tBlockPosition
            // call.
            mHlvCustomListWithDividerAndFadingEdge.setSelection(tEaraPosition);
        }
        notifyDataSetChanged();  
        //获取LinearLayout
     	scrollView = (LinearLayout) view.findViewById(R.id.aaaa_adapter_scrollview);
     	
     	
		final TargetYsbjEntity entity = nvtong_List.get(groupPosition);
		final ArrayList<TargetYsbjSubtitleEntity> subTitleList=entity.getSubTitleList();
		
		// Each bind hands its YsbjSubTitleAdapter a new mCustomData list, so earlier adapters
		// keep their own data.
		mCustomData = new ArrayList<CustomData>();
		// Picks the subtitle entity at index groupPosition of this group's list. getChildrenCount
		// only checks that the list is non-empty, so the list must also hold that index.
		childEntity = subTitleList.get(groupPosition);
		// Final copies are needed because later binds and checkSubTypeEmpty reassign childEntity
		// and scrollView, while this row's click handler must keep acting on its own entity and
		// layout.
		final TargetYsbjSubtitleEntity boundChildEntity = childEntity;
		final LinearLayout boundScrollView = scrollView;
		//清空之前view scrollView中的子元素
		scrollView.removeAllViews();	
		scrollView.refreshDrawableState();
		addScrollViewItem(scrollView,groupPosition,childEntity);  //加载组件列表
		
		// Builds one chip per title in the same order, so strip position p maps to title p in
		// onItemClick.
		for(int i=0;i<childEntity.getTitle().size();i++){
			CustomData customData = new CustomData();
			customData.setmText(childEntity.getTitle().get(i));
			mCustomData.add(customData);
		}
		 mSubTitleAdapter = new YsbjSubTitleAdapter(context, mCustomData,R.drawable.target_ysbj_subtitle_selector, R.drawable.choose_plate_item_selector); 
	     mHlvCustomListWithDividerAndFadingEdge.setAdapter(mSubTitleAdapter);
	     // Marks the selection without a notify, because the adapter has only just been attached
	     // and will draw with it.
	     mSubTitleAdapter.setSelectedPositionNoNotify(tBlockPosition);
	     
	     mSubTitleAdapter.setOnItemClickListener(new YsbjSubTitleAdapter.OnItemClickListener() {
				
				@Override
				public void onItemClick(View view, int position) {
					// Records the tapped title, rebuilds this row's item list from the same
					// entity, and then passes the title to mOnSelectListener if one is set.
					name=boundChildEntity.getTitle().get(position).toString();
					boundScrollView.removeAllViews();	
					addScrollViewItem(boundScrollView,groupPosition,boundChildEntity);
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(name);
					}

				}
			});

		return view;
	}

	
	/**
	 * Because the count is 0 or 1, getChildView only ever receives childPosition 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 有子标题时只显示一个子项
		return nvtong_List.get(groupPosition).getSubTitleList().size()>0?1:0;
	}

	
	
	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position boxed as an Integer, not the entity.
		return groupPosition;
	}

	/**
	 * 获得group数量
	 */
	@Override
	public int getGroupCount() {
		return nvtong_List == null ? 0 : nvtong_List.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 给group设值
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Unlike the child row, the group row reuses convertView when one is given.
		if (convertView== null) {
			convertView = inflater.inflate(R.layout.target_ysbj_group_item, null);
		}
		final TargetYsbjEntity entity = nvtong_List.get(groupPosition);
		
		
		ImageView iconView_left = (ImageView) convertView.findViewById(R.id.iv_ysbj_group_item);
		final ImageView iconView_right = (ImageView) convertView.findViewById(R.id.iv_ysbj_group_right_item);
		iconView_left.setImageResource(groupItemIconLeft[groupPosition%groupItemIconLeft.length]);
		TextView itemView = (TextView) convertView.findViewById(R.id.tv_group_item);		
		itemView.setText(entity.getTitle().toString());
		// The arrow shows to_top while expanded and to_right while collapsed.
		if(isExpanded)
		{
			iconView_right.setImageResource(R.drawable.to_top);
		}
		else
		{
			iconView_right.setImageResource(R.drawable.to_right);
		}

		for (int i = 0, count = getGroupCount(); i < count; i++) {

		}

		getGroupCount();
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 子选项是否允许选中
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * 重置adapter
	 * @param nvtongList
	 * @param nvtong_itemList
	 */
	public void resetAdapter(ArrayList<TargetYsbjEntity> nvtongList, ArrayList<TargetYsbjItemEntity> nvtong_itemList){
		// The list is cleared in place, and new groups are added only when both arguments are
		// non-null. For example, resetAdapter(groups, null) leaves the list empty. The second
		// argument is checked but not stored.
		nvtong_List.clear();		
		if(nvtongList != null && nvtong_itemList != null){
			nvtong_List.addAll(nvtongList);
		}
		this.notifyDataSetChanged();
	}
}
