/*
 * Maps one row of bh_diagnose_type_table through ORMLite's accessor-based mapping, pairing a type
 * label with a percentage under a template_id column.
 */
package cn.bh.test.diagnose.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="bh_diagnose_type_table")
public class DiaTypeInfo  implements Serializable{

	public static final String ID = "id";
	public static final String PERCENTAGE = "percentage";
	public static final String TEMPLATE_ID = "template_id";
	public static final String TYPE = "type";
	
	/**
	 * This is the primary key, not generated by ORMLite, so the caller must assign it.
	 */
	@DatabaseField(useGetSet=true, columnName=ID, id=true)
	private Long id;
	
	/**
	 * This is a boxed Integer, so a row without a value gives null; callers that unbox it must
	 * check for null first.
	 */
	@DatabaseField(useGetSet=true, columnName=PERCENTAGE)
	private Integer percentage;
	
	@DatabaseField(useGetSet=true, columnName=TEMPLATE_ID)
	private Long templateId;
	
	@DatabaseField(useGetSet=true, columnName=TYPE)
	private String type;

	public Long getId() {
		return id;
	}
	
	public Integer getPercentage() {
		return percentage;
	}
	
	public Long getTemplateId() {
		return templateId;
	}
	
	public String getType() {
		return type;
	}

	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setPercentage(Integer percentage) {
		this.percentage = percentage;
	}
	
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	
	public void setType(String type) {
		this.type = type;
	}

}
