/*
 * Rebuilds the fragment's list adapter for any message it receives, whatever its what value;
 * DataResponseHandler sends message 0 after new data arrives.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.os.Handler;
import android.os.Message;

class ViewsHandler extends Handler {
	private final Tc_Yrts_Fragment fragment;

	ViewsHandler(Tc_Yrts_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.fragment.loadViews();
	}
}
