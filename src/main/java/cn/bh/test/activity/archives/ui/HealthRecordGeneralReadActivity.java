/*
 * Lists stored records of one archive kind between two dates and opens the matching write screen
 * to add or edit a record. configMethodName picks the kind from the sub-ID, then the sub-position,
 * both stored in GlobalParams by the two earlier menus. Those two values select the entity class
 * queried through ArchiveDao, the title, the feedback tip and the write activity. search reads
 * both date views and refreshes the adapter; it runs in onCreate and on every later resume, so
 * edits made in a write screen show up on return. onClick turns a tapped row control into that
 * row's "id" and hands it to the write screen.
 */
package cn.bh.test.activity.archives.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Cholesterol;
import cn.bh.test.activity.archives.entity.Eatting;
import cn.bh.test.activity.archives.entity.Equipment;
import cn.bh.test.activity.archives.entity.FamilyHistory;
import cn.bh.test.activity.archives.entity.Height;
import cn.bh.test.activity.archives.entity.Immunization;
import cn.bh.test.activity.archives.entity.Irr;
import cn.bh.test.activity.archives.entity.Medicine;
import cn.bh.test.activity.archives.entity.Peak;
import cn.bh.test.activity.archives.entity.Press;
import cn.bh.test.activity.archives.entity.Situation;
import cn.bh.test.activity.archives.entity.Sport;
import cn.bh.test.activity.archives.entity.Sugar;
import cn.bh.test.activity.archives.entity.Weight;
import cn.bh.test.adapter.HealthRecordReadAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:通用记录查看界面
 * 
 */
