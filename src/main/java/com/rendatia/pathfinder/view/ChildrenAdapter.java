/*
 * Adapts a linked list of food-name entries, or a string array when that list is null, into
 * clickable TextView rows inflated from the choose_item layout. Each row is tagged with its
 * position, and one shared click listener reads that tag, records the selection and forwards the
 * click to the registered OnItemClickListener. Selection is kept both as a position and as the
 * item's text. Rows are highlighted by text match, and the list is redrawn through
 * notifyDataSetChanged.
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

import com.rendatia.pathfinder.fragments.healthrecord.DietListFragment.foodName;

import java.util.LinkedList;

public class ChildrenAdapter extends BaseAdapter {

	private Context mContext;

	private LinkedList<foodName> mNameData;
	private String[] mArrayData;

	private int normalDrawbleId;
	private Drawable selectedDrawble;

	/**
	 * -1 means nothing is selected.
	 */
	int selectedPos = -1;
	/**
	 * Rows are highlighted by comparing against this text, so duplicate names all appear selected.
	 */
	private String selectedText = "";

	/**
	 * Size in sp applied to every row; stays 0 until setTextSize is called.
	 */
	private float textSize;

	OnItemClickListener mOnItemClickListener;

	public ChildrenAdapter(Context c, LinkedList<foodName> mNameData, int selectedDrawableId,
			int normalDrablesId) {
		mContext = c;
		this.mNameData = mNameData;
		this.selectedDrawble = mContext.getResources()
				.getDrawable(selectedDrawableId);
		this.normalDrawbleId = normalDrablesId;

		init();
	}

	private void init() {

		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag set in getView holds the row position; selectedPos is assigned here even
				// if setSelectedPosition then rejects it.
				selectedPos = (Integer) v.getTag();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}
		};
	}

	@Override
	public int getCount() {
		return mNameData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectedPosition() {
		// An out-of-range index yields -1: with three items, selectedPos 5 returns -1, while -1
		// passes through unchanged.
		if ((mArrayData != null && selectedPos < mArrayData.length)
				|| (mNameData != null && selectedPos < mNameData.size())) {
			return selectedPos;
		} else {
			return -1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView btn = null;
		if (convertView == null) {
			btn = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.choose_item, parent, false);
		} else {
			btn = (TextView) convertView;
		}
		btn.setTag(position);

		// 在调用处防止 空指针
		String text = "";
		// The food list wins over the array; an index past the end leaves the text empty.
		if (mNameData != null) {
			if (position < mNameData.size()) {
				text = mNameData.get(position).getFoodName();
			}
		} else if (mArrayData != null && position < mArrayData.length) {
			text = mArrayData[position];
		}

		// 主文本
		if (text.contains("不限")) {
			btn.setText("不限");
		} else {
			btn.setText(text);
		}
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		if (selectedText != null && selectedText.equals(text)) {
			btn.setBackgroundDrawable(selectedDrawble);
			btn.setTextColor(mContext.getResources().getColor(
					R.color.selected_diet));
		} else {
			btn.setBackgroundDrawable(mContext.getResources().getDrawable(
					this.normalDrawbleId));
			btn.setTextColor(mContext.getResources().getColor(R.color.black));
		}

		btn.setPadding(20, 0, 0, 0);

		btn.setOnClickListener(onClickListener);
		return btn;
	}

	private View.OnClickListener onClickListener;

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * 设置选中条目
	 */
	public void setSelectedPosition(int position) {
		// Positions outside the data are ignored without changing the selection.
		if (mNameData != null && position >= 0 && position < mNameData.size()) {
			selectedPos = position;
			selectedText = mNameData.get(position).getFoodName();
			notifyDataSetChanged();
		} else if (mArrayData != null && position >= 0 && position < mArrayData.length) {
			selectedPos = position;
			selectedText = mArrayData[position];
			notifyDataSetChanged();
		}
	}

	public void setSelectedPositionNoNotify(int position) {

		// Stores the position unchecked and skips the redraw, so the caller must refresh the list.
		selectedPos = position;
		if (mNameData != null && position >= 0 && position < mNameData.size()) {
			selectedText = mNameData.get(position).getFoodName();

		} else if (mArrayData != null && position >= 0 && position < mArrayData.length) {
			selectedText = mArrayData[position];
		}

	}

	/**
	 * 设置字体的大小
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public interface OnItemClickListener {

		void onItemClick(View v, int pos);

	}

}
