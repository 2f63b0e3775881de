/*
 * Lists ResultData entries by name, grouped under letter headers taken from each entry's
 * sortLetter. A header shows only on the first row of each letter: getView asks
 * getSectionForPosition for the row's letter, then getPositionForSection for the first index with
 * that letter, and shows the header when the two match. Entries sharing a letter must be adjacent,
 * or a later run of that letter gets no header.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.encyclopedia.ResultData;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ResultData> data;
	private ResultData currentResTemplate;

	private LayoutInflater inflater;

	public ResultListAdapter(Context context, List<ResultData> data) {
		this.mContext = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.mContext);
	}

	public void clear() {
		this.data.clear();
	}

	@Override
	public int getCount() {
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data == null ? null : this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Linear scan returning the first index whose upper-cased first sort letter equals section, or
	 * -1 if none does; for letters [A, A, B] and section 'B' it returns 2.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = data.get(i).sortLetter;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		// The section is the first character's char code, so 'B' gives 66.
		return data.get(position).sortLetter.charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.currentResTemplate = this.data.get(position);
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.result_list_item, null);

			holder.expertTitle = (TextView) convertView
					.findViewById(R.id.listview_item_title);
			holder.tvLetter = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.tvLetterLine = (TextView) convertView
					.findViewById(R.id.catalog_tag_line);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.expertTitle.setText(this.data.get(position).name);

        // Rows without a sortLetter never show a header; both header views are hidden in each
        // non-header case because recycled rows may still have them visible.
        if(this.data.get(position).sortLetter != null){
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetterLine.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(this.currentResTemplate.sortLetter);
            } else {
                holder.tvLetter.setVisibility(View.GONE);
                holder.tvLetterLine.setVisibility(View.GONE);
            }
        }else{
            holder.tvLetter.setVisibility(View.GONE);
            holder.tvLetterLine.setVisibility(View.GONE);
        }

		return convertView;
	}

	public void refresh(List<ResultData> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView expertTitle;
		TextView tvLetter;
		TextView tvLetterLine;
	}
}
