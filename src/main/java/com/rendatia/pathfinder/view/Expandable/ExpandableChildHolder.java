/*
 * Caches the CheckBox of an expandable-list child row in one public field.
 */
package com.rendatia.pathfinder.view.Expandable;

import android.widget.CheckBox;

/**
 * 可展开列表子项的视图缓存：答案的选择框。
 */
public class ExpandableChildHolder {
	public CheckBox checkBox;
}
