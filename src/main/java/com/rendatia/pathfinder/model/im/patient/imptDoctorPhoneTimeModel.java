/*
 * Holds one time slot for a doctor: the date, start and end times, the doctor's id and name, a
 * record id and a period flag. All seven fields are Strings defaulting to "" and are exposed
 * through plain getters and setters. Unlike the other two models it does not implement
 * Serializable.
 */
package com.rendatia.pathfinder.model.im.patient;

/**
 * 医生回复的时间段
 *
 *
 */
public class imptDoctorPhoneTimeModel {
    private String consultRealtionDate="";
    private String doctorId="";//医生id
    private String doctorName="";//医生姓名
    private String endConsultTime="";//结束时间
    private String id="";
    /**
     * A text flag, not a boolean, so any value, including "", is stored as given.
     */
    private String isPeriod="";
    /**
     * The start and end times are unparsed strings, so their order is never checked here.
     */
    private String startConsultTime="";//开始时间

    public String getConsultRealtionDate() {
        return consultRealtionDate;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getEndConsultTime() {
        return endConsultTime;
    }

    public String getId() {
        return id;
    }

    public String getIsPeriod() {
        return isPeriod;
    }

    public String getStartConsultTime() {
        return startConsultTime;
    }

    public void setConsultRealtionDate(String consultRealtionDate) {
        this.consultRealtionDate = consultRealtionDate;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEndConsultTime(String endConsultTime) {
        this.endConsultTime = endConsultTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPeriod(String isPeriod) {
        this.isPeriod = isPeriod;
    }

    public void setStartConsultTime(String startConsultTime) {
        this.startConsultTime = startConsultTime;
    }
}
