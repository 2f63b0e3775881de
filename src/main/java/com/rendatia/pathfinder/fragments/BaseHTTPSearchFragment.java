package com.rendatia.pathfinder.fragments;

/**
 * Base HTTP search fragment.
 * 
 *
 */
public abstract class BaseHTTPSearchFragment extends BaseFragment {

	/**
	 * Update search result base on the search key
	 * 
	 * @param key
	 */
	public abstract void update(String key);

	/**
	 * Clear content and reset search key
	 * 
	 */
	public abstract void clearSearchkey();

	/**
	 * Variant of update that also passes doctorScore along with the search key.
	 */
	public abstract void updateAdvSearch(String key, String doctorScore);
}
