/*
 * Callback for the list request started by Tc_Yrts_Fragment.loadData; it writes its results
 * straight into that fragment's package-private fields.
 */
package com.rendatia.pathfinder.fragments.target.children;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.model.target.TypeList;
import com.google.gson.Gson;

/**
 * Finishes a loadData request. On success it stores and caches the list; on either error path it
 * closes the progress dialog and stops the refresh indicator.
 */
class DataResponseHandler extends BaseV4Fragment.BaseHttpResponseHandler {
	private final Tc_Yrts_Fragment fragment;

	DataResponseHandler(Tc_Yrts_Fragment fragment, BaseV4Fragment activity, Class t) {
		// This is a qualified superclass constructor call: BaseHttpResponseHandler is an inner
		// class of BaseV4Fragment, so it needs an enclosing fragment instance, and loadData passes
		// the same fragment for both arguments.
		activity.super(activity, t);
		this.fragment = fragment;
	}

	@Override
	public void onErrorCodeError(int errorCode, String msg) {
		super.onErrorCodeError(errorCode, msg);
		if (this.fragment.mProgressDialog != null) {
			this.fragment.mProgressDialog.dismiss();
			// Clearing the field after dismissing means a later callback sees null and does not
			// dismiss the same dialog again.
			this.fragment.mProgressDialog = null;
		}
		this.fragment.mListView.onRefreshComplete();
	}

	@Override
	public void onHttpError(int errorCode, String msg) {
		super.onHttpError(errorCode, msg);
		if (this.fragment.mProgressDialog != null) {
			this.fragment.mProgressDialog.dismiss();
			this.fragment.mProgressDialog = null;
		}
		this.fragment.mListView.onRefreshComplete();
	}

	@Override
	protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
		super.onSuccess(statusCode, returnInfo);
		System.out.print(returnInfo.mainData);
		Gson gson = new Gson();
		// mData must be replaced before the message below is sent, because loadViews rebuilds the
		// adapter from it; the raw JSON is cached under its ebook type so the next onCreateView
		// can skip the request.
		this.fragment.mData = gson.fromJson(returnInfo.mainData, TypeList.class);
		this.fragment.operator.saveTpntType(returnInfo.mainData, this.fragment.mData.getEbookType());
		this.fragment.dataHandler.sendEmptyMessage(0);
		if (this.fragment.mProgressDialog != null) {
			this.fragment.mProgressDialog.dismiss();
			this.fragment.mProgressDialog = null;
		}
		this.fragment.mListView.onRefreshComplete();
	}
}
