/*
 * Holds one weight record parsed from the list response: its date string, which also identifies it
 * for deletion, its memo, its weight in kilograms, and the owning list activity.
 */
package com.rendatia.pathfinder.activity.diabetes;

class TargetDMWeightEntry {
	private String recordDate;
	private String weightMemo;
	private double weight;

	final TargetDMWeightActivity activity;

	TargetDMWeightEntry(TargetDMWeightActivity activity) {
		super();
		this.activity = activity;
	}

	public String getRecordDate() {
		return this.recordDate;
	}

	public double getWeight() {
		return this.weight;
	}

	public String getWeightMemo() {
		return this.weightMemo;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setWeightMemo(String weightMemo) {
		this.weightMemo = weightMemo;
	}
}
