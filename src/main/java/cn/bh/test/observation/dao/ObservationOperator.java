/*
 * Reads and writes a local SQLite observation database through ObservationOpenHelper, opened with
 * the file name and version from SQLConstants. Every method builds its own helper. Static methods
 * rebuild the observation base data from server JSON and work out which server observation ids are
 * not yet held locally. Instance methods use the stored Context to save, edit and query item
 * records and health log entries. Locally created rows carry is_upload "0" until a
 * "localId:serverId" reply is written back through the two web-id update methods, which set the
 * server id and is_upload 1. Many methods catch the exception, print it, and return null, false or
 * a partial result instead of throwing.
 */
package cn.bh.test.observation.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.bh.test.observation.entity.OBHealthLog;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBItemRecordInfo;
import cn.bh.test.observation.entity.OBObservationInfo;
import cn.bh.test.observation.entity.OBQuestionInfo;
import cn.bh.test.observation.entity.OBRestrictionInfo;
import cn.bh.test.observation.entity.OBRuleInfo;
import cn.bh.test.observation.entity.OBRuleRelationshipInfo;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.Debugger;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.GsonConventer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ObservationOperator {

	/**
	 * Context used by the instance methods to open the helper; saveDailyObservationHealthLog uses
	 * its own context argument instead.
	 */
	private Context mContext;

	public ObservationOperator(Context context) {
		this.mContext=context;
	}

	/**
	 * Only opens a writable connection and closes it again, so any create or upgrade work the
	 * helper performs when the database is opened runs here, without touching any data.
	 */
	public static void createNewDB(Context context){
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(
				context, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		SQLiteDatabase dbTemp = dbHelper.getWritableDatabase();
		if (dbTemp != null && dbTemp.isOpen()) {
			dbTemp.close();
		}
	}

	/**
	 * 描述：得到系统数据
	 * 参数：@param context
	 * @return
	 */
	public static List<HashMap<String, String>> getBaseData(Context context,String SelectUid) {

		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase dbTemp = null;
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(
				context, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		dbTemp = dbHelper.getWritableDatabase();
		String observationIds = "";
		Cursor cursor = dbTemp.rawQuery("select id, name from "
				+ "observation" + " ",
				null);
		if ( null != cursor) {
			while (cursor.moveToNext()) {
				observationIds += cursor.getString(cursor.getColumnIndex("id")) + ",";
			}
		}
		// Joins item to observation and keeps only rows with is_valid = 1 and function_type = 1.
		// SQLite's || operator builds timearea, so start 08:00 and end 09:00 give "[08:00~09:00]".
		Cursor curItem = dbTemp.rawQuery(
				"select a.id, '['||a.start_time ||'~'|| a.end_time||']' as timearea, a.name from "
						+ " item a, observation b where a.observation_id = b.id"
						+ " and is_valid = 1 " + " and function_type = 1", null);
		if ( null != curItem) {
			while (curItem.moveToNext()) {
				// Each row becomes a map with the string keys id, name and timearea, in cursor
				// order.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", curItem.getString(curItem
						.getColumnIndex("id")));
				map.put("name", curItem.getString(curItem
						.getColumnIndex("name")));
				map.put("timearea",
						curItem.getString(curItem
								.getColumnIndex("timearea")));
				dataList.add(map);
			}
		}
		// Both the item cursor and the connection are closed before the list is returned; on an
		// empty result the list is simply empty.
		curItem.close();
		dbTemp.close();
		return dataList;
	}

	/**
	 * 功能描述：得到观察日历表里的医生的个数
	 * 参数：@param context
	 * 参数：@return
	 */
	public static int getDoctorCount(Context context) {
		// Grouping by doctor_id returns one row per distinct doctor, so the list size is the
		// doctor count. Observations with doctor ids A, A and B give 2.
		int doctorCount=0;
		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(context, 
					SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,SQLConstants.databaseVersion);
			QueryBuilder<OBObservationInfo, String> queryBuilder;
			queryBuilder = dbHelper.<Dao<OBObservationInfo, String>, OBObservationInfo>getDao(OBObservationInfo.class).queryBuilder();
			queryBuilder.groupBy("doctor_id");
			List<OBObservationInfo> observationData = queryBuilder.query();
			if (observationData!=null){
				doctorCount = observationData.size();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			// A return inside finally discards any exception thrown in the try block, so the
			// caller always gets a number, 0 if the query failed.
			return doctorCount;
		}
	}

	/**
	 * 
	 * 描述：得到所有ids的list
	 * 参数：@param context
	 * 参数：@param jsonStr
	 * 参数：@return
	 */
	public static List<String> getIDList(Context context, String jsonStr) {
		// A null input returns null. Any string of 15 characters or fewer returns an empty list
		// without parsing. Otherwise the input must be a JSON array of objects with an "id" field,
		// and duplicate ids are dropped while the first-seen order is kept:
		// [{"id":"3"},{"id":"3"},{"id":"5"}] gives ["3","5"]. On a JSON error, the ids read so far
		// are returned.
		if (jsonStr != null) {
			List<String> ids = new ArrayList<String>();
			try {
				if (jsonStr.length() > 15) {
					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonTemp = jsonArray.getJSONObject(i);
						if (!ids.contains(jsonTemp.getString("id"))) {
							ids.add(jsonTemp.getString("id"));
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return ids;
		}
		return null;
	}

	/**
	 * 
	 * 描述：得到id_list
	 * 参数：@param context
	 * 参数：@param jsonStr
	 * 参数：@return
	 */
	public static String getIDs(Context context, String jsonStr) {
		// Parses the ids the same way as getIDList. It then drops every id already stored locally
		// as a valid observation and joins the rest with commas. Server ids 3, 5 and 7 with local
		// valid observation 5 give "3,7". An empty remainder gives "" and a null input gives null.
		if (jsonStr != null) {
			List<String> ids = new ArrayList<String>();
			try {
				if (jsonStr.length() > 15) {
					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonTemp = jsonArray.getJSONObject(i);
						if (!ids.contains(jsonTemp.getString("id"))) {
							ids.add(jsonTemp.getString("id"));
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			SQLiteDatabase dbTemp = null;
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(
					context, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
					SQLConstants.databaseVersion);
			dbTemp = dbHelper.getWritableDatabase();

			// 去掉本地已有的有效观察id
			Cursor cursor = dbTemp.rawQuery(
					"select id, name from "
							+ "observation"
							+ " " + " where is_valid = 1 ", null);
			if ( null != cursor) {
				while (cursor.moveToNext()) {
					if (ids.contains(cursor
							.getString(cursor
									.getColumnIndex("id")))) {
						// The list holds no duplicates, so removing the first match removes the id
						// entirely.
						ids.remove(cursor
								.getString(cursor
										.getColumnIndex("id")));
					}
				}
			}
			dbTemp.close();
			String id_lists = "";
			for (int i = 0; i < ids.size(); i++) {
				id_lists += ids.get(i) + ",";
			}
			if ("".equals(id_lists)) {
				return "";
			} else {
				// Strips the trailing comma added after the last id.
				id_lists = id_lists.substring(0, id_lists.length() - 1);
			}
			return id_lists;
		}
		return null;
	}

	/**
	 * 功能描述：获得当前用户观察日历中的医生信息（按医生分组）
	 * @param context
	 * @param doctor_id
	 * @return List<OBObservationInfo> observationInfo
	 */
	public static List<OBObservationInfo> getObservationInfoByDoctorUid(Context context, String doctor_id) {
		// Groups by doctor_id and filters on the current user's account from GlobalParams, so the
		// result holds one observation per doctor for that user. Returns null if the query throws.
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(context, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		QueryBuilder<OBObservationInfo, String> queryBuilder;
		List<OBObservationInfo> observationData = null;
		try {
			queryBuilder = dbHelper.<Dao<OBObservationInfo, String>, OBObservationInfo>getDao(OBObservationInfo.class).queryBuilder();
			Where<OBObservationInfo, String> where = queryBuilder.groupBy("doctor_id")
					.where();
			where = where.eq("uid", GlobalParams.getInstance().getUser().account);
			observationData = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return observationData;
	}

	/**
	 * 
	 * 描述：
	 * 参数：@param context
	 * 参数：@param jsonStr
	 * 参数：@return
	 */
	public static boolean saveBaseDataWithJSON(Context context, String jsonStr) {
		// Replaces the observation base data with the server JSON and returns true only if every
		// step succeeds.
		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(
					context, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
					SQLConstants.databaseVersion);
			Dao<OBObservationInfo, String> daoObservation = dbHelper.getDao(OBObservationInfo.class);
			Dao<OBItemInfo, String> daoItem = dbHelper.getDao(OBItemInfo.class);
			Dao<OBQuestionInfo, String> daoQuestion = dbHelper.getDao(OBQuestionInfo.class);
			Dao<OBRuleInfo, String> daoRule = dbHelper.getDao(OBRuleInfo.class);
			Dao<OBRuleRelationshipInfo, String> daoRuleType = dbHelper.getDao(OBRuleRelationshipInfo.class);
			Dao<OBRestrictionInfo, String> daoRestriction = dbHelper.getDao(OBRestrictionInfo.class);
			Dao<OBItemRecordInfo, String> daoItemRecord = dbHelper.getDao(OBItemRecordInfo.class);
			// The observation, item, restriction, rule relationship, question and rule tables are
			// emptied before anything is parsed. The item record table is not cleared, so existing
			// records survive and are matched against incoming ones further down.
			DeleteBuilder<OBObservationInfo, String> deleteBuilder = daoObservation.deleteBuilder(); 
			deleteBuilder.delete(); //删除之前的所有记录
			DeleteBuilder<OBItemInfo, String> deleteBuilderItem = daoItem.deleteBuilder(); 
			deleteBuilderItem.delete(); //删除之前的所有记录
			DeleteBuilder<OBRestrictionInfo, String> deleteBuilderRestriction = daoRestriction.deleteBuilder(); 
			deleteBuilderRestriction.delete(); //删除之前的所有记录
			DeleteBuilder<OBRuleRelationshipInfo, String> deleteBuilderRuleType = daoRuleType.deleteBuilder(); 
			deleteBuilderRuleType.delete(); //删除之前的所有记录
			DeleteBuilder<OBQuestionInfo, String> deleteBuilderQuestion = daoQuestion.deleteBuilder(); 
			deleteBuilderQuestion.delete(); //删除之前的所有记录
			DeleteBuilder<OBRuleInfo, String> deleteBuilderRule = daoRule.deleteBuilder(); 
			deleteBuilderRule.delete(); //删除之前的所有记录
			DeleteBuilder<OBItemInfo, String> deleteBuilderItems = daoItem.deleteBuilder(); 
			deleteBuilderItems.delete(); //删除之前的所有记录
			// The tables are already empty at this point, so a non-empty reply under 15 characters
			// leaves them empty and returns false. A null or empty reply passes this check; gson
			// then yields null, the loop throws, and false is returned.
			if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() < 15) {
				return false;
			}
			// The JSON must be an array of observations with nested item, question, rule, rule
			// relationship, restriction and item record lists. Dates are read in yyyy-MM-dd form.
			Type type = new TypeToken<List<OBObservationInfo>>() {}.getType();
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
			List<OBObservationInfo> observationList = gson.fromJson(jsonStr, type);
			for (int i = 0; i < observationList.size(); i++) {
				// Only observations and items are stamped with the current user's account; the
				// other nested rows are stored exactly as received. createOrUpdate inserts or
				// overwrites by primary key.
				observationList.get(i).setUid(GlobalParams.getInstance().getUser().account);
				daoObservation.createOrUpdate(observationList.get(i));
				// If any nested list is null, calling size() throws. The catch then returns false,
				// but rows written earlier in the loop stay in the tables because no transaction
				// wraps these writes.
				for (int j = 0; j < observationList.get(i).getItemList()
						.size(); j++) {
					observationList.get(i).getItemList().get(j).setUid(GlobalParams.getInstance().getUser().account);
					daoItem.createOrUpdate(observationList.get(i).getItemList()
							.get(j));
				}
				for (int j = 0; j < observationList.get(i).getQuestionList()
						.size(); j++) {
					daoQuestion.createOrUpdate(observationList.get(i)
							.getQuestionList().get(j));
				}
				for (int j = 0; j < observationList.get(i).getRuleList().size(); j++) {
					daoRule.createOrUpdate(observationList.get(i).getRuleList()
							.get(j));
				}
				for (int j = 0; j < observationList.get(i)
						.getRuleRelationshipList().size(); j++) {
					daoRuleType
					.createOrUpdate(observationList.get(i)
							.getRuleRelationshipList().get(j));
				}
				for (int j = 0; j < observationList.get(i)
						.getRestrictionList().size(); j++) {
					daoRestriction.createOrUpdate(observationList.get(i)
							.getRestrictionList().get(j));
				}
				for (int j = 0; j < observationList.get(i)
						.getItemRecordList().size(); j++) {
					// Each server record is copied into a fresh entity so that it never takes the
					// server's primary key. The server id goes into server_id, and is_upload "1"
					// marks the record as already on the server, which keeps it out of the upload
					// query.
					OBItemRecordInfo oriRecord = observationList
							.get(i).getItemRecordList().get(j);
					OBItemRecordInfo newRecord = new OBItemRecordInfo();
					newRecord.setItemId(oriRecord.getItemId());
					newRecord.setRecordDate(oriRecord.getRecordDate());
					newRecord.setRecordTime(oriRecord.getRecordTime());
					newRecord.setUid(oriRecord.getUid());
					newRecord.setIsExecuted(oriRecord.getIsExecuted());
					newRecord.setExecuteTime(oriRecord.getExecuteTime());
					newRecord.setValue(oriRecord.getValue());
					newRecord.setUnit(oriRecord.getUnit());
					newRecord.setUpdateTime(oriRecord.getUpdateTime());
					newRecord.setServerID(oriRecord.getId() + "");
					newRecord.setIsUpload("1");
					System.out.println("setRecordTime = => "
							+ oriRecord.getRecordTime());
					// Looks for a local record with the same item, uid and record time whose
					// record_date matches the server value with LIKE. If item 12 at 08:00 matches
					// local row 40, the copy takes id 40 and updates that row. If nothing matches,
					// a new row is inserted.
					OBItemRecordInfo checkInfo = daoItemRecord.queryBuilder()
							.where()
							.eq("item_id",
									oriRecord.getItemId()).and()
									.eq("uid",
											oriRecord.getUid()).and()
											.eq("record_time",
													oriRecord.getRecordTime()).and()
													.like("record_date",
															oriRecord.getRecordDate())
															.queryForFirst();
					if (checkInfo == null) {
						daoItemRecord
						.create(newRecord);
					} else {
						newRecord.setId(checkInfo.getId());
						daoItemRecord
						.update(newRecord);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// true is returned only when every step completed without an exception.
		return true;
	}

	/**
	 * 描述：
	 * 参数：@param context
	 * 参数：@param ids :需要更新的id list
	 */
	public static void updateLocalData(Context context, List<String> ids) {
		System.out.println("ids==>" + ids);
		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(
					context, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
					SQLConstants.databaseVersion);
			Dao<OBObservationInfo, String> daoObservation = dbHelper.getDao(OBObservationInfo.class);
			// Every observation is loaded. Ids are compared as String.valueOf(getId()), so the
			// caller's list must use that same string form, for example "7".
			List<OBObservationInfo> tempList = daoObservation.queryForAll();
			OBObservationInfo entry = null;
			// Each valid observation whose id is not in ids is set to is_valid "0". A row with a
			// null is_valid throws; the catch swallows it, and later rows are left unchanged.
			for (int i = 0; i < tempList.size(); i++) {
				entry = tempList.get(i);
				System.out.println("info.getUid() --> " + entry.getUid());
				if (entry.getIsValid().equals("1")) {
					if (!ids.contains(String.valueOf(entry.getId()))) {
						entry.setIsValid("0");
						daoObservation.update(entry);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 描述：保存记录
	 * 参数：@param itemRecord
	 * 参数：@return
	 */
	public boolean createItemRecordInfo(OBItemRecordInfo itemRecord) {
		// Inserts the record as given and returns true when ORMLite reports at least one row
		// created. A SQLException returns false.
		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
					null, SQLConstants.databaseVersion);
			Dao<OBItemRecordInfo, String> dao = dbHelper.getDao(OBItemRecordInfo.class);
			int lineCount = dao.create(itemRecord);
			System.out.println("观察日历：新增影响行数：" + lineCount);
			return lineCount > 0 ? true : false;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * 描述：得到记录表中未上传的数据 本地
	 * 参数：@param startDate
	 * 参数：@param endDate
	 * 参数：@return
	 */
	public List<OBItemRecordInfo> getCalendarListForRange(Date startDate,
			Date endDate) {
		// Returns every item record still waiting for upload, where is_upload is "0" or null. It
		// returns null if the query throws.
		List<OBItemRecordInfo> list = null;
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBItemRecordInfo, String> queryBuilder = dbHelper
					.<Dao<OBItemRecordInfo, String>, OBItemRecordInfo>getDao(OBItemRecordInfo.class).queryBuilder();
			Where<OBItemRecordInfo, String> where = queryBuilder.where();
			list = where.eq("is_upload", "0")
					.or().isNull("is_upload")
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 
	 * 描述：得到健康日历记录（按id查询）
	 * 参数：@param id
	 * 参数：@return
	 */
	public OBHealthLog getHealthLogById(String id) {
		// Returns the first health log whose id column equals id, or null when there is no match
		// or the query fails.
		OBHealthLog healthLog = null;
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBHealthLog, String> queryBuilder = dbHelper
					.<Dao<OBHealthLog, String>, OBHealthLog>getDao(OBHealthLog.class).queryBuilder();
			Where<OBHealthLog, String> where = queryBuilder.where();
			where = where.eq(SQLConstants.SQLITE_OBSERVATION_ID, id);
			healthLog = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return healthLog;
	}

	/**
	 * 描述：得到健康日记（按uid和记录日期）
	 * 参数：@param context
	 * 参数：@param startDate
	 * 参数：@param endDate
	 * 参数：@return
	 */
	public List<HashMap<String, String>> getHealthLogList(Context context,
			Date startDate, Date endDate) {
		// 日期去掉时分秒
		String dateStr = DateUtil.formatDate(startDate,
				"yyyy-MM-dd 00:00:00.000000");
		// Formatting with a literal zero time and parsing back moves the start date to midnight,
		// so a 14:30 value becomes 00:00 on the same day. The equality test on record_date below
		// depends on this, because stored dates are compared exactly.
		startDate = DateUtil.str2Date(dateStr, "yyyy-MM-dd 00:00:00.000000");

		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBHealthLog, String> queryBuilder = dbHelper
					.<Dao<OBHealthLog, String>, OBHealthLog>getDao(OBHealthLog.class).queryBuilder();
			Where<OBHealthLog, String> where = queryBuilder.where();
			where = where
					.eq(SQLConstants.SQLITE_OBSERVATION_DATE, startDate)
					.and()
					.eq(SQLConstants.SQLITE_OBSERVATION_UID, GlobalParams.getInstance().getUser().account);

			List<OBHealthLog> healthLogList = queryBuilder.query();

			// With no matches, the empty list is returned at once.
			if (null == healthLogList || healthLogList.size() <= 0) {
				return list;
			}

			for (int i = 0; i < healthLogList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Each entry becomes a map with the string keys id, name, unit, value and
				// datearea. datearea is the record date formatted as yyyy/MM/dd. If an exception
				// occurs mid-loop, the maps built so far are returned.
				map.put("id", healthLogList.get(i).getId() + "");
				map.put("name", healthLogList.get(i).getName());
				map.put("unit", healthLogList.get(i).getUnit());
				map.put("value", healthLogList.get(i).getValue());
				map.put("datearea", DateUtil.formatDate(healthLogList.get(i)
						.getRecordDate(), "yyyy/MM/dd"));
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 描述：得到本地数据库中在日期范围内未上传的数据记录(健康日历)
	 * 参数：@param startDate
	 * 参数：@param endDate
	 * 参数：@return
	 */
	public List<OBHealthLog> getHealthLogListForRange(Date startDate,
			Date endDate) {
		// Selects health logs with is_upload "0" and a record_date from startDate to endDate; SQL
		// BETWEEN includes both ends. If the query throws, an empty list is returned instead of
		// null.
		List<OBHealthLog> list = null;
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBHealthLog, String> queryBuilder = dbHelper
					.<Dao<OBHealthLog, String>, OBHealthLog>getDao(OBHealthLog.class).queryBuilder();
			Where<OBHealthLog, String> where = queryBuilder.where();
			list = where.eq("is_upload", "0")
					.and()
					.between("record_date",
							startDate, endDate).query();
		} catch (SQLException e) {
			e.printStackTrace();
			if (null == list) {
				list = new ArrayList<OBHealthLog>();
			}
		}

		return list;
	}

	/**
	 * 描述：得到需要更新的健康日历记录
	 * 参数：@return
	 */
	public String getHealthLogWebIds() {
		// Collects the distinct observation_id values other than "0" and joins them with commas,
		// so ids 4 and 9 give "4,9". The result is "" when there are none or the query fails.
		List<String> ids = new ArrayList<String>();
		StringBuffer idBuffer = new StringBuffer();
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBHealthLog, String> queryBuilder = dbHelper
					.<Dao<OBHealthLog, String>, OBHealthLog>getDao(OBHealthLog.class).queryBuilder();
			Where<OBHealthLog, String> where = queryBuilder.selectColumns(
					"observation_id").distinct()
					.where();
			where = where.ne("observation_id", "0");
			// queryRaw returns each row as a string array. Only one column is selected, so index 0
			// is that id.
			GenericRawResults<String[]> rawResults = queryBuilder.queryRaw();
			List<String[]> list = rawResults.getResults();
			for (int i = 0; i < list.size(); i++) {
				String[] results = list.get(i);
				ids.add(results[0]);
			}
			for (int i = 0; i < ids.size(); i++) {
				idBuffer.append(ids.get(i) + ",");
			}
			if (idBuffer.length() > 0) {
				idBuffer.deleteCharAt(idBuffer.length() - 1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return idBuffer.toString();
	}

	/**
	 * 描述：获取过去三个月的健康日记
	 * 参数：@return
	 */
	public List<OBHealthLog> getHealthLogs() {
		// Selects health logs from three months ago up to now. The lower bound is passed as a
		// yyyy/MM/dd string and the upper bound as a Date. Returns null if the query throws.
		List<OBHealthLog> list = null;
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(
				mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBHealthLog, String> queryBuilder = dbHelper
					.<Dao<OBHealthLog, String>, OBHealthLog>getDao(OBHealthLog.class).queryBuilder();
			Where<OBHealthLog, String> where = queryBuilder.where();
			list = where.between(
					"record_date",
					DateUtil.formatDate(
							DateUtil.minusMonths(new Date(), 3),"yyyy/MM/dd"),new Date()).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 
	 * 描述：得到需要更新的观察日历的web id
	 * 参数：@return
	 */
	public String getItemRecordWebIds() {
		// Does the same as getHealthLogWebIds for the server_id column of item records: distinct
		// values other than "0", joined with commas, or "" when there are none.
		List<String> ids = new ArrayList<String>();
		StringBuffer idBuffer = new StringBuffer();
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
				SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		try {
			QueryBuilder<OBItemRecordInfo, String> queryBuilder = dbHelper
					.<Dao<OBItemRecordInfo, String>, OBItemRecordInfo>getDao(OBItemRecordInfo.class).queryBuilder();
			Where<OBItemRecordInfo, String> where = queryBuilder
					.selectColumns(
							"server_id")
							.distinct().where();
			where = where.ne(
					"server_id", "0");
			GenericRawResults<String[]> rawResults = queryBuilder.queryRaw();
			List<String[]> list = rawResults.getResults();
			for (int i = 0; i < list.size(); i++) {
				String[] results = list.get(i);
				ids.add(results[0]);
			}
			for (int i = 0; i < ids.size(); i++) {
				idBuffer.append(ids.get(i) + ",");
			}
			if (idBuffer.length() > 0) {
				idBuffer.deleteCharAt(idBuffer.length() - 1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return idBuffer.toString();
	}

	/**
	 * 
	 * 描述：保存观察日历记录
	 * 参数：@param jsonStr
	 */
	public void saveCalendarListWithJson(String jsonStr) {
		// Parses the JSON through OBItemRecordInfo.listFromJson, then inserts each record only if
		// no row with its id exists. A SQLException stops the loop, leaving the records before it
		// saved.
		OBItemRecordInfo itemRecord = new OBItemRecordInfo();
		List<OBItemRecordInfo> list = itemRecord.listFromJson(jsonStr);
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
				SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		try {
			Dao<OBItemRecordInfo, String> dao = dbHelper
					.getDao(OBItemRecordInfo.class);
			for (int j = 0; j < list.size(); j++) {
				dao.createIfNotExists(list.get(j));
				System.out.println("保存健康日历");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 描述：保存健康日记
	 * 参数：@param jsonStr
	 */
	public void saveCalendarWithJson(String jsonStr) {
		// Parses with GsonConventer and inserts or overwrites each health log by id, keeping
		// whatever is_upload value the JSON carried.
		GsonConventer<OBHealthLog> conventer = new GsonConventer<OBHealthLog>();
		List<OBHealthLog> list = conventer.listFromJson(jsonStr, OBHealthLog.class);
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
				null, SQLConstants.databaseVersion);
		try {
			Dao<OBHealthLog, String> dao = dbHelper.getDao(OBHealthLog.class);
			for (OBHealthLog entry : list) {
				dao.createOrUpdate(entry);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 描述：保存日常观察的健康日记
	 * 参数：@param context
	 * 参数：@param healthLog
	 * 参数：@return
	 */
	public boolean saveDailyObservationHealthLog(Context context,
			HashMap<String, String> healthLog) {
		// Inserts one health_log row directly through SQLiteDatabase instead of ORMLite. It uses
		// the map keys uid, type, name, record_date, value, unit and note, and any missing key is
		// stored as null.
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(context,
				SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		db.beginTransaction();
		try {
			values.clear();
			values.put(SQLConstants.SQLITE_OBSERVATION_UID,
					healthLog.get("uid"));

			values.put(SQLConstants.SQLITE_OBSERVATION_Type,
					healthLog.get("type"));
			values.put(SQLConstants.SQLITE_OBSERVATION_NAME,
					healthLog.get("name"));

			values.put(SQLConstants.SQLITE_OBSERVATION_DATE,
					healthLog.get("record_date"));

			values.put(SQLConstants.SQLITE_OBSERVATION_VALUE,
					healthLog.get("value"));

			values.put(SQLConstants.SQLITE_OBSERVATION_UNIT,
					healthLog.get("unit"));

			values.put(SQLConstants.SQLITE_OBSERVATION_NOTE,
					healthLog.get("note"));
			// db.insert reports a failed insert by returning -1 rather than throwing. That value
			// is not read, so the true result only means no exception occurred.
			db.insert(SQLConstants.SQLITE_OBSERVATION_TABLE_NAME, null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Ending the transaction commits only when setTransactionSuccessful ran and rolls back
			// otherwise. The finally block also runs on the false return path, so the connection
			// is always closed.
			db.endTransaction();
			db.close();
		}
		return true;
	}

	/**
	 * 
	 * 描述：保存健康日记
	 * 参数：@param observation
	 * 参数：@return
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean saveHealthLog(OBHealthLog observation) {
		// Stamps the current time as yyyy-MM-dd HH:mm:ss and sets is_upload "0", so the new entry
		// is picked up by getHealthLogListForRange for upload. Returns true when a row was
		// created.
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
				SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		try {
			Dao<OBHealthLog, String> dao = dbHelper.getDao(OBHealthLog.class);
			observation.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			observation.setIsUpload("0");
			int lineCount = dao.create(observation);
			return lineCount > 0 ? true : false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 
	 * 描述：保存健康日记记录，并标记为已上传
	 * 参数：@param jsonStr
	 */
	public void saveHealthLogListWithJson(String jsonStr) {
		// Entries from the server are marked as uploaded before saving. createIfNotExists skips
		// any entry whose id is already stored, so local edits to that row are kept.
		try {
			OBHealthLog conventer = new OBHealthLog();
			List<OBHealthLog> list = conventer.listFromJson(jsonStr);
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
					SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
					SQLConstants.databaseVersion);
			Dao<OBHealthLog, String> dao = dbHelper.getDao(OBHealthLog.class);
			for (OBHealthLog entry : list) {
				entry.setIsUpload("1");
				dao.createIfNotExists(entry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 描述：更新观察日历表web id
	 * 参数：@param data 本地id:服务器id，多条以逗号分隔
	 */
	public void updateCalendarWebIds(String data) {

		// data holds comma-separated "localId:serverId" pairs. "12:305,13:306" gives local record
		// 12 server_id 305 and record 13 server_id 306, both with is_upload 1. data must not be
		// null, because the split runs before the try.
		String[] values = data.split(",");

		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
					SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
					SQLConstants.databaseVersion);
			Dao<OBItemRecordInfo, String> dao = dbHelper
					.getDao(OBItemRecordInfo.class);
			UpdateBuilder<OBItemRecordInfo, String> updateBuilder = dao
					.updateBuilder();
			// A pair without ":" throws ArrayIndexOutOfBoundsException. The catch ends the loop,
			// so the pairs after it are not applied.
			for (int i = 0; i < values.length; i++) {
				System.out.println("values[i]=" + values[i]);
				String id = values[i].split(":")[0];
				updateBuilder.updateColumnValue(
						"server_id",
						values[i].split(":")[1]);
				updateBuilder.updateColumnValue(
						"is_upload", 1);
				// A new where clause on the local id is attached to the shared builder for each
				// pair before the update runs.
				Where<OBItemRecordInfo, String> where = dao.queryBuilder()
						.where().eq(SQLConstants.SQLITE_OBSERVATION_ID, id);
				updateBuilder.setWhere(where);
				updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述：更新健康日记
	 * 参数：@param observation
	 * 参数：@return
	 */
	public boolean updateHealthLog(OBHealthLog observation) {
		// Refreshes the update time and resets is_upload to "0", so an edited entry is uploaded
		// again. Updates by id and returns true when at least one row changed.
		ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
				SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
				SQLConstants.databaseVersion);
		try {
			Dao<OBHealthLog, String> dao = dbHelper.getDao(OBHealthLog.class);
			observation.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			observation.setIsUpload("0");
			int lineCount = dao.update(observation);
			return lineCount > 0 ? true : false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 描述：更新健康日历表web id
	 * 参数：@param data 本地id:服务器id，多条以逗号分隔
	 */
	public void updateHealthLogWebIds(String data) {

		// Uses the same "localId:serverId" format as updateCalendarWebIds, but writes the server
		// id into health_log's observation_id column. getHealthLogWebIds later reads that column
		// back, skipping "0".
		String[] values = data.split(",");

		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext,
					SQLConstants.SQLITE_OBSERVATION_DB_NAME, null,
					SQLConstants.databaseVersion);
			Dao<OBHealthLog, String> dao = dbHelper.getDao(OBHealthLog.class);
			UpdateBuilder<OBHealthLog, String> updateBuilder = dao
					.updateBuilder();
			for (int i = 0; i < values.length; i++) {
				String id = values[i].split(":")[0];
				updateBuilder.updateColumnValue(
						"observation_id",
						values[i].split(":")[1]);
				updateBuilder.updateColumnValue(
						"is_upload", 1);
				Where<OBHealthLog, String> where = dao.queryBuilder()
						.where()
						.eq(SQLConstants.SQLITE_OBSERVATION_ID, id);
				updateBuilder.setWhere(where);
				updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 描述：更新项目记录
	 * 参数：@param itemRecord
	 * 参数：@return
	 */
	public boolean updateItemRecord(OBItemRecordInfo itemRecord) {
		// Updates the record by its id and returns true when at least one row changed. A record
		// whose id matches no row returns false.
		try {
			ObservationOpenHelper dbHelper = new ObservationOpenHelper(mContext, SQLConstants.SQLITE_OBSERVATION_DB_NAME,
					null, SQLConstants.databaseVersion);
			Dao<OBItemRecordInfo, String> dao = dbHelper.getDao(OBItemRecordInfo.class);
			int lineCount = dao.update(itemRecord);
			System.out.println("观察日历：更新影响行数：" + lineCount);
			return lineCount > 0 ? true : false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
