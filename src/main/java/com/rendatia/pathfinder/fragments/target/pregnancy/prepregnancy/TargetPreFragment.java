/*
 * Fills in the target screen of BaseTargetFragment for one fixed content type. Its overrides
 * return the header drawables, highlight colour and a settings intent, build the recommend-list
 * and browse-history requests from the type string, and ask for the current menstruation date as
 * personal data, whose response sets noticeTV. The timeline request has no parameters here.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy;

import android.annotation.SuppressLint;
import android.content.Intent;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.TargetFastSetActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Description: 备孕
 */
@SuppressLint("ValidFragment")
public class TargetPreFragment extends BaseTargetFragment
{
	/**
	 * Used as the category for both paged request builders and returned as the ebook type, so
	 * changing it changes all three.
	 */
	private String type = "备孕保健";

	public TargetPreFragment()
	{
	}

	/**
	 * Stores the listener in the field inherited from BaseTargetFragment; the no-argument
	 * constructor leaves it unset.
	 */
	public TargetPreFragment(OnGetPhotoListener photoListener)
	{
		this.photoListener = photoListener;
	}

	@Override
	public RequestParams gettimerShaftDataRequestParams() {
		return null;
	}

	@Override
	protected int distinguish()
	{
		return 0;
	}

	@Override
	public int getTopBackgroundDrawable()
	{
		return R.drawable.target_yunqi_main_head_bg_default;
	}

	@Override
	public int getProfilePictureDrawable()
	{
		return R.drawable.target_woman_main_head_default;
	}

	@Override
	protected RequestParams getRecommendListRequestParams(int currentPageIndex, int pageSize)
	{
		return RequestParamsHelper.getRecommendList2(type, currentPageIndex, pageSize);
	}

	@Override
	protected RequestParams getBrowseHistoryParams(int currentPageIndex, int pageSize) {

		return RequestParamsHelper.getBrowerHistory2(type, currentPageIndex, pageSize);
	}

	@Override
	public String getEbookType() {

		return type;
	}

	@Override
	public int recommendOrBrowseSelectOKColour() {
		return R.color.light_purple_top_bar;
	}

	@Override
	public Intent getSettingsIntent()
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), TargetFastSetActivity.class);
		intent.putExtra("from", 0);
		return intent;
	}

	@Override
	public RequestParams getPersonalDataRequestParams() {
		return RequestParamsHelper.getCurrentMenstruationDate();
	}

	@Override
	public BaseFragment.BaseHttpResponseHandler getPersonalDataResponseHandler()
	{
		return new BaseFragment.BaseHttpResponseHandler(this, ReturnInfo.class)
		{
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info)
			{
				super.onSuccess(statusCode, info);
				try
				{
					// mainData is parsed as a JSON object; a missing "message" key makes optString
					// return an empty string, and a parse failure is caught and printed, leaving
					// the text of noticeTV unchanged.
					JSONObject jsonObject = new JSONObject(info.getMainData());
					String notice = jsonObject.optString("message");
					noticeTV.setText("" + notice);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorCodeError(int errorCode, String message)
			{
				super.onErrorCodeError(errorCode, message);
			}

			@Override
			public void onHttpError(int errorCode, String message)
			{
				super.onHttpError(errorCode, message);
			}
		};
	}
}
