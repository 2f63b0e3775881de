/*
 * Plain data holder for one message within a consultation, linked to its consultation by
 * relationConsultId. Each string field starts as ""; only createTime starts null.
 */
package com.rendatia.pathfinder.model.im.patient;

public class ImPtAskToDetailModel {
	/**
	 * No default is set, so getCreateTime returns null until a value is assigned. It is stored
	 * independently of createTimeStr.
	 */
	private CreateTimeChlid createTime;
	private String consultInfoDetial = "";// 问诊内容
	private String consultInfoDetialStr = "";// 咨询主题
	private String consultOtherInfo = "";// 备注信息
	private String consultStatus = "";// 问诊状态
	private String createTimeStr = "";// 创建时间
	private String createUid = "";// 创建人
	private String createUtype = "";// 创建人类型
	private String id = "";// 主键
	private String infoPlatform = "";// 信息来源平台
	private String infoSource = "";// 信息来源
	private String infoVersion = "";// 信息来源版本
	private String newsType = "";// 状态
	private String relationConsultId = "";// 关联提问ID

	public String getConsultInfoDetial() {
		return consultInfoDetial;
	}

	public void setConsultInfoDetial(String consultInfoDetial) {
		this.consultInfoDetial = consultInfoDetial;
	}

	public String getConsultInfoDetialStr() {
		return consultInfoDetialStr;
	}

	public void setConsultInfoDetialStr(String consultInfoDetialStr) {
		this.consultInfoDetialStr = consultInfoDetialStr;
	}

	public String getConsultOtherInfo() {
		return consultOtherInfo;
	}

	public void setConsultOtherInfo(String consultOtherInfo) {
		this.consultOtherInfo = consultOtherInfo;
	}

	public String getConsultStatus() {
		return consultStatus;
	}

	public void setConsultStatus(String consultStatus) {
		this.consultStatus = consultStatus;
	}

	/**
	 * May return null, because createTime has no initial value.
	 */
	public CreateTimeChlid getCreateTime() {
		return createTime;
	}

	public void setCreateTime(CreateTimeChlid createTime) {
		this.createTime = createTime;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getCreateUid() {
		return createUid;
	}

	public void setCreateUid(String createUid) {
		this.createUid = createUid;
	}

	public String getCreateUtype() {
		return createUtype;
	}

	public void setCreateUtype(String createUtype) {
		this.createUtype = createUtype;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfoPlatform() {
		return infoPlatform;
	}

	public void setInfoPlatform(String infoPlatform) {
		this.infoPlatform = infoPlatform;
	}

	public String getInfoSource() {
		return infoSource;
	}

	public void setInfoSource(String infoSource) {
		this.infoSource = infoSource;
	}

	public String getInfoVersion() {
		return infoVersion;
	}

	public void setInfoVersion(String infoVersion) {
		this.infoVersion = infoVersion;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getRelationConsultId() {
		return relationConsultId;
	}

	public void setRelationConsultId(String relationConsultId) {
		this.relationConsultId = relationConsultId;
	}

}
