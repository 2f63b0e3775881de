/*
 * Keeps a static reference to the running Application, configures the image loader at start-up and
 * holds the map engine manager that screens share. mInstance is set in onCreate, so getInstance
 * returns null before then. MyGeneralListener uses that instance for the context of its toasts.
 */
package com.rendatia.pathfinder;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.rendatia.pathfinder.utilities.Config;

/**
 * 应用（清单中的 Application）：保存自身实例，启动时配置图片加载器；百度地图引擎在需要时由
 * initEngineManager 初始化。
 */
public class MyApplication extends Application {

	private static MyApplication mInstance = null;

	/** 百度地图引擎 */
	public BMapManager mBMapManager = null;

	public static MyApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the image loader is configured, so anything that runs later in start-up can
		// reach the instance.
		mInstance = this;
		initImageLoader(getApplicationContext());
	}

	public Context getContext() {
		return getApplicationContext();
	}

	/** 图片加载器的全局配置 */
	public static void initImageLoader(Context context) {
		// Loader threads run two levels below normal priority, an image is kept in memory at one
		// size only, disk cache files are named by MD5, and queued tasks run newest first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/** 初始化百度地图引擎（只初始化一次） */
	public void initEngineManager(Context context) {
		// Creates the manager only when none exists, yet calls init on every call, an existing
		// manager included.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		mBMapManager.init(Config.getMapKey(), new MyGeneralListener());
	}

	/** 百度地图引擎的网络和授权事件 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// A non-zero code is treated as a failure and shown as a long toast; zero shows
			// nothing.
			if (iError != 0) {
				Toast.makeText(getInstance().getContext(), "您的网络出错啦！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError != 0) {
				Toast.makeText(getInstance().getContext(), "请检查百度地图 key 是否正确！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
