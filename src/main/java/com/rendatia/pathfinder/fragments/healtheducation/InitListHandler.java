/*
 * Runs initLisView on the owning fragment for any message, ignoring its what and arguments, so a
 * reply handled elsewhere can build the list on this handler's thread.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import android.os.Handler;
import android.os.Message;

/**
 * HealthChannelSearchFragment列表初始化的句柄函数
 * 用法:
 * Handler handler = new InitListHandler(this);
 * handler.sendEmptyMessage(0);
 */

class InitListHandler extends Handler {
    final HealthChannelSearchFragment fragment;
    InitListHandler(HealthChannelSearchFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.initLisView();//初始化ListView
    }
}
