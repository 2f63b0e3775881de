/*
 * Shows a screen for entering one day's vital signs for a child. On creation it reads the record
 * date from the launching intent, then requests that day's saved record and the child's age from
 * the server. When the record request answers, it builds four slider rows for temperature, weight,
 * length and head circumference, seeded with the loaded values or the field defaults. Slider
 * moves, the plus and minus buttons and the symptom dialogs write into the cur* fields and set
 * change, which sendData checks before posting the edited record. The age fields filled by tianshu
 * choose which of three symptom dialogs opens, and all requests share requestDialog through
 * closeDialog.
 */
package com.rendatia.pathfinder.activity.target.children;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.ChildAgeEntity;
import com.rendatia.pathfinder.model.target.EverydayRecordEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * @title: TargetChildrenSetActivity.java
 * @description: 每日体征信息录入界面
 */
public class TargetChildrenSetActivity extends BaseActivity {

	// ==========================相关常量===========================
	private final static String TAG = "TargetChildrenSetActivity";
	/** 体温最大值 */
	private final static int VALUE_TIWEI_MAX = 44;
	/** 体温最小值 */
	private final static int VALUE_TIWEI_MIN = 34;
	/** 体温滑动条单位增减值 */
	private final static float VALUE_TIWEI_PERINC = 0.1F;
	/** 体重最大值 */
	private final static int VALUE_TIZHONG_MAX = 150;
	/** 体重最小值 */
	private final static int VALUE_TIZHONG_MIN = 0;
	/** 体重滑动条单位增减值 */
	private final static float VALUE_TIZHONG_PERINC = 0.1F;
	/** 身长最大值 */
	private final static int VALUE_SHENGCHANG_MAX = 250;
	/** 身长最小值 */
	private final static int VALUE_SHENGCHANG_MIN = 20;
	/** 身长滑动条单位增减值 */
	private final static float VALUE_SHENGCHANG_PERINC = 1;
	/** 头围最大值 */
	private final static int VALUE_TOUWEI_MAX = 70;
	/** 头围最小值 */
	private final static int VALUE_TOUWEI_MIN = 25;
	/** 头围滑动条单位增减值 */
	private final static float VALUE_TOUWEI_PERINC = 1;

	// ==========================控件===========================
	/** 滑动条 */
	private LinearLayout seekbarLayout;
	/** 症状选择 */
	private LinearLayout zhengzhuangLayout;
	/** 保存按钮 */
	private Button confirmBtn;
	/**
	 * Shows the symptom text; setCurData and the three symptom dialog callbacks write into it.
	 */
	TextView showtv;

	// ==========================对象===========================
	/** 是否改变过 */
	boolean change = false;
	/** 数值显示格式 */
	DecimalFormat dFormat = new DecimalFormat("##0.0");
	/**
	 * Child age in years, months and days. They stay null until a tianshu request succeeds, and
	 * while any of them is null a tap on the symptom row does nothing.
	 */
	Integer nian, yue, ri;

	// ==========================对象===========================
	/** 网络请求对象 */
	private AsyncHttpClient mAsyncHttpClient;
	/** 请求过程显示进度对话框 */
	private Dialog requestDialog;

	/**
	 * At most one of these three is non-null after an open call, because each open method first
	 * cancels and clears all three through closeZhengzhuangDialog.
	 */
	private ChildSymptomDialogOne zhengzhuangDialog;
	private ChildSymptomDialogTwo zhengzhuangDialogTwo;
	private ChildSymptomDialogThree zhengzhuangDialogThree;

