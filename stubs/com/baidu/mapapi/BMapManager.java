// Stand-in for the Baidu map SDK v2's com.baidu.mapapi.BMapManager: the map engine; no map service is reached here, so it only takes the key.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	/**
	 * Starts the engine with the app's key. Nothing is authorised or connected here, so listener
	 * hears no events; true when a key is given.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		return key != null;
	}
}
