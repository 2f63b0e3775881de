/*
 * Maps one row of the "program" table through ORMLite; each program belongs to a template and to
 * the rule that produced it, and RuleAdviceInfo groups programs in a list. CureDao reads them per
 * template and inserts them when it saves a template from JSON.
 */
package cn.bh.test.cure.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "program")
public class ProgramInfo implements Serializable {

	public static final String ID = "id";
	public static final String TEMPLATE_ID = "template_id";
	public static final String RULE_ID = "rule_id";
	public static final String TYPE = "type";
	public static final String IS_OBEY = "is_obey";
	/**
	 * START_TIME and END_TIME hold "start_time" and "end_time", but the date fields below map to
	 * the columns "start_date" and "end_date".
	 */
	public static final String START_TIME = "start_time";
	public static final String END_TIME = "end_time";
	public static final String PROGRAM = "program";

	/**
	 * The primary key comes from the data, so create fails on an id already stored.
	 */
	@DatabaseField(id = true, columnName = ID, useGetSet = true)
	private Long id;
	// 所属执行方案的模板id
	@DatabaseField(columnName = TEMPLATE_ID, useGetSet = true)
	private Long templateId;
	// 所属执行方案的产生规则id
	@DatabaseField(columnName = RULE_ID, useGetSet = true)
	private Long ruleId;

	// 此条方案类型
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String type;
	// 是否执行
	@DatabaseField(columnName = IS_OBEY, useGetSet = true)
	private String isObey;
	// 开始时间
	@DatabaseField(columnName = "start_date", useGetSet = true)
	private String startDate;
	// 结束时间
	@DatabaseField(columnName = "end_date", useGetSet = true)
	private String endDate;

	/**
	 * Stored as plain text; the dates and isObey are strings too, so no parsing happens on load or
	 * save.
	 */
	@DatabaseField(columnName = PROGRAM, useGetSet = true)
	private String program;

	
	public String getEndDate() {
		return endDate;
	}

	public Long getId() {
		return id;
	}

	public String getIsObey() {
		return isObey;
	}

	public String getProgram() {
		return program;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public String getStartDate() {
		return startDate;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public String getType() {
		return type;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsObey(String isObey) {
		this.isObey = isObey;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
