package com.rendatia.pathfinder.helper;

import android.text.TextUtils;

import cn.bh.test.bean.User;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.LogTool;
import com.loopj.android.http.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsHelper {

	/**
	 * 获取我的关注列表
	 * @return
	 */
	public static BHRequestParams getAttentionList(){
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "attention");
			requestObject.put("actionCode", "getAttentionList");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 问医生
	 * @param actionCode
	 * @param keyWords
	 * @return
	 */
	public static BHRequestParams getAskDoctorParams(String actionCode, String keyWords) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		try {
			JSONObject requestObject = new JSONObject();
			requestObject.put("actionType", "AskDoctor");
			requestObject.put("actionCode", actionCode);
			requestObject.put("keyWords", keyWords);
			params.put("Json", requestObject.toString());
			LogTool.d("mzc", "request: " + params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取审核模板列表
	 * @return
	 */
	public static BHRequestParams getAuditingTemplates() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		try {
			JSONObject requestObject = new JSONObject();
			requestObject.put("actionType", "levdooKmManage");
			requestObject.put("actionCode", "getTemplateInfoAuditorList");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 糖尿病专区 - 根据关键词Id获取列表
	 * @param keyWordsId
	 * @return
	 */
	public static BHRequestParams getDMysbj(String keyWordsId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "levdooKmManage");
			requestObject.put("actionCode", "getListByKeyId");
			requestObject.put("keyWordsId", keyWordsId);
			requestObject.put("isDiabetes", "1");// 是否界面是糖尿病专区的
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 获得糖尿病知识科室	    
	 * @return
	 */
	public static BHRequestParams getDMBJList() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "ebookHistory");
			requestObject.put("actionCode", "getEBookTypeList3");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("ebookType", "糖尿病保健");
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	
	/**
	 * 获取科室列表
	 * @param keyWordsId
	 * @return
	 */
	public static BHRequestParams getCureHealthGetDepartmentList(String keyWordsId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "levdooKmManage");
			requestObject.put("actionCode", "getDepartList");
			requestObject.put("keyWordsId", keyWordsId);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	
	/**
	 * 根据模板Id获取模板
	 * @param templateId
	 * @return
	 */
	public static BHRequestParams getCureCareTemplate(String templateId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "Cure2");
			requestObject.put("actionCode", "getTemplate");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("templateId", templateId);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 获得文章详情
	 * @param id
	 * @return
	 */
	public static BHRequestParams getArticleDetail2(long id) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "ebookHistory");
			requestObject.put("actionCode", "getArticleDetail2");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("id", id+"");
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 获得浏览记录
	 * @param ebookType
	 * @param startIndex
	 * @param length
	 * @return
	 */
	public static BHRequestParams getBrowerHistory2(String ebookType,int startIndex,int length) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "ebookHistory");
			requestObject.put("actionCode", "getBrowerHistory2");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("ebookType", ebookType);
			requestObject.put("length", length+"");
			requestObject.put("startIndex", startIndex+"");
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 获取模板分组列表
	 * @param keyWordsId
	 * @param keyWords
	 * @param depart
	 * @return
	 */
	public static BHRequestParams getCureHealthTemplateGroupList(String keyWordsId, String keyWords, String depart ) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "levdooKmManage");
			requestObject.put("actionCode", "getTemplateTypeList");
			requestObject.put("keyWordsId", keyWordsId);
			if(!TextUtils.isEmpty(keyWords)){
				requestObject.put("keyWords", keyWords);
			}
			if(!TextUtils.isEmpty(depart)){
				requestObject.put("depart", depart);
			}
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	
	/**
	 * 根据关键词Id, 科室，获取列表
	 * @param keyWordsId
	 * @return
	 */
	public static BHRequestParams getCureTemplateList(String depart, String diseaseName, Long startIndex, Long length, String keyWordsId, String keyWords) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "levdooKmManage");
			requestObject.put("actionCode", "getListByKeyId");
			requestObject.put("keyWordsId", keyWordsId);
			requestObject.put("depart", depart);
			if(!TextUtils.isEmpty(diseaseName))
				requestObject.put("diseaseName", diseaseName);
			if(!TextUtils.isEmpty(keyWords))
				requestObject.put("keyWords", keyWords);
			requestObject.put("startIndex", startIndex);
			requestObject.put("length", length);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 根据关键词Id科室 -- 我的收藏
	 * @param keyWordsId
	 * @return
	 */
	public static BHRequestParams getCureTemplateFavoriteList(String keyWordsId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "levdooKmManage");
			requestObject.put("actionCode", "getCollectTemplateList");
			requestObject.put("keyWordsId", keyWordsId);
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 根据标签获取治疗模板列表
	 * @param templateType
	 * @return
	 */
	public static BHRequestParams getCureGroupList(String templateType, String keywords, String depart, String orderBy) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "Cure2");
			requestObject.put("actionCode", "getCureTemplates");
			requestObject.put("templateType", templateType);
			requestObject.put("keyWords", keywords);
			requestObject.put("orderBy", orderBy);
			requestObject.put("departName", depart);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 获取收藏的模板列表
	 * @return
	 */
	public static BHRequestParams getCollectTemplateList() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "attention");
			requestObject.put("actionCode", "getCollectTemplateList");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	public static BHRequestParams getCureDeleteFavoritesParams(String templateId, String templateType) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "Cure2");
			requestObject.put("actionCode", "evaluate");
			requestObject.put("templateId", templateId);
			requestObject.put("templateType", templateType);
			requestObject.put("evaluateType", "4");
			requestObject.put("userId", GlobalParams.getInstance().getUser().account);
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().pwd);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 修改个人用户名称
	 */
	public static RequestParams getChangeUseName(String newName) {
		RequestParams params = new RequestParams(RequestParams.ParamsType.JSON);
		try {
			JSONObject requestObject = new JSONObject();
			requestObject.put("actionType", "Login");
			requestObject.put("actionCode", "modifyName");
			requestObject.put("userId", GlobalParams.getInstance().getUser().account);
			requestObject.put("name", newName);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	/**
	 * 获取孕周信息
	 * 
	 * @return
	 */
	public static BHRequestParams getBabyDayInfo() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "pregnant");
			requestObject.put("actionCode", "getBabyDayInfo");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取量表分组
	 * @return
	 */
	public static BHRequestParams getClassifyList(){
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try{
			requestObject.put("actionType", "evaluating");
			requestObject.put("actionCode", "getEvaluatingListByType");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("JSON",requestObject.toString());
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return params;		
	}
	/**
	 * 获取自己名下儿童日常信息
	 * 
	 * @return
	 */
	public static BHRequestParams getChildrenBaseInfo() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "personalManage");
			requestObject.put("actionCode", "getPersonalInfo");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取疾病列表
	 * 
	 * @return
	 */
	public static BHRequestParams getChooseIllness(String illtype) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			requestObject = new JSONObject();
			requestObject.put("actionType", "healthReminder");
			requestObject.put("actionCode", "getIllList");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("type", illtype);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getCommonTagList() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "forum");
			requestObject.put("actionCode", "getCommonTagList");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取最新、周热搜、月热搜、每日资讯接口
	 * 
	 * @param actionCode
	 * @param bodyPartID
	 * @return
	 */
	public static BHRequestParams getBodyActivityList(String actionCode, String bodyPartID) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "HealthKonwledge");
			requestObject.put("actionCode", actionCode);
			requestObject.put("BodyPartID", bodyPartID);
			requestObject.put("Alphabet", "");
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取基础字典 接口
	 * 
	 * @param dicType
	 * @return
	 */
	public static BHRequestParams getBodyActivityAdvancedSearch(String dicType) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "eBookManage");
			requestObject.put("actionCode", "getBaseData");
			requestObject.put("dicType", dicType);
			params.put("Json", requestObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取科室、标签列表 检索
	 * 
	 * @param actionCode
	 * @param dictypeName
	 * @return
	 */
	public static BHRequestParams getBodyActivityChildListSearch(String actionCode, String dictypeName,
			String bodyPartID) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "eBookManage");
			requestObject.put("actionCode", actionCode);
			if (bodyPartID != null && !bodyPartID.equals("")) {
				requestObject.put("condition", bodyPartID);
			}
			requestObject.put("keyWords", dictypeName);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 获取科室、标签列表 检索--获取详细信息
	 * 
	 * @param dictypeId
	 * @param eJournalCode
	 * @return
	 */
	public static BHRequestParams getBodyActivityChildDetail(String dictypeId, String eJournalCode) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "eBookManage");
			requestObject.put("actionCode", eJournalCode);
			requestObject.put("Id", dictypeId);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 健康知识列表检索
	 * 
	 * @param eJournalCode
	 * @param where
	 * @param condition
	 * @param BodyPartID
	 * @return
	 */
	public static BHRequestParams getBodyActivityAdultListSearch(String eJournalCode, String where, String condition,
			String BodyPartID) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "HealthKonwledge");
			requestObject.put("actionCode", eJournalCode);
			requestObject.put(condition, where == null ? "" : where);
			requestObject.put("BodyPartID", BodyPartID);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getBloodSugarAdviceByDate(String recordDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "bloodSugar");
			requestObject.put("actionCode", "getBloodSugarAdviceByDate");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("recordDate", recordDate);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * BBT曲线数据
	 * @param startDate
	 * @param endDate
	 * @param type
	 * @return
	 */
	
	public static BHRequestParams getBBT(String startDate, String endDate, Integer type) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "menstruation");
			requestObject.put("actionCode", "getStatisticList");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("startDate", startDate);
			requestObject.put("endDate", endDate);
			requestObject.put("params", "temperature,contraceptiontype");
			requestObject.put("type", type);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 只用于获取最新的月经信息
	 * 
	 * @return
	 */
	public static BHRequestParams getCurrentMenstruationDate() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "menstruation");
			requestObject.put("actionCode", "getCurrentMenstruationDate");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 妇女健康-得到高压页面的列表
	 * 
	 * @return
	 */
	public static BHRequestParams getBloodPressureList() {

		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "womenDailyRecord");
			requestObject.put("actionCode", "getDailyRecordList");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("startDate", "1014-01-01");
			requestObject.put("endDate", "9020-01-01");
			requestObject.put("type", "6");
			requestObject.put("params", "bloodPressureLow,bloodPressureHigh,bloodPressureMemo");
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 根据当前日期查询卡路里摄入量
	 * 
	 * @param recordDate
	 * @return
	 */
	public static BHRequestParams getCaloriInfoByDate(String recordDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "dailyRecord");
			requestObject.put("actionCode", "getCaloriInfoByDate");
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("recordDate", recordDate);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 根据日期段查询卡路里摄入量
	 * 
	 * @param startDate
	 * @param endDate
	 * @param actionCode
	 * @return
	 */
	public static BHRequestParams getCalorie(String startDate, String endDate, String actionCode) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("actionType", "dailyRecord");
			requestObject.put("actionCode", actionCode);
			requestObject.put("userId", GlobalParams.getInstance().getUser().getAccount());
			requestObject.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			requestObject.put("startDate", startDate);
			requestObject.put("endDate", endDate);
			params.put("Json", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取完整度
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveCompletion() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulephr");
			requestObject.put("actionCode", "getCompleteness");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取过敏史列表
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveAllergyList() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulePHRHistory");
			requestObject.put("actionCode", "getAllergyList");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取过敏史详情
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveAllergyDetail(Long allergyId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulePHRHistory");
			requestObject.put("actionCode", "getAllergyDetail");
			requestObject.put("allergyId", allergyId);
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取疾病史列表
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveDiseaseList() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulePHRHistory");
			requestObject.put("actionCode", "getDiseaseList");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取疾病史详情
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveDiseaseDetail(Long diseaseId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulePHRHistory");
			requestObject.put("actionCode", "getDiseaseDetail");
			requestObject.put("diseaseId", diseaseId);
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取家族史列表
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveFamilyList() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulePHRHistory");
			requestObject.put("actionCode", "getFamilyList");
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 每日观察 - 获取家族史详情
	 * 
	 * @return
	 */
	public static BHRequestParams getDailyObserveFamilyDetail(Long familyId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
		JSONObject requestObject;
		try {
			User user = GlobalParams.getInstance().getUser();
			requestObject = new JSONObject();
			requestObject.put("actionType", "capzulePHRHistory");
			requestObject.put("actionCode", "getFamilyDetail");
			requestObject.put("familyId", familyId);
			requestObject.put("userId", user.getAccount());
			requestObject.put("userPwd", user.getPwd());
			params.put("", requestObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
