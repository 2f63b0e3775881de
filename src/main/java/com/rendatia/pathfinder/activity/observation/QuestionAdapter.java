/*
 * Backs an expandable list of inquiry questions, where each group is one question and its children
 * are that question's answer options, drawn as checkboxes. The question objects hold the state:
 * each one's selected index is -1 until an answer is picked. A child click stores that index on
 * the question, tells the owning QuestionActivity through postAnswer, and redraws the list.
 * getAnswers then reads back the picked answer of every question, and refresh swaps in a new
 * question list.
 */
package com.rendatia.pathfinder.activity.observation;

import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.observation.entity.TEMPInquiryQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAnswerInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener {

	/**
	 * Typed as QuestionActivity rather than a plain Context so that onChildClick can call its
	 * postAnswer.
	 */
	private QuestionActivity mContext = null;
	private List<TEMPInquiryQuestionInfo> data = null;
	private LayoutInflater inflater = null;
    /**
     * Overwritten with the group's question on every getChildView call, so it only holds the
     * question last drawn.
     */
    private TEMPInquiryQuestionInfo currentChild	= null;
	
	public QuestionAdapter(QuestionActivity mContext, List<TEMPInquiryQuestionInfo> data) {
		this.data = data;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		
	}

	/**
	 * Walks the questions in list order and returns one chosen answer per question. It returns
	 * null as soon as any question still has selected == -1, so callers get all answers or
	 * nothing. For three questions with selections 0, 2 and -1, the loop collects two answers,
	 * then hits the -1 and returns null. An empty question list gives an empty, non-null list.
	 */
	public List<TEMPQuestionAnswerInfo> getAnswers(){
		List<TEMPQuestionAnswerInfo> answers = new ArrayList<TEMPQuestionAnswerInfo>();
		
		for(int i = 0; i < data.size(); i++){
			TEMPInquiryQuestionInfo question = data.get(i);
			
			if(question.getSelected() != -1){
				// The selected value is used as an index into the answer list, so it must lie
				// within that list's range.
				TEMPQuestionAnswerInfo answer = question.getAnswerList().get(question.getSelected());
				answers.add(answer);
			}else{
				answers = null;
				break;
			}
		}
		return answers;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		TEMPQuestionAnswerInfo mAnswer = null;
		
		if(data != null && data.get(groupPosition) != null){
			mAnswer = data.get(groupPosition).getAnswerList().get(childPosition);
		}
		
		return mAnswer;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are bare positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		final ChildViewHolder holder;
		final CheckBox cb;
		
		currentChild = data.get(groupPosition);
        // Recycled rows keep their CheckBox in a ChildViewHolder tag, so findViewById only runs
        // when a row is first inflated.
        if (convertView == null) {  
            convertView = inflater.inflate(R.layout.question_listview_item, null);
            cb = (CheckBox) convertView.findViewById(R.id.question_selection);
            holder = new ChildViewHolder();
             
            holder.checkBox = cb;
             
            convertView.setTag(holder);
        } else {
            holder =(ChildViewHolder) convertView.getTag();
            cb = holder.checkBox;
        }
        
		// The check state is set on every bind, because a recycled checkbox may still show the
		// state of another row. Only the child whose position equals the group's selected index is
		// checked, so each question shows at most one checked answer.
		cb.setChecked(childPosition == data.get(groupPosition).getSelected());
		cb.setText(currentChild.getAnswerList().get(childPosition).getAnswer());
		// Keeps long answer text on one line inside the checkbox.
		cb.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		
		return convertView;
	}
	
    @Override
    public int getChildrenCount(int groupPosition) {
    	int size = 0;
    	if(data != null && data.get(groupPosition) != null){
    		size = data.get(groupPosition).getAnswerList().size();
    	}
        return size;
    }

	@Override
	public Object getGroup(int groupPosition) {
		return data == null ? null : data.get(groupPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {  
		GroupViewHolder holder = null;
		final TextView tv;
		
        if (convertView == null) {  
            convertView = inflater.inflate(R.layout.question_title, null);
            tv = (TextView) convertView.findViewById(R.id.question_title);
            holder = new GroupViewHolder();
            
            holder.tv = tv;
            convertView.setTag(holder);
        } else {
        	holder = (GroupViewHolder) convertView.getTag();  
            tv = holder.tv;
        }
		tv.setText(data.get(groupPosition).getQuestion().getQuestionDescription());
        return convertView;   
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
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// The selection is stored before postAnswer is called, so the activity already sees the
		// new choice. notifyDataSetChanged then re-runs getChildView so the old checkbox clears
		// and the new one checks. Returning true marks the click as handled.
		data.get(groupPosition).setSelected(childPosition);
		mContext.postAnswer();
		notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true consumes every group click, so tapping a question title does not toggle
		// its expanded state.
		return true;
	}

	/**
	 * A null or empty list is ignored and the current questions stay on screen. In that case a
	 * short toast is shown unless silent is true.
	 */
	public void refresh(List<TEMPInquiryQuestionInfo> entities, boolean silent) {
		if(entities != null && entities.size() != 0){
			this.data = entities;
			this.notifyDataSetChanged();
		}else{
			if(!silent){
				Toast.makeText(this.mContext, "没有可用数据！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ChildViewHolder{
		 CheckBox checkBox;  
	}

	class GroupViewHolder{
		 TextView tv;  
	}
}
