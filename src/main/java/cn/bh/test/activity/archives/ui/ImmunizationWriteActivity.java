/*
 * Provides the form for entering or editing one immunization record and storing it through an
 * ArchiveDao. The views are looked up first. A date picker and a general picker are then attached
 * to the date and way fields, the date defaults to today, and the base init takes over. In edit
 * mode, editOrNew reads the record by id, fills every field and keeps its webId for save. save
 * checks the user and the required fields, builds a fresh Immunization from the form, updates or
 * inserts it, and then closes the screen.
 */
package cn.bh.test.activity.archives.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.dao.ArchiveDao;
import cn.bh.test.activity.archives.entity.Immunization;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * Description:编辑免疫接种记录
 */
public class ImmunizationWriteActivity extends BaseWriteActivity<Immunization> {


	/**
	 * 接种日期
	 */
	private TextView timeView;
	/**
	 * 副反应
	 */
	private EditText sideffectView;
	/**
	 * 接种单位
	 */
	private EditText providerView;
	/**
	 * 疫苗批号
	 */
	private EditText serialView;
	/**
	 * 疫苗类型
	 */
	private EditText typeView;
	/**
	 * 接种方式
	 */
	private TextView wayView;
	/**
	 * 备注
	 */
	private EditText noticeView;
	/**
	 * 接种地点
	 */
	private EditText locationView;
	/**
	 * 疫苗厂家
	 */
	private EditText producerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加子布局
		setContainer(R.layout.health_history_immunization_write);

		initView();
		initListener();
		configHint();
		init();

	}



	@Override
	protected void editOrNew(boolean isEdit) {

		if(isEdit){

			// webId is kept in the shared field so that save can put it back on the rebuilt
			// record; the form has no view that holds it.
			Immunization item =dao.getOneById(Immunization.class, id);
			webId = item.getWebId();
			// Only the day part is shown, which matches save, because save parses a date without a
			// time of day.
			timeView.setText(DateUtil.formatDate(item.getDate(),"yyyy/MM/dd"));
			noticeView.setText(item.getNotice());
			providerView.setText(item.getProviderID());
			producerView.setText(item.getProducer());
			sideffectView.setText(item.getSideffect());
			wayView.setText(item.getWay());
			serialView.setText(item.getSerialNo());
			typeView.setText(item.getType());
			locationView.setText(item.getLocation());

		}

	}





	private void configHint() {
		timeView.setText(stringFromToday());
	}

	private void initListener() {
		IPhoneDataPickerUtil.setupDatePicker(this, rootView, timeView,
				getCurrentFocus());

		// The way field is chosen from the take_method array rather than typed, and the chosen
		// text is what gets stored.
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, wayView,
				R.array.take_method, getCurrentFocus());
	}

	private void initView() {
		timeView = (TextView) findViewById(R.id.health_history_immunization_input_time);
		sideffectView = (EditText) findViewById(R.id.health_history_immunization_input_sideffect);
		providerView = (EditText) findViewById(R.id.health_history_immunization_input_provider);
		serialView = (EditText) findViewById(R.id.health_history_immunization_input_serial);
		typeView = (EditText) findViewById(R.id.health_history_immunization_input_type);
		wayView = (TextView) findViewById(R.id.health_history_immunization_input_way);
		noticeView = (EditText) findViewById(R.id.health_history_immunization_input_notice);
		locationView = (EditText) findViewById(R.id.health_history_immunization_input_location);
		producerView = (EditText) findViewById(R.id.health_history_immunization_input_producer);
	}


	@Override
	public String getFeedbackTitle() {
		return "健康档案-免疫接种记录";
	}


	public void save(View view) {
		if (!validateUserState()) {
			return;
		}
		// The required fields are side effect, producer, serial number, way and location; type,
		// provider and note may be left blank.
		if (Validator.isEmpty(sideffectView.getText().toString(),
				producerView.getText().toString(),
				serialView.getText().toString(),
				wayView.getText().toString(),
				locationView.getText().toString(),producerView.getText().toString())) {
			// 提示不得为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {
			Immunization item=new Immunization(
					DateUtil.dateFromString(dateFromArchiveView(timeView)),
					serialView.getText().toString(),
					sideffectView.getText().toString(),
					providerView.getText().toString(),
					wayView.getText().toString(),
					producerView.getText().toString(),
					noticeView.getText().toString(),
					typeView.getText().toString(),
					locationView.getText().toString(),
					getCurrentUser().account, getCurrentUser().pwd);

			// An edit reuses the stored row's id and webId, so update replaces that row instead of
			// adding another; id must parse as an integer.
			if(isEdit){

				item.setIsUpdate(0);//0：未同步到服务器
				item.setUpdateTime(new Date());//最后一次更新时间（本地）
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

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Immunization>(this);
	}
}
