/*
 * Serializable bean for one medication entry. Every field is free-form text, so dose, method, time
 * and the last field are neither validated nor parsed here.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import java.io.Serializable;

/**
 * 每日记录-用药：药名、剂量、用药方式、时间、服药依从性
 */
public class PharmacyInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Text, so a dose with units such as 5 mg fits as is, and callers must parse it before doing
	 * any arithmetic.
	 */
	private String amount;
	private String type;
	private String startTime;
	private String frequency;

	public String getAmount() {
		return amount;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getName() {
		return name;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getType() {
		return type;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setType(String type) {
		this.type = type;
	}
}
