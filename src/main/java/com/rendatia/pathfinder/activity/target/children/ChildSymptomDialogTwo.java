/*
 * Presents nine symptom checkboxes from the child_symptom_two layout as a multi-select dialog. A
 * comma-separated string passed to the constructor decides which boxes start ticked after onCreate
 * binds them. The confirm button rebuilds the string from the ticked labels and reports it through
 * OnSureClickListener. The clear button unticks everything and closes the dialog without
 * reporting.
 */
package com.rendatia.pathfinder.activity.target.children;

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

/**
 * 显示症状的dialog
 *
 */
public class ChildSymptomDialogTwo extends Dialog {

    private static final String TAG = ChildSymptomDialogTwo.class.getSimpleName();
    /**
     * Nine slots, filled in findViews; a slot left unassigned would be null when the button
     * handlers loop over the array.
     */
    CheckBox[] arrCheck = new CheckBox[9];
    private Button sureBtn;
    private Button cacelBtn;
    private List<String> selected;
    private LinearLayout top_bar_bg;

    public interface OnSureClickListener {
        public void onclick(String selStr);
    }

    /**
     * May be null; the confirm handler checks for that before calling it.
     */
    OnSureClickListener listener;

    public ChildSymptomDialogTwo(Context context, String selStr, OnSureClickListener listener) {
        super(context);
        this.listener = listener;
        selected = new ArrayList<String>();
        // Items keep any surrounding spaces and are never trimmed, so they match a label only when
        // written exactly as the box text.
        String[] arr = TextUtils.split(selStr, ",");
        for (int i = 0, j = arr.length; i < j; i++) {
            selected.add(arr[i]);
        }
    }

    private void findViews() {
        arrCheck[0] = (CheckBox) findViewById(R.id.xinshenger_two_but1);
        arrCheck[1] = (CheckBox) findViewById(R.id.xinshenger_two_but2);
        arrCheck[2] = (CheckBox) findViewById(R.id.xinshenger_two_but3);
        arrCheck[3] = (CheckBox) findViewById(R.id.xinshenger_two_but4);
        arrCheck[4] = (CheckBox) findViewById(R.id.xinshenger_two_but5);
        arrCheck[5] = (CheckBox) findViewById(R.id.xinshenger_two_but6);
        arrCheck[6] = (CheckBox) findViewById(R.id.xinshenger_two_but7);
        arrCheck[7] = (CheckBox) findViewById(R.id.xinshenger_two_but8);
        arrCheck[8] = (CheckBox) findViewById(R.id.xinshenger_two_but9);
        // Outer loop over boxes, inner over selected items; the break ticks a box once even if its
        // label appears twice in the input.
        for (CheckBox cb : arrCheck) {
            for (String temp : selected) {
                if (temp.equals(cb.getText().toString())) {
                    cb.setChecked(true);
                    break;
                }
            }
        }
        sureBtn = (Button) findViewById(R.id.dialog_sure);
        cacelBtn = (Button) findViewById(R.id.dialog_clear);
    }

    private void initBtns() {
        sureBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects labels of ticked boxes by index; for boxes 1 and 4 ticked the listener
                // later gets "label1,label4".
                List<String> result = new ArrayList<String>();
                for (int i = 0, j = arrCheck.length; i < j; i++) {
                    if (arrCheck[i].isChecked()) {
                        result.add(arrCheck[i].getText().toString());
                    }
                }
                // An empty result shows a toast and returns, so the dialog cannot confirm with no
                // symptom chosen.
                if (result.size() == 0) {
                    Toast.makeText(getContext(), "请选择症状", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is cancelled first, then the joined labels go to the listener.
                cancel();
                if(null != listener){
                    listener.onclick(TextUtils.join(",", result));
                }
            }
        });
        cacelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All boxes are cleared and the dialog dismissed; the listener is not told, so the
                // caller's stored value is left as it was.
                for (int i = 0, j = arrCheck.length; i < j; i++) {
                    arrCheck[i].setChecked(false);
                }
                dismiss();
            }
        });
    }

    private void initTitleText() {
        top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
        // The top bar gets the orange colour resource; titleTv then shows the fixed
        // symptom-selection title.
        top_bar_bg.setBackgroundResource(R.color.orange_top_bar);
        TextView titleTv = (TextView) findViewById(R.id.prj_top_text);
        titleTv.setText("症状选择");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after this layout is set, and the buttons are wired only after
        // findViews has assigned them.
        this.setContentView(R.layout.child_symptom_two);
        findViews();
        initTitleText();
        initBtns();
    }

}
