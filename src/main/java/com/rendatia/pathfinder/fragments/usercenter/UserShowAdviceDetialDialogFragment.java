/*
 * Shows a read-only dialog with the detail text passed to newInstance and a close control that
 * dismisses it. newInstance stores index and detail as arguments, onCreate reads them back, and
 * onCreateView binds the text and the click listener, so the fragment must be created through
 * newInstance.
 */
package com.rendatia.pathfinder.fragments.usercenter;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.bh.test.R;

public class UserShowAdviceDetialDialogFragment extends DialogFragment implements
		OnClickListener {
	private static String INDEXT = "indext";
	private static String DETAIL = "detail";
	private String index;
	private String detailStr;
	private TextView closeTV;
	private TextView contentTV;



	private View view;

	public static UserShowAdviceDetialDialogFragment newInstance(String index,
			String detail) {
		UserShowAdviceDetialDialogFragment frag = new UserShowAdviceDetialDialogFragment();
		Bundle args = new Bundle();
		args.putString(INDEXT, index);
		args.putString(DETAIL, detail);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only the close view has this listener, so other ids do nothing.
		if (id == R.id.dialog_close) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getArguments().getString(INDEXT);
		detailStr = getArguments().getString(DETAIL);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.usercenter_advice_content_dialog, container,
				false);

		
		closeTV = (TextView) view.findViewById(R.id.dialog_close);
		closeTV.setOnClickListener(this);
		contentTV =(TextView) view.findViewById(R.id.contentTV);
		contentTV.setText(detailStr);

		// A zero colour gives a transparent window background, and the dialog's title bar is
		// removed.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		return view;
	}

	

}
