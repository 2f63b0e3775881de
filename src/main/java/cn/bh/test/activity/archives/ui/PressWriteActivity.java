/*
 * Form screen for creating or editing one Press record. onCreate loads the layout, binds the
 * views, attaches date and time pickers, prefills today's date and the current time, and then
 * hands off to the inherited init(). save() checks the user state and the required fields, builds
 * a Press from the form and the current user's account and pwd, and then either updates the
 * existing row (when the inherited isEdit flag is set) or inserts a new one before closing.
 * editOrNew() fills the form back from a stored record, and keeps that record's webId for the
 * later update.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Press;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

public class PressWriteActivity extends BaseWriteActivity<Press>{

	private TextView dateView,timeView;
	private EditText pulseView,noticeView,ssView,szView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById finds nothing until the
		// layout is in place.
		setContainer(R.layout.measure_press_write);
		
		initView();
		initListener();
		// Defaults are written before init(), so values that editOrNew puts into the views when
		// editing replace them.
		configHint();
		init();
	}
	
	private void configHint()
	{
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}

	private void initView() {
		dateView = (TextView) findViewById(R.id.measure_press_input_date);
		timeView = (TextView) findViewById(R.id.measure_press_input_time);
		pulseView = (EditText) findViewById(R.id.measure_press_input_pulse);
		noticeView = (EditText) findViewById(R.id.measure_press_input_notice);
		ssView = (EditText) findViewById(R.id.measure_press_input_ss);
		szView = (EditText) findViewById(R.id.measure_press_input_sz);
	}


	private void initListener() {
		IPhoneDataPickerUtil.setupDatePicker(PressWriteActivity.this,rootView,dateView,getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(PressWriteActivity.this, rootView, timeView, getCurrentFocus());
	}
	
	public void save(View v)
	{
		if (!this.validateUserState()) {
			return;
		}

		// Only pulse and the two pressure fields are required; the notice may be left empty.
		if (Validator.isEmpty(pulseView.getText().toString(),ssView.getText().toString(),szView.getText().toString())) {
			// 验证是否为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			
			// Date and time come from two views and are joined with a space before parsing, so
			// both pickers feed a single timestamp.
			Press press = new Press(DateUtil.datetimeFromString(dateFromArchiveView(dateView)+" "+dateFromArchiveView(timeView)),ssView.getText().toString(),szView.getText().toString(),pulseView.getText().toString(),noticeView.getText().toString(),getCurrentUser().account,getCurrentUser().pwd);
	        
	        if (isEdit) {
				press.setIsUpdate(0);
				press.setUpdateTime(new Date());
				// The inherited id is a string and is parsed here, so a non-numeric id throws
				// before the update runs.
				press.setId(Integer.parseInt(id));
				// webId was captured in editOrNew, so the updated row keeps the remote id of the
				// record it replaces.
				press.setWebId(webId);
				dao.update(press);
			} else {
				dao.save(press);

			}
	        Toast.makeText(PressWriteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Press press = dao.getOneById(Press.class,id);
			webId = press.getWebId();
			// The one stored timestamp is split back into the two views with the yyyy/MM/dd and
			// HH:mm patterns.
			dateView.setText(DateUtil.formatDate(press.getDate(), "yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(press.getDate(), "HH:mm"));
			pulseView.setText(press.getPulse());
			noticeView.setText(press.getNotice());
			ssView.setText(press.getShrink());
			szView.setText(press.getRelaxation());
		}
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Press>(this);
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-血压测量记录";
	}


}
