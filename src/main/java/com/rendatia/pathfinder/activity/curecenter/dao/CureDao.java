/*
 * Reads and writes cure-center records through an ORMLite helper. These are templates with their
 * items, answers and programs keyed by template_id, plus department and expert lists. The item,
 * answer, program and template readers swallow exceptions and return an empty list or a blank
 * TemplateInfo rather than null. The department and expert readers return null when the query
 * fails. The department and expert savers empty the table and then write the given list. The
 * template savers parse Gson JSON: one replaces a doctor's template rows, and the other inserts
 * one template with its nested lists.
 */
package com.rendatia.pathfinder.activity.curecenter.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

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
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CureDao {
    /**
     * Static, so each new CureDao replaces the helper used by every instance.
     */
    static BaseOpenHelper helper = null;// dataHelper
    public CureDao(BaseOpenHelper dbHelper) {
        this.helper = dbHelper;
    }

    /**
     * The id is compared as a string against the template_id column; a query failure is printed
     * and an empty list is returned.
     */
    public List<AnswerInfo> getAnswerInfos(Context context, String id) {
        List<AnswerInfo> infos = null;
        try {
            infos = helper.getDao(AnswerInfo.class).queryBuilder().where()
                    .eq("template_id", id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infos != null) {
            return infos;
        }
        return new ArrayList<AnswerInfo>();
    }

    /**
     * Uses the doctor's first template row and turns each of its items into a map: id, "title"
     * holding the item name, and "name" holding the item type. For example, item 7 named X of type
     * A gives {id:"7", title:"X", name:"A"}. With no template, queryForFirst gives null, the
     * exception that follows is caught, and the list comes back empty.
     */
    public List<HashMap<String, String>> getCureBaseTemplate(
            Context applicationContext, String doctorId) {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        TemplateInfo info = null;
        try {
            info = (TemplateInfo) helper.getDao(TemplateInfo.class)
                    .queryBuilder().where().eq("doctor_id", doctorId)
                    .queryForFirst();
            long id = info.getId();
            List<ItemInfo> listInfo = helper.getDao(ItemInfo.class)
                    .queryBuilder().where().eq("template_id", id).query();
            for (int i = 0; i < listInfo.size(); i++) {
                ItemInfo ii = listInfo.get(i);
                HashMap<String, String> te = new HashMap<String, String>();
                te.put("id", ii.getId() + "");
                te.put("title", ii.getName());
                te.put("name", ii.getType());
                list.add(te);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 获得治疗分类信息
    public List<CureDepartmentEntity> getCureDepartmentInfor(Context context) {
        List<CureDepartmentEntity> infos = null;

        try {
            infos = helper.getDao(CureDepartmentEntity.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    // 获得专家信息
    public List<CureExpertsEntity> getCureExpertsInfor(Context context) {
        List<CureExpertsEntity> infos = null;
        try {
            infos = helper.getDao(CureExpertsEntity.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

	/**
	 * Runs raw SQL on the writable database and does nothing if that database is read-only. Each
	 * row gives a map of id and name; the selected type column is not copied. The cursor is closed
	 * after the loop, and the database is closed in finally.
	 */
	public List<HashMap<String, String>> getCureTemplateBaseData(
            Context context, String doctorId) {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            if (db != null && db.isOpen() && !db.isReadOnly()) {
                String sql = "select id, name, type from template where doctor_id=?";
                Cursor cursor = db.rawQuery(sql, new String[] { doctorId });
                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        HashMap<String, String> te = new HashMap<String, String>();
                        te.put("id", cursor.getString(cursor
                                .getColumnIndex("id")));
                        te.put("name", cursor.getString(cursor
                                .getColumnIndex("name")));
                        list.add(te);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

    // 获得健康中心分类信息
    public List<HealthCenterDepartmentEntity> getHealthCenterDepartmentInfor(
            Context context) {
        List<HealthCenterDepartmentEntity> infos = null;
        try {
            infos = helper.getDao(HealthCenterDepartmentEntity.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    // 获得专家信息
    public List<HealthCenterExpertsEntity> getHealthCenterExpertsInfor(
            Context context) {
        List<HealthCenterExpertsEntity> infos = null;
        try {
            infos = helper.getDao(HealthCenterExpertsEntity.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    public List<ItemInfo> getItemInfos(Context context, String id) {

        List<ItemInfo> infos = null;
        try {
            infos = helper.getDao(ItemInfo.class).queryBuilder().where()
                    .eq("template_id", id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infos != null) {
            return infos;
        }
        return new ArrayList<ItemInfo>();
    }

    /**
     * Grouping by doctor_id gives one row per doctor among templates of the given module type.
     * Each row becomes a map of the doctor's id and name.
     */
    public List<? extends Map<String, ?>> getOfflineDoctor(Context context,
            String moduleType) {

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            List<TemplateInfo> listInfo = helper.getDao(TemplateInfo.class)
                    .queryBuilder().distinct().groupBy("doctor_id").where()
                    .eq("type", moduleType).query();
            for (int i = 0; i < listInfo.size(); i++) {
                HashMap<String, String> te = new HashMap<String, String>();
                te.put("id", listInfo.get(i).getDoctorId());
                te.put("name", listInfo.get(i).getDoctorName());
                list.add(te);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Turns the global template type into a module type: "201" gives "5" and "202" gives "6". Any
     * other value leaves moduleType null.
     */
    public List<HashMap<String, String>> getOfflineModule(Context context,String doctorId) {
    	String offline = GlobalParams.getInstance().getTemplateType();
    	String moduleType = null;
    	if("201".equals(offline)){
    		moduleType = "5";
    	}else if("202".equals(offline)){
    		moduleType = "6";
    	}

    	List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            // Each of the doctor's templates of that module type becomes a map: id, "title"
            // holding the template name, and "name" holding its ill field.
            List<TemplateInfo> listInfo = helper.getDao(TemplateInfo.class)
                    .queryBuilder().where().eq("doctor_id", doctorId).and()
                    .eq("type",moduleType).query();
            for (int i = 0; i < listInfo.size(); i++) {
                HashMap<String, String> te = new HashMap<String, String>();
                te.put("id", listInfo.get(i).getId() + "");
                te.put("title", listInfo.get(i).getName());
                te.put("name", listInfo.get(i).getIll());
                list.add(te);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<ProgramInfo> getProgramInfos(Context context, String id) {

        List<ProgramInfo> infos = null;
        try {
            infos = helper.getDao(ProgramInfo.class).queryBuilder().where()
                    .eq("template_id", id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infos != null) {
            return infos;
        }
        return new ArrayList<ProgramInfo>();
    }

    /**
     * Never returns null. When no row matches or the query throws, callers get a new TemplateInfo
     * whose fields keep their defaults.
     */
    public TemplateInfo getTemplateInfos(Context context, String id) {
        TemplateInfo info = null;
        try {
            info = (TemplateInfo) helper.getDao(TemplateInfo.class)
                    .queryBuilder().where().eq("id", id).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            return info;
        } else {
            return new TemplateInfo();
        }

    }

    /**
     * True only when at least one item row has this template_id; a query failure yields false.
     */
    public boolean hasCureTemplate(Context context, String id) {
        boolean re = false;
        List<ItemInfo> listInfo = null;
        try {
            listInfo = helper.getDao(ItemInfo.class).queryBuilder().where()
                    .eq("template_id", id).query();
            if (listInfo != null && listInfo.size() != 0) {
                re = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  re;
    }

    // 存储治疗分类信息
    public void saveCureDepartmentInfor(Context context,
            List<CureDepartmentEntity> infos) {
        try {
            Dao<CureDepartmentEntity,String> dao = helper
                    .getDao(CureDepartmentEntity.class);
            dao.deleteBuilder().delete();
            for (CureDepartmentEntity info : infos) {
                dao.createOrUpdate(info);
            }
            // Logs the row count after the writes, as a check that the save took effect.
            Log.v("mzc", "all size = " + dao.queryForAll().size());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 存储专家信息
    public void saveCureExpertsInfor(Context context,
            List<CureExpertsEntity> infos) {
        try {
            Dao<CureExpertsEntity,String> dao = helper
                    .getDao(CureExpertsEntity.class);
            dao.deleteBuilder().delete();
            for (CureExpertsEntity info : infos) {
                dao.createOrUpdate(info);
            }
            Log.v("mzc", "all size = " + dao.queryForAll().size());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

	/**
	 * A null parse result returns before anything is deleted. Otherwise the doctor's existing
	 * template rows are deleted and each parsed one is inserted with createIfNotExists, so a
	 * repeated id in the JSON keeps its first copy. For example, stored rows 1 and 2 and JSON rows
	 * 2 and 3 leave rows 2 and 3 from the JSON. The delete and the inserts are separate calls, so
	 * an exception partway keeps only the rows written so far.
	 */
	public void saveCureTemplateBaseDataWithJSON(Context context,String result,String doctorId) {
		try{
			Dao<TemplateInfo,String> dao = helper.getDao(TemplateInfo.class);
			List<TemplateInfo> list = new Gson().fromJson(result,
					new TypeToken<List<TemplateInfo>>() {
			}.getType());
			if (list == null) {
				return;
			}
			List<TemplateInfo> tempList = dao.queryBuilder().where().eq("doctor_id", doctorId).query();
			dao.delete(tempList);		
			for (int i = 0; i < list.size(); i++) {
				dao.createIfNotExists(list.get(i));
			}		
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the template, then its items, answers and programs, in that order, with plain
	 * create. Any exception stops the sequence where it happens and is only printed, so rows
	 * already inserted stay. This includes a null nested list or an insert that the database
	 * rejects.
	 */
	public void saveCureTemplateWithJSON(Context applicationContext,String result,String type) {
		try{
			TemplateInfo info = new Gson().fromJson(result, TemplateInfo.class);
			Dao<TemplateInfo,String> dao = helper.getDao(TemplateInfo.class);
			dao.create(info);
			Dao<ItemInfo,String> itemDao = helper
					.getDao(ItemInfo.class);
			List<ItemInfo> infos = info.getItemList();
			for (int i = 0; i < infos.size(); i++) {
				itemDao.create(infos.get(i));
			}
			Dao<AnswerInfo,String> answerDao = helper.getDao(AnswerInfo.class);
			for (int i = 0; i < info.getAnswerList().size(); i++) {
				answerDao.create(info.getAnswerList().get(i));
			}
			Dao<ProgramInfo,String> programDao = helper
					.getDao(ProgramInfo.class);
			for (int i = 0; i < info.getProgramList().size(); i++) {
				programDao.create(info.getProgramList().get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
}

	// 存储健康中心分类信息
	public void saveHealthCenterDepartmentInfor(Context context,List<HealthCenterDepartmentEntity> infos) {
		try {
			Dao<HealthCenterDepartmentEntity,String> dao = helper.getDao(HealthCenterDepartmentEntity.class);
			dao.deleteBuilder().delete();
			for(HealthCenterDepartmentEntity info : infos){
				dao.createOrUpdate(info);
			}
			Log.v("mzc","all size = "+dao.queryForAll().size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 存储专家信息
	public void saveHealthCenterExpertsInfor(Context context,List<HealthCenterExpertsEntity> infos) {
		try {
			Dao<HealthCenterExpertsEntity,String> dao = helper.getDao(HealthCenterExpertsEntity.class);
			dao.deleteBuilder().delete();
			for(HealthCenterExpertsEntity info : infos){
				dao.createOrUpdate(info);
			}
			Log.v("mzc","all size = "+dao.queryForAll().size());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
