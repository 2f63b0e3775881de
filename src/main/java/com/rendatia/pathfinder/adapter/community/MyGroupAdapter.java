/*
 * Shows the user's groups as list rows, each with an icon, name, member count and a hint that
 * appears when the group's upgrade flag is "1". Data comes only through setDataList, which
 * replaces the list reference and refreshes; until then getCount is 0, so the list asks getView
 * for no rows. mInflater, imageLoader and options are inherited from BaseCacheAdapter. Rows are
 * inflated once and reused through a ViewHolder tag, and remote icons are loaded through the image
 * loader.
 */
package com.rendatia.pathfinder.adapter.community;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.community.MyGroupListModel;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class MyGroupAdapter extends BaseCacheAdapter {
	private ArrayList<MyGroupListModel> DataList;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	public MyGroupAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		return DataList == null ? 0 : DataList.size();
	}

	public ArrayList<MyGroupListModel> getDataList() {
		return DataList;
	}

	@Override
	public Object getItem(int position) {
		return DataList == null ? null : DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.community_groupbytype_listview_item, null);
			holder.item_Layout = (RelativeLayout) convertView
					.findViewById(R.id.item_Layout);
			holder.GroupByTypeImage = (ImageView) convertView
					.findViewById(R.id.groupbytype_item_icon);
			holder.GroupByTypeTitle = (TextView) convertView
					.findViewById(R.id.groupbytype_item_title);
			holder.GroupByTypeNum = (TextView) convertView
					.findViewById(R.id.groupbytype_item_userNumbe);
			holder.GroupByTypeAnIIn = (TextView) convertView
					.findViewById(R.id.groupbytype_item_AmIIn);
			// This label stays hidden for every row; it is set once at inflation because nothing
			// in getView shows it again.
			holder.GroupByTypeAnIIn.setVisibility(View.GONE);
			holder.mygroupHintTv=(TextView)convertView.findViewById(R.id.mygroup_hint_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows keep whatever the last bind set, which is why the background, the icon and
		// the hint below are set on every pass and in both branches.
		holder.item_Layout.setBackgroundColor(Color.WHITE);
		String imgPath = DataList.get(position).getImagePath();
		if (imgPath != null && !imgPath.equals("")) {
			imageLoader.displayImage(imgPath, holder.GroupByTypeImage, options);
		} else {
			// Clearing the drawable first keeps a recycled row from showing another group's loaded
			// image over the placeholder background.
			holder.GroupByTypeImage.setImageDrawable(null);
			holder.GroupByTypeImage
					.setBackgroundResource(R.drawable.community_group_user_empty);
		}
		
		if(DataList.get(position).getHasUpgrade().equals("1")){
			holder.mygroupHintTv.setVisibility(View.VISIBLE);
		}else{
			holder.mygroupHintTv.setVisibility(View.GONE);
		}

		holder.GroupByTypeTitle.setText(DataList.get(position).getGroupName());
		// Prints the count with a leading space and the 人 suffix, so 12 becomes " 12人".
		holder.GroupByTypeNum.setText(" "+DataList.get(position).getUserNumber()+"人");

		return convertView;
	}

	public void setDataList(ArrayList<MyGroupListModel> mDataList) {
		DataList = mDataList;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		RelativeLayout item_Layout;
		ImageView GroupByTypeImage;
		TextView GroupByTypeTitle;
		TextView GroupByTypeNum;
		TextView GroupByTypeAnIIn;
		TextView mygroupHintTv;
	}
}
