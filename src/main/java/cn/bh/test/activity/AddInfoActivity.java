/*
 * Shows a form for a visit record, checks that the doctor number, template number and visit date
 * are filled, and then passes the form values together with the logged-in user's account and
 * password to SendObservationTask, which sends them in the background. onCreate sets the layout,
 * looks up the views, wires the back and submit buttons and presets the date. The submit handler
 * calls hasempty first and shows gettoast's message only when a value is blank. The progress
 * dialog stored in mProgressDialog is dismissed by the task once its reply arrives.
 */
package cn.bh.test.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import org.apache.http.message.BasicNameValuePair;

public class AddInfoActivity extends BaseActivity{

	Button jiuzhen_info_add;
	EditText doctorNoEdit,templateNoEdit;
	TextView visitDateText;
	EditText handbookIdEdit;
	
	int[] edid = {R.id.info_edit_1,R.id.info_edit_2,R.id.info_edit_4};
	TextView jiuzhen_info_title_text;
    private TextView titleView;
    
    /**
     * Each submit creates a new task, because an AsyncTask instance can be executed only once.
     */
    SendObservationTask task;
    
	/**
	 * Checks the doctor number first, then the template number, and moves focus to the first blank
	 * field. It returns an empty string when both are filled, since visitDate is never examined
	 * here.
	 */
	protected String gettoast(String doctorNo,String templateNo,String visitDate) {
		String message = "";
		
		if(doctorNo == null || doctorNo.equals("")){
			message = "医生工号未填写";
			doctorNoEdit.requestFocus();
		}else if(templateNo == null || templateNo.equals("")){
			message = "院外服务未填写";
			templateNoEdit.requestFocus();
		}
		return message;
	}
	/**
	 * Returns true when any of the three values is null or empty. Callers pass trimmed text, so a
	 * field holding only spaces counts as empty: ("12", "  ".trim(), "x") gives true through the
	 * second term.
	 */
	protected boolean hasempty(String doctorNo,String templateNo,String visitDate){
		boolean flag = doctorNo == null || doctorNo.equals("");
		flag = flag || templateNo == null || templateNo.equals("");
		flag = flag || visitDate == null || visitDate.equals("");
		return flag;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jiuzhen_info);
		
        titleView = (TextView) findViewById(R.id.prj_top_text);
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        titleView.setText("添加就诊信息");
        
		jiuzhen_info_add = (Button) findViewById(R.id.jiuzhen_info_add);
		doctorNoEdit = (EditText) findViewById(R.id.info_edit_1);
		templateNoEdit = (EditText) findViewById(R.id.info_edit_2);
		visitDateText = (TextView) findViewById(R.id.info_edit_3);
		handbookIdEdit = (EditText) findViewById(R.id.info_edit_4);
		
		findViewById(R.id.jiuzhen_info_back).setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// visitDateText is filled by the date picker and then preset with stringFromToday(), so its check
		// fails only if that value is empty.
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, visitDateText, this.getCurrentFocus());
		visitDateText.setText(stringFromToday());
		
		// hasempty guards the send, so blank required fields never start a task. The handbook id
		// is not checked and may be sent empty.
		jiuzhen_info_add.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
					if(hasempty(doctorNoEdit.getText().toString().trim(),templateNoEdit.getText().toString().trim()
							,visitDateText.getText().toString().trim())){
						Toast.makeText(getApplicationContext(), gettoast(doctorNoEdit.getText().toString().trim(),templateNoEdit.getText().toString().trim()
								,visitDateText.getText().toString().trim()), Toast.LENGTH_SHORT).show();
					}else{
						task = new SendObservationTask(AddInfoActivity.this);
						// Stored in the inherited field so that onPostExecute can dismiss it. It
						// is set before the task can finish, because onPostExecute runs on the
						// main thread only after this handler returns.
						mProgressDialog = Utils.showProgressDialog(AddInfoActivity.this);
						// Sends the untrimmed text rather than the trimmed values used for the
						// checks, so any surrounding spaces reach the request. Slashes in the date
						// become dashes, so "a/b/c" is sent as "a-b-c". The user's account and pwd
						// are read from GlobalParams, so getUser() must be non-null by this point.
						task.execute(new BasicNameValuePair("actionType","Login"),new BasicNameValuePair("actionCode","sendObservation")
								,new BasicNameValuePair("doctorNo",doctorNoEdit.getText().toString())
								,new BasicNameValuePair("templateNo",templateNoEdit.getText().toString())
								,new BasicNameValuePair("visitDate",visitDateText.getText().toString().replaceAll("/", "-"))
								,new BasicNameValuePair("handbookId", handbookIdEdit.getText().toString())
								,new BasicNameValuePair("userId",GlobalParams.getInstance().getUser().account)
								,new BasicNameValuePair("pwd",GlobalParams.getInstance().getUser().pwd));
					}
			}
		});
	}
	@Override
	public String getFeedbackTitle() {
		return null;
	}
}
