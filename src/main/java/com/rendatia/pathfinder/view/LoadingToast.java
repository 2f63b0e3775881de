/*
 * Dialog that shows a message in the loading_toast layout. start() shows it, and stop() dismisses
 * it only while it is showing.
 */
package com.rendatia.pathfinder.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.bh.test.R;

/**
 * 加载提示：转圈和一行文字。start()显示，stop()关闭；可按返回键取消。
 */
public class LoadingToast extends Dialog {

	public LoadingToast(Context context, String msg) {
		super(context, R.style.ToastDialog);
		setContentView(R.layout.loading_toast);
		((TextView) findViewById(R.id.loading_toast_text)).setText(msg);
		// The back key cancels the dialog; touches outside it do not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public void start() {
		show();
	}

	public void stop() {
		if (isShowing()) {
			dismiss();
		}
	}

	public boolean isShow() {
		return isShowing();
	}
}
