/*
 * Plain data holder for one consultation entry in a list, covering the consulter, the status, the
 * charges and the ratings. Each string field starts as "". createTime starts null, and the three
 * rating fields are ints that start at 0. Unlike the assess model, it does not implement
 * Serializable.
 */
package com.rendatia.pathfinder.model.im.patient;

public class ImPtAccountAskToListModel {
	private String answerStatus = ""; // 回答状态
	private String askStatus = ""; // 咨询进度
	/**
	 * The only object field; it stays null until setCreateTime runs. createTimeStr holds a
	 * separate string and is not derived from this field.
	 */
	private CreateTimeChlid createTime;
	private String askType = ""; // 提问类型
	private String asktoRelationId = "";// 被关联人ID
	private String asktoRelationName = "";// 被关联人姓名
	private String asktoType = "";// 被关联人类型
	private String charges = "";// 收费标准
	private String collectNums = "";// 信息收藏数量
	private String consultIll = "";// 病程
	private String consultRealtionDate = "";// 咨询穿插时间段
	private String assessInfo = "";// 评价内容
	private String consulterAge = "";// 我的问诊-咨询人年龄
	private String consulterDetailId = "";// 咨询症状详细id
	private String consulterPhone = "";// 咨询者手机号
	private String consulterName = "";// 咨询者姓名
	private String consulterSex = "";// 咨询者性别
	private String createTimeStr = "";
	private String createUid = "";// 创建人
	private String id = "";// 主键ID
	private String isPayment = "";// 是否已支付
	/**
	 * The three ratings are ints here that default to 0, while ImPtAssessListModel keeps fields of
	 * the same names as strings.
	 */
	private int inquiryEffect;
	private int regenerationRate;
	private int serviceAndttitude;
	private String symptomsDescribed = "";// 目前症状描述
	private String synthesizeAssess = "";// 专家评价标签
	private String isCollect = "";// 判断是否被收藏
	private String deptart = "";// 科室
	private String isAnonymous = "";// 我的问诊-是否匿名
	private String startConsultTime = "";// 开始时间
	private String endConsultTime = "";// 结束时间

	public String getAnswerStatus() {
		return answerStatus;
	}

	public void setAnswerStatus(String answerStatus) {
		this.answerStatus = answerStatus;
	}

	public String getAskStatus() {
		return askStatus;
	}

	public void setAskStatus(String askStatus) {
		this.askStatus = askStatus;
	}

	public String getAskType() {
		return askType;
	}

	public void setAskType(String askType) {
		this.askType = askType;
	}

	public String getAsktoRelationId() {
		return asktoRelationId;
	}

	public void setAsktoRelationId(String asktoRelationId) {
		this.asktoRelationId = asktoRelationId;
	}

	public String getAsktoRelationName() {
		return asktoRelationName;
	}

	public void setAsktoRelationName(String asktoRelationName) {
		this.asktoRelationName = asktoRelationName;
	}

	public String getAsktoType() {
		return asktoType;
	}

	public void setAsktoType(String asktoType) {
		this.asktoType = asktoType;
	}

	public String getAssessInfo() {
		return assessInfo;
	}

	public void setAssessInfo(String assessInfo) {
		this.assessInfo = assessInfo;
	}

	public String getCharges() {
		return charges;
	}

	public void setCharges(String charges) {
		this.charges = charges;
	}

	public String getCollectNums() {
		return collectNums;
	}

	public void setCollectNums(String collectNums) {
		this.collectNums = collectNums;
	}

	public String getConsultIll() {
		return consultIll;
	}

	public void setConsultIll(String consultIll) {
		this.consultIll = consultIll;
	}

	public String getConsultRealtionDate() {
		return consultRealtionDate;
	}

	public void setConsultRealtionDate(String consultRealtionDate) {
		this.consultRealtionDate = consultRealtionDate;
	}

	public String getConsulterAge() {
		return consulterAge;
	}

	public void setConsulterAge(String consulterAge) {
		this.consulterAge = consulterAge;
	}

	public String getConsulterDetailId() {
		return consulterDetailId;
	}

	public void setConsulterDetailId(String consulterDetailId) {
		this.consulterDetailId = consulterDetailId;
	}

	public String getConsulterName() {
		return consulterName;
	}

	public void setConsulterName(String consulterName) {
		this.consulterName = consulterName;
	}

	public String getConsulterPhone() {
		return consulterPhone;
	}

	public void setConsulterPhone(String consulterPhone) {
		this.consulterPhone = consulterPhone;
	}

	public String getConsulterSex() {
		return consulterSex;
	}

	public void setConsulterSex(String consulterSex) {
		this.consulterSex = consulterSex;
	}

	/**
	 * May return null, because createTime has no default value.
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

	public String getDeptart() {
		return deptart;
	}

	public void setDeptart(String deptart) {
		this.deptart = deptart;
	}

	public String getEndConsultTime() {
		return endConsultTime;
	}

	public void setEndConsultTime(String endConsultTime) {
		this.endConsultTime = endConsultTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns 0 when the value was never set.
	 */
	public int getInquiryEffect() {
		return inquiryEffect;
	}

	public void setInquiryEffect(int inquiryEffect) {
		this.inquiryEffect = inquiryEffect;
	}

	public String getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getIsPayment() {
		return isPayment;
	}

	public void setIsPayment(String isPayment) {
		this.isPayment = isPayment;
	}

	/**
	 * Returns 0 when the value was never set.
	 */
	public int getRegenerationRate() {
		return regenerationRate;
	}

	public void setRegenerationRate(int regenerationRate) {
		this.regenerationRate = regenerationRate;
	}

	/**
	 * Returns 0 when the value was never set.
	 */
	public int getServiceAndttitude() {
		return serviceAndttitude;
	}

	public void setServiceAndttitude(int serviceAndttitude) {
		this.serviceAndttitude = serviceAndttitude;
	}

	public String getStartConsultTime() {
		return startConsultTime;
	}

	public void setStartConsultTime(String startConsultTime) {
		this.startConsultTime = startConsultTime;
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
