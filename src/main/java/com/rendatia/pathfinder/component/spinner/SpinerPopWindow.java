/*
 * Shows a spinner's choices as a focusable, content-sized popup holding one ListView. Callers
 * attach an AbstractSpinerAdapter with setAdatper and a selection listener with setItemListener.
 * Tapping a row closes the popup and reports the row's position. refreshData reaches the list only
 * through the attached adapter, so it has no effect until setAdatper has run.
 */
package com.rendatia.pathfinder.component.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.bh.test.R;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements OnItemClickListener {

	private Context mContext;
	private ListView mListView;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private AbstractSpinerAdapter mAdapter;

	public SpinerPopWindow(Context context) {
		super(context);

		mContext = context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 0x0000 has alpha 0, so the popup background is fully transparent.
		ColorDrawable dw = new ColorDrawable(0x0000);
		setBackgroundDrawable(dw);

		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Dismisses before notifying, so the listener runs with the popup already closed.
		dismiss();
		if (mItemSelectListener != null)
			mItemSelectListener.onItemClick(position);
	}

	public <T> void refreshData(List<T> list, int selIndex) {
		// A null list, a selIndex of -1 or a missing adapter makes the call a silent no-op.
		if (list != null && selIndex != -1) {
			if (mAdapter != null) {
				((AbstractSpinerAdapter<T>) mAdapter).refreshData(list, selIndex);
			}
		}
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(AbstractSpinerAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
	}
}
