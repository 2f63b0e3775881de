package com.rendatia.pathfinder.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.bh.test.bean.User;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.loopj.android.http.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static factory methods that each build the request parameters for one backend action.
 */
public class RequestParamsHelper {

    public static BHRequestParams getDailyObserveFertilityDetail() {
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
            return params;
        }
        return params;
    }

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

    public static BHRequestParams getExpertAdvice(String reminderId, String reminderDate) {
        BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "healthReminder");
            object.put("actionCode", "getReminderRecordAdvice");
            object.put("userId", GlobalParams.getInstance().getUser().getAccount());
            object.put("userPwd", GlobalParams.getInstance().getUser().getPwd());
            object.put("reminderId", Long.valueOf(reminderId));
            object.put("reminderDate", reminderDate);
            params.put("Json", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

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

        Log.v("url", object.toString());
        return params;
    }

}
