/*
 * Shows the condition list of a DiagnoseInfo as check-box rows labelled "name:description" and
 * records ticked condition names in its attached keys. getView binds each recycled row with that
 * label, a relevance label from getDegree, a 是/否 flag from getIsNeed, and a tick when the name is
 * an attached key. onItemClick toggles the row and recovers the name by cutting the label at the
 * first colon before adding or removing it. resetCheckBoxes replaces the attached keys through the
 * data's setter and asks the list to redraw.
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

public class SymtomCheckItemAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private Context mContext;
	List<SymptomInfo> infos = null;
	private DiagnoseInfo data;

	public static final int SYMPTOM = 1;
	public static final int ITEM = 2;
	public static final int PROCESS = 3;
	public static final int HISTORY = 4;
	public static final int FACTOR = 5;
	public static final int FEATHUR = 6;

	public SymtomCheckItemAdapter(Context context, DiagnoseInfo data) {
		this.mContext = context;
		this.data = data;
		inflater = LayoutInflater.from(mContext);
		initText();
	}

	private void initText() {
		infos = this.data.getMatchingConditionList();
	}

	@Override
	public int getCount() {
		return data.getVddConditionList().size();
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

		// Inflates and caches the views on first use; recycled rows reuse the ViewHolder tag.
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

		// The label joins name and description with a colon, for example "Fever:over 38" for the
		// name "Fever"; onItemClick depends on this format to get the name back.
		mNameText.setText(data.getVddConditionList().get(position).getName()
				+ ":"
				+ data.getVddConditionList().get(position).getDescription());
		mDegreeText.setText(getDegree(data.getVddConditionList().get(position)
				.getRelevance()));
		isNeedText.setText(getIsNeed(data.getVddConditionList(), position));

		// The tick is looked up by name alone, not the whole label, and set both ways so a reused
		// row drops any old tick.
		if (data.getAttachedKeys().contains(
				data.getVddConditionList().get(position).getName())) {
			mCheckBox.setChecked(true);
		} else {
			mCheckBox.setChecked(false);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// 改变CheckBox的状态
		holder.checkView.setChecked(!holder.checkView.isChecked());
		// 放进AttachedKeys
		String key = holder.nameView.getText().toString().split(":")[0];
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
	 * Four relevance codes map to 高, 中, 低 and 一定是; any other value is returned untouched.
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
	 * Returns 是 as soon as a require-list entry has the same name as results[k], otherwise 否; an
	 * empty require list skips the loop and gives 否.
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

	/**
	 * Hands null to setAttachedKeys and then calls notifyDataSetChanged, so the list rebinds its
	 * rows and each tick is redrawn from whatever getAttachedKeys then returns.
	 */
	public void resetCheckBoxes() {
		data.setAttachedKeys(null);
		this.notifyDataSetChanged();
	}
}
