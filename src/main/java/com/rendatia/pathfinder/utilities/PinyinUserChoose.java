/*
 * Orders disease choices by sort letters for list display: equal letters tie, "@" sorts first, "#"
 * sorts last, and other strings compare lexicographically.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.model.UserCenter.ChooseIllModel;

import java.util.Comparator;

/**
 * 选择疾病
 * 
 */
public class PinyinUserChoose implements Comparator<ChooseIllModel> {

	public int compare(ChooseIllModel o1, ChooseIllModel o2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			// "@" against "#" gives -1 in either argument order, so the two markers always keep
			// the same relative order.
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
