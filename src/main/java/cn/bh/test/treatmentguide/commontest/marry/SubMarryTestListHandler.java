/*
 * Stops the detail list's pull-to-refresh indicator whenever the detail task posts any message,
 * whatever its what value.
 */
package cn.bh.test.treatmentguide.commontest.marry;

import android.os.Handler;
import android.os.Message;

class  SubMarryTestListHandler extends Handler{
	
	final SubMarryTestListActivity activity;	
	
	SubMarryTestListHandler(SubMarryTestListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.listView.onRefreshComplete();
	}
}
