/*
 * Lists one category of diagnosis entries from a DiagnoseInfo as checkable rows; the tag passed to
 * the constructor chooses the category. Each row shows the entry name, a relevance label and
 * whether the entry is in the required-symptom list. Its checkbox shows whether the name is in the
 * shared attached-keys collection. Clicking a row toggles the checkbox and adds or removes the
 * name in that same collection, so the DiagnoseInfo holds the selection and getView redraws it
 * from there. The adapter must be registered as the list's item click listener for clicks to
 * change the selection.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.diagnose.entity.DiagnoseInfo;
import cn.bh.test.diagnose.entity.SymptomInfo;

import java.util.List;

public class SymtomCheckAdapter extends BaseAdapter implements OnItemClickListener {

	/**
	 * Tag values that choose which DiagnoseInfo list backs the adapter; a tag outside these gives
	 * a count of 0 and rows whose fields are never set.
	 */
	public static final int SYMPTOM = 0x001;
	public static final int ITEM = 0x002;
	public static final int PROCESS = 0x003;
	public static final int HISTORY = 0x004;
	public static final int FACTOR = 0x005;
	public static final int FEATHUR = 0x006;


	private int tag;
	private Context mContext;
	private LayoutInflater inflater;
	private DiagnoseInfo data;

	class ViewHolder {
		public CheckBox checkView;
		public TextView nameView;
		public TextView degreeView;
		public TextView isNeedView;
	}

	public SymtomCheckAdapter(Context context, DiagnoseInfo data, int tag) {
		this.mContext = context;
		this.tag = tag;
		this.data = data;
		this.inflater = LayoutInflater.from(mContext);
		initText();
	}
	
	private void initText() {
		switch (tag) {
			case SYMPTOM:
				data.getMatchingMainSymList();
				break;
			case ITEM:
				data.getMatchingConditionList();
				break;
			case PROCESS:
				data.getMatchingIllTypeList();
				break;
			case HISTORY:
				data.getMatchingIllHisList();
				break;
			case FACTOR:
				data.getMatchingInducementList();
				break;
			case FEATHUR:
				data.getMatchingSignList();
				break;
		}
	}
	

	 /**
	  * Each tag counts its own list, so tag ITEM counts getVddConditionList(); this must stay in
	  * step with the list that getView reads for the same tag.
	  */
	 @Override
	 public int getCount() {
		int count = 0;
		switch (tag) {
			case SYMPTOM:
				count = this.data.getMainSymList().size();
				break;
			case ITEM:
				count = this.data.getVddConditionList().size();
				break;
			case PROCESS:
				count = this.data.getIllTypeList().size();
				break;
			case HISTORY:
				count = this.data.getIllHisList().size();
				break;
			case FACTOR:
				count = this.data.getInducementList().size();
				break;
			case FEATHUR:
				count = this.data.getSignList().size();
				break;
		}
		return count;
	}
	
	
	/**
	 * Maps a relevance code to a display label: the high, middle, low and must-be codes become 高,
	 * 中, 低 and 一定是, so "vdd_sym_rel_low" gives "低". Any other code, null included, is returned
	 * unchanged.
	 */
	public String getDegree(String relevance) {
		String degree = relevance;
		if ("vdd_sym_rel_high".equals(relevance)) {
			degree = "高";
		}else if ("vdd_sym_rel_middle".equals(relevance)) {
			degree = "中";
		}else if ("vdd_sym_rel_low".equals(relevance)) {
			degree = "低";
		}else if ("vdd_sym_rel_mustBe".equals(relevance)) {
			degree = "一定是";
		}
		return degree;
	}
	
	/**
	 * Returns "是" if the entry at index has the same name as any entry of getVddSymRequireList(),
	 * and "否" otherwise. It matches by name only and scans the whole requirement list for every
	 * row drawn.
	 */
	public String getIsNeed(List<SymptomInfo> list, int index) {
		String isNeed = "否";
		String target = list.get(index).getName();
		for (int i = 0; i < data.getVddSymRequireList().size(); i ++) {
			if (target.equals(data.getVddSymRequireList().get(i).getName())) {
				isNeed = "是";
				break;
			}
		}
		return isNeed;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		CheckBox cb;
		TextView name;
		TextView degree;
		TextView isNeed;
		// Holder pattern: the four views are looked up once per inflated row and reused when the
		// list recycles that row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.diagnose_query_list_check_symptom_item, null);
			cb = (CheckBox) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_checkbox);
			name = (TextView) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_name);
			degree = (TextView) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_degree);
			isNeed = (TextView) convertView.findViewById(R.id.diagnose_query_list_check_symptom_item_is_need);
			holder = new ViewHolder();
			holder.checkView = cb;
			holder.nameView = name;
			holder.degreeView = degree;
			holder.isNeedView = isNeed;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			cb = holder.checkView;
			name = holder.nameView;
			degree = holder.degreeView;
			isNeed = holder.isNeedView;
		}


		// Every field, the checkbox included, is set on each call, so a recycled row never keeps
		// the previous entry's check state. The checked state comes from getAttachedKeys(), not
		// from the view.
		switch (tag) {
			case SYMPTOM:
				name.setText(this.data.getMainSymList().get(index).getName());
				degree.setText(this.getDegree(this.data.getMainSymList().get(index).getRelevance()));
				isNeed.setText(this.getIsNeed(data.getMainSymList(), index));
				if (this.data.getAttachedKeys().contains(this.data.getMainSymList().get(index).getName())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				break;
			case ITEM:
				// Condition rows show "name:description", such as "Fever:over 38" for an entry
				// named Fever, but the check lookup below uses the name alone.
				name.setText(this.data.getVddConditionList().get(index).getName() + ":" +  this.data.getVddConditionList().get(index).getDescription());
				degree.setText(this.getDegree(this.data.getVddConditionList().get(index).getRelevance()));
				isNeed.setText(this.getIsNeed(data.getVddConditionList(), index));
				if (this.data.getAttachedKeys().contains(this.data.getVddConditionList().get(index).getName())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				break;
			case PROCESS:
				name.setText(this.data.getIllTypeList().get(index).getName());
				degree.setText(this.getDegree(this.data.getIllTypeList().get(index).getRelevance()));
				isNeed.setText(this.getIsNeed(data.getIllTypeList(), index));
				if (this.data.getAttachedKeys().contains(this.data.getIllTypeList().get(index).getName())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				break;
			case HISTORY:
				name.setText(this.data.getIllHisList().get(index).getName());
				degree.setText(this.getDegree(this.data.getIllHisList().get(index).getRelevance()));
				isNeed.setText(this.getIsNeed(data.getIllHisList(), index));
				if (this.data.getAttachedKeys().contains(this.data.getIllHisList().get(index).getName())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				break;
			case FACTOR:
				name.setText(this.data.getInducementList().get(index).getName());
				degree.setText(this.getDegree(this.data.getInducementList().get(index).getRelevance()));
				isNeed.setText(this.getIsNeed(data.getInducementList(), index));
				if (this.data.getAttachedKeys().contains(this.data.getInducementList().get(index).getName())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				break;
			case FEATHUR:
				name.setText(this.data.getSignList().get(index).getName());
				degree.setText(this.getDegree(this.data.getSignList().get(index).getRelevance()));
				isNeed.setText(this.getIsNeed(data.getSignList(), index));
				if (this.data.getAttachedKeys().contains(this.data.getSignList().get(index).getName())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				break;
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the ViewHolder tag set in getView, so it works only with rows this adapter
		// created.
		ViewHolder holder = (ViewHolder) view.getTag();
		// The box is toggled first, so the isChecked() test below reads the new state.
		holder.checkView.setChecked(!holder.checkView.isChecked());
		
		String name = holder.nameView.getText().toString();
		// condition items show "name:description", keep only the name
		if (this.tag == ITEM) {
			// The key is the text before the first colon, so "Fever:over 38" gives "Fever". This
			// equals the stored name only when that name has no colon of its own.
			name = name.split(":")[0];
		}
		// Adding on check and removing on uncheck keeps the collection in step with what getView
		// draws the next time the row is shown.
		if (holder.checkView.isChecked()) {
			this.data.getAttachedKeys().add(name);
		} else {
			this.data.getAttachedKeys().remove(name);
		}
	}
}
