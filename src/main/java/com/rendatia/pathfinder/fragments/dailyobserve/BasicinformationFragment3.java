/*
 * Page for right-arm blood pressure, blood sugar and four lipid values, editing a
 * DailyObserveInfoEntity that newInstance puts in the arguments and onCreate reads back.
 * onCreateView first fills each field from the entity's non-null values and places the range bar's
 * thumbs, then attaches listeners. After that, any edit, bar move or plus/minus click calls
 * showCommit, which swaps the close button for the commit button. Commit sends message 0 to the
 * host DailyObserveInfo's uploadHandler. populateEntity writes the valid numbers back into the
 * same entity object.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveInfo;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveInfoEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.rendatia.pathfinder.view.seekbar.RangeBar.OnRangeBarChangeListener;

/**
 * 基本信息采集页Fragment（3）：右侧血压、空腹血糖及血脂
 */
public class BasicinformationFragment3 extends BaseFragment implements OnClickListener {
	/**
	 * Bundle key shared by newInstance and onCreate.
	 */
	private static final String INFO_ENTITY = "info_entity";
	/**
	 * Two-thumb bar: the left index is shown as diastolic and the right index as systolic, with
	 * each index used directly as the number.
	 */
	private RangeBar bloodPressureBar;

	EditText bloodPressureDiastolicEditText;
	EditText bloodPressureSystolicEdit;
	EditText bloodSugarEdit;
	EditText cholesterolEdit;
	EditText triglycerideEdit;
	EditText ldlEdit;
	EditText hdlEdit;

	/**
	 * Set in onCreate. initView reads it and populateEntity writes into it.
	 */
	private DailyObserveInfoEntity mInfoEntity;
	private View mView;

	/**
	 * This is the only path that sets the arguments onCreate reads. A fragment created any other
	 * way has null arguments, and onCreate throws.
	 */
	public static BasicinformationFragment3 newInstance(DailyObserveInfoEntity infoEntity) {
		BasicinformationFragment3 f = new BasicinformationFragment3();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, infoEntity);
		f.setArguments(args);

