// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKWalkingRouteResult: the plans a route search found.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {

	private final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	public int getNumPlan() {
		return plans.size();
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
