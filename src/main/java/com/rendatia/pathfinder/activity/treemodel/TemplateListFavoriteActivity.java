/*
 * Lists favorited templates using TemplateListActivity's screen, search box and evaluation
 * handlers, and overrides only loadData. Each call posts a favorite-list request with a fixed
 * string argument and does not send startIndex, length or keyword. Because of this, search,
 * pull-to-refresh and load-more all fetch the same list. Responses are parsed as in the parent,
 * and the first success creates the adapter and list view.
 */
package com.rendatia.pathfinder.activity.treemodel;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.treemodel.TemplateListModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的方案列表
 */
public class TemplateListFavoriteActivity extends TemplateListActivity {

    @Override
    protected void loadData(final boolean reset) {
        mProgressDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getCureTemplateFavoriteList("153253"), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String msg) {
                        super.onErrorCodeError(errorCode, msg);
                        // listView is null until the first success, so the guard prevents a crash
                        // when an error comes before any list has been built.
                        if (listView != null) {
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String content) {
                        super.onHttpError(statusCode, content);
                        if (listView != null) {
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo data) {
                        super.onSuccess(statusCode, data);
                        Gson gson = new Gson();
                        try {
                            // A response without a "data" field ends in JSONException, which
                            // leaves the shown rows unchanged; the dialog is still dismissed
                            // below.
                            JSONObject returnInfoObject = new JSONObject(data.mainData);
                            String dataStr = returnInfoObject.getString("data");
                            List<TemplateListModel> dataList = gson.fromJson(dataStr,
                                    new TypeToken<List<TemplateListModel>>() {
                                    }.getType());

                            // Every call requests the same full list, so the response always
                            // replaces the rows that are shown.
                            if (mAdapter != null && listView != null) {
                                if (reset) {
                                    mAdapter.refreshData(dataList);
                                } else {
                                    mAdapter.refreshData(dataList);
                                }
                            } else {
                                initPullToRefreshListView(dataList);
                            }

                            // startIndex is never advanced here, because the request does not read
                            // it.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }
}
