/*
 * Form screen for creating or editing one Process record, with the same flow as the other archive
 * write screens. onCreate loads the layout, binds the views, wires the date and time pickers, and
 * prefills today's date and the current time before calling the inherited init(). save() requires
 * location, provider and name, builds a Process with the current user's credentials, and updates
 * the existing row or saves a new one depending on isEdit. editOrNew() loads the stored record by
 * id and copies its fields into the views.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Process;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * The entity is written with its full package because java.lang.Process has the same simple name.
 * Within this file, the single-type import above already takes precedence.
 */
public class ProcessWriteActivity extends BaseWriteActivity<cn.bh.test.activity.archives.entity.Process> {
	
	private TextView dateView,timeView;
	private EditText locationView,providerView,nameView,noticeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_history_process_write);
		
		initView();
		initListener();
		// Defaults go in before init(), so any values filled from a stored record afterwards
		// replace them.
		configHint();
		init();
	}
	
	private void configHint()
	{
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}

	private void initView() {
		locationView = (EditText) findViewById(R.id.health_history_process_input_location);
		providerView = (EditText) findViewById(R.id.health_history_process_input_provider);
		nameView = (EditText) findViewById(R.id.health_history_process_input_name);
		dateView = (TextView) findViewById(R.id.health_history_process_input_date);
		timeView = (TextView) findViewById(R.id.health_history_process_input_time);
		noticeView = (EditText) findViewById(R.id.health_history_process_input_notice);
	}

	private void initListener() {
		IPhoneDataPickerUtil.setupDatePicker(ProcessWriteActivity.this,rootView,dateView,getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(ProcessWriteActivity.this, rootView, timeView, getCurrentFocus());
	}
	
	public void save(View v)
	{
		if (!this.validateUserState()) {
			return;
		}

		// The notice is not checked, so it is the only optional text field.
		if (Validator.isEmpty(locationView.getText().toString(),providerView.getText().toString(),nameView.getText().toString())) {
			// 验证是否为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			
			// The constructor takes name, location, provider and then notice, which is not the
			// order the views are bound in, so keep that order if fields are added.
			Process process = new Process(DateUtil.datetimeFromString(dateFromArchiveView(dateView)+" "+dateFromArchiveView(timeView)),nameView.getText().toString(),locationView.getText().toString(),providerView.getText().toString(),noticeView.getText().toString(),getCurrentUser().account,getCurrentUser().pwd);
	        
	        if (isEdit) {
				process.setIsUpdate(0);
				process.setUpdateTime(new Date());
				// parseInt throws if the inherited id string is not numeric.
				process.setId(Integer.parseInt(id));
				process.setWebId(webId);
				dao.update(process);
			} else {
				dao.save(process);

			}
	        Toast.makeText(ProcessWriteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Process process = dao.getOneById(Process.class,id);
			webId = process .getWebId();
			dateView.setText(DateUtil.formatDate(process.getDate(), "yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(process.getDate(), "HH:mm"));
			noticeView.setText(process.getNotice());
			// The location view holds the entity's bodyName, and the provider view holds its
			// providerID. The view names and the entity's names differ.
			locationView.setText(process.getBodyName());
			providerView.setText(process.getProviderID());
			nameView.setText(process.getName());
		}
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Process>(this);
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-过程记录";
	}



}
