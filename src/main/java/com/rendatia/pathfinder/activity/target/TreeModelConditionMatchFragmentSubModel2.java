/*
 * Model two's sub-model fragment. Instead of the parent's load, it posts three values to the base
 * URL: the subject id, the condition from its arguments and the sub-model type held by
 * TreeModelParamHelper. Its response handler then fills the data and builds the views.
 */
package com.rendatia.pathfinder.activity.target;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;

/**
 * 模型二子模型的fragment
 * 
 */
public class TreeModelConditionMatchFragmentSubModel2 extends
		TreeModelConditionMatchFragment {

	@Override
	protected void loadData() {
		String condition = getArguments().getString(CONDITION);
		BHRequestParams rp = null;
		// With a null or empty subject id, no request is built and no loading indicator is shown.
		if (subjectId != null && !subjectId.equals(""))
			rp = RequestParamsHelper.getTreeModelConditionsResult(subjectId, condition, TreeModelParamHelper.getInstance()
					.getSubModelType());
		if (rp != null) {
			showLoading();
			mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, rp,
					NetLayerConfigParams.CONTENT_TYPE, new TreeModelConditionMatchFragmentSubModel2ResponseHandler(this,
							this, ReturnInfo.class));
		}
	}

	public static final String CONDITION = "condition";
}
