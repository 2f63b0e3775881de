/*
 * Backs the basic-profile form of a daily observation, which holds name, gender, birthday, and
 * height, weight and waist, each shown as an edit field plus a single-thumb range bar. The entity
 * arrives in the arguments bundle and is read in onCreate. onCreateView then runs initView, which
 * fills the widgets from the entity, and initListener, which wires the handlers. populateEntity
 * writes the widget values back into that same entity object, so it must run after onCreateView
 * has found the views. Any user change swaps the close button for the commit button, and commit
 * sends message 0 to the host activity's uploadHandler.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveInfo;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveInfoEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.seekbar.RangeBar;

/**
 * 日常观察——基本信息的基本资料的Fragment（1）
 */
public class BasicinformationFragment1 extends BaseFragment implements OnClickListener, OnCheckedChangeListener {

	/**
	 * Bundle key under which newInstance stores the entity and onCreate reads it back.
	 */
	private static final String INFO_ENTITY = "info_entity";

	/**
	 * Root of the inflated layout, and every findViewById lookup goes through it, so any method
	 * touching views needs onCreateView to have run first.
	 */
	private View mView;

	/**
	 * 从父Activity接收来的DailyObserveInfoEntity中传来的的数据
	 */
	private DailyObserveInfoEntity infoEntity;
	private SegmentedRadioGroup genderRadio;
	private RadioButton genderSex1;
	private RadioButton genderSex0;
	TextView birthDayText;
	private DatePicker birth;
	EditText hightEdit;
	EditText weightEdit;
	EditText waistEdit;
	private EditText nameEdit;
	private RangeBar hightBar;
	private RangeBar weightBar;
	private RangeBar waistBar;
	/**
	 * Holds the date the picker opens on. initView sets it to today, and each chosen date
	 * overwrites it, so the dialog reopens on the last pick.
	 */
	Time time = new Time();

	public BasicinformationFragment1() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param infoEntity
	 *            Parameter 1.
	 * @return A new instance of fragment BasicinformationFragment1.
	 */
	public static BasicinformationFragment1 newInstance(DailyObserveInfoEntity infoEntity) {
		// The entity travels as a Serializable argument rather than a constructor field, so it is
		// still there when the framework recreates the fragment through the empty constructor.
		BasicinformationFragment1 fragment = new BasicinformationFragment1();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, infoEntity);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 给日常观察的Activity一个接口，把界面上的数据写回infoEntity
	 */
	public void populateEntity() {

		// Name and birthday are copied whenever the text is non-null, so an empty field overwrites
		// the stored value with an empty string.
		if (nameEdit.getText() != null) {
			infoEntity.setName(nameEdit.getText().toString());
		}

		// If neither radio button is checked, the entity's gender is left unchanged.
		if (genderSex1.isChecked()) {
			infoEntity.setGender(1);
		} else if (genderSex0.isChecked()) {
			infoEntity.setGender(0);
		}

		if (birthDayText.getText() != null) {
			infoEntity.setBirthday(birthDayText.getText().toString());
		}

		if (hightEdit.getText() != null && !hightEdit.getText().toString().equals("") && BasicinformationFragment3.isNumber(hightEdit)) {
			// An empty or non-numeric field is skipped and keeps the entity's old value.
			infoEntity.setHeight(Float.valueOf(hightEdit.getText().toString()));
		}

		// Same rule as height: for example "65.5" is stored as 65.5f, while "" or a non-numeric
		// value keeps the old weight.
		if (weightEdit.getText() != null && !weightEdit.getText().toString().equals("") && BasicinformationFragment3.isNumber(weightEdit)) {
			infoEntity.setWeight(Float.valueOf(weightEdit.getText().toString()));
		}

		if (waistEdit.getText() != null && !waistEdit.getText().toString().equals("") && BasicinformationFragment3.isNumber(waistEdit)) {
			infoEntity.setWaistline(Float.valueOf(waistEdit.getText().toString()));
		}

	}

