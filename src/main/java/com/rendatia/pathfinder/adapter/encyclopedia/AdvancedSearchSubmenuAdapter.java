/*
 * Backs a multi-select list of AdvancedSearchSubModel rows, showing a check icon on rows whose id
 * is in the checked list. Selection is tracked by id, not position, so marks survive update()
 * replacing the rows as long as the same ids come back. setChecked toggles an id, getCheckedIDs
 * joins the ids into a comma-separated string, and resetChecked empties the set.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.encyclopedia.AdvancedSearchSubModel;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSearchSubmenuAdapter extends BaseAdapter {
	private Context mContext;
	private List<AdvancedSearchSubModel> data;
	private LayoutInflater inflater;
	/**
	 * Ids of checked rows, in the order they were toggled on; setCheckedCodes replaces this list
	 * object directly, so later toggles modify the caller's list.
	 */
	private List<String> checked;

	public AdvancedSearchSubmenuAdapter(Context context, List<AdvancedSearchSubModel> data) {
		this.mContext = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.mContext);
		this.checked = new ArrayList<String>();
	}

	private boolean isChecked(String id) {
		return this.checked.contains(id);
	}

	public List<String> getCheckedCodes() {
		return this.checked != null ? this.checked : null;
	}

	public String getCheckedIDs() {
		if (this.checked != null && this.checked.size() > 0) {
			String[] strs = new String[this.checked.size()];
			// For example, checked ids ["3", "7"] become "3,7"; an empty list takes the else
			// branch and yields "".
			return TextUtils.join(",", this.checked.toArray(strs));
		} else {
			return "";
		}
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvancedSearchSubModel model = this.data.get(position);
		String title = model.getTitle();
		String id = model.getId();
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.simple_listview_item_checkable,
					null);
			holder.title = (TextView) convertView
					.findViewById(R.id.textview);
			holder.check = (ImageView) convertView
					.findViewById(R.id.selector);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isChecked(id)) {
			holder.check.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
			// not a row is checked.
			holder.check.setVisibility(View.INVISIBLE);
		}

		holder.title.setText(title);

		return convertView;
	}

	public void resetChecked() {
		if (this.checked != null) {
			this.checked.clear();
			this.notifyDataSetChanged();
		}
	}

	public void setChecked(int position) {
		String id = this.data.get(position).getId();

		// Toggle: tapping a checked row a second time unchecks it; remove(Object) is used since id
		// is a String, not an index.
		if (this.checked.contains(id)) {
			this.checked.remove(id);
		} else {
			this.checked.add(id);
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so visible check icons change only on the next redraw.
	 */
	public void setCheckedCodes(List<String> checked) {
		this.checked = checked;
	}

	public void update(List<AdvancedSearchSubModel> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView title;
		ImageView check;
	}
}
