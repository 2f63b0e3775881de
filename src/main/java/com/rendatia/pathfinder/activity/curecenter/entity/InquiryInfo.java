/*
 * Holds the display state of one inquiry step: the current ItemInfo, its description, its
 * AnswerInfo choices, the question number, a selected index and a text value. Apart from
 * currentPage, which is a public field, every value is read and written through plain getters and
 * setters.
 */
package com.rendatia.pathfinder.activity.curecenter.entity;

import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;

import java.util.List;

public class InquiryInfo {


	/**
	 * 诊后指导
	 */
	private String adVice;// 诊后指导内容
	private int currentNo;// 当前题号
	private ItemInfo currentItem;
	private String itemDesc;
	/**
	 * The index starts at -1, so 0 or any higher value means a choice was stored through
	 * setSelected.
	 */
	private int selected=-1;
	private List<AnswerInfo> currentAnswerList;
	public int currentPage;
	
	public String getAdVice() {
		return adVice;
	}
	public List<AnswerInfo> getCurrentAnswerList() {
		return currentAnswerList;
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
	public void setAdVice(String adVice) {
		this.adVice = adVice;
	}
	
	public void setCurrentAnswerList(List<AnswerInfo> currentAnswerList) {
		this.currentAnswerList = currentAnswerList;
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
	
	@Override
	public String toString(){
		// currentItem must be set before this is called; the result is its name and description
		// joined by one space.
		return currentItem.getName()+" "+currentItem.getDescription();
	}



}
