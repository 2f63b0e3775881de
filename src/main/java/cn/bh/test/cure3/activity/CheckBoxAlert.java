/*
 * Builds a dialog that shows a symptom name, a checkable list of choices and up to three buttons,
 * and forwards each button press to a listener the caller supplies. Everything is laid out once in
 * the constructor from the given strings and DiagnoseInfo. One SymtomCheckAdapter both fills the
 * list rows and handles their clicks, and callers reach it through getAdapter to read the choices.
 * The buttons do not close the dialog themselves, so a listener must call dismiss when it is done.
 */
package cn.bh.test.cure3.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.diagnose.entity.DiagnoseInfo;

public class CheckBoxAlert {
	private Context mContext;
	private Dialog dialog;
	private SymtomCheckAdapter adapter;
	private DiagnoseInfo data;
	private String symptomName;
	private String yes;
	private String no;
	private String cancel;
	private String title;
	/**
	 * Passed unchanged to SymtomCheckAdapter.
	 */
	private int tag;
	
	OnCancelClickListener cancelListener;
	OnNoClickListener noListener;
	OnYesClickListener yesListener;
	
	public interface OnCancelClickListener{
		void click(CheckBoxAlert alert);
	}
	
	public interface OnNoClickListener{
		void click(CheckBoxAlert alert);
	}
	
	public interface OnYesClickListener{
		void click(CheckBoxAlert alert);
	}
	
	public CheckBoxAlert(Context mContext,String title,String symptomName,String positiveBtnStr, String negtiveBtnStr,
			String concelStr, DiagnoseInfo data, int tag) {
		this.mContext = mContext;
		this.data = data;
		this.symptomName = symptomName;
		this.title = title;
		this.yes = positiveBtnStr;
		this.no = negtiveBtnStr;
		this.tag = tag;
		this.cancel = concelStr;
		init();
	}

	private void init() {
		dialog = new Dialog(mContext, R.style.MyDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.check_alert, null);
		ListView listView = (ListView) contentView.findViewById(R.id.diagnose_query_list_check_symptom_listView2);
		TextView symptomNameView = (TextView) contentView.findViewById(R.id.diagnose_query_list_check_symptom_item_name2);
		symptomNameView.setText(symptomName);
		adapter = new SymtomCheckAdapter(mContext, data, tag);
		listView.setAdapter(adapter);
		// The same adapter object serves as click listener, so tapping a row updates the adapter's
		// own state.
		listView.setOnItemClickListener(adapter);
		TextView titleView = (TextView) contentView.findViewById(R.id.check_alert_title);
		Button yesBtn = (Button) contentView.findViewById(R.id.check_alert_yes);
		Button noBtn = (Button) contentView.findViewById(R.id.check_alert_no);
		Button cancelBtn = (Button) contentView.findViewById(R.id.check_alert_cancel);
		
		// A null label hides that button; for example, passing null for concelStr leaves only the
		// yes and no buttons.
		if(yes == null){
			yesBtn.setVisibility(View.GONE);
		}else{
			yesBtn.setText(yes);
			yesBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so setYesListener may be called
					// after construction, and a tap before any listener is set does nothing.
					if(yesListener != null)
						yesListener.click(CheckBoxAlert.this);
				}
			});
		}
		
		if(no == null){
			noBtn.setVisibility(View.GONE);
		}else{
			noBtn.setText(no);
			noBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(noListener != null)
						noListener.click(CheckBoxAlert.this);
				}
			});
		}
		
		if(cancel == null){
			cancelBtn.setVisibility(View.GONE);
		}else{
			cancelBtn.setText(cancel);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(cancelListener != null)
						cancelListener.click(CheckBoxAlert.this);
				}
			});
		}
		
		titleView.setText(title);
		// Set only after all views are configured; show must still be called to display the
		// dialog.
		dialog.setContentView(contentView);
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
	
	/**
	 * Callers read the user's choices from this adapter after a button press, for example inside a
	 * yes listener.
	 */
	public SymtomCheckAdapter getAdapter(){
		return adapter;
	}

	public void setCancelListener(OnCancelClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setNoListener(OnNoClickListener noListener) {
		this.noListener = noListener;
	}

	public void setYesListener(OnYesClickListener yesListener) {
		this.yesListener = yesListener;
	}

	public void show() {
		if (dialog != null)
			dialog.show();
	}

}
