/*
 * Lets a patient rate a finished image-and-text consultation: four rows of five heart buttons
 * inside a one-group expandable list, a comment box capped at 500 characters with a live remaining
 * count, and an anonymity checkbox. Each heart tap stores a score of (position + 1) * 2 in one of
 * four activity fields, which the inner adapter writes directly. On commit, the checkbox and text
 * are read, jsonToString builds the request body from those fields, and loadDetailData posts it.
 * The progress dialog shown before the post is dismissed by each of the three response callbacks.
 * The back control opens the phone-consult wait-rate screen and finishes this one.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ImPtImageTextWaitRateServeEvaluateActivity extends BaseActivity {

	// 请求网络
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private String jsonStr;
	private Button commitBtn;
	Intent intent;
	private String content;// 评论内容
	EditText valuteEt;
	TextView numberTv;
	CheckBox anonymityCheckBox;
	private ExpandableListView mListView;
	private ExpandableListViewAdapter mAdapter;
	/**
	 * Latest full text handed to onTextChanged, read by afterTextChanged to decide whether the cap
	 * was exceeded.
	 */
	CharSequence temp;
	int selectionStart;
	int selectionEnd;
	public Dialog mProgressDialog;

	int isAnonymous;// 是否匿名 0不匿名 1匿名
	int synthesizeAssess;// 综合评价,用户选择的
	int inquiryEffect;// 问诊效果，用户选择的
	int serviceAndttitude;// 服务态度，用户选择的
	int regenerationRate;// 再次选择的概率，用户选择的

	/**
	 * Single cap shared by the remaining-count label and the trimming in afterTextChanged.
	 */
	int EditMaxnum = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pt_telephone_wait_rate_evaluate);
		findViews();
		initTitleView();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	private void findViews() {
		valuteEt = (EditText) findViewById(R.id.im_pt_et);
		content = valuteEt.getText().toString();
		numberTv = (TextView) findViewById(R.id.im_pt_tv2);
		anonymityCheckBox = (CheckBox) findViewById(R.id.im_pt_checkbox_evaluate);
		commitBtn = (Button) findViewById(R.id.btn_commit);
		mListView = (ExpandableListView) findViewById(R.id.im_pt_evaluate_list);
		mAdapter = new ExpandableListViewAdapter();
		mListView.setAdapter(mAdapter);
		// Counter starts at the full cap, so an empty box shows 500.
		numberTv.setText(EditMaxnum + "");
		valuteEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Remaining count is cap minus current length, e.g. 120 characters typed shows
				// 380.
				int number = EditMaxnum - s.length();
				numberTv.setText("" + number);
				selectionStart = valuteEt.getSelectionStart();
				selectionEnd = valuteEt.getSelectionEnd();
				// Over the cap, the character just before the cursor is removed and the text is
				// set again. Setting it re-fires this watcher, which recomputes the count, and
				// moves the cursor, which is why the saved end position is restored afterwards.
				if (temp.length() > EditMaxnum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					valuteEt.setText(s);
					valuteEt.setSelection(tempSelection);
				}
			}
		});
		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Anonymity is read only at commit time, so toggling the box has no effect until
				// the button is tapped.
				if (anonymityCheckBox.isChecked()) {
					isAnonymous = 1;
				} else {
					isAnonymous = 0;
				}
				// Text is re-read here because the value captured in findViews is only the initial
				// contents of the box.
				content = valuteEt.getText().toString();
				// Body is built first from the current field values and then handed to the network
				// call.
				loadDetailData(jsonToString());
			}
		});
	}

	private void initTitleView() {

		LinearLayout back = (LinearLayout) this.findViewById(R.id.prj_top_back);
		TextView title = (TextView) this.findViewById(R.id.prj_top_text);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back leads to the phone-consult wait-rate screen rather than the previous screen
				// in the stack, and this screen is finished.
				intent = new Intent(
						getApplication(),
						ImPtPhoneWaitRatePhoneConsultActivity.class);
				startActivity(intent);
				finish();
			}
		});
		title.setVisibility(View.VISIBLE);
		title.setText("图文问诊待评价");
	}

	/**
	 * Serves exactly one group row with one child row; the child holds all twenty heart buttons,
	 * and the adapter itself is their click listener. Selected indices live in the adapter, while
	 * the resulting scores are written to the activity fields that jsonToString reads.
	 */
	class ExpandableListViewAdapter extends BaseExpandableListAdapter
			implements View.OnClickListener {

		private TextView gradeTv, resultTv, replyTimeTv, attitudeTv;
		private Button gradeBtn1, gradeBtn2, gradeBtn3, gradeBtn4, gradeBtn5,
				resultBtn1, resultBtn2, resultBtn3, resultBtn4, resultBtn5,
				replyTimeBtn1, replyTimeBtn2, replyTimeBtn3, replyTimeBtn4,
				replyTimeBtn5, attitudeBtn1, attitudeBtn2, attitudeBtn3,
				attitudeBtn4, attitudeBtn5;
		/**
		 * Zero-based index of the last tapped heart in each row, 0 to 4. A row that was never
		 * tapped stays at 0, though its score field stays 0 too.
		 */
		private int GRADE, RESULT, REPLYTIME, ATTITUDE;

		ExpandableListViewAdapter() {
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(ImPtImageTextWaitRateServeEvaluateActivity.this).inflate(
						R.layout.im_pt_telephone_wait_rate_evaluate_childitem,
						null);
			}
			// Views and listeners are rebound on every call, so the button fields always point at
			// the child view currently shown, including after notifyDataSetChanged redraws it.
			findChildViews(convertView);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// One child per group, holding all four rating rows.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return groupPosition;
		}

		@Override
		public int getGroupCount() {

			// A single collapsible group.
			return 1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(ImPtImageTextWaitRateServeEvaluateActivity.this).inflate(
						R.layout.im_pt_telephone_wait_rate_evaluate_groupitem,
						null);
			}
			ImageView right_icon = (ImageView) convertView
					.findViewById(R.id.im_pt_groupitem_right_icon);
			// Arrow points up while the group is expanded and right while it is collapsed.
			if (isExpanded) {
				right_icon.setImageResource(R.drawable.to_top);
			} else {
				right_icon.setImageResource(R.drawable.to_right);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			// Ids equal positions, which cannot shift because both counts are fixed at 1.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		private void findChildViews(View view) {

			// The five buttons of each row are kept in left-to-right order, which the recolouring
			// methods rely on when they index them 0 to 4.
			this.gradeBtn1 = (Button) view.findViewById(R.id.grade_btn1);
			this.gradeBtn2 = (Button) view.findViewById(R.id.grade_btn2);
			this.gradeBtn3 = (Button) view.findViewById(R.id.grade_btn3);
			this.gradeBtn4 = (Button) view.findViewById(R.id.grade_btn4);
			this.gradeBtn5 = (Button) view.findViewById(R.id.grade_btn5);
			this.resultBtn1 = (Button) view.findViewById(R.id.result_btn1);
			this.resultBtn2 = (Button) view.findViewById(R.id.result_btn2);
			this.resultBtn3 = (Button) view.findViewById(R.id.result_btn3);
			this.resultBtn4 = (Button) view.findViewById(R.id.result_btn4);
			this.resultBtn5 = (Button) view.findViewById(R.id.result_btn5);
			this.attitudeBtn1 = (Button) view.findViewById(R.id.attitude_btn1);
			this.attitudeBtn2 = (Button) view.findViewById(R.id.attitude_btn2);
			this.attitudeBtn3 = (Button) view.findViewById(R.id.attitude_btn3);
			this.attitudeBtn4 = (Button) view.findViewById(R.id.attitude_btn4);
			this.attitudeBtn5 = (Button) view.findViewById(R.id.attitude_btn5);
			this.replyTimeBtn1 = (Button) view
					.findViewById(R.id.reply_time_btn1);
			this.replyTimeBtn2 = (Button) view
					.findViewById(R.id.reply_time_btn2);
			this.replyTimeBtn3 = (Button) view
					.findViewById(R.id.reply_time_btn3);
			this.replyTimeBtn4 = (Button) view
					.findViewById(R.id.reply_time_btn4);
			this.replyTimeBtn5 = (Button) view
					.findViewById(R.id.reply_time_btn5);

			this.gradeTv = (TextView) view.findViewById(R.id.im_pt_grade_tv);
			this.resultTv = (TextView) view.findViewById(R.id.im_pt_result_tv);
			this.attitudeTv = (TextView) view
					.findViewById(R.id.im_pt_attitude_tv);
			this.replyTimeTv = (TextView) view
					.findViewById(R.id.im_pt_reply_time_tv);

			// Every button shares this adapter's onClick, which tells them apart by view id.
			gradeBtn1.setOnClickListener(this);
			gradeBtn2.setOnClickListener(this);
			gradeBtn3.setOnClickListener(this);
			gradeBtn4.setOnClickListener(this);
			gradeBtn5.setOnClickListener(this);
			resultBtn1.setOnClickListener(this);
			resultBtn2.setOnClickListener(this);
			resultBtn3.setOnClickListener(this);
			resultBtn4.setOnClickListener(this);
			resultBtn5.setOnClickListener(this);
			attitudeBtn1.setOnClickListener(this);
			attitudeBtn2.setOnClickListener(this);
			attitudeBtn3.setOnClickListener(this);
			attitudeBtn4.setOnClickListener(this);
			attitudeBtn5.setOnClickListener(this);
			replyTimeBtn1.setOnClickListener(this);
			replyTimeBtn2.setOnClickListener(this);
			replyTimeBtn3.setOnClickListener(this);
			replyTimeBtn4.setOnClickListener(this);
			replyTimeBtn5.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Each branch follows the same pattern. The k-th button of a row sets its index to k -
			// 1, stores score k * 2, shows k in the row's label, recolours the row and redraws.
			// For example, the third grade heart gives GRADE 2, synthesizeAssess 6 and label "3".
			int id = v.getId();
			if (id == R.id.grade_btn1) {
				GRADE = 0;
				synthesizeAssess = (GRADE + 1) * 2;// 综合评价数值 .
				gradeTv.setText(GRADE + 1 + "");
				gradeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.grade_btn2) {
				GRADE = 1;
				synthesizeAssess = (GRADE + 1) * 2;// 综合评价数值 .
				gradeTv.setText(GRADE + 1 + "");
				gradeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.grade_btn3) {
				GRADE = 2;
				synthesizeAssess = (GRADE + 1) * 2;// 综合评价数值 .
				gradeTv.setText(GRADE + 1 + "");
				gradeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.grade_btn4) {
				GRADE = 3;
				synthesizeAssess = (GRADE + 1) * 2;// 综合评价数值 .
				gradeTv.setText(GRADE + 1 + "");
				gradeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.grade_btn5) {
				GRADE = 4;
				synthesizeAssess = (GRADE + 1) * 2;// 综合评价数值 .
				gradeTv.setText(GRADE + 1 + "");
				gradeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.result_btn1) {
				RESULT = 0;
				inquiryEffect = (RESULT + 1) * 2;// 问诊效果数值 .
				resultTv.setText(RESULT + 1 + "");
				resultChanged();
				notifyDataSetChanged();
			} else if (id == R.id.result_btn2) {
				RESULT = 1;
				inquiryEffect = (RESULT + 1) * 2;// 问诊效果数值 .
				resultTv.setText(RESULT + 1 + "");
				resultChanged();
				notifyDataSetChanged();
			} else if (id == R.id.result_btn3) {
				RESULT = 2;
				inquiryEffect = (RESULT + 1) * 2;// 问诊效果数值 .
				resultTv.setText(RESULT + 1 + "");
				resultChanged();
				notifyDataSetChanged();
			} else if (id == R.id.result_btn4) {
				RESULT = 3;
				inquiryEffect = (RESULT + 1) * 2;// 问诊效果数值 .
				resultTv.setText(RESULT + 1 + "");
				resultChanged();
				notifyDataSetChanged();
			} else if (id == R.id.result_btn5) {
				RESULT = 4;
				inquiryEffect = (RESULT + 1) * 2;// 问诊效果数值 .
				resultTv.setText(RESULT + 1 + "");
				resultChanged();
				notifyDataSetChanged();
			} else if (id == R.id.attitude_btn1) {
				ATTITUDE = 0;
				serviceAndttitude = (ATTITUDE + 1) * 2;// 服务态度 .
				attitudeTv.setText(ATTITUDE + 1 + "");
				attitudeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.attitude_btn2) {
				ATTITUDE = 1;
				serviceAndttitude = (ATTITUDE + 1) * 2;// 服务态度 .
				attitudeTv.setText(ATTITUDE + 1 + "");
				attitudeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.attitude_btn3) {
				ATTITUDE = 2;
				serviceAndttitude = (ATTITUDE + 1) * 2;// 服务态度 .
				attitudeTv.setText(ATTITUDE + 1 + "");
				attitudeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.attitude_btn4) {
				ATTITUDE = 3;
				serviceAndttitude = (ATTITUDE + 1) * 2;// 服务态度 .
				attitudeTv.setText(ATTITUDE + 1 + "");
				attitudeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.attitude_btn5) {
				ATTITUDE = 4;
				serviceAndttitude = (ATTITUDE + 1) * 2;// 服务态度 .
				attitudeTv.setText(ATTITUDE + 1 + "");
				attitudeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.reply_time_btn1) {
				REPLYTIME = 0;
				regenerationRate = (REPLYTIME + 1) * 2;// 再次选择的概率 .
				replyTimeTv.setText(REPLYTIME + 1 + "");
				replyTimeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.reply_time_btn2) {
				REPLYTIME = 1;
				regenerationRate = (REPLYTIME + 1) * 2;// 再次选择的概率 .
				replyTimeTv.setText(REPLYTIME + 1 + "");
				replyTimeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.reply_time_btn3) {
				REPLYTIME = 2;
				regenerationRate = (REPLYTIME + 1) * 2;// 再次选择的概率 .
				replyTimeTv.setText(REPLYTIME + 1 + "");
				replyTimeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.reply_time_btn4) {
				REPLYTIME = 3;
				regenerationRate = (REPLYTIME + 1) * 2;// 再次选择的概率 .
				replyTimeTv.setText(REPLYTIME + 1 + "");
				replyTimeChanged();
				notifyDataSetChanged();
			} else if (id == R.id.reply_time_btn5) {
				REPLYTIME = 4;
				regenerationRate = (REPLYTIME + 1) * 2;// 再次选择的概率 .
				replyTimeTv.setText(REPLYTIME + 1 + "");
				replyTimeChanged();
				notifyDataSetChanged();
			}

		}

		/**
		 * Fills hearts 0 through GRADE and empties the rest. For example, GRADE 2 fills buttons 1
		 * to 3 and empties 4 and 5; GRADE 4 leaves the second loop with nothing to do.
		 */
		private void gradeChanged() {
			Button[] Btns = new Button[] { this.gradeBtn1, this.gradeBtn2,
					this.gradeBtn3, this.gradeBtn4, this.gradeBtn5 };
			for (int i = 0; i <= GRADE; i++) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_ok);
			}
			for (int i = 4; i > GRADE; i--) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_no);
			}
		}

		/**
		 * Same fill-then-empty pattern for the result row, driven by RESULT.
		 */
		private void resultChanged() {
			Button[] Btns = new Button[] { this.resultBtn1, this.resultBtn2,
					this.resultBtn3, this.resultBtn4, this.resultBtn5 };
			for (int i = 0; i <= RESULT; i++) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_ok);
			}
			for (int i = 4; i > RESULT; i--) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_no);
			}
		}

		/**
		 * Same pattern for the reply-time row, driven by REPLYTIME.
		 */
		private void replyTimeChanged() {
			Button[] Btns = new Button[] { this.replyTimeBtn1,
					this.replyTimeBtn2, this.replyTimeBtn3, this.replyTimeBtn4,
					this.replyTimeBtn5 };
			for (int i = 0; i <= REPLYTIME; i++) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_ok);
			}
			for (int i = 4; i > REPLYTIME; i--) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_no);
			}
		}

		/**
		 * Same pattern for the attitude row, driven by ATTITUDE.
		 */
		private void attitudeChanged() {
			Button[] Btns = new Button[] { this.attitudeBtn1,
					this.attitudeBtn2, this.attitudeBtn3, this.attitudeBtn4,
					this.attitudeBtn5 };
			for (int i = 0; i <= ATTITUDE; i++) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_ok);
			}
			for (int i = 4; i > ATTITUDE; i--) {
				Btns[i].setBackgroundResource(R.drawable.im_pt_rate_heart_no);
			}
		}
	}

	/**
	 * Builds the submit body from the activity fields as they stand, so content and isAnonymous
	 * must be refreshed before calling, as the commit handler does. A JSONException is only
	 * printed, and whatever keys were already added are still returned.
	 */
	final String jsonToString() {

		JSONObject jsonObj = new JSONObject();
		try {
			// Fixed type marking this as an image-and-text evaluation.
			jsonObj.put("assessItemType", "imagetext");// 评价类型 imagetext 图文
			// Taken from the launching intent's "CONSULTID" extra. If the extra is missing,
			// JSONObject.put with a null value leaves the key out of the body.
			jsonObj.put("consultId", getIntent().getStringExtra("CONSULTID"));
			jsonObj.put("assessInfo", content);
			// All four scores and the anonymity flag are sent as strings, for example "6", as is
			// the consult id the screen was opened with. A score whose row was never tapped is
			// sent as "0".
			jsonObj.put("serviceAndttitude", serviceAndttitude + "");
			jsonObj.put("regenerationRate", regenerationRate + "");
			jsonObj.put("synthesizeAssess", synthesizeAssess + "");
			jsonObj.put("inquiryEffect", inquiryEffect + "");
			jsonObj.put("isAnonymous", isAnonymous + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * 提交评价数据
	 */
	final void loadDetailData(String json) {
		// Dialog reference is kept in a field so that whichever callback fires can dismiss it.
		mProgressDialog = Utils.showProgressDialog(this);
		// The JSON string is wrapped into request parameters by the helper and posted to the base
		// URL with the configured content type.
		mAsyncHttpClient.post(getApplicationContext(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.commitPhoneWaitRateServeEvaluateInformation(json),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo ri) {
						super.onSuccess(statusCode, ri);
						// Only flag 0 counts as saved. It shows the server's main data as a toast
						// and opens the basic-information screen without finishing this one; any
						// other flag shows a failure toast.
						if (ri.flag == 0) {
							ri.getMainData().toString();
							Toast.makeText(getApplicationContext(),
									ri.getMainData().toString(),
									Toast.LENGTH_SHORT).show();
							intent = new Intent(getApplication(),
									ImPtBasicInformationActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"数据保存不成功", Toast.LENGTH_SHORT).show();
						}

						// Dismissal runs for both outcomes of the flag. Clearing the field makes a
						// later dismissal attempt a no-op.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						super.onHttpError(statusCode, message);
						// HTTP failure closes the dialog after the base handler's own handling,
						// leaving the entered ratings in place for another attempt.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onErrorCodeError(int errorCode,
							String errorString) {
						super.onErrorCodeError(errorCode, errorString);
						// Same cleanup when the response carries an error code.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

				});
	}

}
