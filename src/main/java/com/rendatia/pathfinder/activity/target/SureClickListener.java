/*
 * Collects the texts of the checked symptom boxes and hands them to the dialog's listener as one
 * comma-joined string, so two checked boxes labelled A and B give "A,B".
 */
package com.rendatia.pathfinder.activity.target;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class SureClickListener implements android.view.View.OnClickListener {
    final WomanRecordSymptomDialog dialog;

    SureClickListener(WomanRecordSymptomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < dialog.arrCheck.length; i++) {
            if (dialog.arrCheck[i].isChecked()) {
                values.add(dialog.arrCheck[i].getText().toString());
            }
        }
        // With nothing checked the dialog stays open and only a short toast is shown; the listener
        // is not called.
        if (values.size() == 0) {
            Toast.makeText(dialog.getContext(), "请选择症状", Toast.LENGTH_SHORT)
                    .show();
        } else {
            dialog.cancel();
            if (dialog.listener != null) {
                dialog.listener.onclick(TextUtils.join(",", values));
            }
        }
    }
}
