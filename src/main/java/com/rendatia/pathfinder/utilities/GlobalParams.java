/*
 * Holds app-wide values shared between screens in one lazily created instance, mostly as plain
 * getter and setter pairs or public fields. The login-related members defer to a new LoginService
 * for the actual login state. This class only caches the User built from that state and clears it
 * on logout.
 */
package com.rendatia.pathfinder.utilities;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import cn.bh.test.activity.login.LoginService;
import cn.bh.test.bean.User;

import com.rendatia.pathfinder.MyApplication;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class GlobalParams {

	private static GlobalParams instance = null;

	private GlobalParams() {

	}

	/**
	 * Creates the instance on the first call and returns the same one after that. setInstance can
	 * replace it, and setting null makes the next call build a fresh, empty one.
	 */
	public static GlobalParams getInstance() {

		if (instance == null) {
			instance = new GlobalParams();
		}
		return instance;
	}

	public static void setInstance(GlobalParams instance) {
		GlobalParams.instance = instance;
	}
	
	/**
	 * 添加用于标识首次从哪个界面进入症状描述界面
	 */
	private int from;

	/**
	 * 级联菜单选择切换身体部位或取消搜索后，判断用户之前进入身体部位界面所使用的方法
	 */
	private String symOrDiseOrOperID;

	/**
	 * 按部位搜索返回的身体部位ID
	 */
	private String bodyPartID;
	
	/**
	 * A public field with no accessor; callers read and write it directly, as with the other
	 * public fields below.
	 */
	public String observationFunctionType;

	/**
	 * 症状描述界面本地化需要使用的数据
	 */
	private List<HashMap<String, String>> list;

	private String address;
	// 某个症状名称的首字母
	private String initial;
	/**
	 * 记录用户选择的医院 科室 医生
	 */
	private String hospitalName;
	private String keshiName;
	private String departmentType;
	private String doctorName;
	private String positionName;
	private String doctorUid;

	/**
	 * 检查ID 检查析ID
	 */
	private String checkID;
	private String checkListID;
	/**
	 * 用户输入的检索值
	 */
	private String searchKey;
	private int healthCareType;

	/**
	 * 显示检查结果详情的ID
	 */
	private String healthRecordDetailID;

	/**
	 * 检查结果所属的疾病ID
	 */
	private int healthRecordSubID;

	/**
	 * 记录健康档案列表的条目位置
	 */
	private int healthRecordSubPosition;

	/**
	 * 记录模版型症状描述检查结果的选项,如果是“自定义”记录内容
	 */
	private String templateID;
	private String templateType;

	/**
	 * 记录资讯ID
	 */
	private String newsID;

	/**
	 * 当前登录用户
	 */
	private User user;

	public String diagnoseSearchCondition;
	
	private String primarySymptomID;
	
	
	/**
	 * These flags are only stored here; nothing in this class reads them from the device.
	 */
	private boolean existSdcard;
	private boolean canWriteSdcard;
	
	private boolean isOffline;
	private boolean isOfflineLogin;
	//使用症状百科查询检验项目名称，结果不为null时，在检验查询搜索框中设置该名称，然后清空
	public String baikeCheckItemName;
	
	public int observationAdviceFrom;
	
	public Drawable drawable;

	public String getAddress() {
		return address;
	}

	public String getBodyPartID() {
		return bodyPartID;
	}

	public String getCheckID() {
		return checkID;
	}

	public String getCheckListID() {
		return checkListID;
	}

	public String getDepartmentType() {
		return departmentType;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorUid() {
		return doctorUid;
	}

	public int getFrom() {
		return from;
	}

	public int getHealthCareType() {
		return healthCareType;
	}

	public String getHealthRecordDetailID() {
		return healthRecordDetailID;
	}

	public int getHealthRecordSubID() {
		return healthRecordSubID;
	}

	public int getHealthRecordSubPosition() {
		return healthRecordSubPosition;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getInitial() {
		return initial;
	}

	public String getKeshiName() {
		return keshiName;
	}

	public String getNewsID() {
		return newsID;
	}

	/**
	 * The list is kept and returned by reference with no copy, so changes made by any caller are
	 * seen by all.
	 */
	public List<HashMap<String, String>> getObservationList() {
		return list;
	}

	public String getPositionName() {
		return positionName;
	}
	
	public String getPrimarySymptomID(){
		return primarySymptomID;
	}
	public String getSearchKey() {
		return searchKey;
	}
	public String getSymOrDiseOrOperID() {
		return symOrDiseOrOperID;
	}

	public String getTemplateID() {
		return templateID;
	}

	public String getTemplateType() {
		return templateType;
	}

	/**
	 * When logged in, returns the cached User. If none is cached, it builds one from the username,
	 * password and name that LoginService reports, and caches it. When logged out, it returns a
	 * new User of three empty strings, so the result is never null.
	 */
	public User getUser() {
		
		User result = null;
		
		if(isLoggedIn()){
			
			if(user != null){
				result = user;
			}else{
				LoginService service = new LoginService();
				user = new User(service.getUsername(), service.getPwd(), service.getName());
				result = user;
			}
		}else{
			// This placeholder is not stored, so it cannot mask a later login.
			result = new User("", "", "");
		}
		
		return result;
	}
	
	public boolean isCanWriteSdcard() {
		return canWriteSdcard;
	}
	public boolean isExistSdcard() {
		return existSdcard;
	}
	
	
	/**
	 * Asks a new LoginService on every call instead of caching, so the answer follows the latest
	 * stored state.
	 */
	public boolean isLoggedIn(){

		LoginService ls = new LoginService();
		return ls.getLoggedInState();
	}
	
	public boolean isOffline() {
		return isOffline;
	}
	
	public boolean isOfflineLogin() {
		return isOfflineLogin;
	}
	
	public void loginOut(){
		
		LoginService service = new LoginService();
		
		// Cleared first because getUser returns any cached User while logged in. Without this, a
		// later login with another account would still get the old User.
		user = null;
		
		service.loginOut();
		
		// Also resets the third-party flag in shared preferences.
		SharedPreferencesUtils.setThirdparty(MyApplication.getInstance(), false);
	}
	
	public void setAddress(String address) {
		this.address = address;
	}

	public void setBodyPartID(String bodyPartID) {
		this.bodyPartID = bodyPartID;
	}

	public void setCanWriteSdcard(boolean canWriteSdcard) {
		this.canWriteSdcard = canWriteSdcard;
	}

	public void setCheckID(String checkID) {
		this.checkID = checkID;
	}

	public void setCheckListID(String checkListID) {
		this.checkListID = checkListID;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDoctorUid(String doctorUid) {
		this.doctorUid = doctorUid;
	}

	public void setExistSdcard(boolean existSdcard) {
		this.existSdcard = existSdcard;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setHealthCareType(int healthCareType) {
		this.healthCareType = healthCareType;
	}

	public void setHealthRecordDetailID(String healthRecordDetailID) {
		this.healthRecordDetailID = healthRecordDetailID;
	}

	public void setHealthRecordSubID(int healthRecordSubID) {
		this.healthRecordSubID = healthRecordSubID;
	}

	public void setHealthRecordSubPosition(int healthRecordSubPosition) {
		this.healthRecordSubPosition = healthRecordSubPosition;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setKeshiName(String keshiName) {
		this.keshiName = keshiName;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setObservationList(List<HashMap<String, String>> list) {
		this.list = list;
	}

	public void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
	}

	public void setOfflineLogin(boolean isOfflineLogin) {
		this.isOfflineLogin = isOfflineLogin;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setPrimarySymptomID(String primarySymptomID) {
		this.primarySymptomID = primarySymptomID;
	}
	
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setSymOrDiseOrOperID(String symOrDiseOrOperID) {
		this.symOrDiseOrOperID = symOrDiseOrOperID;
	}

	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	/**
	 * Overrides the cache, but getUser returns this value only while isLoggedIn() is true.
	 */
	public void setUser(User user) {
		this.user = user;
	}
}
