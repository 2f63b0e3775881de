/*
 * Shows a list of string maps as checkbox rows labelled by each map's "name" value. The answers
 * map tracks which rows are ticked, keyed by list position with the row's "id" value. getView sets
 * each box's state from answers, and onCheckedChanged toggles the entry for the row that fired.
 * refresh swaps in a new list, stores a state value and clears answers.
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
import android.widget.Toast;

import cn.bh.test.R;

import java.util.HashMap;
import java.util.List;

public class CheckSelfListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	
	public static final int CHECK_SELF_SELECT_WITH = 0;
	public static final int CHECK_SELF_SELECT_HJ = 1;
	public static final int CHECK_SELF_SELECT_HISTORY = 2;
	public static final int CHECK_SELF_SELECT_FEATURE = 3;
	
	private Context mContext;
	private LayoutInflater inflater;
	private List<HashMap<String, String>> data;
	private int currentState;
	
	// 选中项：位置 -> id
	private HashMap<Integer,String> answers = new HashMap<Integer, String>();
	
	/**
	 * Map of the row bound by the most recent getView call.
	 */
	private HashMap<String,String> currentMap;
	
	public CheckSelfListAdapter(Context context, List<HashMap<String, String>> data) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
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
		CheckBox checkBox;
		currentMap = data.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.select_listview_item, null);
			checkBox = (CheckBox) convertView.findViewById(R.id.select_list_checkbox);
			// The listener is attached once per inflated row, and this adapter handles changes
			// from every box.
			checkBox.setOnCheckedChangeListener(this);
			ViewHolder holder = new ViewHolder();
			holder.checkBox = checkBox;
			convertView.setTag(holder);
		}else{
			ViewHolder holder = (ViewHolder) convertView.getTag();
			checkBox = holder.checkBox;
		}
		checkBox.setText(currentMap.get("name"));
		// The checked state comes from answers rather than from the recycled view, so a reused row
		// shows the state of its new position.
		if(answers.get(position) != null){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
		return convertView;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The position is found through the box's parent row and the ListView above that row, so
		// the checkbox must be a direct child of the row root; any other parent type throws
		// ClassCastException.
		ListView listView = (ListView) ((View)buttonView.getParent()).getParent();
		if(listView != null){
			int pos = listView.getPositionForView((View) buttonView.getParent());
			// Toggles rather than reading isChecked. For example, the first change on row 2 stores
			// {2 -> id}, and the next change on that row removes the entry.
			if(answers.get(pos) != null){
				answers.remove(pos);
			}else{
				answers.put(pos, data.get(pos).get("id").toString());
			}
		}
		
	}
	
	/**
	 * A null or empty list only shows a toast and is still stored. answers is cleared, since its
	 * positions refer to the previous list.
	 */
	public void refresh(List<HashMap<String, String>> data,int state) {
		if(data == null || data.size() == 0){
			Toast.makeText(mContext, "没有可用数据!", Toast.LENGTH_SHORT).show();
		}
		this.currentState = state;
		this.data = data;
		answers.clear();
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's checkbox; it is stored as the row's tag.
	 */
	class ViewHolder {
		CheckBox checkBox;
	}
	
}
