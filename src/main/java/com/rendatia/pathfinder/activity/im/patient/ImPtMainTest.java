/*
 * Shows a screen of navigation buttons, each of which opens another activity. onCreate sets the
 * layout and then binds the buttons, with this activity as the single click listener. onClick maps
 * the tapped view's id to the activity it opens and starts it.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanPhysicalCenterActivity;
import com.loopj.android.http.AsyncHttpClient;

public class ImPtMainTest extends BaseActivity implements View.OnClickListener {
	private Button impt_question_detail_btn, impt_home_Btn, impt_phone_Btn,
			fenxiang, impt_specific_doctor,physical;
	private AsyncHttpClient mAsyncHttpClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_main_test);
		mAsyncHttpClient = new AsyncHttpClient();
		// findView must run after setContainer, because it looks up the buttons in the layout that
		// call installs.
		findView();
		loadData();
	}

	private void findView() {
		impt_question_detail_btn = (Button) findViewById(R.id.impt_question_detail_Btn);

		impt_question_detail_btn.setOnClickListener(this);
		impt_home_Btn = (Button) findViewById(R.id.impt_home_Btn);
		impt_phone_Btn = (Button) findViewById(R.id.impt_phone_Btn);
		
		physical = (Button) findViewById(R.id.physical);
		
		impt_home_Btn.setOnClickListener(this);
		impt_phone_Btn.setOnClickListener(this);
		// With visibility GONE the button still has its listener but cannot be tapped, so its
		// onClick branch is not reached while it stays hidden.
		impt_phone_Btn.setVisibility(View.GONE);
		physical.setOnClickListener(this);
		impt_specific_doctor = (Button) findViewById(R.id.impt_specific_doctor);
		impt_specific_doctor.setOnClickListener(this);
		// The question-detail button is also hidden, so only home, specific doctor and physical
		// are tappable on this screen.
		impt_question_detail_btn.setVisibility(View.GONE);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private void loadData() {
	}

	@Override
	public void onClick(View v) {
		// Each branch matches one of the ids registered in findView and builds an intent for the
		// activity that button opens.
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.impt_question_detail_Btn) {
			intent = new Intent(getApplicationContext(), ImPtMessage.class);
		} else if (id == R.id.impt_home_Btn) {
			intent = new Intent(getApplicationContext(), ImPtMain.class);
		} else if (id == R.id.impt_phone_Btn) {
			intent = new Intent(getApplicationContext(),
					ImPtPhoneWaitRateSelectTimeActivity.class);
		} else if (id == R.id.impt_specific_doctor) {
			intent = new Intent(getApplicationContext(),
					ImPtDoctorDetailActivity.class);
		} else if (id == R.id.physical) {
			intent = new Intent(getApplicationContext(),
					ErYuanPhysicalCenterActivity.class);
		}
		startActivity(intent);

	}
}
