/*
 * Lets the user pick symptoms from 17 check boxes in a dialog. The constructor splits the previous
 * selection on commas. onCreate binds the boxes, checks those whose text matches an earlier pick,
 * and wires the two buttons to SureClickListener and CancelClickListener, which read arrCheck and
 * listener directly. The chosen texts go back to the caller through OnSureClickListener as one
 * comma-separated string.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康登记本中症状选择的dialog
 * 
 * 
 */
public class WomanRecordSymptomDialog extends Dialog

{
	private static final String TAG = "WomanRecordSymptomDialog";
	private Button sureBtn, cacelBtn;
	private LinearLayout top_bar_bg;
	private List<String> selected;

	OnSureClickListener listener;

	/**
	 * Filled in a fixed order by findViews; both button listeners loop over its full length, so it
	 * must hold exactly as many boxes as findViews binds.
	 */
	CheckBox[] arrCheck = new CheckBox[17];

	public WomanRecordSymptomDialog(Context context,
			String selectedStr, OnSureClickListener listener)
	{
		super(context);
		this.listener = listener;

		selected = new ArrayList<>();

		// Splitting "a,b" gives two entries; entries that match no box text are kept but never
		// check anything.
		String[] arr = TextUtils.split(selectedStr, ",");
		for (String str : arr) {
			selected.add(str);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.woman_currententry_symptom_dialog);

		findViews();
		initTitleText();
		initBtns();
	}

	private void findViews() {
		arrCheck[0] = (CheckBox) findViewById(R.id.symptom_body_button1);
		arrCheck[1] = (CheckBox) findViewById(R.id.symptom_body_button2);
		arrCheck[2] = (CheckBox) findViewById(R.id.symptom_head_bt1);
		arrCheck[3] = (CheckBox) findViewById(R.id.symptom_head_bt2);
		arrCheck[4] = (CheckBox) findViewById(R.id.symptom_head_bt3);
		arrCheck[5] = (CheckBox) findViewById(R.id.symptom_head_bt4);
		arrCheck[6] = (CheckBox) findViewById(R.id.symptom_head_bt5);
		arrCheck[7] = (CheckBox) findViewById(R.id.symptom_belly_bt2);
		arrCheck[8] = (CheckBox) findViewById(R.id.symptom_belly_bt3);
		arrCheck[9] = (CheckBox) findViewById(R.id.symptom_belly_bt4);
		arrCheck[10] = (CheckBox) findViewById(R.id.symptom_belly_bt5);
		arrCheck[11] = (CheckBox) findViewById(R.id.symptom_waist_bt1);
		arrCheck[12] = (CheckBox) findViewById(R.id.symptom_waist_bt2);
		arrCheck[13] = (CheckBox) findViewById(R.id.symptom_waist_bt3);
		arrCheck[14] = (CheckBox) findViewById(R.id.symptom_else_bt1);
		arrCheck[15] = (CheckBox) findViewById(R.id.symptom_else_bt2);
		arrCheck[16] = (CheckBox) findViewById(R.id.symptom_else_bt3);

		// Matching compares exact text, so a stored value must equal a box label character for
		// character to be checked again.
		for (CheckBox cb : arrCheck) {
			for (String str : selected) {
				if (str.equals(cb.getText().toString())) {
					cb.setChecked(true);
					break;
				}
			}
		}
		sureBtn = (Button) findViewById(R.id.dialog_sure);
		cacelBtn = (Button) findViewById(R.id.dialog_clear);
	}

	private void initBtns() {
		sureBtn.setOnClickListener(new SureClickListener(this));
		cacelBtn.setOnClickListener(new CancelClickListener(this));
	}

	private void initTitleText() {
		((TextView) findViewById(R.id.prj_top_text)).setText("症状选择");

		top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);// 外观更改
		top_bar_bg.setBackgroundResource(R.color.red_top_bar);
	}

	/**
	 * 症状选择的dialog中点击“确定”按钮时的Listener
	 * 
	 * 
	 */
	public interface OnSureClickListener {
		/**
		 * Receives the checked labels joined with commas; it is called only when at least one box
		 * is checked.
		 */
		public void onclick(String str);
	}

}
