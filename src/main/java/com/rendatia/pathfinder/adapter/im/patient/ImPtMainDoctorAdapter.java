/*
 * Binds a list of doctors to list rows, each showing a photo, name, title, department, collection
 * count and a collected or not-collected icon. setAllDoctors swaps in a whole new list and redraws
 * the rows. getAllDoctors returns the same list object the rows read from.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.model.im.patient.ImPtMainDoctorListModel;

import java.util.ArrayList;

/**
 * 专家列表适配器
 */
public class ImPtMainDoctorAdapter extends BaseCacheAdapter {

	/**
	 * Starts empty rather than null, so the list shows no rows before any data is set;
	 * setAllDoctors may still replace it with null, which getCount treats as zero rows.
	 */
	private ArrayList<ImPtMainDoctorListModel> allDoctors = new ArrayList<ImPtMainDoctorListModel>();

	public ImPtMainDoctorAdapter(Context context) {
		super(context);
	}

	public ArrayList<ImPtMainDoctorListModel> getAllDoctors() {
		return allDoctors;
	}

	@Override
	public int getCount() {
		return allDoctors == null ? 0 : allDoctors.size();
	}

	@Override
	public Object getItem(int position) {
		return allDoctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.impt_main_expert_list_item,null);
		}

		ImageView expert_doctor_photo = (ImageView) convertView.findViewById(R.id.expert_doctor_photo);
		//医生头像
		String imagePath = allDoctors.get(position).getImagepath();
		// imageLoader and options are inherited from BaseCacheAdapter; the load starts on every
		// bind, so a recycled row's photo is replaced by the current doctor's photo.
		imageLoader.displayImage(imagePath,expert_doctor_photo, options);	
		//医生姓名
		TextView expert_doctor_name =(TextView)convertView.findViewById(R.id.expert_doctor_name);
		expert_doctor_name.setText(allDoctors.get(position).getUname()); 
		//医生等级
		TextView expert_doctor_level = (TextView)convertView.findViewById(R.id.expert_doctor_level);
		expert_doctor_level.setText(allDoctors.get(position).getTitle()); 
		//医生科室
		TextView expert_doctor_department = (TextView)convertView.findViewById(R.id.expert_doctor_department);
		expert_doctor_department.setText(allDoctors.get(position).getDeptart()); 
		//医生收藏数  
		TextView expert_doctor_Num = (TextView)convertView.findViewById(R.id.expert_doctor_Num);
		// A null count or the string "0" leaves the field blank, and any other value is shown as
		// it is, so "12" appears as 12. Setting empty text also clears a number left over from a
		// recycled row.
		if(allDoctors.get(position).getCollectNum()!=null && 
				!allDoctors.get(position).getCollectNum().equals("0")){
			expert_doctor_Num.setText(allDoctors.get(position).getCollectNum());
		}else{
			expert_doctor_Num.setText(""); 
		} 
		//医生是否收藏图片
		ImageView expert_doctor_collect = (ImageView)convertView.findViewById(R.id.expert_doctor_collect);
		// Only the exact string "1" counts as collected; any other value gets the normal icon.
		if(allDoctors.get(position).getIsCollect().equals("1")){
			//收藏
			expert_doctor_collect.setBackgroundResource(R.drawable.im_pt_account_doctor_collect_selected);
		}else{
			//没收藏
			expert_doctor_collect.setBackgroundResource(R.drawable.im_pt_account_doctor_collect_normal);
		}		
		return convertView;
	}
	
	public void setAllDoctors(ArrayList<ImPtMainDoctorListModel> allDoctors) {
		this.allDoctors = allDoctors;
		notifyDataSetChanged();
	}
}
