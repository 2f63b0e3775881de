/*
 * Reuses the parent's category article screen and only chooses the top-bar colour.
 */
package com.rendatia.pathfinder.activity.target.children;

import android.os.Bundle;

import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;

/**
 * 育儿贴士类别文章列表：与关爱类别文章列表相同（type 为 "儿童保健,类别[,子类别]"），
 * 顶栏颜色由 yets_color_key 给出，未给出时为儿童页的橙色
 */
public class TargetPageYetsInforMationActivity extends TargetPageJqzsInforMationActivity {
	public static final String YETS_COLOR_KEY = "yets_color_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TopBarColors color = (TopBarColors) getIntent().getSerializableExtra(YETS_COLOR_KEY);
		// The colour is written into the intent before super.onCreate runs, so the parent finds it
		// under JQZS_TYPE_KEY; a missing extra falls back to ORANGE.
		getIntent().putExtra(JQZS_TYPE_KEY, color != null ? color : TopBarColors.ORANGE);
		super.onCreate(savedInstanceState);
	}
}
