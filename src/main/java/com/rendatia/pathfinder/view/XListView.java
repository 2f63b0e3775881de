/*
 * Exposes the pull-to-refresh list under this package name. It adds only constructors that pass
 * straight through to XPullToRefreshListView, and a listener interface that extends that class's
 * own interface without adding methods.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rendatia.pathfinder.widget.XPullToRefreshListView;

/**
 * 下拉刷新、上拉加载更多的列表（同XPullToRefreshListView），监听接口为XListView.IXListViewListener。
 */
public class XListView extends XPullToRefreshListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface IXListViewListener extends XPullToRefreshListView.IXListViewListener {
	}
}
