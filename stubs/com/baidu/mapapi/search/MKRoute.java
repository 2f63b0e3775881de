// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKRoute: a route as a list of steps.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoute {

	private final ArrayList<MKStep> steps = new ArrayList<MKStep>();

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
