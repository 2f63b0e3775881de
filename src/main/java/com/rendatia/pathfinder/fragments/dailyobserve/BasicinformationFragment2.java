/*
 * A fragment for entering daily vital signs: temperature, pulse, breath rate and blood pressure,
 * each shown as a range bar paired with a text field. newInstance stores a DailyObserveInfoEntity
 * in the arguments, and onCreate reads it back. onCreateView inflates the layout, lets initView
 * bind the views and pre-fill them from the entity, then lets initListener make each bar copy its
 * thumb indices into its text fields. The first bar move or step-button click swaps the close
 * button for a commit button. populateEntity writes the text fields back into the entity, and
 * commit asks the host activity's uploadHandler to upload.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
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
 * 基本信息采集页Fragment.
 * 
 */
public class BasicinformationFragment2 extends BaseFragment implements OnClickListener {
	/**
	 * Arguments key shared by newInstance (write) and onCreate (read).
	 */
	private static final String INFO_ENTITY = "info_entity";
	private RangeBar temperatureBar;
	private RangeBar bloodPressureBar;
	private RangeBar pulseBar;
	private RangeBar breathrateBar;

	EditText temperatureEdit;
	EditText bloodPressureDiastolicEditText;
	EditText bloodPressureSystolicEdit;
	EditText pulseEdit;
	EditText breathrateEdit;

	/**
	 * Read by initView to pre-fill the views and updated by populateEntity, so both work on the
	 * object taken from the arguments.
	 */
	private DailyObserveInfoEntity mInfoEntity;
	private View mView;

	/**
	 * Creates a new instance holding the given entity in its arguments.
	 */
	public static BasicinformationFragment2 newInstance(DailyObserveInfoEntity infoEntity) {
		BasicinformationFragment2 f = new BasicinformationFragment2();
		Bundle args = new Bundle();
		// putSerializable requires the entity to implement Serializable.
		args.putSerializable(INFO_ENTITY, infoEntity);
		f.setArguments(args);

		return f;
	}

