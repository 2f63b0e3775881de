/*
 * Runs the screen where a patient starts an image-and-text consultation by entering age, sex,
 * symptom text and a department, and optionally adding photos. On creation it binds the views and
 * requests the department list, which fills DepartDatas for the department popup. Each photo taken
 * or picked goes into the next free image slot, is base64-encoded and uploaded at once, and the id
 * the server returns is appended to imageUrls. Submitting checks age, sex and description, then
 * posts one JSON record that carries the accumulated imageUrls and the chosen department name; on
 * success it opens ImPtAccount and finishes. Two popups share this state: pop chooses the photo
 * source and mPopupWindow lists departments.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.PhotoImageUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "发起图文问诊"activity
 */
public class ImPtMeAskQuestionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * One client is shared by the department-list, image-upload and submit requests.
	 */
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private Spinner provinceSpinner = null;// 省份下拉框
	private String[] province = new String[] {};// 省份下拉框的内容;
	ArrayAdapter<String> provinceAdapter = null;
	/**
	 * Photo-source chooser. Every dismiss path sets it back to null, so the next tap on a picture
	 * button builds a fresh one.
	 */
	PopupWindow pop = null;
	boolean isPop = false;


	//拍照
	private RelativeLayout btn_take_photo, btn_pick_photo;
	private Button btn_cancel;
	// 选取的图片数量
	private int imageCount = 0;
	// 描述症状
	String symptomsDescribed = "";
	// 年龄
	String consulterAge = "";
	// 性别
	int consulterSex = 2;

	// 选题科室
	private String asktoType = "";

	private String fileTypeImage = "images";

	// pic
	private ImageView imageview1, imageview2, imageview3, imageview4, imageview5, imageview6;
	private ImageButton take_picture,take_picture_one;

	// 消费者姓名
	private String consulterName = "";
	// 出生日期
	private String consulterBirthDate = "";
	// 手机
	private String consulterPhone = "";
	// 病史
	private String consultIll = "";
	// 图文(imagetext)和语音(audio)
	private String askType = "imagetext";
	// 是否支付
	private String isPayment = "0";
	// 支付金额
	private String charges = "";
	// 指定医生或科室Id
	private String asktoRelationId = "";
	// 指定科室名称
	String asktoRelationName = "";
	// 问诊状态
	private String askStatus = "";
	// 回复状态
	private String answerStatus = "";
	// app来源
	private String infoSource = "";
	// app版本
	private String infoVersion = "";

	// 问诊图片
	private String imageString = "";// base64格式的图片
	private RadioButton im_pt_basic_ask_nan;// 性别 choose
	private RadioButton im_pt_basic_ask_nv;
	private RadioGroup im_pt_basic_radiogroup;

	EditText im_pt_basic_age;
	EditText im_pt_basic_ask_describe;
	/**
	 * Parsed from the Config path in onCreate. On newer platforms it is both the camera output
	 * target and the crop input, and results 3 and 4 read it back.
	 */
	private Uri imageUri;
	/**
	 * Grows by one id per successful upload, joined with ";": a first id "a" gives "a", a second
	 * "b" gives "a;b".
	 */
	String imageUrls = "";// 资源id,";"分割
	/**
	 * Passed as the type argument of every image upload in setImageToView.
	 */
	private String fileType = "image";
	TextView im_pt_choose_keshi;

	private LinearLayout pop_layout;
	// 新建popupWindow对象
	PopupWindow mPopupWindow = null;
	private ListView popXzksList;
	private Button im_pt_commit_btn;// 立即提交
	/**
	 * Each entry has the single key "title" holding a department name. loadDepartListData replaces
	 * the whole list, and showPopupWindow builds a new adapter over whichever list is current when
	 * the popup opens.
	 */
	List<HashMap<String, Object>> DepartDatas = new ArrayList<HashMap<String, Object>>();

	/**
	 * Builds the consultation record from the fields and posts it. The posted images value is read
	 * from the imageUrls field. If a put throws, the trace is printed and the partly filled object
	 * is still sent.
	 */
	private void getInformation(String images) {

		JSONObject obj = new JSONObject();

		showLoading();
		try {

			obj.put("userId", GlobalParams.getInstance().getUser().getAccount());
			obj.put("consulterAge", consulterAge);
			obj.put("consulterSex", consulterSex);
			// asktoType, askStatus, answerStatus and infoSource are sent as fixed literals, not
			// from their fields.
			obj.put("asktoType", "depart");
			obj.put("images", imageUrls);
			// 描述症状
			obj.put("symptomsDescribed", symptomsDescribed);
			// 消费者姓名
			obj.put("consulterName", consulterName);
			// 出生日期
			obj.put("consulterBirthDate", consulterBirthDate);
			// 手机
			obj.put("consulterPhone", consulterPhone);
			// 病史
			obj.put("consultIll", consultIll);
			// 图文(imagetext)和语音(audio)
			obj.put("askType", askType);
			// 是否支付
			obj.put("isPayment", isPayment);
			// 支付金额
			obj.put("charges", charges);
			// 指定医生或科室Id
			obj.put("asktoRelationId", asktoRelationId);
			// 指定科室名称
			obj.put("asktoRelationName", asktoRelationName);
			// 问诊状态
			obj.put("askStatus", "0");
			// 回复状态
			obj.put("answerStatus", "1");
			// app来源
			obj.put("infoSource", "Android");
			// app版本
			obj.put("infoVersion", ImPtUtil.getVersion(ImPtMeAskQuestionActivity.this));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The serialized record is wrapped by RequestParamsHelper.getSubmitInformation and posted
		// as form data to BASE_URL.
		String inforjson = obj.toString();
		mAsyncHttpClient.post(ImPtMeAskQuestionActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getSubmitInformation(inforjson), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo entity) {
						super.onSuccess(statusCode, entity);

						hideLoading();
						// A flag of 0 means saved. Any other flag shows a toast and keeps the
						// form, so the user can submit again.
						if (entity.flag != 0) {
							Log.v("Information", entity.flag + "------" + entity.errorInfo);
							Toast.makeText(ImPtMeAskQuestionActivity.this, "保存不成功", Toast.LENGTH_SHORT).show();
						} else {

							Log.v("Information8888888", entity.mainData);
							// Opens the image-text consultation list and finishes, so Back does
							// not return to the filled-in form.
							Intent intent = new Intent(ImPtMeAskQuestionActivity.this, ImPtAccount.class);
							intent.putExtra(ImPtUtil.LISTTYPE_KEY, ImPtUtil.TYPE_KEY_IMAGETEXT);
							startActivity(intent);
							finish();
						}
					}
				});
	}

	/**
	 * Uploads one base64 image. It does not open a loading dialog itself; hideLoading does nothing
	 * when none is showing.
	 */
	private void getPicture(String imageString, String type) {
		mAsyncHttpClient.post(ImPtMeAskQuestionActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getVoicePicture(type, imageString), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo entity) {
						super.onSuccess(statusCode, entity);

						if (entity.flag != 0) {
							Log.v("Infor", entity.flag + "------" + entity.errorInfo);
						} else {
							// An empty mainData with flag 0 is only logged, so that image
							// contributes no id.
							if (entity.mainData.equals("")) {
								Log.v("Infor", entity.flag + "------" + entity.mainData + "     无  ");
							} else {
								Log.v("Picture", entity.mainData);
								// Uploads finish asynchronously. A submit made before this
								// callback runs sends imageUrls without this image's id.
								if (imageUrls.equals("")) {
									imageUrls = entity.mainData;
								} else {
									imageUrls = imageUrls + ";" + entity.mainData;
								}
							}

						}
						hideLoading();
					}
				});
	}

	/**
	 * Toggles the department popup: it dismisses the popup when one exists, and otherwise opens it
	 * anchored to the department TextView.
	 */
	private void getPopupWindow() {

		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
			return;
		} else {
			showPopupWindow(im_pt_choose_keshi);
		}

	}

	/**
	 * Returns the installed versionName, or null when the package lookup throws
	 * NameNotFoundException.
	 */
	public static String getVersion(Context context) {
		PackageManager MyPmr = context.getPackageManager();
		String version = null;
		try {
			PackageInfo info = MyPmr.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Inflates the photo-source panel as a focusable full-screen popup, shows it over the decor
	 * view, then wires its three buttons.
	 */
	final void iniPopupWindow() {
		isPop = true;

		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(cn.bh.test.R.layout.im_pt_message_take_phtop, null);
		// Full width and height. The true argument makes the popup take focus.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		btn_take_photo = (RelativeLayout) view.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (RelativeLayout) view.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		// A non-null background lets the popup react to outside touches and to Back.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		View parent = getWindow().getDecorView();

		pop.showAtLocation(parent, Gravity.NO_GRAVITY, parent.getWidth(), 0);

		// Must run after the three button fields are assigned above, because showDialogas sets
		// listeners on them.
		showDialogas();

		// 设置触屏
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				View now = view.findViewById(R.id.pop_layout);
				int t = now.getHeight();

				int y = (int) event.getRawY();
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// A release above the panel dismisses. For example, with a 1920-pixel decor
					// view and a 600-pixel panel, a release at raw y 1300 dismisses, while one at
					// 1400 lands on the panel and does not.
					if (y < parent.getHeight() - t) {

						if (pop != null && pop.isShowing()) {
							pop.dismiss(); // 隐藏窗口
							pop = null; // 不设置false,这算条件也一直是true
							isPop = false;
						}
					}
				}
				// Returning true consumes every touch, so touches never reach views under the
				// popup.
				return true;
			}
		});
	}

	/**
	 * Shows the title bar with the fixed title text; its back area finishes the activity.
	 */
	private void initTilteView() {
		LinearLayout top_back = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView text = (TextView) findViewById(R.id.prj_top_text);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		text.setVisibility(View.VISIBLE);
		text.setText("我要提问");
	}

	/**
	 * Binds the picture buttons, the six image slots and the submit button, and sets their
	 * listeners.
	 */
	private void intPhopo() {
		take_picture = (ImageButton) findViewById(R.id.take_picture);
		take_picture_one = (ImageButton) findViewById(R.id.take_picture_one);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		im_pt_commit_btn = (Button) findViewById(R.id.im_pt_commit_btn);
		im_pt_commit_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				consulterAge = im_pt_basic_age.getText().toString();
				symptomsDescribed = im_pt_basic_ask_describe.getText().toString();
				asktoRelationName = im_pt_choose_keshi.getText().toString();

				// Checks run in a fixed order: age, then sex, then description. The first failure
				// shows a toast and stops. Sex passes only when it is 0 or 1, and its initial
				// value 2 fails until a radio button is checked.
				if (consulterAge.equals("") || consulterAge == null) {
					Toast.makeText(ImPtMeAskQuestionActivity.this, "请填写年龄", Toast.LENGTH_LONG).show();
					return;
				} else if (consulterSex == 1 || consulterSex == 0) {
				} else {
					Toast.makeText(ImPtMeAskQuestionActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
					return;
				}
				if (symptomsDescribed.equals("") || symptomsDescribed == null) {
					Toast.makeText(ImPtMeAskQuestionActivity.this, "请填写问诊信息", Toast.LENGTH_LONG).show();
					return;
				} else
					// 发送
					sendTwo(imageUrls);

			}

		});

		take_picture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap opens the popup unless it is showing (Back may have closed it) and closes it
				// when it is showing.
				if (pop == null || !pop.isShowing()) {
					iniPopupWindow();
				} else {
					if (pop.isShowing()) {
						pop.dismiss(); // 隐藏窗口
						pop = null; // 不设置false,这算条件也一直是true
						isPop = false;
					}
				}
			}
		});
		// Behaves the same as take_picture. setImageToView shows this button from the third image
		// on, in place of take_picture.
		take_picture_one.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (pop == null || !pop.isShowing()) {
					iniPopupWindow();
				} else {
					if (pop.isShowing()) {
						pop.dismiss(); // 隐藏窗口
						pop = null; // 不设置false,这算条件也一直是true
						isPop = false;
					}
				}
			}
		});
	}

	// 初始化数据
	private void intdata() {
		// Must be bound before submit, which reads the chosen department name back from this
		// view's text.
		im_pt_choose_keshi = (TextView) findViewById(R.id.im_pt_choose_keshi);

		im_pt_choose_keshi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the clicked view so its id matches the check in showPopupWindow and the
				// list gets attached.
				showPopupWindow(v);
			}
		});

	}

	// 请求科室列表数据
	private void loadDepartListData() {

		// Requests the department list once. Until the response arrives, DepartDatas stays empty
		// and the popup shows no rows.
		showLoading();

		mAsyncHttpClient.post(ImPtMeAskQuestionActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getDepartList(), NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo entity) {
						super.onSuccess(statusCode, entity);

						// Parses only when flag is 0 and mainData is non-null and non-empty.
						// Anything else is logged and leaves the previous list in place.
						if (entity.flag == 0 && entity.mainData != null && !entity.mainData.equals("")) {
							Log.v("json", entity.mainData);

							// Replaced on every successful load. It stays empty until a load
							// returns flag 0 with non-empty data.
							DepartDatas = new ArrayList<HashMap<String, Object>>();

							JSONArray DepartListArray;
							try {
								DepartListArray = new JSONArray(entity.mainData);
								// Each array element's departName becomes one "title" entry.
								// getString throws on a missing key, and entries added before the
								// throw stay in the list.
								for (int n = 0; n < DepartListArray.length(); n++) {
									JSONObject DepartData1 = DepartListArray.getJSONObject(n);
									HashMap<String, Object> DepartMap = new HashMap<String, Object>();
									DepartMap.put("title", DepartData1.getString("departName"));
									DepartDatas.add(DepartMap);
								}
								// 给个初值
								asktoRelationName = DepartListArray.getJSONObject(0).getString("departName");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.v("json-error", entity.flag + "------" + entity.errorInfo);
						}
						// The dialog is hidden on success whether or not parsing worked.
						hideLoading();
					}
				});
	}

	/**
	 * A string length is never negative, so getInformation is called for every input, including an
	 * empty string.
	 */
	final void sendTwo(String imagesAdd) {

		if (imagesAdd.length() >= 0) {
			getInformation(imagesAdd);
		}
		return;
	}

	/**
	 * Fills slots in order by the running count. The third image swaps take_picture for
	 * take_picture_one, and the sixth hides take_picture_one. A seventh call fills no slot but
	 * still uploads.
	 */
	private void setImageToView(Bitmap photo) {
		imageCount++;
		BitmapDrawable drawable = new BitmapDrawable(photo);
		if (imageCount == 1) {
			imageview1.setVisibility(View.VISIBLE);
			imageview1.setImageDrawable(drawable);
		} else if (imageCount == 2) {
			imageview2.setVisibility(View.VISIBLE);
			imageview2.setImageDrawable(drawable);
		} else if (imageCount == 3) {
			imageview3.setVisibility(View.VISIBLE);
			imageview3.setImageDrawable(drawable);
			take_picture.setVisibility(View.GONE);
			take_picture_one.setVisibility(View.VISIBLE);
		} else if (imageCount == 4) {
			imageview4.setVisibility(View.VISIBLE);
			imageview4.setImageDrawable(drawable);
		} else if (imageCount == 5) {
			imageview5.setVisibility(View.VISIBLE);
			imageview5.setImageDrawable(drawable);
		} else if (imageCount == 6) {
			imageview6.setVisibility(View.VISIBLE);
			imageview6.setImageDrawable(drawable);
			take_picture_one.setVisibility(View.GONE);
		}
		// Every image is encoded and uploaded as soon as it is shown, before submit.
		imageString = PhotoImageUtils.BitmapToBase64(photo).toString();
		getPicture(imageString, fileType);
	}

	/**
	 * Binds the age, description and sex controls and registers this activity as the sex
	 * RadioGroup listener.
	 */
	private void setinfor() {
		im_pt_basic_age = (EditText) findViewById(R.id.im_pt_basic_age);
		im_pt_basic_ask_describe = (EditText) findViewById(R.id.im_pt_basic_ask_describe);
		im_pt_basic_ask_nan = (RadioButton) findViewById(R.id.im_pt_basic_ask_nan);// 性别 choose
		im_pt_basic_radiogroup = (RadioGroup) findViewById(R.id.im_pt_basic_radiogroup);

		im_pt_basic_radiogroup.setOnCheckedChangeListener(this);

		im_pt_basic_ask_nv = (RadioButton) findViewById(R.id.im_pt_basic_ask_nv);
	}

	/**
	 * Each button starts its action, or just cancels, then dismisses the chooser and clears pop so
	 * the picture buttons reopen it.
	 */
	private void showDialogas() {
		btn_take_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				getPhotoFromCamera();
				pop.dismiss(); // 隐藏窗口
				pop = null; // 不设置false,这算条件也一直是true
				isPop = false;

			}
		});
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getPhotoFromAlbum();
				pop.dismiss(); // 隐藏窗口
				pop = null; // 不设置false,这算条件也一直是true
				isPop = false;
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				pop = null; // 不设置false,这算条件也一直是true
				isPop = false;
			}
		});
	}

	/**
	 * The dialog is kept in the inherited mProgressDialog so hideLoading can close it.
	 */
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	/**
	 * Builds a new full-screen department popup on every call and stores it in mPopupWindow.
	 */
	final void showPopupWindow(View v) {
		final View view = getLayoutInflater().inflate(cn.bh.test.R.layout.im_pt_me_ask_question_keshi, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true); // 设置可允许在外点击消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);

		View parent = getWindow().getDecorView();

		mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, parent.getWidth(), parent.getHeight());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				View now = view.findViewById(R.id.impt_ask_choose_list);
				int t = now.getHeight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// A release above the list, in the shaded area, dismisses. For example, with a
					// 1000-pixel content view and a 400-pixel list, a release at y 500 dismisses.
					if (y < v.getHeight() - t) {// 点击阴影部分

						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				} else {
					if (x < v.getHeight()) {
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				}

				return true;
			}
		});

		// The list and its click handling are attached only when the popup is opened from the
		// department TextView.
		if (v.getId() == R.id.im_pt_choose_keshi) {
			popXzksList = (ListView) view.findViewById(R.id.impt_ask_choose_list);

			popXzksList.setAdapter(new SimpleAdapter(getApplicationContext(), DepartDatas, cn.bh.test.R.layout.prj_order,
					new String[] { "title" }, new int[] { R.id.prj_order_text }));

			popXzksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Puts the tapped department in the TextView. Submit reads it back from there.
					asktoRelationName = DepartDatas.get(position).get("title").toString();

					im_pt_choose_keshi.setText(asktoRelationName);
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}

					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			});
		}

	}

	/**
	 * Returns null, so this screen supplies no feedback title.
	 */
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 从相册中取图片
	 */
	public void getPhotoFromAlbum() {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent();
		// Request code 0. onActivityResult resolves the returned content URI to a file path.
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 0);
	}

	/**
	 * Above JELLY_BEAN_MR2 the photo is written to imageUri and chained through codes 3 and 4.
	 * Otherwise it is written to camera.jpg in external storage and chained through codes 1 and 2.
	 */
	public void getPhotoFromCamera() {
		if (Utils.currentapiVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 3);
		} else {
			// 激活相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可用，存储照片文件

			if (ImPtPhoneTools.hasSdcard()) {
				// Without an SD card no output extra is set, and result 1 then shows the no-card
				// toast.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg")));
			}

			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Clears the field after dismissing, so later calls do nothing until showLoading runs again.
	 */
	protected void hideLoading() {
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Request codes form two chains ending in setImageToView: 0 is an album pick; 1 leads to a
	 * 500x500 crop that returns as 2; 3 leads to a crop that returns as 4. A result other than
	 * RESULT_OK does nothing, and super is not called for it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 0:

				// If decoding throws FileNotFoundException, the trace is printed and no image is
				// added.
				String path = PhotoImageUtils.getPath(this, data.getData());
				try {
					Bitmap mbitmap = Utils.getImageFromSdcard(path, ImPtMeAskQuestionActivity.this);
					mbitmap = PhotoImageUtils.comp(mbitmap);
					setImageToView(mbitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				break;
			case 1:
				// 拍照
				if (PhotoImageUtils.hasSdcard()) {
					Uri picUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/camera.jpg"));
					Intent intent_camera = PhotoImageUtils.startPhotoZoom(picUri, 0, 0, 500, 500);
					startActivityForResult(intent_camera, 2);

				} else {
					// 无存储卡的情况下
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}

				break;
			case 2:
				// 拍照缩放剪裁后
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap comes back inline in the "data" extra, not as a file.
						Bitmap photo = extras.getParcelable("data");
						setImageToView(photo);
					}
				}
				break;
			case 3:
				// 拍照后裁剪
				Intent photoIntent = Utils.getImageIntent("com.android.camera.action.CROP", imageUri, 0, 0, 500, 500);

				startActivityForResult(photoIntent, 4);
				break;
			case 4:
				// 裁剪后
				if (imageUri != null) {
					Bitmap pictureBitmap = null;
					// Reads the cropped image back from the file at imageUri.
					pictureBitmap = Utils.decodeUriAsBitmap(this, imageUri);
					setImageToView(pictureBitmap);
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The male button sets consulterSex to 1 and the female button sets it to 0; submit accepts
	 * only these two values.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.im_pt_basic_ask_nan) {
			consulterSex = 1;
		} else if (checkedId == R.id.im_pt_basic_ask_nv) {
			consulterSex = 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods below call findViewById. The department
		// request runs last, after every listener is in place.
		setContentView(R.layout.impt_ask_question_activity);
		// 拍照图片存储地址
		imageUri = Uri.parse(Config.TARGET_HEADERBG_IMAGE_FILE_PATH);

		initTilteView();
		// 拍照
		intPhopo();
		// 取控件信息
		setinfor();
		// 新建列表
		intdata();
		// 请求科室列表数据
		loadDepartListData();
	}
}
