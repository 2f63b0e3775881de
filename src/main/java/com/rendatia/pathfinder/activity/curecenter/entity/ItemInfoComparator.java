/*
 * Sorts ItemInfo ascending by getShowOrder: for example, 3 against 5 gives -1, and equal orders
 * give 0.
 */
package com.rendatia.pathfinder.activity.curecenter.entity;

import com.rendatia.pathfinder.model.observation.bean.ItemInfo;

import java.util.Comparator;

// 重写 ItemInfo比较器
public class ItemInfoComparator implements Comparator<ItemInfo> {

	@Override
	public int compare(ItemInfo item0, ItemInfo item1) {
		int result = 0;
		if (item0.getShowOrder() > item1.getShowOrder()) {
			result = 1;
		} else if (item0.getShowOrder() < item1.getShowOrder()) {
			result = -1;
		} else {
			result = 0;
		}
		return result;
	}

}
