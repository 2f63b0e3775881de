/*
 * Shows a dialog of fifteen symptom check boxes, pre-checks those whose label appears in a
 * comma-separated string given to the constructor, and returns the new choice as a comma-separated
 * string. The constructor parses the incoming string into selected, and onCreate binds the boxes,
 * applies that list and wires both buttons. Confirm reads every box and calls the
 * OnSureClickListener. Clear unchecks the boxes and closes without calling it.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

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

public class TPntRecordSymptomDialog extends Dialog{
	/**
	 * Size 15 matches the fifteen assignments in findViews, and both click handlers walk the whole
	 * array.
	 */
	CheckBox[] arrCheck = new CheckBox[15];
	private Button sureBtn;
	private Button cacelBtn;
	private LinearLayout top_bar_bg;
	private List<String> selected;
	
	OnSureClickListener listener;

	private static final String TAG = "TPntRecordSymptomDialog";

	public TPntRecordSymptomDialog(Context context, String symptom, OnSureClickListener listener) {
		super(context);
		this.listener = listener;
		selected = new ArrayList<String>();
		// "A,B" yields ["A","B"], and an empty string yields an empty array, so no box starts
		// checked. Pieces are kept exactly, so "A, B" gives " B" with a leading space, which
		// matches no box.
		String[] arr = TextUtils.split(symptom, ",");
		for (String s : arr) {
			selected.add(s);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpnt_currententry_symptom_dialog);

		findViews();

		initTitleText();
		initBtns();
	}

	private void findViews() {
		arrCheck[0] = (CheckBox) findViewById(R.id.tpnt_symptom_body_button1);
		arrCheck[1] = (CheckBox) findViewById(R.id.tpnt_symptom_head_bt1);
		arrCheck[2] = (CheckBox) findViewById(R.id.tpnt_symptom_head_bt2);
		arrCheck[3] = (CheckBox) findViewById(R.id.tpnt_symptom_head_bt3);
		arrCheck[4] = (CheckBox) findViewById(R.id.tpnt_symptom_head_bt4);
		arrCheck[5] = (CheckBox) findViewById(R.id.tpnt_symptom_belly_bt2);
		arrCheck[6] = (CheckBox) findViewById(R.id.tpnt_symptom_belly_bt3);
		arrCheck[7] = (CheckBox) findViewById(R.id.tpnt_symptom_belly_bt4);
		arrCheck[8] = (CheckBox) findViewById(R.id.tpnt_symptom_belly_bt5);
		arrCheck[9] = (CheckBox) findViewById(R.id.tpnt_symptom_waist_bt1);
		arrCheck[10] = (CheckBox) findViewById(R.id.tpnt_symptom_waist_bt2);
		arrCheck[11] = (CheckBox) findViewById(R.id.tpnt_symptom_waist_bt3);
		arrCheck[12] = (CheckBox) findViewById(R.id.tpnt_symptom_waist_bt4);
		arrCheck[13] = (CheckBox) findViewById(R.id.tpnt_symptom_waist_bt5);
		arrCheck[14] = (CheckBox) findViewById(R.id.tpnt_symptom_else_bt1);

		// check the boxes whose text was passed in as already selected
		for (CheckBox c : arrCheck) {
			for (String s : selected) {
				// The match is exact and case-sensitive against the box label.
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
		sureBtn.setOnClickListener(new SureClickListener(this));
		
		cacelBtn.setOnClickListener(new ClearClickListener(this));
	}

	private void initTitleText() {
		TextView titleTextView = (TextView) findViewById(R.id.prj_top_text);
		titleTextView.setText("症状选择");
		
		top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
		top_bar_bg.setBackgroundResource(R.color.light_purple_top_bar);
	}

	/**
	 * Called only when at least one box is checked.
	 */
	public interface OnSureClickListener
	{
	  public abstract void onclick(String symptom);
	}

	static class SureClickListener
	  implements View.OnClickListener
	{
	  final TPntRecordSymptomDialog dialog;

	  SureClickListener(TPntRecordSymptomDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    // Labels are collected in array order, not in the order they were passed in. With boxes 2
	    // and 9 checked, the result is box 2's label, a comma, then box 9's label.
	    List<String> checked = new ArrayList<String>();
	    int count = this.dialog.arrCheck.length;
	    for (int j = 0; j < count; j++)
	    {
	      if (this.dialog.arrCheck[j].isChecked())
	        checked.add(this.dialog.arrCheck[j].getText().toString());
	    }
	    // With nothing checked, the toast appears and the dialog stays open.
	    if (checked.size() == 0)
	    {
	      Toast.makeText(this.dialog.getContext(), "请选择症状", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	      // cancel() also fires any OnCancelListener set on the dialog, and the listener runs
	      // after the dialog has closed.
	      this.dialog.cancel();
	      if (this.dialog.listener != null)
	        this.dialog.listener.onclick(TextUtils.join(",", checked));
	    }
	  }
	}

	static class ClearClickListener
	  implements View.OnClickListener
	{
	  final TPntRecordSymptomDialog dialog;

	  ClearClickListener(TPntRecordSymptomDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    // Clearing never notifies the listener, so the caller keeps the value it already had.
	    int count = this.dialog.arrCheck.length;
	    for (int j = 0; j < count; j++)
	      this.dialog.arrCheck[j].setChecked(false);
	    this.dialog.dismiss();
	  }
	}
}
