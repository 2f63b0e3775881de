package cn.bh.test.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter whose rows can be replaced: refresh shows the given maps instead of the current
 * ones. Each key in from is bound to the view id at the same index in to. The adapter keeps its
 * own copy of the rows, so the caller's lists are never changed.
 */
public class GeneralSimpleAdapter extends SimpleAdapter {

	// the list SimpleAdapter shows
	private final List<Map<String, ?>> mData;

	public GeneralSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		this(context, new ArrayList<Map<String, ?>>(data), resource, from, to, true);
	}

	private GeneralSimpleAdapter(Context context, List<Map<String, ?>> rows, int resource, String[] from, int[] to,
			boolean ownList) {
		super(context, rows, resource, from, to);
		mData = rows;
	}

	/**
	 * Shows the given rows instead of the current ones. A null list empties the adapter.
	 */
	public void refresh(List<? extends Map<String, ?>> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}
}
