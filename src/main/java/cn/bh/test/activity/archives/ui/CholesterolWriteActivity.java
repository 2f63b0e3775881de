/*
 * Entry form for one cholesterol record, either a new one or an existing one opened by its id.
 * onCreate inflates the layout, binds the views, attaches the date and time pickers and shows
 * today's date and the current time. init() then picks the mode; in edit mode editOrNew loads the
 * stored record over those defaults. save() checks the login and four required fields, rebuilds
 * the entity from the form, and writes it with save or update before closing.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Cholesterol;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * @des 胆固醇的写入界面
 * 
 */
public class CholesterolWriteActivity extends BaseWriteActivity<Cholesterol> {

	// UI View 集合
	private TextView dateView;
	private TextView timeView;
	private EditText LDLView;
	private EditText HDLView;
	private EditText cView;
	private EditText allCView;
	private EditText noticeView;

	// 实体类
	private Cholesterol entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.measure_cholesterol_write);
		initView();
		initListener();
		configHint();
		// Called last so that editOrNew can overwrite the defaults configHint just wrote.
		init();
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Cholesterol>(this);
	}

	/** 初始化UI控件 */
	private void initView() {
		dateView = (TextView) findViewById(R.id.measure_cholesterol_input_date);
		timeView = (TextView) findViewById(R.id.measure_cholesterol_input_time);
		LDLView = (EditText) findViewById(R.id.measure_cholesterol_input_LDL);
		HDLView = (EditText) findViewById(R.id.measure_cholesterol_input_HDL);
		cView = (EditText) findViewById(R.id.measure_cholesterol_input_gysz);
		allCView = (EditText) findViewById(R.id.measure_cholesterol_input_allC);
		noticeView = (EditText) findViewById(R.id.measure_cholesterol_input_notice);
	}

	private void initListener() {
		// 日期拾取器
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, dateView,
				getCurrentFocus());
		// 时间拾取器
		IPhoneDataPickerUtil.setupTimePicker(this,
				findViewById(R.id.cholesterol_parent), timeView,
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
			entity = dao.getOneById(Cholesterol.class, id);
			// Kept so that save() can copy it onto the rebuilt entity.
			webId = entity.getWebId();

			dateView.setText(DateUtil.formatDate(entity.getDate(), "yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(entity.getDate(), "HH:mm"));

			LDLView.setText(entity.getLdl());
			HDLView.setText(entity.getHdl());
			cView.setText(entity.getGysz());
			allCView.setText(entity.getAllC());
			noticeView.setText(entity.getNotice());
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-胆固醇记录";
	}

	/** 保存的按钮监听 */
	public void save(View v) {

		// 验证是否登录
		if (!validateUserState()) {
			return;
		}

		String ldl = LDLView.getText().toString();
		String hdl = HDLView.getText().toString();
		String gysz = cView.getText().toString();
		String allC = allCView.getText().toString();
		// The note is optional. If any of the four measurements is empty, a toast is shown and the
		// screen stays open.
		if (Validator.isEmpty(ldl, hdl, gysz, allC)) {
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			// The date and time views' values are joined with a single space and parsed as one
			// datetime; account and pwd come from the current user.
			entity = new Cholesterol(DateUtil.datetimeFromString(dateFromArchiveView(dateView) + " "
					+ dateFromArchiveView(timeView)), ldl, hdl, gysz,
					allC, noticeView.getText().toString(), getCurrentUser().account,
					getCurrentUser().pwd);

			// 判断是编辑还是新建状态，进行不同的数据库操作
			if (isEdit) {
				// The new object has no key, so the intent id and the loaded webId are copied onto
				// it before update. The id is parsed to int, and a non-numeric id throws
				// NumberFormatException.
				entity.setIsUpdate(0);
				entity.setUpdateTime(new Date());
				entity.setId(Integer.parseInt(id));
				entity.setWebId(webId);
				dao.update(entity);
			} else {
				dao.save(entity);
			}

			Toast.makeText(CholesterolWriteActivity.this, "保存成功",
					Toast.LENGTH_SHORT).show();
			finish();
		}

	}

}
