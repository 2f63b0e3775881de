/*
 * Completes WeChat sign-in from the callback the WeChat app delivers to this activity. The WeChat
 * API created in onCreate routes the intent to onResp. A successful response gives an auth code,
 * which is traded for an access token and open id. requestUserInfo then loads the nickname and
 * avatar, sets the third-party flag and passes the open id and nickname to LoginActivity's shared
 * instance for the app's own login. finish() is called before either HTTP callback runs, so the
 * callbacks write to this closed instance and use only the application context.
 */
package com.bh.sydey.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.bh.test.activity.login.LoginActivity;

import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Lives only to route the launching intent to this handler in onCreate.
	 */
	private IWXAPI api;
	/**微信授权登录回调错误码*/
	public int errCode;
	
	/**第三方登录（微信）中token*/
	String accessToken = null;
	
	/**第三方登录（微信）中 openId*/
	public String openId;
	/**
	 * Filled by the profile response and used as both thirdparty_name and the login name.
	 */
	public String nickname;
	/**第三方登录（微信）中 头像*/
	String headImgUrl;
	
	/**
	 * Depends on accessToken and openId from the token exchange and is called only after that
	 * exchange succeeds.
	 */
	final void requestUserInfo() {
		//获取用户信息
	    AsyncHttpClient client = new AsyncHttpClient();
	    // The token and id are concatenated without encoding before the URL passes through
	    // Config.serverUrl.
	    String requestUrl = Config.serverUrl("https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + accessToken + "&openid=" + openId);
	    client.get(requestUrl, new AsyncHttpResponseHandler() {
	        @Override
	        public void onFailure(Throwable error) {
	            super.onFailure(error);
	        }

	        @Override
	        public void onSuccess(int statusCode, String content) {
	            super.onSuccess(statusCode, content);
	            try {
	                JSONObject json = new JSONObject(content);
	                // A missing key makes get throw JSONException, so the login block below is
	                // skipped.
	                nickname = json.get("nickname").toString();
	                openId = json.get("openid").toString();
	                headImgUrl = json.get("headimgurl").toString();

	                if (openId == null) {
	                    Toast.makeText(WXEntryActivity.this.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
	                } else {
	                    // Sets the third-party flag before the login fields are filled.
	                    SharedPreferencesUtils.setThirdparty(WXEntryActivity.this.getApplicationContext(), true);//第三方
	                    LoginActivity loginactivity = LoginActivity.getInstance();
	                    loginactivity.thirdparty_id = openId;//第三方id
	                    loginactivity.thirdparty_name = nickname;//第三方name
	                    // The nickname doubles as the display name.
	                    loginactivity.name = loginactivity.thirdparty_name;
	                    if(openId!=null&&nickname!=null){
	                        // Sends an empty second argument and the provider "wechat".
	                        loginactivity.loginRequest(openId,"",nickname, "wechat");
	                    }
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }

	    });
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//创建微信API并处理回调Intent
		api = WXAPIFactory.createWXAPI(this, Constant.getWXAppId(), false);
		// Dispatches to onReq or onResp, depending on the intent.
		api.handleIntent(getIntent(), this);
	}

	//微信发来的请求
	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are not handled; the activity just closes.
		finish();
	}

	//发送请求后第三方作出的回应
	@Override
	public void onResp(BaseResp resp) {
		// Recorded for every outcome, so cancellations also overwrite the previous code.
		errCode = resp.errCode;
		switch (resp.errCode) {
	    case BaseResp.ErrCode.ERR_OK:
	        Bundle bundle = new Bundle();
	        // Rebuilding the response through a Bundle gives a SendAuth.Resp that exposes the auth
	        // code.
	        resp.toBundle(bundle);
	        SendAuth.Resp authResp = new SendAuth.Resp(bundle);
	        String code = authResp.code;
	        String requestUrl = Config.serverUrl("https://api.weixin.qq.com/sns/oauth2/access_token?" +
	                "appid=" + Constant.getWXAppId() + "&secret=" + Constant.getWXAppSecret() + "&code=" + code +
	                "&grant_type=authorization_code");
	        AsyncHttpClient client = new AsyncHttpClient();
	        client.get(requestUrl, new AsyncHttpResponseHandler() {
	            @Override
	            public void onFailure(Throwable error) {
	                super.onFailure(error);
	            }
	            @Override
	            public void onSuccess(int statusCode, String content) {
	                super.onSuccess(statusCode, content);
	                try {
	                    JSONObject json = new JSONObject(content);
	                    accessToken = json.get("access_token").toString();
	                    openId = json.get("openid").toString();
	                    // Starts the profile request only after accessToken and openId are stored.
	                    requestUserInfo();

	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }

	        });
	        break;
	    default:
	        break;
	}
	// The activity closes immediately after the token request is queued.
	finish();
	}
}
