/*
 * Holds the build variant in a static field that every URL getter and getHospitalName read on each
 * call. setHospital should therefore run before any URL is built, and URLs already handed out keep
 * the old variant. Each page URL is the fixed host, the public path, the variant's folder and the
 * page name, passed through serverUrl for the optional server override.
 */
package com.rendatia.pathfinder.utilities;

import android.os.Environment;

import cn.bh.test.R;

/**
 * 应用的版本（医院）配置，以及随版本变化的网页地址。
 * <p>
 * 服务器地址：系统属性 {@link #SERVER_PROPERTY}（例如 "http://127.0.0.1:8080"）给出时，
 * 本类的网页地址、NetLayerConfigParams 的地址和 DataRequest 的地址都改用这台服务器，
 * 路径不变；不给出时使用代码中写定的主机。
 */
public class Config {

	/** 应用的版本 */
	public enum Hospital {
		/** 妇幼 */
		SXFY,
		/** 二院 */
		SYDEY,
		/** 三博脑科 */
		SBNK,
		/** 综合版 */
		ALL,
		/** 糖尿病 */
		DIABETES
	}

	/** 当前版本，默认为妇幼版（包名 cn.bh.test） */
	public static Hospital hospital = Hospital.SXFY;

	/** 服务器地址的系统属性名，值如 "http://127.0.0.1:8080" */
	public static final String SERVER_PROPERTY = "pathfinder.server";

	/** 服务器主机（默认） */
	public static final String SERVER_HOST = "https://service.example:443";

	/** 网页的公共路径 */
	private static final String PUBLIC_PATH = "/smart/public/hospital/";

	/** 百度地图的 key */
	private static final String MAP_KEY = "baidu-map-key";

	/** 缓存目录 */
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
			+ "bh_cache";

	/** 目标人群页头图片（裁剪结果）的保存路径 */
	public static final String TARGET_HEADERBG_IMAGE_FILE_PATH = "file://" + CACHE_DIR + "/target_header_bg.jpg";

	/** 目标人群背景图片的保存路径 */
	public static final String TARGET_STYLEBG_IMAGE_FILE_PATH = "file://" + CACHE_DIR + "/target_style_bg.jpg";

	public static void setHospital(Hospital h) {
		hospital = h;
	}

	/**
	 * 当前版本的医院名称（字符串资源 id）
	 */
	public static int getHospitalName() {
		switch (hospital) {
		case SYDEY:
			return R.string.sydey_hospitalNames;
		case SBNK:
			return R.string.sbnk_hospitalNames;
		case ALL:
			return R.string.all_hospitalNames;
		case DIABETES:
			return R.string.diabetes_hospitalNames;
		case SXFY:
		default:
			return R.string.app_hospitalNames;
		}
	}

	/**
	 * 把 url 的协议、主机和端口换成系统属性 pathfinder.server 给出的服务器；属性未设置时原样返回。
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().length() == 0 || url == null) {
			return url;
		}
		server = server.trim();
		// One trailing slash is dropped, so joining with a path that starts with a slash gives no
		// double slash.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int schemeEnd = url.indexOf("://");
		int pathStart = schemeEnd < 0 ? -1 : url.indexOf('/', schemeEnd + 3);
		return server + (pathStart < 0 ? "/" : url.substring(pathStart));
	}

	/** 当前版本在网页路径中的目录名 */
	private static String getHospitalPath() {
		// SYDEY's folder is spelled sdey rather than matching the enum name.
		switch (hospital) {
		case SYDEY:
			return "sdey";
		case SBNK:
			return "sbnk";
		case ALL:
			return "all";
		case DIABETES:
			return "diabetes";
		case SXFY:
		default:
			return "sxfy";
		}
	}

	private static String getPageUrl(String page) {
		return serverUrl(SERVER_HOST + PUBLIC_PATH + getHospitalPath() + "/" + page);
	}

	/** 版本更新描述文件（Properties 文本：version、versionName、url，由 Common.mapFromXmlString 读取） */
	public static String getUpdateUrl() {
		// The update file sits under /smart/update/ instead of the public page path, but uses the
		// same variant folder.
		return serverUrl(SERVER_HOST + "/smart/update/" + getHospitalPath() + "/update.xml");
	}

	/** 医院介绍 */
	public static String getIntroUrl() {
		return getPageUrl("intro/index.html");
	}

	/** 复查须知 */
	public static String getRecheckUrl() {
		return getPageUrl("recheck/index.html");
	}

	/** 关于我们 */
	public static String getAboutUsUrl() {
		return getPageUrl("about/index.html");
	}

	/** 免责声明 */
	public static String getDisclaimerUrl() {
		return getPageUrl("disclaimer/index.html");
	}

	/** 百度地图 key */
	public static String getMapKey() {
		return MAP_KEY;
	}
}
