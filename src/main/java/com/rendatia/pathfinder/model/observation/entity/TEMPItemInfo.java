/*
 * Maps one row of the bh_item table to a Java object through ORMLite annotations and holds no
 * logic beyond storing each column. Every field is declared with useGetSet, so ORMLite reads and
 * writes rows through the matching getter and setter instead of touching the fields directly. All
 * numeric columns use boxed types, so any of them can come back null when a row has no value
 * there. Being Serializable, a whole instance can also be passed between components.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_item")
public class TEMPItemInfo implements Serializable {
	/**
	 * Held at 1L so instances serialized earlier still deserialize after compatible edits;
	 * changing it makes those older forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key marked with id rather than generatedId, so the database assigns nothing: the
	 * caller must set it before creating the row, and creating a second row with the same value
	 * fails on the key.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;				//编号

	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;			//项目名称

	@DatabaseField(columnName = "item_type_id", useGetSet = true)
	private Long itemTypeId;		//项目类型编号

	@DatabaseField(columnName = "description", useGetSet = true)
	private String description;		//项目描述

	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;		//方案编号

	@DatabaseField(columnName = "function_type", useGetSet = true)
	private String functionType;		//功能类型

	@DatabaseField(columnName = "append_value", useGetSet = true)
	private String appendValue;		//追加值

	@DatabaseField(columnName = "append_value2", useGetSet = true)
	private String appendValue2;		//追加值2

	@DatabaseField(columnName = "append_value3", useGetSet = true)
	private String appendValue3;		//追加值3

	/**
	 * Stored as a bare number whose meaning depends on durationUnit below, which this class never
	 * checks or converts.
	 */
	@DatabaseField(columnName = "duration", useGetSet = true)
	private Long duration;			//持续时间

	@DatabaseField(columnName = "duration_unit", useGetSet = true)
	private String durationUnit;		//持续时间单位

	/**
	 * Same pairing as duration: delay only has a meaning together with delayUnit.
	 */
	@DatabaseField(columnName = "delay", useGetSet = true)
	private Long delay;			//延迟时间

	@DatabaseField(columnName = "delay_unit", useGetSet = true)
	private String delayUnit;		//延迟时间单位

	/**
	 * cycle is free text and cycleValue a separate number; nothing here ties the two together or
	 * checks their range.
	 */
	@DatabaseField(columnName = "cycle", useGetSet = true)
	private String cycle;			//循环周期

	@DatabaseField(columnName = "cycle_value", useGetSet = true)
	private Integer cycleValue;		//循环周期值

	@DatabaseField(columnName = "unit", useGetSet = true)
	private String unit;			//单位

	@DatabaseField(columnName = "memo", useGetSet = true)
	private String memo;			//备忘录

	@DatabaseField(columnName = "unit_id", useGetSet = true)
	private Long unitId;			//项目单位编号

	@DatabaseField(columnName = "important_flag", useGetSet = true)
	private String importantFlag;	//重点流程标识

	@DatabaseField(columnName = "show_order", useGetSet = true)
	private Integer showOrder;	//显示顺序

	/**
	 * All factor ids share one text column; any splitting into separate ids is left to callers.
	 */
	@DatabaseField(columnName = "factor_ids", useGetSet = true)
	private String factorIds;	//因素编号

	@DatabaseField(columnName = "time", useGetSet = true)
	private String time;	//时间

	/**
	 * ORMLite needs this public no-argument constructor to build an instance for each row it
	 * reads, after which it fills the columns through the setters.
	 */
	public TEMPItemInfo() {

	}

	/**
	 * With useGetSet, ORMLite finds each accessor from the field name, so renaming or removing a
	 * getter or setter breaks the mapping of that column.
	 */
	public String getAppendValue() {
		return appendValue;
	}

	public String getAppendValue2() {
		return appendValue2;
	}

	public String getAppendValue3() {
		return appendValue3;
	}

	public String getCycle() {
		return cycle;
	}

	public Integer getCycleValue() {
		return cycleValue;
	}

	public Long getDelay() {
		return delay;
	}

	public String getDelayUnit() {
		return delayUnit;
	}

	public String getDescription() {
		return description;
	}

	public Long getDuration() {
		return duration;
	}

	public String getDurationUnit() {
		return durationUnit;
	}

	public String getFactorIds() {
		return factorIds;
	}

	public String getFunctionType() {
		return functionType;
	}

	public Long getId() {
		return id;
	}

	public String getImportantFlag() {
		return importantFlag;
	}

	public Long getItemTypeId() {
		return itemTypeId;
	}

	public String getMemo() {
		return memo;
	}

	public String getName() {
		return name;
	}

	public Long getObservationId() {
		return observationId;
	}

	public Integer getShowOrder() {
		return showOrder;
	}

	public String getTime() {
		return time;
	}

	public String getUnit() {
		return unit;
	}

	public Long getUnitId() {
		return unitId;
	}

	public void setAppendValue(String appendValue) {
		this.appendValue = appendValue;
	}

	public void setAppendValue2(String appendValue2) {
		this.appendValue2 = appendValue2;
	}

	public void setAppendValue3(String appendValue3) {
		this.appendValue3 = appendValue3;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setCycleValue(Integer cycleValue) {
		this.cycleValue = cycleValue;
	}

	public void setDelay(Long delay) {
		this.delay = delay;
	}

	public void setDelayUnit(String delayUnit) {
		this.delayUnit = delayUnit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setDurationUnit(String durationUnit) {
		this.durationUnit = durationUnit;
	}

	public void setFactorIds(String factorIds) {
		this.factorIds = factorIds;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	/**
	 * Must be called before the row is created, because the key column is not generated.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setImportantFlag(String importantFlag) {
		this.importantFlag = importantFlag;
	}

	public void setItemTypeId(Long itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObservationId(Long observationId) {
		this.observationId = observationId;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
}
