/*
 * Plain holder for one chart point: high and low blood pressure and BMI as strings, a record date
 * under two separate field spellings, and an array of Double values.
 */
package com.rendatia.pathfinder.model.diabetes;

public class DbtChartEntry {

	private String bloodpressure_high;
	private String bloodpressure_low;
	private String bmi;
	/**
	 * record_date and recordDate are independent fields with their own accessors. Setting one
	 * leaves the other null.
	 */
	private String record_date;
	private String recordDate;
	private Double [] values;
	public String getBloodpressure_high() {
		return bloodpressure_high;
	}

	public String getBloodpressure_low() {
		return bloodpressure_low;
	}

	public String getBmi() {
		return bmi;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public String getRecord_date() {
		return record_date;
	}

	/**
	 * Returns the stored array itself, so writes to its elements change this entry.
	 */
	public Double[] getValues() {
		return values;
	}

	public void setBloodpressure_high(String bloodpressure_high) {
		this.bloodpressure_high = bloodpressure_high;
	}

	public void setBloodpressure_low(String bloodpressure_low) {
		this.bloodpressure_low = bloodpressure_low;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setRecord_date(String record_date) {
		this.record_date = record_date;
	}

	public void setValues(Double[] values) {
		this.values = values;
	}

}
