/*
 * Holds the question text, the two radio buttons and their group for one test_self_listview_item
 * row, and is stored as that row's tag.
 */
package cn.bh.test.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

class TestSelfViewHolder {
	final TestSelfAdapter adapter;
	TextView questionView;
	RadioButton radio1;
	RadioButton radio2;
	RadioGroup radioGroup;

	TestSelfViewHolder(TestSelfAdapter adapter) {
		this.adapter = adapter;
	}
}
