/*
 * Shows a web page inside a WebView under a top bar that has back and share buttons. onCreate
 * builds the page address by appending a source code chosen from Config.hospital, then initTitle
 * wires the top bar and findView configures the WebView and loads that address. The share button
 * calls openshareDialog, which first packs the address, a fixed title and synopsis, and the bitmap
 * and bytes fields into a ShareContent handed to the base class through setmContent, then shows a
 * ShareDialog pinned to the bottom at full display width. Back presses, from the top bar or the
 * hardware key, step back through the web history before the activity closes.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.ShareDialog;

public class ShareActivity extends  BaseShareActivity {
	
	private WebView webView;
	private ShareDialog mDialog;

	boolean pd = true;
	private String url;
	private String synopsis;
	private String url_picture;
	private Context myContext;
	private Activity myActivity;
	private String title;
	private  StringBuilder sb = new StringBuilder();
	private byte[] bytes = null;
	private Bitmap bitmap = null;
	

	/**
	 * 
	 * findView(通过Id获取布局控件).
	 * <p>
	 * 找到控件，设置监听
	 */
	private void findView() {
		webView = (WebView) findViewById(R.id.share_webView);
		// Setting a WebViewClient keeps link clicks inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		
		
        WebSettings settings = webView.getSettings();  
        // The wide viewport lets pages use their viewport meta width, and both zoom-control
        // settings below keep zoom buttons off screen.
        settings.setUseWideViewPort(true);  
        settings.setBuiltInZoomControls(false);  
        settings.setDisplayZoomControls(false);  
        
        settings.setJavaScriptEnabled(true); 
        
		// url must already be built: onCreate assigns it before calling findView, and loading
		// earlier would pass null.
		webView.loadUrl(url); //加载网页

	
	}

	/**
	 * 
	 * initData(初始化数据).
	 */
	private void initData() {
	}
	/**
	 * 
	 * initTitle(初始化标题数据).
	 * <p>
	 * 初始化标题数据
	 */
	private void initTitle(){
		LinearLayout topBack = (LinearLayout) this
				.findViewById(R.id.prj_top_back);
		topBack.setVisibility(View.VISIBLE);
		// Routing through onBackPressed means the top-bar back button also steps back through web
		// history before finishing.
		topBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});


		TextView topTitle = (TextView) this.findViewById(R.id.prj_top_text);
		topTitle.setText("分享");

		TextView topRightBtn = (TextView) this
				.findViewById(R.id.prj_top_adv_search);
		topRightBtn.setVisibility(View.VISIBLE);
		// The text is cleared so only the share icon background shows on this button.
		topRightBtn.setText("");
		topRightBtn.setBackgroundResource(R.drawable.impt_specific_doctor_share);
		topRightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openshareDialog();
				
			}
		});


	}
	/**
	 * 
	 * openshareDialog(打开分享的对话框).
	 * <p>
	 * 打开分享的对话框
	 */
	final void openshareDialog() {
		hideProgressDialog();
		// The share content is registered with the base class before the dialog is created and
		// shown.
		shareCommonality();

		mDialog = new ShareDialog(ShareActivity.this,
				R.style.dialogTheme,1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();

		// 解决不能占满屏幕宽度问题
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		mDialog.getWindow().setAttributes(p); // 设置生效
	}
	/**
	 * 分享内容通用
	 */
	@SuppressLint("NewApi") 
	private void shareCommonality() {
		
		// title and synopsis are fixed strings, rewritten on every share.
		title = "智慧专家找毗邻，健康服务只为您";
		synopsis = "智慧专家找毗邻，健康服务只为您！";

		// The application context and the activity itself are stored separately, and both go into
		// the ShareContent.
		myContext = getApplicationContext();
		myActivity = this;
		
		ShareContent mContent = new ShareContent();
		mContent.setUrl(url);
		mContent.setUrl_picture(url_picture);
		mContent.setTitle(title);
		mContent.setSynopsis(synopsis);
		// bitmap and bytes are never assigned in this class, so they are passed as null.
		mContent.setBitmap(bitmap);
		mContent.setBytes(bytes);
		mContent.setMyContext(myContext);
		mContent.setMyActivity(myActivity);
		
		setmContent(mContent);

	}
	
	
	
	
	/**
	 * 
	 * getFeedbackTitle(获取咨询标题).
	 * <p>
	 * 返回咨询标题
	 * @return
	 * @see com.rendatia.pathfinder.activity.BaseActivity#getFeedbackTitle()
	 */
	@Override
	public String getFeedbackTitle() {
		// No feedback title is supplied for this screen.
		return null;
	}
	
	/**
	 * 
	 * onBackPressed(点击返回键).
	 * <p>
	 * 网页可后退时后退，否则关闭当前Activity
	 */
	@Override
	public void onBackPressed() {
		
		// With web history, back goes one page back; otherwise the activity finishes.
		if(webView!=null && webView.canGoBack()){
			webView.goBack();
		}else {
			
			finish();
		}
		
		
	}
	
	/**
	 * 
	 * onCreate(初始化控件，设置布局).
	 * <p>
	 * 初始化控件，设置布局
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		// "1" stays the source for any Config.hospital value the switch does not list.
		String source = "1";
		
		url = "https://www.share-portal.example/smart/public/hospital/popularization/index.jsf?source=";
		
		// For example, SBNK gives source "3", so url ends with "source=3"; SXFY and DIABETES both
		// give "1" and ALL gives "5".
		switch (Config.hospital) {
		case ALL:
			source = "5";
			break;
		case SXFY:
			source = "1";
			break;
		case SYDEY:
			source = "2";
			break;
		case SBNK:
			source = "3";
			break;
		case DIABETES:
			source = "1";
			break;
		default:
			break;
		}
		
		url = url+source;
		
		// This order is required: url is complete before findView loads it.
		initTitle();
		findView();
		initData();
		
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
	    // Back is taken here only when the WebView can go back; other keys, and back with no
	    // history, go to the superclass.
	    if(keyCode == KeyEvent.KEYCODE_BACK && webView!=null && webView.canGoBack()){
	    	onBackPressed();
	        return true;
	    }else{
	    	return super.onKeyDown(keyCode, event);
	    }
	}

}
