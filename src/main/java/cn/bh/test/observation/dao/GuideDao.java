/*
 * Runs ORMLite queries for the observation guidance data: questions, rules, rule relationships and
 * advice, each keyed by item id. getAdviceList builds on getRuleList, running one advice query per
 * rule and joining the results. Every method catches SQLException, prints it, and returns whatever
 * it has collected so far.
 */
package cn.bh.test.observation.dao;

import cn.bh.test.observation.entity.OBItemInfo;
import cn.bh.test.observation.entity.OBQuestionInfo;
import cn.bh.test.observation.entity.OBRuleInfo;
import cn.bh.test.observation.entity.OBRuleRelationshipInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.db.BaseOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 日常观察指导相关的DAO
 * 
 */
public class GuideDao {
	/**
	 * Every query reads this static helper, so the most recently constructed GuideDao decides the
	 * database that all instances use.
	 */
	static BaseOpenHelper helper;

	public GuideDao(BaseOpenHelper helper) {
		GuideDao.helper = helper;
	}

	/**
	 * 通过指定的项目ID和列表类型 查询该项目各条规则关联的建议
	 * 
	 * @param itemId 项目ID
	 * @param code 列表类型
	 * @return 建议对象列表
	 */
	public List<OBItemInfo> getAdviceList(Long itemId, String code) {
		
		// If a query fails partway through the rules, the advice gathered from earlier rules is
		// still returned.
		List<OBItemInfo> returnList = new ArrayList<OBItemInfo>();
		try {
			// 查询出项目itemId的所有观察指导规则
			List<OBRuleInfo> ruleList = this.getRuleList(itemId);
			for(int i = 0; i < ruleList.size(); i++){
				OBRuleInfo rule = ruleList.get(i);
				
				System.out.println("ruleId = " + rule.getId() + "；rule = " + rule.getRule() + "；ItemId = " + rule.getItemId() + "；ObservationId = " + rule.getObservationId());
				Dao<OBItemInfo, Long> itemDao = helper.getDao(OBItemInfo.class);
				// Advice rows match on observation_id equal to the rule's own id and on
				// function_type equal to code. For example, rules 7 then 9 with code "5" give the
				// show_order-sorted advice of rule 7 followed by that of rule 9.
				Where<OBItemInfo, Long> where = itemDao.queryBuilder().orderBy("show_order", true).where();
				where.and(
							// 建议项目关联性中用到的字段  observation_id
							where.in("observation_id", rule.getId()),  
							where.eq("function_type", code)
					);
				List<OBItemInfo> itemList = where.query();
				returnList.addAll(itemList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 通过指定的itemId 查询一批观察指导问题
	 */
	public List<OBQuestionInfo>  getItemList(Long itemId){
		
		List<OBQuestionInfo> returnList = new ArrayList<OBQuestionInfo>();
		try {
			Dao<OBQuestionInfo, ?> dao = helper.getDao(OBQuestionInfo.class);
			Where<OBQuestionInfo, ?> where = dao.queryBuilder().orderBy("show_order", true).where();
			where.eq("item_id", itemId);
			// Replaces the empty list; on SQLException the empty list is returned.
			returnList=where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * 根据itemId查询观察指导规则
	 */
	public List<OBRuleInfo> getRuleList(Long itemId) {
		
		List<OBRuleInfo> returnList = new ArrayList<OBRuleInfo>();
		try {
			Dao<OBRuleInfo, ?> dao = helper.getDao(OBRuleInfo.class);
			// No ordering is set, so rules come back in the order the database returns them.
			Where<OBRuleInfo, ?> where = dao.queryBuilder().where();
			where.eq("item_id", itemId);
			returnList=where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
			
		return returnList;
	}
	
	/**
	 * 根据itemId查询观察指导规则表达式
	 */
	public List<OBRuleRelationshipInfo> getRuleRelationshipList(Long itemId) {
		
		List<OBRuleRelationshipInfo> returnList = new ArrayList<OBRuleRelationshipInfo>();
		try {
			Dao<OBRuleRelationshipInfo, ?> dao = helper.getDao(OBRuleRelationshipInfo.class);
			Where<OBRuleRelationshipInfo, ?> where = dao.queryBuilder().where();
			where.eq("item_id", itemId);
			returnList=where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
			
		return returnList;
	}
}
