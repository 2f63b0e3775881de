/*
 * Runs a three-step registration wizard inside one container view. Step one collects name, phone,
 * email and password; step two collects doctor, template, visit date and handbook values; step
 * three shows the new account. Entered values live in public static fields, which RegisTask and
 * SendObservationTask read when they build requests, and inti uses them to refill step one after a
 * return from step two. registeronline starts RegisTask, which on success starts
 * SendObservationTask, whose success calls step3. The infirst flag decides whether the top back
 * button leaves for LoginActivity or redraws step one.
 */
package cn.bh.test.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.utilities.NetworkCheckor;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class RegistActivity extends BaseActivity {
	/**
	 * These are static, so the task classes can read them without a reference to the fields; each
	 * step's OK handler overwrites them.
	 */
	public static String name="",phone="",email="",password="",confirm_password="",doctorNo="",templateNo="",visitDate="",handbookId="";
	EditText editdoctorNo;
	EditText edittemplateNo;
	TextView editvisitDate;
	EditText edithandbookId;
	/**
	 * True while step one or the success screen is showing; step2 sets it to false, which makes
	 * inti refill the fields and makes the top back button return to step one.
	 */
	boolean infirst = true;
	EditText register_name;
	EditText register_phone;
	EditText register_email;
	EditText register_password;
	EditText register_confirm_password;
	CheckBox register_agree_argument;
	private RegisTask task;
	ImageView step1_ok_icon;
	ImageView step2_ok_icon;
	TextView step2_ok_text;
	TextView step3_ok_text;
	LinearLayout register_step1_content;
	SendObservationTask task2;
	private TextView titleView;

	/**
	 * Replaces the container content with a fresh step-one layout and looks its views up again,
	 * because the earlier views were removed from the container.
	 */
	final void inti() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.register_step1, null);
		register_step1_content.removeAllViews();
		register_step1_content.addView(view);
		step2_ok_text = (TextView) findViewById(R.id.step2_ok_text);
		step3_ok_text = (TextView) findViewById(R.id.step3_ok_text);
		step1_ok_icon = (ImageView) findViewById(R.id.step1_ok_icon);
		step2_ok_icon = (ImageView) findViewById(R.id.step2_ok_icon);

		register_name = (EditText) findViewById(R.id.register_name);
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_email = (EditText) findViewById(R.id.register_email);
		register_password = (EditText) findViewById(R.id.register_password);
		register_confirm_password = (EditText) findViewById(R.id.register_confirm_password);
		register_agree_argument = (CheckBox) findViewById(R.id.register_agree_argument);
		// The fields are refilled from the static values only on a return from step two; on first
		// entry they stay as inflated.
		if (!infirst){
			register_name.setText(name);
			register_phone.setText(phone);
			register_email.setText(email);
			register_password.setText(password);
			register_confirm_password.setText(confirm_password);
		}
		// Reset here so that the next top back press from step one leaves for LoginActivity.
		infirst=true;
		findViewById(R.id.register_step1_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						name = register_name.getText().toString();
						phone = register_phone.getText().toString();
						email = register_email.getText().toString();
						password = register_password.getText().toString();
						confirm_password = register_confirm_password.getText()
								.toString();
						// Checks run in this order: required fields and password rules, the terms
						// checkbox, the phone pattern, then the email pattern, and only the first
						// failure is shown. gettoast runs twice here, and both calls may move
						// focus.
						if (gettoast(name, phone, email, password,
								confirm_password) != null) {
							Toast.makeText(
									RegistActivity.this,
									gettoast(name, phone, email, password,
											confirm_password),
									Toast.LENGTH_SHORT).show();
						} else if (!register_agree_argument.isChecked()) {
							Toast.makeText(RegistActivity.this, "您尚未同意毗邻服务条款",
									Toast.LENGTH_SHORT).show();
						}else if (!isMobile(phone)) {
							Toast.makeText(RegistActivity.this, "请输入正确的手机号码！",
									Toast.LENGTH_SHORT).show();
						}else if (isInvalidEmail(email)) {
							Toast.makeText(RegistActivity.this, "请输入正确的邮箱！",
									Toast.LENGTH_SHORT).show();
						} else {
							step2();
						}
					}
				});
		findViewById(R.id.register_low_content).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(RegistActivity.this,
								LowServiceActivity.class));
					}
				});
	}

	public static boolean isInvalidEmail(String email) {
		String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return !email.matches(regex);
	}
	public static boolean isMobile(String phone) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		try {
	  		// Eleven digits are required, the first three from the listed 13x, 15x (not 154), 18x
	  		// or 17x prefixes; "13812345678" passes, "15412345678" and "18112345678" fail. A null
	  		// phone makes matcher throw, which is caught, so false is returned.
	  		p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(17[0-9]))\\d{8}$"); // 验证手机号
			m = p.matcher(phone);
			b = m.matches();
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * Swaps in the step-two layout, sets infirst to false so back returns to step one, and
	 * attaches a date picker to the visit-date view, which starts with stringFromToday().
	 */
	final void step2() {
		infirst = false;
		View registerStep2 = LayoutInflater.from(this).inflate(
				R.layout.register_step2, null);
		register_step1_content.removeAllViews();
		register_step1_content.addView(registerStep2);

		editdoctorNo =(EditText) findViewById(R.id.doctorNo);
		edittemplateNo =(EditText) findViewById(R.id.templateNo);
		editvisitDate=(TextView) findViewById(R.id.visitDate);
		edithandbookId =(EditText) findViewById(R.id.handbookId);

		IPhoneDataPickerUtil.setupDatePicker(RegistActivity.this, rootView,
				editvisitDate, getCurrentFocus());
		editvisitDate.setText(stringFromToday());

		findViewById(R.id.register_step2ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						doctorNo = editdoctorNo.getText().toString();
						templateNo = edittemplateNo.getText().toString();
						visitDate = editvisitDate.getText().toString();
						handbookId = edithandbookId.getText().toString();

						// Only the doctor and template numbers are required; the visit date and
						// handbook id may be empty.
						if (doctorNo.equals("")) {
							editdoctorNo.requestFocus();
							Toast.makeText(RegistActivity.this, "医生工号未填写",
									Toast.LENGTH_SHORT).show();
						}else if (templateNo.equals("")) {
							edittemplateNo.requestFocus();
							Toast.makeText(RegistActivity.this, "院外服务未填写",
									Toast.LENGTH_SHORT).show();
						} else {
							registeronline();
						}
					}
				});
		step1_ok_icon.setVisibility(View.VISIBLE);
		step2_ok_text.setTextColor(Color.BLACK);
	}

	@Override
	public String getFeedbackTitle() {
		return "用户注册";
	}

	/**
	 * Returns the first problem found, or null when the step-one input is acceptable, and moves
	 * focus to the field when it is empty. The mismatch check comes before the length check, and
	 * the length must be 6 to 14, so "abcde" fails and "abcdef" passes.
	 */
	protected CharSequence gettoast(String name2, String phone2,
			String email2, String password2, String confirm_password2) {
		CharSequence txt = null;
		if (name2.equals("")) {
			txt = "姓名未填写";
			register_name.requestFocus();
		} else if (phone2.equals("")) {
			txt = "电话号码未填写";
			register_phone.requestFocus();
		} else if (email2.equals("")) {
			txt = "邮箱未填写";
			register_email.requestFocus();
		} else if (password2.equals("")) {
			txt = "密码未填写";
			register_password.requestFocus();
		} else if (!password2.equals(confirm_password2)) {
			txt = "两次输入的密码不一致";
		} else if (password2.length() < 6 || password2.length() > 14) {
			txt = "密码位数不是6~14位";
		}
		return txt;
	}

	/**
	 * True if any of the four step-one values is empty; the confirmation is not checked here.
	 */
	protected boolean hasempty(String name2, String phone2, String email2,
			String password2) {
		return name2.equals("") || phone2.equals("") || email2.equals("")
				|| password2.equals("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.register);

		register_step1_content = (LinearLayout) findViewById(R.id.register_step1_content);

		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("用户注册");

		findViewById(R.id.register_psd_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 if (infirst) {
							Intent intent = new Intent(RegistActivity.this,
									LoginActivity.class);
							startActivity(intent);
						} else {
							inti();
						}
					}
				});
		inti();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to LoginActivity and finishes this screen, whatever step is showing,
		// and the event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void registeronline() {

		System.out.println("调用注册");
		// With no network the request is skipped and no dialog is shown.
		if (!NetworkCheckor.checkNetwork(this)) {
			Toast.makeText(getApplicationContext(), "当前网络环境差",
					Toast.LENGTH_SHORT).show();
			return;
		}
		task = new RegisTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		// Registers with the step-one values; p1 and p2 carry fixed values, not user input, and
		// the visit data goes out later from RegisTask.
		task.execute(new BasicNameValuePair("actionType", "Login"),
				new BasicNameValuePair("actionCode", "register"),
				new BasicNameValuePair("phone", phone),
				new BasicNameValuePair("name", name),
				new BasicNameValuePair("email", email),
				new BasicNameValuePair("password", password),
				new BasicNameValuePair("p1", "API_USER_PLACEHOLDER"),
				new BasicNameValuePair("p2", "API_SECRET_PLACEHOLDER"));
	}

	/**
	 * Shows the success screen with the email as the account name and the password, and its button
	 * opens LoginActivity with both as extras plus isregist set to true.
	 */
	protected void step3() {
		infirst = true;
		View registerSuccess = LayoutInflater.from(this).inflate(
				R.layout.register_success, null);
		register_step1_content.removeAllViews();
		register_step1_content.addView(registerSuccess);

		TextView username = (TextView) findViewById(R.id.register_success_username);
		TextView password = (TextView) findViewById(R.id.register_success_password);
		username.setText("帐号 : " + email);
		// RegistActivity.password is written out in full because the local TextView named password
		// hides the static field.
		password.setText("密码 : " + RegistActivity.password);
		findViewById(R.id.register_success_enter).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RegistActivity.this,
								LoginActivity.class);
						intent.putExtra("username",email );
						intent.putExtra("password", RegistActivity.password);
						intent.putExtra("isregist", true);
						startActivity(intent);
						finish();
					}
				});

		step2_ok_icon.setVisibility(View.VISIBLE);
		step3_ok_text.setTextColor(Color.BLACK);
	}
}
