// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKTransitRouteResult: the plans a route search found.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {

	private final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
