/*
 * Runs the patient-side chat screen for one consultation: it loads the message list from the
 * server, shows it in a ListView and sends text, voice and image messages for the same
 * consultation. The consultation id and reply status come from the launching Intent in onCreate,
 * and findView must run before InitData because the listeners are attached to the views that
 * findView looks up. Every send goes through loadSendNewsData, which reads the shared newsType
 * field, so each caller sets newsType just before calling it. After a send succeeds, the whole
 * list is reloaded. Images come from the camera or gallery through onActivityResult and are sent
 * as Base64 text. Voice is recorded while the voice button is held down.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.im.patient.ImPtMessageChatAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAskToDetailModel;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.ImPtUtil;
import com.rendatia.pathfinder.utilities.PhotoImageUtils;
import com.rendatia.pathfinder.utilities.SoundMeter;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.MediaRecorderingHandler;
import com.rendatia.pathfinder.widget.MediaRecorderingThread;
import com.rendatia.pathfinder.widget.MediaRecorderingtoAmrThread;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ImPtMessage_new extends BaseActivity {
	private final static String LOG_TAG = "ImPtMessage";
	/**
	 * The voice file path is PATH + FILENAME + FILEEND, where FILENAME is the current date-time
	 * string taken in startVoice.
	 */
	private static final String PATH = ImPtUtil.IMPT_VOICE_PATH;
	private static final String FILEEND = ".amr";

	private AsyncHttpClient mAsyncHttpClient;
	private Uri imageUri;
	ImPtMessageChatAdapter mImPtAskToAdapter;
	/**
	 * Stays null until a load returns data, and each successful load replaces it with a new list
	 * instead of adding to the old one.
	 */
	ArrayList<ImPtAskToDetailModel> allAskToDetailDatas;
	private LinearLayout Chat_popup;
	ListView chat_listview;
	/**
	 * Set in startVoice and stopVoice from System.currentTimeMillis(); their difference gives the
	 * length of the recording.
	 */
	private long startVoiceT, endVoiceT;
	SoundMeter mSensor;
	ImageButton chat_voice_imgbtn;
	RelativeLayout chat_msg_Layout;
	/**
	 * True while the text input row is showing and the voice button is hidden; the mode button
	 * flips it.
	 */
	boolean btn_vocie = true;
	/**
	 * Read from the launching Intent and sent with every load and send request.
	 */
	private String consultId = "";
	/**
	 * When the value is "0", findView hides the send bar, so the user cannot send while waiting
	 * for a reply.
	 */
	private String askStatus = "";// 提问状态0=待回复...1=已回复
	private String createUtype = "patient";

	/**
	 * FILENAME and mFileName are written by startVoice and read by stopVoice, so each
	 * press-and-release pair shares them.
	 */
	private String FILENAME, mFileName = null;
	private TextView chat_send_btn;
	EditText chat_sendmessage_edt;
	private TextView titleText;

	private LinearLayout impt_question_Reply_status_Layout;
	private TextView impt_question_toReply_hint_tv;
	private TextView impt_question_Reply_status_tv;
	private RelativeLayout send_bottom_Layout;
	private TextView line_tv;

	private MediaRecorderingThread recordingThread;
	private MediaRecorderingtoAmrThread toAmr;
	private ImageView chatting_camera_btn;
	ImageView chatting_mode_btn;// 语音文本切换按钮
	private Drawable drawable;
	private ImageView faceImage;
	/**
	 * A shared field read when loadSendNewsData builds its request. Callers set it to "text",
	 * "voice" or "image" just before sending.
	 */
	String newsType = "";
	/**
	 * Filled once in onCreate from ImPtUtil.getVersion and sent with each message.
	 */
	private String infoVersion = "";// 信息版本
	private String fileTypeImage = "image";
	private String fileTypevoice = "voice";

	/**
	 * Attaches the input listeners. It must run after findView, because every view used here is
	 * assigned there.
	 */
	private void InitData() {
		// 文本语音切换
		chatting_mode_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Text mode switches to voice mode: the input row is hidden and the hold-to-record
				// button is shown; the else branch reverses this.
				if (btn_vocie == true) {

					chat_msg_Layout.setVisibility(View.GONE);
					chat_voice_imgbtn.setVisibility(View.VISIBLE);
					chatting_mode_btn
							.setImageResource(R.drawable.imptaccount_chatting_setmode_msg_btn);
					btn_vocie = false;
				} else {
					chat_msg_Layout.setVisibility(View.VISIBLE);
					chat_voice_imgbtn.setVisibility(View.GONE);
					chatting_mode_btn
							.setImageResource(R.drawable.imptaccount_chatting_setmode_voice_btn);
					btn_vocie = true;
				}
			}
		});
		// 图片
		chatting_camera_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button toggles the picker: a tap builds and shows it unless it is showing
				// (Back may have closed it), and dismisses it when it is showing.
				if (pop == null || !pop.isShowing()) {
					iniPopupWindow();
				} else {
					if (pop.isShowing()) {
						pop.dismiss();
						pop = null;
						isPop = false;
					}
				}

			}
		});

		/** 录音功能，发送语音功能 **/
		chat_voice_imgbtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Pressing starts a recording and releasing stops and sends it. ACTION_CANCEL is
				// not handled.
				case MotionEvent.ACTION_DOWN:// 按下
					startVoice();
					break;
				case MotionEvent.ACTION_UP:// 松开
					stopVoice();
					break;
				}
				// Returning false leaves the event unconsumed, so the ImageButton still gets its
				// normal touch handling.
				return false;
			}
		});

		// 发送提问
		chat_send_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sendMessage = chat_sendmessage_edt.getText().toString();
				// Empty input shows a toast and sends nothing. Text is cleared before the request
				// goes out, so a failed send loses the typed text.
				if (sendMessage.length() > 0) {
					newsType="text";
					chat_sendmessage_edt.setText("");
					loadSendNewsData(sendMessage, "");
				} else {
					Toast.makeText(ImPtMessage_new.this, "请先输入咨询信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 把录音到格式转换到amr **/
	private void ToAmrRecording(final ImPtAskToDetailModel model) {
		// Starts a conversion thread for the model's detail string and id. When the thread reports
		// a new file, the model's detail string is replaced by that file path and the model is
		// appended to allAskToDetailDatas on the UI thread. The other callbacks do nothing.
		toAmr = new MediaRecorderingtoAmrThread(model.getConsultInfoDetialStr(),
				model.getId(), new MediaRecorderingHandler() {

					@Override
					public void onFftDataCapture(final byte[] bytes) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void onNewFile(final String file) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								model.setConsultInfoDetialStr(file);
								allAskToDetailDatas.add(model);

							}
						});
					}

					@Override
					public void onRecordingError() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void onRecordSaveError() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void onRecordSuccess() {

					}
				});
		// The thread runs in the background, and its callbacks reach the UI thread only through
		// runOnUiThread.
		toAmr.start();

	}

	/**
	 * 初始化
	 */
	private void findView() {
		// Looks up every view, wires the Back button to finish(), attaches the chat adapter and
		// sets the bottom bar by askStatus. onCreate calls it before InitData.
		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("提问详情");
		// 返回
		LinearLayout backlayout = (LinearLayout) findViewById(R.id.prj_top_back);
		backlayout.setVisibility(View.VISIBLE);
		backlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		chat_listview = (ListView) findViewById(R.id.chat_listview);
		mImPtAskToAdapter = new ImPtMessageChatAdapter(ImPtMessage_new.this);
		// The adapter starts empty and gets its data when loadAskToDetialData succeeds.
		chat_listview.setAdapter(mImPtAskToAdapter);
		Chat_popup = (LinearLayout) findViewById(R.id.rcChat_voice_playing_popup);

		// 语音文本切
		chatting_mode_btn = (ImageView) findViewById(R.id.impt_chat_msg_voice_PopUp);
		// 图片
		chatting_camera_btn = (ImageView) findViewById(R.id.impt_camera_btn);
		// 发送
		chat_send_btn = (TextView) findViewById(R.id.chat_send_btn);
		// 输入信息
		chat_sendmessage_edt = (EditText) findViewById(R.id.chat_sendmessage_edt);
		// 输入layout
		chat_msg_Layout = (RelativeLayout) findViewById(R.id.impt_msg_Layout);
		// 语音
		chat_voice_imgbtn = (ImageButton) findViewById(R.id.chat_voice_playing_imgbtn);

		impt_question_Reply_status_Layout = (LinearLayout) findViewById(R.id.impt_question_Reply_status_Layout);
		// 待回复状态提示
		impt_question_toReply_hint_tv = (TextView) findViewById(R.id.impt_question_toReply_hint_tv);
		impt_question_Reply_status_tv = (TextView) findViewById(R.id.impt_question_Reply_status_tv);
		send_bottom_Layout = (RelativeLayout) findViewById(R.id.send_bottom_Layout);
		line_tv = (TextView) findViewById(R.id.line_tv);
		// 0待回复1已回复
		if (askStatus.equals("0")) {
			send_bottom_Layout.setVisibility(View.INVISIBLE);
			impt_question_toReply_hint_tv.setVisibility(View.VISIBLE);
			impt_question_Reply_status_tv
					.setText(getString(R.string.impt_question_hint_ToReply));
			line_tv.setVisibility(View.INVISIBLE);

		} else {
			impt_question_toReply_hint_tv.setVisibility(View.GONE);
			send_bottom_Layout.setVisibility(View.VISIBLE);
			impt_question_Reply_status_tv
					.setText(getString(R.string.impt_question_hint_Replyed));
		}

		// The sound meter is created here, and startVoice, stopVoice and onPause all use it.
		mSensor = new SoundMeter();// 声音检测
	}

	/**
	 * 根据文件名获取图片
	 */
	private void getPicture(String file, final String time) {
		// Posts a request built from the time and file name. A successful reply is only logged: a
		// non-zero flag logs errorInfo, and an empty mainData logs that fact.
		hideLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getVoicePicture(time, file),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ImPtMessage_new.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
					}

					@Override
					public void onHttpError(int statusCode, String content) {
						super.onHttpError(statusCode, content);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo resultObj) {
						super.onSuccess(statusCode, resultObj);
						if (resultObj.flag != 0) {
							Log.v("Infor", resultObj.flag + "------"
									+ resultObj.errorInfo);
						} else {
							if (resultObj.mainData.equals("")) {
								Log.v("Infor", resultObj.flag + "------"
										+ resultObj.mainData + "     无  ");
							} else {

								Log.v("Picture", resultObj.mainData);
							}
						}

					}
				});
	}

	/**
	 * pop is non-null only while the picker is open. Every path that dismisses it also sets pop to
	 * null and isPop to false, which the camera button's toggle depends on.
	 */
	PopupWindow pop = null;
	private LinearLayout pop_layout;
	boolean isPop = false;
	private RelativeLayout btn_take_photo, btn_pick_photo;
	private Button btn_cancel;

	@SuppressWarnings({ "static-access", "deprecation" })
	final void iniPopupWindow() {
		isPop = true;
		LayoutInflater inflater = LayoutInflater.from(this);
		final View conentView = inflater.inflate(R.layout.im_pt_message_take_phtop, null);
		// The last argument makes the window focusable, so it takes key events such as Back.
		pop = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 拍照
		btn_take_photo = (RelativeLayout) conentView
				.findViewById(R.id.btn_take_photo);
		// 相册图片
		btn_pick_photo = (RelativeLayout) conentView
				.findViewById(R.id.btn_pick_photo);
		// 取消
		btn_cancel = (Button) conentView.findViewById(R.id.btn_cancel);
		// A background drawable is set because on older platform versions PopupWindow needs one
		// for outside touches and Back to dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setInputMethodMode(pop.INPUT_METHOD_NOT_NEEDED);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		final View rootview = getWindow().getDecorView(); // activity的根视图
		int width = rootview.getWidth();
		int height = rootview.getHeight();
		pop.showAtLocation(rootview, Gravity.NO_GRAVITY, width, height);// 设置pop的显示位置，NO_GRAVITY表示使用绝对位置
		// Must come after the three button lookups above, because showDialogas attaches listeners
		// to those fields.
		showDialogas();
		conentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel height is measured at touch time, after layout, so it reflects the
				// real size.
				int pop_layoutHeight = conentView.findViewById(R.id.pop_layout)
						.getHeight();
				int y = (int) event.getRawY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release above the panel dismisses the popup. For example, with a
					// 1920-pixel root and a 600-pixel panel, a release at y=1000 is above 1320 and
					// closes it, while a release at y=1500 lands on the panel and keeps it open.
					if (y < rootview.getHeight() - pop_layoutHeight) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
							pop = null;
							isPop = false;
						}
					}
				}
				// Consuming every touch stops taps on the transparent area from reaching the chat
				// screen underneath.
				return true;
			}
		});
	}

	/**
	 * 加载提问详情消息列表
	 */
	final void loadAskToDetialData() {
		// Any dialog still showing is closed first, so showLoading does not leave an earlier
		// dialog open when it replaces mProgressDialog.
		hideLoading();
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_getAskToDetial(consultId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ImPtMessage_new.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String content) {
						super.onHttpError(statusCode, content);
						hideLoading();

					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo resultObj) {
						super.onSuccess(statusCode, resultObj);
						hideLoading();

						// A null result shows the "no data" toast. A non-zero flag or empty
						// mainData only logs, and the list keeps its previous content.
						if (resultObj != null) {
							if (resultObj.flag != 0) {
								Log.v("json-error", resultObj.flag + "------"
										+ resultObj.errorInfo);
							} else {
								if (resultObj.mainData == null
										|| resultObj.mainData.equals("")) {
									Log.v("json11111", "null -----"
											+ resultObj.mainData);
								} else {
									Log.v("json", resultObj.mainData);
									// A new list is built each time, so reloading after a send
									// shows the full server history without duplicates.
									allAskToDetailDatas = new ArrayList<ImPtAskToDetailModel>();
									Gson gson = new Gson();
									try {
										JSONArray ja = new JSONArray(
												resultObj.mainData);
										// mainData must be a JSON array string. Each element is
										// turned back into text and mapped by Gson onto
										// ImPtAskToDetailModel.
										for (int i = 0; i < ja.length(); i++) {
											String jo = ja.get(i).toString();
											ImPtAskToDetailModel askToDetailModel = new ImPtAskToDetailModel();
											askToDetailModel = gson.fromJson(jo,
													ImPtAskToDetailModel.class);
											allAskToDetailDatas
													.add(askToDetailModel);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							// Scrolls to the newest message. An empty list gives getCount() - 1 =
							// -1.
							if (allAskToDetailDatas != null) {
								mImPtAskToAdapter
										.setAskToDetailDatas(allAskToDetailDatas);
								chat_listview.setSelection(chat_listview
										.getCount() - 1);
							}

							hideLoading();

						} else {
							hideLoading();
							Toast.makeText(ImPtMessage_new.this, "暂无咨询数据",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	/**
	 * 发送消息
	 */
	final void loadSendNewsData(String content, String meetTime) {
		// Shows the spinner and posts one message. content is the text, the Base64 image or the
		// voice file, and meetTime is empty except for voice.
		showLoading();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_sendNews(consultId, meetTime, newsType,
						createUtype, content, infoVersion),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ImPtMessage_new.this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
						Log.v("errorMsg", errorMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String content) {
						super.onHttpError(statusCode, content);
						Log.v("errorMsg", content);
						hideLoading();

					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo resultObj) {
						super.onSuccess(statusCode, resultObj);
						hideLoading();
						if (resultObj == null) {
							Toast.makeText(ImPtMessage_new.this, "暂无咨询数据",
									Toast.LENGTH_SHORT).show();
						} else {
							hideLoading();
							// Flag 0 means the server stored the message. The whole list is then
							// fetched again rather than the message added locally.
							if (resultObj.flag == 0) {
								loadAskToDetialData();

							} else {
								Toast.makeText(ImPtMessage_new.this,
										resultObj.errorInfo, Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				});
	}

	/** 开始录音 **/
	private void newRecording(final String url, final String meetingtime) {
		// Starts a thread for the recorded file at url. When it reports the finished file, that
		// file is sent as a voice message on the UI thread, and meetingtime carries the
		// "name/seconds" text from stopVoice.
		recordingThread = new MediaRecorderingThread(url,
				new MediaRecorderingHandler() {

					@Override
					public void onFftDataCapture(final byte[] bytes) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void onNewFile(final String file) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								newsType = "voice";
								loadSendNewsData(file, meetingtime);
							}
						});
					}

					@Override
					public void onRecordingError() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void onRecordSaveError() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void onRecordSuccess() {

					}
				});
		recordingThread.start();
	}

	/** 发送图片 **/
	@SuppressWarnings("static-access")
	private void sendImageBase64(String url) {
		// An empty Base64 string sends nothing. Otherwise the image goes out as an "image" message
		// with no meet time.
		if (url.length() > 0) {
			newsType = "image";
			loadSendNewsData(url,""); 
		}
	}

	/**
	 * Each picker button closes the popup and resets pop and isPop. Camera and album first start
	 * their Intent, and their results come back through onActivityResult.
	 */
	private void showDialogas() {
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoFromCamera();
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

		btn_pick_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoFromAlbum();
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

	}

	/**
	 * Replaces mProgressDialog with a new dialog, so callers close any earlier one with
	 * hideLoading first.
	 */
	private void showLoading() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 从相册获取图片
	 */
	public void getPhotoFromAlbum() {
		// Request code 0 sends the picked content back to the case 0 branch of onActivityResult.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		startActivityForResult(intent, 0);
	}

	/**
	 * 从相机获取图片
	 */
	public void getPhotoFromCamera() {
		// On API levels above JELLY_BEAN_MR2, the photo is written to imageUri and code 3 leads to
		// cropping that same Uri. On older levels, code 1 is used with camera.jpg on external
		// storage when an SD card exists.
		if (Utils.currentapiVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 3);

		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (PhotoImageUtils.hasSdcard()) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						"camera.jpg")));
			}
			startActivityForResult(intent, 1);
		}
	}

	protected void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled. Codes 1 and 3 chain into a crop request (codes 2 and 4), and
		// codes 0, 2 and 4 end by sending a Base64 image.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 0:
				// Gallery path: the content Uri is resolved to a file path, decoded, compressed by
				// PhotoImageUtils.comp and Base64-encoded before sending.
				String filePath = PhotoImageUtils.getPath(this,
						data.getData());
				Bitmap bmp;
				try {
					bmp = Utils.getImageFromSdcard(filePath,
							ImPtMessage_new.this);
					Bitmap cmpBmp = PhotoImageUtils.comp(bmp);// 压缩
					String url = PhotoImageUtils
							.BitmapToBase64(cmpBmp).toString();
					sendImageBase64(url);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;

			case 1:
				// Reads back the camera.jpg that the camera was told to write, and starts a crop
				// whose result returns as code 2.
				if (PhotoImageUtils.hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ "camera.jpg");
					startActivityForResult(PhotoImageUtils.startPhotoZoom(
							Uri.fromFile(tempFile), 0, 0, 500, 500), 2);
				} else {
					Toast.makeText(ImPtMessage_new.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;

			case 2:// 裁剪完成
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap arrives in the "data" extra. The code checks for a
						// missing Intent or missing extras and skips sending in those cases.
						Bitmap photo = extras.getParcelable("data");
						String url = PhotoImageUtils
								.BitmapToBase64(photo).toString();
						sendImageBase64(url);
					}
				}
				break;

			case 3:
				// Crops the photo already saved at imageUri, and the result returns as code 4.
				startActivityForResult(Utils.getImageIntent(
						"com.android.camera.action.CROP", imageUri, 0, 0, 500,
						500), 4);
				break;
			case 4:
				// The cropped image is read back from imageUri itself, not from the returned
				// Intent.
				if (imageUri != null) {
					Bitmap bit = Utils.decodeUriAsBitmap(ImPtMessage_new.this,
							imageUri);
					String url = PhotoImageUtils.BitmapToBase64(bit)
							.toString();
					sendImageBase64(url);
				}
				break;

			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_message);
		// 获取cousultId
		if (getIntent() != null) {
			// Both values come from the Intent extras under the keys IMPT_CONSULTID and ASKSTATUS.
			consultId = getIntent().getExtras().getString("IMPT_CONSULTID");
			askStatus = getIntent().getExtras().getString("ASKSTATUS");
		}
		mAsyncHttpClient = new AsyncHttpClient();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mAsyncHttpClient = new AsyncHttpClient();
		infoVersion = ImPtUtil.getVersion(this);
		// The same Uri is both the camera output and the crop target in the newer-API photo flow.
		imageUri = Uri.parse(Config.TARGET_HEADERBG_IMAGE_FILE_PATH);
		// The order matters: findView reads askStatus, InitData needs the views, and the first
		// load needs consultId and the adapter.
		findView();
		InitData();
		loadAskToDetialData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the sound meter, pauses adapter playback and hides the recording popup when the
		// screen leaves the foreground.
		mSensor.pause();
		mImPtAskToAdapter.pause();
		Chat_popup.setVisibility(View.GONE);
	}

	/** 开始录音 **/
	protected void startVoice() {
		// Shows the recording popup, stamps the start time, builds a path named by the current
		// date-time, and creates missing parent folders before the meter starts writing to it.
		Chat_popup.setVisibility(View.VISIBLE);
		startVoiceT = System.currentTimeMillis();
		FILENAME = ImPtUtil.getCurDateTime();
		mFileName = PATH + FILENAME + FILEEND;
		String state = Environment.getExternalStorageState();
		// An unmounted card is only logged, and recording is still attempted.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted," + "It is  " + state + ".");
		}
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		mSensor.start(mFileName);
	}

	/** 停止录音发送录音 **/
	protected void stopVoice() {
		Chat_popup.setVisibility(View.GONE);
		endVoiceT = System.currentTimeMillis();
		// 录音时长，按整秒计
		float time = (endVoiceT - startVoiceT) / 1000L;
		if (time <= 0) {
			// Recordings under a second are thrown away. The meter is stopped one second later on
			// the main thread, and the partly written file is deleted now.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mSensor.stop();
				}
			}, 1000);
			Toast.makeText(this, "请长按录音", Toast.LENGTH_SHORT).show();
			// 判断文件是否存在，存在删除。
			File file = new File(mFileName);
			if (file.exists()) {
				file.delete();
			}
		} else {
			mSensor.stop();
			// With FILENAME "X" and 3 whole seconds, the text sent as meet time is "X/3.0".
			String contentStr = FILENAME + "/" + time;
			newRecording(mFileName, contentStr);
		}
	}
}
