/*
 * Caches server data for many app screens in the local SQLite database and reads it back, mostly
 * through ORMLite DAOs taken from the shared helper and, for a few fixed tables, through raw
 * SQLiteDatabase queries and inserts. Most save methods delete the rows for one key, or the whole
 * table, and then write the new batch, so a later read with the same key sees only the latest
 * batch. Most read methods catch exceptions, print the stack trace and return null, an empty
 * collection or a blank entity; which one differs per method. The helper is a static field set
 * only by the constructor, so an instance must be built before any method runs, the static ones
 * included. Some save methods clear tables that other saves fill; for example, saving health
 * forecasts empties the template, item and program tables, and saving templates empties the
 * forecast table.
 */
package com.rendatia.pathfinder.model.healthforecast.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.Expert.entity.DepartmentEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.model.Treatment.entity.MarryEntity;
import com.rendatia.pathfinder.model.Treatment.entity.PregnancyEntity;
import com.rendatia.pathfinder.model.Treatment.entity.SubPregnancyEntity;
import com.rendatia.pathfinder.model.Treatment.entity.VaccineEntity;
import com.rendatia.pathfinder.model.appointment.TableDuty;
import com.rendatia.pathfinder.model.community.PostDetailsMode;
import com.rendatia.pathfinder.model.community.TopicListModel;
import com.rendatia.pathfinder.model.encyclopedia.Encyclopedia;
import com.rendatia.pathfinder.model.eryuan.SpecialtyIntroductionEntity;
import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.rendatia.pathfinder.model.healthforecast.entity.HFHealthforecast;
import com.rendatia.pathfinder.model.healthforecast.entity.HFItemInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFTemplateInfo;
import com.rendatia.pathfinder.model.observation.entity.CureTEMPDepartment;
import com.rendatia.pathfinder.model.sbnk.Answer;
import com.rendatia.pathfinder.model.sbnk.ProgramInfo;
import com.rendatia.pathfinder.model.sbnk.QuestionInfo;
import com.rendatia.pathfinder.model.sbnk.SBNKSymptom;
import com.rendatia.pathfinder.model.sbnk.TypeInfo;
import com.rendatia.pathfinder.model.target.CheckList;
import com.rendatia.pathfinder.model.target.Items;
import com.rendatia.pathfinder.model.target.ListData;
import com.rendatia.pathfinder.model.target.TPntType;
import com.rendatia.pathfinder.model.target.TargetFkjbSearchEntity;
import com.rendatia.pathfinder.model.target.TargetWomanDetailEntity;
import com.rendatia.pathfinder.model.target.TargetWomanEntity;
import com.rendatia.pathfinder.model.target.TypeList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps no state of its own beyond the shared static helper, so any instance can serve any caller,
 * and the three static lookups work only after some constructor call has set that helper.
 */
public class AssessDao {
    /**
     * Static and shared: every instance and the static methods use the helper from the most recent
     * constructor call, and it stays null until the first one.
     */
    static BHOpenHelper helper;

    /**
     * Assigns through this to the static field, so a second construction replaces the helper for
     * every existing instance as well.
     */
    public AssessDao(BHOpenHelper helper) {
        this.helper = helper;
    }


