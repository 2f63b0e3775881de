/*
 * Shows experts as rows with a photo, name, title and department, plus a small grid of their
 * weekly schedule. For each row, getWeekData turns the expert's scheduling string into the labels
 * and flags that DateGridViewAdapter lays out, and a fresh grid adapter is set on the row's grid.
 * Photos load through the shared image loader, with a default image for loading, empty or failed
 * loads. The arrow on every row shows or hides according to the flag passed to the constructor.
 */
package com.rendatia.pathfinder.adapter.appointment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.model.appointment.TableDuty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约专家列表适配器
 * 
 */
public class AppointmentExpertsAdapter extends BaseAdapter {
	private String																				tag	= AppointmentExpertsAdapter.class.getSimpleName();
	protected DataRequest																request;

	private List<TableDuty>															data;

	private Context																			context;

	/**
	 * When true, every row shows its arrow; when false, every row hides it.
	 */
	private boolean																			flag;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private String templateType;

	public AppointmentExpertsAdapter(Context context, List<TableDuty> data, boolean flag) {
		request = DataRequest.getInstance(context);
		this.data = data;
		this.context = context;
		this.flag = flag;
		initLoader();
	}

	/**
	 * @param values
	 * @return 用每一天的时间填充一周的数据
	 */
	private static ArrayList<String> getWeekData(String values) {
		// Null or empty input becomes fourteen '0' characters, so every schedule slot reads "0".
		if (values == null || values.equals(""))
		{
			values = "00000000000000";
		}
		char[] charArray = values.toCharArray();

		ArrayList<String> data = new ArrayList<String>();
		data.add("");
		data.add("周一");
		data.add("周二");
		data.add("周三");
		data.add("周四");
		data.add("周五");
		data.add("周六");
		data.add("周日");
		data.add("上午");
		// With 14 characters the list has 24 entries: blank at 0, day names at 1-7, the morning
		// label at 8, the first seven characters at 9-15, the afternoon label at 16 and the last
		// seven at 17-23. Other lengths shift these slots, since the first half takes length / 2
		// characters and the second half takes the rest.
		for (int i = 0; i < charArray.length / 2; i++)
		{
			data.add(String.valueOf(charArray[i]));
		}
		data.add("下午");
		for (int i = charArray.length / 2; i < charArray.length; i++)
		{
			data.add(String.valueOf(charArray[i]));
		}
		return data;

	}

	private void initLoader() {
		imageLoader = ImageLoader.getInstance();

		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, and a sample size of 2 halves each
		// dimension. Together they make a photo take an eighth of the memory it would take at full
		// size in ARGB_8888.
		decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodingOptions.inPurgeable = true;
		decodingOptions.inInputShareable = true;
		decodingOptions.inSampleSize = 2;

		// expert_default serves as placeholder for loading, empty and failed images
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.expert_default)
				.showImageForEmptyUri(R.drawable.expert_default)
				.showImageOnFail(R.drawable.expert_default)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				 .resetViewBeforeLoading(false)
				 .delayBeforeLoading(200)
				 .decodingOptions(decodingOptions)
				.cacheInMemory(true)
				.build();

	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end.
		return data == null || data.size() <= 0 || data.size() <= position ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointmentExpertsViewHolder holder = null;
		if (convertView == null) {
			Log.i("null", " " + position);
			holder = new AppointmentExpertsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_appointment_expert_groupitem, null);
			holder.expertIcon = (ImageView) convertView.findViewById(R.id.group_img);
			holder.expertTitle = (TextView) convertView.findViewById(R.id.tv_expert_level);
			holder.expertDepart = (TextView) convertView.findViewById(R.id.cure_expert_depart);
			holder.expertName = (TextView) convertView.findViewById(R.id.tv_expert_name);
			holder.guideIcon = (ImageView) convertView.findViewById(R.id.cure_listItem_Arrow);
			holder.expertDutyTime = (GridlistView) convertView.findViewById(R.id.gridView1);
			// the duty grid only shows: a grid takes the touch (it makes itself clickable and focusable), so that a
			// touch on it reaches the row it is turned off here
			holder.expertDutyTime.setEnabled(false);
			holder.expertDutyTime.setClickable(false);
			holder.expertDutyTime.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (AppointmentExpertsViewHolder) convertView.getTag();
		}

		if (flag) {
			convertView.findViewById(R.id.cure_listItem_Arrow).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.cure_listItem_Arrow).setVisibility(View.GONE);
		}

		String imgPath = data.get(position).getImgPath();
		// With a null path any pending load is cancelled and the default image is shown.
		if (imgPath != null) {
			imageLoader.displayImage(imgPath, holder.expertIcon, options);
		} else {
			imageLoader.cancelDisplayTask(holder.expertIcon);
			holder.expertIcon.setImageResource(R.drawable.expert_default);
		}
		holder.expertName.setText(data.get(position).getFullname());
		holder.expertTitle.setText(data.get(position).getTitle());
		holder.expertDepart.setText(data.get(position).getDepartment());
		Log.v("mzc", "time = " + data.get(position).getSchedulingString());
		// A new grid adapter is built on every bind, so a recycled row never keeps the previous
		// expert's schedule.
		DateGridViewAdapter adapter = new DateGridViewAdapter(context, getWeekData(data.get(position).getSchedulingString()));
		holder.expertDutyTime.setAdapter(adapter);
		return convertView;
	}

	/**
	 * Only calls the parent; refresh relies on it to redraw.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void refresh(List<TableDuty> list) {
		if (list == null || list.size() == 0) {
			// An empty or null result shows a not-found toast. The list is still replaced, so the
			// rows clear.
			Toast.makeText(context, R.string.prj_search_not_found, Toast.LENGTH_SHORT).show();
		}
		data = list;
		notifyDataSetChanged();
	}

}
