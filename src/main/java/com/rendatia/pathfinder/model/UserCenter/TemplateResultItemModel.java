/*
 * Serializable bean for one item of a derived template result, held in TemplateResultModel's item
 * list. It keeps every value as a String that starts as an empty string, even counts, times and
 * ids. The one exception is step, a Float that starts null. It does no parsing or checking, and
 * its setters store whatever they are given, including null.
 */
package com.rendatia.pathfinder.model.UserCenter;

import java.io.Serializable;

public class TemplateResultItemModel implements Serializable {
	/**
	 * 结论推导
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	private String id ="";
	/**
	 * 题目名称
	 */
	private String name ="";
	
	/**
	 * Like every String field here, this starts as "", so a fresh object's getters return an empty
	 * string rather than null. Setting null replaces that default.
	 */
	private String indexName ="";
	
	private String itemTypeId ="";
	/**
	 * 题目选项掩码码，多个掩码用","分隔，如0.001,0.012,0.033
	 */
	private String languageDescription ="";
	/**
	 * 单题/多题填写掩码码，多个掩码用","分隔，如0.004,0.021
	 */
	private String description ="";
	/**
	 * 题目限制提交次数，以多少时间为周期
	 */
	private String duration ="";
	/**
	 * （同上）的单位
	 */
	private String durationUnit ="";
	/**
	 * 题目显示延迟的时间
	 */
	private String delay ="";
	/**
	 * （同上）的单位
	 */
	private String delayUnit ="";
	/**
	 * 题目最多可循环提交数，若超出此循环次数，题目不显示
	 */
	private String limitTimes ="";
	/**
	 * （同上）的单位
	 */
	private String limitTimesUnit ="";
	/**
	 * 题目提交周期
	 */
	private String cycle ="";
	/**
	 * （同上）的单位
	 */
	private String cycleUnit ="";
	/**
	 * 因素ids
	 */
	private String factorIds ="";
	/**
	 * 题目顺序
	 */
	private String showOrder="";
	/**
	 * 指标id
	 */
	private String observationId="";
	/**
	 * 重要
	 */
	private String importantFlag="";
	/**
	 * 功能类型码
	 */
	private String functionType="";
	/**
	 * 单位
	 */
	private String unit="";
	/**
	 * 单位id
	 */
	private String unitId="";
	/**
	 * 默认显示时间
	 */
	private String time="";
	/**
	 * 取值区间
	 */
	private String range="";
	/**
	 * 默认步长
	 */
	private Float step;
	
	/**
	 * Also defaults to "". A caller testing it must check for both an empty string and null,
	 * because setExistItem accepts null.
	 */
	private String existItem = "";

	/**
	 * Cycle, duration, delay and limitTimes each have a matching Unit field. Each value only makes
	 * sense with its unit, and this class does not keep the two consistent.
	 */
	public String getCycle() {
		return cycle;
	}

	public String getCycleUnit() {
		return cycleUnit;
	}

	public String getDelay() {
		return delay;
	}

	public String getDelayUnit() {
		return delayUnit;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the raw String. Passing the default "" to Integer.parseInt throws
	 * NumberFormatException, so check for empty first.
	 */
	public String getDuration() {
		return duration;
	}

	public String getDurationUnit() {
		return durationUnit;
	}
	
	

	public String getExistItem() {
		return existItem;
	}

	public String getFactorIds() {
		return factorIds;
	}

	public String getFunctionType() {
		return functionType;
	}

	public String getId() {
		return id;
	}

	public String getImportantFlag() {
		return importantFlag;
	}

	public String getIndexName() {
		return indexName;
	}

	public String getItemTypeId() {
		return itemTypeId;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public String getLimitTimes() {
		return limitTimes;
	}

	public String getLimitTimesUnit() {
		return limitTimesUnit;
	}

	public String getName() {
		return name;
	}

	public String getObservationId() {
		return observationId;
	}

	/**
	 * Range comes back exactly as stored; splitting it into bounds is left to the caller.
	 */
	public String getRange() {
		return range;
	}

	/**
	 * Order is kept as a String, so sorting on it is textual: "10" sorts before "9" unless both
	 * are parsed to numbers first.
	 */
	public String getShowOrder() {
		return showOrder;
	}

	/**
	 * Unlike the other getters, this one can return null, because step has no initializer.
	 * Unboxing it to a float without a null check throws NullPointerException.
	 */
	public Float getStep() {
		return step;
	}

	public String getTime() {
		return time;
	}

	public String getUnit() {
		return unit;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setCycleUnit(String cycleUnit) {
		this.cycleUnit = cycleUnit;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public void setDelayUnit(String delayUnit) {
		this.delayUnit = delayUnit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setDurationUnit(String durationUnit) {
		this.durationUnit = durationUnit;
	}
	
	

	public void setExistItem(String existItem) {
		this.existItem = existItem;
	}

	public void setFactorIds(String factorIds) {
		this.factorIds = factorIds;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImportantFlag(String importantFlag) {
		this.importantFlag = importantFlag;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public void setItemTypeId(String itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}

	public void setLimitTimes(String limitTimes) {
		this.limitTimes = limitTimes;
	}

	public void setLimitTimesUnit(String limitTimesUnit) {
		this.limitTimesUnit = limitTimesUnit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObservationId(String observationId) {
		this.observationId = observationId;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	/**
	 * Boxed Float, so null is accepted and clears any earlier step.
	 */
	public void setStep(Float step) {
		this.step = step;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	
	
}
