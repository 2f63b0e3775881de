/*
 * Maps one row of the "order_rule" table through ORMLite and ties an order rule to its template by
 * template_id. CureDao.getOrderRuleInfos loads these per template, and saveCureTemplateWithJSON
 * inserts them from a parsed template. Item references are kept as ids: trigger and aim each point
 * to one item, while the relational ids are held in one string.
 */
package cn.bh.test.cure.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "order_rule")
public class OrderRuleInfo implements Serializable {

	public static final String ID = "id";
	public static final String TEMPLATE_ID = "template_id";
	public static final String NAME = "name";
	public static final String RULE = "rule";
	public static final String IS_END = "is_end";
	public static final String TRIGGER_ITEM_ID = "trigger_item_id";
	public static final String RELATIONAL_ITEM_IDS = "relational_item_ids";
	public static final String AIM_ITEM_ID = "aim_item_id";

	/**
	 * The primary key comes from the data rather than being generated, so inserting the same id
	 * twice fails.
	 */
	@DatabaseField(id = true, columnName = ID, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = TEMPLATE_ID, useGetSet = true)
	private Long templateId;
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String name;
	@DatabaseField(columnName = RULE, useGetSet = true)
	private String rule;
	/**
	 * Stored as text, not as a boolean, so callers compare its string value.
	 */
	@DatabaseField(columnName = IS_END, useGetSet = true)
	private String isEnd;
	@DatabaseField(columnName = TRIGGER_ITEM_ID, useGetSet = true)
	private Long triggerItemId;
	/**
	 * Several item ids in one text column; this class neither splits nor checks them.
	 */
	@DatabaseField(columnName = RELATIONAL_ITEM_IDS, useGetSet = true)
	private String relationalItemIds;
	@DatabaseField(columnName = AIM_ITEM_ID, useGetSet = true)
	private Long aimItemId;

	public Long getAimItemId() {
		return aimItemId;
	}

	public Long getId() {
		return id;
	}

	public String getIsEnd() {
		return isEnd;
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

	public Long getTemplateId() {
		return templateId;
	}

	public Long getTriggerItemId() {
		return triggerItemId;
	}

	public void setAimItemId(Long aimItemId) {
		this.aimItemId = aimItemId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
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

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setTriggerItemId(Long triggerItemId) {
		this.triggerItemId = triggerItemId;
	}

}
