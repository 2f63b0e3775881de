package com.rendatia.pathfinder.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 全屏的用户引导：显示一张引导图，点击任意处关闭。
 */
public class GuideDialog extends Dialog {

	private final ImageView imageView;

	public GuideDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 显示的引导图。
	 */
	public void setBackground(int resId) {
		imageView.setImageResource(resId);
	}
}
