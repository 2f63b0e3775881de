/*
 * Shows a dialog of 26 symptom checkboxes. It pre-checks the boxes whose label text appears in a
 * comma-separated string given to the constructor, and reports the checked labels back as a new
 * comma-separated string. The constructor only parses the input. onCreate binds the views before
 * initBtns, because the button listeners read arrCheck. Confirming with nothing checked shows a
 * toast and keeps the dialog open; the clear button unchecks everything and dismisses without
 * calling the listener.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class BeiyunRecordSymptomDialog extends Dialog {

	private static final String TAG = "YueziRecordSymptomDialog";
	private Button sureBtn, cacelBtn;
	private LinearLayout top_bar_bg;
	OnSureClickListener listener;
	private List<String> selected;
	/**
	 * One slot per checkbox in the layout. findViews fills indices 0 to 25 and both button
	 * handlers walk the whole array, so changing its size needs matching lookups in findViews.
	 */
	CheckBox[] arrCheck = new CheckBox[26];

	/**
	 * Receives the checked labels joined with commas; for example, boxes labeled A and B both
	 * checked give "A,B".
	 */
	public interface OnSureClickListener {
		public void onclick(String str);
	}

	public BeiyunRecordSymptomDialog(Context context, String str,
			OnSureClickListener listener) {
		super(context);
		this.listener = listener;
		selected = new ArrayList<String>();
		// Each split entry must equal a checkbox label exactly to pre-check it, so an entry with
		// extra spaces matches nothing.
		String[] array = TextUtils.split(str, ",");
		for (String s : array) {
			selected.add(s);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beiyun_currententry_symptom_dialog);
		findViews();
		initTitleText();
		initBtns();
	}

	private void findViews() {
		arrCheck[0] = (CheckBox) findViewById(R.id.beiyun_symptom_zyfy_bt1);
		arrCheck[1] = (CheckBox) findViewById(R.id.beiyun_symptom_zyfy_bt2);
		arrCheck[2] = (CheckBox) findViewById(R.id.beiyun_symptom_zyfy_bt3);
		arrCheck[3] = (CheckBox) findViewById(R.id.beiyun_symptom_zyfy_bt4);
		arrCheck[4] = (CheckBox) findViewById(R.id.beiyun_symptom_zyfy_bt5);
		arrCheck[5] = (CheckBox) findViewById(R.id.beiyun_symptom_zyfy_bt6);
		arrCheck[6] = (CheckBox) findViewById(R.id.beiyun_symptom_ydny_bt1);
		arrCheck[7] = (CheckBox) findViewById(R.id.beiyun_symptom_ydny_bt2);
		arrCheck[8] = (CheckBox) findViewById(R.id.beiyun_symptom_ydny_bt3);
		arrCheck[9] = (CheckBox) findViewById(R.id.beiyun_symptom_ydny_bt4);
		arrCheck[10] = (CheckBox) findViewById(R.id.beiyun_symptom_ydny_bt5);
		arrCheck[11] = (CheckBox) findViewById(R.id.beiyun_symptom_ydny_bt6);
		arrCheck[12] = (CheckBox) findViewById(R.id.beiyun_symptom_body_bt1);
		arrCheck[13] = (CheckBox) findViewById(R.id.beiyun_symptom_body_bt2);
		arrCheck[14] = (CheckBox) findViewById(R.id.beiyun_symptom_head_bt1);
		arrCheck[15] = (CheckBox) findViewById(R.id.beiyun_symptom_head_bt2);
		arrCheck[16] = (CheckBox) findViewById(R.id.beiyun_symptom_belly_bt1);
		arrCheck[17] = (CheckBox) findViewById(R.id.beiyun_symptom_belly_bt2);
		arrCheck[18] = (CheckBox) findViewById(R.id.beiyun_symptom_belly_bt3);
		arrCheck[19] = (CheckBox) findViewById(R.id.beiyun_symptom_belly_bt4);
		arrCheck[20] = (CheckBox) findViewById(R.id.beiyun_symptom_waist_bt1);
		arrCheck[21] = (CheckBox) findViewById(R.id.beiyun_symptom_waist_bt2);
		arrCheck[22] = (CheckBox) findViewById(R.id.beiyun_symptom_waist_bt3);
		arrCheck[23] = (CheckBox) findViewById(R.id.beiyun_symptom_else_bt1);
		arrCheck[24] = (CheckBox) findViewById(R.id.beiyun_symptom_else_bt2);
		arrCheck[25] = (CheckBox) findViewById(R.id.beiyun_symptom_else_bt3);
		// Restores the earlier selection by comparing each checkbox's displayed label with every
		// preselected string; one match is enough, so the inner loop breaks at the first.
		for (CheckBox c : arrCheck) {
			for (String s : selected) {
				if (s.equals(c.getText().toString())) {
					c.setChecked(true);
					break;
				}
			}
		}

		sureBtn = (Button) findViewById(R.id.dialog_sure);
		cacelBtn = (Button) findViewById(R.id.dialog_clear);
	}

	private void initBtns() {
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Labels are collected in array order, not in the order of the original input
				// string.
				List<String> tempList = new ArrayList<String>();
				for (int i = 0; i < arrCheck.length; i++) {
					if (arrCheck[i].isChecked())
						tempList.add(arrCheck[i].getText().toString());
				}
				if(tempList.size() == 0){
					Toast.makeText(BeiyunRecordSymptomDialog.this.getContext(), "请选择症状", Toast.LENGTH_SHORT).show();
				}else{
					// The dialog is cancelled before the listener runs, so the callback sees the
					// result after the dialog has closed.
					BeiyunRecordSymptomDialog.this.cancel();
					if (listener != null)
						listener.onclick(TextUtils.join(",", tempList));
				}
			}
		});
		cacelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecking every box before dismissing means the caller's listener is never
				// invoked, so its stored string stays as it was.
				for (int i = 0; i < arrCheck.length; i++) {
					arrCheck[i].setChecked(false);
				}
				BeiyunRecordSymptomDialog.this.dismiss();
			}
		});
	}

	private void initTitleText() {
		// Fills the shared top-bar layout with a fixed title and the purple bar background
		// resource.
		TextView titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("症状选择");
		top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
		top_bar_bg.setBackgroundResource(R.color.light_purple_top_bar);
	}

}
