// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKCityListInfo: a city where a search found places.
package com.baidu.mapapi.search;

public class MKCityListInfo {

	public String city;
}
