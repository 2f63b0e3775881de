// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.search.MKSearch: place and route searches. No map service is reached here, so each search reports an error to the listener.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	/** error code of a search that could not reach the map service */
	static final int ERROR_NETWORK = 2;
	/** result type of a place search */
	static final int TYPE_POI_LIST = 0;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return manager != null;
	}

	/** Places matching key within radius metres of center; the result comes to onGetPoiResult. Returns 0: sent. */
	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_NETWORK);
			}
		});
		return 0;
	}

	/** Public-transport plans in city; the result comes to onGetTransitRouteResult. Returns 0: sent. */
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(null, ERROR_NETWORK);
			}
		});
		return 0;
	}

	/** A driving route; the result comes to onGetDrivingRouteResult. Returns 0: sent. */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(null, ERROR_NETWORK);
			}
		});
		return 0;
	}

	/** A walking route; the result comes to onGetWalkingRouteResult. Returns 0: sent. */
	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(null, ERROR_NETWORK);
			}
		});
		return 0;
	}
}
