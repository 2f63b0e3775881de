/*
 * ORMLite entity for one encyclopedia record stored in bh_encyclopedia_table. It has a Long
 * primary key, an int source column and free-text columns for description, care, treatment and
 * related sections. Each column is read and written through its getter and setter rather than by
 * direct field access.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Mapped to bh_encyclopedia_table. ORMLite builds each instance with the implicit no-argument
 * constructor and fills it through the setters, so that constructor must stay available.
 */
@DatabaseTable(tableName = "bh_encyclopedia_table")
public class Encyclopedia {

	/**
	 * The primary key is not generated, so the caller must set it before a create. ORMLite uses
	 * the id to tell createOrUpdate and update calls which row to touch. Because useGetSet is
	 * true, the key is read through getId and written through setId.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "identify", useGetSet = true)// 标识名称
	private String identify;
	@DatabaseField(columnName = "diet", useGetSet = true)// 饮食指导
	private String diet;
	/**
	 * The only primitive column. An unset value saves as 0 rather than null, and a row loaded with
	 * a NULL value cannot be represented as null here.
	 */
	@DatabaseField(columnName = "from", useGetSet = true)// 来源
	private int from;
	@DatabaseField(columnName = "taboo", useGetSet = true)// 饮食禁忌
	private String taboo;
	@DatabaseField(columnName = "region", useGetSet = true)// 体征部位
	private String region;
	@DatabaseField(columnName = "step", useGetSet = true)// 操作步骤
	private String step;
	@DatabaseField(columnName = "attention", useGetSet = true)// 注意事项
	private String attention;
	@DatabaseField(columnName = "price", useGetSet = true)// 价格
	private String price;
	@DatabaseField(columnName = "methodName", useGetSet = true)// 方法名称
	private String methodName;
	@DatabaseField(columnName = "paramName", useGetSet = true)// 方法参数
	private String paramName;
	@DatabaseField(columnName = "explain", useGetSet = true)// 方法解释
	private String explain;
	@DatabaseField(columnName = "symptom", useGetSet = true)// 疾病症状
	private String symptom;
	@DatabaseField(columnName = "complications", useGetSet = true)// 并发症
	private String complications;
	@DatabaseField(columnName = "department", useGetSet = true)// 所属科室
	private String department;
	@DatabaseField(columnName = "cause", useGetSet = true)// 病因
	private String cause;
	@DatabaseField(columnName = "diagram", useGetSet = true)// 图示
	private String diagram;
	@DatabaseField(columnName = "check", useGetSet = true)// 检查检验
	private String check;
	@DatabaseField(columnName = "indication", useGetSet = true)// 禁忌症/适应症
	private String indication;
	@DatabaseField(columnName = "treat", useGetSet = true)// 治疗
	private String treat;
	@DatabaseField(columnName = "prevent", useGetSet = true)// 预防
	private String prevent;
	@DatabaseField(columnName = "nurse", useGetSet = true)// 护理
	private String nurse;
	/**
	 * Like the other text columns it is mapped through getPrepare and setPrepare, so renaming
	 * either accessor breaks the mapping for this column.
	 */
	@DatabaseField(columnName = "prepare", useGetSet = true)
	private String prepare;
	@DatabaseField(columnName = "introduce", useGetSet = true)// 疾病简介
	private String introduce;

	/**
	 * ORMLite calls these getters when writing rows because of useGetSet. Any logic added here
	 * runs on every save and query argument, so they should stay plain field accessors.
	 */
	public String getAttention() {
		return attention;
	}

	public String getCause() {
		return cause;
	}

	public String getCheck() {
		return check;
	}

	public String getComplications() {
		return complications;
	}

	public String getDepartment() {
		return department;
	}

	public String getDiagram() {
		return diagram;
	}

	public String getDiet() {
		return diet;
	}

	public String getExplain() {
		return explain;
	}

	public int getFrom() {
		return from;
	}

	public Long getId() {
		return id;
	}

	public String getIdentify() {
		return identify;
	}

	public String getIndication() {
		return indication;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getNurse() {
		return nurse;
	}

	public String getParamName() {
		return paramName;
	}

	public String getPrepare() {
		return prepare;
	}

	public String getPrevent() {
		return prevent;
	}

	public String getPrice() {
		return price;
	}

	public String getRegion() {
		return region;
	}

	public String getStep() {
		return step;
	}

	public String getSymptom() {
		return symptom;
	}

	public String getTaboo() {
		return taboo;
	}

	public String getTreat() {
		return treat;
	}

	/**
	 * ORMLite calls these setters when loading each row, so a setter that throws or changes its
	 * input alters every object read from the table.
	 */
	public void setAttention(String attention) {
		this.attention = attention;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public void setComplications(String complications) {
		this.complications = complications;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDiagram(String diagram) {
		this.diagram = diagram;
	}

	public void setDiet(String diet) {
		this.diet = diet;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public void setIndication(String indication) {
		this.indication = indication;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setNurse(String nurse) {
		this.nurse = nurse;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setPrepare(String prepare) {
		this.prepare = prepare;
	}

	public void setPrevent(String prevent) {
		this.prevent = prevent;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setTaboo(String taboo) {
		this.taboo = taboo;
	}

	public void setTreat(String treat) {
		this.treat = treat;
	}

}
