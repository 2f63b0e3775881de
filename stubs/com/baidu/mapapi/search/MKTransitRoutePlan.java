// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKTransitRoutePlan: one public-transport plan.
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {

	private String content;
	private int distance;

	/** The plan in words. */
	public String getContent() {
		return content;
	}

	/** Length in metres. */
	public int getDistance() {
		return distance;
	}
}
