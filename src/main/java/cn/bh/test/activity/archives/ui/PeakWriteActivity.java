/*
 * Provides the form for entering or editing one peak-flow measurement with FEV1, FEV6, PEF,
 * symptoms and a note, stored through an ArchiveDao. The date and time fields get pickers and
 * default to today and the current time before the base init runs. editOrNew splits the stored
 * date into day and clock text and refills the other fields. save joins the day and time again,
 * builds a new Peak, and updates or inserts it.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Peak;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

public class PeakWriteActivity extends BaseWriteActivity<Peak> {

	/**
	 * 测试日期
	 */
	private TextView dateView;
	/**
	 * 测试时间
	 */
	private TextView timeView;
	/**
	 * 峰值测量6秒钟所呼出气体的容积（FEV6）
	 */
	private EditText FEV6View;
	/**
	 * 峰值测量1秒钟基准时间呼出气体的容积（FEV1）
	 */
	private EditText FEV1View;
	/**
	 * 
	 * 峰值测量 最大呼气流速（PEF）
	 * */
	private EditText PEFView;
	/**
	 * 描述症状如：咳嗽，喘息，伴随剧烈咳嗽等
	 */
	private EditText signView;
	/**
	 * 备注
	 */
	private EditText noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.measure_peak_write);

		// initView comes first because initListener and configHint use the view fields it sets.
		initView();
		initListener();
		configHint();

		init();


	}



	private void configHint() {
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}

	private void initListener() {

		IPhoneDataPickerUtil.setupDatePicker(this, rootView, dateView,
				getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(this, rootView, timeView,
				getCurrentFocus());
	}

	private void initView() {
		dateView = (TextView) findViewById(R.id.measure_peak_input_date);
		timeView = (TextView) findViewById(R.id.measure_peak_input_time);
		FEV6View = (EditText) findViewById(R.id.measure_peak_input_fev6);
		FEV1View = (EditText) findViewById(R.id.measure_peak_input_fev1);
		PEFView = (EditText) findViewById(R.id.measure_peak_input_PEF);
		signView = (EditText) findViewById(R.id.measure_peak_input_test_sign);
		noticeView = (EditText) findViewById(R.id.measure_peak_input_notice);

	}



	@Override
	protected void editOrNew(boolean isEdit) {

		if(isEdit){

			Peak item =dao.getOneById(Peak.class, id);
			webId = item.getWebId();
			 dateView.setText(DateUtil.formatDate(item.getDate(),"yyyy/MM/dd"));
			 timeView.setText(DateUtil.formatDate(item.getDate(),"HH:mm"));
			FEV6View.setText(item.getFev6());
			FEV1View.setText(item.getFev1());
			PEFView.setText(item.getPef());
			signView.setText(item.getSign());
			noticeView.setText(item.getNotice());

		}

	}


	@Override
	public String getFeedbackTitle() {
		return "健康档案-峰值测量记录";
	}


	@Override
	protected void initDao() {
		dao = new ArchiveDao<Peak>(this);
	}


	public void save(View view) {

		if (!validateUserState()) {
			return;
		}
		// FEV1, FEV6, symptoms and PEF are required; the note may be blank, and the date and time
		// have defaults.
		if (Validator.isEmpty(
				FEV1View.getText().toString(),
				FEV6View.getText().toString(),
				signView.getText().toString(),
				PEFView.getText().toString()
		)) {
			// 提示不得为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {

			// The date and time text are joined with a space into one date-time string. The
			// constructor then takes PEF, symptoms, FEV1, FEV6 and the note in that order, which
			// is not the order of the form.
			Peak item=new Peak(DateUtil.datetimeFromString(dateFromArchiveView(dateView)+" "+dateFromArchiveView(timeView)),PEFView.getText().toString(),signView.getText().toString(),
					FEV1View.getText().toString(),FEV6View.getText().toString(),
					noticeView.getText().toString(),getCurrentUser().account, getCurrentUser().pwd);

			// Editing reuses the stored id and webId so that update replaces the existing row; id
			// must parse as an integer.
			if(isEdit){

				item.setIsUpdate(0);//0：未同步到服务器
				item.setUpdateTime(new Date());//最后一次更新时间（本地）
				item.setId(Integer.parseInt(id));
				item.setWebId( webId);
				dao.update(item);

			}else {
				dao.save(item);
			}

			// finish only runs after a successful save or update, so the form stays open when a
			// required field is empty.
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}

	}
}
