/*
 * Serves as the abstract base for top-level screens. It turns off swipe-back, plays a custom
 * transition after each startActivity, and offers two login checks. When the user is logged out,
 * each check shows a toast and opens LoginActivity for a result with request code 0.
 * onActivityResult then calls the subclass's afterLoginSuccess only when that login returns
 * RESULT_OK.
 */
package cn.bh.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.bean.User;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

public abstract class TabBaseActivity extends BaseActivity
{
	private User user;

	protected View clickedView;

	protected ViewGroup rootView;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSwipeBackEnable(false);//由于该Activity是一级界面，所以不需要向右滑动来取消界面的功能
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);

		// 开始的动画
		overridePendingTransition(R.anim.start_new, R.anim.start_old);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Code 0 is the request code used by both validateLogin and validateUserState. A login
		// that returns any result other than RESULT_OK triggers nothing.
		if(requestCode==0 && resultCode==Activity.RESULT_OK)
			afterLoginSuccess();
	}
	
	/*成功登录后，需要调用页面载入的方法，可以不写在onPostExecute()里*/
	public abstract void afterLoginSuccess();

	/**
	 * 未登录时提示并打开登录界面
	 * @param activity 传给登录界面的channel
	 * @return 是否已登录
	 */
	protected boolean validateLogin(Intent intent,String activity)
	{
		// Returns true only when already logged in. A false return means login has just been
		// opened, so the caller should stop and let afterLoginSuccess resume the work.
		boolean isLogined=false;
		
		// When logged out, shows one toast and opens login for a result, carrying the channel.
		if( !GlobalParams.getInstance().isLoggedIn() )
		{
			/* 弹出Toast提显示用户，想要使用改功能，需要登录 */
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_before_use), Toast.LENGTH_SHORT).show();
				
			/* 创建意图 */
			Intent jump = new Intent(getApplicationContext(), LoginActivity.class);
			jump.putExtra("channel", activity);
			jump.putExtra("for_result", true);
			/*调用登录界面*/
			startActivityForResult(jump, 0);
		}
		else
			isLogined=true;
		
		return isLogined;
	}
	
	@Override
	public boolean validateUserState()
	{
		// Works like validateLogin but with a fixed toast text and no channel extra, and it
		// overrides the BaseActivity version for subclasses.
		boolean isLogined = false;
		
		isLogined=GlobalParams.getInstance().isLoggedIn();
		
		if (!isLogined)
		{
			Toast.makeText(getApplicationContext(), "该功能需要登录才能使用", Toast.LENGTH_SHORT).show();
			Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
			loginIntent.putExtra("for_result", true);//是为了在成功登录之后有一个返回的结果
			startActivityForResult(loginIntent, 0);
		}

		return isLogined;
	}

	@Override
	public String getFeedbackTitle()
	{
		// Subclasses that do not override this report the literal "feedbacktitle".
		return "feedbacktitle";
	}

}
