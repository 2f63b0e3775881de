/*
 * Supplies the child-specific pieces that BaseTargetFragment asks for: one category string for
 * e-book, browse-history and recommendation requests, the header drawables and selection colour,
 * the activity opened from settings, and the timeline request. The personal-data reply is read as
 * a JSON object, and its "ageInfo" value is shown in noticeTV. Whether the timeline strip appears
 * depends on a saved preference. Tapping the strip opens TimeScaleMainActivity with the child
 * timescale, the same value the timeline request sends.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.children.TargetChildrenCzrzCommitInforMationActivity;
import com.rendatia.pathfinder.activity.timescale.TimeScaleMainActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 儿童模式
 * 
 */
@SuppressLint("ValidFragment")
public class TargetChildrenFragment extends BaseTargetFragment {

	/**
	 * One value is used by getEbookType, getBrowseHistoryParams and getRecommendListRequestParams,
	 * so all three ask the server for the same category.
	 */
	private String type = "儿童保健";

	public TargetChildrenFragment() {
		super();
	}

	/**
	 * photoListener is a field of the base class, and only this constructor sets it; the
	 * no-argument constructor leaves it as the base class left it.
	 */
	public TargetChildrenFragment(OnGetPhotoListener onGetPhotoListener) {
		super();
		photoListener = onGetPhotoListener;
	}

	@Override
	protected int distinguish() {
		return 0;
	}

	@Override
	protected RequestParams getBrowseHistoryParams(int startIndex, int pageSize) {
		return RequestParamsHelper
				.getBrowerHistory2(type, startIndex, pageSize);
	}

	@Override
	public String getEbookType() {
		return type;
	}

	@Override
	public RequestParams getPersonalDataRequestParams() {
		return RequestParamsHelper.getAgeInfo();
	}

	@Override
	public BaseHttpResponseHandler getPersonalDataResponseHandler() {
		return new BaseHttpResponseHandler(ReturnInfo.class) {
			@Override
			public void onErrorCodeError(int error_code, String error_msg) {
				super.onErrorCodeError(error_code, error_msg);
			}

			@Override
			public void onHttpError(int error_code, String error_msg) {
				super.onHttpError(error_code, error_msg);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo result) {
				super.onSuccess(statusCode, result);
				try {
					// mainData must be a JSON object. If parsing fails, the exception is caught
					// and printed, and noticeTV keeps its previous text.
					JSONObject json = new JSONObject(result.getMainData());
					// optString returns "" when "ageInfo" is absent, so noticeTV then shows empty
					// text instead of throwing.
					String age = json.optString("ageInfo");

					noticeTV.setText(age + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public int getProfilePictureDrawable() {
		return R.drawable.target_child_main_head_default;
	}

	@Override
	protected RequestParams getRecommendListRequestParams(int startIndex,
			int pageSize) {
		return RequestParamsHelper.getRecommendList2(type, startIndex, pageSize);
	}

	@Override
	public Intent getSettingsIntent() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				TargetChildrenCzrzCommitInforMationActivity.class);
		return intent;
	}

	@Override
	public void getTimerShaftData() {
		// All requests go to the single BASE_URL endpoint, and the request parameters select the
		// operation. No extra headers are sent, and the reply is handled by the handler the base
		// class provides.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, gettimerShaftDataRequestParams(),
				NetLayerConfigParams.CONTENT_TYPE,
				getTimerShaftDataResponseHandler());
	}

	@Override
	public int getTopBackgroundDrawable() {
		return R.drawable.target_child_main_head_bg_default;
	}

	@Override
	public RequestParams gettimerShaftDataRequestParams() {
		return RequestParamsHelper
				.getTimerShaftInData(TimeScaleMainActivity.TIMESCALE_CHILD);
	}

	@Override
	public int recommendOrBrowseSelectOKColour() {
		return R.color.pregnant_information_top_title_backg;
	}

	@Override
	public void timerShaft() {
		// The preference is read on every call, so the strip follows the current setting each time
		// timerShaft runs.
		if (SharedPreferencesUtils.getTimerShaftShow(getContext())) {
			ViewFlipper_ll.setVisibility(View.VISIBLE);
			ViewFlipper_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(),
							TimeScaleMainActivity.class);
					// TIMESCALE_CHILD matches the value sent in gettimerShaftDataRequestParams, so
					// the opened screen shows the same timeline kind.
					intent.putExtra(
							TimeScaleMainActivity.TIMESCALETYPE,
							TimeScaleMainActivity.TIMESCALE_CHILD);
					startActivity(intent);
				}
			});
		} else {
			ViewFlipper_ll.setVisibility(View.GONE);
		}
	}

}
