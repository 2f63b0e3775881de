/*
 * Lets a patient rate a finished consultation and submit that rating. onCreate reads the consult
 * type and id from the launching intent, then wires up the comment box, the three rating bars and
 * the collapsible rating panel. Each rating change is stored as a whole number in one of three
 * float fields. The submit button reads the anonymity box, derives a composite score from those
 * fields, builds a JSON body with jsonToString and posts it through loadDetailData. When the reply
 * carries a success flag, the screen opens the account screen, sets result 64 and closes.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务评价界面
 * 
 */
public class ImPtPhoneWaitRateServeEvaluateActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener {
	private String jsonStr;

	private CheckBox impt_specific_doctor_yhpf_user_cb;
	private Button commitBtn;

	private RatingBar user_ratingBar2;
	private RatingBar user_ratingBar3;
	private RatingBar user_ratingBar4;
	private TextView user_ratingBar2_tv;
	private TextView user_ratingBar3_tv;
	private TextView user_ratingBar4_tv;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	public Dialog mProgressDialog;
	private ExpandableListView mListView;
	private TextView zx_tv;
	EditText valuteEt;
	TextView numberTv;
	CheckBox anonymityCheckBox;
	Intent intent;

	LinearLayout impt_specific_doctor_yhpf_user_ll;
	/**
	 * Maximum comment length; the counter view counts down from this value as the user types.
	 */
	int EditMaxnum = 300;// 最多字数
	/**
	 * Composite score, recomputed on each submit as the ceiling of inquiryEffect plus half of each
	 * of the other two ratings.
	 */
	double zonghe;
	/**
	 * Latest text seen by onTextChanged; afterTextChanged compares its length with the limit.
	 */
	CharSequence temp;
	int selectionStart;
	int selectionEnd;
	/**
	 * True hides impt_specific_doctor_yhpf_user_ll and false shows it; it is applied to the
	 * checkbox in inipfxqCB.
	 */
	boolean yhpf_cb;// 用户评分是否收起
	private String content;
	/**
	 * Set to 1 when the anonymity box is checked at submit, otherwise 0, and sent as a string.
	 */
	int isAnonymous;
	float serviceAndttitude;// 服务态度
	float regenerationRate;// 复诊率
	float inquiryEffect;// 问诊效果
	/**
	 * Consult type from the intent; initTitleView picks the heading label from it, and the success
	 * path passes it on to the account screen.
	 */
	String ListType = "";
	String id = "";

