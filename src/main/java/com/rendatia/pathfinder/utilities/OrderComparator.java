/*
 * Sorts expert entities ascending by getOrderNO(), using that value's compareTo; a null order
 * number on the first argument throws.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;

import java.util.Comparator;

/**
 * 专家列表排序
 *
 */
public class OrderComparator implements Comparator<ExpertEntity> {

    public int compare(ExpertEntity o1, ExpertEntity o2) {
        return o1.getOrderNO().compareTo(o2.getOrderNO());

    }

}
