/*
 * Callback receiving the row position and its CheckBox when a food row toggles.
 */
package com.rendatia.pathfinder.interfaces;

import android.widget.CheckBox;

/**
 * 糖尿病饮食记录列表中勾选或取消一种食物
 */
public interface OnDbtFoodEditListener {

	void onDbtFoodListener(int position, CheckBox checkBox);
}
