/*
 * Reads and writes health-archive records of many entity kinds in a local SQLite database through
 * ORMLite DAOs. It converts records into display maps, comma-joined web_id lists and JSON imports.
 * Each data method builds its own ArchiveOpenHelper on "archive.db" at version 1, asks it for a
 * Dao of the requested class, runs its query or writes, and closes the helper in a finally block,
 * so the Context is the only state kept between calls. The methods get, getWebsIDByClass and
 * saveListWithJson pick the entity by comparing class names, and for a class they do not list they
 * return an empty list, return an empty string or write nothing. Caught exceptions are printed,
 * not rethrown. Rows stored by saveListWithJson are flagged with setIsUpdate(1), and
 * updateWebIdsWithJson sets web_id and is_update on rows named by local id.
 */
package cn.bh.test.activity.archives.dao;

import android.content.Context;

import cn.bh.test.activity.archives.entity.BaseEntity;
import cn.bh.test.activity.archives.entity.Cholesterol;
import cn.bh.test.activity.archives.entity.Eatting;
import cn.bh.test.activity.archives.entity.Equipment;
import cn.bh.test.activity.archives.entity.FamilyHistory;
import cn.bh.test.activity.archives.entity.Height;
import cn.bh.test.activity.archives.entity.Immunization;
import cn.bh.test.activity.archives.entity.Irr;
import cn.bh.test.activity.archives.entity.Medicine;
import cn.bh.test.activity.archives.entity.Peak;
import cn.bh.test.activity.archives.entity.Press;
import cn.bh.test.activity.archives.entity.Process;
import cn.bh.test.activity.archives.entity.Situation;
import cn.bh.test.activity.archives.entity.Sport;
import cn.bh.test.activity.archives.entity.Sugar;
import cn.bh.test.activity.archives.entity.Weight;

import com.rendatia.pathfinder.utilities.Common;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The type parameter T is used only by getListByClass, getOneById, save and update. The other
 * methods take the entity class as an argument and use raw or concretely typed DAOs, so they
 * behave the same whatever T an instance was created with.
 */
public class ArchiveDao<T> {

    /**
     * Handed to every ArchiveOpenHelper the methods create; no helper or Dao is cached in a field,
     * so instances hold no open database between calls.
     */
    private Context mContext;

    /**
     * Only stores the context; nothing touches the database until a data method runs.
     */
    public ArchiveDao(Context context) {
        this.mContext = context;
    }

