/*
 * Supplies the overrides BaseTargetFragment declares for this section: request parameters,
 * drawables, a colour, the settings intent and the personal-data response handler. The
 * comma-separated type string is sent with both the recommendation and the browse-history
 * requests, and ebookType is returned as the e-book category. Personal data comes from the
 * current-menstruation-date request, and its message text is shown in noticeTV.
 */
package com.rendatia.pathfinder.fragments.target;

import android.annotation.SuppressLint;
import android.content.Intent;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.target.TargetFastSetActivity;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Lint is silenced because the class has a non-default constructor; the no-argument constructor
 * lets the system recreate the fragment, but then this class never sets photoListener.
 */
@SuppressLint("ValidFragment")
public class TargetWomanFragment extends BaseTargetFragment {
    private  String type;
    private  String ebookType;


    public TargetWomanFragment(OnGetPhotoListener photoListener) {
        this.type="女童保健,少女保健,妇女保健,老年妇女保健";
        this.ebookType="妇女保健";
        this.photoListener = photoListener;
    }

    public TargetWomanFragment() {
        this.type="女童保健,少女保健,妇女保健,老年妇女保健";
        this.ebookType="妇女保健";
    }

    @Override
    protected int distinguish() {
        return 0;
    }

    @Override
    public RequestParams getRecommendListRequestParams(int pageNum, int pageSize) {
        return RequestParamsHelper.getRecommendList2(this.type,pageNum, pageSize);
    }

    @Override
    protected RequestParams getBrowseHistoryParams(int pageNum, int pageSize) {
        return RequestParamsHelper.getBrowerHistory2(this.type,pageNum, pageSize);
    }

    @Override
    public RequestParams gettimerShaftDataRequestParams() {
        // Returns null, so this subclass supplies no parameters for this request.
        return null;
    }

    @Override
    public RequestParams getPersonalDataRequestParams() {

        return RequestParamsHelper.getCurrentMenstruationDate();
    }

    @Override
    public int getProfilePictureDrawable() {
        return R.drawable.target_woman_main_head_default;
    }

    @Override
    public int getTopBackgroundDrawable() {
        return R.drawable.target_woman_main_head_bg_default;
    }

    @Override
    public int recommendOrBrowseSelectOKColour() {
        return R.color.target_treat_title_selected;
    }

    @Override
    public Intent getSettingsIntent() {
        Intent settingsIntent = new Intent();
        settingsIntent.putExtra("from", 3);
        settingsIntent.setClass(getActivity(), TargetFastSetActivity.class);

        return settingsIntent;
    }

    @Override
    public BaseHttpResponseHandler getPersonalDataResponseHandler() {
        return new BaseHttpResponseHandler(this, ReturnInfo.class) {
            @Override
            protected void onSuccess(int statusCode, ReturnInfo info) {
                super.onSuccess(statusCode, info);

                try {
                    // mainData is parsed as a JSON object, and optString yields an empty string
                    // when message is missing; a parse failure is only logged, leaving noticeTV
                    // unchanged.
                    JSONObject mainData = new JSONObject(info.getMainData());
                    String noticeContent = mainData.optString("message");

                    noticeTV.setText("" + noticeContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorCodeError(int errorCode, String msg) {
                super.onErrorCodeError(errorCode, msg);
            }

            @Override
            public void onHttpError(int responeState, String msg) {
                super.onHttpError(responeState, msg);
            }
        };
    }

    @Override
    public String getEbookType() {
        return this.ebookType;
    }

}
