/*
 * Registers an account by phone in two server calls that share send(): one asks for a verification
 * code, the other submits code, name, password and phone. Both buttons check the phone with
 * Utils.isMobile before anything is sent, and the register button also requires a code and a
 * password, leaving the name optional. The register flag passed to send() decides what a reply
 * with flag 0 does: a toast for the code request, or handing account and password back to the
 * caller and finishing.
 */
package cn.bh.test.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;

/**
 * 手机号注册：向服务器取短信验证码（Login/getVerifyCode），再凭验证码注册（Login/registerByVerifyCode）。
 * 注册成功后把账号和密码交回登录页（from = "regtemp"），由登录页直接登录。
 */
public class RegistActivityTemp extends BaseActivity {

	/**
	 * Read at click time and again in onSuccess, so the returned account is whatever the phone
	 * field holds when the reply arrives.
	 */
	private EditText phoneView, codeView, nameView, pwdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.register_temp);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		phoneView = (EditText) findViewById(R.id.register_temp_phone);
		codeView = (EditText) findViewById(R.id.register_temp_code);
		nameView = (EditText) findViewById(R.id.register_temp_name);
		pwdView = (EditText) findViewById(R.id.register_temp_pwd);
		((Button) findViewById(R.id.register_temp_get_code)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneView.getText().toString().trim();
				if (!Utils.isMobile(phone)) {
					Toast.makeText(RegistActivityTemp.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				send(RequestParamsHelper.getVerifyCode(phone), false);
			}
		});
		((Button) findViewById(R.id.register_temp_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneView.getText().toString().trim();
				if (!Utils.isMobile(phone)) {
					Toast.makeText(RegistActivityTemp.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(codeView.getText())) {
					Toast.makeText(RegistActivityTemp.this, "验证码未填写", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(pwdView.getText())) {
					Toast.makeText(RegistActivityTemp.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					send(RequestParamsHelper.getRegistrationParams(codeView.getText().toString(),
							nameView.getText().toString(), pwdView.getText().toString(), phone, ""), true);
				}
			}
		});
	}

	/**
	 * Opens the progress dialog before posting, and each of the three callbacks overridden here
	 * hides it again. A reply whose flag is not 0 only shows its errorInfo.
	 */
	private void send(RequestParams params, final boolean register) {
		showProgressDialog();
		new AsyncHttpClient().post(this, NetLayerConfigParams.BASE_URL, null, params, NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						hideProgressDialog();
						if (response.flag != 0) {
							Toast.makeText(RegistActivityTemp.this, response.errorInfo, Toast.LENGTH_SHORT).show();
						} else if (!register) {
							Toast.makeText(RegistActivityTemp.this, "验证码已发送", Toast.LENGTH_SHORT).show();
						} else {
							Intent data = new Intent();
							// The extras carry the trimmed phone as the account and the password
							// untrimmed, exactly as typed.
							data.putExtra("from", "regtemp");
							data.putExtra("account", phoneView.getText().toString().trim());
							data.putExtra("password", pwdView.getText().toString());
							setResult(RESULT_OK, data);
							finish();
						}
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						// The base handler's behavior runs first, then the dialog opened in send()
						// is hidden.
						super.onHttpError(statusCode, message);
						hideProgressDialog();
					}

					@Override
					public void onErrorCodeError(int flag, String message) {
						super.onErrorCodeError(flag, message);
						hideProgressDialog();
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return "注册";
	}
}
