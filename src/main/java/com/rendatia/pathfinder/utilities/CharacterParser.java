/*
 * Converts Chinese text to toneless pinyin with pinyin4j, one character at a time, through the
 * shared instance from getInstance.
 */
package com.rendatia.pathfinder.utilities;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音（用于按首字母分组和排序）
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把一个汉字转成拼音（不带声调），不是汉字时原样返回。
	 */
	public String convert(char c) {
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyin == null || pinyin.length == 0) {
			return String.valueOf(c);
		}
		// For a character with several readings only the first is used, and tone digits such as
		// the 3 in hao3 are stripped.
		return pinyin[0].replaceAll("[0-9]", "");
	}

	/**
	 * 把一句话转成拼音，汉字以外的字符原样保留。
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(convert(chs.charAt(i)));
		}
		return buffer.toString();
	}
}
