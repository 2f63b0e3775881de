/*
 * Base for ORMLite entities, with a database-generated id column and a create-date column stored
 * as a date string; useGetSet makes ORMLite read and write both through the getters and setters.
 */
package cn.bh.test.basedboperator.entity;

import com.rendatia.pathfinder.model.curecenter.entity.CHCureFavoriteEntity;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class BaseEntity {
	public static final String ID = "id";
	@Expose
	@DatabaseField(generatedId = true, columnName = ID, useGetSet = true)
	protected int id;

	public static final String CREATE_DATE = "create_date";
	@DatabaseField(columnName = CREATE_DATE, dataType = DataType.DATE_STRING, useGetSet = true)
	protected Date createDate;

	/**
	 * Overloads equals(Object) rather than overriding it, and Object's comparison makes it true
	 * only for the same instance.
	 */
	public boolean equals(CHCureFavoriteEntity other) {
		return super.equals(other);
	}

	public Date getCreateDate() {
		return createDate;
	}

	public int getId() {
		return id;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setId(int id) {
		this.id = id;
	}

}
