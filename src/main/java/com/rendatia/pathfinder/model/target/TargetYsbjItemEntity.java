/*
 * Plain holder for three two-dimensional arrays: content strings, int icons and title strings for
 * sub-items. The getters return the stored arrays themselves, so a caller writing into them
 * changes this object.
 */
package com.rendatia.pathfinder.model.target;

public class TargetYsbjItemEntity {

	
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
