/*
 * Form screen for one family medical-history record. onCreate binds the twelve field views,
 * attaches three list pickers fed from string arrays and four date pickers, puts today's date in
 * the start field, then calls the inherited init(). editOrNew, when isEdit is true, loads the
 * stored FamilyHistory by the inherited id and fills every field, keeping its webId. save checks
 * the user state and eight required fields, then builds a FamilyHistory from the views plus the
 * current user's account and pwd. It updates the existing row under the same id and webId or
 * inserts a new one, then closes the screen.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.FamilyHistory;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * 功能描述:家族病史记录写界面
 * 
 */
public class FamilyWriteActivity extends BaseWriteActivity<FamilyHistory> {

	private TextView birthplaceView;
	private EditText noticeView;
	private TextView relationView;
	private EditText relationNameView;
	private EditText relationShipView;
	private TextView startTimeView;
	private EditText endWayView;
	private TextView endTimeView;
	private TextView frequentView;
	private EditText serousView;
	private TextView deathDateView;
	private TextView birthdateView;

	
	/**
	 * Despite the method name, this writes today's date as the real text of the start field, not a
	 * hint, so a new record defaults to today; editOrNew replaces it when editing.
	 */
	private void configHint() {
		startTimeView.setText(stringFromToday());
	}

	/**
	 * Every view passed here is bound in initView, so initView must run first. getCurrentFocus()
	 * is read once, at setup time.
	 */
	private void initListener() {
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, frequentView, R.array.health_history_family_frequent, getCurrentFocus());
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, birthplaceView, R.array.health_history_birthplace, getCurrentFocus());
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, relationView, R.array.health_history_relation, getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, startTimeView, getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, endTimeView, getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, birthdateView, getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, deathDateView, getCurrentFocus());
	}

	private void initView() {
		serousView = (EditText) findViewById(R.id.health_history_family_input_serious);
		endWayView = (EditText) findViewById(R.id.health_history_family_input_end_solution);
		startTimeView = (TextView) findViewById(R.id.health_history_family_input_start_time);
		frequentView = (TextView) findViewById(R.id.health_history_family_input_frequent);
		relationShipView = (EditText) findViewById(R.id.health_history_family_input_relationship);
		relationNameView = (EditText) findViewById(R.id.health_history_family_input_relation_name);
		birthdateView = (TextView) findViewById(R.id.health_history_family_input_birthdate);
		birthplaceView = (TextView) findViewById(R.id.health_history_family_input_birthplace);
		noticeView = (EditText) findViewById(R.id.health_history_family_input_notice);
		endTimeView = (TextView) findViewById(R.id.health_history_family_input_end_time);
		relationView = (TextView) findViewById(R.id.health_history_family_input_relation);
		deathDateView = (TextView) findViewById(R.id.health_history_family_input_deathdate);
		
	}
	
	/**
	 * Order matters: initView fills the fields that initListener and configHint dereference, and
	 * init() runs last, after the start field has its default text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_history_family_write);
		initView();
		initListener();
		configHint();
		init();
	}
	
	@Override
	protected void initDao() {
		dao = new ArchiveDao<FamilyHistory>(this);
	}

	/**
	 * dao, id and webId are inherited fields; webId is copied here so that save can put it back on
	 * the updated record.
	 */
	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			FamilyHistory history = dao.getOneById(FamilyHistory.class, id);
			webId = history.getWebId();
			noticeView.setText(history.getNotice());
			serousView.setText(history.getSeverity());
			// All four dates are shown in "yyyy/MM/dd" form, the day-only text that save later
			// parses back.
			startTimeView.setText(DateUtil.formatDate(history.getDate(), "yyyy/MM/dd"));
			frequentView.setText(history.getFrequent());
			relationShipView.setText(history.getRelationship());
			relationNameView.setText(history.getRelationshipName());
			birthdateView.setText(DateUtil.formatDate(history.getBirthDate(), "yyyy/MM/dd"));
			birthplaceView.setText(history.getSourcePlace());
			endTimeView.setText(DateUtil.formatDate(history.getEndDate(), "yyyy/MM/dd"));
			relationView.setText(history.getRelation());
			deathDateView.setText(DateUtil.formatDate(history.getDeathDate(), "yyyy/MM/dd"));
			endWayView.setText(history.getEndWay());
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-家族病史记录";
	}

	
	/**
	 * Does nothing unless validateUserState() passes.
	 */
	public void save(View view) {
		if (validateUserState()) {
			// The start time, birth date, death date and notice fields are not in this list, so
			// they may be left blank; when Validator.isEmpty reports true, a "content must not be
			// empty" toast is shown and nothing is stored.
			if (Validator.isEmpty(endTimeView.getText().toString(),endWayView.getText().toString(),frequentView.getText().toString(),relationView.getText().toString(),relationNameView.getText().toString(),relationShipView.getText().toString(),birthplaceView.getText().toString(),serousView.getText().toString() )) {
				Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
			} else {
				// The picker gives only a day, so the current clock time (" HH:mm") is appended to
				// build a date-time, as in "yyyy/MM/dd" + " HH:mm".
				FamilyHistory history = new FamilyHistory(DateUtil.datetimeFromString(startTimeView
						.getText().toString()+ DateUtil.date2Str(new Date(), " HH:mm")), DateUtil.dateFromString(dateFromArchiveView(endTimeView)),
						relationShipView.getText().toString(),
						serousView.getText().toString(),
						frequentView.getText().toString(),
						relationNameView.getText().toString(),
						relationView.getText().toString(),
						DateUtil.dateFromString(dateFromArchiveView(birthdateView)),
						DateUtil.dateFromString(deathDateView.getText().toString()),
						birthplaceView.getText().toString(),
						noticeView.getText().toString(),
						endWayView.getText().toString(),getCurrentUser().account,getCurrentUser().pwd);
				// An edit reuses the row's numeric id, parsed from the inherited string id, plus
				// the saved webId, marks isUpdate as 0 and stamps the current time before calling
				// dao.update; a new record goes straight to dao.save.
				if (isEdit) {
					history.setIsUpdate(0);
					history.setUpdateTime(new Date());
					history.setId(Integer.parseInt(id));
					history.setWebId(webId);
					dao.update(history);
				} else {
					dao.save(history);
				}
				// finish() returns to the record list, whose onResume searches again so the saved
				// entry appears.
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

}
