/*
 * Shows a form for a child's nickname, gender, birth date, birth height and weight, plus a choice
 * of whether vaccine entries go onto the timeline. onCreate reads the jump flag and the stored
 * timeline preference, builds the views, then posts a request whose reply fills mEntity and the
 * form. The finish button checks the input in a fixed order and copies the fields into mEntity. It
 * then posts the vaccine request if that choice is checked, and posts the profile. On a reply flag
 * of 0 it stores preferences and either opens the children main screen or returns RESULT_OK. The
 * listeners and callbacks share mEntity, sex, selectedDate and time.
 */
package com.rendatia.pathfinder.activity.target.children;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.ChildrenCzrzBasicInformation;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Calendar;
import java.util.Date;

/**
 * 孩子成长日志 VC
 * 
 * @ClassName: TargetChildrenCzrzCommitInforMationActivity
 * 
 */
public class TargetChildrenCzrzCommitInforMationActivity extends
		BaseActivity implements RadioGroup.OnCheckedChangeListener {
	// 疫苗录入栏
	private LinearLayout vaccine_ll;
	// 是否添加到记录轴
	RadioButton rb_add;
	private RadioButton rb_do_not_add;
	/**
	 * One client carries all three requests: the detail load, the vaccine post and the profile
	 * upload.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	// 性别选择
	private RadioGroup children_czrz_radiogroup;
	RadioButton children_czrz_radiobtn_nan;
	RadioButton children_czrz_radiobtn_nv;
	/**
	 * Stays 0 until a gender button is checked, then becomes 1 for nan and 2 for nv through
	 * onCheckedChanged; populateEntity sends it as it stands.
	 */
	private int sex;
	private Button commitOk;// 完成按钮

	// EditText
	EditText et_Name;// 昵称
	TextView et_Birth_Time;// 出生日期时间
	private EditText et_Birth_Height;// 出生时身高
	private EditText et_Birth_Weight;// 出生时体重

	/**
	 * Static, so every instance shares it; addUploading sends it with the birth date.
	 */
	public static Long template_Id = 1l;

	// 跳转标识
	public static final String JUMP_KEY = "jump_key";
	/**
	 * Filled from the JUMP_KEY extra; it decides whether a successful upload opens
	 * TargetChildrenMainActivity or just finishes with RESULT_OK.
	 */
	boolean jump = false;
	// 是否显示在时间轴，false表不显示
	private boolean rb_add_bl;

	/**
	 * Holds the date shown by the picker; it starts at today and keeps the last pick, so the
	 * dialog reopens on that date.
	 */
	Time time = new Time();
	/**
	 * Null until the user picks a date, so a birth date loaded from the server skips the
	 * future-date check.
	 */
	Date selectedDate;// 用于出生日期校验

	ChildrenCzrzBasicInformation mEntity;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContainer(R.layout.target_children_czrz_commit_infor);
		jump = getIntent().getBooleanExtra(JUMP_KEY, false);
		// This must come before initView, which checks the radio buttons from rb_add_bl.
		rb_add_bl = SharedPreferencesUtils
				.getTimerShaftShow(getApplicationContext());
		initView();
		initTilteView();
		// Runs after initView because its callback writes into the views that initView finds.
		loadDetailData();
	}

	private void initTilteView() {
		LinearLayout leftBack = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleText = (TextView) findViewById(R.id.prj_top_text);
		ImageView rightwHat = (ImageView) findViewById(R.id.iv_wenhao);
		rightwHat.setImageResource(R.drawable.wen_yisheng);
		leftBack.setVisibility(View.VISIBLE);
		leftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("少儿健康");
		setTopBarColor(TopBarColors.ORANGE);
	}

	private void initView() {
		time.setToNow();
		mEntity = new ChildrenCzrzBasicInformation();
		et_Name = (EditText) findViewById(R.id.et_name);
		et_Birth_Time = (TextView) findViewById(R.id.et_birth_time);
		et_Birth_Time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 日历选择控件
				new DatePickerDialog(
						TargetChildrenCzrzCommitInforMationActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months are 0-based like Time.month, so they copy
								// across as they are; picking 5 March 2020 gives monthOfYear 2,
								// and format prints "2020-03-05".
								time.year = year;
								time.month = monthOfYear;
								time.monthDay = dayOfMonth;

								// The Calendar keeps the current time of day, so picking today
								// gives about the present moment; that is not after the later
								// check, so today passes.
								Calendar c = Calendar.getInstance();
								c.set(Calendar.YEAR, year);
								c.set(Calendar.MONTH, monthOfYear);
								c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								selectedDate = c.getTime();

								String text = time.format("%Y-%m-%d");
								et_Birth_Time.setText(text);
							}
						}, time.year, time.month, time.monthDay).show();
			}
		});

		vaccine_ll = (LinearLayout) findViewById(R.id.children_czrz_vaccine_ll);
		// The vaccine section is always made visible on this screen.
		vaccine_ll.setVisibility(View.VISIBLE);
		rb_add = (RadioButton) findViewById(R.id.children_czrz_radiobtn_add);
		// The two buttons get opposite states, so exactly one is checked at the start.
		rb_add.setChecked(rb_add_bl);
		rb_do_not_add = (RadioButton) findViewById(R.id.children_czrz_radiobtn_do_not_add);
		rb_do_not_add.setChecked(!rb_add_bl);

		et_Birth_Time.setGravity(Gravity.CENTER);

		et_Birth_Height = (EditText) findViewById(R.id.et_birth_height);// 出生身高
		et_Birth_Weight = (EditText) findViewById(R.id.et_birth_weight);// 出生体重

		children_czrz_radiogroup = (RadioGroup) findViewById(R.id.children_czrz_radiogroup);
		children_czrz_radiobtn_nan = (RadioButton) findViewById(R.id.children_czrz_radiobtn_nan);// 男
		children_czrz_radiobtn_nv = (RadioButton) findViewById(R.id.children_czrz_radiobtn_nv);// 女
		// The listener is registered before loadDetailData runs, so when populateDetails checks a
		// gender button, sex is also set.
		children_czrz_radiogroup.setOnCheckedChangeListener(this);
		commitOk = (Button) findViewById(R.id.children_czrz_information_commit_btn);// 完成按钮

		commitOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checks run in order, and the first one that fails shows a toast and sends
				// nothing; only an exactly empty nickname fails, so spaces pass.
				if (et_Name.getText().toString().equals("")) {
					Toast.makeText(getApplication(), "请输昵称",
							Toast.LENGTH_SHORT).show();
				} else if (children_czrz_radiobtn_nan.isChecked() == false
						&& children_czrz_radiobtn_nv.isChecked() == false) {
					Toast.makeText(getApplication(), "请选择性别",
							Toast.LENGTH_SHORT).show();
				} else if (et_Birth_Time.getText().toString().equals("")) {
					Toast.makeText(getApplication(), "请输入出生日期",
							Toast.LENGTH_SHORT).show();
				} else if (selectedDate != null
						&& selectedDate.after(Calendar.getInstance().getTime())) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.calendar_in_future), Toast.LENGTH_SHORT)
							.show();
				}

				// 符合条件提交
				else {
					// populateEntity must run before uploadData, which builds its request from
					// mEntity; the vaccine post is sent alongside and its result is not awaited.
					populateEntity();
					addUploading();
					uploadData();
				}
			}
		});
	}

	/**
	 * 
	 * @Description: 加载详情数据<br/>
	 */
	private void loadDetailData() {
		// The progress dialog is dismissed and set to null in every callback, so the null checks
		// guard against dismissing it twice.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getChildrenBaseInfo(), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int errorCode, String error) {
						super.onHttpError(errorCode, error);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						// A flag of 0 with non-empty mainData is parsed as JSON into the entity;
						// any other reply puts a blank entity in place of the one made in
						// initView.
						if (returnInfo.flag == 0 && returnInfo.mainData != null
								&& !returnInfo.mainData.equals("")) {
							Gson gson = new Gson();
							mEntity = gson.fromJson(returnInfo.mainData,
									ChildrenCzrzBasicInformation.class);

						} else {
							mEntity = new ChildrenCzrzBasicInformation();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// This runs after the dialog is dismissed; an error reply leaves the form
						// empty and mEntity as initView made it.
						populateDetails();
					}
				});
	}

	final void populateDetails() {
		// Each field is filled only when its value is non-null, so missing values leave the field
		// as it was.
		if (mEntity != null) {
			if (mEntity.getChildName() != null) {
				et_Name.setText(mEntity.getChildName());
				// Puts the cursor at the end of the loaded name.
				et_Name.setSelection(et_Name.getText().toString().length());
			}
			if (mEntity.getChildBirth() != null) {
				et_Birth_Time.setText(mEntity.getChildBirth());
			}
			if (mEntity.getBirthHeight() != null) {
				et_Birth_Height.setText(mEntity.getBirthHeight());
			}
			if (mEntity.getBirthWeight() != null) {
				et_Birth_Weight.setText(mEntity.getBirthWeight());
			}
			// Gender 1 checks nan and 2 checks nv; any other value leaves both unchecked, so the
			// submit check asks for a gender.
			if (mEntity.getChildGender() != null) {
				if (mEntity.getChildGender() == 1) {
					children_czrz_radiobtn_nan.setChecked(true);
				} else if (mEntity.getChildGender() == 2) {
					children_czrz_radiobtn_nv.setChecked(true);
				}
			}
		}
	}

	/**
	 * 告诉mEntity数据
	 */
	final void populateEntity() {
		// Copies all the text exactly as typed, so empty height or weight is sent as an empty
		// string.
		mEntity.setChildName(et_Name.getText().toString());
		mEntity.setChildBirth(et_Birth_Time.getText().toString());
		mEntity.setBirthHeight(et_Birth_Height.getText().toString());
		mEntity.setBirthWeight(et_Birth_Weight.getText().toString());
		mEntity.setChildGender(sex);
	}

	/**
	 * 完成按钮上传数据
	 */
	final void uploadData() {
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.commitChildrenCzrzBasicInfo(mEntity),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					};

					@Override
					public void onHttpError(int errorCode, String error) {
						super.onHttpError(errorCode, error);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					};

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// A flag of 0 means the save succeeded; anything else only shows the
						// failure toast.
						if (returnInfo.flag == 0) {
							Toast.makeText(getApplicationContext(), "数据保存成功",
									Toast.LENGTH_SHORT).show();
							SharedPreferencesUtils
									.setChildrenInfoSaved(
											getApplicationContext(), true);
							// Both branches store the timeline choice from rb_add. With jump set,
							// FLAG_ACTIVITY_CLEAR_TOP reuses an existing main screen in the task
							// and clears the screens above it.
							if (jump) {
								Intent intent = new Intent(
										getApplicationContext(),
										TargetChildrenMainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								SharedPreferencesUtils
										.setTimerShaftShow(
												getApplicationContext(),
												rb_add.isChecked());
								startActivity(intent);
							} else {
								SharedPreferencesUtils
										.setTimerShaftShow(
												getApplicationContext(),
												rb_add.isChecked());
								setResult(RESULT_OK);
								finish();
							}

						} else {
							Toast.makeText(getApplicationContext(), "数据保存不成功",
									Toast.LENGTH_SHORT).show();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	/**
	 * 
	 * @Description: 疫苗>添加到时间轴<br/>
	 */
	final void addUploading() {
		// Sends a request only when adding to the timeline is chosen; its callbacks only hand off
		// to the base handler.
		if (rb_add.isChecked()) {
			mAsyncHttpClient.post(
					getApplicationContext(),
					NetLayerConfigParams.BASE_URL,
					null,
					RequestParamsHelper.setAddVaccine(et_Birth_Time.getText()
							.toString(), template_Id),
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int errorCode,
								String errorMsg) {
							super.onErrorCodeError(errorCode, errorMsg);

						};

						@Override
						public void onHttpError(int errorCode, String error) {
							super.onHttpError(errorCode, error);

						};

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo returnInfo) {
							super.onSuccess(statusCode, returnInfo);

						}
					});
		}
	}

	@Override
	public String getFeedbackTitle() {
		// This screen supplies no feedback title.
		return null;
	}

	@Override
	public void onBackPressed() {
		// Back, including the top-bar back arrow, always ends the screen with RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		// Ids other than the two gender buttons leave sex unchanged.
		switch (checkId) {
		case R.id.children_czrz_radiobtn_nan:
			sex = 1;
			break;
		case R.id.children_czrz_radiobtn_nv:
			sex = 2;
			break;
		}
	}
}
