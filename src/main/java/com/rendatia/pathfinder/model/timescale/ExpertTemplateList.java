package com.rendatia.pathfinder.model.timescale;

import java.io.Serializable;

/**
 * One template entry of a time item (expert, ask or knowledge template), as the timeShaft server
 * JSON gives it. type is a numeric string; 3 opens the template tree screen.
 */
public class ExpertTemplateList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id = "";
	private String title = "";
	private String type = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

}
