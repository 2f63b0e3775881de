/*
 * Shows a dialog of eight symptom checkboxes, ticks those whose labels appear in a comma-separated
 * string given to the constructor, and on confirm hands the ticked labels back as a new
 * comma-separated string. The constructor fills the selected list. onCreate then inflates the
 * layout, binds and pre-ticks the boxes, sets the title bar and wires the buttons.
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
public class ChildSymptomDialogOne extends Dialog {

    private static final String TAG = ChildSymptomDialogOne.class.getSimpleName();
    /**
     * One slot per checkbox id bound in findViews; this index order is also the order of labels in
     * the confirmed result.
     */
    CheckBox[] arrCheck = new CheckBox[8];
    private Button sureBtn;
    private Button cacelBtn;
    private List<String> selected;
    private LinearLayout top_bar_bg;

    public interface OnSureClickListener {
        public void onclick(String selStr);
    }

    OnSureClickListener listener;

    public ChildSymptomDialogOne(Context context, String selStr, OnSureClickListener listener) {
        super(context);
        this.listener = listener;
        selected = new ArrayList<String>();
        // An empty selStr yields no items, so no box starts ticked; items are not trimmed, so "A,
        // B" gives " B", which matches no label.
        String[] arr = TextUtils.split(selStr, ",");
        for (int i = 0, j = arr.length; i < j; i++) {
            selected.add(arr[i]);
        }
    }

    private void findViews() {
        arrCheck[0] = (CheckBox) findViewById(R.id.xinshenger_but1);
        arrCheck[1] = (CheckBox) findViewById(R.id.xinshenger_but2);
        arrCheck[2] = (CheckBox) findViewById(R.id.xinshenger_but3);
        arrCheck[3] = (CheckBox) findViewById(R.id.xinshenger_but4);
        arrCheck[4] = (CheckBox) findViewById(R.id.xinshenger_but5);
        arrCheck[5] = (CheckBox) findViewById(R.id.xinshenger_but6);
        arrCheck[6] = (CheckBox) findViewById(R.id.xinshenger_but7);
        arrCheck[7] = (CheckBox) findViewById(R.id.xinshenger_but8);
        // A box is ticked when any selected item equals its label exactly; the break stops at the
        // first match, so duplicate items are harmless.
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
                List<String> result = new ArrayList<String>();
                for (int i = 0, j = arrCheck.length; i < j; i++) {
                    if (arrCheck[i].isChecked()) {
                        result.add(arrCheck[i].getText().toString());
                    }
                }
                // Confirming with nothing ticked only shows a toast and keeps the dialog open, so
                // the listener never receives an empty string.
                if (result.size() == 0) {
                    Toast.makeText(getContext(), "请选择症状", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cancelling does not stop this handler, so the listener still runs afterwards;
                // with boxes 2 and 0 ticked it receives "label0,label2", in array order rather
                // than tick order.
                cancel();
                if (null != listener) {
                    listener.onclick(TextUtils.join(",", result));
                }
            }
        });
        cacelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing unticks every box and closes without calling the listener, so the
                // caller keeps its previous selection string.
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
        // The layout must be set before findViews and initTitleText look up views, and findViews
        // must run before initBtns, which uses sureBtn and cacelBtn.
        this.setContentView(R.layout.child_symptom);
        findViews();
        initTitleText();
        initBtns();
    }

}
