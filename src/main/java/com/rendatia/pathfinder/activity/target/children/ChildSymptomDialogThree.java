/*
 * Shows an eleven-checkbox symptom picker over the child_symptom_three layout. The constructor
 * splits a comma-separated string into the selected list, and onCreate pre-ticks the boxes whose
 * labels match it. Confirming joins the ticked labels with commas and passes them to
 * OnSureClickListener, while the clear button unticks all boxes and closes without a callback.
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
public class ChildSymptomDialogThree extends Dialog {

    private static final String TAG = ChildSymptomDialogTwo.class.getSimpleName();
    /**
     * Size 11 must equal the number of ids assigned in findViews, since both button handlers read
     * every slot.
     */
    CheckBox[] arrCheck = new CheckBox[11];
    private Button sureBtn;
    private Button cacelBtn;
    private List<String> selected;
    private LinearLayout top_bar_bg;

    /**
     * Receives the confirmed labels as one comma-separated string; it is invoked only from the
     * confirm button and only when at least one box is ticked.
     */
    public interface OnSureClickListener {
        public void onclick(String selStr);
    }

    OnSureClickListener listener;

    /**
     * Splitting runs here, before onCreate, so selected is ready when findViews compares labels;
     * an empty string leaves it empty.
     */
    public ChildSymptomDialogThree(Context context, String selStr, OnSureClickListener listener) {
        super(context);
        this.listener = listener;
        selected = new ArrayList<String>();
        String[] arr = TextUtils.split(selStr, ",");
        for (int i = 0, j = arr.length; i < j; i++) {
            selected.add(arr[i]);
        }
    }

    private void findViews() {
        arrCheck[0] = (CheckBox) findViewById(R.id.xinshenger_three_but1);
        arrCheck[1] = (CheckBox) findViewById(R.id.xinshenger_three_but2);
        arrCheck[2] = (CheckBox) findViewById(R.id.xinshenger_three_but3);
        arrCheck[3] = (CheckBox) findViewById(R.id.xinshenger_three_but4);
        arrCheck[4] = (CheckBox) findViewById(R.id.xinshenger_three_but5);
        arrCheck[5] = (CheckBox) findViewById(R.id.xinshenger_three_but6);
        arrCheck[6] = (CheckBox) findViewById(R.id.xinshenger_three_but7);
        arrCheck[7] = (CheckBox) findViewById(R.id.xinshenger_three_but8);
        arrCheck[8] = (CheckBox) findViewById(R.id.xinshenger_three_but9);
        arrCheck[9] = (CheckBox) findViewById(R.id.xinshenger_three_but10);
        arrCheck[10] = (CheckBox) findViewById(R.id.xinshenger_three_but11);
        // Each box is compared against every selected item by exact text equality. For input "X,Y"
        // where only X is a label, just that box starts ticked and Y is ignored.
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
                // Scans boxes in index order, so the result order follows the layout binding, not
                // the order in the original string.
                List<String> result = new ArrayList<String>();
                for (int i = 0, j = arrCheck.length; i < j; i++) {
                    if (arrCheck[i].isChecked()) {
                        result.add(arrCheck[i].getText().toString());
                    }
                }

                // An empty selection stops here with a toast; the dialog stays open and no
                // callback fires.
                if (result.size() == 0) {
                    Toast.makeText(getContext(), "请选择症状", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closing happens before the callback, and a null listener is tolerated, so the
                // dialog can be used without one.
                cancel();
                if (null != listener) {
                    listener.onclick(TextUtils.join(",", result));
                }
            }
        });
        cacelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking before dismiss means the boxes show no ticks if this same instance is
                // shown again.
                for (int i = 0, j = arrCheck.length; i < j; i++) {
                    arrCheck[i].setChecked(false);
                }
                dismiss();
            }
        });
    }

    private void initTitleText() {
        top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
        top_bar_bg.setBackgroundResource(R.color.orange_top_bar);
        TextView titleTv = (TextView) findViewById(R.id.prj_top_text);
        titleTv.setText("症状选择");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews needs this layout inflated first, and initBtns depends on the button fields
        // findViews sets.
        this.setContentView(R.layout.child_symptom_three);
        findViews();
        initTitleText();
        initBtns();
    }

}
