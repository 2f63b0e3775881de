/*
 * Wires a bridge object into a WebView. When the release string starts with "2.3", it sets a
 * shared static flag instead of calling addJavascriptInterface, and it then installs the client
 * and chrome classes, which read that flag.
 */
package com.rendatia.pathfinder.utilities;

import android.os.Build;
import android.webkit.WebView;

public class GingerbreadWebClient {

    static GingerbreadWebClient client = null;
    static boolean javascriptInterfaceBroken = false;
    
    public void initWebClient(WebView webView,Object bhJSBridge,String jsInterfaceName,String jsSignature) {

    	if(Build.VERSION.RELEASE.startsWith("2.3")){
    		// This field is static, so the setting is process-wide and nothing here resets it.
    		javascriptInterfaceBroken = true;
    	}else{
    		webView.addJavascriptInterface(bhJSBridge, jsInterfaceName);
    	}
    	
    	webView.setWebViewClient(new GingerbreadWebViewClient(this,bhJSBridge,jsInterfaceName,jsSignature));
    	
    	webView.setWebChromeClient(new GingerbreadWebViewChrome(this,bhJSBridge,jsSignature));
    }
}
