package com.rendatia.pathfinder.utilities;

/**
 * 专家评价工具类
 */
public class ExpertsUtil {

	/**3:添加专家评价**/
	public static final Integer evaluateType_add = 3;
	
	/**4:删除专家评价**/
	public static final Integer evaluateType_del = 4;
	
}
