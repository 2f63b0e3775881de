/*
 * Displays web content in a WebView under a top bar whose title comes from the TITLE_KEY extra. It
 * either loads the URL_KEY address or, when DATA_KEY holds text, renders that text as HTML with
 * the URL as base. The bar button, the hardware back key and onBackPressed all step back through
 * the WebView history first and only finish the activity when there is none.
 */
package com.rendatia.pathfinder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity
{
    /**
     * Intent extra keys read in onCreate; callers put the title, the URL and optional inline HTML
     * under them.
     */
    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";
    
    public static final String DATA_KEY = "data_key";
    
    private WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.webview_activity);
        
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE_KEY);
        
        LinearLayout back = (LinearLayout)findViewById(R.id.prj_top_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Routes the bar button through onBackPressed so it follows the same history-first
                // rule as the hardware key.
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.prj_top_text)).setText(title);
        
        String url = intent.getStringExtra(URL_KEY);
        webView = (WebView)findViewById(R.id.webview);
        
        // 水平不显示
        webView.setHorizontalScrollBarEnabled(false);
        
        // 垂直显示
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Link taps are loaded into this same WebView, so navigation stays inside the activity.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
            {
                view.loadUrl(url);
                return false;
            }
        });
        
        WebSettings webSettings = webView.getSettings();
        // Turns on the wide viewport, hides the zoom controls and enables JavaScript, which is why
        // the class suppresses the SetJavaScriptEnabled lint warning.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        
        String data = intent.getStringExtra(DATA_KEY);
        // A missing DATA_KEY and an empty one both count as empty, so only a non-empty string
        // switches to inline HTML; relative links in that HTML then resolve against url.
        if (TextUtils.isEmpty(data))
        {
            webView.loadUrl(url);
        }
        else
        {
            webView.loadDataWithBaseURL(url, data, "text/html", "utf-8", null);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // Consumes the back key only when the WebView has history; otherwise the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (webView != null && webView.canGoBack()))
        {
            onBackPressed();
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
    
    @Override
    public void onBackPressed()
    {
        if (webView != null && webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            finish();
        }
    }
    
    @Override
    public String getFeedbackTitle()
    {
        // Returns the simple class name, WebViewActivity, rather than the page title.
        return getClass().getSimpleName();
    }
}
