/*
 * Runs a paged questionnaire over one template's items and turns the collected answers into advice
 * with a rule expression evaluator. fillBaseData loads items, rules, order rules, relationships
 * and programs and groups items into pages; init starts a session; postAnswers stores one page of
 * answers, evaluates result rules and, when none matches, lets order rules end the inquiry or
 * choose the next page. The UI reads getQuestionList, getRemainQuestions and getRuleAdviceList
 * between steps. All state is static and shared, so two sessions running at once would overwrite
 * each other.
 */
package cn.bh.test.cure.service;

import cn.bh.test.cure.entity.InquiryInfo;
import cn.bh.test.cure.entity.ItemInfo;
import cn.bh.test.cure.entity.OrderRuleInfo;
import cn.bh.test.cure.entity.ProgramInfo;
import cn.bh.test.cure.entity.RuleAdviceInfo;
import cn.bh.test.cure.entity.RuleInfo;
import cn.bh.test.cure.entity.RuleRelationshipInfo;
import cn.bh.test.cure.entity.TemplateInfo;

import com.rendatia.pathfinder.utilities.ExpressEval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CureService {
    /**
     * 模板
     */
    private static TemplateInfo template;
    /**
     * 当前模板的itemList
     */
    private static List<ItemInfo> itemList;
    /**
     * 当前模板的ruleList
     */
    private static List<RuleInfo> ruleList;
    /**
     * 当前模板的orderRuleList
     */
    private static List<OrderRuleInfo> orderRuleList;
    /**
     * 序列规则关系
     */
    private static List<RuleRelationshipInfo> orderRuleRelationshipList = new ArrayList<RuleRelationshipInfo>();
    /**
     * Result-rule relationships, the rows whose relationshipType is 2; cleared and refilled on
     * each fillBaseData.
     */
    private static List<RuleRelationshipInfo> ruleRelationshipList = new ArrayList<RuleRelationshipInfo>();
    /**
     * 所有规则关系
     */
    private static List<RuleRelationshipInfo> allRuleRelationshipList;
    /**
     * 当前模板的所有可触发的问诊计划
     */
    private static List<ProgramInfo> adviceList;
    /**
     * 问诊页的每页问题列表，key值为后台问诊用的页号，value值为问题列表
     */
    private static Map<Integer, List<InquiryInfo>> pageInquiryList = new LinkedHashMap<Integer, List<InquiryInfo>>();
    /**
     * Set once every page has been passed or an end order rule fired; it makes calculateRule test
     * every rule instead of only those that mention this submission's answers.
     */
    public static boolean isLastProbram = false;
    /**
     * Set by calculateRule when at least one rule produced advice; nextItem then stays on the
     * current page instead of moving on.
     */
    public static boolean isMatchRule = false;
    /**
     * 问题列表
     */
    private static List<InquiryInfo> questionList = new ArrayList<InquiryInfo>();
    /**
     * 匹配到的所有规则及其命中的诊疗建议
     */
    private static List<RuleAdviceInfo> ruleAdviceList = new ArrayList<RuleAdviceInfo>();
    /**
     * 当前模板已回答的问题和选择的实际答案
     */
    private static Map<Long, String> questionAnswers = new LinkedHashMap<Long, String>();
    /**
     * 目前显示页号（同一个页编号下的问题为已被触发的问题）
     */
    public static int currentPage = 0;
    /**
     * 当前问诊序列页号，和currentPage不一定相等
     */
    public static int absolatePage = 0;
    /**
     * 已显示的问题页号
     */
    private static Map<Integer, Integer> pageAnsweredQuestionMap = new LinkedHashMap<Integer, Integer>();
    /**
     * 本次提交的所有选中选项
     */
    private static List<String> answerList = new ArrayList<String>();
    /**
     * 规则计算引擎表达式计算类
     */
    private static ExpressEval eval = new ExpressEval();

    /**
     * 从当前问诊指针转到下一页
     */
    public static void calculateNextPageQuestionList() {
        currentPage++;
        absolatePage++;
        isLastProbram = false;
        isMatchRule = false;
        // Pages are keyed 1..size, so moving past the last one ends the inquiry; this path records
        // no page for going back and runs no order rules.
        if (absolatePage > pageInquiryList.size()) {
            isLastProbram = true;
            //显示诊疗建议
            calculateRule();
        }
    }

    /**
     * 计算问诊顺序规则
     */
    private static OrderRuleInfo calculateOrderRule() {
        List<OrderRuleInfo> matchedOrderRuleList = new ArrayList<OrderRuleInfo>();
        // Called after a submission while absolatePage still points at the page just answered, so
        // only order rules whose trigger item is on that page are tested.
        if (orderRuleList != null && questionAnswers.size() > 0) {
            for (int i = 0; i < orderRuleList.size(); i++) {
                OrderRuleInfo orderRule = orderRuleList.get(i);
                List<InquiryInfo> curInquiryList = pageInquiryList.get(absolatePage);
                if (curInquiryList != null && curInquiryList.size() > 0) {
                    for (InquiryInfo inquiry : curInquiryList) {
                        if (orderRule.getTriggerItemId().longValue() == inquiry.getCurrentItem().getId().longValue()) {
                            boolean isMatch = false;
                            try {
                                // The expression is tested against every answer so far, not just
                                // the triggering one; an expression that throws counts as no
                                // match.
                                isMatch = eval.CalculateExpress(orderRule.getRule(), getAnswerList(questionAnswers.values()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (isMatch) {
                                matchedOrderRuleList.add(orderRule);
                            }
                        }
                    }
                }
            }
        }
        // With a single match, or with no order relationships, the first match in orderRuleList
        // order is used.
        if (matchedOrderRuleList != null && matchedOrderRuleList.size() > 1
                && orderRuleRelationshipList != null && orderRuleRelationshipList.size() > 0) {
            OrderRuleInfo matchedOrderRule = calculateOrderRuleRelationships(matchedOrderRuleList);
            if (matchedOrderRule != null) return matchedOrderRule;
        }
        return matchedOrderRuleList != null && matchedOrderRuleList.size() > 0 ? matchedOrderRuleList.get(0) : null;
    }

    /**
     * 处理问诊顺序规则之间的互斥关系
     *
     * @param matchedOrderRuleList 互斥前当前触发的顺序规则列表
     * @return 互斥后的顺序规则（正常情况下应该只有一个）
     */
    private static OrderRuleInfo calculateOrderRuleRelationships(List<OrderRuleInfo> matchedOrderRuleList) {
        // Starts with every matched rule selected and only removes; removal halts while one rule
        // is left, so a non-empty input never yields null.
        Map<Long, OrderRuleInfo> selectedOrderRuleMap = new HashMap<Long, OrderRuleInfo>();
        for (OrderRuleInfo selectedRule : matchedOrderRuleList) {
            selectedOrderRuleMap.put(selectedRule.getId(), selectedRule);
        }
        String r_ids = null, o_ids = null;//r_ids为规则ID（以,1,的形式），o_ids为关联规则ID（以,1,2,3,的形式）
        for (RuleRelationshipInfo relRuleRelationship : orderRuleRelationshipList) {
            o_ids = "," + relRuleRelationship.getRelationalRuleIds() + ",";
            r_ids = "," + relRuleRelationship.getRuleIds() + ",";
            List<Long> ruleIds = new ArrayList<Long>();
            for (OrderRuleInfo matchedRule : matchedOrderRuleList) {
                // Wrapping both sides in commas makes the test whole-id: ,1, is not found in
                // ,12,3,.
                if (o_ids.indexOf("," + matchedRule.getId() + ",") >= 0) {
                    ruleIds.add(matchedRule.getId());
                }
            }
            // A relationship acts only when at least two of its related ids matched; ids come from
            // the full matched list, so removing one already dropped by an earlier relationship
            // leaves the map unchanged.
            if (ruleIds.size() > 1) {
                for (Long ruleId : ruleIds) {
                    if (selectedOrderRuleMap.size() > 1) {
                        String ruleIdStr = "," + ruleId + ",";
                        // Example: related ids 3,5,7, ruleIds 5, matched 3,5,9: type 1 removes 5
                        // and leaves 3 and 9, while type 2 removes 3 and leaves 5 and 9.
                        if ("1".equals(relRuleRelationship.getType())) {//互斥关系
                            if (r_ids.indexOf(ruleIdStr) >= 0) selectedOrderRuleMap.remove(ruleId);
                        } else if ("2".equals(relRuleRelationship.getType())) {//相互依赖，具备r_ids和具备o_ids必须并存，否则选中的规则要删除
                            if (r_ids.indexOf(ruleIdStr) < 0)
                                selectedOrderRuleMap.remove(ruleId);
                        }
                    } else { //当前还剩余一个规则，不可再删除了
                        break;
                    }
                }
            }
        }
        // The winner is the first value in HashMap iteration order, which does not follow the
        // order the rules matched in.
        return selectedOrderRuleMap.size() > 0 ? (OrderRuleInfo) selectedOrderRuleMap.values().toArray()[0] : null;
    }

    /**
     * 从当前问诊指针转到上一页
     */
    public static void calculatePrevPageQuestionList() {
        if (currentPage > 1) {
            currentPage--;
            // pageAnsweredQuestionMap maps a display page to the absolute page shown there when it
            // was submitted; a display page never submitted has no entry and unboxing the null
            // throws.
            absolatePage = pageAnsweredQuestionMap.get(currentPage);
            pageAnsweredQuestionMap.remove(currentPage);
            List<InquiryInfo> questions = pageInquiryList.get(absolatePage);
            // Dropping the reopened page's answers keeps them out of rule and order-rule
            // evaluation until that page is submitted again.
            for (InquiryInfo q : questions) {
                questionAnswers.remove(q.getCurrentItem().getId());
            }
            isLastProbram = false;
            isMatchRule = false;
        } else {
            return;
        }
    }

    /**
     * 匹配问题答案集和规则，并构建匹配上的规则的建议（即诊疗计划）
     */
    private static void calculateRule() {
        List<RuleInfo> newRuleList = new ArrayList<RuleInfo>();
        if (ruleList != null && questionAnswers.size() > 0) {
            for (int i = 0; i < ruleList.size(); i++) {
                RuleInfo rule = ruleList.get(i);
                boolean isMatch = false;
                try {
                    if (!isLastProbram) {//问诊未完成时只匹配包含本次答案的规则
                        boolean include = false;
                        // Full-width colons are normalized on both sides before the substring
                        // test, so either colon style matches, and any answer text found anywhere
                        // in the rule counts as included.
                        String curRule = rule.getRule().replaceAll("：", ":");
                        for (String answer : answerList) {
                            if (curRule.indexOf(answer.replaceAll("：", ":")) >= 0) {
                                include = true;
                            }
                        }
                        if (!include) continue;
                    }
                    // Evaluated against every answer collected so far, in questionAnswers
                    // insertion order.
                    isMatch = eval.CalculateExpress(rule.getRule(), getAnswerList(questionAnswers.values()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (isMatch) newRuleList.add(rule);
            }
        }
        if (newRuleList != null && newRuleList.size() > 1
                && ruleRelationshipList != null && ruleRelationshipList.size() > 0) {
            newRuleList = calculateRuleRelationships(newRuleList);
        }
        // Advice from an earlier call is dropped even when nothing matches now, so the list
        // reflects only the latest evaluation.
        ruleAdviceList.clear();
        if (newRuleList != null && newRuleList.size() > 0) {
            for (RuleInfo ruleInfo : newRuleList) {
                RuleAdviceInfo ra = new RuleAdviceInfo();
                ra.setTarget(ruleInfo.getTarget());
                ra.setTactics(ruleInfo.getTactics());
                // Builds a readable form of the expression: full-width colons become ASCII, each
                // spaced connective word gets a leading full-width comma, the spaced negation word
                // is replaced by its phrase form, and every remaining space is removed.
                ra.setRule(ruleInfo.getRule()
                        .replace("：", ":")
                        .replaceAll(" 并且 ", "，并且")
                        .replaceAll(" 或者 ", "，或者")
                        .replaceAll(" 非 ", "，不是")
                        .replaceAll(" ", ""));
                ra.setPrograms(searchProgram(ruleInfo.getId()));
                ruleAdviceList.add(ra);
            }
            isMatchRule = true;
        }
    }

    /**
     * 处理规则之间的互斥关系
     *
     * @param matchedRuleList 互斥前当前触发的规则列表
     * @return 互斥后的规则列表（正常情况下应该只有一个）
     */
    private static List<RuleInfo> calculateRuleRelationships(List<RuleInfo> matchedRuleList) {
        Map<Long, RuleInfo> selectedRuleMap = new HashMap<Long, RuleInfo>();
        for (RuleInfo selectedRule : matchedRuleList) {
            selectedRuleMap.put(selectedRule.getId(), selectedRule);
        }
        String r_ids = null, o_ids = null;//r_ids为规则ID（以,1,的形式），o_ids为关联规则ID（以,1,2,3,的形式）
        for (RuleRelationshipInfo relRuleRelationship : ruleRelationshipList) {
            o_ids = "," + relRuleRelationship.getRelationalRuleIds() + ",";
            r_ids = "," + relRuleRelationship.getRuleIds() + ",";
            List<Long> ruleIds = new ArrayList<Long>();
            for (RuleInfo matchedRule : matchedRuleList) {
                if (o_ids.indexOf("," + matchedRule.getId() + ",") >= 0) {
                    ruleIds.add(matchedRule.getId());
                }
            }
            if (ruleIds.size() > 1) {
                for (Long ruleId : ruleIds) {
                    if (selectedRuleMap.size() > 1) {
                        String ruleIdStr = "," + ruleId + ",";
                        if ("1".equals(relRuleRelationship.getType())) {//互斥关系
                            if (r_ids.indexOf(ruleIdStr) >= 0) selectedRuleMap.remove(ruleId);
                        } else if ("2".equals(relRuleRelationship.getType())) {//相互依赖，具备r_ids和具备o_ids必须并存，否则选中的规则要删除
                            if (r_ids.indexOf(ruleIdStr) < 0)
                                selectedRuleMap.remove(ruleId);
                        }
                    } else { //当前还剩余一个规则，不可再删除了
                        break;
                    }
                }
            }
        }
        // Returned in HashMap order, so advice order need not follow ruleList order.
        return selectedRuleMap.size() > 0 ? new ArrayList<RuleInfo>(selectedRuleMap.values()) : null;
    }

    /**
     * Replaces all template data and rebuilds the pages but keeps answers and page counters, so
     * init must follow to start a fresh session; relationship rows with relationshipType 1 go to
     * order rules, 2 to result rules, and other values are ignored.
     */
    public static void fillBaseData(TemplateInfo curTemplate
            , List<ItemInfo> curItemList
            , List<RuleInfo> curRuleList
            , List<OrderRuleInfo> curOrderRuleList
            , List<RuleRelationshipInfo> curRuleRelationshipList
            , List<ProgramInfo> curAdviceList) {
        template = curTemplate;
        itemList = curItemList;
        ruleList = curRuleList;
        orderRuleList = curOrderRuleList;
        allRuleRelationshipList = curRuleRelationshipList;
        adviceList = curAdviceList;
        // Both typed lists are cleared first so relationships from a previous template do not
        // carry over.
        orderRuleRelationshipList.clear();
        ruleRelationshipList.clear();
        if (allRuleRelationshipList != null && allRuleRelationshipList.size() > 0) {
            for (RuleRelationshipInfo item : allRuleRelationshipList) {
                if ("1".equals(item.getRelationshipType())) orderRuleRelationshipList.add(item);
                else if ("2".equals(item.getRelationshipType())) ruleRelationshipList.add(item);
            }
        }
        processItems();
    }

    /**
     * 把问题答案集合中的答案取出，以便规则引擎检验
     *
     * @param c 问题答案集合
     * @return 答案集合
     */
    private static List<String> getAnswerList(Collection<String> c) {
        List<String> answerList = new ArrayList<String>();
        if (c != null) {
            Object[] answers = c.toArray();
            for (int i = 0; i < answers.length; i++) {
                // Concatenation turns a null answer into the text null instead of failing.
                answerList.add(answers[i] + "");
            }
        }
        return answerList;
    }

    /**
     * 获取项所在的页号
     *
     * @param itemId 项Id
     * @return 页号
     */
    private static int getItemPageNo(Long itemId) {
        // Pages are scanned in ascending key order and the first page holding the item wins; 0
        // means not found, since page keys start at 1.
        int pageNo = 0;
        if (pageInquiryList != null && pageInquiryList.size() > 0) {
            Object[] keys = pageInquiryList.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                int pageKey = (Integer) keys[i];
                List<InquiryInfo> questions = pageInquiryList.get(pageKey);
                if (questions != null && questions.size() > 0) {
                    for (int j = 0; j < questions.size(); j++) {
                        InquiryInfo inquiryItem = questions.get(j);
                        if (inquiryItem.getCurrentItem().getId().equals(itemId)) {
                            return pageKey;
                        }
                    }
                }
            }
        }
        return pageNo;
    }

    /**
     * 获取当前页问题列表
     *
     * @return 当前的问题列表
     */
    public static List<InquiryInfo> getQuestionList() {
        // Right after init absolatePage is 0, which has no page, so this returns null until a step
        // advances the session.
        questionList = pageInquiryList.get(absolatePage);
        return questionList;
    }

    public static int getRemainQuestions() {
        int count = 0;
        if (pageInquiryList != null && pageInquiryList.size() > 0) {
            // Counts questions on the pages after the current absolute page, relying on the keys
            // 1..size that processItems builds; pages of 2, 1 and 4 questions with absolatePage 1
            // give 5.
            for (int i = absolatePage + 1; i <= pageInquiryList.size(); i++) {
                List<InquiryInfo> questions = pageInquiryList.get(i);
                if (questions != null) count += questions.size();
            }
        }
        return count;
    }

    /**
     * 获取诊疗建议
     *
     * @return 指定的诊疗建议
     */
    public static List<RuleAdviceInfo> getRuleAdviceList() {
        // Returns the live list, which calculateRule clears and refills in place.
        return ruleAdviceList;
    }

    /**
     * Clears answers, counters and advice and regroups the items from the last fillBaseData;
     * afterwards absolatePage is 0, and postAnswers with an empty string or
     * calculateNextPageQuestionList moves to page 1.
     */
    public static void init() {
        questionAnswers.clear();
        currentPage = 0;
        absolatePage = 0;
        pageAnsweredQuestionMap.clear();
        currentAsnwer = "";
        answerList.clear();
        isLastProbram = false;
        isMatchRule = false;
        if (questionList == null) questionList = new ArrayList<InquiryInfo>();
        questionList.clear();
        ruleAdviceList.clear();
        processItems();
    }

    /**
     * Handles one submission: stores the answers, records which absolute page the current display
     * page showed, evaluates result rules, and only when none matched and the inquiry is not over
     * lets an order rule end it or jump to a target item's page, otherwise stepping to the next
     * page.
     */
    private static void nextItem() {
        answerList.clear();
        String[] currentAnswerArr = null;//每项为 项Id,答案 的形式。
        if (currentAsnwer != null && "".equals(currentAsnwer) == false) {
            currentAnswerArr = currentAsnwer.split(" ");
            for (int i = 0; i < currentAnswerArr.length; i++) {
                // Example: 12,A 15,B gives answers A and B for items 12 and 15; a token without
                // exactly one comma is skipped, a non-numeric id makes parseLong throw, and a
                // repeated item id replaces its earlier answer.
                String[] answerArr = currentAnswerArr[i].split(",");
                if (answerArr.length == 2) {
                    long curItemId = Long.parseLong(answerArr[0]);
                    String answer = answerArr[1];
                    answerList.add(answer);
                    questionAnswers.put(curItemId, answer);
                }
            }
            //处理完毕后清零
            currentAsnwer = "";
        }
        // Display page 0 is the state after init, which shows no questions and so is not recorded
        // for going back.
        if (currentPage > 0) {//向pageAnsweredQuestionMap保存当前问诊页。
            pageAnsweredQuestionMap.put(currentPage, absolatePage);
        }
        if (absolatePage > pageInquiryList.size()) {//都问完了
            isLastProbram = true;
        }
        calculateRule();
        if (isMatchRule == false && isLastProbram == false) {
            OrderRuleInfo matchedRule = calculateOrderRule();
            if (matchedRule != null) {
                // An order rule with isEnd 1 finishes the inquiry and evaluates all rules for the
                // final advice.
                if ("1".equals(matchedRule.getIsEnd())) {
                    isLastProbram = true;
                    calculateRule();
                    return;
                } else {//否则指针移动到目标item所在页。

                    int itemPageNo = getItemPageNo(matchedRule.getAimItemId());
                    // A jump still moves the display counter by one while the absolute page may go
                    // forward or back; a target item on no page falls through to the sequential
                    // step.
                    if (itemPageNo > 0) {
                        absolatePage = itemPageNo;
                        currentPage++;
                        return;
                    }
                }
            }
            currentPage++;
            absolatePage++;
            if (absolatePage > pageInquiryList.size()) {//都问完了
                isLastProbram = true;
                calculateRule();
                return;
            }
        }
    }

    /**
     * 已回答的答案格式：项Id,答案，多个答案用空格隔开
     */
    private static String currentAsnwer;

    /**
     * 保存当前答案集并计算下一个问题或诊疗建议
     *
     * @param ans 提交的答案集
     */
    public static void postAnswers(String ans) {
        currentAsnwer = ans;
        isLastProbram = false;
        isMatchRule = false;
        nextItem();//下一项。
    }

    /**
     * 将问题放到对应的页里
     */
    private static void processItems() {
        // Example: show orders 1,1,2,1 make page 1 with two items, page 2 with one and page 3 with
        // one, because only consecutive equal show orders share a page; items must already be
        // sorted by show order for all equal values to land together.
        pageInquiryList.clear();
        if (itemList != null) {
            List<InquiryInfo> curInquiryPageItems = new ArrayList<InquiryInfo>();
            int curShowOrder = -1;
            int curItemNo = 0, curPageNo = 0;
            for (int i = 0; i < itemList.size(); i++) {
                ItemInfo curItem = itemList.get(i);
                if (curShowOrder != curItem.getShowOrder()) {
                    if (curPageNo > 0) pageInquiryList.put(curPageNo, curInquiryPageItems);
                    curInquiryPageItems = new ArrayList<InquiryInfo>();
                    curShowOrder = curItem.getShowOrder();
                    curPageNo++;
                    curItemNo = 1;
                }
                // Answer options are the value range after the evaluator's character conversion,
                // split on commas.
                String[] answerOptions = eval.changeChsCharToEng(curItem.getValueRange()).split(",");
                InquiryInfo inquiryItem = new InquiryInfo();
                inquiryItem.setCurrentItem(curItem);
                inquiryItem.setCurrentNo(curItemNo);
                inquiryItem.setItemDesc("");
                inquiryItem.setCurrentAnswerOptions(answerOptions);
                curInquiryPageItems.add(inquiryItem);
                curItemNo++;
            }
            // The last page is stored after the loop; with an empty item list this stores an empty
            // page under key 0.
            pageInquiryList.put(curPageNo, curInquiryPageItems);
        }
    }

    public static void reAnswer() {
        // Same as going back, but currentPage is kept, so the current display page is asked again.
        // Past the end no page is recorded for currentPage, so the last displayed page is used.
        if (!pageAnsweredQuestionMap.containsKey(currentPage) && currentPage > 1) currentPage--;
        // Throws if no page was recorded for currentPage, for example right after init.
        absolatePage = pageAnsweredQuestionMap.get(currentPage);
        pageAnsweredQuestionMap.remove(currentPage);
        List<InquiryInfo> questions = pageInquiryList.get(absolatePage);
        for (InquiryInfo q : questions) {
            questionAnswers.remove(q.getCurrentItem().getId());
        }
        isLastProbram = false;
        isMatchRule = false;
    }


    /**
     * 获取匹配规则的问诊建议或诊断
     *
     * @param ruleId 当前触发的匹配规则
     * @return 诊断或问诊建议列表
     */
    private static List<ProgramInfo> searchProgram(Long ruleId) {
        List<ProgramInfo> programs = new ArrayList<ProgramInfo>();
        if (adviceList != null && adviceList.size() > 0) {
            for (ProgramInfo program : adviceList) {
                // Programs keep adviceList order; a rule id with no programs gives an empty list,
                // not null.
                if (program.getRuleId().equals(ruleId)) {
                    programs.add(program);
                }
            }
        }
        return programs;
    }
}
