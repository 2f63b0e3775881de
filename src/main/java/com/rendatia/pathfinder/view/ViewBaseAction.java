/*
 * Contract for page parts that can be shown and hidden on demand.
 */
package com.rendatia.pathfinder.view;

/**
 * 可显示、隐藏的页面部件。
 */
public interface ViewBaseAction {

	void show();

	void hide();
}
