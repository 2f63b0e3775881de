package com.rendatia.pathfinder.model.target;

/**
 * Basic information posted with personalManage/addOrUpdatePersonInfo for the wellness-care plans.
 * Only RequestParamsHelper.commitYsbjBasicInfo names it and nothing calls that, so it carries no
 * fields.
 */
public class TargetYsbjCommitBasicInfor {
}
