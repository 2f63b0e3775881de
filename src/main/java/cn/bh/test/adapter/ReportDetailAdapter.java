/*
 * Shows report result rows, each built from a map whose "name", "result" and "unit" values fill
 * three text views. Rows are inflated once and their views kept in a ReportDetailAdapterViewHolder
 * tag. refresh replaces the list and triggers a redraw.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import java.util.HashMap;
import java.util.List;

public class ReportDetailAdapter extends BaseAdapter
{
	private List<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Map of the row most recently bound by getView; reassigned on every call.
	 */
	private HashMap<String, String> currentMap;

	public ReportDetailAdapter(Context mContext, List<HashMap<String, String>> data)
	{
		this.data = data;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
	}

	public int getCount()
	{
		// A null list reports zero rows, so an adapter built or refreshed with null shows nothing.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position)
	{
		return data == null ? null : data.get(position);
	}

	public long getItemId(int index)
	{
		return index;
	}

	public View getView(int index, View convertView, ViewGroup parent)
	{
		currentMap = data.get(index);
		TextView nameView = null;
		TextView resultView = null;
		TextView unitView = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.report_detail_listview_item, null);
			nameView = (TextView) convertView.findViewById(R.id.report_detail_listview_item_name);
			resultView = (TextView) convertView.findViewById(R.id.report_detail_listview_item_result);
			unitView = (TextView) convertView.findViewById(R.id.report_detail_listview_item_unit);
			ReportDetailAdapterViewHolder reportDetailAdapterViewHolder = new ReportDetailAdapterViewHolder(this);
			reportDetailAdapterViewHolder.nameView = nameView;
			reportDetailAdapterViewHolder.resultView = resultView;
			reportDetailAdapterViewHolder.unitView = unitView;
			convertView.setTag(reportDetailAdapterViewHolder);
		} else
		{
			ReportDetailAdapterViewHolder reportDetailAdapterViewHolder = (ReportDetailAdapterViewHolder) convertView.getTag();
			nameView = reportDetailAdapterViewHolder.nameView;
			resultView = reportDetailAdapterViewHolder.resultView;
			unitView = reportDetailAdapterViewHolder.unitView;
		}
		// A key absent from the map yields null, which leaves that text view empty.
		nameView.setText(currentMap.get("name"));
		resultView.setText(currentMap.get("result"));
		unitView.setText(currentMap.get("unit"));
		return convertView;
	}

	/**
	 * refresh listview data
	 */
	public void refresh(List<HashMap<String, String>> data)
	{
		// An empty or null list still replaces the current data after the toast, so the list is
		// cleared rather than kept.
		if (data == null || data.size() == 0)
		{
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.data = data;
		notifyDataSetChanged();
	}

}
