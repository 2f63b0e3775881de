package com.rendatia.pathfinder.model.community;

/**
 * 
 * 我的小组列表
 * 
 * 
 */
public class ArrlistTeamGroupModel {
}
