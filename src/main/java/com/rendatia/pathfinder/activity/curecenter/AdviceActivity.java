/*
 * Shows expert advice for a disease course and lets the user share it. onCreate reads the intro
 * and templateType extras, init binds the views and turns off WebView zoom and scrollbars, and
 * switchView pulls the advice list from CureService2. When that list is empty it shows an empty
 * message; otherwise it joins each item's program body through Utils into one HTML page for the
 * WebView. The share icon builds a ShareContent from the intro, the template type and the template
 * id in GlobalParams, hands it to the base class, then shows a bottom-anchored dialog stretched to
 * full screen width.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.activity.curecenter.service.CureService2;
import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

/**
 * 问题与建议.
 * 
 */
@SuppressLint("NewApi")
public class AdviceActivity extends BaseShareActivity{

	private ImageView backToList;

	private TextView titleView;

	private WebView webView;

	private TextView emptyView;

	/**
	 * Holds the final HTML after configWebView runs.
	 */
	private CharSequence str;

	private String temp;

	private ProgramInfo info;

	private TextView mTVPreStep;// 返回文字

	private LinearLayout mLLBack;// 返回按钮

	private ImageView reanswer;// 顶部分享按钮

	private ShareDialog mDialog;
	private byte[] bytes = null;
	private Bitmap bitmap = null;
	private String title;
	private String url;
	private String synopsis;
	private String url_picture;
	private String intro;// 大病程名称
	private String templateType;

	private ImageView mIVTitleTag;// 用于显示标识的图标
	private TextView mTVTitle;// 标题
	private ListView mLVAdvice;// 方案
	private TextView mTVAdvice;// 数据
	private CureAdapter mCureAdapter;
	// 缩进4个字符
	String tab = "&nbsp;&nbsp;&nbsp;&nbsp;";

	private Context myContext;
	private Activity myActivity;

	private RelativeLayout prj_top_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call in init or below.
		setContainer(R.layout.cure2_sugguestion);
		if (getIntent() != null) {
			// intro becomes the share title, and templateType selects the share synopsis in
			// shareCommonality.
			intro = getIntent().getExtras().getString("intro_KEY");
			templateType = getIntent().getExtras().getString("templateType");
		}
		// init must run before switchView, which writes to emptyView and webView as found by init.
		init();
		// 根据专家建议是否为空切换显示
		switchView();

