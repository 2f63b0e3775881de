/*
 * Shows a three-page, non-swipeable pager of diet forms, with prev/next arrows and a page
 * indicator, all built around one shared static DietInfoEntity. Handler messages coded 1001 to
 * 1003 name a page. resultDietListHandler opens a DietListFragment over the pager for that page,
 * and resultDietNameHandler passes the chosen list back to that page's dataHandler. uploadHandler
 * posts mEntity and closes the activity. loadWebData fills mEntity from the server, then
 * initHandler rebuilds the pages, because each page fragment reads mEntity only when it is first
 * created.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;
import android.support.v13.app.FragmentStatePagerAdapter;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.CustomData;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.healthrecord.DietFragment1;
import com.rendatia.pathfinder.fragments.healthrecord.DietFragment2;
import com.rendatia.pathfinder.fragments.healthrecord.DietFragment3;
import com.rendatia.pathfinder.fragments.healthrecord.DietListFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietInfoEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.List;

public class HealthRecordDiet extends BaseActivity {

	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_SELECTED_CLASS = "KEY_SELECTED_CLASS";
	private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";

	private int mSelectedItem;

	/**
	 * Static so that the static PageAdapter can hand it to each page; a successful load replaces
	 * the whole object rather than updating it.
	 */
	static DietInfoEntity mEntity;

	private AsyncHttpClient mAsyncHttpClient;

	NonSwipeableViewPager mPager;
	PageAdapter mAdapter;
	ImageView next;
	ImageView prev;
	int selectedPage;
	FragmentManager fragmentManager;

	// Rebuilds the pages once the diet record has been loaded
	Handler initHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A new adapter is built, so the pages are recreated from whatever mEntity now holds.
			initPagers();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	};

	/**
	 * Serializable wrapper that lets a food list travel through a Bundle via putSerializable.
	 */
	public class DietData implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<CustomData> data;

		public DietData() {
		}
	}

	/**
	 * Starts the upload and then finishes at once without waiting for it; the result toasts use
	 * the application context.
	 */
	public Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			uploadData();
			HealthRecordDiet.this.finish();
		}
	};
	/**
	 * The message code names the page (1001, 1002 or 1003) and is passed on as the list fragment's
	 * type; any other code only makes the overlay container visible.
	 */
	public Handler resultDietListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.containers).setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 1001:
				getResultListDetailFragment(msg.getData().getString("id"),
						msg.getData().getString("type"), msg.what,
						(DietData) msg.getData().getSerializable("dietData"));
				break;
			case 1002:
				getResultListDetailFragment(msg.getData().getString("id"),
						msg.getData().getString("type"), msg.what,
						(DietData) msg.getData().getSerializable("dietData"));
				break;
			case 1003:
				getResultListDetailFragment(msg.getData().getString("id"),
						msg.getData().getString("type"), msg.what,
						(DietData) msg.getData().getSerializable("dietData"));
				break;

			}
		}
	};

	// Passes the chosen food list on to the page matching the message code
	public Handler resultDietNameHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.containers).setVisibility(View.VISIBLE);
			Bundle bundle;
			DietListFragment.Data data;
			List<CustomData> datas;
			Message result;
			switch (msg.what) {
			case 1001:
				// getFrgN returns null for a page whose fragment was never created, so that page
				// must exist before its code arrives; for example, code 1002 goes to frg2's
				// dataHandler.
				datas = ((DietListFragment.Data) msg.getData().getSerializable("data")).data;
				result = new Message();
				bundle = new Bundle();
				data = new DietListFragment().new Data();
				data.data = datas;
				bundle.putSerializable("data", data);
				result.setData(bundle);
				mAdapter.getFrg1().dataHandler.sendMessage(result);
				break;
			case 1002:
				datas = ((DietListFragment.Data) msg.getData().getSerializable("data")).data;
				result = new Message();
				bundle = new Bundle();
				data = new DietListFragment().new Data();
				data.data = datas;
				bundle.putSerializable("data", data);
				result.setData(bundle);
				mAdapter.getFrg2().dataHandler.sendMessage(result);
				break;
			case 1003:
				datas = ((DietListFragment.Data) msg.getData().getSerializable("data")).data;
				result = new Message();
				bundle = new Bundle();
				data = new DietListFragment().new Data();
				data.data = datas;
				bundle.putSerializable("data", data);
				result.setData(bundle);
				mAdapter.getFrg3().dataHandler.sendMessage(result);
				break;

			}
		}
	};
	
	/**
	 * Replaces the overlay in R.id.containers with a new DietListFragment built from type and
	 * data; only those two arguments reach the fragment. Adding the step to the back stack lets
	 * Back return to the pager.
	 */
	final void getResultListDetailFragment(String ids, String name, int type,
			DietData data) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		DietListFragment fragment = new DietListFragment().newInstance(null, type, data);
		transaction.replace(R.id.containers, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Builds a fresh adapter and restores selectedPage. With 3 pages and an offscreen limit of 5,
	 * every page stays instantiated, which keeps the cached frg references in use.
	 */
	final void initPagers() {
		mAdapter = new PageAdapter(getFragmentManager());
		mPager = (NonSwipeableViewPager) findViewById(R.id.container);
		mPager.setAdapter(mAdapter);

		mPager.setCurrentItem(selectedPage);
		mPager.setOffscreenPageLimit(5);
		LinearCirclePageIndicator mLinearCirclePageIndicator = (LinearCirclePageIndicator) findViewById(R.id.indicator);
		mLinearCirclePageIndicator.setViewPager(mPager);
		// getCount is fixed at 3, so the arrows are always wired.
		if (mAdapter.getCount() >= 2) {
			prev = (ImageView) findViewById(R.id.prev_page);
			prev.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// prev stays shown while previous() returns true and is hidden otherwise;
					// after either result the next arrow is shown again.
					if (mPager.previous()) {
						prev.setVisibility(View.VISIBLE);
					} else {
						prev.setVisibility(View.GONE);
					}
					next.setVisibility(View.VISIBLE);

				}
			});
			// next starts out visible; the starting visibility of prev is left to the layout.
			next = (ImageView) findViewById(R.id.next_page);
			next.setVisibility(View.VISIBLE);
			next.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPager.next()) {
						next.setVisibility(View.VISIBLE);
					} else {
						next.setVisibility(View.GONE);
					}
					prev.setVisibility(View.VISIBLE);
				}
			});

		}
	}

	/**
	 * Creates each page fragment once from the static mEntity and keeps it in a field, so the
	 * activity's handlers can reach it through getFrgN.
	 */
	static final class PageAdapter extends FragmentStatePagerAdapter {

		private DietFragment1 frg1;
		private DietFragment2 frg2;
		private DietFragment3 frg3;

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			BaseFragment result = null;
			switch (index) {
			case 0:
				if (frg1 == null) {
					frg1 = DietFragment1.newInstance(mEntity);
				}
				result = frg1;
				break;
			case 1:
				if (frg2 == null) {
					frg2 = DietFragment2.newInstance(mEntity);
				}
				result = frg2;
				break;
			case 2:
				if (frg3 == null) {
					frg3 = DietFragment3.newInstance(mEntity);
				}
				result = frg3;
				break;
			}

			return result;
		}

		@Override
		public int getCount() {
			return 3;
		}

		public DietFragment1 getFrg1() {
			if (frg1 != null) {
				return frg1;
			} else {
				return null;
			}
		}

		public DietFragment2 getFrg2() {
			if (frg2 != null) {
				return frg2;
			} else {
				return null;
			}
		}

		public DietFragment3 getFrg3() {
			if (frg3 != null) {
				return frg3;
			} else {
				return null;
			}
		}

	}

	private void loadData() {
		loadWebData();
	}

	/**
	 * Shows a progress dialog and posts the request built by RequestParamsHelper. Error callbacks
	 * only dismiss the dialog and leave mEntity as it was.
	 */
	private void loadWebData() {
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(getApplicationContext(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDailyObserveAllergyList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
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
					protected void onSuccess(int statusCode, ReturnInfo entity) {
						super.onSuccess(statusCode, entity);
						// A non-zero flag or an empty mainData gives a blank entity; for example,
						// flag 1 always gives a blank entity, whatever mainData holds. Otherwise
						// Gson parses mainData.
						if (entity.flag != 0 || entity.mainData.equals("")) {
							mEntity = new DietInfoEntity();
						} else {
							mEntity = new Gson().fromJson(entity.mainData,
									DietInfoEntity.class);
						}
						// The rebuild and the dialog dismissal happen in initHandler, not here.
						initHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Sends mEntity as built by RequestParamsHelper.uploadDietInfo. An error code, an HTTP error
	 * or a non-zero flag each show the failure toast, and only flag 0 shows the success toast.
	 */
	final void uploadData() {
		mAsyncHttpClient.post(
				getApplicationContext(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.uploadDietInfo(mEntity),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
						Toast.makeText(getApplicationContext(), "数据保存不成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						Toast.makeText(getApplicationContext(), "数据保存不成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo entity) {
						super.onSuccess(statusCode, entity);
						if (entity.flag != 0) {
							Toast.makeText(getApplicationContext(), "数据保存不成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "数据保存成功",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.card_layout);

		selectedPage = 0;
		if (savedInstanceState != null) {
			mSelectedItem = savedInstanceState.getInt(KEY_SELECTED_CLASS);
			selectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE);
		}
		mAsyncHttpClient = new AsyncHttpClient();
		fragmentManager = getFragmentManager();
		initPagers();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_SELECTED_CLASS, mSelectedItem);
		outState.putInt(KEY_SELECTED_PAGE, mPager.getCurrentItem());
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Replaces R.id.content_frame without adding to the back stack.
	 */
	public void switchContent(Fragment fragment) {
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}
}
