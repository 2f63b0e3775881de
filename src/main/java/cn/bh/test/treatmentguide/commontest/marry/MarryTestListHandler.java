/*
 * Ends the list's pull-to-refresh animation on the main thread whenever the data task posts any
 * message, ignoring its contents.
 */
package cn.bh.test.treatmentguide.commontest.marry;

import android.os.Handler;
import android.os.Message;

class  MarryTestListHandler extends Handler{
	
	final MarryTestListActivity activity;	
	
	MarryTestListHandler(MarryTestListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.listView.onRefreshComplete();
	}
}
