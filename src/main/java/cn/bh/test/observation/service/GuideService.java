/*
 * Runs a paged questionnaire on static state that every caller shares. fillBaseData stores
 * questions, rules, rule relationships and advice links, and processItems groups the questions
 * into numbered pages. postAnswers hands "itemId,answer" pairs to nextItem, which records them and
 * evaluates rules through ExpressEval. It then either stays on the page when advice matched
 * (isMatchRule) or moves on, setting isLastProbram once the pages run out.
 * calculatePrevPageQuestionList and reAnswer reopen a recorded page and drop its answers.
 * Separately, computeItemValueRule matches one numeric value against the per-item rules from
 * fillObservationItemData.
 */
package cn.bh.test.observation.service;

import cn.bh.test.observation.entity.InquiryQuestionInfo;
import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBQuestionInfo;
import cn.bh.test.observation.entity.OBRuleAdviceInfo;
import cn.bh.test.observation.entity.OBRuleInfo;
import cn.bh.test.observation.entity.OBRuleRelationshipInfo;

import com.rendatia.pathfinder.utilities.ExpressEval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题指引服务
 *
 */
public class GuideService {
	/** 分页的问题列表 key： 分页序号，从1开始，value：对应页的问题列表*/
	private static Map<Integer, List<InquiryQuestionInfo>> pageInquiryList = new LinkedHashMap<Integer, List<InquiryQuestionInfo>>();
	/**
	 * Set once absolatePage passes the last page number. While it is true, calculateRule evaluates
	 * every rule instead of only those that mention a just-posted answer.
	 */
	static public boolean isLastProbram = false;
	/**
	 * True when the latest calculateRule produced at least one advice entry, and nextItem then
	 * stays on the current page.
	 */
	static public boolean isMatchRule = false;
	/**
	 * Input to processItems, and its order decides the paging, since only adjacent questions that
	 * share a show order share a page.
	 */
	private static List<OBQuestionInfo> itemList; // 待处理的问题列表
	private static List<InquiryQuestionInfo> questionList = new ArrayList<InquiryQuestionInfo>(); // 被处理好的问题列表信息
	private static List<OBRuleInfo> ruleList; // 待处理的规则列表

	private static List<OBRuleRelationshipInfo> ruleRelationshipList; // 待处理的规则关系列表

	private static List<OBRuleAdviceInfo> ruleAdviceList = new ArrayList<OBRuleAdviceInfo>(); // 规则生成的指引信息列表
	private static List<OBItemInfo> adviceList; // 用于存放规则ID和文章ID关联关系

	/**
	 * Holds every answer posted so far across pages. Its values are what ExpressEval receives, and
	 * stepping back removes a page's entries.
	 */
	private static Map<Long, String> questionAnswers = new LinkedHashMap<Long, String>(); // 存放问题的ID和答案的对应，key：问题的ID，value：答案的选项编号和分值

	/**
	 * Both counters start at 0, before the first page. nextItem and calculateNextPageQuestionList
	 * advance them together, and page keys start at 1.
	 */
	public static int currentPage = 0;
	public static int absolatePage = 0;

	/**
	 * The key is currentPage at submission and the value is the absolatePage shown then. Stepping
	 * back reads and removes the entry, so it must exist for that currentPage.
	 */
	private static Map<Integer, Integer> pageAnsweredQuestionMap = new LinkedHashMap<Integer, Integer>(); // 存放已经回答过的问题

	private static String currentAsnwer; // 存放当前问题的答案 如： 1,6.0

	/**
	 * Holds only the answers from the latest postAnswers call, and calculateRule uses them to skip
	 * rules unrelated to this page.
	 */
	private static List<String> answerList = new ArrayList<String>(); // 存放问题的答案编号和分值信息如： 1,5 2,6.0 3,4.5 4,2 5,1 6,1 7,1 8,1
																			// 9,1 10,1

	private static ExpressEval eval = new ExpressEval();
	
	public static boolean isMatchItemRuleAdvice = false;
	private static List<OBRuleAdviceInfo> itemRuleAdviceList = new ArrayList<OBRuleAdviceInfo>(); // 规则生成的指引信息列表	
	
	/**
	 * Per-item threshold rules and their advice links from fillObservationItemData, used only by
	 * computeItemValueRule.
	 */
	private static List<OBRuleInfo> itemRuleList = new ArrayList<OBRuleInfo>();
	private static List<OBItemInfo> itemAdviceList = new ArrayList<OBItemInfo>();

