/*
 * Serves page-script calls that arrive as prompt() dialogs while the shared static flag is set. A
 * prompt message that starts with the signature carries JSON of the form {name, args}. The named
 * public method of the bridge object is invoked by reflection, and its return value goes back as
 * the prompt's answer.
 */
package com.rendatia.pathfinder.utilities;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GingerbreadWebViewChrome extends WebChromeClient {

    private Object jsInterface;
    private String jsSignature;
    final GingerbreadWebClient client;

    public GingerbreadWebViewChrome(GingerbreadWebClient client,Object jsInterface, String jsSignature) {
        super();
        this.client = client;
        this.jsInterface = jsInterface;
        this.jsSignature = jsSignature;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // This value tells the WebView whether the prompt was consumed. true suppresses the normal
        // dialog; false (flag unset or no signature) leaves default prompt handling to run.
        boolean res = false;

        // handle javascript prompt here
        if (GingerbreadWebClient.javascriptInterfaceBroken) {
            if (!TextUtils.isEmpty(message) && message.startsWith(jsSignature)) {
                try {
                    // For example, with signature S, the message
                    // S{"name":"foo","len":1,"args":["x"]} calls foo("x"). The "len" field is
                    // never read.
                    String functionPayload = message.substring(jsSignature.length());
                    JSONObject jPayload = new JSONObject(functionPayload);

                    String funcName = jPayload.getString("name");
                    
                    boolean funcFound = false;
                    Method[] methods = jsInterface.getClass().getMethods();

                    // Methods inherited from Object are skipped, so the page cannot reach them.
                    // The first public method with a matching name wins, and getMethods() has no
                    // fixed order, so overloads are not told apart.
                    for (Method method: methods) {
                        if (method.getDeclaringClass() == Object.class) {
                            continue;
                        }
                        if (method.getName().equals(funcName)) {
                            funcFound = true;

                            JSONArray args = jPayload.getJSONArray("args");

                            // Arguments are passed as parsed from the JSON. The page-side stub
                            // turns each one into a string, so target methods need String
                            // parameters, and a wrong count ends in IllegalArgumentException.
                            Object[] aArgs = new Object[args.length()];
                            for (int i = 0; i < args.length(); i++) {
                                aArgs[i] = args.get(i);
                            }

                            Object jResult = method.invoke(jsInterface, aArgs);

                            JSONObject jObj = new JSONObject();
                            // org.json drops the key when the value is null, so a method returning
                            // null yields {} and the page reads undefined.
                            jObj.put("result", jResult);

                            result.confirm(jObj.toString());

                            res = true;
                            break;
                        }
                    }

                    if (!funcFound) {
                        Log.e("GingerbreadWebViewClient", "shouldOverrideUrlLoading: Could not find method '" + funcName + "()'.");
                        // Cancelling makes prompt() return null in the page. Each failure path
                        // below does the same and still reports the prompt as handled.
                        result.cancel();
                        res = true;
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("GingerbreadWebViewClient", "shouldOverrideUrlLoading: Please ensure your JSInterface methods only have String as parameters.", e);
                    result.cancel();
                    res = true;
                } catch (IllegalAccessException e) {
                    Log.e("GingerbreadWebViewClient", "shouldOverrideUrlLoading: Could not access method.", e);
                    result.cancel();
                    res = true;
                } catch (InvocationTargetException e) {
                    Log.e("GingerbreadWebViewClient", "shouldOverrideUrlLoading: Method threw an exception.", e);
                    result.cancel();
                    res = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.cancel();
                    res = true;
                }
            }
        }

        return res;
    }
}
