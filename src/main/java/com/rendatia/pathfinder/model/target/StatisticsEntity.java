/*
 * Carries one point for a statistics chart: a label, a color and a bar height, plus per-record
 * weight, date, dysmenorrhea level, menstrual status and flow. All of these are text except the
 * height. Weight is stored as a string but read and written as a Double, converted on each access.
 */
package com.rendatia.pathfinder.model.target;

public class StatisticsEntity {
    /**
     * 通常情况下，一周内一般每天只有一条柱形图，用二三个字指明星期几
     */
    private String date;

    /**
     * 通常情况下，每天有多条柱形图，色用六位或八位十六进制数字定义颜色
     */
    private String color;

    /**
     * 每条柱形图的宽都是固定的，只是一些高度不同或相同，故数值集只要一个值
     */
    private Float value1;

    private String weight;

    private String record_date;

    private String dysmenorrhealevel;

    private String mensesstatus;

    private String flow;

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    public String getDysmenorrhealevel() {
        return dysmenorrhealevel;
    }

    public String getFlow() {
        return flow;
    }

    public String getMensesstatus() {
        return mensesstatus;
    }

    public String getRecord_date() {
        return record_date;
    }

    /**
     * @return the value1
     */
    public Float getValue1() {
        return value1;
    }

    /**
     * Null or empty text reads as null, and other text is parsed, so a stored "52.5" returns 52.5.
     * Non-numeric text throws NumberFormatException.
     */
    public Double getWeight() {
        return weight == null || weight.equals("") ? null : Double.valueOf(weight);
    }

    /**
     * @param color
     *            the color to set
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDysmenorrhealevel(String dysmenorrhealevel) {
        this.dysmenorrhealevel = dysmenorrhealevel;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setMensesstatus(String mensesstatus) {
        this.mensesstatus = mensesstatus;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    /**
     * @param value1
     *            the value1 to set
     */
    public void setValue1(Float value1) {
        this.value1 = value1;
    }

    /**
     * A null weight is stored as empty text, which getWeight turns back into null, while 52.5 is
     * stored as "52.5". Either way, a value survives a set followed by a get.
     */
    public void setWeight(Double weight) {
        this.weight = weight == null ? "" : weight.toString();
    }
}
