/*
 * Entry form for one sport record with a date, time, activity, duration, step data, an explanation
 * and a note. onCreate binds the views, attaches date and time pickers on rootView and shows today
 * and the current time. init() then decides new or edit mode; editing loads the stored record over
 * those defaults. save() requires the login, checks activity and then duration with separate
 * messages, and saves or updates a freshly built Sport before closing.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Sport;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * @des 运动数据的写入界面
 * 
 */
public class ExerciseSportWriteActivity extends BaseWriteActivity<Sport> {

	// UI View 集合
	private TextView dateView;
	private TextView timeView;
	private EditText activityView;
	private EditText stepNoView;
	private EditText timeLenView;
	private EditText stepLenView;
	private EditText noticeView;
	private EditText introduceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.exercise_sport_write);
		initView();
		initListener();
		configHint();
		init();
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Sport>(this);
	}

	/** 初始化UI控件 */
	private void initView() {
		introduceView = (EditText) findViewById(R.id.exercise_sport_input_introduce);
		stepLenView = (EditText) findViewById(R.id.exercise_sport_input_step_len);
		timeLenView = (EditText) findViewById(R.id.exercise_sport_input_time_len);
		activityView = (EditText) findViewById(R.id.exercise_sport_input_activity);
		dateView = (TextView) findViewById(R.id.exercise_sport_input_date);
		timeView = (TextView) findViewById(R.id.exercise_sport_input_time);
		stepNoView = (EditText) findViewById(R.id.exercise_sport_input_step_no);
		noticeView = (EditText) findViewById(R.id.exercise_sport_input_notice);
	}

	private void initListener() {
		// 初始化自定义的日期选择器
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, dateView,
				getCurrentFocus());

		// 初始化自定义的时间选择器
		IPhoneDataPickerUtil.setupTimePicker(this, rootView, timeView,
				getCurrentFocus());
	}

	/** 配置UI显示的文字 */
	private void configHint() {
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}

	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Sport entity = dao.getOneById(Sport.class, id);
			// Stored for save(), which copies it onto the entity it rebuilds.
			webId = entity.getWebId();

			stepLenView.setText(entity.getStepLen());
			timeLenView.setText(entity.getDuration());
			activityView.setText(entity.getActivity());
			introduceView.setText(entity.getExplain());
			dateView.setText(DateUtil.formatDate(entity.getDate(), "yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(entity.getDate(), "HH:mm"));
			stepNoView.setText(entity.getStepNo());
			noticeView.setText(entity.getNotice());
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-运动记录";
	}

	/** 保存的按钮监听 */
	public void save(View v) {

		// 验证是否登录
		if (!validateUserState()) {
			return;
		}

		String activity = activityView.getText().toString();
		String duration = timeLenView.getText().toString();

		// 进行输入的规则判断
		if (Validator.isEmpty(activity)) {
			Toast.makeText(this, "活动内容不得为空", Toast.LENGTH_SHORT).show();
		} else if (Validator.isEmpty(duration)) {
			Toast.makeText(this, "持续时间不得为空", Toast.LENGTH_SHORT).show();
		} else {

			// The date and time view values are joined with one space and parsed together; step
			// length, step count, explanation and notice may be empty strings.
			Sport entity = new Sport(DateUtil.datetimeFromString(dateFromArchiveView(dateView) + " "
					+ dateFromArchiveView(timeView)),
					activity, introduceView.getText()
							.toString(), duration, stepLenView
							.getText().toString(), stepNoView
							.getText().toString(), noticeView
							.getText().toString(), getCurrentUser().account,
					getCurrentUser().pwd);

			// 判断是编辑还是新建状态，进行不同的数据库操作
			if (isEdit) {
				// Editing copies the intent id and the webId from editOrNew onto the new entity.
				// The id goes through Integer.parseInt, which throws on non-numeric text. The
				// entity is also marked isUpdate 0 and stamped with the current time.
				entity.setIsUpdate(0);
				entity.setUpdateTime(new Date());
				entity.setId(Integer.parseInt(id));
				entity.setWebId(webId);
				dao.update(entity);
			} else {
				dao.save(entity);
			}

			Toast.makeText(ExerciseSportWriteActivity.this, "保存成功",
					Toast.LENGTH_SHORT).show();
			// Reached only after a successful write; the validation branches keep the screen open
			// for corrections.
			finish();
		}

	}
}
