/*
 * A serializable form object that gathers everything sent when a consultation is submitted. It
 * holds the asker's and target's status and type, the target's id and name, charges, the illness,
 * a date and start and end times, the consulter's age, birth date, name, phone and sex, images,
 * source and version info, and a payment flag. Every field is a String and defaults to "", so a
 * new instance carries no nulls until a setter passes one in. Nothing is validated or converted
 * here, which leaves all parsing of numbers, dates and flags to the code that reads the object.
 */
package com.rendatia.pathfinder.model.im.patient;

import java.io.Serializable;

/**
 * 提交咨询信息model
 *
 *
 */
public class SubmitConsultInfoModel implements Serializable {

    /**
     * A fixed version id keeps serialized copies compatible; changing it breaks reading of
     * instances that were written earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The statuses are free text with no fixed set of values enforced, so any string, including
     * "", is accepted.
     */
    private String answerStatus="";
    private String askStatus="";
    private String askType="";
    private String asktoRelationId="";
    private String asktoRelationName="";
    private String asktoType="";
    /**
     * The amount is stored as text, for example "30" or "30.00", with no numeric check, so callers
     * must parse it themselves and handle "" or bad input.
     */
    private String charges="";
    private String consultIll="";
    /**
     * The date and the two times below are separate, unparsed strings, so nothing keeps start
     * before end or ties them to this date.
     */
    private String consultRealtionDate="";
    /**
     * Age and birth date are stored independently, so they can disagree and nothing here
     * reconciles them.
     */
    private String consulterAge="";
    private String consulterBirthDate="";
    private String consulterName="";
    private String consulterPhone="";
    private String consulterSex="";
    private String endConsultTime="";
    /**
     * All images share one String rather than a list, so any separator format belongs to the
     * producer and consumer of this field.
     */
    private String images="";
    private String infoSource="";
    private String infoVersion="";
    /**
     * Like the other flags, this is text, not boolean, so "" is distinct from any explicit yes or
     * no value.
     */
    private String isPayment="";
    private String startConsultTime="";
    private String symptomsDescribed="";

    public String getAnswerStatus() {
        return answerStatus;
    }

    public String getAskStatus() {
        return askStatus;
    }

    public String getAskType() {
        return askType;
    }

    public String getAsktoRelationId() {
        return asktoRelationId;
    }

    public String getAsktoRelationName() {
        return asktoRelationName;
    }

    public String getAsktoType() {
        return asktoType;
    }

    public String getCharges() {
        return charges;
    }

    public String getConsultIll() {
        return consultIll;
    }

    public String getConsultRealtionDate() {
        return consultRealtionDate;
    }

    public String getConsulterAge() {
        return consulterAge;
    }

    public String getConsulterBirthDate() {
        return consulterBirthDate;
    }

    public String getConsulterName() {
        return consulterName;
    }

    public String getConsulterPhone() {
        return consulterPhone;
    }

    public String getConsulterSex() {
        return consulterSex;
    }

    public String getEndConsultTime() {
        return endConsultTime;
    }

    public String getImages() {
        return images;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public String getInfoVersion() {
        return infoVersion;
    }

    public String getIsPayment() {
        return isPayment;
    }

    public String getStartConsultTime() {
        return startConsultTime;
    }

    public String getSymptomsDescribed() {
        return symptomsDescribed;
    }

    /**
     * Setters assign directly; passing null overrides the "" default and later getters will return
     * null.
     */
    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setAskStatus(String askStatus) {
        this.askStatus = askStatus;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public void setAsktoRelationId(String asktoRelationId) {
        this.asktoRelationId = asktoRelationId;
    }

    public void setAsktoRelationName(String asktoRelationName) {
        this.asktoRelationName = asktoRelationName;
    }

    public void setAsktoType(String asktoType) {
        this.asktoType = asktoType;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public void setConsultIll(String consultIll) {
        this.consultIll = consultIll;
    }

    public void setConsultRealtionDate(String consultRealtionDate) {
        this.consultRealtionDate = consultRealtionDate;
    }

    public void setConsulterAge(String consulterAge) {
        this.consulterAge = consulterAge;
    }

    public void setConsulterBirthDate(String consulterBirthDate) {
        this.consulterBirthDate = consulterBirthDate;
    }

    public void setConsulterName(String consulterName) {
        this.consulterName = consulterName;
    }

    public void setConsulterPhone(String consulterPhone) {
        this.consulterPhone = consulterPhone;
    }

    public void setConsulterSex(String consulterSex) {
        this.consulterSex = consulterSex;
    }

    public void setEndConsultTime(String endConsultTime) {
        this.endConsultTime = endConsultTime;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public void setInfoVersion(String infoVersion) {
        this.infoVersion = infoVersion;
    }

    public void setIsPayment(String isPayment) {
        this.isPayment = isPayment;
    }

    public void setStartConsultTime(String startConsultTime) {
        this.startConsultTime = startConsultTime;
    }

    public void setSymptomsDescribed(String symptomsDescribed) {
        this.symptomsDescribed = symptomsDescribed;
    }

}
