/*
 * Base screen for assessment lists: subclasses supply the layout, top bar text and colors, and
 * this class fetches the assessments and shows each as a ViewPager page with a tab. loadData posts
 * the request; on success the reply's mainData array is parsed by Gson into Data items held in
 * mData, and a message to pagerHandler then builds the FragmentAdapter. The adapter reads mData on
 * every call and creates one DetailFragment per position, handing it its Data through the fragment
 * arguments. Each page shows a description and image, and its start button opens
 * HealthCompareQuestionActivity with the item's id and name.
 */
package com.rendatia.pathfinder.activity.compare;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public abstract class BaseAssessmentActivity extends BaseFragmentActivity {
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private FragmentAdapter adapter;
	private AsyncHttpClient mAsyncHttpClient;

	List<Data> mData;

	/**
	 * Shared by every instance and fragment; the options pass the empty_photo drawable for both
	 * drawable arguments.
	 */
	static ImageLoader imageLoader = ImageLoader.getInstance();
	static DisplayImageOptions opts = Utils.getDisplayImageOptions(
			R.drawable.empty_photo, R.drawable.empty_photo);

	public abstract int getLayout();
	public abstract String getTopBarText();
	public abstract BaseActivity.TopBarColors getTopBarColors();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The subclass layout must be set before tabs, pager and the top bar views are looked up,
		// or findById returns null.
		setContainer(getLayout());
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		tabs = ButterKnife.findById(this, R.id.tabs);
		pager = ButterKnife.findById(this, R.id.pager);

		mAsyncHttpClient = new AsyncHttpClient();
		// The request is asynchronous, so the top bar below is set up before any reply can arrive.
		loadData();
		((TextView) ButterKnife.findById(this, R.id.prj_top_text)).setText(getTopBarText());
		setTopBarColor(getTopBarColors());
	}

	/** load remote data, including pager data and fragment data. */
	private void loadData() {
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(
				BaseAssessmentActivity.this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getTargetChildAssessmentList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int code, String title) {
						super.onErrorCodeError(code, title);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int errorNo, String title) {
						super.onHttpError(errorNo, title);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int code, ReturnInfo info) {
						super.onSuccess(code, info);
						try {
							// Each successful reply replaces mData with a fresh list instead of
							// appending to it.
							mData = new ArrayList<Data>();
							Gson gson = new Gson();
							JSONArray ja = new JSONArray(info.mainData);
							Data data;
							for (int i = 0; i < ja.length(); ++i) {
								data = new Data(BaseAssessmentActivity.this);
								data = gson.fromJson(ja.getString(i),
										Data.class);
								mData.add(data);
							}

							// 数据接受完毕，读取FragmentAdapter
							pagerHandler.sendEmptyMessage(0);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Closing the dialog here also covers the JSONException path, where no
						// pager message is sent.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	Handler pagerHandler = new Handler() {
		public void handleMessage(Message msg) {
			// An empty list leaves the pager without an adapter, so no tabs or pages appear.
			if (mData == null | mData.size() == 0) {
				;

			} else {
				loadPagers();
			}
		}
	};

	final void loadPagers() {
		adapter = new FragmentAdapter(this,getFragmentManager());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		// Keeps every page alive: with 4 items the limit is 4, so no page is destroyed and rebuilt
		// while swiping.
		pager.setOffscreenPageLimit(mData.size());
	}

	// data

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Transient, so Gson skips it and Java serialization does not write it; a copy restored
		 * from fragment arguments holds null here.
		 */
		final transient BaseAssessmentActivity activity;

		protected Data(BaseAssessmentActivity activity) {
			this.activity = activity;
		}

		/**
		 * Gson fills these strings from JSON keys with the same names; id must hold digits because
		 * the start button parses it as an integer.
		 */
		String name, imagePath, id, describe,announcements,preparation;
	}

	// adapter

	static class FragmentAdapter extends FragmentStatePagerAdapter {
		final BaseAssessmentActivity activity;

		private DetailFragment[] fragments;

		public FragmentAdapter(BaseAssessmentActivity activity,FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.mData.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The cache array is sized from the item count at the first getItem call; each
			// position's fragment is then created once and reused.
			if (fragments == null) {
				fragments = new DetailFragment[getCount()];
			}
			if (fragments[position] == null) {
				fragments[position] = DetailFragment.newInstance(activity.mData
						.get(position));
			}
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The tab strip labels each page with the item's name.
			return activity.mData.get(position).name;
		}
	}

	// fragments

	public static class DetailFragment extends Fragment {
		private static final String KEY = "datakey";

		Data data;
		TextView description,start;
		ImageView img;

		/**
		 * Data travels in the arguments Bundle, so the fragment can read it again after the system
		 * recreates it.
		 */
		public static DetailFragment newInstance(Data data) {
			DetailFragment fragment = new DetailFragment();

			Bundle args = new Bundle();

			args.putSerializable(KEY, data);

			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			data = (Data) getArguments().get(KEY);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View root = inflater.inflate(
					R.layout.target_child_assessment_fragment_detail,
					container, false);
			description = ButterKnife.findById(root, R.id.child_assess_description);
			img = ButterKnife.findById(root, R.id.child_assess_image);
			start = ButterKnife.findById(root,R.id.child_assess_start);

			description.setText(data.describe);
			// Without an image path the ImageView keeps whatever the layout gives it.
			if (data.imagePath != null && !data.imagePath.equals("")) {
				imageLoader.displayImage(data.imagePath, img, opts);
			}
			start.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),HealthCompareQuestionActivity.class);
					// Integer.valueOf parses the string id; a non-numeric id throws
					// NumberFormatException when the button is tapped.
					intent.putExtra("idkey", Integer.valueOf(data.id));
					intent.putExtra("title", data.name);
					intent.putExtra("from", 0);
					startActivity(intent);
				}
			});
			return root;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			ButterKnife.unbind(this);
		}
	}
	
}