	private void findViews() {
		valuteEt = (EditText) findViewById(R.id.im_pt_et);
		numberTv = (TextView) findViewById(R.id.im_pt_tv2);
		anonymityCheckBox = (CheckBox) findViewById(R.id.im_pt_checkbox_evaluate);
		commitBtn = (Button) findViewById(R.id.btn_commit);
		numberTv.setText(EditMaxnum + "");

		valuteEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Characters left before the limit; for example, 280 typed characters leave 20 in
				// the counter.
				int number = EditMaxnum - s.length();
				numberTv.setText(number + "");
				selectionStart = valuteEt.getSelectionStart();
				selectionEnd = valuteEt.getSelectionEnd();
				// At exactly the limit only a warning toast is shown; trimming happens only when
				// the text seen in onTextChanged is longer than the limit.
				if (number == 0) {
					Toast.makeText(ImPtPhoneWaitRateServeEvaluateActivity.this, "请勿超过字数限制", Toast.LENGTH_SHORT).show();
				} else if (temp.length() > EditMaxnum) {
					// Removes the range from one character before the cursor to the selection end,
					// which is the character just typed, then reapplies the text and restores the
					// cursor to the saved end.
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
				if (anonymityCheckBox.isChecked()) {
					isAnonymous = 1;
				} else {
					isAnonymous = 0;
				}
				// Must run before jsonToString, which reads zonghe. For example, effect 3,
				// attitude 4 and return rate 3 give 3 + 1.5 + 2 = 6.5, which rounds up to 7.0.
				zonghe = Math.ceil(inquiryEffect + regenerationRate * 0.5 + serviceAndttitude * 0.5);
				loadDetailData(jsonToString(ListType, id));
				System.out.println(ListType);
				System.out.println(inquiryEffect);
				System.out.println(serviceAndttitude);
				System.out.println(regenerationRate);
				System.out.println(zonghe);
			}
		});
	}

	/**
	 * 评分下拉栏点击事件
	 */
	private void inipfxqCB() {
		// The stored flag is applied before the listener is attached, so this call does not fire
		// onCheckedChanged.
		impt_specific_doctor_yhpf_user_cb.setChecked(yhpf_cb);
		impt_specific_doctor_yhpf_user_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				yhpf_cb = isChecked;// 用户评分下拉完成的返回值
				if (!yhpf_cb) {
					impt_specific_doctor_yhpf_user_ll.setVisibility(View.VISIBLE);
				} else {
					impt_specific_doctor_yhpf_user_ll.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initTitleView() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView textLayout = (TextView) findViewById(R.id.prj_top_text);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		textLayout.setVisibility(View.VISIBLE);
		textLayout.setText("待评价");

		user_ratingBar2_tv = (TextView) findViewById(R.id.user_ratingBar2_tv);
		user_ratingBar3_tv = (TextView) findViewById(R.id.user_ratingBar3_tv);
		user_ratingBar4_tv = (TextView) findViewById(R.id.user_ratingBar4_tv);

		user_ratingBar2 = (RatingBar) findViewById(R.id.user_ratingBar2);
		user_ratingBar3 = (RatingBar) findViewById(R.id.user_ratingBar3);
		user_ratingBar4 = (RatingBar) findViewById(R.id.user_ratingBar4);

		user_ratingBar2.setOnRatingBarChangeListener(this);
		user_ratingBar3.setOnRatingBarChangeListener(this);
		user_ratingBar4.setOnRatingBarChangeListener(this);

		impt_specific_doctor_yhpf_user_cb = (CheckBox) findViewById(R.id.impt_specific_doctor_yhpf_user_cb);
		impt_specific_doctor_yhpf_user_ll = (LinearLayout) findViewById(R.id.impt_specific_doctor_yhpf_user_ll);
		zx_tv = (TextView) findViewById(R.id.hzd_pj_zx_tv);
		// Only the image-text and phone types set a label; any other type leaves this view
		// unchanged.
		if (ListType.equals(ImPtUtil.TYPE_KEY_IMAGETEXT)) {
			zx_tv.setText("图文咨询");
		} else if (ListType.equals(ImPtUtil.TYPE_KEY_PHONE)) {
			zx_tv.setText("电话咨询");
		}
	}

	/**
	 * Reads the comment box into content and builds the request body. Each rating is doubled and
	 * sent as text, so a rating of 4 becomes "8.0", while the composite is sent as is, for example
	 * "7.0". A JSONException is printed, and the partly filled object is still returned.
	 */
	final String jsonToString(String assessItemType, String consultId) {
		JSONObject json = new JSONObject();
		content = valuteEt.getText().toString();
		try {
			json.put("assessItemType", assessItemType);
			json.put("consultId", consultId);
			json.put("assessInfo", content + "");
			json.put("serviceAndttitude", (serviceAndttitude * 2) + "");
			json.put("regenerationRate", (regenerationRate * 2) + "");
			json.put("inquiryEffect", (inquiryEffect * 2) + "");
			json.put("synthesizeAssess", zonghe + "");
			json.put("isAnonymous", isAnonymous + "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 点击按钮时发送的异步请求
	 */
	final void loadDetailData(String json) {
		// The dialog is kept in a field so that each callback can dismiss it and set it to null;
		// the null check prevents a second dismiss.
		mProgressDialog = Utils.showProgressDialog(ImPtPhoneWaitRateServeEvaluateActivity.this);
		ImPtPhoneWaitRateServeEvaluateActivity.this.mAsyncHttpClient.post(getApplicationContext(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.commitPhoneWaitRateServeEvaluateInformation(json),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String responseString) {
						super.onHttpError(statusCode, responseString);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						// A flag of 0 means success; any other flag shows the server's errorInfo
						// and leaves this screen open for another try.
						if (response.flag == 0) {
							response.getMainData().toString();
							Toast.makeText(getApplicationContext(), "成功提交评论", Toast.LENGTH_SHORT).show();
							intent = new Intent();
							intent.setClass(ImPtPhoneWaitRateServeEvaluateActivity.this, ImPtAccount.class);
							intent.putExtra(ImPtUtil.LISTTYPE_KEY, ListType);
							// Opens the account screen with the same list type, then sets result
							// code 64 for the caller and finishes this screen.
							startActivityForResult(intent, 100);
							setResult(64);
							finish();
						} else {
							Toast.makeText(getApplicationContext(), response.errorInfo, Toast.LENGTH_SHORT).show();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pt_telephone_wait_rate_evaluate);
		/**
		 * 读取咨询类型和咨询ID
		 */
		if (getIntent() != null) {
			// Both extras are read with no check on getExtras(), so callers must supply them.
			ListType = getIntent().getExtras().getString(ImPtUtil.LISTTYPE_KEY);
			id = getIntent().getExtras().getString("CONSULTID");
		}
		// Order matters here: ListType must be read before initTitleView chooses the heading, and
		// the checkbox found in initTitleView must exist before inipfxqCB uses it.
		findViews();
		initTitleView();
		inipfxqCB();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 三个评分栏的评分变化
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// All three bars share this listener, and the bar's id decides which field to update. Each
		// rating is cut to a whole number, so 3.5 stars stores 3 and shows "3.0分".
		int id = ratingBar.getId();
		if (id == R.id.user_ratingBar2) {
			inquiryEffect = (int) user_ratingBar2.getRating();
			user_ratingBar2_tv.setText(inquiryEffect + "分");
		} else if (id == R.id.user_ratingBar3) {
			serviceAndttitude = (int) user_ratingBar3.getRating();
			user_ratingBar3_tv.setText(serviceAndttitude + "分");
		} else if (id == R.id.user_ratingBar4) {
			regenerationRate = (int) user_ratingBar4.getRating();
			user_ratingBar4_tv.setText(regenerationRate + "分");
		}
	}

}
