/*
 * Serializable type with no fields; ItemValue's video lists hold it.
 */
package com.rendatia.pathfinder.activity.observation;

import java.io.Serializable;

public class ItemValueVideoInfor implements Serializable{

	private static final long serialVersionUID = 1L;
	
}
