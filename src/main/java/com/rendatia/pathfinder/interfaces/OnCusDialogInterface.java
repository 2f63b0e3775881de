/*
 * Callback pair reporting which of a dialog's two buttons was pressed.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * Utils.showDialog 的两个按钮
 */
public interface OnCusDialogInterface {

	void onConfirmClick();

	void onCancelClick();
}
