package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.os.Handler;
import android.os.Message;

class PregnancyTestListHandler extends Handler {
    final PregnancyTestListActivity activity;

    PregnancyTestListHandler(final PregnancyTestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message ends the pull-to-refresh state; the data task sends one after each load,
        // whatever the flag.
        activity.listView.onRefreshComplete();
    }
}
