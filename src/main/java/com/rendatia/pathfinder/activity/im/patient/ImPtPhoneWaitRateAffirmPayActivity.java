/*
 * Confirmation screen for a phone consultation booking. onCreate reads the doctor, department,
 * time and a SubmitConsultInfoModel from intent extras, then findViews builds a four-row summary
 * list from those fields. Tapping the button serializes the model with Gson and posts it. On a
 * flag 0 reply it opens the consult-waiting screen with the same details, sets result 64 and
 * finishes. A result 64 coming back for request 200 is passed on in the same way, so a chain of
 * these screens can close together.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.SubmitConsultInfoModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ImPtPhoneWaitRateAffirmPayActivity extends BaseActivity {
	private View view;
	private Button btnMfyy;
	private TextView hintTv;
	private Intent intent;
	private ListView mListView;
	private ListViewAdapter mAdapter;
	private Dialog requestDialog;

	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	String depart = "";
	String doctorName = "";
	String time ;
	/**
	 * Extra key for the appointment time string; onCreate reads it, and findViews reads it again.
	 */
	public static final String TIME = "time";
	String phoneNum = "";
	private String infoVersion = "";
	/**
	 * Filled from the "IMPT_SUBINFR" extra. It supplies the phone number and the charge, and it is
	 * the object posted as JSON.
	 */
	SubmitConsultInfoModel msubModel;
	private String consultRealtionDate;

	private void findViews() {
		btnMfyy = (Button) findViewById(R.id.im_pt_phone_rate_mfyy_btn);
		mListView = (ListView) findViewById(R.id.qrzf_listview);
		hintTv = (TextView) findViewById(R.id.qrzf_hint_tv);
		hintTv.setText("请再次核对，后退可修改");

		// This reads the same TIME extra that onCreate already read, so time keeps the same
		// string.
		time = (String) getIntent().getSerializableExtra(TIME);
		// The adapter is built after onCreate has read the extras, because its constructor copies
		// doctorName, depart, time, the charge and phoneNum into its rows once.
		mAdapter = new ListViewAdapter(this);
		mListView.setAdapter(mAdapter);

		btnMfyy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The JSON text of the whole model is the payload, and
				// RequestParamsHelper.getSubmitInformation wraps it into the request parameters.
				String subString = new Gson().toJson(msubModel)
						.toString();
				loadSubInfo(subString);
			}
		});
	}

	private void initTitleView() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView.setVisibility(View.VISIBLE);
		titleView.setText("电话咨询");

	}

	// 提交病情咨询相关信息
	final void loadSubInfo(String subString) {
		// The progress dialog opened here is hidden on each of the three handler paths: error
		// code, HTTP error and success.
		showProgressDialog();
		mAsyncHttpClient.post(ImPtPhoneWaitRateAffirmPayActivity.this,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getSubmitInformation(subString),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String error) {
						// 错误码的处理
						super.onErrorCodeError(errorCode, error);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int httpCode, String error) {
						// 网络请求错误时调用
						super.onHttpError(httpCode, error);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int flag, ReturnInfo returnInfo) {
						// 结果处理
						super.onSuccess(flag, returnInfo);
						hideProgressDialog();
						if (returnInfo == null) {
							Toast.makeText(
									ImPtPhoneWaitRateAffirmPayActivity.this,
									"无数返回", Toast.LENGTH_SHORT).show();
						} else {
							// Flag 0 is treated as success. mainData is parsed only to log
							// consultId, and a JSON parse failure is printed while navigation
							// still goes ahead.
							if (returnInfo.flag == 0) {
								String json = returnInfo.mainData;
								JSONObject myJsonobj = null;
								String consultId = "";
								try {
									myJsonobj = new JSONObject(json);
									consultId = myJsonobj.getString("consultId");
									Log.v("consultId", consultId);

								} catch (JSONException e) {
									e.printStackTrace();
								}
								Intent intent = new Intent();
								intent.setClass(getApplication(),
										ImPtPhoneWaitRatePhoneConsultActivity.class);
								intent.putExtra(ImPtPhoneWaitRatePhoneConsultActivity.TIMECONSULT, time);
								intent.putExtra("DEPTART", depart);
								intent.putExtra("ImPtMain_doctor_name",
										doctorName);
								intent.putExtra("USERPHONENUM", phoneNum);
								intent.putExtra("CHARGES", msubModel.getCharges());
								
								// The consult screen's finishBack compares this value with
								// ImPtUtil.IMPT_ACCOUNT to decide between just closing and opening
								// ImPtAccount.
								intent.putExtra(ImPtUtil.IMPT_ACCOUNT, "no");

								startActivityForResult(intent, 200);
								// setResult(64) is what the activity that started this one
								// receives once finish runs on the next line.
								setResult(64);
								finish();

							} else {
								Toast.makeText(
										ImPtPhoneWaitRateAffirmPayActivity.this,
										"保存不成功", Toast.LENGTH_SHORT).show();
							}

						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 200 coming back with result 64 triggers anything: this screen then also
		// returns 64 and finishes. Every other combination is ignored, and super is still called.
		switch (requestCode) {
		case 200:
			switch (resultCode) {
			case 64:
				setResult(64);
				finish();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pt_telephone_wait_rate_qrzf);
		infoVersion = ImPtUtil
				.getVersion(ImPtPhoneWaitRateAffirmPayActivity.this);
		if (getIntent() != null) {
			// The extras DEPTART, ImPtMain_doctor_name, IMPT_SUBINFR, consultRealtionDateKEY and
			// TIME are read from the caller's bundle, while phoneNum comes from the model rather
			// than from its own extra.
			depart = getIntent().getExtras().getString("DEPTART");
			doctorName = (String) getIntent().getExtras().getString(
					"ImPtMain_doctor_name");
			msubModel = (SubmitConsultInfoModel) getIntent().getExtras()
					.getSerializable("IMPT_SUBINFR");
			consultRealtionDate = (String) getIntent().getExtras().getString(
					"consultRealtionDateKEY");
			time = (String) getIntent().getExtras().getString(
					TIME);
			phoneNum = msubModel.getConsulterPhone();
		}
		findViews();
		initTitleView();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	class ListViewAdapter extends BaseAdapter {
		/**
		 * Four row icons. getCount returns this length, so content must keep the same four entries
		 * in the same order.
		 */
		private int[] Icons = { R.drawable.im_pt_phone_rate_name,
				R.drawable.im_pt_phone_rate_time,
				R.drawable.im_pt_phone_rate_money,
				R.drawable.im_pt_phone_rate_telephone };
		private String[] content = null;
		private final ImPtPhoneWaitRateAffirmPayActivity activity;

		ListViewAdapter(ImPtPhoneWaitRateAffirmPayActivity activity) {
			this.activity = activity;
			// Row texts indexed by position. For example, charges "50" gives the third row
			// "50元/30分钟".
			content = new String[] {
					doctorName+" "+depart, time,
					msubModel.getCharges() + "元/30分钟", phoneNum };
		}

		@Override
		public int getCount() {
			return Icons.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row view is reused and a new one is inflated only when none is given. The
			// icon and text are reset on every call, so no stale row content remains.
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.im_pt_telephone_wait_rate_qrzf_listviewitem,
						null);
			}
			ImageView mIconIv = (ImageView) view.findViewById(R.id.qrzf_iv);
			TextView mContentTv = (TextView) view.findViewById(R.id.qrzf_tv);
			mIconIv.setImageResource(Icons[position]);
			mContentTv.setText(content[position]);
			return view;
		}

	}
}
