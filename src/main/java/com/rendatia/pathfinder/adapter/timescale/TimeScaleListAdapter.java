/*
 * Draws a fixed timeline of ten rows, each titled by its position followed by a month-age suffix.
 * For each row, getView styles the title and round marker by comparing the position with 3 and
 * refills the content container with inflated blocks. It then registers a one-shot layout listener
 * that stretches the vertical line to the row's measured height.
 */
package com.rendatia.pathfinder.adapter.timescale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;

public class TimeScaleListAdapter extends BaseCacheAdapter {
	
	

	public TimeScaleListAdapter(Context context) {
		super(context);
	}

	/**
	 * Runs once after the next layout pass. It unregisters itself first, then copies the row's
	 * height, which is known only after measuring, onto the line view.
	 */
	public class Listener implements ViewTreeObserver.OnGlobalLayoutListener {
		private TextView tView;
		View view;

		public Listener(TextView tview, View v) {
			tView = tview;
			view = v;
		}

		@Override
		public void onGlobalLayout() {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			tView.setHeight(view.getHeight());
		}

	}
	
	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = mInflater.inflate(R.layout.timescale_list_item, null);
		}
		final TextView tv_title = (TextView) v.findViewById(R.id.timescale_title_tv);
		final TextView tv_round = (TextView) v.findViewById(R.id.timescale_icon_round);
		final TextView tv_line = (TextView) v.findViewById(R.id.timescale_icon_line);
		final LinearLayout content_layout = (LinearLayout) v.findViewById(R.id.timescale_content_layout);
		
		// Rows before 3 get text size 15 and one marker, row 3 alone gets size 17 and a second
		// marker, and later rows get size 15 and a third marker.
		if (position<3) {
			tv_title.setText(position+"月龄");
			tv_title.setTextSize(15);
			tv_round.setBackgroundResource(R.drawable.timescale_list_time_ed_icon);
		}else if (position==3) {
			tv_title.setText(position+"月龄");
			tv_title.setTextSize(17);
			tv_round.setBackgroundResource(R.drawable.timescale_list_time_icon);
		}else {
			tv_title.setText(position+"月龄");
			tv_title.setTextSize(15);
			tv_round.setBackgroundResource(R.drawable.timescale_list_time_ing_icon);
		}
		// Block count is position+1 up to row 3, then fixed at 3; for example, row 0 gives 1, row
		// 3 gives 4 and row 6 gives 3.
		int content_count = 3;
		if (position>3) {
			content_count = 3;			
		}else{
			content_count = position +1;
		}
		// Clearing first stops a recycled row from keeping blocks added by an earlier binding.
		content_layout.removeAllViews();
		for (int i = 0; i < content_count; i++) {
			View view = mInflater.inflate(R.layout.timescale_item_content, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.timescale_list_top_type);
			// Only the first block in a row shows its timescale_list_top_type section.
			if (i==0) {
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
			
			content_layout.addView(view);
			
		}
		ViewTreeObserver observer = v.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new Listener(tv_line, v));
		return v;
	}
	
	
	
}
