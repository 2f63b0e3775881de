/*
 * Lists ItemRecordVo records, each row showing the record's name and an icon that Common picks
 * from its function type and importance. Both the constructor and refresh sort the list by
 * ascending record time, so rows always appear in time order.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.observation.entity.ItemRecordVo;
import com.rendatia.pathfinder.utilities.Common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private List<ItemRecordVo> data;
    private LayoutInflater inflater;
    private Context mContext;
    private ItemRecordVo vo;

    public CalendarAdapter(Context context, List<ItemRecordVo> data) {
        this.data = data;
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        // Sorting works on the caller's own list, so the caller sees it reordered. The list must
        // be non-null here and in refresh, because Collections.sort needs a list.
        sortData(this.data);
    }

    public int getCount() {
        return this.data == null ? 0 : this.data.size();
    }

    public Object getItem(int position) {
        return this.data == null ? null : this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemNameView;
        ImageView iconView;
        // Reassigned on every call before use, so vo always holds the row being bound.
        this.vo = (ItemRecordVo) this.data.get(position);
        // The holder built on first inflation carries both views. Recycled rows fetch them from
        // the tag instead of searching the layout again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.daily_after_observe_listview_item, null);
            itemNameView = (TextView) convertView.findViewById(R.id.gcrl_item_name);
            iconView = (ImageView) convertView.findViewById(R.id.gcrl_item_icon);
            CalendarAdapterViewHolder viewHolder = new CalendarAdapterViewHolder(this);
            viewHolder.itemNameView = itemNameView;
            viewHolder.iconView = iconView;
            convertView.setTag(viewHolder);
        } else {
            CalendarAdapterViewHolder viewHolder = (CalendarAdapterViewHolder) convertView.getTag();
            itemNameView = viewHolder.itemNameView;
            iconView = viewHolder.iconView;
        }
        itemNameView.setText(this.vo.getName());
        iconView.setImageResource(Common.getIconWithFunctionTypeAndImportance(this.vo.getFunctionType(), this.vo.getImportant()));
        return convertView;
    }

    public void refresh(List<ItemRecordVo> data) {
        this.data = data;
        // Sorting happens before notifyDataSetChanged, so the redraw already sees time order.
        sortData(this.data);
        notifyDataSetChanged();
    }

    public void sortData(List<ItemRecordVo> data) {
        // Ascending by record time
        Collections.sort(data, new Comparator<ItemRecordVo>() {
            public int compare(ItemRecordVo o1, ItemRecordVo o2) {
                return o1.getRecordTime().compareTo(o2.getRecordTime());
            }
        });
    }
}
