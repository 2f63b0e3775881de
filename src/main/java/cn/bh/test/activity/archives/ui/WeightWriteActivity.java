/*
 * Form screen for creating or editing one Weight record made of a timestamp, a weight value and a
 * notice. onCreate loads the layout, binds the views, attaches the date and time pickers, and
 * prefills today's date and the current time before the inherited init(). save() checks the user
 * state and requires only the weight. It builds a Weight with the current user's account and pwd,
 * then either updates the stored row (when isEdit is set) or saves a new one, and finishes.
 * editOrNew() loads the record by id and refills the form.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Weight;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

public class WeightWriteActivity extends BaseWriteActivity<Weight>{
	
	private TextView dateView,timeView;
	private EditText weightView,noticeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.measure_weight_write);
		
		initView();
		initListener();
		configHint();
		// The defaults are set before init(), so a stored record loaded for editing replaces them.
		init();
	}
	
	private void configHint()
	{
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}

	private void initView() {
		dateView = (TextView) findViewById(R.id.measure_weight_input_date);
		timeView = (TextView) findViewById(R.id.measure_weight_input_time);
		weightView = (EditText) findViewById(R.id.measure_weight_input_test);
		noticeView = (EditText) findViewById(R.id.measure_weight_input_notice);
	}

	private void initListener() {
		IPhoneDataPickerUtil.setupDatePicker(WeightWriteActivity.this,rootView,dateView,getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(WeightWriteActivity.this, rootView, timeView, getCurrentFocus());
	}
	
	public void save(View v)
	{
		if (!this.validateUserState()) {
			return;
		}

		// The weight is the only required field; the notice may stay empty.
		if (Validator.isEmpty(weightView.getText().toString())) {
			// 验证是否为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			
			// The date and time views are joined with a space and parsed into one timestamp.
			Weight weight = new Weight(DateUtil.datetimeFromString(dateFromArchiveView(dateView)+" "+dateFromArchiveView(timeView)),weightView.getText().toString(),noticeView.getText().toString(),getCurrentUser().account,getCurrentUser().pwd);
	        
	        if (isEdit) {
				weight.setIsUpdate(0);
				weight.setUpdateTime(new Date());
				// The inherited id string is parsed to an integer, which throws if it is not
				// numeric.
				weight.setId(Integer.parseInt(id));
				// The webId saved by editOrNew is carried into the update so that the row keeps
				// its remote id.
				weight.setWebId(webId);
				dao.update(weight);
			} else {
				dao.save(weight);
			}
	        Toast.makeText(WeightWriteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Weight weight = dao.getOneById(Weight.class, id);
			webId = weight.getWebId();
			// The stored timestamp is split across the two views with the yyyy/MM/dd and HH:mm
			// patterns.
			dateView.setText(DateUtil.formatDate(weight.getDate(), "yyyy/MM/dd"));
			timeView.setText(DateUtil.formatDate(weight.getDate(), "HH:mm"));
			weightView.setText(weight.getWeight());
			noticeView.setText(weight.getNotice());
		}
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Weight>(this);
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-体重测量记录";
	}

}
