/*
 * Callback handed to the wise tab's activity in its intent, so that activity can put a count on
 * MainActivity's health hint label or hide it. Both methods reach the label through MainActivity's
 * static field, not through the stored activity.
 */
package cn.bh.test.activity;

import android.view.View;

import cn.bh.test.bean.SerializableInterface;

/**
 * 处理外部设置接口传入的数字
 * 
 * */
class HealthHintCallback extends SerializableInterface {

	private static final long serialVersionUID = 1L;

	final MainActivity mainActivity;

	HealthHintCallback(MainActivity mainActivity) {

		this.mainActivity = mainActivity;
	}

	@Override
	public void OnAction() {
		// 设置为hide
		MainActivity.mHealthHintTv.setVisibility(View.GONE);

	}

	@Override
	public void SetCount(String count) {
		// 设置为VISIBLE
		MainActivity.mHealthHintTv.setVisibility(View.VISIBLE);
		MainActivity.mHealthHintTv.setText(count);

	}

}
