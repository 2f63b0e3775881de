/*
 * Binds a list of ItemRecordVo records to list rows, showing each record's time, name, value and
 * unit, plus an icon chosen from its function type and importance. Collections.sort reorders the
 * given list in place by record time, both in the constructor and in refresh, so the caller's own
 * list object changes order. Rows are recycled: the child views are looked up once when a row is
 * inflated, kept in a ViewHolder tag, and refilled on every later getView call.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.observation.entity.ItemRecordVo;

import com.rendatia.pathfinder.utilities.Common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private List<ItemRecordVo> data;
	private LayoutInflater inflater;
	/**
	 * Holds the record bound by the most recent getView call and is overwritten on each call.
	 */
	private ItemRecordVo vo;
	private Context mContext;

	public CalendarAdapter(Context context, List<ItemRecordVo> data) {
		this.data = data;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		sortData(this.data);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView timeRangeView;
		TextView itemNameView;
		TextView valueView;
		ImageView iconView;
		TextView unitView;
		vo = data.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.daily_observe_listview_item, null);
			timeRangeView = (TextView) convertView
					.findViewById(R.id.gcrl_item_range);// 时间范围
			itemNameView = (TextView) convertView
					.findViewById(R.id.gcrl_item_name);// 时间项名称
			valueView = (TextView) convertView
					.findViewById(R.id.gcrl_item_value);// 时间项值
			iconView = (ImageView) convertView
					.findViewById(R.id.gcrl_item_icon);// 时间项icon
			unitView = (TextView) convertView.findViewById(R.id.gcrl_item_unit);
			ViewHolder holder = new ViewHolder();
			holder.itemNameView = itemNameView;
			holder.timeRangeView = timeRangeView;
			holder.valueView = valueView;
			holder.unitView = unitView;
			holder.iconView = iconView;
			convertView.setTag(holder);

		} else {
			ViewHolder holder = (ViewHolder) convertView
					.getTag();
			itemNameView = holder.itemNameView;
			timeRangeView = holder.timeRangeView;
			valueView = holder.valueView;
			unitView = holder.unitView;
			iconView = holder.iconView;
		}
		// These setters run on both the new-row and the recycled-row branch, so a reused row never
		// keeps text or an icon from the record it showed before.
		timeRangeView.setText(vo.getRecordTime());
		itemNameView.setText(vo.getName());
		valueView.setText(vo.getRecordValue());
		unitView.setText(vo.getUnit());
		iconView.setImageResource(Common.getIconWithFunctionTypeAndImportance(
				vo.getFunctionType(), vo.getImportant()));
		return convertView;
	}

	public void refresh(List<ItemRecordVo> data) {
		this.data = data;
		sortData(this.data);
		// The new list is sorted before notifyDataSetChanged, so the list view rebuilds its rows
		// from data that is already in time order.
		notifyDataSetChanged();
	}

	public void sortData(List<ItemRecordVo> data) {
		Collections.sort(data, new Comparator<ItemRecordVo>() {

			@Override
			public int compare(ItemRecordVo lhs, ItemRecordVo rhs) {
				// Orders ascending by the natural compareTo of the record times; a record whose
				// getRecordTime is null on the left side throws NullPointerException.
				return lhs.getRecordTime().compareTo(rhs.getRecordTime());
			}
		});

	}

	/**
	 * Caches the five child views of one inflated row; it is stored as that row's tag.
	 */
	class ViewHolder {
		TextView timeRangeView;
		TextView itemNameView;
		TextView valueView;
		ImageView iconView;
		TextView unitView;
	}
}
