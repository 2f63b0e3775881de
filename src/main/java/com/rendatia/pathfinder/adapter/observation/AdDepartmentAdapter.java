/*
 * Binds TEMPDepartment entries, named by getDepart, to the same grid cell layout used for the cure
 * departments. Each cell shows a remote image when the entry has a path, and otherwise drawables
 * looked up by name. The cell at the stored selection index swaps to its alternate image and
 * colors. Display options come from Utils.getDisplayImageOptions, given the placeholder drawable
 * for both of its arguments. refresh replaces the list, and setSeclection only records the index
 * until the grid redraws.
 */
package com.rendatia.pathfinder.adapter.observation;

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

import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.utilities.DepartmentUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdDepartmentAdapter extends BaseAdapter {
	private TEMPDepartment department;
	private List<? extends TEMPDepartment> departmentList;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Starts at -1, which no position matches, so no cell is highlighted until setSeclection is
	 * called.
	 */
	private int clickTemp = -1;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public AdDepartmentAdapter(Context context,
			List<TEMPDepartment> departmentList) {
		this.mContext = context;
		this.departmentList = departmentList;
		inflater = LayoutInflater.from(mContext);
		this.imageLoader = ImageLoader.getInstance();
		options = Utils.getDisplayImageOptions(R.drawable.ui_self_exam_no_bg,
				R.drawable.ui_self_exam_no_bg);
	}

	public int getCount() {
		// getCount treats a null list as zero cells, but getView and isEnabled index the list
		// directly and need it non-null.
		return departmentList == null ? 0 : departmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return departmentList == null ? null : departmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdDepartmentAdapterViewHolder hodler;
		this.department = departmentList.get(position);
		// A new cell is inflated and its views found once. Later calls read them back from the
		// tag.
		if (convertView == null) {
			hodler = new AdDepartmentAdapterViewHolder(this);
			convertView = inflater.inflate(R.layout.nearbyshopgrideview_item,
					null);
			hodler.departmentImage = (ImageView) convertView
					.findViewById(R.id.gridview_item_img);
			hodler.departmentName = (TextView) convertView
					.findViewById(R.id.gridview_item_title);
			hodler.departmentBg = (RelativeLayout) convertView
					.findViewById(R.id.ll_depart);
			hodler.departmentSelectImage = (ImageView) convertView
					.findViewById(R.id.gridview_item_select_img);
			convertView.setTag(hodler);
		} else {
			hodler = (AdDepartmentAdapterViewHolder) convertView.getTag();
		}
		// Every property below is set again in each branch, because a recycled view still carries
		// the state of its previous row.
		TEMPDepartment department = departmentList.get(position);
		String text = department.getDepart();
		String imagepath = department.getImagepath();
		if (!TextUtils.isEmpty(imagepath)) {
			// 加载网络图片
			imageLoader.displayImage(imagepath, hodler.departmentImage, options);
			imageLoader.displayImage(imagepath, hodler.departmentSelectImage, options);
		} else {
			// 加载本地图片
			int goal = DepartmentUtils.getGoalValue(text);
			int select = DepartmentUtils
					.getGoalSelectDepartnebtValue(text);
			// A missing normal drawable, signalled by -1, sends both images to the placeholder.
			// The result for select is not checked on its own.
			if (goal == -1) {
				goal = R.drawable.ui_self_exam_no_bg;
				select = R.drawable.ui_self_exam_no_bg;
			}
			hodler.departmentImage.setImageDrawable(mContext.getResources()
					.getDrawable(goal));
			hodler.departmentSelectImage.setImageDrawable(mContext
					.getResources().getDrawable(select));
		}

		// The string "null" stands for an empty slot. It shows a single space and no image, and
		// isEnabled rejects it.
		if (text.equals("null")) {
			hodler.departmentName.setText(" ");
			hodler.departmentImage.setImageDrawable(null);
		} else {
			hodler.departmentName.setText(text);
		}

		// Exactly one of the two image views is visible. GONE removes the hidden one from the
		// layout, so the images never overlap.
		if (clickTemp == position) {
			hodler.departmentBg
					.setBackgroundResource(R.color.department_select);
			hodler.departmentSelectImage.setVisibility(View.VISIBLE);
			hodler.departmentImage.setVisibility(View.GONE);
			hodler.departmentName.setTextColor(mContext.getResources().getColor(
					R.color.department_unselect));
		} else {
			hodler.departmentName.setTextColor(mContext.getResources().getColor(
					R.color.department_default_text_color));
			hodler.departmentBg.setBackgroundResource(R.color.department_bg);
			hodler.departmentSelectImage.setVisibility(View.GONE);
			hodler.departmentImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * A disabled cell takes no clicks, so a blank "null" slot can never become the selection.
	 */
	public boolean isEnabled(int position) {
		if (departmentList.get(position).getDepart().equals("null"))
			return false;
		return true;
	}

	public void refresh(List<? extends TEMPDepartment> departmentList) {
		// An empty or null list shows a short toast but is still stored, which clears the grid.
		if (departmentList == null || departmentList.size() == 0) {
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.departmentList = departmentList;
		notifyDataSetChanged();
	}

	/**
	 * Stores the index only. The caller has to trigger a redraw for the highlight to move.
	 */
	public void setSeclection(int position) {
		this.clickTemp = position;
	}
}
