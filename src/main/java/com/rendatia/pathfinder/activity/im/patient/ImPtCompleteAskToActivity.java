/*
 * Shows one finished consultation. onCreate reads the consultation id, status, list type and
 * doctor name from the launching intent, binds the views and wires click handlers, then posts a
 * detail request. The detail request's JSON array is parsed with Gson into models for the chat
 * list adapter. When the status is "4", a successful detail load starts a second request for
 * assessments, and the first assessment fills the comment and rating views. Status "3" shows an
 * add-assessment button that opens the evaluation screen for a result, whose code 0x40 is passed
 * back before this screen closes. The share button builds a ShareContent and opens a dialog at the
 * bottom of the screen.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseShareActivity;
import com.rendatia.pathfinder.activity.ShareContent;
import com.rendatia.pathfinder.adapter.im.patient.ImPtMessageChatAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAskToDetailModel;
import com.rendatia.pathfinder.model.im.patient.ImPtAssessListModel;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 咨询记录界面
 */
public class ImPtCompleteAskToActivity extends BaseShareActivity implements
		AdapterView.OnItemClickListener {

	public static final String ImPtMAIN_DOCTORID = "ImPtMain_doctorId";

	ImPtMessageChatAdapter mImPtAskToAdapter;
	private AsyncHttpClient mAsyncHttpClient;

	PullToRefreshListView refreshList;

	/**
	 * Rebuilt from scratch on each successful detail response with non-empty mainData and null
	 * before the first one; a null list is never handed to the adapter.
	 */
	ArrayList<ImPtAskToDetailModel> allAskToDetailDatas;
	/**
	 * Filled by the assessment request, but only its element 0 is ever displayed.
	 */
	ArrayList<ImPtAssessListModel> allAssessDatas;

	private Activity mActivity;

	private TextView add_assess_btn;
	private LinearLayout assess_layout;

	private TextView titleText;
	private TextView prj_top_rigth_share;// 分享

	// 头部评分
	/********************************** 评分控件 ************************************************/
	private RatingBar impt_askto_zhpf_RB;
	private TextView impt_askto_zhpf_RB_tv;
	private RatingBar impt_askto_wzxg_pf_RB;
	private TextView impt_askto_wzxg_pf_RB_tv;
	private RatingBar impt_askto_fwtd_pf_RB;
	private TextView impt_askto_fwtd_pf_RB_tv;
	private RatingBar impt_askto_hfsd_pf_RB;
	private TextView impt_askto_hfsd_pf_RB_tv;
	CheckBox impt_askto_pf_yhpf_cb;
	// 评论的内容布局
	LinearLayout impt_assess_content_layout;
	LinearLayout impt_askto_pf_Layout;
	boolean collect;
	CheckBox impt_assess_content_cb;

	// 评论
	private TextView impt_assess_content_title;
	private TextView impt_assess_content_tv;
	private TextView impt_assess_question_tv;
	private TextView impt_askto_pf_title;

	/**
	 * Read from the intent extras in onCreate, sent with both requests and forwarded to the
	 * evaluation screen.
	 */
	String consultId = "";
	/**
	 * "3" selects add-button mode in findView, and "4" makes the detail success handler load the
	 * assessment. Any other value shows the assessment area but never loads it.
	 */
	String askstatus = "";
	String ListType = "";
	/*****************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call in findView and
		// initPullToRefreshListView.
		setContainer(R.layout.impt_complete_askto_activity);
		// Extras are read before findView runs, because findView branches on askstatus.
		if (getIntent() != null) {
			consultId = getIntent().getExtras().getString("CONSULTID");
			// 3为待评价，4为已评价
			askstatus = getIntent().getExtras().getString("ASKSTATUS");
			ListType = getIntent().getExtras().getString(
					ImPtUtil.LISTTYPE_KEY);
			doctorName = getIntent().getExtras().getString(
					"IMPT_DOCTOR_NAME");
		}

		mAsyncHttpClient = new AsyncHttpClient();
		findView();
		initPullToRefreshListView();
		// InitData attaches listeners to views that findView looked up, so it must run after
		// findView.
		InitData();

		// First load; pull-to-refresh calls the same method again.
		loadAskToDetialData();
	}

	/**
	 * Matched in onActivityResult to recognise the result of the evaluation screen started by
	 * add_assess_btn.
	 */
	private final static int REQUEST_CODE_ASSESS = 100;// 评论

	/****************************************************** 分享 ******************************************************************************/
	private ShareDialog mDialog;
	private StringBuilder sb = new StringBuilder();
	private String url;
	private String url_picture;
	private String title;
	private String synopsis;
	private byte[] bytes = null;
	private Bitmap bitmap = null;
	private Context myContext;
	private Activity myActivity;
	private String doctorName = "";

	/**
	 * 用户点击分享按钮触发 打开分享对话框
	 */
	final void openShareDialog() {

		hideProgressDialog();

		// 创建分享对话框

		shareCommonality();
		// shareCommonality runs first so the content is registered through setmContent before the
		// dialog is built and shown.
		mDialog = new ShareDialog(this, R.style.dialogTheme, 0);

		// 设置是从窗口底部弹出
		mDialog.getWindow().setGravity(Gravity.BOTTOM);

		mDialog.show();

		// 设置大小屏幕占比
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
		// The width is copied from the default display after show() and written back to the window
		// attributes, so the dialog spans the full screen width.
		p.width = d.getWidth();
		mDialog.getWindow().setAttributes(p);
	}

	/**
	 * 分享通用方法
	 */
	private void shareCommonality() {

		// Link, title and synopsis text are fixed; only doctorName from the intent varies.
		// url_picture, bitmap and bytes are never assigned in this class, so they stay null.
		url = "https://www.share-site.example";
		title = "智慧专家找毗邻，健康服务只为您";
		synopsis = "智慧专家找毗邻，健康服务只为您！" + doctorName + "专家贴心的人性化服务，得到了大家的四星服务点评，推荐给大家";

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

	private void closeDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/************************************************* 分享 **************************************************************************/
	private void findView() {

		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("咨询记录");

		LinearLayout textBack = (LinearLayout) findViewById(R.id.prj_top_back);
		textBack.setVisibility(View.VISIBLE);
		textBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 分享
		prj_top_rigth_share = (TextView) findViewById(R.id.prj_top_adv_search);
		// The text is cleared so that only the share icon background is visible.
		prj_top_rigth_share.setText("");
		prj_top_rigth_share
				.setBackgroundResource(R.drawable.impt_specific_doctor_share);
		// 评论的按钮
		add_assess_btn = (TextView) findViewById(R.id.add_assess_btn);
		assess_layout = (LinearLayout) findViewById(R.id.assess_layout);

		// assess评价
		impt_assess_content_title = (TextView) findViewById(R.id.impt_assess_content_title);
		impt_assess_content_cb = (CheckBox) findViewById(R.id.impt_assess_content_cb);
		impt_assess_content_tv = (TextView) findViewById(R.id.impt_assess_content_tv);
		impt_assess_question_tv = (TextView) findViewById(R.id.impt_assess_question_tv);
		impt_assess_content_layout = (LinearLayout) findViewById(R.id.impt_assess_content_layout);

		impt_askto_pf_Layout = (LinearLayout) findViewById(R.id.impt_askto_pf_Layout);
		impt_askto_pf_yhpf_cb = (CheckBox) findViewById(R.id.impt_askto_pf_yhpf_cb);

		impt_askto_pf_title = (TextView) findViewById(R.id.impt_askto_pf_title);

		impt_askto_zhpf_RB = (RatingBar) findViewById(R.id.impt_askto_zhpf_RB);
		impt_askto_zhpf_RB_tv = (TextView) findViewById(R.id.impt_askto_zhpf_RB_tv);
		impt_askto_wzxg_pf_RB = (RatingBar) findViewById(R.id.impt_askto_wzxg_pf_RB);
		impt_askto_wzxg_pf_RB_tv = (TextView) findViewById(R.id.impt_askto_wzxg_pf_RB_tv);
		impt_askto_fwtd_pf_RB = (RatingBar) findViewById(R.id.impt_askto_fwtd_pf_RB);
		impt_askto_fwtd_pf_RB_tv = (TextView) findViewById(R.id.impt_askto_fwtd_pf_RB_tv);
		impt_askto_hfsd_pf_RB = (RatingBar) findViewById(R.id.impt_askto_hfsd_pf_RB);
		impt_askto_hfsd_pf_RB_tv = (TextView) findViewById(R.id.impt_askto_hfsd_pf_RB_tv);

		prj_top_rigth_share.setVisibility(View.VISIBLE);
		// Awaiting assessment shows the add button and hides both the assessment area and the
		// share button. Every other status does the reverse.
		if (askstatus.equals("3")) {
			add_assess_btn.setVisibility(View.VISIBLE);
			assess_layout.setVisibility(View.GONE);
			// 评论的时候，分享是不可见
			prj_top_rigth_share.setVisibility(View.GONE);
		} else {
			add_assess_btn.setVisibility(View.GONE);
			assess_layout.setVisibility(View.VISIBLE);
			prj_top_rigth_share.setVisibility(View.VISIBLE);
		}
	}

	private void initPullToRefreshListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.Refresh_im_pt_listview);

		refreshList.setBackgroundColor(getResources().getColor(
				R.color.fragment_bg));

		// onItemClick has an empty body, so list taps do nothing.
		refreshList.setOnItemClickListener(this);

		refreshList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// A pull repeats the whole load, and for status "4" that also reloads the
				// assessment.
				loadAskToDetialData();
			}
		});

		mImPtAskToAdapter = new ImPtMessageChatAdapter(this);
		refreshList.setAdapter(mImPtAskToAdapter);
	}

	/** 加载信息 */
	final void loadAskToDetialData() {

		showLoading();
		// Posts the request built from consultId. Each handler path below ends the refresh
		// animation and hides the loading dialog, so neither stays on screen after a response or
		// error.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.impt_getAskToDetial(consultId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ImPtCompleteAskToActivity.this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode,
							String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode,
							String error) {
						super.onHttpError(statusCode, error);
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);

						// A null response returns early, so the assessment load is skipped even
						// for status "4".
						if (data == null) {
							refreshList.onRefreshComplete();
							hideLoading();
							Toast.makeText(ImPtCompleteAskToActivity.this,
									"暂无咨询数据", Toast.LENGTH_SHORT).show();
							return;
						}
						// flag 0 with non-empty mainData counts as success. mainData is a JSON
						// array string, and each element is turned back into a string and mapped
						// by Gson, so "[{...},{...}]" yields two models.
						if (data.flag == 0) {
							if (data.mainData != null
									&& !data.mainData.equals("")) {
								Log.v("json", data.mainData);
								allAskToDetailDatas = new ArrayList<ImPtAskToDetailModel>();
								Gson mGson = new Gson();
								try {
									JSONArray jsonMainArr = new JSONArray(
											data.mainData);
									for (int i = 0; i < jsonMainArr.length(); i++) {
										String jsonDetailData = jsonMainArr
												.get(i).toString();
										ImPtAskToDetailModel mImPtDetialData = new ImPtAskToDetailModel();
										mImPtDetialData = mGson.fromJson(
												jsonDetailData,
												ImPtAskToDetailModel.class);

										allAskToDetailDatas
												.add(mImPtDetialData);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json11111", "null -----"
										+ data.mainData);
							}
						} else {
							Log.v("json-error", data.flag + "------"
									+ data.errorInfo);
						}

						// When the flag is non-zero or mainData is empty, the field still holds
						// the previous refresh's list or null. The adapter then keeps its old data
						// or is left untouched.
						if (allAskToDetailDatas != null) {
							mImPtAskToAdapter
									.setAskToDetailDatas(allAskToDetailDatas);
						}
						refreshList.onRefreshComplete();
						hideLoading();
						// 已经评价，就自动加载第0条评论
						if (askstatus.equals("4")) {
							loadAssessListData();
						}
					}
				});
	}

	/**
	 * 评论的数据信息
	 */
	final void loadAssessListData() {

		showLoading();
		// Sends ListType together with consultId. The pull list is not involved here, so only the
		// loading dialog is closed on each path.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.impt_getAssessList(ListType,
						consultId), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ImPtCompleteAskToActivity.this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode,
							String errorInfo) {
						super.onErrorCodeError(errorCode, errorInfo);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode,
							String error) {
						super.onHttpError(statusCode, error);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);

						if (data == null) {
							hideLoading();
							Toast.makeText(ImPtCompleteAskToActivity.this,
									"暂无咨询数据", Toast.LENGTH_SHORT).show();
							return;
						}
						// Unlike the detail request, a non-zero flag or empty data here also shows
						// errorInfo in a toast.
						if (data.flag == 0 && data.mainData != null
								&& !data.mainData.equals("")) {
							Log.v("json", data.mainData);
							allAssessDatas = new ArrayList<ImPtAssessListModel>();
							Gson mGson = new Gson();
							try {
								JSONArray jsonMainArr = new JSONArray(
										data.mainData);
								for (int i = 0; i < jsonMainArr.length(); i++) {
									String jsonDetailData = jsonMainArr
											.get(i).toString();
									ImPtAssessListModel mImPtDetialData = new ImPtAssessListModel();
									mImPtDetialData = mGson.fromJson(
											jsonDetailData,
											ImPtAssessListModel.class);

									allAssessDatas.add(mImPtDetialData);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// An empty array leaves the assessment and rating views unchanged.
							if (allAssessDatas != null && allAssessDatas.size() > 0) {
								showPf(allAssessDatas.get(0));
							}
						} else {
							Log.v("json-error", data.flag + "------"
									+ data.errorInfo);
							Toast.makeText(ImPtCompleteAskToActivity.this,
									data.errorInfo, Toast.LENGTH_SHORT).show();
						}

						hideLoading();
					}
				});
	}

	/**
	 * 显示评论
	 * 
	 * @param mImPtAssessListModel
	 */
	protected void showPf(ImPtAssessListModel mImPtAssessListModel) {
		if (mImPtAssessListModel == null) {
			return;
		}

		String consulterName = mImPtAssessListModel.getConsulterName();
		// An anonymous assessment ("1") keeps only the first character, so "ABC" becomes "A**". A
		// null or empty name is left as it is.
		if (mImPtAssessListModel.getIsAnonymous().equals("1")) {
			if (consulterName != null && !consulterName.equals("")) {
				consulterName = consulterName.charAt(0) + "**";
			}
		}

		impt_assess_content_title.setText(consulterName + " 的评论");
		impt_assess_content_tv.setText(mImPtAssessListModel.getAssessInfo());
		impt_assess_question_tv.setText(mImPtAssessListModel
				.getSymptomsDescribed());

		impt_askto_pf_title.setText(consulterName + " 的评分");
		impt_askto_zhpf_RB_tv.setText(mImPtAssessListModel.getSynthesizeAssess()
				+ "分");
		impt_askto_wzxg_pf_RB_tv.setText(mImPtAssessListModel
				.getInquiryEffect() + "分");
		impt_askto_fwtd_pf_RB_tv.setText(mImPtAssessListModel
				.getServiceAndttitude() + "分");
		impt_askto_hfsd_pf_RB_tv.setText(mImPtAssessListModel
				.getRegenerationRate() + "分");

		// Each score must be a numeric string, since Float.parseFloat throws NumberFormatException
		// otherwise. The text shows the raw score and the bar shows half of it, so "8" appears as
		// "8分" with rating 4.0.
		impt_askto_zhpf_RB.setRating(Float.parseFloat(mImPtAssessListModel
				.getSynthesizeAssess()) / 2);
		impt_askto_wzxg_pf_RB.setRating(Float.parseFloat(mImPtAssessListModel
				.getInquiryEffect()) / 2);
		impt_askto_fwtd_pf_RB.setRating(Float.parseFloat(mImPtAssessListModel
				.getServiceAndttitude()) / 2);
		impt_askto_hfsd_pf_RB.setRating(Float.parseFloat(mImPtAssessListModel
				.getRegenerationRate()) / 2);
	}

	/**
	 * 设置分享、评论与评分各控件的点击事件
	 */
	private void InitData() {
		// 分享模块
		prj_top_rigth_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShareDialog();
			}
		});

		impt_assess_content_cb
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 评论的内容
						if (impt_assess_content_cb.isChecked()) {
							impt_assess_content_layout.setVisibility(View.GONE);
						} else {
							impt_assess_content_layout
									.setVisibility(View.VISIBLE);
						}
					}
				});
		// 评分的内容
		impt_askto_pf_yhpf_cb
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Works the same as the comment toggle, but for the rating panel.
						if (impt_askto_pf_yhpf_cb.isChecked()) {
							impt_askto_pf_Layout.setVisibility(View.GONE);
						} else {
							impt_askto_pf_Layout.setVisibility(View.VISIBLE);
						}
					}
				});
		// 评论
		add_assess_btn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The evaluation screen gets the same list type and consultation id and is started
				// with REQUEST_CODE_ASSESS so its result comes back here.
				Intent in = new Intent();
				in.setClass(ImPtCompleteAskToActivity.this,
						ImPtPhoneWaitRateServeEvaluateActivity.class);
				in.putExtra(ImPtUtil.LISTTYPE_KEY, ListType);
				in.putExtra("CONSULTID", consultId);
				startActivityForResult(in, REQUEST_CODE_ASSESS);
			}
		});
	}

	private void showLoading() {
		// The dialog is stored so that hideLoading can dismiss it later.
		mProgressDialog = Utils.showProgressDialog(this);
	}

	protected void hideLoading() {
		// The null check and reset make repeated calls harmless, since both error and success
		// paths call this method.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Required by AdapterView.OnItemClickListener; the empty body leaves item taps without effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case REQUEST_CODE_ASSESS:
			// 评论
			switch (resultCode) {
			// 0x40 from the evaluation screen is forwarded to this activity's caller and this
			// screen closes. Any other result code keeps it open without reloading.
			case 0x40:
				setResult(0x40);
				finish();
				break;
			}
			break;
		default:
			break;
		}
		// The superclass is called after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
