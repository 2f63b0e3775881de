/*
 * Callbacks for the three action buttons on the add-thinking-template page.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 添加临床思维模板页的按钮：下一步、添加病情、添加建议
 */
public interface OnAddTempThinkingClickListener {

	void OnNextStepClickListener();

	void onAddIllStatusClickListener();

	void onAddAdviceClickListener();
}
