/*
 * Shows one doctor's profile for the consultation screens. onCreate reads an
 * ImPtMainDoctorListModel from the intent extras under "IMPT_DOCTOR_DETAIL", binds the views, and
 * ShowDetail copies the model's text, four scores and fees into them. The collect checkbox posts
 * save or delete requests through one shared AsyncHttpClient, and two section checkboxes fold the
 * introduction and rating panels. The share icon builds a ShareContent and opens a bottom share
 * dialog. The history, review and consult views open other activities carrying the doctor id, and
 * a phone consult that returns result 64 closes this screen with that same result.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtMainDoctorListModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Description: 图文问诊-找医生-医生详情详情
 * 
 */
@SuppressWarnings("deprecation")
public class ImPtDoctorDetailActivity extends BaseShareActivity implements
		OnClickListener, OnRatingBarChangeListener {
	/**
	 * Extra keys sent to ImPtBasicInformationActivity: ASKTOTYOE_KEY carries who is being asked,
	 * CHARGES the fee as text and DEPTART the department.
	 */
	public static final String ASKTOTYOE_KEY = "ASKTOTYOE_KEY";
	public static final String CHARGES = "CHARGES";
	public static final String DEPTART = "DEPTART";
	private String Departments = "";
	private String DoctorName;
	private String Title;
	private String Experts;
	/**
	 * Scores parsed from the model's strings; each is halved before it reaches a RatingBar, so a
	 * score of 9 shows as 4.5 stars.
	 */
	private Float synthesizeAssess;
	private Float inquiryEffect;
	private Float serviceAndttitude;
	private Float regenerationRate;
	private String doctor_head_url;
	private String title;
	private String url_picture;
	private String synopsis;
	private String url;

	private StringBuilder sb = new StringBuilder();
	private byte[] bytes = null;
	private Bitmap bitmap = null;
	/**
	 * One client serves both the save and the delete collect requests.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private ImageView impt_Specific_doctor_head_portrait;
	private TextView prj_top_text;
	private TextView impt_Specific_doctor_name;
	private TextView impt_Specific_doctor_keshi;
	private TextView impt_Specific_doctor_zhicheng;
	private TextView impt_specific_doctor_zxjl_tv;
	private TextView impt_specific_doctor_ljpj_tv;
	/**
	 * Values for ASKTOTYOE_KEY; only ASKTOTYOE_KEY_DOCTOR is sent from this screen.
	 */
	public static final String ASKTOTYOE_KEY_DOCTOR = "doctor";
	public static final String ASKTOTYOE_KEY_DEPART = "depart";
	CheckBox impt_Specific_doctor_collect;
	/**
	 * Mirrors the collect checkbox: first set from the model's isCollect, then from each click.
	 */
	boolean collect = false;
	private int isCollect;
	private Button impt_specific_doctor_twwz_btn;
	private Button impt_specific_doctor_dhwz_btn;

	/**
	 * Progress dialog shown only while collectDoctor runs; it is null whenever no request is
	 * showing one.
	 */
	private Dialog requestDialog;

	private boolean isFirstCollect = true;

	private RatingBar ratingBar1;
	private RatingBar ratingBar2;
	private RatingBar ratingBar3;
	private RatingBar ratingBar4;

	private TextView ratingBar1_tv;
	private TextView ratingBar2_tv;
	private TextView ratingBar3_tv;
	private TextView ratingBar4_tv;

	private String doctorIabel = "doctor";
	/**
	 * Item type sent with both the save and the delete request, so both act on the same kind of
	 * collection entry.
	 */
	private final static String collectItemType = "doctor";
	private static final int defaultType = -1;

	private String doctorID = "";
	/**
	 * Review count from the model's text; a null or empty value gives 0.
	 */
	private int assessCount;

	private String imagetextCharges = "";
	private int phoneCharges = 0;

	private ImPtMainDoctorListModel mDoctorDetail;

	TextView impt_specific_doctor_zjjs_tv;
	LinearLayout impt_specific_doctor_yhpf_ll;
	private CheckBox impt_specific_doctor_zjjs_cb;
	private CheckBox impt_specific_doctor_yhpf_cb;

	/**
	 * True means the matching section is folded away; both start false, so both sections start
	 * visible.
	 */
	boolean zjjs_cb;
	boolean yhpf_cb;
	private ShareDialog mDialog;

	private Activity myActivity;
	private Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_doctor_detail);
		if (getIntent() != null) {
			// The model is required here, because initControls and ShowDetail dereference
			// mDoctorDetail without checks.
			mDoctorDetail = (ImPtMainDoctorListModel) getIntent().getExtras()
					.getSerializable("IMPT_DOCTOR_DETAIL");
			doctorID = mDoctorDetail.getUid();
			String assess = mDoctorDetail.getAssessCount();

			// For example "12" gives 12, while null or "" gives 0.
			if (assess != null && !assess.equals("")) {
				assessCount = Integer.parseInt(assess);
			} else {
				assessCount = 0;
			}

		}

		// Order matters: initTitle binds prj_top_text and initControls binds the other views and
		// reads the model's flags, and both must finish before ShowDetail writes into those views.
		initTitle();
		initControls();
		clickCollect();
		inizjjsCB();
		inipfxqCB();
		ShowDetail();
	}

	private void ShowDetail() {
		Title = mDoctorDetail.getTitle();
		Departments = mDoctorDetail.getDeptart();
		DoctorName = mDoctorDetail.getUname();
		doctor_head_url = mDoctorDetail.getImagepath();
		Experts = mDoctorDetail.getIntroduction();
		synthesizeAssess = Float.parseFloat(mDoctorDetail
				.getSynthesizeAssess());
		// Only the overall score is rounded up: "7.2" becomes 8.0 and shows 4 stars, while the
		// other three stay exact, so an inquiry score of "7.2" shows 3.6.
		synthesizeAssess = (float) Math.ceil(synthesizeAssess);
		inquiryEffect = Float.parseFloat(mDoctorDetail.getInquiryEffect());
		serviceAndttitude = Float.parseFloat(mDoctorDetail
				.getServiceAndttitude());
		regenerationRate = Float.parseFloat(mDoctorDetail.getRegenerationRate());
		isCollect = Integer.parseInt(mDoctorDetail.getIsCollect());

		exchangeCount = mDoctorDetail.getExchangeCount();
		imagetextCharges = mDoctorDetail.getImagetextCharges();
		phoneCharges = mDoctorDetail.getPhoneCharges();
		prj_top_text.setText(DoctorName);
		impt_Specific_doctor_name.setText(DoctorName);

		if (doctor_head_url == null) {
			doctor_head_url = "";

		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = Utils.getDisplayImageOptions(
				R.drawable.community_group_user_empty,
				R.drawable.community_group_user_empty);

		imageLoader.displayImage(doctor_head_url,
				impt_Specific_doctor_head_portrait, options);
		impt_Specific_doctor_keshi.setText(Departments);
		impt_Specific_doctor_zhicheng.setText(Title);

		// The introduction may carry HTML markup, so it is rendered through Html.fromHtml; null or
		// empty text shows the fixed "暂无介绍" text instead.
		if (TextUtils.isEmpty(Experts)) {
			impt_specific_doctor_zjjs_tv.setText("暂无介绍");
		} else {
			impt_specific_doctor_zjjs_tv.setText(Html.fromHtml(Experts));
		}

		ratingBar1.setRating(synthesizeAssess / 2);
		ratingBar2.setRating(inquiryEffect / 2);
		ratingBar3.setRating(serviceAndttitude / 2);
		ratingBar4.setRating(regenerationRate / 2);

		// The halved float is turned into text such as "4.0", passed through
		// ImPtUtil.subZeroAndDot, and suffixed with "分".
		ratingBar1_tv.setText(ImPtUtil.subZeroAndDot(synthesizeAssess / 2 + "") + "分");
		ratingBar2_tv.setText(ImPtUtil.subZeroAndDot(inquiryEffect / 2 + "") + "分");
		ratingBar3_tv.setText(ImPtUtil.subZeroAndDot(serviceAndttitude / 2 + "") + "分");
		ratingBar4_tv.setText(ImPtUtil.subZeroAndDot(regenerationRate / 2 + "") + "分");

		impt_specific_doctor_zxjl_tv.setText("咨询记录" + exchangeCount);
		impt_specific_doctor_ljpj_tv.setText("累积评价" + assessCount);
		impt_specific_doctor_twwz_btn.setText("图文问诊"+"("+imagetextCharges+"元)");
		impt_specific_doctor_dhwz_btn.setText("电话咨询"+"("+phoneCharges+"元)");

		// Any isCollect value other than 0 or 1 leaves collect as it was.
		if (isCollect == 1) {
			collect = true;
		} else if (isCollect == 0) {
			collect = false;
		}
		isFirstCollect = true;
		// setChecked does not fire the OnClickListener set in clickCollect, so restoring the saved
		// state sends no request.
		impt_Specific_doctor_collect.setChecked(collect);
	}

	private void clickCollect() {
		impt_Specific_doctor_collect
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 记录点击
						collect = impt_Specific_doctor_collect.isChecked();
						if (collect) {

							collectDoctor();

						} else {

							delCollect();

						}

					}
				});

	}

	/**
	 * Cancelling and then clearing the field makes later calls do nothing, so every callback can
	 * call this.
	 */
	final void closeDialog() {
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}

	final void collectDoctor() {
		// The progress dialog stays up until one of the three callbacks below closes it.
		requestDialog = Utils.showProgressDialog(this);

		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_saveCollectInfo(collectItemType,
						doctorID), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorMessage) {
						super.onErrorCodeError(errorCode, errorMessage);
						Log.e("ccc", "onErrorCodeError: " + errorMessage);
						closeDialog();
					}

					@Override
					public void onHttpError(int errorCode, String errorMessage) {
						super.onHttpError(errorCode, errorMessage);
						Log.e("ccc", "onHttpError: " + errorMessage);
						closeDialog();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {

						super.onSuccess(statusCode, returnInfo);

						closeDialog();
						// A flag of 0 means success; any other flag shows the server's errorInfo,
						// and a null response is only logged.
						if (returnInfo == null) {
							Log.v("return", "null");
						} else if (returnInfo.flag == 0) {
							Toast.makeText(ImPtDoctorDetailActivity.this,
									"收藏成功", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									ImPtDoctorDetailActivity.this,
									returnInfo.errorInfo + "",
									Toast.LENGTH_LONG).show();
						}

					}
				});
	}

	final void delCollect() {

		// No progress dialog is shown here, and failures are only logged after the base handler
		// has run.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_deleteCollectInfo(collectItemType,
						doctorID), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorMessage) {
						super.onErrorCodeError(errorCode, errorMessage);
						Log.e("ccc", "onErrorCodeError: " + errorMessage);
					}

					@Override
					public void onHttpError(int errorCode, String errorMessage) {
						super.onHttpError(errorCode, errorMessage);
						Log.e("ccc", "onHttpError: " + errorMessage);
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {

						super.onSuccess(statusCode, returnInfo);

						if (returnInfo == null) {
							Log.v("return", "null");
						} else if (returnInfo.flag == 0) {
							Toast.makeText(ImPtDoctorDetailActivity.this,
									"成功取消收藏", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									ImPtDoctorDetailActivity.this,
									returnInfo.errorInfo + "",
									Toast.LENGTH_LONG).show();
						}

					}
				});
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
	}

	private void inipfxqCB() {
		// The saved state is applied before the listener is attached, so this first setChecked
		// does not run the listener.
		impt_specific_doctor_yhpf_cb.setChecked(yhpf_cb);
		impt_specific_doctor_yhpf_cb
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						yhpf_cb = isChecked;
						// Checked folds the rating panel; unchecked shows it again.
						if (!yhpf_cb) {
							impt_specific_doctor_yhpf_ll.setVisibility(View.VISIBLE);
						} else {
							impt_specific_doctor_yhpf_ll.setVisibility(View.GONE);
						}
					}
				});
	}

	private void initControls() {
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);

		ratingBar1_tv = (TextView) findViewById(R.id.ratingBar1_tv);
		ratingBar2_tv = (TextView) findViewById(R.id.ratingBar2_tv);
		ratingBar3_tv = (TextView) findViewById(R.id.ratingBar3_tv);
		ratingBar4_tv = (TextView) findViewById(R.id.ratingBar4_tv);

		

		impt_Specific_doctor_name = (TextView) findViewById(R.id.impt_Specific_doctor_name);
		impt_Specific_doctor_head_portrait = (ImageView) findViewById(R.id.impt_Specific_doctor_head_portrait);
		impt_specific_doctor_zjjs_cb=(CheckBox) findViewById(R.id.impt_specific_doctor_zjjs_cb);
		impt_specific_doctor_yhpf_cb=(CheckBox) findViewById(R.id.impt_specific_doctor_yhpf_cb);
		impt_specific_doctor_zjjs_tv=(TextView) findViewById(R.id.impt_specific_doctor_zjjs_tv);
		impt_specific_doctor_yhpf_ll=(LinearLayout) findViewById(R.id.impt_specific_doctor_yhpf_ll);
		impt_Specific_doctor_keshi = (TextView) findViewById(R.id.impt_Specific_doctor_keshi);
		impt_Specific_doctor_zhicheng = (TextView) findViewById(R.id.impt_Specific_doctor_zhicheng);
		impt_Specific_doctor_collect = (CheckBox) findViewById(R.id.impt_Specific_doctor_collect);

		impt_specific_doctor_zxjl_tv = (TextView) findViewById(R.id.impt_specific_doctor_zxjl_tv);
		impt_specific_doctor_zxjl_tv.setOnClickListener(this);

		impt_specific_doctor_ljpj_tv = (TextView) findViewById(R.id.impt_specific_doctor_ljpj_tv);
		impt_specific_doctor_ljpj_tv.setOnClickListener(this);

		impt_specific_doctor_twwz_btn = (Button) findViewById(R.id.impt_specific_doctor_twwz_btn);
		impt_specific_doctor_twwz_btn.setOnClickListener(this);

		impt_specific_doctor_dhwz_btn = (Button) findViewById(R.id.impt_specific_doctor_dhwz_btn);
		impt_specific_doctor_dhwz_btn.setOnClickListener(this);
		
		// A flag of "0" hides the consult button and any other value shows it; this needs
		// mDoctorDetail, which onCreate loads first.
		if (mDoctorDetail.getIsImagetext().equals("0")) {
			impt_specific_doctor_twwz_btn.setVisibility(View.GONE);
		} else {
			impt_specific_doctor_twwz_btn.setVisibility(View.VISIBLE);
		}

		if (mDoctorDetail.getIsPhone().equals("0")) {
			impt_specific_doctor_dhwz_btn.setVisibility(View.GONE);
		} else {
			impt_specific_doctor_dhwz_btn.setVisibility(View.VISIBLE);
		}
		

	}

	private void initTitle() {
		prj_top_text = (TextView) findViewById(R.id.prj_top_text);
		LinearLayout back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);

		// The title bar's right-hand image is reused as the share button.
		ImageView ivRight = (ImageView) findViewById(R.id.iv_wenhao);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(R.drawable.impt_specific_doctor_share);
		ivRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openShareDialog();
			}
		});

	}

	private void inizjjsCB() {
		impt_specific_doctor_zjjs_cb.setChecked(zjjs_cb);
		impt_specific_doctor_zjjs_cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					zjjs_cb=isChecked;
					if (!zjjs_cb) {
						impt_specific_doctor_zjjs_tv.setVisibility(View.VISIBLE);
					} else {
						impt_specific_doctor_zjjs_tv.setVisibility(View.GONE);
					}
				}
			});
	}

	private String exchangeCount;

	@Override
	public String getFeedbackTitle() {
		return null;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 200, the phone consult, is handled: its result 64 is passed back to this
		// screen's caller and this screen finishes.
		switch (requestCode) {

		case 200:
			switch (resultCode) {
			case 64:
				setResult(64);
				this.finish();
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
	public void onClick(View v) {
		int id = v.getId();
		// All four branches pass doctorID under "ImPtMain_doctorId"; the two consult branches also
		// send the fee as a String, with phoneCharges turned into text by concatenation.
		if (id == R.id.impt_specific_doctor_zxjl_tv) {// 咨询记录
			Intent intent = new Intent(ImPtDoctorDetailActivity.this,
					ImPtDoctorAskToListActivity.class);
			intent.putExtra("ImPtMain_doctorId", doctorID);
			this.startActivity(intent);

		} else if (id == R.id.impt_specific_doctor_ljpj_tv) {// 累积评价
			Intent intent = new Intent(ImPtDoctorDetailActivity.this,
					ImPtDoctorAssessListActivity.class);
			intent.putExtra("ImPtMain_doctorId", doctorID);
			intent.putExtra("IMPT_DOCTOR_NAME", DoctorName);
			this.startActivity(intent);

		} else if (id == R.id.impt_specific_doctor_twwz_btn) {// 图文问诊的按钮
			Intent intent = new Intent(ImPtDoctorDetailActivity.this,
					ImPtBasicInformationActivity.class);
			intent.putExtra(ImPtUtil.LISTTYPE_KEY, ImPtUtil.TYPE_KEY_IMAGETEXT);
			intent.putExtra(ASKTOTYOE_KEY, ASKTOTYOE_KEY_DOCTOR);
			intent.putExtra("ImPtMain_doctorId", doctorID);
			intent.putExtra("ImPtMain_doctor_name", DoctorName);
			intent.putExtra(CHARGES,imagetextCharges+"");
			intent.putExtra(DEPTART,Departments);
			this.startActivity(intent);

		} else if (id == R.id.impt_specific_doctor_dhwz_btn) {// 电话问诊的按钮
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ImPtBasicInformationActivity.class);  

			intent.putExtra(ImPtUtil.LISTTYPE_KEY, ImPtUtil.TYPE_KEY_PHONE);
			intent.putExtra(ASKTOTYOE_KEY, ASKTOTYOE_KEY_DOCTOR);
			intent.putExtra("ImPtMain_doctorId", doctorID);
			intent.putExtra("ImPtMain_doctor_name", DoctorName);
			intent.putExtra(CHARGES,phoneCharges+"");
			intent.putExtra(DEPTART,Departments);
			
			// Only the phone consult is started for a result, so only it can close this screen
			// through onActivityResult.
			startActivityForResult(intent, 200);
		}
	}

	final void openShareDialog() {
		// shareCommonality runs first, so setmContent has stored the content before the dialog is
		// created and shown.
		hideProgressDialog();
		shareCommonality();
		mDialog = new ShareDialog(this, R.style.dialogTheme, 0);

		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.show();
		// The width is applied after show() and matches the full display width, with the dialog
		// anchored to the bottom.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = display.getWidth(); // 宽度与屏幕同宽
		mDialog.getWindow().setAttributes(p);
	}

	private void shareCommonality() {
		url = "https://www.healthshare.example";
		title = "智慧专家找毗邻，健康服务只为您";
		// The synopsis embeds the doctor's name, so it must be built after ShowDetail has set
		// DoctorName.
		synopsis = "智慧专家找毗邻，健康服务只为您！" + DoctorName + "专家贴心的人性化服务，"
				+ "得到了大家的四星服务点评，推荐给大家";
		myContext = getApplicationContext();
		myActivity = this;
		ShareContent mContent = new ShareContent();
		mContent.setUrl(url);
		mContent.setUrl_picture(url_picture);
		mContent.setTitle(title);
		mContent.setSynopsis(synopsis);
		mContent.setBitmap(bitmap);
		mContent.setBytes(bytes);
		mContent.setMyContext(myContext);
		mContent.setMyActivity(myActivity);
		setmContent(mContent);
	}

	private void mcloseDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}

}
