/*
 * Comparator for sorting Template lists by getSortLetters.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.activity.expert.Template;

import java.util.Comparator;

/**
 * 模板列表按首字母排序，"@" 在最前，"#" 在最后。
 */
public class TempComparator implements Comparator<Template> {

	@Override
	public int compare(Template o1, Template o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
