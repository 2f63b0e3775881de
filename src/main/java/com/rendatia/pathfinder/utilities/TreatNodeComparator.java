/*
 * Orders nodes by ascending sortIndex with nulls last. For indexes 3, null and 1, the result is 1,
 * 3, null.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.model.target.TreatChildNodes;

import java.util.Comparator;

/**
 * 诊疗路径节点按 sortindex 排序，没有 sortindex 的排在后面。
 */
public class TreatNodeComparator implements Comparator<TreatChildNodes> {

	@Override
	public int compare(TreatChildNodes lhs, TreatChildNodes rhs) {
		Integer l = lhs.getSortIndex();
		Integer r = rhs.getSortIndex();
		if (l == null) {
			return r == null ? 0 : 1;
		}
		if (r == null) {
			return -1;
		}
		return l.compareTo(r);
	}
}
