/*
 * Shows a detail page as HTML in a WebView. onCreate reads the intent extras, sets the title and
 * back button, and picks a top bar colour. It then either renders HTML passed in the intent or
 * posts a request and renders the HTML that comes back. The request depends on the extras: a uuid
 * comes first, then a condition with or without a subject id, and otherwise name plus keywords id.
 * htmlContent is shared between the intent path and the response handler, and loadWebView draws
 * whatever it holds.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.WebviewPhotoInterface;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetYSBJDetailActivity extends BaseActivity {

	public static final String NAME_KEY = "namekey";
	public static final String KEYWORDSID_KEY = "keywordsid_key";
	public static final String SUBJECTID_KEY = "subjectid_key";
	public static final String CONTENT_KEY = "content_key";
	public static final String YSBJ_TYPE_KEY = "colorkey";
	public static final String FROM_PAGER = "from_pager";
	public static final int PURPLE = 1;
	public static final int ORANGE = 2;
	public static final int LIGHT_PURPLE = 3;
	private WebView webView;
	/**
	 * Stays -1 when the intent has no curehealth_type_key extra, and that value leads to the
	 * stored-state colour choice in onCreate.
	 */
	private int type = -1;
	private String subjectId, keywordsId;
	private String name;
	/**
	 * When true, going back also starts TargetTreatActivity.
	 */
	private boolean fromPager = false;
	private String condition;
	public static final String CONDITION_KEY = "conditionKey";
	
	
	/**
	 * Must run before the title is set and before loadData, since both read these fields; missing
	 * string extras leave them null.
	 */
	private void getIntentInfo() {
		name = getIntent().getStringExtra(NAME_KEY);
		condition = getIntent().getStringExtra(CONDITION_KEY);
		keywordsId = getIntent().getStringExtra(KEYWORDSID_KEY);
		subjectId = getIntent().getStringExtra(SUBJECTID_KEY);
		htmlContent = getIntent().getStringExtra(CONTENT_KEY);
		type = getIntent().getIntExtra("curehealth_type_key", -1);
		uuid = getIntent().getStringExtra(UUID_KEY);
		fromPager = getIntent().getBooleanExtra(FROM_PAGER, false);
	}

	/**
	 * Appends subject_name= and the name unchanged to the base URL, so a name of abc gives the
	 * base followed by subject_name=abc.
	 */
	private String getURL() {
		StringBuilder url = new StringBuilder(
				NetLayerConfigParams.BASE_URL_TARGET_TEST_DETAIL);
		url.append("subject_name=").append(name);
		return url.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_ysbj_detail);
		// The client is created before loadData can run at the end of onCreate.
		mAsyncHttpClient = new AsyncHttpClient();
		getIntentInfo();
		webView = (WebView) findViewById(R.id.ysbj_webview);

		WebSettings settings = webView.getSettings();
		// 设置自适应
		settings.setUseWideViewPort(true);

		TextView defaultText = (TextView) findViewById(R.id.prj_top_text);
		// The plain title view is hidden and the marquee view shows the title instead.
		defaultText.setVisibility(View.GONE);

		MarqueeText textView = (MarqueeText) findViewById(R.id.prj_top_text_marquee);
		// a node's name may be HTML, shown as its text as the plan lists show it
		textView.setText(name == null ? null : Utils.trimHtmlTrailingWhiteSpace(Html.fromHtml(name)));
		textView.setVisibility(View.VISIBLE);

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.prj_top_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Types 10 and 11 force the default colour. Any other type, including -1, uses the stored
		// enter state: 0 to 2 give light purple, 3 purple, 4 orange, and anything else default.
		if (type != -1 && (type == 11 || type == 10)) {
			setTopBarColor(TopBarColors.DEFAULT);
		}

		else {
			int res = SharedPreferencesUtils.getTargetEnterState(this);
			switch (res) {
			case 0:
			case 1:
			case 2:
				setTopBarColor(TopBarColors.LIGHT_PURPLE);
				break;
			case 3:
				setTopBarColor(TopBarColors.PURPLE);
				break;
			case 4:
				setTopBarColor(TopBarColors.ORANGE);
				break;
			default:
				setTopBarColor(TopBarColors.DEFAULT);
				break;
			}
		}
		// Intent HTML is used only when no uuid is given and the content is non-empty; a uuid
		// always triggers a fetch even if content was also passed.
		if (TextUtils.isEmpty(uuid) && htmlContent != null
				&& !htmlContent.equals("")) {
			loadWebView();
		} else {
			loadData();
		}

	}

	String htmlContent;
	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * Chooses params in priority order. A uuid comes first. With a condition and no subjectId, the
	 * name and keywordsId are sent; with a subjectId, it is sent with the sub model type from
	 * TreeModelParamHelper. With no condition, the name and keywordsId go to the detail request.
	 */
	private void loadData() {
		BHRequestParams params = null;
		if (!TextUtils.isEmpty(uuid)) {
			params = RequestParamsHelper.getTreeModelAdviceByUUID(uuid);
		} else {
			if (condition != null && !condition.equals(""))// 有条件
			{
				if (subjectId == null || subjectId.equals(""))// 如果没有传subjectid
				{
					params = RequestParamsHelper.getTreeModelConditionsResult(
							name, condition, keywordsId);
				}

				else {
					Integer submodelType = TreeModelParamHelper.getInstance()
							.getSubModelType();
					params = RequestParamsHelper.getTreeModelConditionsResult(
							subjectId, condition, submodelType);
				}

			} else {
				params = RequestParamsHelper.getTargetYSBJDetail(name,
						keywordsId);
			}
		}

		// With null params no request is sent and no dialog shown, so the WebView stays empty.
		if (params == null) {
			return;
		}
		// The dialog sits in a shared field that every callback dismisses and sets to null, so
		// later checks skip it.
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				params, NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int resultCode,
							String errrorInfo) {
						super.onErrorCodeError(resultCode, errrorInfo);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						System.out.print(response.mainData);
						// mainData is first parsed as an array, and each element's context_json
						// body is appended in order, so two items with bodies A and B give AB. If
						// that throws, the text is parsed as one object instead. If both fail,
						// htmlContent keeps its earlier value.
						try {
							// 取多条,拼接每条的context_json
							StringBuilder sb = new StringBuilder();
							JSONArray mainData = new JSONArray(
									response.mainData);
							for (int i = 0; i < mainData.length(); i++) {
								JSONObject objs = mainData.getJSONObject(i);
								String content_json_str = objs
										.getString("context_json");
								String res = Utils
										.getItemBody(content_json_str);
								sb.append(res);
							}
							htmlContent = sb.toString();
						} catch (JSONException e) {
							try {
								JSONObject mainData = new JSONObject(
										response.mainData);
								String content_json_str = mainData
										.getString("context_json");
								htmlContent = Utils
										.getItemBody(content_json_str);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}

						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// This runs on every success, even when parsing failed; loadWebView
						// returns at once if htmlContent is empty.
						loadWebView();
					}

				});
	}

	/**
	 * Returns early on null or empty content. Otherwise it replaces htmlContent with the result of
	 * Utils.getHtmlContent before loading it.
	 */
	final void loadWebView() {
		if (TextUtils.isEmpty(htmlContent)) {
			return;
		}
		WebSettings settings = webView.getSettings();
		// 设置自适应
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		htmlContent = Utils.getHtmlContent(htmlContent, true);
		// Page scripts can reach this object under the name Android, and JavaScript is turned on
		// before the load so the page can call it.
		webView.addJavascriptInterface(new WebviewPhotoInterface(this),
				"Android");
		settings.setJavaScriptEnabled(true);
		// The HTML string is loaded as UTF-8 with no base URL and no history URL.
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);

	}

	public static final String UUID_KEY = "uuid_key";
	private String uuid;

	@Override
	public String getFeedbackTitle() {
		return null;
	}
	
	@Override
	public void onBackPressed() {
		
		
		// With fromPager set, TargetTreatActivity is started before the inherited back handling
		// runs.
		if(fromPager)
		{
			Intent intent = new Intent(this, TargetTreatActivity.class);
			startActivity(intent);
		}

		super.onBackPressed();
	}

}
