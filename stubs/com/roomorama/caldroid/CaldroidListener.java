// Stand-in for the app's modified caldroid (com.roomorama.caldroid) CaldroidListener: what a CaldroidFragment tells its user.
package com.roomorama.caldroid;

import java.util.Date;

import android.view.View;

public abstract class CaldroidListener {

	/** A date cell was clicked. */
	public abstract void onSelectDate(Date date, View view);

	/** A date cell was long-clicked. */
	public void onLongClickDate(Date date, View view) {
	}

	/** The calendar moved to another month (or, in the week view, another week); month is 1 to 12. */
	public void onChangeMonth(int month, int year) {
	}

	/** The calendar's views exist; its title, weekday row and arrows can be reached from here on. */
	public void onCaldroidViewCreated() {
	}
}
