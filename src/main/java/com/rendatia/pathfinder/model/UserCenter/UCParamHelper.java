package com.rendatia.pathfinder.model.UserCenter;

/**
 * 类 名 称：UCParamHelper.java<br>
 * 类 描 述：个人中心数据帮助类<br>
 */
public class UCParamHelper {
	
	/**
	 * Static and mutable, so a single value is shared by every caller.
	 */
	public static AdvisorOpt advisorOpt;
	
	/**
	 * The opt argument is not read. The result is "test" when advisorOpt is set, otherwise "".
	 */
	public static String getAdvisorOptParams(AdvisorOpt opt){
		String param = "";
		
		if (UCParamHelper.advisorOpt != null) {
			param = "test";
		}
		return param;
	}

	public enum AdvisorOpt {
		DiseaseManage, // 疾病管理
		HealthPredict,// 健康预测
		LifestyleManage,// 生活方式管理
		HealthWellbeing, // 健康安康
	}

}
