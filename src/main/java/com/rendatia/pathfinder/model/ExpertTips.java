/*
 * Empty Serializable base class that adds no fields or methods, only a fixed serialVersionUID.
 */
package com.rendatia.pathfinder.model;

import java.io.Serializable;

/**
 * 专家提示（效果、结果、方向、建议）各表实体的共同父类。
 */
public class ExpertTips implements Serializable {

	private static final long serialVersionUID = 1L;
}
