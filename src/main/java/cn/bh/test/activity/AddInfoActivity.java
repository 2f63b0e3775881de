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
	EditText edit1,edit2;
	TextView edit3;
	EditText edit4;
	
	int[] edid = {R.id.info_edit_1,R.id.info_edit_2,R.id.info_edit_4};
	TextView jiuzhen_info_title_text;
    private TextView titleView;
    
    SendObservationTask task;
    
	/**
	 * Returns the message for the first empty field only, checked in order, and moves focus to
	 * that field. If both fields are filled it returns an empty string.
	 */
	protected String gettoast(String string,String string2,String string3) {
		String string4 = "";
		
		if(string == null || string.equals("")){
			string4 = "医生工号未填写";
			edit1.requestFocus();
		}else if(string2 == null || string2.equals("")){
			string4 = "院外服务未填写";
			edit2.requestFocus();
		}
		return string4;
	}
	/**
	 * True if any of the three values is null or empty. Callers pass trimmed text, so a
	 * whitespace-only entry counts as empty.
	 */
	protected boolean hasempty(String string,String string2,String string3){
		boolean flag = string == null || string.equals("");
		flag = flag || string2 == null || string2.equals("");
		flag = flag || string3 == null || string3.equals("");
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
		edit1 = (EditText) findViewById(R.id.info_edit_1);
		edit2 = (EditText) findViewById(R.id.info_edit_2);
		edit3 = (TextView) findViewById(R.id.info_edit_3);
		edit4 = (EditText) findViewById(R.id.info_edit_4);
		
		findViewById(R.id.jiuzhen_info_back).setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// edit3 is filled by the date picker and then preset with stringFromToday(), so its check
		// fails only if that value is empty.
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, edit3, this.getCurrentFocus());
		edit3.setText(stringFromToday());
		
		jiuzhen_info_add.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
					// Only the first three fields are checked. The handbook field may be sent
					// empty.
					if(hasempty(edit1.getText().toString().trim(),edit2.getText().toString().trim()
							,edit3.getText().toString().trim())){
						Toast.makeText(getApplicationContext(), gettoast(edit1.getText().toString().trim(),edit2.getText().toString().trim()
								,edit3.getText().toString().trim()), Toast.LENGTH_SHORT).show();
					}else{
						// A new task is created on every click because an AsyncTask instance can
						// be executed only once.
						task = new SendObservationTask(AddInfoActivity.this);
						// The task dismisses this dialog and clears the field when it finishes.
						mProgressDialog = Utils.showProgressDialog(AddInfoActivity.this);
						// Validation uses trimmed text, but the values sent are untrimmed. Slashes
						// in the date become dashes, so "a/b/c" is sent as "a-b-c".
						task.execute(new BasicNameValuePair("actionType","Login"),new BasicNameValuePair("actionCode","sendObservation")
								,new BasicNameValuePair("doctorNo",edit1.getText().toString())
								,new BasicNameValuePair("templateNo",edit2.getText().toString())
								,new BasicNameValuePair("visitDate",edit3.getText().toString().replaceAll("/", "-"))
								,new BasicNameValuePair("handbookId", edit4.getText().toString())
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
