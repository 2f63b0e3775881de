package com.rendatia.pathfinder.activity.specialty;

/**
 * 将数据存入数据库
 */
class SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask$2 extends Thread {

    final SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask task;

    SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask$2(SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // Saves LocalExpert as it stands at the moment run() executes.
        task.fragment.activity.operator.saveExpertEntity(task.fragment.activity, task.fragment.activity.LocalExpert);
    }
}
