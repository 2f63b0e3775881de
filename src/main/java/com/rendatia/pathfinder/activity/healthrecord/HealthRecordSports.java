/*
 * Shows the sports health record as a single-page, non-swipeable pager holding a SportsFragment,
 * with the indicator bar hidden. A message to resultSportsListHandler reveals R.id.containers and
 * pushes a SportsListFragment over it on the back stack. A message to resultSportsNameHandler
 * forwards a CustomData list to the dataHandler of the SportsFragment the adapter caches. Previous
 * and next arrows are wired only when the adapter reports two or more pages, and the selected page
 * is read from saved state before initPagers builds the pager.
 */
package com.rendatia.pathfinder.activity.healthrecord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.CustomData;
import com.rendatia.pathfinder.fragments.healthrecord.SportsFragment;
import com.rendatia.pathfinder.fragments.healthrecord.SportsListFragment;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.SportsInfoEntity;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class HealthRecordSports extends BaseActivity {
	FragmentManager fragmentManager;
	PageAdapter mAdapter;
	ImageView prev;
	ImageView next;
	private static final String KEY_SELECTED_CLASS = "KEY_SELECTED_CLASS";
	private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";
	NonSwipeableViewPager mPager;
	private int mSelectedItem;
	int selectedPage;
	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * Static so the static PageAdapter can hand it to SportsFragment.newInstance when page 0 is
	 * first built.
	 */
	static SportsInfoEntity mEntity;

	/**
	 * View.VISIBLE reveals R.id.containers before the list fragment is pushed.
	 * getResultListDetailFragment does not use the id and type read here.
	 */
	public Handler resultSportsListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.containers).setVisibility(View.VISIBLE);
			String id = msg.getData().getString("id");
			String type = msg.getData().getString("type");
			getResultListDetailFragment(id, type);
		}
	};

	/**
	 * The list is unwrapped and then rewrapped in a new Data before being forwarded to the page
	 * fragment's dataHandler. This needs page 0 to have been instantiated already, or getFrg() returns null.
	 */
	public Handler resultSportsNameHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.containers).setVisibility(View.VISIBLE);
			// Expects the "data" entry to be a SportsListFragment.Data; only its list reference is
			// carried over, not a copy.
			List<CustomData> data = ((SportsListFragment.Data) msg
					.getData().getSerializable("data")).data;
			// A new Message is built because Android will not enqueue a Message that is still
			// being dispatched.
			Message message = new Message();
			Bundle bundle = new Bundle();
			// Data is an inner class, so a throwaway SportsListFragment serves only as its
			// enclosing instance.
			SportsListFragment.Data wrappedData = new SportsListFragment().new Data();
			wrappedData.data = data;
			bundle.putSerializable("data", wrappedData);
			message.setData(bundle);
			mAdapter.getFrg().dataHandler.sendMessage(message);
		}
	};

	public String getFeedbackTitle() {
		return null;
	}

	final void getResultListDetailFragment(String id, String type) {
		FragmentTransaction mFragmentTransaction = fragmentManager
				.beginTransaction();
		// A new list fragment is made for each message and tagged "sportsList"; with the
		// back-stack entry below, Back pops it and shows what R.id.containers held before.
		Fragment mFragmentSportList = new SportsListFragment();
		mFragmentTransaction.replace(R.id.containers, mFragmentSportList,
				"sportsList");
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commit();
	}

	private void initPagers() {
		findViewById(R.id.indicator_bar).setVisibility(View.GONE);
		mAdapter = new PageAdapter(getFragmentManager());
		mPager = ((NonSwipeableViewPager) findViewById(R.id.container));
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(this.selectedPage);
		// getCount returns 1, so only page 0 ever exists and this limit has no further pages to
		// keep.
		mPager.setOffscreenPageLimit(5);
		((LinearCirclePageIndicator) findViewById(R.id.indicator))
				.setViewPager(this.mPager);
		// With a single page this branch is skipped, and the arrow buttons get no listeners.
		if (this.mAdapter.getCount() >= 2) {
			this.prev = ((ImageView) findViewById(R.id.prev_page));
			this.prev.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The return value of previous() decides prev's visibility, and next is shown
					// again after every back step.
					if (mPager.previous()) {
						prev.setVisibility(View.VISIBLE);
					} else {
						prev.setVisibility(View.GONE);
					}
					next.setVisibility(View.VISIBLE);
				}
			});
			this.next = ((ImageView) findViewById(R.id.next_page));
			this.next.setVisibility(View.VISIBLE);
			this.next.setOnClickListener(new View.OnClickListener() {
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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.card_layout);
		// Page 0 unless a saved bundle supplies KEY_SELECTED_PAGE, which also restores
		// mSelectedItem.
		this.selectedPage = 0;
		if (savedInstanceState != null) {
			this.mSelectedItem = savedInstanceState.getInt(KEY_SELECTED_CLASS);
			this.selectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE);
		}
		// Set before any handler can run, since getResultListDetailFragment begins its transaction
		// on this field.
		this.fragmentManager = getFragmentManager();
		this.mAsyncHttpClient = new AsyncHttpClient();
		initPagers();
	}

	/**
	 * Caches the single SportsFragment, so getFrg returns the same instance the pager shows. It is
	 * null until the pager first instantiates page 0, and any other position yields null.
	 */
	static final class PageAdapter extends FragmentStatePagerAdapter {
		private SportsFragment frg;

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		public int getCount() {
			return 1;
		}

		public SportsFragment getFrg() {
			return this.frg;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super may return a fragment the FragmentManager restored after recreation instead of
			// calling getItem, so caching here keeps frg on the instance actually shown.
			Object obj = super.instantiateItem(container, position);
			if (position == 0 && obj instanceof SportsFragment)
				this.frg = (SportsFragment) obj;
			return obj;
		}

		public Fragment getItem(int position) {
			SportsFragment fragment = null;
			switch (position) {
			case 0:
				// Reusing frg keeps getItem from creating a second SportsFragment for page 0.
				if (this.frg == null)
					this.frg = SportsFragment.newInstance(mEntity);
				fragment = this.frg;
				break;
			}
			return fragment;
		}
	}
}
