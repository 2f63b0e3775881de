package com.rendatia.pathfinder.helper;

import android.text.TextUtils;

import cn.bh.test.bean.User;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.target.ChildrenCzrzBasicInformation;
import com.rendatia.pathfinder.model.target.TargetPregnantIspregnantEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjCommitBasicInfor;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams.ParamsType;

import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsHelper {

	public static BHRequestParams addDoctor(String doctorUid,
			String doctorInfoId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "attention");
			payload.put("actionCode", "addDoctor");
			payload.put("doctorUid", doctorUid);
			payload.put("doctorInfoId", doctorInfoId);
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams cancelDoctor(String doctorUid,
			String doctorInfoId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "attention");
			payload.put("actionCode", "cancelDoctor");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			if (!TextUtils.isEmpty(doctorUid)) {
				payload.put("doctorUid", doctorUid);
			}
			if (!TextUtils.isEmpty(doctorInfoId)) {
				payload.put("doctorInfoId", doctorInfoId);
			}
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams addTypeHealthChannelTopicClassfiy(
			String type, Long subType) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject payload = new JSONObject();
			payload.put("actionType", "attention");
			payload.put("actionCode", "addType");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("type", type);
			payload.put("subType", subType);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams cancleTypeHealthChannelTopicClassfiy(
			String type, Long subType) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject payload = new JSONObject();
			payload.put("actionType", "attention");
			payload.put("actionCode", "cancelType");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("type", type);
			payload.put("subType", subType);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 添加和修改个人体重
	public static BHRequestParams addWeightList(Double weight,
			String weightMemo, String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("weight", weight);
			payload.put("weightMemo", weightMemo);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 删除个人体重
	public static BHRequestParams deleteWeightList(String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("weight", "NAL");
			payload.put("weightMemo", "NAL");
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 添加和修改个人身高
	public static BHRequestParams addStature(double stature, String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("stature", stature);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//添加和修改血压
	public static BHRequestParams addBloodPressureList(int bloodPressureHigh,
			int bloodPressureLow, String bloodPressureMemo, String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("bloodPressureHigh", bloodPressureHigh);
			payload.put("bloodPressureLow", bloodPressureLow);
			payload.put("bloodPressureMemo", bloodPressureMemo);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//删除血压
	public static BHRequestParams deleteBloodPressureList(String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("bloodPressureHigh", "NAL");
			payload.put("bloodPressureLow", "NAL");
			payload.put("bloodPressureMemo", "NAL");
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 计算月经周期
	public static BHRequestParams calculateDate(String startDate, String endDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject payload = new JSONObject();
			payload.put("actionType", "menstruation");
			payload.put("actionCode", "calculateDate");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("startDate", startDate);
			payload.put("endDate", endDate);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams getAdvice(String actionType,
			String actionCode, String queryDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject payload = new JSONObject();
			payload.put("actionType", actionType);
			payload.put("actionCode", actionCode);
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("queryDate", queryDate);
			payload.put("date", queryDate);
			params.put("Json", payload.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 将实体的字段并入请求，含 detail 的字段同时以 detail 和 Detail 写入
	private static void addEntityToPayloadHR(JSONObject payload, Object entity) {
		try {
			String dataStr = new Gson().toJson(entity);
			JSONObject dataJson = new JSONObject(dataStr);
			Iterator<?> it = dataJson.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (key.toLowerCase().contains("detail")) {
					payload.put("detail", dataJson.get(key));
					payload.put("Detail", dataJson.get(key));
				}
				payload.put(key, dataJson.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void addEntityToPayload(JSONObject payload, Object entity) {
		try {
			String dataStr = new Gson().toJson(entity);
			JSONObject dataJson = new JSONObject(dataStr);
			Iterator<?> it = dataJson.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (dataJson.get(key) != null) {
					payload.put(key, dataJson.get(key));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//创建群组
	public static BHRequestParams createGroup(String groupName,
			String imageData, String groupType, String about, String tagList) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			payload.put("actionType", "forum");
			payload.put("actionCode", "createGroup");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			payload.put("groupName", groupName);
			payload.put("imageData", imageData);
			payload.put("groupType", groupType);
			payload.put("about", about);
			payload.put("tagList", tagList);
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//推出群组
	public static BHRequestParams droupOutGroup(String groupId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			payload.put("actionType", "forum");
			payload.put("actionCode", "droupOutGroup");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			payload.put("groupId", groupId);
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//创建话题
	public static BHRequestParams createTopic(String groupId, String title,
			String content) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			payload.put("actionType", "forum");
			payload.put("actionCode", "createTopic");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			payload.put("groupId", groupId);
			payload.put("title", title);
			payload.put("content", content);
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//删除话题
	public static BHRequestParams deleteTopic(String topicId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			payload.put("actionType", "forum");
			payload.put("actionCode", "deleteTopic");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			payload.put("topicId", topicId);
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//提交孕产妇基本信息
	public static BHRequestParams commitPregnantBasicInfo(
			TargetPregnantIspregnantEntity entity) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			addEntityToPayloadHR(payload, entity);
			payload.put("actionType", "personalManage");
			payload.put("actionCode", "addOrUpdatePersonInfo");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static BHRequestParams commitChildrenCzrzBasicInfo(
			ChildrenCzrzBasicInformation entity) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			addEntityToPayloadHR(payload, entity);
			payload.put("actionType", "personalManage");
			payload.put("actionCode", "addOrUpdatePersonInfo");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	public static BHRequestParams commitYsbjBasicInfo(
			TargetYsbjCommitBasicInfor entity) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			addEntityToPayloadHR(payload, entity);
			payload.put("actionType", "personalManage");
			payload.put("actionCode", "addOrUpdatePersonInfo");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	//获取儿童预防-儿童成长发育基础年龄区间
	public static BHRequestParams getAgeInfo() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			payload.put("actionType", "childManage");
			payload.put("actionCode", "getAgeInfo");
			payload.put("userId", user.getAccount());
			payload.put("userPwd", user.getPwd());
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

//手机候诊评价
	public static BHRequestParams commitPhoneWaitRateServeEvaluateInformation(String jsonStr) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			payload.put("actionType", "dPExchangeManage");
			payload.put("actionCode", "saveAssessInfo");
			payload.put("userId", user.getAccount());
			payload.put("jsonStr", jsonStr);
			params.put("", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	// 获取cure模板（预约）中的科室
	public static BHRequestParams GetCureDepartmentList(String templateType) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "Cure2");
			payload.put("actionCode", "getDepart");
			payload.put("templateType", templateType);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	public static BHRequestParams addDiabetesAndSport(String diabetaType,String workingStrength,Float height,int gender) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "personalManage");
			payload.put("actionCode", "addOrUpdatePersonInfo");
			payload.put("userId", GlobalParams.getInstance().getUser().getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			payload.put("diabetaType", diabetaType);
			payload.put("workingStrength", workingStrength);
			payload.put("height", height);
			payload.put("gender", gender);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 提交AOneCList
	public static BHRequestParams addAOneCList(String AIC, String AICMemo,
			String AICTime, String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("AIC", AIC);
			payload.put("AICTime", AICTime);
			payload.put("AICMemo", AICMemo);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 修改AOneCList
	public static BHRequestParams changeAOneCList(String AIC, String AICMemo,
			String AICTime, String recordDate) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			payload.put("recordDate", recordDate);
			payload.put("type", "6");
			payload.put("AIC", AIC);
			payload.put("AICTime", AICTime);
			payload.put("AICMemo", AICMemo);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 删除AOneCList
	public static BHRequestParams deleteAICList(String recordDate, String unused) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "saveDailyRecord");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("type", "6");
			payload.put("AIC", "NAL");
			payload.put("AICTime", "NAL");
			payload.put("AICMemo", "NAL");
			payload.put("recordDate", recordDate);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 查询AOneCList
	public static BHRequestParams getAOneCList() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "womenDailyRecord");
			payload.put("actionCode", "getDailyRecordList");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("startDate", "1014-01-01");
			payload.put("endDate", "9020-01-01");
			payload.put("type", "6");
			payload.put("params", "AIC,AICMemo,AICTime");
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 获取AOneC详情
	public static BHRequestParams getAOneCListDetail(Long id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "diabetes");
			payload.put("actionCode", "getAICDetail");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("id", id);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 删除AOneC
	public static BHRequestParams deleteAOneCList(Long id) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "diabetes");
			payload.put("actionCode", "deleteAIC");
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("id", id);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	// 获取专家咨询科室信息
	public static BHRequestParams getAdvisoryDepart() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject payload = new JSONObject();
			payload.put("actionType", "AskDoctor");
			payload.put("actionCode", "getDepartByHospiatl");
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	public static BHRequestParams addMedicineRemind(String cycle, String time, String memo,String isClose){
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "diabetes");
			payload.put("actionCode", "addOrUpdateMedicineReminder");
			payload.put("userId", GlobalParams.getInstance().getUser().getAccount());
			payload.put("cycle", cycle);
			payload.put("time", time);
			payload.put("memo", memo);
			payload.put("isClose", isClose);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	public static BHRequestParams changeMedicineRemind(String cycle, String time, String memo,String isClose,Long id){
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "diabetes");
			payload.put("actionCode", "addOrUpdateMedicineReminder");
			payload.put("userId", GlobalParams.getInstance().getUser().getAccount());
			payload.put("cycle", cycle);
			payload.put("time", time);
			payload.put("memo", memo);
			payload.put("id", id);
			payload.put("isClose", isClose);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	public static BHRequestParams deleteMedicineRemind(Long id){
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "diabetes");
			payload.put("actionCode", "deleteMedicineReminder");
			payload.put("userId", GlobalParams.getInstance().getUser().getAccount());
			payload.put("id", id);
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	// 添加或更新饮食信息
	public static BHRequestParams AddUpdateDiabetesDiet(String type,String createTime,Double calori,Double fat,Double CHO,Double protein){
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "dailyRecord");
			payload.put("actionCode", "addOrUpdateDiabetesDiet");
			payload.put("userId", GlobalParams.getInstance().getUser().getAccount());
			payload.put("type", type);
			payload.put("createTime", createTime);       //创建时间
			payload.put("calori", calori);           //热量
			payload.put("fat", fat);                 //脂肪
			payload.put("CHO", CHO);                 //碳水化合物
			payload.put("protein", protein);         //蛋白质
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	public static Header[] geNewsHeader() {
		Header[] headers = new Header[] {
				new BasicHeader("client_secret", ""),
				new BasicHeader("client_id", ""), };
		return null;
	}
}
