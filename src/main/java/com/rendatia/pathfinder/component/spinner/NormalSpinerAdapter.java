/*
 * Binds AbstractSpinerAdapter to plain String items, forwarding only the context.
 */
package com.rendatia.pathfinder.component.spinner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
