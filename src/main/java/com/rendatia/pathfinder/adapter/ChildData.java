/*
 * Holds the name of one self-check entry in a public field.
 */
package com.rendatia.pathfinder.adapter;

/**
 * 自查分组下的一项。
 */
public class ChildData {
	public String name;
}
