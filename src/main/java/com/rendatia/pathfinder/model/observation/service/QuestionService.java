/*
 * Loads one template's questions, answers and advices into static lists and drives a step-by-step
 * questionnaire over them. fillBaseData or hasData builds allQuestionAnswerList by pairing each
 * question with its answers, and fillBaseData then picks the start questions. Callers record each
 * chosen answer with postAnswer, which sets currentQuestionAnswer and pushes the question id onto
 * answeredQuestionMap. getInquiryQuestions, prevQuestions and getQuestionAdvices all read that
 * shared state. Every field is static, so all callers in the process share one session.
 */
package com.rendatia.pathfinder.model.observation.service;

import android.content.Context;
import android.util.Log;

import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.TEMPInquiryQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionService {

	private static String tag = "QuestionService";
	/** 所有将要回答的问题的id(用于记录回答过的问题信息) */
	private static Map<Integer, Long> answeredQuestionMap = new LinkedHashMap<Integer, Long>();
	/** 症状中的第一个问诊问题列表 */
	public static List<TEMPInquiryQuestionInfo> firstQuestionAnswerList;
	/** 该模板下的全部问题 */
	public static List<TEMPQuestionInfo> allQuestionList;
	/** 全部的建议 */
	public static List<TEMPQuestionAdviceInfo> allAdviceList;
	/** 全部答案 */
	public static List<TEMPQuestionAnswerInfo> allAnswerList;
	/** 全部已加载的问题以及答案 */
	public static List<TEMPInquiryQuestionInfo> allQuestionAnswerList;
	/** 当前的问题答案 */
	public static TEMPQuestionAnswerInfo currentQuestionAnswer;
	
	/**
	 * 确保第一个问题已经加载到 firstQuestionAnswerList 中
	 */
	public static void fillBaseData(Context ctx, String startNos) {
		// Both queries read SQLConstants.currentTemplateId at call time, so whatever template is
		// set there decides which questions and advices load.
		allQuestionList = ObservationOperator.getQuestions(ctx, SQLConstants.currentTemplateId);
		allAdviceList = ObservationOperator.getQuestionAdvices(ctx, SQLConstants.currentTemplateId);

		/* 初始化list */
		allAnswerList = new ArrayList<TEMPQuestionAnswerInfo>();
		allQuestionAnswerList = new ArrayList<TEMPInquiryQuestionInfo>();

		if (allQuestionList != null && allQuestionList.size() > 0) {
			for (TEMPQuestionInfo questionTemp : allQuestionList) {
				TEMPInquiryQuestionInfo questionAnswer = new TEMPInquiryQuestionInfo();
				questionAnswer.setQuestion(questionTemp);
				// Each question's answers are also appended to the flat allAnswerList, so that
				// list holds every answer of the template in question order.
				List<TEMPQuestionAnswerInfo> answer = ObservationOperator.getQuestionAnswers(ctx, questionTemp.getId());
				allAnswerList.addAll(answer);
				questionAnswer.setAnswerList(answer);
				allQuestionAnswerList.add(questionAnswer);
			}
		}
		
		// startNos must not be null, because split is called on it without a check. For example,
		// "A2, B3" yields "A2" and "B3" after the trim.
		firstQuestionAnswerList = new ArrayList<TEMPInquiryQuestionInfo>();
		String[] firstNos = startNos.split(",");
		if (firstNos.length > 0) {
			for (int j = 0; j < firstNos.length; j++) {
				String no = firstNos[j].trim();
				//如果该no在问题编号里面，则加入进来
				for (TEMPInquiryQuestionInfo qitem : allQuestionAnswerList) {
					// Turns the question number into a comma-fenced list so that only whole tokens
					// match. "A1 A2;A3" becomes ",A1,A2,A3,", so start number "A2" matches ",A2,"
					// while "A" does not. A question is added once for each start number it
					// matches, so it can appear twice in the list.
					String tempNo = ","
									+ qitem.getQuestion().getQuestionNo()
											.trim()
											.replaceAll(" ", ",")
											.replaceAll(";", ",")
											.replaceAll("；", ",")
											.replaceAll("，", ",") + ",";
					if (tempNo.indexOf("," + no + ",") >= 0) {
						firstQuestionAnswerList.add(qitem);
					}
				}
			}
		}
	}

	/**
	 * 判断是否存在下一级的问题
	 */
	public static boolean hasData(Context ctx, String startNos) {
		// Rebuilds the same shared lists as fillBaseData but leaves firstQuestionAnswerList empty.
		// It returns true as soon as any start number matches a question number. For a null or
		// blank startNos it returns false without touching the lists.
		boolean flag = false;

		if (startNos != null && startNos.trim().length() > 0) {
			allQuestionList = ObservationOperator.getQuestions(ctx, SQLConstants.currentTemplateId);
			allAdviceList=ObservationOperator.getQuestionAdvices(ctx, SQLConstants.currentTemplateId);
			
			/* 初始化list */
			allAnswerList = new ArrayList<TEMPQuestionAnswerInfo>();
			allQuestionAnswerList = new ArrayList<TEMPInquiryQuestionInfo>();

			if (allQuestionList != null && allQuestionList.size() > 0) {
				for (TEMPQuestionInfo questionTemp : allQuestionList) {
					TEMPInquiryQuestionInfo questionAnswer = new TEMPInquiryQuestionInfo();
					questionAnswer.setQuestion(questionTemp);
					List<TEMPQuestionAnswerInfo> answer = ObservationOperator.getQuestionAnswers(ctx, questionTemp.getId());
					allAnswerList.addAll(answer);
					questionAnswer.setAnswerList(answer);
					allQuestionAnswerList.add(questionAnswer);
				}
			}
			
			firstQuestionAnswerList = new ArrayList<TEMPInquiryQuestionInfo>();
			String[] firstNos = startNos.split(",");
			if (firstNos.length > 0) {
				for (int j = 0; j < firstNos.length; j++) {
					String no = firstNos[j].trim();
					boolean dynamicFlag = false;
					//如果该no在问题编号里面，则加入进来
					for (TEMPInquiryQuestionInfo qitem : allQuestionAnswerList) {
						String tempNo = ","
								+ qitem.getQuestion().getQuestionNo()
								.trim()
								.replaceAll(" ", ",")
								.replaceAll(";", ",")
								.replaceAll("；", ",")
								.replaceAll("，", ",") + ",";
						// Uses the same comma-fenced matching as fillBaseData, and the first hit
						// ends both loops.
						if (tempNo.indexOf("," + no + ",") >= 0) {
							dynamicFlag=true;
							break;
						}
					}
					if (dynamicFlag) {
						flag=true;
						break;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 根据当前的问题和选择的答案，返回新的问题的完整对象列表
	 */
	public static List<TEMPInquiryQuestionInfo> getInquiryQuestions() {
		// Follows the current answer's next question number and compares it with each question's
		// show order, not its question number. It returns at most the first match, and an empty
		// list when no answer has been posted or the answer has no next number.
		List<TEMPInquiryQuestionInfo> result = new ArrayList<TEMPInquiryQuestionInfo>();
		String currentNextQuestionNo = null;
		if (currentQuestionAnswer != null)
			currentNextQuestionNo = currentQuestionAnswer.getNextQuestionNo();

		if (currentNextQuestionNo != null
				&& !"".equals(currentNextQuestionNo)
				&& allQuestionAnswerList != null
				&& allQuestionAnswerList.size() > 0) {
			for (TEMPInquiryQuestionInfo qitem : allQuestionAnswerList) {
				if (currentNextQuestionNo.trim().equals(
						qitem.getQuestion().getShowOrder().trim())) {
					Log.i(tag, "添加 : " + qitem.getQuestion().getQuestionDescription());
					result.add(qitem);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 根据post过来的question answer信息，保存到集合中
	 */
	public static void postAnswer(TEMPQuestionAnswerInfo answer) {
		currentQuestionAnswer = answer;
		// size() becomes the next key, so ids are pushed in answer order. Answering the same
		// question twice stores its id twice.
		answeredQuestionMap.put(answeredQuestionMap.size(),
				answer.getQuestionId());
	}

	/**
	 * 上一步操作；根据当前的问题和选择的答案，返回上一个步的问题的完整对象列表
	 */
	public static List<TEMPInquiryQuestionInfo> prevQuestions() {
		// Returns the question whose answer was posted last and pops it from answeredQuestionMap,
		// so repeated calls walk back through the answered questions. The result is empty when
		// nothing has been answered. The logging loops only print the list and change nothing.
		List<TEMPInquiryQuestionInfo> result = new ArrayList<TEMPInquiryQuestionInfo>();
		if (answeredQuestionMap.size() > 0) {
			// 遍历对象集合
			for (TEMPInquiryQuestionInfo qitem : allQuestionAnswerList) {
				if (qitem.getQuestion() != null)
					Log.i(tag, "当前存在的问题:"
							+ qitem.getQuestion().getQuestionDescription());
				else
					Log.i(tag, "没有数据了1");
			}
			Log.i(tag,
					"===============================================");

			// 返回对象条件
			Long prevQuestionID = getPreQuestionID();
			// 从对象集合删除已经回答的答案的问题
			answeredQuestionMap.remove(answeredQuestionMap.size() - 1);

			// 重新遍历对象集合
			for (TEMPInquiryQuestionInfo qitem : allQuestionAnswerList) {
				if (qitem.getQuestion() != null)
					Log.i(tag, "移除之后的问题:"
							+ qitem.getQuestion().getQuestionDescription());
				else
					Log.i(tag, "没有数据了2");
			}
			Log.i(tag,
					"===============================================");

			if (allQuestionAnswerList != null
					&& allQuestionAnswerList.size() > 0) {
				for (TEMPInquiryQuestionInfo qitem : allQuestionAnswerList) {
					if (prevQuestionID.equals(qitem.getQuestion().getId())) {
						result.add(qitem);
						break;
					}
				}
			}

			for (TEMPInquiryQuestionInfo qitem : result) {
				if (qitem.getQuestion() != null)
					Log.i(tag,
							"返回后的问题:" + qitem.getQuestion().getQuestionDescription());
				else
					Log.i(tag, "没有返回数据3");
			}
			Log.i(tag,
					"===============================================");
		}

		return result;
	}

	/**
	 * Returns the id most recently pushed by postAnswer, or null when the map is empty.
	 */
	public static Long getPreQuestionID() {
		return answeredQuestionMap.get(answeredQuestionMap.size() - 1);
	}
	
	/**
	 * 获取建议根据当前得到的答案
	 */
	public static List<TEMPQuestionAdviceInfo> getQuestionAdvices() {
		// Collects every advice whose rule-use list contains the current answer's number as a
		// whole token, using the same separators as the question-number matching. For example,
		// rule use "a1；a3" becomes ",a1,a3," and matches answer number "a3". currentQuestionAnswer
		// must be set whenever any advice has a non-blank rule use.
		List<TEMPQuestionAdviceInfo> result = new ArrayList<TEMPQuestionAdviceInfo>();
		
		if (allAdviceList != null && allAdviceList.size() > 0) {
			for (TEMPQuestionAdviceInfo item : allAdviceList) {
				String use = item.getRuleUse();
				if (use != null && !"".equals(use.trim())
						&& ("," + use.replaceAll("，", ",").replaceAll(" ", ",")
								.replaceAll("；", ",").replaceAll(";", ",") + ",")
								.indexOf("," + currentQuestionAnswer.getAnswerNo().trim() + ",") >= 0) {
					result.add(item);
				}
			}
		}
		
		return result;
	}
}
