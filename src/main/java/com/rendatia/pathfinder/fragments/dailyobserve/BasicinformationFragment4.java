/*
 * Shows and edits a person's basic details held in a DailyObserveInfoEntity: email, nationality,
 * blood type with an RH flag, education, occupation, marital status, disability and medical
 * payment method. newInstance puts the entity in the argument bundle and onCreate reads it back.
 * onCreateView inflates the layout, then initView binds the widgets and fills them from the
 * entity, and initListener attaches the handlers. Fixed-choice text fields open a wheel dialog,
 * and the shared mItem field carries the chosen item until OK writes it into the clicked TextView.
 * populateEntity copies widget state back into mInfoEntity, so it only works once the view exists.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveInfo;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveInfoEntity;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.wheel.WheelView;

import java.util.Arrays;

public class BasicinformationFragment4 extends BaseFragment implements
		OnClickListener, OnCheckedChangeListener {

	public static final String TAG = BasicinformationFragment4.class
			.getSimpleName();
	/**
	 * Bundle key under which newInstance stores the entity and onCreate reads it.
	 */
	private static final String INFO_ENTITY = "info_entity";
	private View mView;
	CheckBox bloodRH;// RH血型
	TextView culturaldegreeText;// 文化程度
	TextView occupationText;// 职业
	TextView maritalstatusText;// 婚姻状况
	TextView disabilityText;// 残疾情况
	TextView paymentText; // 医疗费用支付方式
	private EditText emailEdit;// 邮箱
	private SegmentedRadioGroup mNation, mBloodType, RH_group;
	private RadioButton nationHan, nationMinority, bloodA, bloodB, bloodO,
			bloodAB;
	private DailyObserveInfoEntity mInfoEntity;
	/**
	 * Holds the wheel dialog's current choice. showWheelDialog seeds it, the wheel listener
	 * updates it on each scroll, and the OK callbacks read it.
	 */
	String mItem = "";

	// 文化程度
	private String[] culturaldegreeStrArray = new String[] { "文盲及半文盲",
			"小学", "初中", "高中/技校/中专", "大学专科及以上" };
	// 职业
	private String[] occupationStrArray = new String[] {
			"国家机关、党群组织、企业、事业单位负责人", "专业技术人员", "办事人员和有关人员", "商业、服务业人员",
			"农、林、牧、渔、水利业生产人员", "生产、运输设备操作人员及有关人员", "军人", "不便分类的其他从业人员" };
	// 婚姻状况
	private String[] MaritalstatusStrArray = new String[] { "未婚", "已婚", "丧偶",
			"离婚", "未说明的婚姻状况" };
	// 残疾情况
	private String[] DisabilityStrArray = new String[] { "无残疾", "视力残疾", "听力残疾",
			"言语残疾", "肢体残疾", "智力残疾", "精神残疾", "其他残疾" };
	// 医疗费用支付方式
	private String[] paymentStrArray = new String[] { "城镇职工基本医疗保险",
			"城镇居民基本医疗保险", "新型农村合作医疗", "贫困救助", "商业医疗保险", "全公费", "全自费", "其他" };

	/**
	 * Use this to create the fragment, because onCreate expects the entity in the arguments and
	 * would fail on a fragment built without them.
	 */
	public static BasicinformationFragment4 newInstance(
			DailyObserveInfoEntity infoEntity) {
		BasicinformationFragment4 fragment = new BasicinformationFragment4();
		Bundle bundle = new Bundle();
		bundle.putSerializable(INFO_ENTITY, infoEntity);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	
	/** 显示提交按钮 */
	final void showCommit(){
		// The GONE check makes the swap happen once: the first edit hides the close button and
		// shows commit, and later calls change nothing.
		if(mView.findViewById(R.id.fragment_commit).getVisibility()==View.GONE){
			mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	/**
	 * 选择对话框
	 * 
	 * @param nameArray
	 *            选项名称
	 * @param onClickListener
	 *            确定按钮
	 */
	private void showWheelDialog(String[] nameArray,
			DialogInterface.OnClickListener onClickListener) {
		// Opening a picker counts as an edit, so the commit button appears even if the user then
		// leaves the value unchanged.
		showCommit();
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.wheel_view, null);
		WheelView wheelView = (WheelView) view
				.findViewById(R.id.wheel_view_wv);
		wheelView.setOffset(2);
		wheelView.setItems(Arrays.asList(nameArray));
		wheelView.setSeletion(2);
		// Seeds mItem from the wheel's initial selection, so pressing OK without scrolling still
		// writes that item. It also overwrites the text that onClick stored in mItem just before.
		mItem = wheelView.getSeletedItem();
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});
		// The dialog has only a positive button, so dismissing it any other way leaves the
		// TextView unchanged.
		AlertDialog.Builder alertDialog = null;
		alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle("请在以下选项中选择").setView(view)
				.setPositiveButton("OK", onClickListener);
		alertDialog.show();
	}

	/*
	 * 
	 * 界面控件绑定实体对象属性
	 */
	private void initView() {
		// Close just finishes the host activity and writes nothing back to the entity.
		mView.findViewById(R.id.fragment_close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		// Commit casts the host to DailyObserveInfo and sends message 0 to its uploadHandler, so
		// this fragment must be hosted by that activity.
		mView.findViewById(R.id.fragment_commit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						((DailyObserveInfo) getActivity()).uploadHandler
								.sendEmptyMessage(0);
					}
				});
		// 设置填充的内容
		culturaldegreeText = (TextView) mView
				.findViewById(R.id.basic_info_Culturaldegree);
		occupationText = (TextView) mView
				.findViewById(R.id.basic_info_occupation);
		maritalstatusText = (TextView) mView
				.findViewById(R.id.basic_info_Maritalstatus);
		disabilityText = (TextView) mView
				.findViewById(R.id.basic_info_Disability);
		paymentText = (TextView) mView.findViewById(R.id.basic_info_Payment);
		emailEdit = (EditText) mView.findViewById(R.id.basic_info_email);

		// 设置选则的内容
		mNation = (SegmentedRadioGroup) mView
				.findViewById(R.id.basic_info_Nation);
		nationHan = (RadioButton) mView
				.findViewById(R.id.basic_info_Nation_Han);
		nationMinority = (RadioButton) mView
				.findViewById(R.id.basic_info_Nation_Minority);

		mBloodType = (SegmentedRadioGroup) mView
				.findViewById(R.id.basic_info_blood);
		bloodA = (RadioButton) mView.findViewById(R.id.basic_info_blood_A);
		bloodB = (RadioButton) mView.findViewById(R.id.basic_info_blood_B);
		bloodO = (RadioButton) mView.findViewById(R.id.basic_info_blood_O);
		bloodAB = (RadioButton) mView.findViewById(R.id.basic_info_blood_AB);
		bloodRH = (CheckBox) mView.findViewById(R.id.blood_RH);
		bloodRH.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCommit();
			}
		});

		// 邮箱 -------------------------------------------------------------
		if (mInfoEntity.getEmail() != null) {
			emailEdit.setText(mInfoEntity.getEmail().toString());
		}

		// 民族
		if (mInfoEntity.getNationality() != null) {
			// Only the two exact strings that populateEntity writes are recognised. Any other
			// nationality leaves both buttons unchecked.
			if (mInfoEntity.getNationality().equals("汉族")) {
				nationHan.setChecked(true);
			} else if (mInfoEntity.getNationality().equals("少数民族")) {
				nationMinority.setChecked(true);
			}
		}

		// 血型
		if (mInfoEntity.getBloodType() != null) {
			// Order matters: "A_B" contains both "A" and "B", so it is tested first. Otherwise a
			// stored "A_B" would check bloodA.
			if (mInfoEntity.getBloodType().contains("A_B")) {
				bloodAB.setChecked(true);
			} else if (mInfoEntity.getBloodType().contains("A")) {
				bloodA.setChecked(true);
			} else if (mInfoEntity.getBloodType().contains("B")) {
				bloodB.setChecked(true);
			} else if (mInfoEntity.getBloodType().contains("O")) {
				bloodO.setChecked(true);
			}
			// RH is tested on its own, so a value such as "ORH" checks both bloodO and the RH box.
			if (mInfoEntity.getBloodType().contains("RH")) {
				bloodRH.setChecked(true);
			}
		}

		// 文化程度--------------------------------------------------------------------
		if (mInfoEntity.getEducationStatus() != null) {
			culturaldegreeText.setText(mInfoEntity.getEducationStatus()
					.toString());
		}
		// 职业--------------------------------------------------------------------
		if (mInfoEntity.getOccupation() == null) {
		} else {
			occupationText.setText(mInfoEntity.getOccupation());
		}
		// 婚姻状况--------------------------------------------------------------------
		if (mInfoEntity.getGetMarriedOrNot() != null) {
			maritalstatusText.setText(mInfoEntity.getGetMarriedOrNot());
		}
		// 残疾情况--------------------------------------------------------------------
		if (mInfoEntity.getDisability() != null) {
			disabilityText.setText(mInfoEntity.getDisability());
		}
		// 医疗费用支付方式--------------------------------------------------------------------
		if (mInfoEntity.getMedicalCostType() != null) {
			paymentText.setText(mInfoEntity.getMedicalCostType());
		}
	}

	/**
	 * Must run after initView, because it uses the widget fields that initView assigns.
	 */
	private void initListener() {
		culturaldegreeText.setOnClickListener(this);
		occupationText.setOnClickListener(this);
		maritalstatusText.setOnClickListener(this);
		disabilityText.setOnClickListener(this);
		paymentText.setOnClickListener(this);
		// Both radio groups report to onCheckedChanged, and the five choice TextViews report to
		// onClick.
		mBloodType.setOnCheckedChangeListener(this);
		mNation.setOnCheckedChangeListener(this);
	}

	/**
	 * Adds nothing to the base behaviour.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Changing either radio group counts as an edit. The branches below set the checked state
		// of the button that matches checkedId.
		showCommit();
		if (mNation == group) {
			if (checkedId == R.id.basic_info_Nation_Han) {
				nationHan.setChecked(true);
			} else if (checkedId == R.id.basic_info_Nation_Minority) {
				nationMinority.setChecked(true);
			}
		} else if (mBloodType == group) {
			if (checkedId == R.id.basic_info_blood_A) {
				bloodA.setChecked(true);
			} else if (checkedId == R.id.basic_info_blood_B) {
				bloodB.setChecked(true);
			} else if (checkedId == R.id.basic_info_blood_AB) {
				bloodAB.setChecked(true);
			} else if (checkedId == R.id.basic_info_blood_O) {
				bloodO.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		showCommit();
		// The current text is stored in mItem first, but opening a wheel dialog replaces it with
		// the wheel's initial item.
		if (v instanceof TextView) {
			mItem = ((TextView) v).getText().toString();
		}

		int id = v.getId();

		// Each branch opens the wheel with its own option array, and its OK callback writes mItem
		// into the TextView that was clicked. Clicks from views with other ids show only the
		// commit button.
		if (id == R.id.basic_info_Culturaldegree) {
			this.showWheelDialog(culturaldegreeStrArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							culturaldegreeText.setText(mItem);
						}
					});
		} else if (id == R.id.basic_info_occupation) {
			this.showWheelDialog(occupationStrArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							occupationText.setText(mItem);
						}
					});
		} else if (id == R.id.basic_info_Maritalstatus) {
			this.showWheelDialog(MaritalstatusStrArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							maritalstatusText.setText(mItem);
						}
					});
		} else if (id == R.id.basic_info_Disability) {
			this.showWheelDialog(DisabilityStrArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							disabilityText.setText(mItem);
						}
					});
		} else if (id == R.id.basic_info_Payment) {
			this.showWheelDialog(paymentStrArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							paymentText.setText(mItem);
						}
					});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the entity stored by newInstance. This fails if the fragment was not created
		// through newInstance.
		mInfoEntity = (DailyObserveInfoEntity) getArguments().getSerializable(
				INFO_ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView needs mView inflated first, and initListener needs the fields that initView
		// assigns, so this order must be kept.
		mView = inflater.inflate(R.layout.basic_info4, container, false);
		initView();
		initListener();
		return mView;
	}

	/**
	 * Writes current widget state into mInfoEntity. It must be called after onCreateView, because
	 * it reads widget fields without null checks.
	 */
	public void populateEntity() {
		// 邮箱 -------------------------------------------------------------
		if (emailEdit.getText() != null) {
			mInfoEntity.setEmail(emailEdit.getText().toString());
		}
		// 民族
		if (nationHan.isChecked()) {
			// If neither nationality button is checked, the entity keeps its previous nationality.
			mInfoEntity.setNationality("汉族");
		} else if (nationMinority.isChecked()) {
			mInfoEntity.setNationality("少数民族");
		}

		// 血型
		if (bloodA.isChecked()) {
			mInfoEntity.setBloodType("A");
		} else if (bloodB.isChecked()) {
			mInfoEntity.setBloodType("B");
		} else if (bloodAB.isChecked()) {
			mInfoEntity.setBloodType("A_B");
		} else if (bloodO.isChecked()) {
			mInfoEntity.setBloodType("O");
		}
		// Appends "RH" only when the box is checked and no suffix is present. For example, a
		// loaded "ARH" becomes "A" and then "ARH" again, or stays "A" if the box was unchecked.
		if (bloodRH.isChecked() && mInfoEntity.getBloodType() != null
				&& !mInfoEntity.getBloodType().contains("RH")) {
			mInfoEntity.setBloodType(mInfoEntity.getBloodType() + "RH");
		}

		// 文化程度--------------------------------------------------------------------
		if (culturaldegreeText.getText() != null) {
			mInfoEntity.setEducationStatus(culturaldegreeText.getText()
					.toString());
		}
		// 职业--------------------------------------------------------------------
		if (occupationText.getText() != null) {
			mInfoEntity.setOccupation(occupationText.getText().toString());
		}
		// 婚姻状况--------------------------------------------------------------------
		if (maritalstatusText.getText() != null) {
			mInfoEntity.setGetMarriedOrNot(maritalstatusText.getText()
					.toString());
		}
		// 残疾情况--------------------------------------------------------------------
		if (disabilityText.getText() != null) {
			mInfoEntity.setDisability(disabilityText.getText().toString());
		}
		// 医疗费用支付方式--------------------------------------------------------------------
		if (paymentText.getText() != null) {
			mInfoEntity.setMedicalCostType(paymentText.getText().toString());
		}

	}
}
