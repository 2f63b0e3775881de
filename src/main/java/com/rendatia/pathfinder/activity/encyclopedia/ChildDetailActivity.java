/*
 * Shows one detail entry for the id passed in the launching Intent's "id" extra. loadData posts
 * the request with AsyncHttpClient while a progress dialog is up. On success it parses the JSON
 * object into an EncyclopediaDetailModel and sends it to loadContentHandler in a Bundle. The
 * handler builds the expandable list adapter, opens the first group and puts the entry name in the
 * marquee title. A "[]" reply shows a no-content toast instead, and error callbacks only close the
 * dialog.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.ChildDetailListviewAdapter;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaDetailModel;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaDetailSubModel;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildDetailActivity extends BaseActivity {

	private AsyncHttpClient mAsyncHttpClient;
	private WebSettings webSettings;
	private WebView webView;
	private List<WebView> webviews;
	ExpandableListView listView;
	private String param;

	private String id;
	ChildDetailListviewAdapter adapter;
	EncyclopediaDetailModel data;

	/**
	 * getIntentInfo must run before loadData so the request carries the id; initView must run
	 * before the handler uses listView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.child_detail_activity);
		mAsyncHttpClient = new AsyncHttpClient();
		initView();
		getIntentInfo();
		loadData();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private void getIntentInfo() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
	}

	private void initView() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		listView = (ExpandableListView) findViewById(R.id.listview);
	}

	private void loadData() {
		// Shown before the request. The error callbacks and both success branches
		// dismiss and clear it.
		mProgressDialog = Utils.showProgressDialog(this);
		// The body is built from the id and the CHILD detail action code, then posted to BASE_URL
		// with CONTENT_TYPE. The handler maps the reply to ReturnInfo before calling these
		// callbacks.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper
						.getBodyActivityChildDetail(
								id,
								EncyclopediaParamHelper
										.getDetailActionCode(EncyclopediaParamHelper.IllnessRequestState.CHILD)),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						// The literal "[]" counts as no content; any other mainData is parsed as a
						// JSON object.
						if (result != null && !result.mainData.equals("[]")) {
							EncyclopediaDetailModel detail = new EncyclopediaDetailModel();
							try {
								JSONObject jsonObject = new JSONObject(result.getMainData());
								detail.setDepart(jsonObject.getString("depart"));
								detail.setName(jsonObject.getString("name"));
								detail.setDescription(jsonObject.getString("description"));
								detail.setID(jsonObject.getString("id"));
								detail.setMap(jsonObject.getString("map"));
								JSONArray ebookItems = jsonObject.getJSONArray("ebookItems");
								// Each ebookItems element is stored under its "title", with its
								// content and subTitle. For example, two items titled "T" both go
								// into the model under "T" through insert.
								for (int i = 0; i < ebookItems.length(); i++) {
									JSONObject json = ebookItems.getJSONObject(i);
									if (json != null) {
										EncyclopediaDetailSubModel subModel = new EncyclopediaDetailSubModel();
										subModel.setContent(json.getString("content"));
										subModel.setSubtitle(json.getString("subTitle"));
										detail.insert(json.getString("title"), subModel);
									}
								}
								// A missing key anywhere here throws JSONException, so no message
								// is sent and the list stays empty. The dialog is still dismissed
								// below.
								detail.setPronenance(jsonObject.getString("provenance"));
								// The model goes into the Bundle through putSerializable under
								// "data", and handleMessage reads it back under the same key.
								Bundle bundle = new Bundle();
								bundle.putSerializable("data", detail);
								Message msg = new Message();
								msg.setData(bundle);
								loadContentHandler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						} else {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							Toast.makeText(ChildDetailActivity.this.getApplicationContext(), ChildDetailActivity.this.getApplicationContext().getResources().getString(R.string.messages_no_content), Toast.LENGTH_LONG).show();
						}
					}

				});
	}

	/**
	 * Reads data, so it is called only after handleMessage has set it. It replaces the plain title
	 * with the marquee title.
	 */
	final void populateBasicInfo() {
		MarqueeText mTitle = (MarqueeText) findViewById(R.id.prj_top_text_marquee);
		mTitle.setText(data.getName());
		mTitle.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_text).setVisibility(View.GONE);
	}

	/**
	 * Built as a field initializer while the activity is constructed, so handleMessage runs on
	 * that thread's looper, the UI thread. It sets data before populateBasicInfo reads it, and
	 * expands group 0 once the adapter is attached.
	 */
	Handler loadContentHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			data = (EncyclopediaDetailModel) bundle.getSerializable("data");
			adapter = new ChildDetailListviewAdapter(getApplicationContext(),
					data);
			listView.setAdapter(adapter);
			listView.expandGroup(0);
			populateBasicInfo();
		}
	};
}
