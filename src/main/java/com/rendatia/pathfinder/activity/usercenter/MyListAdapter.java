/*
 * Adapter for a list of experts (ChooseAdvisoryModel); each row shows a name, title and
 * department, with an avatar loaded through Universal Image Loader. Tapping the avatar opens
 * AppointmentExpertDetailActivity for that expert, and tapping the row toggles a selection.
 * Selections are kept in expertNames, keyed by list position, while expertName keeps the name from
 * the last toggle; callers read both through the getters. getView restores each row's checkbox
 * from expertNames, so picks survive row recycling.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.appointment.AppointmentExpertDetailActivity;
import com.rendatia.pathfinder.model.UserCenter.ChooseAdvisoryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyListAdapter extends BaseAdapter {
	private List<Map<String, Object>> mData;
	private LayoutInflater inflater;
	String expertName = "";
	String doctorName = "";
	public static Map<Integer, Boolean> isSelected;
	/**
	 * Backing list; setList swaps the reference and addLis appends, and both refresh the view.
	 * Neither one clears expertNames.
	 */
	ArrayList<ChooseAdvisoryModel> arrayList = new ArrayList<ChooseAdvisoryModel>();
	/**
	 * Selected experts, from position to name; a row counts as checked exactly when its position
	 * is a key here.
	 */
	Map<Integer, String> expertNames;

	public MyListAdapter(Context c) {
		this.context = c;
		inflater = LayoutInflater.from(c);
		expertNames = new HashMap<Integer, String>();
		initLoader();
		
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(ArrayList<ChooseAdvisoryModel> list) {
		this.arrayList = list;
		notifyDataSetChanged();
	}
	public void addLis(ChooseAdvisoryModel model){
		arrayList.add(model);
		notifyDataSetChanged();
	}
	public ArrayList<ChooseAdvisoryModel> getList() {
		return arrayList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//根据自定义的Item布局加载布局
		 final ViewHolder holder;
		 // Holder pattern: views are looked up once per inflated row and then reused through the
		 // tag.
		 if(convertView == null){
			 holder = new ViewHolder();
			 convertView = inflater.inflate(R.layout.user_choose_next, null);
			 holder.choose_zhuanjia = (RelativeLayout) convertView.findViewById(R.id.choose_zhuanjia);
			 holder.image_choose_xzzj = (CheckBox) convertView.findViewById(R.id.image_choose_xzzj);
			 holder.choose_zhuanjia = (RelativeLayout) convertView.findViewById(R.id.choose_zhuanjia);
			 holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			 holder.text_zhicheng = (TextView) convertView.findViewById(R.id.text_zhicheng);
			 holder.text_keshi = (TextView) convertView.findViewById(R.id.text_keshi);
			 holder.image_View = (ImageView) convertView.findViewById(R.id.image_View);
			 convertView.setTag(holder);
		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
        
		holder.text_name.setText(arrayList.get(position).getExpertName()+"");//设置名字
		holder.text_zhicheng.setText(arrayList.get(position).getTitle()+"");//设置职称
		holder.text_keshi.setText(arrayList.get(position).getDepart()+"");//设置科室
		// A recycled row shows this expert's pick, not that of the row it stood for before.
		holder.image_choose_xzzj.setChecked(expertNames.containsKey(position));
		imageLoader.displayImage(arrayList.get(position).getImagePath(),holder.image_View, options);
		// Listeners are set anew on every bind so they capture this call's position, not one left
		// over from a recycled row.
		holder.image_View.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AppointmentExpertDetailActivity.class);
				intent.putExtra("doctorName", arrayList.get(position).getExpertName());
				context.startActivity(intent);	
			}
		});
		
		holder.choose_zhuanjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Unchecking any row clears expertName, even when a different expert was picked
				// later. Example: pick row 1 "A", then row 3 "B", then unpick row 1; expertNames
				// holds {3: "B"} and expertName is "".
				if(holder.image_choose_xzzj.isChecked()){
					expertName = "";
					expertNames.remove(position);
					holder.image_choose_xzzj.setChecked(false);
				}else{
					holder.image_choose_xzzj.setChecked(true);
					Object name = arrayList.get(position).getExpertName();
					// A null name is stored as "" rather than as the text "null".
					expertName = name == null ? "" : name.toString();
					expertNames.put(position, expertName);
				}
				
			}
		});
		
		return convertView;
	}
	
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	
	/**
	 * Builds the shared display options. The expert_default placeholder shows while loading, for
	 * empty URIs and on failure. RGB_565 halves memory per pixel compared with ARGB_8888. Images
	 * are cached in memory, and each load waits 200 ms before starting.
	 */
	private void initLoader(){
		
		imageLoader = ImageLoader.getInstance();
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = 2;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.expert_default)
		.showImageForEmptyUri(R.drawable.expert_default)
		.showImageOnFail(R.drawable.expert_default)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(false)
		.delayBeforeLoading(200)
		.decodingOptions(opts)//设置图片的解码配置
		.cacheInMemory(true)
		.build();

	}
	
	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	
	/**
	 * Returns the live map, not a copy, so callers see the adapter's selection and can change it.
	 */
	public Map<Integer, String> getExpertNames() {
		return expertNames;
	}

	public void setExpertNames(Map<Integer, String> expertNames) {
		this.expertNames = expertNames;
	}

	Context context;

	public final class ViewHolder {
		public RelativeLayout choose_zhuanjia ;
		public CheckBox image_choose_xzzj;
		 public TextView text_name;
		 public TextView text_zhicheng;
		 public TextView text_keshi;
		 public ImageView image_View;
	}

}
