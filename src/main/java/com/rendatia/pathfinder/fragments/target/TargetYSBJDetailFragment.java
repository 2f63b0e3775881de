/*
 * Shows one item's HTML detail in a WebView and fetches that HTML from the server only while none
 * is held yet. onCreate reads the item name and keyword id from the fragment arguments.
 * onCreateView inflates the layout, creates the HTTP client and either calls loadData or, if
 * htmlContent is already filled, renders it at once. loadData posts the request and, on success,
 * joins the returned fragments into htmlContent before calling loadWebView, which sets up the
 * WebView and loads the processed HTML.
 */
package com.rendatia.pathfinder.fragments.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetYSBJDetailFragment  extends BaseFragment{


    /**
     * Argument keys read in onCreate; TargetYsbj_Fragment uses the same constants as Intent extra
     * keys when it opens the detail screen.
     */
    public static final String NAME_KEY="namekey";
    public static final String KEYWORDSID_KEY = "keywordsid_key";

    private static final String TAG ="TargetYsbj_Fragment";

    private String name ;

    private String keywordsId;

    private AsyncHttpClient mAsyncHttpClient ;

    /**
     * Survives view recreation within this instance, so a filled value lets onCreateView skip the
     * network call; loadWebView replaces it with the output of Utils.getHtmlContent, so a later
     * render passes already-processed text through that method again.
     */
    String htmlContent;

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null; Bundle.getString gives null for an absent key, and that
        // null then goes into the request parameters.
        Bundle b = getArguments();
        keywordsId = b.getString(KEYWORDSID_KEY);
        name = b.getString(NAME_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.target_ysbj_detail, container, false);

        v.findViewById(R.id.top_bar_bg).setVisibility(View.GONE);

        mAsyncHttpClient = new AsyncHttpClient();

        webView = (WebView)v.findViewById(R.id.ysbj_webview);

        webView.getSettings().setUseWideViewPort(true);


        // An empty string is treated like null, so an empty response makes the next view creation
        // request again.
        if (htmlContent==null || htmlContent.equals("") ){
            loadData();
        }else {
            loadWebView();
        }

        return v;
    }

    private void loadData(){

        RequestParams rp = RequestParamsHelper.getTargetYSBJDetail(name,keywordsId);

        // BaseHttpResponseHandler is given ReturnInfo.class, and the parsed response reaches
        // onSuccess below as pdata.
        mAsyncHttpClient.post(getContext(), NetLayerConfigParams.BASE_URL, null, rp, NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,ReturnInfo.class){

            @Override
            protected void onSuccess(int statusCode, ReturnInfo pdata) {
                super.onSuccess(statusCode, pdata);

                System.out.print(pdata.mainData);

                try {
                    StringBuilder sb = new StringBuilder();
                    // mainData must be a JSON array whose elements each have a "context" string;
                    // e.g. [{"context":"<p>a</p>"},{"context":"<p>b</p>"}] gives
                    // "<p>a</p><p>b</p>". On any JSONException the partly built text is dropped,
                    // htmlContent keeps its old value, and loadWebView draws nothing if that value
                    // is null or empty.
                    JSONArray jsonArray =new JSONArray(pdata.mainData);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject obj = jsonArray.getJSONObject(i);
                        sb.append(obj.getString("context"));
                    }
                    htmlContent = sb.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loadWebView();
            }

        });

    }

    final void loadWebView() {

        // Called both from onCreateView and from the response callback, so it does nothing until
        // content exists.
        if (htmlContent != null && !htmlContent.equals("")){

            WebSettings setting = webView
                    .getSettings();
            setting.setUseWideViewPort(true);
            //不显示webview缩放按钮
            setting.setBuiltInZoomControls(false);
            setting.setDisplayZoomControls(false);

            htmlContent = Utils.getHtmlContent(htmlContent);

            // A null base URL means relative links in the fragment have no base to resolve
            // against.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);


        }

    }
}
