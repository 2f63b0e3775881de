/*
 * Shows a paged list of articles for one category, taken from the "type" intent extra, and keeps
 * the server's JSON in a local database through AssessDao. On open, rows already cached for that
 * type are shown directly; otherwise loadData posts a paged request with currentIndex and block. A
 * successful response is parsed into a fresh mData list, saved under the type, advances
 * currentIndex, and signals dataHandler, which either builds a new ListAdapter or appends to the
 * existing one. Pull-to-refresh clears the adapter and index so the next page replaces the list,
 * while load-more appends.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.ListData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 关爱类别文章列表，数据缓存在本地数据库
 */
public class TargetPageJqzsInforMationActivity extends BaseActivity {
	/**
	 * Key of a serializable TopBarColors extra that initTitleView reads (through the same literal)
	 * to tint the top bar.
	 */
	public static final String JQZS_TYPE_KEY = "jqzs_type";
	// 类别，最后一段用作标题
	public static final String TYPE_KEY = "type";
	public static final String IS_YEZS_TYPE_KEY = "yezs";
	private AsyncHttpClient mAsyncHttpClient;
	PullRefreshAndLoadMoreListView list;
	LinkedList<ListData> mData;
	private LinearLayout titleBackLayout;
	private TextView titleTV;
	ListAdapter adapter;
	String type;
	/**
	 * Offset of the next page to request; it grows by block after each cached or downloaded page,
	 * e.g. 0, then 15, then 30.
	 */
	int currentIndex = 0;
	int block = 15;
	/**
	 * Built during field initialisation, before onCreate, and used both to read cached rows and to
	 * store each downloaded page keyed by type.
	 */
	AssessDao operator = new AssessDao(getHelper());

