/*
 * Shows a text string in a title-less dialog with a transparent window background and a close
 * control that dismisses it. newInstance packs the index and text into the arguments bundle,
 * onCreate reads them back, and onCreateView inflates the layout, fills the text and wires the
 * close view to onClick.
 */
package com.rendatia.pathfinder.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bh.test.R;

/**
 * Detail information dialog.
 * 
 *
 */
public class TextViewDialogV4Fragment extends DialogFragment implements
		View.OnClickListener {

	/** Argument keys of the dialog */
	private static String INDEXT = "indext";
	private static String DETAIL = "detail";

	/** Parameters data */
	private String index;
	private String detailStr;

	/** Dialog root view */
	private View view;

	/** Dialog views */
	private TextView closeTV;
	private TextView contentTV;

	/**
	 * Create an instance of the dialog
	 * 
	 * @param index
	 * @param detailStr
	 * @return instance of the dialog
	 */
	public static TextViewDialogV4Fragment newInstance(String index,
			String detailStr) {
		TextViewDialogV4Fragment fragment = new TextViewDialogV4Fragment();
		Bundle args = new Bundle();
		// The arguments bundle is kept when the fragment is recreated, so onCreate can read both
		// values again.
		args.putString(INDEXT, index);
		args.putString(DETAIL, detailStr);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the close view is registered, so other ids are ignored.
		if (id == R.id.dialog_close) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.index = getArguments().getString(INDEXT);
		this.detailStr = getArguments().getString(DETAIL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.view = inflater.inflate(
				R.layout.usercenter_advice_content_dialog, container, false);
		this.closeTV = (TextView) this.view.findViewById(R.id.dialog_close);
		this.closeTV.setOnClickListener(this);
		this.contentTV = (TextView) this.view.findViewById(R.id.contentTV);
		this.contentTV.setText(this.detailStr);
		// ColorDrawable(0) is fully transparent, so the layout supplies the visible background.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// This works because DialogFragment sets the dialog's content view only after onCreateView
		// returns.
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		return view;
	}
}
