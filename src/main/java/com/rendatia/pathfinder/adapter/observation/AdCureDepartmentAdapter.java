/*
 * Binds a list of CureTEMPDepartment entries to grid cells. Each cell shows a name and one of two
 * images: the normal image, or the alternate one when the cell's position equals the selected
 * index. When an entry has an image path, both images come from that URL through the shared
 * ImageLoader. Otherwise they come from drawables that DepartmentUtils looks up by name. Callers
 * replace the data with refresh and set the highlighted cell with setSeclection, and the highlight
 * appears only when getView next runs for that position, for example after notifyDataSetChanged.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.rendatia.pathfinder.model.observation.entity.CureTEMPDepartment;
import com.rendatia.pathfinder.utilities.DepartmentUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AdCureDepartmentAdapter extends BaseAdapter {
	private CureTEMPDepartment department;
	private List<? extends CureTEMPDepartment> departmentList;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Position of the highlighted cell. Positions start at 0, so the initial -1 matches no cell
	 * and nothing is highlighted at first.
	 */
	private int clickTemp = -1;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public AdCureDepartmentAdapter(Context context,
			List<CureTEMPDepartment> departmentList) {
		this.mContext = context;
		this.departmentList = departmentList;
		inflater = LayoutInflater.from(mContext);
		this.imageLoader = ImageLoader.getInstance();

		// Decode hints handed to the loader. An inSampleSize of 2 halves each side, so a 400x400
		// image decodes as 200x200, a quarter of the pixels. RGB_565 stores 2 bytes per pixel
		// instead of the 4 that ARGB_8888 uses.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		bfOptions.inSampleSize = 2;
		// The same placeholder shows while loading, for an empty URI and on failure. cacheInMemory
		// keeps decoded bitmaps, so scrolling back to a cell does not decode its image again.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ui_self_exam_no_bg)
				.showImageForEmptyUri(R.drawable.ui_self_exam_no_bg)
				.showImageOnFail(R.drawable.ui_self_exam_no_bg)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(0).decodingOptions(bfOptions).cacheInMemory(true)
				.build();

	}

	public int getCount() {
		// A null list counts as empty, so after refresh(null) the grid shows no cells instead of
		// failing here.
		return departmentList == null ? 0 : departmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return departmentList == null ? null : departmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so the same id can point to a different entry after refresh
		// swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdCureDepartmentAdapterViewHolder hodler;
		this.department = departmentList.get(position);
		// Child views are looked up once, when the cell is first inflated. Storing the holder as
		// the tag lets a recycled view skip findViewById.
		if (convertView == null) {
			hodler = new AdCureDepartmentAdapterViewHolder(this);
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
			hodler = (AdCureDepartmentAdapterViewHolder) convertView.getTag();
		}
		// A recycled convertView still shows the row it held before, so every branch from here
		// sets image, label, colors and visibility again.
		CureTEMPDepartment department = departmentList.get(position);
		String text = department.getDepartName();
		String imagepath = department.getImagepath();
		if (!TextUtils.isEmpty(imagepath)) {
			// 加载网络图片
			imageLoader.displayImage(imagepath, hodler.departmentImage, options);
			// Both image views get the same URL, so a remote entry shows the same picture whether
			// or not it is selected.
			imageLoader.displayImage(imagepath, hodler.departmentSelectImage, options);
		} else {
			// 加载本地图片
			int goal = DepartmentUtils.getGoalValue(text);
			int select = DepartmentUtils.getGoalSelectDepartnebtValue(text);
			// Only goal is checked for -1. When it is missing, both images fall back to the
			// placeholder.
			if (goal == -1) {
				goal = R.drawable.ui_self_exam_no_bg;
				select = R.drawable.ui_self_exam_no_bg;
			}
			hodler.departmentImage.setImageDrawable(mContext.getResources()
					.getDrawable(goal));
			hodler.departmentSelectImage.setImageDrawable(mContext
					.getResources().getDrawable(select));
		}
		// The literal string "null" marks a blank cell. It gets a one-space label and no image
		// here, and isEnabled turns it off.
		if (text.equals("null")) {
			hodler.departmentName.setText(" ");
			hodler.departmentImage.setImageDrawable(null);
		} else {
			hodler.departmentName.setText(text);
		}
		// Selection swaps which image is visible, and GONE also drops the normal image from the
		// layout. It also changes the background and text color. The else branch restores all four
		// properties, which a recycled cell needs.
		if (clickTemp == position) {
			hodler.departmentBg.setBackgroundResource(R.color.department_select);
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
	 * Grid and list views ignore clicks on disabled cells, so blank entries cannot be picked. A
	 * null name throws NullPointerException here and in getView.
	 */
	public boolean isEnabled(int position) {
		if (departmentList.get(position).getDepartName().equals("null"))
			return false;
		return true;
	}

	public void refresh(List<? extends CureTEMPDepartment> departmentList) {
		// The toast only reports the empty data. The list is still replaced afterwards, so the
		// grid is cleared rather than kept.
		if (departmentList == null || departmentList.size() == 0) {
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.departmentList = departmentList;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index. Passing -1 clears the highlight, since no position equals it.
	 */
	public void setSeclection(int position) {
		this.clickTemp = position;
	}
}
