/*
 * A form that creates or edits one health log entry. The "id" extra chooses the mode: "-1" inserts
 * a new record, and any other value is used as the id of the record to update. onCreate first
 * looks up the views, then attaches the pickers, then fills in today's date and the current time.
 * Last, it overwrites the fields with the stored record if one is found. save checks the user
 * state and the required fields, builds a TEMPHealthLog from the form, and inserts or updates it.
 */
package com.rendatia.pathfinder.activity.observation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog;
import com.rendatia.pathfinder.model.observation.service.DailyObservationService;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Validator;

public class DailyObserveHealthLogActivity extends BaseActivity {
	private TextView titleView;
	private TextView typeView;
	
	private TextView logTitle;
	private TextView nameTitle;
	
	private TextView unitView;
	private EditText observeName;
	private TextView observeDate;
	private TextView observeTime;
	private EditText observeValue;
	private EditText observeNote;
	
	private String observeValueUnit;
	private String observeType;
	/**
	 * Copied from a loaded record and passed back unchanged on save; it stays null when initData
	 * finds no record.
	 */
	private String observationId;
	
	private boolean isSave;
	/**
	 * Mode key read from the intent: "-1" means insert, and any other value is parsed as the
	 * record id.
	 */
	private String from = "-1";
    
    /**
     * The top bar's right-hand view, given the text "保存" and used as the save button.
     */
    TextView mIVSaveLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.observe_health_log);
		
		from = getIntent().getStringExtra("id");
		initView();
		initListener();
		// configHint runs before initData, so a loaded record's date and time replace the
		// current-time defaults.
		configHint();
		initData();
	}
	
	private void configHint(){
        observeDate.setText(stringFromToday());
        observeTime.setText(stringFromCurrentTime());
	}
	
	private void initData(){
		// A null result leaves the form blank apart from the default date and time.
		TEMPHealthLog tempHealthLog = DailyObservationService.getHealthLogById(getApplicationContext(),from);
		if(tempHealthLog!=null){
			observeName.setText(tempHealthLog.getName());
			// These formats match the patterns save uses to parse the text back, so the date and
			// time survive an edit.
			observeDate.setText(DateUtil.formatDate(tempHealthLog.getRecordDate(), "yyyy/MM/dd"));
			observeTime.setText(DateUtil.formatDate(tempHealthLog.getRecordTime(), "HH:mm"));
			observeValue.setText(tempHealthLog.getValue());
			observeNote.setText(tempHealthLog.getNote());
			typeView.setText(tempHealthLog.getType());
			unitView.setText(tempHealthLog.getUnit());
			observationId = tempHealthLog.getObservationID();
		}
		
	}
	
	private void initListener() {
        // Each picker writes its choice into the given TextView, which save later reads as text.
        IPhoneDataPickerUtil.setupDatePicker(this, rootView, observeDate, getCurrentFocus());
        IPhoneDataPickerUtil.setupTimePicker(this, rootView, observeTime, getCurrentFocus());
        
        //日常观察-健康日志-检测项目(项目名称)
        IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, typeView, R.array.daily_observe_jkrz_item, getCurrentFocus());
        //日常观察-健康日志-单位
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, unitView, R.array.daily_observe_jkrz_item_value_unit, getCurrentFocus());
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("添加日志");
		// prj_top_requestion is reused as the save button for this screen.
		mIVSaveLog = (TextView) findViewById(R.id.prj_top_requestion); 
		mIVSaveLog.setVisibility(View.VISIBLE);
		mIVSaveLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(mIVSaveLog);
			}
		});
		mIVSaveLog.setText("保存");
		
		logTitle = (TextView)findViewById(R.id.observe_health_log_title);
		nameTitle =  (TextView)findViewById(R.id.observe_health_log_name_title);
		
		typeView = (TextView)findViewById(R.id.observe_health_log_type);
		unitView = (TextView)findViewById(R.id.observe_health_log_unit);
		
		observeName = (EditText)findViewById(R.id.observe_health_log_name);
		observeDate = (TextView)findViewById(R.id.observe_health_log_date);
		observeTime = (TextView)findViewById(R.id.observe_health_log_time);
		observeValue = (EditText)findViewById(R.id.observe_health_log_value);
		observeNote = (EditText)findViewById(R.id.observe_health_log_note);
		
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-日志";
	}
	
	@Override
	public void back(View view) {
		finish();
		setResult(RESULT_CANCELED);
	}
	
	public void save(View view) {
		
		
		// If validateUserState returns false, the method returns without saving.
		if(!validateUserState())
			return;
		
		//校验必填项
		boolean isEmpty = Validator.isEmpty(observeName.getText().toString(),observeValue.getText().toString(),typeView.getText().toString(),unitView.getText().toString());
		if(isEmpty){
			Toast.makeText(this, "数据不得为空!", Toast.LENGTH_SHORT).show();
		}else {
			// The account comes from the global user. The date text goes through
			// dateFromArchiveView and is parsed with "yyyy/MM/dd", and the time is parsed with
			// "HH:mm".
			TEMPHealthLog tempHealthLog = new TEMPHealthLog(GlobalParams.getInstance().getUser().account, typeView.getText().toString(), observeName.getText().toString(), DateUtil.str2Date(dateFromArchiveView(observeDate), "yyyy/MM/dd"), DateUtil.str2Date(observeTime.getText().toString(), "HH:mm"), observeValue.getText().toString(), unitView.getText().toString(), observeNote.getText().toString(),observationId);
			if("-1".equals(from)){//保存数据
				if(DailyObservationService.saveHealthLog(getApplicationContext(),tempHealthLog)) {
					Toast.makeText(getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
					// On success the caller gets RESULT_OK and the screen closes. On failure only
					// a toast is shown, and the form stays filled in so the user can try again.
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), R.string.save_failure, Toast.LENGTH_SHORT).show();
				}
			}else {//修改数据
				// The mode string becomes the row id; for example, "42" becomes 42L.
				tempHealthLog.setId(Long.valueOf(from));
				if(DailyObservationService.updateHealthLog(getApplicationContext(), tempHealthLog)) {
					Toast.makeText(getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), R.string.save_failure, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		
	}
}
