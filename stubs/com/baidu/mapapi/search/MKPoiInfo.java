// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKPoiInfo: one place found by a search.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

	public String name;
	public String address;
	public GeoPoint pt;
}
