/*
 * Generic service that only forwards the Android Context to the BaseService constructor and adds
 * no members of its own.
 */
package com.rendatia.pathfinder.model.curecenter.service;

import android.content.Context;

import cn.bh.test.basedboperator.service.BaseService;

public class CureFavoriteService<T> extends BaseService<T> {

	public CureFavoriteService(Context context) {
		super(context);
	}
}
