/*
 * Single callback for the next-step action of the clinical thinking template list.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 临床思维模板列表的“下一步”
 */
public interface OnNextClinicalThinkingClickListener {

	void OnNextStepClickListener();
}
