/*
 * Plain result row whose name, id and sortLetter are read directly.
 */
package com.rendatia.pathfinder.model.encylopedia;

public class ResultData {

	public String name;
	public String id;
	public String sortLetter;

}