	/**
	 * 顶部试图加载
	 * 
	 * @Title: initTitleView
	 */
	private void initTitleView() {
		titleBackLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		titleTV = (TextView) findViewById(R.id.prj_top_text);
		titleBackLayout.setVisibility(View.VISIBLE);
		// The title is the last comma-separated segment of type, e.g. "a,b,c" gives "c"; type must
		// already be set, which onCreate does before initView.
		String[] str = type.split(",");
		titleTV.setText(str[str.length - 1]);
		TopBarColors color = (TopBarColors) getIntent().getSerializableExtra(
				"jqzs_type");
		if (color != null) {
			setTopBarColor(color);
		} else {
			setTopBarColor(TopBarColors.DEFAULT);
		}
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage applies the adapter change
	 * there after the network callback sends message 0.
	 */
	Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A null adapter means first load or just refreshed, so the list gets a new adapter
			// wrapping mData; otherwise the new page in mData is appended.
			if (adapter == null) {
				adapter = new ListAdapter(getApplicationContext(), mData);
				list.setAdapter(adapter);
			} else {
				adapter.addData(mData);
			}

		};
	};

	/**
	 * 初始化试图
	 * 
	 * @Title: initView
	 */
	private void initView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.targetpage_jqzs_information, null);
		setContentView(view);
		list = (PullRefreshAndLoadMoreListView) view
				.findViewById(R.id.targetpage_jqzs_information_listview);
		list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Dropping the adapter makes the next successful response replace the rows instead
				// of appending, and the index restarts at the first page.
				adapter = null;
				currentIndex = 0;
				loadData();
			}
		});
		list.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData();
			}
		});
		initTitleView();
		// 数据库中已有该类别的数据时直接显示，否则从网络加载
		if (operator.getListData(type) != null) {
			List<ListData> psList = operator.getListData(type);
			// Cached rows are used only when the first row's typeName matches the requested type;
			// otherwise the page is fetched from the network.
			if (psList.get(0).getTypeName().equals(type)) {
				list.onRefreshComplete();
				list.onLoadMoreComplete();
				mData = new LinkedList<ListData>();
				for (ListData p : psList) {
					mData.add(p);
				}
				// Advancing past the cached page makes the first load-more ask for the next page,
				// e.g. currentIndex 15 with block 15.
				currentIndex += block;
				if (adapter == null) {
					adapter = new ListAdapter(getApplicationContext(), mData);
					list.setAdapter(adapter);
				} else {
					adapter.addData(mData);
				}
			} else {
				loadData();
			}
		} else {
			loadData();
		}
		operator.getListData(type);
	}

	/**
	 * 加载数据
	 * 
	 * @Title: loadData
	 */
	final void loadData() {
		// Without a category, no request is sent at all.
		if (type == null || type.equals("")) {
			return;
		}
		// Posts to BASE_URL with the body from getTargetCareList(type, currentIndex, block), so
		// refresh and load-more differ only by currentIndex.
		mAsyncHttpClient
				.post(this,
						NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper.getTargetCareList(type,
								currentIndex, block),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler<ReturnInfo>(this,
								ReturnInfo.class) {
							// Server-reported errors close any progress dialog and stop both list
							// indicators so the user can pull again.
							public void onErrorCodeError(int errorCode,
									String raw) {
								super.onErrorCodeError(errorCode, raw);
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
								if (list != null) {
									list.onRefreshComplete();
									list.onLoadMoreComplete();
								}

							}

							@Override
							public void onHttpError(int errorNo, String strMsg) {
								super.onHttpError(errorNo, strMsg);
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
								if (list != null) {
									list.onRefreshComplete();
									list.onLoadMoreComplete();
								}
							}

							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo content) {
								Gson gson = new Gson();
								// A new list per response lets dataHandler append only this page
								// to an existing adapter.
								mData = new LinkedList<ListData>();
								list.onRefreshComplete();
								list.onLoadMoreComplete();
								try {
									// mainData is a JSON array string; each element is mapped to a
									// ListData by Gson.
									JSONArray arrays = new JSONArray(
											content.mainData);
									for (int i = 0; i < arrays.length(); i++) {
										ListData entity = new ListData();
										entity = gson.fromJson(arrays.getString(i),
												ListData.class);
										mData.add(entity);
									}
									// The raw array is saved under type so the next open can show
									// it without a request.
									operator.saveListData(content.mainData,
											type);
									// The index advances and the handler fires only when the whole
									// array parses; on JSONException the page is neither cached
									// nor shown, but the dialog is still dismissed below.
									currentIndex += block;
									dataHandler.sendEmptyMessage(0);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}

						});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mAsyncHttpClient = new AsyncHttpClient();
		// type must be read before initView, which uses it for the title and the cache lookup.
		type = getIntent().getStringExtra(TYPE_KEY);
		initView();

	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	class ListAdapter extends BaseAdapter {
		private Context context;
		LinkedList<ListData> dataList;
		private ImageLoader imageLoader;

		private DisplayImageOptions options;

		public void addData(LinkedList<ListData> datass) {
			dataList.addAll(datass);
			notifyDataSetChanged();
		}

		/**
		 * Keeps the caller's list object itself, so rows reflect that list until setData swaps it.
		 */
		public ListAdapter(Context context, LinkedList dataList) {
			this.context = context;
			this.dataList = dataList;
			// 初始化图片
			initloader();
		}

		private void initloader() {
			imageLoader = ImageLoader.getInstance();
			// Images decode as RGB_565 at half width and height (sample size 2) to save memory,
			// and defaultpic stands in while loading, for an empty URI, or on failure.
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			option.inPurgeable = true;
			option.inInputShareable = true;
			option.inSampleSize = 2;
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defaultpic)
					.showImageForEmptyUri(R.drawable.defaultpic)
					.showImageOnFail(R.drawable.defaultpic)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(false).delayBeforeLoading(0).decodingOptions(option).cacheInMemory(true).build();
		}

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// The row's id is what the click handler passes to the detail screen.
			return dataList.get(position).getId();
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ListData p = dataList.get(position);
			// A recycled row view is reused; a new one is inflated only when none is passed in.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.targetpage_nxbj_information_item, null);
			}
			final TextView title = (TextView) view
					.findViewById(R.id.target_woman_jqll_adapter_title);
			final TextView subTitle = (TextView) view
					.findViewById(R.id.target_woman_jqll_adapter_subtitle);
			final TextView countView = (TextView) view
					.findViewById(R.id.target_woman_jqll_adapter_llcs_number);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.target_woman_jqll_adapter_icon);
			String isYezs = (String) TargetPageJqzsInforMationActivity.this
					.getIntent().getSerializableExtra(IS_YEZS_TYPE_KEY);
			if (dataList.get(position).getTitle().toString() == "") {
				title.setText("");
			} else {
				title.setText(dataList.get(position).getTitle().toString());
			}

			if (dataList.get(position).getType().toString() == "") {
				subTitle.setText("");
			} else {
				subTitle.setText(dataList.get(position).getType().toString());
			}
			// A missing point value is shown as "0".
			if (p.getPointValue() == null) {
				countView.setText("0");
			} else {
				countView.setText(dataList.get(position).getPointValue()
						.toString());
			}

			imageLoader.displayImage(dataList.get(position).getImagePath().toString(),
					imageView, options);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Long pointValue = dataList.get(position).getPointValue();
					// The view count is bumped locally before opening, e.g. null becomes 1 and 4
					// becomes 5, and the row is redrawn with the new number.
					int panduan = (int) ((pointValue == null ? 0L : pointValue.longValue()) + 1);
					dataList.get(position).setPointValue((long) panduan);
					countView.setText(panduan + "");
					notifyDataSetChanged();
					Intent intent = new Intent(
							TargetPageJqzsInforMationActivity.this,
							Target_WomanDetailActivity.class);
					// The detail screen receives the row id, a light purple top bar, and the
					// updated count.
					intent.putExtra("id", getItemId(position));
					intent.putExtra("colorKey", TopBarColors.LIGHT_PURPLE);
					intent.putExtra("number", panduan);
					TargetPageJqzsInforMationActivity.this.startActivity(intent);
				}
			});
			return view;
		}

		/**
		 * Replaces the shown list outright, unlike addData which appends.
		 */
		public void setData(LinkedList<ListData> showList) {
			this.dataList = showList;
			notifyDataSetChanged();
		}

	}
}
