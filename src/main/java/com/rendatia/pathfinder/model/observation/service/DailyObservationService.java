package com.rendatia.pathfinder.model.observation.service;

import android.content.Context;

import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 健康日志操作接口
public class DailyObservationService {

	/**
	 * @title getHealthLogById @description 根据ID获取健康日志项
	 * @param @param context
	 * @param @param id
	 * @param @return @return TEMPHealthLog
	 */
	public static TEMPHealthLog getHealthLogById(Context context, String id) {

		// A new ObservationOperator is built on every call over the helper from
		// BHOpenHelper.getInstance(). No DAO state is kept between calls.
		BHOpenHelper helper = BHOpenHelper.getInstance();
		ObservationOperator mDao = new ObservationOperator(helper, context);
		return mDao.getHealthLogById(id);

	}

	/**
	 * @title getHealthLogList @description 获取时间段内的健康日志信息
	 * @param @param context
	 * @param @param start
	 * @param @param end
	 * @param @return @return List<HashMap<String, String>>
	 */
	public static List<HashMap<String, String>> getHealthLogList(
			Context context, Date start, Date end) {

		BHOpenHelper helper = BHOpenHelper.getInstance();
		ObservationOperator mDao = new ObservationOperator(helper, context);

		// The context goes to the operator twice, once in the constructor and once again here for
		// the query.
		return mDao.getHealthLogList(context, start, end);

	}

	/**
	 * @title saveHealthLog @description 保存健康日志项
	 * @param @param context
	 * @param @param item
	 * @param @return @return boolean
	 */
	public static boolean saveHealthLog(Context context, TEMPHealthLog item) {

		BHOpenHelper helper = BHOpenHelper.getInstance();
		ObservationOperator mDao = new ObservationOperator(helper, context);
		// Returns whatever saveHealthLog reports. This method adds no checks on item.
		return mDao.saveHealthLog(item);
	}

	/**
	 * @title updateHealthLog @description 更新健康日志项
	 * @param @param context
	 * @param @param item
	 * @param @return @return boolean
	 */
	public static boolean updateHealthLog(Context context, TEMPHealthLog item) {

		BHOpenHelper helper = BHOpenHelper.getInstance();
		ObservationOperator mDao = new ObservationOperator(helper, context);
		return mDao.updateHealthLog(item);
	}
}
