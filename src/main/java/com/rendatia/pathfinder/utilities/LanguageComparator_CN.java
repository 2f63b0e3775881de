/*
 * Compares strings with a Collator for the China locale. The collator is created once per
 * comparator and reused for every comparison.
 */
package com.rendatia.pathfinder.utilities;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 中文排序规则（按拼音顺序）
 */
public class LanguageComparator_CN implements Comparator<String> {

	private final Collator collator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(String lhs, String rhs) {
		return collator.compare(lhs, rhs);
	}
}
