/*
 * Base for guide screens that share one layout. onCreate inflates the layout, then hooks up the
 * enter text, both arrow images and the middle text. onClick maps the clicked view's id to one of
 * five abstract hooks that subclasses implement.
 */
package com.rendatia.pathfinder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

public abstract class GuideBaseActivity extends Activity implements View.OnClickListener {
	private RelativeLayout mRLBg;
	private TextView mTVMiddle;
	private ImageView mIVLeft;
	private ImageView mIVRight;
	private TextView mTVEnter;

	protected abstract void setOnMiddleClick();

	protected abstract void setOnLeftClick();

	protected abstract void setOnRightClick();

	protected abstract void setOnBackgroundClick();

	protected abstract void setOnButtonClick();

	private void init() {
		mRLBg = (RelativeLayout) findViewById(R.id.rl_guid_bg);
		mTVMiddle = (TextView) findViewById(R.id.tv_middle);
		mIVLeft = (ImageView) findViewById(R.id.iv_left);
		mIVRight = (ImageView) findViewById(R.id.iv_right);
		mTVEnter = (TextView) findViewById(R.id.tv_enter);

		mTVEnter.setOnClickListener(this);
		mIVRight.setOnClickListener(this);
		mIVLeft.setOnClickListener(this);
		mTVMiddle.setOnClickListener(this);
	}

	/**
	 * Only valid after onCreate, since init is what looks up the background layout.
	 */
	protected void setBackground(int resId) {
		mRLBg.setBackgroundResource(resId);
	}

	/**
	 * Ids with no matching branch are ignored.
	 */
	@Override
	public void onClick(View v) {

		// resource ids are not compile-time constants here, so no switch
		int id = v.getId();
		if (id == R.id.tv_middle) {
			setOnMiddleClick();
		} else if (id == R.id.iv_left) {
			setOnLeftClick();
		} else if (id == R.id.iv_right) {
			setOnRightClick();
		} else if (id == R.id.tv_enter) {
			setOnButtonClick();
		} else if (id == R.id.rl_guid_bg) {
			setOnBackgroundClick();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, which finds its views in it.
		setContentView(R.layout.ui_guide_base_main);
		init();

	}
}
