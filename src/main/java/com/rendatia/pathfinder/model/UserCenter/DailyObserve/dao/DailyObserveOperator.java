package com.rendatia.pathfinder.model.UserCenter.DailyObserve.dao;

import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOLifestyleEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveHabitEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveInfoEntity;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;

public class DailyObserveOperator {

	/**
	 * This field is static and set only by the constructor. The static methods below use whichever
	 * helper the latest instance received, and throw NullPointerException if no instance was
	 * constructed yet.
	 */
	static BaseOpenHelper helper;

	public DailyObserveOperator(BaseOpenHelper helper) {
		DailyObserveOperator.helper = helper;
	}

	/**
	 * get basic info from local db by name
	 * 
	 * @param name
	 * @return DailyObserveInfoEntity
	 */
	public static DailyObserveInfoEntity getBasicInfo(String name) {
		try {
			QueryBuilder<DailyObserveInfoEntity, ?> builder = helper
					.getDao(DailyObserveInfoEntity.class).queryBuilder();
			Where<DailyObserveInfoEntity, ?> where = builder.where();
			where.eq("name", name);
			// Returns the first row whose name column equals name, or null when none matches. A
			// SQL error is printed and also yields null.
			return builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * get habit info from local db
	 * 
	 * @return DailyObserveHabitEntity
	 */
	public static DailyObserveHabitEntity getHabitInfo() {
		try {
			QueryBuilder<DailyObserveHabitEntity, ?> builder = helper
					.getDao(DailyObserveHabitEntity.class).queryBuilder();
			// There is no filter here, so with several rows stored, the database decides which one
			// comes first.
			return builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * get lifestyle info from local db
	 * 
	 * @return DOLifestyleEntity
	 */
	public static DOLifestyleEntity getLifestyleInfo() {
		try {
			QueryBuilder<DOLifestyleEntity, ?> builder = helper.getDao(
					DOLifestyleEntity.class).queryBuilder();
			return builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * save unwell basic info to local db
	 * 
	 * @param entity
	 */
	public static void saveBasicInfo(DailyObserveInfoEntity entity) {
		try {
			// createOrUpdate inserts or updates by the entity's id field. On SQLException the
			// trace is printed and the caller gets no sign the save failed.
			helper.getDao(DailyObserveInfoEntity.class).createOrUpdate(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save unwell habit info to local db
	 * 
	 * @param entity
	 */
	public static void saveHabitInfo(DailyObserveHabitEntity entity) {
		try {
			helper.getDao(DailyObserveHabitEntity.class).createOrUpdate(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save unwell lifestyle info to local db
	 * 
	 * @param entity
	 */
	public static void saveLifestyleInfo(DOLifestyleEntity entity) {
		try {
			helper.getDao(DOLifestyleEntity.class).createOrUpdate(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
