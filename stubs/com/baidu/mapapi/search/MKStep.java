// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKStep: one step of a route.
package com.baidu.mapapi.search;

public class MKStep {

	private String content;

	public String getContent() {
		return content;
	}
}
