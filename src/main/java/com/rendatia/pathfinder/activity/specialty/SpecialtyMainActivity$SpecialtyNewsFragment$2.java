package com.rendatia.pathfinder.activity.specialty;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class SpecialtyMainActivity$SpecialtyNewsFragment$2 extends BaseFragment.BaseHttpResponseHandler {

    final SpecialtyMainActivity$SpecialtyNewsFragment fragment;

    SpecialtyMainActivity$SpecialtyNewsFragment$2(SpecialtyMainActivity$SpecialtyNewsFragment fragment,
            BaseFragment owner, Class responseClass) {
        super(owner, responseClass);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(int statusCode, ReturnInfo info) {
        Gson mGson = new Gson();
        // Replaced before parsing. An adapter already attached reads fragment.mData on each call,
        // so it sees this new list.
        fragment.mData = new ArrayList<SpecialtyNewsEntity>();
        try {
            JSONArray array = new JSONArray(info.mainData);
            for (int i = 0; i < array.length(); i++) {
                // Each array element is re-serialised and parsed by Gson separately.
                String data = array.get(i).toString();
                SpecialtyNewsEntity news = new SpecialtyNewsEntity();
                news = mGson.fromJson(data, news.getClass());
                fragment.mData.add(news);
            }
            // Saved synchronously through run() before the list is rebuilt.
            new SpecialtyMainActivity$SpecialtyNewsFragment$2$1(this).run();
            fragment.initListView();
            fragment.activity.hideLoading(fragment.loading);
            fragment.mListView.stopRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpError(int statusCode, String msg) {
        // Errors hide the overlay only. The refresh indicator was already stopped by onLoad in
        // onRefresh.
        super.onHttpError(statusCode, msg);
        fragment.activity.hideLoading(fragment.loading);
    }

    @Override
    public void onErrorCodeError(int statusCode, String msg) {
        super.onErrorCodeError(statusCode, msg);
        fragment.activity.hideLoading(fragment.loading);
    }
}
