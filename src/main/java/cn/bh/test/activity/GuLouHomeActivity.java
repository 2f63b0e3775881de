/*
 * Splash screen that shows a logo over a background and fades the root view from 0.9 to full
 * opacity over four seconds. When the fade ends it registers an SD card broadcast receiver,
 * records the SD card state in GlobalParams, opens MainActivity and finishes itself. onDestroy
 * unregisters the receiver only if the fade got far enough to register it.
 */
package cn.bh.test.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bh.test.R;
import cn.bh.test.broadcast.SdcardReceiver;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;

public class GuLouHomeActivity extends BaseActivity {

	private ImageView imageView;
	private RelativeLayout mRLBackground;

	private Handler handler = new Handler();

	private void checkUpdate() {
	}

	private void init() {
		imageView = (ImageView) findViewById(R.id.home_image);
		mRLBackground = (RelativeLayout) findViewById(R.id.rl_splash_bg);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.hospital_diabetes_logo));
		mRLBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.firstpage_bg));
	}

	/**
	 * 该Activity下的SD卡事件广播接收器
	 */
	private SdcardReceiver receiver;

	@Override
	public String getFeedbackTitle() {
		return "首页";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.home);
		init();
		startAnimation();
	}

	/**
	 * 注册有关sd卡事件的广播
	 */
	final void registerSDCardListener() {
		// addDataScheme("file") is needed because media broadcasts carry a file URI; a filter
		// without a scheme would not match them.
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		iFilter.addDataScheme("file");

		receiver = new SdcardReceiver();
		registerReceiver(receiver, iFilter);
	}

	/**
	 * 检测并设置sd卡参数
	 */
	final void setupSdcardParams() {
		/* 查检SD卡是否存在 */
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			/* 检测权限 */
			GlobalParams.getInstance().setExistSdcard(true);

			// canWriteSdcard is set true unless this second state check reports read-only. Neither
			// flag is ever set false here, so when no card is mounted both keep whatever
			// GlobalParams held before.
			if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY)) {
			} else {
				GlobalParams.getInstance().setCanWriteSdcard(true);
			}
		}
	}

	private void startAnimation() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 1.0f);
		// One 4000 ms pass with no repeats, so onAnimationEnd runs once.
		alphaAnimation.setDuration(4000);
		alphaAnimation.setRepeatCount(0);
		rootView.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The receiver is registered just before finish(), and finish() leads to
				// onDestroy, which unregisters it.
				registerSDCardListener();
				setupSdcardParams();
				startActivity(new Intent(GuLouHomeActivity.this, MainActivity.class));
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Null when the screen is destroyed before the animation ends, so there is nothing to
		// unregister.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		super.onDestroy();
	}
}
