// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKPlanNode: the start or end of a route search, by name and/or point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {

	public String name;
	public GeoPoint pt;
}