	/**
	 * 初始化滑动条监听器.
	 */
	private void initListener() {
		temperatureBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				// Single-thumb bars report their value through the right thumb, so its index
				// becomes the text directly; index 37 gives "37".
				temperatureEdit.setText(rightThumbIndex + "");
			}
		});
		pulseBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				pulseEdit.setText(rightThumbIndex + "");
			}
		});
		breathrateBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				breathrateEdit.setText(rightThumbIndex + "");
			}
		});
		bloodPressureBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				// Both thumbs are active here: for thumbs at 80 and 120, diastolic shows "80" and
				// systolic shows "120".
				bloodPressureSystolicEdit.setText(rightThumbIndex + "");
				bloodPressureDiastolicEditText.setText(leftThumbIndex + "");
			}
		});
	}

	/**
	 * 初始化View.
	 */
	private void initView() {
		mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing finishes the host activity without calling populateEntity, so edits made
				// on this page are not copied into the entity.
				getActivity().finish();
			}
		});
		// The cast requires the host to be DailyObserveInfo and throws ClassCastException
		// otherwise; message 0 is what its uploadHandler receives.
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((DailyObserveInfo) getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});
		temperatureBar = (RangeBar) mView.findViewById(R.id.basic_info_temperature_bar);
		// Disabling the left thumb makes this a single-value bar, and the tick count bounds the
		// indices the thumb can report as values.
		temperatureBar.setmLeft_Thumb_On(false);
		temperatureBar.setTickCount(45);
		pulseBar = (RangeBar) mView.findViewById(R.id.basic_info_pulse_bar);
		pulseBar.setmLeft_Thumb_On(false);
		pulseBar.setTickCount(500);
		breathrateBar = (RangeBar) mView.findViewById(R.id.basic_info_breathrate_bar);
		breathrateBar.setmLeft_Thumb_On(false);
		breathrateBar.setTickCount(60);
		bloodPressureBar = (RangeBar) mView.findViewById(R.id.basic_info_blood_pressure_left_bar);
		// Blood pressure is the only two-thumb bar, holding diastolic on the left and systolic on
		// the right.
		bloodPressureBar.setmLeft_Thumb_On(true);
		bloodPressureBar.setTickCount(300);

		temperatureEdit = (EditText) mView.findViewById(R.id.basic_info_temperature_edit);
		pulseEdit = (EditText) mView.findViewById(R.id.basic_info_pulse_edit);
		breathrateEdit = (EditText) mView.findViewById(R.id.basic_info_breathrate_edit);
		bloodPressureSystolicEdit = (EditText) mView.findViewById(R.id.basic_info_blood_pressure_left_systolic_edit);
		bloodPressureDiastolicEditText = (EditText) mView.findViewById(R.id.basic_info_blood_pressure_left_diastolic_edit);

		mView.findViewById(R.id.basic_info_temperature_min).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_temperature_add).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_pulse_min).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_pulse_add).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_breathrate_min).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_breathrate_add).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_blood_pressure_left_min).setOnClickListener(this);
		mView.findViewById(R.id.basic_info_blood_pressure_left_add).setOnClickListener(this);

		// Text keeps the full number while the thumb takes intValue, so a stored 36.8 shows "36.8"
		// with the thumb at 36.
		if (mInfoEntity.getTemperature() != null) {
			temperatureEdit.setText(mInfoEntity.getTemperature() + "");
			temperatureBar.setThumbIndices(0, mInfoEntity.getTemperature().intValue());
		}
		if (mInfoEntity.getPulse() != null) {
			pulseEdit.setText(mInfoEntity.getPulse() + "");
			pulseBar.setThumbIndices(0, mInfoEntity.getPulse().intValue());
		}
		if (mInfoEntity.getRespiratoryRate() != null) {
			breathrateEdit.setText(mInfoEntity.getRespiratoryRate() + "");
			breathrateBar.setThumbIndices(0, mInfoEntity.getRespiratoryRate().intValue());
		}
		// Only the text is set here; the bar position is set in the systolic branch below, which
		// needs both values.
		if (mInfoEntity.getBloodPressureLeftLow() != null) {
			bloodPressureDiastolicEditText.setText(mInfoEntity.getBloodPressureLeftLow() + "");
		}
		if (mInfoEntity.getBloodPressureLeftUp() != null) {
			bloodPressureSystolicEdit.setText(mInfoEntity.getBloodPressureLeftUp() + "");
			// With no stored lower value the left thumb falls back to index 0, so systolic 120
			// alone gives thumbs (0, 120).
			int leftLow = mInfoEntity.getBloodPressureLeftLow() != null ? mInfoEntity.getBloodPressureLeftLow().intValue() : 0;
			bloodPressureBar.setThumbIndices(leftLow, mInfoEntity.getBloodPressureLeftUp().intValue());
		}

		Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint), R.string.basic_info_1_hinttitle, R.string.basic_info_1_hint);
	}

	/**
	 * Acts only while commit is GONE, so after the first swap later calls from listeners or clicks
	 * change nothing.
	 */
	final void showCommit() {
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
		// Every registered step button first reveals the commit button.
		showCommit();
		switch (v.getId()) {
		case R.id.basic_info_temperature_min:
		case R.id.basic_info_temperature_add:
		case R.id.basic_info_pulse_min:
		case R.id.basic_info_pulse_add:
		case R.id.basic_info_breathrate_min:
		case R.id.basic_info_breathrate_add:
		case R.id.basic_info_blood_pressure_left_min:
		case R.id.basic_info_blood_pressure_left_add:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is non-null only when the fragment was built through newInstance;
		// otherwise this line throws NullPointerException.
		mInfoEntity = (DailyObserveInfoEntity) getArguments().getSerializable(INFO_ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.basic_info2, container, false);
		// initView must run before initListener, because the listeners are set on bars that
		// initView looks up.
		initView();
		initListener();

		return mView;

	}

	/**
	 * Copies each non-empty field into the entity, and empty fields leave the stored value
	 * unchanged. Pulse and breath rate parse with Integer.valueOf, so text such as "72.5" throws
	 * NumberFormatException. Temperature and both pressures parse as Float, so "36.5" becomes
	 * 36.5f. The fields exist only after onCreateView, so calling this earlier throws
	 * NullPointerException.
	 */
	public void populateEntity() {
		if (pulseEdit.getText() != null && !pulseEdit.getText().toString().equals("")) {
			mInfoEntity.setPulse(Integer.valueOf(pulseEdit.getText().toString()));
		}
		if (temperatureEdit.getText() != null && !temperatureEdit.getText().toString().equals("")) {
			mInfoEntity.setTemperature(Float.valueOf(temperatureEdit.getText().toString()));
		}
		if (breathrateEdit.getText() != null && !breathrateEdit.getText().toString().equals("")) {
			mInfoEntity.setRespiratoryRate(Integer.valueOf(breathrateEdit.getText().toString()));
		}
		// The diastolic field maps to the entity's LeftLow value and the systolic field to LeftUp.
		if (bloodPressureDiastolicEditText.getText() != null && !bloodPressureDiastolicEditText.getText().toString().equals("")) {
			mInfoEntity.setBloodPressureLeftLow(Float.valueOf(bloodPressureDiastolicEditText.getText().toString()));
		}
		if (bloodPressureSystolicEdit.getText() != null && !bloodPressureSystolicEdit.getText().toString().equals("")) {
			mInfoEntity.setBloodPressureLeftUp(Float.valueOf(bloodPressureSystolicEdit.getText().toString()));
		}
	}
}
