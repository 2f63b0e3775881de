/*
 * Lists ItemRecordVo records in the order given, each row showing the record name and an icon that
 * Common chooses from function type and importance. Unlike CalendarAdapter it never sorts, so rows
 * follow the list exactly. refresh swaps the list and redraws.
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

import java.util.List;

public class ImportanceAdapter extends BaseAdapter {
    private List<ItemRecordVo> data;
    private LayoutInflater inflater;
    private Context mContext;
    private ItemRecordVo vo;

    public ImportanceAdapter(Context context, List<ItemRecordVo> data) {
        this.data = data;
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        // A null list yields zero rows. getView indexes the list directly and relies on getCount
        // having kept it in range.
        return this.data == null ? 0 : this.data.size();
    }

    public Object getItem(int position) {
        return this.data == null ? null : this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView memoView;
        ImageView iconView;
        this.vo = (ItemRecordVo) this.data.get(position);
        // On first inflation both views are found and stored in a holder tag. Later recycled rows
        // read them back.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.education_listview_item, null);
            memoView = (TextView) convertView.findViewById(R.id.education_item_memo);
            iconView = (ImageView) convertView.findViewById(R.id.edu_item_icon);
            ImportanceAdapterViewHolder viewHolder = new ImportanceAdapterViewHolder(this);
            viewHolder.iconView = iconView;
            viewHolder.memoView = memoView;
            convertView.setTag(viewHolder);
        } else {
            ImportanceAdapterViewHolder viewHolder = (ImportanceAdapterViewHolder) convertView.getTag();
            iconView = viewHolder.iconView;
            memoView = viewHolder.memoView;
        }
        // The view with the memo id shows the record's name here, not its memo.
        memoView.setText(this.vo.getName());
        iconView.setImageResource(Common.getIconWithFunctionTypeAndImportance(this.vo.getFunctionType(), this.vo.getImportant()));
        return convertView;
    }

    /**
     * Takes the caller's list as it is, unsorted. A null list shows no rows, since getCount
     * returns 0.
     */
    public void refresh(List<ItemRecordVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
