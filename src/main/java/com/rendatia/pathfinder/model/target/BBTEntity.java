/*
 * Holds one record's contraception type, record date and temperature, all as strings, and turns
 * the temperature into a number only when it is read.
 */
package com.rendatia.pathfinder.model.target;

public class BBTEntity {
    private String contraceptiontype;
    private String record_date;
    private String temperature;

    public String getContraceptiontype() {
        return contraceptiontype;
    }

    public String getRecord_date() {
        return record_date;
    }

    /**
     * Empty text reads as null, and other text is parsed, so "36.5" gives 36.5. Non-numeric text
     * throws NumberFormatException, and an unset field throws NullPointerException.
     */
    public Double getTemperature() {
        return temperature.equals("") ? null : Double.valueOf(temperature);
    }

    public void setContraceptiontype(String contraceptiontype) {
        this.contraceptiontype = contraceptiontype;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
