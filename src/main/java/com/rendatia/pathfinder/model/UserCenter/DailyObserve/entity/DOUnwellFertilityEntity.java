/*
 * Maps one fertility row of table bh_daily_observation_fertility_info: four counts split by boy
 * and girl, a children-health text, a uid and a numeric id. Every field uses getters and setters
 * for ORMLite access.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_fertility_info")
public class DOUnwellFertilityEntity {
	/**
	 * Counts are boxed Integer, so an unset value is null rather than 0, and unboxing it into an
	 * int throws NullPointerException.
	 */
	@DatabaseField(columnName = "embryoBoyNumber", useGetSet = true)
	private Integer embryoBoyNumber;
	@DatabaseField(columnName = "embryoGirlNumber", useGetSet = true)
	private Integer embryoGirlNumber;
	/**
	 * The pregnancy counts sit beside the embryo counts; nothing here checks that they agree or
	 * are non-negative.
	 */
	@DatabaseField(columnName = "pregnancyBoyTimes", useGetSet = true)
	private Integer pregnancyBoyTimes;
	@DatabaseField(columnName = "pregnancyGirlTimes", useGetSet = true)
	private Integer pregnancyGirlTimes;
	@DatabaseField(columnName = "childrenHealthStatus", useGetSet = true)
	private String childrenHealthStatus;
	/**
	 * uid and id are separate columns, and neither is marked id = true, so ORMLite sees no key
	 * column in this table.
	 */
	@DatabaseField(columnName = "uid", useGetSet = true)
	private String uid;
	@DatabaseField(columnName = "id", useGetSet = true)
	private Long id;

	public String getChildrenHealthStatus() {
		return childrenHealthStatus;
	}

	public Integer getEmbryoBoyNumber() {
		return embryoBoyNumber;
	}

	public Integer getEmbryoGirlNumber() {
		return embryoGirlNumber;
	}

	public Long getId() {
		return id;
	}

	public Integer getPregnancyBoyTimes() {
		return pregnancyBoyTimes;
	}

	public Integer getPregnancyGirlTimes() {
		return pregnancyGirlTimes;
	}

	public String getUid() {
		return uid;
	}

	public void setChildrenHealthStatus(String childrenHealthStatus) {
		this.childrenHealthStatus = childrenHealthStatus;
	}

	public void setEmbryoBoyNumber(Integer embryoBoyNumber) {
		this.embryoBoyNumber = embryoBoyNumber;
	}

	public void setEmbryoGirlNumber(Integer embryoGirlNumber) {
		this.embryoGirlNumber = embryoGirlNumber;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPregnancyBoyTimes(Integer pregnancyBoyTimes) {
		this.pregnancyBoyTimes = pregnancyBoyTimes;
	}

	public void setPregnancyGirlTimes(Integer pregnancyGirlTimes) {
		this.pregnancyGirlTimes = pregnancyGirlTimes;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
