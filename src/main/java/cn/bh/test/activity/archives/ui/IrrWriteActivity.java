/*
 * Provides the form for entering or editing one allergy record, stored through an ArchiveDao.
 * initView finds the views and installs a listener that turns the checked radio button into the
 * text answer held in questionAnswer. It also attaches the date, type and reaction pickers.
 * configHint then sets the date to today before the base init runs. editOrNew refills the form
 * from the stored record, and save checks it, builds a new Irr, and updates or inserts it.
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
import cn.bh.test.activity.archives.entity.Irr;

import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Validator;

import java.util.Date;

/**
 * Description: 编辑"有无过敏症"记录
 */
public class IrrWriteActivity extends BaseWriteActivity<Irr> {


	/**
	 * 日期
	 */
	private TextView firstSeeView;
	/**
	 * 反应
	 */
	private TextView reflectView;
	/**
	 * 就诊机构
	 */
	private EditText providerView;
	/**
	 * 过敏症类型
	 */
	private TextView typeView;
	/**
	 * 过敏源
	 */
	private EditText diseaseView;
	/**
	 * 备注
	 */
	private EditText noticeView;
	/**
	 * 问题回答（是/否/不知道）
	 */
	private RadioGroup group;


	/**
	 * Stays null until a radio button is checked, either by the user or by group.check when an
	 * existing record is loaded.
	 */
	String questionAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加子布局
		setContainer(R.layout.situation_irr_write);

		initView();
		configHint();
		init();

	}



	private void configHint() {
		firstSeeView.setText(stringFromToday());
	}

	private void initView() {
		firstSeeView = (TextView) findViewById(R.id.situation_irr_input_first_see);
		reflectView = (TextView) findViewById(R.id.situation_irr_input_reflect);
		providerView = (EditText) findViewById(R.id.situation_irr_input_provider);
		typeView = (TextView) findViewById(R.id.situation_irr_input_type);
		diseaseView = (EditText) findViewById(R.id.situation_irr_input_disease);
		noticeView = (EditText) findViewById(R.id.situation_irr_input_notice);
		group = (RadioGroup) findViewById(R.id.situation_irr_input_question);

		// Each of the three buttons maps to one fixed answer text, and save stores this text, not
		// the button id.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(checkedId==R.id.situation_irr_yes){
					questionAnswer="是";
				}
				else if(checkedId==R.id.situation_irr_no){
					questionAnswer="否";
				}
				else if(checkedId==R.id.situation_irr_donot_know){
					questionAnswer="不知道";
				}
			}
		});



		IPhoneDataPickerUtil.setupDatePicker(this, rootView, firstSeeView,
				getCurrentFocus());

		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, typeView,
				R.array.condition_type, getCurrentFocus());

		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, reflectView,
				R.array.response, getCurrentFocus());


	}



	@Override
	protected void editOrNew(boolean isEdit) {

		if(isEdit){

			Irr item =dao.getOneById(Irr.class, id);
			webId = item.getWebId();
			noticeView.setText(item.getNotice());
			firstSeeView.setText(DateUtil.formatDate(item.getDate(),"yyyy/MM/dd"));
			reflectView.setText(item.getReflect());
			providerView.setText(item.getProviderID());
			typeView.setText(item.getType());
			diseaseView.setText(item.getIrr());
			// check fires the listener installed in initView, so questionAnswer is restored along
			// with the visible selection.
			group.check(getIDByName(item.getAnswer()));

		}

	}





	@Override
	public String getFeedbackTitle() {
		return "健康档案-过敏症记录";
	}

	/**
	 * Reverses the listener's mapping when editing: "是" gives the yes button, "否" gives the no
	 * button, and any other value, null included, falls back to the don't-know button.
	 */
	public int getIDByName(String name){

		if("是".equals(name)){
			return R.id.situation_irr_yes;
		}

		else if("否".equals(name)){
			return R.id.situation_irr_no;
		}
		else{
			return R.id.situation_irr_donot_know;
		}
	}

	@Override
	protected void initDao() {
		dao = new ArchiveDao<Irr>(this);
	}

	public void save(View view) {

		if (!validateUserState()) {
			return;
		}

		// questionAnswer is checked along with the text fields, so a save needs an answer to be
		// chosen; the note is optional and the date has a default.
		if (Validator.isEmpty(reflectView.getText().toString(),
				diseaseView.getText().toString(),
				questionAnswer,
				typeView.getText().toString(),
				providerView.getText().toString())) {
			// 提示不得为空
			Toast.makeText(this, "内容不得为空", Toast.LENGTH_SHORT).show();
		} else {

			// The arguments run in this order: date, type, reaction, provider, answer, note,
			// allergen text, then the current user's account and pwd.
			Irr item=new Irr(DateUtil.dateFromString(dateFromArchiveView(firstSeeView)),
					typeView.getText().toString(),reflectView.getText().toString(),providerView.getText().toString(),questionAnswer,
					noticeView.getText().toString(),
					diseaseView.getText().toString(),getCurrentUser().account, getCurrentUser().pwd);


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
}
