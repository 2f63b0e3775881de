/*
 * Groups question items into numbered pages and attaches each item's answers, in static fields
 * shared with subclasses such as CureService2. fillBaseData stores the template, a copy of the
 * items, the answers and the advice programs, then processItems rebuilds pageInquiryList.
 * matchItemType may later drop items of other types and rebuild the pages.
 */
package com.rendatia.pathfinder.activity.curecenter.service;

import android.util.Log;

import com.rendatia.pathfinder.activity.curecenter.entity.InquiryInfo;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.ItemInfo;
import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.model.observation.bean.TemplateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseService {
	public static List<ItemInfo> allItemList;
	/**
	 * Maps a page number to the questions on that page. The LinkedHashMap keeps pages in the order
	 * processItems adds them, starting at 1.
	 */
	public static HashMap<Integer, List<InquiryInfo>> pageInquiryList = new LinkedHashMap<Integer, List<InquiryInfo>>();
	protected static List<AnswerInfo> allAnswerList;
	protected static List<ProgramInfo> allAdviceList;
	protected static TemplateInfo template;
	public static String itemType;
	public static boolean isMatchRule = false;
	public static Integer currentQuestionShowOrder;
	
	public static void fillBaseData(TemplateInfo templateInfo, List<ItemInfo> itemList, List<AnswerInfo> answerList, List<ProgramInfo> adviceList) {
		template = templateInfo;
		// A null list keeps the old allItemList. Otherwise removals in matchItemType touch only
		// this new list, not the caller's.
		if (itemList != null) {
			allItemList = new ArrayList<ItemInfo>();
			for (ItemInfo itemInfo : itemList) {
				allItemList.add(itemInfo.clone());
			}
		}
		allAnswerList = answerList;
		allAdviceList = adviceList;
		matchItems();
		processItems();
	}
	protected static void matchItems() {
		
	}
	
	protected static void processItems() {
		pageInquiryList.clear();
		if (allItemList == null) {
			return;
		}
		List<InquiryInfo> inquiryList = new ArrayList<InquiryInfo>();
		int showOrder = -1;
		int currentQuestionIndex = 0;
		int currentPageNo = 0;
		for (int i = 0; i < allItemList.size(); i++) {
			ItemInfo itemInfo = allItemList.get(i);
			// A new page starts whenever the show order differs from the previous item's, so only
			// consecutive runs of equal show order share a page. Orders 1,1,2 give page 1 with
			// questions 1 and 2 and page 2 with question 1, while orders 1,2,1 give three pages.
			if (showOrder != itemInfo.getShowOrder()) {
				if (currentPageNo > 0) {
					pageInquiryList.put(currentPageNo, inquiryList);
				}
				inquiryList = new ArrayList<InquiryInfo>();
				showOrder = itemInfo.getShowOrder();
				currentPageNo++;
				currentQuestionIndex = 1;
			}
			
			InquiryInfo inquiryInfo = new InquiryInfo();
			inquiryInfo.setCurrentItem(itemInfo);
			inquiryInfo.setCurrentNo(currentQuestionIndex);
			
			List<AnswerInfo> answerList = getAnswers(itemInfo.getId());
			// Items without answers are left off the page and do not use up a question number.
			if (answerList == null || answerList.size() == 0) {
				continue;
			}
			inquiryInfo.setCurrentAnswerList(answerList);
			inquiryList.add(inquiryInfo);

			currentQuestionIndex++;
		}
		Log.v("mzc", "page = " + currentPageNo);
		// The last page is stored here. An empty item list stores one empty page under key 0.
		pageInquiryList.put(currentPageNo, inquiryList);
	}
	
	private static List<AnswerInfo> getAnswers(Long itemId) {
		List<AnswerInfo> answerList = new ArrayList<AnswerInfo>();
		for (int j = 0; j < allAnswerList.size(); j++) {
			if (itemId.equals(allAnswerList.get(j).getItemId())) {
				answerList.add(allAnswerList.get(j));
			}
		}
		return answerList;
	}
	
	public static void matchItemType(String type) {
		if (type == null || "".equals(type)) {
			return;
		}
		if (allItemList != null && allItemList.size() > 0) {
			for ( int i = 0; i < allItemList.size(); i++) {
				if (!type.equals(allItemList.get(i).getType())) {
					// Stepping i back rechecks the element that shifted into the removed slot.
					allItemList.remove(i);
					i--;
				}
			}
		}
		processItems();
	}
}
