/*
 * Supplies the pregnancy-care variant of BaseTargetFragment: each override hands the base class a
 * request, response handler, label, intent or resource for this variant. The type label drives the
 * ebook type, browse-history requests and recommendation requests. The personal-data response
 * fills noticeTV with the pregnancyInfo string. The timeline strip is shown and linked to
 * TimeScaleMainActivity in its pregnancy mode only when the stored preference allows it.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.pregnant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.TargetFastSetActivity;
import com.rendatia.pathfinder.activity.timescale.TimeScaleMainActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * The lint check is suppressed because of the constructor that takes a listener; Android recreates
 * fragments through the no-argument constructor, which leaves photoListener unset after a
 * recreation.
 */
@SuppressLint("ValidFragment")
public class TargetPntFragment extends BaseTargetFragment {

    // 类型
    private String type = "孕期保健";

    public TargetPntFragment() {
    }

    public TargetPntFragment(OnGetPhotoListener photoListener) {
        this.photoListener = photoListener;
    }
    @Override
    public RequestParams getPersonalDataRequestParams() {
        return RequestParamsHelper.getPregnancyWeekInfo();
    }

    @Override
    public BaseFragment.BaseHttpResponseHandler getPersonalDataResponseHandler() {
        return new BaseFragment.BaseHttpResponseHandler(this, ReturnInfo.class) {

            @Override
            public void onErrorCodeError(int statusCode, String errorMsg) {
                super.onErrorCodeError(statusCode, errorMsg);
            }

            @Override
            public void onHttpError(int statusCode, String errorMsg) {
                super.onHttpError(statusCode, errorMsg);
            }

            @Override
            protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                super.onSuccess(statusCode, returnInfo);

                // A missing key yields an empty string, which blanks the notice; mainData that is
                // not a JSON object is caught and leaves the text unchanged.
                try {
                    JSONObject obj = new JSONObject(returnInfo.getMainData());
                    String pregnancyInfo = obj.optString("pregnancyInfo");
                    noticeTV.setText(pregnancyInfo + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };


    }


    @Override
    protected int distinguish() {
        return 2;
    }

    @Override
    public String getEbookType() {
        return type;
    }

    /**
     * Both list requests pass the same type label and forward the paging values unchanged.
     */
    @Override
    protected RequestParams getBrowseHistoryParams(int pageNum, int pageSize) {
        return RequestParamsHelper.getBrowerHistory2(type, pageNum, pageSize);
    }

    @Override
    protected RequestParams getRecommendListRequestParams(int pageNum,
                                                          int pageSize) {
        return RequestParamsHelper.getRecommendList2(type, pageNum, pageSize);
    }

    @Override
    public Intent getSettingsIntent() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TargetFastSetActivity.class);
        intent.putExtra("from", 1);
        return intent;
    }

    //_________________________时光轴_________________________

    @Override
    public void getTimerShaftData() {
        // Posts the timeline request built by gettimerShaftDataRequestParams, with the response
        // handler that the base class supplies.
        mAsyncHttpClient.post(getActivity(),
                NetLayerConfigParams.BASE_URL, null,
                gettimerShaftDataRequestParams(),
                NetLayerConfigParams.CONTENT_TYPE,
                getTimerShaftDataResponseHandler());
    }

    @Override
    public RequestParams gettimerShaftDataRequestParams() {
        return RequestParamsHelper.getTimerShaftInData(TimeScaleMainActivity.TIMESCALE_YUNQI);
    }

    @Override
    public void timerShaft() {
        // The preference is read on each call, so a changed setting takes effect the next time
        // timerShaft runs.
        if(SharedPreferencesUtils.getYunQiTimerShaftShow(getContext())){
            ViewFlipper_ll.setVisibility(View.VISIBLE);
            ViewFlipper_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent_to_timeScaleMain = new Intent(getContext(), TimeScaleMainActivity.class);
                    intent_to_timeScaleMain.putExtra(TimeScaleMainActivity.TIMESCALETYPE, TimeScaleMainActivity.TIMESCALE_YUNQI);
                    startActivity(intent_to_timeScaleMain);
                }
            });
        }else{
            ViewFlipper_ll.setVisibility(View.GONE);
        }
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
    public int recommendOrBrowseSelectOKColour() {
        return R.color.light_purple_top_bar;
    }
}
