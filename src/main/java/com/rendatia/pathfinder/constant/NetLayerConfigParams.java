/*
 * Builds the network layer's two base URLs by passing Config.SERVER_HOST plus a fixed path through
 * Config.serverUrl. Both URLs are mutable statics, computed when the class loads and recomputed by
 * setServer. Callers should read them when they build a request rather than keep a copy.
 */
package com.rendatia.pathfinder.constant;

import com.rendatia.pathfinder.utilities.Config;

/**
 * 网络层的地址和请求体类型。
 * <p>
 * 地址在类初始化时取系统属性 pathfinder.server（见 {@link Config#SERVER_PROPERTY}），
 * 没有设置时用写定的主机；之后改动服务器用 {@link #setServer(String)}。
 */
public class NetLayerConfigParams {

	/** JSON 接口的路径 */
	private static final String MOBILE_PATH = "/smart/mobile/";

	/** 目标人群养生保健详情页，后接 "subject_name=..." */
	private static final String TARGET_TEST_DETAIL_PATH = "/smart/public/hospital/target/detail.jsf?";

	/** 请求体类型 */
	public static final String CONTENT_TYPE = "application/json";

	/** JSON 接口地址 */
	public static String BASE_URL = Config.serverUrl(Config.SERVER_HOST + MOBILE_PATH);

	/** 养生保健详情网页地址 */
	public static String BASE_URL_TARGET_TEST_DETAIL = Config.serverUrl(Config.SERVER_HOST + TARGET_TEST_DETAIL_PATH);

	/**
	 * 改用另一台服务器（如 "http://127.0.0.1:8080"），null 时恢复写定的主机。设置系统属性 pathfinder.server，
	 * 并重算本类的地址。
	 */
	public static void setServer(String server) {
		if (server == null) {
			System.clearProperty(Config.SERVER_PROPERTY);
		} else {
			System.setProperty(Config.SERVER_PROPERTY, server);
		}
		// These assignments come after the property change, so both URLs are rebuilt in the same
		// way as at class load.
		BASE_URL = Config.serverUrl(Config.SERVER_HOST + MOBILE_PATH);
		BASE_URL_TARGET_TEST_DETAIL = Config.serverUrl(Config.SERVER_HOST + TARGET_TEST_DETAIL_PATH);
	}
}
