/*
 * Shows one time-scale entry, read from the TIME_SCALE_CONTENT extra, as an HTML page under a
 * custom title bar. onCreate must load mData before InitTitle and findView, since both read it.
 * Tapping the page opens TimeScaleAddAdviceDialogFragment. The activity implements that dialog's
 * listener interface.
 */
package com.rendatia.pathfinder.activity.timescale;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.fragments.timescale.TimeScaleAddAdviceDialogFragment;
import com.rendatia.pathfinder.fragments.timescale.TimeScaleAddAdviceDialogFragment.TimeScaleDialogListener;
import com.rendatia.pathfinder.model.timescale.TimeSubItemListChild;
import com.rendatia.pathfinder.utilities.Utils;

public class TimeScaleContentActivity extends BaseActivity implements
		TimeScaleDialogListener {
	public static final String TIME_SCALE_CONTENT = "timescalecontent";
	private TimeSubItemListChild mData;
	private WebView timescale_content_tv;
	private String content;
	private TextView titleText_1;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Hides the standard title view and shows the alternate one with the entry's name. The back
	 * area closes the activity.
	 */
	private void InitTitle() {
		TextView title_text = (TextView) findViewById(R.id.prj_top_text);
		title_text.setVisibility(View.GONE);
		// 配置标题
		titleText_1 = (TextView) findViewById(R.id.prj_top_text_1);
		titleText_1.setVisibility(View.VISIBLE);
		titleText_1.setText(mData.getName());
		// 配置返回按钮
		LinearLayout title_back = (LinearLayout) findViewById(R.id.prj_top_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void findView() {
		timescale_content_tv = (WebView) findViewById(R.id.timescale_content_tv);
		content = mData.getDecription();
		// The raw description is wrapped in a paragraph and then passed through
		// Utils.getHtmlContent before loading.
		content = "<p>" + content + "</p>";
		content = Utils.getHtmlContent(content, false);
		// The HTML is loaded as a string. A null base URL makes relative references resolve
		// against about:blank.
		timescale_content_tv.loadDataWithBaseURL(null, content, "text/html",
				"utf-8", null);
		timescale_content_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				TimeScaleAddAdviceDialogFragment adviceDialog = TimeScaleAddAdviceDialogFragment
						.newInstance(1, "", "", "", "");
				adviceDialog.show(fm, "AdviceDialog");
			}
		});
		// A WebView consumes its own touches, so the click listener above is reached by turning
		// each single tap into performClick.
		final GestureDetector tapDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						timescale_content_tv.performClick();
						return true;
					}
				});
		timescale_content_tv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tapDetector.onTouchEvent(event);
				// Returns false so that the WebView still receives every event for scrolling and
				// links; the detector only observes.
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.timescale_content_activity);
		setTopBarColor(TopBarColors.ORANGE);
		mData = (TimeSubItemListChild) getIntent().getSerializableExtra(
				TIME_SCALE_CONTENT);
		InitTitle();
		findView();
	}

	@Override
	public void onFinishEditDialog(String inputName,String DoctorID, String projectID,String parentID,
			String diseaseId, String projectDesc, String DisanmeDesc, String extraParam1, String extraParam2) {
		
	}
}
