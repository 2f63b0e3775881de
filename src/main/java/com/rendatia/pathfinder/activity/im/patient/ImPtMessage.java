/*
 * Runs a patient-to-doctor chat screen whose messages live in mDataArrays and are shown through
 * ChatMsgViewAdapter in chat_listview. Text, picture and voice input each add a ChatMsgEntity,
 * notify the adapter and scroll to the last row; text and pictures are also posted to the server
 * by getPicture. onCreate must call findView before InitData, because the listeners and the
 * recording code use the views and SoundMeter it creates. Pictures go from the popup to the camera
 * or gallery, then through the crop activity, back into onActivityResult, and are Base64-encoded
 * for sendTwo. Voice is recorded by SoundMeter while the button is held; on release an entry is
 * added and two worker threads run in turn, the second adding another entry.
 */
package com.rendatia.pathfinder.activity.im.patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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
import com.rendatia.pathfinder.adapter.im.patient.ChatMsgViewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ChatMsgEntity;
import com.rendatia.pathfinder.utilities.CommunityUtil;
import com.rendatia.pathfinder.utilities.SoundMeter;
import com.rendatia.pathfinder.widget.MediaRecorderingHandler;
import com.rendatia.pathfinder.widget.MediaRecorderingThread;
import com.rendatia.pathfinder.widget.MediaRecorderingtoAmrThread;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImPtMessage extends BaseActivity {
	private static final String LOG_TAG = "ImPtMessage";
	/**
	 * These request codes tell apart the results of the gallery, camera and crop activities in
	 * onActivityResult.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * The camera writes its photo to a file in the storage root named only by this constant, and
	 * onActivityResult reads back the same path, so both must use it.
	 */
	private static final String IMAGE_FILE_NAME = ".jpg";
	private static final String FILEEND = ".amr";
	/**
	 * Voice recordings are written here; startVoice creates the directory if it is missing.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory()
			+ "/bh/tmp/";
	// 聊天窗口数据
	ListView chat_listview;
	ImageView chatting_mode_btn;
	private ImageView chatting_camera_btn;
	private TextView chat_send_btn;
	private EditText chat_sendmessage_edt;
	ImageButton chat_voice_imgbtn;

	ChatMsgViewAdapter mAdapter;
	List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/**
	 * True while the text input layout is showing; chatting_mode_btn flips it along with which
	 * input is visible.
	 */
	boolean btn_vocie = true;
	/**
	 * Each dismissal path sets pop back to null, so a null pop means no popup is open.
	 */
	PopupWindow pop = null;
	boolean isPop = false;
	private LinearLayout Chat_popup;
	private LinearLayout pop_layout;
	
	private Button btn_cancel;
	private RelativeLayout btn_take_photo, btn_pick_photo;
	RelativeLayout chat_msg_Layout;
	private ImageView faceImage;
	
	private AsyncHttpClient mAsyncHttpClient;
	private TextView titleText;
	private Drawable drawable;
	private String mFileName;
	
	private SoundMeter mSensor;
	private long startVoiceT, endVoiceT;
	private MediaRecorderingThread recordingThread;
	private MediaRecorderingtoAmrThread toAmr;
	/**
	 * Seeded message count; it must not exceed the length of msgArray or dataArray (two each), or
	 * initTestData indexes past their ends.
	 */
	private static final int COUNT = 2;
	private String fileTypeImage = "image";
	private String fileTypevoice = "voice";
	private String[] msgArray = new String[] { "胃不好喝什么茶？有什么茶推荐？",
			"胃可以喝红茶，不要喝绿茶。" };

	private String[] dataArray = new String[] { "2014年10月11日 16:24",
			"2014年10月11日 16:26" };


	/**
	 * Installs the input listeners; it dereferences views found in findView, so it must run after
	 * it.
	 */
	private void InitData() {
		chatting_mode_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (btn_vocie) {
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
		chatting_camera_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The else branch only runs while a popup is showing. A second tap on the camera
				// button closes it.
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
		// Pressing starts recording and lifting stops it; returning false leaves the button's own
		// touch handling in place.
		chat_voice_imgbtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startVoice();
					break;
				case MotionEvent.ACTION_UP:
					stopVoice();
					break;
				}
				return false;
			}
		});

		chat_send_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				send();

			}
		});

	}
	
	/**
	 * Starts a thread that converts the recorded file; only onNewFile acts, adding a patient voice
	 * entry named after the converted file with a fixed "3.0\"" duration.
	 */
	final void ToAmrRecording(String mFileName, String mOutFileName) {
		toAmr = new MediaRecorderingtoAmrThread(mFileName, mOutFileName,
				new MediaRecorderingHandler() {
					@Override
					public void onNewFile(final String fileName) {
						// The adapter's list is changed and redrawn here, so the work is posted to
						// the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() { 
									ChatMsgEntity entity = new ChatMsgEntity();
									entity.setDate(CommunityUtil.getCurDateTime());
									entity.setName("患者");
									entity.setMsgType(false);
									entity.setTime("3.0\"");
									entity.setText(fileName);
									Log.v("voiceName", fileName);
									mDataArrays.add(entity);
									mAdapter.notifyDataSetChanged();
									// 刷新到底行
									chat_listview.setSelection(chat_listview
											.getCount() - 1);
							}
						});
					}

					@Override
					public void onRecordSuccess() {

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
					public void onFftDataCapture(final byte[] fft) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				});
		toAmr.start();
	}

	/**
	 * @param mFileName
	 *            文件名
	 */
	private void newRecording(String mFileName) {
		// Runs the recording thread on the given file; when it reports a finished file, the AMR
		// conversion starts with a random UUID as the output name.
		recordingThread = new MediaRecorderingThread(mFileName,
				new MediaRecorderingHandler() {
					@Override
					public void onNewFile(String fName) {
						final String mOutFileName = fName;

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 执行amr转换
								ToAmrRecording(mOutFileName,
										UUID.randomUUID().toString());
							}
						});
					}

					@Override
					public void onRecordSuccess() {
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
					public void onFftDataCapture(final byte[] fft) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				});
		recordingThread.start();
	}
	/**
	 * Even indexes become patient messages (msgType false) and odd ones doctor messages (true):
	 * i=0 gives the tea question from 患者, i=1 the reply from 医生. It replaces the adapter set in
	 * findView with a new one over the same list.
	 */
	public void initTestData() {
		for (int i = 0; i < COUNT; i++) {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setDate(dataArray[i]);
			if (i % 2 == 0) {
				entity.setName("患者");
				entity.setMsgType(false);
			} else {
				entity.setName("医生");

				entity.setMsgType(true);
			}

			entity.setText(msgArray[i]);
			entity.setImage("");
			mDataArrays.add(entity);
		}
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
		chat_listview.setAdapter(mAdapter);
	}
	/**
	 * Encodes the bitmap as PNG, which is lossless, so the quality value has no effect;
	 * Base64.DEFAULT breaks the output into lines.
	 */
	public static String convertIconToString(Bitmap bitmap)
	{
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  //参数100表示不压缩
	  bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
	  byte[] appicon = baos.toByteArray();
	  return Base64.encodeToString(appicon, Base64.DEFAULT);
	}

	/**
	* 将Base64编码字串转换成图片
	* @param st
	* @return
	*/
	public static Bitmap convertStringToIcon(String st)
	{
	  // Stays null if the string is not valid Base64 (decode throws and the catch swallows it) or
	  // the bytes are not an image (decodeByteArray returns null).
	  Bitmap bitmap = null;
	  try
	  {
	   byte[] bitmapArray;
	   bitmapArray = Base64.decode(st, Base64.DEFAULT);
	   bitmap =
	   BitmapFactory.decodeByteArray(bitmapArray, 0,
	   bitmapArray.length);
	  }
	  catch (Exception e)
	  {
	  }
	  return bitmap;
	}

	/**
	 * Binds the title, back button, list and input views, and creates the SoundMeter that
	 * startVoice, stopVoice and onPause use.
	 */
	private void findView() {
		titleText = (TextView) findViewById(R.id.prj_top_text);
		titleText.setText("医生");
		
		LinearLayout prj_top_back = (LinearLayout) findViewById(R.id.prj_top_back);
		prj_top_back.setVisibility(View.VISIBLE);
		prj_top_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        chat_listview=(ListView)findViewById(R.id.chat_listview);
        mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
        chat_listview.setAdapter(mAdapter);
		Chat_popup = (LinearLayout) findViewById(R.id.rcChat_voice_playing_popup);
		chatting_mode_btn = (ImageView) findViewById(R.id.impt_chat_msg_voice_PopUp);
		chatting_camera_btn = (ImageView) findViewById(R.id.impt_camera_btn);
		chat_send_btn = (TextView) findViewById(R.id.chat_send_btn);
		chat_sendmessage_edt = (EditText) findViewById(R.id.chat_sendmessage_edt);
		chat_msg_Layout = (RelativeLayout) findViewById(R.id.impt_msg_Layout);
		chat_voice_imgbtn = (ImageButton) findViewById(R.id.chat_voice_playing_imgbtn);
		mSensor = new SoundMeter();
	}

	/**
	 * The crop activity returns the bitmap in the "data" extra because startPhotoZoom asks for
	 * return-data; with no extras nothing is sent.
	 */
	private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
        	Bitmap photo = extras.getParcelable("data");
        	String s = convertIconToString(photo);
			sendTwo( s.toString());
            }
    }

	/**
	 * Posts content and its type to BASE_URL; text from send is labelled fileTypevoice and images
	 * fileTypeImage. A flag of 0 logs mainData, any other flag logs errorInfo, and HTTP or
	 * return-code errors go to the base handler.
	 */
	private void getPicture(String content,String type) {

		BaseHttpResponseHandler callback = new BaseHttpResponseHandler(this, ReturnInfo.class){
			@Override
			public void onErrorCodeError(int returnCode, String errorMessage) {
				super.onErrorCodeError(returnCode, errorMessage);
			}

			@Override
			public void onHttpError(int errorNo, String strMsg) {
				super.onHttpError(errorNo, strMsg);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo obj) {
				super.onSuccess(statusCode, obj);
				if(obj.flag==0){
					// An empty mainData with flag 0 is logged separately from a non-empty one.
					if(obj.mainData.equals("")){
						Log.v("Infor", obj.flag+"------"+obj.mainData+"     无  ");
					}else{
						Log.v("Picture", obj.mainData);

					}
				}else{
					Log.v("Infor", obj.flag+"------"+obj.errorInfo);
				}
				
					
			}
		};
		
		String url = NetLayerConfigParams.BASE_URL;
		RequestParams params = RequestParamsHelper.getVoicePicture(type, content);
		mAsyncHttpClient.post(
				ImPtMessage.this, 
				url,
				null, 
				params,
				NetLayerConfigParams.CONTENT_TYPE, 
				callback);
		
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled results skip the switch entirely; every result still reaches the superclass.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// A gallery pick gives a content URI, which goes straight to cropping.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// Without an SD card the camera photo cannot be read back, so the user is told and
				// cropping is skipped.
				if (ImPtPhoneTools.hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(ImPtMessage.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}

				break;
			// A crop result with null data adds nothing to the chat.
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.im_pt_message);
		mAsyncHttpClient = new AsyncHttpClient();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mAsyncHttpClient = new AsyncHttpClient();
		// findView, then InitData, then initTestData; each step needs the views or list the one
		// before set up.
		findView();
		InitData();
		initTestData();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the meter and hides the recording indicator so neither stays active while the
		// screen is in the background.
		mSensor.pause();
		Chat_popup.setVisibility(View.GONE);
	}

	private void loadData() {
		
	}

	/**
	 * Asks the system crop activity for a 500 by 500 image from the given URI; aspect values of 0
	 * set no fixed ratio, and the result comes back under RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);

		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", true);
		
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Builds and shows a full-screen popup before showDialogas wires its buttons; a finger lifted
	 * on the popup's root view closes it.
	 */
	final void iniPopupWindow() {
		isPop = true;
		View inflate = LayoutInflater.from(this).inflate(
				R.layout.im_pt_message_take_phtop, null);
		pop = new PopupWindow(inflate, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		btn_take_photo = (RelativeLayout) inflate
				.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (RelativeLayout) inflate
				.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
		// A background drawable is set so that touches outside the popup are handled.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		View decorView = getWindow().getDecorView();
		pop.showAtLocation(decorView, Gravity.NO_GRAVITY, decorView.getWidth(),
				decorView.getHeight());
		showDialogas();
		// 点击弹窗空白处关闭弹窗
		inflate.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && pop != null) {
					pop.dismiss();
					pop = null;
					isPop = false;
				}
				return true;
			}
		});
	}

	private void showDialogas() {

		btn_take_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拍照，照片存到存储卡根目录
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
				// Each button dismisses the popup and clears pop, so the next camera tap opens a
				// fresh one.
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				pop.dismiss();
				pop = null;
				isPop = false;
			}
		});

		btn_pick_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从相册选取图片
				Intent intentFromGallery = new Intent();
				intentFromGallery.setType("image/*");
				intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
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
	
	/**
	 * Empty input is ignored; otherwise the text is shown as a patient message, the field is
	 * cleared and the text is posted.
	 */
	final void send() {
		String contString = chat_sendmessage_edt.getText().toString();
		if (contString.length() > 0) {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setDate(CommunityUtil.getCurDateTime());
			entity.setName("患者");
			entity.setMsgType(false);
			entity.setText(contString);
			entity.setImage("");
			mDataArrays.add(entity);
			mAdapter.notifyDataSetChanged();
			chat_sendmessage_edt.setText("");

			// 刷新到底行
			chat_listview.setSelection(chat_listview.getCount() - 1);
			getPicture(contString,fileTypevoice);
		}
	}
	/**
	 * The Base64 image goes in the image field and the text is the marker "png"; the same string
	 * is then posted as an image.
	 */
	private void sendTwo(String Cont) {
		if (Cont.length() > 0) {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setDate(CommunityUtil.getCurDateTime());
			entity.setName("患者");
			entity.setMsgType(false);
			entity.setImage(Cont);
			entity.setText("png");
			mDataArrays.add(entity);
			mAdapter.notifyDataSetChanged();
			chat_sendmessage_edt.setText("");

			// 刷新到底行
			chat_listview.setSelection(chat_listview.getCount() - 1);
			getPicture(Cont,fileTypeImage);
		}
	}
	/**
	 * Builds the file name from PATH, a random UUID and ".amr". Unmounted storage and a failed
	 * mkdirs are only logged, and recording still starts.
	 */
	protected void startVoice() {
		Chat_popup.setVisibility(View.VISIBLE);
		startVoiceT = System.currentTimeMillis();

		mFileName = PATH;
		mFileName += UUID.randomUUID().toString();
		mFileName += FILEEND;
		File file;
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}
		file = new File(mFileName);

		File dir = file.getParentFile();
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.i(LOG_TAG, "Path to file could not be created");
			}
		}
		mSensor.start(mFileName);
	};
	// 停止录音
	protected void stopVoice() {
		mSensor.stop();
		Chat_popup.setVisibility(View.GONE);
		endVoiceT = System.currentTimeMillis();
		// The division is done in long arithmetic before becoming float, so 2500 ms gives 2 and
		// the label "2.0\"".
		float time = (endVoiceT - startVoiceT) / 1000;
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setDate(CommunityUtil.getCurDateTime());
		entity.setName("患者");
		entity.setMsgType(false);
		entity.setTime(new StringBuilder(String.valueOf(time)).append("\"")
				.toString());
		entity.setImage("");
		entity.setText(mFileName);
		Log.v("voiceName", mFileName);
		mDataArrays.add(entity);
		mAdapter.notifyDataSetChanged();

		// 刷新到底行
		chat_listview.setSelection(chat_listview.getCount() - 1);

		// Adds this entry first, then starts the recording-and-conversion threads on the same
		// file, which add a second entry when they finish.
		newRecording(mFileName);
	}

}
