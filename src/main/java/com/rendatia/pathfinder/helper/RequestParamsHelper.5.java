package com.rendatia.pathfinder.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.bh.test.bean.User;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.loopj.android.http.RequestParams.ParamsType;
import org.json.JSONException;
import org.json.JSONObject;

// Static factory methods that build JSON request parameters for various server actions
// (e-books, registration, sports, forum topics, and decision-tree conditions).
public class RequestParamsHelper {

	public static BHRequestParams getRecommendList3(final String ebookType,
			int startIndex, int length) {

		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "ebookHistory");
			object.put("actionCode", "getRecommendList2");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("ebookType", ebookType);
			object.put("length", length + "");
			object.put("startIndex", startIndex + "");

			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getRegistrationParams(String verifyCode,
			String name, String password, String phoneNumber, String context) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "Login");
			object.put("actionCode", "registerByVerifyCode");
			object.put("id", phoneNumber);
			object.put("verifyCode", "acmecare");
			object.put("name", name);
			object.put("password", password);
			object.put("p1", "Morgan");
			object.put("p2", "acmecare");
			params.put("Json", object.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getSBNKSymptom() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject params_data = new JSONObject();
			if (user != null) {
				params_data.put("userId", user.getAccount());
				params_data.put("userPwd", user.getPwd());
			} else {
				// fallback test account when no user is logged in
				params_data.put("userId", "tester@mail.example");
				params_data.put("userPwd", "YOUR_TEST_PASSWORD");
			}
			params_data.put("actionType", "SymptomManage");
			params_data.put("actionCode", "getTemplate");
			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getSbnkXwdtData() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "HealthAdvisory");
			params_data.put("actionCode", "getNewsType");
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getSbnkXwdtFragmentData(String type,
			String keyword) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "HealthAdvisory");
			params_data.put("actionCode", "getNewsList");
			params_data.put("type", type);
			params_data.put("keyWords", keyword);
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getSpecialNewsItems(String id, String type,
			String keyword) {

		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "HealthEducation");
			params_data.put("actionCode", "getTitle");
			params_data.put("departName", id);
			params_data.put("subDepartment", keyword);
			params_data.put("type", type);
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getSpecialtyDepartmentList() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "DepartmentDoctor");
			params_data.put("actionCode", "getDepartList");
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取特定医生信息
	 * 
	 * @param doctorId
	 * @return BHRequestParams
	 */
	public static BHRequestParams getSpecificDoctor(String doctorId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject params_data = new JSONObject();

			params_data.put("actionType", "dPExchangeManage");
			params_data.put("actionCode", "getDoctorDetail");
			params_data.put("doctorId", doctorId);
			params.put("Json", params_data.toString());
			Log.d("rp", params_data.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取运动详情
	 * 
	 * @param sportId
	 */
	public static BHRequestParams getSportDetail(Long sportId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();

			// 放置请求参数
			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "dailyRecord");
			params_data.put("actionCode", "getSportDetail");
			params_data.put("sportId", sportId);
			params_data.put("userId", user.getAccount());
			params_data.put("userPwd", user.getPwd());

			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取专家指导
	 * 
	 * @param sportId
	 */
	public static BHRequestParams getSportGuide(Long sportId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();

			// 放置请求参数
			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "dailyRecord");
			params_data.put("actionCode", "getSportExpertGuide");
			params_data.put("sportId", sportId);
			params_data.put("userId", user.getAccount());
			params_data.put("userPwd", user.getPwd());

			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取运动列表
	 * 
	 * @param length
	 *            页面记录数
	 * @param startIndex
	 *            开始位置
	 */
	public static BHRequestParams getSportNameList(String exerciseType,
			String exerciseName, Integer length, Integer startIndex) {

		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject params_data = new JSONObject();
			// 放置请求参数
			params_data.put("actionType", "dailyRecord");
			params_data.put("actionCode", "getExerciseList");
			params_data.put("userId", user.getAccount());
			params_data.put("userPwd", user.getPwd());
			params_data.put("exerciseType", exerciseType);
			params_data.put("exerciseName", exerciseName);
			params_data.put("length", length);
			params_data.put("startIndex", startIndex);
			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取运动分类列表
	 */
	public static BHRequestParams getSportTypeList() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();

			// 放置请求参数
			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "dailyRecord");
			params_data.put("actionCode", "getExerciseTypeList");
			params_data.put("userId", user.getAccount());
			params_data.put("userPwd", user.getPwd());

			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取运动列表
	 */
	public static BHRequestParams getSportsList() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();

			// 放置请求参数
			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "dailyRecord");
			params_data.put("actionCode", "getSportList");
			params_data.put("userId", user.getAccount());
			params_data.put("userPwd", user.getPwd());

			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取运动卡路里标准
	 * 
	 * @param type
	 */
	public static BHRequestParams getStandardCalori(String type) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "dailyRecord");
			params_data.put("actionCode", "getStandardCalori");
			params_data.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			params_data.put("type", type);
			params.put("Json", params_data.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取日历统计数据
	 * 
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param type
	 *            统计类型
	 * @param statisticParams
	 *            统计项，如 symptom
	 */
	public static BHRequestParams getStatisticList(String startDate,
			String endDate, Integer type, final String statisticParams) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "menstruation");
			params_data.put("actionCode", "getStatisticList");
			params_data.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			params_data.put("startDate", startDate);
			params_data.put("endDate", endDate);
			params_data.put("params", statisticParams);
			params_data.put("type", type);
			params.put("Json", params_data.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	/**
	 * 提交咨询信息
	 * 
	 * @param jsonStr
	 * @return BHRequestParams
	 */
	public static BHRequestParams getSubmitInformation(String jsonStr) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "dPExchangeManage");
			params_data.put("actionCode", "submiConsultInfo");
			params_data.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			params_data.put("jsonStr", jsonStr);
			params.put("Json", params_data.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取服务器症状分析数据
	 * 
	 * @param startDate
	 * @param endDate
	 * @param type
	 */
	public static BHRequestParams getSymptomAnalyze(String startDate,
			String endDate, Integer type) {

		final BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "menstruation");
			object.put("actionCode", "getStatisticList");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("startDate", startDate);
			object.put("endDate", endDate);
			object.put("params", "symptom");
			object.put("type", type);

			params.put("Json", object.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetCareList(String typeList,
			int startIndex, int length) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "ebookHistory");
			object.put("actionCode", "getArticleListByTypeOrSubType");
			object.put("typeList", typeList);
			object.put("length", length);
			object.put("startIndex", startIndex);
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetCheckDetail(Integer id) {
		final BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "pregnant");
			object.put("actionCode", "getCheckDetail");
			object.put("id", String.valueOf(id));
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

			params.put("Json", object.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetCheckList(String tag) {
		final BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "pregnant");
			object.put("actionCode", "checkList");
			object.put("type", tag);
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

			params.put("Json", object.toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetChildAssessmentDetail(String result) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "evaluating");
			object.put("actionCode", "submitResult");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("result", result);
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetChildAssessmentList() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "childManage");
			object.put("actionCode", "getEvaluatingList");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetChildAssessmentQuestion(Integer id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {

			JSONObject object = new JSONObject();
			object.put("actionType", "evaluating");
			object.put("actionCode", "getEvaluatingDetail");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("id", id);
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetNVBJDetail(final String detailId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "ebookHistory");
			object.put("actionCode", "getArticleListByTypeOrSubType");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("typeList", "");
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetNXBJList(String ebookType) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "ebookHistory");
			object.put("actionCode", "getEBookTypeList3");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("ebookType", ebookType);
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetTemplateGroupList(String... idArray) {
		final BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject request = new JSONObject();
			request.put("actionType", "levdooKmManage");
			request.put("actionCode", "getTempletGroupList");
			request.put("keyWordsId", TextUtils.join(",", idArray));
			params.put("Json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetYEZDList(String id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "levdooKmManage");
			object.put("actionCode", "getClassifyByKeyId");
			object.put("keyWordsId", id);
			params.put("Json", object.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetYSBJDetail(String subjectName,
			String keyWordsId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "levdooKmManage");
			object.put("actionCode", "getScheme");
			object.put("subjectId", "");
			object.put("keyWordsId", keyWordsId);
			object.put("subjectName", subjectName);
			params.put("Json", object.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTargetYSBJList(String id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "levdooKmManage");
			object.put("actionCode", "getClassifyByKeyId");
			object.put("keyWordsId", id);
			params.put("Json", object.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取模板列表
	 * 
	 * @param doctorUid
	 * @param doctorId
	 * @param orderBy
	 *            为空时不传
	 * @return BHRequestParams
	 */
	public static BHRequestParams getTemplateList(final String doctorUid,
			final String doctorId, final String orderBy) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "expert");
			params_data.put("actionCode", "getTemplateList");
			params_data.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			params_data.put("doctorId", doctorId);
			params_data.put("doctorUid", doctorUid);
			
			if (!TextUtils.isEmpty(orderBy))
				params_data.put("orderBy", orderBy);
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTimeTemplate(final String id,
			final String name) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "timeShaft");
			params_data.put("actionCode", "getTimeTemplate");
			params_data.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			params_data.put("id", id);
			params_data.put("name", name);
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTimerShaftInData(final String name) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject params_data = new JSONObject();
		try {
			params_data.put("actionType", "timeShaft");
			params_data.put("actionCode", "getTimeMessage");
			params_data.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			params_data.put("id", "");
			params_data.put("name", name);
			params.put("Json", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * topic list 话题列表
	 * 
	 * @param length
	 *            每页数量
	 * @param startIndex
	 *            开始的条数
	 * @param groupId
	 *            群组 id
	 * @param keyWords
	 *            关键字
	 * @param hotOrNew
	 * @param dayWeekMonth
	 */
	public static BHRequestParams getTopicList(final Integer length,
			final Integer startIndex, final String groupId,
			final String keyWords, final String hotOrNew,
			final String dayWeekMonth) {

		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			// 放置请求参数
			User user = GlobalParams.getInstance().getUser();

			JSONObject params_data = new JSONObject();
			params_data.put("actionType", "forum");
			params_data.put("actionCode", "getTopicList");
			params_data.put("userId", user.getAccount());
			params_data.put("userPwd", user.getPwd());
			params_data.put("length", length);
			params_data.put("startIndex", startIndex);
			params_data.put("groupId", groupId);
			params_data.put("keyWords", keyWords);
			params_data.put("hotOrNew", hotOrNew);
			params_data.put("dayWeekMonth", dayWeekMonth);

			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 建言的详情
	 * 
	 * @param uid
	 */
	public static BHRequestParams getTreeModelAdviceByUUID(String uid) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "levdooKmManage");
			object.put("actionCode", "getSingleSchemeByUuid");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("uuid", uid);
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Same as getTreeModelConditionsBySubjectId with sub type 1.
	 */
	public static BHRequestParams getTreeModelConditions(String subjectId) {

		return RequestParamsHelper.getTreeModelConditionsBySubjectId(subjectId,
				1);
	}

	public static BHRequestParams getTreeModelConditions(String subjectName,
			String keyWordsdId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();

			object.put("actionType", "levdooKmManage");
			object.put("actionCode", "getSchemeByParentIdUtil");

			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("subjectName", subjectName);
			object.put("keyWordsId", keyWordsdId);

			params.put("Json", object.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 根据子轨 id 获取需要的而条件
	 * 
	 * @param subjectId
	 * @param subtype
	 *            为 2 时使用 v2 接口
	 */
	public static BHRequestParams getTreeModelConditionsBySubjectId(
			String subjectId, Integer subtype) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			if (subtype.equals(2)) {
				object.put("actionType", "levdooKmManage_v2");
				object.put("actionCode", "getSchemeByParentIdUtil_v3");
			} else {
				object.put("actionType", "levdooKmManage");
				object.put("actionCode", "getSchemeByParentIdUtil");
			}
			object.put("subMinderType", subtype);

			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("subjectId", subjectId);
			params.put("Json", object.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTreeModelConditionsResult(String subjectId,
			String conditions, Integer subtype) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			if (subtype.equals(2)) {
				object.put("actionType", "levdooKmManage_v2");
				object.put("actionCode", "getRuleByCondition_v2");
			} else {
				object.put("actionType", "levdooKmManage");
				object.put("actionCode", "getRuleByCondition");
			}
			object.put("subMinderType", subtype);

			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("conditions", conditions);

			object.put("subjectId", subjectId);

			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getTreeModelConditionsResult(
			String subjectName, String conditions, String keyWordId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "levdooKmManage");
			object.put("actionCode", "getRuleByCondition");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("conditions", conditions);

			object.put("subjectName", subjectName);
			object.put("keyWordsId", keyWordId);
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

}
