/*
 * Builds a list in which each row shows a section title checkbox above a grid of selectable
 * labels, and records which labels the user picks in each row. Each row takes its labels from one
 * list in data. titles and requestData are parallel six-entry lists that use the same row
 * position. Tapping a title folds or unfolds that row's grid. Tapping a cell toggles its label in
 * the row's requestData, which getView reads to restore cell states and getRequestData flattens
 * into one string.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the single listener for every row's checkbox and grid, so the handlers locate the row
 * through the view tree rather than through captured variables.
 */
public class GuidePatientAdapter extends BaseAdapter  implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView listView;
	// 表头标题
	private List<String> titles;
	// 数据
	private List<List<String>> data;
	private Context mContext;
	// 请求数据
	private List<List<String>> requestData = new ArrayList<List<String>>();

	public GuidePatientAdapter(ListView listView,List<List<String>> data) {
		mContext = listView.getContext();
		this.listView=listView;
		this.data = data;
		initTitles();
		// Must run after initTitles, because requestData is sized from titles.
		initRequestData();
	}

	private void initRequestData() {
		// 每个标题对应一个选中项集合
		for (int i = 0; i < titles.size(); i++) {
			requestData.add(new ArrayList<String>());
		}
	}

	// 初始化标题集合
	private void initTitles() {
		titles = new ArrayList<String>();
		titles.add("症状");
		titles.add("体征");
		titles.add("病程");
		titles.add("病史");
		titles.add("风险因素");
		titles.add("检测项");
	}

	@Override
	public int getCount() {
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data==null?null:data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Joins every picked label in row order, each followed by a space; picks ["a","b"], [], ["c"]
	 * give "a b c ", and no picks give "".
	 */
	public String getRequestData() {
		// 获取所有选中的数据标签（拼串）
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < requestData.size(); i++) {
			List<String> list = requestData.get(i);
			for (int j = 0; j < list.size(); j++) {
				sb.append(list.get(j) + " ");
			}
		}
		return sb.toString();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CheckBox checkBox = null;
		GridView gridView = null;
		if (convertView == null) {
			// 加载表头和gridView的布局
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.diagnose_listview_child, null);
			checkBox = (CheckBox) convertView
					.findViewById(R.id.diagnose_listview_checkbox);
			gridView = (GridView) convertView
					.findViewById(R.id.diagnose_listview_gridview);
			holder = new ViewHolder();
			holder.checkBox = checkBox;
			holder.checkBox.setOnClickListener(this);
			holder.gridView = gridView;
			gridView.setOnItemClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			checkBox = holder.checkBox;
			gridView = holder.gridView;
	}
		// 判断如果该标题下没有子项数据，则隐藏该项
		if (data.get(position).size() == 0) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		checkBox.setText(titles.get(position));
		// A fresh grid adapter holds no picks, so its cells take their state from the row's requestData.
		final List<String> picked = requestData.get(position);
		gridView.setAdapter(new DiagnoseGridViewAdapter(mContext, data.get(position)) {
			@Override
			public View getView(int cell, View cellView, ViewGroup grid) {
				View view = super.getView(cell, cellView, grid);
				((DiagnoseGridViewAdapter.ViewHolder) view.getTag()).checkBox.setChecked(picked.contains(getItem(cell)));
				return view;
			}
		});
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The checkbox's parent is expected to be the inflated row root, which carries the
		// ViewHolder tag.
		View parent = (View) v.getParent();
		ViewHolder holder = (ViewHolder) parent.getTag();
		GridView gv = holder.gridView;
		// 判断gridview是否展开
		if (gv.getVisibility() == View.VISIBLE) {
			gv.setVisibility(View.GONE);
		} else {
			gv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DiagnoseGridViewAdapter.ViewHolder viewholder = (DiagnoseGridViewAdapter.ViewHolder) view.getTag();
		// Toggles the cell's own checkbox so its look matches the change made to requestData
		// below.
		viewholder.checkBox.performClick();
		String label = ((DiagnoseGridViewAdapter)parent.getAdapter()).getItem(position).toString();
		View rowView=(View) parent.getParent();
		// The grid's parent is taken as the row view, and that row's list position selects which
		// requestData list to update.
		int row=listView.getPositionForView(rowView);
		// The first tap adds the label and a second tap removes it; labels are compared as
		// strings, so equal labels share one entry.
		if (!requestData.get(row).contains(label)) {
			requestData.get(row).add(label);
		} else {
			requestData.get(row).remove(label);
		}
	}
	
	/**
	 * Existing picks are kept and stay keyed by row position, even if the rows in the new data are
	 * ordered differently.
	 */
	public void refresh(List<List<String>> data){
		this.data=data;
		this.notifyDataSetChanged();
	}

	class ViewHolder{
		CheckBox checkBox;
		GridView gridView;
	}
}
