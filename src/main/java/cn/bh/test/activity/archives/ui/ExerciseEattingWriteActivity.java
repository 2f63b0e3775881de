/*
 * Entry form for one diet record: a meal type chosen from a fixed list, the food name and other
 * values, and a date and time. onCreate wires the date, meal-type and time pickers and fills in
 * today and the current time. init() then chooses new or edit mode and, when editing, loads the
 * stored record over those defaults. save() requires the login and four text fields, builds a new
 * Eatting, and saves or updates it before finishing.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Eatting;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * @des 饮食习惯输入填写页面
 */
public class ExerciseEattingWriteActivity extends BaseWriteActivity<Eatting> {

	// view
	private TextView dateView;
	private TextView timeView;
	/**
	 * Filled by a picker rather than typed, so it is a TextView, and save() does not check it.
	 */
	private TextView dietView;
	private EditText nameView;
	private EditText flView;
	private EditText eatCountView;
	private EditText calorieView;
	private EditText noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.exercise_eatting_write);
		initView();
		initListener();
		configHint();
		init();
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Eatting>(this);
	}

	/** 初始化UI控件 */
	private void initView() {
		dietView = (TextView) findViewById(R.id.exercise_eatting_input_diet);
		nameView = (EditText) findViewById(R.id.exercise_eatting_input_food_name);
		eatCountView = (EditText) findViewById(R.id.exercise_eatting_input_sl);
		timeView = (TextView) findViewById(R.id.exercise_eatting_input_time);
		flView = (EditText) findViewById(R.id.exercise_eatting_input_fl);
		dateView = (TextView) findViewById(R.id.exercise_eatting_input_date);
		calorieView = (EditText) findViewById(R.id.exercise_eatting_input_calorie);
		noticeView = (EditText) findViewById(R.id.exercise_eatting_input_notice);
	}

	private void initListener() {
		// 初始化自定义的日期选择器
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, dateView,
				getCurrentFocus());

		// 初始化自定义的一般选择器（用于餐的类型的选择）
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, dietView,
				R.array.exercise_eatting, getCurrentFocus());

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
			Eatting entity = dao.getOneById(Eatting.class, id);
			// Kept in the shared field for save(), which builds a new entity instead of reusing
			// this one.
			webId = entity.getWebId();

			dateView.setText(DateUtil.formatDate(entity.getDate(), "yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(entity.getDate(), "HH:mm"));
			dietView.setText(entity.getDiet());
			calorieView.setText(entity.getCalori());
			noticeView.setText(entity.getNotice());
			nameView.setText(entity.getFoodName());
			flView.setText(entity.getFl());
			eatCountView.setText(entity.getCount());
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-饮食记录";
	}

	/** 保存的按钮监听 */
	public void save(View v) {

		// 验证是否登录
		if (!validateUserState()) {
			return;
		}

		// Food name, fl, count and calorie must all be non-empty; diet and notice are not checked.
		if (Validator.isEmpty(flView.getText().toString(), calorieView
				.getText().toString(), eatCountView.getText().toString(),
				nameView.getText().toString())) {

			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();

		} else {

			// This constructor takes account and pwd first, then the datetime joined from the date
			// and time views with one space, then the form values.
			Eatting entity = new Eatting(
					getCurrentUser().account,
					getCurrentUser().pwd,
					DateUtil.datetimeFromString(dateFromArchiveView(dateView) + " "
							+ dateFromArchiveView(timeView)),
					nameView.getText().toString(),
					dietView.getText().toString(), flView.getText().toString(),
					eatCountView.getText().toString(), calorieView.getText()
							.toString(), noticeView.getText().toString());

			// 判断是编辑还是新建状态，进行不同的数据库操作
			if (isEdit) {
				// In edit mode the rebuilt entity gets the intent id and the saved webId, so it
				// carries the loaded record's identity. The id is parsed to int, and a non-numeric
				// id throws NumberFormatException. isUpdate is set to 0 and the update time to
				// now.
				entity.setIsUpdate(0);
				entity.setUpdateTime(new Date());
				entity.setId(Integer.parseInt(id));
				entity.setWebId(webId);
				dao.update(entity);
			} else {
				dao.save(entity);
			}

			Toast.makeText(ExerciseEattingWriteActivity.this, "保存成功",
					Toast.LENGTH_SHORT).show();

			finish();
		}
	}
}
