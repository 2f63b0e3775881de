/*
 * Plain holder, not mapped to a table, for a current ItemInfo with its number, description text,
 * answer options and a selected index.
 */
package cn.bh.test.cure.entity;

public class InquiryInfo {
	
	/**
	 * Starts at -1 until a selection is set, a value no array index can take.
	 */
	private int selected = -1;
	private String itemDesc;
	
	private String[] currentAnswerOptions;
	private ItemInfo currentItem;
	private int currentNo;

	public String[] getCurrentAnswerOptions() {
		return currentAnswerOptions;
	}
	public ItemInfo getCurrentItem() {
		return currentItem;
	}
	
	
	public int getCurrentNo() {
		return currentNo;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public int getSelected() {
		return selected;
	}
	public void setCurrentAnswerOptions(String[] currentAnswerOptions) {
		this.currentAnswerOptions = currentAnswerOptions;
	}
	public void setCurrentItem(ItemInfo currentItem) {
		this.currentItem = currentItem;
	}
	public void setCurrentNo(int currentNo) {
		this.currentNo = currentNo;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
}
