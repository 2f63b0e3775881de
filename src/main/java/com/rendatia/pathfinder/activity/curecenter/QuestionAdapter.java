/*
 * Backs an expandable list in which each group is one InquiryInfo question and its children are
 * that question's current answers, drawn as checkboxes. Selection and advice are remembered per
 * page in three 20-slot arrays indexed by question. next() advances that index, and back() clears
 * the slot and then rewinds it. On each bind, whether a checkbox is ticked is decided from that
 * history rather than kept in the view. Group titles are built from CureService2.currentPage and
 * each question's number.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.curecenter.entity.InquiryInfo;
import com.rendatia.pathfinder.activity.curecenter.service.CureService2;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.view.Expandable.ExpandableChildHolder;
import com.rendatia.pathfinder.view.Expandable.ExpandableGroupHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnGroupClickListener {

	private Context mContext;

	private List<InquiryInfo> data;
	private LayoutInflater inflater;
	/**
	 * Child and group position of the answer picked on each page; -1 means nothing has been picked
	 * on that page.
	 */
	private int[] childHistory;
	private int[] groupHistory;
	private InquiryInfo recentSelection;

	/**
	 * Stores the picked question for getAnswers2 and records its position in the current page's
	 * slot, so only that child is drawn checked.
	 */
	public void setRecent(int childPostion, int groupPostion, InquiryInfo selection){
		recentSelection = selection;
		childHistory[question] = childPostion;
		groupHistory[question] = groupPostion;
	}
	
	private InquiryInfo currentGroup;
	
	private String[] itemAdvice;
	private int question;
	

	public QuestionAdapter(Context context, List<InquiryInfo> elements) {
		data = elements;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		childHistory = new int[20];
		groupHistory = new int[20];
		itemAdvice =  new String[20];
		Arrays.fill(childHistory, -1);
		Arrays.fill(groupHistory, -1);
		Arrays.fill(itemAdvice, "");
	}
	
	/**
	 * Clears the slot of the page being left before stepping back, so moving forward to it again
	 * starts with no selection or advice.
	 */
	public void back(){
		itemAdvice[question]="";
		groupHistory[question]=-1;
		childHistory[question]=-1;
		question--;
	}
	
	public String getAdvice(){
		return itemAdvice[question];
	}
	
	public void setAdvice(String advice){
		itemAdvice[question]=advice;
	}

	/**
	 * Returns a one-element list holding the answer at the selected index of the last picked
	 * question, or null when setRecent was never called.
	 */
	public List<AnswerInfo> getAnswers2() {
		List<AnswerInfo> result = new ArrayList<AnswerInfo>();
		if (recentSelection != null) {
			result.add(recentSelection.getCurrentAnswerList().get(recentSelection.getSelected()));
		}else{
			result = null;
		}
		return result;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getCurrentAnswerList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		currentGroup = data.get(groupPosition);
		CheckBox checkbox;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_listview_item,
					null);
			checkbox = (CheckBox) convertView
					.findViewById(R.id.question_selection);
			ExpandableChildHolder childHolder = new ExpandableChildHolder();
			childHolder.checkBox = checkbox;
			convertView.setTag(childHolder);
		} else {
			ExpandableChildHolder childHolder = (ExpandableChildHolder) convertView
					.getTag();
			checkbox = childHolder.checkBox;
		}
		
		// Recycled rows keep their old checked state, so every bind sets it explicitly; at most
		// one child per page matches both recorded positions.
		if(childHistory[question]!=-1 && childPosition==childHistory[question] 
			&& groupPosition==groupHistory[question]){
			checkbox.setChecked(true);
		}else{
			checkbox.setChecked(false);
		}
		
		checkbox.setText(currentGroup.getCurrentAnswerList().get(childPosition).getAnswer());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list or a null group gives zero children instead of throwing.
		return data == null || data.get(groupPosition) == null ? 0 : data
				.get(groupPosition).getCurrentAnswerList().size();
	}

	public Context getContext() {
		return mContext == null ? null : mContext;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cure2_question_title, null);
			textView = (TextView) convertView
					.findViewById(R.id.cure2_question_title_content);
			ExpandableGroupHolder groupHolder = new ExpandableGroupHolder();
			groupHolder.tv = textView;
			convertView.setTag(groupHolder);
		} else {
			ExpandableGroupHolder groupHolder = (ExpandableGroupHolder) convertView
					.getTag();
			textView = groupHolder.tv;
		}
		// Example: on page 3 a single question reads "3. text"; with several, question number 2
		// reads "3.2. text".
		textView.setText(CureService2.currentPage
				+ (data.size() == 1?"":"." + data.get(groupPosition).getCurrentNo())
				+ ". "
				+ data.get(groupPosition).getCurrentItem().getDescription());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, which shift when refresh swaps the list.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void next(){
		question++;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes a group click, so groups stay expanded when this is registered
		// as the listener.
		return true;
	}

	public void refresh(List<InquiryInfo> data) {

		this.data = data;
		// The list is assigned, not copied, so the activity's inquireInfoData and this adapter
		// share the same list object.
		QuestionAdapter.this.notifyDataSetChanged();
	}
}
