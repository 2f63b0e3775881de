/*
 * Shows a news list loaded from the server, optionally filtered by a keyword. Each response is
 * parsed into a new list that replaces newsList; the inner NewsAdapter reads that field directly.
 * A tap stores the chosen id in GlobalParams and opens the content screen.
 */
package com.rendatia.pathfinder.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.news.entity.News;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 健康资讯：新闻列表（HealthAdvisory/getNewsList），可按关键词搜索，点选进入新闻正文。
 */
public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * Reassigned on each load rather than changed in place. NewsAdapter reads this field on every
	 * call, so the reassignment followed by notifyDataSetChanged is enough to update the list.
	 */
	List<News> newsList = new ArrayList<News>();
	private NewsAdapter adapter;
	private EditText keywordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.news);
		mAsyncHttpClient = new AsyncHttpClient();
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("健康资讯");
		keywordEdit = (EditText) findViewById(R.id.news_search_keyword);
		findViewById(R.id.news_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed keyword may be empty, which asks for the same list as the first
				// load.
				loadData(keywordEdit.getText().toString().trim());
			}
		});
		ListView listView = (ListView) findViewById(R.id.news_listview);
		adapter = new NewsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first load uses an empty keyword.
		loadData("");
	}

	/** 每条新闻为数组：0 id，1 日期，2 标题，3 类别，5 图片地址 */
	final void loadData(String keyword) {
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getNewsParams("", keyword), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						List<News> list = new ArrayList<News>();
						try {
							// Each element is itself an array. Index 4 is never read, and index 3
							// fills both category and type.
							JSONArray array = new JSONArray(info.mainData);
							for (int i = 0; i < array.length(); i++) {
								JSONArray json = array.getJSONArray(i);
								News news = new News();
								// A missing or non-numeric field throws. The loop stops there and
								// the items already parsed are kept.
								news.setId(json.getLong(0));
								news.setDate(json.getString(1));
								news.setTitle(json.getString(2).trim());
								news.setCategory(json.getString(3).trim());
								news.setType(json.getString(3).trim());
								news.setIconUrl(json.getString(5).trim());
								list.add(news);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the catch, so even a partial or empty parse replaces what was
						// shown.
						newsList = list;
						adapter.notifyDataSetChanged();
						hideProgressDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the content screen reads the news id from GlobalParams
		GlobalParams.getInstance().setNewsID(String.valueOf(newsList.get(position).getId()));
		startActivity(new Intent(getApplicationContext(), NewsContentActivity.class));
	}

	@Override
	public String getFeedbackTitle() {
		return "健康资讯";
	}

	/**
	 * Not static, so it can read the outer newsList each time it is called.
	 */
	final class NewsAdapter extends BaseAdapter {
		private final Context context;
		private final ImageLoader imageLoader = ImageLoader.getInstance();
		/**
		 * Uses empty_photo while loading, for an empty URL and on failure, and caches bitmaps in
		 * memory.
		 */
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).build();

		NewsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return newsList.size();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the list position, not the news id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows. The icon, title and date are set on every call, so a reused
			// row never keeps the previous item's content.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.news_listview_item, parent,
						false);
			}
			News news = newsList.get(position);
			imageLoader.displayImage(news.getIconUrl(),
					(ImageView) convertView.findViewById(R.id.news_item_icon), options);
			((TextView) convertView.findViewById(R.id.news_item_title)).setText(news.getTitle());
			((TextView) convertView.findViewById(R.id.news_item_date)).setText(news.getDate());
			return convertView;
		}
	}
}
