package com.rendatia.pathfinder.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.bh.test.bean.User;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.loopj.android.http.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsHelper {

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

	public static BHRequestParams getUserCenterExpertList(String expertId, String illName) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "getExpertList");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
            inData.put("type", (Object)expertId);
            inData.put("illName", (Object)illName);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	public static BHRequestParams getUserCenterReminder(String date) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminder");
	            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
	            inData.put("date", (Object)date);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	public static BHRequestParams getUserCenterReminderConfig(String id) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminderConfig");
	            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
	            inData.put("id", (Object)id);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	public static BHRequestParams getUserCenterReminderDetail(String reminderId, String reminderDate) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "getReminderRecord");
	            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
	            inData.put("reminderId", (Object)reminderId);
	            inData.put("reminderDate", (Object)reminderDate);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	public static BHRequestParams getUserCenterSaveReminderConfig(String id, String itemName, String itemId, String startDate, String endDate, String templateType,
	        String cycle, String time, String alarm, String beforeAlarm, String finish, String advice, String limitTimes, String limitTimesUnit) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "healthReminder");
	            inData.put("actionCode", "saveReminderConfig");
	            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
	            inData.put("id", (Object)id);
	            inData.put("itemName", (Object)itemName);
	            inData.put("itemId", (Object)itemId);
	            inData.put("startDate", (Object)startDate);
	            inData.put("endDate", (Object)endDate);
	            inData.put("templateType", (Object)templateType);
	            inData.put("cycle", (Object)cycle);
	            inData.put("time", (Object)time);
	            inData.put("alarm", (Object)alarm);
	            inData.put("beforeAlarm", (Object)beforeAlarm);
	            inData.put("finish", (Object)finish);
	            inData.put("advice", (Object)advice);
	            inData.put("limitTimes", (Object)limitTimes);
	            inData.put("limitTimesUnit", (Object)limitTimesUnit);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

	public static BHRequestParams getUserCenterTemplate(String illName, String expertName, String type) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "getTemplate");
            inData.put("illName", (Object)illName);
            inData.put("expertName", (Object)expertName);
            inData.put("type", (Object)type);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	public static BHRequestParams getUserCenterTemplate(String id, String illName, String ... experts) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "getTemplate");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
            inData.put("type", (Object)id);
            inData.put("expertName", (Object) TextUtils.join((CharSequence)",", (Object[])experts));
            inData.put("illName", (Object)illName);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	public static BHRequestParams getUserCenterTemplateResult(String templateId, String type, String list) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "submitResult");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
            inData.put("type", (Object)type);
            inData.put("answerList", (Object)list);
            inData.put("templateId", (Object)templateId);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	public static BHRequestParams getUserCenterreminderRecord(String reminderId, String reminderDate, String value1, String value2, String finish) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "reminderRecord");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
            inData.put("reminderId", (Object)reminderId);
            inData.put("reminderDate", (Object)reminderDate);
            if (!value1.equals("")) {
                inData.put("value1", (Object)value1);
            }
            if (!value2.equals("")) {
                inData.put("value2", (Object)value2);
            }
            inData.put("finish", (Object)finish);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	public static BHRequestParams getUserCentersubmitResult(String templateId, String planEndDate, String answerList) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "healthReminder");
            inData.put("actionCode", "submitResult");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
            inData.put("templateId", (Object)templateId);
            inData.put("type", (Object)planEndDate);
            inData.put("answerList", (Object)answerList);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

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

	public static BHRequestParams getWeight(String startDate, String endDate, Integer templateType) {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "menstruation");
	            inData.put("actionCode", "getStatisticList");
	            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
	            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
	            inData.put("startDate", (Object)startDate);
	            inData.put("endDate", (Object)endDate);
	            inData.put("params", (Object)"weight");
	            inData.put("type", (Object)templateType);
	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	}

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

	public static BHRequestParams getsavePhoneTime(String consultId, String consultRealtionDate, String startConsultTime, String endConsultTime, String version) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "savePhoneTime");
            inData.put("consultId", (Object)consultId);
            inData.put("consultRealtionDate", (Object)consultRealtionDate);
            inData.put("startConsultTime", (Object)startConsultTime);
            inData.put("endConsultTime", (Object)endConsultTime);
            inData.put("infoSource", (Object)"APP");
            inData.put("infoPlatform", (Object)"Android");
            inData.put("infoVersion", (Object)version);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	 public static BHRequestParams impt_deleteCollectInfo(String collectItemType, String reId) {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        try {
	            JSONObject inData = new JSONObject();
	            inData.put("actionType", "dPExchangeManage");
	            inData.put("actionCode", "deleteCollectInfo");
	            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
	            inData.put("collectItemType", (Object)collectItemType);
	            inData.put("relationItemId", (Object)reId);
	            params.put("Json", inData.toString());
	            Log.d("rp", inData.toString());

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return params;
	    }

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

	 public static BHRequestParams impt_getCollectList(String s) {
		 BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
	        JSONObject inData = new JSONObject();
	        try {
	            inData.put("actionType", "dPExchangeManage");
	            inData.put("actionCode", "getCollectList");
	            inData.put("userId", GlobalParams.getInstance().getUser().getAccount());
	            inData.put("ListType", s);

	            params.put("Json", inData.toString());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return params;
	    }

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

	public static BHRequestParams impt_saveCollectInfo(String collectItemType, String reId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "dPExchangeManage");
            inData.put("actionCode", "saveCollectInfo");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("collectItemType", (Object)collectItemType);
            inData.put("relationItemId", (Object)reId);
            params.put("Json", inData.toString());
            Log.d("rp", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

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

	public static BHRequestParams postTemplateAction(String assessTypeId, Integer templateType, Integer visible) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "Cure2");
            inData.put("actionCode", "evaluate");
            inData.put("userId", (Object) GlobalParams.getInstance().getUser().getAccount());
            inData.put("userPwd", (Object) GlobalParams.getInstance().getUser().getPwd());
            inData.put("templateId", (Object)assessTypeId);
            inData.put("templateType", (Object)templateType);
            inData.put("evaluateType", (Object)visible);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

	public static BHRequestParams publishMinderTemplate(String templateId) {
		BHRequestParams params = new BHRequestParams(RequestParams.ParamsType.JSON);
        try {
            JSONObject inData = new JSONObject();
            inData.put("actionType", "levdooKmManage");
            inData.put("actionCode", "releaseMinderTemplateInfo");
            inData.put("id", (Object)templateId);
            params.put("Json", inData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
	}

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
}
