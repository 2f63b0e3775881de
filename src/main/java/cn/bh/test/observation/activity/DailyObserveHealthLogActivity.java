/*
 * Lets the user enter a new health log entry or edit a stored one, then saves it through
 * DailyObservationService. onCreate reads the "id" extra into from, binds the views, attaches the
 * pickers and fills in today's date and the current time. Only after that does it load the stored
 * record, so a loaded record's date and time replace those defaults. save builds an OBHealthLog
 * from the form and picks insert or update from the value of from. On success it sets RESULT_OK
 * and closes.
 */
package cn.bh.test.observation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.observation.entity.OBHealthLog;
import cn.bh.test.observation.service.DailyObservationService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Validator;

/**
 * 健康日志录入/修改类
 * 
 */
public class DailyObserveHealthLogActivity extends BaseActivity {
	private TextView typeView;
	private TextView unitView;
	private EditText observeName;
	private EditText observeValue;
	private EditText observeNote;
	private TextView observeDate;
	private TextView observeTime;
	private TextView nameTitle;
	private TextView logTitle;

	/**
	 * Holds the record id from the intent. "-1" selects insert mode; any other value is parsed as
	 * the id of the row to update.
	 */
	private String from = "-1";
	/**
	 * Set only when a stored record is loaded, and copied into the OBHealthLog built by save;
	 * stays null when no record is found.
	 */
	private String observationId;
	private String observeType;
	private String observeValueUnit;

	private void configHint() {
		// 设置初始的日期和时间
		observeDate.setText(stringFromToday());
		observeTime.setText(stringFromCurrentTime());
	}

	/**
	 * Looks the record up by from; when none is returned, the form keeps the defaults from
	 * configHint. save parses the date and time back with these same two patterns, so they have to
	 * change together.
	 */
	private void initData() {
		OBHealthLog ohl = DailyObservationService.getHealthLogById(
				getApplicationContext(), from);
		if (ohl != null) {
			observeName.setText(ohl.getName());
			observeDate.setText(DateUtil.formatDate(ohl.getRecordDate(),
					"yyyy/MM/dd"));
			observeTime.setText(DateUtil.formatDate(ohl.getRecordTime(),
					"HH:mm"));
			observeValue.setText(ohl.getValue());
			observeNote.setText(ohl.getNote());
			typeView.setText(ohl.getType());
			unitView.setText(ohl.getUnit());
			observationId = ohl.getObservationID();
		}
	}

	private void initListener() {
		// 日期和时间选择器
		IPhoneDataPickerUtil.setupDatePicker(this, rootView,
				observeDate, getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(this, rootView,
				observeTime, getCurrentFocus());
		// 测量项选择器
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, typeView,
				R.array.daily_observe_jkrz_item, getCurrentFocus());
		// 单位选择器
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, unitView,
				R.array.daily_observe_jkrz_item_value_unit, getCurrentFocus());
	}

	private void initView() {
		logTitle = (TextView) findViewById(R.id.observe_health_log_title);
		nameTitle = (TextView) findViewById(R.id.observe_health_log_name_title);
		typeView = (TextView) findViewById(R.id.observe_health_log_type);
		unitView = (TextView) findViewById(R.id.observe_health_log_unit);
		observeName = (EditText) findViewById(R.id.observe_health_log_name);
		observeDate = (TextView) findViewById(R.id.observe_health_log_date);
		observeTime = (TextView) findViewById(R.id.observe_health_log_time);
		observeValue = (EditText) findViewById(R.id.observe_health_log_value);
		observeNote = (EditText) findViewById(R.id.observe_health_log_note);
	}

	@Override
	public void back(View v) {
		finish();
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public String getFeedbackTitle() {
		return "日常观察-日志";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContainer(R.layout.observe_health_log);
		from = getIntent().getStringExtra("id");
		initView();
		initListener();
		configHint();
		initData();
	}

	public void save(View v) {
		// The note is the only field not checked, so it may be saved empty.
		if (validateUserState()) {
			if (Validator.isEmpty(observeName.getText().toString(),
					observeValue.getText().toString(), typeView.getText()
							.toString(), unitView.getText().toString())) {
				Toast.makeText(this, "数据不得为空!", Toast.LENGTH_SHORT).show();
			} else {
				// 使用当前用户的登录帐号作为数据的所有者
				OBHealthLog newLog = new OBHealthLog(GlobalParams.getInstance()
						.getUser().account, typeView.getText().toString(), // 类型
						observeName.getText().toString(), // 名称
						DateUtil.str2Date(dateFromArchiveView(observeDate),
								"yyyy/MM/dd"), // 日期
						DateUtil.str2Date(observeTime.getText().toString(),
								"HH:mm"), // 时间
						observeValue.getText().toString(), // 值
						unitView.getText().toString(), // 单位
						observeNote.getText().toString(), observationId);
				// Insert mode applies only when from is exactly "-1". On failure the activity
				// stays open with the form intact, so the user can press save again.
				if ("-1".equals(from)) { // 插入模式
					if (DailyObservationService.saveHealthLog(
							getApplicationContext(), newLog)) {
						Toast.makeText(getApplicationContext(),
								R.string.save_success, Toast.LENGTH_SHORT)
								.show();
						this.setResult(Activity.RESULT_OK);
						finish();
					} else {
						// 生成日志记录操作失败
						Toast.makeText(getApplicationContext(),
								R.string.save_failure, Toast.LENGTH_SHORT)
								.show();
					}
				} else { // 更新模式
					// In update mode the intent's id becomes the row key, so from must hold a
					// decimal long here.
					newLog.setId(Long.valueOf(from));
					if (DailyObservationService.updateHealthLog(
							getApplicationContext(), newLog)) {
						Toast.makeText(getApplicationContext(),
								R.string.save_success, Toast.LENGTH_SHORT)
								.show();
						this.setResult(Activity.RESULT_OK);
						finish();
					} else {
						// 更新日志记录操作失败
						Toast.makeText(getApplicationContext(),
								R.string.save_failure, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}
}
