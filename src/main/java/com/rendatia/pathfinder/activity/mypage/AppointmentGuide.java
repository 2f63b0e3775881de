/*
 * Offers two choices about making an appointment, and either one opens BaseUserGuideActivity,
 * configured through intent extras and its static target. A click picks a title from titles, a
 * guide image, a button color and the activity that the guide's button will open, and stores that
 * activity with setTarget before the guide is started.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.cure3.activity.GuidePatientCenterActivity;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.appointment.AppointmentMainActivity;

/**
 * 挂号
 */
public class AppointmentGuide extends BaseActivity implements OnClickListener {


	/**
	 * Index 0 belongs to the appoint_know button and index 1 to appoint_dontknow.
	 */
	private int[] titles = { R.string.g_appoitment_title,
			R.string.g_guidepatient_title };

	private void initView() {

		((TextView) findViewById(R.id.prj_top_text)).setText("如何挂号");

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.title_text)).setText(getResources()
				.getString(R.string.appointmentGuideTitle));

		// Both buttons share this activity as listener, and onClick tells them apart by view id.
		findViewById(R.id.appoint_know).setOnClickListener(this);
		findViewById(R.id.appoint_dontknow).setOnClickListener(this);

	}

	@Override
	public String getFeedbackTitle() {
		return "如何挂号";
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.getApplicationContext(),
				BaseUserGuideActivity.class);
		this.getApplicationContext();
		int imageId = 0;
		int title;
		int btnColor = 0;
		int id = v.getId();
		if (id == R.id.appoint_know) {
			title = titles[0];
			imageId = R.drawable.guide_appoitment;
			// setTarget writes a static field, so it must run before startActivity; the guide
			// reads that field when it is created to build its own target intent.
			BaseUserGuideActivity
					.setTarget(AppointmentMainActivity.class);
			btnColor = R.color.button_appointment;
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, btnColor);
		} else if (id == R.id.appoint_dontknow) {
			title = titles[1];
			imageId = R.drawable.guide_guidepatient;
			BaseUserGuideActivity
					.setTarget(GuidePatientCenterActivity.class);
			btnColor = R.color.button_guidepatent;
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, btnColor);
		} else {
			// For any other id, title and image stay 0, which the guide treats as not set.
			title = 0;
		}
		intent.putExtra(BaseUserGuideActivity.IMAGE, imageId);
		intent.putExtra(BaseUserGuideActivity.TITLE, title);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.appointment_guide);
		initView();
	}

}
