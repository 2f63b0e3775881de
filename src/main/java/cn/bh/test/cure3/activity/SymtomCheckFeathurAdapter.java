/*
 * Lists the signs of a DiagnoseInfo as rows that can be ticked, storing the ticked sign names in
 * its attached keys. Each getView call binds one recycled row: the sign name, the relevance label
 * made by getDegree, the 是/否 requirement flag made by getIsNeed, and the tick, taken from whether
 * the name is an attached key. A click toggles the row's check box and then mirrors the new state
 * into the attached keys by adding or removing that name.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.diagnose.entity.DiagnoseInfo;
import cn.bh.test.diagnose.entity.SymptomInfo;

import java.util.List;

public class SymtomCheckFeathurAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private Context mContext;
	List<SymptomInfo> infos = null;
	/**
	 * Shared with the caller; the attached keys it returns are read in getView and changed in
	 * onItemClick.
	 */
	private DiagnoseInfo data;

	public static final int SYMPTOM = 1;
	public static final int ITEM = 2;
	public static final int PROCESS = 3;
	public static final int HISTORY = 4;
	public static final int FACTOR = 5;
	public static final int FEATHUR = 6;

	public SymtomCheckFeathurAdapter(Context context, DiagnoseInfo data) {
		this.mContext = context;
		this.data = data;
		inflater = LayoutInflater.from(mContext);
		initText();
	}

	private void initText() {
		infos = data.getMatchingSignList();
	}

	@Override
	public int getCount() {
		// One row per sign; getView reads the same list by position.
		return data.getSignList().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox mCheckBox;
		TextView mNameText;
		TextView mDegreeText;
		TextView isNeedText;

		// The first use of a row inflates it and caches its views in a ViewHolder set as the tag;
		// later uses read the cached views back.
		if (convertView == null) {// 初始化各项组件
			convertView = inflater.inflate(
					R.layout.diagnose_query_list_check_symptom_item, null);
			mCheckBox = (CheckBox) convertView
					.findViewById(R.id.diagnose_query_list_check_symptom_item_checkbox);
			mNameText = (TextView) convertView
					.findViewById(R.id.diagnose_query_list_check_symptom_item_name);
			mDegreeText = (TextView) convertView
					.findViewById(R.id.diagnose_query_list_check_symptom_item_degree);
			isNeedText = (TextView) convertView
					.findViewById(R.id.diagnose_query_list_check_symptom_item_is_need);

			ViewHolder holder = new ViewHolder();
			holder.checkView = mCheckBox;
			holder.nameView = mNameText;
			holder.degreeView = mDegreeText;
			holder.isNeedView = isNeedText;

			convertView.setTag(holder);
		} else {// 取得holder
			ViewHolder holder = (ViewHolder) convertView.getTag();
			mCheckBox = holder.checkView;
			mNameText = holder.nameView;
			mDegreeText = holder.degreeView;
			isNeedText = holder.isNeedView;
		}

		mNameText.setText(data.getSignList().get(position).getName());
		mDegreeText.setText(getDegree(data.getSignList().get(position)
				.getRelevance()));
		isNeedText.setText(getIsNeed(data.getSignList(), position));

		// The check state is written every time, since a reused row would otherwise keep the tick
		// of the row it showed before.
		if (data.getAttachedKeys().contains(
				data.getSignList().get(position).getName())) {
			mCheckBox.setChecked(true);
		} else {
			mCheckBox.setChecked(false);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The new state is read after the toggle, so ticking adds the sign name and unticking
		// removes it.
		ViewHolder holder = (ViewHolder) view.getTag();
		// 改变CheckBox的状态
		holder.checkView.setChecked(!holder.checkView.isChecked());
		// 放进AttachedKeys
		String key = holder.nameView.getText().toString();
		if (holder.checkView.isChecked()) {
			data.getAttachedKeys().add(key);
		} else {
			data.getAttachedKeys().remove(key);
		}
	}

	// 封装ViewHolder
	class ViewHolder {
		CheckBox checkView;
		TextView nameView;
		TextView degreeView;
		TextView isNeedView;
	}

	/**
	 * Unrecognized codes pass through as they are; for example "vdd_sym_rel_mustBe" becomes "一定是"
	 * and an unknown "abc" stays "abc".
	 */
	public String getDegree(String raw) {
		String degree = "";
		if ("vdd_sym_rel_high".equals(raw)) {
			degree = "高";
		} else if ("vdd_sym_rel_middle".equals(raw)) {
			degree = "中";
		} else if ("vdd_sym_rel_low".equals(raw)) {
			degree = "低";
		} else if ("vdd_sym_rel_mustBe".equals(raw)) {
			degree = "一定是";
		} else {
			degree = raw;
		}
		return degree;
	}

	/**
	 * Returns 是 on the first require-list entry whose name equals the name at index k, else 否;
	 * with require names [P] and a sign named Q the loop ends without a match and gives 否.
	 */
	public String getIsNeed(List<SymptomInfo> results, int k) {
		String result = "";
		String value = results.get(k).getName();
		for (int i = 0; i < data.getVddSymRequireList().size(); i++) {
			if (value.equals(data.getVddSymRequireList().get(i).getName())) {
				result = "是";
				return result;
			}
		}
		result = "否";
		return result;
	}
}
