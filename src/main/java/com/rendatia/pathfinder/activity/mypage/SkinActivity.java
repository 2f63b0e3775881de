/*
 * Sets up a skin selection screen. onCreate places the mypage_skin layout into the base class
 * container, then initView titles the screen, makes the back bar finish the activity and looks up
 * four colour radio buttons.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

/**
 * 
 * @ClassName: SkinActivity
 */
public class SkinActivity extends BaseActivity {
	private TextView titleView;
	private Drawable bgColor;
	private RadioButton red;
	private RadioButton green;
	private RadioButton blue;
	private RadioButton black;


	/**
	 * @fn initView 得到相关控件
	 * @return void
	 */
	private void initView() {
		// 设置当前界面标题
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		// The title text comes from the mypage_skin string resource.
		titleView.setText(getResources().getString(R.string.mypage_skin));
		
		LinearLayout back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		// Back here finishes directly, with no other state to restore.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		red = (RadioButton) findViewById(R.id.radio_red);
		green = (RadioButton) findViewById(R.id.radio_green);
		blue = (RadioButton) findViewById(R.id.radio_blue);
		black = (RadioButton) findViewById(R.id.radio_black);
	}

	/**
	 * 
	 * getFeedbackTitle(获取咨询标题).
	 * <p>
	 * 返回咨询标题 
	 * @return 
	 * @see com.rendatia.pathfinder.activity.BaseActivity#getFeedbackTitle()
	 */
	@Override
	public String getFeedbackTitle() {
		// No feedback title is supplied for this screen.
		return null;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前界面布局
		setContainer(R.layout.mypage_skin);
        initView();
    }
    
	/**
	 * Public, void and taking one View, this method has the signature Android requires of an
	 * android:onClick handler; the cast assumes the view is a RadioButton.
	 */
	public void onRadioButtonClicked(View view) {
		// 是否选中
		((RadioButton) view).isChecked();
	}

}
