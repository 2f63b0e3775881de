/*
 * Wraps another ListAdapter, forwarding every list method to it and, in getView, adding
 * expand/collapse behavior to the row it returns. Subclasses locate the toggle button, expandable
 * area and arrow in each row and supply the style and arrow flag. One field, lastOpenPosition, is
 * shared by all rows' click handlers, so at most one row is open. Two weak maps link each
 * expandable view to its current row and arrow, so collapseLastOpen can find the open row's views
 * among recycled ones. SavedState carries the open position across instance-state saves.
 */
package com.rendatia.pathfinder.view;

import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 包装另一个ListAdapter：每行的展开按钮点击后展开或收起该行的展开区（同一时间只展开一行），
 * 箭头随展开状态切换选中态。样式"hidden_bottom"时展开区和箭头都不显示。
 */
public abstract class AbListAdapter implements WrapperListAdapter {

	private final ListAdapter wrapped;
	// 当前展开的行，-1表示没有
	private int lastOpenPosition = -1;
	// 每个展开区对应的行
	private final Map<View, Integer> expandablePositions = new WeakHashMap<View, Integer>();
	// 每个展开区所在行的箭头
	private final Map<View, View> expandableArrows = new WeakHashMap<View, View>();

	public AbListAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * May return null, in which case the row has no click handler.
	 */
	public abstract View getExpandToggleButton(View parent);

	public abstract View getExpandableView(View parent);

	public abstract View getExpandableArrow(View parent);

	/**
	 * Controls whether the arrow is visible; it does not affect expanding.
	 */
	public abstract boolean getExpandableFlag();

	/**
	 * Compared with "hidden_bottom"; any other value, including null, enables expanding.
	 */
	public abstract String getSettingStyle();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled convertViews come back for new positions; enableFor re-registers them, and put
		// replaces each view's old position.
		View view = wrapped.getView(position, convertView, parent);
		enableFor(view, position);
		return view;
	}

	private void enableFor(View parent, final int position) {
		final View target = getExpandableView(parent);
		// Rows without an expandable view are returned untouched.
		if (target == null) {
			return;
		}
		final View arrow = getExpandableArrow(parent);
		View toggle = getExpandToggleButton(parent);
		// With the hidden style, the row is neither registered nor given a toggle listener.
		if ("hidden_bottom".equals(getSettingStyle())) {
			target.setVisibility(View.GONE);
			if (arrow != null) {
				arrow.setVisibility(View.GONE);
			}
			return;
		}
		// Both weak maps use target as their key.
		expandablePositions.put(target, position);
		expandableArrows.put(target, arrow);
		// The open state is re-applied on each bind because a recycled view may still show another
		// row's state.
		boolean open = position == lastOpenPosition;
		target.setVisibility(open ? View.VISIBLE : View.GONE);
		if (arrow != null) {
			arrow.setVisibility(getExpandableFlag() ? View.VISIBLE : View.GONE);
			arrow.setSelected(open);
		}
		if (toggle != null) {
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the open row closes it; clicking another row closes the open one
					// and opens this one. Example: with row 3 open, clicking row 5 collapses 3 and
					// opens 5, and clicking 5 again leaves lastOpenPosition at -1.
					boolean wasOpen = lastOpenPosition == position;
					collapseLastOpen();
					if (!wasOpen) {
						lastOpenPosition = position;
						target.setVisibility(View.VISIBLE);
						if (arrow != null) {
							arrow.setSelected(true);
						}
					}
				}
			});
		}
	}

	/**
	 * 收起当前展开的行，有展开的行时返回true。
	 */
	public boolean collapseLastOpen() {
		if (lastOpenPosition == -1) {
			return false;
		}
		// Scans all live expandable views, since the open row's view could be any recycled one.
		// Views already garbage-collected are gone from the weak map and are skipped.
		for (Map.Entry<View, Integer> e : expandablePositions.entrySet()) {
			if (e.getValue() == lastOpenPosition) {
				e.getKey().setVisibility(View.GONE);
				View arrow = expandableArrows.get(e.getKey());
				if (arrow != null) {
					arrow.setSelected(false);
				}
			}
		}
		lastOpenPosition = -1;
		return true;
	}

	/**
	 * The caller passes the parent state that SavedState wraps.
	 */
	public Parcelable onSaveInstanceState(Parcelable parcelable) {
		SavedState ss = new SavedState(parcelable);
		ss.lastOpenPosition = lastOpenPosition;
		return ss;
	}

	/**
	 * A null state is ignored. The restored position shows as rows are next bound through getView.
	 */
	public void onRestoreInstanceState(SavedState state) {
		if (state != null) {
			lastOpenPosition = state.lastOpenPosition;
		}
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

	/**
	 * 保存展开的行。
	 */
	public static class SavedState extends View.BaseSavedState {
		int lastOpenPosition = -1;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads back what writeToParcel wrote after the parent state, in the same order.
			lastOpenPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(lastOpenPosition);
		}

		/**
		 * The Parcelable creator used to rebuild SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
