/*
 * Lists four consultation modules and opens BaseUserGuideActivity for the one that is tapped.
 * onClick maps each button id to a title from titles, a guide image, a button color and the module
 * activity. It stores the activity with setTarget before starting the guide, and passes the title,
 * image and color as extras.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryActivity;
import com.rendatia.pathfinder.activity.curecenter.CureCareHomeActivity;
import com.rendatia.pathfinder.activity.curecenter.HealthCareHomeActivity;
import com.rendatia.pathfinder.activity.observation.SelectTemplateActivity;

/**
 * 功能介绍
 */
public class DiseaseGuide extends BaseActivity implements OnClickListener{


	/**
	 * Indices 0 to 3 pair with zhiliaozhongxin, baojianzhongxin, zhenhouzhidoa and wenyisheng in
	 * onClick.
	 */
	private int[] titles = { R.string.g_CureCare_title,
			R.string.g_HealthCare_title, R.string.g_SelectTemplate_title,
			R.string.g_Advisory_title };

	private void initView() {

		((TextView) findViewById(R.id.prj_top_text)).setText("疾病咨询指导");

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		// All four rows share this activity as click listener, and onClick tells them apart by
		// view id.
		findViewById(R.id.zhiliaozhongxin).setOnClickListener(this);
		findViewById(R.id.baojianzhongxin).setOnClickListener(this);
		findViewById(R.id.zhenhouzhidoa).setOnClickListener(this);
		findViewById(R.id.wenyisheng).setOnClickListener(this);

	}

	@Override
	public String getFeedbackTitle() {
		return "疾病咨询指导";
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
		if (id == R.id.zhiliaozhongxin) {
			title = titles[0];
			imageId = R.drawable.guide_curecare;
			// The first two modules share the pink color, and the other two use cyan and orange.
			btnColor = R.color.button_rounded_pink;
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, btnColor);
			// setTarget has to come before startActivity, because the guide reads the static
			// target in its onCreate.
			BaseUserGuideActivity
					.setTarget(CureCareHomeActivity.class);
		} else if (id == R.id.baojianzhongxin) {
			title = titles[1];
			imageId = R.drawable.guide_healthcare;
			btnColor = R.color.button_rounded_pink;
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, btnColor);
			BaseUserGuideActivity.setTarget(HealthCareHomeActivity.class);
		} else if (id == R.id.zhenhouzhidoa) {
			title = titles[2];
			imageId = R.drawable.guide_selecttemplate;
			btnColor = R.color.button_cyan;
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, btnColor);
			BaseUserGuideActivity.setTarget(SelectTemplateActivity.class);
		} else if (id == R.id.wenyisheng) {
			title = titles[3];
			imageId = R.drawable.guide_advisory;
			btnColor = R.color.button_orange;
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, btnColor);
			BaseUserGuideActivity.setTarget(AdvisoryActivity.class);
		} else {
			// For an unrecognised id the guide still starts, with title and image 0, which it
			// treats as not set.
			title = 0;
		}
		intent.putExtra(BaseUserGuideActivity.IMAGE, imageId);
		intent.putExtra(BaseUserGuideActivity.TITLE, title);
		startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView comes after setContainer because it looks up ids that belong to the
		// disease_guide layout.
		setContainer(R.layout.disease_guide);
		initView();

	}

}