    /**
     * Two-step lookup: the expert row with the given id supplies a full name, and detail rows are
     * then matched on that name plus the hospital. Returns null if a SQLException is thrown.
     */
    public static List<ExpertDetailEntity> getExpertDetailforName(
            Context context, String docId, String hospitalName) {

        List<ExpertDetailEntity> eds = null;
        try {
            Dao<ExpertEntity, Long> expertDao = helper.getDao(ExpertEntity.class);
            ExpertEntity entity = expertDao.queryBuilder().where().eq("id", docId)
                    .queryForFirst();
            List<ExpertEntity> eds1 = expertDao.queryBuilder().where().eq("id", docId)
                    .query();
            // Detail rows are linked to experts by full name in detail_fullname, not by id, so two
            // experts with the same name in one hospital share detail rows.
            String name = entity.getFullname();
            Dao<ExpertDetailEntity, Long> dao = helper
                    .getDao(ExpertDetailEntity.class);
            eds = dao.queryBuilder().where()
                    .eq("detail_fullname", name).and()
                    .eq("hospitalName", hospitalName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return eds;

    }

    /**
     * Matches detail rows on full name and hospital together; both must be equal. Returns null on
     * SQLException, otherwise a possibly empty list.
     */
    public static List<ExpertDetailEntity> getExpertDetailfordocId(
            Context context, String docName, String hospitalName) {
        List<ExpertDetailEntity> eds = null;
        try {

            Dao<ExpertDetailEntity, Long> dao = helper
                    .getDao(ExpertDetailEntity.class);
            eds = dao.queryBuilder().where()
                    .eq("detail_fullname", docName).and()
                    .eq("hospitalName", hospitalName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return eds;
    }

    /**
     * Matches on full name alone, so detail rows for a same-named doctor at several hospitals all
     * come back.
     */
    public static List<ExpertDetailEntity> getTableDutyDetailfordocId(
            Context context, String docName) {
        List<ExpertDetailEntity> eds = null;
        try {

            Dao<ExpertDetailEntity, Long> dao = helper
                    .getDao(ExpertDetailEntity.class);
            eds = dao.queryBuilder().where()
                    .eq("detail_fullname", docName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return eds;
    }

    /**
     * Upserts every topic, keyed by its id, without clearing anything first. The
     * hotTopicOrNewTopic argument is not written into the models, so each topic's own hotornew
     * value decides which list getCommunityTopicList returns it in.
     */
    public void addCommunityTopicList(Context context, List<TopicListModel> tlt, String hotTopicOrNewTopic) {
        try {

            Dao<TopicListModel, Long> dao = helper
                    .getDao(TopicListModel.class);
            for (TopicListModel topicListModel : tlt) {
                dao.createOrUpdate(topicListModel);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags each essay with the channel id in nameType and upserts it; unlike saveHealthChannelData
     * nothing is deleted, so rows for other channels and earlier rows of this channel stay.
     */
    public void addHealthChannelData(List<EssayList> ele, String id) {

        try {
            Dao<EssayList, Long> dao = helper.getDao(EssayList.class);
            for (EssayList essay : ele) {
                essay.setNameType(id);
                dao.createOrUpdate(essay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the rows where both type and depart match; rows of the same type in other
     * departments stay.
     */
    public void clearFkjbCureForType(Context context, int type, String depart) {
        try {
            Dao<TargetFkjbSearchEntity, Long> dao = helper.getDao(TargetFkjbSearchEntity.class);
            DeleteBuilder<TargetFkjbSearchEntity, Long> deb = dao.deleteBuilder();
            deb.where().eq("type", type).and().eq("depart", depart);
            deb.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row of the given type whatever its depart, so it also removes what
     * clearFkjbCureForType would target.
     */
    public void clearFkjbForType(Context context, int type) {
        try {
            Dao<TargetFkjbSearchEntity, Long> dao = helper.getDao(TargetFkjbSearchEntity.class);
            DeleteBuilder<TargetFkjbSearchEntity, Long> deb = dao.deleteBuilder();
            deb.where().eq("type", type);
            deb.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * The builder has no where clause, so this empties the whole detail table.
     */
    public void deletTargetWomanDetail() {
        try {
            Dao<TargetWomanDetailEntity, Long> dao = helper.getDao(TargetWomanDetailEntity.class);
            DeleteBuilder<TargetWomanDetailEntity, Long> deb = dao.deleteBuilder();
            deb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first template whose doctor_id matches, then that template's items by template_id,
     * and maps each item to an id string (via + "") and a title. If the doctor has no template,
     * the exception from tp.getId() is caught and the list comes back empty.
     */
    public List<HashMap<String, String>> getBaseTemplate(Context context, String doctor_id) {
        List<HashMap<String, String>> maps = new ArrayList<>();
        try {
            HFTemplateInfo tp = helper.getDao(HFTemplateInfo.class).queryBuilder().where().eq("doctor_id", doctor_id).queryForFirst();
            long id = tp.getId();
            List<HFItemInfo> itemlist = helper.getDao(HFItemInfo.class).queryBuilder().where().eq("template_id", id).query();
            for (int i = 0; i < itemlist.size(); i++) {
                HFItemInfo item = itemlist.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", item.getId() + "");
                map.put("title", item.getName());
                maps.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maps;
    }

    /**
     * Every CheckList row for typeName receives the same set of Items, namely all Items stored
     * under that typeName, fetched again by a separate query for each row. On any error it returns
     * a fresh empty list rather than the rows read so far.
     */
    public List<CheckList> getCheckList(String typeName) {
        List<CheckList> li = new ArrayList<>();
        try {
            li = helper.getDao(CheckList.class).queryBuilder().where().eq("name", typeName).query();
            for (CheckList cl : li) {
                List<Items> list = getItems(typeName);
                cl.setItemSet(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            li = new ArrayList<>();
        }
        return li;
    }

    /**
     * Reads the content column of every row in bh_assess_children_table. A null database or one
     * that is closed or read-only yields an empty list.
     */
    public List<HashMap<String, String>> getChildrenEntity(
            Context context) {
        Cursor cursor = null;
        List<HashMap<String, String>> li = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database != null) {
            try {
                // The query runs only on an open, writable handle; otherwise the list stays empty
                // and no cursor is opened.
                if (database.isOpen() && !database.isReadOnly()) {
                    cursor = database.query(
                            "bh_assess_children_table", null, null, null,
                            null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(
                                    "content",
                                    cursor.getString(cursor
                                            .getColumnIndex("content")));
                            // Rows whose content is NULL are dropped, so the list can be shorter
                            // than the table.
                            if (map.get("content") != null) {
                                li.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return li;
    }

    /**
     * Returns the topics whose hotornew column equals hotORNEW, cast to ArrayList, or null on
     * SQLException.
     */
    public ArrayList<TopicListModel> getCommunityTopicList(Context defaultContext, String hotORNEW) {
        ArrayList<TopicListModel> tlt = null;
        try {
            Dao<TopicListModel, Long> dao = helper.getDao(TopicListModel.class);
            tlt = (ArrayList<TopicListModel>) dao.queryBuilder().where().eq("hotornew", hotORNEW).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tlt;
    }

    /**
     * Filters by templateType; saveCureDepart replaces the whole table, so this sees only the last
     * saved batch.
     */
    public List<CureTEMPDepartment> getCureDepart(String temptype) {
        List<CureTEMPDepartment> dertments = null;
        Dao<CureTEMPDepartment, Long> dao;
        try {
            dao = helper.getDao(CureTEMPDepartment.class);
            dertments = dao.queryBuilder().where()
                    .eq("templateType", temptype).query();

        } catch (SQLException e) {

            e.printStackTrace();
        }
        return dertments;

    }

    /**
     * Returns all department rows, or null on SQLException.
     */
    public List<DepartmentEntity> getDepartments(Context context) {
        Dao<DepartmentEntity, Long> dao;
        List<DepartmentEntity> res = null;
        try {
            dao = helper.getDao(DepartmentEntity.class);
            res = dao.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * All four columns must match, and paramValue is compared with the id column. Returns the
     * first match, or null when none matches or the query fails.
     */
    public Encyclopedia getEncyclopediaInfo(int from, String methodName, String paramName, String paramValue) {

        Encyclopedia result = null;

        try {
            Dao<Encyclopedia, Integer> dao = helper.getDao(Encyclopedia.class);
            result = dao.queryBuilder().where().eq("from", from).and().eq("methodName", methodName).and().eq("paramName", paramName).and().eq("id", paramValue).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Exact match on both department and hospital; null on SQLException.
     */
    public List<ExpertEntity> getExpertDetailEntity(Context mContext,
                                                    String department, String hospitalName) {
        List<ExpertEntity> xjs = null;
        try {
            Dao<ExpertEntity, Long> dao = helper.getDao(ExpertEntity.class);
            xjs = dao.queryBuilder().where()
                    .eq("department", department).and()
                    .eq("hospitalName", hospitalName).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xjs;
    }

    /**
     * Every expert of one hospital, or null on SQLException.
     */
    public List<ExpertEntity> getExpertEntity(Context mContext, String hospitalName) {
        List<ExpertEntity> xjs = null;
        try {
            Dao<ExpertEntity, Long> dao = helper.getDao(ExpertEntity.class);
            xjs = dao.queryBuilder().where().eq("hospitalName", hospitalName).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xjs;
    }

    /**
     * Substring match on department: title "card" gives the pattern "%card%", which matches both
     * "Cardiology" and "Pediatric cardiology" because SQLite LIKE ignores ASCII case. Any % or _
     * inside title also acts as a wildcard.
     */
    public List<ExpertEntity> getExpertEntityforDep(Context mContext, String title, String hospitalName) {
        List<ExpertEntity> xjs = null;
        try {
            Dao<ExpertEntity, Long> dao = helper.getDao(ExpertEntity.class);
            xjs = dao.queryBuilder().where()
                    .like("department", "%" + title + "%").and()
                    .eq("hospitalName", hospitalName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xjs;
    }

    /**
     * Same substring matching as getExpertEntityforDep, applied to fullname instead of department.
     */
    public List<ExpertEntity> getExpertEntityforDoc(Context mContext, String title, String hospitalName) {
        List<ExpertEntity> xjs = null;
        try {

            Dao<ExpertEntity, Long> dao = helper.getDao(ExpertEntity.class);
            xjs = dao.queryBuilder().where()
                    .like("fullname", "%" + title + "%").and()
                    .eq("hospitalName", hospitalName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xjs;
    }

    /**
     * Counterpart of clearFkjbCureForType: reads the rows with both the given type and depart.
     */
    public List<TargetFkjbSearchEntity> getFkjbCureForType(Context context, int type, String depart) {

        List<TargetFkjbSearchEntity> elements = null;
        try {
            Dao<TargetFkjbSearchEntity, Long> dao = helper.getDao(TargetFkjbSearchEntity.class);
            elements = dao.queryBuilder().where().eq("type",
                    type).and().eq("depart", depart).query();
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return elements;

    }

    /**
     * Reads every row of the type across all departments.
     */
    public List<TargetFkjbSearchEntity> getFkjbForType(Context context, int type) {

        List<TargetFkjbSearchEntity> elements = null;
        try {
            Dao<TargetFkjbSearchEntity, Long> dao = helper.getDao(TargetFkjbSearchEntity.class);
            elements = dao.queryBuilder().where().eq("type",
                    type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return elements;
    }

    /**
     * Returns at most 20 essays for the channel. No order is set, so which 20 is left to the
     * database. The list stays empty if the query throws.
     */
    public List<EssayList> getHealthChannelData(String id) {

        List<EssayList> cl = new ArrayList<EssayList>();
        try {
            Dao<EssayList, Long> dao = helper.getDao(EssayList.class);
            cl = dao.queryBuilder().limit(20).where().eq("nametype", id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cl;
    }

    /**
     * Reads HFTemplateInfo rows whose leftOrRight equals id (saveHealthForecastTest writes
     * doctor_id there) and maps each to display keys, with counts held as strings. If a later row
     * throws, the maps built so far are still returned.
     */
    public List<HashMap<String, Object>> getHealthForecastLocal(
            Context context, String id) {
        List<HashMap<String, Object>> cureList = new ArrayList<HashMap<String, Object>>();
        try {
            List<HFTemplateInfo> cures = helper.getDao(HFTemplateInfo.class).queryBuilder().where().eq("leftOrRight", id).query();
            for (int i = 0; i < cures.size(); i++) {
                HashMap<String, Object> cureItem = new HashMap<String, Object>();
                cureItem.put("id", cures.get(i).getId());
                cureItem.put("cureName", cures.get(i).getName().toString());
                cureItem.put("cureExpert", cures.get(i).getDoctorName().toString());
                cureItem.put("cureExpertTitle", cures.get(i).getDoctorLevel().toString());
                cureItem.put("cureExpertDepart", cures.get(i).getDoctorDepartment().toString());
                cureItem.put("cureUseAccount", cures.get(i).getUseCount() + "");
                cureItem.put("cureGoodAmount", cures.get(i).getUpCount().toString());
                cureItem.put("curePoorAmount", cures.get(i).getDownCount().toString());
                cureItem.put("cureFavoriteAmount", cures.get(i).getCollectCount().toString());
                cureItem.put("imageView", cures.get(i).getImagepath().toString());
                cureList.add(cureItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cureList;
    }

    /**
     * Same display keys as getHealthForecastLocal, but from HFHealthforecast rows, plus useCount
     * as a string and doctorId. Only SQLException is caught here.
     */
    public List<HashMap<String, Object>> getHealthforecast(Context context, String id) {
        List<HashMap<String, Object>> cureList = new ArrayList<HashMap<String, Object>>();
        try {
            List<HFHealthforecast> cures = helper.getDao(HFHealthforecast.class).queryBuilder().where().eq("leftOrRight", id).query();
            for (int i = 0; i < cures.size(); i++) {
                HashMap<String, Object> cureItem = new HashMap<String, Object>();
                cureItem.put("id", cures.get(i).getId());
                cureItem.put("cureName", cures.get(i).getName().toString());
                cureItem.put("cureExpert", cures.get(i).getDoctorName().toString());
                cureItem.put("cureExpertTitle", cures.get(i).getDoctorLevel().toString());
                cureItem.put("cureExpertDepart", cures.get(i).getDoctorDepartment().toString());
                cureItem.put("cureUseAccount", cures.get(i).getUseCount() + "");
                cureItem.put("cureGoodAmount", cures.get(i).getUpCount().toString());
                cureItem.put("curePoorAmount", cures.get(i).getDownCount().toString());
                cureItem.put("cureFavoriteAmount", cures.get(i).getCollectCount().toString());
                cureItem.put("imageView", cures.get(i).getImagepath().toString());
                cureItem.put("useCount", cures.get(i).getUseCount() + "");
                cureItem.put("doctorId", cures.get(i).getDoctorId().toString());
                cureList.add(cureItem);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return cureList;
    }

    /**
     * Same mapping as getHealthForecastLocal, except useCount keeps the getter's own value instead
     * of a string, and any exception makes the result null instead of partial.
     */
    public List<HashMap<String, Object>> getHealthforecastTest(Context context, String doctor_id) {
        List<HashMap<String, Object>> cureList = new ArrayList<HashMap<String, Object>>();
        try {
            List<HFTemplateInfo> cures = helper.getDao(HFTemplateInfo.class).queryBuilder().where().eq("leftOrRight", doctor_id).query();
            for (int i = 0; i < cures.size(); i++) {
                HashMap<String, Object> cureItem = new HashMap<String, Object>();
                cureItem.put("id", cures.get(i).getId());
                cureItem.put("cureName", cures.get(i).getName().toString());
                cureItem.put("cureExpert", cures.get(i).getDoctorName().toString());
                cureItem.put("cureExpertTitle", cures.get(i).getDoctorLevel().toString());
                cureItem.put("cureExpertDepart", cures.get(i).getDoctorDepartment().toString());
                cureItem.put("cureUseAccount", cures.get(i).getUseCount() + "");
                cureItem.put("cureGoodAmount", cures.get(i).getUpCount().toString());
                cureItem.put("curePoorAmount", cures.get(i).getDownCount().toString());
                cureItem.put("cureFavoriteAmount", cures.get(i).getCollectCount().toString());
                cureItem.put("imageView", cures.get(i).getImagepath().toString());
                cureItem.put("useCount", cures.get(i).getUseCount());
                cureList.add(cureItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cureList = null;
        }
        return cureList;
    }

    /**
     * Items of one template; never null, since a failed query is replaced by an empty list.
     */
    public List<HFItemInfo> getItemInfos(Context context, String templateId) {
        List<HFItemInfo> cirs = null;
        try {
            cirs = helper.getDao(HFItemInfo.class).queryBuilder().where().eq("template_id", templateId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cirs == null) {
            cirs = new ArrayList<HFItemInfo>();
        }
        return cirs;
    }

    /**
     * Items stored under one type name, as tagged by saveCheckListAndItems; empty if the query
     * throws.
     */
    public List<Items> getItems(String typeName) {
        List<Items> list = new ArrayList<>();
        try {
            list = helper.getDao(Items.class).queryBuilder().where()
                    .eq("name", typeName).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Both ebook_type and typeString must match; null on any exception.
     */
    public List<TargetWomanEntity> getJqllData(String id, int type) {

        List<TargetWomanEntity> cl = null;
        try {
            Dao<TargetWomanEntity, Long> dao = helper.getDao(TargetWomanEntity.class);
            cl = dao.queryBuilder().where().eq("ebook_type", id).and()
                    .eq("typeString", type).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cl;
    }

    /**
     * Returns null, not an empty list, when no row has this typ_name. The matching query runs
     * twice: once to test for rows, once to fetch them.
     */
    public List<ListData> getListData(String id) {
        List<ListData> list = null;
        try {
            Dao<ListData, Long> dao = helper.getDao(ListData.class);
            if (dao.queryBuilder().where().eq("typ_name", id).query().size() > 0) {
                list = dao.queryBuilder().where().eq("typ_name", id).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Content rows of bh_assess_marray_table whose id equals type. Rows without content are left
     * out, and a closed or read-only database gives an empty list.
     */
    public List<HashMap<String, String>> getMarryDetailEntityInfo(
            Context context, String type) {
        Cursor cursor = null;
        List<HashMap<String, String>> li = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database != null) {
            try {
                if (database.isOpen() && !database.isReadOnly()) {

                    cursor = database
                            .rawQuery(
                                    "select content from bh_assess_marray_table where id=?",
                                    new String[]{type});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(
                                    "content",
                                    cursor.getString(cursor
                                            .getColumnIndex("content")));
                            if (map.get("content") != null) {
                                li.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return li;
    }

    /**
     * Every MarryEntity row, or null on SQLException.
     */
    public List<MarryEntity> getMarryEntityInfo(Context context) {
        List<MarryEntity> marryLi = null;
        try {
            Dao<MarryEntity, Long> dao = helper.getDao(MarryEntity.class);
            marryLi = dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return marryLi;
    }

    /**
     * groupBy on doctor_id yields one template row per doctor, so each doctor appears once. The
     * name comes from whichever row SQLite picks for that group.
     */
    public List<? extends Map<String, ?>> getOfflineDoctor(Context context) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        try {
            Dao<HFTemplateInfo, Long> dao = helper.getDao(HFTemplateInfo.class);
            List<HFTemplateInfo> tps = dao.queryBuilder().distinct().groupBy("doctor_id").query();
            for (int i = 0; i < tps.size(); i++) {
                HashMap<String, String> p = new HashMap<String, String>();
                p.put("id", tps.get(i).getDoctorId());
                p.put("name", tps.get(i).getDoctorName());
                data.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Lists the doctor's templates as id/name string pairs; the long id becomes a string through +
     * "".
     */
    public List<HashMap<String, String>> getOfflineModule(Context context, String doctor_id) {
        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        try {
            List<HFTemplateInfo> tps = helper.getDao(HFTemplateInfo.class).queryBuilder().where().eq("doctor_id", doctor_id).query();
            for (int i = 0; i < tps.size(); i++) {
                HashMap<String, String> p = new HashMap<String, String>();
                p.put("id", (tps.get(i).getId() + ""));
                p.put("name", tps.get(i).getName());
                data.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * A null result from the query becomes an empty list; null is returned only when an exception
     * was thrown.
     */
    public List<PostDetailsMode> getPostDetailMode(String title) {

        List<PostDetailsMode> pdm = null;
        try {
            Dao<PostDetailsMode, Long> dao = helper.getDao(PostDetailsMode.class);

            pdm = dao.queryBuilder().where().eq("title", title).query();
            if (pdm == null)
                pdm = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return pdm;
    }

    /**
     * Reads content where id equals type. Rows written by savePregnancyEntitywithJson carry no
     * content, so the null check below drops them and only rows from the content-saving methods
     * come back.
     */
    public List<HashMap<String, String>> getPregDetailEntityInfo(
            Context context, String type) {
        Cursor cursor = null;
        List<HashMap<String, String>> li = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database != null) {
            try {
                if (database.isOpen() && !database.isReadOnly()) {
                    cursor = database
                            .rawQuery(
                                    "select content from bh_assess_pregnancy_table where id=?",
                                    new String[]{type});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(
                                    "content",
                                    cursor.getString(cursor
                                            .getColumnIndex("content")));
                            if (map.get("content") != null) {
                                li.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return li;
    }

    /**
     * Both id and yqid must match, which is the pair savePregnancyDetailContent writes. Rows whose
     * content is NULL are skipped.
     */
    public List<HashMap<String, String>> getPregnancyContent(Context context, String yjid, String yqid) {
        Cursor cursor = null;
        List<HashMap<String, String>> li = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database != null) {
            try {
                if (database.isOpen() && !database.isReadOnly()) {
                    cursor = database
                            .rawQuery(
                                    "select content from bh_assess_pregnancy_table where id = ? and yqid = ?",
                                    new String[]{yjid, yqid});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put(
                                    "content",
                                    cursor.getString(cursor
                                            .getColumnIndex("content")));
                            if (map.get("content") != null) {
                                li.add(map);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
        return li;
    }

    /**
     * Every PregnancyEntity row, or null on SQLException.
     */
    public List<PregnancyEntity> getPregnancyDetailEntityInfo(
            Context context) {
        List<PregnancyEntity> pregLi = null;
        try {
            Dao<PregnancyEntity, Long> dao = helper
                    .getDao(PregnancyEntity.class);
            pregLi = dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return pregLi;
    }

    /**
     * Programs of one template; never null, an empty list stands in for a failed query.
     */
    public List<HFProgramInfo> getProgramInfos(Context context,
                                               String templateId) {
        List<HFProgramInfo> cirs = null;
        try {
            cirs = helper.getDao(HFProgramInfo.class).queryBuilder().where().eq("template_id", templateId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cirs == null) {
            cirs = new ArrayList<HFProgramInfo>();
        }
        return cirs;
    }

    /**
     * All answer rows; getSBNKTypeList later groups them under their questions by itemId. Null on
     * any exception.
     */
    public List<Answer> getSBNKAnswerList() {
        List<Answer> list = null;
        try {
            Dao<Answer, Long> dao = helper.getDao(Answer.class);
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * All program rows as written by saveSBNKTemplateWithJSON; null on failure.
     */
    public List<ProgramInfo> getSBNKProgramList() {
        List<ProgramInfo> list = null;
        try {
            Dao<ProgramInfo, Long> dao = helper.getDao(ProgramInfo.class);
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * All question rows, flat; getSBNKTypeList groups them by type. Null on failure.
     */
    public List<QuestionInfo> getSBNKQuestionList() {
        List<QuestionInfo> list = null;
        try {
            Dao<QuestionInfo, Long> dao = helper.getDao(QuestionInfo.class);
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first stored symptom, or a blank SBNKSymptom when the table is empty or that
     * first element is null. saveSBNKTemplateWithJSON clears the table before its single insert.
     */
    public SBNKSymptom getSBNKTemplate() {
        List<SBNKSymptom> list = null;
        try {
            Dao<SBNKSymptom, Long> dao = helper.getDao(SBNKSymptom.class);
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            return list.get(0) == null ? new SBNKSymptom() : list.get(0);
        } else {
            return new SBNKSymptom();
        }


    }

    /**
     * Rebuilds the nested type → question → answer tree from three flat tables by matching ids,
     * copying each entity into a new object instead of reusing the rows read.
     */
    public List<TypeInfo> getSBNKTypeList() {
        List<TypeInfo> list = null;
        ArrayList<TypeInfo> typeList = null;
        try {
            Dao<TypeInfo, Long> dao = helper.getDao(TypeInfo.class);
            list = dao.queryForAll();
            List<QuestionInfo> qlist = getSBNKQuestionList();
            List<Answer> alist = getSBNKAnswerList();
            typeList = new ArrayList<TypeInfo>();
            for (int i = 0; i < list.size(); i++) {
                TypeInfo ti = new TypeInfo();
                List<QuestionInfo> questions = new ArrayList<QuestionInfo>();

                ti.setId(list.get(i).getId());
                ti.setImagepath(list.get(i).getImagepath());
                ti.setName(list.get(i).getName());

                // Every question is checked against every type; the work grows with types ×
                // questions, plus answers × matching questions.
                for (int j = 0; j < qlist.size(); j++) {
                    // A question belongs to the type whose id, written as text, equals its type
                    // string: type id 3 matches type "3".
                    if (qlist.get(j).getType().equals(String.valueOf(list.get(i).getId()))) {
                        List<Answer> answers = new ArrayList<Answer>();
                        QuestionInfo qi = new QuestionInfo();
                        qi.setDescription(qlist.get(j).getDescription());
                        qi.setId(qlist.get(j).getId());
                        qi.setName(qlist.get(j).getName());
                        qi.setShowOrder(qlist.get(j).getShowOrder());
                        qi.setTemplateId(qlist.get(j).getTemplateId());
                        qi.setType(qlist.get(j).getType());
                        for (int k = 0; k < alist.size(); k++) {
                            // Answers are attached to a question when the answer's itemId and the
                            // question's id have the same text form.
                            if (String.valueOf(alist.get(k).getItemId()).equals(String.valueOf(qlist.get(j).getId()))) {
                                Answer answer = new Answer();
                                answer.setId(alist.get(k).getId());
                                answer.setItemId(alist.get(k).getItemId());
                                answer.setNextItemNo(alist.get(k).getNextItemNo());
                                answer.setTemplateId(alist.get(k).getTemplateId());
                                answer.setAnswer(alist.get(k).getAnswer());
                                answer.setAnswerNo(alist.get(k).getAnswerNo());
                                answers.add(answer);
                            }
                            // The same list object is set again on each pass over the answers;
                            // when no answer rows exist at all, this line never runs for that
                            // question.
                            qi.setAnswerList(answers);
                        }
                        questions.add(qi);
                    }
                }
                ti.setQuestionList(questions);
                typeList.add(ti);
            }

            return typeList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null if loading failed, otherwise the types built before the error
        return typeList;
    }


    /**
     * Returns the first row with the id. An empty result makes get(0) throw, which is caught, so
     * the method returns null.
     */
    public SpecialtyIntroductionEntity getSpecialtyIntroductionEntity(long id) {


        SpecialtyIntroductionEntity si = null;
        try {
            Dao<SpecialtyIntroductionEntity, Long> dao = helper.getDao(SpecialtyIntroductionEntity.class);
            si = dao.queryBuilder().where().eq("id", id).query().get(0);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return si;
    }

    /**
     * Every news row stored under the specialty name; null on any exception.
     */
    public List<SpecialtyNewsEntity> getSpecialtyNewsEntity(String name) {
        List<SpecialtyNewsEntity> sne = null;

        try {
            Dao<SpecialtyNewsEntity, Long> dao = helper.getDao(SpecialtyNewsEntity.class);
            sne = dao.queryBuilder().where().eq("name", name).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sne;
    }

    /**
     * Every SubPregnancyEntity row, or null on SQLException.
     */
    public List<SubPregnancyEntity> getSubPregnancyDetailEntityInfo(
            Context context) {
        List<SubPregnancyEntity> subPregLi = null;
        try {
            Dao<SubPregnancyEntity, Long> dao = helper
                    .getDao(SubPregnancyEntity.class);
            subPregLi = dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return subPregLi;
    }

    /**
     * Loads the JSON string saved by saveTpntType for this type and parses it with Gson into a
     * TypeList.
     */
    public TypeList getTPntType(String type) {

        TypeList tl = null;
        try {
            Dao<TPntType, Long> dao = helper.getDao(TPntType.class);
            String json = "";
            // With no row json stays "", and Gson returns null for empty input, which the check
            // below turns into a blank TypeList.
            if (dao.queryForEq("type", type).size() > 0) {
                json = dao.queryForEq("type", type).get(0).getStr();

            }
            Gson gson = new Gson();
            tl = gson.fromJson(json, TypeList.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Also covers a SQLException, so the caller always gets a non-null TypeList.
        if (tl == null)
            tl = new TypeList();
        return tl;
    }

    /**
     * Duty rows for one department and hospital; null on SQLException.
     */
    public List<TableDuty> getTableDutyEntity(Context mContext,
                                              String department, String hospitalName) {
        List<TableDuty> xjs = null;
        try {
            Dao<TableDuty, Long> dao = helper.getDao(TableDuty.class);
            xjs = dao.queryBuilder().where().eq("department", department)
                    .and().eq("hospitalName", hospitalName).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xjs;
    }


    /**
     * Returns a blank entity when no row has the id, but null when the query throws SQLException.
     */
    public TargetWomanDetailEntity getTargetWomanDetail(long id) {

        TargetWomanDetailEntity twd = null;
        try {
            Dao<TargetWomanDetailEntity, Long> dao = helper.getDao(TargetWomanDetailEntity.class);
            if (dao.queryForEq("id", id).size() > 0) {
                twd = dao.queryForEq("id", id).get(0);
            } else {
                twd = new TargetWomanDetailEntity();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return twd;
    }

    /**
     * Raw query on the template table for one doctor; id and name come back as strings. An empty
     * list is returned when the database is closed or read-only.
     */
    public List<HashMap<String, String>> getTemplateBaseData(Context context, String id) {
        Cursor cursor = null;
        List<HashMap<String, String>> maps = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database != null) {
            try {
                if (database.isOpen() && !database.isReadOnly()) {
                    cursor = database.rawQuery("select id, name from template where doctor_id=?", new String[]{id});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", cursor.getString(cursor.getColumnIndex("id")));
                            map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                            maps.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return maps;
    }

    /**
     * Never returns null: a missing id or a failed query gives a blank HFTemplateInfo.
     */
    public HFTemplateInfo getTemplateInfos(Context context, String id) {
        HFTemplateInfo cirs = null;
        try {
            cirs = helper.getDao(HFTemplateInfo.class).queryBuilder().where().eq("id", id).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cirs == null) {
            cirs = new HFTemplateInfo();
        }
        return cirs;
    }

    /**
     * Returns the first stored row, or a blank TPntType when the table is empty.
     */
    public TPntType getTpntType() {
        List<TPntType> tns = null;
        try {
            Dao<TPntType, Long> dao = helper.getDao(TPntType.class);
            tns = dao.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (tns.size() > 0)
            return tns.get(0);
        else
            return new TPntType();
    }

    /**
     * Returns the rows with this name, minus those whose zuoyong is null or empty.
     */
    public List<VaccineEntity> getVaccineDetailEntity(Context mContext,
                                                      String name) {
        List<VaccineEntity> vds = null;
        try {
            Dao<VaccineEntity, Long> dao = helper
                    .getDao(VaccineEntity.class);
            vds = dao.queryBuilder().where().eq("name", name)
                    .query();
            // remove(i--) steps the index back so the element that slid into slot i is checked
            // next: for [a(empty), b(empty), c] a is removed at i 0, i becomes -1, then 0 again,
            // so b is checked and removed, leaving [c].
            for (int i = 0; i < vds.size(); i++) {
                if (vds.get(i).getZuoyong() == null
                        || "".equals(vds.get(i).getZuoyong()))
                    vds.remove(i--);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vds;
    }

    /**
     * Names from bh_assess_vaccine_table rows whose zuoyong is NULL, skipping rows with a NULL
     * name.
     */
    public List<HashMap<String, Object>> getVaccineEntity(Context mContext) {
        Cursor cursor = null;
        List<HashMap<String, Object>> li = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database != null) {
            try {
                if (database.isOpen() && !database.isReadOnly()) {
                    cursor = database
                            .query(
                                    "bh_assess_vaccine_table",
                                    new String[]{"name"},
                                    "zuoyong is null", null,
                                    null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put(
                                    "name",
                                    cursor.getString(cursor
                                            .getColumnIndex("name")));

                            if (map.get("name") != null) {
                                li.add(map);
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return li;
    }

    /**
     * Filters ebook_type by id and typeString by the fixed value 1, whatever type is passed.
     */
    public List<TargetWomanEntity> getZntjData(String id, int type) {
        List<TargetWomanEntity> cl = null;
        try {
            Dao<TargetWomanEntity, Long> dao = helper.getDao(TargetWomanEntity.class);
            cl = dao.queryBuilder().where().eq("ebook_type", id).and()
                    .eq("typeString", 1).query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cl;
    }

    /**
     * Compares the argument with the template_id column of the item table and returns true when at
     * least one item matches. Because the return sits in finally, the result is false whenever the
     * query fails.
     */
    public boolean hasTemplate(Context context, String doctor_id) {
        boolean flag = false;
        List<HFItemInfo> his = null;
        try {
            his = helper.getDao(HFItemInfo.class).queryBuilder().where().eq("template_id", doctor_id).query();
            if (his != null && his.size() != 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return flag;
        }
    }

    /**
     * Replaces the checklists and items stored under typeName: both are deleted by name, then each
     * checklist parsed from the JSON array is tagged with typeName and upserted together with its
     * items.
     */
    public void saveCheckListAndItems(String webContent, String typeName) {
        try {
            Dao<CheckList, Long> cldao = helper.getDao(CheckList.class);
            Dao<Items, Long> fwdao = helper.getDao(Items.class);
            DeleteBuilder<CheckList, Long> clbuilder = cldao.deleteBuilder();
            DeleteBuilder<Items, Long> fwbuilder = fwdao.deleteBuilder();
            clbuilder.where().eq("name", typeName);
            fwbuilder.where().eq("name", typeName);
            // Both deletes run before parsing, so malformed JSON leaves this type with no stored
            // checklists or items.
            clbuilder.delete();
            fwbuilder.delete();
            Gson gson = new Gson();
            org.json.JSONArray ja = new org.json.JSONArray(webContent);
            // Starts at index 1, so the first array element is never stored: an array of 4
            // elements yields 3 checklists.
            for (int j = 1; j < ja.length(); j++) {
                CheckList cl = gson.fromJson(ja.getString(j), CheckList.class);
                cl.setName(typeName);
                cldao.createOrUpdate(cl);
                List<Items> itemSet = cl.getItemSet();
                for (int i = 0; i < itemSet.size(); i++) {
                    Items fw = itemSet.get(i);
                    // Items are tagged with the type name, not with their checklist, which is why
                    // getCheckList gives every checklist of the type all the items.
                    fw.setName(typeName);
                    fwdao.createOrUpdate(fw);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties bh_assess_children_table and inserts each ContentValues row. Nothing is caught here,
     * so a database error reaches the caller.
     */
    public void saveChildrenEntity(Context context,
                                   List<ContentValues> list) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Without an enclosing transaction, each insert commits on its own, so the table can be
        // read between the delete and the last insert.
        database.delete("bh_assess_children_table", null, null);
        for (int i = 0; i < list.size(); i++) {
            database.insert("bh_assess_children_table", null, list.get(i));
        }
    }

    /**
     * Replaces the stored list for one hotornew value: the argument picks the rows to delete,
     * while each inserted topic keeps its own hotornew value.
     */
    public void saveCommunityTopicList(Context defaultContext, List<TopicListModel> tlt, String hotTopicOrNewTopic) {

        try {
            Dao<TopicListModel, Long> dao = helper.getDao(TopicListModel.class);
            DeleteBuilder<TopicListModel, Long> builder = dao.deleteBuilder();
            builder.where().eq("hotornew", hotTopicOrNewTopic);
            builder.delete();
            for (TopicListModel topicListModel : tlt) {
                dao.createOrUpdate(topicListModel);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the whole table regardless of templateType, then upserts the new batch, so
     * getCureDepart sees only this batch.
     */
    public void saveCureDepart(List<CureTEMPDepartment> result) {
        try {
            Dao<CureTEMPDepartment, Long> dao = helper.getDao(CureTEMPDepartment.class);
            DeleteBuilder<CureTEMPDepartment, Long> deb = dao.deleteBuilder();
            deb.delete();
            for (CureTEMPDepartment department : result) {
                dao.createOrUpdate(department);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the table and then inserts each department with create rather than createOrUpdate.
     */
    public void saveDepartments(Context context,
                                List<DepartmentEntity> depts) {
        Dao<DepartmentEntity, Long> dao;
        try {
            dao = helper.getDao(DepartmentEntity.class);
            DeleteBuilder<DepartmentEntity, Long> deb = dao.deleteBuilder();
            deb.delete();
            for (DepartmentEntity dept : depts) {
                dao.create(dept);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * createOrUpdate writes the info keyed by its id: an existing row with that id is updated,
     * otherwise a new one is inserted.
     */
    public void saveEncyclopediaInfo(Encyclopedia info) {
        try {
            Dao<Encyclopedia, Long> dao = helper.getDao(Encyclopedia.class);
            DeleteBuilder<Encyclopedia, Long> deb = dao.deleteBuilder();
            deb.where().eq("introduce", info.getIntroduce());
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the detail entity keyed by its id.
     */
    public void saveExpertDetailEntity(Context mContext,
                                       ExpertDetailEntity xj) {
        try {
            Dao<ExpertDetailEntity, Long> dao = helper
                    .getDao(ExpertDetailEntity.class);
            DeleteBuilder<ExpertDetailEntity, Long> db = dao.deleteBuilder();
            db.where()
                    .eq("detail_fullname", xj.getFullname())
                    .and()
                    .eq("hospitalName",
                            xj.getHospitalName());
            dao.createOrUpdate(xj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts each expert by id. The department and hospital are read from the first element, with
     * empty strings standing in for an empty list.
     */
    public void saveExpertEntity(Context mContext,
                                 List<ExpertEntity> xjs) {
        try {
            Dao<ExpertEntity, Long> dao = helper
                    .getDao(ExpertEntity.class);
            DeleteBuilder<ExpertEntity, Long> db = dao.deleteBuilder();
            String department = xjs.size() > 0 ? xjs.get(0).getDepartment()
                    : "";
            String hospitalName = xjs.size() > 0 ? xjs.get(0)
                    .getHospitalName() : "";
            db.where().eq("department", department).and()
                    .eq("hospitalName", hospitalName);

            DeleteBuilder<ExpertDetailEntity, ?> detailDeleteBuilder = helper
                    .getDao(ExpertDetailEntity.class).deleteBuilder();
            detailDeleteBuilder.where()
                    .eq("detail_department",
                            xjs.size() > 0 ? xjs.get(0).getDepartment()
                                    : "").and()
                    .eq("hospitalName", hospitalName);

            // Upserts each expert keyed by its id.
            for (ExpertEntity e : xjs) {
                dao.createOrUpdate(e);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the table has rows, removes those with the first element's type and depart before
     * upserting the list; an empty list then makes get(0) throw IndexOutOfBoundsException, which
     * the SQLException catch does not handle.
     */
    public void saveFkjbForCureType(Context context, List<TargetFkjbSearchEntity> elements) {

        try {
            Dao<TargetFkjbSearchEntity, Long> dao = helper.getDao(TargetFkjbSearchEntity.class);
            // The countOf check skips the delete on an empty table, and with it the get(0) call.
            if (dao.countOf() > 0) {
                DeleteBuilder<TargetFkjbSearchEntity, Long> deb = dao.deleteBuilder();
                // Only the first element decides which rows go: list entries with another type or
                // depart do not replace their older rows.
                deb.where().eq("type", elements.get(0).getType()).and().eq("depart", elements.get(0).getDepart());
                deb.delete();
            }
            for (TargetFkjbSearchEntity element : elements) {
                dao.createOrUpdate(element);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Like saveFkjbForCureType but deletes by type alone, across all departments; the list must
     * hold at least one element when the table is not empty.
     */
    public void saveFkjbForType(Context context, List<TargetFkjbSearchEntity> elements) {

        try {
            Dao<TargetFkjbSearchEntity, Long> dao = helper.getDao(TargetFkjbSearchEntity.class);
            if (dao.countOf() > 0) {
                DeleteBuilder<TargetFkjbSearchEntity, Long> deb = dao.deleteBuilder();
                deb.where().eq("type", elements.get(0).getType());
                deb.delete();
            }
            for (TargetFkjbSearchEntity element : elements) {
                dao.createOrUpdate(element);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every essay, for all channels, before writing this channel's list, so
     * getHealthChannelData for any other id returns nothing until it is saved again.
     */
    public void saveHealthChannelData(List<EssayList> ele, String id) {

        try {
            Dao<EssayList, Long> dao = helper.getDao(EssayList.class);
            dao.deleteBuilder().delete();
            for (EssayList essay : ele) {
                essay.setNameType(id);
                dao.createOrUpdate(essay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the forecast rows keyed by doctor_id in leftOrRight, then empties the template,
     * item and program tables. The new rows are stored as given, so getHealthforecast finds them
     * only if they already carry that leftOrRight value.
     */
    public void saveHealthForecast(Context context, List<HFHealthforecast> hfhfs, String doctor_id) {
        try {
            Dao<HFHealthforecast, Long> hfhDao = helper.getDao(HFHealthforecast.class);
            DeleteBuilder<HFHealthforecast, Long> builder = hfhDao.deleteBuilder();
            builder.where().eq("leftOrRight", doctor_id);
            builder.delete();
            for (HFHealthforecast hfhf : hfhfs) {
                hfhDao.create(hfhf);
            }
            // Forecast data and offline template data exclude each other: after this,
            // getItemInfos, getProgramInfos and getTemplateInfos find nothing until templates are
            // saved again.
            helper.getDao(HFTemplateInfo.class).deleteBuilder().delete();
            helper.getDao(HFItemInfo.class).deleteBuilder().delete();
            helper.getDao(HFProgramInfo.class).deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Mirror of saveHealthForecast for templates: it replaces the doctor's HFTemplateInfo rows,
     * then empties the forecast, item and program tables.
     */
    public void saveHealthForecastTest(Context context, List<HFTemplateInfo> hfhfs, String doctor_id) {
        try {
            Dao<HFTemplateInfo, Long> hfhDao = helper.getDao(HFTemplateInfo.class);
            DeleteBuilder<HFTemplateInfo, Long> builder = hfhDao.deleteBuilder();
            builder.where().eq("leftOrRight", doctor_id);
            builder.delete();
            for (HFTemplateInfo hfhf : hfhfs) {
                // Writing doctor_id into leftOrRight is what lets getHealthForecastLocal and
                // getHealthforecastTest find these rows by that value.
                hfhf.setLeftOrRight(doctor_id);
                hfhDao.create(hfhf);
            }
            helper.getDao(HFHealthforecast.class).deleteBuilder().delete();
            helper.getDao(HFItemInfo.class).deleteBuilder().delete();
            helper.getDao(HFProgramInfo.class).deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the whole TargetWomanEntity table, including the rows saveZntjData stores, before
     * upserting the list.
     */
    public void saveJqllData(List<TargetWomanEntity> list,
                             String id) {
        try {
            Dao<TargetWomanEntity, Long> dao = helper.getDao(TargetWomanEntity.class);
            dao.deleteBuilder().delete();
            for (TargetWomanEntity li : list) {
                dao.createOrUpdate(li);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Parses URL as a JSON array of ListData, tags each entry with child as its type name, and
     * upserts it.
     */
    public void saveListData(String URL, String child) {
        try {
            Dao<ListData, Long> dao = helper.getDao(ListData.class);
            // The delete has no filter, so entries of every typ_name are lost and getListData
            // returns null for any other child until it is saved again.
            dao.deleteBuilder().delete();
            Gson gson = new Gson();
            org.json.JSONArray ja = new org.json.JSONArray(URL);
            for (int j = 0; j < ja.length(); j++) {
                ListData cl = new ListData();
                cl = gson.fromJson(ja.getString(j), ListData.class);
                cl.setTypeName(child);
                dao.createOrUpdate(cl);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content rows for one id in bh_assess_marray_table, then inserts one row per
     * ContentValues with the content and type.
     */
    public void saveMarryDetailEntitywithJson(Context context,
                                              List<ContentValues> list, String type, String marryEntityID) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Rows with NULL content for this id survive the delete; only content rows are replaced.
        database.delete("bh_assess_marray_table", "id = ? and content is not null",
                new String[]{String.valueOf(type)});
        for (int i = 0; i < list.size(); i++) {
            String sql = "insert into bh_assess_marray_table (content,id) values (?,?)";
            // String.valueOf turns a missing "content" value into the text "null", which is stored
            // and later returned as content.
            database.execSQL(sql, new Object[]{String.valueOf(list.get(i).get("content")), String.valueOf(type)});
        }
    }

    /**
     * Empties the MarryEntity table and inserts each entry with create.
     */
    public void saveMarryEntitywithJson(Context context,List<MarryEntity> li) {

        try {
            Dao<MarryEntity, Long> dao = helper.getDao(MarryEntity.class);
            dao.deleteBuilder().delete();
            for (MarryEntity mare : li) {
                dao.create(mare);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the posts stored under title: old rows with that title are deleted, and each new
     * post is tagged with the title before being upserted.
     */
    public void savePostDetailsMode(List<PostDetailsMode> pdm, String title) {
        try {
            Dao<PostDetailsMode, Long> dao = helper.getDao(PostDetailsMode.class);
            DeleteBuilder<PostDetailsMode, Long> deb = dao.deleteBuilder();
            deb.where().eq("title", title);
            deb.delete();
            for (PostDetailsMode e : pdm) {
                e.setTitle(title);
                dao.createOrUpdate(e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends content rows under id type without deleting first, so calling it twice with the same
     * list stores each content twice.
     */
    public void savePregDetailEntitywithJson(Context context,
                                             List<ContentValues> list, String type, String pregnancyID) {
        SQLiteDatabase database = helper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            String sql = "insert into bh_assess_pregnancy_table (content,id) values (?,?)";
            database.execSQL(sql, new Object[]{String.valueOf(list.get(i).get("content")), String.valueOf(type)});
        }
    }

    /**
     * Deletes the content rows of id type for every yqid, keeps that id's NULL-content rows, then
     * inserts each content together with the given yqid.
     */
    public void savePregnancyDetailContent(Context context,
                                           List<ContentValues> list, String type, String yqid) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("bh_assess_pregnancy_table", "id = ? and content is not null",
                new String[]{String.valueOf(type)});
        for (int i = 0; i < list.size(); i++) {
            String sql = "insert into bh_assess_pregnancy_table (yqid,id,content) values (?,?,?)";
            database.execSQL(sql, new Object[]{String.valueOf(yqid), String.valueOf(type),
                    String.valueOf(list.get(i).get("content"))});
        }
    }

    /**
     * Empties the whole pregnancy table, content rows included, and inserts rows with yqid from
     * yjid, id from each entry's "yjid" value and type from its "name" value.
     */
    public void savePregnancyEntitywithJson(Context context,
                                            List<ContentValues> list, String yjid) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("bh_assess_pregnancy_table", null, null);
        for (int i = 0; i < list.size(); i++) {
            String sql = "insert into bh_assess_pregnancy_table (yqid,id,type) values (?,?,?)";
            // These rows leave content NULL, which is how the content readers skip them and how
            // the content deletes preserve them.
            database.execSQL(sql, new Object[]{String.valueOf(yjid),
                    String.valueOf(list.get(i).get("yjid")),
                    String.valueOf(list.get(i).get("name"))});

        }
    }

    /**
     * Parses the JSON into one SBNKSymptom, replaces the stored symptom with it, then flattens its
     * types, questions and answers into their own tables and rewrites the program table.
     */
    public void saveSBNKTemplateWithJSON(Context context, String jsonData) {
        try {
            Gson gson = new Gson();
            SBNKSymptom st = gson.fromJson(jsonData, SBNKSymptom.class);

            Dao<SBNKSymptom, Long> sbnkDao = helper.getDao(SBNKSymptom.class);
            // Clearing first keeps getSBNKTemplate's first row equal to the symptom saved last.
            sbnkDao.deleteBuilder().delete();
            sbnkDao.create(st);

            Dao<TypeInfo, Long> typeDao = helper.getDao(TypeInfo.class);
            Dao<QuestionInfo, Long> questionDao = helper
                    .getDao(QuestionInfo.class);
            Dao<Answer, Long> answerDao = helper.getDao(Answer.class);

            // All three tables are emptied before any nested row is written, so types, questions
            // and answers from earlier templates cannot mix with the new ones.
            typeDao.deleteBuilder().delete();
            questionDao.deleteBuilder().delete();
            answerDao.deleteBuilder().delete();

            List<TypeInfo> tis = st.getTypeList();
            for (int i = 0; i < tis.size(); i++) {
                typeDao.create(tis.get(i));
                // Questions and answers are stored flat; getSBNKTypeList later rebuilds the tree
                // through question type and answer itemId.
                for (int j = 0; j < tis.get(i).getQuestionList().size(); j++) {

                    questionDao.create(tis.get(i).getQuestionList().get(j));

                    for (int k = 0; k < tis.get(i).getQuestionList().get(j)
                            .getAnswerList().size(); k++) {
                        answerDao.create(tis.get(i).getQuestionList().get(j)
                                .getAnswerList().get(k));
                    }

                }
            }

            Dao<ProgramInfo, Long> programDao = helper
                    .getDao(ProgramInfo.class);

            // The program table is replaced only after the tree has been written; an exception
            // earlier leaves the old programs in place.
            programDao.deleteBuilder().delete();

            List<ProgramInfo> program = st.getProgramList();
            for (int i = 0; i < program.size(); i++) {
                programDao.create(program.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the news stored under specialtyName: matching rows are deleted, and each new entry
     * is tagged with the name and upserted.
     */
    public void saveSpecialNewsEntity(List<SpecialtyNewsEntity> sne,
                                      String specialtyName) {
        try {
            Dao<SpecialtyNewsEntity, Long> dao = helper.getDao(SpecialtyNewsEntity.class);
            DeleteBuilder<SpecialtyNewsEntity, Long> deb = dao.deleteBuilder();
            deb.where().eq("name", specialtyName);
            deb.delete();
            for (SpecialtyNewsEntity snew : sne) {
                snew.setName(specialtyName);
                dao.createOrUpdate(snew);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a new entity from id and content and upserts it keyed by id, so a second save with
     * the same id overwrites the content.
     */
    public void saveSpecialtyIntroductionEntity(String content, long id) {

        try {

            Dao<SpecialtyIntroductionEntity, Long> dao = helper.getDao(SpecialtyIntroductionEntity.class);

            SpecialtyIntroductionEntity si = new SpecialtyIntroductionEntity();
            si.setContent(content);
            si.setId(id);
            DeleteBuilder<SpecialtyIntroductionEntity, Long> deb = dao.deleteBuilder();
            deb.where().eq("id", id);
            dao.createOrUpdate(si);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the SubPregnancyEntity table and inserts each entry with create.
     */
    public void saveSubPregnancyEntitywithJson(Context context,List<SubPregnancyEntity> li) {
        try {
            Dao<SubPregnancyEntity, Long> dao = helper
                    .getDao(SubPregnancyEntity.class);
            dao.deleteBuilder().delete();
            for (SubPregnancyEntity mare : li) {
                dao.create(mare);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties TableDuty and upserts the new rows. The list must hold at least one element, since
     * xjs.get(0) throws IndexOutOfBoundsException otherwise, which the SQLException catch does not
     * handle.
     */
    public void saveTableDutyEntity(Context mContext,
                                    List<TableDuty> xjs) {
        try {
            Dao<TableDuty, Long> dao = helper
                    .getDao(TableDuty.class);
            dao.deleteBuilder().delete();

            DeleteBuilder<ExpertDetailEntity, ?> detailDeleteBuilder = helper
                    .getDao(ExpertDetailEntity.class).deleteBuilder();
            detailDeleteBuilder.where()
                    .eq("hospitalName", xjs.get(0).getHospitalName());

            for (TableDuty e : xjs) {
                dao.createOrUpdate(e);
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses data into one detail entity, deletes the row with the given id, and inserts the
     * parsed one. Only SQLException is caught, so malformed JSON reaches the caller as a Gson
     * exception.
     */
    public void saveTargetWomanDetail(String data, long id) {

        try {
            Gson gson = new Gson();
            TargetWomanDetailEntity twd = gson.fromJson(data, TargetWomanDetailEntity.class);
            Dao<TargetWomanDetailEntity, Long> dao = helper.getDao(TargetWomanDetailEntity.class);
            DeleteBuilder<TargetWomanDetailEntity, Long> del = dao.deleteBuilder();
            del.where().eq("id", id);
            del.delete();
            dao.create(twd);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces one doctor's template list: the doctor's rows are queried and deleted, then each
     * parsed template is inserted unless a row with its id already exists.
     */
    public void saveTemplateBaseDataWithJSON(Context context, String data, String doctor_id) {

        try {
            Dao<HFTemplateInfo, Long> dao = helper.getDao(HFTemplateInfo.class);
            List<HFTemplateInfo> oldtempls = dao.queryBuilder().where().eq("doctor_id", doctor_id).query();
            dao.delete(oldtempls);
            Gson gson = new Gson();
            List<HFTemplateInfo> tps = gson.fromJson(data, new TypeToken<List<HFTemplateInfo>>() {
            }.getType());
            for (int i = 0; i < tps.size(); i++) {
                // createIfNotExists skips a template whose id is still stored, for example one
                // left under a different doctor_id.
                dao.createIfNotExists(tps.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses one template and inserts it together with its items and programs. No rows are deleted
     * first; saveHealthForecast and saveHealthForecastTest are what clear these tables.
     */
    public void saveTemplateWithJSON(Context context, String jsonString) {
        try {
            Gson gson = new Gson();
            HFTemplateInfo ti = gson.fromJson(jsonString, HFTemplateInfo.class);
            Dao<HFTemplateInfo, Long> hfti = helper.getDao(HFTemplateInfo.class);
            hfti.create(ti);
            Dao<HFItemInfo, Long> hii = helper.getDao(HFItemInfo.class);
            List<HFItemInfo> its = ti.getItemList();
            for (int i = 0; i < its.size(); i++) {
                hii.create(its.get(i));
            }
            Dao<HFProgramInfo, Long> hpi = helper.getDao(HFProgramInfo.class);
            List<HFProgramInfo> pis = ti.getProgramList();
            for (int i = 0; i < pis.size(); i++) {
                hpi.create(pis.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the JSON string for one type key; getTPntType reads it back and parses it.
     */
    public void saveTpntType(String products, String type) {

        try {
            Dao<TPntType, Long> dao = helper.getDao(TPntType.class);
            TPntType tt = new TPntType();
            tt.setType(type);
            tt.setStr(products);
            DeleteBuilder<TPntType, Long> deb = dao.deleteBuilder();
            deb.where().eq("type", type);
            deb.delete();

            dao.createOrUpdate(tt);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the vaccine with create.
     */
    public void saveVaccineDetailEntity(Context mContext,
                                        VaccineEntity vd) {
        try {
            Dao<VaccineEntity, Long> dao = helper
                    .getDao(VaccineEntity.class);
            DeleteBuilder<VaccineEntity, Long> db = dao.deleteBuilder();
            db.where().isNotNull("zuoyong");
            dao.create(vd);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties bh_assess_vaccine_table and inserts each ContentValues row; database errors are not
     * caught and reach the caller.
     */
    public void saveVaccineEntity(Context mContext,
                                  List<ContentValues> lis) {
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.delete("bh_assess_vaccine_table", null, null);
        for (int j = 0; j < lis.size(); j++) {
            sd.insert("bh_assess_vaccine_table", null, lis.get(j));
        }
    }

    /**
     * Deletes only the rows whose ebook_type equals id before upserting the list, so other ebook
     * types stay.
     */
    public void saveZntjData(List<TargetWomanEntity> list,
                             String id) {
        try {
            Dao<TargetWomanEntity, Long> dao = helper.getDao(TargetWomanEntity.class);
            DeleteBuilder<TargetWomanEntity, Long> deb = dao.deleteBuilder();
            deb.where().eq("ebook_type", id);
            deb.delete();
            for (TargetWomanEntity li : list) {
                dao.createOrUpdate(li);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Read-modify-write of useCount: 5 becomes 6. id must be the decimal text of an existing row
     * id, since Integer.valueOf throws NumberFormatException, which the SQLException catch does
     * not handle.
     */
    public void updateCureExpertUseCount(Context context, String id) {
        try {
            Dao<HFHealthforecast, Integer> dao = helper.getDao(HFHealthforecast.class);
            HFHealthforecast qcp = dao.queryForId(Integer.valueOf(id));
            qcp.setUseCount(qcp.getUseCount() + 1);
            dao.update(qcp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies values to the row with the given id in bh_assess_healthforcast_table; the columns in
     * values decide what changes, and the updated row count is discarded.
     */
    public void updateHealthForeDown(Context context, String id,
                                     ContentValues values) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.update("bh_assess_healthforcast_table", values,
                "id = ?", new String[]{id});

    }

    /**
     * Same update as updateHealthForeDown; only the ContentValues passed in make it a favorite
     * change.
     */
    public void updateHealthForeFavorite(Context context, String id,
                                         ContentValues values) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.update("bh_assess_healthforcast_table", values,
                "id = ?", new String[]{id});

    }

    /**
     * Same update as updateHealthForeDown; the caller's ContentValues decide which count changes.
     */
    public void updateHealthForeUp(Context context, String id,
                                   ContentValues values) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.update("bh_assess_healthforcast_table", values,
                "id = ?", new String[]{id});

    }


}
