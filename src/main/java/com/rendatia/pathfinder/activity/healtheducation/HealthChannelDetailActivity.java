/*
 * Shows one health-channel article: onCreate reads the article id, title, source, review count and
 * picture URL from the launching Intent, then posts a request for the article. The response
 * callback renders the article HTML in a JavaScript-enabled WebView, parses the article's index
 * tags into mIndexList and stores collectLong. It then messages the handler, which builds the tag
 * grid adapter and calls setTitle. Tapping a tag opens a sub-essay list for that tag, and the
 * follow label toggles a local counter.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.WebviewPhotoInterface;
import com.rendatia.pathfinder.model.education.entity.HealthEducationContent;
import com.rendatia.pathfinder.model.healthchannel.EssayContent;
import com.rendatia.pathfinder.utilities.Debugger;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthChannelDetailActivity extends BaseContentViewer {
	/**
	 * True while the follow label is in its unfollowed state; each tap on fans_tv flips it.
	 */
	boolean fansB = true;
	boolean tagBoolean = true;
	/**
	 * Counter shown beside the follow label: from 16, one tap shows 17 and a second tap shows 16
	 * again.
	 */
	int fansNum = 16;
	/**
	 * Set by the tag-expand toggle: 1 when collapsed, the tag count when expanded.
	 */
	int itemCount = 1;
	TextView fansTv;
	int id;
	String title;
	private String provenance;
	private ImageView tagMore;
	private int reviewCount;
	private LinearLayout tagHeatlEducationDetail;
	private WebView webView;
	private TextView titleTv;
	private TextView provenanceTv;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	List<EssayContent> mList = null;
	/**
	 * Filled by loadData's success callback and passed to the grid adapter by the handler.
	 */
	List<IndexEntity> mIndexList = null;
	EssayContent mEntity;
	HealthEducationContent mContent = null;
	ImageView showTags;
	GridView tagsGridView;
	GridViewAdapter mAdapter;
	/**
	 * Keys for the Intent extras read in onCreate.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String PROVENANCE = "provenance";
	public static final String REVIEWCOUNT = "reviewcount";
	/**
	 * The response's "collectionId", passed to setTitle; stays 0 until a response is parsed.
	 */
	int collectLong =0;
	String iv_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_education_detail);
		// Missing extras leave the int fields at 0 and the strings null.
		if (getIntent() != null) {
			id = getIntent().getIntExtra(ID, 0);
			title = getIntent().getStringExtra(TITLE);
			provenance = getIntent().getStringExtra(PROVENANCE);
			reviewCount = getIntent().getIntExtra(REVIEWCOUNT, 0);
			iv_url = getIntent().getStringExtra("picture");
		}
		setReviewCount(reviewCount);
		// webView must be assigned here, before loadData starts, because the response callback
		// renders into it through setWebData.
		findView();
		
		loadData(id);
		initView();
		rootView();
	}
	
	/**
	 * Its only message comes from onSuccess. onSuccess assigns a fresh mIndexList before parsing,
	 * so the list is non-null here but may be only partly filled if parsing threw. The message's
	 * contents are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mAdapter = new GridViewAdapter(HealthChannelDetailActivity.this,
					HealthChannelDetailActivity.this.getApplicationContext(), mIndexList);
			tagsGridView.setAdapter(mAdapter);
			setTitle(title,id,collectLong,iv_url);
		}
	};
	private void findView() {
		webView = (WebView) findViewById(R.id.education_content_text);
		// Settings and the script bridge are applied before any HTML is loaded.
		setWebViewContent();
		
		fansTv = (TextView) findViewById(R.id.fans_tv);
		fansTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fansB){
					fansB = false;
					fansNum = fansNum+1;
					fansTv.setText("已关注+"+fansNum);
				}else{
					fansB = true;
					fansNum = fansNum-1;
					fansTv.setText("关注+"+fansNum);
				}
				
			}
		});
	}

	private void initView() { 
		titleTv = (TextView) findViewById(R.id.title_tv);
		provenanceTv = (TextView) findViewById(R.id.provenance_tv);
		tagsGridView = (GridView) findViewById(R.id.tags_grid_view);
		showTags = (ImageView) findViewById(R.id.show_tag_gridview_more);
		// The expand arrow starts hidden.
		showTags.setVisibility(View.GONE);
		
		provenanceTv.setText(provenance);
		titleTv.setText(title);
		showTags.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				if(tagBoolean){
					tagBoolean = false;
					showTags.setImageResource(R.drawable.health_channel_to_top);
					// Expanding sets itemCount to the number of parsed tags, or 0 when none were
					// returned.
					itemCount = mIndexList.size()>0?mIndexList.size():0;
				}else{
					tagBoolean =true;
					showTags.setImageResource(R.drawable.health_channel_to_down);
					itemCount = 1;
				}
			}
		});
	}

	private void loadData(int id) {
		// Each of the three callbacks below dismisses this dialog.
		showProgressDialog();
		mAsyncHttpClient.post(getApplicationContext(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthChannelEssayContentList(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this,
						ReturnInfo.class) {

					@Override
					protected void onSuccess(int resultCode, ReturnInfo result) {
						super.onSuccess(resultCode, result);
						try {
							mEntity = new EssayContent();
							mList = new ArrayList<EssayContent>();
							mIndexList = new ArrayList<IndexEntity>();
							// The body must be a JSON object with "id", an object "context", an
							// int "collectionId" and an array "indexs". Any missing key throws and
							// skips the remaining steps.
							JSONObject json = new JSONObject(result.mainData);
							json.getInt("id");
							// The "context" object is serialized back to a string and handed to
							// setWebData as the article markup.
							String context = json.getJSONObject("context").toString();
							collectLong = json.getInt("collectionId");
							setWebData(context);
							
							JSONArray jsonArray = json.getJSONArray("indexs");
							// Each "indexs" element supplies a tag id and name.
							for (int i = 0; i < jsonArray.length(); i++) {
								IndexEntity entity = new IndexEntity();
								JSONObject indexObject = (JSONObject) jsonArray.get(i);
								Integer indexId = indexObject.getInt("id");
								String indexName = indexObject.getString("name");
								entity.setId(indexId);
								entity.setName(indexName);
								mIndexList.add(entity);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sent even after a JSONException, so the grid and title are still set up
						// from whatever was parsed before the failure.
						handler.sendEmptyMessage(0);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						hideProgressDialog();
					}

					@Override
					public void onErrorCodeError(int errorCode,
							String strErrorCodeMsg) {
						super.onErrorCodeError(errorCode, strErrorCodeMsg);
						hideProgressDialog();
					}
				});
	}

	/**
	 * Builds the request as name-value pairs, including the current user's account and password
	 * from GlobalParams, and runs it off the main thread.
	 */
	private void loadNewsContent(String id) {
		new GetDataTask(HealthChannelDetailActivity.this)
				.execute(new BasicNameValuePair("actionType", "healthchannel"),
						new BasicNameValuePair("actionCode", "getArticleDetail"),
						new BasicNameValuePair("userId", GlobalParams
								.getInstance().getUser().getAccount()),
						new BasicNameValuePair("userPwd", GlobalParams
								.getInstance().getUser().getPwd()),
						new BasicNameValuePair("id", id));
	}

	private class GetDataTask extends
			AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		HealthChannelDetailActivity activity;

		public GetDataTask(HealthChannelDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// The varargs are copied into a list because request.getData takes a List.
			List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
			Collections.addAll(paramsList, params);
			return activity.request.getData(paramsList);
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			// A flag of 0 means success. mainData is then a JSON array whose first element is
			// itself a JSON string of the article object.
			if (result.flag == 0) {
				try {
					JSONArray jsonArray = new JSONArray(result.mainData);
					JSONObject jsonObject = new JSONObject(
							jsonArray.getString(0));
					activity.setWebData(jsonObject.optString("context"));
					mContent = new HealthEducationContent();
					// Uses the activity's id field, not the string passed to loadNewsContent.
					mContent.setId((long) id);
					mContent.setContent(jsonObject.optString("context"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	final void setWebData(String data) {
		// The item body is extracted from the raw markup, then wrapped into a full HTML page by
		// Utils.
		String html = Utils.getItemBody(data);
		html = Utils.getHtmlContent(html);

		// Recomputes the same HTML and passes it to Debugger.writeToSDCard.
		Debugger.writeToSDCard(Utils.getHtmlContent(Utils.getItemBody(data)));
		// A null base URL leaves relative links unresolved; the content is declared UTF-8 HTML.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		setWebView(webView);
	}

    private void setWebViewContent() {
		// JavaScript is enabled so page scripts can call WebviewPhotoInterface, exposed to them as
		// "Android".
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebviewPhotoInterface(this), "Android");
		webView.setWebChromeClient(new WebChromeClient() {
			
	
		});
	}
	/**
	 * Binds each tag name to a cell; the list is shared with the activity, not copied.
	 */
	class GridViewAdapter extends BaseAdapter{
		
		private Context context;
		List<IndexEntity> mIndexListAdapter;
		
		
		public GridViewAdapter(HealthChannelDetailActivity healthChannelDetailActivity,
				Context context, List list) {
			this.context = context;
			this.mIndexListAdapter = list;
		}

		@Override
		public int getCount() {
			// Equivalent to the list size, since size is never negative.
			return mIndexListAdapter.size()>0?mIndexListAdapter.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the tag.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates a cell only when there is no recycled view to reuse.
				convertView =  LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.grid_view_adapter, parent, false);
			}
			TextView tagTv = (TextView) convertView.findViewById(R.id.tag_content_tv);
			tagTv.setText(mIndexListAdapter.get(position).getName());
			// A fresh listener is set on each bind so a recycled cell opens the tag now shown at
			// that position.
			tagTv.setOnClickListener(new TagTextOnClickListener(position));
			return convertView;
		}
		
		class TagTextOnClickListener implements OnClickListener{
			int position;

			public TagTextOnClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Passes the tag's id as "subtype" and an empty "collection" to the sub-essay
				// list.
				Intent intent = new Intent(getApplicationContext(),HealthChannelSubEssayListActivity.class);
				intent.putExtra("subtype", mIndexListAdapter.get(position).getId());
				intent.putExtra("collection", "");
				startActivity(intent);
			}
			
			
		}
		
	}
	
	/**
	 * One tag from the response's "indexs" array; loadData fills only id and name.
	 */
	class IndexEntity {
		private Integer id;
		private Integer collection;
		private String name;
		
		public Integer getCollection() {
			return collection;
		}
		public Integer getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		public void setCollection(Integer collection) {
			this.collection = collection;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}

	@Override
	public void sendComment(String content) {
		
	}

	@Override
	public String getCommentActionCode() {
		// Action code reported to the base viewer for comment requests.
		return "review";
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
