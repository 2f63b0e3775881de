/*
 * Base for the app's activities: onCreate locks portrait, drops the title, keeps the keyboard
 * hidden and pushes the page onto JumpManager, and finish pops it, so the page stack follows the
 * activity lifecycle. Every startActivity and finish also plays a slide animation. A side button,
 * a shake and the feedback menu item each take a screenshot and open FeedbackActivity with request
 * code 1 and the page name from getFeedbackTitle. The accelerometer listener is registered in
 * onCreate and onResume and unregistered in onPause, which also cancels task. onStart tints the
 * top bar according to Config.hospital, and there are shared helpers for colours, dates, dialogs
 * and the login check.
 */
package com.rendatia.pathfinder.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.HomeActivity;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.bean.User;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.jump.JumpManager;
import cn.smssdk.SMSSDK;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.activity.mypage.MyPage;
import com.rendatia.pathfinder.component.GuideDialog;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.EmptyViewer;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.SwipeBackSherlockActivity;

import org.apache.http.message.BasicNameValuePair;

/**
 * Subclasses must supply getFeedbackTitle, because each feedback path reads it.
 */
public abstract class BaseActivity extends SwipeBackSherlockActivity {

	/**
	 * Set only by setContainer; while it is null, addFeedback adds nothing and setTopBarColor
	 * searches the window instead.
	 */
	public ViewGroup rootView;
	/** 异步任务 */
	public AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;
	/**
	 * Filled lazily by getHelper.
	 */
	private BHOpenHelper helper;
	/**
	 * Cached on the first getCurrentUser call and never refreshed afterwards.
	 */
	private User user;
	/**控制top_bar颜色*/
	public static boolean targetTopBarColors = false;

	/**
	 * Built during field initialisation, before onCreate runs.
	 */
	public DataRequest request = DataRequest.getInstance(this);
	/**
	 * Shared by showProgressDialog, hideProgressDialog and SendTask; each dismisses it and then
	 * sets it to null.
	 */
	public Dialog mProgressDialog;// 进度条

	/** 用户反馈窗口的dialog */
	Dialog dialog;
	/** 意见反馈按钮 */
	protected TextView feedbackBtn;

	/** 《请用户引导》的dialog */
	protected GuideDialog guideDialog;
	/** 输入法管理 */
	public InputMethodManager inputManager;

	/**
	 * 设置页面背景
	 */
	public void setBackground(int type) {
		// guideDialog is created at the end of onCreate, so this must be called after onCreate.
		guideDialog.setBackground(type);
	}

