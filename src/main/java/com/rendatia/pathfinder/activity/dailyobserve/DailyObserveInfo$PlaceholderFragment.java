package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bh.test.R$layout;

public class DailyObserveInfo$PlaceholderFragment extends Fragment {
	private static final String EXTRA_POSITION = "EXTRA_POSITION";

	private static final int[] COLORS = new int[] { 0xFF33B5E5, 0xFFAA66CC,
			0xFF99CC00, 0xFFFFBB33, 0xFFFF4444 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int position = getArguments().getInt(EXTRA_POSITION);
		TextView result = (TextView) inflater.inflate(R$layout.fragment_main,
				container, false);
		result.setText(Integer.toString(position));
		// The position argument must be 1 to 5: position 1 takes the first colour and position 5
		// the last.
		result.setBackgroundColor(COLORS[position - 1]);
		return result;
	}

}
