/*
 * Serializable holder for a derived result: a list of advice strings and a list of
 * TemplateResultItemModel items.
 */
package com.rendatia.pathfinder.model.UserCenter;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateResultModel implements Serializable {
	/**
	 * 结果推导
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both lists are null until set, and the setters keep the caller's ArrayList rather than
	 * copying it.
	 */
	private ArrayList<String> advice;
	private ArrayList<TemplateResultItemModel> item;

	public ArrayList<String> getAdvice() {
		return advice;
	}

	public ArrayList<TemplateResultItemModel> getItem() {
		return item;
	}

	public void setAdvice(ArrayList<String> advice) {
		this.advice = advice;
	}

	public void setItem(ArrayList<TemplateResultItemModel> item) {
		this.item = item;
	}
}
