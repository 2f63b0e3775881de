/*
 * Serializable type with no fields; ItemValue's music lists hold it.
 */
package com.rendatia.pathfinder.activity.observation;

import java.io.Serializable;

public class ItemValueMusicInfor implements Serializable{

	private static final long serialVersionUID = 1L;
	
}
