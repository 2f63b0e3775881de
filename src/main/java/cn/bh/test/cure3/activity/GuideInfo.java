/*
 * Carries the same three lists as GuideCommonInfo: ages and sexes as CommonInfo, districts as
 * DistrictInfo. Its getters and setters have no logic, each list is null until set, and each
 * setter keeps the caller's list itself rather than a copy.
 */
package cn.bh.test.cure3.activity;

import java.util.List;

public class GuideInfo {

	/**
	 * 年龄
	 */
	private List<CommonInfo> ageList;
	/**
	 * 区域
	 */
	private List<DistrictInfo> districtList;
	/**
	 * 性别
	 */
	private List<CommonInfo> sexList;

	public List<CommonInfo> getAgeList() {
		return ageList;
	}

	public List<DistrictInfo> getDistrictList() {
		return districtList;
	}

	public List<CommonInfo> getSexList() {
		return sexList;
	}

	public void setAgeList(List<CommonInfo> ageList) {
		this.ageList = ageList;
	}

	public void setDistrictList(List<DistrictInfo> districtList) {
		this.districtList = districtList;
	}

	public void setSexList(List<CommonInfo> sexList) {
		this.sexList = sexList;
	}

}
