/*
 * Typed DAO that adds nothing to BaseDao; its constructor only hands the Context to the parent.
 */
package com.rendatia.pathfinder.model.curecenter.dao;

import android.content.Context;

import cn.bh.test.basedboperator.dao.BaseDao;

/**
 * 收藏操作
 */
public class CureFavoriteDao<T> extends BaseDao<T> {

	public CureFavoriteDao(Context context) {
		super(context);
	}

}
