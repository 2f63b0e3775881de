package com.rendatia.pathfinder.helper;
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
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.loopj.android.http.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsHelper {

//  保存产后时期
    public static BHRequestParams savePostPregParams(String parturitionDate) {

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
