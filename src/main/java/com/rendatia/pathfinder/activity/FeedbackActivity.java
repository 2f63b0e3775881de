/*
 * Collects a feedback message, a title and a contact detail, plus an optional screenshot, and
 * posts them to the server. onCreate reads the screenshot bytes and a page tag from the launching
 * Intent, then finds the views and wires their listeners. SendClickListener calls checkFields, and
 * calls sendFeedback only if every field is filled; sendFeedback starts a NewFeedbackTask. That
 * task keeps its dialog in mProgressDialog, submits through request, and posts the server flag to
 * mHandler. The two checkboxes set anon and sendScrn, which decide which parameters go out.
 */
package com.rendatia.pathfinder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.DataRequest;

import com.rendatia.pathfinder.utilities.GlobalParams;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class FeedbackActivity extends Activity {

	/**
	 * Page tag from the feedbackPage extra, sent as questionWay; onCreate turns a missing extra
	 * into an empty string, so it is never null afterwards.
	 */
	private String feedbackPage;

	protected DataRequest request = DataRequest.getInstance(this);

	private EditText feedbackInfo;
	private EditText feedbackTitle;
	private EditText contactInfo;

	private CheckBox anonCheck;
	private CheckBox sendScrnCheck;
	private ImageView scrnDisplay;

	private Bitmap screenshot;
	/**
	 * Base64 of the unscaled screenshot bytes from the Intent; stays null when no bytes were
	 * passed.
	 */
	private String bitmap64;

	private boolean anon;
	private boolean sendScrn;

	private LinearLayout back;
	private ImageView send;
	private TextView title;
	/**
	 * NewFeedbackTask sets this when it is built and dismisses and clears it after the reply.
	 */
	public Dialog mProgressDialog;

	private ViewGroup rootView;

	/**
	 * Checks all three fields even after one fails, so every empty field gets a red border at once
	 * and each filled one gets the normal border. Returns true only when none is empty.
	 */
	final boolean checkFields() {
		boolean good = true;

		for (EditText e : new EditText[] { contactInfo, feedbackTitle,
				feedbackInfo }) {

			if (e.getText().toString().equals("") || e.getText() == null) {
				e.setBackgroundResource(R.drawable.box_border_red);
				good = false;
			} else {
				e.setBackgroundResource(R.drawable.box_border);
			}

		}

		return good;
	}

	private void initActions() {
		back.setOnClickListener(new BackClickListener(this));
		send.setOnClickListener(new SendClickListener(this));
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.prj_top_text);
		title.setText(getResources().getString(R.string.feedback));
		send = (ImageView) findViewById(R.id.prj_top_favorite);
		send.setImageDrawable(getResources()
				.getDrawable(R.drawable.check_send));
		send.setVisibility(View.VISIBLE);
		contactInfo = (EditText) findViewById(R.id.feedback_qq);
		feedbackTitle = (EditText) findViewById(R.id.feedback_title);
		feedbackInfo = (EditText) findViewById(R.id.feedback_input);
		anonCheck = (CheckBox) findViewById(R.id.checkbox_anon);
		sendScrnCheck = (CheckBox) findViewById(R.id.checkbox_send_scrn);
		scrnDisplay = (ImageView) findViewById(R.id.feedback_screeshot);
		scrnDisplay.setImageBitmap(screenshot);
		scrnDisplay.setVisibility(View.VISIBLE);
	}

	/**
	 * Chooses one of three parameter sets. The anonymous set leaves out patientId, contactWay and
	 * isAnonymous. A logged-in account adds patientId, and the third set has no patientId. In both
	 * non-anonymous sets anon is false, so isAnonymous is "1". questionImage is bitmap64 only when
	 * the screenshot box is checked; otherwise it is null.
	 */
	final void sendFeedback() {
		NewFeedbackTask task = new NewFeedbackTask(FeedbackActivity.this);
		if (anon) {
			task.execute(new BasicNameValuePair("actionType", "Common"),
					new BasicNameValuePair("actionCode", "Feedback"),
					new BasicNameValuePair("adviceContent", feedbackInfo
							.getText().toString()),
					new BasicNameValuePair("questionWay", feedbackPage),
					new BasicNameValuePair("adviceTheme", feedbackTitle
							.getText().toString()),
					new BasicNameValuePair("clientType", "1"),
					new BasicNameValuePair("questionImage", sendScrn ? bitmap64
							: null));
		} else {
			// Assumes GlobalParams returns a user object; only its account string is tested for
			// null or empty.
			String userID = GlobalParams.getInstance().getUser().account;
			if (userID != null && !userID.equals("")) {
				task.execute(new BasicNameValuePair("actionType", "Common"),
						new BasicNameValuePair("actionCode", "Feedback"),
						new BasicNameValuePair("patientId", userID),
						new BasicNameValuePair("adviceContent", feedbackInfo
								.getText().toString()),
						new BasicNameValuePair("contactWay", contactInfo
								.getText().toString()),
						new BasicNameValuePair("isAnonymous", anon ? "0" : "1"),
						new BasicNameValuePair("questionWay", feedbackPage),
						new BasicNameValuePair("adviceTheme", feedbackTitle
								.getText().toString()),
						new BasicNameValuePair("clientType", "1"),
						new BasicNameValuePair("questionImage",
								sendScrn ? bitmap64 : null));
			} else {
				task.execute(new BasicNameValuePair("actionType", "Common"),
						new BasicNameValuePair("actionCode", "Feedback"),
						new BasicNameValuePair("adviceContent", feedbackInfo
								.getText().toString()),
						new BasicNameValuePair("contactWay", contactInfo
								.getText().toString()),
						new BasicNameValuePair("isAnonymous", anon ? "0" : "1"),
						new BasicNameValuePair("questionWay", feedbackPage),
						new BasicNameValuePair("adviceTheme", feedbackTitle
								.getText().toString()),
						new BasicNameValuePair("clientType", "1"),
						new BasicNameValuePair("questionImage",
								sendScrn ? bitmap64 : null));
			}

		}
	}

	/**
	 * The clicked view must be a CheckBox or the cast fails.
	 */
	public void onAnonClicked(View view) {
		anon = ((CheckBox) view).isChecked();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制竖屏
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.feedback, null);
		setContentView(rootView);

		// The screenshot arrives as encoded image bytes. The full bytes are kept as Base64 for
		// upload, while the preview is halved, so 720x1280 becomes 360x640. Without bytes a
		// placeholder drawable is shown instead.
		byte[] bytes = getIntent().getByteArrayExtra("bitmap");
		if (bytes != null) {
			screenshot = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			bitmap64 = Base64.encodeToString(bytes, Base64.DEFAULT);
			screenshot = Bitmap.createScaledBitmap(screenshot,
					screenshot.getWidth() / 2, screenshot.getHeight() / 2,
					false);
		} else {
			screenshot = BitmapFactory.decodeResource(getResources(),
					R.drawable.empty_photo);
		}
		feedbackPage = getIntent().getStringExtra("feedbackPage");
		if (feedbackPage == null) {
			feedbackPage = "";
		}

		// initView must run first because initActions attaches listeners to the views it finds.
		initView();
		initActions();
	}

	public void onScrnShotClicked(View view) {
		sendScrn = ((CheckBox) view).isChecked();
	}

	/**
	 * Built along with the activity so NewFeedbackTask can post its result flag here.
	 */
	Handler mHandler = new FinishHandler(this);

}
