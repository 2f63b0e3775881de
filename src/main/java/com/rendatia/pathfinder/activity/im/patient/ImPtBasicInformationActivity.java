/*
 * Collects a patient's consultation details (name, birth date, sex, phone, illness name,
 * description and up to six photos) and sends them on. onCreate copies the launching extras into
 * fields, then initView, initTilteView and intPhopo attach the listeners. Photos go from the
 * popup's camera and album buttons through onActivityResult, which may crop them first, into
 * setImageToView; that method shows each photo in the next slot and uploads it through getPicture,
 * which appends the returned address to imageUrls. On commit, getInformation checks the fields and
 * builds a SubmitConsultInfoModel. It either posts it as JSON through loadSubInfo, for image-text
 * asks, or passes it to ImPtPhoneWaitRateSelectTimeActivity under request code 200.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.SubmitConsultInfoModel;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.PhotoImageUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能描述:患者填写基本的资料
 */
public class ImPtBasicInformationActivity extends BaseActivity implements
		OnCheckedChangeListener {
	private String consulterName;
	private String consulterBirthDate;// 生日
	private String consulterAge = "";
	private String consulterPhone;// 电话
	/**
	 * Starts at 2, meaning no sex chosen; onCheckedChanged sets 1 or 0, and getInformation rejects
	 * anything else.
	 */
	private int consulterSex = 2;
	private String consultIll;// 疾病
	private String symptomsDescribed;// 症状
	private String charges;// 充值情况
	/**
	 * Overwritten in onCreate from the LISTTYPE_KEY extra and compared with
	 * ImPtUtil.TYPE_KEY_IMAGETEXT and with the literal "imagetext".
	 */
	String askType = "imagetext";
	private String askToType = "";// 是急通还是图文
	private String asktoRelationId;// 医生id
	private String depart = "";// 科室id
	private String asktoRelationName;
	/**
	 * Set in getInformation to "1" when charges parses above zero, otherwise "0".
	 */
	private String isPayment = "0";
	/**
	 * Base64 text of the most recent photo handed to getPicture.
	 */
	private String imageString = "";
	private String images;
	private String doctorID;
	/** 图片请求地址存储 **/
	String imageUrls = "";
	private String fileType = "image";
	/** 编辑框 **/
	private EditText name;// 姓名
	private EditText phoneNum;// 电话
	private EditText illnessName;// 疾病名称
	private EditText illnessDescribe;// 详细描述
	private RadioGroup radioGroup;
	private RadioButton radioButtonNan;
	private RadioButton radioButtonNv;
	private Button btnCommit;
	/**
	 * One client is shared by the photo uploads and the final submission.
	 */
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private Button btn_cancel;
	private LinearLayout pop_layout;
	TextView birthTime;
	private RelativeLayout btn_take_photo, btn_pick_photo;
	/**
	 * Null whenever the photo popup is closed; each close path dismisses it and then nulls it.
	 */
	PopupWindow pop;
	private Intent intent;
	/**
	 * Holds the date the picker opens on, set to now in initView and then to each chosen date.
	 */
	Time time = new Time();
	boolean isPop = false;
	private ImageButton take_picture, take_picture_one;
	private ImageView imageview1, imageview2, imageview3, imageview4,
			imageview5, imageview6;
	private Uri imageUri;
	/**
	 * Counts every setImageToView call, including refused ones, and picks which of the six slots
	 * gets the next photo.
	 */
	private int imageCount = 0;
	Date selectedDate;

	/**
	 * Returns whole years between the given yyyy-MM-dd date and today. If the text can't be
	 * parsed, empty included, the difference stays 0, so the age is 0.
	 */
	public static long ChangeDate(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate, thisDate;
		long result = 0;
		try {
			// Formatting and then reparsing today drops the time of day, so both dates fall at
			// midnight and the difference counts whole days.
			nowDate = sdf.parse(sdf.format(new Date()));
			thisDate = sdf.parse(dateTime);

			result = nowDate.getTime() - thisDate.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Divides milliseconds by the length of a 365-day year with integer truncation. For
		// example, 400 days is 34,560,000,000 ms, which gives 1.
		return result / 1000 / 365 / 24 / 60 / 60;
	}

	/** 添加基本信息 **/
	final void getInformation() {
		// Reads every input again on each commit, so edits made after an earlier failed attempt
		// are picked up.
		consulterName = name.getText().toString();
		consulterBirthDate = birthTime.getText().toString();
		consulterAge = ChangeDate(consulterBirthDate) + "";
		consulterPhone = phoneNum.getText().toString();
		consultIll = illnessName.getText().toString();
		symptomsDescribed = illnessDescribe.getText().toString();
		// Checks run in a fixed order (illness name, name, sex, description, then phone), and the
		// first failure shows a toast and stops.
		if (!(consultIll.equals("") || consultIll == null)) {
			if (!(consulterName.equals("") || consulterName == null)) {
				if (consulterSex == 1 || consulterSex == 0) {
					if (!(symptomsDescribed.equals("") || symptomsDescribed == null)) {
						// A phone number is only required, and checked with Utils.isMobile, when
						// the ask is not image-text.
						if (!askType.equals(ImPtUtil.TYPE_KEY_IMAGETEXT)) {
							if (!(consulterPhone.equals("") || consulterPhone == null)) {
								if (!Utils.isMobile(consulterPhone)) {
									Toast.makeText(this, "请填写正确的手机号码",
											Toast.LENGTH_LONG).show();
									return;
								}
							} else {
								Toast.makeText(this, "请填写手机号码",
										Toast.LENGTH_LONG).show();
								return;
							}
						}
						// charges comes from the CHARGES extra and must parse as an integer here.
						// For example, "30" marks the consult as paid and "0" as unpaid.
						if (Integer.parseInt(charges) > 0) {
							isPayment = "1"; 
						} else
							isPayment = "0";

						SubmitConsultInfoModel info = new SubmitConsultInfoModel();

						info.setCharges(charges);
						info.setConsulterAge(consulterAge);
						info.setConsulterBirthDate(consulterBirthDate);
						info.setConsulterName(consulterName);
						info.setConsulterPhone(consulterPhone);
						info.setConsulterSex(consulterSex + "");
						info.setConsultIll(consultIll);
						// A new consult is always sent with answer status "1" and ask status "0".
						info.setAnswerStatus("1");
						info.setAskStatus("0");
						info.setAsktoRelationId(asktoRelationId);
						info.setAsktoRelationName(asktoRelationName);
						info.setAsktoType(askToType);
						info.setAskType(askType);
						// Holds only the addresses whose uploads have already succeeded when
						// commit is pressed, since uploads finish asynchronously.
						info.setImages(imageUrls);
						info.setInfoSource("Android");
						info.setInfoVersion(ImPtUtil.getVersion(this));
						info.setIsPayment(isPayment);
						info.setSymptomsDescribed(symptomsDescribed);

						Gson gson = new Gson();
						String sub = gson.toJson(info)
								.toString();
						if (askType.equals(ImPtUtil.TYPE_KEY_IMAGETEXT)) {// 判断是否是图文
							loadSubInfo(sub);
						} else {
							// For other ask types nothing is posted here; the built model travels
							// to the time-selection screen, and its result comes back in
							// onActivityResult under code 200.
							intent = new Intent();
							intent.setClass(this,
									ImPtPhoneWaitRateSelectTimeActivity.class);
							intent.putExtra("DEPTART", depart);
							intent.putExtra("ImPtMain_doctor_name",
									asktoRelationName);
							intent.putExtra("ImPtMain_doctorId", doctorID);
							intent.putExtra("IMPT_SUBINFR", info);
							startActivityForResult(intent, 200);
						}

					} else {
						Toast.makeText(this, "请填写咨询内容", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(this, "请选择性别", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "请填写疾病名称", Toast.LENGTH_LONG).show();
		}

	}

	private void getPicture(String image, String type) {
		// Posts the Base64 photo with its file type. Every outcome calls hideLoading, so the
		// progress dialog from showLoading is dismissed.
		showLoading();

		mAsyncHttpClient.post(ImPtBasicInformationActivity.this,
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.getVoicePicture(type, image),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int code, String msg) {
						super.onErrorCodeError(code, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String msg) {
						super.onHttpError(code, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code, ReturnInfo info) {
						super.onSuccess(code, info);
						// Only flag 0 with a non-empty mainData records an address.
						if (info.flag == 0) {
							if (info.mainData.equals("")) {
								Log.v("Infor", info.flag + "------"
										+ info.mainData + "     无  ");
							} else {// 赋值给图片地址
								Log.v("Picture", info.mainData);
								// Addresses are joined with semicolons: after uploads returning
								// "a" and then "b", imageUrls is "a;b".
								if (imageUrls.equals("")) {
									imageUrls = info.mainData;
								} else
									imageUrls += (";" + info.mainData);
							}
						} else {
							Log.v("Infor", info.flag + "------" + info.errorInfo);
						}
						hideLoading();
					}

				});
	}

	/** 初始化屏幕底部弹出框 **/
	final void iniPopupWindow(View view) {
		// Builds a new full-screen popup on each call; the dismiss paths null pop and clear isPop
		// again.
		isPop = true;
		final View pop_view = LayoutInflater.from(this).inflate(
				R.layout.im_pt_message_take_phtop, null);
		pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		btn_take_photo = (RelativeLayout) pop_view
				.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (RelativeLayout) pop_view
				.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) pop_view.findViewById(R.id.btn_cancel);
		// A background drawable plus outside-touchable lets the popup close on outside touches and
		// the Back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		final View viewx = this.getWindow().getDecorView();
		pop.showAtLocation(viewx, Gravity.NO_GRAVITY, viewx.getWidth(), 0);
		// Must run after the three button fields above are assigned, because it attaches their
		// click listeners.
		showDialogas();// 设置监听器
		// 设置PopupWindow的View点击空白处弹出框消失
		pop_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Because the popup fills the screen, taps outside the bottom panel land on
				// pop_view itself. A lift above the panel's top closes it: with a 1920-pixel
				// window and a 600-pixel panel, any lift above y = 1320 does.
				int height = pop_view.findViewById(R.id.pop_layout).getHeight();
				int y = (int) event.getRawY();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& y < viewx.getHeight() - height && pop != null
						&& pop.isShowing()) {
					pop.dismiss();
					pop = null;
					isPop = false;
				}
				// Returning true consumes every touch on the popup's root view.
				return true;
			}
		});
	}

	/** 设置标题 **/
	private void initTilteView() {
		LinearLayout prj_top_back = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView prj_top_text = (TextView) findViewById(R.id.prj_top_text);
		// Shows the title bar's back area and makes it close this screen.
		prj_top_back.setVisibility(View.VISIBLE);
		prj_top_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		prj_top_text.setVisibility(View.VISIBLE);
		prj_top_text.setText("填写资料");
	}

	/** 初始化view **/
	private void initView() {
		// Gives the date picker today's date the first time it opens; later openings start on the
		// last chosen date.
		time.setToNow(); // 取得系统时间。
		name = (EditText) findViewById(R.id.im_pt_basic_name);
		birthTime = (TextView) findViewById(R.id.im_pt_basic_brithtime);
		phoneNum = (EditText) findViewById(R.id.im_pt_basic_phonenum);
		illnessName = (EditText) findViewById(R.id.im_pt_basic_illnessname);
		illnessDescribe = (EditText) findViewById(R.id.im_pt_basic_illness_describe);
		radioGroup = (RadioGroup) findViewById(R.id.im_pt_basic_radiogroup);
		radioButtonNan = (RadioButton) findViewById(R.id.im_pt_basic_rbtn_nan);
		radioButtonNv = (RadioButton) findViewById(R.id.im_pt_basic_rbtn_nv);
		btnCommit = (Button) findViewById(R.id.im_pt_commit_btn);

		// Sex changes arrive through this activity's onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(this);
		btnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getInformation();
			}
		});
		birthTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog;
				dialog = new DatePickerDialog(
						ImPtBasicInformationActivity.this,
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Stores the picked date in time so that the dialog reopens on it.
								time.year = year;
								time.month = monthOfYear;
								time.monthDay = dayOfMonth;

								Calendar calendar = Calendar.getInstance();
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, monthOfYear);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								selectedDate = calendar.getTime();
								// Writes the date as year-month-day, the format ChangeDate parses;
								// changing either one alone makes the age 0.
								birthTime.setText(time.format("%Y-%m-%d"));
							}
						}, time.year, time.month, time.monthDay);
				dialog.show();
			}
		});
		birthTime.setGravity(Gravity.CENTER);
	}

	/** 图片添加 **/
	private void intPhopo() {
		// take_picture serves the first three photo slots, and take_picture_one takes over after
		// the third image in setImageToView.
		take_picture = (ImageButton) findViewById(R.id.take_picture);
		take_picture_one = (ImageButton) findViewById(R.id.take_picture_one);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		take_picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens the popup unless it is showing (Back may have closed it) and closes it
				// when it is showing.
				if (pop == null || !pop.isShowing()) {
					// 如果pop未实例化或已经关闭
					iniPopupWindow(v);
				} else {
					if (pop.isShowing()) {
						pop.dismiss();
						pop = null;
						isPop = false;
					}
				}
			}
		});
		// Toggles the popup exactly as take_picture does.
		take_picture_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop == null || !pop.isShowing()) {
					iniPopupWindow(v);
				} else {
					if (pop.isShowing()) {
						pop.dismiss();
						pop = null;
						isPop = false;
					}
				}
			}
		});
	}

	/** 上传信息 **/
	private void loadSubInfo(String sub) {
		// Posts the serialized model. On flag 0 it logs the returned consultId, and for image-text
		// asks it opens ImPtAccount and closes this screen.
		showLoading();
		mAsyncHttpClient.post(ImPtBasicInformationActivity.this,
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.getSubmitInformation(sub),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int code, String msg) {
						super.onErrorCodeError(code, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String msg) {
						super.onHttpError(code, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code, ReturnInfo info) {
						super.onSuccess(code, info);
						hideLoading();
						if (info == null) {
							hideLoading();
							Toast.makeText(ImPtBasicInformationActivity.this,
									"无数返回", Toast.LENGTH_SHORT).show();
						} else {
							if (info.flag == 0) {
								String mainData = info.mainData;
								JSONObject json;
								try {
									// A JSON failure here is only printed, so navigation below
									// still happens.
									json = new JSONObject(mainData);
									String consultId = json.getString("consultId");
									Log.v("consultId", consultId);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (askType.equals("imagetext")) {
									Intent intent = new Intent(
											ImPtBasicInformationActivity.this,
											ImPtAccount.class);
									intent.putExtra(ImPtUtil.LISTTYPE_KEY,
											ImPtUtil.TYPE_KEY_IMAGETEXT);
									startActivity(intent);
									finish();
								}
							} else {
								Toast.makeText(ImPtBasicInformationActivity.this,
										"保存不成功", Toast.LENGTH_SHORT).show();
							}
							// hideLoading may run several times in one response; after the first
							// it does nothing because it nulls mProgressDialog.
							hideLoading();
						}
					}
				});
	}

	/** 给imageview设置图片 **/
	private void setImageToView(Bitmap bitmap) {
		// Counts before checking, so a seventh photo raises the count to 7, shows the limit toast
		// and is neither displayed nor uploaded.
		imageCount++;
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

		if (imageCount == 1) {
			imageview1.setVisibility(View.VISIBLE);
			imageview1.setImageDrawable(bitmapDrawable);
		} else if (imageCount == 2) {
			imageview2.setVisibility(View.VISIBLE);
			imageview2.setImageDrawable(bitmapDrawable);
		} else if (imageCount == 3) {
			imageview3.setVisibility(View.VISIBLE);
			imageview3.setImageDrawable(bitmapDrawable);
			// After the third photo the first add button is hidden and the second is shown; after
			// the sixth, that one is hidden too.
			take_picture.setVisibility(View.GONE);
			take_picture_one.setVisibility(View.VISIBLE);
		} else if (imageCount == 4) {
			imageview4.setVisibility(View.VISIBLE);
			imageview4.setImageDrawable(bitmapDrawable);
		} else if (imageCount == 5) {
			imageview5.setVisibility(View.VISIBLE);
			imageview5.setImageDrawable(bitmapDrawable);

		} else if (imageCount == 6) {
			imageview6.setVisibility(View.VISIBLE);
			imageview6.setImageDrawable(bitmapDrawable);
			take_picture_one.setVisibility(View.GONE);
		} else {
			Toast.makeText(getApplicationContext(), "最多上传六张图片", 1000).show();
			return;
		}
		// 图片Base64代码
		imageString = PhotoImageUtils.BitmapToBase64(bitmap).toString();
		getPicture(imageString, fileType);
	}

	private void showDialogas() {
		// Each choice starts its request before closing the popup and clearing pop and isPop.
		btn_take_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getPhotoFromCamera();
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

		btn_pick_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getPhotoFromAlbum();
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

	}

	private void showLoading() {
		// Replaces mProgressDialog, the field that hideLoading dismisses.
		mProgressDialog = Utils.showProgressDialog(this);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/** 从相册中寻取 **/
	public void getPhotoFromAlbum() {
		// Request code 0 is handled by the first case in onActivityResult.
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 0);
	}

	/** 从照相中选取 **/
	public void getPhotoFromCamera() {
		// Above JELLY_BEAN_MR2 the photo is written to imageUri and returns under code 3.
		// Otherwise it goes to camera.jpg on external storage when a card is present and returns
		// under code 1.
		if (Utils.currentapiVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 3);
		} else {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (PhotoImageUtils.hasSdcard()) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(), "camera.jpg")));
			}
			startActivityForResult(intent, 1);
		}
	}

	protected void hideLoading() {
		// Calling this again is a no-op because the field is nulled after dismissal.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK || requestCode == 200) {
			// Only a request-200 result can still be RESULT_CANCELED here, and it leaves without
			// calling super.
			if (resultCode == RESULT_CANCELED) {
				return;
			}
			// Request codes: 0 album, 1 and 3 camera, 2 and 4 crop results, 200 time selection.
			// Only RESULT_OK results, and the time selection's, reach this switch and the super call.
			switch (requestCode) {
			// 如果是直接从相册获取
			case 0:
				// The chosen content URI is turned into a file path, loaded, and shrunk by comp
				// before display and upload; a missing file is only printed.
				String path = PhotoImageUtils.getPath(this, data.getData());
				try {
					Bitmap bitmap = Utils.getImageFromSdcard(path, this);
					setImageToView(PhotoImageUtils.comp(bitmap));

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				// 从照相机中进行裁剪
				if (PhotoImageUtils.hasSdcard()) {
					// Rereads the camera.jpg file that getPhotoFromCamera targeted and sends it to
					// a 500 by 500 crop, which returns under code 2.
					File tempFile = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ "camera.jpg");
					startActivityForResult(PhotoImageUtils.startPhotoZoom(
							Uri.fromFile(tempFile), 0, 0, 500, 500), 2);
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				// 从剪切图片返回的数据
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The crop hands back the bitmap itself under the "data" extra.
						Bitmap photo = bundle.getParcelable("data");
						setImageToView(photo);
					}
				}
				break;
			case 3:// 获取相机返回数据，并进行裁剪
				// Crops the photo at imageUri to 500 by 500; the result comes back under code 4.
				startActivityForResult(Utils.getImageIntent(
						"com.android.camera.action.CROP", imageUri, 0, 0, 500,
						500), 4);
				break;
			case 4:// 获得返回的数据，并显示
				if (imageUri != null) {
					// Decodes the cropped picture from imageUri rather than from the returned
					// intent.
					Bitmap bitmap = Utils.decodeUriAsBitmap(
							ImPtBasicInformationActivity.this, imageUri);
					setImageToView(bitmap);
				}
				break;
			case 200:
				switch (resultCode) {
				// Result 64 from the time-selection screen is passed to this screen's caller, and
				// this screen then closes; other codes keep it open.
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

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// These values are the only ones getInformation accepts as a chosen sex.
		if (checkedId == R.id.im_pt_basic_rbtn_nan) {
			consulterSex = 1;
		} else if (checkedId == R.id.im_pt_basic_rbtn_nv)
			consulterSex = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_pt_rate_basicinformation);
		// Extras overwrite the field defaults; the same doctor id extra fills both asktoRelationId
		// and doctorID.
		if (getIntent() != null) {
			askType = getIntent().getExtras().getString(ImPtUtil.LISTTYPE_KEY);
			askToType = getIntent().getExtras().getString(
					"ASKTOTYOE_KEY");
			asktoRelationId = getIntent().getExtras().getString(
					"ImPtMain_doctorId");
			asktoRelationName = getIntent().getExtras().getString(
					"ImPtMain_doctor_name");
			charges = getIntent().getExtras().getString("CHARGES");// 充值类型
			depart = getIntent().getExtras().getString("DEPTART");
			doctorID = getIntent().getExtras().getString("ImPtMain_doctorId");
		}
		// imageUri serves as the camera output target and as the crop source on the newer-API
		// path.
		imageUri = Uri.parse(Config.TARGET_HEADERBG_IMAGE_FILE_PATH);
		// 初始化view
		initView();
		// 初始化标题
		initTilteView();
		// 初始化图片添加
		intPhopo();
	}
}
