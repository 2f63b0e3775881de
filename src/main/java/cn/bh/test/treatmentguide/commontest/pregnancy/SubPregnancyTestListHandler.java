/*
 * Ends the pull-to-refresh state of the SubPregnancyTestListActivity list on every message it
 * receives; the data task sends one after each load on either flag.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.os.Handler;
import android.os.Message;

class SubPregnancyTestListHandler extends Handler {
    final SubPregnancyTestListActivity activity;

    SubPregnancyTestListHandler(final SubPregnancyTestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.listView.onRefreshComplete();
    }
}
