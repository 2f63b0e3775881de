/*
 * Configures the shared target page for the diabetes-care section. Both content lists are
 * requested with the same category string, and the top banner and selected-tab colour come from
 * resources. The hooks this section does not fill return null or 0.
 */
package com.rendatia.pathfinder.fragments.diabetes;

import android.content.Intent;

import cn.bh.test.R;

import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.loopj.android.http.RequestParams;

public class DbtMainFragment extends BaseTargetFragment {

	/**
	 * Category passed to both RequestParamsHelper builders, so the recommended list and the browse
	 * history come from the same section.
	 */
	private String type = "糖尿病保健";

	@Override
	protected int distinguish() {
		return 0;
	}

	@Override
	protected RequestParams getBrowseHistoryParams(int page, int pageSize) {
		// 获取浏览过的内容列表
		return RequestParamsHelper.getBrowerHistory2(type, page, pageSize);
	}

	@Override
	public String getEbookType() {
		return null;
	}

	@Override
	public RequestParams getPersonalDataRequestParams() {
		return null;
	}

	@Override
	public int getProfilePictureDrawable() {
		return 0;
	}

	@Override
	public RequestParams getRecommendListRequestParams(int page, int pageSize) {
		// 获取推荐的内容列表
		return RequestParamsHelper.getRecommendList2(type, page, pageSize);
	}

	@Override
	public Intent getSettingsIntent() {
		return null;
	}

	// 顶部背景图片
	@Override
	public int getTopBackgroundDrawable() {
		return R.drawable.target_dm_background;
	}

	@Override
	public RequestParams gettimerShaftDataRequestParams() {
		return null;
	}

	@Override
	public int recommendOrBrowseSelectOKColour() {
		return R.color.prj_blue_top_bar;
	}

}
