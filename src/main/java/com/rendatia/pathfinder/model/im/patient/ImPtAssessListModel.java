/*
 * Serializable data holder for one evaluation of a consultation, holding the consulter, the
 * ratings, the tags and the comment text. Each string field starts as "", and createTime starts
 * null. The rating fields are strings here, while ImPtAccountAskToListModel uses ints with the
 * same names.
 */
package com.rendatia.pathfinder.model.im.patient;

import java.io.Serializable;

public class ImPtAssessListModel implements Serializable {
	/**
	 * Fixed value, so serialized data stays readable while the field set does not change.
	 */
	private static final long serialVersionUID = 1L;
	private String assessInfo = "";// 评论内容
	private String assessItemType = "";// 评价项目
	/**
	 * CreateTimeChlid implements Serializable, which lets this non-transient field be written when
	 * the whole model is serialized. It stays null until set.
	 */
	private CreateTimeChlid createTime;// 创建时间
	private String charges = "";// 建议收费
	private String consultId = "";// 咨询ID
	private String consulterAge = "";// 我的问诊-咨询人年龄
	private String consulterName = "";// 咨询者姓名
	private String consulterSex = "";// 咨询者性别
	private String createTimeStr = "";
	private String createUid = "";// 创建人
	private String id = "";// 主键ID
	/**
	 * Held as text, so any numeric use needs parsing, and the "" default is not a number.
	 */
	private String inquiryEffect = "";// 问诊效率
	private String isAnonymous = "";// 我的问诊-是否匿名
	private String regenerationRate = "";// 回诊率
	private String relationItemId = "";// 关联问卷项ID
	private String serviceAndttitude = "";// 服务态度
	private String symptomsDescribed = "";// 目前症状描述
	private String synthesizeAssess = "";// 专家评价标签

	public String getAssessInfo() {
		return assessInfo;
	}

	public void setAssessInfo(String assessInfo) {
		this.assessInfo = assessInfo;
	}

	public String getAssessItemType() {
		return assessItemType;
	}

	public void setAssessItemType(String assessItemType) {
		this.assessItemType = assessItemType;
	}

	public String getCharges() {
		return charges;
	}

	public void setCharges(String charges) {
		this.charges = charges;
	}

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}

	public String getConsulterAge() {
		return consulterAge;
	}

	public void setConsulterAge(String consulterAge) {
		this.consulterAge = consulterAge;
	}

	public String getConsulterName() {
		return consulterName;
	}

	public void setConsulterName(String consulterName) {
		this.consulterName = consulterName;
	}

	public String getConsulterSex() {
		return consulterSex;
	}

	public void setConsulterSex(String consulterSex) {
		this.consulterSex = consulterSex;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInquiryEffect() {
		return inquiryEffect;
	}

	public void setInquiryEffect(String inquiryEffect) {
		this.inquiryEffect = inquiryEffect;
	}

	public String getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getRegenerationRate() {
		return regenerationRate;
	}

	public void setRegenerationRate(String regenerationRate) {
		this.regenerationRate = regenerationRate;
	}

	public String getRelationItemId() {
		return relationItemId;
	}

	public void setRelationItemId(String relationItemId) {
		this.relationItemId = relationItemId;
	}

	public String getServiceAndttitude() {
		return serviceAndttitude;
	}

	public void setServiceAndttitude(String serviceAndttitude) {
		this.serviceAndttitude = serviceAndttitude;
	}

	public String getSymptomsDescribed() {
		return symptomsDescribed;
	}

	public void setSymptomsDescribed(String symptomsDescribed) {
		this.symptomsDescribed = symptomsDescribed;
	}

	public String getSynthesizeAssess() {
		return synthesizeAssess;
	}

	public void setSynthesizeAssess(String synthesizeAssess) {
		this.synthesizeAssess = synthesizeAssess;
	}
}
