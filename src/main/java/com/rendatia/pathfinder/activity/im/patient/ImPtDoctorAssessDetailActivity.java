/*
 * Shows one user assessment of a doctor, passed in as a serialized ImPtAssessListModel, and lets
 * the user share it. onCreate reads the model and the doctor name from the extras. findView then
 * binds the views, InitData attaches the click listeners, and showDetail fills in the text and
 * four rating bars. Two checkboxes collapse and expand the comment section and the score section.
 * The share button builds a ShareContent from fixed text plus doctorName, registers it with the
 * BaseShareActivity through setmContent, and then opens a full-width ShareDialog anchored to the
 * bottom of the screen.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.model.im.patient.ImPtAssessListModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.ShareDialog;

public class ImPtDoctorAssessDetailActivity extends BaseShareActivity {

	private String url_picture;
	private TextView titleText;
	/**
	 * Set to this activity in shareCommonality and passed on inside the ShareContent.
	 */
	private Activity myActivity;

	LinearLayout impt_assess_content_layout;
	CheckBox impt_assess_content_cb;

	private TextView impt_assess_content_title;
	private TextView impt_assess_content_tv;

	private TextView impt_assess_question_tv;

	private TextView impt_assess_pf_title;
	CheckBox impt_assess_pf_yhpf_cb;
	LinearLayout impt_assess_pf_Layout;

	private LinearLayout impt_assess_zhpf_Layout;

	private RatingBar impt_assess_zhpf_RB;
	private TextView impt_assess_zhpf_RB_tv;
	private RatingBar impt_assess_wzxg_pf_RB;
	private TextView impt_assess_wzxg_pf_RB_tv;

	private RatingBar impt_assess_fwtd_pf_RB;
	private TextView impt_assess_fwtd_pf_RB_tv;
	private RatingBar impt_assess_hfsd_pf_RB;
	private TextView impt_assess_hfsd_pf_RB_tv;

	/**
	 * Read from the IMPTASSESSDETAIL extra; when it is null, showDetail leaves the views unfilled.
	 */
	private ImPtAssessListModel mAssessDatas;

	private ShareDialog mDialog;

	private TextView prj_top_rigth_share;

	/**
	 * Extra key under which the caller must put the serialized ImPtAssessListModel.
	 */
	public static final String IMPTASSESSDETAIL = "IMPTASSESSDETAIL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.impt_assess_detail_activity);

		if (getIntent() != null) {
			mAssessDatas = (ImPtAssessListModel) getIntent().getExtras().getSerializable(IMPTASSESSDETAIL);
			// doctorName is declared further down with an initializer of "", but field
			// initializers run during construction, before onCreate, so this assignment is not
			// overwritten.
			doctorName = getIntent().getExtras().getString("IMPT_DOCTOR_NAME");
		}

		// findView must come first, because InitData attaches listeners to the views it binds and
		// showDetail writes into them.
		findView();
		InitData();
		showDetail();
	}

	private void InitData() {

		prj_top_rigth_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openShareDialog();
			}
		});

		impt_assess_content_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked is already the
				// new state: checked hides the comment body and unchecked shows it again.
				if (impt_assess_content_cb.isChecked()) {
					impt_assess_content_layout.setVisibility(View.GONE);
				} else {
					impt_assess_content_layout.setVisibility(View.VISIBLE);
				}
			}
		});

		impt_assess_pf_yhpf_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule as the comment section: a checked box collapses the score
				// layout.
				if (impt_assess_pf_yhpf_cb.isChecked()) {
					impt_assess_pf_Layout.setVisibility(View.GONE);
				} else {
					impt_assess_pf_Layout.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	private StringBuilder sb = new StringBuilder();
	private byte[] bytes = null;

	private Bitmap bitmap = null;
	private String doctorName = "";

	/**
	 * Cancels the share dialog and clears mDialog so that a later null check sees no open dialog.
	 */
	private void closeDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}

	private void findView() {

		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("用户评价");

		LinearLayout returnBt = (LinearLayout) findViewById(R.id.prj_top_back);
		returnBt.setVisibility(View.VISIBLE);

		returnBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The top bar's search view is reused as the share button: its text is cleared and it
		// shows the share icon as its background.
		prj_top_rigth_share = (TextView) findViewById(R.id.prj_top_adv_search);
		prj_top_rigth_share.setText("");
		prj_top_rigth_share.setVisibility(View.VISIBLE);
		prj_top_rigth_share.setBackgroundResource(R.drawable.impt_specific_doctor_share);

		impt_assess_content_title = (TextView) findViewById(R.id.impt_assess_content_title);
		impt_assess_content_cb = (CheckBox) findViewById(R.id.impt_assess_content_cb);

		impt_assess_content_tv = (TextView) findViewById(R.id.impt_assess_content_tv);
		impt_assess_question_tv = (TextView) findViewById(R.id.impt_assess_question_tv);

		impt_assess_pf_title = (TextView) findViewById(R.id.impt_assess_pf_title);
		impt_assess_pf_yhpf_cb = (CheckBox) findViewById(R.id.impt_assess_pf_yhpf_cb);

		impt_assess_content_layout = (LinearLayout) findViewById(R.id.impt_assess_content_layout);

		impt_assess_pf_Layout = (LinearLayout) findViewById(R.id.impt_assess_pf_Layout);

		impt_assess_zhpf_Layout = (LinearLayout) findViewById(R.id.impt_assess_zhpf_Layout);
		// This row starts hidden and nothing in this class shows it, though showDetail still fills
		// its rating bar and label.
		impt_assess_zhpf_Layout.setVisibility(View.GONE);

		impt_assess_zhpf_RB = (RatingBar) findViewById(R.id.impt_assess_zhpf_RB);
		impt_assess_zhpf_RB_tv = (TextView) findViewById(R.id.impt_assess_zhpf_RB_tv);
		impt_assess_wzxg_pf_RB = (RatingBar) findViewById(R.id.impt_assess_wzxg_pf_RB);
		impt_assess_wzxg_pf_RB_tv = (TextView) findViewById(R.id.impt_assess_wzxg_pf_RB_tv);
		impt_assess_fwtd_pf_RB = (RatingBar) findViewById(R.id.impt_assess_fwtd_pf_RB);
		impt_assess_fwtd_pf_RB_tv = (TextView) findViewById(R.id.impt_assess_fwtd_pf_RB_tv);
		impt_assess_hfsd_pf_RB = (RatingBar) findViewById(R.id.impt_assess_hfsd_pf_RB);
		impt_assess_hfsd_pf_RB_tv = (TextView) findViewById(R.id.impt_assess_hfsd_pf_RB_tv);

	}

	// 开启分享
	final void openShareDialog() {

		hideProgressDialog();
		// The share content is registered through setmContent before the dialog is created and
		// shown.
		shareCommonality();

		mDialog = new ShareDialog(ImPtDoctorAssessDetailActivity.this, R.style.dialogTheme, 0);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();

		// The width is set after show() so the dialog window stretches to the full width of the
		// display.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		mDialog.getWindow().setAttributes(lp);

	}

	// 默认值
	private String url;
	private String title;
	private String synopsis;
	private Context myContext;

	/**
	 * Builds the share payload from a fixed link and title, with doctorName inserted into the
	 * synopsis. url_picture, bitmap and bytes are passed as they stand; this class never assigns
	 * them.
	 */
	private void shareCommonality() {
		url = "https://www.health-share.example";
		title = "智慧专家找毗邻，健康服务只为您";
		synopsis = "智慧专家找毗邻，健康服务只为您！" + doctorName + "专家贴心的人性化服务，得到了大家的四星服务点评，推荐给大家";

		// myContext is the application context, while myActivity is the activity itself, and both
		// go into the ShareContent.
		myContext = getApplicationContext();
		myActivity = this;

		ShareContent content = new ShareContent();
		content.setUrl(url);
		content.setUrl_picture(url_picture);
		content.setTitle(title);
		content.setSynopsis(synopsis);
		content.setBitmap(bitmap);
		content.setBytes(bytes);
		content.setMyContext(myContext);
		content.setMyActivity(myActivity);

		setmContent(content);

	}

	private void showDetail() {
		if (mAssessDatas != null) {

			String consulterName = mAssessDatas.getConsulterName();

			// The name is masked only when isAnonymous is exactly "1" and the name is non-empty;
			// for example "Abc" becomes "A**". Both titles below use the masked name.
			if (mAssessDatas.getIsAnonymous().equals("1") && consulterName != null && !consulterName.equals("")) {
				consulterName = consulterName.charAt(0) + "**";
			}

			impt_assess_content_title.setText(consulterName + " 的评论");
			impt_assess_content_tv.setText(mAssessDatas.getAssessInfo());
			impt_assess_question_tv.setText(mAssessDatas.getSymptomsDescribed());

			impt_assess_pf_title.setText(consulterName + " 的评分");

			// Each score arrives as a string and is halved for both the label and the bar. For
			// example, "9" becomes 4.5f, and string concatenation gives "4.5"; "8" gives "4.0".
			// That text goes through ImPtUtil.subZeroAndDot before the unit suffix is appended.
			Float f_zhpf = Float.parseFloat(mAssessDatas.getSynthesizeAssess());

			Float f_wzxg_pf = Float.parseFloat(mAssessDatas.getInquiryEffect());

			Float f_fwtd_pf = Float.parseFloat(mAssessDatas.getServiceAndttitude());

			Float f_hfsd_pf = Float.parseFloat(mAssessDatas.getRegenerationRate());

			impt_assess_zhpf_RB_tv.setText(ImPtUtil.subZeroAndDot(f_zhpf / 2 + "") + "分");
			impt_assess_wzxg_pf_RB_tv.setText(ImPtUtil.subZeroAndDot(f_wzxg_pf / 2 + "") + "分");
			impt_assess_fwtd_pf_RB_tv.setText(ImPtUtil.subZeroAndDot(f_fwtd_pf / 2 + "") + "分");
			impt_assess_hfsd_pf_RB_tv.setText(ImPtUtil.subZeroAndDot(f_hfsd_pf / 2 + "") + "分");

			// The bars get the same halved values as the labels, so a score of 7 shows as a rating
			// of 3.5.
			impt_assess_zhpf_RB.setRating(f_zhpf / 2);
			impt_assess_wzxg_pf_RB.setRating(f_wzxg_pf / 2);
			impt_assess_fwtd_pf_RB.setRating(f_fwtd_pf / 2);
			impt_assess_hfsd_pf_RB.setRating(f_hfsd_pf / 2);

		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

}
