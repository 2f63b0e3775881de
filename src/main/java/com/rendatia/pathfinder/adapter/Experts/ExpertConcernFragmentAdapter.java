/*
 * Binds rows of an expert works list from an ExpertConcernModel list. Each row shows the expert's
 * avatar, name, time, department and title, plus the work's picture, name, description, use count
 * and collect count. Inflater, image loader, image options and context come from BaseCacheAdapter.
 * No click changes the row itself: taps on the header, the row body, the collect button and the
 * share button each forward a position (and, for collect, the work id, type and action) to the
 * onDoctorInfosListener. Data arrives through setAllDatas, and the listener must be set through
 * setmOnListener before the first tap.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.interfaces.onDoctorInfosListener;
import com.rendatia.pathfinder.model.Expert.ExpertConcernModel;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.ExpertsUtil;
import com.rendatia.pathfinder.utilities.ShareDialog;

import java.util.ArrayList;

public class ExpertConcernFragmentAdapter extends BaseCacheAdapter {
	 private Context mycontext;
	 private Activity myActivity;
	 private byte[] bytes = null;
	private Bitmap bitmap = null;
	private ShareDialog mDialog;
	protected ShareContent mContent;
	private String synopsis,url,title,url_picture;
	/**
	 * Receives every click from the row listeners; it stays null until setmOnListener is called,
	 * and each listener calls it with no null check.
	 */
	onDoctorInfosListener mOnDoctorListener;
	
	 private ArrayList<ExpertConcernModel> allDatas;
	
	/**
	 * This constructor leaves mycontext and myActivity null; getView relies only on the inherited
	 * mContext.
	 */
	public ExpertConcernFragmentAdapter(Context context) {
		super(context);
	}
	
	public ExpertConcernFragmentAdapter(Context mycontext, Activity activity) {
		super(mycontext);
		this.mycontext = mycontext;
		this.myActivity = activity;
	}
	
	public ArrayList<ExpertConcernModel> getAllDatas() {
		return allDatas;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (allDatas != null && allDatas.size() != 0) ? allDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the model, so callers reach the model through
		// getAllDatas.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		// No holder is kept, so every bind repeats all findViewById lookups on the reused row.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.expert_concern_fragment_item, null);
		}
		
		/**
		 * 点击头部跳转到专家详情界面
		 */
		LinearLayout  expert_concern_layout = (LinearLayout) convertView.findViewById(R.id.expert_concern_layout);
		
		/**
		 * 点击item跳转到相应的界面
		 */
		LinearLayout expertwork_onitem_layout = (LinearLayout) convertView.findViewById(R.id.expertwork_onitem_layout);
		
		LinearLayout expertwork_layout = (LinearLayout) convertView.findViewById(R.id.expertwork_layout);
		// The background colour and divider visibility are set on every bind, overriding whatever
		// the layout defines.
		expertwork_layout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		
		View line = convertView.findViewById(R.id.expertworks_fragment_line_view);
		line.setVisibility(View.VISIBLE);
		

		/**
		 * 专家头像
		 */
		ImageView myconcern_item_doctor_icon = (ImageView) convertView.findViewById(R.id.myconcern_item_doctor_icon);
		
		/**
		 * 专家名字
		 */
		TextView myconcern_item_doctor_name = (TextView) convertView.findViewById(R.id.myconcern_item_doctor_name);
		
		/**
		 * 创建时间
		 */
		TextView myconcern_item_time = (TextView) convertView.findViewById(R.id.myconcern_item_time);
		
		/**
		 * 专家科室职位
		 */
		TextView myconcern_item_doctor_depart_levtl_tv = (TextView) convertView.findViewById(R.id.myconcern_item_doctor_depart_levtl_tv);
		
		/**
		 * works内容图片
		 */
		ImageView works_item_photo = (ImageView) convertView.findViewById(R.id.works_item_photo);
		
		/**
		 * 热点图标
		 */
		ImageView works_expert_adapter_hot_icon = (ImageView) convertView.findViewById(R.id.works_expert_adapter_hot_icon);
		/**
		 * works名称
		 */
		TextView works_item_title = (TextView) convertView.findViewById(R.id.works_item_title);
		
		/**
		 * 创建时间
		 */
		TextView works_item_time = (TextView) convertView.findViewById(R.id.works_item_time);
		
		/**
		 * 作品描述
		 */
		TextView works_item_content = (TextView) convertView.findViewById(R.id.works_item_content);
		
		/**
		 * 使用人数
		 */
		TextView works_item_num = (TextView) convertView.findViewById(R.id.works_item_num);
		
		/**
		 * 点赞
		 */
		TextView works_item_collect = (TextView) convertView.findViewById(R.id.works_item_collect);
		
		/**
		 * 点赞人数
		 */
		TextView works_item_collect_num = (TextView) convertView.findViewById(R.id.works_item_collect_num);
		
		/**
		 * 分享
		 */
		TextView works_item_share = (TextView) convertView.findViewById(R.id.works_item_share);
		
		/**
		 * 分享人数
		 */
		TextView works_item_share_num = (TextView) convertView.findViewById(R.id.works_item_share_num);
		
		
		imageLoader.displayImage(allDatas.get(position).getImagePath(),
				myconcern_item_doctor_icon, doctorOptions);
		imageLoader.displayImage(allDatas.get(position).getTemplateImagepath(),
				works_item_photo, otherOptions);
		
		myconcern_item_doctor_name.setText(allDatas.get(position).getFullname());
		myconcern_item_time.setText(CommunityUtil.ChangeDate(allDatas.get(position).getCreateTime()));
		// Department and title share one view, separated by two spaces, e.g. "Cardiology  Chief
		// Physician".
		myconcern_item_doctor_depart_levtl_tv.setText(allDatas.get(position).getDepartment() + "  " + allDatas.get(position).getTitle());
		works_expert_adapter_hot_icon.setVisibility(View.GONE);
		works_item_title.setText(allDatas.get(position).getName());
		works_item_time.setVisibility(View.GONE);
		works_item_content.setText(allDatas.get(position).getDescription());
		// Appending "" turns the count into a String, so setText(CharSequence) is called instead
		// of setText(int), which would treat the number as a resource id.
		works_item_num.setText(allDatas.get(position).getUseCount() + "");
		works_item_collect_num.setText(allDatas.get(position).getCollectCount() + "");
		works_item_share_num.setText("");
		
		Integer evaluateType = null;
		// Only the exact string "false" counts as not collected, giving the add action and the
		// normal icon; any other value, such as "true", gives the delete action and the selected
		// icon, and a null value throws here.
		if(allDatas.get(position).getHasCollect().equals("false")){
			evaluateType = ExpertsUtil.evaluateType_add;
			works_item_collect.setBackgroundResource(R.drawable.expert_mycollect_normal_icon);
		}else{
			evaluateType = ExpertsUtil.evaluateType_del;
			works_item_collect.setBackgroundResource(R.drawable.expert_mycollect_selected_icon);
		}
		String evaId = allDatas.get(position).getId();//作品id
		// The template type arrives as a numeric string; a non-numeric or null value makes
		// parseInt throw NumberFormatException and aborts the bind.
		Integer evaluateObject = Integer.parseInt(allDatas.get(position).getTemplateType());//评价对象
		
		// Fresh listeners are built on every bind and capture the current position and collect
		// state, so a recycled row never reports the row it showed before.
		works_item_collect.setOnClickListener(new collectListener(position, evaId, evaluateObject, evaluateType));
		expertwork_onitem_layout.setOnClickListener(new onListItemListener(position));
		works_item_share.setOnClickListener(new onShareListener(position));
		works_item_share.setVisibility(View.VISIBLE);
		
		expert_concern_layout.setOnClickListener(new onConcernListener(position));
		
		return convertView;
	}
	
	/**
	 * 头部标题点击事件
	 *
	 */
	class onConcernListener implements OnClickListener{
		
		int position;
		
		public onConcernListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			mOnDoctorListener.onDoctorDetail(position);
		}
		
	}
	

	/**
	 * 点赞点击事件
	 *
	 */
	class collectListener implements OnClickListener {
		
		int position;
		String templateId;
		Integer templateType,evaluateType;
		
		public collectListener(int position,String templateId,Integer templateType,Integer evaluateType) {
			this.position = position;
			this.templateId = templateId;
			this.templateType = templateType;
			this.evaluateType = evaluateType;
		}
		
		@Override
		public void onClick(View v) {
			// The collect icon is not flipped here; it changes only when new data is bound, for
			// example through setAllDatas.
			mOnDoctorListener.onCollectListener(position,templateId,templateType,evaluateType);
		}

		
	}


	/**
	 * 列表中某条item
	 *
	 */
	class onListItemListener implements OnClickListener {
		
		int position;
		
		public onListItemListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			mOnDoctorListener.onItemListerner(position);
		}

		
	}
	
	class onShareListener implements OnClickListener {
		
		int position;
		
		public onShareListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			mOnDoctorListener.onShareListener(position);
		}

		
	}
	
	/**
	 * Keeps the caller's list object itself and redraws at once.
	 */
	public void setAllDatas(ArrayList<ExpertConcernModel> allDatas) {
		this.allDatas = allDatas;
		notifyDataSetChanged();
	}

	/**
	 * 监听
	 * @param mOnListener
	 */
	public void setmOnListener(
			onDoctorInfosListener mOnListener) {
		this.mOnDoctorListener = mOnListener;
	}

}
