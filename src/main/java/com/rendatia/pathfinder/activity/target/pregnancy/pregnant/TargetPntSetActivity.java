/*
 * Lets the user view and edit one day's pregnancy record, for the date passed in the launching
 * intent's "date" extra, through seekbars with step buttons, a folate checkbox and a symptom
 * dialog. onCreate builds the views. getData then fetches the saved record, and setCurData moves
 * the bars to it. The seekbar listener turns bar positions back into values for the labels and
 * into the TZ and TW fields. The change flag is the shared state: step buttons, seekbar moves, the
 * checkbox and the symptom dialog can set it, and shangchuan reads it to decide whether to post
 * the edited record or just close. A successful save returns RESULT_OK to the caller.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.Target_Tab;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.EverydayRecordEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

import java.text.DecimalFormat;

public class TargetPntSetActivity extends BaseActivity implements
		OnClickListener, OnSeekBarChangeListener {
	private static final String TAG = "TargetPntSetActivity";

	private TextView yunqi_tizhong_zhi, yunqi_tiwen_zhi, yunqi_gonggao_zhi,
			yunqi_fuwei_zhi, yunqi_taixin_zhi;
	private Button yunqi_tizhong_decrease, yunqi_tizhong_increase,
			yunqi_tiwen_decrease, yunqi_tiwen_increase, yunqi_gonggao_decrease,
			yunqi_gonggao_increase, yunqi_fuwei_decrease,
			yunqi_fuwei_increase, yunqi_taixin_decrease, yunqi_taixin_increase;
	private EditText target_yunqi_set_jltd_et_new;
	private CheckBox yesuanCB_new;
	private SeekBar yunqi_tizhong_seekbar, yunqi_tiwen_seekbar,
			yunqi_gonggao_seekbar, yunqi_fuwei_seekbar, yunqi_taixin_seekbar,
			seekbar_xueya_di, seekbar_xueya_gao;
	private Button seekbar_xueya_di_jianshao_button,
			seekbar_xueya_di_zengjia_button, seekbar_xueya_gao_jianshao_button,
			seekbar_xueya_gao_zengjia_button, target_yunqi_set_confirm_new;
	private TextView target_yunqi_diya, target_yunqi_gaoya;
	private int taidong;

	private LinearLayout zhengzhuangLayout;
	TextView showtv;

	/**
	 * Record date taken from the intent in onCreate; it titles the top bar and keys both the load
	 * request and the save request.
	 */
	private String date = "";
	/**
	 * yesuanIschecked carries the folate answer between setCurData, the checkbox listener and
	 * shangchuan; change is the dirty flag that shangchuan checks before posting anything.
	 */
	boolean yesuanIschecked = false, change = false;
	/**
	 * Symptom text shown in showtv; it seeds the symptom dialog and is sent as is on save.
	 */
	String curZhengzhuangValue = "";
	private TPntRecordSymptomDialog zhengzhuangDialog;

	/**
	 * Progress dialog shown while a load or save request is in flight; closeDialog clears it.
	 */
	private Dialog requestDialog;
	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * Cancels the progress dialog and drops the reference, so a second call from another callback
	 * does nothing.
	 */
	final void closeDialog() {
		if (requestDialog != null) {
			requestDialog.cancel();
			requestDialog = null;
		}
	}

	/**
	 * Same pattern for the symptom dialog, so at most one is open when openZhengzhuangDialog
	 * builds a new one.
	 */
	private void closeZhengzhuangDialog() {
		if (zhengzhuangDialog != null) {
			zhengzhuangDialog.cancel();
			zhengzhuangDialog = null;
		}
	}

	/**
	 * Loads the saved record for date. The progress dialog opens before the post, and each of the
	 * three callbacks below closes it. Each of them also calls initYesuanCB and
	 * initZhengzhuangLayout, so the checkbox listener and the symptom row click are wired only
	 * after the server answers.
	 */
	private void getData() {

		requestDialog = Utils.showProgressDialog(this);

		// The same 3 is passed to the save request in shangchuan.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getEverydayRecord(date, 3),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String error) {
						super.onErrorCodeError(statusCode, error);
						Log.e(TAG, "onErrorCodeError: " + error);
						closeDialog();
						initYesuanCB();
						initZhengzhuangLayout();
					}

					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						Log.e(TAG, "onHttpError: " + error);
						closeDialog();
						initYesuanCB();
						initZhengzhuangLayout();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						closeDialog();

						// mainData is parsed as JSON first, so malformed text throws here and
						// lands in the catch instead of reaching Gson.
						try {
							if (returnInfo != null && returnInfo.mainData != null) {
								Log.d(TAG, returnInfo.mainData);
								JSONObject json = new JSONObject(
										returnInfo.mainData);
								EverydayRecordEntity record = new Gson()
										.fromJson(json.toString(),
												EverydayRecordEntity.class);
								// A record without a date is treated as no saved entry, and the
								// controls keep their current positions.
								if (record != null
										&& record.getRecordDate() != null) {
									setCurData(record);
								}
							}
						} catch (Exception e) {
							Log.e(TAG, "onSuccess e---> " + e.getMessage());
							e.printStackTrace();
						} finally {
							// Runs after setCurData, so the checkbox picks up the loaded folate
							// value; on a parse failure the checkbox and symptom row are still
							// wired.
							initYesuanCB();
							initZhengzhuangLayout();
						}
					}

				});
	}

	/**
	 * Sets up the shared top bar. The title shows the date, the back area finishes without saving,
	 * and the check icon saves through shangchuan just like the confirm button.
	 */
	private void initBT() {
		LinearLayout topBack = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView topText = (TextView) findViewById(R.id.prj_top_text);
		ImageView topIcon = (ImageView) findViewById(R.id.iv_wenhao);

		topBack.setVisibility(View.VISIBLE);
		topText.setVisibility(View.VISIBLE);
		topIcon.setVisibility(View.VISIBLE);

		topText.setText(date + "");
		topBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置右侧图标为确定图片
			topIcon.setImageResource(R.drawable.prj_top_check);
			topIcon.setClickable(true);
			// 设置监听
			topIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shangchuan();

				}
			});

		
		setTopBarColor(TopBarColors.LIGHT_PURPLE);

	}

	/**
	 * Looks up the views and registers this activity as click listener for all step buttons and
	 * the confirm button, and as change listener for all seven seekbars, so onClick and
	 * onProgressChanged tell their sources apart by view id.
	 */
	private void initID() {
		yunqi_tizhong_seekbar = (SeekBar) findViewById(R.id.yunqi_tizhong_seekbar);
		yunqi_tiwen_seekbar = (SeekBar) findViewById(R.id.yunqi_tiwen_seekbar);
		yunqi_gonggao_seekbar = (SeekBar) findViewById(R.id.yunqi_gonggao_seekbar);
		yunqi_fuwei_seekbar = (SeekBar) findViewById(R.id.yunqi_fuwei_seekbar);
		yunqi_taixin_seekbar = (SeekBar) findViewById(R.id.yunqi_taixin_seekbar);
		yunqi_tizhong_zhi = (TextView) findViewById(R.id.yunqi_tizhong_zhi);
		yunqi_tiwen_zhi = (TextView) findViewById(R.id.yunqi_tiwen_zhi);
		yunqi_gonggao_zhi = (TextView) findViewById(R.id.yunqi_gonggao_zhi);
		yunqi_fuwei_zhi = (TextView) findViewById(R.id.yunqi_fuwei_zhi);
		yunqi_taixin_zhi = (TextView) findViewById(R.id.yunqi_taixin_zhi);
		yunqi_tizhong_decrease = (Button) findViewById(R.id.yunqi_tizhong_decrease);
		yunqi_tizhong_increase = (Button) findViewById(R.id.yunqi_tizhong_increase);
		yunqi_tiwen_decrease = (Button) findViewById(R.id.yunqi_tiwen_decrease);
		yunqi_tiwen_increase = (Button) findViewById(R.id.yunqi_tiwen_increase);
		yunqi_gonggao_decrease = (Button) findViewById(R.id.yunqi_gonggao_decrease);
		yunqi_gonggao_increase = (Button) findViewById(R.id.yunqi_gonggao_increase);
		yunqi_fuwei_decrease = (Button) findViewById(R.id.yunqi_fuwei_decrease);
		yunqi_fuwei_increase = (Button) findViewById(R.id.yunqi_fuwei_increase);
		yunqi_taixin_decrease = (Button) findViewById(R.id.yunqi_taixin_decrease);
		yunqi_taixin_increase = (Button) findViewById(R.id.yunqi_taixin_increase);
		target_yunqi_set_jltd_et_new = (EditText) findViewById(R.id.target_yunqi_set_jltd_et_new);
		seekbar_xueya_di = (SeekBar) findViewById(R.id.seekbar_xueya_di);
		seekbar_xueya_gao = (SeekBar) findViewById(R.id.seekbar_xueya_gao);
		seekbar_xueya_di_jianshao_button = (Button) findViewById(R.id.seekbar_xueya_di_jianshao_button);
		seekbar_xueya_di_zengjia_button = (Button) findViewById(R.id.seekbar_xueya_di_zengjia_button);
		seekbar_xueya_gao_jianshao_button = (Button) findViewById(R.id.seekbar_xueya_gao_jianshao_button);
		seekbar_xueya_gao_zengjia_button = (Button) findViewById(R.id.seekbar_xueya_gao_zengjia_button);
		seekbar_xueya_di_jianshao_button.setOnClickListener(this);
		seekbar_xueya_di_zengjia_button.setOnClickListener(this);
		seekbar_xueya_gao_jianshao_button.setOnClickListener(this);
		seekbar_xueya_gao_zengjia_button.setOnClickListener(this);
		seekbar_xueya_di.setOnSeekBarChangeListener(this);
		seekbar_xueya_gao.setOnSeekBarChangeListener(this);
		yunqi_tizhong_decrease.setOnClickListener(this);
		yunqi_tizhong_increase.setOnClickListener(this);
		yunqi_tiwen_decrease.setOnClickListener(this);
		yunqi_tiwen_increase.setOnClickListener(this);
		yunqi_gonggao_decrease.setOnClickListener(this);
		yunqi_gonggao_increase.setOnClickListener(this);
		yunqi_fuwei_decrease.setOnClickListener(this);
		yunqi_fuwei_increase.setOnClickListener(this);
		yunqi_taixin_decrease.setOnClickListener(this);
		yunqi_taixin_increase.setOnClickListener(this);

		// Worked example: progress 300 shows 300 * 130 / 1300 + 20 = 50.0, and the bar's end at
		// 1300 shows 150.0.
		yunqi_tizhong_seekbar.setMax(1300);
		yunqi_tizhong_seekbar.setOnSeekBarChangeListener(this);
		yunqi_tiwen_seekbar.setOnSeekBarChangeListener(this);
		yunqi_gonggao_seekbar.setOnSeekBarChangeListener(this);
		yunqi_fuwei_seekbar.setOnSeekBarChangeListener(this);
		yunqi_taixin_seekbar.setOnSeekBarChangeListener(this);

		target_yunqi_set_confirm_new = (Button) findViewById(R.id.target_yunqi_set_confirm_new);
		target_yunqi_set_confirm_new.setOnClickListener(this);
		target_yunqi_diya = (TextView) findViewById(R.id.target_yunqi_diya);
		target_yunqi_gaoya = (TextView) findViewById(R.id.target_yunqi_gaoya);
		yesuanCB_new = (CheckBox) findViewById(R.id.target_yunqi_set_yesuan_check_new);
		zhengzhuangLayout = (LinearLayout) findViewById(R.id.yunqi_redact_new_zhengzhuang_layout);
		showtv = (TextView) findViewById(R.id.yunqi_zhengzhuang_show);
	}

	/**
	 * Applies yesuanIschecked to the checkbox before attaching the listener, so this setChecked
	 * does not set change; later user taps update both fields.
	 */
	final void initYesuanCB() {
		System.out.println(yesuanIschecked + "...................");
		yesuanCB_new.setChecked(yesuanIschecked);

		yesuanCB_new
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						change = true;
						yesuanIschecked = isChecked;
					}
				});
	}

	/**
	 * Makes the symptom row open the symptom dialog.
	 */
	final void initZhengzhuangLayout() {
		zhengzhuangLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openZhengzhuangDialog();
			}
		});
	}

	/**
	 * Replaces any open symptom dialog with a new one seeded with the current symptom text; its
	 * sure callback stores the result and shows it in showtv.
	 */
	final void openZhengzhuangDialog() {
		closeZhengzhuangDialog();
		zhengzhuangDialog = new TPntRecordSymptomDialog(this,
				curZhengzhuangValue, new TPntRecordSymptomDialog.OnSureClickListener() {

					@Override
					public void onclick(String result) {
						curZhengzhuangValue = result;
						if (curZhengzhuangValue != "")
							change = true;
						showtv.setText(curZhengzhuangValue);
					}
				});
		zhengzhuangDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		zhengzhuangDialog.show();
	}

	/**
	 * Moves the controls to a loaded record. Each setProgress that actually moves a bar goes
	 * through onProgressChanged, which refreshes the bar's label, updates TZ or TW and also sets
	 * change.
	 */
	final void setCurData(EverydayRecordEntity data) {

		double tizhong_min = 20;
		float tizhong_zhuan = 0.1f;

		// This is the inverse of the weight mapping in onProgressChanged: progress = (weight - 20)
		// / 0.1, rounded to the nearest step. It must keep the same 20 floor and step as
		// setMax(1300) and tizhong_max.
		int value = (int) Math.round((data.getWeight() - tizhong_min) / (tizhong_zhuan));
		yunqi_tizhong_seekbar.setProgress(value);
		// The weight label gets the loaded value itself, not the value rounded to the bar's 0.1
		// step.
		yunqi_tizhong_zhi.setText(data.getWeight() + "");

		double tiwen_min = 34;
		double tiwen_max = 44;

		// Temperature uses 100 steps over 10 degrees, 0.1 each: 37.0 gives (37 - 34) * 100 / 10 =
		// 30, and onProgressChanged maps 30 back to 37.0.
		value = (int) Math.round((data.getTemperature() - tiwen_min) * 100
				/ (tiwen_max - tiwen_min));
		yunqi_tiwen_seekbar.setProgress(value);

		// Each bar stores value minus a fixed floor: fundal height 10, girth 50, fetal heart 110,
		// blood pressure 20. shangchuan and onProgressChanged add back the same floors, so all
		// three places must change together.
		// A value left out of the record keeps its bar at the floor.
		if (data.getFundalHeight() != null)
			yunqi_gonggao_seekbar.setProgress(data.getFundalHeight().intValue() - 10);

		if (data.getAbdominalGirth() != null)
			yunqi_fuwei_seekbar.setProgress(data.getAbdominalGirth().intValue() - 50);

		if (data.getFetalHeartRate() != null)
			yunqi_taixin_seekbar.setProgress(data.getFetalHeartRate().intValue() - 110);

		if (data.getBloodPressureLow() != null)
			seekbar_xueya_di.setProgress(data.getBloodPressureLow().intValue() - 20);

		if (data.getBloodPressureHigh() != null)
			seekbar_xueya_gao.setProgress(data.getBloodPressureHigh().intValue() - 20);

		// Only stored here; initYesuanCB applies it to the checkbox afterwards, from the finally
		// block in getData.
		yesuanIschecked = data.getFolate();

		curZhengzhuangValue = data.getSymptom();
		// The loaded symptom is shown at once and becomes the dialog's starting value.
		showtv.setText(curZhengzhuangValue);
	}

	/**
	 * Saves the edits. With change false it only shows a toast and closes. Otherwise it builds a
	 * record from TZ, TW and each bar's progress plus its floor, and posts it. TZ and TW keep
	 * their defaults of 50 and 37 if their bars never moved.
	 */
	final void shangchuan() {
		if (change == false) {
			Toast.makeText(getApplicationContext(), "数据未做改变", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}

		requestDialog = Utils.showProgressDialog(this);

		EverydayRecordEntity entity = new EverydayRecordEntity();
		entity.setRecordDate(date);
		entity.setWeight((double) TZ);
		entity.setTemperature((double) TW);
		entity.setFundalHeight((double) (yunqi_gonggao_seekbar.getProgress() + 10));
		entity.setAbdominalGirth((double) (yunqi_fuwei_seekbar.getProgress() + 50));
		entity.setFetalHeartRate(yunqi_taixin_seekbar.getProgress() + 110);

		// Progress 0 stands for 20 mmHg, so that reading is never sent; a blood pressure bar left
		// at 0 leaves the field unset in the request.
		if (seekbar_xueya_di.getProgress() != 0) // 当 挪动 过 血压的数值 才上传
		{
			entity.setBloodPressureLow(seekbar_xueya_di.getProgress() + 20);
		}

		if (seekbar_xueya_gao.getProgress() != 0) {
			entity.setBloodPressureHigh(seekbar_xueya_gao.getProgress() + 20);
		}
		entity.setFolate(yesuanIschecked);

		System.out.println(yesuanIschecked);
		entity.setSymptom(curZhengzhuangValue);

		// A failure only closes the progress dialog; the screen stays open with the edits in
		// place.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.setEverydayRecord(entity, 3),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String error) {
						super.onErrorCodeError(statusCode, error);
						Log.e(TAG, "onErrorCodeError: " + error);
						closeDialog();
					}

					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						Log.e(TAG, "onHttpError: " + error);
						closeDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						closeDialog();

						try {
							Log.d(TAG, returnInfo.mainData);
							Toast.makeText(TargetPntSetActivity.this, "保存成功",
									Toast.LENGTH_SHORT).show();
							// RESULT_OK tells the caller that a save happened; the intent carries
							// no extras.
							Intent intent = new Intent(TargetPntSetActivity.this,
									Target_Tab.class);
							TargetPntSetActivity.this.setResult(RESULT_OK,
									intent);
							TargetPntSetActivity.this.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Each step button marks the record changed and moves its bar by one step: 0.1 kg for weight,
	 * 0.1 degree for temperature and one unit for the other bars. SeekBar clamps the result to 0
	 * and its max, so pressing at either end changes only the flag.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.yunqi_tizhong_decrease) {
			change = true;
			yunqi_tizhong_seekbar.setProgress(yunqi_tizhong_seekbar
					.getProgress() - 1);

		} else if (id == R.id.yunqi_tizhong_increase) {
			change = true;
			yunqi_tizhong_seekbar.setProgress(yunqi_tizhong_seekbar
					.getProgress() + 1);

		} else if (id == R.id.yunqi_tiwen_decrease) {
			change = true;
			yunqi_tiwen_seekbar.setProgress(yunqi_tiwen_seekbar.getProgress() - 1);

		} else if (id == R.id.yunqi_tiwen_increase) {
			change = true;
			yunqi_tiwen_seekbar.setProgress(yunqi_tiwen_seekbar.getProgress() + 1);

		} else if (id == R.id.yunqi_gonggao_decrease) {
			change = true;
			yunqi_gonggao_seekbar.setProgress(yunqi_gonggao_seekbar
					.getProgress() - 1);

		} else if (id == R.id.yunqi_gonggao_increase) {
			change = true;
			yunqi_gonggao_seekbar.setProgress(yunqi_gonggao_seekbar.getProgress() + 1);

		} else if (id == R.id.yunqi_fuwei_decrease) {
			change = true;
			yunqi_fuwei_seekbar.setProgress(yunqi_fuwei_seekbar.getProgress() - 1);

		} else if (id == R.id.yunqi_fuwei_increase) {
			change = true;
			yunqi_fuwei_seekbar.setProgress(yunqi_fuwei_seekbar.getProgress() + 1);

		} else if (id == R.id.yunqi_taixin_decrease) {
			change = true;
			yunqi_taixin_seekbar.setProgress(yunqi_taixin_seekbar.getProgress() - 1);

		} else if (id == R.id.yunqi_taixin_increase) {
			change = true;
			yunqi_taixin_seekbar.setProgress(yunqi_taixin_seekbar.getProgress() + 1);

		} else if (id == R.id.seekbar_xueya_di_jianshao_button) {
			change = true;
			seekbar_xueya_di.setProgress(seekbar_xueya_di.getProgress() - 1);

		} else if (id == R.id.seekbar_xueya_di_zengjia_button) {
			change = true;
			seekbar_xueya_di.setProgress(seekbar_xueya_di.getProgress() + 1);

		} else if (id == R.id.seekbar_xueya_gao_jianshao_button) {
			change = true;
			seekbar_xueya_gao.setProgress(seekbar_xueya_gao.getProgress() - 1);

		} else if (id == R.id.seekbar_xueya_gao_zengjia_button) {
			change = true;
			seekbar_xueya_gao.setProgress(seekbar_xueya_gao.getProgress() + 1);

		} else if (id == R.id.target_yunqi_set_confirm_new) {
			shangchuan();
		}

		return;
	}

	/**
	 * The order matters. The client and date must exist before initBT shows the date and getData
	 * posts the request, and initID must run before getData because its callbacks use the
	 * checkbox, symptom and seekbar views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_yunqi_set_new);

		mAsyncHttpClient = new AsyncHttpClient();

		date = this.getIntent().getStringExtra("date");
		Log.d(TAG, "date: "+ date);

		initBT();

		initID();
		getData();
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * Latest weight and temperature computed by onProgressChanged; shangchuan sends these values
	 * rather than reading the bars again.
	 */
	private float TW = 37;
	private float TZ = 50;
	private DecimalFormat dFormat = new DecimalFormat("##0.0");

	/**
	 * Turns a bar position into its shown value. It sets change on any reported position change,
	 * including ones made through setProgress. Only weight and temperature are kept in fields; the
	 * other bars just update their labels. Blood pressure labels read progress + 20, so progress
	 * 100 shows 120mmHg.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		change = true;
		float tizhong_min = 20;
		float tizhong_max = 150;

		double tiwen_min = 34;
		double tiwen_max = 44;

		int gonggao_min = 10;

		int fuwei_min = 50;

		int taixin_min = 110;

		int id = seekBar.getId();
		if (id == R.id.yunqi_tizhong_seekbar) {
			
			// The + 0.0f makes the division float, so the tenths survive, and dividing by the
			// bar's own max ties the step size to the setMax call in initID.
			TZ = progress * (tizhong_max - tizhong_min)
					/ (seekBar.getMax() + 0.0f) + tizhong_min;
			yunqi_tizhong_zhi.setText(TZ + "");
		} else if (id == R.id.yunqi_tiwen_seekbar) {
			
			// Progress 30 gives 30 * 10 / 100 + 34 = 37.0; the divisor of 100 must match the * 100
			// in setCurData.
			TW = (float) (progress * (tiwen_max - tiwen_min) / 100
					+ tiwen_min);
			yunqi_tiwen_zhi.setText(TW + "");
		} else if (id == R.id.yunqi_gonggao_seekbar) {
			yunqi_gonggao_zhi.setText((progress + gonggao_min) + ""); // 子宫高度

		} else if (id == R.id.yunqi_fuwei_seekbar) {
			yunqi_fuwei_zhi.setText((progress + fuwei_min) + ""); // 腹围

		} else if (id == R.id.yunqi_taixin_seekbar) {
			yunqi_taixin_zhi.setText((progress + taixin_min) + ""); // 胎心

		} else if (id == R.id.seekbar_xueya_di) {
			target_yunqi_diya.setText((progress + 20) + "mmHg");

		} else if (id == R.id.seekbar_xueya_gao) {
			target_yunqi_gaoya.setText((progress + 20) + "mmHg");

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * After a drag ends, it warns when the low reading is above the high one but neither blocks
	 * nor corrects it, and the step buttons never run this check. Comparing raw progress is enough
	 * because both bars share the same floor of 20.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int id = seekBar.getId();
		if (id == R.id.seekbar_xueya_di) {
			if (seekbar_xueya_di.getProgress() > seekbar_xueya_gao.getProgress()) {
				Toast.makeText(getApplicationContext(), "低压要小于高压哦~",
						Toast.LENGTH_SHORT).show();
			}

		} else if (id == R.id.seekbar_xueya_gao) {
			if (seekbar_xueya_di.getProgress() > seekbar_xueya_gao.getProgress()) {
				Toast.makeText(getApplicationContext(), "低压要小于高压哦~",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
}
