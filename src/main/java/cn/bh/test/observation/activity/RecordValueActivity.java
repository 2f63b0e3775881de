/*
 * Shows one observation record passed in through the Intent, lets the user edit its value and
 * unit, and saves it. save checks the value against the record's optional low and high limits and
 * then writes it through ObservationService. After a successful save it loads the item's rules and
 * type "5" advice from GuideDao and hands both to GuideService. If GuideService reports a match,
 * it opens AdviceActivity. onCreate must set the layout, then look up the views, then fill them
 * from the Intent, because each step depends on the one before.
 */
package cn.bh.test.observation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.observation.dao.GuideDao;
import cn.bh.test.observation.dao.ObservationOpenHelper;
import cn.bh.test.observation.dao.SQLConstants;
import cn.bh.test.observation.entity.ItemRecordVo;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBRuleInfo;
import cn.bh.test.observation.service.GuideService;
import cn.bh.test.observation.service.ObservationService;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.NumberFormatter;

import java.util.List;

/**
 * 填值的视图控制器
 * 
 */
public class RecordValueActivity extends BaseActivity {

	/** 观察项目名 */
	private TextView itemView;
	/** 填值日期 */
	private TextView dateView;
	/** 填值时间 */
	private TextView timeView;
	/** 观察值单位 */
	private TextView unitView;
	/** 建议医生 */
	private TextView doctorView;
	/** 观察值 */
	private EditText valueView;

	/**
	 * Created while the activity object is constructed, before onCreate runs. GuideDao keeps the
	 * helper in a static field, so this also replaces the helper every other GuideDao uses.
	 */
	// the OB* tables are where the download writes them: observation.db
	private GuideDao operator = new GuideDao(new ObservationOpenHelper(this, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
			SQLConstants.databaseVersion));
	/**
	 * Read from the Intent in fillDataWithIntent, then changed in place by save before being
	 * passed to ObservationService.saveItemRecord.
	 */
	private ItemRecordVo vo;

	@Override
	public String getFeedbackTitle() {
		return "日常观察-健康日历 填值的视图控制器";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView calls findViewById, and initView must run before
		// fillDataWithIntent writes into those views.
		setContainer(R.layout.gcrl_fill_form);
		initView();
		fillDataWithIntent();
	}

	// 用Intent中传入的记录填充页面
	private void fillDataWithIntent() {
		// The caller must put an ItemRecordVo under "itemRecordVo"; without it vo is null and the
		// getName call on the next line throws a NullPointerException.
		this.vo = (ItemRecordVo) this.getIntent().getSerializableExtra("itemRecordVo");
		itemView.setText(this.vo.getName());
		dateView.setText(this.vo.getRecordDate());
		timeView.setText(this.vo.getRecordTime());
		unitView.setText(this.vo.getUnit());
		doctorView.setText(this.vo.getDoctorName());
		valueView.setText(this.vo.getRecordValue());
		// 当vo.getRecordValue() 为空的时候 默认值显示vo.getDefaultUnit()
		if (vo.getRecordValue() == null || "".equals(vo.getRecordValue())) {
			// Overrides the unit set just above only when no value has been recorded yet, so a new
			// record shows the default unit instead of the stored one.
			unitView.setText(this.vo.getDefaultUnit());
		}
	}

	// 初始化各种View
	private void initView() {
		itemView = (TextView) findViewById(R.id.gcrl_item);
		dateView = (TextView) findViewById(R.id.gcrl_date);
		timeView = (TextView) findViewById(R.id.gcrl_time);
		doctorView = (TextView) findViewById(R.id.gcrl_create_doctor);
		valueView = (EditText) findViewById(R.id.gcrl_value);
		unitView = (TextView) findViewById(R.id.gcrl_value_unit_input);
		// 初始化滚轴控件的处理
		IPhoneDataPickerUtil.setupGeneralPicker(this, rootView, unitView, R.array.daily_observe_jkrz_item_value_unit,getCurrentFocus());
	}

	public void save(View view) {
		String valueInput = valueView.getText().toString();
		// Empty input stops here with a toast; nothing is saved and the screen stays open.
		if (valueInput == null || valueInput.length() == 0) {
			Toast.makeText(getApplicationContext(), "观察值不得为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// lower Value Limit
		if (vo.getLowValueLimit() != null && vo.getLowValueLimit() > 0) {
			if (!NumberFormatter.isNumber(valueInput.trim())) {
				Toast.makeText(getApplicationContext(),
				                                      "观察值只能填写数字！",
				                                      Toast.LENGTH_SHORT).show();
				return;
			}
			Double value = Double.parseDouble(valueInput);
			// Equal values pass: with a low limit of 3.5, "3" is rejected and "3.5" is accepted.
			if (vo.getLowValueLimit() > value) {
				Toast.makeText(getApplicationContext(),
				                                      "观察值填写错误，应该大于等于" + vo.getLowValueLimit() + "！",
				                                      Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// high Value Limit
		if (vo.getHighValueLimit() != null && vo.getHighValueLimit() > 0) {
			if (!NumberFormatter.isNumber(valueInput.trim())) {
				Toast.makeText(getApplicationContext(),
				                                      "观察值只能填写数字！",
				                                      Toast.LENGTH_SHORT).show();
				return;
			}
			Double value = Double.parseDouble(valueInput);
			// With a high limit of 10, "10.1" is rejected and "10" is accepted.
			if (vo.getHighValueLimit() < value) {
				Toast.makeText(getApplicationContext(),
				                                      "观察值填写错误，应该小于等于" + vo.getHighValueLimit() + "！",
				                                      Toast.LENGTH_SHORT).show();
				return;
			}
		}
		String unit = unitView.getText().toString();
		vo.setRecordValue(valueInput);
		vo.setUnit(unit);
		// Stamps the record with the logged-in account before saving.
		vo.setUid(GlobalParams.getInstance().getUser().account);
		if (ObservationService.saveItemRecord(this, vo)) {
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			// 观察值指导建议的规则匹配
			List<OBRuleInfo> obRuleInfoList = this.operator.getRuleList(vo.getItemId());
			// 读取“观察值规则建议”列表（列表类型code：5）
			List<OBItemInfo> obItemAdviceList = this.operator.getAdviceList(vo.getItemId(), "5");
			GuideService.fillObservationItemData(obRuleInfoList, obItemAdviceList);
			// The rules and advice are handed over first, and the match outcome is then read from
			// the static field GuideService.isMatchItemRuleAdvice rather than from a return value.
			GuideService.computeItemValueRule(this.vo.getItemId(), this.vo.getRecordValue());
			// 判断是否匹配到建议
			if (GuideService.isMatchItemRuleAdvice) {
				// Stored in the GlobalParams singleton, so it outlives this activity.
				GlobalParams.getInstance().observationAdviceFrom = 19;
				Intent intent = new Intent(getApplicationContext(),
				                                            AdviceActivity.class);
				startActivity(intent);
			}
		} else {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
		// Runs after both success and failure, even after AdviceActivity starts; only the
		// validation failures above return early and keep the screen open.
		this.finish();
	}

}
