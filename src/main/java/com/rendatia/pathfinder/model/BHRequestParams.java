/*
 * Thin RequestParams subclass whose only addition is a constructor that passes the ParamsType
 * choice to its parent.
 */
package com.rendatia.pathfinder.model;

import com.loopj.android.http.RequestParams;

/**
 * 应用的请求参数：RequestParamsHelper 的各方法把一个 JSON 串放进来（ParamsType.JSON）。
 */
public class BHRequestParams extends RequestParams {

	public BHRequestParams(ParamsType type) {
		super(type);
	}
}
