/*
 * Shows essays matching a search keyword taken from the launching intent, in a pull-to-refresh
 * list that can also page in more results. onCreate reads the keyword, wires the list and its
 * listeners in findViews, prepares image loading, then loadData posts the search for the current
 * page. A successful reply is parsed from JSON and either replaces the adapter's list (page 0) or
 * is appended to it. Refresh resets the shared pageNo field to 0 and load-more increments it
 * before calling loadData, which is how onSuccess knows which path to take. Tapping a row opens
 * the detail screen, and both the back key and the title-bar back button return to
 * HealthChannelActivity.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView.OnLoadMoreListener;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.healtheducation.HealthEducation_Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HealthChannelSearchActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers pass the search keyword; onCreate reads it once and
	 * every page request reuses it.
	 */
	public static final String KEYWORDS = "keywords";
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	String keyWords;
	private HealthEducation_Fragment newFragment;
	PullRefreshAndLoadMoreListView pullListView = null;
	/**
	 * Starts at 0 so the first request from onCreate replaces the list; load-more increments it
	 * and refresh resets it.
	 */
	int pageNo = 0; //列表分页标志
	List<EssayList> mList;
	SearchAdapter mAdapter;
	View footerView;
	String titleTemp;
	Long idTemp;
	String provenanceTemp;
	int reviewCountNum;		
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pullListView.addFooterView(footerView, null, false);
			mAdapter = new SearchAdapter(mList, getApplicationContext());
			pullListView.setAdapter(mAdapter);
		}
	};

	private void findViews() {
		pullListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.health_education_fragment_listview);

		// The footer is inflated without a parent and added as non-selectable, so tapping it fires
		// no item click.
		footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.footer_more, null);
		pullListView.addFooterView(footerView, null, false);

		// mList is still null here, so the adapter reports a count of 0 until the first response
		// calls setList.
		mAdapter = new SearchAdapter(mList, getApplicationContext());
		pullListView.setAdapter(mAdapter);

		pullListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts from the first page, which makes onSuccess replace the list
				// rather than append to it.
				pageNo = 0;
				loadData(keyWords, pageNo);
			}
		});

		pullListView.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page number is advanced before the request, so the reply is treated as a
				// further page and appended.
				pageNo++;
				loadData(keyWords, pageNo);
			}

		});
	}

	/**
	 * Binds EssayList items to rows; the list reference is held directly, so setList swaps it and
	 * addList grows whichever list is current.
	 */
	class SearchAdapter extends BaseAdapter {

		private List<EssayList> mListAdapter = new ArrayList<EssayList>();
		Context context;

		public SearchAdapter(List<EssayList> mList, Context context) {
			this.mListAdapter = mList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list can be laid out before any data arrives.
			return mListAdapter == null || mListAdapter.size() == 0 ? 0 : mListAdapter.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the essay, so code needing the essay must index the
			// list itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through convertView; every text, image and click listener is set
			// again below, so a reused row shows only this essay's values.
			final EssayList essay = mListAdapter.get(position);
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.health_education_fragment_item, parent, false);
			}
			TextView titleText = (TextView) view.findViewById(R.id.title);
			TextView readCount = (TextView) view.findViewById(R.id.readCount);
			TextView reviewCount = (TextView) view.findViewById(R.id.reviewCount);
			TextView upCount = (TextView) view.findViewById(R.id.upCount);
			TextView provenance = (TextView) view.findViewById(R.id.provenance);
			ImageView img = (ImageView) view.findViewById(R.id.imagePath);
			// The image address is fixed, so each row shows the same picture, drawn with the
			// options built in initLoadUrlImage.
			imageLoader.displayImage("https://media.example/smart/ueditor/jsp/upload/templateImage/092.jpg", img, options);

			titleText.setText(essay.getTitle());

			readCount.setText(essay.getReadCount());

			reviewCount.setText(essay.getReviewCount());
			// The review count arrives as a string; Integer.valueOf turns "12" into 12 and throws
			// NumberFormatException for null or non-numeric text.
			reviewCountNum = Integer.valueOf(essay.getReviewCount());
			upCount.setText(essay.getUpCount());

			provenance.setText(essay.getProvenance());

			// These values are copied into a new listener for this row, so a tap uses this row's
			// essay even though the activity fields are overwritten when the next row is bound.
			idTemp = (long) essay.getId();
			titleTemp = essay.getTitle();
			provenanceTemp = essay.getProvenance();

			LinearLayout converview = (LinearLayout) view.findViewById(R.id.converview_ll);
			converview.setOnClickListener(new ReviewCountOnclick(reviewCountNum, idTemp, titleTemp, provenanceTemp));
			return view;
		}

		/**
		 * Replaces the whole list and is used for page 0; a null list empties the view through
		 * getCount.
		 */
		public void setList(List<EssayList> mList) {
			this.mListAdapter = mList;
			notifyDataSetChanged();
		}

		public void addList(List<EssayList> list) {
			// This appends in place; a missing current list starts empty, and a missing page adds
			// nothing.
			if (list == null) {
				return;
			}
			if (this.mListAdapter == null) {
				this.mListAdapter = new ArrayList<EssayList>();
			}
			this.mListAdapter.addAll(list);
			notifyDataSetChanged();
		}

		/**
		 * Captures one essay's values at bind time and opens HealthChannelDetailActivity with
		 * them.
		 */
		class ReviewCountOnclick implements OnClickListener {
			int reviewCountNumber;
			long idLong;
			String tittleString;
			String provenanceString;

			public ReviewCountOnclick(int reviewCountNumber, long idLong, String tittleString, String provenanceString) {
				this.reviewCountNumber = reviewCountNumber;
				this.idLong = idLong;
				this.tittleString = tittleString;
				this.provenanceString = provenanceString;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HealthChannelDetailActivity.class);
				// The long id is cast back to int, so the detail screen receives an int extra.
				intent.putExtra("id", (int) idLong);// 传递id;
				intent.putExtra("title", tittleString);
				intent.putExtra("provenance", provenanceString);
				intent.putExtra("reviewcount", reviewCountNumber);
				startActivity(intent);
			}

		}

	}

	private void initFragment() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.search_content_list, newFragment);
		transaction.addToBackStack(null);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.health_channel_search);

		Intent intent = getIntent();
		keyWords = intent.getStringExtra(KEYWORDS);

		// findViews must run before loadData because the response callbacks use pullListView and
		// mAdapter; rows are bound only after a response, by which point the image loader is
		// ready.
		findViews();
		initLoadUrlImage();
		loadData(keyWords, pageNo);
		initTitleViews();
	}

	private void initLoadUrlImage() {
		imageLoader = ImageLoader.getInstance();
		options = Utils.getDisplayImageOptions(R.drawable.empty_photo, R.drawable.empty_photo);
	}

	/**
	 * 加载搜索的文章列表
	 */
	final void loadData(String keyWord, final int pageNumber) {
		// The dialog opened here is closed by each of the three callbacks below, which also end
		// both list indicators.
		showProgressDialog();
		// Posts to the base URL with no extra headers; the keyword and page number go in the body
		// built by RequestParamsHelper.
		asyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getHealthChannelSearchEssayList(keyWord, pageNumber),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statuCode, String statuMsg) {
						super.onErrorCodeError(statuCode, statuMsg);
						hideProgressDialog();
						// Both completion calls are made whichever gesture started the request, so
						// neither indicator stays active after a failure.
						pullListView.onRefreshComplete();
						pullListView.onLoadMoreComplete();
					}

					@Override
					public void onHttpError(int statuCode, String statuMsg) {
						super.onHttpError(statuCode, statuMsg);
						hideProgressDialog();
						pullListView.onRefreshComplete();
						pullListView.onLoadMoreComplete();
					}

					@Override
					protected void onSuccess(int statuCode, ReturnInfo returnInfo) {
						super.onSuccess(statuCode, returnInfo);

						mList = new ArrayList<EssayList>();
						Gson gson = new Gson();

						// mainData is parsed as a JSON array of essays, replacing the empty
						// ArrayList made just above; a null result makes setList show nothing and
						// addList add nothing.
						mList = gson.fromJson(returnInfo.mainData, new TypeToken<List<EssayList>>() {
						}.getType());
						// pageNumber is the value captured when the request was made, not the
						// current pageNo; for example, a load-more reply for page 2 is appended
						// even if a refresh reset pageNo in the meantime.
						if (pageNumber == 0) {
							mAdapter.setList(mList);
						} else {
							mAdapter.addList(mList);
						}
						hideProgressDialog();
						pullListView.onRefreshComplete();
						pullListView.onLoadMoreComplete();
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	// 重写键盘返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to HealthChannelActivity and closes this screen; returning true for every key
		// means no key press reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(getApplicationContext(),
					HealthChannelActivity.class);
			startActivity(intent);
			finish();
		}
		return true;
	}
	
	/**
	 * Sets up the shared top bar with a blue background, a home icon on the back button, the
	 * search icon hidden and the title text shown.
	 */
	private void initTitleViews() {
		LinearLayout prj_top_back = (LinearLayout) findViewById(R.id.prj_top_back);
		RelativeLayout prj_top_bar=(RelativeLayout)findViewById(R.id.prj_top_bar);
		prj_top_bar.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));
		TextView textView = (TextView) findViewById(R.id.prj_top_text);
		ImageView ivwenhao = (ImageView) findViewById(R.id.iv_wenhao);
		ImageView ivBack=(ImageView)findViewById(R.id.prj_top_back_iv);//页面标题返回我的图标
		ivwenhao.setImageResource(R.drawable.impt_main_searcht_btn);
		ivBack .setImageResource(R.drawable.goto_home);
        ivwenhao.setVisibility(View.GONE);
        prj_top_back.setVisibility(View.VISIBLE);
        // The title-bar back button reopens HealthChannelActivity before finishing, the same as
        // the back key.
        prj_top_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),HealthChannelActivity.class);
				startActivity(intent);
				finish();
			}
		});
		textView.setVisibility(View.VISIBLE);
		textView.setText("搜索详情");
	}

}
