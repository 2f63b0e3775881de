/*
 * Builds a styled Dialog with a title, body text and up to three buttons labelled yes, no and
 * cancel, and lays it all out once when the object is constructed. A button whose label is null is
 * hidden. Each shown button forwards its click to whichever listener is set at click time, so the
 * setters may be called before or after show(). Clicking a button does not close the dialog by
 * itself, so a listener that should close it must call dismiss().
 */
package cn.bh.test.cure3.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bh.test.R;

public class PlainTextAlert {

	private Context mContext;
	private Dialog dialog;
	private String title;
	private String content;
	private String[] others;
	private String yes;
	private String no;
	private String cancel;
	
	/**
	 * Set through the setters and read only when a button is clicked; while a listener is null,
	 * its button's click does nothing.
	 */
	OnYesClickListener yesListener;
	OnNoClickListener noListener;
	OnCancelClickListener cancelListener;

	public interface OnYesClickListener {
		public void click();
	}

	public interface OnNoClickListener {
		public void click();
	}

	public interface OnCancelClickListener {
		public void click();
	}

	public PlainTextAlert(Context context, String title, String content,
			String yes,String no, String cancel) {
		this.mContext = context;
		this.title = title;
		this.content = content;
		this.yes = yes;
		this.no = no;
		this.cancel = cancel;
		init();
	}

	/**
	 * Called once from the constructor, and no setter changes the labels afterwards, so they are
	 * fixed from here on.
	 */
	private void init() {
		
		dialog = new Dialog(mContext, R.style.MyDialog);
		View v = LayoutInflater.from(mContext).inflate(R.layout.plain_alert,
				null);
		TextView titleText = (TextView) v.findViewById(R.id.plain_alert_title);
		TextView textText = (TextView) v.findViewById(R.id.plain_alert_content);
		
		Button yesBtn = (Button) v.findViewById(R.id.plain_alert_yes);
		Button noBtn = (Button) v.findViewById(R.id.plain_alert_no);
		Button cancelBtn = (Button) v.findViewById(R.id.plain_alert_cancel);
		
		// a button without text is hidden
		if (this.yes == null) {
			yesBtn.setVisibility(View.GONE);
		} else {
			yesBtn.setText(this.yes);
			yesBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The listener field is read on each click rather than captured when the
					// button is wired, which is what lets setYesListener take effect after
					// construction.
					if (yesListener!=null) {
						yesListener.click();
					}
				}
			});
		}
		
		if (this.no == null) {
			noBtn.setVisibility(View.GONE);
		} else {
			noBtn.setText(this.no);
			noBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (noListener!=null) {
						noListener.click();
					}
				}
			});
		}
		
		if (this.cancel == null) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setText(this.cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (cancelListener!=null) {
						cancelListener.click();
					}
				}
			});
		}
		
		
		
		titleText.setText(this.title);
		textText.setText(this.content);
		dialog.setContentView(v);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setCancelListener(OnCancelClickListener listener) {
		this.cancelListener = listener;
	}
	
	public void setNoListener(OnNoClickListener listener) {
		this.noListener = listener;
	}
	
	public void setYesListener(OnYesClickListener listener) {
		this.yesListener = listener;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
