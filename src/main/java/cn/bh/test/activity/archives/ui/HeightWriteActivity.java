/*
 * Provides the form for entering or editing one height measurement and storing it through an
 * ArchiveDao. onCreate looks up the views, fills in today's date and the current time as defaults,
 * attaches the date and time pickers, and then hands over to the base init. In edit mode,
 * editOrNew loads the stored record by id and copies its fields and webId into the form. save
 * later reads the form back, builds a new Height, and either updates the stored row or saves a new
 * one.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Height;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * Description: 身高记录Activity
 */

public class HeightWriteActivity extends BaseWriteActivity<Height> {


	/**
	 * 测试日期
	 */
	private TextView dateView;
	/**
	 * 测试时间
	 */
	private TextView timeView;
	/**
	 * 测试身高
	 */
	private EditText testView;
	/**
	 * 备注
	 */
	private EditText noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加子布局
		setContainer(R.layout.measure_height_write);

		// initView must run first, because configHint and initListener read the view fields it
		// assigns and would otherwise find them null.
		initView();
		configHint();
		initListener();
		init();

	}





	private void configHint() {
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}


	private void initListener() {

		IPhoneDataPickerUtil.setupDatePicker(this, rootView, dateView,
				getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(this,rootView,timeView,getCurrentFocus());
	}

	private void initView() {
		dateView=(TextView) findViewById(R.id.measure_height_input_date);
		timeView=(TextView) findViewById(R.id.measure_height_input_time);
		testView=(EditText) findViewById(R.id.measure_height_input_test);
		noticeView=(EditText) findViewById(R.id.measure_height_input_notice);
	}






	@Override
	protected void editOrNew(boolean isEdit) {

		if(isEdit){

			Height item =dao.getOneById(Height.class, id);
			webId = item.getWebId();
			// The one stored date fills both fields: the day part as yyyy/MM/dd and the clock part
			// as HH:mm.
			dateView.setText(DateUtil.formatDate(item.getDate(),"yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(item.getDate(),"HH:mm"));
			testView.setText(item.getHeight());
			noticeView.setText(item.getNotice());

		}

	}





	@Override
	public String getFeedbackTitle() {
		return "健康档案-身高记录";
	}


	@Override
	protected void initDao() {
		dao = new ArchiveDao<Height>(this);
	}

	public void save(View view) {

		if (!validateUserState()) {
			return;
		}

		// Only the height is required; a blank note is accepted.
		if (Validator.isEmpty(testView.getText().toString())) {
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// The date and time text are joined with one space, so datetimeFromString receives a
		// single date-time string.
		Height item=new Height(DateUtil.datetimeFromString(dateFromArchiveView(dateView)+" "+dateFromArchiveView(timeView)),testView.getText().toString(),noticeView.getText().toString(),
				getCurrentUser().account, getCurrentUser().pwd);

		if(isEdit){

			item.setIsUpdate(0);//0：未同步到服务器
			item.setUpdateTime(new Date());//最后一次更新时间（本地）
			// The id field is a string, so it must hold a decimal integer here or parseInt throws.
			item.setId(Integer.parseInt(id));
			item.setWebId( webId);
			dao.update(item);

		}else {
			dao.save(item);
		}

		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
	}
}
