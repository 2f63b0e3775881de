/*
 * Guide screen that sets the cure guide background and shows each button's name in a toast when
 * tapped; background taps do nothing.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.os.Bundle;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.GuideBaseActivity;

public class GuideCureHealthActivity extends GuideBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackground(R.drawable.guide_cure_bg);
	}
	
	@Override
	protected void setOnButtonClick() {
		// The toast text names the callback, so the screen only confirms which button was tapped.
		Toast.makeText(this, "setOnButtonClick", 3000).show();
	}

	@Override
	protected void setOnLeftClick() {
		Toast.makeText(this, "setOnLeftClick", 3000).show();

	}

	@Override
	protected void setOnMiddleClick() {
		Toast.makeText(this, "setOnMiddleClick", 3000).show();
	}

	@Override
	protected void setOnRightClick() {
		Toast.makeText(this, "setOnRightClick", 3000).show();
	}

	/**
	 * Left empty, so taps on the background are ignored.
	 */
	@Override
	protected void setOnBackgroundClick() {
		
	}
}
