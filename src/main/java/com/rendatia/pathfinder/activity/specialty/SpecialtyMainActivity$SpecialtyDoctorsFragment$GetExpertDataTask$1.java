package com.rendatia.pathfinder.activity.specialty;

import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 专家列表的Gson类型
 */
class SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask$1 extends TypeToken<List<ExpertEntity>> {

    /**
     * Subclassing captures List<ExpertEntity> with its element type, so Gson builds ExpertEntity
     * objects rather than generic maps.
     */
    final SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask task;

    SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask$1(SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask task) {
        super();
        this.task = task;
    }
}
