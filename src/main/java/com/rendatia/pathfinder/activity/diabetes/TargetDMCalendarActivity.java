/*
 * Calendar screen with three tabs (calendar, health statistics, health cure), where clicking a tab
 * only changes which tab looks selected. onCreate loads the layout, findViews binds the tabs and
 * marks the calendar tab as selected, and initTitleDiabetes sets up the top bar. onClick maps each
 * tab to an index from 1 to 3 and passes it to setTextColor, which recolours all three labels and
 * underlines together.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

/**
 * 日历主页面
 */
public class TargetDMCalendarActivity extends BaseActivity implements OnClickListener{

	/**
	 * Each clickable tab layout pairs with a label TextView and an underline TextView below.
	 */
	private LinearLayout calendar, healthStatistics, healthCure;
	private TextView calendarTv, calendarUnline, healthStatisticsTv,healthStatisticsUnline,
			healthCureTv,healthCureUnline;//当前分页

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.diabetes_calendar_activity);
		findViews();
		initTitleDiabetes();
	}

	private void findViews() {
		calendar = (LinearLayout) this.findViewById(R.id.calendar_linear);
		healthStatistics = (LinearLayout) this
				.findViewById(R.id.health_statistics_linear);
		healthCure = (LinearLayout) this.findViewById(R.id.health_cure_linear);

		calendarTv = (TextView) this.findViewById(R.id.calendar_tv);
		calendarUnline = (TextView) this.findViewById(R.id.calendar_unline);
		healthStatisticsTv = (TextView) this
				.findViewById(R.id.health_statistics_tv);
		healthStatisticsUnline = (TextView) this
				.findViewById(R.id.health_statistics_unline);
		healthCureTv = (TextView) this.findViewById(R.id.health_cure_tv);
		healthCureUnline = (TextView) this.findViewById(R.id.health_cure_unline);

		calendar.setOnClickListener(this);
		healthStatistics.setOnClickListener(this);
		healthCure.setOnClickListener(this);

		// Marks the calendar tab as selected at start; the other two tabs keep the colours their
		// layout gives them until a tab is clicked.
		calendarTv.setTextColor(getResources().getColor(R.color.prj_blue_top_bar));
		calendarUnline
		.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));
	}

	/** 初始化标题栏 */
	private void initTitleDiabetes() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.prj_top_bar);
		title.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));
		TextView textView = (TextView) findViewById(R.id.prj_top_text);
		textView.setText("日历");

		// The top bar's iv_wenhao image is made visible and given the community_top_created_btn
		// drawable.
		ImageView helpImageView = (ImageView)findViewById(R.id.iv_wenhao);
		ImageView homImageView = (ImageView)findViewById(R.id.prj_top_home);
		helpImageView.setVisibility(View.VISIBLE);
		helpImageView.setImageDrawable(getResources().getDrawable(R.drawable.community_top_created_btn));
		helpImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// The home icon finishes the screen without setting a result.
		homImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TargetDMCalendarActivity.this.finish();
			}
		});
	}

	/**
	 * id 1 highlights calendar, 2 health statistics and 3 health cure: the chosen tab gets
	 * prj_blue_top_bar text and underline, and the other two get darkgray_text and gray_bg. Any
	 * other id changes nothing.
	 */
	private void setTextColor(int id) {
		if (id == 1) {

			calendarTv
					.setTextColor(getResources().getColor(R.color.prj_blue_top_bar));
			calendarUnline.setBackgroundColor(getResources().getColor(
					R.color.prj_blue_top_bar));
			healthStatisticsTv.setTextColor(getResources().getColor(
					R.color.darkgray_text));
			healthStatisticsUnline.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));
			healthCureTv.setTextColor(getResources().getColor(
					R.color.darkgray_text));
			healthCureUnline.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));

		} else if (id == 2) {
			calendarTv.setTextColor(getResources().getColor(
					R.color.darkgray_text));
			calendarUnline.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));

			healthStatisticsTv.setTextColor(getResources().getColor(
					R.color.prj_blue_top_bar));
			healthStatisticsUnline.setBackgroundColor(getResources().getColor(
					R.color.prj_blue_top_bar));
			healthCureTv.setTextColor(getResources().getColor(
					R.color.darkgray_text));
			healthCureUnline.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));

		} else if (id == 3) {
			calendarTv.setTextColor(getResources().getColor(
					R.color.darkgray_text));
			calendarUnline.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));

			healthStatisticsTv.setTextColor(getResources().getColor(
					R.color.darkgray_text));
			healthStatisticsUnline.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));

			healthCureTv.setTextColor(getResources().getColor(
					R.color.prj_blue_top_bar));
			healthCureUnline.setBackgroundColor(getResources().getColor(
					R.color.prj_blue_top_bar));
		}
	}

	/**
	 * Matches the clicked view by identity against the three tab fields; clicks on any other view
	 * fall through all the branches and change nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == calendar) {
			setTextColor(1);
		} else if (v == healthStatistics) {
			setTextColor(2);
		} else if (v == healthCure) {
			setTextColor(3);
		}
	}
}
