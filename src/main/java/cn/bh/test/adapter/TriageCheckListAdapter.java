/*
 * Shows a list of strings as check boxes and keeps each position's checked state in answers, so
 * states survive row recycling. The adapter is itself the check-box listener: it maps a user's
 * toggle back to its list position and records it. getView restores the recorded state with the
 * listener detached.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.bh.test.R;

import java.util.Arrays;
import java.util.List;

public class TriageCheckListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private Context mContext;
	private LayoutInflater inflater;
	private List<String> data;
	private boolean[] answers;

	public TriageCheckListAdapter(Context mContext, List<String> data) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.data = data;
		answers = new boolean[data.size()];
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_listview_item, null);
			checkBox = (CheckBox) convertView.findViewById(R.id.select_list_checkbox);
			checkBox.setOnCheckedChangeListener(this);
			TriageCheckViewHolder holder = new TriageCheckViewHolder(this);
			holder.checkBox = checkBox;
			convertView.setTag(holder);
		} else {
			TriageCheckViewHolder holder = (TriageCheckViewHolder) convertView.getTag();
			checkBox = holder.checkBox;
		}

		checkBox.setText(data.get(position));
		// Detaching the listener first keeps setChecked from calling onCheckedChanged and
		// overwriting the saved state.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(answers[position]);
		checkBox.setOnCheckedChangeListener(this);
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Assumes the check box sits directly in the row view, which in turn sits directly in the
		// ListView.
		View parentView = (View)buttonView.getParent();
		int position = ((ListView)(buttonView.getParent().getParent())).getPositionForView(parentView);
		answers[position] = isChecked;
	}

	public void refresh(List<String> data) {
		this.data = data;
		// Unlike a reset, copyOf keeps the states for indexes still in range: [true, false, true]
		// resized to 5 gives [true, false, true, false, false], and resized to 2 gives [true,
		// false].
		answers = Arrays.copyOf(answers, data.size());
		notifyDataSetChanged();
	}
}
