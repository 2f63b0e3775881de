/*
 * An expandable list adapter for one page of questions. Each group is an HFQuestionInfo titled by
 * its question's type, and each child is one of its answer HFItemInfo entries, shown as a
 * checkbox. refresh swaps in a new list and recomputes which questions are single-choice, marked
 * by a type ending in "￥". Those questions get a different checkbox drawable and exclusive
 * selection on click. Selection is stored on the HFItemInfo objects themselves, and getAnswers
 * collects every selected one across all groups for submission.
 */
package com.rendatia.pathfinder.activity.healthforecast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.healthforecast.entity.HFItemInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFQuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{
	private List<HFQuestionInfo> data=new ArrayList<HFQuestionInfo>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Set to the group's question on every child bind, then used to choose the drawable for that
	 * child.
	 */
	private HFQuestionInfo currentChild;
	/**
	 * Rebuilt by checkMultiple on each refresh; lookups use the list's contains, so they depend on
	 * HFQuestionInfo equality.
	 */
	private List<HFQuestionInfo> singleSelection;
	public QuestionAdapter(Context context){
		mContext=context;
		inflater=LayoutInflater.from(mContext);
		singleSelection=new ArrayList<HFQuestionInfo>();
	}
	
	private void checkMultiple(){
		// Cleared first so questions from the previous page do not stay marked as single-choice.
		singleSelection.clear();
		//题型以"￥"结尾的题目按单选处理
		for(int i=0;i<data.size();i++){
			HFQuestionInfo info = data.get(i);
			if(info != null){
				HFItemInfo question = info.getQuestion();
				if(question != null){
					String type = question.getType() == null ? null : question.getType().trim();
					// For example, type "  X￥ " trims to "X￥" and is added, while "X" or a null
					// type is treated as multi-choice.
					if(type != null && !type.equals("") && type.endsWith("￥")){
						singleSelection.add(data.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * 获取选题问题选中的答案的方法
	 */
	public List<HFItemInfo> getAnswers(){
		List<HFItemInfo> answers = new ArrayList<HFItemInfo>();
		if(data != null && data.size()>0){
			for(HFQuestionInfo info:data){
				// Groups with null or empty answer lists are skipped, and answers keep group
				// order, then child order.
				if(info.getAnswers() != null && info.getAnswers().size() > 0){
					for(HFItemInfo answer : info.getAnswers()){
						if(answer.getSelected()){
							answers.add(answer);
						}
					}
				}
			}
		}
		// Logs each selected answer's name and type before returning the list.
		for(HFItemInfo select : answers){
		    Log.v("mzc", "name = " + select.getName() + "    type = " + select.getType());
		}
		return answers;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getAnswers().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		CheckBox childCB;
		currentChild = data.get(groupPosition);
		// A new row is inflated only when there is none to reuse; reused rows get their checkbox
		// back from the tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.assess_select_listview_item, null);
			childCB=(CheckBox)convertView.findViewById(R.id.assess_select_list_checkbox);
			childCB.setVisibility(View.VISIBLE);
			holder=new ChildViewHolder(this);
			holder.checkBox=childCB;
			convertView.setTag(holder);
		}else{
			holder=(ChildViewHolder)convertView.getTag();
			childCB=holder.checkBox;
		}
		HFItemInfo info = data.get(groupPosition).getAnswers().get(childPosition);
		// The checked state is reset from the model on every bind because a reused row still shows
		// its old state.
		childCB.setChecked(info.getSelected());
		String name=info.getName();
		String property=info.getProperty();
		// A non-blank property is trimmed and appended, so name "A" with property " b " is shown
		// as "A(b)".
		if(property!=null&&!"".equals(property.trim())){
			name+="("+property.trim()+")";
		}
		childCB.setText(name);
		if(singleSelection.contains(currentChild)){
		    Drawable drawable = mContext.getResources().getDrawable(R.drawable.measure_checkbox_selector); //在xml中定义的check属性
            // setCompoundDrawables draws using the drawable's own bounds, so a 35x35 size is set
            // before each call.
            drawable.setBounds(0, 0, 35, 35);
			childCB.setCompoundDrawables(drawable, null, null, null);
		}else{
		    Drawable drawable = mContext.getResources().getDrawable(R.drawable.measure_multiple_checkbox_selector); //在xml中定义的check属性
            drawable.setBounds(0, 0, 35, 35);
            childCB.setCompoundDrawables(drawable, null, null, null);
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).getAnswers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups.
		return data==null?0:data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		TextView titleTV;
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.health_forecast_question_title, null);
			titleTV=(TextView)convertView.findViewById(R.id.assess_question_title_content);
			holder=new GroupViewHolder(this);
			holder.tv=titleTV;
			convertView.setTag(holder);
		}else{
			holder=(GroupViewHolder)convertView.getTag();
			titleTV=holder.tv;
		}
		//这一块跟checkMultiple()判断方法一样
		String type = data.get(groupPosition).getQuestion().getType().trim();
		
		String typeString = "";
		if(type.endsWith("￥")){
		    typeString = type.substring(0,type.length()-1);
		}else{
		    typeString = type;
		}
		
		// The integer addition happens first, so group 0 is titled "1. X".
		titleTV.setText(groupPosition+1+". "+typeString);
		return convertView;
	}

	static class ChildViewHolder{
		CheckBox checkBox;
		final QuestionAdapter adapter;
		ChildViewHolder(QuestionAdapter adapter){
			this.adapter=adapter;
		}
	}
	
	static class GroupViewHolder{
		TextView tv;
		final QuestionAdapter adapter;
		GroupViewHolder(QuestionAdapter adapter){
			this.adapter=adapter;
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		//单选的时候应该保证只能有一个为true
		if(singleSelection.contains(data.get(groupPosition))){
			for(int i = 0; i<data.get(groupPosition).getAnswers().size(); i++){
				if(i == childPosition){
					data.get(groupPosition).getAnswers().get(i).setSelected(!data.get(groupPosition).getAnswers().get(i).getSelected());
				}else{
					data.get(groupPosition).getAnswers().get(i).setSelected(false);
				}
			}
		}else{
			// For a multi-choice question, only the tapped answer toggles.
			data.get(groupPosition).getAnswers().get(childPosition).setSelected(!data.get(groupPosition).getAnswers().get(childPosition).getSelected());
		}
		notifyDataSetChanged();
		// Returning true marks the click as handled, so the list performs no further click
		// handling.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}
	
	public void refresh(List<HFQuestionInfo> data){
		// The list passed in is stored as-is, so later selection changes write into the caller's
		// HFQuestionInfo objects.
		this.data=data;
		checkMultiple();
		notifyDataSetChanged();
	}
}
