/*
 * Inflates no_data_tip, adds it hidden to the list's parent, which must be a ViewGroup, and
 * registers it via setEmptyView so the ListView shows it whenever its adapter is empty.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bh.test.R;

/**
 * 为空列表设置无数据时的显示界面
 */
public class EmptyViewer {
	public static void setEmptyView(Context context, ListView lv){
		View emptyView = LayoutInflater.from(context).inflate(R.layout.no_data_tip, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		emptyView.setVisibility(View.GONE);
		((ViewGroup) lv.getParent()).addView(emptyView);
		lv.setEmptyView(emptyView);
	}
}
