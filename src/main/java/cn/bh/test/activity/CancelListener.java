/*
 * Negative-button listener for MainActivity's upgrade dialog; it only dismisses the dialog and
 * changes no activity state.
 */
package cn.bh.test.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	CancelListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
