/*
 * Holds a private list of TimerShaftEntity entries that has no getter or setter.
 */
package com.rendatia.pathfinder.model.target;

import java.util.List;

public class TimerShaftInEntity {
	
	private List<TimerShaftEntity> list;

}
