/*
 * Lists each entry of the DiagnoseInfo's ill-type list as a row with a checkbox, name, relevance
 * label and required flag. getView builds or recycles rows through a tagged ViewHolder and sets
 * each checkbox from the DiagnoseInfo's attached keys. Once registered as the list's click
 * listener, onItemClick toggles the clicked row and adds or removes its displayed name in those
 * same keys. The DiagnoseInfo is the shared state, so selections survive row recycling and are
 * seen by any other code holding that object.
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

public class SymtomCheckProcessAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	public final static int SYMPTOM = 0x1;
	public final static int ITEM = 0x2;
	public final static int PROCESS = 0x3;
	public final static int HISTORY = 0x4;
	public final static int FACTOR = 0x5;
	public final static int FEATHUR = 0x6;
	
	List<SymptomInfo> infos = null;

	private Context mContext;
	private LayoutInflater inflater;
	private DiagnoseInfo data;

	public SymtomCheckProcessAdapter(Context context, DiagnoseInfo dinfo) {
		super();
		this.mContext = context;
		this.data = dinfo;
		this.inflater = LayoutInflater.from(context);
		initText();
	}

	private void initText() {
		infos = data.getMatchingIllTypeList();
	}

	private class ViewHolder {
		final SymtomCheckProcessAdapter adapter;
		CheckBox checkView;
		TextView nameView;
		TextView degreeView;
		TextView isNeedView;

		ViewHolder(SymtomCheckProcessAdapter adapter) {
			this.adapter = adapter;
		}
	}

	@Override
	public int getCount() {

		return data.getIllTypeList().size();
	}

	/**
	 * Maps a relevance code to its display label, for example "vdd_sym_rel_middle" gives "中". Any
	 * other value, null included, is returned unchanged.
	 */
	public String getDegree(String relevance) {
		if ("vdd_sym_rel_high".equals(relevance)) {
			return "高";
		} else if ("vdd_sym_rel_middle".equals(relevance)) {
			return "中";
		} else if ("vdd_sym_rel_low".equals(relevance)) {
			return "低";
		} else if ("vdd_sym_rel_mustBe".equals(relevance)) {
			return "一定是";
		}
		return relevance;
	}

	// "是" when the symptom's name is in the required symptom list, otherwise "否"
	public String getIsNeed(List<SymptomInfo> infos, int index) {
		String name = infos.get(index).getName();
		// Linear scan by name that returns on the first match. The entry at index must exist and
		// have a non-null name.
		for (int j = 0; j < data.getVddSymRequireList().size(); j++) {
			if (name.equals(data.getVddSymRequireList().get(j).getName())) {
				return "是";
			}
		}
		return "否";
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
		ViewHolder holder;
		CheckBox check;
		TextView name;
		TextView degree;
		TextView isneed;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are cached in a tag. Recycled rows read that tag instead of repeating the
		// findViewById lookups.
		if (convertView == null) {

			 
			convertView = inflater.inflate(R.layout.diagnose_query_list_check_symptom_item, null);

			check = (CheckBox) convertView
					.findViewById(R.id.diagnose_query_list_check_symptom_item_checkbox);
			
			name = (TextView) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_name);
			degree = (TextView) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_degree);
			isneed = (TextView) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_is_need);
			holder = new ViewHolder(this);
			holder.checkView = check;
			holder.nameView = name;
			holder.degreeView = degree;
			holder.isNeedView = isneed;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			check = holder.checkView;

			name = holder.nameView;

			degree = holder.degreeView;

			isneed = holder.isNeedView;

		}

		name.setText(data.getIllTypeList().get(position).getName());
		degree.setText(getDegree(data.getIllTypeList().get(position).getRelevance()));
		isneed.setText(getIsNeed(data.getIllTypeList(), position));
		// Both branches are needed because a recycled row keeps the checkbox state of whatever
		// position it last showed.
		if (data.getAttachedKeys().contains(data.getIllTypeList().get(position).getName())) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The tag is set in getView, so this works only on rows this adapter created; position and
		// id are not used.
		ViewHolder vh = (ViewHolder) view.getTag();
		vh.checkView.setChecked(!vh.checkView.isChecked());

		// The key is the shown name, the same string getView looks up in the attached keys, so the
		// check state is restored when the row scrolls back into view.
		String key = vh.nameView.getText().toString();
		if (vh.checkView.isChecked()) {
			data.getAttachedKeys().add(key);
		} else {
			data.getAttachedKeys().remove(key);
		}
	}
	
	

}
