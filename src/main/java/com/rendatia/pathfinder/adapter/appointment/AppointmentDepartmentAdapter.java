/*
 * Shows departments as grid cells with an image and a name. The one selected cell swaps to a
 * second image, a highlight background and another text colour. Images load from the department's
 * image path through the shared image loader, or else come from drawables looked up by department
 * name, with a default drawable for unknown names. Cells whose name is the text "null" show a
 * blank name and are disabled.
 */
package com.rendatia.pathfinder.adapter.appointment;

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

import com.rendatia.pathfinder.model.appointment.Department;
import com.rendatia.pathfinder.utilities.DepartmentUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppointmentDepartmentAdapter extends BaseAdapter {

	private Context														mContext;

	/**
	 * A wildcard type, so refresh can take lists of any Department subtype.
	 */
	private List<? extends Department>			departmentList;

	private LayoutInflater										inflater;

	private Department												department;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Position of the selected cell. The start value -1 matches no position, so no cell is
	 * highlighted until setSeclection is called.
	 */
	private int																clickTemp						= -1;								//标识选择的Item

	public AppointmentDepartmentAdapter(Context context, List<Department> departmentList)
	{
		mContext = context;

		this.departmentList = departmentList;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();

	    options = Utils.getDisplayImageOptions(R.drawable.ui_self_exam_no_bg,R.drawable.ui_self_exam_no_bg);
	}

	@Override
	public int getCount()
	{

		// A null list counts as empty.
		return departmentList == null ? 0 : departmentList.size();
	}

	@Override
	public Object getItem(int position)
	{

		return departmentList == null ? null : departmentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		AppointmentDepartmentViewHolder holder = null;
		department=departmentList.get(pos);
		if (view == null)
		{


			holder = new AppointmentDepartmentViewHolder(this);

			view = inflater.inflate(R.layout.nearbyshopgrideview_item, null);

			holder.departmentImage = (ImageView) view.findViewById(R.id.gridview_item_img);
			holder.departmentName = (TextView) view.findViewById(R.id.gridview_item_title);
			holder.departmentBg = (RelativeLayout) view.findViewById(R.id.ll_depart);
			holder.departmentSelectImage = (ImageView) view.findViewById(R.id.gridview_item_select_img);
			view.setTag(holder);
		}
		else
		{
			holder = (AppointmentDepartmentViewHolder) view.getTag();
		}
		String departName = departmentList.get(pos).getDepartName();
		String imagepath = departmentList.get(pos).getImagepath();
		// A non-empty path loads both the normal and the selected image from the same address.
		// Only the name-based drawables differ between the two states.
		if (!TextUtils.isEmpty(imagepath))
		{
			// 直接加载图片
			imageLoader.displayImage(imagepath, holder.departmentImage, options);
			imageLoader.displayImage(imagepath, holder.departmentSelectImage, options);

		}
		else
		{
			// 从资源文件中获取
			int goalValue = DepartmentUtils.getGoalValue(departName);
			int goalSelectDepartnebtValue = DepartmentUtils.getGoalSelectDepartnebtValue(departName);

			// When getGoalValue returns -1, both the normal and the selected drawable are replaced
			// by the default one, whatever the selected lookup returned.
			if (goalValue == -1)
			{
				goalValue = R.drawable.ui_self_exam_no_bg;
				goalSelectDepartnebtValue = R.drawable.ui_self_exam_no_bg;
			}

			holder.departmentImage.setImageDrawable(mContext.getResources().getDrawable(goalValue));
			holder.departmentSelectImage.setImageDrawable(mContext.getResources()
					.getDrawable(goalSelectDepartnebtValue));

		}

		// The name must be non-null. The literal text "null" marks a blank cell and shows as a
		// single space.
		if (departName.equals("null"))
		{
			holder.departmentName.setText(" ");
		}
		else
		{

			holder.departmentName.setText(departName);
		}

		// 如果点击过，则点后Item的图片和文字颜色相应改变
		if (clickTemp == pos)
		{
			// The selected cell shows the select image and hides the normal one. The else branch
			// resets every property this branch changes, which recycled views need.
			holder.departmentBg.setBackgroundResource(R.color.department_select);
			holder.departmentSelectImage.setVisibility(View.VISIBLE);
			holder.departmentImage.setVisibility(View.GONE);

			holder.departmentName.setTextColor(mContext.getResources().getColor(R.color.department_unselect));

		}
		else
		{

			holder.departmentName.setTextColor(mContext.getResources()
					.getColor(R.color.department_default_text_color));
			holder.departmentBg.setBackgroundResource(R.color.department_bg);
			holder.departmentSelectImage.setVisibility(View.GONE);
			holder.departmentImage.setVisibility(View.VISIBLE);
		}
		return view;

	}

	@Override
	public boolean isEnabled(int position)
	{

		// Cells named "null" cannot be clicked; names must be non-null here too.
		return departmentList.get(position).getDepartName().equals("null") == true ? false : true;
	}

	public void refresh(List<? extends Department> departmentList)
	{
		// Empty or null input shows a toast but still replaces the list, so the grid empties.
		if (departmentList == null || departmentList.size() == 0)
		{
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.departmentList = departmentList;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the position; the caller must call notifyDataSetChanged for the highlight to
	 * move.
	 */
	public void setSeclection(int position)
	{
		clickTemp = position;
	}

}
