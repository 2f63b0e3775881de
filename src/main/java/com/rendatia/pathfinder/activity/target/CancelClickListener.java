/*
 * Clears every symptom check box in the dialog's array and then dismisses the dialog, so no
 * selection is kept or passed on.
 */
package com.rendatia.pathfinder.activity.target;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final WomanRecordSymptomDialog dialog;

    CancelClickListener(WomanRecordSymptomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < dialog.arrCheck.length; i++) {
            dialog.arrCheck[i].setChecked(false);
        }
        dialog.dismiss();
    }
}
