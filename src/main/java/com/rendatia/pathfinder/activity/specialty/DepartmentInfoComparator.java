/*
 * Sorts DepartmentInfo objects by ascending department number.
 */
package com.rendatia.pathfinder.activity.specialty;

import com.rendatia.pathfinder.model.specialty.DepartmentInfo;

import java.util.Comparator;

/***
 * 科室比较类
 * @see {@link DepartmentInfo}
 * @see {@link SpecialtyDepartmentActivity}
 */
public class DepartmentInfoComparator implements Comparator<DepartmentInfo> {

	@Override
	public int compare(DepartmentInfo first, DepartmentInfo second) {
		int firstNo = first.getDepartNo();
		int secondNo = second.getDepartNo();
		// Comparing instead of subtracting avoids overflow for large numbers of opposite sign;
		// equal numbers return 0.
		return firstNo > secondNo ? 1 : secondNo > firstNo ? -1 : 0;
	}
}
