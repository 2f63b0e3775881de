/*
 * Holds the guide screens' search and filter state in static fields shared across the process,
 * with a private constructor so no instance is made.
 */
package cn.bh.test.cure3.activity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GuidePatientParams {
	
	private GuidePatientParams(){
		
	}
	
	public static Set<String> inputKeys=new HashSet<String>();
	public static Set<String> attachedKeys=new HashSet<String>();
	public static String searchText;
	/**
	 * Joins attachedKeys with single spaces, and the trim removes the leading one; HashSet order
	 * is unspecified, and an empty set gives "".
	 */
	public static String SearchKeySetToString(){
		String result="";
		Iterator<String> iterator=attachedKeys.iterator();
		while(iterator.hasNext()){
			result+=" "+iterator.next();
		}
		result=result.trim();
		return result;
	}
	
	public static String provincestring;
	public static String provinces;
	public static String citystring;
	public static String cities;
	public static String gpsProvincestring;
	public static String gpsProvinces;
	public static String gpsCitystring;
	public static String gpsCities;
	public static String sexIds;
	public static String sexstring;
	public static String agestring;
	public static String ageIds;
	public static String departmentstring;
	public static String departments;
	public static String hospitalstring;
	public static GuideCommonInfo guideInfo;
	public static String illName;
	public static String expertName;
	public static String hospitalNames;
	
	/**
	 * Turns full-width commas, semicolons, full-width semicolons and spaces into commas, so "a；b
	 * c" becomes "a,b,c"; adjacent separators leave empty parts, as "a, b" gives "a,,b". Input
	 * must not be null.
	 */
	public static String formatKeywords(String string){
		return string.replaceAll("，", ",").replaceAll(";", ",").replaceAll("；", ",").replaceAll(" ", ",");
	}
}
