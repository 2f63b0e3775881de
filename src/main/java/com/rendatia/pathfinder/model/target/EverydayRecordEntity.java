/*
 * Holds one day's record for a user, keyed by id and uid with the date as text, covering
 * temperature, blood pressure, symptoms, menstrual, sleep and body measurements. Every field is
 * public and also has a getter and setter that only read or assign it, so a value can be set
 * either way with the same effect. All fields are wrapper or String types, so anything not yet
 * recorded stays null. No method checks ranges, units or formats.
 */
package com.rendatia.pathfinder.model.target;

public class EverydayRecordEntity {

    /** id */
    public Long id;
    /** uid */
    public String uid;
    /** 日期 */
    public String recordDate;
    /** 受孕类型 */
    public Integer contraceptionType;
    /** 体温 */
    public Double temperature;
    /**   血压高压 */
    public Integer bloodPressureHigh;
    /** 血压低压 */
    public Integer bloodPressureLow;
    /** 血压 */
    public Integer bloodpressure;
    /** 症状 */
    public String symptom;
    /** 叶酸 */
    public Boolean folate;
    /** 运动 */
    public Boolean sport;
    /** 情绪 */
    public String mood;
    /** 出血 */
    public String mensesStatus;
    /**   出血量*/
    public Integer flow;
    /** 痛经程度 */
    public Integer dysmenorrheaLevel;
    /** 排卵试纸 */
    public Integer ovulationTest;
    /** 同房 */
    public Boolean cacation;
    /**  体重*/
    public Double weight;
    /**  身高*/
    public Double stature;
    /** 腹围 */
    public Double abdominalGirth;
    /** 颜色 */
    public Integer color;
    /**  宫底高度*/
    public Double fundalHeight;
    /**  胎心*/
    public Integer fetalHeartRate;
    /** 头围 */
    public Double headCircumference;
    /** 睡眠时间 */
    public String sleepTime;
    /** 睡眠时长 */
    public String sleepDuration;
    /** 睡眠质量 */
    public String sleepQuality;
    /**  胎动*/
    public Integer quickening;
    /** 备注 */
    public String remark;
    /** 完整数据标记 */
    public Boolean finish;

    /**
     * Double getters like this return null for a measurement that was not recorded, so a caller
     * that unboxes the result into a primitive must check first.
     */
    public Double getAbdominalGirth() {
        return abdominalGirth;
    }

    /**
     * The high and low readings are kept apart from the single bloodpressure value. Nothing in
     * this class derives one from the others or keeps them consistent.
     */
    public Integer getBloodPressureHigh() {
        return bloodPressureHigh;
    }

    public Integer getBloodPressureLow() {
        return bloodPressureLow;
    }

    public Integer getBloodpressure() {
        return bloodpressure;
    }

    /**
     * Boolean getters like this return null when unset, so using the result directly in an if
     * condition throws NullPointerException for a day with no entry.
     */
    public Boolean getCacation() {
        return cacation;
    }

    public Integer getColor() {
        return color;
    }

    /**
     * The contraception type is a bare Integer code, and this class defines no set of allowed
     * values.
     */
    public Integer getContraceptionType() {
        return contraceptionType;
    }

    public Integer getDysmenorrheaLevel() {
        return dysmenorrheaLevel;
    }

    public Integer getFetalHeartRate() {
        return fetalHeartRate;
    }

    /**
     * finish stays null until set. This class never computes it from the other fields, so whoever
     * marks a record complete must set it explicitly.
     */
    public Boolean getFinish() {
        return finish;
    }

    public Integer getFlow() {
        return flow;
    }

    public Boolean getFolate() {
        return folate;
    }

    public Double getFundalHeight() {
        return fundalHeight;
    }

    public Double getHeadCircumference() {
        return headCircumference;
    }

    public Long getId() {
        return id;
    }

    public String getMensesStatus() {
        return mensesStatus;
    }

    public String getMood() {
        return mood;
    }

    public Integer getOvulationTest() {
        return ovulationTest;
    }

    public Integer getQuickening() {
        return quickening;
    }

    /**
     * The date is plain text that is never parsed here, so comparing or sorting records by it
     * follows string order unless the caller parses it.
     */
    public String getRecordDate() {
        return recordDate;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Sleep time, duration and quality are free text, unlike the numeric measurements, so any
     * arithmetic on them needs the caller to parse them first.
     */
    public String getSleepDuration() {
        return sleepDuration;
    }

    public String getSleepQuality() {
        return sleepQuality;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public Boolean getSport() {
        return sport;
    }

    public Double getStature() {
        return stature;
    }

    public String getSymptom() {
        return symptom;
    }

    /**
     * Temperature is already a Double here. Unlike BBTEntity, which parses its temperature text on
     * every read, no conversion happens.
     */
    public Double getTemperature() {
        return temperature;
    }

    public String getUid() {
        return uid;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * Setters assign the passed value as is, including null, which clears a value that was
     * recorded before.
     */
    public void setAbdominalGirth(Double abdominalGirth) {
        this.abdominalGirth = abdominalGirth;
    }

    public void setBloodPressureHigh(Integer bloodPressureHigh) {
        this.bloodPressureHigh = bloodPressureHigh;
    }

    public void setBloodPressureLow(Integer bloodPressureLow) {
        this.bloodPressureLow = bloodPressureLow;
    }

    public void setBloodpressure(Integer bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public void setCacation(Boolean cacation) {
        this.cacation = cacation;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setContraceptionType(Integer contraceptionType) {
        this.contraceptionType = contraceptionType;
    }

    public void setDysmenorrheaLevel(Integer dysmenorrheaLevel) {
        this.dysmenorrheaLevel = dysmenorrheaLevel;
    }

    public void setFetalHeartRate(Integer fetalHeartRate) {
        this.fetalHeartRate = fetalHeartRate;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public void setFlow(Integer flow) {
        this.flow = flow;
    }

    public void setFolate(Boolean folate) {
        this.folate = folate;
    }

    public void setFundalHeight(Double fundalHeight) {
        this.fundalHeight = fundalHeight;
    }

    public void setHeadCircumference(Double headCircumference) {
        this.headCircumference = headCircumference;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMensesStatus(String mensesStatus) {
        this.mensesStatus = mensesStatus;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setOvulationTest(Integer ovulationTest) {
        this.ovulationTest = ovulationTest;
    }

    public void setQuickening(Integer quickening) {
        this.quickening = quickening;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSleepDuration(String sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public void setSleepQuality(String sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSport(Boolean sport) {
        this.sport = sport;
    }

    public void setStature(Double stature) {
        this.stature = stature;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

}
