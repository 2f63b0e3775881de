package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.HashMap;
import java.util.List;

/**
 * Health record entries: each row shows the map's "title" (the date) and "content", with an edit
 * button whose click goes to the OnEditClickListener.
 */
public class HealthRecordReadAdapter extends BaseAdapter {

	/**
	 * Told about a click on a row's edit button.
	 */
	public interface OnEditClickListener {
		void onClick(View v);
	}

	private final LayoutInflater inflater;
	private List<HashMap<String, String>> data;
	private OnEditClickListener onEditClickListener;

	public HealthRecordReadAdapter(Context context, List<HashMap<String, String>> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public void setOnEditClickListener(OnEditClickListener listener) {
		this.onEditClickListener = listener;
	}

	/**
	 * Shows the given entries instead of the current ones.
	 */
	public void refresh(List<HashMap<String, String>> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
		if (convertView == null) {
			// the edit button sits two levels below the row, as the listener expects
			convertView = inflater.inflate(R.layout.measure_read_listview_item, parent, false);
		}
		HashMap<String, String> map = data.get(position);
		((TextView) convertView.findViewById(R.id.measure_read_item_title)).setText(map.get("title"));
		((TextView) convertView.findViewById(R.id.measure_read_item_content)).setText(map.get("content"));
		convertView.findViewById(R.id.measure_read_item_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onEditClickListener != null) {
					onEditClickListener.onClick(v);
				}
			}
		});
		return convertView;
	}
}
