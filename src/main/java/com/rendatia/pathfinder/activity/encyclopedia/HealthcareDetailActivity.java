/*
 * Shows one entry fetched by id: the id from the launching intent is posted to the shared base
 * URL, and the JSON reply is turned into a HealthcareDetailModel. That model is handed through
 * loadContentHandler, which fills the top marquee title and the WebView. A progress dialog opens
 * before the request and is dismissed in each of the three response callbacks. onCreate must run
 * initView and getIntentInfo before loadData, because the handler needs the WebView and the
 * request body needs the id.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthcareDetailActivity extends BaseActivity {
    private String id;
    private WebView webView;
    private WebSettings webSettings;
    private AsyncHttpClient mAsyncHttpClient;
    HealthcareDetailModel data;
    /**
     * The handler is created as a field on the thread that builds the activity, so handleMessage
     * runs on the main looper and may touch views. It swaps the plain title for the marquee that
     * holds the entry's title.
     */
    Handler loadContentHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Overwrites the field with the model from the message bundle; a message without
            // "data" would leave it null and getTitle below would fail.
            data = (HealthcareDetailModel) msg.getData().getSerializable("data");
            MarqueeText text = ((MarqueeText) HealthcareDetailActivity.this.findViewById(R.id.prj_top_text_marquee));
            text.setText(data.getTitle());
            text.setVisibility(View.VISIBLE);
            findViewById(R.id.prj_top_text).setVisibility(View.GONE);
            setWebContent(data.getHTML());
        };
    };

    private void getIntentInfo() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    private void initView() {
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.content_webview);
        webSettings = webView.getSettings();
        // Zoom buttons are off, and overview mode lays the page out zoomed out to fit the view
        // width.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.healthcare_detail_activity);
        mAsyncHttpClient = new AsyncHttpClient();
        initView();
        getIntentInfo();
        loadData();
    }

    private void loadData() {
        mProgressDialog = Utils.showProgressDialog(HealthcareDetailActivity.this);
        // The body combines the id with the action code for the CHILD state; no extra headers are
        // sent, and the content type comes from NetLayerConfigParams.
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getBodyActivityChildDetail(
                id, EncyclopediaParamHelper.getDetailActionCode(EncyclopediaParamHelper.IllnessRequestState.CHILD)),
                NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        // Error paths only dismiss the dialog, so the page stays blank with the
                        // default title. Nulling the field keeps a later dismiss from running
                        // twice.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String message) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo info) {
                        super.onSuccess(statusCode, info);
                        // This local model shadows the field; the field is only set once the
                        // handler receives the model.
                        HealthcareDetailModel data = new HealthcareDetailModel(HealthcareDetailActivity.this);
                        try {
                            JSONObject jsobject = new JSONObject(info.getMainData());
                            // Each key must exist: a missing title, content or provenance throws
                            // JSONException, no message is sent and nothing is shown.
                            data.setTitle(jsobject.getString("title"));
                            data.setContent(jsobject.getString("content"));
                            data.setProvenance(jsobject.getString("provenance"));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            Message msg = new Message();
                            msg.setData(bundle);
                            loadContentHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed whether or not parsing succeeded.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    };
                });
    }

    final void setWebContent(String content) {
        // Base and history URLs are null, and the content is loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public String getFeedbackTitle() {
        return null;
    }

}
