/*
 * A serializable data holder for one doctor entry in a patient-side list, with fields for ratings,
 * counts, charges, a collect flag, identity and service flags. Callers fill it through setters and
 * read it through getters; there is no logic beyond storing values. Most text fields start as the
 * empty string, so a fresh instance reads as blank rather than null. The exceptions are
 * inquiryEffect, regenerationRate, serviceAndttitude and synthesizeAssess, which start null, and
 * phoneCharges, an int that starts at 0.
 */
package com.rendatia.pathfinder.model.im.patient;

import java.io.Serializable;

/**
 * im画面主页面医生信息联系人病人端
 *
 *
 */
public class ImPtMainDoctorListModel implements Serializable {
    /**
     * A fixed version id keeps previously serialized instances readable after the class changes;
     * altering it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Counts are kept as text, so no parsing or range check happens here; "" stands for an unset
     * value.
     */
    private String assessCount="";//评论数
    private String deptart="";
    private String exchangeCount="";
    private String imagepath="";
    private String imagetextCharges="";
    /**
     * These four rating fields have no initializer, so callers must handle null until a setter
     * runs.
     */
    private String inquiryEffect;
    private String introduction="";
    private String isCollect="";
    private String collectNum="";
    private String regenerationRate;
    private String serviceAndttitude;
    private String synthesizeAssess;
    private String title="";
    private String uid="";
    private String uname="";
    private String isImagetext="";
    private String isPhone="";

    /**
     * Unlike imagetextCharges, which is a String, this charge is numeric and defaults to 0, so 0
     * cannot be told apart from "not set".
     */
    private int phoneCharges;

    public String getAssessCount() {
        return assessCount;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getDeptart() {
        return deptart;
    }

    public String getExchangeCount() {
        return exchangeCount;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getImagetextCharges() {
        return imagetextCharges;
    }

    public String getInquiryEffect() {
        return inquiryEffect;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsImagetext() {
        return isImagetext;
    }

    public String getIsPhone() {
        return isPhone;
    }

    /**
     * This is the only getter that returns a primitive, so it never returns null.
     */
    public int getPhoneCharges() {
        return phoneCharges;
    }

    public String getRegenerationRate() {
        return regenerationRate;
    }

    public String getServiceAndttitude() {
        return serviceAndttitude;
    }

    public String getSynthesizeAssess() {
        return synthesizeAssess;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /**
     * The setters store whatever they receive, including null, which replaces the "" default
     * without any check.
     */
    public void setAssessCount(String assessCount) {
        this.assessCount = assessCount;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setDeptart(String deptart) {
        this.deptart = deptart;
    }

    public void setExchangeCount(String exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setImagetextCharges(String imagetextCharges) {
        this.imagetextCharges = imagetextCharges;
    }

    public void setInquiryEffect(String inquiryEffect) {
        this.inquiryEffect = inquiryEffect;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsImagetext(String isImagetext) {
        this.isImagetext = isImagetext;
    }

    public void setIsPhone(String isPhone) {
        this.isPhone = isPhone;
    }

    public void setPhoneCharges(int phoneCharges) {
        this.phoneCharges = phoneCharges;
    }

    public void setRegenerationRate(String regenerationRate) {
        this.regenerationRate = regenerationRate;
    }

    public void setServiceAndttitude(String serviceAndttitude) {
        this.serviceAndttitude = serviceAndttitude;
    }

    public void setSynthesizeAssess(String synthesizeAssess) {
        this.synthesizeAssess = synthesizeAssess;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

}
