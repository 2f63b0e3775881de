/*
 * Backs a horizontal strip of text chips, one per CustomData entry, or one per mArrayData string
 * when the CustomData list is null. It highlights every chip whose text equals selectedText. Each
 * chip's tag holds its position. A tap reads that position, updates the selection and refreshes,
 * then forwards the view and position to the OnItemClickListener. Because selection is matched by
 * text, two chips with equal text both highlight.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

public class YsbjSubTitleAdapter extends BaseAdapter {

	private Context mContext;          //上下文
	private List<CustomData> mCustomDatas;
	private String selectedText = "";  //当前取值
	private String[] mArrayData;
	private LayoutInflater mInflater;  //布局加载器
	private Drawable selectedDrawble; //选中时背景
	private int normalDrawbleId; //未选中时背景
	private View.OnClickListener onClickListener;
	OnItemClickListener mOnItemClickListener;
	/**
	 * -1 means nothing is chosen yet. getView highlights by text and never reads this value.
	 */
	int selectedPos = -1;
	
	public YsbjSubTitleAdapter(Context context, List<CustomData> customDatas, int selected, int normal) {
		this.mCustomDatas = customDatas;
		this.mContext = context;
		this.normalDrawbleId = normal;
		// The selected drawable is loaded once and shared by every highlighted chip, while the
		// normal background is fetched by id on each bind.
		selectedDrawble = this.mContext.getResources().getDrawable(selected);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}
	
	private void init() {
		onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position comes from the tag that getView sets on each chip.
				Integer position = (Integer)v.getTag();
				// Assigned before the range check in setSelectedPosition, so it is stored even
				// when that call ignores the position.
				selectedPos = position;
				setSelectedPosition(position);
				if(mOnItemClickListener != null){
					mOnItemClickListener.onItemClick(v, position);
				}
				
			}
		};
	}

	@Override
	public int getCount() {

		
		return mCustomDatas.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView holder;  
		if (convertView == null) {
			holder = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
		} else {  
			holder = (TextView) convertView;
		}
		// Re-tagged on every bind because a recycled chip can move to another position.
		holder.setTag(Integer.valueOf(position));
		
		String text = "";
		if (mCustomDatas != null) {
			if (position < mCustomDatas.size()) {
				text = mCustomDatas.get(position).getmText();
			}
		}else if (mArrayData != null) {
			if(position < mArrayData.length) {
				text = mArrayData[position];
			}
		}
		// Any text containing "不限" is shown as just "不限". The highlight check below still compares
		// against the full text.
		if(text.contains("不限")) {
			holder.setText("不限");
		} else  { 
			holder.setText(text);
		}
		
		if(selectedText != null && selectedText.equals(text)) {
			holder.setBackgroundDrawable(selectedDrawble);
		} else {
			// Each unselected chip gets its normal background fetched by id.
			holder.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
		}
		
		// Adds 20 pixels of left padding on every bind.
		holder.setPadding(20, 0, 0, 0);
		holder.setOnClickListener(onClickListener);
		
		return holder;
	}
	
	/**
	 * selectedText is kept, so a chip with the same text in the new list stays highlighted.
	 */
	public void refresh(List<CustomData> customDatas) {
		
		mCustomDatas = customDatas;
		notifyDataSetChanged();
		
		
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
	
	/**
	 * A position out of range for the active source leaves everything unchanged and triggers no
	 * refresh.
	 */
	public void setSelectedPosition(int position) {
		if(mCustomDatas != null && position >= 0 && position < mCustomDatas.size()) {
			selectedPos = position;
			selectedText = mCustomDatas.get(position).getmText();
			notifyDataSetChanged();
		}else if(mArrayData != null && position >= 0 && position < mArrayData.length) {
			selectedPos = position;
			selectedText = mArrayData[position];
			notifyDataSetChanged();
		}
	}
	/**
	 * Only updates the selection state, with no refresh. A negative position is stored but leaves
	 * the selected text unchanged.
	 */
	public void setSelectedPositionNoNotify(int position) {
		selectedPos = position;
		if(mCustomDatas != null && position >= 0 && position < mCustomDatas.size()) {
			selectedText = mCustomDatas.get(position).getmText();
		}else if(mArrayData != null && position >= 0 && position < mArrayData.length) {
		selectedText = mArrayData[position];
	}
	}

	static class Holder {
		
		public TextView textView;
		
		private Holder(){
			
		}

	}

	/**
	 * Called after the tapped chip's selection has been applied, with that chip's view and
	 * position.
	 */
	public interface OnItemClickListener {
		
		public void onItemClick(View view, int position);

	}

}
