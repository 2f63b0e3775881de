package com.rendatia.pathfinder.helper;

import cn.bh.test.bean.User;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.LogTool;
import com.loopj.android.http.RequestParams.ParamsType;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsHelper {


	public static BHRequestParams getGroup(String actionCode) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "forum");
			json.put("actionCode", actionCode);
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("type", "forum");
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getGroupListByType(String groupType) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "forum");
			json.put("actionCode", "getGroupListByType");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("groupType", groupType);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHasUpgrade(String actionType, String endTime2U) {

		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json = new JSONObject();
		try {
			json.put("actionType", actionType);
			json.put("actionCode", "hasUpgrade");
			if (!actionType.equals("HealthEducation"))
				json.put("userId", GlobalParams.getInstance().getUser()
						.getAccount());
			json.put("endTime", endTime2U);
			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthChannelAddCollectionEssay(Long id) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "addCollection");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("templateType", "10");
			json.put("templateId", id);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * @param collectionId
	 * 收藏ID
	 * @return 取消收藏请求参数：传送收藏ID、当前登录用户的参数<br>
	 */
	public static BHRequestParams getHealthChannelCancleCollectionEssay(
			int collectionId) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "cancelCollection");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("collectionId", collectionId);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * @return 获取收藏文章列表请求参数
	 */
	public static BHRequestParams getHealthChannelCollectionEssayList() {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getCollection");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("templateType", "10");

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * @param newsId
	 * 文章ID
	 * @return 获得文章评论内容列表接口请求参数：传送文章ID、当前登录用户的参数<br>
	 */
	public static BHRequestParams getHealthChannelCommentContentList(
			String newsId) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "NewsReview");
			json.put("actionCode", "getNewsReviewList");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("type", "3");
			json.put("newsId", newsId);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * @param newsId
	 * 文章ID
	 * @return 获得文章详细内容接口请求参数：传送文章ID、当前登录用户的参数<br>
	 */
	public static BHRequestParams getHealthChannelEssayContentList(int newsId) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getArticleDetail");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("id", newsId);
			json.put("templateType", "10");

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthChannelEssayList(String type) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getTitle");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("type", type);
			json.put("keyWords", "");

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthChannelList() {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getType");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthChannelSearchEssayList(
			String keyWords, int pageNo) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getTitle");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("keyWords", keyWords);
			json.put("pageNo", pageNo);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthChannelSubTypeEssayList(
			String keyWords, String groupName, String type_str, String tag,
			int pageNo) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			// key and value of the group selector are both supplied by the caller
			json.put(groupName, type_str);
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put(tag, keyWords);
			json.put("pageNo", pageNo);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthChannelSubTypeTopicList(String catalog) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getSubject");
			json.put("catalog", catalog);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/***
	 * 获取某个专题文章详细列表
	 * 
	 * @param subjectId
	 * 专题ID
	 * @return 请求参数
	 */
	public static BHRequestParams getHealthChannelSubTypeTopicListDetail(
			String subjectId) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getArticleBySubject");
			json.put("subjectId", subjectId);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;

	}

	public static BHRequestParams getHealthRecordAssessmentCareIllResult(
			String chooseList) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getLifeHabitResult");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("chooseList", chooseList);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthRecordAssessmentCondition(
			Long lifeHabitIds) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getMatchList");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("lifeHabitId", lifeHabitIds);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthRecordAssessmentDetail(
			String habitIdList, String goodOrBad) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getGoodOrBadHabitDetail");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("habitIdList", habitIdList);
			json.put("goodOrBad", goodOrBad);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthRecordAssessmentHabitQuestions(
			String habitId, String matchCondition) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getHabitItemList");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("lifeHabitId", Long.valueOf(habitId));
			json.put("matchCondition", matchCondition);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthRecordAssessmentQuestions(
			String type, Integer startIndex, Integer length) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getQuestionListByType");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("type", type);
			json.put("length", length);
			json.put("startIndex", startIndex);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthRecordAssessmentResult(String type,
			String answerIdList) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getEvaluateResult");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("type", type);
			json.put("answerIdList", answerIdList);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getHealthRecordAssessmentTopic(String type,
			String keyWords, Integer length, String orderBy) {
		// only these two topic types are sent, any other type is sent empty
		if (!type.equals("保健话题") && !type.equals("疾病预防")) {
			type = "";
		}
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getLifeHabitList");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("type", type);
			json.put("name", keyWords);
			json.put("length", length);
			json.put("startIndex", 0);
			json.put("PVOrTime", orderBy);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 健康资料完善度
	public static BHRequestParams getHealthRecordCompletion() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "dailyRecordComplete");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getLikeInfo(Long id) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		JSONObject json = new JSONObject();
		try {
			json.put("actionType", "evaluating");
			json.put("actionCode", "getRecommend");
			json.put("id", id);
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("JSON", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	public static BHRequestParams getLoginParams(String name, String pwd,
			String system, String address) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "Login");
			json.put("actionCode", "mobileLogin");
			json.put("User", name);
			json.put("Pwd", pwd);
			json.put("name", system);
			json.put("type", address);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getMedicineList() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json = new JSONObject();
		try {
			json.put("actionType", "diabetes");
			json.put("actionCode", "getMedicineReminderList");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getMedicineRemindDetail(Long id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json = new JSONObject();
		try {
			json.put("actionType", "diabetes");
			json.put("actionCode", "getMedicineReminderDetail");
			json.put("id", id);
			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取统计信息
	 * 
	 * @param startDate
	 * @param endDate
	 * @param type
	 * @return 请求参数
	 */
	public static BHRequestParams getMenstruationParticulars(String startDate,
			String endDate, Integer type) {
		BHRequestParams requestParams = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "menstruation");
			json.put("actionCode", "getStatisticList");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("startDate", startDate);
			json.put("endDate", endDate);
			json.put("params", "flow,dysmenorrhealevel,color,mensesstatus");
			json.put("type", type);
			requestParams.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestParams;
	}

	public static BHRequestParams getMenstruationRecord(String recordDate,
			int type) {

		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "womenDailyRecord");
			json.put("actionCode", "getDailyRecordWordInfo");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("recordDate", recordDate);
			json.put("type", type + "");

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 获取导诊
	public static BHRequestParams getMinderTreeByUuid(String uuidS) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("actionType", "levdooKmManage");
			json.put("actionCode", "getMinderTreeByUuid_v2");
			json.put("uuid", uuidS);
			params.put("Json", json.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getMyGroup(String timeStamp) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "forum");
			json.put("actionCode", "getMyGroup");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("type", "forum");
			json.put("endTime", timeStamp);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getNewsParams(String type, String key) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "HealthAdvisory");
			json.put("actionCode", "getNewsList");
			json.put("dateTime", "");
			json.put("type", type);
			json.put("keyWords", key);
			params.put("Json", json.toString());
			LogTool.d("mzc", "request: " + params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getOthersParams(String type, String key) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "HealthAdvisory");
			json.put("actionCode", "getNewsList");
			json.put("dateTime", "");
			json.put("type", type);
			json.put("keyWords", key);
			params.put("Json", json.toString());
			LogTool.d("mzc", "request: " + params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getPharmacyList(String keyWords) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "dailyRecord");
			json.put("actionCode", "getOrSearchMedicineList");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("name", keyWords);
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getPostDetails(Integer length,
			Integer startIndex, String Id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "forum");
			json.put("actionCode", "getTopicDetail");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			json.put("length", length);
			json.put("startIndex", startIndex);
			json.put("topicId", Id);
			params.put("", json.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getPregnancyId() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("actionType", "minderPeopleInfoManage");
			json.put("actionCode", "getPregnantCycleWithUserId");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getPregnancyWeekInfo() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			User user = GlobalParams.getInstance().getUser();
			json = new JSONObject();
			json.put("actionType", "pregnant");
			json.put("actionCode", "getPregnancyWeekInfo");
			json.put("userId", user.getAccount());
			json.put("userPwd", user.getPwd());
			params.put("", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getRecommendInfo(String keywords) {
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		JSONObject json = new JSONObject();
		try {
			json.put("actionType", "evaluating");
			json.put("actionCode", "getRecommendTemplate");
			json.put("keyWords", keywords);
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("JSON", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	public static BHRequestParams getRecommendList2(String type, int index,
			int length) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("actionType", "ebookHistory");
			json.put("actionCode", "getRecommendList2");
			json.put("userId", GlobalParams.getInstance().getUser().getAccount());
			json.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			json.put("ebookType", type);
			json.put("length", length + "");
			json.put("startIndex", index + "");
			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

}
