/*
 * Builds the request parameters for the app's JSON backend, with one static factory per server
 * action. Each builder fills an org.json JSONObject with an actionType and actionCode pair that
 * selects the action, adds the fields for that action, and stores the serialized text in a
 * JSON-typed BHRequestParams under "Json", "JSON" or an empty key, depending on the method. Most
 * builders read the logged-in user's account, and often the password, from the GlobalParams
 * singleton at call time, so a user must already be set. If there is none, getAccount runs on null
 * and throws a NullPointerException, which the JSONException handlers do not catch. The params.put
 * call comes after every JSON write, so a JSONException leaves the returned params without a
 * payload once the stack trace is printed. Two private helpers flatten Gson-serialized entities
 * into a payload for the record-upload builders.
 */
package com.rendatia.pathfinder.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.bh.test.bean.User;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveHabitEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveInfoEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietInfoEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DiscomfortInfoEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.PharmacyInfoEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.SportsInfoEntity;
import com.rendatia.pathfinder.model.target.ChildrenCzrzBasicInformation;
import com.rendatia.pathfinder.model.target.TargetPregnantIspregnantEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjCommitBasicInfor;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.LogTool;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.loopj.android.http.RequestParams.ParamsType;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields and keeps no state between calls. Each result reflects the GlobalParams
 * user, and for the one preferences-based helper the stored hospital name, at the moment it is
 * built, so params built before a login change keep the old credentials.
 */
public class RequestParamsHelper {


