/*
 * Holds three fixed labels added in the constructor. getView returns the convertView it is given
 * without inflating or filling anything.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SyncAdapter extends BaseAdapter
{
	private List<String> data=new ArrayList<String>();
	private LayoutInflater inflater;

	public SyncAdapter(Context context)
	{
		this.inflater=LayoutInflater.from(context);
		data.add("健康档案");
		data.add("健康日志");
		data.add("健康日历");
	}

	@Override
	public int getCount()
	{
		// The count is twice the number of labels minus one, so three labels give 5 rows.
		return data.size()*2-1;
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{
		return convertView;
	}

}
