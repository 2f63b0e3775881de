package com.rendatia.pathfinder.activity.specialty;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class SpecialtyMainActivity$SpecialtyIntroductionFragment$1 extends BaseFragment.BaseHttpResponseHandler {

    final SpecialtyMainActivity$SpecialtyIntroductionFragment fragment;

    SpecialtyMainActivity$SpecialtyIntroductionFragment$1(SpecialtyMainActivity$SpecialtyIntroductionFragment fragment,
            BaseFragment owner, Class responseClass) {
        super(owner, responseClass);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(int statusCode, ReturnInfo info) {
        JSONObject json;
        try {
            // mainData must be a JSON object with an "introduction" string. Otherwise the
            // JSONException is only printed, and the overlay stays visible.
            json = new JSONObject(info.mainData);
            final String str = json.getString("introduction");
            // The save runs through run(), so it finishes on this thread before the page is shown.
            new SpecialtyMainActivity$SpecialtyIntroductionFragment$1$1(this, str).run();
            fragment.intro.loadDataWithBaseURL(null, Utils.getHtmlContent(str,false), "text/html", "utf-8", null);
            fragment.activity.hideLoading(fragment.loading);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpError(int statusCode, String msg) {
        // Both error paths hide the overlay after the base handler runs.
        super.onHttpError(statusCode, msg);
        fragment.activity.hideLoading(fragment.loading);
    }

    @Override
    public void onErrorCodeError(int statusCode, String msg) {
        super.onErrorCodeError(statusCode, msg);
        fragment.activity.hideLoading(fragment.loading);
    }
}
