/*
 * A plain holder of string fields with one getter and one setter for each field. Nothing is
 * validated or derived, so every value reads back exactly as last set, and null until then.
 */
package com.rendatia.pathfinder.adapter.observation;

public class Observation
{
	private String prohibition;
	private String id;
	private String sortLetters;
	private String suggest;
	private String attention;
	private String type;
	/**
	 * prohibition, attention and suggest each have a second field with the same stem plus _josn.
	 * Each setter writes one field only, so nothing keeps a pair in step.
	 */
	private String prohibition_josn;
	private String attention_josn;
	private String suggest_josn;

	public String getAttention() {
		return attention;
	}

	public String getAttention_josn() {
		return attention_josn;
	}

	public String getId() {
		return id;
	}

	public String getProhibition() {
		return prohibition;
	}

	public String getProhibition_josn() {
		return prohibition_josn;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getSuggest() {
		return suggest;
	}

	public String getSuggest_josn() {
		return suggest_josn;
	}

	public String getType() {
		return type;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public void setAttention_josn(String attention_josn) {
		this.attention_josn = attention_josn;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProhibition(String prohibition) {
		this.prohibition = prohibition;
	}

	public void setProhibition_josn(String prohibition_josn) {
		this.prohibition_josn = prohibition_josn;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public void setSuggest_josn(String suggest_josn) {
		this.suggest_josn = suggest_josn;
	}

	public void setType(String type) {
		this.type = type;
	}
}
