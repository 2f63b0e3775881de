/*
 * Caches a question's title TextView so QuestionAdapter can reuse group headers.
 */
package cn.bh.test.observation.activity;

import android.widget.TextView;

class GroupViewHolder {
	final QuestionAdapter adapter;
	TextView tv;

	GroupViewHolder(QuestionAdapter adapter) {
		this.adapter = adapter;
	}
}
