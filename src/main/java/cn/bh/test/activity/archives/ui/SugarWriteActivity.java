/*
 * Form screen for creating or editing one Sugar record: date, time, a type and an environment
 * picked from string arrays, a test value, a notice, and a unit id chosen with a two-button radio
 * group. The radio listener keeps typeID in step with the checked button, and save() passes typeID
 * to the entity as that unit id. onCreate binds the views and the listener, wires four pickers
 * anchored on the sugar_parent view, and prefills the date and time before the inherited init().
 * When editing, editOrNew() restores the fields and checks the matching radio button, which sets
 * typeID again through the listener.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Sugar;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

public class SugarWriteActivity extends BaseWriteActivity<Sugar>{
	
	// 血糖类型参数：第一个单选按钮为103228，否则为103225
	String typeID;

	private TextView dateView,timeView,envView,typeView;
	private EditText testView,noticeView;
	private RadioGroup group;
	
	private View saveView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.measure_sugar_write);
		
		initView();
		initListener();
		configHint();
		init();
	}
	
	private void configHint()
	{
		dateView.setText(stringFromToday());
		timeView.setText(stringFromCurrentTime());
	}

	private void initView() {
		dateView = (TextView) findViewById(R.id.measure_sugar_input_date);
		timeView = (TextView) findViewById(R.id.measure_sugar_input_time);
		envView = (TextView) findViewById(R.id.measure_sugar_input_env);
		typeView = (TextView) findViewById(R.id.measure_sugar_input_type);
		testView = (EditText) findViewById(R.id.measure_sugar_input_test);
		noticeView = (EditText) findViewById(R.id.measure_sugar_input_notice);
		group = (RadioGroup) findViewById(R.id.measure_sugar_group);
		
		// The listener is registered in initView, before init(), so the group.check call in
		// editOrNew also sets typeID.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.measure_sugar_radioButton1)
				{
					SugarWriteActivity.this.typeID = "103228";
				}else
				{
					SugarWriteActivity.this.typeID = "103225";
				}
			}
		});
		
	}

	public void initListener() {
		// These pickers are anchored on the sugar_parent view, not on the inherited rootView that
		// the other write screens use.
		IPhoneDataPickerUtil.setupDatePicker(SugarWriteActivity.this,findViewById(R.id.sugar_parent), dateView,getCurrentFocus());
		IPhoneDataPickerUtil.setupTimePicker(SugarWriteActivity.this,findViewById(R.id.sugar_parent), timeView,getCurrentFocus());
		IPhoneDataPickerUtil.setupGeneralPicker(SugarWriteActivity.this,findViewById(R.id.sugar_parent),typeView, R.array.measure_sugar_type,getCurrentFocus());
		IPhoneDataPickerUtil.setupGeneralPicker(SugarWriteActivity.this,findViewById(R.id.sugar_parent),envView, R.array.measure_sugar_env,getCurrentFocus());
	}
	
	public void save(View v)
	{
		if (!this.validateUserState()) {
			return;
		}

		// Because typeID is part of the empty check, saving a new record is refused with the
		// empty-content toast until the user picks a radio button.
		if (Validator.isEmpty(envView.getText().toString(),typeView.getText().toString(),typeID,testView.getText().toString())) {
			// 验证是否为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			
			// The constructor takes the value, type, environment and typeID (stored as the unit
			// id) in that order, after the combined date and time.
			Sugar sugar = new Sugar(DateUtil.datetimeFromString(dateFromArchiveView(dateView)+" "+dateFromArchiveView(timeView)),testView.getText().toString(),typeView.getText().toString(),envView.getText().toString(),typeID,noticeView.getText().toString(),getCurrentUser().account,getCurrentUser().pwd);
			if (isEdit) {
				sugar.setIsUpdate(0);
				sugar.setUpdateTime(new Date());
				sugar.setId(Integer.parseInt(id));
				sugar.setWebId(webId);
				dao.update(sugar);
			} else {
				dao.save(sugar);
			}
	        Toast.makeText(SugarWriteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Sugar sugar = dao.getOneById(Sugar.class, id);
			webId = sugar.getWebId();
			dateView.setText(DateUtil.formatDate(sugar.getDate(), "yyyy/MM/dd"));
			envView.setText(sugar.getEnv());
			timeView.setText(DateUtil.formatDate(sugar.getDate(), "HH:mm"));
			typeView.setText(sugar.getType());
			testView.setText(sugar.getValue());
			noticeView.setText(sugar.getNotice());
			
			// This local id is a view id, and it shadows the inherited record id inside this
			// block.
			int id = getIdByName(sugar.getUnitID());
			// check() fires the change listener when the selection changes, which copies the
			// stored unit id back into typeID.
			group.check(id);
		}
	}

	/**
	 * Maps a stored unit id to a radio button: "103228" gives the first button, and any other
	 * value, including "103225" or null, gives the second.
	 */
	private int getIdByName(String name) {
		if ("103228".equals(name)) {
			return R.id.measure_sugar_radioButton1;
		}else
		{
			return R.id.measure_sugar_radioButton2;
		}
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Sugar>(this);
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-血糖记录";
	}

}
