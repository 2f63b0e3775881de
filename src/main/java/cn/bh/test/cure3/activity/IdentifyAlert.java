/*
 * Builds a dialog that shows differential-diagnosis entries as HTML in a zoomable WebView, with an
 * optional cancel button. The constructor inflates the layout first and then renders the entries,
 * so the WebView exists before HTML is loaded into it. show and dismiss act only on the dialog
 * built here. The cancel button forwards each click to whatever listener is set at that moment.
 */
package cn.bh.test.cure3.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

/**
 * 鉴别诊断弹窗
 *
 */
public class IdentifyAlert {
	private List<IdentifyInfo> infos;
	private Context mContext ;
	private Dialog dialog;
	private String title;
	private String cancel;
	public WebView content;
	OnCancelClickListener cancelListener;
	public IdentifyAlert(Context mContext, String title, String cancel,
			List<IdentifyInfo> infos) {
		this.mContext = mContext;
		this.title = title;
		this.cancel = cancel;
		this.infos = infos;
		init();
		initContent();
	}

	private void init() {
		dialog = new Dialog(mContext, R.style.MyDialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.diagnose_identify_alert, null);
		content = (WebView) view.findViewById(R.id.diagnose_identify_alert_content);
		content.getSettings().setSupportZoom(true);
		content.getSettings().setBuiltInZoomControls(true);
		TextView titleView = (TextView) view.findViewById(R.id.diagnose_identify_alert_title);
		titleView.setText(title);
		Button cancelBtn = (Button) view.findViewById(R.id.diagnose_identify_alert_cancel);
		// A null cancel label hides the button entirely, so no click can ever reach the listener.
		if (cancel == null) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setText(cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setCancelListener may be called after
					// construction; when no listener is set, the click does nothing.
					if (cancelListener != null) cancelListener.click(IdentifyAlert.this);
					
				}
			});
		}
		dialog.setContentView(view);
	}
	
	private void initContent() {
		StringBuffer sb = new StringBuffer();
		// Entries are separated by a horizontal rule. A field that is null or only whitespace is
		// left out together with its green label, e.g. an entry with only a name renders as the
		// label, the name and two line breaks.
		if (infos != null && infos.size() > 0) {
			for (int i=0; i<infos.size(); i++) {
				 IdentifyInfo info = infos.get(i);
				 if (i>0) sb.append("<hr/>");
				 if (info.getName() != null && !"".equals(info.getName().trim())){
					sb.append("<font color='green'><b>鉴别疾病：</b></font>");
					sb.append(info.getName()+"<br/><br/>");
				}
				 if (info.getType() != null && !"".equals(info.getType().trim())){
					sb.append("<font color='green'><b>鉴别类型：</b></font>");
					sb.append(info.getType()+"<br/><br/>");
				}
				 if (info.getSymptom() != null && !"".equals(info.getSymptom().trim())){
					sb.append("<font color='green'><b>鉴别疾病表现：</b></font><br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
					sb.append(info.getSymptom()+"<br/><br/>");
				}
				 if (info.getSourceSymptom() != null && !"".equals(info.getSourceSymptom().trim())){
					sb.append("<font color='green'><b>原疾病表现：</b></font><br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
					sb.append(info.getSourceSymptom()+"<br/><br/>");
				}
				
				
				
			}
		}
		// A null or empty list loads an empty page.
		content.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
	}
	
	public void dismiss () {
		if (dialog != null) dialog.dismiss();
	}
	
	public void setCancelListener(OnCancelClickListener listener) {
		this.cancelListener = listener;
	}
	
	public void show() {
		if (dialog != null) dialog.show();
	}
	
	/**
	 * 取消按钮点击回调
	 */
	public interface OnCancelClickListener {
		void click(IdentifyAlert dialog);
	}
}
