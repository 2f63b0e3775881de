/*
 * Static entry points for reading, listing, saving and updating OBHealthLog records. Each call
 * builds a new ObservationOperator from the given Context and returns its result unchanged, so
 * nothing is kept between calls.
 */
package cn.bh.test.observation.service;

import android.content.Context;

import cn.bh.test.observation.dao.ObservationOperator;
import cn.bh.test.observation.entity.OBHealthLog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 获取日常诊疗信息
 */
public class DailyObservationService {

	public static OBHealthLog getHealthLogById(Context context, String id){
		ObservationOperator op = new ObservationOperator(context);
		return op.getHealthLogById(id);
	}
	
	public static List<HashMap<String,String>> getHealthLogList(Context context, Date createdDateStart, Date createdDateEnd){
		ObservationOperator op = new ObservationOperator(context);		
		return  op.getHealthLogList(context,createdDateStart,createdDateEnd);
	
	}
	
	/**
	 * Returns the operator's success flag as is, and updateHealthLog below follows the same
	 * pattern.
	 */
	public static boolean saveHealthLog(Context context, OBHealthLog hl){
		ObservationOperator op = new ObservationOperator(context);		
		return  op.saveHealthLog(hl);
	}
	
	public static boolean updateHealthLog(Context context, OBHealthLog hl){
		ObservationOperator op = new ObservationOperator(context);		
		return  op.updateHealthLog(hl);
	}	
}
