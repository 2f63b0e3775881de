/*
 * Shows a list of ItemRecordVo records, each as a row with an HTML-rendered memo and an icon. Rows
 * are inflated once and their views cached in a NoticeAdapterViewHolder tag for reuse. refresh
 * swaps in a new list and asks the attached list to redraw.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.observation.entity.ItemRecordVo;

import com.rendatia.pathfinder.utilities.Common;

import java.util.List;

public class NoticeAdapter extends BaseAdapter
{
	private List<ItemRecordVo> data;
	private LayoutInflater inflater;
	private Context mContext;
	private ItemRecordVo vo;

	public NoticeAdapter(Context mContext, List<ItemRecordVo> data)
	{
		this.data = data;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	public int getCount()
	{
		// A null list counts as empty, so the list requests no rows until data is set.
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
		vo = data.get(index);
		TextView memoView = null;
		ImageView iconView = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.education_listview_item, null);
			memoView = (TextView) convertView.findViewById(R.id.education_item_memo);
			iconView = (ImageView) convertView.findViewById(R.id.edu_item_icon);
			NoticeAdapterViewHolder viewHolder = new NoticeAdapterViewHolder(this);
			viewHolder.iconView = iconView;
			viewHolder.memoView = memoView;
			convertView.setTag(viewHolder);
		} else
		{
			NoticeAdapterViewHolder viewHolder = (NoticeAdapterViewHolder) convertView.getTag();
			iconView = viewHolder.iconView;
			memoView = viewHolder.memoView;
		}
		System.out.println("memo === = > " + vo.getMemo());
		// The memo is parsed as HTML, so markup in it appears as styled text rather than raw tags.
		memoView.setText(Html.fromHtml(vo.getMemo()));
		// Common maps the record's function type and importance to a drawable resource ID, which
		// replaces whatever image a recycled row still showed.
		iconView.setImageResource(Common.getIconWithFunctionTypeAndImportance(vo.getFunctionType(), vo.getImportant()));
		return convertView;
	}

	/**
	 * refresh listview data
	 */
	public void refresh(List<ItemRecordVo> data)
	{
		this.data = data;
		notifyDataSetChanged();
	}

}
