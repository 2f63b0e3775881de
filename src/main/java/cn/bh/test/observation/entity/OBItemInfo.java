package cn.bh.test.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 观察项目
 * 
 */
@DatabaseTable(tableName = "bh_observation_item_table")
public class OBItemInfo implements Serializable {

    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String OBSERVATION_ID = "observation_id";
    public static final String TYPE = "type";
    public static final String DESCRIPTION = "description";
    public static final String NAME = "name";
    public static final String UNIT = "unit";
    public static final String HIGH_VALUE_LIMIT = "high_value_limit";
    public static final String LOW_VALUE_LIMIT = "low_value_limit";
    public static final String CYCLE = "cycle";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String DELAY = "delay";
    public static final String DELAY_UNIT = "delay_unit";
    public static final String DURATION = "duration";
    public static final String DURATION_UNIT = "duration_unit";
    public static final String IMPORTANT = "important";
    public static final String MEMO = "memo";
    public static final String SHOW_ORDER = "show_order";
    public static final String FUNCTION_TYPE = "function_type";
    public static final String CYCLE_VALUE = "cycle_value";
    public static final String CYCLE_TYPE = "cycle_type";
    public static final String APPEND_VALUE = "append_value";
    public static final String APPEND_VALUE2 = "append_value2";
    public static final String APPEND_VALUE3 = "append_value3";

    /**
     * id = true without generatedId: ORMLite never assigns this key. The caller must set it before
     * a row is created, and a second create with the same id conflicts on the primary key.
     */
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;

    /**
     * useGetSet on every field makes ORMLite read and write through the accessors below, so each
     * must keep the name derived from its field.
     */
    @DatabaseField(columnName = UID, useGetSet = true)
    private String uid;

    /**
     * A Long here but a String in OBHealthLog, so matching the two needs a conversion.
     */
    @DatabaseField(columnName = OBSERVATION_ID, useGetSet = true)
    private Long observationId;

    @DatabaseField(columnName = TYPE, useGetSet = true)
    private String type;

    @DatabaseField(columnName = NAME, useGetSet = true)
    private String name;

    @DatabaseField(columnName = DESCRIPTION, useGetSet = true)
    private String description;

    @DatabaseField(columnName = UNIT, useGetSet = true)
    private String unit;

    /**
     * Both limits are nullable Doubles. A missing bound is null, and unboxing either one without a
     * check throws NullPointerException.
     */
    @DatabaseField(columnName = HIGH_VALUE_LIMIT, useGetSet = true)
    private Double highValueLimit;

    @DatabaseField(columnName = LOW_VALUE_LIMIT, useGetSet = true)
    private Double lowValueLimit;

    /**
     * cycle, cycleValue and cycleType are three independent columns. Nothing in this class keeps
     * them consistent with each other.
     */
    @DatabaseField(columnName = CYCLE, useGetSet = true)
    private String cycle;

    /**
     * startTime and endTime are plain strings, so comparing or ordering them is textual unless
     * they are parsed first.
     */
    @DatabaseField(columnName = START_TIME, useGetSet = true)
    private String startTime;

    @DatabaseField(columnName = END_TIME, useGetSet = true)
    private String endTime;

    /**
     * delay and duration are bare counts. Their scale lives only in delayUnit and durationUnit, so
     * a number read without its unit is ambiguous. Either may be null.
     */
    @DatabaseField(columnName = DELAY, useGetSet = true)
    private Integer delay;

    @DatabaseField(columnName = DELAY_UNIT, useGetSet = true)
    private String delayUnit;

    @DatabaseField(columnName = DURATION, useGetSet = true)
    private Integer duration;

    @DatabaseField(columnName = DURATION_UNIT, useGetSet = true)
    private String durationUnit;

    /**
     * A String here, while ItemRecordVo keeps important as a Boolean.
     */
    @DatabaseField(columnName = IMPORTANT, useGetSet = true)
    private String important;

    @DatabaseField(columnName = MEMO, useGetSet = true)
    private String memo;

    /**
     * A nullable Integer, so sorting by it has to handle rows where it is null.
     */
    @DatabaseField(columnName = SHOW_ORDER, useGetSet = true)
    private Integer showOrder;

