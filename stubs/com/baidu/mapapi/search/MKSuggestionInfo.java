// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKSuggestionInfo: one suggested search word.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {

	public String key;
}
