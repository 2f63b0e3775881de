package com.rendatia.pathfinder.fragments.encyclopedia;

import android.view.View;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.model.encyclopedia.ResultDataComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class BodyDetailFragment$1 extends BaseFragment.BaseHttpResponseHandler {

	private final BodyDetailFragment fragment;

	/**
	 * The handler is an inner class of BaseFragment and needs an outer instance; the same fragment
	 * is passed for both roles.
	 */
	BodyDetailFragment$1(BodyDetailFragment fragment, BaseFragment baseFragment, Class cls) {
		baseFragment.super(cls);
		this.fragment = fragment;
	}

	@Override
	public void onErrorCodeError(int statusCode,
								 String errorInfo) {
		fragment.noRes.setVisibility(View.VISIBLE);
		// Setting the dialog to null after dismissing it means the dialog is dismissed at most
		// once.
		if (fragment.mProgressDialog != null) {
			fragment.mProgressDialog.dismiss();
			fragment.mProgressDialog = null;
		}
	}

	@Override
	public void onHttpError(final int statusCode,
							final String errorInfo) {
		fragment.noRes.setVisibility(View.VISIBLE);
		if (fragment.mProgressDialog != null) {
			fragment.mProgressDialog.dismiss();
			fragment.mProgressDialog = null;
		}
	}

	@Override
	protected void onSuccess(int statusCode, ReturnInfo data) {
		// A "[]" body is handled like a missing response: a no-content toast and an empty list.
		if (data != null && !data.mainData.equals("[]")) {
			List<ResultData> dataList = new ArrayList<ResultData>();
			try {
				JSONArray mJsonArray = new JSONArray(data.getMainData());
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONArray jsonArray = mJsonArray.getJSONArray(i);
					// Each row is an array of [id, name]. Rows whose id reads as the string "null"
					// are skipped.
					if (jsonArray.get(0) != null
							&& !jsonArray.getString(0).equals("null")) {
						ResultData mResultData = new ResultData();
						mResultData.id = jsonArray.getString(0);
						mResultData.name = jsonArray.getString(1);
						String pinyin = fragment.characterParser.getSelling(mResultData.name.substring(0, 1));
						String sortString = pinyin.toUpperCase();
						// Only a result of exactly one letter after upper-casing becomes the sort
						// letter; anything else, including longer strings, gets "#".
						if (sortString.matches("[A-Z]")) {
							mResultData.sortLetter = sortString.toUpperCase();
						} else {
							mResultData.sortLetter = "#";
						}
						dataList.add(mResultData);
					}
				}
				// The list is sorted before the adapter receives it.
				Collections.sort(dataList, new ResultDataComparator());
				fragment.adapter.refresh(dataList);
				fragment.resetListviewPosition();
				fragment.noRes.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (fragment.mProgressDialog != null) {
				fragment.mProgressDialog.dismiss();
				fragment.mProgressDialog = null;
			}
		} else {
			fragment.noRes.setVisibility(View.GONE);
			Toast.makeText(fragment.getActivity(),fragment.getActivity()
							.getApplicationContext().getResources().getString(R.string.messages_no_content),
					Toast.LENGTH_LONG).show();
			fragment.adapter.clear();
		}
	}
}
