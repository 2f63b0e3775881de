/*
 * Fills a template topic list with TargetFkjbSearchEntity items, taken either from the local store
 * behind operator or from a server request whose mainData is a JSON array. The no-argument
 * loadData picks the source: cached entries for the current type when not refreshing, otherwise a
 * network fetch. On a successful fetch it rebuilds or extends mDataList, replaces the stored
 * entries for the type on refresh, saves unfiltered results, and pushes the list to srAdapter.
 * loadchildPeriodId runs first when subclasses need childPeriodId: after a successful reply, it
 * posts to childPeriodIdHandler, which then starts loadData, so the list load follows the id
 * lookup.
 */
package com.rendatia.pathfinder.activity.target;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.treemodel.BaseTemplateTopicListActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.target.TargetFkjbSearchEntity;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTargetTemplateTopicActivity extends BaseTemplateTopicListActivity {
    /**
     * Passed unchanged to RequestParamsHelper.getTargetTemplateGroupList on every fetch.
     */
    private String requestId = "153253, 153292";

    /**
     * Set only by a successful loadchildPeriodId reply; optString leaves it empty when the key is
     * absent.
     */
    String childPeriodId;

    @Override
    protected void loadData() {
        // A refresh always bypasses the cache so the stored entries for this type can be replaced.
        if (!refresh) {
            List<TargetFkjbSearchEntity> fkjbs = operator.getFkjbForType(this, type);
            // For example, three cached entries for the type are appended with no request; zero
            // entries fall through to a fetch.
            if (fkjbs.size() > 0) {
                appendData(fkjbs);
            } else {
                loadData("");
            }
        } else {
            loadData("");
        }
    }

    @Override
    protected void loadData(String searchStr) {
        BHRequestParams params = RequestParamsHelper.getTargetTemplateGroupList(requestId);

        // Only unfiltered results are cached
        final boolean isSave = TextUtils.isEmpty(searchStr);

        mProgressDialog = Utils.showProgressDialog(this);

        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                params, NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errCode, String errMsg) {
                        super.onErrorCodeError(errCode, errMsg);
                        hideProgressDialog();
                    }

                    @Override
                    public void onHttpError(int errCode, String msg) {
                        super.onHttpError(errCode, msg);
                        hideProgressDialog();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo dataEntity) {
                        super.onSuccess(statusCode, dataEntity);

                        // A refresh starts a new list so old rows are dropped; otherwise new rows
                        // are appended to those already shown.
                        if (mDataList == null || refresh) {
                            mDataList = new ArrayList<TargetFkjbSearchEntity>();
                        }
                        try {

                            // Stored entries are cleared only on refresh, before parsing, so a
                            // later save does not duplicate them.
                            if (refresh) {
                                operator.clearFkjbForType(BaseTargetTemplateTopicActivity.this, type);
                            }

                            // A JSONException anywhere here keeps rows already added but skips the
                            // save, the adapter update and the reset of refresh; the dialog is
                            // still hidden.
                            JSONArray array = new JSONArray(dataEntity.mainData);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                TargetFkjbSearchEntity entity = new TargetFkjbSearchEntity();

                                entity.setType(type);
                                entity.setName(obj.getString("name"));
                                entity.setClassify(obj.getString("classify"));
                                entity.setUuid(obj.getString("uuid"));

                                mDataList.add(entity);
                            }

                            // The whole mDataList is saved, including rows carried over when not
                            // refreshing.
                            if (isSave) {
                                operator.saveFkjbForType(BaseTargetTemplateTopicActivity.this, mDataList);
                            }

                            srAdapter.refresh(mDataList);
                            srAdapter.notifyDataSetChanged();

                            // Fewer than 10 rows means no further page is expected, e.g. 7 rows
                            // turn off pull-to-load.
                            if (mDataList.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            }

                            // Cleared only after a full parse, so the next no-argument loadData
                            // can use the cache again.
                            refresh = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        hideProgressDialog();
                    }

                });
    }

    protected void loadchildPeriodId() {
        mProgressDialog = Utils.showProgressDialog(this);
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getPregnancyId(), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errCode, String errMsg) {
                        super.onErrorCodeError(errCode, errMsg);
                        hideProgressDialog();
                    }

                    @Override
                    public void onHttpError(int errCode, String msg) {
                        super.onHttpError(errCode, msg);
                        hideProgressDialog();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo dataEntity) {
                        super.onSuccess(statusCode, dataEntity);

                        System.out.print(dataEntity.mainData);

                        try {
                            // A parse failure leaves childPeriodId unchanged, but loadData is
                            // still triggered below.
                            JSONObject jsonData = new JSONObject(dataEntity.getMainData());
                            childPeriodId = jsonData.optString("childPeriodId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        hideProgressDialog();
                        // Error callbacks skip this, so a failed lookup never starts the list
                        // load.
                        childPeriodIdHandler.sendEmptyMessage(0);
                    }

                });
    }

    /**
     * Runs loadData on receipt of any message, whatever its what value.
     */
    Handler childPeriodIdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadData();
        }
    };
}
