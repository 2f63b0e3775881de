/*
 * Shows a dialog with up to four phone-number rows and a cancel label; tapping a row opens the
 * dialer pre-filled with that row's text. onCreate sets the layout and then calls init, which
 * binds the views and wires the clicks. When Config.hospital is SYDEY, init overwrites the first
 * three numbers and hides the fourth row; otherwise the layout's own texts stay. The stored
 * context starts the dial intents.
 */
package com.rendatia.pathfinder.activity.appointment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.Config;

public class CallDialog extends Dialog {
	
	/**
	 * Kept so the click handlers can call startActivity on it.
	 */
	Context context;
	TextView mTVCallFirst, mTVCallThird, mTVCallSecond,mTVCallFourth;
	private TextView mTVCancel;
	private LinearLayout mLLCallFirst,mLLCallThird,mLLCallSecond,mLLCallFourth;
	
	public CallDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CallDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Must run after setContentView, since before that findViewById finds none of these views.
	 */
	private void init() {

		mTVCallFirst = (TextView) findViewById(R.id.tv_call_first);
		mTVCallThird = (TextView) findViewById(R.id.tv_call_third);
		mTVCallSecond = (TextView) findViewById(R.id.tv_call_second);
		mTVCallFourth = (TextView) findViewById(R.id.tv_call_fourth);
		
		mTVCancel = (TextView) findViewById(R.id.tv_call_end);

		mLLCallFirst = (LinearLayout) findViewById(R.id.ll_call_first);
		mLLCallSecond = (LinearLayout) findViewById(R.id.ll_call_second);
		mLLCallThird = (LinearLayout) findViewById(R.id.ll_call_third);
		
		mLLCallFourth = (LinearLayout) findViewById(R.id.ll_call_fourth);
		
		// Only the first three texts change here; the fourth row keeps its layout text but is
		// hidden.
		if (Config.hospital == Config.Hospital.SYDEY) {
			mTVCallFirst.setText("114");
			mTVCallSecond.setText("12580");
			mTVCallThird.setText("0000-1234567");
			
			mLLCallFourth.setVisibility(View.GONE);
		}

		mTVCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog without dialing.
				dismiss();
			}
		});

		mLLCallFirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the number at click time, so the dialer gets whatever text init left in
				// the row; ACTION_DIAL only opens the dialer and places no call.
				Uri uri = Uri.parse("tel:"+mTVCallFirst.getText().toString());
				context.startActivity(new Intent(Intent.ACTION_DIAL, uri));

			}
		});
		
		mLLCallSecond.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:"+mTVCallSecond.getText().toString());
				context.startActivity(new Intent(Intent.ACTION_DIAL, uri));

			}
		});
		
		mLLCallThird.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:"+mTVCallThird.getText().toString());
				context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
			}
		});
		
		mLLCallFourth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:"+mTVCallFourth.getText().toString());
				context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init looks up its views.
		setContentView(R.layout.testc_ui_appointment_call);
		init();
	}
	
}