	private void initListener() {
		// Only the right thumb index matters because the left thumb is turned off in initView.
		// Dragging to index 172 writes "172" into the edit field, and typing in the field does not
		// move the bar.
		hightBar.setOnRangeBarChangeListener(new com.rendatia.pathfinder.view.seekbar.RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				hightEdit.setText("" + rightThumbIndex);
			}
		});
		weightBar.setOnRangeBarChangeListener(new com.rendatia.pathfinder.view.seekbar.RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				weightEdit.setText("" + rightThumbIndex);
			}
		});
		waistBar.setOnRangeBarChangeListener(new com.rendatia.pathfinder.view.seekbar.RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				waistEdit.setText("" + rightThumbIndex);
			}
		});
		// Birthday clicks and gender changes are handled by this fragment's own onClick and
		// onCheckedChanged.
		birthDayText.setOnClickListener(this);
		genderRadio.setOnCheckedChangeListener(this);
	}

	private void initView() {
		// Today's date becomes the picker's starting date when no birthday has been picked yet.
		time.setToNow();
		mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing finishes the activity without calling populateEntity, so unsaved edits
				// are not written back.
				getActivity().finish();
			}
		});
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((DailyObserveInfo) getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});

		birthDayText = (TextView) mView.findViewById(R.id.basic_info_birth);//生日
		hightEdit = (EditText) mView.findViewById(R.id.basic_info_hight_edit);//身高的input数值
		weightEdit = (EditText) mView.findViewById(R.id.basic_info_weight_edit);//体重的input数值
		waistEdit = (EditText) mView.findViewById(R.id.basic_info_waist_edit);//腰围的input数值
		nameEdit = (EditText) mView.findViewById(R.id.basic_info_name);//姓名
		hightBar = (RangeBar) mView.findViewById(R.id.basic_info_hight_bar);//身高Bar
		// Each bar runs with its left thumb off and its own tick count, so the right thumb alone
		// gives the value copied to the edit field.
		hightBar.setmLeft_Thumb_On(false);
		hightBar.setTickCount(250);
		weightBar = (RangeBar) mView.findViewById(R.id.basic_info_weight_bar);//体重Bar
		weightBar.setmLeft_Thumb_On(false);
		weightBar.setTickCount(200);
		waistBar = (RangeBar) mView.findViewById(R.id.basic_info_waist_bar);//腰围Bar
		waistBar.setmLeft_Thumb_On(false);
		waistBar.setTickCount(100);
		// The min and add buttons reach onClick, where they call showCommit.
		mView.findViewById(R.id.basic_info_hight_min).setOnClickListener(this);//min
		mView.findViewById(R.id.basic_info_hight_add).setOnClickListener(this);//add

		mView.findViewById(R.id.basic_info_weight_min).setOnClickListener(this);//min
		mView.findViewById(R.id.basic_info_weight_add).setOnClickListener(this);//add

		mView.findViewById(R.id.basic_info_waist_min).setOnClickListener(this);//min
		mView.findViewById(R.id.basic_info_waist_add).setOnClickListener(this);//add

		genderRadio = (SegmentedRadioGroup) mView.findViewById(R.id.basic_info_sex);
		genderSex1 = (RadioButton) mView.findViewById(R.id.basic_info_sex1);
		genderSex0 = (RadioButton) mView.findViewById(R.id.basic_info_sex0);

		/**
		 * 根据infoEntity中的数据初始化UI
		 */
		if (infoEntity.getName() != null) {
			nameEdit.setText(infoEntity.getName());
		}
		if (infoEntity.getGender() != null) {
			// A stored gender other than 0 or 1 leaves both buttons unchecked.
			if (infoEntity.getGender() == 1) {
				genderSex1.setChecked(true);
			} else if(infoEntity.getGender() == 0){
				genderSex0.setChecked(true);
			}
		}
		if (infoEntity.getBirthday() != null) {
			birthDayText.setText(""+infoEntity.getBirthday());
		}
		// A stored 172.5 shows as "172.5" in the field, but the bar thumb goes to the truncated
		// index 172. With no stored value, the field shows the bar's current right index instead.
		if (infoEntity.getHeight() != null) {
			hightEdit.setText(""+infoEntity.getHeight());
			// The bar listeners are attached only later in initListener, so setting thumbs here
			// does not trigger showCommit while loading.
			hightBar.setThumbIndices(0,infoEntity.getHeight().intValue());
		} else {
			hightEdit.setText("" + hightBar.getRightIndex());
		}
		if (infoEntity.getWeight() != null) {
			weightEdit.setText(""+infoEntity.getWeight());
			weightBar.setThumbIndices(0,infoEntity.getWeight().intValue());
		}else {
			weightEdit.setText("" + weightBar.getRightIndex());
		}
		if (infoEntity.getWaistline() != null) {
			waistEdit.setText(""+infoEntity.getWaistline());
			waistBar.setThumbIndices(0,infoEntity.getWaistline().intValue());
		}else {
			waistEdit.setText("" + waistBar.getRightIndex());
		}

		Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint), R.string.basic_info_1_hinttitle, R.string.basic_info_0_hint);

	}

	/**
	 * 显示提交按钮隐藏关闭按钮
	 */
	final void showCommit() {
		// Switches the buttons only while commit is hidden, so repeated calls after the first
		// change do nothing.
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showCommit();
		// Re-checks the button the group already reports as checked, mirroring the group's state
		// onto the individual buttons.
		if (genderRadio == group) {
			if (checkedId == R.id.basic_info_sex1) {
				genderSex1.setChecked(true);
			} else if (checkedId == R.id.basic_info_sex0) {
				genderSex0.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click handled here, including the date field, first marks the form as changed.
		showCommit();
		switch (v.getId()) {
		case R.id.basic_info_hight_min:
			break;
		case R.id.basic_info_hight_add:
			break;

		case R.id.basic_info_weight_min:
			break;
		case R.id.basic_info_weight_add:
			break;

		case R.id.basic_info_waist_min:
			break;
		case R.id.basic_info_waist_add:
			break;
		case R.id.basic_info_birth:
			// Month is zero-based in both DatePicker and Time, so it passes through unchanged.
			// Year 1990, month 2, day 5 formats as "1990-03-05".
			new DatePickerDialog(getActivity(), new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int monthDay) {
					time.year = year;
					time.month = month;
					time.monthDay = monthDay;
					birthDayText.setText(time.format("%Y-%m-%d"));
				}
			}, time.year, time.month, time.monthDay).show();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 通过getArguments()接收由日常观察Activity传来的infoEntity
		 */
		infoEntity = (DailyObserveInfoEntity) getArguments().getSerializable(INFO_ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching, since the framework adds the returned view.
		// initView must run before initListener, because the listeners use views that initView
		// finds.
		mView = inflater.inflate(R.layout.basic_info1, container, false);
		initView();
		initListener();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the superclass state is saved. The entity is recovered from the arguments, not from
		// this bundle.
		super.onSaveInstanceState(outState);
	}

}
