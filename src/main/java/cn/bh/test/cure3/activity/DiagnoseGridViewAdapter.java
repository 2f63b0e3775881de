/*
 * Adapts a list of strings to grid cells that each show a title and a checkbox, and tracks which
 * strings the user has selected. Selection is kept by value in retData rather than by position.
 * getView checks a cell's box when its string is in retData, onItemClick toggles both the box and
 * the membership, and getRetData joins the selected strings. refresh replaces the strings but
 * keeps the selection, so a value that is still present stays checked.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseGridViewAdapter extends BaseAdapter implements OnItemClickListener {
	private List<String> data;
	/**
	 * Holds each selected string once, in the order it was chosen.
	 */
	private List<String> retData;
	private Context mContext;

	class ViewHolder {
		CheckBox checkBox;
		TextView titleView;
	}

	public DiagnoseGridViewAdapter(Context context, List<String> data) {
		this.mContext = context;
		this.data = data;
		retData = new ArrayList<String>();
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
	
	/**
	 * Each value is followed by a space, so selecting "A" then "B" yields "A B ", and no selection
	 * yields an empty string.
	 */
	public String getRetData(){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < retData.size(); i++) {
			sb.append(retData.get(i) + " ");
		}
		return sb.toString();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.diagnose_listview_gridview_item, null);
			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.diagnose_listview_gridview_item_checkbox);
			TextView titleView = (TextView) convertView.findViewById(R.id.diagnose_listview_gridview_item_title);
			viewHolder = new ViewHolder();
			viewHolder.titleView = titleView;
			viewHolder.checkBox = checkBox;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			CheckBox checkBox = viewHolder.checkBox;
			TextView titleView = viewHolder.titleView;
		}
		viewHolder.titleView.setText(data.get(position));
		// Sets the box from retData every time, because a recycled cell may still carry another
		// row's state.
		viewHolder.checkBox.setChecked(retData.contains(data.get(position)));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is set in getView, so this relies on the clicked view being a cell built there.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
		String value = data.get(position);
		// Toggling works by value, so two rows with the same string share one selection state.
		if(!retData.contains(value)){
			retData.add(value);
		}else{
			retData.remove(value);
		}
	}

	public void refresh(List<String> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

}
