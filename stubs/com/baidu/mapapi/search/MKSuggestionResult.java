// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKSuggestionResult: the suggested search words.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {

	private final ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

	public ArrayList<MKSuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
