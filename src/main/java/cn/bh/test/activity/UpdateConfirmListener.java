/*
 * Positive-button listener for the upgrade dialog. It starts a new UpdateTask with the same false
 * argument used at startup, then dismisses the dialog.
 */
package cn.bh.test.activity;

import android.content.DialogInterface;

import cn.bh.test.update.UpdateTask;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	UpdateConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new UpdateTask(mainActivity, false).execute();

		dialog.dismiss();
	}
}
