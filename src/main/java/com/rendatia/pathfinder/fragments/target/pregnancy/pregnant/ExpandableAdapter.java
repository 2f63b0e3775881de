/*
 * Feeds the fragment's expandable list from its shared TypeList. Each group is one SubTypeList,
 * and an open group shows a single child row holding one tappable tile per subtype string. Tapping
 * a tile opens the detail activity with the category, type and subtype joined by commas. The
 * fragment's expand listener calls checkSubTypeEmpty, which opens that activity at once for groups
 * with no subtypes. Every method reads fragment.mData, iconS and groupIcons directly, so the
 * fragment must assign mData before it installs a new adapter.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.pregnant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;
import com.rendatia.pathfinder.model.target.SubTypeList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

class ExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Back-reference supplying the data, icon arrays, activity context and startActivity for every
	 * view built here.
	 */
	final TPnt_Yqzs_Fragment fragment;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String Url = "http://pic.nipic.com/2007-12-28/20071228114234633_2.jpg";
	ExpandableAdapter(TPnt_Yqzs_Fragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Group and child objects are just their positions; the views read the real data from
	 * fragment.mData by index.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		// Looks up the group's subtype list only to decide whether to fill the row.
		SubTypeList subTypeList = fragment.mData.getTypeList().get(groupPosition);
		List<String> mData = subTypeList.getSubTypeList();
		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.fragment_yezs_child_item, null);
		}
		LinearLayout itemLayout = (LinearLayout) view
				.findViewById(R.id.yezs_child_item_llscrollview);
		if (mData != null) {
			// Emptied first so the row ends up holding exactly one tile per subtype string.
			itemLayout.removeAllViews();
			//修改内容
			addLlScrollViewItem(itemLayout,groupPosition,childPosition);
		}
		return view;
	}

	/**
	 * Rebuilds the whole group's tiles into one child row; childPosition does not pick an item,
	 * because the group has at most one child.
	 */
	private void addLlScrollViewItem(LinearLayout itemLayout,int groupPosition,int childPosition) {
		SubTypeList mSubTypeList = fragment.mData.getTypeList().get(groupPosition);
		List<String> mList = mSubTypeList.getSubTypeList();
		initLoader();
		for (int i = 0; i < mList.size(); i++) {
			View mChildItemView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.yezs_child_item_view, null);			
			
			RelativeLayout mChildItemRelative = (RelativeLayout)mChildItemView.findViewById(R.id.yezs_child_item_rela);
			ImageView mIv = (ImageView)mChildItemView.findViewById(R.id.yezs_child_item_iv);
			TextView mItemTvTextView = (TextView)mChildItemView.findViewById(R.id.yezs_child_item_tv);
			mItemTvTextView.setText(mList.get(i));
			// Icons cycle through iconS by tile index, so with three icons the fifth tile (i = 4)
			// gets iconS[1].
			mIv.setImageResource(fragment.iconS[i%fragment.iconS.length]);
			// Copied into finals so each click listener keeps its own tile's type and subtype.
			final String type = mSubTypeList.getType();
			final String subType = mList.get(i);
			mChildItemRelative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//跳转到：咨询具体详情界面
					Intent intent = new Intent(fragment.getActivity(), TargetPageJqzsInforMationActivity.class);
	            	// Builds a comma-separated path of the fixed category, the group type and this
	            	// subtype; checkSubTypeEmpty sends the same path without the subtype.
	            	intent.putExtra("type", "孕期保健,"+type+","+subType);
	            	intent.putExtra("jqzs_type", TopBarColors.LIGHT_PURPLE);
	            	intent.putExtra("yezs", "Yqzs");
	            	Log.d("TPnt_Yqzs_Fragment", type+","+subType);
					fragment.startActivity(intent);
				}
			});

			itemLayout.addView(mChildItemView);
		}
	}

	
	 /**
     * 图片异步加载初始化
     */
    private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
		options.inSampleSize = 2;
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).delayBeforeLoading(200)
				.decodingOptions(options)
				.cacheInMemory(true).build();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// 子类型列表为空或首项为null时无展开项
		SubTypeList subTypeList = fragment.mData.getTypeList().get(groupPosition);
		List<String> mData = subTypeList.getSubTypeList();
		// A list whose first entry is null reports no child, so the group cannot show a row.
		if (mData != null && mData.size() > 0 && mData.get(0) == null) {
			return 0;
		}
		// A non-null but empty list still reports one child; the expand listener collapses such
		// groups through checkSubTypeEmpty.
		return mData != null ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// Yields zero groups while mData or its type list is null, so the list stays empty until
		// data arrives.
		List<SubTypeList> typeList = fragment.mData==null ? null : fragment.mData.getTypeList();
		if (fragment.mData != null && typeList != null) {
			return typeList.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView;
		SubTypeList mSubTypeList = fragment.mData.getTypeList().get(groupPosition);

		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.fragment_yezs_group_item, null);
		}
		ImageView groupIv = (ImageView) view
				.findViewById(R.id.yezs_group_icon);
		ImageView groupRightIv = (ImageView) view
				.findViewById(R.id.yets_group_right_icon);
		if (mSubTypeList != null) { // 仍然需要判断，除非本类型为空，否则一定不为空除非有逻辑错误
			TextView groupTv = (TextView) view
					.findViewById(R.id.yezs_group_title);

			groupTv.setText(mSubTypeList.getType());
			// Group icons cycle through the five entries, so group 7 gets groupIcons[2].
			groupIv.setImageResource(fragment.groupIcons[groupPosition%fragment.groupIcons.length]);
			// The right-hand arrow follows the expanded state, switching between up and down
			// drawables.
			if (isExpanded == true) {
				groupRightIv.setImageResource(R.drawable.to_top);

			} else {
				groupRightIv.setImageResource(R.drawable.to_down);
			}
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, matching getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * 检查某组的子类型是否为空
	 * @param groupPosition
	 * @return 如果为空，返回true，否则false
	 */
	public boolean checkSubTypeEmpty(int groupPosition) {
		// A null or empty subtype list opens the group's own articles at once. A list with a
		// leading null entry still counts as non-empty here.
		SubTypeList subTypeList = fragment.mData.getTypeList().get(groupPosition);
		List<String> mData = subTypeList.getSubTypeList();
		if (mData == null || mData.size() <= 0) {
			Intent intent = new Intent(fragment.getActivity(), TargetPageJqzsInforMationActivity.class);
			intent.putExtra("type", "孕期保健,"+subTypeList.getType());
			intent.putExtra("jqzs_type", TopBarColors.LIGHT_PURPLE);
			intent.putExtra("yezs", "Yqzs");
			fragment.startActivity(intent);
			return true;
		} else {
			return false;
		}

	}
}
