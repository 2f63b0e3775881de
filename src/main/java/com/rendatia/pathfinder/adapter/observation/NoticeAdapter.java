/*
 * Lists ItemRecordVo records in the order given. Each row renders the record's memo as HTML
 * through Html.fromHtml, beside an icon that Common chooses from function type and importance. It
 * uses the same row layout as ImportanceAdapter, and refresh swaps the list and redraws.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.content.Context;
import android.text.Html;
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

public class NoticeAdapter extends BaseAdapter {
    private List<ItemRecordVo> data;
    private LayoutInflater inflater;
    private Context mContext;
    private ItemRecordVo vo;

    public NoticeAdapter(Context context, List<ItemRecordVo> data) {
        this.data = data;
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        // A null list counts as zero rows, so getView is not called for it.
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
        // The views are looked up once per inflated row and cached in the holder tag for recycled
        // rows.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.education_listview_item, null);
            memoView = (TextView) convertView.findViewById(R.id.education_item_memo);
            iconView = (ImageView) convertView.findViewById(R.id.edu_item_icon);
            NoticeAdapterViewHolder viewHolder = new NoticeAdapterViewHolder(this);
            viewHolder.iconView = iconView;
            viewHolder.memoView = memoView;
            convertView.setTag(viewHolder);
        } else {
            NoticeAdapterViewHolder viewHolder = (NoticeAdapterViewHolder) convertView.getTag();
            iconView = viewHolder.iconView;
            memoView = viewHolder.memoView;
        }
        // Every bind prints the raw memo to standard output, so scrolling writes one line per row
        // shown.
        System.out.println("memo === = > " + this.vo.getMemo());
        // Html.fromHtml turns markup into styled text. For example, <b>x</b> becomes a bold x and
        // &amp; becomes &.
        memoView.setText(Html.fromHtml(this.vo.getMemo()));
        iconView.setImageResource(Common.getIconWithFunctionTypeAndImportance(this.vo.getFunctionType(), this.vo.getImportant()));
        return convertView;
    }

    public void refresh(List<ItemRecordVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
