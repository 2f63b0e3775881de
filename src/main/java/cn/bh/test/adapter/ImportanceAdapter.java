/*
 * Shows ItemRecordVo records as rows of name plus icon, reusing row views through a ViewHolder
 * kept in each view's tag. The icon resource comes from
 * Common.getIconWithFunctionTypeAndImportance, given the record's function type and importance.
 * refresh swaps the list reference, so later changes in the caller's list show after the next
 * notify.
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

import java.util.List;

/**
 * Lists importance records, each shown as its name and an icon, in the caller's order.
 */
public class ImportanceAdapter extends BaseAdapter {
	private List<ItemRecordVo> data;
	private final LayoutInflater inflater;

	public ImportanceAdapter(Context context, List<ItemRecordVo> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		// A null list gives null here; with getCount at 0 the list then requests no rows.
		return data == null ? null : data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemRecordVo vo = data.get(position);
		ViewHolder holder;
		// The holder lookups run once per inflated view; a recycled view brings its holder in the
		// tag, so it must be a view this adapter inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.education_listview_item, null);
			holder = new ViewHolder();
			holder.memoView = (TextView) convertView.findViewById(R.id.education_item_memo);
			holder.iconView = (ImageView) convertView.findViewById(R.id.edu_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.memoView.setText(vo.getName());
		holder.iconView.setImageResource(Common.getIconWithFunctionTypeAndImportance(vo.getFunctionType(), vo.getImportant()));
		return convertView;
	}

	/**
	 * Replaces the list as given. A null list shows zero rows.
	 */
	public void refresh(List<ItemRecordVo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView iconView;
		TextView memoView;
	}
}