	/** 设置主layout布局文件 */
	public void setContainer(int resource) {
		// The root is kept in rootView so that addFeedback and setTopBarColor can search it and
		// add views to it.
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(resource, null);
		setContentView(rootView);

		this.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName());
	}

	/** 设置数据为空时的显示view */
	public void setEmptyView(ListView list) {
		EmptyViewer.setEmptyView(this, list);
	}

	public BHOpenHelper getHelper() {
		// Lazy lookup, so the singleton is fetched at most once per activity.
		if (helper == null) {
			helper = BHOpenHelper.getInstance();
		}
		return helper;
	}

	/**
	 * Check if user has logged in.
	 */
	public boolean isLoggedIn() {
		return GlobalParams.getInstance().isLoggedIn();
	}

	protected User getCurrentUser() {
		// Reads GlobalParams only while nothing is cached; a null user is fetched again on the
		// next call.
		if (user == null)
			user = GlobalParams.getInstance().getUser();
		return user;
	}

	/** 选中的字体颜色 */
	public void setSelectColor(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.department_select));
	}

	/** 没选中的字体颜色 */
	public void setUnSelectColor(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.darkgray_text));
	}

	/** 选中的背景颜色 */
	public void setSelectbgColor(View v) {
		v.setBackgroundResource(R.color.department_select);
	}

	/** 没选中的背景颜色 */
	public void setUnSelectbgColor(View v) {
		v.setBackgroundResource(R.color.transparent);
	}

	/** 未选中的问诊按钮字体颜色 */
	protected void setIMptUnSelectColor(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.darkgray_text));
	}

	/** 未选中的问诊按钮背景颜色 */
	protected void setIMptUnSelectbgColor(View v) {
		v.setBackgroundResource(R.color.transparent);
	}

	/** 返回 */
	public void back(View v) {
		finish();
	}

	/** 文字转换 */
	public String dateFromArchiveView(TextView tv) {
		// Falls back to the hint when the text is empty: empty text with hint "N/A" returns "N/A".
		if ("".equals(tv.getText().toString())) {
			return tv.getHint().toString();
		} else {
			return tv.getText().toString();
		}
	}

	public String stringFromCurrentTime() {
		Date date = new Date();
		// Only hours and minutes on a 24-hour clock, e.g. "14:05".
		String sDate = DateUtil.date2Str(date, "HH:mm");
		return sDate;
	}

	public void backToPrevious(View arg) {
		finish();
	}

	/** 选中的颜色变化 */
	public void setTextColor(TextView slectColor, TextView clearColor) {
		setSelectColor(slectColor);
		setUnSelectColor(clearColor);
	}

	/** 选中的背景颜色变化 */
	public void setTextbgColor(View setcolor, View clearColor) {
		setSelectbgColor(setcolor);
		setUnSelectbgColor(clearColor);
	}

	/** 页面跳转属性 */
	protected void setStartTransaction() {
		overridePendingTransition(R.anim.start_new, R.anim.start_old);
	}

	// 结束页面属性
	public void setFinishingTransaction() {
		overridePendingTransition(R.anim.end_new, R.anim.end_old);
	}

	/**
	 * Calls super.finish directly, so it skips JumpManager.pop and the finishing animation that
	 * finish() adds.
	 */
	public void destory() {
		super.finish();
	}

	/**
	 * Uses the superclass back handling rather than calling finish() itself.
	 */
	public void closeApp() {
		super.onBackPressed();
	}

	protected String[] getCurrentCountry() {
		// getMCC returns null when no operator code is long enough, and this method then uses the
		// default country.
		String mcc = getMCC();
		String[] country = null;
		if (!TextUtils.isEmpty(mcc)) {
			country = SMSSDK.getCountryByMCC(mcc);
		}

		// Covers both a missing MCC and an MCC that SMSSDK does not recognise.
		if (country == null) {
			Log.w("SMSSDK", "no country found by MCC: " + mcc);
			country = SMSSDK.getCountry(DEFAULT_COUNTRY_ID);
		}
		return country;
	}

	static final private String DEFAULT_COUNTRY_ID = "42";

	public void bottomBack(View v) {
		finish();
	}

	@Override
	public void finish() {
		// Pops before finishing so that the stack matches the push made in onCreate.
		JumpManager.pop();
		super.finish();
		// The transition override has to follow super.finish, or it has no effect on this exit.
		setFinishingTransaction();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Called right after the launch so the new page slides in with the start animations.
		setStartTransaction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置该Activity始终是竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before any content is set, which is why this runs
		// before super.onCreate and setContainer.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Kept for subclasses; the touch listener below fetches the service again.
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 页面入栈
		JumpManager.push(this);

		// Touching the window background hides the keyboard; returning false lets the touch carry
		// on to normal handling.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});
		// super.onCreate runs only after the window flags are set.
		super.onCreate(savedInstanceState);

		// Swipe-back from the left edge is enabled only in debug mode and switched off otherwise.
		if (Constant.DEBUG_MODE) {
			getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		} else {
			setSwipeBackEnable(false);
		}

		// 注册摇一摇mSensorManager,mSensorListener
		//取得SensorManager实例
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		//注册listener，第三个参数是采样频率
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		// Both magnitudes start at gravity, so the first reading from a device at rest gives a
		// delta near zero and cannot trigger a shake.
		mAccel = 0.00f;
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;

		// Created once per activity; setBackground depends on it.
		if (guideDialog == null) {
			guideDialog = new GuideDialog(this);
		}
	}

	/****************************意见反馈*******************************/
	protected void addFeedback() {

		// Built with the application context and added over the page only when rootView exists.
		feedbackBtn = new TextView(getApplicationContext());
		feedbackBtn.setClickable(true);
		feedbackBtn.setBackgroundColor(Color.GRAY);
		feedbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发送图片
				Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
				// screenshot can return null, in which case the extra is null.
				byte[] data = screenshot(rootView);
				intent.putExtra("bitmap", data);
				intent.putExtra("feedbackPage", getFeedbackTitle());
				// Uses the same request code, 1, as the shake and menu paths.
				startActivityForResult(intent, 1);
			}
		});
		feedbackBtn.setText("意\n见\n反\n馈"); // “意见反馈”

		// Places the button against the right edge, centred vertically.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		// Without setContainer there is no rootView, so the button is never shown.
		if (rootView != null) {
			rootView.addView(feedbackBtn, params);
		}
	}

	/** 用户反馈窗口 */
	private View createView() {
		// Content for the feedback dialog: a title, an input field, and cancel and send buttons.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feedback_window, null);
		final TextView title = (TextView) view.findViewById(R.id.feedback_window_title);
		TextView cancelView = (TextView) view.findViewById(R.id.feedback_window_cancel);
		final EditText input = (EditText) view.findViewById(R.id.feedback_window_input);
		TextView sendView = (TextView) view.findViewById(R.id.feedback_window_send);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels the dialog if one is held, then shows the side button again.
				if (dialog != null) {
					dialog.cancel();
				}
				feedbackBtn.setVisibility(View.VISIBLE);
			}
		});

		sendView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input sends nothing. Otherwise the page name is prefixed, so title "Home"
				// and input "slow" send "Home:slow".
				if (!TextUtils.isEmpty(input.getText().toString())) {
					String content = getFeedbackTitle() + ":" + input.getText().toString();
					// The pairs are passed as varargs to doInBackground, which forwards them to
					// DataRequest.
					new SendTask(BaseActivity.this, title).execute(new BasicNameValuePair("actionType", "Common"),
							new BasicNameValuePair("actionCode", "Feedback"),
							new BasicNameValuePair("patientId", GlobalParams.getInstance().getUser().account),
							new BasicNameValuePair("functionName", ""),
							new BasicNameValuePair("adviceContent", content));
				}
			}
		});
		return view;
	}

	public abstract String getFeedbackTitle();

	/**
	 * The constructor runs on the caller's thread before execute, so it can safely set the title
	 * and show the progress dialog.
	 */
	final class SendTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
		TextView title;

		SendTask(BaseActivity activity, TextView titleView) {
			title = titleView;
			title.setText("发送中...");
			// Replaces whatever dialog mProgressDialog held; onPostExecute dismisses it.
			mProgressDialog = Utils.showOnlyProgressDialog(activity);
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Copies the varargs into a list, the form request.getData takes.
			LinkedList<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			Collections.addAll(list, params);
			ReturnInfo returnInfo = request.getData(list);
			return returnInfo;
		}

		@Override
		protected void onPostExecute(ReturnInfo result) {
			try {
				// A flag of 0 is treated as success; a null result throws here and is reported
				// through the catch branch.
				if (result.flag == 0) {
					title.setText("发送成功");
					if (dialog != null) {
						dialog.cancel();
						feedbackBtn.setVisibility(View.VISIBLE);
					}
				} else {
					title.setText("发送失败");
				}
			} catch (Exception e) {
				title.setText("发送出错");
				e.printStackTrace();
			} finally {
				// Runs on every outcome, so the progress dialog never outlives the request.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	};
	/*************************** Utils *******************************/
	private String getMCC() {
		// The MCC is the first three digits of an operator code of at least five characters, e.g.
		// "12345" gives "123". The network operator is tried first, then the SIM; if both fail,
		// the result is null.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getNetworkOperator();
		String SIM_MCC = tm.getSimOperator();
		String MCC = null;
		if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 5) {
			MCC = networkOperator.substring(0, 3);
		}
		if (TextUtils.isEmpty(MCC) && !TextUtils.isEmpty(SIM_MCC) && SIM_MCC.length() >= 5) {
			MCC = SIM_MCC.substring(0, 3);
		}
		return MCC;
	}

	/**
	 * Returns null when no drawing cache can be built, which happens for example with a view of
	 * zero size.
	 */
	static byte[] screenshot(View view) {
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		// 允许当前窗口保存缓存信息
		view.buildDrawingCache();
		if (view.getDrawingCache() == null) {
			return null;
		}
		// Copies the cache before it is destroyed below, so the bitmap survives the release.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		// Cancel the cache
		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 30 keeps the byte array small enough to send as an Intent extra.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

		byte[] data = baos.toByteArray();
		return data;
	}

	/**
	 * 获取_yyyy/MM/dd_格式的当前系统日期String
	 */
	public String stringFromToday() {
		Date date = new Date();
		String sDate = DateUtil.date2Str(date, "yyyy/MM/dd");
		return sDate;
	}

	/**
	 * 获取_yyyy/MM/dd_格式的一个月前的日期String
	 */
	public String stringFromFirstDayOfThisMonth() {
		Date date = new Date();
		// Today's date shifted back by one month through DateUtil.addMonths, not the first day of
		// the month.
		date = DateUtil.addMonths(date, -1);
		String sDate = DateUtil.date2Str(date, "yyyy/MM/dd");
		return sDate;
	}

	/**
	 * Thin inner wrapper that passes both constructors straight through to BHResponseHandler.
	 */
	public class BaseHttpResponseHandler<T extends ReturnInfo> extends BHResponseHandler<T> {
		public BaseHttpResponseHandler(Class<?> cls) {
			super(cls);
		}

		public BaseHttpResponseHandler(Context context, Class<?> cls) {
			super(context, cls);
		}
	}

	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * One client per activity, created on first use.
	 */
	public AsyncHttpClient getAsyncHttpClient() {
		if (mAsyncHttpClient == null) {
			mAsyncHttpClient = new AsyncHttpClient();
		}
		return mAsyncHttpClient;
	}

	public void showProgressDialog() {
		try {
			// Skipped while finishing. If showing the dialog with this activity throws, it is
			// retried with the application context, and a second failure is only printed.
			if (!isFinishing()) {
				mProgressDialog = Utils.showProgressDialog(this);
			}
		} catch (Exception e) {
			try  {
				if (!isFinishing()) {
					mProgressDialog = Utils.showProgressDialog(MyApplication.getInstance());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public void hideProgressDialog() {
		// Safe to call repeatedly: after the first dismissal the field is null.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/***************************
	 * 收藏
	 ************************/
	/** 进入收藏选项 */
	public void startFavouriteActivity() {
	}

	/** 验证是否已经登陆 */
	public boolean validateUserState() {
		// When logged out, shows a toast, opens LoginActivity and returns false, so the caller
		// should stop.
		boolean result = false;

		if (!GlobalParams.getInstance().isLoggedIn()) {
			Toast.makeText(this, getResources().getString(R.string.login_before_use), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			result = true;
		}
		return result;
	}

	/*****************************************
	 * TopBarColors
	 ***************************************/
	public boolean setTopBarColor(TopBarColors topBarColors) {
		// Returns false only when an exception is caught. For example, a missing top_bar_bg view
		// throws on setBackgroundColor once a colour is chosen.
		boolean setOk = true;
		try {
			LinearLayout topbarLayout;
			PagerSlidingTabStrip tabs;

			// Searches rootView when setContainer was used, and the activity's window otherwise.
			if (rootView != null) {
				tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
				topbarLayout = (LinearLayout) rootView.findViewById(R.id.top_bar_bg);
			} else {
				tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
				topbarLayout = (LinearLayout) findViewById(R.id.top_bar_bg);
			}

			// Stays 0 when nothing matches, including for null; nothing is changed and the method
			// returns true.
			int colorId = 0;
			if (topBarColors == TopBarColors.DEFAULT) {
				colorId = R.color.top_bar;
			} else if (topBarColors == TopBarColors.PURPLE) {
				colorId = R.color.purple_top_bar;
			} else if (topBarColors == TopBarColors.ORANGE) {
				colorId = R.color.orange_top_bar;
			} else if (topBarColors == TopBarColors.LIGHT_PURPLE) {
				colorId = R.color.light_purple_top_bar;
			} else if (topBarColors == TopBarColors.GREEN) {
				colorId = R.color.prj_green_top_bar;
			} else if (topBarColors == TopBarColors.BLUE) {
				colorId = R.color.prj_blue_top_bar;
			}

			if (colorId != 0) {
				int color = getResources().getColor(colorId);
				topbarLayout.setBackgroundColor(color);
				// Tabs are optional, and when present they are restyled to match the bar colour.
				if (tabs != null) {
					tabs.setUnderlineHeight(getResources().getDimensionPixelSize(R.dimen.tabs_underline_height));
					tabs.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tabs_indicator_height));
					tabs.setUnderlineColor(getResources().getColor(R.color.gray_bg));
					tabs.setTextColor(getResources().getColor(R.color.darkgray_text));
					tabs.setTabSwitch(true);
					tabs.setActivateTextColor(color);
					tabs.setDeactivateTextColor(getResources().getColor(R.color.darkgray_text));
					tabs.setIndicatorColor(color);
				}
			}
		} catch (Exception e) {
			setOk = false;
			e.printStackTrace();
		}
		return setOk;
	}

	/**
	 * Bar colours, mapped to colour resources in setTopBarColor.
	 */
	public enum TopBarColors {
		/** 0.默认 */
		DEFAULT,
		/** 1.紫 */
		PURPLE,
		/** 2.橙 */
		ORANGE,
		/** 3.浅紫 */
		LIGHT_PURPLE,
		/** 4.绿 */
		GREEN,
		/** 5.蓝 */
		BLUE
	}

	/*****************************************
	 * Shake to report problems
	 ***************************************/
	private SensorManager mSensorManager = null;

	/**
	 * The shake fires on the fourth reading above the threshold.
	 */
	private static final int shakeLimit = 4; // 多少次以上摇一摇触发事件
	/**
	 * Reset only when a shake triggers feedback, so qualifying readings keep adding up across
	 * separate movements.
	 */
	int shakeCount = 0;
	float mAccel; // 当前加速度值
	float mAccelCurrent; // 当前加速度平方和根值
	float mAccelLast; // 保存上一次加速度和根值
	Vibrator vibrator;
	/**
	 * 0 means feedback has never been sent, so the first shake is not held back by the cooldown.
	 */
	long lastFeedbackTime = 0;// 上次用户反馈时间

	//定义sensor事件
	private final SensorEventListener mSensorListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			mAccelLast = mAccelCurrent;
			// Length of the acceleration vector, about 9.8 for a device at rest.
			mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
			float delta = mAccelCurrent - mAccelLast;
			// Smoothed change: the previous value decays by 10% each reading before the new delta
			// is added. A jump of 13 from 0 gives 13, above 12, and a following reading with no
			// change gives 11.7, below it.
			mAccel = mAccel * 0.9f + delta;// 算法演变，速度短摇就不用计数，要停留一会儿才可摇一摇
			if (mAccel > 12) {
				/****** 计数 *********/
				shakeCount++;
				if (shakeCount >= shakeLimit) {
					/******** 摇一摇触发事件内容 *****/
					// 反馈上一次时间2秒内不允许再去触发反馈
					if (lastFeedbackTime == 0
							|| System.currentTimeMillis() - lastFeedbackTime >= 2000) {
						if (vibrator == null) {
							vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						}
						vibrator.vibrate(250);
						lastFeedbackTime = System.currentTimeMillis();

						// 发送图片
						Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
						// Takes the window's content view rather than rootView, so this works even
						// without setContainer.
						byte[] data = screenshot(findViewById(android.R.id.content));
						intent.putExtra("bitmap", data);
						intent.putExtra("feedbackPage", getFeedbackTitle());
						startActivityForResult(intent, 1);
						/********** 摇一摇触发事件内容*****/
						shakeCount = 0;
					}
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registers again each time the activity resumes, because onPause unregisters the
		// listener.
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		//注销listener
		mSensorManager.unregisterListener(mSensorListener);
		// Cancels any running task when leaving the page, so its result never reaches a paused
		// screen.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}

		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only pages with a top_bar_bg view are tinted.
		LinearLayout topbarLayout = (LinearLayout) findViewById(R.id.top_bar_bg);
		if (topbarLayout != null) {
			// SBNK gets green. ALL gets blue unless targetTopBarColors is set, and DIABETES gets
			// blue. Any other case keeps the colour from the layout.
			if (Config.hospital == Config.Hospital.SBNK) {
				setTopBarColor(TopBarColors.GREEN);
			} else if (Config.hospital == Config.Hospital.ALL && !targetTopBarColors) {
				setTopBarColor(TopBarColors.BLUE);
			} else if (Config.hospital == Config.Hospital.DIABETES) {
				setTopBarColor(TopBarColors.BLUE);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//添加菜单
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.home_top_bar) {
			finish();
		} else if (itemId == R.id.action_search) {
		} else if (itemId == R.id.action_account) {
			// Opens the account page through the overridden startActivity, so the start animation
			// plays.
			startActivity(new Intent(this, MyPage.class));
		} else if (itemId == R.id.action_collect) {
			startFavouriteActivity();
		} else if (itemId == R.id.action_settings) {
		} else if (itemId == R.id.action_feedback) {
			Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
			byte[] data = screenshot(findViewById(android.R.id.content));
			intent.putExtra("bitmap", data);
			intent.putExtra("feedbackPage", getFeedbackTitle());
			startActivityForResult(intent, 1);
		}
		// Every item is also passed on to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