public class HealthRecordGeneralReadActivity extends BaseActivity implements
		HealthRecordReadAdapter.OnEditClickListener {

	/**
	 * Typed as Object because this one DAO serves whichever entity class configMethodName selects.
	 */
	private ArchiveDao<Object> dao = new ArchiveDao<Object>(this);
	private HealthRecordReadAdapter adapter;
	private ListView listView;
	private TextView titleView;
	private TextView fromTimeView;
	private TextView toTimeView;
	
	/**
	 * Stays false until the first onResume, which follows onCreate; that skips a second search
	 * right after the one onCreate already ran.
	 */
	private boolean flag;
	private String tip;
	private Class<? extends BaseWriteActivity> activityClass;

	/**
	 * Only hints are set, so both views keep empty text until a date is picked; what search then
	 * sends depends on dateFromArchiveView.
	 */
	private void configHint() {
		fromTimeView.setHint(stringFromFirstDayOfThisMonth());
		toTimeView.setHint(stringFromToday());
	}
	
	private String methodName;
	private Class clazz;

	/**
	 * The outer switch is the category chosen in HealthRecordActivity, and the inner switch is the
	 * row chosen in HealthRecordSubActivity. For example, sub-ID 1 with position 1 selects
	 * FamilyHistory and FamilyWriteActivity. An unmatched pair leaves clazz, tip and activityClass
	 * null and the title unchanged. titleView must already be bound by init().
	 */
	private void configMethodName() {
		switch (GlobalParams.getInstance().getHealthRecordSubID()) {
		case 0:
			switch (GlobalParams.getInstance().getHealthRecordSubPosition()) {
			case 0://胆固醇查看
				methodName = "cholesterol";
				titleView.setText("胆固醇查看");
				clazz = Cholesterol.class;
				tip = "胆固醇查看";
				activityClass = CholesterolWriteActivity.class;
				break;
			case 1://峰值测量查看
				methodName = "fvc";
				titleView.setText("峰值测量查看");
				clazz = Peak.class;
				tip = "峰值测量查看";
				activityClass = PeakWriteActivity.class;
				break;
			case 2:
				methodName = "weight";
				titleView.setText("体重测量查看");
				clazz = Weight.class;
				tip = "体重测量查看";
				activityClass = WeightWriteActivity.class;
				break;
			case 3://身高测量查看
				methodName = "height";
				titleView.setText("身高测量查看");
				clazz = Height.class;
				tip = "身高测量查看";
				activityClass = HeightWriteActivity.class;
				break;
			case 4: // 血糖测量查看	
				methodName = "sugar";
				titleView.setText("血糖测量查看");
				clazz = Sugar.class;
				tip = "血糖测量查看";
				activityClass = SugarWriteActivity.class;
				break;
			case 5: // 血压测量查看
				methodName = "pressure";
				titleView.setText("血压测量查看");
				clazz = Press.class;
				tip = "血压测量查看";
				activityClass = PressWriteActivity.class;
				break;
			}

			break;
		case 1:
			switch (GlobalParams.getInstance().getHealthRecordSubPosition()) {
			case 0:
				methodName = "procedure";
				titleView.setText("过程查看");
				// Fully qualified because a bare Process would resolve to java.lang.Process, which
				// every Java file imports implicitly.
				clazz = cn.bh.test.activity.archives.entity.Process.class;
				tip = "过程查看";
				activityClass = ProcessWriteActivity.class;
				break;
			case 1:
				methodName = "illHistory";
				titleView.setText("家族病史查看");
				clazz = FamilyHistory.class;
				tip = "家族查看";
				activityClass = FamilyWriteActivity.class;
				break;
			case 2:
				methodName = "immunization";
				titleView.setText("免疫接种查看");
				clazz = Immunization.class;
				tip = "免疫接种查看";
				activityClass = ImmunizationWriteActivity.class;
				break;
			}
			break;
		case 2:
			switch (GlobalParams.getInstance().getHealthRecordSubPosition()) {
			case 0:
				methodName = "eatting";
				titleView.setText("饮食摄入量查看");
				clazz = Eatting.class;
				tip = "饮食摄入量查看";
				activityClass = ExerciseEattingWriteActivity.class;
				break;
			case 1:
				methodName = "training";
				titleView.setText("运动查看");
				clazz = Sport.class;
				tip = "运动查看";
				activityClass = ExerciseSportWriteActivity.class;
				break;
			}
			break;
		case 3:
			switch (GlobalParams.getInstance().getHealthRecordSubPosition()) {
			case 0:
				methodName = "medicine";
				titleView.setText("药物管理查看");
				clazz = Medicine.class;
				tip = "药物管理查看";
				activityClass = MedicineManageWriteActivity.class;
				break;
			}
			break;
		case 4:
			switch (GlobalParams.getInstance().getHealthRecordSubPosition()) {
			case 0:
				methodName = "hypersensitivity";
				titleView.setText("过敏症查看");
				clazz = Irr.class;
				tip = "过敏症查看";
				activityClass = IrrWriteActivity.class;
				break;
			case 1:
				methodName = "equipment";
				titleView.setText("医疗设备管理查看");
				clazz = Equipment.class;
				tip = "医疗设备管理查看";
				activityClass = EquipmentWriteActivity.class;
				break;
			case 2:
				methodName = "conditions";
				titleView.setText("状况管理查看");
				clazz = Situation.class;
				tip = "状况管理查看";
				activityClass = SituationManageWriteActivity.class;
				break;
			}
			break;
		}
	}

	/**
	 * setEmptyView is inherited and is applied to the record list once it is bound.
	 */
	private void init() {
		listView = (ListView) findViewById(R.id.measure_record_listview);
		fromTimeView = (TextView) findViewById(R.id.measure_record_search_date_from);
		toTimeView = (TextView) findViewById(R.id.measure_record_search_date_to);
		titleView = (TextView) findViewById(R.id.health_record_title);
		setEmptyView(listView);
	}

	private void initAdapter() {
		adapter = new HealthRecordReadAdapter(this, new ArrayList<HashMap<String, String>>());
		listView.setAdapter(adapter);
		adapter.setOnEditClickListener(this);
	}

	private void initListener() {
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, fromTimeView, getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, toTimeView, getCurrentFocus());
	}
	
	/**
	 * Each map returned by dao.get is one record; onClick relies on it holding an "id" entry.
	 */
	private void loadData(String from, String to) {
		ArrayList<HashMap<String, String>> list = dao.get(clazz, from, to);
		adapter.refresh(list);
	}
	
	/**
	 * configMethodName must come before search(null), because the query needs clazz; configHint
	 * only touches hints, so its position does not affect the first search.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.measure_read);
		init();
		initAdapter();
		initListener();
		configMethodName();
		configHint();
		search(null);
	}
	
	/**
	 * The first call only sets flag; each later resume reloads the list with the current date
	 * range.
	 */
	@Override
	protected void onResume() {
		if (flag) {
			search(null);
		} else {
			flag = true;
		}
		super.onResume();
	}
	
	/**
	 * No "id" extra is attached, unlike onClick, so the write screen opens without a record to
	 * edit.
	 */
	public void add(View view) {
		startActivity(new Intent(this,activityClass));
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-" + tip;
	}

	
	/**
	 * The query runs only if validateUserState() passes; the view argument is unused, so onCreate
	 * and onResume can call this with null.
	 */
	public void search(View view) {
		if (validateUserState()) {
			loadData(dateFromArchiveView(fromTimeView), dateFromArchiveView(toTimeView));
		}
	}

	@Override
	public void onClick(View v) {
		// Walks two parents up from the tapped control to reach the row view, whose own parent
		// must be the ListView; getPositionForView maps that row to its adapter index. This
		// depends on the control sitting exactly two levels deep in the row layout.
		View row = (View) v.getParent().getParent();
		int position = ((ListView)row.getParent()).getPositionForView(row);
		HashMap<String, String> map = (HashMap<String, String>) adapter.getItem(position);
		Intent intent = new Intent(this,activityClass);
		intent.putExtra("id",map.get("id"));
		startActivity(intent);
	}
}
