/*
 * Defines string keys for community screens and follow-action types, and formats times. ChangeDate
 * turns a timestamp string into a relative "N units ago" label, and the getCur methods format the
 * current date or time. Every method builds its own SimpleDateFormat, so they share no mutable
 * state.
 */
package com.rendatia.pathfinder.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommunityUtil {
	//社区相关的key
	public static final String COMMUNITY="COMMUNITY";
	public static final String COMMUNITY_TOPICID="TOPICID";
	public static final String COMMUNITY_TOPICLISTMODEL="TOPICLISTMODEL";
	public static final String COMMUNITY_GROUPID="GROUPID";
	public static final String COMMUNITY_GROUPNAME="GROUPNAME";
	public static final String COMMUNITY_TOPICLIST="TOPICLIST";
	public static final String COMMUNITY_TOPICTITLE="TOPICTITLE";
	public static final String COMMUNITY_FLAGING="FLAGING";
	public static final String COMMUNITY_REPLYFLOOR="REPLYFLOOR";

	//actionType:关注类型key 
	public static final String ACTIONTYPE_FORUM="forum";
	//actionType:关注类型key 
	public static final String ACTIONTYPE_HEALTHEDUCATION="HealthEducation";
	//actionType:关注类型key 
	public static final String ACTIONTYPE_ARRENTION="attention";
	
	/**
	 * 将时间转换为距现在多久之前的描述
	 */
	public static String ChangeDate(String topicTime) {  
		String result="";
		long nian = 0l;
		long yue = 0l;
		long tian = 0l;
		long xiaoshi = 0l;
		long fenzhong = 0l;
		long miao = 0l;
		// topicTime must match this pattern exactly; it is read in the default time zone.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//当前时间
		long now_time=0;  
		long topicTimeM = 0;
		long diff = 0;
		try {
			// Formatting and reparsing now drops its milliseconds, so both times compare at
			// whole-second precision.
			Date dateNow = sd.parse(sd.format(new Date()));
			now_time=dateNow.getTime();            
			Date dateNew = sd.parse(topicTime);
			topicTimeM=dateNew.getTime();
			// If either parse fails, diff stays 0 and the method returns "刚刚".
			diff = now_time - topicTimeM;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//秒数
		long second = diff / 1000;
		// Years count 365-day spans and months count 30-day spans. Hours, minutes and seconds are
		// remainders within the day. Example: 90061 seconds gives tian 1, xiaoshi 1, fenzhong 1,
		// miao 1.
		nian = second / (3600 * 24 * 365);
		yue = second / (3600 * 24 * 30);
		tian = second / (3600 * 24);
		xiaoshi = second / 3600 - 24 * tian;
		fenzhong = second / 60 - 24 * tian * 60 - xiaoshi * 60;
		miao = second - 24 * tian * 60 * 60 - 60 * xiaoshi * 60 - 60
				* fenzhong;
		// Each call writes the breakdown and the current time to standard output.
		System.out.println(tian + "天" + xiaoshi + "小时" + fenzhong + "分"
				+ miao + "秒");
		System.out.println(sd.format(new Date()));

		// The largest nonzero unit wins. 90061 seconds gives "1天前", and 40 days gives "1月前".
		// Future or equal times give "刚刚".
		if(second>0){
			if(nian>0)
				result = nian+"年前";
			else if(yue>0)
				result = yue+"月前";
			else if(tian>0)
				result = tian+"天前";
			else if(xiaoshi>0)
				result = xiaoshi+"小时前";
			else if(fenzhong>0)
				result = fenzhong+"分钟前";
			else
				result = second+"秒前";
		}else{
			result="刚刚";
		}

		return result;
	}
	
	
	/**
	 * 获取当前日期和时间（年月日时分秒）
	 */
	public static String getCurDateTime(){
		// Uses the default time zone, so results shift with device settings.
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
	}
	
	/**
	 * 获取当前日期（年月日）
	 */
	public static String getCurDate(){
		// Pairs with the first half of getCurDateTime output, using the same zero-padded pattern.
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");    
		return sDateFormat.format(new java.util.Date());
	}
	
	/**
	 * 获取当前时间（时分）
	 */
	public static String getCurTime(){
		SimpleDateFormat sDateFormat=new SimpleDateFormat("HH:mm");    
		return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
	}
}
