/*
 * Holds one search-result page per title, each created once with the current keyword, page index
 * and title. For body-click searches each page also gets a body id as its condition.
 * refresh(keyword) stores the new keyword and pushes it to every page created so far, while the
 * second refresh pushes an advanced condition to one page.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.BaseHTTPSearchFragment;
import com.rendatia.pathfinder.fragments.encyclopedia.SearchResultFragment;

public class SearchFragmentAdapter extends FragmentStatePagerAdapter {
	private BaseHTTPSearchFragment[] fragments;
	private final String[] titles;
	private String keyword;
	private String condition;
	private boolean fromBodyClick;


	public SearchFragmentAdapter(FragmentManager fm, String[] titles,
			String keyword, boolean fromBodyClick, String bodyId) {
		super(fm);
		this.titles = titles;
		this.keyword = keyword;
		this.fromBodyClick = fromBodyClick;
		// Outside body-click mode, condition stays null until the advanced refresh sets it.
		if(fromBodyClick){
			this.condition = bodyId;
		}
	}

	private void pageRefresh() {
		for (BaseHTTPSearchFragment fragment : this.fragments) {
			if (fragment != null) {
				fragment.update(this.keyword);
			}
		}
	}

	public void clearSearchkey(){ 
		for (BaseHTTPSearchFragment fragment : this.fragments) {
			if (fragment != null) {
				fragment.clearSearchkey();
			}
		}
	}
	

	@Override
	public int getCount() {
		return this.titles == null ? 0 : this.titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (this.fragments == null) {
			// The array's element type is SearchResultFragment, so only that subtype can be stored
			// in it.
			this.fragments = new SearchResultFragment[titles.length];
		}

		if (this.fragments[position] == null) {
			fragments[position] = SearchResultFragment.newInstance(
					this.keyword, position, this.titles[position], fromBodyClick, condition);
		}

		return this.fragments[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	public void refresh(String keyword) {
		this.keyword = keyword;
		// Existing pages are updated in place, because getItem builds a page only when its slot is
		// still null.
		pageRefresh();
		notifyDataSetChanged();
	}
	
	/**
	 * The fragment at index page must already have been created by getItem.
	 */
	public void refresh(String condition, String subConditions, int page){
		this.condition = condition;
		fragments[page].updateAdvSearch(condition, subConditions);
		notifyDataSetChanged();
	}
}
