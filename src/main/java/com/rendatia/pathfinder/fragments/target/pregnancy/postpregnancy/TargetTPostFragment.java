/*
 * Configures the shared target page for the postpartum stage through BaseTargetFragment's hooks.
 * The hooks return the fixed type "月子保健", the colours and drawables, and the request parameters
 * the base class uses for its requests and header. The personal-data response handler shows the
 * server's message text in noticeTV.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy;

import android.annotation.SuppressLint;
import android.content.Intent;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.TargetFastSetActivity;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * The system re-creates fragments with the no-argument constructor, so photoListener is set only
 * on instances built with the listener constructor.
 */
@SuppressLint("ValidFragment")
public class TargetTPostFragment extends BaseTargetFragment {

	private String type = "月子保健";

	public TargetTPostFragment(OnGetPhotoListener photoListener) {
		super();
		this.photoListener = photoListener;
	}

	public TargetTPostFragment() {
		super();
	}

	@Override
	public Intent getSettingsIntent() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TargetFastSetActivity.class);
		intent.putExtra("from", 2);
		return intent;
	}

	@Override
	protected int distinguish() {
		return 0;
	}

	@Override
	public int recommendOrBrowseSelectOKColour() {
		return R.color.light_purple_top_bar;
	}

	@Override
	public RequestParams getPersonalDataRequestParams() {
		return RequestParamsHelper.getBabyDayInfo();
	}

	@Override
	public BaseHttpResponseHandler getPersonalDataResponseHandler() {

		return new BaseHttpResponseHandler(this, ReturnInfo.class) {
			@Override
			public void onErrorCodeError(int errorCode, String errorMessage) {
				super.onErrorCodeError(errorCode, errorMessage);
			}

			@Override
			public void onHttpError(int statusCode, String errorMessage) {
				super.onHttpError(statusCode, errorMessage);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {
				super.onSuccess(statusCode, info);
				try {
					// mainData is parsed as a JSON object, and a missing "message" key yields an
					// empty string. A parse failure is printed and leaves noticeTV unchanged.
					JSONObject jo = new JSONObject(info.getMainData());
					String notice = jo.optString("message");
					noticeTV.setText("" + notice);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public int getProfilePictureDrawable() {
		return R.drawable.target_woman_main_head_default;
	}

	@Override
	public int getTopBackgroundDrawable() {
		return R.drawable.target_yunqi_main_head_bg_default;
	}

	@Override
	protected RequestParams getBrowseHistoryParams(int startIndex, int pageSize) {
		// Browse history and recommendations are both requested for the same type string that
		// getEbookType returns.
		return RequestParamsHelper.getBrowerHistory2(type, startIndex, pageSize);
	}

	@Override
	protected RequestParams getRecommendListRequestParams(int startIndex,
			int pageSize) {
		return RequestParamsHelper.getRecommendList2(type, startIndex,
				pageSize);
	}

	@Override
	public RequestParams gettimerShaftDataRequestParams() {
		return null;
	}

	@Override
	public String getEbookType() {
		return type;
	}

}
