/*
 * Handles the WeChat login callback and turns it into an app login. onCreate hands the launching
 * intent to the WeChat SDK, which calls back onReq or onResp. On success onResp trades the
 * authorization code for an access token and openid, keeps them in result and id, and then calls
 * getinfo. getinfo uses both fields to fetch the user's profile and passes the openid and nickname
 * to the LoginActivity instance. getinfo only works after onResp's first request has filled result
 * and id.
 */
package cn.bh.test.wxapi;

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
	
	private IWXAPI api;
	String headimgurl;
	String result = null;
	public String name;
	public String id;
	public int judge;
	public String errcode;
	/**
	 * Fetches the WeChat user profile using the access token in result and the openid in id. A
	 * JSON parse failure or a missing key is only printed, and no login follows.
	 */
	final void getinfo()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		// If result or id has not been set yet, string concatenation puts the text "null" into the
		// query.
		client.get(Config.serverUrl("https://api.weixin.qq.com/sns/userinfo?access_token="+result+"&openid="+id), new AsyncHttpResponseHandler(){
				@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				@Override 
				public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsb = null;
							jsb = new JSONObject(content);
							// JSONObject.get throws JSONException when a key is missing, so a
							// reply without nickname, openid or headimgurl ends in the catch
							// below.
							name = jsb.get("nickname").toString();
							id = jsb.get("openid").toString();
							headimgurl = jsb.get("headimgurl").toString();
							if(id == null)
								Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
							else{
								SharedPreferencesUtils.setThirdparty(getApplicationContext(), true);
								// Writes into fields of the shared LoginActivity instance and then
								// starts the app's own login with the wechat type, so that
								// activity must already exist.
								LoginActivity loginActivity=LoginActivity.getInstance();
								loginActivity.thirdparty_id=id;
								loginActivity.thirdparty_name=name;
								loginActivity.name=loginActivity.thirdparty_name;
								if(id == null || name == null)
									return;
								loginActivity.loginRequest(id, "", name, "wechat");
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
		api = WXAPIFactory.createWXAPI(this, Constant.getWXAppId(), false);
		// The SDK parses the intent and calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {

		// A denied or cancelled login sends no request and goes straight to finish.
		judge = resp.errCode;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			break;
		case BaseResp.ErrCode.ERR_OK:
			Bundle data = new Bundle();
			resp.toBundle(data);
			// Rebuilds the response as a SendAuth.Resp through a Bundle so the authorization code
			// can be read.
			SendAuth.Resp authResp = new SendAuth.Resp(data);
			final String code = authResp.code;
			// Exchanges the one-time code, with the app id and secret from Constant, for an access
			// token and openid.
			String path = Config.serverUrl("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+ Constant.getWXAppId()+ "&secret=" + Constant.getWXAppSecret() + "&code=" + code + "&grant_type=authorization_code");
        	AsyncHttpClient client = new AsyncHttpClient();
        	client.get(path, new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject jsb = null;
						jsb = new JSONObject(content);
						result = jsb.get("access_token").toString();
						id = jsb.get("openid").toString();
						getinfo();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
		
			break;
		}
		// finish is requested for every outcome, including ERR_OK, while the HTTP requests may
		// still be pending; their callbacks keep using this instance's fields.
		finish();
	}
}
