/*
 * Shows a list of two-choice questions, each row a numbered question with two radio buttons, and
 * remembers in answers the choice picked at every position. The adapter is also the RadioGroup
 * listener: it maps a user's choice back to its list position and stores it. getView restores the
 * stored choice whenever a row is bound or recycled. refresh replaces the questions and clears all
 * answers.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.bean.TestSelfEntity;

import java.util.List;

public class TestSelfAdapter extends BaseAdapter implements
		RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	private LayoutInflater inflater;
	private List<TestSelfEntity> data;
	/**
	 * Holds one entry per question: the view id of the checked radio button, or 0 when the
	 * question is unanswered. Its length must match data.
	 */
	private int[] answers;
	private TestSelfEntity currentEntity;

	public TestSelfAdapter(Context mContext, List<TestSelfEntity> data) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		answers = new int[data.size()];
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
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
		currentEntity = data.get(position);

		TextView questionView;
		RadioButton radio1;
		RadioButton radio2;
		RadioGroup radioGroup;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.test_self_listview_item,
					null);
			questionView = (TextView) convertView
					.findViewById(R.id.test_self_question);
			radio1 = (RadioButton) convertView
					.findViewById(R.id.test_self_radio1);
			radio2 = (RadioButton) convertView
					.findViewById(R.id.test_self_radio2);
			radioGroup = (RadioGroup) convertView
					.findViewById(R.id.test_self_radio_group);
			radioGroup.setOnCheckedChangeListener(this);
			TestSelfViewHolder holder = new TestSelfViewHolder(this);
			holder.questionView = questionView;
			holder.radio1 = radio1;
			holder.radio2 = radio2;
			holder.radioGroup = radioGroup;
			convertView.setTag(holder);
		} else {
			TestSelfViewHolder holder = (TestSelfViewHolder) convertView
					.getTag();
			questionView = holder.questionView;
			radio1 = holder.radio1;
			radio2 = holder.radio2;
			radioGroup = holder.radioGroup;
		}

		questionView.setText((position + 1) + "."+ currentEntity.question);
		radio1.setText(currentEntity.radio1);
		radio2.setText(currentEntity.radio2);
		// The listener is removed while the stored answer is restored, because check and
		// clearCheck fire onCheckedChanged and would otherwise record a programmatic change as a
		// user choice.
		radioGroup.setOnCheckedChangeListener(null);
		if (answers[position]!=0) {
			radioGroup.check(answers[position]);
		} else {
			radioGroup.clearCheck();
		}
		radioGroup.setOnCheckedChangeListener(this);
		return convertView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The group's parent is taken as the row view and that view's parent as the ListView, so
		// this works only while the layout keeps the group directly inside the row.
		View parentView=(View)group.getParent();
		int position = ( (ListView) (group.getParent().getParent())).getPositionForView(parentView); //获取当前view的在listview的位置
		answers[position] = checkedId;
	}

	public void refresh(List<TestSelfEntity> data) {
		this.data = data;
		// A fresh zero array drops every earlier answer, so all questions start unanswered.
		answers = new int[data.size()];
		System.gc();
		
		notifyDataSetChanged();
	}

}
