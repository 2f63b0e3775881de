/*
 * Holds an answer row's CheckBox so QuestionAdapter can reuse inflated rows.
 */
package cn.bh.test.observation.activity;

import android.widget.CheckBox;

class ChildViewHolder {
	final QuestionAdapter adapter;
	CheckBox checkBox;

	ChildViewHolder(QuestionAdapter adapter) {
		this.adapter = adapter;
	}
}
