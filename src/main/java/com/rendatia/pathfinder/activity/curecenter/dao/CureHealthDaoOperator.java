/*
 * Stores and reads the data behind the cure and health-center screens through a shared ORMLite
 * helper. That data covers templates with their items, answers and programs, department and expert
 * lists, and a marker table that records which of those rows are kept offline. The constructor
 * puts the helper in a static field that every method reads, including the static
 * getTemplateInfos, so an instance must be built before any call. Save methods replace table
 * contents from lists passed in or from JSON parsed with Gson. Query methods read rows back
 * through ORMLite builders or raw SQL on the helper's writable database, and search methods filter
 * the full lists in memory. Errors are printed and swallowed, so callers get empty lists, empty
 * objects, null or false instead of exceptions.
 */
package com.rendatia.pathfinder.activity.curecenter.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendatia.pathfinder.model.curecenter.entity.CHOfflineHealthCureCenterEntity;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.CureDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.CureExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterDepartmentEntity;
import com.rendatia.pathfinder.model.observation.bean.HealthCenterExpertsEntity;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;
import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.loopj.android.db.BaseOpenHelper;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CureHealthDaoOperator {
	/**
	 * Shared by all instances and by the static getTemplateInfos; each construction replaces it,
	 * so the helper supplied most recently serves every caller.
	 */
	static BaseOpenHelper helper;

	public CureHealthDaoOperator(BaseOpenHelper helper) {
		// The only state the class holds is this static reference; instances carry nothing of
		// their own.
		CureHealthDaoOperator.helper = helper;
	}

	/**
	 * 模板编号查询模板
	 * 
	 * @param ctx
	 * @param id
	 *            模板编号
	 * @return 模板实例 ，失败返回空
	 */
	public static TemplateInfo getTemplateInfos(Context ctx, String id) {
		// Never returns null: a missing row or any exception leaves mTemInfo null and it is
		// replaced below by a fresh TemplateInfo. That includes the NullPointerException from a
		// helper not yet set by any constructor.
		TemplateInfo mTemInfo = null;
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			// Matches the id column against the given string and keeps only the first hit, so
			// duplicate ids would still yield a single template.
			mTemInfo = mTemDao.queryBuilder().where().eq("id", id)
					.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Callers cannot tell a missing template from a stored one except by inspecting the fields
		// of the object returned.
		if (null == mTemInfo) {
			mTemInfo = new TemplateInfo();
		}

		return mTemInfo;
	}

	/**
	 * 删除复诊模板、初诊模板，删除全部数据表
	 * 
	 * @param ctx
	 */
	public void clearCureTemplateWithJSON(Context ctx) {
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			Dao<ItemInfo, Long> mItemDao = helper.getDao(ItemInfo.class);
			Dao<AnswerInfo, Long> mAnswerDao = helper
					.getDao(AnswerInfo.class);
			Dao<ProgramInfo, Long> mPlanDao = helper.getDao(ProgramInfo.class);

			// None of these builders gets a where clause, so each delete empties its whole table
			// rather than the rows of one template.
			DeleteBuilder<TemplateInfo,Long> mTemDelBuilder=mTemDao.deleteBuilder();
			DeleteBuilder<ItemInfo,Long> mItemDelBuilder=mItemDao.deleteBuilder();
			DeleteBuilder<ProgramInfo,Long> mPlanDelBuilder=mPlanDao.deleteBuilder();
			DeleteBuilder<AnswerInfo,Long> mAnswerDelBuilder=mAnswerDao.deleteBuilder();
			
			// The four deletes run in this order with no transaction around them. If one throws,
			// the tables after it keep their rows while the ones before are already empty.
			mTemDelBuilder.delete();
			mItemDelBuilder.delete();
			mPlanDelBuilder.delete();
			mAnswerDelBuilder.delete();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据初诊编号查询客观检查项
	 * 
	 * @param ctx
	 * @param id
	 *            初诊编号
	 * @return 客观检查项列表
	 */
	public List<AnswerInfo> getAnswerInfos(Context ctx, String id) {
		List<AnswerInfo> mAnswerList = null;
		try {
			Dao<AnswerInfo, Long> mAnswerDao = helper.getDao(AnswerInfo.class);
			// Selects every answer row whose template_id equals id; the string is compared as
			// given, with no parsing.
			mAnswerList = mAnswerDao.queryBuilder().where()
					.eq("template_id", id).query();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed query leaves the list null, so it is swapped for an empty list and callers can
		// iterate without a null check.
		if (null == mAnswerList) {
			mAnswerList = new ArrayList<AnswerInfo>();
		}

		return mAnswerList;
	}

	/**
	 * 查询病历模板基础数据包，病种名称+编号
	 * 
	 * @param ctx
	 * @param doctorId
	 *            医生编号
	 * @return 病种名称+编号列表
	 */
	public List<HashMap<String, String>> getCureBaseTemplate(Context ctx,
			String doctorId) {
		List<HashMap<String, String>> mCureBaseList = new ArrayList<HashMap<String, String>>();
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			Dao<ItemInfo, Long> mItemDao = helper.getDao(ItemInfo.class);
			// Uses only the first template of this doctor. If the doctor has none, queryForFirst
			// returns null and getId throws; the catch then returns the list still empty.
			long templateId = mTemDao
					.queryBuilder()
					.where()
					.eq("doctor_id",
							doctorId)
					.queryForFirst().getId();
			// The numeric id of that template is the filter for the item rows, so only items of
			// the first template are listed.
			List<ItemInfo> mItemList = mItemDao.queryBuilder().where()
					.eq("template_id",
							templateId)
					.query();
			for (int i = 0; i < mItemList.size(); i++) {
				ItemInfo mItem = mItemList.get(i);
				HashMap<String, String> map = new HashMap<String, String>();
				// The keys carry other meanings than their names: title holds the item name and
				// name holds the item type; the id is turned into a string by concatenation.
				map.put("id", mItem.getId() + "");
				map.put("title", mItem.getName());
				map.put("name", mItem.getType());

				mCureBaseList.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCureBaseList;
	}

	/**
	 * 查询医院科室数据
	 * 
	 * @param ctx
	 * @return 科室数据列表
	 */
	@SuppressWarnings("unchecked")
	public List<CureDepartmentEntity> getCureDepartmentInfor(Context ctx) {
		List<CureDepartmentEntity> mData = null;
		try {
			// Returns every stored department row, or null if getDao or the query throws; the
			// search methods build on this list.
			mData = helper.getDao(CureDepartmentEntity.class)
					.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mData;
	}

	/**
	 * 查询医院专家数据
	 * 
	 * @param ctx
	 * @return 专家数据列表
	 */
	@SuppressWarnings("unchecked")
	public List<CureExpertsEntity> getCureExpertsInfor(Context ctx) {
		List<CureExpertsEntity> mData = null;
		try {
			// Same full-table read as getCureDepartmentInfor, for experts; null is returned on a
			// SQLException.
			mData = helper.getDao(CureExpertsEntity.class)
					.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mData;
	}

	/**
	 * 查询病历模板基础数据包，病种名称+编号
	 * 
	 * @param ctx
	 * @param doctorId
	 *            医生编号
	 * @return 病种名称+编号列表
	 */
	public List<HashMap<String, String>> getCureTemplateBaseData(Context ctx,
			String doctorId) {
		List<HashMap<String, String>> mTempBaseList = new ArrayList<HashMap<String, String>>();

		// Raw SQL on the writable handle, which is closed in finally whatever the outcome. The
		// query only runs when the handle is open and not read-only; otherwise the empty list
		// comes back.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			if (null != db && db.isOpen()) {
				if (!db.isReadOnly()) {
					// doctorId is bound as a selection argument rather than concatenated into the
					// text. Each row becomes a map holding the id and name columns as strings.
					String sql = "select id, name, type from template where doctor_id=?";
					String params[] = new String[] { doctorId };
					Cursor cursor = db.rawQuery(sql, params);
					if (null != cursor) {
						while (cursor.moveToNext()) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", cursor.getString(cursor
									.getColumnIndex("id")));
							map.put("name", cursor.getString(cursor
									.getColumnIndex("name")));
							mTempBaseList.add(map);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return mTempBaseList;
	}

	/**
	 * 查询康复指导中心数据
	 * 
	 * @param ctx
	 * @return 患者模板数据列表
	 */
	@SuppressWarnings("unchecked")
	public List<HealthCenterDepartmentEntity> getHealthCenterDepartmentInfor(Context ctx) {
		List<HealthCenterDepartmentEntity> mData = null;
		try {
			// Full-table read of the health-center department rows; null on a SQLException.
			mData = helper.getDao(HealthCenterDepartmentEntity.class)
					.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mData;
	}

	/**
	 * 查询康复指导中心数据
	 * 
	 * @param ctx
	 * @return 患者模板数据列表
	 */
	@SuppressWarnings("unchecked")
	public List<HealthCenterExpertsEntity> getHealthCenterExpertsInfor(Context ctx) {
		List<HealthCenterExpertsEntity> mData = null;
		try {
			// Full-table read of the health-center expert rows; null on a SQLException.
			mData = helper.getDao(HealthCenterExpertsEntity.class)
					.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mData;
	}
		
	/**
	 * 查询客观检查项
	 * 
	 * @param ctx
	 * @param templateID
	 *            初诊编号
	 * @return 客观检查项列表
	 */
	public List<ItemInfo> getItemInfos(Context ctx, String templateID) {
		List<ItemInfo> mItemList = null;
		try {
			Dao<ItemInfo, Long> mItemDao = helper.getDao(ItemInfo.class);
			// Selects items whose template_id equals templateID; like the other template lookups
			// it never returns null.
			mItemList = mItemDao.queryBuilder().where()
					.eq("template_id", templateID).query();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == mItemList) {
			mItemList = new ArrayList<ItemInfo>();
		}

		return mItemList;
	}

	/**
	 * 查询离线的医生名称、代码
	 * 
	 * @param ctx
	 * @param type
	 *            复诊或初诊
	 * @return 医生名称+代码列表
	 */
	public List<? extends Map<String, ?>> getOfflineDoctor(Context ctx,
			String type) {
		List<Map<String, Object>> mOfflineDoctorList = new ArrayList<Map<String, Object>>();
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			// Combining distinct with groupBy on doctor_id returns one template per doctor among
			// those of the given type, so each doctor appears once in the result. The doctor id
			// and name come from whichever row the grouping keeps.
			List<TemplateInfo> mTemInfo = mTemDao.queryBuilder().distinct()
					.groupBy("doctor_id").where().eq("type", type)
					.query();

			for (int i = 0; i < mTemInfo.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Values are stored as objects, not strings, which is why the list is declared
				// with Object values and returned through a wildcard type.
				map.put("id", mTemInfo.get(i).getDoctorId());
				map.put("name", mTemInfo.get(i).getDoctorName());

				mOfflineDoctorList.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mOfflineDoctorList;
	}

	/**
	 * Lists the departments that have a matching marker row in the offline table, reading them
	 * through a raw join.
	 */
	public List<CureDepartmentEntity> getOfflineCureCenterDepartmentInfors(
			Context context) {
		List<CureDepartmentEntity> list = null;
		try {
			Dao<CureDepartmentEntity, Long> dao = helper.getDao(CureDepartmentEntity.class);
			Dao<CHOfflineHealthCureCenterEntity, Long> offlineDao = helper.getDao(CHOfflineHealthCureCenterEntity.class);
			dao.queryBuilder();
			offlineDao.queryBuilder();
			// The list exists before the database is touched, so a failure inside the inner try
			// still returns a non-null list holding any rows already read.
			list = new ArrayList<CureDepartmentEntity>();
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// Queries only on an open, writable handle; otherwise the list stays empty. The
				// finally below closes the handle in every case.
				if (db != null && db.isOpen() && !db.isReadOnly()) {
					// Inner join: a department row comes back once for each marker whose
					// template_id equals its id and whose type is the department marker, so a
					// department marked twice appears twice.
					String sql = "select a.* from bh_ad_observation_department_table a, bh_cure_offline_health_cure_center_table b where a.id=b.template_id and b.type='cure_dapartment'";
					Cursor cursor = db.rawQuery(sql, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							CureDepartmentEntity entity = new CureDepartmentEntity();
							// Each value is read by column name from the row of table a. If the
							// cursor lacks a name, the read throws and the inner catch keeps only
							// the rows finished before it.
							String bigTemplateId	 = cursor.getString(cursor.getColumnIndex("bigTemplate_id"));
							String classification	 = cursor.getString(cursor.getColumnIndex("classification"));
							String collectCount		 = cursor.getString(cursor.getColumnIndex("collect_ount"));
							String doctorDepartment	 = cursor.getString(cursor.getColumnIndex("doctor_department"));
							String doctorId			 = cursor.getString(cursor.getColumnIndex("doctor_id"));
							String doctorLevel		 = cursor.getString(cursor.getColumnIndex("doctor_level"));
							String doctorName		 = cursor.getString(cursor.getColumnIndex("doctor_name"));
							String downCount		 = cursor.getString(cursor.getColumnIndex("down_count"));
							// id is the only column read as a long; every other column, the counts
							// included, is carried over as a string.
							long id			 = cursor.getLong(cursor.getColumnIndex("id"));
							String ill					= cursor.getString(cursor.getColumnIndex("ill"));
							String imagepath		= cursor.getString(cursor.getColumnIndex("image_path"));
							String name				= cursor.getString(cursor.getColumnIndex("name"));
							String upCount			= cursor.getString(cursor.getColumnIndex("up_count"));
							String leftOrRight 		= cursor.getString(cursor.getColumnIndex("left_or_right"));
							entity.setBigTemplateId(bigTemplateId);
							entity.setClassification(classification);
							entity.setCollectCount(collectCount);
							entity.setDoctorDepartment(doctorDepartment);
							entity.setDoctorId(doctorId);
							entity.setDoctorLevel(doctorLevel);
							entity.setDoctorName(doctorName);
							entity.setDownCount(downCount);
							entity.setId(id);
							entity.setIll(ill);
							entity.setImagepath(imagepath);
							entity.setName(name);
							entity.setUpCount(upCount);
							entity.setLeftOrRight(leftOrRight);
							list.add(entity);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			
			// Logs the number of rows collected; it is reached only when getDao did not throw.
			Log.v("mzc", "size = " + list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Lists the experts that have a matching marker row in the offline table, built the same way
	 * as the department variant.
	 */
	public List<CureExpertsEntity> getOfflineCureCenterExpertInfors(
			Context context) {
		List<CureExpertsEntity> list = null;
		try {
			Dao<CureExpertsEntity, Long> dao = helper.getDao(CureExpertsEntity.class);
			Dao<CHOfflineHealthCureCenterEntity, Long> offlineDao = helper.getDao(CHOfflineHealthCureCenterEntity.class);
			dao.queryBuilder();
			offlineDao.queryBuilder();
			list = new ArrayList<CureExpertsEntity>();
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				if (db != null && db.isOpen() && !db.isReadOnly()) {
					// Same join and column-by-column copy as getOfflineCureCenterDepartmentInfors,
					// against the expert table and the expert marker type.
					String sql = "select a.* from cure_experts_entity a, bh_cure_offline_health_cure_center_table b where a.id=b.template_id and b.type='cure_expert'";
					Cursor cursor = db.rawQuery(sql, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							CureExpertsEntity entity = new CureExpertsEntity();
							String bigTemplateId	 = cursor.getString(cursor.getColumnIndex("bigTemplate_id"));
							String classification	 = cursor.getString(cursor.getColumnIndex("classification"));
							String collectCount		 = cursor.getString(cursor.getColumnIndex("collect_ount"));
							String doctorDepartment	 = cursor.getString(cursor.getColumnIndex("doctor_department"));
							String doctorId			 = cursor.getString(cursor.getColumnIndex("doctor_id"));
							String doctorLevel		 = cursor.getString(cursor.getColumnIndex("doctor_level"));
							String doctorName		 = cursor.getString(cursor.getColumnIndex("doctor_name"));
							String downCount		 = cursor.getString(cursor.getColumnIndex("down_count"));
							long id			 = cursor.getLong(cursor.getColumnIndex("id"));
							String ill					= cursor.getString(cursor.getColumnIndex("ill"));
							String imagepath		= cursor.getString(cursor.getColumnIndex("image_path"));
							String name				= cursor.getString(cursor.getColumnIndex("name"));
							String upCount			= cursor.getString(cursor.getColumnIndex("up_count"));
							String leftOrRight 		= cursor.getString(cursor.getColumnIndex("left_or_right"));
							entity.setBigTemplateId(bigTemplateId);
							entity.setClassification(classification);
							entity.setCollectCount(collectCount);
							entity.setDoctorDepartment(doctorDepartment);
							entity.setDoctorId(doctorId);
							entity.setDoctorLevel(doctorLevel);
							entity.setDoctorName(doctorName);
							entity.setDownCount(downCount);
							entity.setId(id);
							entity.setIll(ill);
							entity.setImagepath(imagepath);
							entity.setName(name);
							entity.setUpCount(upCount);
							entity.setLeftOrRight(leftOrRight);
							list.add(entity);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			
			Log.v("mzc", "size = " + list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询离线的模板id、病历名称
	 * 
	 * @param ctx
	 * @param doctorId
	 *            医生代码
	 * @return 离线模板id、病历名称列表
	 */
	public List<HashMap<String, String>> getOfflineModule(Context ctx, String doctorId) {
		String type = "";
		// Maps the globally selected template type to the stored type value: 201 gives 5, 202
		// gives 6, and any other value gives null, which is then passed to the type filter
		// unchanged.
		String templateType= GlobalParams.getInstance().getTemplateType();
		if ("201".equals(templateType)) {
			type = "5";
		} else if ("202".equals(templateType)) {
			type = "6";
		} else {
			type = null;
		}
		List<HashMap<String, String>> mOfflineModuleList = new ArrayList<HashMap<String, String>>();
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			// Both conditions must hold, so only this doctor's templates of the mapped type are
			// returned.
			List<TemplateInfo> mTemInfo = mTemDao.queryBuilder().where()
					.eq("doctor_id", doctorId).and().eq("type", type)
					.query();

			for (int i = 0; i < mTemInfo.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// As in getCureBaseTemplate the keys are reused: title holds the template name and
				// name holds its ill value.
				map.put("id", mTemInfo.get(i).getId() + "");
				map.put("title", mTemInfo.get(i).getName());
				map.put("name", mTemInfo.get(i).getIll());

				mOfflineModuleList.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mOfflineModuleList;
	}

	/**
	 * Lists the health-center departments that have a matching marker row, built the same way as
	 * the cure department variant.
	 */
	public List<HealthCenterDepartmentEntity> getOfflineHealthCenterDepartmentInfors(
			Context context) {
		List<HealthCenterDepartmentEntity> list = null;
		try {
			Dao<HealthCenterDepartmentEntity, Long> dao = helper.getDao(HealthCenterDepartmentEntity.class);
			Dao<CHOfflineHealthCureCenterEntity, Long> offlineDao = helper.getDao(CHOfflineHealthCureCenterEntity.class);
			dao.queryBuilder();
			offlineDao.queryBuilder();
			list = new ArrayList<HealthCenterDepartmentEntity>();
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				if (db != null && db.isOpen() && !db.isReadOnly()) {
					// Same join as the cure department query, against the health department table
					// and the health department marker type.
					String sql = "select a.* from bh_cure_health_center_department_table a, bh_cure_offline_health_cure_center_table b where a.id=b.template_id and b.type='health_dapartment'";
					Cursor cursor = db.rawQuery(sql, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							HealthCenterDepartmentEntity entity = new HealthCenterDepartmentEntity();
							String bigTemplateId	 = cursor.getString(cursor.getColumnIndex("bigTemplate_id"));
							String classification	 = cursor.getString(cursor.getColumnIndex("classification"));
							String collectCount		 = cursor.getString(cursor.getColumnIndex("collect_ount"));
							String doctorDepartment	 = cursor.getString(cursor.getColumnIndex("doctor_department"));
							String doctorId			 = cursor.getString(cursor.getColumnIndex("doctor_id"));
							String doctorLevel		 = cursor.getString(cursor.getColumnIndex("doctor_level"));
							String doctorName		 = cursor.getString(cursor.getColumnIndex("doctor_name"));
							String downCount		 = cursor.getString(cursor.getColumnIndex("down_count"));
							long id			 = cursor.getLong(cursor.getColumnIndex("id"));
							String ill					= cursor.getString(cursor.getColumnIndex("ill"));
							String imagepath		= cursor.getString(cursor.getColumnIndex("image_path"));
							String name				= cursor.getString(cursor.getColumnIndex("name"));
							String upCount			= cursor.getString(cursor.getColumnIndex("up_count"));
							String leftOrRight 		= cursor.getString(cursor.getColumnIndex("left_or_right"));
							entity.setBigTemplateId(bigTemplateId);
							entity.setClassification(classification);
							entity.setCollectCount(collectCount);
							entity.setDoctorDepartment(doctorDepartment);
							entity.setDoctorId(doctorId);
							entity.setDoctorLevel(doctorLevel);
							entity.setDoctorName(doctorName);
							entity.setDownCount(downCount);
							entity.setId(id);
							entity.setIll(ill);
							entity.setImagepath(imagepath);
							entity.setName(name);
							entity.setUpCount(upCount);
							entity.setLeftOrRight(leftOrRight);
							list.add(entity);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			
			Log.v("mzc", "size = " + list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Lists the health-center experts that have a matching marker row; unlike its three siblings
	 * it does not log the count.
	 */
	public List<HealthCenterExpertsEntity> getOfflineHealthCenterExpertInfors(
			Context context) {
		List<HealthCenterExpertsEntity> list = null;
		try {
			Dao<HealthCenterExpertsEntity, Long> dao = helper.getDao(HealthCenterExpertsEntity.class);
			Dao<CHOfflineHealthCureCenterEntity, Long> offlineDao = helper.getDao(CHOfflineHealthCureCenterEntity.class);
			dao.queryBuilder();
			offlineDao.queryBuilder();
			list = new ArrayList<HealthCenterExpertsEntity>();
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				if (db != null && db.isOpen() && !db.isReadOnly()) {
					// Same join and copy as the other offline queries, against the health expert
					// table and the health expert marker type.
					String sql = "select a.* from health_center_experts_entity a, bh_cure_offline_health_cure_center_table b where a.id=b.template_id and b.type='health_expert'";
					Cursor cursor = db.rawQuery(sql, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							HealthCenterExpertsEntity entity = new HealthCenterExpertsEntity();
							String bigTemplateId	 = cursor.getString(cursor.getColumnIndex("bigTemplate_id"));
							String classification	 = cursor.getString(cursor.getColumnIndex("classification"));
							String collectCount		 = cursor.getString(cursor.getColumnIndex("collect_ount"));
							String doctorDepartment	 = cursor.getString(cursor.getColumnIndex("doctor_department"));
							String doctorId			 = cursor.getString(cursor.getColumnIndex("doctor_id"));
							String doctorLevel		 = cursor.getString(cursor.getColumnIndex("doctor_level"));
							String doctorName		 = cursor.getString(cursor.getColumnIndex("doctor_name"));
							String downCount		 = cursor.getString(cursor.getColumnIndex("down_count"));
							long id			 = cursor.getLong(cursor.getColumnIndex("id"));
							String ill					= cursor.getString(cursor.getColumnIndex("ill"));
							String imagepath		= cursor.getString(cursor.getColumnIndex("image_path"));
							String name				= cursor.getString(cursor.getColumnIndex("name"));
							String upCount			= cursor.getString(cursor.getColumnIndex("up_count"));
							String leftOrRight 		= cursor.getString(cursor.getColumnIndex("left_or_right"));
							entity.setBigTemplateId(bigTemplateId);
							entity.setClassification(classification);
							entity.setCollectCount(collectCount);
							entity.setDoctorDepartment(doctorDepartment);
							entity.setDoctorId(doctorId);
							entity.setDoctorLevel(doctorLevel);
							entity.setDoctorName(doctorName);
							entity.setDownCount(downCount);
							entity.setId(id);
							entity.setIll(ill);
							entity.setImagepath(imagepath);
							entity.setName(name);
							entity.setUpCount(upCount);
							entity.setLeftOrRight(leftOrRight);
							list.add(entity);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * 查询方案
	 * 
	 * @param ctx
	 * @param templateID
	 *            初诊编号
	 * @return 方案列表
	 */
	public List<ProgramInfo> getProgramInfos(Context ctx, String templateID) {
		List<ProgramInfo> mProgramList = null;
		try {
			Dao<ProgramInfo, Long> mPlanDao = helper.getDao(ProgramInfo.class);
			// Selects program rows whose template_id equals templateID; an empty list replaces a
			// failed result.
			mProgramList = mPlanDao.queryBuilder().where()
					.eq("template_id", templateID).query();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == mProgramList) {
			mProgramList = new ArrayList<ProgramInfo>();
		}

		return mProgramList;
	}

	/**
	 * 检查是否存在复诊模板
	 * 
	 * @param ctx
	 * @param templateId
	 *            模板编号
	 * @return 有/无
	 */
	public boolean hasCureTemplate(Context ctx, String templateId) {
		boolean flag = false;
		try {
			Dao<ItemInfo, Long> mItemDao = helper
					.getDao(ItemInfo.class);
			// True needs at least one item row carrying this template_id; the template row itself
			// is not looked up.
			List<ItemInfo> mItemList = mItemDao.queryBuilder().where()
					.eq("template_id", templateId).query();
			if (null != mItemList && mItemList.size() != 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Returning inside finally hands back flag even after an exception, so any failure
			// reads as no template.
			return flag;
		}
	}

	/**
	 * 保存科室信息
	 * 
	 * @param ctx
	 * @param mData
	 */
	public void saveCureDepartmentInfor(Context ctx,
			List<CureDepartmentEntity> mData) {
		try {
			Dao<CureDepartmentEntity, Long> mDao = helper
					.getDao(CureDepartmentEntity.class);
			// Replace semantics: the whole table is emptied before the new list is written, so
			// rows missing from mData are gone afterwards. An empty mData leaves the table empty.
			mDao.deleteBuilder().delete();
			for (CureDepartmentEntity entity : mData) {
				// createOrUpdate writes by id, so when mData holds two entries with the same id
				// the later one overwrites the earlier.
				mDao.createOrUpdate(entity);
			}
			
			// Reassigning mData changes only the local reference; the re-query serves to log the
			// stored count and leaves the caller's list untouched.
			mData = mDao.queryForAll();
			Log.v("mzc", "all size = " + mData.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存专家信息
	 * 
	 * @param ctx
	 * @param mData
	 */
	public void saveCureExpertsInfor(Context ctx,
			List<CureExpertsEntity> mData) {
		try {
			Dao<CureExpertsEntity, Long> mDao = helper.getDao(CureExpertsEntity.class);
			// Same empty-then-write sequence as saveCureDepartmentInfor, applied to the expert
			// table.
			mDao.deleteBuilder().delete();
			for (CureExpertsEntity entity : mData) {
				mDao.createOrUpdate(entity);
			}
			mData = mDao.queryForAll();
			Log.v("mzc", "all size = " + mData.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存复诊模板基础数据包，病种名称+编号
	 * 
	 * @param ctx
	 * @param mainData
	 *            JSON数据包
	 * @param doctorId
	 *            医生编号
	 */
	public void saveCureTemplateBaseDataWithJSON(Context ctx,
			String mainData, String doctorId) {
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);

			// Only this doctor's templates are removed. Their items, answers and programs in the
			// other tables are left as they are.
			List<TemplateInfo> mTemInfo = mTemDao.queryBuilder().where()
					.eq("doctor_id", doctorId).query();

			// The delete runs before the JSON is parsed, so if parsing or a later insert throws,
			// the doctor is left with fewer or no template rows.
			mTemDao.delete(mTemInfo);

			Gson mGson = new Gson();
			Type mTemType = new TypeToken<List<TemplateInfo>>() {
			}.getType();
			// mainData must be a JSON array of templates. createIfNotExists skips any template
			// whose id is already stored, for example a row with the same id under another doctor.
			mTemInfo = mGson.fromJson(mainData, mTemType);

			for (int i = 0; i < mTemInfo.size(); i++) {
				mTemDao.createIfNotExists(mTemInfo.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存复诊模板
	 * 
	 * @param ctx
	 * @param mainData
	 *            JSON数据包
	 * @param id
	 *            初诊编号
	 */
	public void saveCureTemplateWithJSON(Context ctx, String mainData,
			String id) {
		try {
			Gson mGson = new Gson();
			Log.v("mzc", "mainData = " + mainData);
			// mainData is one JSON template object whose nested item, answer and program lists go
			// to their own tables below.
			TemplateInfo mTemplate = mGson.fromJson(mainData,
					TemplateInfo.class);
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			// Plain create inserts each row with no transaction around the sequence. An exception,
			// for example from a null nested list, stops the remaining inserts and keeps the rows
			// already written.
			mTemDao.create(mTemplate);

			Dao<ItemInfo, Long> mItemDao = helper.getDao(ItemInfo.class);
			List<ItemInfo> mItemList = mTemplate.getItemList();
			for (int i = 0; i < mItemList.size(); i++) {
				mItemDao.create(mItemList.get(i));
			}
			
			Dao<AnswerInfo, Long> mAnswerDao = helper.getDao(AnswerInfo.class);
			List<AnswerInfo> mAnswerList = mTemplate.getAnswerList();
			for (int i = 0; i < mAnswerList.size(); i++) {
				mAnswerDao.create(mAnswerList.get(i));
			}
			
			Dao<ProgramInfo, Long> mPlanDao = helper.getDao(ProgramInfo.class);
			List<ProgramInfo> mProgramList = mTemplate.getProgramList();
			for (int i = 0; i < mProgramList.size(); i++) {
				mPlanDao.create(mProgramList.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存患者指导信息
	 * 
	 * @param ctx
	 * @param mData
	 */
	public void saveHealthCenterDepartmentInfor(Context ctx,
			List<HealthCenterDepartmentEntity> mData) {
		try {
			Dao<HealthCenterDepartmentEntity, Long> mDao = helper
					.getDao(HealthCenterDepartmentEntity.class);
			// Same empty-then-write sequence as saveCureDepartmentInfor, for health-center
			// departments.
			mDao.deleteBuilder().delete();
			for (HealthCenterDepartmentEntity entity : mData) {
				mDao.createOrUpdate(entity);
			}
			
			mData = mDao.queryForAll();
			Log.v("mzc", "all size = " + mData.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存患者指导信息
	 * 
	 * @param ctx
	 * @param mData
	 */
	public void saveHealthCenterExpertsInfor(Context ctx,
			List<HealthCenterExpertsEntity> mData) {
		try {
			Dao<HealthCenterExpertsEntity, Long> mDao = helper
					.getDao(HealthCenterExpertsEntity.class);
			// Same empty-then-write sequence as saveCureDepartmentInfor, for health-center
			// experts.
			mDao.deleteBuilder().delete();
			for (HealthCenterExpertsEntity entity : mData) {
				mDao.createOrUpdate(entity);
			}
			mData = mDao.queryForAll();
			Log.v("mzc", "all size = " + mData.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveOfflineHealthCureCenterInfor(Context context,
			CHOfflineHealthCureCenterEntity entity) {
		try {
			Dao<CHOfflineHealthCureCenterEntity, Long> offlineDao = helper.getDao(CHOfflineHealthCureCenterEntity.class);
			// createOrUpdate keeps one marker row per id, so saving the same id twice overwrites
			// instead of duplicating. Only these markers decide what the offline join queries
			// return.
			offlineDao.createOrUpdate(entity);
			List<CHOfflineHealthCureCenterEntity> allRows = offlineDao.queryForAll();
			Log.v("mzc", "all size = " + allRows.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询科室信息
	 * 
	 * @param ctx
	 * @param keyword
	 *            关键字
	 * @return 与关键字相关的科室列表
	 */
	public List<CureDepartmentEntity> searchCureDepartmentInfo(
			Context ctx, String keyword) {
		List<CureDepartmentEntity> mData = null;
		try {
			helper.getDao(CureDepartmentEntity.class);
			// Filtering happens in memory over every stored department, so the cost grows with the
			// table.
			List<CureDepartmentEntity> allList = getCureDepartmentInfor(ctx);
			mData = new ArrayList<CureDepartmentEntity>();
			// Keeps entries whose name, doctor name or doctor department contains keyword as a
			// case-sensitive substring. For example, "ab" matches "xabc" but not "XABC", and an
			// empty keyword matches every entry.
			for (CureDepartmentEntity de : allList) {
				if (de.getName().contains(keyword)
						|| de.getDoctorName().contains(keyword)
						|| de.getDoctorDepartment().contains(keyword)) {
					mData.add(de);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return mData;
	}

	/**
	 * 查询专家信息
	 * 
	 * @param ctx
	 * @param keyword
	 *            关键字
	 * @return 与关键字相关的专家列表
	 */
	public List<CureExpertsEntity> searchCureExpertInfo(Context ctx,
			String keyword) {
		List<CureExpertsEntity> mData = null;
		try {
			helper.getDao(CureExpertsEntity.class);
			List<CureExpertsEntity> allList = getCureExpertsInfor(ctx);
			mData = new ArrayList<CureExpertsEntity>();
			// Same three-field substring match as searchCureDepartmentInfo, over every stored
			// expert.
			for (CureExpertsEntity de : allList) {
				if (de.getName().contains(keyword)
						|| de.getDoctorName().contains(keyword)
						|| de.getDoctorDepartment().contains(keyword)) {
					mData.add(de);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return mData;
	}

	/**
	 * 查询科室信息
	 * 
	 * @param ctx
	 * @param keyword
	 *            关键字
	 * @return 与关键字相关的科室列表
	 */
	public List<HealthCenterDepartmentEntity> searchHealthDepartmentInfo(Context ctx,
			String keyword) {
		List<HealthCenterDepartmentEntity> mData = null;
		try {
			helper.getDao(HealthCenterDepartmentEntity.class);
			List<HealthCenterDepartmentEntity> allList = getHealthCenterDepartmentInfor(ctx);
			mData = new ArrayList<HealthCenterDepartmentEntity>();
			// Unlike the other searches, only the name and the doctor name are matched here; the
			// doctor department is not checked.
			for (HealthCenterDepartmentEntity de : allList) {
				if (de.getName().contains(keyword)
						|| de.getDoctorName().contains(keyword)) {
					mData.add(de);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return mData;
	}

	/**
	 * 查询专家信息
	 * 
	 * @param ctx
	 * @param keyword
	 *            关键字
	 * @return 与关键字相关的专家列表
	 */
	public List<HealthCenterExpertsEntity> searchHealthExpertInfo(Context ctx,
			String keyword) {
		List<HealthCenterExpertsEntity> mData = null;
		try {
			helper.getDao(HealthCenterExpertsEntity.class);
			List<HealthCenterExpertsEntity> allList = getHealthCenterExpertsInfor(ctx);
			mData = new ArrayList<HealthCenterExpertsEntity>();
			// Matches name, doctor name or doctor department as substrings, like the cure
			// searches.
			for (HealthCenterExpertsEntity de : allList) {
				if (de.getName().contains(keyword)
						|| de.getDoctorName().contains(keyword)
						|| de.getDoctorDepartment().contains(keyword)) {
					mData.add(de);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return mData;
	}

	/**
	 * 更新科室使用频率
	 * 
	 * @param ctx
	 * @param id
	 *            科室编号
	 */
	public void updateCureDepartUseCount(Context ctx, String id) {
		try {
			Dao<CureDepartmentEntity, Integer> mDao = helper
					.getDao(CureDepartmentEntity.class);
			// id arrives as a decimal string parsed with Integer.valueOf. When the row exists its
			// use count rises by one, e.g. 3 becomes 4, and the whole entity is written back; an
			// unknown id changes nothing.
			CureDepartmentEntity entity = mDao.queryForId(Integer.valueOf(id));
			if(entity != null){
				entity.setUseCount(entity.getUseCount() + 1);
				mDao.update(entity);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新专家使用频率
	 * 
	 * @param ctx
	 * @param id
	 *            专家编号
	 */
	public void updateCureExpertUseCount(Context ctx, String id) {
		try {
			Dao<CureExpertsEntity, Integer> mDao = helper
					.getDao(CureExpertsEntity.class);
			// Same read, increment and write step as updateCureDepartUseCount, for one expert row.
			CureExpertsEntity se = mDao.queryForId(Integer.valueOf(id));
			if(se != null){
				se.setUseCount(se.getUseCount() + 1);
				mDao.update(se);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新科室使用频率
	 * 
	 * @param ctx
	 * @param id
	 *            科室编号
	 */
	public void updateHealthDepartUseCount(Context ctx, String id) {
		try {
			Dao<HealthCenterDepartmentEntity, Integer> mDao = helper
					.getDao(HealthCenterDepartmentEntity.class);
			// Same read, increment and write step, for one health-center department row.
			HealthCenterDepartmentEntity se = mDao.queryForId(Integer
					.valueOf(id));
			if(se != null){
				se.setUseCount(se.getUseCount() + 1);
				mDao.update(se);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新专家使用频率
	 * 
	 * @param ctx
	 * @param id
	 *            专家编号
	 */
	public void updateHealthExpertUseCount(Context ctx, String id) {
		try {
			Dao<HealthCenterExpertsEntity, Integer> mDao = helper
					.getDao(HealthCenterExpertsEntity.class);
			// Same read, increment and write step, for one health-center expert row.
			HealthCenterExpertsEntity se = mDao.queryForId(Integer
					.valueOf(id));
			if(se != null){
				se.setUseCount(se.getUseCount() + 1);
				mDao.update(se);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新模板
	 * 
	 * @param ctx
	 * @param mTemplate
	 *            模板实例
	 * @return 成功/失败
	 */
	public boolean updateTemplateInfos(Context ctx,
			TemplateInfo mTemplate) {
		boolean flag = true;
		try {
			Dao<TemplateInfo, Long> mTemDao = helper
					.getDao(TemplateInfo.class);
			// createOrUpdate inserts the template when its id is new and overwrites the stored row
			// otherwise. The method reports false only when getDao or this call throws.
			mTemDao.createOrUpdate(mTemplate);
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

}
