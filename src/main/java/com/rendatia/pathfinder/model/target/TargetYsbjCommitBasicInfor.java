package com.rendatia.pathfinder.model.target;

/**
 * Basic information posted with personalManage/addOrUpdatePersonInfo for the wellness-care plans.
 * No screen fills it yet, so it carries no fields.
 */
public class TargetYsbjCommitBasicInfor {
}
