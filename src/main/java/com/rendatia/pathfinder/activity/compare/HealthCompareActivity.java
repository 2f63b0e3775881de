/*
 * Shows a blue-barred view pager of comparison pages loaded from the server. onCreateViewPager
 * posts the classify-list request and shows a progress dialog, which every response path hides
 * again. On success the JSON held in mainData is parsed into CompareData items, and the list
 * travels as a Message to mHandler, which wraps it in a HealthCompareAdapter and installs it on
 * the pager. Separately, an OK result for request code RETURN_CODE closes this screen with the
 * same result.
 */
package com.rendatia.pathfinder.activity.compare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.template.BaseViewPagerActivity;
import com.rendatia.pathfinder.adapter.HealthCompareAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.compare.CompareData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class HealthCompareActivity extends BaseViewPagerActivity {

	/**
	 * Request code that onActivityResult listens for; it is matched against requestCode, not
	 * resultCode.
	 */
	public static final int RETURN_CODE = 110;
	// 正确
	public static final int RETURN_CODE_OK = 111;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request RETURN_CODE is handled here. When that screen returns RETURN_CODE_OK, this
		// one also closes with RETURN_CODE_OK, so the OK result passes up through both screens.
		switch (requestCode) {
		case RETURN_CODE:
			switch (resultCode) {
			case RETURN_CODE_OK:
				setResult(RETURN_CODE_OK);
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// The base class still receives every result, including the one that has just called
		// finish().
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateViewPager() {
		AsyncHttpClient client = new AsyncHttpClient();
		showProgressDialog();

		client.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getClassifyList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errCode, String msg) {
						super.onErrorCodeError(errCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String errMsg) {
						super.onHttpError(statusCode, errMsg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						hideProgressDialog();

						Log.i("aaa", data.mainData);

						List<CompareData> listData = new ArrayList<CompareData>();
						Gson gson = new Gson();

						// The anonymous TypeToken subclass keeps the generic element type at
						// runtime, so Gson builds CompareData objects rather than untyped maps.
						listData = gson.fromJson(data.mainData,
								new TypeToken<List<CompareData>>() {
								}.getType());
						Message message = new Message();

						message.obj = listData;

						mHandler.sendMessage(message);
					}
				});

	}

	@Override
	public String getTopBarText() {
		return "比比谁健康";
	}

	@Override
	public TopBarColors getTopBarColors() {
		return TopBarColors.BLUE;
	}

	/**
	 * Built with the no-argument constructor, so it dispatches on the looper of the thread that
	 * constructs the activity.
	 */
	Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			// Every message reaching this handler is assumed to carry the parsed list, so the cast
			// is unchecked.
			List<CompareData> listData = (List<CompareData>) msg.obj;

			HealthCompareAdapter mAdapter = new HealthCompareAdapter(
					getFragmentManager(), listData);
			setViewPagerAdapter(mAdapter);

		};
	};
}
