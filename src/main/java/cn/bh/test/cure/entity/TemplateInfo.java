/*
 * Maps one row of the template table through ORMLite and also holds in-memory lists of the
 * template's items, rules, order rules, rule relationships and programs. Only fields carrying
 * @DatabaseField are stored, so the five lists are never persisted and stay null on a loaded
 * template until the caller sets them. The id column is the primary key and is not generated, so
 * it must be assigned before the row is created. Because every stored field sets useGetSet,
 * ORMLite moves column values through the getters and setters rather than touching the fields
 * directly.
 */
package cn.bh.test.cure.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊模板实体类
 */
@DatabaseTable(tableName = "template")
public class TemplateInfo implements Serializable{
    /**
     *  Id属性名称
     */
    public static final String ID = "id";
    /**
     *  Description属性名称
     */
    public static final String DESCRIPTION = "description";
    /**
     *  doctorDepartment属性名称
     */
    public static final String DOCTOR_DEPARTMENT = "doctor_department";
    /**
     *  doctorId属性名称
     */
    public static final String DOCTOR_ID = "doctor_id";
    /**
     *  doctorLevel属性名称
     */
    public static final String DOCTOR_LEVEL = "doctor_level";
    /**
     *  doctorName属性名称
     */
    public static final String DOCTOR_NAME = "doctor_name";
    /**
     * illId属性名称
     */
    public static final String ILL_ID = "ill_id";
    /**
     * ill属性名称
     */
    public static final String ILL = "ill";
    /**
     * name属性名称
     */
    public static final String NAME = "name";
    /**
     * restriction属性名称
     */
    public static final String RESTRICTION = "restriction";
    /**
     *  Type属性名称
     */
    public static final String TYPE = "type";
	
	
	/**
     * 描述
     */
    @DatabaseField(columnName = DESCRIPTION, useGetSet = true)
    private String description;
    /**
     *  doctorDepartment
     */
    @DatabaseField(columnName = DOCTOR_DEPARTMENT, useGetSet = true)
    private String doctorDepartment;
    /**
     *  doctorId
     */
    @DatabaseField(columnName = DOCTOR_ID, useGetSet = true)
    private String doctorId;
    /**
     *  doctorLevel
     */
    @DatabaseField(columnName = DOCTOR_LEVEL, useGetSet = true)
    private String doctorLevel;
    /**
     *  doctorName
     */
    @DatabaseField(columnName = DOCTOR_NAME, useGetSet = true)
    private String doctorName;
    /**
     * id
     */
    @DatabaseField(columnName = ID, id = true, useGetSet = true)
    private Long id;
    /**
     * ill
     */
    @DatabaseField(columnName = ILL, useGetSet = true)
    private String ill;
    /**
     * illId
     */
    @DatabaseField(columnName = ILL_ID, useGetSet = true)
    private String illId;
    /**
     * name
     */
    @DatabaseField(columnName = "name", useGetSet = true)
    private String name;
    /**
     * restriction
     */
    @DatabaseField(columnName = RESTRICTION, useGetSet = true)
    private String restriction;
    /**
     * type
     */
    @DatabaseField(columnName = TYPE, useGetSet = true)
    private String type;
	

	/**
     * itemList
     */
    private List<ItemInfo> itemList;
    /**
     * orderRuleList
     */
    private List<OrderRuleInfo> orderRuleList;
    /**
     * ruleList
     */
    private List<RuleInfo> ruleList;
    /**
     * Held only in memory like the other lists; CureService.fillBaseData takes relationships as a
     * separate argument instead of reading them from here.
     */
    private List<RuleRelationshipInfo> ruleRelationshipList;
    /**
     * programList
     */
    private List<ProgramInfo> programList;

	/**
     * 获取description
     *
     * @return  description
     */
    public String getDescription() {
        // Each getter for a stored field is the path ORMLite uses to read that column when the
        // object is saved, since useGetSet is set on the field.
        return description;
    }

    /**
     * 获取doctorDepartment
     *
     * @return  doctorDepartment
     */
    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    /**
     * 获取doctorId
     *
     * @return  doctorId
     */
    public String getDoctorId() {
        return doctorId;
    }

    /**
     * 获取doctorLevel
     *
     * @return  doctorLevel
     */
    public String getDoctorLevel() {
        return doctorLevel;
    }

    /**
     * 获取doctorName
     *
     * @return  doctorName
     */
    public String getDoctorName() {
        return doctorName;
    }

