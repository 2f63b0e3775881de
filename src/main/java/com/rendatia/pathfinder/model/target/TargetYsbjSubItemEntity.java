/*
 * Holds the same three two-dimensional arrays as TargetYsbjItemEntity: sub-item content, int icons
 * and titles. The arrays are stored and returned by reference, with no copying or length checks,
 * and each is null until set.
 */
package com.rendatia.pathfinder.model.target;

public class TargetYsbjSubItemEntity {
	private String[][] subItemContent;
	private int[][] subItemIcon;
	private String[][] subItemTitle;

	public String[][] getSubItemContent() {
		return subItemContent;
	}

	public int[][] getSubItemIcon() {
		return subItemIcon;
	}

	public String[][] getSubItemTitle() {
		return subItemTitle;
	}

	public void setSubItemContent(String[][] subItemContent) {
		this.subItemContent = subItemContent;
	}

	public void setSubItemIcon(int[][] subItemIcon) {
		this.subItemIcon = subItemIcon;
	}

	public void setSubItemTitle(String[][] subItemTitle) {
		this.subItemTitle = subItemTitle;
	}

}
