/*
 * A shared feature-introduction screen that reads integer resource ids for the heading, title,
 * description, image and button color from the launching intent. It fills the page from those ids
 * and shows a full-width button that opens a target activity. The target class sits in the static
 * field target, which callers set before starting this screen. onCreate builds targetIntent from
 * that field. Pressing the button records through SharedPreferencesUtils that the target's guide
 * was seen, then starts the target.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

/**
 * 功能介绍（基类）
 * 定义说明：
 * HEADING：图片下面的文字描述标题，未设置时不显示
 * TITLE：模块名，出现在标题栏上，全页超链文字中
 * DESCRIPTION：功能介绍文字
 * IMAGE：图片
 * BUTTON_CLR:全页超链颜色，默认是button_teal
 */
@SuppressLint("NewApi")
public class BaseUserGuideActivity extends BaseActivity {

	/**
	 * These are the intent extra keys; each value is a resource id, and 0, the default when an
	 * extra is absent, means not set.
	 */
	public final static String HEADING = "heading";
	public static final String TITLE = "title";
	public final static String DESCRIPTION = "description";
	public static final String IMAGE = "image";
	public static final String BUTTON_CLR = "button_color";

	private int heading;
	private int title;
	private int description;
	private int image;
	private int btnClr;

	private TextView btn;

	Intent targetIntent;

	private void initView() {

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		btn = (TextView) findViewById(R.id.target_btn);
		// With a title string X, the header shows X and the button reads 点击进入X; with no title the
		// header shows 使用说明 and the button keeps its layout text.
		if(title != 0) {
			((TextView) findViewById(R.id.prj_top_text)).setText(getResources()
					.getString(title));
			String temp = getResources().getString(title);
			btn.setText("点击进入" + temp);
		} else {
			((TextView) findViewById(R.id.prj_top_text)).setText("使用说明");
		}
		// An absent image hides the view, and an absent heading below hides its text view in the
		// same way.
		if(image != 0) {
			((ImageView)findViewById(R.id.image_desc)).setBackgroundDrawable(getResources().getDrawable(image));
		} else {
			((ImageView)findViewById(R.id.image_desc)).setVisibility(View.GONE);
		}
		if(heading != 0) {
			((TextView)findViewById(R.id.titletext_desc)).setText(getResources().getString(heading));
		} else {
			((TextView)findViewById(R.id.titletext_desc)).setVisibility(View.GONE);
		}
		// A missing description is built from the title, as 在智慧医疗找到 + title + ，点击进入.
		if(description != 0) {
			((TextView)findViewById(R.id.text_desc)).setText(getResources().getString(description));
		} else {
			String temp = getResources().getString(title);
			((TextView)findViewById(R.id.text_desc)).setText("在智慧医疗找到" + temp + "，点击进入");
		}

		// A color of 0 falls back to R.color.button_teal.
		if (btnClr != 0) {
			btn.setBackgroundColor(getResources().getColor(btnClr));
		} else {
			btn.setBackgroundColor(getResources().getColor(R.color.button_teal));
		}

		btn.setOnClickListener(new LaunchTarget());


	}
	
	private void getIntentInfo() {
		Intent intent = this.getIntent();
		heading = intent.getIntExtra(HEADING, 0);
		title = intent.getIntExtra(TITLE, 0);
		description = intent.getIntExtra(DESCRIPTION, 0);
		image = intent.getIntExtra(IMAGE, 0);
		btnClr = intent.getIntExtra(BUTTON_CLR, 0);
		
	}
	
	static Class<?> target;
	public static Class<?> getTarget() {
		return target;
	}
	public static void setTarget(Class<?> target) {
		BaseUserGuideActivity.target = target;
	}
	
	/**
	 * Only the type extra is forwarded to the target, which lets HealthGuide send different type
	 * values to the same target class.
	 */
	private void initTarget() {
		targetIntent = new Intent(this, getTarget());
		if (getIntent().hasExtra("type")) {
			targetIntent.putExtra("type", getIntent().getStringExtra("type"));
		}

	}

	@Override
	public String getFeedbackTitle() {
		return "BaseUserGuideActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.base_userguide);
		getIntentInfo();
		// If target is null when the activity is recreated, the class name saved in
		// onSaveInstanceState restores it through Class.forName.
		if (target == null && savedInstanceState != null
				&& savedInstanceState.getString("target_class") != null) {
			try {
				target = Class.forName(savedInstanceState.getString("target_class"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// initTarget must run after that restore and before initView, because the button listener
		// created in initView sends targetIntent.
		initTarget();
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The name is taken from targetIntent's component, which is the class the guide was built
		// for.
		outState.putString("target_class", targetIntent.getComponent().getClassName());
	}

	/**
	 * Marks the guide as seen and opens the target module.
	 */
	class LaunchTarget implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The simple class name of target identifies which guide has been seen.
			SharedPreferencesUtils.showGuideChecked(getApplicationContext(), target.getSimpleName());
			startActivity(targetIntent);
		}
	}


}
