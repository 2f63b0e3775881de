/*
 * Shows the login form and signs a user in by one of four paths: account and password, QQ, WeChat
 * or Weibo. With no network, the typed credentials are checked locally through LoginService;
 * otherwise they are posted to the server, and the QQ and Weibo SDK callbacks feed their user id
 * and nickname into the same flow. Every successful path ends in afterLoginSuccess, which stores
 * the credentials through LoginService and calls finish. finish closes the screen only once the
 * service reports a logged-in state, then either returns RESULT_OK or starts MainActivity.
 * onCreate must run first, because it builds the service, the data request object and the Weibo
 * SSO handler that the click handlers and callbacks use. Several static fields hold login state
 * outside any single instance, among them mInstance, isthirdparty, qq_ret, WXapi and isCrossLogin.
 */
package cn.bh.test.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.MainActivity;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;
import cn.smssdk.SMSSDK;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.component.wheel.IPhoneDataPickerUtil;
import com.rendatia.pathfinder.component.wheel.ScreenInfo;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.NetworkCheckor;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Validator;
import com.rendatia.pathfinder.utilities.weibo.AccessTokenKeeper;
import com.rendatia.pathfinder.view.LoadingToast;
import com.loopj.android.http.AsyncHttpClient;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	/** 腾讯帐号ID */
	public static String QQ_Appid;

	/**
	 * Result code that LoginTask.doInBackground returns when the outer server flag is 0 but the
	 * inner "flag" in mainData is not "0".
	 */
	public static final int LOGIN_FAILED_PWD = 2;
	/**
	 * Boolean intent extra; when true, finish sets RESULT_OK for the caller instead of starting
	 * MainActivity.
	 */
	public static final String FOR_RESULT = "for_result";

	/**是否是第三方登录用户*/
	public static boolean isthirdparty = false;
	/**
	 * Handled in LoginTask.onPostExecute with a weak-network message.
	 */
	public static final int LOGIN_FAILED_NETWORK = 3;
	public static final int REGISTE_SUCCESS = 4;

	/**
	 * Set in onCreate only while it is still null, cleared on every finish call, and handed out by
	 * getInstance.
	 */
	private static LoginActivity mInstance = null;

	/** 腾讯帐号接口 */
	Tencent mTencent;
	public static String TAG = "login_qq";
	/** 第三方登录用户数据 */
	public String thirdparty_id, thirdparty_name;
	/** 异步请求客户端 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * "ret" value from the QQ login response; the user-info callback goes on to log in only when
	 * it is 0, and it starts at -1.
	 */
	public static int qq_ret = -1;
	/** 授权有效期（expires_in） */
	int expires;

	public static final int LOGIN_SUCCESS = 1;

	/** 登录类型 */
	String qqLoginType = "qq";
	private String wechatLoginType = "wechat";
	String weiboLoginType = "weibo";

	/**
	 * Checked in onResume: when it is true and the service already reports logged in, the screen
	 * finishes straight away.
	 */
	public static boolean isCrossLogin = false;
	
	/**
	 * Holds the "code" from a Weibo callback whose token was not valid; the Weibo click handler
	 * sends its server request only while this is null.
	 */
	String sina_code;

	boolean isregister = false;

	private LoginService service;

	/** 当前登录用户名称 */
	public String name;

	/**
	 * LoginTask checks and cancels this field rather than itself, so a task must be stored here
	 * before it is executed.
	 */
	LoginTask task;

	private EditText accountView;
	private EditText pwdView;
	private View loginDPFrame;
	private View loginFrame;

	//微信
		public static IWXAPI WXapi;
		private LinearLayout third_party_login_tv_ll;
		/**
		 * Filled by afterLoginSuccess, either with the third-party id and an empty password or
		 * with the text of the two input fields.
		 */
		private String account, pwd;
		/** 第一: 创建验证对象 */
		private AuthInfo mAuthInfo;
		/** 第二: SSO 授权 */
		SsoHandler mSsoHandler;
		/** 第三: 在完成认证后获取 Token */
		Oauth2AccessToken mAccessToken;

	/**
	 * Weibo SSO callback: with a valid token it saves the token, records uid and userName, marks a
	 * third-party login and calls afterLoginSuccess; otherwise it shows a failure toast.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 第三: 在完成认证后获取 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				updateTokenView(false);
				thirdparty_name = values.getString("userName");
				thirdparty_id = values.getString("uid");
				expires = values.getInt("expires_in");
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.writeAccessToken(LoginActivity.this,
						mAccessToken);
				Toast.makeText(LoginActivity.this,
						R.string.weibosdk_demo_toast_auth_success,
						Toast.LENGTH_SHORT).show();

				// Set before the uid check so that afterLoginSuccess passes the Weibo nickname to
				// service.login.
				name = thirdparty_name;
				// A missing uid stops here, before the third-party flag is persisted.
				if (thirdparty_id == null) {
					Toast.makeText(getApplicationContext(), "授权失败",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The persisted flag makes afterLoginSuccess use thirdparty_id as the account
					// with an empty password.
					isthirdparty = true;
					SharedPreferencesUtils.setThirdparty(
							getApplicationContext(), isthirdparty);
					afterLoginSuccess();
				}

			}
			else {
				// With no valid session, any "code" returned is appended to the failure message
				// and also kept for the Weibo click handler.
				sina_code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(sina_code)) {
					message = message + "\nObtained the code: " + sina_code;
				}
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG)
						.show();
			}

		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this,
					R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Every WeiboException is reported to the user as a missing Weibo client.
			Toast.makeText(LoginActivity.this,
					"请安装微博客户端",
					Toast.LENGTH_LONG).show();
		}
	}
	
	  /**
     * 微信SDK配置
     */
    public void LoginWX() {
        WXapi = WXAPIFactory.createWXAPI(this, Constant.getWXAppId(), true);  //APP_ID是微信注册的id

        WXapi.registerApp(Constant.getWXAppId());
        // Asks for the user-info scope; the state string is sent with the request and returned
        // with the authorization response.
        final SendAuth.Req req = new SendAuth.Req();  //授权登录
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        WXapi.sendReq(req);       //请求授权登录
    }
	
    /**
     * Rebuilds only mAuthInfo; the mSsoHandler built in onCreate keeps the AuthInfo it was given
     * there.
     */
    public void Loginsina(){
    	/** 第一: 创建验证对象 */
		mAuthInfo = new AuthInfo(this, Constant.getSinaAppId(), "http://redirect.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }
	
	/**
	 * Unregisters SMSSDK handlers and clears mInstance on every call, but closes the screen only
	 * when LoginService reports a logged-in state, so a failed login leaves the form open.
	 */
	@Override
	public void finish() {
		SMSSDK.unregisterAllEventHandler();
		mInstance = null;
		// 登录成功，才可以退出登录界面
		if (service.getLoggedInState()) {
			if (getIntent().getBooleanExtra(FOR_RESULT, false))
				setResult(RESULT_OK);
			else
				startActivity(new Intent(this, MainActivity.class));
			super.finish();
		}

	}

	public static LoginActivity getInstance() {
		return mInstance != null ? mInstance : null;
	}

	/**
	 * Stores one twenty-fourth of the screen height in a static of IPhoneDataPickerUtil, so a
	 * height of 1920 gives 80.
	 */
	private void getscreeninfo() {
		ScreenInfo mScreenInfo;
		mScreenInfo = new ScreenInfo(this);

		IPhoneDataPickerUtil.screenheight = mScreenInfo.getHeight() / 24;

	}

	/**
	 * 是否记住密码
	 */
	boolean isRememberPwd;

	/**
	 * Reads the remember flag once; goToLogin and the end of the entry animation both depend on
	 * it.
	 */
	private void initRememberPwd(LoginService service) {
		isRememberPwd = service.isRmemberPwd();
	}

	/**
	 * Set only by the offline branch of loginOnline; afterLoginSuccess passes it to GlobalParams
	 * and uses it to choose the toast text.
	 */
	private boolean isOfflineLogin;

	/**
	 * 在线登录
	 */
	private void loginOnline() {
		// 无网络
		if (!NetworkCheckor.checkNetwork(this)) {
			if (service.localLogin(accountView.getText().toString()
					.replace("@", "#"), pwdView.getText().toString())) {
				isOfflineLogin = true;
				afterLoginSuccess();
			} else {
				afterLoginFailure("当前网络环境较差!");
			}
		} else {
			// The online path sends the raw account with an empty nickname and an empty type,
			// which marks a plain password login.
			loginRequest(accountView.getText().toString(), pwdView.getText()
					.toString(), "", "");
		}
	}

	/**
	 * Only shows the message; the form stays open for another try.
	 */
	final void afterLoginFailure(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	final void afterLoginSuccess() {
		// 设置当前用户帐号登录
		GlobalParams.getInstance().setOfflineLogin(isOfflineLogin);
		// Reads the persisted third-party flag, not the static field, to choose the credentials to
		// store.
		if (SharedPreferencesUtils.getThirdparty(getApplicationContext())) {
			account = thirdparty_id;
			pwd = "";
		} else {
			account = accountView.getText().toString();
			pwd = pwdView.getText().toString();
		}
		// Remembering the password is switched on for every successful login, whatever
		// isRememberPwd held.
		service.rememberPwd(true);
		service.login(account, pwd, name);
		if (!isOfflineLogin) {
			Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(getApplicationContext(), "离线登录成功，仅能使用离线功能！",
					Toast.LENGTH_SHORT).show();
		}
		// The screen closes here only if service.login has left the service in a logged-in state.
		finish();
	}

	LoadingToast toast;

	/**
	 * 响应登录
	 * 
	 * @param account
	 *            用户名
	 * @param password
	 *            密码
	 * @param nickname 昵称
	 * @param type 第三方登录类型
	 */
	public void loginRequest(String account, String password, String nickname,
			final String type) {
		// A single LoadingToast field is shared with LoginTask, so the newest login attempt owns
		// the toast that onStop and the response handlers stop.
		toast = new LoadingToast(LoginActivity.this, "正在登录...");
		toast.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the loading toast asks the HTTP client to cancel its requests, with
				// mayInterruptIfRunning set to true.
				mAsyncHttpClient.cancelRequests(getApplicationContext(), true);
			}
		});
		toast.start();
		mAsyncHttpClient.post(LoginActivity.this,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper
				.getLoginParams(account, password, nickname, type),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(LoginActivity.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String content) {
						super.onErrorCodeError(statusCode, content);
						// The toast is stopped on every outcome, error code, HTTP error or
						// success, so it never stays on screen.
						toast.stop();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						toast.stop();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						toast.stop();
						try {
							// A flag of 0 means success, and mainData must be JSON with a "name".
							// On failure, attachData1 is shown when it is not empty, else
							// errorInfo. A JSON parse error is only logged, so neither message
							// appears.
							if (response.flag == 0) {
								JSONObject args = new JSONObject(response.mainData);
								name = args.getString("name");
								afterLoginSuccess();
							} else if (!TextUtils.isEmpty(response.attachData1)) {
								afterLoginFailure(response.attachData1);
							} else {
								afterLoginFailure(response.errorInfo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Runs a login through DataRequest on a background thread; the constructor runs on the calling
	 * thread, where it opens the loading toast.
	 */
	final class LoginTask extends AsyncTask<BasicNameValuePair, Integer, Integer> {

		private Activity currentController;
		private ViewGroup rootView;

		public LoginTask(Activity currentController, ViewGroup rootView) {
			this.rootView = rootView;
			this.currentController = currentController;
			toast = new LoadingToast(LoginActivity.this, "正在登录...");
			toast
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface paramDialogInterface) {
							task.cancel(true);
						}
					});
			toast.start();

		}

		@Override
		protected Integer doInBackground(BasicNameValuePair[] params) {
			if (task.isCancelled())
				return 0;
			List<NameValuePair> paramList = new LinkedList<NameValuePair>();
			Collections.addAll(paramList, params);
			ReturnInfo returnInfo = request.getData(paramList);
			int loginResult = 0;
			try {
				// Two levels of flag: the outer ReturnInfo.flag must be 0, then the inner "flag"
				// in mainData decides success or a wrong password. An outer failure or any
				// exception returns 0, which onPostExecute's switch ignores.
				if (returnInfo.flag == 0) {
					if ("0".equals(new JSONObject(returnInfo.mainData)
							.getString("flag"))) {
						// 登录成功，设置用户名
						name = new JSONObject(returnInfo.mainData)
								.getString("mainData");
						loginResult = LOGIN_SUCCESS;
					} else {
						// 密码错误
						loginResult = LOGIN_FAILED_PWD;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

			}
			return loginResult;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// The toast is stopped before the cancel check, so it also closes for a cancelled
			// task.
			toast.stop();
			if (task.isCancelled())
				return;
			try {
				switch (result.intValue()) {
				case LOGIN_SUCCESS:
					afterLoginSuccess();
					break;
				case LOGIN_FAILED_PWD:
					afterLoginFailure("用户名或密码错误");
						break;
				case LOGIN_FAILED_NETWORK:
					afterLoginFailure("网络环境较差");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The AuthInfo and the SsoHandler are built before goToLogin because the Weibo button
		// handler uses mSsoHandler.
		mAuthInfo = new AuthInfo(this, Constant.getSinaAppId(), "http://redirect.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		/** 第二: SSO 授权 */
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		request = new DataRequest(getApplicationContext());
		// The service must exist before goToLogin, which reads the saved username and password
		// from it.
		service = new LoginService();
		initRememberPwd(service);
		goToLogin();

		if (mInstance == null) {
			mInstance = this;
		}

	}

	/**
	 * Inflates the layout through setContainer, fills the fields from the service, wires every
	 * button, themes the view by hospital, handles a redirect from registration and starts the
	 * entry animation.
	 */
	public void goToLogin() {
		// 设置显示登录界面
		setContainer(R.layout.login);
		loginFrame = findViewById(R.id.login_frame);
		loginDPFrame = findViewById(R.id.login_dp_frame);
		accountView = (EditText) findViewById(R.id.account_input);
		pwdView = (EditText) findViewById(R.id.pwd_input);
		accountView.setText(service.getUsername());
		pwdView.setText(service.getPwd());
		ImageView loginDPImageView = (ImageView) findViewById(R.id.login_dp);
		accountView.setText(service.getUsername());
		final TextView loginButton = (TextView) findViewById(R.id.login_login);
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录
				login();
			}
		});
		RelativeLayout save_layout = (RelativeLayout) findViewById(R.id.login_bg_frame);
		ScrollView login_bg_scrol = (ScrollView) findViewById(R.id.login_bg_frame_scrol);
		// 判断医院，设置颜色
		switch (Config.hospital) {
		case SYDEY:
		case SXFY:
			login_bg_scrol.setBackgroundColor(getResources().getColor(
					R.color.sxfy_bg_color));
			loginButton
					.setBackgroundResource(R.drawable.button_red);
			loginDPImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.login_dp_red));
			break;
		case SBNK:
			login_bg_scrol.setBackgroundColor(getResources().getColor(
					R.color.sbnk_bg_color));
			loginButton
					.setBackgroundResource(R.drawable.button_green);
			loginDPImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.login_dp_green));
			break;
		}

		//登录按钮
		final ImageButton mQQLogin = (ImageButton) findViewById(R.id.login_qq);
		mQQLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录
				LoginQQ();
			}
		});
		
		final ImageButton mWXLogin = (ImageButton) findViewById(R.id.login_wechat);
		mWXLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录
				LoginWX();
			}
		});
		
		final ImageButton mSINALogin = (ImageButton) findViewById(R.id.login_weibo);
		mSINALogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录
				mSsoHandler.authorizeClientSso(new AuthListener());
				// The values checked here are those already stored by an earlier AuthListener
				// callback; when none are stored, no server request is sent.
				if (sina_code == null || sina_code == "") {
					if (thirdparty_id != null && thirdparty_name != null) {
						loginRequest(thirdparty_id, "", thirdparty_name,
								weiboLoginType);
					}
				}
			}
		});

				third_party_login_tv_ll = (LinearLayout) findViewById(R.id.third_party_login_tv_ll);
				third_party_login_tv_ll.setVisibility(View.VISIBLE);
				// SBNK hides the QQ button and then falls through to the shared break, so the
				// other hospitals keep all three buttons.
				switch (Config.hospital) {
				case SBNK:
					mQQLogin.setVisibility(View.GONE);
				case SYDEY:
				case SXFY:
					break;
				}
		
		if (isRememberPwd) {
			pwdView.setText(service.getPwd());
		}
		getscreeninfo();
		// 是否是从注册登录过来
		isregister = getIntent().getBooleanExtra("isregist", false);
		// Coming from registration, the fields are filled from the intent extras and made
		// unfocusable, then login starts at once.
		if (isregister) {
			String nickname = getIntent().getStringExtra("username");
			String password = getIntent().getStringExtra("password");
			pwdView.setText(password);
			accountView.setText(nickname);
			accountView.setFocusable(false);
			pwdView.setFocusable(false);

			login();
		}

		// 重置密码
		findViewById(R.id.reset_password).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(LoginActivity.this,
								ResetPsdActivity.class));
					}
				});

		// 注册按钮
		((TextView) findViewById(R.id.login_regist))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(LoginActivity.this,
								RegistActivityTemp.class);
						// The result comes back to onActivityResult, which logs in when the extra
						// "from" equals "regtemp".
						startActivityForResult(intent, 0);
					}
				});

		startAnimation();
	}

	public void login() {
		// The form is submitted only when Validator.isEmpty does not report the account and
		// password pair as empty.
		if (Validator.isEmpty(accountView.getText().toString(), pwdView
				.getText().toString())) {
			Toast.makeText(LoginActivity.this, "登录信息不得为空",
					Toast.LENGTH_SHORT).show();
		} else {
				loginOnline();

		}

	}

	DataRequest request;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result from the registration screen fills the fields and logs in; it
		// reads extras from data, so that case expects a non-null intent.
		if (resultCode == RESULT_OK
				&& "regtemp".equals(data.getStringExtra("from"))) {
			String account = data.getStringExtra("account");
			String password = data.getStringExtra("password");
			accountView.setText(account);
			pwdView.setText(password);
			login();
		}
		// 微博授权回调
		if (mSsoHandler != null && data != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (service.getLoggedInState()&&isCrossLogin) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		 // Calls the framework finish directly, so Back closes the screen even when nobody is
		 // logged in and skips the SMSSDK unregister and the reset of mInstance.
		 super.finish();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * The loading toast is closed when the screen stops, so it does not remain once the user
	 * leaves.
	 */
	@Override
	protected void onStop() {
		// 关闭loading条
		if (toast != null && toast.isShow())
			toast.stop();
		super.onStop();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.login_anim_enter,
				R.anim.login_anim_exit);
	}

	/***
	 * 登录框入场动画，结束后弹出软键盘
	 */
	public void startAnimation() {
		// Slides from one parent height below its place up to its place over 500 ms; both frames
		// share one animation so they move together.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
		translateAnimation.setDuration(500);
		translateAnimation
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The soft keyboard is raised only when the password is not remembered, so
						// the user can type right away.
						if (!isRememberPwd) {
							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
											InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				});
		loginDPFrame.startAnimation(translateAnimation);
		loginFrame.startAnimation(translateAnimation);
	}

	public void LoginQQ() {
		QQ_Appid = Constant.getQqAppId();
		mTencent = Tencent.createInstance(QQ_Appid, getApplicationContext());
		// Asks for the "all" scope; the outcome comes back to BaseUiListener.
		mTencent.login(this, "all", new BaseUiListener());
	}

	/**
	 * 自定义监听器实现IUiListener接口后，需要实现的3个方法
	 * 
	 */
	class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {

			// 显示登陆成功提示
			Toast.makeText(getApplicationContext(), "登录成功",
					Toast.LENGTH_SHORT).show();
			// 解析登录信息
			try {

				// The success toast above is shown before the response is parsed, so it appears
				// even if parsing fails.
				Log.e(TAG, "-------------" + response.toString());

				// openid becomes the third-party account, and ret and expires_in are kept for the
				// checks below.
				thirdparty_id = ((JSONObject) response).getString("openid");
				qq_ret = ((JSONObject) response).getInt("ret");
				Log.e(TAG, "-------------" + thirdparty_id);
				expires = ((JSONObject) response).getInt("expires_in");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// QQ帐号登录
			QQToken mQQToken = mTencent.getQQToken();
			// A second request fetches the nickname, which becomes the display name passed to the
			// login calls.
			final UserInfo userInfo = new UserInfo(
					getApplicationContext(), mQQToken);
			userInfo.getUserInfo(new IUiListener() {
				@Override
				public void onComplete(Object reply) {
					Log.e(TAG, "---------------111111");
					Log.e(TAG, "-----111---" + reply.toString());
					try {
						JSONObject json = new JSONObject(reply.toString());

						thirdparty_name = json.getString("nickname");
					} catch (JSONException e) {

						e.printStackTrace();
					}

					// With ret equal to 0, the credentials are stored through afterLoginSuccess
					// and then, when id and nickname are both known, the same login is also posted
					// to the server with type "qq".
					if (qq_ret == 0) {
						isthirdparty = true;
						SharedPreferencesUtils.setThirdparty(
								getApplicationContext(), isthirdparty);
						name = thirdparty_name;
						afterLoginSuccess();
						// 登录

						if (thirdparty_id != null && thirdparty_name != null) {
							loginRequest(thirdparty_id, "", thirdparty_name,
									qqLoginType);
						}
					}
				}

				@Override
				public void onCancel() {
					Log.e(TAG, "--------------111112");
				}

				@Override
				public void onError(UiError error) {
					Log.e(TAG, "-111113:" + error);
				}
			});
		}

		/**
		 * A cancelled or failed QQ login shows nothing and leaves the form as it was.
		 */
		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError error) {

		}
	}

	/**
	 * Formats the token's expiry time as yyyy/MM/dd HH:mm:ss into a message with the token; when
	 * hasExisted is true, a prefix string is added.
	 */
	final void updateTokenView(boolean hasExisted) {
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(mAccessToken.getExpiresTime()));
		String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
		String message = String.format(format, mAccessToken.getToken(), date);
		if (hasExisted) {
			message = getString(R.string.weibosdk_demo_token_has_existed)
					+ "\n" + message;
		}
		
	}


}