	// ==========================数据===========================
	/** 记录日期 */
	private String date = "";
	/** 当前体温 */
	float curTiwenVaule = 36.5f;
	/** 当前体重 */
	float curTizhongVaule = 5f;
	/** 当前身长 */
	float curShenchangVaule = 50f;
	/** 当前头围 */
	float curTouweiVaule = 50f;
	/** 当前症状 */
	String curZhengzhuangValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_child_set);
		// 初始化网络请求对象
		mAsyncHttpClient = new AsyncHttpClient();
		// 从上一个页面获取数据并初始化
		date = getIntent().getStringExtra("date");
		// date may be null if the launcher gave no extra; the title then shows the text null, and
		// getData asks for that value.
		Log.d(TAG, "date: " + date);
		// 初始化相关控件
		findViews();
		// 初始化标题控件
		initTitleView();
		// 获取数据
		getData();
		// 获取年龄信息
		tianshu();
		// 设置标题栏颜色
		setTopBarColor(TopBarColors.ORANGE);
	}

	/**
	 * 初始化相关控件
	 */
	private void findViews() {
		// seekbarLayout receives the slider rows built in initSeekBar; these lookups must run
		// before getData, whose callbacks call setCurData and initViews, which use these views.
		seekbarLayout = (LinearLayout) findViewById(R.id.target_child_set_seekbarlayout);
		zhengzhuangLayout = (LinearLayout) findViewById(R.id.target_child_set_zhengzhuang_layout);
		confirmBtn = (Button) findViewById(R.id.target_child_set_confirm);
		showtv = (TextView) findViewById(R.id.ertong_zhengzhuang_show);
	}
	
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 初始化标题控件
	 */
	private void initTitleView() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		ImageView wenhaoView = (ImageView) findViewById(R.id.iv_wenhao);

		// 设置显示
		backLayout.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		wenhaoView.setVisibility(View.VISIBLE);

		// Shows the intent date; setCurData later replaces the date field but does not update this
		// title.
		titleView.setText("" + date);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回主界面
				Intent intent = new Intent(TargetChildrenSetActivity.this, Target_Tab.class);
				// Returns RESULT_OK with an intent carrying no extras, unlike a successful save,
				// which adds key_type 1.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		// 设置右上角保存图标
		wenhaoView.setImageResource(R.drawable.prj_top_check);
		// The top-right icon is reused as a save check mark and runs the same sendData as the
		// confirm button.
		wenhaoView.setClickable(true);
		wenhaoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData();
			}
		});
	}

	/**
	 * 初始化其他所有控件
	 */
	final void initViews() {
		// 初始化滑动条
		initSeekBar();
		// 初始化症状选择
		initZhengzhuangLayout();
		// 初始化确认按钮
		initConfirm();
	}

	/**
	 * 初始化滑动条
	 */
	private void initSeekBar() {
		// 体温滑动条
		View temperatureItem = LayoutInflater.from(TargetChildrenSetActivity.this).inflate(R.layout.seekbar_layout, null);
		// initSeekBar runs only from the getData callbacks, so the cur* values used here are the
		// server's when setCurData ran, otherwise the field defaults.
		setSeekBarItem(0, temperatureItem, "体温(℃)", curTiwenVaule, VALUE_TIWEI_MIN, VALUE_TIWEI_MAX);
		seekbarLayout.addView(temperatureItem);
		// 插入空间
		TextView line7 = new TextView(TargetChildrenSetActivity.this);
		// Empty 15-pixel-high TextViews act as spacers between the slider rows.
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
		line7.setLayoutParams(params7);
		seekbarLayout.addView(line7);
		// 体重滑动条
		View weightItem = LayoutInflater.from(TargetChildrenSetActivity.this).inflate(R.layout.seekbar_layout, null);
		setSeekBarItem(1, weightItem, "体重(kg)", curTizhongVaule, VALUE_TIZHONG_MIN, VALUE_TIZHONG_MAX);
		seekbarLayout.addView(weightItem);
		// 插入空间
		TextView line8 = new TextView(TargetChildrenSetActivity.this);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
		line8.setLayoutParams(params8);
		seekbarLayout.addView(line8);
		// 身长滑动条
		View lengthItem = LayoutInflater.from(TargetChildrenSetActivity.this).inflate(R.layout.seekbar_layout, null);
		setSeekBarItem(2, lengthItem, "身长(cm)", curShenchangVaule, VALUE_SHENGCHANG_MIN, VALUE_SHENGCHANG_MAX);
		seekbarLayout.addView(lengthItem);
		// 插入空间
		TextView line9 = new TextView(TargetChildrenSetActivity.this);
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
		line9.setLayoutParams(params9);
		seekbarLayout.addView(line9);
		// 头围滑动条
		View headItem = LayoutInflater.from(TargetChildrenSetActivity.this).inflate(R.layout.seekbar_layout, null);
		setSeekBarItem(3, headItem, "头围(cm)", curTouweiVaule, VALUE_TOUWEI_MIN, VALUE_TOUWEI_MAX);
		seekbarLayout.addView(headItem);
	}

	/**
	 * 初始化症状选择
	 */
	private void initZhengzhuangLayout() {
		zhengzhuangLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Age comes from tianshu, which may not have answered yet; until then the tap is
				// ignored.
				if (nian == null || yue == null || ri == null) {
					return;
				}
				// Picks the dialog by age: 0 years, 0 months and up to 28 days (for example
				// 0/0/20) gets dialog one; otherwise up to 3 full years (for example 0/2/5 or
				// 3/11/0) gets dialog two; 4 years and up gets dialog three. The last test is true
				// whenever the second is false.
				if (nian == 0 && yue == 0 && ri <= 28) {
					openZhengzhuangDialog();
				} else if (nian <= 3) {
					openZhengzhuangDialogTwo();
				} else if (nian > 3) {
					openZhengzhuangDialogThree();
				}
			}
		});
	}

	/**
	 * 初始化确认按钮
	 */
	private void initConfirm() {
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
			}
		});
	}

	/**
	 * @method: openZhengzhuangDialog
	 * @description: 打开症状弹出框
	 */
	final void openZhengzhuangDialog() {
		// Cancels any symptom dialog still open, including one of another age group, before
		// creating a new one.
		closeZhengzhuangDialog();
		// Passes the current symptom string to the dialog; the listener below receives the
		// confirmed string.
		zhengzhuangDialog = new ChildSymptomDialogOne(this, curZhengzhuangValue, new ChildSymptomDialogOne.OnSureClickListener() {
			@Override
			public void onclick(String xing) {
				// The confirmed string replaces the current symptom, which sendData posts; setting
				// change lets sendData post instead of only closing.
				curZhengzhuangValue = xing;
				if (curZhengzhuangValue != "")
					change = true;
				showtv.setText(curZhengzhuangValue);
			}
		});
		// Hides the dialog title; window features have to be requested before the dialog's content
		// view is set.
		zhengzhuangDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		zhengzhuangDialog.show();
	}

	/**
	 * Same flow as openZhengzhuangDialog, used past 28 days up to 3 years of age.
	 */
	final void openZhengzhuangDialogTwo() {
		closeZhengzhuangDialog();
		zhengzhuangDialogTwo = new ChildSymptomDialogTwo(this, curZhengzhuangValue, new ChildSymptomDialogTwo.OnSureClickListener() {
			@Override
			public void onclick(String xing) {
				curZhengzhuangValue = xing;
				if (curZhengzhuangValue != "")
					change = true;
				showtv.setText(curZhengzhuangValue);
			}
		});
		zhengzhuangDialogTwo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		zhengzhuangDialogTwo.show();
	}

	/**
	 * Same flow as openZhengzhuangDialog, used above 3 years of age.
	 */
	final void openZhengzhuangDialogThree() {
		closeZhengzhuangDialog();
		zhengzhuangDialogThree = new ChildSymptomDialogThree(this, curZhengzhuangValue, new ChildSymptomDialogThree.OnSureClickListener() {
			@Override
			public void onclick(String xing) {
				curZhengzhuangValue = xing;
				if (curZhengzhuangValue != "")
					change = true;
				showtv.setText(curZhengzhuangValue);
			}
		});
		zhengzhuangDialogThree.requestWindowFeature(Window.FEATURE_NO_TITLE);
		zhengzhuangDialogThree.show();
	}

	/**
	 * Cancels and clears each of the three dialog fields, so a dialog from a previous open cannot
	 * stay on screen behind a new one.
	 */
	private void closeZhengzhuangDialog() {
		if (zhengzhuangDialogTwo != null) {
			zhengzhuangDialogTwo.cancel();
			zhengzhuangDialogTwo = null;
		}
		if (zhengzhuangDialogThree != null) {
			zhengzhuangDialogThree.cancel();
			zhengzhuangDialogThree = null;
		}
		if (zhengzhuangDialog != null) {
			zhengzhuangDialog.cancel();
			zhengzhuangDialog = null;
		}
	}

	/**
	 * @method: getData
	 * @description: 获取数据
	 */
	private void getData() {
		// 打开progressDialog
		requestDialog = Utils.showProgressDialog(TargetChildrenSetActivity.this);
		// The progress dialog shares requestDialog with tianshu and sendData; it is closed by this
		// request's error callbacks or by any tianshu callback.
		String url = NetLayerConfigParams.BASE_URL;
		// Asks for the record of date; the 5 passed here is the same one sendData passes when
		// saving.
		RequestParams params = RequestParamsHelper.getEverydayRecord(date, 5);

		mAsyncHttpClient.post(this, url, null, params, NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class) {
			@Override
			public void onErrorCodeError(int statusCode, String errorMsg) {
				super.onErrorCodeError(statusCode, errorMsg);
				Log.e(TAG, "onErrorCodeError: " + errorMsg);
				closeDialog();
				// Even when loading fails the screen is built, with the defaults 36.5, 5, 50 and
				// 50.
				initViews();
			}

			@Override
			public void onHttpError(int statusCode, String errorMsg) {
				super.onHttpError(statusCode, errorMsg);
				Log.e(TAG, "onHttpError: " + errorMsg);
				closeDialog();
				initViews();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo data) {
				super.onSuccess(statusCode, data);
				try {
					// With no data the cur* values keep their defaults; the finally block still
					// builds the views.
					if (data != null && data.mainData != null) {
						Log.d(TAG, data.mainData);
						// mainData is parsed as a JSON object first, so a string that is not a
						// JSON object throws here and is caught below.
						JSONObject result = new JSONObject(data.mainData);
						String resultStr = result.toString();
						// 解析
						EverydayRecordEntity entity = new Gson().fromJson(resultStr, EverydayRecordEntity.class);
						// 设置当前数据
						if (entity != null && entity.getRecordDate() != null) {
							// A record without a date is treated as no saved record, so the
							// defaults stay.
							setCurData(entity);
						}
						// Requests the age again after a record loads, on top of the request made
						// in onCreate; its callbacks also close the progress dialog opened above.
						tianshu();
					}
				} catch (Exception e) {
					// Parsing errors are only logged; the finally block still builds the views
					// with whatever values were set before the error.
					Log.e(TAG, "onSuccess e---> " + e.getMessage());
					e.printStackTrace();
				} finally {
					// 初始化所有控件
					initViews();
				}
			}
		});
	}

	/**
	 * @method: setCurData
	 * @description: 设置当前数据
	 * @param entity
	 */
	final void setCurData(EverydayRecordEntity entity) {
		// Replaces date with the server's record date, which sendData then posts.
		date = entity.getRecordDate();
		// Adding 0.0 makes the sum a double before it is narrowed to float.
		curTiwenVaule = (float) (entity.getTemperature() + 0.0);
		curTizhongVaule = (float) (entity.getWeight() + 0.0);
		curShenchangVaule = (float) (entity.getStature() + 0.0);
		curTouweiVaule = (float) (entity.getHeadCircumference() + 0.0);
		curZhengzhuangValue = entity.getSymptom();
		showtv.setText(curZhengzhuangValue);
	}

	/**
	 * 设置滑动条
	 * 
	 * @param which
	 *            0：体温滑动条 1：体重滑动条 2：身长滑动条 3：头围滑动条
	 * @param layout
	 *            要设置的布局对象
	 * @param title
	 *            显示该项内容的文字
	 * @param value
	 *            默认值
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 */
	private void setSeekBarItem(int which, View layout, String title, float value, int min, int max) {
		ImageView iv = (ImageView) layout.findViewById(R.id.seekbar_layout_iv);
		TextView titleView = (TextView) layout.findViewById(R.id.seekbar_layout_tv1);
		final TextView valueView = (TextView) layout.findViewById(R.id.seekbar_layout_tv2);
		final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar_layout_seekbar);
		Button decrease = (Button) layout.findViewById(R.id.seekbar_layout_decrease);
		Button increase = (Button) layout.findViewById(R.id.seekbar_layout_increase);
		TextView min_tv = (TextView) layout.findViewById(R.id.seekbar_layout_min);
		TextView max_tv = (TextView) layout.findViewById(R.id.seekbar_layout_max);
		// 设置内容
		titleView.setText(title);
		// The starting text is the raw float, such as 36.5 or 5.0; later updates go through
		// dFormat with one decimal.
		valueView.setText("" + value);
		min_tv.setText("" + min);
		max_tv.setText("" + max);

		// 滑动幅度
		final float inc;

		// 设置背景图片
		switch (which) {
		// inc is the value of one slider step: 0.1 for temperature and weight, 1 for length and
		// head circumference.
		case 0:// 体温
			iv.setBackgroundResource(R.drawable.children_redact_icon_tiwen);
			inc = VALUE_TIWEI_PERINC;
			break;
		case 1:// 体重
			iv.setBackgroundResource(R.drawable.children_redact_icon_tizhong);
			inc = VALUE_TIZHONG_PERINC;
			break;
		case 2:// 身长
			iv.setBackgroundResource(R.drawable.children_redact_icon_shenchang);
			inc = VALUE_SHENGCHANG_PERINC;
			break;
		case 3:// 头围
			iv.setBackgroundResource(R.drawable.children_redact_icon_touwei);
			inc = VALUE_TOUWEI_PERINC;
			break;
		// Any other which gets a step of 1 and no icon, and no case in the listeners below updates
		// a field for it.
		default:
			inc = 1.0F;
			break;
		}
		// 设置最大进度
		seekBar.setMax((int) ((max - min) / inc));
		// 设置当前进度
		seekBar.setProgress(Math.round((value - min) / inc));
		// 监听滑动条拖动
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// The listener is attached only after the initial setMax and setProgress, so placing
			// the bar at its start value does not set change. For temperature, (44 − 34) / 0.1
			// gives max 100, and 36.5 gives progress round(2.5 / 0.1) = 25; weight gets 1500
			// steps, length 230, head 45.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Log.d(TAG, "progress-> " + progress);
				// Fires for user drags and also for setProgress calls from the plus and minus
				// buttons, so any bar change marks the record changed.
				change = true;
				switch (which) {
				case 0:
					// Turns progress back into a value as min + progress × (max − min) / max; for
					// temperature, progress 25 gives 34 + 250 / 100.0 = 36.5. The product is int
					// arithmetic and only the division is float.
					curTiwenVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curTiwenVaule));
					break;
				case 1:
					curTizhongVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curTizhongVaule));
					break;
				case 2:
					curShenchangVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curShenchangVaule));
					break;
				case 3:
					curTouweiVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curTouweiVaule));
					break;
				default:
					break;
				}
			}
		});
		// 点击本项减少
		decrease.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int progress = seekBar.getProgress();
				if (progress > 0) {
					// Pre-decrement so the bar and the value computed below use the same progress;
					// setProgress also triggers onProgressChanged, which does the same update.
					seekBar.setProgress(--progress);
				}
				// At progress 0 the bar does not move, but change is still set and the value is
				// rewritten from progress 0, which is the minimum.
				change = true;
				switch (which) {
				case 0:
					curTiwenVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curTiwenVaule));
					break;
				case 1:
					curTizhongVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curTizhongVaule));
					break;
				case 2:
					curShenchangVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curShenchangVaule));
					break;
				case 3:
					curTouweiVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
					valueView.setText("" + dFormat.format(curTouweiVaule));
					break;
				default:
					break;
				}
			}
		});
		// 点击本项增加
		increase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int progress = seekBar.getProgress();
				// Unlike decrease, nothing happens at the maximum: change is only set when the bar
				// actually moves.
				if (progress < seekBar.getMax()) {
					seekBar.setProgress(++progress);
					// 是改变过
					change = true;
					switch (which) {
					case 0:
						curTiwenVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
						valueView.setText("" + dFormat.format(curTiwenVaule));
						break;
					case 1:
						curTizhongVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
						valueView.setText("" + dFormat.format(curTizhongVaule));
						break;
					case 2:
						curShenchangVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
						valueView.setText("" + dFormat.format(curShenchangVaule));
						break;
					case 3:
						curTouweiVaule = min + progress * (max - min) / (seekBar.getMax() + 0.0F);
						valueView.setText("" + dFormat.format(curTouweiVaule));
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * @method: sendData
	 * @description: 发送数据
	 */
	final void sendData() {
		// Nothing was edited, so the screen closes without posting and without setting a result.
		if (!change) {
			Toast.makeText(getApplicationContext(), "数据未做改变", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// 打开progressDialog
			requestDialog = Utils.showProgressDialog(TargetChildrenSetActivity.this);
			// 封装记录对象
			EverydayRecordEntity entity = new EverydayRecordEntity();
			// 记录日期
			entity.setRecordDate(date);
			// 体温
			entity.setTemperature(curTiwenVaule + 0.0);
			// 体重
			entity.setWeight(curTizhongVaule + 0.0);
			// 身长
			entity.setStature(curShenchangVaule + 0.0);
			// 头围
			entity.setHeadCircumference(curTouweiVaule + 0.0);
			// 症状
			entity.setSymptom(curZhengzhuangValue + "");
			// 请求参数
			String url = NetLayerConfigParams.BASE_URL;
			// The entity's values are widened to double by adding 0.0, and its date is the intent
			// date or, after a load, the server's record date.
			RequestParams params = RequestParamsHelper.setEverydayRecord(entity, 5);
			// 发起请求
			mAsyncHttpClient.post(this, url, null, params, NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int statusCode, String errorMsg) {
							super.onErrorCodeError(statusCode, errorMsg);
							Log.e(TAG, "onErrorCodeError: " + errorMsg);
							// On failure only the progress dialog closes; the screen stays open
							// with the edits in place.
							closeDialog();
						}

						@Override
						public void onHttpError(int statusCode, String errorMsg) {
							super.onHttpError(statusCode, errorMsg);
							Log.e(TAG, "onHttpError: " + errorMsg);
							closeDialog();
						}

						@Override
						protected void onSuccess(int statusCode, ReturnInfo data) {
							super.onSuccess(statusCode, data);
							closeDialog();
							try {
								// If data is null, reading mainData throws, the exception is only
								// printed, and the screen stays open.
								Log.d(TAG, data.mainData);
								Toast.makeText(TargetChildrenSetActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								// 返回主界面
								Intent intent = new Intent(TargetChildrenSetActivity.this, Target_Tab.class);
								// key_type 1 is the only extra this screen returns; the back
								// button returns RESULT_OK without it.
								intent.putExtra("key_type", 1);
								setResult(RESULT_OK, intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		}
	}

	/**
	 * @method: closeDialog
	 * @description: 关闭弹出框
	 */
	final void closeDialog() {
		// Clearing the field after cancel makes later calls from other callbacks do nothing.
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}

	/**
	 * @method: tianshu
	 * @description: 获取年龄（年、月、日）
	 */
	final void tianshu() {
		// Asks the server for the child's age; it takes no date and posts without the content type
		// the other two requests pass.
		String url = NetLayerConfigParams.BASE_URL;
		RequestParams params = RequestParamsHelper.getAgeInfo();

		mAsyncHttpClient.post(getApplicationContext(), url, params, new BaseHttpResponseHandler(TargetChildrenSetActivity.this, ReturnInfo.class) {
			@Override
			public void onErrorCodeError(int statusCode, String errorMsg) {
				super.onErrorCodeError(statusCode, errorMsg);
				Log.e(TAG, "onErrorCodeError: " + errorMsg);
				closeDialog();
			}

			@Override
			public void onHttpError(int statusCode, String errorMsg) {
				super.onHttpError(statusCode, errorMsg);
				Log.e(TAG, "onHttpError: " + errorMsg);
				closeDialog();
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo data) {
				super.onSuccess(statusCode, data);
				// 解析年龄信息
				ChildAgeEntity entity = new Gson().fromJson(data.mainData, ChildAgeEntity.class);
				// A null parse leaves nian, yue and ri as they were, so the symptom row stays
				// inactive if they were never set.
				if (entity != null) {
					// 年
					nian = entity.getYear();
					// 月
					yue = entity.getMonth();
					// 日
					ri = entity.getDay();
				}
				// Closes whatever progress dialog requestDialog holds at this moment, which can be
				// the one getData or sendData opened.
				closeDialog();
			}
		});

	}

}
