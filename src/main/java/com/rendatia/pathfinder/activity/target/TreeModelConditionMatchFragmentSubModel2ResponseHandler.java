/*
 * Handles the reply to the sub-model request for the fragment that owns it. Every outcome hides
 * the loading indicator. A non-empty success body is parsed with Gson into the fragment's DataSet;
 * its questions, schemes and current uuid replace the fragment's state before the views are
 * rebuilt.
 */
package com.rendatia.pathfinder.activity.target;

import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.google.gson.Gson;

class TreeModelConditionMatchFragmentSubModel2ResponseHandler extends
		BaseHttpResponseHandler {
    final TreeModelConditionMatchFragmentSubModel2 owner;

    TreeModelConditionMatchFragmentSubModel2ResponseHandler(
            TreeModelConditionMatchFragmentSubModel2 owner,
            BaseFragment baseFragment,
            Class<ReturnInfo> returnInfoType) {
        baseFragment.super(baseFragment, returnInfoType);
        this.owner = owner;
    }

    @Override
    public void onErrorCodeError(int statusCode, String message) {
        super.onErrorCodeError(statusCode, message);
        owner.hideLoading();
    }

    @Override
    public void onHttpError(int statusCode, String message) {
        super.onHttpError(statusCode, message);
        owner.hideLoading();
    }

    @Override
    protected void onSuccess(int statusCode, ReturnInfo result) {
        super.onSuccess(statusCode, result);
        owner.hideLoading();
        // An empty string or an empty JSON array counts as no match, so only a toast is shown and
        // the fragment's data stays as it was.
        if (result.mainData.equals("") || result.mainData.equals("[]")) {
            Toast.makeText(owner.getActivity(), "请检查您输入的信息是否正确",
                    Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            owner.mData = owner.new DataSet();
            owner.mData = gson.fromJson(result.mainData, TreeModelConditionMatchFragment.DataSet.class);
            owner.mQuestionList = owner.mData.AskQuetion;
            owner.mSchemes = owner.mData.SCHEME;
            owner.subjectId = owner.mData.current_uuid;
            // Errors while building views are only printed, so the screen keeps running after a
            // payload it cannot render.
            try {
                owner.loadViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.hideLoading();
        }
    }

}