	/**
	 * Follow-a-doctor request. Both identifiers are written as given, and JSONObject.put with a
	 * null value removes the mapping, so a null doctorUid or doctorInfoId simply leaves that key
	 * out. An empty string, by contrast, is sent as "" here, unlike in cancelDoctor.
	 */
	public static BHRequestParams addDoctor(String doctorUid,
			String doctorInfoId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		JSONObject payload = new JSONObject();
		try {
			payload.put("actionType", "attention");
			payload.put("actionCode", "addDoctor");
			payload.put("doctorUid", doctorUid);
			payload.put("doctorInfoId", doctorInfoId);
			// Each getUser call goes back to the singleton, so account and password are always
			// taken from the same current user object unless another thread swaps the user between
			// these two lines.
			payload.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			payload.put("userPwd", GlobalParams.getInstance().getUser()
					.getPwd());
			// Attaching the payload last means a failure in any put above skips this line, and the
			// caller gets a params object with no Json entry instead of a half-filled one.
			params.put("Json", payload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Unfollow request. Each identifier is sent only when TextUtils.isEmpty is false, so null and
	 * "" are treated alike and dropped. With both empty, the payload carries only the action pair
	 * and the credentials.
	 */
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

	/**
	 * Subscribes to a channel topic classification. subType is a boxed Long, so the Object
	 * overload of put is chosen and a null subType drops the key instead of failing on unboxing. A
	 * value such as 12 goes out as the JSON number 12.
	 */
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

	/**
	 * Mirror of addTypeHealthChannelTopicClassfiy. For the same type and subType, the two payloads
	 * differ only in actionCode, which is cancelType here instead of addType.
	 */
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
		// Weight entry on the women's daily record for recordDate. It uses the saveDailyRecord
		// action and fixed type string "6" shared with the stature, blood-pressure and AIC
		// builders; only the value fields differ. weight is a boxed Double written through the
		// Object overload. Null drops the key, and NaN or infinity makes put throw JSONException,
		// so the params come back without a payload.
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
		// Deleting reuses saveDailyRecord for the same recordDate. It writes the literal string
		// NAL into weight and weightMemo instead of values, so it differs from addWeightList only
		// in those two field values and in weight travelling as a string.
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
		// stature is a primitive double, so put(String, double) is used. A NaN or infinite value
		// throws JSONException and the returned params carry no payload, while 172.5 goes out as
		// the number 172.5. No memo field exists for stature, unlike weight and blood pressure.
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
		// Both readings are primitive ints and are therefore always written. For example, high 120
		// and low 80 produce bloodPressureHigh 120 and bloodPressureLow 80 as JSON numbers. A null
		// memo drops bloodPressureMemo because put removes null mappings.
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
		// Same save action and type string as addBloodPressureList. Each of the three
		// blood-pressure fields carries the string NAL for recordDate, so the readings travel as
		// strings here rather than as numbers.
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
		// Asks the menstruation service to calculate over the span from startDate to endDate. Both
		// dates are passed through as strings with no format or order check here, and a null date
		// drops its key.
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

	/**
	 * Generic builder in which the caller picks both actionType and actionCode. queryDate is
	 * written twice, under queryDate and under date, so the same call works for actions that read
	 * either key. A null queryDate removes both.
	 */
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
		// Gson turns the entity into JSON text, which is parsed back into an org.json object so
		// its keys can be copied one by one; nested objects and arrays are copied as nested
		// values. Gson omits null fields by default, so unset fields add nothing. Example:
		// {"allergyDetail":"rash","name":"x"} yields allergyDetail, detail and Detail all set to
		// rash, plus name. A null entity serializes to the text null, which JSONObject rejects, so
		// nothing is added. Callers run this before writing their fixed keys so that those keys
		// overwrite any entity field of the same name.
		try {
			String dataStr = new Gson().toJson(entity);
			JSONObject dataJson = new JSONObject(dataStr);
			// The keys come from the raw org.json iterator and are cast to String, which holds for
			// every key of a parsed object.
			Iterator<?> it = dataJson.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// The match ignores case, so allergyDetail, DETAIL and detailList all qualify. A
				// list-valued field can therefore also end up under detail. When several keys
				// match, the one visited last decides what detail and Detail hold.
				if (key.toLowerCase().contains("detail")) {
					payload.put("detail", dataJson.get(key));
					payload.put("Detail", dataJson.get(key));
				}
				// The original key is written as well, so a matching field appears under its own
				// name in addition to the two aliases.
				payload.put(key, dataJson.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain variant of the entity merge. Every top-level key of the Gson form is copied under its
	 * own name, with no detail aliases. Since Gson drops null fields, only fields that are set are
	 * sent. Its caller in this class, setEverydayRecord, runs it after writing the action and
	 * credential keys. An entity field with one of those names would therefore replace them, the
	 * reverse of the HR variant's order.
	 */
	private static void addEntityToPayload(JSONObject payload, Object entity) {
		try {
			String dataStr = new Gson().toJson(entity);
			// The text round trip exists so the org.json key iterator can be used on Gson output.
			// Any failure, from serialization to a single put, is caught and logged, and can leave
			// the merge partly done.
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
		// Creates a forum group. The forum builders in this class store their payload under an
		// empty key rather than Json. imageData and tagList are sent as the strings given, with no
		// encoding, splitting or joining here. Null values drop their keys.
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			// The user is fetched once into a local and reused for both credential fields. Both
			// values come from the same user object, and a missing user fails at the first
			// getAccount call.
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
		// Leaves the group identified by groupId for the current user. Only the id, the action
		// pair and the credentials are sent. joinInGroup is the inverse and uses the same keys.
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
		// Posts a new topic into groupId with the given title and content. A null title or content
		// drops that key rather than sending an empty string, and no length limit is applied here.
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
		// Removes a topic by its id on behalf of the logged-in user. The id is sent as the string
		// given, under the empty-key payload shared with the other forum builders.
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
		// Submits pregnant-woman basic info. The entity's fields are merged first and the action
		// and credential keys are written after, so those fixed values win over any entity field
		// of the same name. The same personalManage addOrUpdatePersonInfo action is also used by
		// the children and Ysbj variants, addDiabetesAndSport, and the three save*Params period
		// builders.
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject payload = new JSONObject();
			// This must run before the fixed keys below. Moving it after them would let entity
			// fields overwrite actionType, actionCode or the credentials.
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

	/**
	 * Same flow as commitPregnantBasicInfo with a different entity type. Because the merge goes
	 * through Gson, the server receives whatever fields that entity class serializes, with detail
	 * and Detail aliases added for any detail-named field.
	 */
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
	/**
	 * Third addOrUpdatePersonInfo variant, taking a TargetYsbjCommitBasicInfor. Apart from the
	 * entity type, it matches the two methods above step for step, including merging before the
	 * fixed keys.
	 */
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
		// Fetches the age ranges from the child management service. It carries no parameters
		// beyond the action pair and the credentials, and uses the empty payload key.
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
		// Submits an evaluation whose content the caller has already serialized into jsonStr. It
		// is nested as a string value, not merged into the payload, so the server receives it as
		// text. Only the account is sent, without the password.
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
		// Requests the departments of one Cure2 template type. No user credentials are included,
		// so this can be built without a logged-in user.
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
	
	/**
	 * Updates personal info with diabetes type, working strength, height and gender. height is a
	 * boxed Float written through the Object overload, so null omits it and NaN throws
	 * JSONException. gender is a primitive int and is always sent as a number.
	 */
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
		// Saves the AIC value, time and memo for recordDate through the shared saveDailyRecord
		// action and type string. All three values are strings as given, and null ones drop their
		// keys.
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
		// Produces exactly the same payload as addAOneCList for the same arguments. Adding and
		// changing both send saveDailyRecord with recordDate and the three AIC fields.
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
		// Writes the string NAL into the three AIC fields for recordDate, following the same
		// pattern as the weight and blood-pressure deletes. Only the account is sent here, without
		// the password.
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
		// Lists AIC records between fixed, very wide start and end dates rather than
		// caller-supplied ones. The params field names the three columns wanted as one
		// comma-separated string.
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
		// Detail lookup by record id through the diabetes service rather than the daily-record
		// service used for the list. A null id omits the key, and 42 goes out as the number 42.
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
		// Deletes by id through the diabetes service. deleteAICList, by contrast, overwrites the
		// fields of a dated daily record with NAL.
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
		// Only the AskDoctor action pair is sent, with no user fields or other parameters, so no
		// logged-in user is needed.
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
	/**
	 * Creates a medicine reminder. cycle, time, memo and isClose are strings as given, and no id
	 * is sent. changeMedicineRemind sends the same action plus an id, and that is the only
	 * difference between the two payloads.
	 */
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
	/**
	 * Same action as addMedicineRemind plus the record id. A null id drops the key and leaves the
	 * payload identical to an add with the same values.
	 */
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
	/**
	 * Removes a reminder by id. Only the account is sent, and a null id omits the key.
	 */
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
		// Nutrient values are boxed Doubles written through the Object overload. Null omits a key,
		// and NaN or infinity throws JSONException, leaving the params without a payload. Example:
		// calori 520.0 and fat 12.5 appear as the numbers 520 and 12.5.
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


	/**
	 * 获取我的关注列表
	 * @return
	 */
	public static BHRequestParams getAttentionList(){
		// Lists what the current user follows. Only the account is sent, and there are no paging
		// or filter fields.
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
		// The caller chooses actionCode within the AskDoctor service. keyWords is the only other
		// field, no credentials are sent, and the built params are logged through LogTool before
		// returning.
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
		// Fetches the template-auditor list with both credentials. There are no filter or paging
		// fields.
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
		// Lists items for a keyword id with isDiabetes fixed to the string 1. getCureTemplateList
		// uses the same action code without that flag and adds department, disease and paging
		// fields.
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
		// Requests e-book types for one fixed category, given as a literal ebookType.
		// getFragmentByzsList and its siblings use the same action with other fixed literals.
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
		// Lists the departments under a keyword id. The request is unauthenticated, and only
		// keyWordsId is sent besides the action pair.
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
		// Loads one template by id through the Cure2 service, with both credentials.
		// getForecastTemplate uses the same code under the Assess service.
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
		// The primitive long id is sent as a string by concatenation, so 42 becomes "42" rather
		// than the number 42.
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
		// Paging values are converted to strings before sending. For example, startIndex 0 and
		// length 20 go out as "0" and "20", next to the ebookType filter.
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
		// keyWords and depart are optional: each is added only when TextUtils.isEmpty is false, so
		// null and "" are treated the same. keyWordsId is always written, and put omits it only
		// when it is null.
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
		// depart and keyWordsId are written as given, while diseaseName and keyWords are skipped
		// when empty. startIndex and length are boxed Longs, so a null page value drops its key
		// rather than sending 0.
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
		// Lists the templates collected under a keyword id for the current user, with both
		// credentials.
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
		// All four filters are written unconditionally. The depart argument is sent under
		// departName, and any null argument has its key removed by put.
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
		// Same actionCode as getCureTemplateFavoriteList, but under the attention service, with no
		// keyword id and no password.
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
	/**
	 * Uses the Cure2 evaluate action with evaluateType fixed to the string 4, whereas
	 * postTemplateAction lets the caller choose the type. Credentials are read from the User
	 * fields account and pwd directly rather than through the getters.
	 */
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
		// Returns a plain RequestParams rather than the BHRequestParams used by the other
		// builders, so callers see only the base type. It renames the account to newName without
		// sending the password.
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
		// Pregnancy day information for the current user, sent under the empty key like the forum
		// builders.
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
		// Scale groups by type. The payload key is the upper-case JSON, as in getLikeInfo and
		// getRecommendInfo, not Json.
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
		// Sends getPersonalInfo under the empty key. getDiabetesPersonInfor sends the same action
		// and credentials under Json instead.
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
		// Illness list filtered by illtype, which is sent as type. A null illtype drops the
		// filter.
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

	/**
	 * Fetches the common forum tag list. There are no filter fields beyond the credentials.
	 */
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
		// The caller picks the HealthKonwledge action code. BodyPartID is passed through, and
		// Alphabet is always the empty string.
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
		// Base dictionary entries of one dicType. No credentials are sent.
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
		// bodyPartID is sent as condition only when it is neither null nor empty. The dictypeName
		// argument always goes out as keyWords.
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
		// eJournalCode becomes the actionCode, and dictypeId is sent as Id with a capital I.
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
		// The caller names the key: condition is the field name and where its value, and a null
		// where is sent as "". Example: condition keyWords with where heart puts keyWords heart. A
		// null condition makes put throw JSONException, so the params come back without a payload.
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

	/**
	 * Blood sugar advice for a single recordDate. Only the account is sent.
	 */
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
		// Statistics request for the temperature and contraceptiontype fields over the date range.
		// getMenstruationParticulars, getSymptomAnalyze, getWeight and getStatisticList use the
		// same action with other field lists. type is a boxed Integer, so null omits it.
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
		// Asks only for the latest menstruation dates, with no range parameters.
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

		// Same fixed wide date window and type string as getAOneCList, asking for the three
		// blood-pressure fields.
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
		// Calorie intake for one date. No password is sent.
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
		// The caller chooses the dailyRecord action code. The date range and the credentials are
		// the only other fields.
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
		// Completeness of the health record, under the capzulephr service and the empty key.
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
		// Allergy history list. The detail builder below adds allergyId to the same service.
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
		// allergyId is a boxed Long, so null drops it and leaves a request without an id.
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
		// Disease history list under capzulePHRHistory.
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
		// Detail of one disease entry. A null diseaseId omits the key.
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
		// Family history list under capzulePHRHistory.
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
		// Detail of one family history entry by familyId. A null id omits the key.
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


	/**
	 * Static factory methods that each build the request parameters for one backend action.
	 */

    public static BHRequestParams getDailyObserveFertilityDetail() {
        // Fertility detail takes no id, unlike the allergy or disease detail builders.
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getFertilityDetail");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // The early return yields the same object the final return would, so it has no effect
            // beyond skipping to the end.
            return params;
        }
        return params;
    }

    /**
     * Habit information is read with getEnvironment. uploadDailyObserveHabitInfo writes it with
     * addOrUpdateEnvironment.
     */
    public static BHRequestParams getDailyObserveHabitInfo() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulephr");
            object.put("actionCode", "getEnvironment");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Reads the electronic health record that uploadDailyObserveHistoryInfo saves.
     */
    public static BHRequestParams getDailyObserveHistoryInfo() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulephr");
            object.put("actionCode", "getElectronicHealthRecord");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Base info read, paired with the addOrUpdateBaseInfo action of uploadDailyObserveInfo.
     */
    public static BHRequestParams getDailyObserveInfo() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulephr");
            object.put("actionCode", "getBaseInfo");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Injury detail by injuryId. A null id omits the key.
     */
    public static BHRequestParams getDailyObserveInjuryDetail(Long injuryId) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getInjuryDetail");
            object.put("injuryId", injuryId);
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Injury history list under capzulePHRHistory.
     */
    public static BHRequestParams getDailyObserveInjuryList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getInjuryList");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Lifestyle data read through getModeOfWay, the read side of uploadDailyObserveLifestyleInfo.
     */
    public static BHRequestParams getDailyObserveLifestyleInfo() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulephr");
            object.put("actionCode", "getModeOfWay");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Marriage history detail. Like the fertility detail, it takes no id.
     */
    public static BHRequestParams getDailyObserveMarriageDetail() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getMarriageDetail");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Operation detail by operationId. A null id omits the key.
     */
    public static BHRequestParams getDailyObserveOperationDetail(Long operationId) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getOperationDetail");
            object.put("operationId", operationId);
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Operation history list.
     */
    public static BHRequestParams getDailyObserveOperationList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getOperationList");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Transfusion detail by transfusionId. A null id omits the key.
     */
    public static BHRequestParams getDailyObserveTransfusionDetail(Long transfusionId) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getTransfusionDetail");
            object.put("transfusionId", transfusionId);
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Transfusion history list.
     */
    public static BHRequestParams getDailyObserveTransfusionList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "capzulePHRHistory");
            object.put("actionCode", "getTransfusionList");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Deletes the record of one reminder on one date. reminderId stays a string here, whereas
     * getExpertAdvice converts the same kind of id to a Long.
     */
    public static BHRequestParams getDeleteReminderRecord(String reminderId, String reminderDate) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "healthReminder");
            object.put("actionCode", "deleteReminderRecord");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("reminderId", reminderId);
            object.put("reminderDate", reminderDate);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Department detail by id, with no user fields.
     */
    public static BHRequestParams getDepartDetail(Long id) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "DepartmentDoctor");
            object.put("actionCode", "getDepartDetail");
            object.put("id", id);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Diet detail of one meal type on one date. Only the account is sent.
     */
    public static BHRequestParams getDiabetesDietDetail(String type, String recordDate) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getDiabetesDietDetail");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("type", type);
            object.put("recordDate", recordDate);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Food search by keyword with no credentials. It uses the lower-case keywords key rather than
     * the keyWords key used by most builders here.
     */
    public static BHRequestParams getDiabetesFoodList(String keywords) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getDiabetesFoodList");
            object.put("keywords", keywords);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Same getPersonalInfo action as getChildrenBaseInfo, but under the Json key.
     */
    public static BHRequestParams getDiabetesPersonInfor() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "personalManage");
            object.put("actionCode", "getPersonalInfo");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Diet detail by dietId. getDietNutrition asks for the nutrition of the same id.
     */
    public static BHRequestParams getDietInfo(Long dietId) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getDietDetail");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            object.put("dietId", dietId);
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Diet list filtered by type. A null type drops the filter.
     */
    public static BHRequestParams getDietList(String type) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getDietList");
            object.put("type", type);
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Nutrition detail for dietId.
     */
    public static BHRequestParams getDietNutrition(Long dietId) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getNutritionDetail");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            object.put("dietId", dietId);
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * The id goes through String.valueOf, so 15 is sent as "15" and a null id as the string "null"
     * rather than being omitted.
     */
    public static BHRequestParams getDiscomfortDetail(Long id) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getSymptomDetail");
            object.put("id", String.valueOf(id));
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Symptom list for the current user.
     */
    public static BHRequestParams getDiscomfortList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getSymptomList");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Each filter is added only when it is not empty, so a call with all nulls asks for doctors
     * with no filter. Only the account is sent.
     */
    public static BHRequestParams getDoctor(String departmentName, String doctorName, String subDepartment, String orderBy) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "DoctorInfo");
            object.put("actionCode", "getDoctor");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            if(!TextUtils.isEmpty(departmentName)) {
                object.put("departmentName", departmentName);
            }

            if(!TextUtils.isEmpty(doctorName)) {
                object.put("doctorName", doctorName);
            }

            if(!TextUtils.isEmpty(subDepartment)) {
                object.put("subDepartment", subDepartment);
            }

            if(!TextUtils.isEmpty(orderBy)) {
                object.put("orderBy", orderBy);
            }

            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Doctor information is looked up by doctor name and hospital name instead of an id. No
     * credentials are sent.
     */
    public static BHRequestParams getDoctorDet(String doctorName, String hospitalName) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "appointment");
            object.put("actionCode", "getDoctorInfo2");
            object.put("doctorName", doctorName);
            object.put("hospitalName", hospitalName);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Doctor detail by string id, plus the account.
     */
    public static BHRequestParams getDoctorDetailInfo(String id) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "DoctorInfo");
            object.put("actionCode", "getDoctorDetailInfo");
            object.put("id", id);
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Available phone times of a doctor on a date. The payload is logged. setselectionTime sends
     * the same action with an extra ids field.
     */
    public static BHRequestParams getDoctorTime(String doctorId, String date) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "dPExchangeManage");
            object.put("actionCode", "findPhoneTime");
            object.put("doctorId", doctorId);
            object.put("date", date);
            params.put("Json", object.toString());
            Log.d("rp", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Health education categories. Only the action pair is sent.
     */
    public static BHRequestParams getErYuanJkjyData() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "HealthEducation");
            object.put("actionCode", "getHealthEducationType");
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Titles of one education type, filtered by keyWords. A null keyWords drops the key.
     */
    public static BHRequestParams getErYuanJkjyFragmentData(String type, String keyWords) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "HealthEducation");
            object.put("actionCode", "getTitle");
            object.put("type", type);
            object.put("keyWords", keyWords);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * type is sent as a string, so 3 becomes "3". The catch takes any Exception, so a failure of
     * any kind, including a missing user, leaves the params without a payload instead of
     * propagating.
     */
    public static BHRequestParams getEverydayRecord(String recordDate, int type) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "womenDailyRecord");
            object.put("actionCode", "getDailyRecord");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("recordDate", recordDate);
            object.put("type", type + "");
            params.put("Json", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * reminderId arrives as text and is converted with Long.valueOf, so "12" is sent as the number
     * 12.
     */
    public static BHRequestParams getExpertAdvice(String reminderId, String reminderDate) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "healthReminder");
            object.put("actionCode", "getReminderRecordAdvice");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            // A null or non-numeric reminderId throws NumberFormatException here, which the
            // JSONException catch does not handle, so the exception reaches the caller.
            object.put("reminderId", Long.valueOf(reminderId));
            object.put("reminderDate", reminderDate);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Paged food search. type and foodName filter the results, and length and startIndex are boxed
     * Integers sent as numbers. Null values drop their keys.
     */
    public static BHRequestParams getFoodNameList(String type, String foodName, Integer length, Integer startIndex) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getFoodList");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            object.put("type", type);
            object.put("foodName", foodName);
            object.put("length", length);
            object.put("startIndex", startIndex);
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Food type list, sent under the empty key.
     */
    public static BHRequestParams getFoodTypeList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject object = new JSONObject();
            object.put("actionType", "dailyRecord");
            object.put("actionCode", "getFoodType");
            object.put("userId", user.getAccount());
            object.put("userPwd", user.getPwd());
            params.put("", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Same getTemplate action code as getCureCareTemplate, but under the Assess service.
     */
    public static BHRequestParams getForecastTemplate(String templateId) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "Assess");
            object.put("actionCode", "getTemplate");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("templateId", templateId);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * One of four builders that differ only in the fixed ebookType literal sent with
     * getEBookTypeList3. getTargetNXBJList takes the category as a parameter instead.
     */
    public static BHRequestParams getFragmentByzsList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "ebookHistory");
            object.put("actionCode", "getEBookTypeList3");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("ebookType", "\u5907\u5b55\u4fdd\u5065");
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Same getEBookTypeList3 request as getFragmentByzsList with another fixed ebookType literal.
     */
    public static BHRequestParams getFragmentYetsList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "ebookHistory");
            object.put("actionCode", "getEBookTypeList3");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("ebookType", "\u513f\u7ae5\u4fdd\u5065");
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * This overload takes the category and switches to getRecommendList2. It always asks for the
     * first 200 items, starting at index 0, and sends them as numbers, while getRecommendList2
     * sends its paging as strings.
     */
    public static BHRequestParams getFragmentYetsList(String ebookType) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "ebookHistory");
            object.put("actionCode", "getRecommendList2");
            object.put("ebookType", ebookType);
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("length", 200);
            object.put("startIndex", 0);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Same getEBookTypeList3 request with yet another fixed ebookType literal.
     */
    public static BHRequestParams getFragmentYqzsList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "ebookHistory");
            object.put("actionCode", "getEBookTypeList3");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("ebookType", "\u5b55\u671f\u4fdd\u5065");
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Same getEBookTypeList3 request, differing from its three siblings only in the ebookType
     * literal.
     */
    public static BHRequestParams getFragmentYzzsList() {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject object = new JSONObject();
            object.put("actionType", "ebookHistory");
            object.put("actionCode", "getEBookTypeList3");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("ebookType", "\u6708\u5b50\u4fdd\u5065");
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return params;
        }
        return params;
    }

    /**
     * Searches collected items by keywords for the current account.
     */
    public static BHRequestParams getFuzzySearch(String keywords) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "dPExchangeManage");
            object.put("actionCode", "findCollectInfo");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("keywords", keywords);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The log call sits after the try block, so it runs even when building failed partway and
        // prints whatever was written up to that point.
        Log.v("url", object.toString());
        return params;
    }



	/**
	 * The caller picks the forum action code, and type is fixed to forum. getMyGroup builds the
	 * same shape for the getMyGroup code and adds an endTime.
	 */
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

	/**
	 * Groups of one groupType. A null type drops the filter.
	 */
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

	/**
	 * Upgrade check against any service named by actionType, with endTime2U as the cut-off. The
	 * account is left out only for HealthEducation. actionType must not be null, since equals is
	 * called on it.
	 */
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

	/**
	 * Collects an article. templateType is fixed to the string 10, and the id is sent as
	 * templateId; a null id drops it.
	 */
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
		// Cancels by collection id, not by article id. The primitive int is always sent as a
		// number.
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
		// Lists collected articles with the same templateType value as the add call.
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
		// Review list of an article, with type fixed to the string 3.
		// sendHealthChannelCommentContentList uses the same value when posting a review.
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
		// Article detail. The int newsId goes out as id, with templateType 10.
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

	/**
	 * Titles of one channel type, with keyWords always the empty string.
	 * getHealthChannelSearchEssayList uses the same code with keywords and a page number instead
	 * of a type.
	 */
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

	/**
	 * Channel type list with both credentials.
	 */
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

	/**
	 * Keyword search over titles, paged by pageNo, with no type filter.
	 */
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

	/**
	 * tag names the key under which keyWords is sent. For example, tag keyWords with keyWords diet
	 * gives keyWords diet. A null groupName or tag makes put throw JSONException, and the params
	 * come back without a payload.
	 */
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

	/**
	 * Subjects of a catalog. No credentials are sent.
	 */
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
	 * @param pageNo
	 * 页码
	 * @return 请求参数
	 */
	public static BHRequestParams getHealthChannelSubTypeTopicListDetail(
			String subjectId, int pageNo) {
		// Articles of one subject, paged by pageNo.
		BHRequestParams params;
		params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject json = new JSONObject();
			json.put("actionType", "healthchannel");
			json.put("actionCode", "getArticleBySubject");
			json.put("subjectId", subjectId);
			json.put("pageNo", pageNo);

			params.put("Json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;

	}

	/**
	 * Life-habit result for the choices the caller has already joined into chooseList.
	 */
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

	/**
	 * The single Long argument is sent as lifeHabitId. Null omits it.
	 */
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

	/**
	 * Good or bad habit detail. habitIdList is a caller-built string, and goodOrBad is passed
	 * through as given.
	 */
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

	/**
	 * habitId is parsed with Long.valueOf and sent as lifeHabitId, so "7" goes out as 7. A null or
	 * non-numeric value throws NumberFormatException, which is not caught here.
	 */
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

	/**
	 * Paged questions by type. Null page values drop their keys.
	 */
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

	/**
	 * Evaluation result for answers the caller has already joined into answerIdList.
	 */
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

	/**
	 * type must not be null, since equals runs on it first. keyWords is sent as name and orderBy
	 * as PVOrTime. startIndex is always 0, so only the first length items are requested.
	 */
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
		// Completeness of the daily health record.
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

	/**
	 * Recommendations related to one evaluation id, with the payload under JSON.
	 */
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

	/**
	 * Login uses different keys from the rest of the class. name and pwd go out as User and Pwd,
	 * system goes out as name, and address as type. No GlobalParams user is read, so this works
	 * before anyone is logged in.
	 */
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

	/**
	 * Medicine reminder list for the account.
	 */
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

	/**
	 * Reminder detail by id, without any user field.
	 */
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
		// Statistics for the flow, dysmenorrhealevel, color and mensesstatus fields. type is a
		// boxed Integer, so null omits it.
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

	/**
	 * Word information of a daily record. type is turned into a string, as in getEverydayRecord.
	 */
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
		// Guide tree lookup by uuid through the _v2 action code. No credentials are sent.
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

	/**
	 * The user's groups, with timeStamp sent as endTime.
	 */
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

	/**
	 * dateTime is always the empty string, and the built params are logged. getOthersParams builds
	 * exactly the same payload.
	 */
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

	/**
	 * Identical to getNewsParams field for field, including the log line.
	 */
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

	/**
	 * Medicine list or search. keyWords goes out as name, and a null removes it.
	 */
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

	/**
	 * Topic detail with paged replies. Id goes out as topicId.
	 */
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

	/**
	 * Pregnant cycle lookup with only the account.
	 */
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

	/**
	 * Pregnancy week information, sent under the empty key.
	 */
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

	/**
	 * Recommended templates for keywords, with the payload under the JSON key.
	 */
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

	/**
	 * Paging values are sent as strings, so index 40 and length 20 become "40" and "20".
	 * getRecommendList3 builds the identical payload.
	 */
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


	// Static factory methods that build JSON request parameters for various server actions
	// (e-books, registration, sports, forum topics, and decision-tree conditions).

	public static BHRequestParams getRecommendList3(final String ebookType,
			int startIndex, int length) {

		// Same payload as getRecommendList2 for the same arguments; only the parameter names
		// differ.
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

	/**
	 * Registration by verification code. phoneNumber is sent as id, and p1 and p2 carry fixed
	 * literals. No GlobalParams user is read, so this can run before login.
	 */
	public static BHRequestParams getRegistrationParams(String verifyCode,
			String name, String password, String phoneNumber, String context) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "Login");
			object.put("actionCode", "registerByVerifyCode");
			object.put("id", phoneNumber);
			object.put("verifyCode", verifyCode);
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

	/**
	 * The only builder here that checks for a missing user. Without one, it sends empty strings
	 * for both credentials instead of failing. The credential keys are written before the action
	 * pair, which does not change the meaning of the resulting JSON object.
	 */
	public static BHRequestParams getSBNKSymptom() {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			User user = GlobalParams.getInstance().getUser();
			JSONObject params_data = new JSONObject();
			if (user != null) {
				params_data.put("userId", user.getAccount());
				params_data.put("userPwd", user.getPwd());
			} else {
				// no user logged in: send empty credentials
				params_data.put("userId", "");
				params_data.put("userPwd", "");
			}
			params_data.put("actionType", "SymptomManage");
			params_data.put("actionCode", "getTemplate");
			params.put("", params_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * News types. Only the action pair is sent.
	 */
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

	/**
	 * News list of one type, filtered by keyword. It uses the same action as getNewsParams,
	 * without dateTime and without logging.
	 */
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

	/**
	 * Argument names do not match the keys: id goes out as departName and keyword as
	 * subDepartment, next to type.
	 */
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

	/**
	 * Department list of the DepartmentDoctor service, with no parameters.
	 */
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
		// Doctor detail by doctorId. The payload is logged.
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
		// Sport record detail by sportId. getSportGuide sends the same id for expert guidance.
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
		// Expert guide for a sport record.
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

		// Paged exercise search. A null type, name or page value drops its key.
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
		// Exercise type list.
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
		// Sport record list of the user, with both credentials.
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
		// Standard calorie values for a type, with only the account.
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
		// General form of the statistics request, in which the caller supplies the comma-separated
		// field list. Unlike getBBT and the other fixed-list variants, no password is sent.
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
		// Submits consultation data that the caller has serialized into jsonStr. It is nested as a
		// string value.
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

		// Statistics limited to the symptom field. It equals getStatisticList with "symptom",
		// except that this variant also sends the password.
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

	/**
	 * Articles by a caller-built typeList, paged with numeric length and startIndex.
	 */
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

	/**
	 * The Integer id is converted with String.valueOf, so a null id is sent as the string "null".
	 */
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

	/**
	 * Check list of one type, with tag sent as type.
	 */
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

	/**
	 * Submits a child assessment, with result passed through as one string.
	 */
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

	/**
	 * Assessment list from the child management service.
	 */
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

	/**
	 * Questions of one evaluation, with id sent as a number. Null omits it.
	 */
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

	/**
	 * Same action as getTargetCareList, but detailId is the whole typeList and no paging fields
	 * are sent.
	 */
	public static BHRequestParams getTargetNVBJDetail(final String detailId) {
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			object.put("actionType", "ebookHistory");
			object.put("actionCode", "getArticleListByTypeOrSubType");
			object.put("userId", GlobalParams.getInstance().getUser()
					.getAccount());
			object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
			object.put("typeList", detailId);
			params.put("Json", object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * getEBookTypeList3 with the category supplied by the caller.
	 */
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

	/**
	 * TextUtils.join combines the ids with commas: ("3","7") becomes "3,7", a single id is sent as
	 * is, and no ids send an empty string.
	 */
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

	/**
	 * Classifications of a keyword id. getTargetYSBJList builds the same payload.
	 */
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

	/**
	 * Scheme lookup by subject name and keyword id. subjectId is always the empty string.
	 */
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

	/**
	 * Same payload as getTargetYEZDList.
	 */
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
		// Expert templates for a doctor. doctorId and doctorUid are always written, and orderBy
		// only when it is not empty.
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

	/**
	 * Time-axis template by id and name, with only the account.
	 */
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

	/**
	 * Time message for a name, with id fixed to the empty string.
	 */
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

		// Every filter goes through the Object overload, so any null argument simply drops its
		// key. length and startIndex go out as numbers.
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
		// Single scheme by uuid, with both credentials.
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

		// Subtype 1 takes the base levdooKmManage action codes in the delegate and is still sent
		// as subMinderType 1.
		return RequestParamsHelper.getTreeModelConditionsBySubjectId(subjectId,
				1);
	}

	/**
	 * Looks up conditions by subject name and keyword id instead of subject id. It always uses the
	 * base action and sends no subMinderType.
	 */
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
		// subtype must not be null, because equals is called on it. Only 2 switches to
		// levdooKmManage_v2 with getSchemeByParentIdUtil_v3; any other value, such as 1 or 3, uses
		// the base codes. In every case the subtype is sent as subMinderType.
		BHRequestParams params = new BHRequestParams(ParamsType.JSON);
		try {
			JSONObject object = new JSONObject();
			// The literal 2 is autoboxed to Integer, so equals compares values rather than
			// references.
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

	/**
	 * Same switch on subtype as getTreeModelConditionsBySubjectId. It chooses
	 * getRuleByCondition_v2 for 2 and getRuleByCondition otherwise. conditions is a caller-built
	 * string.
	 */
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

	/**
	 * Name-based counterpart of the rule lookup. It always uses the base action and sends no
	 * subMinderType.
	 */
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


	 /**
	  * Reminder list over a date range for the calendar.
	  */
	 public static BHRequestParams getUserCalendarNotifications(String startDate, String endDate) {
	        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);

	        JSONObject inData = new JSONObject();
	        try {
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminderList");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
	            inData.put("startDate", startDate);
	            inData.put("endDate", endDate);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return params;
	    }

	/**
	 * expertId goes out as type, next to illName.
	 */
	public static BHRequestParams getUserCenterExpertList(String expertId, String illName) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "getExpertList");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            inData.put("type", expertId);
            inData.put("illName", illName);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Reminders for one date.
	 */
	public static BHRequestParams getUserCenterReminder(String date) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminder");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
	            inData.put("date", date);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	/**
	 * Reminder configuration by id.
	 */
	public static BHRequestParams getUserCenterReminderConfig(String id) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminderConfig");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
	            inData.put("id", id);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	/**
	 * Record of one reminder on one date. reminderId stays a string, unlike in getExpertAdvice.
	 */
	public static BHRequestParams getUserCenterReminderDetail(String reminderId, String reminderDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminderRecord");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
	            inData.put("reminderId", reminderId);
	            inData.put("reminderDate", reminderDate);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	/**
	 * All fourteen arguments are written as given, so a null id or any other null value simply
	 * omits that key. Nothing is checked here.
	 */
	public static BHRequestParams getUserCenterSaveReminderConfig(String id, String itemName, String itemId, String startDate, String endDate, String templateType,
	        String cycle, String time, String alarm, String beforeAlarm, String finish, String advice, String limitTimes, String limitTimesUnit) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "saveReminderConfig");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
	            inData.put("id", id);
	            inData.put("itemName", itemName);
	            inData.put("itemId", itemId);
	            inData.put("startDate", startDate);
	            inData.put("endDate", endDate);
	            inData.put("templateType", templateType);
	            inData.put("cycle", cycle);
	            inData.put("time", time);
	            inData.put("alarm", alarm);
	            inData.put("beforeAlarm", beforeAlarm);
	            inData.put("finish", finish);
	            inData.put("advice", advice);
	            inData.put("limitTimes", limitTimes);
	            inData.put("limitTimesUnit", limitTimesUnit);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	/**
	 * Template lookup without credentials. The overload below sends them and joins several expert
	 * names.
	 */
	public static BHRequestParams getUserCenterTemplate(String illName, String expertName, String type) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "getTemplate");
            inData.put("illName", illName);
            inData.put("expertName", expertName);
            inData.put("type", type);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * The experts are joined with commas, so ("a","b") becomes "a,b" and no experts send an empty
	 * string. id goes out as type.
	 */
	public static BHRequestParams getUserCenterTemplate(String id, String illName, String ... experts) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "getTemplate");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            inData.put("type", id);
            inData.put("expertName", TextUtils.join(",", experts));
            inData.put("illName", illName);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Submits answers: list goes out as answerList and type as type. getUserCentersubmitResult
	 * sends the same action with its arguments in different slots.
	 */
	public static BHRequestParams getUserCenterTemplateResult(String templateId, String type, String list) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "submitResult");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            inData.put("type", type);
            inData.put("answerList", list);
            inData.put("templateId", templateId);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * value1 and value2 are added only when they differ from "", so empty strings are left out,
	 * while a null value throws NullPointerException at equals. finish is always written.
	 */
	public static BHRequestParams getUserCenterreminderRecord(String reminderId, String reminderDate, String value1, String value2, String finish) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "reminderRecord");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            inData.put("reminderId", reminderId);
            inData.put("reminderDate", reminderDate);
            if (!value1.equals("")) {
                inData.put("value1", value1);
            }
            if (!value2.equals("")) {
                inData.put("value2", value2);
            }
            inData.put("finish", finish);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * planEndDate is sent under the key type, and answerList and templateId under their own names.
	 */
	public static BHRequestParams getUserCentersubmitResult(String templateId, String planEndDate, String answerList) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "submitResult");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            inData.put("templateId", templateId);
            inData.put("type", planEndDate);
            inData.put("answerList", answerList);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	 /**
	  * Requests a verification code for a phone number. No user is read, so this works before
	  * login.
	  */
	 public static BHRequestParams getVerifyCode(String phone) {
	        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "Login");
	            inData.put("actionCode", "getVerifyCode");
	            inData.put("phone", phone);

	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	    }

	/**
	 * Uploads a file that the caller has already encoded as Base64 text in dataToBase64, labelled
	 * by fileType. The whole file sits inside the JSON string, so its size adds directly to the
	 * request.
	 */
	public static BHRequestParams getVoicePicture(String fileType, String dataToBase64) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "upExchangeFileInfo");
            
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("fileType", fileType);
            inData.put("dataToBase64", dataToBase64);
            
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return params;
	}

	/**
	 * Statistics for the weight field. templateType goes out as type.
	 */
	public static BHRequestParams getWeight(String startDate, String endDate, Integer templateType) {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "menstruation");
	            inData.put("actionCode", "getStatisticList");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
	            inData.put("startDate", startDate);
	            inData.put("endDate", endDate);
	            inData.put("params", "weight");
	            inData.put("type", templateType);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	/**
	 * Weight list across a fixed wide date window with the daily-record type string, asking for
	 * weight and weightMemo.
	 */
	public static BHRequestParams getWeightList() {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        JSONObject inData = new JSONObject();
	        try {
	            inData.put("actionType", "womenDailyRecord");
	            inData.put("actionCode", "getDailyRecordList");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("startDate", "1000-01-01");
	            inData.put("endDate", "9020-01-01");
	            inData.put("type", "6");
	            inData.put("params", "weight,weightMemo");
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	/**
	 * High and low blood sugar for one date.
	 */
	public static BHRequestParams getXTData(String recordDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "womenDailyRecord");
            inData.put("actionCode", "getHighAndLowBloodSugar");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("recordDate", recordDate);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Sends getSportList without any user fields, unlike getSportsList, which adds the
	 * credentials.
	 */
	public static BHRequestParams getYsbjList() {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);

	        try {
	            GlobalParams.getInstance().getUser();

	            JSONObject inData = new JSONObject();

	            inData.put("actionType", "dailyRecord");
	            inData.put("actionCode", "getSportList");

	            params.put("", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return params;
	}

	 /**
	  * Menstruation info for the user. saveYuejingParams writes it.
	  */
	 public static BHRequestParams getYuejingParams() {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "menstruation");
	            inData.put("actionCode", "getMenstruationInfo");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

	            params.put("Json", inData.toString());

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return params;
	    }

	/**
	 * Asks whether the user follows doctorInfoId.
	 */
	public static BHRequestParams getisAttention(String doctorInfoId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "attention");
            inData.put("actionCode", "isAttention");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("doctorInfoId", doctorInfoId);

            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Blood sugar records for a date period.
	 */
	public static BHRequestParams getjktj_XTData(String startDate, String endDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "womenDailyRecord");
            inData.put("actionCode", "getBloodSugarDailyRecordByDatePeriod");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("startDate", startDate);
            inData.put("endDate", endDate);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Books a phone time for a consultation. infoSource and infoPlatform are fixed, and version is
	 * sent as infoVersion.
	 */
	public static BHRequestParams getsavePhoneTime(String consultId, String consultRealtionDate, String startConsultTime, String endConsultTime, String version) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "savePhoneTime");
            inData.put("consultId", consultId);
            inData.put("consultRealtionDate", consultRealtionDate);
            inData.put("startConsultTime", startConsultTime);
            inData.put("endConsultTime", endConsultTime);
            inData.put("infoSource", "APP");
            inData.put("infoPlatform", "Android");
            inData.put("infoVersion", version);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	 /**
	  * Removes a collected item. reId goes out as relationItemId, and the payload is logged.
	  */
	 public static BHRequestParams impt_deleteCollectInfo(String collectItemType, String reId) {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "dPExchangeManage");
	            inData.put("actionCode", "deleteCollectInfo");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("collectItemType", collectItemType);
	            inData.put("relationItemId", reId);
	            params.put("Json", inData.toString());
	            Log.d("rp", inData.toString());

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return params;
	    }

	/**
	 * Consultation detail by consultId, with no user fields.
	 */
	public static BHRequestParams impt_getAskToDetial(String consultId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "getAskToDetial");
            inData.put("consultId", consultId);

            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Argument names and keys are crossed: ListType goes out as userType, and sk goes out as
	 * ListType.
	 */
	public static BHRequestParams impt_getAskToList(String ListType, String doctorId, String sk) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "getAskToList");
            inData.put("userType", ListType); 
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("doctorId", doctorId);
            inData.put("ListType", sk);
            
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Assessment list of an item, with reId sent as relationItemId under the empty key. The
	 * payload is logged.
	 */
	public static BHRequestParams impt_getAssessList(String assessItemType, String reId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            GlobalParams.getInstance().getUser();

            JSONObject inData = new JSONObject();
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "getAssessList");


            inData.put("assessItemType", assessItemType);
            inData.put("relationItemId", reId);
            params.put("", inData.toString());
            Log.v("getAssessList",inData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
	}

	 /**
	  * Collected items of one list type for the account.
	  */
	 public static BHRequestParams impt_getCollectList(String listType) {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        JSONObject inData = new JSONObject();
	        try {
	            inData.put("actionType", "dPExchangeManage");
	            inData.put("actionCode", "getCollectList");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("ListType", listType);

	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	    }

	/**
	 * Departments of the appointment service, with both credentials.
	 */
	public static BHRequestParams impt_getDepart() {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "appointment");
            inData.put("actionCode", "getDepart");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            params.put("Json", inData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
	}

	/**
	 * Declared to return RequestParams although it builds a BHRequestParams, so callers see only
	 * the base type.
	 */
	public static RequestParams impt_getDepartList() {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        JSONObject inData = new JSONObject();
	        try {
	            inData.put("actionType", "dPExchangeManage");
	            inData.put("actionCode", "getDepartList"); 
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	    }

	/**
	 * doctorId is sent under keywords, next to the department, order and hospital fields.
	 */
	public static BHRequestParams impt_getDoctorList(String departmentId, String departmentName, String orderStr, String hospitalId, String sk, String doctorId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();

        try {
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "getDoctorList");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());

            inData.put("departmentId", departmentId);
            inData.put("departmentName", departmentName);
            inData.put("orderStr", orderStr);
            inData.put("hospitalId", hospitalId);
            inData.put("keywords", doctorId);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Collects an item. It is the counterpart of impt_deleteCollectInfo and uses the same keys.
	 */
	public static BHRequestParams impt_saveCollectInfo(String collectItemType, String reId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "saveCollectInfo");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("collectItemType", collectItemType);
            inData.put("relationItemId", reId);
            params.put("Json", inData.toString());
            Log.d("rp", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Sends a consultation message. sendId goes out as consultOtherInfo, anstype as newsType, tpye
	 * as createUtype and infos as sendInfo, followed by the same fixed source and platform as
	 * getsavePhoneTime.
	 */
	public static BHRequestParams impt_sendNews(String consultId, String sendId, String anstype, String tpye, String infos, String version) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "sendNews");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());

            inData.put("consultId", consultId);
            inData.put("consultOtherInfo", sendId);
            inData.put("newsType", anstype);
            inData.put("createUtype", tpye);
            inData.put("sendInfo", infos);

            inData.put("infoSource", "APP");
            inData.put("infoPlatform", "Android");
            inData.put("infoVersion", version);

            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Joins groupId, the inverse of droupOutGroup.
	 */
	public static BHRequestParams joinInGroup(String groupId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);

        try {
            User user = GlobalParams.getInstance().getUser();

            JSONObject inData = new JSONObject();

            inData.put("actionType", "forum");
            inData.put("actionCode", "joinInGroup");

            inData.put("userId", user.getAccount());
            inData.put("userPwd", user.getPwd());

            inData.put("groupId", groupId);

            params.put("", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
	}

	/**
	 * Cure2 evaluate with a caller-chosen evaluateType. assessTypeId goes out as templateId.
	 */
	public static BHRequestParams postTemplateAction(String assessTypeId, Integer templateType, Integer visible) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "Cure2");
            inData.put("actionCode", "evaluate");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            inData.put("templateId", assessTypeId);
            inData.put("templateType", templateType);
            inData.put("evaluateType", visible);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Releases a template by id, without user fields.
	 */
	public static BHRequestParams publishMinderTemplate(String templateId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "levdooKmManage");
            inData.put("actionCode", "releaseMinderTemplateInfo");
            inData.put("id", templateId);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * answerContent goes out as content and answerFloor as replyFloor.
	 */
	public static BHRequestParams replyTopic(String topicId, String answerContent, String answerFloor) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);

        try {
            User user = GlobalParams.getInstance().getUser();

            JSONObject inData = new JSONObject();

            inData.put("actionType", "forum");
            inData.put("actionCode", "replyTopic");

            inData.put("userId", user.getAccount());
            inData.put("userPwd", user.getPwd());

            inData.put("topicId", topicId);
            inData.put("content", answerContent);
            inData.put("replyFloor", answerFloor);

            params.put("", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
	}

	/**
	 * Password reset keyed by phone, which is sent as userId. No GlobalParams user is read.
	 */
	public static BHRequestParams resetPassword(String phone) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "Login");
            inData.put("actionCode", "resetPassword");
            inData.put("userId", phone);


            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	/**
	 * Saves one blood sugar reading. bloodSugarPeriod goes out as period and bloodSugarRecordDate
	 * as recordDate, and the value is passed as text.
	 */
	public static BHRequestParams saveBloodSugarRecord(String value, String bloodSugarPeriod, String bloodSugarRecordDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject inData = new JSONObject();
        try {
            inData.put("actionType", "womenDailyRecord");
            inData.put("actionCode", "saveBloodSugarDailyRecord");
            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
            inData.put("value", value);
            inData.put("period", bloodSugarPeriod);
            inData.put("recordDate", bloodSugarRecordDate);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return params;
	}


//  保存产后时期
    public static BHRequestParams savePostPregParams(String parturitionDate) {

        // In each save*Params builder, exactly one of the three period flags is true. Here
        // parturition is true and the other two are false, with parturitionDate as the date. The
        // flags are primitive booleans, so all three are always sent.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "personalManage");
            jsonocj.put("actionCode", "addOrUpdatePersonInfo");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

            jsonocj.put("parturitionDate", parturitionDate);
            jsonocj.put("forPregnant", false);
            jsonocj.put("pregnant", false);
            jsonocj.put("parturition", true);

            bhRequestParams.put("Json", jsonocj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }

    //  保存备孕时期
    public static BHRequestParams savePrePregParams(String forPregnantDate) {

        // Pre-pregnancy period: forPregnant is true, the other two are false, and forPregnantDate
        // is the date.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "personalManage");
            jsonocj.put("actionCode", "addOrUpdatePersonInfo");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

            jsonocj.put("forPregnantDate", forPregnantDate);
            jsonocj.put("forPregnant", true);
            jsonocj.put("pregnant", false);
            jsonocj.put("parturition", false);

            bhRequestParams.put("Json", jsonocj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }

    //  保存孕期时期
    public static BHRequestParams savePregParams(String pregnantDate) {

        // Pregnancy period: pregnant is true, the other two are false, and pregnantDate is the
        // date.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "personalManage");
            jsonocj.put("actionCode", "addOrUpdatePersonInfo");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

            jsonocj.put("pregnantDate", pregnantDate);
            jsonocj.put("forPregnant", false);
            jsonocj.put("pregnant", true);
            jsonocj.put("parturition", false);

            bhRequestParams.put("Json", jsonocj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }
    //  保存月经
    public static BHRequestParams saveYuejingParams(String lastStartDate, int mincycle, int maxcycle,
                                               int duration) {

        // Every value is turned into a string by concatenation. mincycle 26, maxcycle 32 and
        // duration 5 go out as "26", "32" and "5". A null lastStartDate becomes the string "null"
        // instead of being omitted.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "menstruation");
            jsonocj.put("actionCode", "saveMenstruationInfo");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

            jsonocj.put("lastStartDate", ""+lastStartDate);
            jsonocj.put("mincycle", ""+ mincycle);
            jsonocj.put("maxcycle", ""+maxcycle);
            jsonocj.put("duration", ""+duration);

            bhRequestParams.put("Json", jsonocj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }


//  根据key词，tag搜索圈子
    public static BHRequestParams searchGroupByTagOrKeywords(String tag, String keyWords)
    {
        // Group search by tag and keywords. Null values drop their keys.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("actionType", "forum");
            jsonObj.put("actionCode", "searchGroupByTagOrKeywords");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            jsonObj.put("tag", tag);
            jsonObj.put("keyWords", keyWords);
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //  发表：点赞
    public static BHRequestParams sendCommentSupport(String reviewId)
    {
        //Json Request params
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        // Likes a review by reviewId.
        try {
            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "NewsReview");
            jsonocj.put("actionCode", "newsReviewUp");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

            jsonocj.put("reviewId", reviewId);
            bhRequestParams.put("Json", jsonocj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }

//  发表：点赞
    public static BHRequestParams sendEssaySupport(String id)
    {
        //Json Request params
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        // Likes an article by id through the health channel.
        try {
            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "healthchannel");
            jsonocj.put("actionCode", "up");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            jsonocj.put("id", id);
            bhRequestParams.put("Json", jsonocj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }


//  发表：发表评论
    public static BHRequestParams sendHealthChannelCommentContentList(String content, String newsId){
        //Json Request params
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        // Posts a review with type 3, the value getHealthChannelCommentContentList uses to read
        // them.
        try {
            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "NewsReview");
            jsonocj.put("actionCode", "review");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());

            jsonocj.put("type", "3");
            jsonocj.put("newsId", newsId);
            jsonocj.put("content", content);
            bhRequestParams.put("Json", jsonocj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bhRequestParams;
    }



    // 添加疫苗
    public static BHRequestParams setAddVaccine(String startDate,
                                                Long templateId) {
        // Records a start date for a time-axis template. templateId is a boxed Long, so null omits
        // it.
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {

            object.put("actionType", "timeShaft");
            object.put("actionCode", "recordStartTime");
            object.put("userId", GlobalParams.getInstance().getUser()
                    .getAccount());
            object.put("startDate", startDate);
            object.put("templateId", templateId);

            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    private JSONObject setCommonHeader() {
        return null;
    }


    /**
     * Builds a separate object holding only hospitalName, read from SharedPreferences through the
     * application context. As an instance method, it needs an instance of this class.
     */
    private JSONObject setCommonRequestParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("hospitalName", SharedPreferencesUtils
                    .getHospitalName(MyApplication.getInstance()
                            .getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    // 保存每日记录
    public static BHRequestParams setEverydayRecord(Object entity, int type) {
        // The action, credentials and type are written first and the entity merge runs after them,
        // the reverse of the HR builders. Entity fields with those names therefore take
        // precedence. type 2 goes out as "2". The catch takes any Exception and does nothing, so a
        // missing user or a failing put leaves the params without a payload and without a trace.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject jsonocj = new JSONObject();
            jsonocj.put("actionType", "womenDailyRecord");
            jsonocj.put("actionCode", "saveDailyRecord");
            jsonocj.put("userId",GlobalParams.getInstance().getUser().getAccount());
            jsonocj.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            jsonocj.put("type", "" + type);
            addEntityToPayload(jsonocj, entity);
            bhRequestParams.put("Json", jsonocj.toString());
        } catch (Exception e) {
        }
        return bhRequestParams;
    }

    //疫苗标记 完成
    public static BHRequestParams setTimeScaleFinishState(String templateId,
                                                          String itemId) {
        // Marks an item of a time-axis template as done.
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {

            object.put("actionType", "timeShaft");
            object.put("actionCode", "recordUserData");
            object.put("userId", GlobalParams.getInstance().getUser()
                    .getAccount());
            object.put("templateId", templateId);
            object.put("itemId", itemId);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 定时安排时间
     **/

    public static BHRequestParams setselectionTime(
            String doctorId,
            String ids,
            String date){
        // Same findPhoneTime action as getDoctorTime, with ids added. The payload is logged.
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            JSONObject object = new JSONObject();
            object.put("actionType", "dPExchangeManage");
            object.put("actionCode", "findPhoneTime");
            object.put("doctorId",doctorId);
            object.put("ids", ids);
            object.put("date",date);
            params.put("Json", object.toString());
            Log.d("rp", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;

    }
    //药物是否停止提醒
    public static BHRequestParams switchMedicineRemind( Long id, String isClose) {


        // Uses the add-or-update action but sends only id and isClose, without cycle, time or
        // memo.
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "diabetes");
            object.put("actionCode", "addOrUpdateMedicineReminder");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("id", id);
            object.put("isClose", isClose);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * The declared return type is RequestParams, but the object is a BHRequestParams. It sends a
     * Cure2 stat action with key and templateId.
     */
    public static RequestParams updateTemplateUseCount(String key, String templateId) {
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "Cure2");
            object.put("actionCode", "stat");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("key",key);
            object.put("templateId",templateId);

            bhRequestParams.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新过敏
    public static BHRequestParams uploadDailyObserveAllergy(
            Object entity,
            Long allergyId,
            boolean flag) {
        // flag true adds, using actionCode addAllergy with no allergyId. flag false updates, using
        // updateAllergy plus allergyId. The entity is merged first, so the fixed keys written
        // after it win over entity fields of the same name.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addAllergy");
            } else {
                jsonObj.put("actionCode", "updateAllergy");
                jsonObj.put("allergyId", allergyId);
            }
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新疾病史
    public static BHRequestParams uploadDailyObserveDisease(
            Object entity,
            Long diseaseId,
            boolean flag) {
        // Same add or update switch as the allergy upload, with diseaseId sent only on update.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addDisease");
            } else {
                jsonObj.put("actionCode", "updateDisease");
                jsonObj.put("diseaseId", diseaseId);
            }
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新家族史
    public static BHRequestParams uploadDailyObserveFamily(
            Object entity,
            Long familyId,
            boolean flag) {
        // Same switch, with familyId sent only on update.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addFamily");
            } else {
                jsonObj.put("actionCode", "updateFamily");
                jsonObj.put("familyId", familyId);
            }
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新生育史
    public static BHRequestParams uploadDailyObserveFertility(
            Object entity,
            Long fertilityId,
            boolean flag) {
        // Unlike the allergy, disease and family uploads, fertilityId is written in both branches.
        // On add, a null id is dropped by put, while a non-null id is sent along with the add
        // code.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();

            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addFertility");
            } else {
                jsonObj.put("actionCode", "updateFertility");
            }
            jsonObj.put("fertilityId", fertilityId);
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新生活习惯
    public static BHRequestParams uploadDailyObserveHabitInfo(
            DailyObserveHabitEntity habitEntity) {
        // Saves habit data through addOrUpdateEnvironment. There is no add or update flag here.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,habitEntity);
            jsonObj.put("actionType", "capzulephr");
            jsonObj.put("actionCode", "addOrUpdateEnvironment");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /**
     * 上传生活史
     */
    public static BHRequestParams uploadDailyObserveHistoryInfo(String historyJson) {
        // Saves the history as a caller-serialized string under json, nested rather than merged.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("actionType", "capzulephr");
            jsonObj.put("actionCode", "saveElectronicHealthRecord");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            jsonObj.put("json", historyJson);
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //修改基本信息
    public static BHRequestParams uploadDailyObserveInfo(DailyObserveInfoEntity entity) {
        // Base information merged from the entity and saved through addOrUpdateBaseInfo.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulephr");
            jsonObj.put("actionCode", "addOrUpdateBaseInfo");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新外伤史
    public static BHRequestParams uploadDailyObserveInjury(
            Object entity,
            Long injuryId,
            boolean flag) {
        // Same add or update switch, with injuryId sent only on update.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addInjury");
            } else {
                jsonObj.put("actionCode", "updateInjury");
                jsonObj.put("injuryId", injuryId);
            }
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /**
     * Lifestyle data passed as a string under json, as in uploadDailyObserveHistoryInfo.
     */
    public static BHRequestParams uploadDailyObserveLifestyleInfo(String json) {
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("actionType", "capzulephr");
            jsonObj.put("actionCode", "saveModeOfWay");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            jsonObj.put("json", json);
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新婚姻史
    public static BHRequestParams uploadDailyObserveMarriage(
            Object entity,
            Long marriageId,
            boolean flag) {
        // Same switch, with marriageId sent only on update.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addMarriage");
            } else {
                jsonObj.put("actionCode", "updateMarriage");
                jsonObj.put("marriageId", marriageId);
            }
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新手术史
    public static BHRequestParams uploadDailyObserveOperation(
            Object entity,
            Long operationId,
            boolean flag) {
        // As in the fertility upload, operationId is written in both branches, so a null id on add
        // is dropped by put.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addOperation");
            } else {
                jsonObj.put("actionCode", "updateOperation");
            }
            jsonObj.put("operationId", operationId);
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    //添加或更新输血史
    public static BHRequestParams uploadDailyObserveTransfusion(
            Object entity,
            Long transfusionId,
            boolean flag) {
        // Same switch, with transfusionId sent only on update.
        BHRequestParams bhRequestParams = new BHRequestParams(
                RequestParams.ParamsType.JSON);
        try {
            User user = GlobalParams.getInstance().getUser();
            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,entity);
            jsonObj.put("actionType", "capzulePHRHistory");
            if (flag) {
                jsonObj.put("actionCode", "addTransfusion");
            } else {
                jsonObj.put("actionCode", "updateTransfusion");
                jsonObj.put("transfusionId", transfusionId);
			}
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            bhRequestParams.put("", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /*******************************************************************************
     * 饮食
     *******************************************************************************/

    public static BHRequestParams uploadDietInfo(DietInfoEntity dieInfo) {
        // Merges the diet entity and sends the food action. uploadOrAddDietList uses the same
        // action but picks its fields by hand and adds an addOrUpdate marker.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);

        try {

            User user = GlobalParams.getInstance().getUser();

            JSONObject jsonObj = new JSONObject();
            addEntityToPayloadHR(jsonObj,dieInfo);
            jsonObj.put("actionType", "dailyRecord");
            jsonObj.put("actionCode", "food");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());

            bhRequestParams.put("", jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /**
     * The food list is converted with Gson into a JsonArray. When getFuel returns null, the array
     * stays null and put drops the food key. recordId goes out as foodId. A null dieInfo fails
     * with NullPointerException before anything is written.
     */
    public static BHRequestParams uploadOrAddDietList(
            String type,
            String addOrUpdate,
            DietInfoEntity dieInfo,
            Long recordId) {
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {


            Gson gs = new GsonBuilder().create();
            JsonArray fuelArray = null;

            if (dieInfo.getFuel() != null)
                fuelArray = gs.toJsonTree(dieInfo.getFuel()).getAsJsonArray();


            User user = GlobalParams.getInstance().getUser();

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("actionType", "dailyRecord");
            jsonObj.put("actionCode", "food");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            jsonObj.put("type", type);
            jsonObj.put("startTime", dieInfo.getStartTime());
            jsonObj.put("waterIntake", dieInfo.getWaterIntake());
            jsonObj.put("food", fuelArray);
            jsonObj.put("foodId", recordId);
            jsonObj.put("addOrUpdate", addOrUpdate);

            bhRequestParams.put("", jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /**
     * 不适
     */
    public static BHRequestParams uploadOrAddDiscomfort(
            String addOrUpdate,
            DiscomfortInfoEntity discomfortBean,
            Long recordId) {

        // Picks name, detail and date from the entity by hand. recordId goes out as symptomId and
        // is dropped when null.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            User user = GlobalParams.getInstance().getUser();

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("actionType", "dailyRecord");
            jsonObj.put("actionCode", "addOrUpdateSymptom");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            jsonObj.put("symptomId", recordId);

            jsonObj.put("name", discomfortBean.getName());
            jsonObj.put("detail", discomfortBean.getDetail());
            jsonObj.put("date", discomfortBean.getDate());
            jsonObj.put("addOrUpdate", addOrUpdate);

            bhRequestParams.put("", jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /**
     * 用药
     */

    public static BHRequestParams uploadOrAddPharmacy(
            String addOrUpdate,
            PharmacyInfoEntity pharmacyBean,
            Long recordId) {

        // Picks the medicine fields from the entity by hand and sends recordId as medicineId, with
        // the addOrUpdate marker.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            User user = GlobalParams.getInstance().getUser();

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("actionType", "dailyRecord");
            jsonObj.put("actionCode", "addOrUpdateMedicine");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());
            jsonObj.put("medicineId", recordId);

            jsonObj.put("name", pharmacyBean.getName());
            jsonObj.put("amount", pharmacyBean.getAmount());
            jsonObj.put("type", pharmacyBean.getType());
            jsonObj.put("startTime", pharmacyBean.getStartTime());
            jsonObj.put("frequency", pharmacyBean.getFrequency());

            jsonObj.put("addOrUpdate", addOrUpdate);

            bhRequestParams.put("", jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }

    /**
     * 运动
     */
    public static BHRequestParams uploadOrAddSports(
            String addOrUpdate,
            SportsInfoEntity mSportsBean,
            Long recordId) {

        // The detail list becomes a Gson JsonArray sent as sportList, which is dropped when null.
        // The common and sport heart rates go out as peaceRate and sportRate, and recordId as
        // sportId.
        BHRequestParams bhRequestParams = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {

            Gson gs = new GsonBuilder().create();
            JsonArray sportArray = null;

            if (mSportsBean.getDetailList() != null)
                sportArray = gs.toJsonTree(mSportsBean.getDetailList()).getAsJsonArray();

            User user = GlobalParams.getInstance().getUser();

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("actionType", "dailyRecord");
            jsonObj.put("actionCode", "sport");
            jsonObj.put("userId", user.getAccount());
            jsonObj.put("userPwd", user.getPwd());

            jsonObj.put("startTime", mSportsBean.getStartTime());
            jsonObj.put("peaceRate", mSportsBean.getCommonHeartRate());
            jsonObj.put("sportRate", mSportsBean.getSportHeartRate());
            jsonObj.put("sportList", sportArray);
            jsonObj.put("sportId", recordId);
            jsonObj.put("addOrUpdate", addOrUpdate);

            bhRequestParams.put("", jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bhRequestParams;
    }
}
