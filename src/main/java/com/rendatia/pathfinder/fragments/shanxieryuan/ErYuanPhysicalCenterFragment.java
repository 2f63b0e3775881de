/*
 * Shows a web page inside a fragment and sends every link the user taps to a separate detail
 * screen. The start URL travels in the arguments bundle built by newInstance; onCreate reads it
 * into the url field, and onCreateView then inflates the layout and calls findViews, which
 * configures the WebView and loads that URL. The arguments must be set before the fragment is
 * created, because onCreate reads them without a check.
 */
package com.rendatia.pathfinder.fragments.shanxieryuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanPhysicalCenterDetailWebView;
import com.rendatia.pathfinder.fragments.BaseFragment;

/**
 * 体检中心页面
 */
public class ErYuanPhysicalCenterFragment extends BaseFragment {
    private WebView webView ;
    private View view;
    String url;
    private static final String PHYSICAL = "physical_url";
    public ErYuanPhysicalCenterFragment newInstance(String url){
        ErYuanPhysicalCenterFragment fagment = new ErYuanPhysicalCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(PHYSICAL, url);
        fagment.setArguments(bundle);
        return fagment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(PHYSICAL);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.eryuan_physicalcenter_nanxingtaocan_fragment, container, false);
        findViews(view);
        return view;
    }
    
    private void findViews(View view){
        webView = (WebView) view.findViewById(R.id.eryuan_physical_nan_webview);
        webView.setWebViewClient(new WebViewClient(){

            // Reloads this page and opens the clicked link in the detail screen
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Inside this method the parameter url is the tapped link, while
               // ErYuanPhysicalCenterFragment.this.url is the fragment's own start page, so the
               // two names point to different addresses.
               view.loadUrl(ErYuanPhysicalCenterFragment.this.url);
               Intent intent = new Intent(getActivity(), ErYuanPhysicalCenterDetailWebView.class);
               intent.putExtra("detailwebview", url);
               startActivity(intent);
                // Returning true tells the WebView not to load the tapped link itself, so this
                // view stays on the start page.
                return true;
            }
            
        });
        WebSettings settings = webView.getSettings(); 
        // With a wide viewport the page's own viewport meta tag decides its layout width.
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // url is already set here because onCreate runs before onCreateView.
        webView.loadUrl(url);
        
    }
}
