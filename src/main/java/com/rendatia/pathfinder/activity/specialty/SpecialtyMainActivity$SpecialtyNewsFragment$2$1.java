package com.rendatia.pathfinder.activity.specialty;

/**
 * 将科室发布存入数据库
 */
class SpecialtyMainActivity$SpecialtyNewsFragment$2$1 extends Thread {

    final SpecialtyMainActivity$SpecialtyNewsFragment$2 handler;

    SpecialtyMainActivity$SpecialtyNewsFragment$2$1(SpecialtyMainActivity$SpecialtyNewsFragment$2 handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        // Saved under departName, the same key that onCreateView looks up.
        handler.fragment.newsDao.saveSpecialNewsEntity(handler.fragment.mData, handler.fragment.activity.departName);
    }
}
