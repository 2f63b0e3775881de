/*
 * Shows either health-education or news tabs, chosen by the string passed under the intent extra
 * type, with a keyword search box above them. findViews first picks the request parameters for
 * that type, then loadData posts them; the reply is a JSON array of tab titles that becomes mData.
 * dataHandler then builds the ViewPager, whose JkjyAdapter creates one ErYuanJkjyFragment per
 * title. Searching, clearing and emptying the box all pass the keyword to each already-created
 * fragment that implements EducationAndNewsSearchListener, with an empty string used to reset.
 */
package com.rendatia.pathfinder.activity.shanxineryuan;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.HealthEducationAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.shanxieryuan.ErYuanJkjyFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.education.entity.HealthEducation;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class ErYuanJkjyActivity extends BaseActivity {
	public static final String SBNKXWDT = "sbnk_xwdt";// 新闻动态
	public static final String SBNKJKJY = "sbnk_jkjy";// 健康教育
	public static final String TYPECODE = "type";
	/**
	 * Tab titles from the server reply; null until loadData succeeds, and it sets both the tab
	 * count and each fragment's title argument.
	 */
	String[] mData = null;
	String TYPE;
	private HealthEducationAdapter healthEducationAdapter;
	private List<HealthEducation> healthEducationsList = new ArrayList<HealthEducation>();

	EditText mSearchKeyWords;

	ImageView mIVClear;

	private ImageView mSearchBtn;

	private ViewPager mViewPage;

	private PagerSlidingTabStrip tabs;

	private List<HealthEducation> mList;

	private RequestParams rp;

	private AsyncHttpClient mAsyncHttpClient;

	ErYuanJkjyActivity.JkjyAdapter mAdapter;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	/**
	 * Bound to the thread that created the activity; loadData's success path messages it so
	 * initViewPage runs there once mData is filled.
	 */
	Handler dataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initViewPage();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.eryuan_jkjy);
		this.mAsyncHttpClient = new AsyncHttpClient();
		mList = new ArrayList<HealthEducation>();
		// TYPE must be read before findViews, which picks the request by it, and findViews must
		// run before loadData, which posts rp.
		TYPE = (String) getIntent().getSerializableExtra(TYPECODE);
		findViews();
		loadData();
		initTitleView();
	}

	private void findViews() {

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPage = (ViewPager) findViewById(R.id.pager);

		// rp stays null for any TYPE other than the two constants.
		if (TYPE.equals(SBNKJKJY)) {
			rp = RequestParamsHelper.getErYuanJkjyData();
		} else if (TYPE.equals(SBNKXWDT)) {
			rp = RequestParamsHelper.getSbnkXwdtData();
		}

		mSearchKeyWords = (EditText) findViewById(R.id.prj_search_keyword);
		mSearchKeyWords.setHint("请输入搜索内容");
		mIVClear = (ImageView) findViewById(R.id.iv_clear);
		mSearchBtn = (ImageView) findViewById(R.id.prj_search_button);
		mSearchBtn.setOnClickListener(new SearchHealthTopic(this));

		mSearchKeyWords.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters this edit inserted, so typing shows the clear
				// icon and an edit that only deletes hides it.
				if (count > 0) {
					mIVClear.setVisibility(View.VISIBLE);
				} else {
					mIVClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box by hand resets each created tab with an empty keyword, just as
				// the clear icon does.
				if (s.length() == 0) {
					mIVClear.setVisibility(View.GONE);
					for (Fragment fragment : createdTabs()) {
						if (fragment instanceof EducationAndNewsSearchListener) {
							((EducationAndNewsSearchListener) fragment)
									.onSearch("");
						}
					}
				}
			}
		});

		mIVClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") also fires afterTextChanged, so created tabs receive the empty
				// keyword there and again in the loop below.
				mSearchKeyWords.setText("");
				for (Fragment fragment : createdTabs()) {
					if (fragment instanceof EducationAndNewsSearchListener) {
						((EducationAndNewsSearchListener) fragment)
								.onSearch("");
					}
				}
				mIVClear.setVisibility(View.GONE);
			}
		});
	}

	private void initTitleView() {
		LinearLayout backTv = (LinearLayout) findViewById(R.id.prj_top_back);
		ImageView backIv = (ImageView) findViewById(R.id.prj_top_back_iv);
		backIv.setImageResource(R.drawable.goto_home);
		TextView title = (TextView) findViewById(R.id.prj_top_text);

		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ErYuanJkjyActivity.this.finish();
			}
		});

		title.setVisibility(View.VISIBLE);
		// 不同医院判别，不同的应用textview显示文字也会不同
		String hospitalName = SharedPreferencesUtils
				.getHospitalName(ErYuanJkjyActivity.this);
		// The title follows the hospital name saved in shared preferences: the sbnk name gives
		// 新闻动态 or 健康教育, the app name gives 健康播报 or 健康教育, and any other name leaves the layout's
		// title text.
		if (hospitalName.equals(getApplication().getResources().getString(
				R.string.sbnk_hospitalNames))) {
			if (TYPE.equals(SBNKXWDT)) {
				title.setText("新闻动态");
			} else {
				title.setText("健康教育");
			}
		} else if (hospitalName.equals(getApplication().getResources()
				.getString(R.string.app_hospitalNames))) {
			if (TYPE.equals(SBNKXWDT)) {
				title.setText("健康播报");
			} else {
				title.setText("健康教育");
			}
		}

	}

	final void initViewPage() {
		mAdapter = new ErYuanJkjyActivity.JkjyAdapter(getFragmentManager());

		mViewPage.setAdapter(mAdapter);
		// Converts 4 dp to pixels for the current screen, e.g. 8 px at a density of 2.0.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mViewPage.setPageMargin(pageMargin);
		// An offscreen limit equal to the tab count keeps every tab's page alive once created,
		// rather than only the neighbours of the current one.
		mViewPage.setOffscreenPageLimit(mData.length);
		tabs.setViewPager(mViewPage);
		// 不同医院判别，不同的应用tab字体颜色会不同
		String hospitalName = SharedPreferencesUtils
				.getHospitalName(ErYuanJkjyActivity.this);
		// Only the sbnk hospital changes the tab indicator, text and underline colors; other names
		// keep the strip's defaults.
		if (hospitalName.equals(getResources().getString(
				R.string.sbnk_hospitalNames))) {
			tabs.setIndicatorColor(getResources().getColor(
					R.color.prj_green_top_bar));
			tabs.setTextColor(getResources()
					.getColor(R.color.prj_green_top_bar));
			tabs.setUnderlineColor(getResources().getColor(R.color.gray_bg));
		}

	}

	class SearchHealthTopic implements OnClickListener {
		private Context mContext;

		public SearchHealthTopic(Context context) {
			mContext = context;
		}

		@Override
		public void onClick(View v) {
			String keyword = mSearchKeyWords.getText().toString();
			// An empty box does nothing here; resetting with an empty keyword happens only through
			// the clear icon or emptying the text.
			if (keyword == null || keyword.equals(""))
				return;

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard before passing the keyword to each created tab.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			for (Fragment fragment : createdTabs()) {
				if (fragment instanceof EducationAndNewsSearchListener) {
					((EducationAndNewsSearchListener) fragment).onSearch(
							keyword);
				}
			}

		}
	}

	private void loadData() {
		mProgressDialog = Utils.showProgressDialog(ErYuanJkjyActivity.this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null, rp, NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int httpCode, String errorMsg) {
						super.onHttpError(httpCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						JSONArray array;

						try {
							// mainData must be a JSON array whose elements are read as strings,
							// e.g. ["A","B"] gives two tabs titled A and B; if it is not an array,
							// mData is left as it was and the pager is still built.
							array = new JSONArray(info.getMainData());

							mData = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								mData[i] = array.getString(i);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// initViewPage goes through dataHandler rather than being called directly,
						// after mData has been filled.
						dataHandler.sendEmptyMessage(0);

						// Each outcome dismisses the dialog and nulls the field, so a later
						// callback skips the dismiss.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private Fragment[] createdTabs() {
		// Before the pager is built, or before any page has been created, an empty array is
		// returned so the search loops do nothing.
		if (mAdapter == null || mAdapter.fragments == null)
			return new Fragment[0];
		return mAdapter.fragments;
	}

	public class JkjyAdapter extends FragmentStatePagerAdapter {

		Fragment[] fragments;

		public JkjyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The cache is sized from mData on first use, so mData must already be set; each
			// position then gets one fragment, created once and returned on every later call.
			if (fragments == null)
				fragments = new Fragment[mData.length];

			if (fragments[position] == null) {
				fragments[position] = new ErYuanJkjyFragment();
				Bundle args = new Bundle();
				// The arguments carry the tab title under an empty-string key and TYPE under
				// typename.
				args.putString("", mData[position]);
				args.putString("typename", TYPE);
				fragments[position].setArguments(args);
			}
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mData[position];
		}
	}

	/**
	 * 新闻、健康教育搜索接口
	 */
	public interface EducationAndNewsSearchListener {
		/**
		 * Called with the search box keyword, or with an empty string when the box is cleared or
		 * emptied.
		 */
		public void onSearch(String keywords);
	}

}
