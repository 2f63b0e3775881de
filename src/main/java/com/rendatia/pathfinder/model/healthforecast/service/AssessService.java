/*
 * Runs a step-by-step questionnaire out of static state and turns the chosen answers into a list
 * of advice programs. fillBaseData stores the template, items and advice list, then builds
 * allQuestionList by grouping consecutive items that share a type. init resets the session.
 * postAnswer, postFinalAnswer and prevQuestion then move questionIndex and record answers per
 * question in questionAnswers. getAdvicesByAnswers gathers the showOrder of every recorded answer,
 * adds the showOrder of each flag "4" rule item whose expression matches, and collects the advice
 * whose number equals each id. fillBaseData must run before any other call, because every later
 * step reads the lists it stores.
 */
package com.rendatia.pathfinder.model.healthforecast.service;

import android.util.Log;

import com.rendatia.pathfinder.model.healthforecast.entity.HFItemInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFQuestionInfo;
import com.rendatia.pathfinder.model.healthforecast.entity.HFTemplateInfo;
import com.rendatia.pathfinder.utilities.ExpressEval;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssessService
{
  /**
   * Every lookup reads this list: question building, rule items and getItem. It is the list passed
   * to fillBaseData, so later changes to it show through here.
   */
  public static List<HFItemInfo> allItemList;
  protected static List<HFProgramInfo> allAdviceList;
  protected static HFTemplateInfo template;

  /**
   * Rebuilt in place by fillQuestions. getAllQuestions hands out this same object.
   */
  public static List<HFQuestionInfo> allQuestionList = new ArrayList<HFQuestionInfo>();
  /**
   * Position in allQuestionList of the current question. It is also the key under which postAnswer
   * stores answers.
   */
  public static int questionIndex;
  /**
   * Set once an answer is posted for the final question. While it is set, prevQuestion leaves
   * questionIndex where it is.
   */
  public static boolean isLastQuestion = false;
  /**
   * Written only by getAdviceListByIds. It is true only when at least one advice was collected.
   */
  public static boolean isMatchRule = false;

  /**
   * [问题索引, 答案列表]
   */
  private static Map<Integer, List<HFItemInfo>> questionAnswers = new LinkedHashMap<Integer, List<HFItemInfo>>();

  /**
   * fillQuestions runs right away, so itemList must not be null.
   */
  public static void fillBaseData(HFTemplateInfo temp, List<HFItemInfo> itemList, List<HFProgramInfo> adviceList)
  {
    template = temp;
    allItemList = itemList;
    allAdviceList = adviceList;
    fillQuestions();
  }

  /**
   * Groups items into questions by runs of equal type, skipping items with a blank name, a blank
   * type or flag "4". For types A,A,B,A the result is three questions: [A1,A2], [B1] and [A3].
   * Each question's question field is the last item of its run. A type that appears again later
   * starts a new question.
   */
  private static void fillQuestions()
  {
    // The list is static, so it is emptied first; otherwise questions from an earlier fill would
    // remain.
    allQuestionList.clear();

    HFItemInfo question = null;
    List<HFItemInfo> answers = null;

    String factorType = "";
    HFItemInfo item = null;
    for (int i = 0; i < allItemList.size(); i++)
    {
      item = allItemList.get(i);

      if (item.getName() == null || "".equals(item.getName().trim()))
        continue;

      // 专家方案类目不算做题目
      if ("4".equals(item.getFlag()))
        continue;

      if (item.getType() == null || "".equals(item.getType().trim()))
        continue;

      // factorType is "" only before the first kept item, because blank types are skipped above.
      // That first item opens the first group.
      if ("".equals(factorType))
      {
        factorType = item.getType();

        answers = new ArrayList<HFItemInfo>();
      }
      else if (!factorType.equals(item.getType()))
      {
        // 构造问题集合
        HFQuestionInfo questionInfo = new HFQuestionInfo();
        // The run just ended is stored. question still holds the last item of that run, since it
        // is only reassigned after this block.
        questionInfo.setQuestion(question);
        questionInfo.setAnswers(answers);

        allQuestionList.add(questionInfo);

        factorType = item.getType();
        answers = new ArrayList<HFItemInfo>();
      }

      answers.add(item);

      // Tracks the newest item, so when a run closes it is that run's last item.
      question = item;
    }

    // Flushes the final run. This also runs when no item qualified, adding one entry whose
    // question and answers are both null.
    HFQuestionInfo questionInfo = new HFQuestionInfo();
    questionInfo.setQuestion(question);
    questionInfo.setAnswers(answers);

    allQuestionList.add(questionInfo);
  }

  /**
   * Clears only the answering progress; the questions and base data stay as they are.
   */
  public static void init()
  {
    questionAnswers.clear();
    questionIndex = 0;
    isLastQuestion = false;
    isMatchRule = false;
  }

  /**
   * Returns a new list holding just the current question, or an empty list when there are no
   * questions. questionIndex must be within the list's bounds.
   */
  public static List<HFQuestionInfo> getQuestions()
  {
    List<HFQuestionInfo> questionInfos = new ArrayList<HFQuestionInfo>();

    if (allQuestionList != null && allQuestionList.size() > 0)
    {
      questionInfos.add(allQuestionList.get(questionIndex));
    }

    return questionInfos;
  }

  /**
   * When questions exist, the shared static list itself is returned, so changes made by callers
   * change the service state.
   */
  public static List<HFQuestionInfo> getAllQuestions()
  {
    List<HFQuestionInfo> questionInfos = new ArrayList<HFQuestionInfo>();

    if (allQuestionList != null && allQuestionList.size() > 0)
    {
      questionInfos = allQuestionList;
    }

    return questionInfos;
  }

  /**
   * A second post for the same index replaces the earlier answers. With 3 questions and the index
   * at 2, 2 >= 2 holds, so isLastQuestion is set and the index stays at 2.
   */
  public static void postAnswer(List<HFItemInfo> items)
  {
    questionAnswers.put(questionIndex, items);

    if (questionIndex >= allQuestionList.size() - 1)
    {
      isLastQuestion = true;
    }
    else
    {
      questionIndex++;
    }
  }

  /**
   * Key 0 is the first question's slot, so this replaces any answers stored for question 0.
   */
  public static void postFinalAnswer(List<HFItemInfo> items)
  {
    // 数据形式: [0, 答案列表]
    questionAnswers.put(0, items);

    isLastQuestion = true;
  }

  /**
   * After the last answer, postAnswer did not advance, so the index stays put and only the last
   * answer is dropped. Otherwise the index steps back one and that question's stored answer is
   * removed. Example: with the index at 1 and not last, the index becomes 0 and answer 0 is
   * removed.
   */
  public static void prevQuestion()
  {
    if (!isLastQuestion)
      questionIndex--;

    isLastQuestion = false;

    questionAnswers.remove(questionIndex);
  }

  /**
   * Returns null when either the advice list or ids is null, and sets isMatchRule false. Otherwise
   * each flag "4" item's name is passed as a rule, together with ids, to
   * ExpressEval.CalculateExpress2. The showOrder of every matching rule is appended to ids. Each
   * id, now including the rule ids, is then looked up through getProgram(String).
   */
  public static List<HFProgramInfo> getAdviceListByIds(List<Integer> ids)
  {
    List<HFProgramInfo> adviceInfos = null;

    if (allAdviceList != null && ids != null)
    {
      adviceInfos = new ArrayList<HFProgramInfo>();

      ExpressEval expressEval = new ExpressEval();

      // 遍历方案id，取出关联方案
      if (ids != null && ids.size() > 0)
      {
        // 根据方案类目得出方案规则
        if (allItemList != null && allItemList.size() > 0)
        {
          for (HFItemInfo item : allItemList)
          {
            if (item.getFlag() == null || "".equals(item.getFlag()))
              continue;

            if (!"4".equals(item.getFlag()))
              continue;

            String rule = item.getName();
            if (rule == null || "".equals(rule))
              continue;

            boolean isMatched = false;

            try
            {
              // A rule that throws is logged and counted as not matched, so one bad rule does not
              // stop the rest.
              isMatched = expressEval.CalculateExpress2(rule, ids);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }

            if (isMatched)
            {
              // This appends to the caller's own list. Rules checked later in this loop see the
              // ids added by earlier matches.
              ids.add(item.getShowOrder());
            }
          }
        }

        // ids.size() is read on each pass, so the rule ids appended above are included.
        for (int i = 0; i < ids.size(); i++)
        {
          List<HFProgramInfo> currAdviceInfos = getProgram(ids.get(i).toString());
          if (currAdviceInfos != null)
          {
            adviceInfos.addAll(currAdviceInfos);
          }
        }
      }

      if (adviceInfos.size() > 0)
        isMatchRule = true;
      else
        isMatchRule = false;
    }
    else
    {
      isMatchRule = false;
    }

    return adviceInfos;
  }

  /**
   * LinkedHashMap values come back in the order their keys were first inserted. Answers are
   * therefore flattened question by question, and each answer's name is logged at verbose level.
   */
  public static List<HFProgramInfo> getAdvicesByAnswers()
  {
    List<HFItemInfo> answers = new ArrayList<HFItemInfo>();
    for (List<HFItemInfo> currAnswers: questionAnswers.values())
    {
      for (int i = 0; i < currAnswers.size(); i++)
      {
        Log.v("mzc", "name = "+currAnswers.get(i).getName());
      }
      
      answers.addAll(currAnswers);
    }

    return getAdvicesByAnswers(answers);
  }

  /**
   * Null answers are skipped. ids is always a new non-null list, so the result is null only when
   * the advice list is null. With no answers, ids is empty, the result is an empty list and
   * isMatchRule is false.
   */
  public static List<HFProgramInfo> getAdvicesByAnswers(List<HFItemInfo> answers)
  {
    List<HFProgramInfo> adviceInfos = new ArrayList<HFProgramInfo>();

    List<Integer> ids = new ArrayList<Integer>();

    if (answers != null && answers.size() > 0)
    {
      for (HFItemInfo answer : answers)
      {
        if (answer != null)
        {
          ids.add(answer.getShowOrder());
        }
      }
    }

    adviceInfos = getAdviceListByIds(ids);

    return adviceInfos;
  }

  /**
   * Selects advice whose itemId equals itemId. It looks up the item with that id and copies its
   * showOrder, flag, type and name onto each matched advice object. Those objects are shared with
   * allAdviceList, so the changes persist there.
   */
  protected static List<HFProgramInfo> getProgram(Long itemId)
  {
    List<HFProgramInfo> advices = new ArrayList<HFProgramInfo>();

    for (HFProgramInfo advice : allAdviceList)
    {
      if (itemId.equals(advice.getItemId()))
      {
        HFItemInfo item = getItem(itemId);

        advice.setNumber(item.getShowOrder().toString());
        advice.setFlag(item.getFlag());
        advice.setFactorType(item.getType());
        advice.setFactor(item.getName());

        advices.add(advice);
      }
    }

    return advices;
  }

  /**
   * Matches on the advice number string, then finds the item whose showOrder equals id parsed as
   * an int. id must therefore be a decimal integer. Number is rewritten from that item's
   * showOrder, and the other fields are copied onto the shared advice objects.
   */
  protected static List<HFProgramInfo> getProgram(String id)
  {
    List<HFProgramInfo> advices = new ArrayList<HFProgramInfo>();

    for (HFProgramInfo advice : allAdviceList)
    {
      if (id.equals(advice.getNumber()))
      {
        HFItemInfo item = getItem(Integer.parseInt(id));

        advice.setNumber(item.getShowOrder().toString());
        advice.setFlag(item.getFlag());
        advice.setFactorType(item.getType());
        advice.setFactor(item.getName());

        advices.add(advice);
      }
    }

    return advices;
  }

  /**
   * Linear search returning the first item whose id equals id. When none matches, it returns a new
   * empty HFItemInfo rather than null.
   */
  protected static HFItemInfo getItem(Long id)
  {
    HFItemInfo item = new HFItemInfo();

    for (HFItemInfo currItem : allItemList)
    {
      if (currItem.getId().equals(id))
      {
        item = currItem;
        break;
      }
    }

    return item;
  }

  /**
   * Same search keyed on showOrder. A new empty HFItemInfo stands in when nothing matches.
   */
  protected static HFItemInfo getItem(Integer showOrder)
  {
    HFItemInfo item = new HFItemInfo();

    for (HFItemInfo currItem : allItemList)
    {
      if (currItem.getShowOrder().equals(showOrder))
      {
        item = currItem;
        break;
      }
    }

    return item;
  }

  /**
   * Maps space, ASCII semicolon, full-width comma and full-width semicolon to ASCII commas, then
   * splits on commas. For example, "1 2；3" gives ["1","2","3"], while "1, 2" becomes "1,,2" and
   * gives ["1","","2"]. split drops trailing empty strings.
   */
  private static String[] processIds(String ids)
  {
    String[] values;

    ids = ids.replaceAll(" ", ",");
    ids = ids.replaceAll(";", ",");
    ids = ids.replaceAll("，", ",");
    ids = ids.replaceAll("；", ",");

    values = ids.split(",");

    return values;
  }
}
