/*
 * Reads and writes the local "cure.db" SQLite database through ORMLite, covering templates, their
 * items, order rules, programs, rules and rule relationships. Every method is static and builds
 * its own CureOpenHelper on "cure.db" version 1, runs its query or inserts, then closes the
 * helper, so no connection is shared between calls. Read methods turn rows into entity lists, or
 * into lists of string maps keyed by "id", "name", "title" or "label" for display. Errors are
 * printed, and the caller gets an empty list, an empty TemplateInfo or false instead of an
 * exception. Two save methods fill the tables from JSON parsed with Gson.
 */
package cn.bh.test.cure.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.bh.test.cure.entity.ItemInfo;
import cn.bh.test.cure.entity.OrderRuleInfo;
import cn.bh.test.cure.entity.ProgramInfo;
import cn.bh.test.cure.entity.RuleInfo;
import cn.bh.test.cure.entity.RuleRelationshipInfo;
import cn.bh.test.cure.entity.TemplateInfo;

import com.rendatia.pathfinder.utilities.GlobalParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CureDao {
	/**
	 * Finds the doctor's first template and returns one map per item of it: "id" holds the item id
	 * as text, "title" the item name and "name" the item type. If the doctor has no template, ti
	 * is null, ti.getId() throws, and the catch returns the list still empty.
	 */
	public static List<HashMap<String, String>> getCureBaseTemplate(
			Context context, String doctorId) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {

			// Opening the helper runs CureOpenHelper.onCreate the first time the file is made, so
			// the tables exist before any query.
			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<TemplateInfo, Long> dao = helper.getDao(TemplateInfo.class);
			TemplateInfo ti = dao.queryBuilder().where()
					.eq("doctor_id", doctorId).queryForFirst();

			Dao<ItemInfo, Long> itemDao = helper.getDao(ItemInfo.class);
			List<ItemInfo> query = itemDao.queryBuilder().where()
					.eq(ItemInfo.TEMPLATE_ID, ti.getId()).query();

			for (int i = 0; i < query.size(); i++) {
				ItemInfo itemInfo = query.get(i);

				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("id", itemInfo.getId() + "");
				hashMap.put("title", itemInfo.getName());
				hashMap.put("name", itemInfo.getType());
				list.add(hashMap);
			}
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads a doctor's templates with raw SQL instead of ORMLite and maps each row to "id" and
	 * "name"; the selected type column is not copied into the map.
	 */
	public static List<HashMap<String, String>> getCureTemplateBaseData(
			Context context, String doctorId) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		CureOpenHelper dbHelper = new CureOpenHelper(context,
				"cure.db", null, 1);

		// getWritableDatabase is called outside the try, so an exception while opening goes to the
		// caller instead of the catch below.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Rows are read only from an open, writable handle; otherwise the list comes back
			// empty.
			if (db != null && db.isOpen() && !db.isReadOnly()) {
				Cursor cursor = db.rawQuery(
						"select id, name, type from template where doctor_id=?",
						new String[] { doctorId });
				HashMap<String, String> map;
				if (cursor != null) {

					// The cursor starts before the first row, so the loop visits every row and
					// exits at once on an empty result.
					while (cursor.moveToNext()) {

						map = new HashMap<String, String>();
						map.put("id", (cursor.getString(cursor
								.getColumnIndex("id"))));
						map.put("name", cursor.getString(cursor
								.getColumnIndex("name")));
						list.add(map);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * Returns all items whose template_id equals templateId; a null result from a failed query
	 * becomes an empty list, so callers can iterate without a check.
	 */
	public static List<ItemInfo> getItemInfos(Context context,
			String templateId) {
		List<ItemInfo> infos = null;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<ItemInfo, Long> dao = helper.getDao(ItemInfo.class);
			QueryBuilder<ItemInfo, Long> builder = dao.queryBuilder();
			Where<ItemInfo, Long> where = builder.where();
			where.eq(ItemInfo.TEMPLATE_ID, templateId);

			infos = where.query();
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null)
			infos = new ArrayList<ItemInfo>();
		return infos;
	}

	/**
	 * Lists the doctors that have templates of the given theme, one map per doctor with "id" and
	 * "name" taken from the template's doctor fields.
	 */
	public static List<? extends Map<String, ?>> getOfflineDoctor(
			Context context, String theme) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<TemplateInfo, Long> dao = helper.getDao(TemplateInfo.class);

			List<TemplateInfo> query;
			// A theme starting with "2" matches every type that begins with "2" through LIKE "2%",
			// so theme "21" also finds types "2" and "23"; any other theme must equal the type.
			// Grouping by doctor_id turns a doctor's several templates into one row.
			if (theme.startsWith("2")) {
				query = dao.queryBuilder().groupBy("doctor_id")
						.where().like("type", "2%").query();

			} else {
				query = dao.queryBuilder().distinct()
						.groupBy("doctor_id").where()
						.eq("type", theme).query();
			}

			for (int i = 0; i < query.size(); i++) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("id", query.get(i).getDoctorId());
				hashMap.put("name", query.get(i).getDoctorName());
				list.add(hashMap);
			}
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Lists the templates of doctor id that fit the template type held in GlobalParams, one map
	 * per template with its id, its name under "title", its ill field under "name" and a label
	 * chosen by type.
	 */
	public static List<HashMap<String, String>> getOfflineModule(
			Context context, String id) {
		String templateType = GlobalParams.getInstance().getTemplateType();
		String diseaseType = templateType;
		// Only the first character is kept for choosing the label, so "21" becomes "2".
		if (diseaseType.length() != 1) {
			diseaseType = diseaseType.substring(0, 1);
		}
		// Types beginning with "2" get the first label and all others the second; the type
		// condition below uses the same test.
		String label = (diseaseType.startsWith("2")) ? "类型:" : "疾病名称:";
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<TemplateInfo, Long> dao = helper.getDao(TemplateInfo.class);
			// The clause is doctor_id = id AND a type condition: the "2%" prefix match for "2"
			// types, otherwise equality with the full templateType. For example "13" keeps "1" for
			// the test but still queries type = "13".
			Where<TemplateInfo, Long> where = dao.queryBuilder().where();
			where.eq("doctor_id", id).and();
			if (diseaseType.startsWith("2")) {
				where.like("type", "2%");
			} else {
				where.eq("type", templateType);
			}
			List<TemplateInfo> query = where.query();

			for (int i = 0; i < query.size(); i++) {

				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("id", query.get(i).getId() + "");
				hashMap.put("title", query.get(i).getName());
				hashMap.put("label", label);
				hashMap.put("name", query.get(i).getIll());
				list.add(hashMap);
			}
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Loads one template's order rules; ItemInfo.TEMPLATE_ID holds the same "template_id" string
	 * as OrderRuleInfo.TEMPLATE_ID. A failure gives an empty list.
	 */
	public static List<OrderRuleInfo> getOrderRuleInfos(Context context,
			String templateId) {
		List<OrderRuleInfo> infos = null;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<OrderRuleInfo, Long> dao = helper.getDao(OrderRuleInfo.class);
			QueryBuilder<OrderRuleInfo, Long> builder = dao.queryBuilder();
			Where<OrderRuleInfo, Long> where = builder.where();
			where.eq(ItemInfo.TEMPLATE_ID, templateId);

			infos = where.query();
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null)
			infos = new ArrayList<OrderRuleInfo>();
		return infos;
	}

	/**
	 * Loads one template's programs, returning an empty list instead of null when the query fails.
	 */
	public static List<ProgramInfo> getProgramInfos(Context context,
			String templateId) {
		List<ProgramInfo> infos = null;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<ProgramInfo, Long> dao = helper.getDao(ProgramInfo.class);
			QueryBuilder<ProgramInfo, Long> builder = dao.queryBuilder();
			Where<ProgramInfo, Long> where = builder.where();
			where.eq(ProgramInfo.TEMPLATE_ID, templateId);

			infos = where.query();
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null)
			infos = new ArrayList<ProgramInfo>();
		return infos;
	}

	/**
	 * Loads one template's rules, with the same empty-list fallback as the other per-template
	 * loaders.
	 */
	public static List<RuleInfo> getRuleInfos(Context context, String templateId) {
		List<RuleInfo> infos = null;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<RuleInfo, Long> dao = helper.getDao(RuleInfo.class);
			QueryBuilder<RuleInfo, Long> builder = dao.queryBuilder();
			Where<RuleInfo, Long> where = builder.where();
			where.eq(RuleInfo.TEMPLATE_ID, templateId);

			infos = where.query();
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null)
			infos = new ArrayList<RuleInfo>();
		return infos;
	}

	/**
	 * Loads rule relationships by the literal "template_id" column; the result is never null.
	 */
	public static List<RuleRelationshipInfo> getRuleRelationshipInfos(
			Context context, String templateId) {
		List<RuleRelationshipInfo> infos = null;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<RuleRelationshipInfo, Long> dao = helper
					.getDao(RuleRelationshipInfo.class);
			QueryBuilder<RuleRelationshipInfo, Long> builder = dao
					.queryBuilder();
			Where<RuleRelationshipInfo, Long> where = builder.where();
			where.eq("template_id", templateId);

			infos = where.query();
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null)
			infos = new ArrayList<RuleRelationshipInfo>();
		return infos;
	}

	/**
	 * Looks up a template by its primary key given as text. A missing row or a failure returns a
	 * new, empty TemplateInfo, so callers must check its fields rather than test for null.
	 */
	public static TemplateInfo getTemplateInfos(Context context, String id) {
		TemplateInfo infos = null;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<TemplateInfo, Long> dao = helper.getDao(TemplateInfo.class);
			QueryBuilder<TemplateInfo, Long> builder = dao.queryBuilder();
			Where<TemplateInfo, Long> where = builder.where();
			where.eq("id", id);

			infos = where.queryForFirst();
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null)
			infos = new TemplateInfo();
		return infos;
	}

	/**
	 * True only when at least one item row carries this template_id; the template row itself is
	 * not checked, and any error gives false.
	 */
	public static boolean hasCureTemplate(Context context, String templateId) {
		boolean hasIt = false;
		try {

			CureOpenHelper helper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Dao<ItemInfo, Long> dao = helper.getDao(ItemInfo.class);
			QueryBuilder<ItemInfo, Long> builder = dao.queryBuilder();
			Where<ItemInfo, Long> where = builder.where();
			where.eq(ItemInfo.TEMPLATE_ID, templateId);

			List<ItemInfo> query = where.query();

			if (query != null && query.size() != 0) {
				hasIt = true;
			}
			helper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasIt;
	}

	/**
	 * Replaces the templates stored for doctor id with the JSON array in result. Parsing comes
	 * first; a null result returns early, and the finally block still closes the helper.
	 */
	public static void saveCureTemplateBaseDataWithJSON(Context context,
			String result, String id) {
		CureOpenHelper dbHelper = new CureOpenHelper(context,
				"cure.db", null, 1);

		try {

			Dao<TemplateInfo, Long> dao = dbHelper
					.getDao(TemplateInfo.class);

			Gson gson = new Gson();
			Type type = new TypeToken<List<TemplateInfo>>() {
			}.getType();
			List<TemplateInfo> fromJson = gson.fromJson(result, type);
			if (fromJson == null)
				return;

			// 删除原有的
			QueryBuilder<TemplateInfo, Long> builder = dao.queryBuilder();
			Where<TemplateInfo, Long> where = builder.where();
			where.eq("doctor_id", id);
			List<TemplateInfo> query = where.query();
			// Old rows are removed first so templates absent from the new list do not remain.
			// The list is parsed before this point, so a parse failure leaves the stored
			// templates in place.
			dao.delete(query);

			// createIfNotExists inserts only ids not yet in the table, so a row with the same id
			// under another doctor_id is kept as stored, not overwritten.
			for (int i = 0; i < fromJson.size(); i++) {
				dao.createIfNotExists(fromJson.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}

	}

	/**
	 * Stores one full template from a JSON object: the template row first, then its items, order
	 * rules, programs, rules and rule relationships, each inserted with create. There is no
	 * transaction, so if an insert throws, for instance on an id already stored, earlier rows stay
	 * and later ones are skipped.
	 */
	public static void saveCureTemplateWithJSON(Context context, String result,
			String id) {
		try {
			CureOpenHelper dbHelper = new CureOpenHelper(context,
					"cure.db", null, 1);

			Gson gson = new Gson();
			TemplateInfo fromJson = gson.fromJson(result, TemplateInfo.class);

			Dao<TemplateInfo, Long> dao = dbHelper
					.getDao(TemplateInfo.class);

			dao.create(fromJson);
			Dao<ItemInfo, Long> itemDao = dbHelper.getDao(ItemInfo.class);
			List<ItemInfo> itemList = fromJson.getItemList();
			for (int i = 0; i < itemList.size(); i++) {
				itemDao.create(itemList.get(i));
			}

			Dao<OrderRuleInfo, Long> orderRuleDao = dbHelper
					.getDao(OrderRuleInfo.class);
			List<OrderRuleInfo> orderRuleList = fromJson.getOrderRuleList();
			for (int i = 0; i < orderRuleList.size(); i++) {
				orderRuleDao.create(orderRuleList.get(i));
			}

			Dao<ProgramInfo, Long> programDao = dbHelper
					.getDao(ProgramInfo.class);
			List<ProgramInfo> programList = fromJson.getProgramList();
			for (int i = 0; i < programList.size(); i++) {
				programDao.create(programList.get(i));
			}

			Dao<RuleInfo, Long> ruleDao = dbHelper.getDao(RuleInfo.class);
			List<RuleInfo> ruleList = fromJson.getRuleList();
			for (int i = 0; i < ruleList.size(); i++) {
				ruleDao.create(ruleList.get(i));
			}

			Dao<RuleRelationshipInfo, Long> ruleRelationshipDao = dbHelper
					.getDao(RuleRelationshipInfo.class);
			List<RuleRelationshipInfo> ruleRelationshipList = fromJson
					.getRuleRelationshipList();
			for (int i = 0; i < ruleRelationshipList.size(); i++) {
				ruleRelationshipDao.create(ruleRelationshipList.get(i));
			}
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
