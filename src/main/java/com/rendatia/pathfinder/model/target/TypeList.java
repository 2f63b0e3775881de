/*
 * Maps the ORMLite table type_list_table with only two stored columns, id and ebook_type. The two
 * lists have no DatabaseField annotation, so ORMLite neither saves nor loads them, and they are
 * null on objects read from the table.
 */
package com.rendatia.pathfinder.model.target;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "type_list_table")
public class TypeList implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id is a boxed Long primary key that the caller must set, because it is not generated.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "ebook_type", useGetSet = true)
	private String ebookType;
	
	private List<SubTypeList> typeList;
	private List<String> type;
	
	public String getEbookType() {
		return ebookType;
	}
	public Long getId() {
		return id;
	}

	public List<String> getType() {
		return type;
	}
	public List<SubTypeList> getTypeList() {
		return typeList;
	}
	public void setEbookType(String ebookType) {
		this.ebookType = ebookType;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setType(List<String> type) {
		this.type = type;
	}
	public void setTypeList(List<SubTypeList> typeList) {
		this.typeList = typeList;
	}
	
	

}
