// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.MKGeneralListener: network and key-authorisation events of the map engine.
package com.baidu.mapapi;

public interface MKGeneralListener {

	/** iError 0: fine; else a network error. */
	void onGetNetworkState(int iError);

	/** iError 0: the key is authorised; else it is not. */
	void onGetPermissionState(int iError);
}
