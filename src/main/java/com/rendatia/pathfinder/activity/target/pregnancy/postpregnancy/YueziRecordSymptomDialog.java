/*
 * Shows a dialog of thirteen symptom check boxes and pre-ticks each box whose label appears in a
 * comma-separated input string. Confirming collects the ticked labels in array order, refuses an
 * empty selection with a toast, and otherwise closes the dialog and hands the comma-joined labels
 * to the listener. Clearing unticks every box and dismisses without calling the listener. The
 * constructor parses the input before onCreate, and onCreate must run findViews before initBtns
 * because the button handlers use the boxes and buttons it stores.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy;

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
 * @des 记录症状
 */
public class YueziRecordSymptomDialog extends Dialog {
    private static final String TAG = "YueziRecordSymptomDialog";

    /**
     * Thirteen slots, one for each id assigned in findViews; the loops below expect every slot to
     * be filled.
     */
    CheckBox[] arrCheck = new CheckBox[13];
    /**
     * Labels parsed from the constructor's string; used only to decide which boxes start ticked.
     */
    private List<String> selected;
    OnSureClickListener listener;

    private Button sureBtn;
    private Button cacelBtn;
    private LinearLayout top_bar_bg;

    public YueziRecordSymptomDialog(Context context, String symptom, OnSureClickListener onSureClickListener) {
        super(context);
        this.listener = onSureClickListener;

        this.selected = new ArrayList<String>();
        // An empty string gives an empty array, so nothing starts ticked; "A,B" gives A and B.
        // Matching is exact, so "A, B" yields " B", which matches no box.
        String[] arr = TextUtils.split(symptom, ",");
        for (String str : arr) {
            this.selected.add(str);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuezi_currententry_symptom_dialog);

        findViews();
        initTitleText();
        initBtns();
    }

    private void findViews() {
        // 身体
        arrCheck[0] = (CheckBox) findViewById(R.id.yuezi_symptom_body_button1);
        arrCheck[1] = (CheckBox) findViewById(R.id.yuezi_symptom_body_button2);
        arrCheck[2] = (CheckBox) findViewById(R.id.yuezi_symptom_body_button3);
        // 腰臀
        arrCheck[3] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt1);
        arrCheck[4] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt2);
        arrCheck[5] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt3);
        arrCheck[6] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt4);
        arrCheck[7] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt5);
        arrCheck[8] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt6);
        arrCheck[9] = (CheckBox) findViewById(R.id.yuezi_symptom_yaotun_bt7);
        // 乳房
        arrCheck[10] = (CheckBox) findViewById(R.id.yuezi_symptom_rufang_bt2);
        arrCheck[11] = (CheckBox) findViewById(R.id.yuezi_symptom_rufang_bt3);
        arrCheck[12] = (CheckBox) findViewById(R.id.yuezi_symptom_rufang_bt4);

        // A box is ticked when its displayed text equals one of the parsed labels; the break stops
        // at the first match.
        for (CheckBox ck : arrCheck) {
            for (String sex : selected) {
                if (sex.equals(ck.getText().toString())) {
                    ck.setChecked(true);
                    break;
                }
            }
        }

        sureBtn = (Button) findViewById(R.id.dialog_sure);
        cacelBtn = (Button) findViewById(R.id.dialog_clear);
    }

    private void initTitleText() {
        TextView titleText = (TextView) findViewById(R.id.prj_top_text);
        titleText.setText("症状选择");
        // 顶部背景
        top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
        top_bar_bg.setBackgroundResource(R.color.light_purple_top_bar);
    }

    private void initBtns() {
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the boxes on each click, so the result reflects the current ticks
                // rather than the initial list.
                List<String> strList = new ArrayList<String>();
                for (int i = 0, len = arrCheck.length; i < len; i++) {
                    if (arrCheck[i].isChecked()) {
                        strList.add(arrCheck[i].getText().toString());
                    }
                }
                if (strList.size() == 0) {
                    Toast.makeText(getContext(), "请选择症状", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is closed before the listener runs; cancel also fires any cancel
                    // listener, whereas the clear button uses dismiss.
                    cancel();
                    if (listener != null) {
                        // Ticking boxes 0 and 3 passes their two labels joined with a comma, the
                        // same format the constructor parses.
                        listener.onclick(TextUtils.join(",", strList));
                    }
                }
            }
        });

        cacelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticks every box before closing; the listener is not called on this path.
                for (int i = 0, len = arrCheck.length; i < len; i++) {
                    arrCheck[i].setChecked(false);
                }
                YueziRecordSymptomDialog.this.dismiss();
            }
        });
    }

    /**
     * Called only from the confirm button, and only when at least one label was ticked.
     */
    public interface OnSureClickListener {
        void onclick(String data);
    }
}
