/*
 * Shows the hospital map as a local HTML page in a WebView with JavaScript and zoom enabled. It
 * exposes a WebAppInterface under the name "Android" and also passes one to
 * GingerbreadWebClient.initWebClient. When the page calls getBuildingInfo with a building id, the
 * id is looked up in the static buildings map and BuildingActivity opens with the matching index.
 */
package cn.bh.test.activity.hospital;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GingerbreadWebClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class HospitalMap extends BaseActivity{
	TextView titleView;
	
	private GingerbreadWebClient gbc;
	WebSettings webSettings;
	WebView webView;
	// The map is static and rebuilt on every init. getBuildingInfo reads it through the class
	// name.
	static Map<String,Integer> buildings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.webview_activity);
		init();
	}
	private void init() {
		titleView = (TextView)findViewById(R.id.prj_top_text);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("医院导航");
		webView = (WebView)findViewById(R.id.webview);
		webSettings = webView.getSettings();
		// Overview mode and a wide viewport fit the page to the screen width, and the two zoom
		// settings let the user pinch to zoom.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		// Page scripts can call the object's @JavascriptInterface methods as window.Android.
		webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		webView.loadUrl("file:///android_asset/hospitalMapPage.html");
		
		// building ids used by the map page, mapped to BuildingActivity indexes
		buildings = new HashMap<String,Integer>();
		buildings.put("m_residence", 1);
		buildings.put("c_residence", 2);
		buildings.put("technology", 3);
		buildings.put("north_care", 4);
		buildings.put("east_care", 5);
		buildings.put("main_care", 6);
		buildings.put("management", 7);
		buildings.put("management_restaurant", 8);
		gbc = new GingerbreadWebClient();
		gbc.initWebClient(webView, new WebAppInterface(this), "Android", "Android");
	}

	

	@Override
	public String getFeedbackTitle() {
		return "医院导航";
	}

	// As an inner class it uses the enclosing activity's getApplicationContext and startActivity.
	public class WebAppInterface {
	    Context mContext;
	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	    	mContext = c;
	    }
	    @JavascriptInterface
	    public void getBuildingInfo(String buildingName) {
	    	// An id missing from the map returns null, and unboxing that to int throws
	    	// NullPointerException. The WebView calls this method on its own thread, not the UI
	    	// thread.
	    	int index = HospitalMap.buildings.get(buildingName);
	    	Intent intent = new Intent(getApplicationContext(), BuildingActivity.class);
			intent.putExtra("index", index);
			startActivity(intent);
	    }

	}

}
