/*
 * Walks a user through the pages built by BaseService and picks advice programs from the answers.
 * currentPage counts the steps taken, while absolatePage is the key into pageInquiryList and can
 * jump when an answer names a next item. postAnswers stores the answers, records each step's page
 * and advances. reAnswer and calculatePrevPageQuestionList undo that record and drop the revisited
 * page's answers. Once the pages run out, isLastProblem is set and calculateRule fills adviceList.
 * initParams resets the shared static state for a new run.
 */
package com.rendatia.pathfinder.activity.curecenter.service;

import android.util.Log;

import com.rendatia.pathfinder.activity.curecenter.entity.InquiryInfo;
import com.rendatia.pathfinder.model.observation.bean.AnswerInfo;
import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.utilities.ExpressEval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CureService2 extends BaseService {
	protected static List<InquiryInfo> questionList = new ArrayList<InquiryInfo>();
	private static List<AnswerInfo> currentAnswers;
	public static int currentPage = 1;
	//沿用绝对页Id
	public static int absolatePage = 1;
	/**
	 * Maps each step number (currentPage) to the absolatePage shown at that step, so going back
	 * follows the path actually taken, including jumps.
	 */
	public static Map<Integer, Integer> pageAnsweredQuestionMap = new LinkedHashMap<Integer, Integer>();
	private static List<String> answerList = new ArrayList<String>();
	
	private static List<ProgramInfo> adviceList = new ArrayList<ProgramInfo>();
	/**
	 * Maps an item id to the answer chosen for it. Insertion order is kept, and putting an id that
	 * is already present keeps its old position. The last value is therefore the answer for the
	 * item first stored most recently.
	 */
	private static Map<Long, AnswerInfo> questionAnswers = new LinkedHashMap<Long, AnswerInfo>();
	//标记是否为最后一个问题
	public static boolean isLastProblem = false;
	
	public static void calculateNextPageQuestionList() {
		currentPage++;
		absolatePage++;
		isLastProblem = false;
		isMatchRule = false;
		if (absolatePage > pageInquiryList.size()) {
			isLastProblem = true;
			calculateRule();
		}
	}
	
	public static void calculatePrevPageQuestionList() {
		if (currentPage > 1) {
			currentPage--;
			System.out.println("currentPage = > " + currentPage);
			for (int i = 0; i < pageAnsweredQuestionMap.size(); i++) {
				Log.v("mzc", "key = " + String.valueOf(pageAnsweredQuestionMap.get(i)));
			}
			// The earlier step's entry gives back the real page even if a jump skipped pages.
			// Removing that entry and the page's answers lets the page be answered afresh.
			absolatePage = pageAnsweredQuestionMap.get(currentPage);
			pageAnsweredQuestionMap.remove(currentPage);
			List<InquiryInfo> lastPageQuestionList = pageInquiryList.get(absolatePage);
			for (InquiryInfo inquiryInfo : lastPageQuestionList) {
				questionAnswers.remove(inquiryInfo.getCurrentItem().getId());
			}
			isLastProblem = false;
			isMatchRule = false;
		}
	}
	
	public static void initParams() {
		questionAnswers.clear();
		currentPage = 1;
		absolatePage = 1;
		pageAnsweredQuestionMap.clear();
		currentAnswers = null;
		answerList.clear();
		isLastProblem = false;
		isMatchRule = false;
		if (questionList == null) {
			questionList = new ArrayList<InquiryInfo>();
		} else {
			questionList.clear();
		}
		adviceList.clear();
	}
	
	public static void initAdviceParams() {
		currentPage = pageInquiryList.size() + 1;
		isLastProblem = false;
	}
	
	
	public static void postAnswers(List<AnswerInfo> selectedAnswers) {
		currentAnswers = selectedAnswers;
		isLastProblem = false;
		isMatchRule = false;
		nextItem();
	}
	
	private static void nextItem() {
		Integer nextItemNo = null;
		answerList.clear();
		if (currentAnswers != null && currentAnswers.size() > 0) {
			for (AnswerInfo answerInfo : currentAnswers) {
				answerList.add(answerInfo.getAnswerNo());
				questionAnswers.put(answerInfo.getItemId(), answerInfo);
				if (answerInfo.getNextItemNo() != null && answerInfo.getNextItemNo() != 0) {
					if (nextItemNo == null) {
						nextItemNo = answerInfo.getNextItemNo();
					}
				}
			}
		}
		
		if (currentPage > 0) {
			pageAnsweredQuestionMap.put(currentPage, absolatePage);
		}
		if (absolatePage > pageInquiryList.size()) {
			isLastProblem = true;
		}
		calculateRule();
		if (!isLastProblem) {
			// With no jump target, or with -1, lastProblem sets isLastProblem and computes advice.
			// Execution still falls through to advance both counters below.
			if (nextItemNo == null || nextItemNo == -1) {
				lastProblem();
			} else {
				// nextItemNo is looked up as a show order. If page 3 holds show order 5,
				// nextItemNo 5 sets absolatePage to 3 and returns. An unknown show order yields 0,
				// and the pages advance one by one instead.
				int itemPageNo = getItemPageNo(nextItemNo);
				if (itemPageNo > 0) {
					absolatePage = itemPageNo;
					currentPage++;
					return;
				}
			}
			currentPage++;
			absolatePage++;
			Log.v("mzc", "currentPage = " + currentPage);
			Log.v("mzc", "absolatePage = " + absolatePage);
			if (absolatePage > pageInquiryList.size()) {
				isLastProblem = true;
				calculateRule();
			}
		}
	}
	
	private static void lastProblem() {
		isLastProblem = true;
		calculateRule();
	}
	
	private static int getItemPageNo(Integer showOrder) {
		int pageNo = 0;
		if (pageInquiryList != null && pageInquiryList.size() > 0){
			Object[] keys = pageInquiryList.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				Integer page = (Integer)keys[i];
				List<InquiryInfo> inquiryList = pageInquiryList.get(page);
				if (inquiryList == null || inquiryList.size() <= 0) {
					continue;
				}
				for (int j = 0; j < inquiryList.size(); j++) {
					if (inquiryList.get(j).getCurrentItem().getShowOrder().equals(showOrder)) {
						return page;
					}
				}
			}
		}
		return pageNo;
	}
	
	public static void reAnswer() {
		if (pageAnsweredQuestionMap == null) {
			return;
		}
		// If fewer steps are recorded than currentPage, the current step has no entry yet, so it
		// steps back one. With steps 1 and 2 recorded and currentPage 3, it reopens the page shown
		// at step 2.
		if (pageAnsweredQuestionMap.size() >= currentPage) {
		} else {
			currentPage--;
		}
		absolatePage = pageAnsweredQuestionMap.get(currentPage);
		//重答时要删除之前存的此 页对应的absolatePage
		pageAnsweredQuestionMap.remove(currentPage);
		List<InquiryInfo> lastPageQuestionList = pageInquiryList.get(absolatePage);
		for (InquiryInfo inquiryInfo : lastPageQuestionList) {
			//重答时要删除此问题对应的答案
			questionAnswers.remove(inquiryInfo.getCurrentItem().getId());
		}
		isLastProblem = false;
		isMatchRule = false;
	}
	
	public static List<InquiryInfo> getQuestionList() {
		if (currentQuestionShowOrder != null && currentQuestionShowOrder > 0) {
			boolean isFind = false;
			// Moves forward page by page until it reaches the page holding
			// currentQuestionShowOrder or the end. calculateNextPageQuestionList runs before the
			// isFind check, so the counters end one page past the matching page.
			while (!isLastProblem) {
				Log.v("mzc", "***2****");
				questionList = pageInquiryList.get(absolatePage);
				for (InquiryInfo inquiryInfo : questionList) {
					if (inquiryInfo.getCurrentItem().getShowOrder().equals(currentQuestionShowOrder)) {
						isFind = true;
						break;
					}
				}
				calculateNextPageQuestionList();
				if (isFind) {
					break;
				}
			}
			currentQuestionShowOrder = null;
		}
		questionList = pageInquiryList.get(absolatePage);
		return questionList;
	}
	
	public static List<ProgramInfo> getAdviceList() {
		return adviceList;
	}
	
	private static void calculateRule() {
		adviceList.clear();
		Iterator iterator = questionAnswers.values().iterator();
		List<String> list = new ArrayList<String>();
		while (iterator.hasNext()) {
			AnswerInfo answer = (AnswerInfo)iterator.next();
			list.add(answer.getAnswerNo());
		}
		List<ProgramInfo> myAdviceList = searchProgram(list);
		adviceList.addAll(myAdviceList);
	}
	
	private static List<ProgramInfo> searchProgram(List<String> answerList) {
		List<ProgramInfo> adviceList = new ArrayList<ProgramInfo>();
		if (allAdviceList != null && allAdviceList.size() > 0) {
			ExpressEval eval = new ExpressEval();
			for (ProgramInfo a : allAdviceList) {
				if (a.getRuleUse() == null || "".equals(a.getRuleUse().trim())) {
					continue;
				}
				boolean ret = false;
				// With no stored answers, get(-1) throws, the catch prints it and ret stays false,
				// so the advice list comes out empty.
				try {
					// only the most recent answer is matched against the rule
					ret = evaluateAdvice(a.getRuleUse(), answerList.get(answerList.size() -1));
				} catch(Exception e) {
					e.printStackTrace();
				}
				if (ret) {
					adviceList.add(a);
				}
			}
		}
		return adviceList;
	}
	
	
	private static boolean evaluateAdvice(String ruleUse, String answer) {
		boolean ret = false;
		// The rule is split on single spaces and must contain the answer as an exact token. Rule
		// "A1 B2" matches "B2", but "A1,B2" is one token and matches neither.
		String[] rules = ruleUse.split(" ");
		for (String rule : rules) {
			if (answer.equals(rule)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	private static List<ProgramInfo> searchProgram(String answer) {
		List<ProgramInfo> adviceList = new ArrayList<ProgramInfo>();
		if (allAdviceList != null && allAdviceList.size() > 0) {
			for (ProgramInfo a : allAdviceList) {
				// Spaces are removed and full-width commas turned into commas, then both sides are
				// wrapped in commas so only whole entries match. Rule "A1，B2" matches "B2" but not
				// "B".
				if (("," + a.getRuleUse().replaceAll(" ", "").replaceAll("，", ",") + ",").indexOf("," + answer.trim() + ",") >= 0) {
					adviceList.add(a);
				}
			}
		}
		return adviceList;
	}
	
	public static String getTargetAdvice(String answer) {
		for (ProgramInfo pi : allAdviceList) {
			String[] rules = pi.getRuleUse().split(" ");
			for (String rule : rules) {
				if (answer.equals(rule)) {
					return pi.getProgram_json();
				}
			}
		}
		return "";
	}
	
	public static int getRemainQuestions() {
		int remainQuestions = 0;
		if (pageInquiryList != null && pageInquiryList.size() > 0) {
			// Counts the questions on the pages after the current one, taking pages as keyed 1 to
			// size. With 4 pages and absolatePage 2, it adds pages 3 and 4.
			for (int i = absolatePage + 1; i <= pageInquiryList.size(); i++) {
				List<InquiryInfo> questions = pageInquiryList.get(i);
				if (questions != null) {
					remainQuestions += questions.size();
				}
			}
		}
		return remainQuestions;
	}
}
