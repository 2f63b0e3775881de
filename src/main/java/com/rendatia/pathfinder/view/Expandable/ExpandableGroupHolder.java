/*
 * Caches the title TextView of an expandable-list group row in one public field.
 */
package com.rendatia.pathfinder.view.Expandable;

import android.widget.TextView;

/**
 * 可展开列表组项的视图缓存：组标题。
 */
public class ExpandableGroupHolder {
	public TextView tv;
}
