/*
 * Form screen for creating or editing one Situation record, which has a name, a state, a start
 * date, an end date, an end way and a notice. onCreate loads the layout, binds the views, attaches
 * two date pickers and a list picker for the state, and prefills only the start date before
 * calling the inherited init(). save() requires the end date, name and end way, builds a Situation
 * for the current user, and either updates the existing row or saves a new one, depending on
 * isEdit. editOrNew() copies a stored record back into the views.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Situation;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

public class SituationManageWriteActivity extends BaseWriteActivity<Situation>{
	
	private TextView stateView,endTimeView,startTimeView;
	private EditText nameView,noticeView,endWayView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.situation_manage_write);
		
		initView();
		initListener();
		configHint();
		init();
	}
	
	private void configHint()
	{
		// Only the start date gets a default. The end date starts blank and is required, so the
		// user must pick it before saving.
		startTimeView.setText(stringFromToday());
	}

	private void initView() {
		stateView = (TextView) findViewById(R.id.situation_manage_input_state);
		endTimeView = (TextView) findViewById(R.id.situation_manage_input_end_time);
		startTimeView = (TextView) findViewById(R.id.situation_manage_input_start_time);
		nameView = (EditText) findViewById(R.id.situation_manage_input_name);
		noticeView = (EditText) findViewById(R.id.situation_manage_input_notice);
		endWayView = (EditText) findViewById(R.id.situation_manage_input_end_way);
	}


	private void initListener() {
		IPhoneDataPickerUtil.setupDatePicker(SituationManageWriteActivity.this,rootView,startTimeView,getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(SituationManageWriteActivity.this,rootView,endTimeView,getCurrentFocus());
		// The state picker offers the entries of the health_history_family_frequent array
		// resource. The state is not part of the empty check, so it may be saved blank.
		IPhoneDataPickerUtil.setupGeneralPicker(SituationManageWriteActivity.this,rootView,stateView,R.array.health_history_family_frequent,getCurrentFocus());
	}
	
	public void save(View v)
	{
		if (!this.validateUserState()) {
			return;
		}

		// The start date is not checked here, because configHint has already filled it.
		if (Validator.isEmpty(endTimeView.getText().toString(),nameView.getText().toString(),endWayView.getText().toString())) {
			// 验证是否为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			
			// Both dates are parsed date-only with dateFromString and carry no time. The start
			// goes through dateFromArchiveView, while the end is parsed straight from the view
			// text.
			Situation situation = new Situation(nameView.getText().toString(),stateView.getText().toString(),DateUtil.dateFromString(dateFromArchiveView(startTimeView)),DateUtil.dateFromString(endTimeView.getText().toString()),endWayView.getText().toString(),noticeView.getText().toString(),getCurrentUser().account,getCurrentUser().pwd);
	        
	        if (isEdit) {
				situation.setIsUpdate(0);
				situation.setUpdateTime(new Date());
				situation.setId(Integer.parseInt(id));
				situation.setWebId(webId);
				dao.update(situation);
			} else {
				dao.save(situation);

			}
	        Toast.makeText(SituationManageWriteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Situation situation = dao.getOneById(Situation.class,id);
			webId = situation.getWebId();
			noticeView.setText(situation.getNotice());
			stateView.setText(situation.getStatus());
			// The end date is written back in yyyy/MM/dd, the same form as the start date.
			endTimeView.setText(DateUtil.formatDate(situation.getEndDate(), "yyyy/MM/dd"));
			startTimeView.setText(DateUtil.formatDate(situation.getDate(), "yyyy/MM/dd"));
			nameView.setText(situation.getName());
			endWayView.setText(situation.getEndWay());
		}
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Situation>(this);
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-状况管理记录";
	}

}
