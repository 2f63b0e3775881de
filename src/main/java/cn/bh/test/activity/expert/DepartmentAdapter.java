/*
 * Adapter for the expandable department list, grouping names by the uppercase initial of their
 * first character's pinyin. The constructor adds each name to an AssortPinyinList, whose HashList
 * files it under that letter. It then sorts the group keys, and then each group's names, with
 * LanguageComparator_CN. Group and child views, counts and clicks are all answered by index into
 * that HashList. A child click hands the name to DepartmentActivity.selectDepartment.
 */
package cn.bh.test.activity.expert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.LanguageComparator_CN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//实现了List的分类过程  ,BaseExpandableListAdapter是可以伸缩的ListView 
public class DepartmentAdapter extends BaseExpandableListAdapter implements
OnChildClickListener {
private AssortPinyinList assort = new AssortPinyinList();
private LanguageComparator_CN cnSort = new LanguageComparator_CN(); //Java实现中文比较的一些东西，相当于一个排序规则
private LayoutInflater inflater;
private DepartmentActivity context;
private List<String> strList;


public DepartmentAdapter(DepartmentActivity context, List<String> strList) {
super();
this.context = context;
inflater = LayoutInflater.from(this.context);
this.strList = strList;
// A null list is replaced with an empty one, so the adapter reports zero groups instead of
// failing.
if (this.strList == null) {
    this.strList = new ArrayList<String>();
}
// Sorting must be done before the list view asks for counts, because groups are addressed by their
// position after sorting.
sort();
}

private void sort() {
for (String value : this.strList) {
    this.assort.getHashList().add(value);
}

// Keys are sorted first and then each group's values, so letters appear in order and names are
// ordered within their letter.
this.assort.getHashList().sortKeyComparator(this.cnSort);
int size = this.assort.getHashList().size();
for (int i = 0; i < size; i++) {
    Collections.sort(this.assort.getHashList().getValueListIndex(i),
        this.cnSort);
}
}

public AssortPinyinList getAssort() {
return assort;
}

public Object getChild(int groupPosition, int childPosition) {
return assort.getHashList().getValueIndex(groupPosition, childPosition);
}

public long getChildId(int groupPosition, int childPosition) {
// Ids are plain positions; hasStableIds returning true relies on the order being fixed once sort
// has run.
return childPosition;
}

public View getChildView(int groupPosition, int childPosition,
	    boolean isLastChild, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = inflater.inflate(
	            R.layout.expert_department_adapter, null);
	}
	TextView _value = (TextView) convertView.findViewById(R.id.name);
	_value.setText(assort.getHashList().getValueIndex(groupPosition,
	        childPosition));
	return convertView;
}

public int getChildrenCount(int groupPosition) {
return assort.getHashList().getValueListIndex(groupPosition).size();
}

public Object getGroup(int groupPosition) {
return this.assort.getHashList().getValueListIndex(groupPosition);
}

public int getGroupCount() {
return this.assort.getHashList().size();
}

public long getGroupId(int groupPosition) {
return groupPosition;
}

public View getGroupView(int groupPosition, boolean isExpanded,
	    View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.list_group_item, null);
	convertView.setClickable(true);
	}
	// The header text is recomputed from the group's first child, and that gives the same letter
	// as the group key.
	TextView _fristPingYing = (TextView) convertView.findViewById(R.id.name);
	//通过PinyinHelper获得分组的大写首字母
	_fristPingYing.setText(assort.getFirstChar(this.assort
	        .getHashList().getValueIndex(groupPosition, 0)));
	return convertView;
}

public boolean hasStableIds() {
return true;
}

public boolean isChildSelectable(int groupPosition, int childPosition) {
return true;
}

public boolean onChildClick(ExpandableListView parent, View v,
	    int groupPosition, int childPosition, long id) {
	String selectText = assort.getHashList().getValueListIndex(
			groupPosition).get(childPosition);
	context.selectDepartment(selectText);
// Returning true marks the click as handled.
return true;
}
}
