/*
 * Handles the server's answer to the automatic login that MainActivity sends at startup. The error
 * callbacks only defer to the base handler. On success, a non-zero flag means the stored
 * credentials were rejected.
 */
package cn.bh.test.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.utilities.GlobalParams;

class AutoLoginHandler extends BHResponseHandler {

	final MainActivity mainActivity;

	AutoLoginHandler(MainActivity mainActivity, Class returnInfoClass) {
		super(returnInfoClass);
		this.mainActivity = mainActivity;
	}

	@Override
	public void onErrorCodeError(int code, String result) {
		super.onErrorCodeError(code, result);
	}

	@Override
	public void onHttpError(int statusCode, String message) {
		super.onHttpError(statusCode, message);
	}

	@Override
	protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
		super.onSuccess(statusCode, returnInfo);

		try {
			// A non-zero flag clears the session, opens the login screen and finishes
			// MainActivity. Flag 0 leaves the user where they are. A null returnInfo throws here
			// and is caught and printed below.
			if (returnInfo.flag != 0) {
				Toast.makeText(mainActivity.getApplicationContext(),
						"自动登录不成功", Toast.LENGTH_SHORT).show();
				GlobalParams.getInstance().loginOut();
				Intent loginIntent = new Intent(mainActivity,
						LoginActivity.class);
				mainActivity.startActivity(loginIntent);
				mainActivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
