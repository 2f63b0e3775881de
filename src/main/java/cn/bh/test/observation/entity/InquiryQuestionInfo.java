/*
 * Mutable holder for one step of a question walk-through: the current OBQuestionInfo item, its
 * answer option texts, a step number, a description and the chosen option, each set and read
 * through plain accessors with no checks, arrays kept by reference.
 */
package cn.bh.test.observation.entity;

/**
 * 动态询问树
 * 
 */
public class InquiryQuestionInfo {

	private String itemDesc;
	private OBQuestionInfo currentItem;
	private String[] currentAnswerOptions;
	private int currentNo;
	/**
	 * Starts at -1 rather than 0 and keeps that value until setSelected is called.
	 */
	private int selected = -1;

	public InquiryQuestionInfo() {
	}

	public String[] getCurrentAnswerOptions() {
		return currentAnswerOptions;
	}

	public OBQuestionInfo getCurrentItem() {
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

	public void setCurrentItem(OBQuestionInfo currentItem) {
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
