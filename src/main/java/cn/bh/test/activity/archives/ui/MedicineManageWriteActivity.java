/*
 * Provides the form for entering or editing one medication record, stored through an ArchiveDao.
 * The two unit fields, the way field and the three date fields get pickers, the give date defaults
 * to today, and then the base init runs. Units are shown by name but stored by numeric id.
 * editOrNew turns the stored ids into names with Common.getMedicineUnitNameByID, and save turns
 * the chosen names back into ids with Common.getMedicineIDByUnitName. save requires nearly every
 * field, builds a new Medicine, and updates or inserts it.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Medicine;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.Common;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * Description: 编辑药物记录
 */
public class MedicineManageWriteActivity extends BaseWriteActivity<Medicine> {

	/**
	 * 药名
	 */
	private EditText medicineNameView;
	/**
	 * 疗程容量
	 */
	private EditText containCountView;
	/**
	 * 疗程容量单位
	 */
	private TextView containSelectUnitView;
	/**
	 * 服用剂量
	 */
	private EditText jiliangView;
	/**
	 * 服用剂量单位
	 */
	private TextView jiliangSelectUnitView;
	/**
	 * 服用说明
	 */
	private EditText introduceView;
	/**
	 * 原因
	 */
	private EditText resonView;
	/**
	 * 服用开始日期
	 */
	private TextView startTimeView;
	/**
	 * 服用结束日期
	 */
	private TextView endTimeView;
	/**
	 * 处方数
	 */
	private EditText prescribeCountView;
	/**
	 * 服用日期
	 */
	private TextView timeView;
	/**
	 * 备注
	 */
	private EditText noticeView;
	/**
	 * 服用方式
	 */
	private TextView patternView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 添加子布局
		setContainer(R.layout.medicine_manage_write);

		initView();
		initListener();
		configHint();
		init();

	}



	@Override
	protected void editOrNew(boolean isEdit) {

		if(isEdit){

			// webId goes into the shared field for save, and each date field gets only its day
			// part in yyyy/MM/dd form.
			Medicine item =dao.getOneById(Medicine.class, id);
			webId = item.getWebId();
			timeView.setText(DateUtil.formatDate(item.getDate(),"yyyy/MM/dd"));
			noticeView.setText(item.getNotice());
			endTimeView.setText(DateUtil.formatDate(item.getEndDate(),"yyyy/MM/dd"));
			// The stored dose unit is an id, so it is shown here as its unit name; save performs
			// the reverse lookup.
			jiliangSelectUnitView.setText(Common.getMedicineUnitNameByID(item.getJlUnitID()));
			prescribeCountView.setText(item.getChufang());
			introduceView.setText(item.getExplain());
			medicineNameView.setText(item.getName());
			containCountView.setText(item.getContainCount());
			startTimeView.setText(DateUtil.formatDate(item.getStartDate(),"yyyy/MM/dd"));
			jiliangView.setText(item.getJl());
			containSelectUnitView.setText(Common.getMedicineUnitNameByID(item.getContainUnitID()));
			patternView.setText(item.getEatingWay());
			resonView.setText(item.getCause());

		}

	}








	private void configHint() {
		timeView.setText(stringFromToday());
	}

	private void initListener() {

		// Both unit fields pick from fixed arrays, so their text stays a name that the unit lookup
		// in save can turn back into an id.
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, containSelectUnitView,
				R.array.medicine_manage_contain_unit, getCurrentFocus());
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, jiliangSelectUnitView,
				R.array.medicine_manage_jl_unit, getCurrentFocus());

		// timeView, startTimeView and endTimeView each get their own date picker; only timeView
		// gets a default, set in configHint.
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, timeView,
				getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, startTimeView,
				getCurrentFocus());
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, endTimeView,
				getCurrentFocus());
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, patternView,
				R.array.take_method, getCurrentFocus());

	}

	private void initView() {
		patternView = (TextView) findViewById(R.id.medicine_manage_input_eatting_pattern);
		containSelectUnitView = (TextView) findViewById(R.id.medicine_manage_input_end_contain_select_unit);
		jiliangView = (EditText) findViewById(R.id.medicine_manage_input_jiliang);
		resonView = (EditText) findViewById(R.id.medicine_manage_input_cause);
		containCountView = (EditText) findViewById(R.id.medicine_manage_input_contain_count);
		medicineNameView = (EditText) findViewById(R.id.medicine_manage_input_medicine_name);
		introduceView = (EditText) findViewById(R.id.medicine_manage_input_eatting_introduce);
		startTimeView = (TextView) findViewById(R.id.medicine_manage_input_start_time);
		prescribeCountView = (EditText) findViewById(R.id.medicine_manage_input_prescribe_count);
		noticeView = (EditText) findViewById(R.id.medicine_manage_input_notice);
		jiliangSelectUnitView = (TextView) findViewById(R.id.medicine_manage_input_jiliang_select_unit);
		endTimeView = (TextView) findViewById(R.id.medicine_manage_input_end_time);
		timeView = (TextView) findViewById(R.id.give_medicine_input_time);
	}



	@Override
	public String getFeedbackTitle() {
		return "健康档案-药物记录";
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Medicine>(this);
	}

	public void save(View view) {

		if (!validateUserState()) {
			return;
		}

		// Every field except the give date and the note must be filled; the give date already has
		// a default from configHint.
		if (Validator.isEmpty(endTimeView.getText().toString(),
				prescribeCountView.getText().toString(),
				introduceView.getText().toString(),
				medicineNameView.getText().toString(),
				containCountView.getText().toString(),
				startTimeView.getText().toString(),
				patternView.getText().toString(),
				resonView.getText().toString(),
				jiliangView.getText().toString(),
				jiliangSelectUnitView.getText().toString(),
				containSelectUnitView.getText().toString()

		)) {
			// 提示不得为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			Medicine item=new Medicine(
					medicineNameView.getText().toString(),
					patternView.getText().toString(),
					containCountView.getText().toString(),
					Common.getMedicineIDByUnitName(containSelectUnitView.getText().toString())+"",//单位id
					jiliangView.getText().toString(),
					Common.getMedicineIDByUnitName(jiliangSelectUnitView.getText().toString())+"",//计量单位id
					introduceView.getText().toString(),
					resonView.getText().toString(),
					DateUtil.dateFromString(startTimeView.getText().toString()),
					DateUtil.dateFromString(endTimeView.getText().toString()),
					prescribeCountView.getText().toString(),
					DateUtil.dateFromString(dateFromArchiveView(timeView)),
					noticeView.getText().toString(),
					getCurrentUser().account, getCurrentUser().pwd);


			// Editing keeps the record's id and webId so that update overwrites the stored row; id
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


			// finish only runs after a save or update, so the screen stays open for correction
			// when a required field is empty.
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
		}


	}
}
