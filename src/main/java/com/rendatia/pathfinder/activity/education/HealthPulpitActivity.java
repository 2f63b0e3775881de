/*
 * Lists health-lecture articles, preferring the local database and falling back to the server, and
 * opens the article the user taps. onCreate asks EducationOperator for cached rows of the TYPE
 * category. Only when there are none does loadData fetch the articles, show them, and save them on
 * a background thread. PulpitAdapter reads mList for its count, items and rows, so show replaces
 * mList and notifies the adapter together. A tap puts the article id in GlobalParams and starts
 * EducationContentActivity with the title.
 */
package com.rendatia.pathfinder.activity.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.education.dao.EducationOperator;
import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康大讲堂：健康教育中"健康大讲堂"类的文章列表（HealthEducation/getTitle，按类缓存），
 * 点选进入文章页。
 */
public class HealthPulpitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 文章分类 */
	static final String TYPE = "健康大讲堂";

	private AsyncHttpClient mAsyncHttpClient;
	EducationOperator operator = new EducationOperator(getHelper());
	/**
	 * Starts empty so the adapter can report zero rows before any data arrives.
	 */
	List<HealthEducation> mList = new ArrayList<HealthEducation>();
	private PulpitAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_pulpit);
		mAsyncHttpClient = new AsyncHttpClient();
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText(TYPE);
		ListView listView = (ListView) findViewById(R.id.health_pulpit_listview);
		adapter = new PulpitAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Any cached row skips the request entirely. This screen has no way to fetch again while
		// the cache is non-empty.
		List<HealthEducation> local = operator.getHealthEducation(this, TYPE, "");
		if (local != null && local.size() > 0) {
			show(local);
		} else {
			loadData();
		}
	}

	final void show(List<HealthEducation> list) {
		// Keeps the passed list itself rather than a copy.
		mList = list;
		adapter.notifyDataSetChanged();
	}

	/** mainData 为文章数组：id、title、createTime、imagepath */
	private void loadData() {
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getErYuanJkjyFragmentData(TYPE, ""),
				NetLayerConfigParams.CONTENT_TYPE,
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
						// Declared final so the saving thread below can capture it.
						final List<HealthEducation> list = new ArrayList<HealthEducation>();
						// Parsing stops at the first bad entry but keeps the articles read so far,
						// and those are still shown and saved. A body that is not an array gives
						// an empty list.
						try {
							JSONArray array = new JSONArray(info.mainData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								HealthEducation entity = new HealthEducation();
								entity.setType(TYPE);
								entity.setId(obj.getLong("id"));
								entity.setTitle(obj.getString("title"));
								// createTime is stored as a string and shown as the row's date.
								entity.setDate(obj.getString("createTime"));
								entity.setIconUrl(obj.getString("imagepath"));
								list.add(entity);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						show(list);
						// The database write runs on its own thread, off the UI thread. The list
						// is not changed after this point.
						new Thread(new Runnable() {
							@Override
							public void run() {
								operator.saveHealthEducationInfos(getApplicationContext(), list);
							}
						}).start();
						hideProgressDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HealthEducation education = mList.get(position);
		// The id is passed through the GlobalParams singleton rather than in the intent.
		GlobalParams.getInstance().setNewsID(education.getId() + "");
		Intent intent = new Intent(getApplicationContext(), EducationContentActivity.class);
		intent.putExtra(EducationContentActivity.TYPEDETAIL, "sbnk_jkjy");
		intent.putExtra(EducationContentActivity.TYPETITLE, education.getTitle());
		// The article title is used as both the title and the subtitle.
		intent.putExtra(EducationContentActivity.TYPESUBTITLE, education.getTitle());
		startActivity(intent);
	}

	@Override
	public String getFeedbackTitle() {
		return TYPE;
	}

	final class PulpitAdapter extends BaseAdapter {
		private final Context context;
		private final ImageLoader imageLoader = ImageLoader.getInstance();
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).build();

		PulpitAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when convertView is given. Every field is set again below, so a
			// reused row shows only the current article.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.educations_listview_item,
						parent, false);
			}
			HealthEducation item = mList.get(position);
			// A missing or failed image shows empty_photo, and loaded images are cached in memory.
			imageLoader.displayImage(item.getIconUrl(),
					(ImageView) convertView.findViewById(R.id.iv_health_education_item_icon), options);
			((TextView) convertView.findViewById(R.id.tv_health_education_title)).setText(item.getTitle());
			((TextView) convertView.findViewById(R.id.tv_health_education_date)).setText(item.getDate());
			return convertView;
		}
	}
}
