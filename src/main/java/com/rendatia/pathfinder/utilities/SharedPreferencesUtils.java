/*
 * Reads and writes app settings and the saved login in Android SharedPreferences. Most values go
 * in the default preferences; the login and tag list go in a private file named "user". Many keys
 * pass through getUserPrefFromKey, which appends the current account from GlobalParams so each
 * user keeps separate values. Those calls must come after the user is set, or the bare key is used
 * and shared by everyone. Every setter commits synchronously, and getters return fixed defaults
 * when a key is absent.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import cn.bh.test.bean.User;

import com.rendatia.pathfinder.model.NewUser;

public class SharedPreferencesUtils {
	
	/**
	 * TARGET_* values are stored per user under TARGET_ENTER_KEY; TARGET_NOT_SELECTED is what the
	 * getter returns when nothing was saved.
	 */
	public static final int TARGET_NOT_SELECTED = -1;
	/** 孕前 */
	public static final int TARGET_PRE_PREG = 0;
	/** 孕中 */
	public static final int TARGET_PREG = 1;
	/** 产后 */
	public static final int TARGET_POST_PREG = 2;
	/** 女性 */
	public static final int TARGET_WOMEN = 3;
	/** 儿童 */
	public static final int TARGET_CHILDREN = 4;
	
	/** 常见慢病控制 */
	public static final int TARGET_DM = 5;

	private static final String TARGET_ENTER_KEY = "target_enter_state";
	
	public static final String CHILDRENINFOKEY = "ChildrenInfoSet";
	
	private static final String MENSTRALKEY = "MenstralCycleSet";
	
	private static final String HOSPITALKEY = "HospitalName";
	
	private static final String TAGLIST = "TAGLIST";
	
	private static final String WEEK_MONTH_KEY = "WEEK_MONTH";
	
	private static final String WEEK_MONTH_IM_PT_KEY = "WEEK_MONTH_IM_PT";
	
	/**
	 * Font size is shared by all users, not keyed by account; the getter returns 2 when it was
	 * never set.
	 */
	public static void setEducationFontSize(Context context, int size) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putInt("FontSize", size);
		e.commit();
	}
	
	public static int getEducationFontSize(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("FontSize", 2);
	}
	
	
	public static void setTimerShaftShow(Context context, Boolean hasshow) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean("timershaftshow", hasshow);
		e.commit();
	}
	
	
	public static Boolean getTimerShaftShow(Context context) {
		// 预设为显示
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timershaftshow", true);
	}
	
	public static void setYunQiTimerShaftShow(Context context, Boolean hasShow) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean("YunQitimershaftshow", hasShow);
		e.commit();
	}
	
	/**
	 * Unlike the main timeline flag, this one defaults to false when never set.
	 */
	public static Boolean getYunQiTimerShaftShow(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("YunQitimershaftshow", false);
	}
	
	
	public static void setHospitalName(Context context, String name) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putString(HOSPITALKEY, name);
		e.commit();
	}
	
	/**
	 * Returns "" when no hospital name has been saved.
	 */
	public static String getHospitalName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(HOSPITALKEY, "");
	}
	
	
	/**
	 * 按当前用户保存标签列表
	 */
	public static void saveTagList(Context context, String value){
		// The tag list lives in the "user" file but under a per-account key, so accounts sharing
		// the file keep separate lists.
		SharedPreferences userDetail = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor e = userDetail.edit();
		e.putString(getUserPrefFromKey(TAGLIST), value);
		e.commit();
	}
	
	public static String getTagList(Context context){
		NewUser user = new NewUser();
		SharedPreferences userInforDetail = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		return userInforDetail.getString(getUserPrefFromKey(TAGLIST), "");
	}
	
	
	/**
	 * 设置是周还是月
	 */
	
	public static void setWeek_Month(Context context, boolean value){
		// Stored per account; the getter returns false when this account never set it.
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean(getUserPrefFromKey(WEEK_MONTH_KEY), value);
		e.commit();
	}
	
	public static boolean getWeek_Month (Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getUserPrefFromKey(WEEK_MONTH_KEY),false);
	}
	
	public static void setWeek_Month_Im_Pt(Context context, boolean value){
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean(getUserPrefFromKey(WEEK_MONTH_IM_PT_KEY), value);
		e.commit();
	}
	
	public static boolean getWeek_Month_Im_Pt (Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getUserPrefFromKey(WEEK_MONTH_IM_PT_KEY),false);
	}
	
	/**
	 * "attention" and "forum" each pick their own key, and any other type writes the education
	 * count key, e.g. "news" writes HEALTHEDUCATION_COUNT; a null type throws.
	 */
	public static void setIsUpdateHasUpgrade(Context context, String type, String value){
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if(type.equals("attention")){
			e.putString("MYCONCERN_ISUPDATE", value);
		}else if(type.equals("forum")){
			e.putString("MYCOMMUNITY_ISUPDATE", value);
		}else{
			e.putString("HEALTHEDUCATION_COUNT", value);
		}
		e.commit();
	}
	
	/**
	 * Uses the same three-way branch as the setter so each type reads the key it was written
	 * under; returns "" when unset.
	 */
	public static String getIsUpdateHasUpgrade(Context context, String type){
		String hasUpdate = "";
		if(type.equals("attention")){
			hasUpdate = PreferenceManager.getDefaultSharedPreferences(context).getString("MYCONCERN_ISUPDATE", "");
		}else if(type.equals("forum")){
			hasUpdate = PreferenceManager.getDefaultSharedPreferences(context).getString("MYCOMMUNITY_ISUPDATE", "");
		}else{
			hasUpdate = PreferenceManager.getDefaultSharedPreferences(context).getString("HEALTHEDUCATION_COUNT", "");
		}
		return hasUpdate;
	}
	
	/**
	 * Same type choice as setIsUpdateHasUpgrade but stores an end time under a separate set of
	 * three keys.
	 */
	public static void setHasUpgradeEndTime(Context context, String type, String value){
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if(type.equals("attention")){
			e.putString("MYCONCERNENDDATE", value);
		}else if(type.equals("forum")){
			e.putString("MYCOMMUNITYENDDATE", value);
		}else{
			e.putString("HEALTHEDUCATION_ENDTIME", value);
		}
		e.commit();
	}
	
	public static String getHasUpgardeEndTime(Context context, String type){
		String hasUpdate = "";
		if(type.equals("attention")){
			hasUpdate = PreferenceManager.getDefaultSharedPreferences(context).getString("MYCONCERNENDDATE", "");
		}else if(type.equals("forum")){
			hasUpdate = PreferenceManager.getDefaultSharedPreferences(context).getString("MYCOMMUNITYENDDATE", "");
		}else{
			hasUpdate = PreferenceManager.getDefaultSharedPreferences(context).getString("HEALTHEDUCATION_ENDTIME", "");
		}
		return hasUpdate;
	}
	
	public static void setChildrenInfoSaved(Context context, boolean hasChildren){
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean(getUserPrefFromKey(CHILDRENINFOKEY), hasChildren);
		e.commit();
	}
	
	public static boolean getChildrenInfoSaved(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getUserPrefFromKey(CHILDRENINFOKEY),false);
	}
	
	
	/**
	 * Stores one of the TARGET_* constants for the current account; reading it back gives
	 * TARGET_NOT_SELECTED (-1) if none was saved.
	 */
	public static void setTargetEnterState(Context context, int state) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putInt(getUserPrefFromKey(TARGET_ENTER_KEY), state);
		e.commit();
	}
	
	public static int getTargetEnterState(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(getUserPrefFromKey(TARGET_ENTER_KEY), TARGET_NOT_SELECTED);
	}
	
	
	/**
	 * Returns true only when the saved id equals the current user's account and the decoded saved
	 * password equals the current password; GlobalParams must hold a user or this throws.
	 */
	public static boolean isNewUser(Context context) {
		NewUser tempUser = getUserInfor(context);
		String worknum = GlobalParams.getInstance().getUser().getAccount();
		String pwd = GlobalParams.getInstance().getUser().getPwd();
		String module = GlobalParams.getInstance().getUser().getName();
		if (tempUser.getId().equals(worknum) && tempUser.getPwd().equals(pwd)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存用户账号和密码
	 * 
	 * @param context
	 * @param id
	 * @param pwd
	 */
	public static void saveUserInfor(Context context, String id, String pwd) {
		// The id is stored as given and the password passes through SimpleCrypto.encodePws; if
		// encoding throws, only the id is written and any earlier pwd entry stays.
		SharedPreferences userDetail = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor e = userDetail.edit();
		e.putString("id", id);
		try {
			e.putString("pwd", SimpleCrypto.encodePws(pwd));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		e.commit();
	}

	public static NewUser getUserInfor(Context context) {
		NewUser user = new NewUser();
		// With nothing saved the id is ""; if decoding throws, the password stays "".
		SharedPreferences userInforDetail = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String id = userInforDetail.getString("id", "");
		String pwd = "";
		try {
			pwd = SimpleCrypto.decodePws(userInforDetail.getString("pwd", ""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		user.setId(id);
		user.setPwd(pwd);
		return user;
	}

	public static void hideRecord(Context context) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Writes false under the per-account "hideRecord" key.
		e.putBoolean(getUserPrefFromKey("hideRecord"), false);
		e.commit();
	}

	public static void setMentralCycleSaved(Context context, boolean hasCycle){
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putBoolean(getUserPrefFromKey(MENSTRALKEY), hasCycle);
		e.commit();
	}

	public static boolean getMentralCycleSaved(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getUserPrefFromKey(MENSTRALKEY),false);
	}
	/**
	 * 判断用户是否首次到达(弹出过向导，向导不再需要展示标志为true
	 * @param context 上下文
	 * @param guideMark 向导标志
	 * @return true 显示向导  false不显示向导
	 */
	public static boolean guideCheck(Context context, String guideMark){
		// A missing or zero value means show the guide; hideGuideCheck stores 1 to stop it and
		// showGuideChecked stores 0 to bring it back, so a new account gets true.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(getUserPrefFromKey(guideMark), 0)==0?true:false;
	}
	
	/**
	 * 用户不再需要向导的时候
	 * @param context 上下文
	 * @param guideMark 向导标志
	 */
	public static void hideGuideCheck(Context context, String guideMark){
		Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putInt(getUserPrefFromKey(guideMark), 1);
		e.commit();
	}
    /**
     * 用户需要向导的时候
     * @param context 上下文
     * @param guideMark 向导标志
     */
    public static void showGuideChecked(Context context, String guideMark){
        Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        e.putInt(getUserPrefFromKey(guideMark), 0);
        e.commit();
    }


	/**
	 * 格式化用户信息，以用于分割适配多用户
	 *
	 * @param contentKey
	 * 			要格式化的字段
	 * @return
	 * 			格式化后的字段
	 */
	private static String getUserPrefFromKey(String contentKey) {
		// With a user, the account is appended with no separator, e.g. "TAGLIST" for account
		// "1001" becomes "TAGLIST1001"; with no user the key is used as is.
		User user = GlobalParams.getInstance().getUser();
		
		if (user == null) {
			return contentKey; // no user, no modifiers
		}
		else {
			return contentKey + user.account;
		}
	}

    /**
     * The third-party flag and the department name use fixed keys, so all accounts share them.
     */
    public static void setThirdparty(Context context, Boolean flag) {
        Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        e.putBoolean("isthirdparty", flag);
        e.commit();
    }
    public static Boolean getThirdparty(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isthirdparty", false);
    }
    public static void setImPtDepart(Context context, String departName) {
        Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        e.putString("IMPTDEPART", departName);
        e.commit();
    }
    public static String getImPtDepart(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IMPTDEPART", "");
    }

}
