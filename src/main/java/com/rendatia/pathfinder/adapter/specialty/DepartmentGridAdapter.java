/*
 * Shows departments in a grid, each cell with a name, a normal icon and a selected icon, and
 * highlights the cell whose position was last passed to setSeclection. Icons come from the item's
 * image URL through Universal Image Loader when one is set, otherwise from drawables looked up by
 * department name. Cells whose name is the literal "null" are drawn blank and disabled. refresh
 * swaps the whole list and redraws.
 */
package com.rendatia.pathfinder.adapter.specialty;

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

import com.rendatia.pathfinder.model.specialty.DepartmentInfo;
import com.rendatia.pathfinder.utilities.DepartmentUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DepartmentGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null after refresh(null); getCount and getItem guard for that, and a count of 0 means
	 * getView and isEnabled are not asked for any position.
	 */
	private List<? extends DepartmentInfo> departmentList;
	// 图片加载类
	private ImageLoader imageLoader;
	// 显示图片的配置
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * Position of the highlighted cell; -1 matches no position, so nothing is highlighted until
	 * setSeclection is called.
	 */
	private int clickTemp = -1;

	public DepartmentGridAdapter(Context context, List<DepartmentInfo> list) {
		this.mContext = context;
		this.departmentList = list;
		inflater = LayoutInflater.from(mContext);
		
		imageLoader = ImageLoader.getInstance();
		//为使用图片预加载的类设置参数
		options = Utils.getDisplayImageOptions(R.drawable.ui_self_exam_no_bg, R.drawable.ui_self_exam_no_bg);
	}

	@Override
	public int getCount() {
		return departmentList == null ? 0 : departmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return departmentList ==  null ? null : departmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentGridViewHolder holder = null;
		if (convertView == null) {
			holder = new DepartmentGridViewHolder(this);
			convertView = inflater.inflate(R.layout.nearbyshopgrideview_item,
					null);
			holder.departmentImage = (ImageView) convertView
					.findViewById(R.id.gridview_item_img);
			holder.departmentName = (TextView) convertView.findViewById(R.id.gridview_item_title);
			holder.departmentBg = (RelativeLayout) convertView.findViewById(R.id.ll_depart);
			holder.departmentSelectImage = (ImageView) convertView.findViewById(R.id.gridview_item_select_img);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentGridViewHolder) convertView.getTag();

		}
		DepartmentInfo info = departmentList.get(position);

		String title = info.getDepartName();
		String imagePath = info.getImagepath();
		int bg;
		// A non-empty URL loads the same image into both the normal and the selected view, so for
		// such cells only the background and text color set apart the selected state.
		if (!TextUtils.isEmpty(imagePath)) {
			imageLoader.displayImage(imagePath, holder.departmentImage, options);
			imageLoader.displayImage(imagePath, holder.departmentSelectImage, options);
		} else {
			// Without a URL both drawables are looked up by department name; -1 from the first
			// lookup means no match, and then both views fall back to the placeholder whatever the
			// second lookup returned.
			bg = DepartmentUtils.getGoalValue(title);
			int selectBg = DepartmentUtils.getGoalSelectDepartnebtValue(title);
			if (bg == -1) {
				bg = R.drawable.ui_self_exam_no_bg;
				selectBg = R.drawable.ui_self_exam_no_bg;
			}
			holder.departmentImage.setImageDrawable(mContext.getResources()
					.getDrawable(bg));
			holder.departmentSelectImage.setImageDrawable(mContext.getResources()
					.getDrawable(selectBg));
		}

		// The literal string "null" marks a filler cell: it shows a blank and no image, and
		// isEnabled turns it off.
		if (title.equals("null")) {
			holder.departmentName.setText(" ");
			holder.departmentImage.setImageDrawable(null);
		} else {
			holder.departmentName.setText(title);
		}
		
		// The selected cell gets the highlight background, the selected icon in place of the
		// normal one and the selection text color. The else branch resets all four properties,
		// which is needed because a recycled view may last have been the selected cell.
		if (clickTemp == position) {
			holder.departmentBg.setBackgroundResource(R.color.department_select);
			holder.departmentSelectImage.setVisibility(View.VISIBLE);
			holder.departmentImage.setVisibility(View.GONE);
			holder.departmentName.setTextColor(mContext.getResources().getColor(
					R.color.department_unselect));
		} else {
			holder.departmentName.setTextColor(mContext.getResources().getColor(
					R.color.department_default_text_color));
			holder.departmentBg.setBackgroundResource(R.color.department_bg);
			holder.departmentSelectImage.setVisibility(View.GONE);
			holder.departmentImage.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Uses the same sentinel test as getView, so a filler cell cannot be clicked.
		return !departmentList.get(position).getDepartName().equals("null");
	}

	//更新数据
	public void refresh(List<? extends DepartmentInfo> list) {
		
		// An empty or null list still replaces the data after the toast, so the grid empties;
		// getCount turns null into 0.
		if (list == null || list.size() == 0) {
			//没有数据可用的时候，做一个提示
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.departmentList = list;
		notifyDataSetChanged();
	}
	/**
	 * Only stores the index; the highlight appears when the grid next redraws its cells, for
	 * example after notifyDataSetChanged or refresh.
	 */
	public void setSeclection(int position) {  
	    clickTemp = position;  
	}  
}
