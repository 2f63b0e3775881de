/*
 * Input check: isEmpty is true when the array is null or any value in it is null or blank.
 */
package com.rendatia.pathfinder.utilities;

/**
 * 输入检查
 */
public class Validator {

	/** 任一值为 null 或只含空白时返回 true */
	public static boolean isEmpty(String... values) {
		if (values == null) {
			return true;
		}
		for (String value : values) {
			if (value == null || value.trim().length() == 0) {
				return true;
			}
		}
		return false;
	}
}
