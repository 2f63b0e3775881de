package com.rendatia.pathfinder.activity.curecenter;

/**
 * 用户操作枚举
 *
 */
enum CureHomeActivity$USERCLICK {
	GOOD, POOR, FAVORITE;
}
