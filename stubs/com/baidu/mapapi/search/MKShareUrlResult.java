// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKShareUrlResult: a search result type (never produced here, as no map service is reached).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