    /**
     * 获取id
     *
     * @return  id
     */
    public Long getId() {
        // Null until assigned or loaded; as the primary key it must be non-null and unique before
        // a create, and ORMLite uses it to find the row on update and delete.
        return id;
    }

    /**
     * 获取ill
     *
     * @return  ill
     */
    public String getIll() {
        return ill;
    }

    /**
     * 获取illId
     *
     * @return  illId
     */
    public String getIllId() {
        return illId;
    }

    /**
     * 获取itemList
     *
     * @return  itemList
     */
    public List<ItemInfo> getItemList() {
        // Returns the stored list itself, so changes made through it show up in this template;
        // null unless setItemList was called.
        return itemList;
    }

    /**
     * 获取name
     *
     * @return  name
     */
    public String getName() {
        // The column for this field is written as the literal name, which equals NAME, so queries
        // built with NAME hit the same column.
        return name;
    }

    /**
     * 获取orderRuleList
     *
     * @return  orderRuleList
     */
    public List<OrderRuleInfo> getOrderRuleList() {
        return orderRuleList;
    }

    /**
     * 获取programList
     *
     * @return  programList
     */
    public List<ProgramInfo> getProgramList() {
        return programList;
    }

    /**
     * 获取restriction
     *
     * @return  restriction
     */
    public String getRestriction() {
        return restriction;
    }

    /**
     * 获取ruleList
     *
     * @return  ruleList
     */
    public List<RuleInfo> getRuleList() {
        // No lookup or loading happens here; the result is whatever list was last passed to
        // setRuleList.
        return ruleList;
    }

    /**
     * 获取RuleRelationshipInfo
     * @return RuleRelationshipInfo
     */
    public List<RuleRelationshipInfo> getRuleRelationshipList(){return ruleRelationshipList;}

    /**
     * 获取type
     *
     * @return  type
     */
    public String getType() {
        return type;
    }

    /**
     * 设置description
     *
     * @param  description description
     */
    public void setDescription(String description) {
        // ORMLite calls the setters of stored fields when it fills an object from a row, since
        // useGetSet routes column values through them.
        this.description = description;
    }

    /**
     * 设置doctorDepartment
     *
     * @param  doctorDepartment doctorDepartment
     */
    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    /**
     * 设置doctorId
     *
     * @param  doctorId doctorId
     */
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * 设置doctorLevel
     *
     * @param  doctorLevel doctorLevel
     */
    public void setDoctorLevel(String doctorLevel) {
        this.doctorLevel = doctorLevel;
    }

    /**
     * 设置doctorName
     *
     * @param  doctorName doctorName
     */
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * 设置id
     *
     * @param  id id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 设置ill
     *
     * @param  ill ill
     */
    public void setIll(String ill) {
        this.ill = ill;
    }

    /**
     * 设置illId
     *
     * @param  illId illId
     */
    public void setIllId(String illId) {
        this.illId = illId;
    }

    /**
     * 设置itemList
     *
     * @param  itemList itemList
     */
    public void setItemList(List<ItemInfo> itemList) {
        // Keeps the caller's list by reference without copying, so later changes to that list are
        // seen here.
        this.itemList = itemList;
    }

    /**
     * 设置name
     *
     * @param  name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置orderRuleList
     *
     * @param  orderRuleList orderRuleList
     */
    public void setOrderRuleList(List<OrderRuleInfo> orderRuleList) {
        this.orderRuleList = orderRuleList;
    }

    /**
     * 设置programList
     *
     * @param  programList programList
     */
    public void setProgramList(List<ProgramInfo> programList) {
        // Java serialization of this object also writes these lists, so their contents must be
        // serializable for the write to succeed.
        this.programList = programList;
    }

    /**
     * 设置restriction
     *
     * @param  restriction restriction
     */
    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    /**
     * 设置ruleList
     *
     * @param  ruleList ruleList
     */
    public void setRuleList(List<RuleInfo> ruleList) {
        this.ruleList = ruleList;
    }
    /**
     * 设置RuleRelationshipInfo
     * @param ruleRelationshipList ruleRelationshipList
     */
    public void setRuleRelationshipList(List<RuleRelationshipInfo> ruleRelationshipList) {
        // Not persisted; assigning here changes nothing in the rule_relationship table.
        this.ruleRelationshipList = ruleRelationshipList;
    }

    /**
     * 设置type
     *
     * @param  type type
     */
    public void setType(String type) {
        this.type = type;
    }
	
}
