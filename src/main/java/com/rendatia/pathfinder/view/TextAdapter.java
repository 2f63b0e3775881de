/*
 * Adapter that shows each food type's getType() text in a choose_item TextView and keeps one
 * selection. Every row shares one click listener. It reads the row position from the view tag,
 * selects that row, refreshes the list and then reports the click. A row is highlighted when its
 * text equals selectedText, the type of the last valid selection, so the highlight follows text
 * rather than position.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.fragments.healthrecord.DietListFragment.foodType;

import java.util.LinkedList;

/**
 * Single-choice list of food types, one TextView per row. A tapped row becomes the selected one
 * (drawn with the selected background) and is reported to OnItemClickListener.
 */
public class TextAdapter extends BaseAdapter {
	private final Context mContext;
	private final LinkedList<foodType> mtypeData;
	private float textSize;
	private final Drawable selectedDrawble;
	private final int normalDrawbleId;
	/** -1 means nothing is selected. */
	private int selectedPos = -1;
	/**
	 * Text of the selected type, compared with each row's text in getView.
	 */
	private String selectedText = "";
	private OnItemClickListener mOnItemClickListener;
	private final View.OnClickListener onClickListener;

	public TextAdapter(Context context, LinkedList<foodType> objects, int selectedDrawbleId, int normalDrawbleId) {
		this.mContext = context;
		this.mtypeData = objects;
		this.selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
		this.normalDrawbleId = normalDrawbleId;
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row position comes from the tag set in getView.
				int position = (Integer) v.getTag();
				setSelectedPositionNoNotify(position);
				// Rebinds the visible rows so the highlight moves to the tapped row before the
				// listener runs.
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		};
	}

	/**
	 * Selects the row at position without redrawing the list.
	 */
	public void setSelectedPositionNoNotify(int selectedPos) {
		this.selectedPos = selectedPos;
		// selectedText changes only for a position inside the list.
		if (mtypeData != null && selectedPos >= 0 && selectedPos < mtypeData.size()) {
			this.selectedText = mtypeData.get(selectedPos).getType();
		}
	}

	@Override
	public int getCount() {
		return mtypeData == null ? 0 : mtypeData.size();
	}

	@Override
	public Object getItem(int position) {
		return mtypeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
		} else {
			textView = (TextView) convertView;
		}
		// The tag carries the position to the shared click listener. It is reset on every bind
		// because a recycled view may have held another row.
		textView.setTag(position);
		String s = mtypeData.get(position).getType();
		textView.setText(s);
		// Uses the value passed to setTextSize, in sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		if (selectedText != null && selectedText.equals(s)) {
			textView.setBackgroundDrawable(selectedDrawble);
		} else {
			// The normal background is loaded again from its resource id for each row.
			textView.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
		}
		textView.setOnClickListener(onClickListener);
		return textView;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setTextSize(float size) {
		textSize = size;
	}
}
