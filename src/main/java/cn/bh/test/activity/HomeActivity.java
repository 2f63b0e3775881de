/*
 * Splash screen that shows per-hospital branding, runs a two-second fade and then hands off to the
 * next screen. onCreate hides the title bar, inflates the layout, applies the branding chosen by
 * Config.hospital and starts the animation. When the animation ends, it registers an SD card
 * broadcast receiver, records the external storage state in GlobalParams, finishes itself, and
 * opens MainActivity if logged in or LoginActivity otherwise. The receiver is created only at that
 * point, and onDestroy unregisters it if it exists.
 */
package cn.bh.test.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bh.test.R;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.broadcast.SdcardReceiver;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.GlobalParams;

public class HomeActivity extends BaseActivity
{

    /**
     * Kept in a field so onDestroy can unregister the same instance that registerSDCardListener
     * registered.
     */
    private SdcardReceiver receiver;
    private ImageView imageView;
    private RelativeLayout mRLBackground;

    @Override
    public String getFeedbackTitle()
    {
	return "首页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	// Window features must be requested before any content is added, so this comes before
	// super.onCreate and setContainer.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContainer(R.layout.home);
	init();
	// Runs after init so the branded background is already in place while the fade plays.
	startAnimation();
    }

    @Override
    protected void onDestroy()
    {
	// The receiver exists only once the animation has ended; unregistering a receiver that was
	// never registered throws IllegalArgumentException.
	if (receiver != null)
	{
	    unregisterReceiver(receiver);
	}
	super.onDestroy();
    }

    private void init()
    {
	imageView = (ImageView) findViewById(R.id.home_image);
	mRLBackground = (RelativeLayout) findViewById(R.id.rl_splash_bg);
	// The logo is set for every hospital, and some branches below hide it again.
	imageView.setImageDrawable(getResources().getDrawable(
		R.drawable.hospital_logo));
	// SXFY swaps only the background. SYDEY, SBNK and ALL hide both the logo and the bottom text.
	// DIABETES hides only the logo. Any other value keeps the layout's own background with the
	// logo shown.
	if (Config.hospital == Hospital.SXFY)
	    mRLBackground.setBackgroundDrawable(getResources().getDrawable(
		    R.drawable.firstpage_bg));
	else if (Config.hospital == Hospital.SYDEY)
	{
	    imageView.setVisibility(View.GONE);
	    findViewById(R.id.bottom_text)
		    .setVisibility(View.GONE);
	    mRLBackground.setBackgroundDrawable(getResources().getDrawable(
		    R.drawable.sydey));
	} else if (Config.hospital == Hospital.SBNK)
	{
	    findViewById(R.id.bottom_text)
		    .setVisibility(View.GONE);
	    imageView.setVisibility(View.GONE);
	    mRLBackground.setBackgroundDrawable(getResources().getDrawable(
		    R.drawable.sbnk));
	}else if(Config.hospital ==Hospital.ALL){
		findViewById(R.id.bottom_text)
	    .setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		mRLBackground.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.start_page_all));
	} else if (Config.hospital == Hospital.DIABETES)
	{
	    mRLBackground.setBackgroundDrawable(getResources().getDrawable(
		    R.drawable.diabetes_bg));
	    imageView.setVisibility(View.GONE);
	}
    }

    private void registerSDCardListener()
    {
	// The filter covers mounting, the media scanner starting and finishing, and the three kinds of
	// removal or unmount.
	IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
	filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
	filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);

	filter.addAction(Intent.ACTION_MEDIA_REMOVED);
	filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);

	// Media broadcasts carry a file: URI as their data, so a filter without this scheme would
	// match none of them.
	filter.addDataScheme("file");

	receiver = new SdcardReceiver();
	registerReceiver(receiver, filter);
    }

    private void setupSdcardParams()
    {
	// Both flags are only ever set to true here; when storage is not mounted, whatever
	// GlobalParams already holds is left unchanged.
	if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED))
	{
	    GlobalParams.getInstance().setExistSdcard(true);
	    if (!Environment.getExternalStorageState().equals(
		    Environment.MEDIA_MOUNTED_READ_ONLY))
	    {
		GlobalParams.getInstance().setCanWriteSdcard(true);
	    }
	}
    }

    private void startAnimation()
    {
	// Opacity goes from 0.9 to 1.0 over 2000 ms, so the visible change is slight and the animation
	// mainly serves as a two-second delay before leaving.
	AlphaAnimation animation = new AlphaAnimation(0.9f, 1.0f);
	animation.setDuration(2000);
	animation.setRepeatCount(0);
	rootView.startAnimation(animation);

	animation.setAnimationListener(new AnimationListener()
	{

	    @Override
	    public void onAnimationStart(Animation animation)
	    {

	    }

	    @Override
	    public void onAnimationRepeat(Animation animation)
	    {

	    }

	    @Override
	    public void onAnimationEnd(Animation animation)
	    {
		// Receiver registration and the storage check are deferred until the splash is done.
		registerSDCardListener();
		setupSdcardParams();
		// Finishing first keeps the splash off the back stack, so Back from the next screen does
		// not return here; startActivity still works after finish.
		finish();
		if (GlobalParams.getInstance().isLoggedIn())
		{
		    startActivity(new Intent(HomeActivity.this,
			    MainActivity.class));
		} else
		{
		    startActivity(new Intent(HomeActivity.this,
			    LoginActivity.class));
		}
	    }
	});
    }

    @Override
    protected void setStartTransaction()
    {
	// The incoming screen uses R.anim.no_action and this screen leaves with R.anim.fade_out.
	overridePendingTransition(R.anim.no_action, R.anim.fade_out);
    }

}