    /**
     * This lists the records of clazz dated from the start of date1 to the end of date2 as
     * display maps, one map per row.
     */
    public ArrayList<HashMap<String, String>> get(Class clazz, String date1, String date2) {
        // Turns a bare day into the start of a time range: a date1 given as "yyyy/MM/dd" becomes
        // that day at 00:00. Callers pass dates without a time part, in the slash form the parse
        // patterns below expect.
        date1 = date1+" 00:00";
        // The end bound is written as 24:00, the close of date2, so that the range is meant to
        // span all of the last day. The Date this text maps to is decided by DateUtil.str2Date.
        date2 = date2+" 24:00";
        // Declared outside the try so the finally block can reach it. It stays null if the
        // constructor throws, which is why finally checks for null before closing.
        ArchiveOpenHelper helper = null;
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        try {
            // 初始化数据库
            helper = new ArchiveOpenHelper(mContext, "archive.db", null, 1);

            // The entity type is chosen by comparing class names. A class not listed below falls
            // through every branch, and the method returns an empty list. A null clazz throws
            // inside the try and likewise yields an empty list.
            if (clazz.getName().equals(Cholesterol.class.getName())) {
                // Every branch follows one shape. It gets the typed Dao from the helper and
                // queries the rows whose date column lies between the two parsed bounds; SQL
                // BETWEEN includes both ends. It then turns each row into a map with the keys
                // title, content and id.
                Dao<Cholesterol, String> cholesterolDao = helper.getDao(Cholesterol.class);
                List<Cholesterol> temp = cholesterolDao.
                        queryBuilder().where().
                        between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm")).query();

                // Rows keep the order in which the query returns them; no sort is applied, so the
                // list order is whatever the database yields.
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The title shows the record time to the minute in 24-hour form. Several
                    // branches below use the day only ("yyyy-MM-dd").
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(), "yyyy-MM-dd HH:mm"));
                    // Content is a single display string, one bullet per field and a newline
                    // between fields, so an LDL of 2.6 and an HDL of 1.2 start as
                    // "•LDL：2.6\n•HDL：1.2". Values are concatenated as they are, so an object
                    // field holding null prints as the text null.
                    map.put("content",
                            "•LDL：" + temp.get(i).getLdl()
                                    + "\n•HDL：" + temp.get(i).getHdl()
                                    + "\n•甘油三酯：" + temp.get(i).getGysz()
                                    + "\n•总胆固醇：" + temp.get(i).getAllC());
                    // The id is stored as text, which matches the String id parameter of
                    // getOneById.
                    map.put("id", String.valueOf(temp.get(i).getId()));

                    result.add(map);
                }
                // Returning here yields the same list as falling through to the final return. The
                // finally block still closes the helper.
                return result;
            } else if (clazz.getName().equals(Eatting.class.getName())) {
                Dao<Eatting, String> daoCons = helper.getDao(Eatting.class);

                List<Eatting> temp = daoCons
                        .queryBuilder()
                        .where()
                        .between(
                                "date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // Four newline-separated bullets per record. Like every branch, this reads the
                    // getters of each row while still inside the try, so a failing getter is
                    // caught below.
                    map.put("content",
                            "•食物名称：" + temp.get(i).getFoodName() + "\n"
                                    + "•分量：" + temp.get(i).getFl() + "\n"
                                    + "•卡路里：" + temp.get(i).getCalori() + "\n"
                                    + "•数量：" + temp.get(i).getCount());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Equipment.class.getName())) {
                // The query is the same as in the branches above. Only the title pattern and the
                // content fields differ.
                Dao<Equipment, String> daoCons = helper
                        .getDao(Equipment.class);

                List<Equipment> temp = daoCons.queryBuilder().where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The title shows the day only, with no time.
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd"));
                    map.put("content",
                            "•类型：" + temp.get(i).getType() + "\n•说明："
                                    + temp.get(i).getExplain() + "\n•模型："
                                    + temp.get(i).getModel() + "\n•生产商："
                                    + temp.get(i).getProducer() + "\n•设备类型："
                                    + temp.get(i).getType() + "\n•解析部位："
                                    + temp.get(i).getLocation());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(FamilyHistory.class.getName())) {
                Dao<FamilyHistory, String> daoCons = helper
                        .getDao(FamilyHistory.class);

                List<FamilyHistory> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    // Writes each row's toString to standard output before it is mapped, once per
                    // matching record.
                    System.out.println(temp.get(i));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd"));
                    System.out.println("birthday " + temp.get(i).getBirthDate());
                    // The birth and death dates go through DateUtil.formatDate with the day-only
                    // pattern. What a missing date shows as is decided by DateUtil.
                    map.put("content",
                            "•出生日期：" + DateUtil.formatDate(temp.get(i).getBirthDate(), "yyyy-MM-dd") + "\n"
                                    + "•死亡日期：" + DateUtil.formatDate(
                                    temp.get(i).getDeathDate(), "yyyy-MM-dd") + "\n"
                                    + "•频率：" + temp.get(i).getFrequent() + "\n"
                                    + "•关系：" + temp.get(i).getRelation()+ "\n"
                                    + "•亲属关系：" + temp.get(i).getRelationship()+ "\n"
                                    + "•亲属名称：" + temp.get(i).getRelationshipName()+ "\n"
                                    + "•严重性：" + temp.get(i).getSeverity()+ "\n"
                                    + "•源产地：" + temp.get(i).getSourcePlace());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Height.class.getName())) {
                Dao<Height, String> daoCons = helper.getDao(Height.class);

                List<Height> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // A stored height of 170 shows as "•身高：170CM"; the CM unit is fixed text and
                    // is not read from the record.
                    map.put("content",
                            "•身高：" + temp.get(i).getHeight() + "CM");
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Immunization.class.getName())) {
                Dao<Immunization, String> daoCons = helper
                        .getDao(Immunization.class);

                // Unlike the other branches, these bounds are parsed with "yyyy/MM/dd", which has
                // no time part, although date1 and date2 already carry the appended times. The
                // resulting Dates depend on how DateUtil.str2Date handles the extra text.
                List<Immunization> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd"));
                    map.put("content",
                            "•免疫接种类型："+temp.get(i).getType()+"\n"
                                    +"•序列号："+temp.get(i).getSerialNo()+"\n"
                                    +"•副作用："+temp.get(i).getSideffect()+"\n"
                                    +"•生产商："+temp.get(i).getProducer()+"\n"
                                    +"•实施方式："+temp.get(i).getWay());
                            map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Irr.class.getName())) {
                Dao<Irr, String> daoCons = helper.getDao(Irr.class);

                List<Irr> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd"));
                    // Four bullet lines per record; the provider line has no colon after its
                    // label, so its value directly follows the label text.
                    map.put("content",
                            "•类型:"+temp.get(i).getType()+"\n"
                                    +"•反应："+temp.get(i).getReflect()+"\n"
                                    +"•答案："+temp.get(i).getAnswer()+"\n"
                                    +"•提供商"+temp.get(i).getProviderID());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Medicine.class.getName())) {
                Dao<Medicine, String> daoCons = helper.getDao(Medicine.class);

                List<Medicine> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd"));
                    // The two unit fields hold IDs, and Common.getMedicineUnitNameByID turns each
                    // one into its display name. The start and end dates are shown day-only, for
                    // eleven bullet lines in all.
                    map.put("content",
                            "•药物名称："+temp.get(i).getName()+"\n"
                                    +"•原因："+temp.get(i).getCause()+"\n"
                                    +"•处方量："+temp.get(i).getChufang()+"\n"
                                    +"•含量："+temp.get(i).getContainCount()+"\n"
                                    +"•含量单位："+Common.getMedicineUnitNameByID(temp.get(i).getContainUnitID())+"\n"
                                    +"•服用方式："+temp.get(i).getEatingWay()+"\n"
                                    +"•开始时间："+DateUtil.formatDate(temp.get(i).getStartDate(), "yyyy-MM-dd")+"\n"
                                    +"•结束时间："+DateUtil.formatDate(temp.get(i).getEndDate(), "yyyy-MM-dd")+"\n"
                                    +"•说明："+temp.get(i).getExplain()+"\n"
                                    +"•剂量："+temp.get(i).getJl()+"\n"
                                    +"•计量单位："+Common.getMedicineUnitNameByID(temp.get(i).getJlUnitID()));
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Peak.class.getName())) {
                Dao<Peak, String> daoCons = helper.getDao(Peak.class);
                List<Peak> temp = daoCons.queryBuilder().where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // Four newline-separated bullets per record, each a label followed by the raw
                    // getter value.
                    map.put("content",
                            "•测量标志：" + temp.get(i).getSign() + "\n•FEV1："
                                    + temp.get(i).getFev1() + "\n•FEV6："
                                    + temp.get(i).getFev6() + "\n•PEF："
                                    + temp.get(i).getPef());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Process.class.getName())) {
                Dao<Process, String> daoCons = helper
                        .getDao(Process.class);

                List<Process> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", DateUtil.formatDate(
                            temp.get(i).getDate(), "yyyy-MM-dd HH:mm"));
                    // Name, body part and provider ID on three lines.
                    map.put("content", "•名称："
                            + temp.get(i).getName() + "\n•部位："
                            + temp.get(i).getBodyName()+"\n•提供商:"+temp.get(i).getProviderID());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Situation.class.getName())) {
                Dao<Situation, String> daoCons = helper
                        .getDao(Situation.class);

                List<Situation> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Title with the day only.
                    map.put("title",DateUtil.formatDate(temp.get(i).getDate(), "yyyy-MM-dd"));
                    // The content starts with a newline, so the first bullet is on the second
                    // display line. The end date goes through DateUtil.date2Str, where the other
                    // branches use formatDate.
                    map.put("content","\n•结束日期："+DateUtil.date2Str(temp.get(i).getEndDate(), "yyyy-MM-dd")
                            +"\n•结束方式:"+temp.get(i).getEndWay()
                            +"\n•名称："+temp.get(i).getName()
                            +"\n•状态："+temp.get(i).getStatus());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Sport.class.getName())) {
                Dao<Sport, String> daoCons = helper
                        .getDao(Sport.class);

                List<Sport> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // Five bullets per record, in the order activity, duration, explanation, step
                    // length, step count.
                    map.put("content",
                            "•活动名称：" + temp.get(i).getActivity() + "\n•持续时间："
                                    + temp.get(i).getDuration() + "\n•说明："
                                    + temp.get(i).getExplain() + "\n•步长："
                                    + temp.get(i).getStepLen() + "\n•步数："
                                    + temp.get(i).getStepNo());
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Sugar.class.getName())) {
                Dao<Sugar, String> daoCons = helper.getDao(Sugar.class);

                List<Sugar> temp = daoCons.queryBuilder().where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();

                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // The value and the unit name share one line, with a space between them. A
                    // value of 5.6 reads "•血糖：5.6 " followed by whatever Common.getUnitNameByID
                    // returns for the stored unit ID.
                    map.put("content",
                            "•血糖：" + temp.get(i).getValue() + " " + Common.getUnitNameByID(temp.get(i).getUnitID()) + "\n•类型："
                                    + temp.get(i).getType() + "\n•测试环境："
                                    + temp.get(i).getEnv() );
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Weight.class.getName())) {
                Dao<Weight, String> daoCons = helper
                        .getDao(Weight.class);

                List<Weight> temp = daoCons.queryBuilder()
                        .where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // A weight of 65 reads "•体重：65KG"; as with height, the unit is fixed text.
                    map.put("content",
                            "•体重：" + temp.get(i).getWeight() + "KG");
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            } else if (clazz.getName().equals(Press.class.getName())) {
                Dao<Press, String> daoCons = helper.getDao(Press.class);

                List<Press> temp = daoCons.queryBuilder().where()
                        .between("date",
                                DateUtil.str2Date(date1, "yyyy/MM/dd hh:mm"),
                                DateUtil.str2Date(date2, "yyyy/MM/dd hh:mm"))
                        .query();
                for (int i = 0; i < temp.size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            DateUtil.formatDate(temp.get(i).getDate(),
                                    "yyyy-MM-dd HH:mm"));
                    // Three lines with fixed unit text. A reading of 120 and 80 with pulse 72
                    // gives "•收缩压：120 mmHg", "•舒张压：80 mmHg" and "•脉搏：72 次/分钟".
                    map.put("content", "•收缩压："
                            + temp.get(i).getShrink() + " mmHg\n•舒张压："
                            + temp.get(i).getRelaxation() + " mmHg\n•脉搏："
                            + temp.get(i).getPulse() + " 次/分钟");
                    map.put("id",
                            String.valueOf(temp.get(i).getId()));
                    result.add(map);
                }
            }
        } catch (Exception e) {
            // Rows added before an exception stay in result, so a failure partway through a loop
            // returns a partial list, not an empty one.
            e.printStackTrace();
        } finally {
            // Runs on the early return, on a normal exit and after a caught exception alike, so
            // every path releases the helper.
            if (helper != null) {
                helper.close();
            }
        }
        // This list is empty when clazz matched no branch or when no record falls in the range.
        return result;
    }

    /**
     * 通过实体获取数据列表（最后三个月）
     *
     */
    public List<T> getListByClass(Class<? extends BaseEntity> clazz) {
        // Stays null if the query throws, so callers see null on failure and an empty list when no
        // rows match.
        List<T> result = null;
        // Built before the try, so an exception from the constructor reaches the caller instead of
        // being caught below.
        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            // A raw Dao is used because clazz is only known as some BaseEntity subclass. The
            // unchecked result is assigned to List<T>, so T has to match clazz, or callers reading
            // the elements get a ClassCastException.
            Dao dao = helper.getDao(clazz);
            // The window runs from the point DateUtil.minusMonths gives for three months before
            // now up to now. new Date() is called twice, so the upper bound is taken a moment
            // after the lower one. There is no class-name dispatch here: any entity whose table
            // has a date column works, and one without such a column fails the query and gives
            // null.
            result = dao.queryBuilder().where()
                    .between("date", DateUtil.minusMonths(new Date(), 3), new Date()).query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
        return result;
    }

    /**
     * Looks up one row by its id column, compared against the id passed as text. Returns null when
     * no row matches or the query throws an SQLException.
     */
    public T getOneById(Class<T> clazz, String id) {
        T result = null;
        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            Dao<T, String> dao = helper.getDao(clazz);

            // queryForFirst gives the first matching row, or null when none matches. If several
            // rows shared the id, only one would come back.
            result = dao.queryBuilder().where()
                    .eq("id", id)
                    .queryForFirst();
        } catch (SQLException e) {
            // Only SQLException is caught here. Any other exception reaches the caller after
            // finally has closed the helper.
            e.printStackTrace();
        } finally {
            helper.close();
        }
        return result;
    }

    /**
     * 根据实体类获取并拼装WebID
     */
    public String getWebsIDByClass(Class<? extends BaseEntity> clazz) {

        // Collects "id," pieces; each branch cuts the last comma off before the result is used.
        StringBuffer result = new StringBuffer();
        // Holds the web_id strings of the requested class before they are joined.
        List<String> list = new ArrayList<String>();
        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            // The query is the same for every class: distinct web_id values other than "0", taken
            // as raw string rows, then column 0 of each row joined with commas. For stored web_ids
            // 12, 15 and 15, distinct leaves 12 and 15, joining gives "12,15," and trimming gives
            // "12,15".
            if (clazz.getName().equals(Cholesterol.class.getName())) {
                Dao dao = helper.getDao(clazz);
                // queryRaw returns each row as a String[] in the order of the selected columns, so
                // index 0 is web_id. Under SQL rules a NULL web_id also fails the ne comparison,
                // so such rows are left out along with those equal to "0".
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                // The length check keeps deleteCharAt off an empty buffer; when no row qualifies,
                // the method yields the empty string.
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
                // The Cholesterol and Eatting branches return here. The other branches reach the
                // final return, which yields the same string.
                return result.toString();

            } else if (clazz.getName().equals(Eatting.class.getName())) {
                Dao dao = helper.getDao(clazz);

                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();

                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
                return result.toString();
            } else if (clazz.getName().equals(Equipment.class.getName())) {
                Dao dao = helper.getDao(clazz);

                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();

                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
            // This test starts a new if chain instead of continuing the else-if. Class names
            // differ, so at most one branch across all the chains matches, and result is filled
            // once.
            if (clazz.getName().equals(FamilyHistory.class.getName())) {
                Dao dao = helper.getDao(clazz);

                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                // Writes the raw query result list to standard output before joining.
                System.out.println("result  --> " + temp);
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
            if (clazz.getName().equals(Height.class.getName())) {
                Dao dao = helper.getDao(clazz);

                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                System.out.println("result  --> " + temp);
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
            if (clazz.getName().equals(Immunization.class.getName())) {
                Dao dao = helper.getDao(clazz);

                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                System.out.println("result  --> " + temp);
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
            // A further if chain starts here; it runs the same query and join as the branches
            // above.
            if (clazz.getName().equals(Irr.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }

            } else if (clazz.getName().equals(Medicine.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Peak.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();

                // Another standard-output print of the raw result list, done before joining.
                System.out.println("result  --> " + temp);
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Process.class.getName())) {
                Dao dao = helper.getDao(clazz);

                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Situation.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Sport.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();

                System.out.println("result  --> " + temp);

                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Sugar.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();

                System.out.println("result  --> " + temp);

                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Weight.class.getName())) {
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            } else if (clazz.getName().equals(Press.class.getName())) {
                // This is the last class the method handles; any other class leaves result empty.
                Dao dao = helper.getDao(clazz);
                List<String[]> temp = dao.queryBuilder()
                        .selectColumns("web_id")
                        .distinct()
                        .where()
                        .ne("web_id", "0")
                        .queryRaw().getResults();
                for (int i = 0; i < temp.size(); i++) {
                    list.add(temp.get(i)[0]);
                }
                for (int i = 0; i < list.size(); i++) {
                    result.append(list.get(i) + ",");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
        } catch (Exception e) {
            // A null clazz or a failing query is caught here before anything is appended, so the
            // method returns an empty string.
            e.printStackTrace();
        } finally {
            helper.close();
        }
        // Reached by every branch that did not return early, and by unknown classes, which get the
        // empty string.
        return result.toString();
    }

    /**
     * 保存一条数据
     *
     * @param t 实例
     */
    public void save(T t) {
        // Opened for this one insert and closed in finally. Only SQLException is caught, so other
        // exceptions reach the caller.
        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            // The Dao is picked from the runtime class of t. t must be non-null: getClass on null
            // throws a NullPointerException, which the SQLException catch does not handle.
            Dao<T, String> dao = helper.getDao((Class<T>) t.getClass());
            // Always inserts, never updates. If the entity's id is generated by the database,
            // ORMLite writes the new id back into t.
            dao.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * Parses jsonString into entities of the given class with that entity's listFromJson, flags
     * each with setIsUpdate(1), and stores it with createOrUpdate. A class not listed below writes
     * nothing.
     */
    public void saveListWithJson(Class<? extends BaseEntity> clazz, String jsonString) {

        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            // An instance is created so that listFromJson can be called on it; the parsed list,
            // not this instance, is what gets stored.
            if (clazz.getName().equals(Cholesterol.class.getName())) {
                Cholesterol cholesterol = new Cholesterol();
                List<Cholesterol> list = cholesterol.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    // The flag is set before the write so that the stored row carries it.
                    list.get(i).setIsUpdate(1);
                    // createOrUpdate decides by the entity's id: a missing or unknown id inserts a
                    // row, and an existing one overwrites that row. When ids repeat within the
                    // list, the later entry's values win.
                    dao.createOrUpdate(list.get(i));
                }
                // Early return; the finally block still closes the helper.
                return;
            } else if (clazz.getName().equals(Eatting.class.getName())) {
                Eatting eatting = new Eatting();
                List<Eatting> list = eatting.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Equipment.class.getName())) {
                Equipment equipment = new Equipment();
                List<Equipment> list = equipment.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(FamilyHistory.class.getName())) {
                FamilyHistory familyHistory = new FamilyHistory();
                List<FamilyHistory> list = familyHistory.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Height.class.getName())) {
                Height height = new Height();
                List<Height> list = height.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Immunization.class.getName())) {
                Immunization immunization = new Immunization();
                List<Immunization> list = immunization.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            }
            // A second if chain starts here. A class matched above, such as Eatting, matches none
            // of the names below, so no list is stored twice.
            if (clazz.getName().equals(Irr.class.getName())) {
                Irr irr = new Irr();
                List<Irr> list = irr.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Medicine.class.getName())) {
                // Echoes the whole incoming JSON to standard output before parsing it.
                System.out.println("Medicine --> " + jsonString);
                Medicine medicine = new Medicine();
                List<Medicine> list = medicine.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Peak.class.getName())) {
                Peak peak = new Peak();
                List<Peak> list = peak.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Process.class.getName())) {
                Process process = new Process();
                List<Process> list = process.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Situation.class.getName())) {
                Situation situation = new Situation();
                List<Situation> list = situation.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Sport.class.getName())) {
                Sport sport = new Sport();
                List<Sport> list = sport.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Sugar.class.getName())) {
                Sugar sugar = new Sugar();
                List<Sugar> list = sugar.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Weight.class.getName())) {
                Weight weight = new Weight();
                List<Weight> list = weight.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            } else if (clazz.getName().equals(Press.class.getName())) {
                Press press = new Press();
                List<Press> list = press.listFromJson(jsonString);
                Dao dao = helper.getDao(clazz);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsUpdate(1);
                    dao.createOrUpdate(list.get(i));
                }
            }
        } catch (Exception e) {
            // A parse error or a failing write stops processing. Entities written before it stay
            // in the table, because the loop runs without a transaction.
            e.printStackTrace();
        } finally {
            // The helper is closed whether the method returned early, finished or failed.
            helper.close();
        }
    }

    /**
     * 更新一条数据
     */
    public void update(T t) {
        // Opened for this one update and closed in finally. Here every Exception is caught, unlike
        // save, which catches only SQLException.
        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            Dao<T, String> dao = helper.getDao((Class<T>) t.getClass());
            // Writes all mapped fields of t to the row with the same id. If no row has that id,
            // nothing changes and no error is raised.
            dao.update(t);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * Applies server ids to local rows. For each "localId:webId" entry of the JSON array, the row
     * with that id gets web_id set to webId and is_update set to 1.
     */
    public void updateWebIdsWithJson(Class<? extends BaseEntity> clazz, String mainData) {

        // Prints the raw payload to standard output on every call.
        System.out.println("mainData = " + mainData);
        ArchiveOpenHelper helper = new ArchiveOpenHelper(mContext,
                "archive.db", null,
                1);
        try {
            // The Dao comes from clazz directly, with no class-name dispatch, so any entity class
            // whose table has id, web_id and is_update columns can be used here.
            Dao dao = helper.getDao(clazz);
            // each entry is "localId:webId"
            JSONArray temp = new JSONArray(mainData);
            // One UpdateBuilder is reused for all pairs. Each pass sets both column values and the
            // where clause before update runs.
            UpdateBuilder builder = dao.updateBuilder();
            for (int i = 0; i < temp.length(); i++) {
                // For the entry "7:301", splitting on ":" gives s[0] = "7" and s[1] = "301". An
                // entry without a colon has no s[1], so the ArrayIndexOutOfBoundsException ends
                // the loop while the pairs already applied stay applied. Text after a second colon
                // is ignored, as only s[0] and s[1] are read.
                String[] s = temp.getString(i).split(":");
                builder.updateColumnValue("web_id", s[1]);
                // Sets is_update to 1 on every row that receives a server id.
                builder.updateColumnValue("is_update", 1);
                // The row is matched by its id column as text. If no row has that id, this pass
                // changes nothing and the loop goes on.
                builder.setWhere(dao.queryBuilder().where().eq("id", s[0]));
                // Each pair runs its own UPDATE statement at once, one per array entry.
                builder.update();
            }
        } catch (Exception e) {
            // Input that is not a JSON array of strings, or a failing UPDATE, ends up here after
            // any earlier pairs have already been written.
            e.printStackTrace();
        } finally {
            // Closed on every path, including after a failure partway through the array.
            helper.close();
        }
    }
}
