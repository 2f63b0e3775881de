/*
 * Holds fixed server and storage settings: the host, the host with port 443 used for HTTPS
 * requests, and a bh_cache folder under external storage.
 */
package cn.bh.test.cure3.activity;

import android.os.Environment;

public class Config {
	
	public static final String OPENFIRE_IP = "server.example";
	public static final String IP_WITH_PORT = OPENFIRE_IP + ":" + "443";	// 端口

	public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "bh_cache";
	
}
