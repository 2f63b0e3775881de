/*
 * Spinner item wrapping one string; toString returns that string as its text.
 */
package com.rendatia.pathfinder.component.spinner;

public class CustemObject {
	public String data = "";

	@Override
	public String toString() {
		return data;
	}
}
