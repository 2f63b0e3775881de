package com.rendatia.pathfinder.activity.specialty;

/**
 * 将科室简介存入数据库
 */
class SpecialtyMainActivity$SpecialtyIntroductionFragment$1$1 extends Thread {

    final SpecialtyMainActivity$SpecialtyIntroductionFragment$1 handler;
    private final String introStr;

    SpecialtyMainActivity$SpecialtyIntroductionFragment$1$1(SpecialtyMainActivity$SpecialtyIntroductionFragment$1 handler,
            String introStr) {
        super();
        this.handler = handler;
        this.introStr = introStr;
    }

    @Override
    public void run() {
        // Stored under departId, the id that onCreateView compares against the cached entity's id.
        handler.fragment.activity.operator.saveSpecialtyIntroductionEntity(introStr, handler.fragment.activity.departId);
    }
}