		return f;
	}

	/**
	 * 初始化监听器.
	 */
	private void initListener() {
		// Setting the two texts here also fires the shared text watcher. That second showCommit
		// call returns at once because commit is already visible.
		bloodPressureBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				// left thumb: diastolic, right thumb: systolic
				bloodPressureSystolicEdit.setText(rightThumbIndex + "");
				bloodPressureDiastolicEditText.setText(leftThumbIndex + "");
			}
		});
		// One watcher is shared by all seven fields, and only afterTextChanged acts.
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCommit();
			}
		};
		bloodPressureSystolicEdit.addTextChangedListener(watcher);
		bloodPressureDiastolicEditText.addTextChangedListener(watcher);
		bloodSugarEdit.addTextChangedListener(watcher);
		cholesterolEdit.addTextChangedListener(watcher);
		triglycerideEdit.addTextChangedListener(watcher);
		ldlEdit.addTextChangedListener(watcher);
		hdlEdit.addTextChangedListener(watcher);
	}

	/**
	 * 初始化View.
	 */
	private void initView() {
		mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing ends the host activity without writing any field into the entity.
				getActivity().finish();
			}
		});
		// The host activity must be DailyObserveInfo, otherwise this cast throws
		// ClassCastException.
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((DailyObserveInfo) getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});
		bloodPressureBar = (RangeBar) mView.findViewById(R.id.basic_info_blood_pressure_right_bar);
		// Turns on the left thumb so one bar carries both diastolic and systolic values.
		bloodPressureBar.setmLeft_Thumb_On(true);
		// The tick count bounds the index either thumb can reach, and that index is what the edit
		// texts show.
		bloodPressureBar.setTickCount(300);

		bloodPressureSystolicEdit = (EditText) mView.findViewById(R.id.basic_info_blood_pressure_right_systolic_edit);
		bloodPressureDiastolicEditText = (EditText) mView.findViewById(R.id.basic_info_blood_pressure_right_diastolic_edit);
		bloodSugarEdit = (EditText) mView.findViewById(R.id.basic_info_blood_sugar_edit);
		cholesterolEdit = (EditText) mView.findViewById(R.id.basic_info_cholesterol_edit);
		triglycerideEdit = (EditText) mView.findViewById(R.id.basic_info_triglyceride_edit);
		ldlEdit = (EditText) mView.findViewById(R.id.basic_info_ldl_edit);
		hdlEdit = (EditText) mView.findViewById(R.id.basic_info_hdl_edit);

		mView.findViewById(R.id.basic_info_blood_pressure_right_min).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_blood_pressure_right_add).setOnClickListener(this);

		// Each value is shown only when non-null, so a missing value leaves its field empty.
		if (mInfoEntity.getBloodPressureRightLow() != null) {
			bloodPressureDiastolicEditText.setText(mInfoEntity.getBloodPressureRightLow() + "");
		}
		if (mInfoEntity.getBloodPressureRightUp() != null) {
			bloodPressureSystolicEdit.setText(mInfoEntity.getBloodPressureRightUp() + "");
			// Thumbs are placed only when systolic is known, and a missing diastolic puts the left
			// thumb at 0. For example, low 80 and up 120 give indices 80 and 120, and intValue
			// truncates 79.6 to 79.
			int rightLow = mInfoEntity.getBloodPressureRightLow() != null ? mInfoEntity.getBloodPressureRightLow().intValue() : 0;
			bloodPressureBar.setThumbIndices(rightLow, mInfoEntity.getBloodPressureRightUp().intValue());
		}
		if (mInfoEntity.getBloodSugar() != null) {
			bloodSugarEdit.setText(mInfoEntity.getBloodSugar() + "");
		}
		if (mInfoEntity.getCholesterolSum() != null) {
			cholesterolEdit.setText(mInfoEntity.getCholesterolSum() + "");
		}
		if (mInfoEntity.getTriglyceride() != null) {
			triglycerideEdit.setText(mInfoEntity.getTriglyceride() + "");
		}
		if (mInfoEntity.getLDL_C() != null) {
			ldlEdit.setText(mInfoEntity.getLDL_C() + "");
		}
		if (mInfoEntity.getHDL_C() != null) {
			hdlEdit.setText(mInfoEntity.getHDL_C() + "");
		}

		Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint), R.string.basic_info_1_hinttitle, R.string.basic_info_2_hint);
	}

	/**
	 * 显示提交按钮隐藏关闭按钮
	 */
	final void showCommit() {
		// Acts only while commit is hidden. Nothing on this page hides it again, so after the
		// first change the close button stays gone.
		if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {
			mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Only the minus and plus buttons register this fragment as their listener, and a click
		// just reveals the commit button.
		showCommit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, before onCreateView, so initView can fill the fields from it.
		mInfoEntity = (DailyObserveInfoEntity) getArguments().getSerializable(INFO_ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is added to the container for the
		// fragment.
		mView = inflater.inflate(R.layout.basic_info3, container, false);
		// Stored values are filled in before the listeners are attached, so loading them does not
		// show the commit button.
		initView();
		// initListener uses the views that initView looked up, so it must run second.
		initListener();

		return mView;
	}

	/**
	 * Copies the non-empty, numeric fields back into the entity; any other field keeps the entity's value.
	 */
	public void populateEntity() {
		// Each field needs non-empty text that Float.valueOf accepts. For example, "5.6" stores
		// 5.6f, while "" or "abc" leaves the entity's previous value in place.
		if (bloodPressureDiastolicEditText.getText() != null && !bloodPressureDiastolicEditText.getText().toString().equals("") && isNumber(bloodPressureDiastolicEditText)) {
			mInfoEntity.setBloodPressureRightLow(Float.valueOf(bloodPressureDiastolicEditText.getText().toString()));
		}
		if (bloodPressureSystolicEdit.getText() != null && !bloodPressureSystolicEdit.getText().toString().equals("") && isNumber(bloodPressureSystolicEdit)) {
			mInfoEntity.setBloodPressureRightUp(Float.valueOf(bloodPressureSystolicEdit.getText().toString()));
		}
		if (bloodSugarEdit.getText() != null && !bloodSugarEdit.getText().toString().equals("") && isNumber(bloodSugarEdit)) {
			mInfoEntity.setBloodSugar(Float.valueOf(bloodSugarEdit.getText().toString()));
		}
		if (cholesterolEdit.getText() != null && !cholesterolEdit.getText().toString().equals("") && isNumber(cholesterolEdit)) {
			mInfoEntity.setCholesterolSum(Float.valueOf(cholesterolEdit.getText().toString()));
		}
		if (triglycerideEdit.getText() != null && !triglycerideEdit.getText().toString().equals("") && isNumber(triglycerideEdit)) {
			mInfoEntity.setTriglyceride(Float.valueOf(triglycerideEdit.getText().toString()));
		}
		if (ldlEdit.getText() != null && !ldlEdit.getText().toString().equals("") && isNumber(ldlEdit)) {
			mInfoEntity.setLDL_C(Float.valueOf(ldlEdit.getText().toString()));
		}
		if (hdlEdit.getText() != null && !hdlEdit.getText().toString().equals("") && isNumber(hdlEdit)) {
			mInfoEntity.setHDL_C(Float.valueOf(hdlEdit.getText().toString()));
		}
	}

	/**
	 * Only NumberFormatException counts as failure. Any text Float.valueOf parses passes,
	 * including " 7 " with surrounding spaces, "1e2" and "NaN".
	 */
	static boolean isNumber(EditText edit) {
		try {
			Float.valueOf(edit.getText().toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
