package com.rendatia.pathfinder.adapter;

/**
 * 健康教育列表的适配器（山西儿院健康教育页只声明它，页面由各分页自己的适配器填充）。
 */
public class HealthEducationAdapter {
}
