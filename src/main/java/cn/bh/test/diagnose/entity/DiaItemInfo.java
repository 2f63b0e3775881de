/*
 * Maps one row of bh_diagnose_item_table through ORMLite. The string constants supply the column
 * names to the field annotations, and because every annotation sets useGetSet, ORMLite reads and
 * writes each column through its getter and setter instead of the field. getPoint is the only
 * method with logic: it turns the importance label into a numeric weight.
 */
package cn.bh.test.diagnose.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="bh_diagnose_item_table")
public class DiaItemInfo implements Serializable{
	
	/**
	 * The annotations below take their column names from these constants, so changing a constant
	 * renames the mapped column.
	 */
	public static final String DESCRIPTION = "description";
	public static final String ID = "id";
	public static final String IMPORTANT = "important";
	public static final String IS_NEED = "is_need";
	public static final String NAME = "name";
	public static final String SCALE = "scale";
	public static final String SHOW_ORDER = "show_order";
	public static final String TEMPLATE_ID = "template_id";
	public static final String TYPE = "type";
	
	@DatabaseField(useGetSet=true, columnName=DESCRIPTION)
	private String description;
	
	@DatabaseField(useGetSet=true, columnName=ID, id=true)
	private Long id;
	
	/**
	 * With useGetSet, ORMLite finds the accessor by the field name, so renaming a field also
	 * requires renaming its getter and setter (for example isNeed pairs with getIsNeed and
	 * setIsNeed).
	 */
	@DatabaseField(useGetSet=true, columnName=IMPORTANT)
	private String important;
	
	@DatabaseField(useGetSet=true, columnName=IS_NEED)
	private String isNeed;
	
	@DatabaseField(useGetSet=true, columnName=NAME)
	private String name;
	
	/**
	 * This is the only primitive column, so it cannot be null and is 0 on a new instance.
	 */
	@DatabaseField(useGetSet=true, columnName=SCALE)
	private float scale;
	
	@DatabaseField(useGetSet=true, columnName=SHOW_ORDER)
	private Integer showOrder;
	
	@DatabaseField(useGetSet=true, columnName=TEMPLATE_ID)
	private Long templateId;
	
	@DatabaseField(useGetSet=true, columnName=TYPE)
	private String type;

	public String getDescription() {
		return description;
	}
	
	public Long getId() {
		return id;
	}
	
	public String getImportant() {
		return important;
	}
	
	public String getIsNeed() {
		return isNeed;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Matches important exactly against the four fixed labels and returns 20, 10, 5 or 99. For
	 * example, "中" gives 10. This is not a mapped field, because it has no annotation.
	 */
	public float getPoint() {
		if("高".equals(this.important)) {
			return 20;
		} else if ("中".equals(this.important)) {
			return 10;
		} else if ("低".equals(this.important)) {
			return 5;
		} else if ("一定是".equals(this.important)) {
			return 99;
		}

		// A null or unrecognised label falls through to -1, so callers cannot tell a missing label
		// from an unknown one.
		return -1;
	}
	
	public float getScale() {
		return scale;
	}
	
	public Integer getShowOrder() {
		return showOrder;
	}
	
	public Long getTemplateId() {
		return templateId;
	}
	
	public String getType() {
		return type;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setImportant(String important) {
		this.important = important;
	}
	
	public void setIsNeed(String isNeed) {
		this.isNeed = isNeed;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}
	
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	
	public void setType(String type) {
		this.type = type;
	}

}