		// 返回
		mTVPreStep = (TextView) findViewById(R.id.prj_top_previous);
		mTVPreStep.setText("返回");
		mLLBack = (LinearLayout) findViewById(R.id.prj_top_back);
		mLLBack.setVisibility(View.VISIBLE);
		mLLBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result code 2 differs from the RESULT_OK that adviceBack returns, so the caller
				// can tell the two exits apart.
				AdviceActivity.this.setResult(2);
				AdviceActivity.this.finish();
			}
		});
		// init already bound iv_wenhao; this replaces its listener with one that does the same
		// thing and swaps its icon for the share drawable.
		reanswer = (ImageView) findViewById(R.id.iv_wenhao);
		reanswer.setVisibility(View.VISIBLE);
		reanswer.setImageResource(R.drawable.share);
		reanswer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShareDialog();
			}
		});
	}

	@Override
	public String getFeedbackTitle() {
		return "问题建议";
	}

	/**
	 * Does nothing when no dialog is open; clearing the field stops a second call from cancelling
	 * it again.
	 */
	private void closeDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}

	private void init() {// 初始化视图
		prj_top_bar = (RelativeLayout) findViewById(R.id.prj_top_bar);
		// The bar is recoloured only when the hospital setting is ALL; otherwise the layout's own
		// background stays.
		if (Hospital.ALL == Config.hospital) {
			prj_top_bar.setBackground(getResources().getDrawable(R.color.prj_blue_top_bar));
		}
		// 标题
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("专家建议");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		ImageView v = (ImageView) findViewById(R.id.iv_wenhao);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openShareDialog();
			}
		});
		v.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.cure2_suggestion_webview);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		emptyView = (TextView) findViewById(R.id.cure2_suggestion_no_advice_or_end_question);
		mTVAdvice = (TextView) findViewById(R.id.tv_suggestion);
		mTVTitle = (TextView) findViewById(R.id.tv_ill_process_title);
		mIVTitleTag = (ImageView) findViewById(R.id.iv_ill_process_tag);

		// 专家方案秀
		mLVAdvice = (ListView)findViewById(R.id.ll_data);
		// A null divider removes the separator lines between advice rows.
		mLVAdvice.setDivider(null);
	}

	/** 打开分享对话框 */
	final void openShareDialog() {
		// Any progress dialog is dismissed so it does not sit above the share sheet.
		hideProgressDialog();
		// Share content must be stored in the base class before the dialog can offer it.
		shareCommonality();
		// Each call makes a new dialog and overwrites the previous reference.
		mDialog = new ShareDialog(AdviceActivity.this, R.style.dialogTheme, 1);
		mDialog.getWindow().setGravity(Gravity.BOTTOM); // 设置dialog显示位置
		mDialog.show();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数
		// The dialog spans the whole display width, so a 1080-pixel-wide screen gives a
		// 1080-pixel-wide dialog. The width is applied after show().
		p.width = d.getWidth();
		mDialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * 专家建议为空时显示空视图，否则用WebView显示建议
	 */
	private void switchView() {
		List<ProgramInfo> advice = CureService2.getAdviceList();
		// A null list and an empty list both lead to the empty view.
		if (advice == null || advice.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			configEmptyView();
		} else {
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			configWebView(advice);
		}
	}

	/**
	 * @param iTag
	 *            当前标识Item.
	 * @param suggestion
	 *            数据
	 * @param textView
	 *            当前contentView
	 */
	private void setText(int iTag, String suggestion, TextView textView) {
		// The two-character prefix "数据" is a placeholder that the ImageSpan over indices 0 to 2
		// draws as the icon. "饮食<br/>清淡" becomes "数据饮食清淡", with its first two characters shown as
		// the image; if the prefix length changes, the span end must change with it.
		suggestion = suggestion.replace("<br/>", "");
		CharSequence text = "数据" + suggestion;
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		Drawable d = getResources().getDrawable(iTag);// 加载图片
		// Adds 10 px to each side length, so a 24×24 icon is drawn at 34×34.
		d.setBounds(0, 0, d.getIntrinsicWidth() + 10, d.getIntrinsicHeight()
				+ 10);// 设置显示大小
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);// 基线对齐
		// 注意标识个数的修改
		style.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}

	/**
	 * 专家建议没有内容的时候，不匹配规则时显示暂无建议
	 */
	private void configEmptyView() {
		// Only an unmatched rule changes the text; otherwise the layout's default text is kept.
		if (!CureService2.isMatchRule) {
			emptyView.setText("没有相关的专家建议");
		}
	}

	private void configWebView(List<ProgramInfo> advice) {
		String data = "";
		// Item bodies are appended in list order, so info and temp end up holding the last item.
		for (int i = 0; i < advice.size(); i++) { // 专家建议为list列表 for循环获取项目方案
			info = advice.get(i);
			temp = info.getProgram_json();
			data += Utils.getItemBody(temp);// 获取项目方案
		}
		// The joined bodies are wrapped into a full HTML page, and trailing whitespace is trimmed
		// before loading.
		str = Utils.getHtmlContent(data);
		str = Utils.trimHtmlTrailingWhiteSpace(str);
		// A null base URL and history URL load the string directly as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, str.toString(), "text/html",
				"utf-8", null);
		System.out.println(str.toString());
	}

	/**
	 * 返回建议列表
	 */
	public void adviceBack() {
		// Resets the shared CureService2 state before returning, so the next screen starts fresh.
		CureService2.initParams();
		setResult(RESULT_OK);
		finish();
	}

	/** 分享内容 */
	private void shareCommonality() {
		// 内容标题
		title = intro;
		// Both branches build the same template URL and differ only in the synopsis: type "5"
		// gives intro + "——属于您的个性化治疗方案", and any other value, null included, gives the health-tips
		// wording.
		if("5".equals(templateType)) {
			url = "https://provider.example/smart/public/hospital/template/index.jsf?templateId=" +GlobalParams.getInstance().getTemplateID();
			synopsis = title + "——属于您的个性化治疗方案";
		}else{
			url = "https://provider.example/smart/public/hospital/template/index.jsf?templateId=" + GlobalParams.getInstance().getTemplateID(); // 内容的网址
			synopsis = title + "——专家教你如何养生";
		}
		myContext = getApplicationContext();
		myActivity = AdviceActivity.this;
		ShareContent shareContent = new ShareContent();
		shareContent.setUrl(url);
		shareContent.setUrl_picture(url_picture);
		shareContent.setTitle(title);
		shareContent.setSynopsis(synopsis);
		shareContent.setBitmap(bitmap);
		shareContent.setBytes(bytes);
		shareContent.setMyContext(myContext);
		shareContent.setMyActivity(myActivity);
		// Stores the assembled content in the base class, where later share actions can read it.
		setmContent(shareContent);
	}

}
