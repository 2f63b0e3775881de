/*
 * Maps one row of the "rule_info" table through ORMLite, keyed by an id from the data and linked
 * to its template by template_id. CureDao.getRuleInfos loads a template's rules and
 * saveCureTemplateWithJSON inserts them. Its rule, target and tactics strings match the fields of
 * RuleAdviceInfo.
 */
package cn.bh.test.cure.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "rule_info")
public class RuleInfo implements Serializable {

	public static final String ID = "id";
	public static final String TEMPLATE_ID = "template_id";
	public static final String NAME = "name";
	public static final String RULE = "rule";
	public static final String TARGET = "target";
	public static final String TACTICS = "tactics";
	public static final String RELATIONAL_ITEM_IDS = "relational_item_ids";

	/**
	 * With id = true and no generation, the id must be set before insert; a second create with the
	 * same id fails.
	 */
	@DatabaseField(id = true, columnName = ID, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = TEMPLATE_ID, useGetSet = true)
	private Long templateId;
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String name;
	@DatabaseField(columnName = RULE, useGetSet = true)
	private String rule;

	@DatabaseField(columnName = TARGET, useGetSet = true)
	private String target;

	@DatabaseField(columnName = TACTICS, useGetSet = true)
	private String tactics;
	/**
	 * Several item ids kept in a single text column, as in OrderRuleInfo; nothing here splits
	 * them.
	 */
	@DatabaseField(columnName = RELATIONAL_ITEM_IDS, useGetSet = true)
	private String relationalItemIds;
	
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRelationalItemIds() {
		return relationalItemIds;
	}

	public String getRule() {
		return rule;
	}

	public String getTactics() {
		return tactics;
	}

	public String getTarget() {
		return target;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRelationalItemIds(String relationalItemIds) {
		this.relationalItemIds = relationalItemIds;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setTactics(String tactics) {
		this.tactics = tactics;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

}
