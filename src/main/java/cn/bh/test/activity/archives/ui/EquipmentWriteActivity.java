/*
 * Entry form for one equipment record, dated by a receive day with no time field. onCreate binds
 * the views and the date picker, shows today's date, then calls init() to pick new or edit mode;
 * editing loads the stored record into every field. save() checks the login and four required
 * fields and builds a fresh Equipment from all eight inputs. It then either updates the existing
 * record or saves a new one, and closes.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Equipment;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * @des 设备写入界面activity
 * 
 */
public class EquipmentWriteActivity extends BaseWriteActivity<Equipment> {

	// UI View 集合
	private TextView receiveTimeView;
	private EditText typeView;
	private EditText producerView;
	private EditText locationView;
	private EditText modelView;
	private EditText introduceView;
	private EditText serialView;
	private EditText noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.situation_equipment_write);
		initView();
		configHint();
		init();
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Equipment>(this);
	}

	/** 初始化UI控件 */
	private void initView() {
		receiveTimeView = (TextView) findViewById(R.id.situation_equipment_input_get_time);
		typeView = (EditText) findViewById(R.id.situation_equipment_input_equip_type);
		producerView = (EditText) findViewById(R.id.situation_equipment_input_producer);
		locationView = (EditText) findViewById(R.id.situation_equipment_input_location);
		introduceView = (EditText) findViewById(R.id.situation_equipment_input_introduce);
		noticeView = (EditText) findViewById(R.id.situation_equipment_input_notice);
		serialView = (EditText) findViewById(R.id.situation_equipment_input_serial);
		// The date picker is attached here rather than in a separate listener step, and it uses
		// the equipment_parent view instead of rootView.
		modelView = (EditText) findViewById(R.id.situation_equipment_input_model);

		// 启动自定义的日期选择器
		IPhoneDataPickerUtil.setupDatePicker(this,
				findViewById(R.id.equipment_parent), receiveTimeView,
				getCurrentFocus());

	}

	/** 配置UI显示的文字 */
	private void configHint() {
		// Shown for new records; when editing, editOrNew replaces it because init() runs after
		// this.
		receiveTimeView.setText(stringFromToday());
	}

	@Override
	protected void editOrNew(boolean isEdit) {
		if (isEdit) {
			Equipment entity = dao.getOneById(Equipment.class, id);
			// Stored in the shared field; the local entity is dropped once the form is filled.
			webId = entity.getWebId();

			receiveTimeView.setText(DateUtil.formatDate(entity.getDate(), "yyyy/MM/dd"));
			typeView.setText(entity.getType());
			producerView.setText(entity.getProducer());
			locationView.setText(entity.getLocation());
			modelView.setText(entity.getModel());
			introduceView.setText(entity.getExplain());
			serialView.setText(entity.getSerial());
			noticeView.setText(entity.getNotice());
		}
	}

	@Override
	public String getFeedbackTitle() {
		return "健康档案-设备记录";
	}

	/** 保存的按钮监听 */
	public void save(View v) {

		// 验证是否登录
		if (!validateUserState()) {
			return;
		}

		String type = typeView.getText().toString();
		String producer = producerView.getText().toString();
		String location = locationView.getText().toString();
		String serial = serialView.getText().toString();

		// Only type, producer, location and serial are required; model, introduction and notice
		// may stay empty.
		if (Validator.isEmpty(type, producer, location, serial)) {
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {

			// Only the date view's value is parsed, and with dateFromString rather than
			// datetimeFromString, since this form has no time field.
			Equipment entity = new Equipment(DateUtil.dateFromString(
					dateFromArchiveView(receiveTimeView)),
					locationView.getText().toString(), typeView.getText()
							.toString(), producerView.getText().toString(),
					noticeView.getText().toString(), modelView.getText()
							.toString(), introduceView.getText().toString(),
					serialView.getText().toString(), getCurrentUser().account,
					getCurrentUser().pwd);

			// 判断是编辑还是新建状态，进行不同的数据库操作
			if (isEdit) {
				// In edit mode the intent id and the webId read in editOrNew are copied onto the
				// rebuilt entity. The id goes through Integer.parseInt, which throws on
				// non-numeric text. The entity is also marked isUpdate 0 and stamped with the
				// update time.
				entity.setIsUpdate(0);
				entity.setUpdateTime(new Date());
				entity.setId(Integer.parseInt(id));
				entity.setWebId(webId);
				dao.update(entity);
			} else {
				dao.save(entity);
			}

			Toast.makeText(EquipmentWriteActivity.this, "保存成功",
					Toast.LENGTH_SHORT).show();

			finish();

		}
	}
}
