/*
 * Stores the app's observation data in SQLite through ORMLite DAOs. This covers templates with
 * their item, answer, guide, question, advice and outcome rows, plus calendar records, health logs
 * and department lists. Server JSON enters through the save methods, and compareTemplateInfos
 * prunes local templates whose id and update time no longer match the server's. Calendar records
 * and health logs carry an is_upload flag: local writes set "0", pending queries find those rows,
 * and the update…WebIds methods store server ids and set it to 1. Every DAO comes from one static
 * helper set by the constructor, so even the static getters need an instance built first.
 */
package com.rendatia.pathfinder.model.observation.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.rendatia.pathfinder.model.healthforecast.entity.SimpleTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPAdTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.model.observation.entity.TEMPDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPHealthLog;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemGuideInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemRecordInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineAdDepartmentTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPOfflineDepartment;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.GsonConventer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.db.BaseOpenHelper;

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
	 * Shared by every instance and by the static getters, and each constructor call overwrites it,
	 * so the most recently built operator decides which database all methods use. Until one is
	 * built it is null and DAO lookups throw a NullPointerException.
	 */
	static BaseOpenHelper helper;
	private Context mContext;
	/**
	 * Replaces the shared static helper, not only this instance's view of it.
	 */
	public ObservationOperator(BaseOpenHelper helper, Context context) {
		ObservationOperator.helper = helper;
		this.mContext = context;
	}
	
	/**
	 * 获取观察项目问题答案医嘱列表
	 * @param context
	 * @param questionAdvice_qId
	 * @return
	 */
	public static List<TEMPQuestionAdviceInfo> getQuestionAdvices(Context context, Long questionAdvice_qId){
		// Starts as an empty list, so a failed query returns empty rather than null. Rows are
		// matched on the observation_id column with the given id.
		List<TEMPQuestionAdviceInfo> infos = new ArrayList<TEMPQuestionAdviceInfo>();
		try {
			infos = helper.getDao(TEMPQuestionAdviceInfo.class).queryBuilder().where().eq("observation_id", questionAdvice_qId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * 获取观察项目问题的答案列表
	 * @param context
	 * @param questionAns_qId
	 * @return
	 */
	public static List<TEMPQuestionAnswerInfo> getQuestionAnswers(Context context, Long questionAns_qId){
		// Empty list on failure; rows are matched on question_id.
		List<TEMPQuestionAnswerInfo> infos = new ArrayList<TEMPQuestionAnswerInfo>();
		try {
			infos = helper.getDao(TEMPQuestionAnswerInfo.class).queryBuilder().where().eq("question_id", questionAns_qId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * 获取观察项目的问题列表
	 * @param context
	 * @param question_observationId
	 * @return
	 */
	public static List<TEMPQuestionInfo> getQuestions(Context context, Long question_observationId){
		// Empty list on failure; rows are matched on observation_id.
		List<TEMPQuestionInfo> infos = new ArrayList<TEMPQuestionInfo>();
		try {
			infos = helper.getDao(TEMPQuestionInfo.class).queryBuilder().where().eq("observation_id", question_observationId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * 返回与服务器一致的观察项目模板id（逗号分隔），其余模板及其子表记录被删除
	 * @param context
	 * @param serverInfos
	 * @return
	 */
	public String compareTemplateInfos(Context context, String serverInfos){
		// Comma-joined ids of the local templates kept because the server lists the same id with
		// the same update time. It stays empty when nothing matches, and an exception ends the
		// loop early while keeping the deletions already done and the ids gathered so far.
		String result = "";
		try {
			Dao<TEMPTemplateInfo, Integer> templateDao = helper.getDao(TEMPTemplateInfo.class);
			
			Log.v("mzc", "inforr szie = "+templateDao.queryForAll().size());
			
			Dao<TEMPItemInfo, Integer> itemDao = helper.getDao(TEMPItemInfo.class);
			Dao<TEMPItemAnswerInfo, Integer> answerDao = helper.getDao(TEMPItemAnswerInfo.class);
			Dao<TEMPItemGuideInfo, Integer> itemGuideDao = helper.getDao(TEMPItemGuideInfo.class);
			Dao<TEMPQuestionInfo, Integer> questionDao = helper.getDao(TEMPQuestionInfo.class);
			Dao<TEMPQuestionAnswerInfo, Integer> questionAnswerDao = helper.getDao(TEMPQuestionAnswerInfo.class);
			Dao<TEMPQuestionAdviceInfo, Integer> questionAdviceDao = helper.getDao(TEMPQuestionAdviceInfo.class);
			
			Dao<TEMPDirectionInfo, Integer> directionDao = helper.getDao(TEMPDirectionInfo.class);
			Dao<TEMPEffectInfo, Integer> effectDao = helper.getDao(TEMPEffectInfo.class);
			Dao<TEMPCureResult, Integer> cureResultDao = helper.getDao(TEMPCureResult.class);
			Dao<TEMPSuggestionInfo, Integer> suggestionDao = helper.getDao(TEMPSuggestionInfo.class);
			helper.getDao(TEMPItemRecordInfo.class);
			
			// Server dates are parsed with the yyyy-MM-dd pattern; only the id and update time of
			// each server entry are compared below.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
			List<SimpleTemplateInfo> serverInfos_array = gson.fromJson(
					serverInfos,
					new TypeToken<List<SimpleTemplateInfo>>() {
					}.getType());
			// Only templates of the logged-in account are checked, so other accounts' templates
			// are never pruned here.
			List<TEMPTemplateInfo> infos = templateDao.queryBuilder().where().eq("uid", GlobalParams.getInstance().getUser().account).query();
			Log.v("mzc", "infos szie = "+infos.size());
			for(int i=0;i<infos.size();i++){
				TEMPTemplateInfo info = infos.get(i);
				boolean isTemplateUpdated = false;
				// A null or empty server list leaves isTemplateUpdated false for every local
				// template, so all of this account's templates and their child rows get deleted.
				if(serverInfos_array != null && serverInfos_array.size()>0){
					for(int j=0;j<serverInfos_array.size();j++){
						SimpleTemplateInfo sInfo = serverInfos_array.get(j);
						// A template survives only when both id and update time match the same
						// server entry; a matching id with a different server time counts as stale
						// and is deleted.
						if(info.getId().equals(sInfo.getId()) && info.getUpdateTime().equals(sInfo.getUpdateTime())){
							isTemplateUpdated = true;
							break;
						}
					}
				}
				
				
				if(isTemplateUpdated){
					// Example: kept ids 5 then 9 build "5" and then "5,9".
					result = result.length()>0?(result+","+info.getId()):""+info.getId();
				}else{
					//删除子表记录
					
					List<TEMPItemInfo> temp_items = null;
					List<TEMPItemAnswerInfo> temp_answers = null;
					List<TEMPQuestionInfo> temp_questions = null;
					
					//获取该模板的治疗效果列表
					List<TEMPCureResult> temp_cureResults = cureResultDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					int itemCount = cureResultDao.delete(temp_cureResults);
					System.out.println("1 删除治疗效果记录数 = "+itemCount);
					List<TEMPEffectInfo> temp_effects = effectDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					itemCount = effectDao.delete(temp_effects);
					System.out.println("2 删除不良反应及处理记录数 = "+itemCount);
					List<TEMPDirectionInfo> temp_directions = directionDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					itemCount = directionDao.delete(temp_directions);
					System.out.println("3 删除随诊指导记录数 = "+itemCount);
					List<TEMPSuggestionInfo> temp_suggestions = suggestionDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					itemCount = suggestionDao.delete(temp_suggestions);
					System.out.println("4 删除预防保健建议记录数 = "+itemCount);
					
					List<TEMPQuestionAdviceInfo> temp_questionAdvices = questionAdviceDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					itemCount = questionAdviceDao.delete(temp_questionAdvices);
					System.out.println("5 删除干预方案记录数 = "+itemCount);
					
					//删除项目记录
					System.out.println("6 开始删除项目 ... ");
					// Deletion runs deepest first. For each item, the guides of each of its
					// answers go first through answer_id, then that item's answers through
					// item_id, and the items themselves last.
					temp_items = itemDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					if(temp_items != null && temp_items.size()>0){
						for(TEMPItemInfo item : temp_items){
							temp_answers = answerDao.queryBuilder().where().eq("item_id", item.getId()).query();
							if(temp_answers != null && temp_answers.size()>0){
								for(TEMPItemAnswerInfo answer : temp_answers){
									itemCount = itemGuideDao.delete(itemGuideDao.queryBuilder().where().eq("answer_id", answer.getId()).query());
									System.out.println(" ... ... 删除项目结果指导记录数 = "+itemCount);
								}
							}
							// Clears this item's answers once all their guides are gone.
							itemCount = answerDao.delete(temp_answers);
							System.out.println(" ... 删除项目结果记录数 = "+itemCount);
						}
					}
					
					itemCount = itemDao.delete(temp_items);
					System.out.println("删除项目记录数 = "+itemCount);
					
					//删除问题
					System.out.println("7 开始删除问题 ... ");
					// Question answers are deleted per question through question_id before the
					// questions themselves.
					temp_questions = questionDao.queryBuilder().where().eq("observation_id", info.getId()).query();
					if(temp_questions != null && temp_questions.size()>0){
						for(TEMPQuestionInfo question : temp_questions){
							itemCount = questionAnswerDao.delete(questionAnswerDao.queryBuilder().where().eq("question_id", question.getId()).query());
							System.out.println(" ... 删除问题答案记录数 = "+itemCount);
						}
					}
					itemCount = questionDao.delete(temp_questions);
					System.out.println("删除问题记录数 = "+itemCount);
					
					//删除该条模板记录
					itemCount = templateDao.delete(info);
					System.out.println("8 删除模板记录数 = "+itemCount);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 新增观察日历记录
	 * @param info
	 * @return
	 */
	public boolean createItemRecordInfo(TEMPItemRecordInfo info){
		// True only when the insert reports at least one affected row; an SQLException gives
		// false.
		boolean result = false;
		try {
			Dao<TEMPItemRecordInfo, Integer> itemDao = helper.getDao(TEMPItemRecordInfo.class);
			int itemCount = itemDao.create(info);
			System.out.println("观察日历：新增影响行数："+itemCount);
			if(itemCount > 0){
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void createNewDB(Context mContext){
		// Obtains the writable database from the shared helper and closes it at once, so the
		// method's effect is whatever opening the database through the helper performs.
		SQLiteDatabase db = helper.getWritableDatabase();
		if(db != null && db.isOpen())
			db.close();
	}
	
	public List<TEMPAdDepartmentTemplateInfo> getAdDepartmentTemplates(Context context, String logName, String doctor_department){
		// Returns null, not an empty list, when the DAO or query throws, so callers must check for
		// null. Rows match when doctor_department equals the given text exactly.
		List<TEMPAdDepartmentTemplateInfo> infos = null;
		try {
			Dao<TEMPAdDepartmentTemplateInfo, Integer> dao = helper.getDao(TEMPAdDepartmentTemplateInfo.class);
			Log.v("mzc", "dao  = "+dao.countOf());
			infos = dao.queryBuilder().where().eq("doctor_department", doctor_department).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public List<TEMPDepartment> getAdDepartments(Context context){
		// All department rows, or null on failure.
		List<TEMPDepartment> infos = null;
		try {
			Dao<TEMPDepartment, Integer> dao = helper.getDao(TEMPDepartment.class);
			infos = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public List<TEMPAdTemplateInfo> getAdTemplates(Context context, String logName){
		// All rows of the ad template table, or null on failure.
		List<TEMPAdTemplateInfo> infos = null;
		try {
			Dao<TEMPAdTemplateInfo, Integer> dao = helper.getDao(TEMPAdTemplateInfo.class);
			infos = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public List<HashMap<String, String>> getBaseData(Context context, String userName){
		List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		String ids = "";
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select id, name from observation ", null);
		if (cursor != null)
		while(cursor.moveToNext())
			ids = ids + cursor.getString(cursor.getColumnIndex("id")) +",";
		// Lists function_type 1 items of valid observations, building timearea in SQL as "[" +
		// start_time + "~" + end_time + "]". For example, start 08:00 and end 09:30 give
		// "[08:00~09:30]", and if either time is NULL, SQLite's || makes the whole timearea NULL.
		cursor = db.rawQuery("select a.id, '['||a.start_time ||'~'|| a.end_time||']' as timearea, a.name from  item a, observation b where a.observation_id = b.id and is_valid = 1 " + " and function_type = 1", null);
		if (cursor != null)
		while(cursor.moveToNext()){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", cursor.getString(cursor.getColumnIndex("id")));
			map.put("name", cursor.getString(cursor.getColumnIndex("name")));
			map.put("timearea", cursor.getString(cursor.getColumnIndex("timearea")));
			list.add(map);
		}
		// Closes the cursor and the database handle. Nothing here catches errors, so a failing raw
		// query propagates to the caller.
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 获取未更新的观察日历记录
	 * @return
	 */
	public List<TEMPItemRecordInfo> getCalendarListForRange(Date startDate, Date endDate){
		List<TEMPItemRecordInfo> list = null;
		try {
			// Pending calendar records are those whose is_upload is "0" or NULL. Rows saved by
			// saveBaseDataWithJSON carry "1" and rows mapped by updateCalendarWebIds get 1, so
			// both drop out. Returns null on failure.
			list = helper.getDao(TEMPItemRecordInfo.class).queryBuilder().where().eq("is_upload", "0").or().isNull("is_upload").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取用户拥有的医生数量
	 * @param context
	 * @return
	 */
	public int getDoctorCount(Context context){
		List<TEMPTemplateInfo> infos = null;
		int result = 0;
		try {
			Dao<TEMPTemplateInfo, Integer> dao = helper.getDao(TEMPTemplateInfo.class);

			// Grouping by doctor_id yields one row per distinct doctor_id across all stored
			// templates, not only the current account's, so the list size is the distinct doctor
			// count. For example, templates with doctors 3, 3 and 8 give 2.
			infos = dao.queryBuilder().groupBy("doctor_id").query();
			if(infos != null)
				result = infos.size();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			// Returning from finally swallows any exception, so the method yields 0 whenever the
			// query failed.
			return result;
		}
	}
	/**
	 * 获取单条健康日志
	 */
	public TEMPHealthLog getHealthLogById(String logId){
		TEMPHealthLog item = null;
		try {
			Where<TEMPHealthLog, ?> where = helper.getDao(TEMPHealthLog.class).queryBuilder().where();
			where.eq("id", logId);
			// First row whose id equals logId, or null when none matches or the query fails.
			item = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return item;
	}
	/**
	 * 获取本人健康日志列表
	 * @param mContext
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<HashMap<String, String>> getHealthLogList(Context mContext, Date startDate, Date endDate){
		// Both bounds are formatted with fixed time text and parsed back through DateUtil, which
		// moves the start to the 00:00:00 text and the end to the 23:59:59 text of their own days
		// before comparing.
		startDate = DateUtil.str2Date(DateUtil.formatDate(startDate, "yyyy-MM-dd 00:00:00"), "yyyy-MM-dd hh:mm:ss");
		endDate = DateUtil.str2Date(DateUtil.formatDate(endDate, "yyyy-MM-dd 23:59:59"), "yyyy-MM-dd hh:mm:ss");
		List<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		try {
			// The range is inclusive on both ends and limited to the current account's uid; any
			// failure, including a parse problem above, yields the list built so far.
			List<TEMPHealthLog> logs = helper.getDao(TEMPHealthLog.class).queryBuilder().where().ge("record_date", startDate).and().le("record_date", endDate).and().eq("uid", GlobalParams.getInstance().getUser().account).query();
			if(logs != null && logs.size()>0){
				for(int i=0;i<logs.size();i++){
					HashMap<String, String> info = new HashMap<String, String>();
					// Each map holds the log's fields as strings; datearea is the record date
					// reformatted as yyyy/MM/dd.
					info.put("id", ""+logs.get(i).getId());
					info.put("name", logs.get(i).getName());
					info.put("unit", logs.get(i).getUnit());
					info.put("value", logs.get(i).getValue());
					info.put("datearea", DateUtil.formatDate(logs.get(i).getRecordDate(), "yyyy/MM/dd"));
					list.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取未更新的健康日志记录
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<TEMPHealthLog> getHealthLogListForRange(Date startDate, Date endDate){
		List<TEMPHealthLog> infos = new ArrayList<TEMPHealthLog>();
		try {
			// Pending health logs are those with is_upload "0" and a record_date in the inclusive
			// BETWEEN range. Unlike the calendar query, a NULL is_upload is not matched. An empty
			// list is returned if the query throws.
			infos = helper.getDao(TEMPHealthLog.class).queryBuilder().where().eq("is_upload", "0").and().between("record_date", startDate, endDate).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	public String getHealthLogWebIds(){
		List<String> values = new ArrayList<String>();
		StringBuffer IDs = new StringBuffer();
		try {
			// Collects the distinct server ids that updateHealthLogWebIds stored in
			// observation_id. SQL's <> also drops NULL values, so only rows holding a non-"0" id
			// count.
			GenericRawResults<String[]> rawResults = helper.getDao(TEMPHealthLog.class).queryBuilder().selectColumns("observation_id").distinct().where().ne("observation_id", "0").queryRaw();
			List<String[]> results = rawResults.getResults();
			for(int j=0;j<results.size();j++){
				String[] resultArray = results.get(j);
				values.add(resultArray[0]);
			}
			for(int i=0;i<values.size();i++){
				IDs.append(values.get(i)+",");
			}
			// Trims the trailing comma: values 12 and 15 build "12,15," and end as "12,15", and no
			// rows give an empty string.
			if(IDs.length()>0)
			IDs.deleteCharAt(IDs.length()-1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return IDs.toString();
	}
	/**
	 * 获取最近三个月的健康日志
	 * @return
	 */
	public List<TEMPHealthLog> getHealthLogs(){
		List<TEMPHealthLog> infos = null;
		try {
			Where<TEMPHealthLog, ?> where = helper.getDao(TEMPHealthLog.class).queryBuilder().where();
			where.between("record_date", DateUtil.formatDate(DateUtil.minusMonths(new Date(),3), "yyyy/MM/dd"), new Date());
			infos = where.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public List<String> getIDList(Context context, String json){
		List<String> nameList = null;
		// Null input gives null, and JSON of 15 characters or fewer gives an empty list without
		// parsing.
		if(json == null)
			return null;
		nameList = new ArrayList<String>();
		try {
			if(json.length()>15){
				JSONArray jsons = new JSONArray(json);
				for(int i=0;i<jsons.length();i++){
					JSONObject item = jsons.getJSONObject(i);
					// Keeps each id once, in first-seen order, so
					// [{"id":"3"},{"id":"3"},{"id":"4"}] gives [3, 4]. A parse failure keeps the
					// ids gathered so far.
					if(!nameList.contains(item.getString("id")))
						nameList.add(item.getString("id"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nameList;
	}
	
	public String getIDs(Context context, String json){
		List<String> nameList = null;
		String ids = "";
		if(json == null)
			return null;
		nameList = new ArrayList<String>();
		try {
			if(json.length()>15){
				JSONArray jsons = new JSONArray(json);
				for(int i=0;i<jsons.length();i++){
					JSONObject item = jsons.getJSONObject(i);
					if(!nameList.contains(item.getString("id")))
						nameList.add(item.getString("id"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removes every id that already exists as a valid observation row, leaving the JSON ids
		// not yet held locally. For example, JSON ids 3, 4 and 5 with local valid id 4 give "3,5".
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select id, name from observation  where is_valid = 1 ", null);
		if (cursor != null)
		while(cursor.moveToNext()){
			if (nameList.contains(cursor.getString(cursor.getColumnIndex("id"))))
				nameList.remove(cursor.getString(cursor.getColumnIndex("id")));
		}
		db.close();
		for(int i=0;i<nameList.size();i++){
			ids += nameList.get(i) + ",";
		}
		// With no remaining ids it returns an empty string instead of trimming a comma.
		if ("".equals(ids)) return "";
		return ids.substring(0, ids.length()-1);
	}
	
	public List<TEMPItemAnswerInfo> getItemAnswers(Context context, Long itemAnswer_itemId){
		List<TEMPItemAnswerInfo> infos = null;
		try {
			Dao<TEMPItemAnswerInfo, Integer> itemAnswerDao = helper.getDao(TEMPItemAnswerInfo.class);
			Log.v("mzc", "isUpdate = "+itemAnswerDao.isUpdatable());
			// Answers are matched on item_id; returns null on failure.
			Where<TEMPItemAnswerInfo, Integer> where = itemAnswerDao.queryBuilder().where();
			where.eq("item_id", itemAnswer_itemId);
			infos = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public List<TEMPItemGuideInfo> getItemGuides(Context context, Long guide_answerId){
		List<TEMPItemGuideInfo> infos = null;
		try {
			
			// Guides are matched on answer_id; returns null on failure.
			Where<TEMPItemGuideInfo, ?> where = helper.getDao(TEMPItemGuideInfo.class).queryBuilder().where();
			where.eq("answer_id", guide_answerId);
			infos = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	/**
	 * 获取观察日历记录的服务器ID，以逗号分隔
	 * @return
	 */
	public String getItemRecordWebIds(){
		List<String> values = new ArrayList<String>();
		StringBuffer IDs = new StringBuffer();
		try {
			// Takes distinct server_id values other than "0", and NULL server ids are excluded
			// too, since <> never matches NULL. For example, rows with 7, 7 and 9 give "7,9".
			GenericRawResults<String[]> rawResults = helper.getDao(TEMPItemRecordInfo.class).queryBuilder().selectColumns("server_id").distinct().where().ne("server_id", "0").queryRaw();
			List<String[]> results = rawResults.getResults();
			for(int j=0;j<results.size();j++){
				String[] resultArray = results.get(j);
				values.add(resultArray[0]);
			}
			for(int i=0;i<values.size();i++){
				IDs.append(values.get(i)+",");
			}
			if(IDs.length()>0)
			IDs.deleteCharAt(IDs.length()-1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return IDs.toString();
	}
	
	/**
	 * 获取离线科室模板列表
	 * @param context
	 * @param logName
	 * @param doctor_department
	 * @return
	 */
	public List<TEMPOfflineAdDepartmentTemplateInfo> getOffLineAdDepartmentTemplates(
			Context context, String logName, String doctor_department) {
		List<TEMPOfflineAdDepartmentTemplateInfo> infos = null;
		try {
			Dao<TEMPOfflineAdDepartmentTemplateInfo, Integer> dao = helper.getDao(TEMPOfflineAdDepartmentTemplateInfo.class);
			Log.v("mzc", "dao  = "+dao.countOf());
			// Exact match on doctor_department; returns null when the query throws.
			infos = dao.queryBuilder().where().eq("doctor_department", doctor_department).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * 获取离线科室
	 * @param context
	 * @param logName
	 * @return
	 */
	public List<TEMPOfflineDepartment> getOffLineDepartment(Context context,
			String logName) {
		List<TEMPOfflineDepartment> infos = null;
		try {
			Dao<TEMPOfflineDepartment, Integer> dao = helper.getDao(TEMPOfflineDepartment.class);
			Log.v("mzc", "dao  = "+dao.countOf());
			// All offline departments, or null on failure.
			infos = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	public List<TEMPQuestionInfo> getQuestions(Context context, String no){
		List<TEMPQuestionInfo> infos = new ArrayList<com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo>();
		// A null or blank number gives an empty list without touching the database.
		if(no == null || "".equals(no.trim())){
			return infos;
		}
		List<TEMPQuestionInfo> srcInfos = null;
		try {
			// Loads every question and filters in memory, since question_no is matched token by
			// token rather than as a whole value.
			srcInfos = helper.getDao(TEMPQuestionInfo.class).queryBuilder().query();
			if(srcInfos != null && srcInfos.size()>0){
				for(TEMPQuestionInfo info : srcInfos){
					String questionNoStr = info.getQuestionNo();
					if(questionNoStr == null || "".equals(questionNoStr.trim())){
						continue;
					}
					// Spaces, full-width commas and both semicolon forms become commas, then the
					// text is wrapped in commas so a whole-token search works. For example, "12；15
					// 3" becomes ",12,15,3,", which matches no = 15 but not no = 1.
					questionNoStr = questionNoStr.replaceAll(" ", ",").replaceAll("，", ",").replaceAll(";", ",").replaceAll("；", ",");
					questionNoStr = ","+questionNoStr+",";
					if(questionNoStr.indexOf(","+no.trim()+",")>=0){
						infos.add(info);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * 获取观察项目列表
	 * @param context
	 * @param logName
	 * @return
	 */
	public List<TEMPTemplateInfo> getTemplates(Context context, String logName){
		List<TEMPTemplateInfo> infos = null;
		try {
			Dao<TEMPTemplateInfo, Integer> itemDao = helper.getDao(TEMPTemplateInfo.class);
			Where<TEMPTemplateInfo, Integer> where = itemDao.queryBuilder().where();
			where.eq("uid", GlobalParams.getInstance().getUser().account);
			// Only the current account's templates; returns null on failure.
			infos = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return infos;
	}
	/**
	 * 判断是否需要重新加载观察项目模板详细数据
	 * @param context
	 * @param templateId
	 * @param newUpdateTime
	 * @return
	 */
	public boolean isNeedReload(Context context, Long templateId, String newUpdateTime){
		// Defaults to true, so a missing template or any failure means reload. It turns false only
		// when the account's stored template with this id has exactly newUpdateTime; if a row
		// exists and newUpdateTime is null, the equals call throws and the answer stays true.
		boolean result = true;
		try {
			Dao<TEMPTemplateInfo, Integer> dao = helper.getDao(TEMPTemplateInfo.class);
			Where<TEMPTemplateInfo, Integer> where = dao.queryBuilder().where();
			where.eq("uid", GlobalParams.getInstance().getUser().account);
			where.and();
			where.eq("id", templateId);
			List<TEMPTemplateInfo> templates = where.query();
			if(templates != null && templates.size()>0){
				String lastUpdateTime = templates.get(0).getUpdateTime();
				if(newUpdateTime.equals(lastUpdateTime)){
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 保存科室模板
	 * @param context
	 * @param infos
	 */
	public void saveAdDepartmentTemplateInfos(Context context,
			List<TEMPAdDepartmentTemplateInfo> infos) {
		try {
			Dao<TEMPAdDepartmentTemplateInfo, Integer> itemDao = helper.getDao(TEMPAdDepartmentTemplateInfo.class);
			// Empties the table before inserting, so the saved list replaces all earlier rows. A
			// null list throws a NullPointerException, which is not caught, after the table is
			// already empty; an SQLException midway leaves only the rows saved so far.
			itemDao.deleteBuilder().delete();
			for(TEMPAdDepartmentTemplateInfo info:infos){
				itemDao.createOrUpdate(info);
			}
			List<TEMPAdDepartmentTemplateInfo> list = itemDao.queryForAll();
			Log.v("mzc", "all size = "+list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存科室列表
	 * @param context
	 * @param infos
	 */
	public void saveAdDepartments(Context context, List<TEMPDepartment> infos) {
		try {
			Dao<TEMPDepartment, Integer> itemDao = helper.getDao(TEMPDepartment.class);
			// Same replace-all order as the department templates: delete everything, then upsert
			// each entry by id.
			itemDao.deleteBuilder().delete();
			for(TEMPDepartment info:infos){
				itemDao.createOrUpdate(info);
			}
			List<TEMPDepartment> list = itemDao.queryForAll();
			Log.v("mzc", "all size = "+list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores each template under the current account, then its child lists with createOrUpdate, so
	 * a repeated import overwrites rows with the same id. Returns false for non-empty JSON shorter
	 * than 15 characters. Parse or save failures are printed and return false, with rows saved
	 * before the failure kept.
	 */
	public boolean saveBaseDataWithJSON(Context context, String strJSON){
		try{
			
			Dao<TEMPTemplateInfo, Integer> templateDao = helper.getDao(TEMPTemplateInfo.class);
			Dao<TEMPItemInfo, Integer> itemDao = helper.getDao(TEMPItemInfo.class);
			Dao<TEMPItemAnswerInfo, Integer> answerDao = helper.getDao(TEMPItemAnswerInfo.class);
			Dao<TEMPItemGuideInfo, Integer> itemGuideDao = helper.getDao(TEMPItemGuideInfo.class);
			Dao<TEMPQuestionInfo, Integer> questionDao = helper.getDao(TEMPQuestionInfo.class);
			Dao<TEMPQuestionAnswerInfo, Integer> questionAnswerDao = helper.getDao(TEMPQuestionAnswerInfo.class);
			Dao<TEMPQuestionAdviceInfo, Integer> questionAdviceDao = helper.getDao(TEMPQuestionAdviceInfo.class);
			
			Dao<TEMPDirectionInfo, Integer> directionDao = helper.getDao(TEMPDirectionInfo.class);
			Dao<TEMPEffectInfo, Integer> effectDao = helper.getDao(TEMPEffectInfo.class);
			Dao<TEMPCureResult, Integer> cureResultDao = helper.getDao(TEMPCureResult.class);
			Dao<TEMPSuggestionInfo, Integer> suggestionDao = helper.getDao(TEMPSuggestionInfo.class);
			Dao<TEMPItemRecordInfo, Integer> itemRecordDao = helper.getDao(TEMPItemRecordInfo.class);
			// For null or empty input the length check is skipped, but Gson returns null for such
			// text, so infos.size() throws and the catch returns false.
			if(!TextUtils.isEmpty(strJSON)){
				if(strJSON.length()<15)return false;
			}
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
			List<TEMPTemplateInfo> infos = gson.fromJson(
					strJSON,
					new TypeToken<List<TEMPTemplateInfo>>() {
					}.getType());
			for(int i=0;i<infos.size();i++){
				// Stamps the current account on each template before saving; that uid is what
				// getTemplates, isNeedReload and compareTemplateInfos filter on.
				infos.get(i).setUid(GlobalParams.getInstance().getUser().account);
				templateDao.createOrUpdate(infos.get(i));//模板
				// Each child list is saved through its own DAO with createOrUpdate. A null child
				// list throws and ends the import with false, leaving earlier rows saved.
				for(int j=0;j<infos.get(i).getItemList().size();j++){
					itemDao.createOrUpdate(infos.get(i).getItemList().get(j));//项目
				}
				for(int j=0;j<infos.get(i).getItemAnswerList().size();j++){
					answerDao.createOrUpdate(infos.get(i).getItemAnswerList().get(j));//项目结果
				}
				for(int j=0;j<infos.get(i).getItemGuideList().size();j++){
					itemGuideDao.createOrUpdate(infos.get(i).getItemGuideList().get(j));//项目结果指导
				}
				for(int j=0;j<infos.get(i).getQuestionList().size();j++){
					questionDao.createOrUpdate(infos.get(i).getQuestionList().get(j));//问题
				}
				for(int j=0;j<infos.get(i).getQuestionAnswerList().size();j++){
					questionAnswerDao.createOrUpdate(infos.get(i).getQuestionAnswerList().get(j));//问题答案
				}
				for(int j=0;j<infos.get(i).getQuestionAdviceList().size();j++){
					questionAdviceDao.createOrUpdate(infos.get(i).getQuestionAdviceList().get(j));//问题答案对应医嘱
				}
				
				for(int j=0;j<infos.get(i).getDirectionList().size();j++){
					directionDao.createOrUpdate(infos.get(i).getDirectionList().get(j));//随诊处理说明
				}
				for(int j=0;j<infos.get(i).getCureResultList().size();j++){
					cureResultDao.createOrUpdate(infos.get(i).getCureResultList().get(j));//治疗效果
				}
				for(int j=0;j<infos.get(i).getEffectList().size();j++){
					effectDao.createOrUpdate(infos.get(i).getEffectList().get(j));//不良反应等情況
				}
				for(int j=0;j<infos.get(i).getSuggestionList().size();j++){
					suggestionDao.createOrUpdate(infos.get(i).getSuggestionList().get(j));//预防保健建议
				}
				for(int j=0;j<infos.get(i).getItemRecordList().size();j++){
					TEMPItemRecordInfo origin_Item = infos.get(i).getItemRecordList().get(j);
					// Each server calendar record is copied into a fresh object without its id, so
					// local ids stay separate. The server id goes into server_id and is_upload is
					// set to "1", which keeps the record out of the pending query.
					TEMPItemRecordInfo target_Item = new TEMPItemRecordInfo();
					target_Item.setItemId(origin_Item.getItemId());
					target_Item.setRecordDate(origin_Item.getRecordDate());
					target_Item.setRecordTime(origin_Item.getRecordTime());
					target_Item.setUid(origin_Item.getUid());
					target_Item.setIsExecuted(origin_Item.getIsExecuted());
					target_Item.setExecuteTime(origin_Item.getExecuteTime());
					target_Item.setValue(origin_Item.getValue());
					target_Item.setUnit(origin_Item.getUnit());
					target_Item.setUpdateTime(origin_Item.getUpdateTime());
					//来自服务器
					target_Item.setServerID(""+origin_Item.getId());
					target_Item.setIsUpload("1");
					
					TEMPItemRecordInfo dupInfo = null;
					// Looks for a local record with the same item, uid and record time whose
					// record_date matches by LIKE. A hit is updated in place under its local id,
					// otherwise a new row is created; for example, server record 88 matching local
					// row 12 updates row 12 with server_id "88".
					Where<TEMPItemRecordInfo, Integer> where = itemRecordDao.queryBuilder().where();
					where.eq("item_id", origin_Item.getItemId());
					where.and();
					where.eq("uid", origin_Item.getUid());
					where.and();
					where.eq("record_time", origin_Item.getRecordTime());
					where.and();
					where.like("record_date", origin_Item.getRecordDate());
					dupInfo = where.queryForFirst();
					if(dupInfo == null)
						itemRecordDao.create(target_Item);//观察日历记录
					else{
						target_Item.setId(dupInfo.getId());
						itemRecordDao.update(target_Item);//观察日历记录
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * 保存健康日历数据
	 * @param jsonStr
	 */
	public void saveCalendarListWithJson(String jsonStr){
		TEMPItemRecordInfo info = new TEMPItemRecordInfo();
		List<TEMPItemRecordInfo> list = info.listFromJson(jsonStr);
		try {
			Dao<TEMPItemRecordInfo, Integer> itemDao = helper.getDao(TEMPItemRecordInfo.class);
			for(int i=0;i<list.size();i++){
				// createIfNotExists inserts only when no row with the same id exists, so existing
				// rows keep their stored values. The is_upload value comes from the JSON as it is.
				itemDao.createIfNotExists(list.get(i));
				System.out.println("保存健康日历");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存日历
	 * @param jsonStr
	 */
	public void saveCalendarWithJson(String jsonStr){
		GsonConventer<TEMPHealthLog> conventer = new GsonConventer<TEMPHealthLog>();
		List<TEMPHealthLog> mList = conventer.listFromJson(jsonStr, TEMPHealthLog.class);
		try {
			Dao<TEMPHealthLog, Integer> dao = helper.getDao(TEMPHealthLog.class);
			for(TEMPHealthLog log:mList){
				// createOrUpdate overwrites a log with the same id, including the is_upload value
				// carried in the JSON.
				dao.createOrUpdate(log);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存健康日志
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean saveHealthLog(TEMPHealthLog log){
		boolean result = false;
		try {
			Dao<TEMPHealthLog, Integer> dao = helper.getDao(TEMPHealthLog.class);
			// Stamps the current local time in 24-hour form and marks the log pending with "0".
			// Within its date range, getHealthLogListForRange then returns it until
			// updateHealthLogWebIds sets the flag to 1.
			log.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			log.setIsUpload("0");
			if(dao.create(log) > 0)
				result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 保存从服务器取回的记录
	 * @param jsonStr
	 */
	public void saveHealthLogListWithJson(String jsonStr){
		try {
			TEMPHealthLog log = new TEMPHealthLog();
			List<TEMPHealthLog> list = log.listFromJson(jsonStr);
			Dao<TEMPHealthLog, Integer> dao = helper.getDao(TEMPHealthLog.class);
			for(int i=0;i<list.size();i++){
				log = list.get(i);
				// Server logs are flagged "1" so they never count as pending, and
				// createIfNotExists leaves an existing row with the same id unchanged. Any failure
				// stops the loop and keeps the logs saved before it.
				log.setIsUpload("1");
				dao.createIfNotExists(log);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * 保存离线模板
	 * @param context
	 * @param info
	 */
	public void saveOffLineAdDepartmentTemplateInfos(Context context, TEMPOfflineAdDepartmentTemplateInfo info) {
		try {
			Dao<TEMPOfflineAdDepartmentTemplateInfo, Integer> itemDao = helper.getDao(TEMPOfflineAdDepartmentTemplateInfo.class);
			// Upserts a single offline template by id and deletes nothing.
			itemDao.createOrUpdate(info);
			
			List<TEMPOfflineAdDepartmentTemplateInfo> list = itemDao.queryForAll();
			Log.v("mzc", "all size = "+list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存离线模板科室
	 * @param context
	 * @param info
	 */
	public void saveOffLineDepartment(Context context, TEMPOfflineDepartment info) {
		try {
			Dao<TEMPOfflineDepartment, Integer> itemDao = helper.getDao(TEMPOfflineDepartment.class);
			String departName = info.getDepart();
			// Looks up offline departments with the same depart name. With no match the info is
			// saved; with matches it is saved only for a matching row whose depart is null, once
			// per such row, so a department already stored under that name blocks the save.
			List<TEMPOfflineDepartment> dupInfos = itemDao.queryBuilder().where().eq("depart", departName).query();
			if(dupInfos != null && dupInfos.size()>0){
				for(TEMPOfflineDepartment dupInfo : dupInfos){
					if(dupInfo.getDepart() == null){
						itemDao.createOrUpdate(info);
					}
				}
			}else
				itemDao.createOrUpdate(info);
			List<TEMPOfflineDepartment> list = itemDao.queryForAll();
			Log.v("mzc", "all size = "+list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存观察项目列表
	 * @param context
	 * @param infos
	 */
	public void saveTemplateInfos(Context context, List<TEMPAdTemplateInfo> infos) {
		try {
			Dao<TEMPAdTemplateInfo, Integer> itemDao = helper.getDao(TEMPAdTemplateInfo.class);
			// Same replace-all order: clear the table, then upsert each entry.
			itemDao.deleteBuilder().delete();
			for(TEMPAdTemplateInfo info:infos){
				itemDao.createOrUpdate(info);
			}
			List<TEMPAdTemplateInfo> list = itemDao.queryForAll();
			Log.v("mzc", "all size = "+list.size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新观察日历数据，本地ID与服务器ID的映射
	 * @param mapping
	 */	
	public void updateCalendarWebIds(String mapping){
		// mapping holds local:server pairs separated by commas. For example, "5:301,6:302" sets
		// server_id "301" on record 5 and "302" on record 6, each with is_upload 1. A null mapping
		// throws before the try, while a pair without a colon throws inside it and stops the
		// remaining pairs, keeping the earlier updates.
		String[] values = mapping.split(",");
		try {
			Dao<TEMPItemRecordInfo, Integer> dao = helper.getDao(TEMPItemRecordInfo.class);
			UpdateBuilder<TEMPItemRecordInfo, Integer> updateBuilder = dao.updateBuilder();
			for(int i=0;i<values.length;i++){
				System.out.println("values[i]="+values[i]);
				String itemRecordId = values[i].split(":")[0];
				updateBuilder.updateColumnValue("server_id", values[i].split(":")[1]);
				updateBuilder.updateColumnValue("is_upload", 1);
				// The where clause is replaced on each pass, so each update touches only the
				// record whose local id came from the current pair.
				updateBuilder.setWhere(dao.queryBuilder().where().eq("id",itemRecordId));
				updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新日志本地ID与服务器ID的映射
	 * @param mapping
	 */
	public void updateHealthLogWebIds(String mapping){
		// Uses the same local:server format as updateCalendarWebIds, but writes the server id into
		// observation_id, where getHealthLogWebIds reads it back.
		String[] values = mapping.split(",");
		try {
			Dao<TEMPHealthLog, Integer> dao = helper.getDao(TEMPHealthLog.class);
			UpdateBuilder<TEMPHealthLog, Integer> updateBuilder = dao.updateBuilder();
			for(int i=0;i<values.length;i++){
				String healthLogId = values[i].split(":")[0];
				updateBuilder.updateColumnValue("observation_id", values[i].split(":")[1]);
				updateBuilder.updateColumnValue("is_upload", 1);
				updateBuilder.setWhere(dao.queryBuilder().where().eq("id",healthLogId));
				updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新日志
	 * @param log
	 * @return
	 */
	public boolean updateHealthLog(TEMPHealthLog log){
		boolean result = false;
		try {
			Dao<TEMPHealthLog, Integer> dao = helper.getDao(TEMPHealthLog.class);
			// Re-stamps the update time and resets is_upload to "0", so an edited log becomes
			// pending again even if it was uploaded before. Returns true when the update by id
			// changes at least one row.
			log.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			log.setIsUpload("0");
			if(dao.update(log) > 0)
				result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 更新观察日历记录
	 * @param info
	 * @return
	 */
	public boolean updateItemRecord(TEMPItemRecordInfo info){
		boolean result = false;
		try {
			// Updates by id without touching the update time or is_upload; true when at least one
			// row changed.
			int itemCount = helper.getDao(TEMPItemRecordInfo.class).update(info);
			System.out.println("观察日历：更新影响行数："+itemCount);
			if(itemCount > 0){
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
