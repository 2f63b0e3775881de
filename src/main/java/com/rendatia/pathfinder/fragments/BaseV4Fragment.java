package com.rendatia.pathfinder.fragments;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Base fragment class
 * 
 * 
 */
public class BaseV4Fragment extends Fragment {

	/** Progress dialog */
	public Dialog mProgressDialog;

	/** HTTP client */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	/** the BH open helper singleton */
	public BHOpenHelper helper = BHOpenHelper.getInstance();


	/** Base HTTP response handler, used for customizing api response results
	 *  handler
	 */
	public class BaseHttpResponseHandler<T extends ReturnInfo> extends BHResponseHandler<T> {

		/**
		 * Constructor
		 *
		 * @param type return info type
         */
		public BaseHttpResponseHandler(Class type) {
			super(type);
		}

		/**
		 * @param fragment the fragment that sends the request; its activity is the handler's context
		 * @param type return info type
		 */
		public BaseHttpResponseHandler(Fragment fragment, Class type) {
			super(fragment.getActivity(), type);
		}
	}


	/**
	 * This returns the application context, not the host activity. It can therefore be called
	 * before the fragment is attached or after it is detached, but it should not be used for
	 * anything that needs an activity.
	 */
	public Context getContext() {
		return MyApplication.getInstance().getContext();
	}

}
