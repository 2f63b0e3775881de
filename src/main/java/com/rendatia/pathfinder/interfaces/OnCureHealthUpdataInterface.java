/*
 * Callback that receives a picked doctor's name, detail id and uid, with a Context.
 */
package com.rendatia.pathfinder.interfaces;

import android.content.Context;

/**
 * 模板列表中点了医生：更新（显示）该医生的信息
 */
public interface OnCureHealthUpdataInterface {

	void update(Context context, String doctorName, String detailId, String doctorUid);
}
