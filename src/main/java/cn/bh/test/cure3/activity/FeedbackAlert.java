/*
 * Wraps an Android Dialog holding a title, a text field and OK and Cancel buttons, all built once
 * in the constructor from the feedback_alert layout. A null ok or cancel label hides that button;
 * otherwise its click is forwarded to the listener given to setOKListener or setCancelListener,
 * passing this wrapper so the callback can read content and call dismiss. Listeners are read at
 * click time, so they may be set any time before the tap. The dialog neither closes nor checks
 * input on its own; the callbacks do that.
 */
package cn.bh.test.cure3.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bh.test.R;

public class FeedbackAlert {
	private Context mContext;
	private Dialog dialog;
	/**
	 * Public so that the OK and Cancel callbacks can read what the user typed.
	 */
	public EditText content;
	private String title;
	private String ok;
	private String cancel;
	private String doctorUid;
	private String advice;

	public FeedbackAlert(Context mContext, String title, String ok,
			String cancel, String doctorUid) {
		this.mContext = mContext;
		this.title = title;
		this.ok = ok;
		this.cancel = cancel;
		this.doctorUid = doctorUid;
		init();
	}

	/**
	 * Runs from the constructor after title, ok and cancel are stored, so their values are already
	 * known when the views are filled in.
	 */
	private void init() {
		dialog = new Dialog(mContext, R.style.MyDialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.feedback_alert, null);

		content = (EditText) view.findViewById(R.id.feedback_alert_content);

		TextView titleView = (TextView) view.findViewById(R.id.feedback_alert_title);
		titleView.setText(title);

		Button okbtn = (Button) view.findViewById(R.id.feedback_alert_ok);
		Button cancelbtn = (Button) view.findViewById(R.id.feedback_alert_cancel);

		// Only null hides a button; an empty string still shows a button with no label.
		if (ok == null) {
			okbtn.setVisibility(View.GONE);
		} else {
			okbtn.setText(ok);
			okbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no listener set, tapping OK does nothing and the dialog stays open.
					if (okListener != null) {
						okListener.click(FeedbackAlert.this);
					}
				}
			});
		}
		if (cancel == null) {
			cancelbtn.setVisibility(View.GONE);
		} else {
			cancelbtn.setText(cancel);
			cancelbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cancelListener != null) {
						cancelListener.click(FeedbackAlert.this);
					}
				}
			});
		}

		dialog.setContentView(view);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static interface OnCancelClickListener {
		void click(FeedbackAlert alertDialog);
	}

	public static interface OnOKClickListener {
		void click(FeedbackAlert alertDialog);
	}

	OnOKClickListener okListener;
	OnCancelClickListener cancelListener;

	public void setCancelListener(OnCancelClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setOKListener(OnOKClickListener listener) {
		this.okListener = listener;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
