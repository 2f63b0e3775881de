// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKRoutePlan: a driving or walking plan made of routes.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {

	private final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();
	private int distance;

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	/** Length in metres. */
	public int getDistance() {
		return distance;
	}
}
