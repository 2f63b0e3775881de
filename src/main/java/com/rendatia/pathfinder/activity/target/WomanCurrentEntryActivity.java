/*
 * Shows and saves one day's health record for the date passed in the "date" extra. onCreate binds
 * the views and calls getData, which posts a load request. Whatever the reply, initViews then
 * builds every section from the cur* fields, which setCurData fills from the loaded
 * EverydayRecordEntity when the reply carries a record date. Each widget listener writes its
 * choice back into those fields and sets change. Saving, from the confirm button or the top-bar
 * check icon, goes through setSendData: it finishes without a request when nothing changed, and
 * otherwise copies the fields into a new entity and posts it.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.EverydayRecordEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;

public class WomanCurrentEntryActivity extends BaseActivity
{
	private static final String TAG = "WomanCurrentEntryActivity_New";
	/**
	 * Intent extra key read in onCreate to choose sendType; when the extra is missing, TYPE_WOMAN
	 * is used.
	 */
	public static final String TYPE_KEY = "type_key";
	public static final int TYPE_WOMAN = 1; // 女人1
	public static final int TYPE_BEIYUN = 2; // 备孕2
	/**
	 * Created in onCreate and used for both the load request and the save request.
	 */
	private AsyncHttpClient mAsyncHttpClient;
	private Button yinyingBtn, sendBtn;

	// 月经记录
	private RadioGroup yjjlRG;
	/**
	 * Each container receives one inflated row from a set*Item helper, and every initViews call
	 * appends another row.
	 */
	private LinearLayout liuliangLayout, tongjingLayout, jingxueyanseLayout,
			jingxuezhuangtaiLayout;
	/**
	 * Receives the weight, height and temperature rows and the two spacers between them in
	 * initSeekBarLayout.
	 */
	private LinearLayout seekBarLayout;
	// 症状
	private LinearLayout zhengzhuangLayout;
	// 避孕方式
	private CheckBox tfCheck;
	/**
	 * Holds the two contraception options and is shown only while tfCheck is checked.
	 */
	LinearLayout tfContentLayout;
	CheckBox tfNullCheck, tfAnquantaoCheck;
	// 运动
	private CheckBox sportCheck, paibianCheck;
	// 睡眠
	private CheckBox sleepCheck;
	/**
	 * Shows curSleepTime with an "h" suffix; the sleepSB listener keeps it in step.
	 */
	TextView sleepTimeTV;
	private SeekBar sleepSB;
	private RadioGroup sleeptimeRG, moodRG;
	RadioGroup sleepQualityRG;
	//女人当前记录
	LinearLayout woman_redact_sleep_shouqi_zhankai;
	/**
	 * Clicking this header shows or hides woman_redact_sleep_shouqi_zhankai; see dianjiSleep.
	 */
	private LinearLayout woman_redact_sleep;
	/**
	 * Tracks whether the sleep detail section is shown. It starts false, so the first click shows
	 * the section.
	 */
	boolean judge = false;
	//表单改变
	boolean change = false;
	//睡眠时间、睡眠质量
	String sleepTimeStr = "";
	
	/**
	 * setSendData sends these two strings for sleep time and sleep quality. setCurData copies the
	 * loaded values into them, and after that only the radio listeners change them.
	 */
	String sleepQualityStr = "";
	//心情
	private int curMoodCheckId;

	// 备注
	private RelativeLayout beizhuLayout;

	/* 当前数据 */
	
	private String requestDate;// 当前请求时间

	/**
	 * Shared by the load request and the save request; closeDialog cancels it and clears it.
	 */
	private Dialog requestDialog;
	// 经量、痛经
	boolean yjjlOpen = true;
	/**
	 * Fill levels 1 to 3 drawn by setLiuliangItem; any other value draws all three icons empty.
	 */
	int curLiuliangValue = 1;
	int curTongjingValue = 1;
	// 经血颜色、经血状态
	int curJxysValue = 1;
	int curJxztValue = 1;// 1-血块，2-异味，3-渣块
	// 健康参数
	float curTizhongValue = 70;
	/**
	 * These defaults are used when no record loads. They lie inside the ranges passed to
	 * setSeekBarItem (weight 20-150, height 100-240, temperature 34-44), so each bar starts at a
	 * valid step.
	 */
	float curShengaoValue = 175;
	float curJichutiwenValue = 37;
	// 症状
	private WomanRecordSymptomDialog zhengzhuangDialog;
	/**
	 * Shows the current symptom text, which setCurData and the symptom dialog callback both set.
	 */
	TextView showtv;
	// 避孕方式
	private boolean tongfangFlag = true;
	/**
	 * A value of 0 means no contraception is recorded; the listeners in initTongFangLayout keep it
	 * in step with the boxes.
	 */
	int tongfangType = 0;// 避孕措施 1 无， 2 安全套
	// 睡眠小时
	int curSleepTime = 0;
	// 运动
	boolean curSprotFlag = false;
	// 排便
	boolean curPaibianFlag = false;
	// 证状
	String curZhengzhuangValue = "";
	
	/**
	 * Radio button ids restored by setCurData. Zero means nothing was restored, and the init
	 * methods then fall back to the first option.
	 */
	private int curSleeptimeId, curSleepQualityId;
	// 备注
	private String curBeizhuValue = "";

	/**
	 * Installs a click handler on the sleep header that flips the detail section between VISIBLE
	 * and GONE. It uses judge to decide rather than reading the view's own visibility.
	 */
	private void dianjiSleep(){
		woman_redact_sleep.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!judge){
					woman_redact_sleep_shouqi_zhankai.setVisibility(View.VISIBLE);
					judge = true;
					
				}else{
					woman_redact_sleep_shouqi_zhankai.setVisibility(View.GONE);
					judge = false;
				}
			}
		});
	}
	
	/**
	 * Cancels the progress dialog and clears the field, so a repeated call does nothing.
	 */
	final void closeDialog()
	{
		if (requestDialog != null)
		{
			requestDialog.cancel();
			requestDialog = null;
		}
	}

	/**
	 * Drops any open symptom dialog before openZhengzhuangDialog makes a new one, so two are never
	 * left open.
	 */
	private void closeZhengzhuangDialog()
	{
		if (zhengzhuangDialog != null)
		{
			zhengzhuangDialog.cancel();
			zhengzhuangDialog = null;
		}
	}

	/**
	 * Binds every widget field and wires the confirm button to setSendData. It must run before
	 * initTitleView and getData, which use these fields.
	 */
	private void findViews()
	{
		woman_redact_sleep_shouqi_zhankai = (LinearLayout) findViewById(R.id.woman_redact_sleep_shouqi_zhankai);
		woman_redact_sleep = (LinearLayout)findViewById(R.id.woman_redact_sleep);
		yjjlRG = (RadioGroup) this.findViewById(R.id.woman_record_rg);
		yinyingBtn = (Button) this
				.findViewById(R.id.woman_redact_new_content_layout_yinying);
		liuliangLayout = (LinearLayout) this
				.findViewById(R.id.woman_redact_liuliang_layout);
		tongjingLayout = (LinearLayout) this
				.findViewById(R.id.woman_redact_tongjing_layout);
		jingxueyanseLayout = (LinearLayout) this
				.findViewById(R.id.woman_redact_jingxueyanse_layout);
		jingxuezhuangtaiLayout = (LinearLayout) this
				.findViewById(R.id.woman_redact_jingxuezhuangtai_layout);
		seekBarLayout = (LinearLayout) this
				.findViewById(R.id.woman_redact_new_seekbarlayout);
		tfCheck = (CheckBox) this
				.findViewById(R.id.womamn_redact_symptom_check);
		tfContentLayout = (LinearLayout) this
				.findViewById(R.id.womamn_redact_symptom_contentlayout);
		tfNullCheck = (CheckBox) this
				.findViewById(R.id.womamn_redact_symptom_check_null);
		tfAnquantaoCheck = (CheckBox) this
				.findViewById(R.id.womamn_redact_symptom_check_anquantao);
		zhengzhuangLayout = (LinearLayout) this
				.findViewById(R.id.woman_redact_new_zhengzhuang_layout);
		sportCheck = (CheckBox) this
				.findViewById(R.id.womamn_redact_yundong_check);
		paibianCheck = (CheckBox) this
				.findViewById(R.id.womamn_redact_paibian_check);
		sleepCheck = (CheckBox) this
				.findViewById(R.id.womamn_redact_sleep_tv);
		sleepTimeTV = (TextView) this.findViewById(R.id.sleep_duration_tv);
		sleepSB = (SeekBar) this.findViewById(R.id.seekbar_sleep_duration);
		sleeptimeRG = (RadioGroup) this.findViewById(R.id.radiogroup_sleep_time);
		sleepQualityRG = (RadioGroup) this.findViewById(R.id.radiogroup_sleep_quality);
		moodRG = (RadioGroup) this.findViewById(R.id.woman_redact_mood_rg);
		beizhuLayout = (RelativeLayout) this
				.findViewById(R.id.woman_redact_new_beizhu_layout);
		sendBtn = (Button) this.findViewById(R.id.woman_redact_confirm);
		showtv = (TextView)this.findViewById(R.id.woman_zhengzhuang_show);
		sendBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setSendData();
			}
		});
	}

	/**
	 * Posts the load request for requestDate and sendType, and keeps a progress dialog up until a
	 * callback closes it. Because initViews appends rows, the form is built from here, and getData
	 * is called once, from onCreate.
	 */
	private void getData()
	{
		requestDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient
				.post(this, NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper
								.getEverydayRecord(requestDate, sendType),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseActivity.BaseHttpResponseHandler(this,
								ReturnInfo.class)
						{
							@Override
							public void onErrorCodeError(int errCode,
									String errMsg)
							{
								super.onErrorCodeError(errCode, errMsg);
								Log.e(TAG, "onErrorCodeError: " + errMsg);
								closeDialog();
								initViews();
							}

							@Override
							public void onHttpError(int code, String msg)
							{
								super.onHttpError(code, msg);
								Log.e(TAG, "onHttpError: " + msg);
								closeDialog();
								initViews();
							}

							@Override
							protected void onSuccess(int code, ReturnInfo info)
							{
								super.onSuccess(code, info);
								closeDialog();
								// The form is built from the finally block, so it appears whether
								// the reply parses or not. The two error callbacks build it with
								// the defaults.
								try
								{
									// If the reply or its mainData is missing, every field keeps
									// its default.
									if (info != null
											&& info.mainData != null)
									{
										Log.d(TAG,
												info.mainData);
										JSONObject json = new JSONObject(
												info.mainData);
										Gson gson = new Gson();
										// Gson fills entity from the re-serialised JSON text. A
										// record without a recordDate counts as no record, so
										// setCurData is skipped.
										entity = gson.fromJson(json.toString(), EverydayRecordEntity.class);
										if (entity != null
												&& entity
														.getRecordDate() != null)
										{
											setCurData();
										}

									}
								}
								catch (Exception e)
								{
									// A parse failure is only logged. Any fields set before the
									// failure keep their new values.
									Log.e(TAG, "onSuccess e---> " + e.getMessage());
									e.printStackTrace();
								}
								finally
								{
									initViews();
								}
							}

						});
	}

	/**
	 * Opens TargetBeizhuActivity for a result with request code 1; the remark comes back through
	 * onActivityResult.
	 */
	private void initBeizhuLayout()
	{
		beizhuLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent beizhuIntent = new Intent();
				beizhuIntent.setClass(WomanCurrentEntryActivity.this, TargetBeizhuActivity.class);
				startActivityForResult(beizhuIntent, 1);
			}
		});
	}

	/**
	 * Selects the restored mood, or the first button when none was restored, before attaching the
	 * listener, so the initial selection does not set change. setSendData reads the chosen mood
	 * back from moodRG; it is not stored here.
	 */
	private void initMoodLayout()
	{
		if (curMoodCheckId <= 0)
		{
			curMoodCheckId = R.id.woman_redact_mood_bt1;
		}
		moodRG.check(curMoodCheckId);
		moodRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1)
			{
				change = true;
			}
		});
	}

	// seekbar
	@SuppressWarnings("deprecation")
	private void initSeekBarLayout()
	{
		// Builds three rows from the same seekbar_layout, separated by blank TextViews 15 pixels
		// high. setSeekBarItem configures each row before it is added, and its which argument (0,
		// 1 or 2) selects that row's scale.
		View tizhongItem = LayoutInflater.from(this).inflate(
				R.layout.seekbar_layout, null);
		setSeekBarItem(0, tizhongItem, "体重(kg)", curTizhongValue, 20, 150);
		SeekBar tizhongSeekBar = (SeekBar)tizhongItem.findViewById(R.id.seekbar_layout_seekbar);
		tizhongSeekBar.setThumb(getResources().getDrawable(R.drawable.huakuai_fenhong));
		seekBarLayout.addView(tizhongItem);

		TextView splitLine1 = new TextView(this);
		splitLine1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 15));
		seekBarLayout.addView(splitLine1);

		View shengaoItem = LayoutInflater.from(this).inflate(
				R.layout.seekbar_layout, null);
		setSeekBarItem(1, shengaoItem, "身高(cm)", curShengaoValue, 100, 240);
		SeekBar shengaoSeekBar = (SeekBar)shengaoItem.findViewById(R.id.seekbar_layout_seekbar);
		shengaoSeekBar.setThumb(getResources().getDrawable(R.drawable.huakuai_fenhong));
		seekBarLayout.addView(shengaoItem);

		TextView splitLine2 = new TextView(this);
		splitLine2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 15));
		seekBarLayout.addView(splitLine2);

		View tiwenItem = LayoutInflater.from(this).inflate(
				R.layout.seekbar_layout, null);
		setSeekBarItem(2, tiwenItem, "体温(°C)", curJichutiwenValue, 34, 44);
		SeekBar tiewenSeekBar = (SeekBar)tiwenItem.findViewById(R.id.seekbar_layout_seekbar);
		tiewenSeekBar.setThumb(getResources().getDrawable(R.drawable.huakuai_fenhong));
		seekBarLayout.addView(tiwenItem);
	}

	/**
	 * Restores the sleep time, sleep quality and duration widgets, then attaches listeners that
	 * write back into sleepTimeStr, sleepQualityStr and curSleepTime.
	 */
	private void initSleepLayout()
	{

		// sleepCheck is hidden here, so the sleep section has no on/off box.
		sleepCheck.setVisibility(View.INVISIBLE);

		if (curSleeptimeId <= 0)
		{
			curSleeptimeId = R.id.rb_sleep_time1;
		}
		// check() runs before the listener is attached, so a restored selection does not fire it.
		// sleepTimeStr keeps the loaded day's value until the user picks an option.
		sleeptimeRG.check(curSleeptimeId);
		
		sleeptimeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				change = true;
				// An id outside the three buttons leaves sleepTimeStr unchanged.
				if (checkedId == R.id.rb_sleep_time1)
				{
					sleepTimeStr = "23点前";
				}
				else if (checkedId == R.id.rb_sleep_time2)
				{
					sleepTimeStr = "23-00点";
				}
				else if (checkedId == R.id.rb_sleep_time3)
				{
					sleepTimeStr = "00点以后";
				}
				
				Log.d(TAG, "睡眠时间: " + sleepTimeStr);
			}
		});
		// 睡眠质量
		if (curSleepQualityId <= 0)
		{
			curSleepQualityId = R.id.sleep_quality1;
		}
		// Same order as above: sleepQualityStr keeps the loaded value until the user changes it.
		sleepQualityRG.check(curSleepQualityId);
		sleepQualityRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1)
			{
				change = true;
				// This listener reads the group's current checked id instead of arg1; both name
				// the newly checked button.
				if (sleepQualityRG.getCheckedRadioButtonId() == R.id.sleep_quality1)
				{
					sleepQualityStr = "精神";
				}
				else if (sleepQualityRG.getCheckedRadioButtonId() == R.id.sleep_quality2)
				{
					sleepQualityStr = "一般";
				}
				else if (sleepQualityRG.getCheckedRadioButtonId() == R.id.sleep_quality3)
				{
					sleepQualityStr = "萎靡";
				}
				
				Log.d(TAG, "睡眠质量: " + sleepQualityStr);
			}
		});

		// The progress is set before the listener is attached, so restoring the hours does not set
		// change. The bar's range is not set here.
		sleepSB.setProgress(this.curSleepTime);
		sleepTimeTV.setText(curSleepTime + "h");
		sleepSB.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				change = true;
				// The progress is used directly as whole hours: progress 7 shows "7h" and is sent
				// as "7".
				curSleepTime = progress;
				sleepTimeTV.setText(curSleepTime + "h");
			}
		});
	}

	/**
	 * Sets both boxes from the restored flags before attaching listeners, so loading does not set
	 * change. After that, the flags mirror the boxes.
	 */
	private void initSportLayout()
	{
		if (curSprotFlag)
		{
			sportCheck.setChecked(true);
		}
		else
		{
			sportCheck.setChecked(false);
		}

		if (curPaibianFlag)
		{
			paibianCheck.setChecked(true);
		}
		else
		{
			paibianCheck.setChecked(false);
		}

		sportCheck.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				change = true;
				curSprotFlag = isChecked;
			}
		});

		paibianCheck.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				change = true;
				curPaibianFlag = isChecked;
			}
		});
	}

	/**
	 * Shows the back area, the check icon and the title, which displays requestDate as it came
	 * from the intent. The check icon saves exactly as the confirm button does.
	 */
	private void initTitleView()
	{
		LinearLayout backLayout = (LinearLayout) this
				.findViewById(R.id.prj_top_back);
		ImageView feedbackView = (ImageView) this
				.findViewById(R.id.iv_wenhao);
		TextView titleView = (TextView) this.findViewById(R.id.prj_top_text);

		backLayout.setVisibility(View.VISIBLE);
		feedbackView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);

		feedbackView.setImageResource(R.drawable.prj_top_check);
		feedbackView.setClickable(true);

		titleView.setText(requestDate);

		backLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		feedbackView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setSendData();
			}
		});
		setTopBarColor(TopBarColors.PURPLE);
	}

	/**
	 * Reads tfCheck, which setCurData may already have set, to choose whether the two options
	 * start visible, then links the three boxes.
	 */
	private void initTongFangLayout()
	{
		tongfangFlag = tfCheck.isChecked();
		if (tongfangFlag)
		{
			tfContentLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			tfContentLayout.setVisibility(View.GONE);
		}
		tfCheck.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				change = true;
				if (isChecked)
				{
					tfContentLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					// Unchecking the outer box records no contraception, but the inner boxes keep
					// their checked state.
					tongfangType = 0;
					tfContentLayout.setVisibility(View.GONE);
				}
			}
		});

		tfNullCheck.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				change = true;
				// The two inner boxes act as a pair: unchecking one checks the other. Unchecking
				// tfNullCheck sets type 2 and checks tfAnquantaoCheck. That box's listener then
				// also sets 2, and its setChecked calls ask for states that already hold, so they
				// fire no further callbacks.
				if (isChecked)
				{
					tongfangType = 1;
					tfNullCheck.setChecked(true);
					tfAnquantaoCheck.setChecked(false);
				}
				else
				{
					tongfangType = 2;
					tfNullCheck.setChecked(false);
					tfAnquantaoCheck.setChecked(true);
				}
			}
		});

		tfAnquantaoCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						change = true;
						// Mirrors the tfNullCheck listener, with types 2 and 1 swapped.
						if (isChecked)
						{
							tongfangType = 2;
							tfNullCheck.setChecked(false);
							tfAnquantaoCheck.setChecked(true);
						}
						else
						{
							tongfangType = 1;
							tfNullCheck.setChecked(true);
							tfAnquantaoCheck.setChecked(false);
						}
					}
				});
	}

	/**
	 * Builds every section from the cur* fields in one pass. Several steps inflate and append
	 * rows, so a second call would add duplicate rows to the same containers.
	 */
	final void initViews()
	{
		initYjjlLayout();
		initSeekBarLayout();
		initZhengzhuangLayout();
		initTongFangLayout();
		initSportLayout();
		initSleepLayout();
		initMoodLayout();
		initBeizhuLayout();
	}

	/**
	 * When yjjlOpen is true, rb2 is selected and the detail block hidden; when false, rb1 is
	 * selected and the block shown. The check runs before the listener is set, so it does not mark
	 * the form changed.
	 */
	private void initYjjlLayout()
	{
		if (!yjjlOpen)
		{
			yjjlRG.check(R.id.woman_record_rg_rb1);
			findViewById(R.id.woman_yj_detail_record).setVisibility(View.VISIBLE);
		}
		else
		{
			yjjlRG.check(R.id.woman_record_rg_rb2);
			findViewById(R.id.woman_yj_detail_record).setVisibility(View.GONE);
		}
		yjjlRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				change = true;
				if (checkedId == R.id.woman_record_rg_rb1)
				{
					yjjlOpen = false;
					findViewById(R.id.woman_yj_detail_record)
							.setVisibility(View.VISIBLE);
				}
				else
				{
					yjjlOpen = true;
					findViewById(R.id.woman_yj_detail_record)
							.setVisibility(View.GONE);
				}
			}
		});

		// Flow and dysmenorrhea share one helper; which (0 or 1) tells the click handlers which
		// field to update.
		setLiuliangItem(0, liuliangLayout, curLiuliangValue,
				R.drawable.target_record_liuliang2,
				R.drawable.target_record_liuliang1);
		setLiuliangItem(1, tongjingLayout, curTongjingValue,
				R.drawable.target_record_tongjing2,
				R.drawable.target_record_tongjing1);
		setJingxueyanseItem(jingxueyanseLayout, curJxysValue);
		setJingxuezhuangtaiItem(jingxuezhuangtaiLayout, curJxztValue);
	}

	private void initZhengzhuangLayout()
	{
		// Only the click handler is set here. setCurData and the dialog callback fill in the
		// symptom text itself.
		zhengzhuangLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openZhengzhuangDialog();
			}
		});
	}

	/**
	 * Replaces any open symptom dialog with a new one, seeded with curZhengzhuangValue and shown
	 * without a title bar. Its callback stores the returned string and shows it in showtv.
	 */
	final void openZhengzhuangDialog()
	{
		closeZhengzhuangDialog();
		zhengzhuangDialog = new WomanRecordSymptomDialog(this,
				curZhengzhuangValue, new WomanRecordSymptomDialog.OnSureClickListener()
				{

					@Override
					public void onclick(String v)
					{
						curZhengzhuangValue = v;
						if (curZhengzhuangValue != ""){
							change = true;
						}
						showtv.setText(curZhengzhuangValue);
					}

				});
		zhengzhuangDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		zhengzhuangDialog.show();
	}

	/**
	 * Copies entity into the cur* fields and the contraception boxes. It runs before initViews,
	 * which then draws those values. The menstrual fields and requestDate are replaced only when
	 * the loaded finish flag is false, and a string that matches no known option keeps the
	 * previous value.
	 */
	final void setCurData()
	{
		if (entity != null)
		{
			yjjlOpen = entity.getFinish();
			if (!yjjlOpen)
			{
				requestDate = entity.getRecordDate();
				curLiuliangValue = entity.getFlow();
				curTongjingValue = entity.getDysmenorrheaLevel();
				curJxysValue = entity.getColor();
				String statue = entity.getMensesStatus();
				// Status strings map to 1, 2 and 3; setSendData maps them back the same way.
				if ("血块".equals(statue))
				{
					curJxztValue = 1;
				}
				else if ("异味".equals(statue))
				{
					curJxztValue = 2;
				}
				else if ("渣块".equals(statue))
				{
					curJxztValue = 3;
				}
			}
			curTizhongValue = (float) (entity.getWeight() + 0.0);
			// Height is cut to whole centimetres, so 172.8 becomes 172, which matches the 1 cm
			// steps of its bar.
			curShengaoValue = (int) (entity.getStature() + 0.0);
			curJichutiwenValue = (float) (entity.getTemperature() + 0.0);
			curZhengzhuangValue = entity.getSymptom();
			showtv.setText(curZhengzhuangValue);
			curBeizhuValue = entity.getRemark();
			
			tongfangType = entity.getContraceptionType();
			// No listeners are attached yet, so change stays false. Type 0 leaves all three boxes
			// unchecked; type 1 checks the outer box and tfNullCheck; type 2 checks the outer box
			// and tfAnquantaoCheck.
			tfCheck.setChecked(tongfangType != 0);
			tfNullCheck.setChecked(tongfangType == 1);
			tfAnquantaoCheck.setChecked(tongfangType == 2);
			try
			{
				// A duration that is not an integer string leaves curSleepTime at its previous
				// value.
				curSleepTime = Integer.parseInt(entity.getSleepDuration());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			curSprotFlag = entity.getSport();
			curPaibianFlag = entity.getCacation();
			// An unmatched mood leaves curMoodCheckId as it was. If it is still 0, initMoodLayout
			// falls back to the first button.
			String mood = entity.getMood();
			if ("开心".equals(mood))
			{
				curMoodCheckId = R.id.woman_redact_mood_bt1;
			}
			else if ("忧伤".equals(mood))
			{
				curMoodCheckId = R.id.woman_redact_mood_bt2;
			}
			else if ("火大".equals(mood))
			{
				curMoodCheckId = R.id.woman_redact_mood_bt3;
			}
			else if ("焦虑".equals(mood))
			{
				curMoodCheckId = R.id.woman_redact_mood_bt4;
			}
			else if ("其他".equals(mood))
			{
				curMoodCheckId = R.id.woman_redact_mood_bt5;
			}
			String sleeptime = entity.getSleepTime();
			sleepTimeStr = sleeptime;
			if ("23点前".equals(sleeptime))
			{
				curSleeptimeId = R.id.rb_sleep_time1;
			}
			else if ("23-00点".equals(sleeptime))
			{
				curSleeptimeId = R.id.rb_sleep_time2;
			}
			else if ("00点以后".equals(sleeptime))
			{
				curSleeptimeId = R.id.rb_sleep_time3;
			}
			//睡眠质量
			String sleepQuality = entity.getSleepQuality();
			sleepQualityStr = sleepQuality;
			if ("精神".equals(sleepQuality))
			{
				curSleepQualityId = R.id.sleep_quality1;
			}
			else if ("一般".equals(sleepQuality))
			{
				curSleepQualityId = R.id.sleep_quality2;
			}
			else if ("萎靡".equals(sleepQuality))
			{
				curSleepQualityId = R.id.sleep_quality3;
			}
		}
	}

	/**
	 * Inflates a three-swatch row. A value of 1, 2 or 3 shows the selection marker on the left,
	 * middle or right swatch; any other value leaves the markers as the layout defines them.
	 * Clicks store 1-3 in curJxysValue and move the marker.
	 */
	private void setJingxueyanseItem(LinearLayout container, int value)
	{
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.woman_redact_jignxueyanse_item, null);
		RelativeLayout leftLayout = (RelativeLayout) contentView
				.findViewById(R.id.woman_redact_jignxueyanse_item_leftlayout);
		RelativeLayout midLayout = (RelativeLayout) contentView
				.findViewById(R.id.woman_redact_jignxueyanse_item_midlayout);
		RelativeLayout rightLayout = (RelativeLayout) contentView
				.findViewById(R.id.woman_redact_jignxueyanse_item_rightlayout);

		final ImageView leftImg = (ImageView) contentView
				.findViewById(R.id.woman_redact_jignxueyanse_item_leftlayout_selectedimg);
		final ImageView midImg = (ImageView) contentView
				.findViewById(R.id.woman_redact_jignxueyanse_item_midlayout_selectedimg);
		final ImageView rightImg = (ImageView) contentView
				.findViewById(R.id.woman_redact_jignxueyanse_item_rightlayout_selectedimg);

		leftLayout
				.setBackgroundResource(R.drawable.woman_redact_jignxueyanse_left_bg);
		midLayout
				.setBackgroundResource(R.drawable.woman_redact_jignxueyanse_mid_bg);
		rightLayout
				.setBackgroundResource(R.drawable.woman_redact_jignxueyanse_right_bg);

		switch (value)
		{
		case 1:
			leftImg.setVisibility(View.VISIBLE);
			midImg.setVisibility(View.INVISIBLE);
			rightImg.setVisibility(View.INVISIBLE);
			break;
		case 2:
			leftImg.setVisibility(View.INVISIBLE);
			midImg.setVisibility(View.VISIBLE);
			rightImg.setVisibility(View.INVISIBLE);
			break;
		case 3:
			leftImg.setVisibility(View.INVISIBLE);
			midImg.setVisibility(View.INVISIBLE);
			rightImg.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		leftLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				curJxysValue = 1;
				leftImg.setVisibility(View.VISIBLE);
				midImg.setVisibility(View.INVISIBLE);
				rightImg.setVisibility(View.INVISIBLE);
			}
		});
		midLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				curJxysValue = 2;
				leftImg.setVisibility(View.INVISIBLE);
				midImg.setVisibility(View.VISIBLE);
				rightImg.setVisibility(View.INVISIBLE);
			}
		});
		rightLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				curJxysValue = 3;
				leftImg.setVisibility(View.INVISIBLE);
				midImg.setVisibility(View.INVISIBLE);
				rightImg.setVisibility(View.VISIBLE);
			}
		});

		container.addView(contentView);
	}

	/**
	 * Inflates a three-cell row. The selected cell gets the full background and white text, and
	 * the others get the empty background and the normal colour. A value outside 1-3 keeps the
	 * layout's own look. Clicks store 1-3 in curJxztValue, which setSendData turns into the status
	 * string.
	 */
	private void setJingxuezhuangtaiItem(LinearLayout container, int value)
	{
		final int defaultBgRes = R.drawable.woman_redact_jignxueyanse_item_empty;
		final int selectedBgRes = R.drawable.woman_redact_jignxueyanse_item_full;
		// The colours are resolved once, so all three click handlers share them.
		final int defaultTextColor = this.getResources().getColor(
				R.color.target_woman_zntj_underline_nomal);
		final int selectedTextColor = this.getResources().getColor(
				R.color.white);

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.woman_redact_jxzt_item, null);
		final RelativeLayout leftLayout = (RelativeLayout) contentView
				.findViewById(R.id.woman_redact_jxzt_item_leftlayout);
		final RelativeLayout midLayout = (RelativeLayout) contentView
				.findViewById(R.id.woman_redact_jxzt_item_midlayout);
		final RelativeLayout rightLayout = (RelativeLayout) contentView
				.findViewById(R.id.woman_redact_jxzt_item_rightlayout);
		final TextView leftText = (TextView) contentView
				.findViewById(R.id.woman_redact_jxzt_item_leftlayout_text);
		final TextView midText = (TextView) contentView
				.findViewById(R.id.woman_redact_jxzt_item_midlayout_text);
		final TextView rightText = (TextView) contentView
				.findViewById(R.id.woman_redact_jxzt_item_rightlayout_text);

		switch (value)
		{
		case 1:
			leftLayout.setBackgroundResource(selectedBgRes);
			midLayout.setBackgroundResource(defaultBgRes);
			rightLayout.setBackgroundResource(defaultBgRes);
			leftText.setTextColor(selectedTextColor);
			midText.setTextColor(defaultTextColor);
			rightText.setTextColor(defaultTextColor);
			break;
		case 2:
			leftLayout.setBackgroundResource(defaultBgRes);
			midLayout.setBackgroundResource(selectedBgRes);
			rightLayout.setBackgroundResource(defaultBgRes);
			leftText.setTextColor(defaultTextColor);
			midText.setTextColor(selectedTextColor);
			rightText.setTextColor(defaultTextColor);
			break;
		case 3:
			leftLayout.setBackgroundResource(defaultBgRes);
			midLayout.setBackgroundResource(defaultBgRes);
			rightLayout.setBackgroundResource(selectedBgRes);
			leftText.setTextColor(defaultTextColor);
			midText.setTextColor(defaultTextColor);
			rightText.setTextColor(selectedTextColor);
			break;
		default:
			break;
		}

		leftLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				curJxztValue = 1;
				leftLayout.setBackgroundResource(selectedBgRes);
				midLayout.setBackgroundResource(defaultBgRes);
				rightLayout.setBackgroundResource(defaultBgRes);
				leftText.setTextColor(selectedTextColor);
				midText.setTextColor(defaultTextColor);
				rightText.setTextColor(defaultTextColor);
			}
		});
		midLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				curJxztValue = 2;
				leftLayout.setBackgroundResource(defaultBgRes);
				midLayout.setBackgroundResource(selectedBgRes);
				rightLayout.setBackgroundResource(defaultBgRes);
				leftText.setTextColor(defaultTextColor);
				midText.setTextColor(selectedTextColor);
				rightText.setTextColor(defaultTextColor);
			}
		});
		rightLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				curJxztValue = 3;
				leftLayout.setBackgroundResource(defaultBgRes);
				midLayout.setBackgroundResource(defaultBgRes);
				rightLayout.setBackgroundResource(selectedBgRes);
				leftText.setTextColor(defaultTextColor);
				midText.setTextColor(defaultTextColor);
				rightText.setTextColor(selectedTextColor);
			}
		});

		container.addView(contentView);
	}

	// which: 0 流量，1 痛经
	private void setLiuliangItem(final int which, LinearLayout container,
			int value, final int imgResEmpty, final int imgResFull)
	{
		Log.d(TAG, "which: " + which + " value: " + value);

		// Draws a three-step fill gauge in which value n fills the first n icons. For example,
		// value 2 fills the left and middle icons and leaves the right one empty; any other value
		// shows all three empty.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.woman_redact_liuliang_item, null);
		final ImageView leftImg = (ImageView) contentView
				.findViewById(R.id.woman_redact_liuliang_item_left);
		final ImageView midImg = (ImageView) contentView
				.findViewById(R.id.woman_redact_liuliang_item_mid);
		final ImageView rightImg = (ImageView) contentView
				.findViewById(R.id.woman_redact_liuliang_item_right);

		container.addView(contentView);

		switch (value)
		{
		case 1:
			leftImg.setBackgroundResource(imgResFull);
			midImg.setBackgroundResource(imgResEmpty);
			rightImg.setBackgroundResource(imgResEmpty);
			break;
		case 2:
			leftImg.setBackgroundResource(imgResFull);
			midImg.setBackgroundResource(imgResFull);
			rightImg.setBackgroundResource(imgResEmpty);
			break;
		case 3:
			leftImg.setBackgroundResource(imgResFull);
			midImg.setBackgroundResource(imgResFull);
			rightImg.setBackgroundResource(imgResFull);
			break;
		default:
			leftImg.setBackgroundResource(imgResEmpty);
			midImg.setBackgroundResource(imgResEmpty);
			rightImg.setBackgroundResource(imgResEmpty);
		}

		// Each icon sets its level and redraws the gauge; tapping the right icon, for example,
		// sets 3 and fills all three.
		leftImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				if (which == 0)
				{
					curLiuliangValue = 1;
				}
				else if (which == 1)
				{
					curTongjingValue = 1;
				}
				leftImg.setBackgroundResource(imgResFull);
				midImg.setBackgroundResource(imgResEmpty);
				rightImg.setBackgroundResource(imgResEmpty);
			}
		});
		midImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				if (which == 0)
				{
					curLiuliangValue = 2;
				}
				else if (which == 1)
				{
					curTongjingValue = 2;
				}
				leftImg.setBackgroundResource(imgResFull);
				midImg.setBackgroundResource(imgResFull);
				rightImg.setBackgroundResource(imgResEmpty);
			}
		});
		rightImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				change = true;
				if (which == 0)
				{
					curLiuliangValue = 3;
				}
				else if (which == 1)
				{
					curTongjingValue = 3;
				}
				leftImg.setBackgroundResource(imgResFull);
				midImg.setBackgroundResource(imgResFull);
				rightImg.setBackgroundResource(imgResFull);
			}
		});
	}

	/**
	 * Configures one inflated seek-bar row, where which 0 is weight, 1 is height and 2 is
	 * temperature, each with its own step size. The bar counts steps from minNumber, so progress =
	 * (value - min) / step and value = min + progress × step.
	 */
	private void setSeekBarItem(final int which, View seekBarView, String target,
			float curNumber, final int minNumber, final int maxNumber)
	{
		ImageView iv = (ImageView) seekBarView
				.findViewById(R.id.seekbar_layout_iv);
		TextView titleTV = (TextView) seekBarView
				.findViewById(R.id.seekbar_layout_tv1);
		final TextView curNumberTV = (TextView) seekBarView
				.findViewById(R.id.seekbar_layout_tv2);
		final SeekBar seekBar = (SeekBar) seekBarView
				.findViewById(R.id.seekbar_layout_seekbar);
		Button decreaseBtn = (Button) seekBarView
				.findViewById(R.id.seekbar_layout_decrease);
		Button increaseBtn = (Button) seekBarView
				.findViewById(R.id.seekbar_layout_increase);
		TextView minNumberTV = (TextView) seekBarView
				.findViewById(R.id.seekbar_layout_min);
		TextView maxNumberTV = (TextView) seekBarView
				.findViewById(R.id.seekbar_layout_max);

		float progress = 0;
		switch (which)
		{
		case 0:
			iv.setBackgroundResource(R.drawable.woman_redact_icon_tizhong);
			// Weight uses 0.1 kg steps: (150 - 20) / 0.1 = 1300 steps, so the default 70 kg starts
			// at progress 500.
			seekBar.setMax((int) ((maxNumber - minNumber) / 0.1f));
			progress = (curNumber - minNumber) / 0.1f;
			break;
		case 1:
			iv.setBackgroundResource(R.drawable.woman_redact_icon_shengao);
			// Height uses 1 cm steps up to 239: 239 - 100 = 139 steps, so the default 175 cm
			// starts at progress 75.
			seekBar.setMax((int) ((239 - minNumber) / 1.0f));
			progress = (curNumber - minNumber) / 1.0f;
			break;
		case 2:
			iv.setBackgroundResource(R.drawable.woman_redact_icon_jcqw);
			// Temperature uses 0.1 °C steps: (44 - 34) / 0.1 = 100 steps, so 37 starts at progress
			// 30.
			seekBar.setMax((int) ((maxNumber - minNumber) / 0.1f));
			progress = (curNumber - minNumber) / 0.1f;
			break;
		}

		// The progress is set before the listener exists, so the initial position does not set
		// change.
		seekBar.setProgress((int) progress);
		titleTV.setText(target);
		curNumberTV.setText("" + curNumber);
		minNumberTV.setText("" + minNumber);
		maxNumberTV.setText("" + maxNumber);

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				Log.d(TAG, "progress-> " + progress);
				change = true;
				switch (which)
				{
				case 0:// 体重
					// The divisor equals the bar's step count, so this works out to min + progress
					// / 10. For example, progress 501 gives 20 + 130 × 501 / 1300 = 70.1.
					curTizhongValue = (float) (minNumber + ((maxNumber - minNumber) * progress) / 1300.0);
					curNumberTV.setText("" + curTizhongValue);
					break;
				case 1:// 身高
					// This works out to 100 + progress; for example, progress 80 gives 180.0 cm.
					curShengaoValue = (float) (minNumber + ((239 - minNumber) * progress) / 139.0);
					curNumberTV.setText("" + curShengaoValue);
					break;
				case 2:// 体温
					// This works out to 34 + progress / 10; for example, progress 31 gives 37.1.
					curJichutiwenValue = (float) (minNumber + ((maxNumber - minNumber) * progress) / 100.0);
					curNumberTV.setText("" + curJichutiwenValue);
					break;
				}
			}
		});

		decreaseBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The progress steps down only when it is above 0. setProgress also fires
				// onProgressChanged, which computes the same value; the recalculation below still
				// runs, and sets change, when the bar is already at 0.
				int curProgress = seekBar.getProgress();
				if (curProgress > 0)
				{
					curProgress--;
					seekBar.setProgress(curProgress);
				}
				change = true;
				switch (which)
				{
				case 0:// 体重
					curTizhongValue = (float) (minNumber + (curProgress * (maxNumber - minNumber)) / 1300.0);
					curNumberTV.setText("" + curTizhongValue);
					break;
				case 1:// 身高
					curShengaoValue = (float) (minNumber + (curProgress * (239 - minNumber)) / 139.0);
					curNumberTV.setText("" + curShengaoValue);
					break;
				case 2:// 体温
					curJichutiwenValue = (float) (minNumber + (curProgress * (maxNumber - minNumber)) / 100.0);
					curNumberTV.setText("" + curJichutiwenValue);
					break;
				}
			}
		});

		increaseBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// As with the decrease button, the value is computed here from curProgress, and
				// setProgress fires onProgressChanged as well.
				int curProgress = seekBar.getProgress();
				change = true;
				switch (which)
				{
				case 0:// 体重
					if (curProgress < 1000)
					{
						curProgress++;
						seekBar.setProgress(curProgress);
					}
					curTizhongValue = (float) (minNumber + (curProgress * (maxNumber - minNumber)) / 1300.0);
					curNumberTV.setText("" + curTizhongValue);
					break;
				case 1:// 身高
					if (curProgress < 250)
					{
						curProgress++;
						seekBar.setProgress(curProgress);
					}
					curShengaoValue = (float) (minNumber + (curProgress * (239 - minNumber)) / 139.0);
					curNumberTV.setText("" + curShengaoValue);
					break;
				case 2:// 体温
					if ((curProgress < 150) && (curJichutiwenValue < 44))
					{
						curProgress++;
						seekBar.setProgress(curProgress);
					}
					curJichutiwenValue = (float) (minNumber + (curProgress * (maxNumber - minNumber)) / 100.0);
					curNumberTV.setText("" + curJichutiwenValue);
					break;
				}
			}
		});
	}

	/**
	 * Saves the form. While change is still false, it shows a toast and finishes without any
	 * request. Otherwise it builds a new EverydayRecordEntity from the cur* fields and posts it
	 * with sendType.
	 */
	final void setSendData()
	{
		Log.d(TAG, "保存每日记录 start =====================");

		Log.d(TAG, "时间: " + requestDate);

		if (!change)
		{
			Toast.makeText(getApplicationContext(), "数据未做改变", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		else
		{
			requestDialog = Utils.showProgressDialog(this);
			EverydayRecordEntity r = new EverydayRecordEntity();
			r.setRecordDate(requestDate);
			r.setFinish(yjjlOpen);
			// The menstrual details are sent only when yjjlOpen is false, the same state that
			// shows the detail block.
			if (!yjjlOpen)
			{
				r.setFlow(curLiuliangValue);
				Log.d(TAG, "流量: " + curLiuliangValue);

				r.setDysmenorrheaLevel(curTongjingValue);
				Log.d(TAG, "痛经: " + curTongjingValue);

				r.setColor(curJxysValue);
				Log.d(TAG, "经血颜色: " + curJxysValue);

				// A curJxztValue outside 1-3 sends an empty status.
				String jingxuezhuangtai = "";
				if (curJxztValue == 1)
				{
					jingxuezhuangtai = "血块";
				}
				else if (curJxztValue == 2)
				{
					jingxuezhuangtai = "异味";
				}
				else if (curJxztValue == 3)
				{
					jingxuezhuangtai = "渣块";
				}
				Log.d(TAG, "经血状态: " + jingxuezhuangtai);

				r.setMensesStatus(jingxuezhuangtai);
			}

			r.setWeight((double) curTizhongValue + 0);
			r.setStature((double) curShengaoValue + 0);
			r.setTemperature((double) curJichutiwenValue + 0);

			Log.d(TAG,
					" 体重: "
							+ ((double) curTizhongValue + 0));
			Log.d(TAG,
					"身高: "
							+ ((double) curShengaoValue + 0));
			Log.d(TAG,
					"体温: "
							+ ((double) curJichutiwenValue + 0));

			r.setSymptom(curZhengzhuangValue);

			r.setContraceptionType(tongfangType);
			Log.d(TAG, "避孕类型: " + tongfangType);

			// The duration is sent as a whole-hour string, the form that setCurData parses back.
			r.setSleepDuration(curSleepTime + "");

			r.setSport(curSprotFlag);

			r.setCacation(curPaibianFlag);

			// The mood is read from the radio group at save time; if no button is checked, an
			// empty string is sent.
			String moodStr = "";
			if (moodRG.getCheckedRadioButtonId() == R.id.woman_redact_mood_bt1)
			{
				moodStr = "开心";
			}
			else if (moodRG.getCheckedRadioButtonId() == R.id.woman_redact_mood_bt2)
			{
				moodStr = "忧伤";
			}
			else if (moodRG.getCheckedRadioButtonId() == R.id.woman_redact_mood_bt3)
			{
				moodStr = "火大";
			}
			else if (moodRG.getCheckedRadioButtonId() == R.id.woman_redact_mood_bt4)
			{
				moodStr = "焦虑";
			}
			else if (moodRG.getCheckedRadioButtonId() == R.id.woman_redact_mood_bt5)
			{
				moodStr = "其他";
			}
			Log.d(TAG, "心情: " + moodStr);
			r.setMood(moodStr);

			r.setSleepTime(sleepTimeStr);
			
			//睡眠质量
			r.setSleepQuality(sleepQualityStr);
			
			r.setRemark(curBeizhuValue);
			Log.d(TAG, "备注: " + curBeizhuValue);

			// A failed save, unlike a failed load, leaves the form as it is, so the user can tap
			// save again.
			mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
					RequestParamsHelper.setEverydayRecord(r, sendType),
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseActivity.BaseHttpResponseHandler(this,
							ReturnInfo.class)
					{
						@Override
						public void onErrorCodeError(int errCode, String errMsg)
						{
							super.onErrorCodeError(errCode, errMsg);
							Log.e(TAG, "onErrorCodeError: " + errMsg);
							closeDialog();
						}

						@Override
						public void onHttpError(int code, String msg)
						{
							super.onHttpError(code, msg);
							Log.e(TAG, "onHttpError: " + msg);
							closeDialog();
						}

						@Override
						protected void onSuccess(int code, ReturnInfo info)
						{
							super.onSuccess(code, info);
							// On success the activity returns RESULT_OK with an Intent naming
							// Target_Tab and closes. An exception in this block is only printed,
							// and the screen stays open.
							closeDialog();
							try
							{
								Log.d(TAG, info.mainData);
								Toast.makeText(WomanCurrentEntryActivity.this,
										"保存成功", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(WomanCurrentEntryActivity.this, 
										Target_Tab.class);
								setResult(RESULT_OK, intent);
								finish();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

					});
		}
	}

	/**
	 * Overrides a BaseActivity method; this screen returns null.
	 */
	@Override
	public String getFeedbackTitle()
	{
		return null;
	}

	/**
	 * Only result code TargetBeizhuActivity.RESULT_CODE_BEIZHU is handled here, not the request
	 * code. The remark is taken from the "beizhu" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
		case TargetBeizhuActivity.RESULT_CODE_BEIZHU:
			curBeizhuValue = data.getStringExtra("beizhu");
			// Setting change means a remark edit alone is enough for the save to send a request.
			change = true;
			break;
		default:
			break;
		}
	}
	/**
	 * The load reply fills this, and setCurData reads it.
	 */
	EverydayRecordEntity entity;
	/**
	 * Read from the TYPE_KEY extra and passed to both request helpers.
	 */
	private int sendType;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.woman_redact_new);
		mAsyncHttpClient = new AsyncHttpClient();
		// The date extra names the day both to load and to save, and becomes the title text.
		requestDate = getIntent().getStringExtra("date");
		sendType = getIntent().getIntExtra(TYPE_KEY, TYPE_WOMAN);
		Log.d(TAG, "requestDate:　　" + requestDate);
		findViews();
		initTitleView();
		// The form is not built here; initViews runs inside getData's callbacks once the load
		// replies.
		getData();
		
		//事件响应
		dianjiSleep();
		
	}

}
