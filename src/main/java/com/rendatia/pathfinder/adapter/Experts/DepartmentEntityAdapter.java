/*
 * Feeds a grid of department cells from a list of DepartmentEntity, each cell showing a name plus
 * either an image loaded from the item's URL or a pair of drawables chosen by department name. One
 * position at a time can be marked as selected through setSeclection, and getView then gives that
 * cell the selected background, text colour and image. setSeclection only stores the position, so
 * the highlight appears on the next redraw of the grid. refresh swaps in a new list and redraws,
 * first showing a toast when that list is null or empty.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.utilities.DepartmentUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 专家科室选择
 * 
 */
@SuppressLint("ResourceAsColor")
public class DepartmentEntityAdapter extends BaseAdapter {
	private Context mContext;
	private List<? extends DepartmentEntity> departmentList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Position of the highlighted cell; -1 matches no position, so nothing is highlighted until
	 * setSeclection is called.
	 */
	private int clickTemp = -1;
	/**
	 * Overwritten on every getView call, so it holds whichever item was bound last, not the
	 * selected one.
	 */
	private DepartmentEntity department;

	public DepartmentEntityAdapter(Context context,
			List<DepartmentEntity> departmentList) {
		this.mContext = context;
		this.departmentList = departmentList;
		inflater = LayoutInflater.from(mContext);

		imageLoader = ImageLoader.getInstance();
		// The same no-image drawable is passed for both arguments.
		options = Utils.getDisplayImageOptions(R.drawable.ui_self_exam_no_bg,
				R.drawable.ui_self_exam_no_bg);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid stays empty until data arrives.
		return departmentList == null ? 0 : departmentList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null; with a list, a position outside its range throws from List.get.
		return departmentList == null ? null : departmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Stores the position without notifying the adapter; passing -1 clears the highlight on the
	 * next redraw.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid asks only for positions below getCount, so the list is non-null whenever this
		// runs.
		department = departmentList.get(position);
		
		ViewHolder holder = null;
		// Recycled cells carry their ViewHolder in the tag, so the findViewById lookups run only
		// when a cell is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.nearbyshopgrideview_item,
					null);
			holder.departmentImage = (ImageView) convertView
					.findViewById(R.id.gridview_item_img);
			holder.departmentName = (TextView) convertView
					.findViewById(R.id.gridview_item_title);
			holder.departmentBg = (RelativeLayout) convertView.findViewById(R.id.ll_depart);
			holder.departmentSelectImage = (ImageView) convertView
					.findViewById(R.id.gridview_item_select_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String title = departmentList.get(position).getDepartment();
		String tempUrl = departmentList.get(position).getImagepath();
		
		// With a URL, both the normal and the selected image load the same picture, so the two
		// states differ only in background and text colour.
		if(!TextUtils.isEmpty(tempUrl)){
			imageLoader.displayImage(tempUrl, holder.departmentImage, options);
			imageLoader.displayImage(tempUrl, holder.departmentSelectImage, options);
		}else{
			int drawableId = DepartmentUtils
					.getGoalValue(title);
			int selectdrawId = DepartmentUtils
					.getGoalSelectDepartnebtValue(title);
			
			// -1 means the title has no drawable mapping; both images then fall back to the
			// no-image drawable, while a found drawableId keeps selectdrawId exactly as returned.
			if(drawableId == -1){
				drawableId = R.drawable.ui_self_exam_no_bg;
				selectdrawId = R.drawable.ui_self_exam_no_bg;
			}
			
			holder.departmentImage.setImageDrawable(mContext.getResources()
					.getDrawable(drawableId));
			holder.departmentSelectImage.setImageDrawable(mContext
					.getResources().getDrawable(selectdrawId));
		}
		
		// The literal string "null", not a Java null, marks a blank filler cell. The cell shows a
		// space and no image, is made non-clickable and is never highlighted.
		if (title.equals("null")) {
			convertView.setClickable(false);
			holder.departmentName.setText(" ");
			holder.departmentImage.setImageDrawable(null);
		} else {
			holder.departmentName.setText(title);
		}

		// Both branches set background, text colour and both visibilities every time, because a
		// recycled cell keeps the state of the position it showed before; the "null" check keeps
		// filler cells from ever being highlighted.
		if (clickTemp == position && !title.equals("null")) {
			holder.departmentBg
					.setBackgroundResource(
							R.color.department_select);
			holder.departmentSelectImage.setVisibility(View.VISIBLE);
			holder.departmentImage.setVisibility(View.GONE);
			holder.departmentName.setTextColor(mContext.getResources()
					.getColor(R.color.department_unselect));
		} else {
			holder.departmentName.setTextColor(mContext.getResources()
					.getColor(R.color.department_default_text_color));
			holder.departmentBg
					.setBackgroundResource(
							R.color.department_bg);
			holder.departmentSelectImage.setVisibility(View.GONE);
			holder.departmentImage.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	/**
	 * A null or empty list still replaces the current one after the toast, so the grid then shows
	 * no cells.
	 */
	public void refresh(List<? extends DepartmentEntity> data) {
		if (null == data || data.size() == 0) {
			Toast.makeText(mContext, "没有可用数据!",
					Toast.LENGTH_SHORT).show();
		}
		this.departmentList = data;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView departmentImage;
		ImageView departmentSelectImage;
		TextView departmentName;
		RelativeLayout departmentBg;
	}
}
