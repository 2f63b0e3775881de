/*
 * Binds AbstractSpinerAdapter to CustemObject items; the constructor only forwards the context.
 */
package com.rendatia.pathfinder.component.spinner;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