	/**
	 * Moves forward a page without posting answers. Example: with 3 pages and absolatePage 3, the
	 * call makes it 4 > 3, so isLastProbram becomes true and every rule is evaluated.
	 */
	public static void calculateNextPageQuestionList() {
		currentPage++;
		absolatePage++;
		isLastProbram = false;
		isMatchRule = false;

		if (absolatePage > pageInquiryList.size()) {
			// 判断是否已经是最后一段问题
			isLastProbram = true;
			// begin
			// 计算规则集合
			calculateRule();
			// end
		}
	}

	public static void calculatePrevPageQuestionList() {

		// Going back is blocked on the first page. The entry for the page being returned to was
		// recorded by nextItem when it was submitted, and its answers are removed so rules are
		// re-evaluated without them.
		if (currentPage > 1) {
			currentPage--;
			absolatePage = pageAnsweredQuestionMap.get(currentPage);
			pageAnsweredQuestionMap.remove(currentPage);

			List<InquiryQuestionInfo> questions = pageInquiryList.get(absolatePage);
			for (InquiryQuestionInfo info : questions) {
				questionAnswers.remove(info.getCurrentItem().getId());
			}
			isLastProbram = false;
			isMatchRule = false;
		}
	}

	private static void calculateRule() {

		List<OBRuleInfo> matchRulesList = new ArrayList<OBRuleInfo>(); // 匹配上的规则
		// No rule is evaluated before any answer exists, so in that case the advice list just ends
		// up cleared.
		if (ruleList != null && questionAnswers.size() > 0) {
			for (int i = 0; i < ruleList.size(); i++) {
				OBRuleInfo ruleInfo = ruleList.get(i);
				boolean success = false;
				try {
					// Before the end, a rule is skipped unless its text (with full-width colons
					// normalized) contains one of the answers just posted. For example, answer
					// "6.0" lets a rule containing "6.0" through. After the last page, every rule
					// is evaluated.
					if (!isLastProbram) {
						// 非答完最后一道
						String expressStr = ruleInfo.getRule().replaceAll("：", ":");
						boolean partialMath = false;
						for (String curStr : answerList) {
							curStr = curStr.replaceAll("：", ":");
							if (expressStr.indexOf(curStr) >= 0) {
								partialMath = true;
								break;
							}
						}
						if (!partialMath) {
							continue;
						}
					}
					// The full expression is evaluated against all answers so far, and an
					// exception is printed and counts as no match.
					success = eval.CalculateExpress(ruleInfo.getRule(),
							getAnswerList(questionAnswers.values()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (success) {
					// 表达式计算为真
					matchRulesList.add(ruleInfo);
				}
			}
		}

		// Relationship filtering applies only when two or more rules matched.
		if (matchRulesList != null && matchRulesList.size() > 1) {
			if (ruleRelationshipList != null && ruleRelationshipList.size() > 0) {
				// 计算规则之间的关系 ： 等级高的排斥等级低的规则
				matchRulesList = calculateRuleRelationships(matchRulesList);
			}
		}

		// Advice is rebuilt from scratch on each call, so earlier matches vanish once they no
		// longer hold.
		ruleAdviceList.clear();
		if (matchRulesList != null && matchRulesList.size() > 0) {
			for (OBRuleInfo info : matchRulesList) {
				OBRuleAdviceInfo adviceInfo = new OBRuleAdviceInfo();

				// The rule text is turned into a readable sentence: full-width colons become ':',
				// the spaced connectives get a leading full-width comma (with 非 becoming 不是), and
				// all spaces are dropped.
				adviceInfo.setRule(info.getRule().replace("：", ":").replaceAll(" 并且 ", "，并且").replaceAll(" 或者 ", "，或者").replaceAll(" 非 ", "，不是").replaceAll(" ", ""));
				adviceInfo.setPrograms(searchProgram(info.getId()));
				ruleAdviceList.add(adviceInfo);
			}
			isMatchRule = true;
		}
	}

	/**
	 * 根据规则等级关系，过滤满足的规则集合
	 */
	private static List<OBRuleInfo> calculateRuleRelationships(List<OBRuleInfo> matchRulesList) {
		// 将匹配的规则集合放入Map中
		Map<Long, OBRuleInfo> map = new HashMap<Long, OBRuleInfo>();
		for (OBRuleInfo info : matchRulesList) {
			map.put(info.getId(), info);
		}

		for (OBRuleRelationshipInfo relationshipInfo : ruleRelationshipList) {
			// Wrapping the id lists in commas makes lookups match whole ids only, so ",13," does
			// not contain ",3,".
			String relationalRuleIds = "," + relationshipInfo.getRelationalRuleIds() + ",";
			String ruleIds = "," + relationshipInfo.getRuleIds() + ",";

			List<Long> currentRuleIds = new ArrayList<Long>(); // 记录当前匹配上的规则ID
			for (OBRuleInfo info : matchRulesList) {
				if (relationalRuleIds.indexOf("," + info.getId() + ",") >= 0) {
					currentRuleIds.add(info.getId());
				}
			}
			// Needs at least two matched rules from this relationship. While more than one rule
			// remains, type "1" drops matched ids listed in ruleIds and type "2" drops those not
			// listed, so at least one rule survives. Example: with rules 1 and 2 matched,
			// relational "1,2" and ruleIds "1", type 1 leaves rule 2 and type 2 leaves rule 1.
			if (currentRuleIds.size() > 1) {
				// 如果有规则匹配上，就需要做规则关系判断
				for (Long id : currentRuleIds) {
					if (map.size() > 1) {
						String curId = "," + id + ",";
						if ("1".equals(relationshipInfo.getRuleRelationshipType())) {

							if (ruleIds.indexOf(curId) >= 0) {
								// 当前的ID是高级的
								map.remove(id);
							}
						} else if ("2".equals(relationshipInfo.getRuleRelationshipType())) {
							if (ruleIds.indexOf(curId) < 0) {
								map.remove(id);
							}
						}
					} else {
						// 只有一个在Map集合中，退出循环
						break;
					}
				}
			}

		}

		// The result follows HashMap iteration order, not the original match order.
		if (map.size() > 0) {
			List<OBRuleInfo> resultList = new ArrayList<OBRuleInfo>();

			for (OBRuleInfo info : map.values()) {
				resultList.add(info);
			}
			return resultList;
		} else {
			return null;
		}
	}
	
	/**
	 * Any parse failure, including null input, yields false.
	 */
	private static boolean isNumber(String str){
	        try {
	            Double.valueOf(Double.parseDouble(str));
	            return true;
	        } catch (Exception e) {
	            return false;
	        }
	    }
	
	/**
	 * Checks a value against a rule made of comma-separated clauses and returns true at the first
	 * clause it satisfies. Clauses that don't parse are ignored, and an empty rule matches
	 * nothing.
	 */
	private static boolean match(OBRuleInfo ruleInfo, Double value){
		boolean success = false;
		// 规则： "<1"
		String rule = ruleInfo.getRule();
		if(rule == null || "".equals(rule.trim())){
			return false;
		}else{
			
			// Full-width commas and both kinds of semicolon become commas, both tildes become '-',
			// and full-width angle brackets become ASCII, so "<3；5~8" turns into "<3,5-8".
			rule = rule.replaceAll("，",",").replaceAll("；", ",").replaceAll(";", ",").replaceAll("~", "-").replaceAll("～","-").replace("＜","<").replace("＞", ">");// 替换中文字符
			String[] rules = rule.split(",");
			// Strict '<' and '>' are tested first, with a guard that excludes the two-character
			// forms. '≤' and '≥' are single characters, so only one character is stripped for
			// them.
			for(int i=0; i<rules.length; i++){		
				if("".equals(rules[i].trim())){
				}else if(rules[i].trim().startsWith("<") && !rules[i].trim().startsWith("<=")){
					if(isNumber(rules[i].trim().substring(1).trim())){
						Double f = Double.valueOf(rules[i].trim().substring(1).trim());
						if(value < f){
							return true;
						}					
					}
				}else if(rules[i].trim().startsWith(">") && !rules[i].trim().startsWith(">=")){
					if(isNumber(rules[i].trim().substring(1).trim())){
						Double f = Double.valueOf(rules[i].trim().substring(1).trim());
						if(value > f){
							return true;
						}					
					}
				}else if(rules[i].trim().startsWith("<=")){
					if(isNumber(rules[i].trim().substring(2).trim())){
						Double f = Double.valueOf(rules[i].trim().substring(2).trim());
						if(value <= f){
							return true;
						}					
					}
				}else if(rules[i].trim().startsWith("≤")){
					if(isNumber(rules[i].trim().substring(1).trim())){
						Double f = Double.valueOf(rules[i].trim().substring(1).trim());
						if(value <= f){
							return true;
						}					
					}
				}else if(rules[i].trim().startsWith(">=")){
					if(isNumber(rules[i].trim().substring(2).trim())){
						Double f = Double.valueOf(rules[i].trim().substring(2).trim());
						if(value >= f){
							return true;
						}					
					}
				}else if(rules[i].trim().startsWith("≥")){
					if(isNumber(rules[i].trim().substring(1).trim())){
						Double f = Double.valueOf(rules[i].trim().substring(1).trim());
						if(value >= f){
							return true;
						}					
					}
				}else if(rules[i].trim().indexOf("-") >= 0){
					// 范围
					
						String[] subrules = rules[i].trim().split("-");
						// Any other clause containing '-' is read as an inclusive range, so value
						// 6 matches "5-8". A negative number yields three parts or an empty part,
						// and such a clause is skipped.
						if(subrules.length==2 && isNumber(subrules[0].trim()) && isNumber(subrules[1].trim())){
							Double f1 = Double.valueOf(subrules[0].trim());
							Double f2 = Double.valueOf(subrules[1].trim());
							if(value >= f1 && value <= f2){
								return true;
							}
						}						

				}else{
					// A bare number matches only on exact double equality, so value 3 matches
					// "3.0".
					if(isNumber(rules[i].trim())){
						Double f = Double.valueOf(rules[i].trim());
						if(value.doubleValue() == f.doubleValue()){
							return true;
						}
					}
				}
				
			}
		
		}
		return success;
	}
	
	/**
	 * Processes the answers stored by postAnswers, then either stays on the page because advice
	 * matched or moves one page forward.
	 */
	private static void nextItem() {
		answerList.clear();
		if (currentAsnwer != null && !"".equals(currentAsnwer)) {
			// 获取到当前的答案

			String[] answers = currentAsnwer.split(" ");
			// The answer string is space-separated "itemId,answer" pairs, so "1,6.0 2,3" records
			// 6.0 for item 1 and 3 for item 2. Pairs without exactly one comma are skipped, and a
			// non-numeric id throws NumberFormatException.
			for (int i = 0; i < answers.length; i++) {
				String[] an = answers[i].split(",");
				if (an.length == 2) {
					long itemId = Long.parseLong(an[0]);
					String anwser = an[1];
					answerList.add(anwser);
					// A later answer for the same item replaces the earlier one.
					questionAnswers.put(itemId, anwser);
				}
			}

			currentAsnwer = ""; // 置空，防止计算下一题时使用
		}

		// Nothing is recorded before the first page, while currentPage is 0.
		if (currentPage > 0) {
			// 将当前这一题加入到已经回答的里面
			pageAnsweredQuestionMap.put(currentPage, absolatePage);
		}

		if (absolatePage > pageInquiryList.size()) {
			// 判断是否已经是最后一段问题
			isLastProbram = true;
		}
		// begin
		// 计算规则集合
		calculateRule();
		// end

		// 如果触发了规则集合，则不分页，否则则分页
		if (!isMatchRule) {
			// Advancing may step past the last page. In that case rules are evaluated again with
			// isLastProbram set, so every rule is considered, not just those touching this page's
			// answers.
			if (!isLastProbram) {
				// 如果不是最后一段问题，准备新的问题
				currentPage++;
				System.out.println("[nextItem] currentPage = " + currentPage);
				absolatePage++;

				if (absolatePage > pageInquiryList.size()) {
					// 判断是否已经是最后一段问题
					isLastProbram = true;
					// begin
					// 计算规则集合
					calculateRule();
					// end
				}
			}
		}

	}

	/**
	 * Collects the links in itemAdviceList whose observationId equals the rule id, and returns an
	 * empty list when none are linked.
	 */
	private static List<OBItemInfo> searchItemProgram(Long id) {
		List<OBItemInfo> matchRulesList = new ArrayList<OBItemInfo>();
		if(itemAdviceList != null && itemAdviceList.size()>0){
			// 获取规则对应的文章列表
			for (OBItemInfo info : itemAdviceList) {
				if (info.getObservationId().equals(id)) {
					matchRulesList.add(info);
				}
			}
			return matchRulesList;
		}else{
			return matchRulesList;
		}
	}
	
	/**
	 * Copies the answers into a list of strings, and null gives an empty list.
	 */
	private static List<String> getAnswerList(Collection<String> answredList) {
		List<String> result = new ArrayList<String>();
		if (answredList != null) {
			Object[] answers = answredList.toArray();
			for (int i = 0; i < answers.length; i++) {
				result.add("" + answers[i]);
			}
			return result;
		}
		return result;
	}

	/**
	 * 查找规则对应的文章
	 * 
	 * @param id 规则ID
	 */
	private static List<OBItemInfo> searchProgram(Long id) {
		// Works like searchItemProgram, but over adviceList, the links supplied by fillBaseData.
		List<OBItemInfo> matchRulesList = new ArrayList<OBItemInfo>();
		if(adviceList != null && adviceList.size()>0){
			// 获取规则对应的文章列表
			for (OBItemInfo info : adviceList) {
				if (info.getObservationId().equals(id)) {
					matchRulesList.add(info);
				}
			}
			return matchRulesList;
		}else{
			return matchRulesList;
		}
	}

	/**
	 * Returns the list stored for absolatePage, or null when no page has that number, such as one
	 * past the last page.
	 */
	public static List<InquiryQuestionInfo> getQuestionList() {
		questionList = pageInquiryList.get(absolatePage);
		return questionList;
	}
	
	public static List<OBRuleAdviceInfo> getItemRuleAdviceList() {
		return itemRuleAdviceList;
	}

	public static List<OBRuleAdviceInfo> getRuleAdviceList() {
		return ruleAdviceList;
	}

	/** 获取剩余的问题数量 */
	public static int getRemainQuestions() {
		// Sums the sizes of the pages after absolatePage. Example: page sizes 2, 1 and 2 with
		// absolatePage 1 give 1 + 2 = 3.
		int amount = 0;
		if (pageInquiryList != null && pageInquiryList.size() > 0) {
			for (int i = (absolatePage + 1); i <= pageInquiryList.size(); i++) {
				List<InquiryQuestionInfo> list = pageInquiryList.get(i);
				if (list != null) {
					amount += list.size();
				}
			}
		}
		return amount;
	}

	/**
	 * 初始化数据
	 */
	public static void init() {
		// Resets progress and answers but keeps the base data, then rebuilds the pages. The
		// per-item advice results are left as they are.
		questionAnswers.clear();
		currentPage = 0;
		absolatePage = 0;
		pageAnsweredQuestionMap.clear();
		currentAsnwer = "";
		answerList.clear();
		isLastProbram = false;
		isMatchRule = false;
		if (questionList == null) {
			questionList = new ArrayList<InquiryQuestionInfo>();
		} else {
			questionList.clear();
		}
		if (ruleAdviceList == null) {
			ruleAdviceList = new ArrayList<OBRuleAdviceInfo>();
		} else {
			ruleAdviceList.clear();
		}
		processItems();
	}
	

	/**
	 * Supplies only the per-item rules for computeItemValueRule and leaves the paged questionnaire
	 * unaffected.
	 */
	public static void fillObservationItemData(List<OBRuleInfo> itemRuleList, List<OBItemInfo> itemAdviceList) {
		// 这是初始化更新日常观察的数据
		GuideService.itemRuleList = itemRuleList;
		GuideService.itemAdviceList = itemAdviceList;
	}
	
	/**
	 * Stores the given list references and rebuilds the pages, but leaves current progress
	 * untouched; init starts over.
	 */
	public static void fillBaseData(List<OBQuestionInfo> itemList, List<OBRuleInfo> ruleList,
			List<OBRuleRelationshipInfo> ruleRelationshipList, List<OBItemInfo> adviceList) {
		// 这是初始化问题信息的数据
		GuideService.itemList = itemList;
		GuideService.ruleList = ruleList;
		GuideService.ruleRelationshipList = ruleRelationshipList;
		GuideService.adviceList = adviceList;
		processItems();

	}
	
	/**
	 * 计算数值当前的规则选项，包括 小于，大于，范围 等
	 * 当前问题ID和数值的值
	 * 
	 */
	public static void computeItemValueRule(Long itemId, String value) {

		// Results from the previous call are cleared first, so a non-numeric value leaves no
		// advice and the flag false. Each rule for this item that match accepts adds an entry with
		// its rule text unchanged. For example, value "6" against "<3；5~8" matches through the
		// range.
		itemRuleAdviceList.clear();
		isMatchItemRuleAdvice = false;
		Double valueDouble = null;
		try {
			valueDouble = Double.parseDouble(value);
		} catch (Exception e) {
			return;
		}
		// begin
		// 计算规则集合
		if(itemRuleList!=null && itemRuleList.size()>0){
			for(OBRuleInfo ruleInfo : itemRuleList){
				if(ruleInfo.getItemId().equals(itemId)){
					// 如果ItemId相同，则需要比较是否包含在结果中
					if(match(ruleInfo, valueDouble)){
						OBRuleAdviceInfo adviceInfo = new OBRuleAdviceInfo();
		
						adviceInfo.setRule(ruleInfo.getRule());
						adviceInfo.setPrograms(searchItemProgram(ruleInfo.getId()));
						itemRuleAdviceList.add(adviceInfo);
						isMatchItemRuleAdvice = true;
					}
				}
			}
		}
		// end


	}

	/**
	 * 获取问题所在的分页信息
	 */
	private static int getItemPageNo(Long itemId) {
		// Scans pages in insertion order, which is ascending page number, and returns the first
		// page that holds the item, or 0 when none does.
		int result = 0;
		if (pageInquiryList != null && pageInquiryList.size() > 0) {
			Object[] pagesObj = pageInquiryList.keySet().toArray();
			for (int i = 0; i < pagesObj.length; i++) {
				Integer pageNo = (Integer) pagesObj[i];
				List<InquiryQuestionInfo> inquiryItemList = pageInquiryList.get(pageNo);
				if (inquiryItemList != null && inquiryItemList.size() > 0) {
					for (int j = 0; j < inquiryItemList.size(); j++) {
						OBQuestionInfo info = inquiryItemList.get(j).getCurrentItem();
						if (info.getId().equals(itemId)) {
							return pageNo;
						}
					}
				}
			}
		}
		return result;
	}

	public static void postAnswers(String currentAsnwer) {
		// Expects space-separated "itemId,answer" pairs. The flags are reset so that nextItem
		// judges the end and the matches afresh.
		GuideService.currentAsnwer = currentAsnwer;

		isLastProbram = false;
		isMatchRule = false;

		nextItem();
	}

	public static void reAnswer() {

		// Reopens the page just submitted without moving currentPage. It needs an entry for
		// currentPage, because unboxing a missing value throws NullPointerException.
		absolatePage = pageAnsweredQuestionMap.get(currentPage);
		pageAnsweredQuestionMap.remove(currentPage);

		List<InquiryQuestionInfo> questions = pageInquiryList.get(absolatePage);
		for (InquiryQuestionInfo info : questions) {
			questionAnswers.remove(info.getCurrentItem().getId());
		}
		isLastProbram = false;
		isMatchRule = false;

	}

	/**
	 * 将当前规则库中的问题进行分页处理
	 */
	private static void processItems() {
		// Pages are built from runs of consecutive questions with the same show order. Example:
		// orders 1,1,2,3,3 give page 1 with two questions numbered 1 and 2, page 2 with one, and
		// page 3 with two, while orders 1,2,1 give three pages.
		pageInquiryList.clear();
		if (itemList != null) {
			List<InquiryQuestionInfo> questionsList = new ArrayList<InquiryQuestionInfo>();
			int currentShowOrder = -1;
			int currentItemIndex = 0; // 设置显示的问题序号，从1开始
			int pageNo = 0; // 分页序号，从1开始
			for (int i = 0; i < itemList.size(); i++) {
				OBQuestionInfo info = itemList.get(i);
				
				if (currentShowOrder != info.getShowOrder()) {
					// 进入新的一页
					if (pageNo > 0) {
						// 将上一页的集合放入Map中
						pageInquiryList.put(pageNo, questionsList);
					}
					// 需要重新分页
					questionsList = new ArrayList<InquiryQuestionInfo>();
					currentShowOrder = info.getShowOrder();
					pageNo++;
					currentItemIndex = 1;
				}

				// The answer options come from the value range after eval.changeChsCharToEng,
				// split on commas.
				String[] options = eval.changeChsCharToEng(info.getValueRange()).split(","); // 获取选项

				InquiryQuestionInfo infoPage = new InquiryQuestionInfo();
				infoPage.setCurrentItem(info);
				infoPage.setCurrentNo(currentItemIndex);
				infoPage.setItemDesc("");
				infoPage.setCurrentAnswerOptions(options);
				
				questionsList.add(infoPage);

				currentItemIndex++;
			}
			// The last run is stored only here, since the loop stores a page only when the next
			// one starts.
			pageInquiryList.put(pageNo, questionsList);
		}
	}

}
