/*
 * Wraps a ListAdapter and forwards every list method to it. In getView, it attaches click handlers
 * to the row's buttons whose ids come from ActionListener. A click reports the row view, the
 * clicked button and the row's position back through the same listener.
 */
package com.rendatia.pathfinder.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装ListAdapter：每行里给定id的按钮点击时回调listener(行, 按钮, 行在数据中的位置)。
 */
class ActionAdapterWrapper implements WrapperListAdapter {

	interface ActionListener {
		/** 行内要监听的按钮id，每次绑定行时读取 */
		int[] getButtonIds();

		void onAction(View itemView, View clickedView, int position);
	}

	private final ListAdapter wrapped;
	private final ActionListener listener;

	ActionAdapterWrapper(ListAdapter wrapped, ActionListener listener) {
		this.wrapped = wrapped;
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view = wrapped.getView(position, convertView, parent);
		// The ids are read at each bind, so ids changed after the adapter is set apply to rows
		// bound later. A null array adds no handlers, and ids missing from a row are skipped.
		int[] buttonIds = listener.getButtonIds();
		if (buttonIds != null) {
			for (int id : buttonIds) {
				View button = view.findViewById(id);
				if (button != null) {
					// The handler is replaced at every bind, so a recycled row reports its current
					// position rather than an earlier one.
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// position is the value getView received for this row.
							listener.onAction(view, v, position);
						}
					});
				}
			}
		}
		return view;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}
}
