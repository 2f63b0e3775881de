/*
 * Injects page-side stubs for the prompt bridge after each page load. generateJS emits a global
 * object named jsInterfaceName whose _gbFix helper turns the arguments into strings, sends the
 * signature plus JSON through prompt(), and unwraps the "result" field. One stub is emitted per
 * public method not declared by Object, and each forwards to _gbFix.
 */
package com.rendatia.pathfinder.utilities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

class GingerbreadWebViewClient extends WebViewClient {

    private Object jsInterface;
    private String jsInterfaceName;
    private String jsSignature;
    final GingerbreadWebClient client;

    public GingerbreadWebViewClient(GingerbreadWebClient client,Object jsInterface, String jsInterfaceName, String jsSignature) {
        super();
        this.client = client;
        this.jsInterface = jsInterface;
        this.jsInterfaceName = jsInterfaceName;
        this.jsSignature = jsSignature;
    }

    public String generateJS() {
        StringBuilder js = new StringBuilder();

        // Returns an empty string when the flag is not set.
        if (GingerbreadWebClient.javascriptInterfaceBroken) {
            js.append("var ").append(jsInterfaceName).append(" = { ")
              .append("  _gbFix: function(fxname, xargs) {")
              .append("    var args = new Array();")
              .append("    for (var i = 0; i < xargs.length; i++) {")
              .append("      args.push(xargs[i].toString());")
              .append("    };")
              .append("    var data = { name: fxname, len: args.length, args: args };")
              .append("    var json = JSON.stringify(data);")
              .append("    var res = prompt('").append(jsSignature).append("' + json);")
              .append("    return JSON.parse(res)['result'];")
              .append("  }")
              .append("};");

            for (Method method: jsInterface.getClass().getMethods()) {
                if (method.getDeclaringClass() == Object.class) {
                    continue;
                }
                // Overloaded names produce repeated, identical assignments, so each name ends up
                // with one stub.
                js.append(jsInterfaceName).append(".").append(method.getName())
                  .append(" = function() { return this._gbFix('").append(method.getName())
                  .append("', arguments); };");
            }
        }
        return js.toString();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Page script state is lost on navigation, so the stubs are injected again on every
        // finished load. This happens before android_init() runs, so that page function can use
        // the bridge; android_init() is called whether or not the flag is set.
        if (GingerbreadWebClient.javascriptInterfaceBroken) {
            view.loadUrl("javascript: " + generateJS());
        }
        view.loadUrl("javascript: android_init();");
    }
}