    @DatabaseField(columnName = FUNCTION_TYPE, useGetSet = true)
    private String functionType;

    @DatabaseField(columnName = CYCLE_VALUE, useGetSet = true)
    private Integer cycleValue;

    @DatabaseField(columnName = CYCLE_TYPE, useGetSet = true)
    private String cycleType;

    /**
     * Three free-form string columns. No structure is enforced on them here.
     */
    @DatabaseField(columnName = APPEND_VALUE, useGetSet = true)
    private String appendValue;

    @DatabaseField(columnName = APPEND_VALUE2, useGetSet = true)
    private String appendValue2;

    @DatabaseField(columnName = APPEND_VALUE3, useGetSet = true)
    private String appendValue3;

    /**
     * @return the appendValue
     */
    public String getAppendValue() {
        return appendValue;
    }

    /**
     * @return the appendValue2
     */
    public String getAppendValue2() {
        return appendValue2;
    }

    /**
     * @return the appendValue3
     */
    public String getAppendValue3() {
        return appendValue3;
    }

    /**
     * @return the cycle
     */
    public String getCycle() {
        return cycle;
    }

    /**
     * @return the cycleType
     */
    public String getCycleType() {
        return cycleType;
    }

    /**
     * @return the cycleValue
     */
    public Integer getCycleValue() {
        return cycleValue;
    }

    /**
     * @return the delay
     */
    public Integer getDelay() {
        return delay;
    }

    /**
     * @return the delayUnit
     */
    public String getDelayUnit() {
        return delayUnit;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * @return the durationUnit
     */
    public String getDurationUnit() {
        return durationUnit;
    }

    /**
     * @return the endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @return the functionType
     */
    public String getFunctionType() {
        return functionType;
    }

    /**
     * @return the highValueLimit
     */
    public Double getHighValueLimit() {
        return highValueLimit;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return the important
     */
    public String getImportant() {
        return important;
    }

    /**
     * @return the lowValueLimit
     */
    public Double getLowValueLimit() {
        return lowValueLimit;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the observationId
     */
    public Long getObservationId() {
        return observationId;
    }

    /**
     * @return the showOrder
     */
    public Integer getShowOrder() {
        return showOrder;
    }

    /**
     * @return the startTime
     */
    public String getStartTime() {
        return startTime;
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
     * @param appendValue
     *            the appendValue to set
     */
    public void setAppendValue(String appendValue) {
        this.appendValue = appendValue;
    }

    /**
     * @param appendValue2
     *            the appendValue2 to set
     */
    public void setAppendValue2(String appendValue2) {
        this.appendValue2 = appendValue2;
    }

    /**
     * @param appendValue3
     *            the appendValue3 to set
     */
    public void setAppendValue3(String appendValue3) {
        this.appendValue3 = appendValue3;
    }

    /**
     * @param cycle
     *            the cycle to set
     */
    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    /**
     * @param cycleType
     *            the cycleType to set
     */
    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    /**
     * @param cycleValue
     *            the cycleValue to set
     */
    public void setCycleValue(Integer cycleValue) {
        this.cycleValue = cycleValue;
    }

    /**
     * @param delay
     *            the delay to set
     */
    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    /**
     * @param delayUnit
     *            the delayUnit to set
     */
    public void setDelayUnit(String delayUnit) {
        this.delayUnit = delayUnit;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param duration
     *            the duration to set
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * @param durationUnit
     *            the durationUnit to set
     */
    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @param functionType
     *            the functionType to set
     */
    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    /**
     * @param highValueLimit
     *            the highValueLimit to set
     */
    public void setHighValueLimit(Double highValueLimit) {
        this.highValueLimit = highValueLimit;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param important
     *            the important to set
     */
    public void setImportant(String important) {
        this.important = important;
    }

    /**
     * @param lowValueLimit
     *            the lowValueLimit to set
     */
    public void setLowValueLimit(Double lowValueLimit) {
        this.lowValueLimit = lowValueLimit;
    }

    /**
     * @param memo
     *            the memo to set
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param observationId
     *            the observationId to set
     */
    public void setObservationId(Long observationId) {
        this.observationId = observationId;
    }

    /**
     * @param showOrder
     *            the showOrder to set
     */
    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

}
