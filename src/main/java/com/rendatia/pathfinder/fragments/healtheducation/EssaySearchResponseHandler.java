/*
 * Handles the reply to the health topic search request. On success it parses info.mainData into
 * the fragment's mList and posts a message whose handler builds the list adapter. On an error code
 * or an HTTP error it leaves the old list in place. Every path hides the progress dialog and ends
 * the pull-to-refresh state.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 健康专题模块响应处理
 */
class EssaySearchResponseHandler extends BaseHttpResponseHandler {
    final HealthChannelSearchFragment fragment;
    EssaySearchResponseHandler(HealthChannelSearchFragment fragment, BaseFragment context, Class<ReturnInfo> clazz) {
        // BaseHttpResponseHandler is an inner class of BaseFragment, so the enclosing fragment
        // instance is supplied through a qualified super call.
        context.super(context, clazz);
        this.fragment=fragment;
    }
    @Override
    public void onErrorCodeError(int errCode, String error) {

        super.onErrorCodeError(errCode, error);
        fragment.hideProgressDialog();
        fragment.mListView.onRefreshComplete();
    }

    @Override
    public void onHttpError(int statusCode, String error) {

        super.onHttpError(statusCode, error);
        fragment.hideProgressDialog();
        fragment.mListView.onRefreshComplete();
    }

    @Override
    protected void onSuccess(int statusCode, ReturnInfo info) {
        super.onSuccess(statusCode, info);
        fragment.mList = new ArrayList<EssayList>();

        Gson gson = new Gson();
        // A null mainData makes Gson return null, which the adapter counts as zero rows.
        fragment.mList = gson.fromJson(info.mainData, new EssayListTypeToken(this).getType());
        // The message is sent only after mList is set, so initLisView builds the adapter over the
        // new list.
        fragment.handler.sendEmptyMessage(0);//通知初始化列表

        fragment.hideProgressDialog();

        fragment.mListView.onRefreshComplete();
    }

}
