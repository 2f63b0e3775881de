/*
 * Health-log record that ORMLite maps to one table row; every field carries Gson's @Expose, so a
 * Gson set to honor that annotation includes all of them. Server JSON enters through listFromJson,
 * which walks a JSON array and hands each object to initWithJson to build a fresh instance,
 * parsing the date and time texts to Date and marking the record with isUpload "0". The
 * column-name constants are shared between the field annotations and any queries that name
 * columns.
 */
package cn.bh.test.observation.entity;

import com.rendatia.pathfinder.utilities.DateUtil;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案的记录数据vo
 * 
 */
@DatabaseTable(tableName = "bh_observation_health_log_table")
public class OBHealthLog implements Serializable {

    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String RECORD_DATE = "record_date";
    public static final String RECORD_TIME = "record_time";
    public static final String VALUE = "value";
    public static final String UNIT = "unit";
    public static final String NOTE = "note";
    public static final String Observation_ID = "observation_id";
    public static final String IS_UPLOAD = "is_upload";
    public static final String UPDATE_TIME = "update_time";

    /**
     * generatedId lets the database assign the key on insert, so a new object keeps a null id
     * until it is created; useGetSet makes ORMLite go through the getter and setter, so those must
     * keep matching names.
     */
    @DatabaseField(columnName = ID, generatedId = true, useGetSet = true)
    @Expose
    private Long id;

    @DatabaseField(columnName = IS_UPLOAD, useGetSet = true)
    @Expose
    private String isUpload;

    /**
     * Stored as the raw text from the JSON "update_time" key, unlike recordDate and recordTime,
     * which are parsed to Date.
     */
    @DatabaseField(columnName = UPDATE_TIME, useGetSet = true)
    @Expose
    private String updateTime;// 最后修改时间

    @DatabaseField(columnName = UID, useGetSet = true)
    @Expose
    private String uid;

    @DatabaseField(columnName = TYPE, useGetSet = true)
    @Expose
    private String type;

    @DatabaseField(columnName = NAME, useGetSet = true)
    @Expose
    private String name;

    @DatabaseField(columnName = RECORD_DATE, useGetSet = true)
    @Expose
    private Date recordDate;

    /**
     * Parsed from an "HH:mm" text, so only hour and minute come from the input; the rest of the
     * Date is whatever DateUtil.str2Date yields for that pattern.
     */
    @DatabaseField(columnName = RECORD_TIME, useGetSet = true)
    @Expose
    private Date recordTime;

    @DatabaseField(columnName = VALUE, useGetSet = true)
    @Expose
    private String value;

    @DatabaseField(columnName = UNIT, useGetSet = true)
    @Expose
    private String unit;

    @DatabaseField(columnName = NOTE, useGetSet = true)
    @Expose
    private String note;// 备注

    /**
     * Filled from the JSON "id" key by initWithJson; it is a separate column from the generated
     * id.
     */
    @DatabaseField(columnName = Observation_ID, useGetSet = true)
    @Expose
    private String observationID;

    /**
     * ORMLite builds rows through a no-argument constructor, and initWithJson uses this one too.
     */
    public OBHealthLog() {
    }

    /**
     * Leaves id, isUpload and updateTime null; id is then generated on insert.
     */
    public OBHealthLog(String uid, String type, String name, Date recordDate,
            Date recordTime, String value, String unit, String note,
            String observationID) {
        this.uid = uid;
        this.type = type;
        this.name = name;
        this.recordDate = recordDate;
        this.recordTime = recordTime;
        this.value = value;
        this.unit = unit;
        this.note = note;
        this.observationID = observationID;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return the isUpload
     */
    public String getIsUpload() {
        return isUpload;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @return the observationID
     */
    public String getObservationID() {
        return observationID;
    }

    /**
     * @return the recordDate
     */
    public Date getRecordDate() {
        return recordDate;
    }

    /**
     * @return the recordTime
     */
    public Date getRecordTime() {
        return recordTime;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @return the updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Builds and returns a new instance from one JSON object without touching this one's fields.
     * getString throws JSONException for any absent key, so each of the ten keys read here must be
     * present.
     */
    public OBHealthLog initWithJson(JSONObject jsonObject) throws JSONException {
        OBHealthLog hlog = new OBHealthLog();
        hlog.setObservationID(jsonObject.getString("id"));
        // Freshly parsed records start with isUpload "0".
        hlog.setIsUpload("0");
        hlog.setName(jsonObject.getString("item_name"));
        hlog.setNote(jsonObject.getString("memo"));
        // The date text must follow "yyyy-MM-dd" and the time text "HH:mm", the patterns handed to
        // DateUtil.str2Date.
        hlog.setRecordDate(DateUtil.str2Date(
                jsonObject.getString("observation_date"), "yyyy-MM-dd"));
        hlog.setRecordTime(DateUtil.str2Date(
                jsonObject.getString("observation_time"), "HH:mm"));
        hlog.setType(jsonObject.getString("item_type"));
        hlog.setUid(jsonObject.getString("uid"));
        hlog.setUnit(jsonObject.getString("unit"));
        hlog.setUpdateTime(jsonObject.getString("update_time"));
        hlog.setValue(jsonObject.getString("item_value"));
        return hlog;
    }

    /**
     * Parses the text as a JSON array and converts its elements in order. Any JSONException, from
     * bad array text or an object missing a key, ends the loop, is printed, and the list built so
     * far is returned: for three elements where the second lacks "uid", the result holds one
     * record. It never returns null.
     */
    public List<OBHealthLog> listFromJson(String str) {
        List<OBHealthLog> list = new ArrayList<OBHealthLog>();
        try {
            JSONArray vectorArray = new JSONArray(str);
            JSONObject jsonObject = null;
            OBHealthLog hlog = null;
            for (int i = 0; i < vectorArray.length(); i++) {
                jsonObject = vectorArray.getJSONObject(i);
                hlog = initWithJson(jsonObject);
                list.add(hlog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param isUpload
     *            the isUpload to set
     */
    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param note
     *            the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @param observationID
     *            the observationID to set
     */
    public void setObservationID(String observationID) {
        this.observationID = observationID;
    }

    /**
     * @param recordDate
     *            the recordDate to set
     */
    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * @param recordTime
     *            the recordTime to set
     */
    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param uid
     *            the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @param unit
     *            the unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @param updateTime
     *            the updateTime to set
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        // value is kept as text even for numeric readings; its unit lives separately in unit.
        this.value = value;
    }

}
