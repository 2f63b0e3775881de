/*
 * Lets the user pick one of two radio options and sends the choice to the server. Checking a radio
 * button sets the two flags of one shared TargetPregnantIspregnantEntity, and clicking a button
 * also recolors the two labels. The OK button does nothing but show a toast until an option is
 * checked. After that it posts the entity asynchronously, opens TargetChildrenMainActivity and
 * stores isPregnant=false in the isPregnantOrPregnancy preferences, all without waiting for the
 * reply. A reply with flag 0 shows a success toast and finishes this screen, and each of the three
 * overridden reply callbacks closes the progress dialog.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenMainActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.TargetPregnantIspregnantEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 个人信息设定：选择怀孕或备孕
 */
public class TargetPregnantIsPregnantInformation extends BaseActivity implements OnCheckedChangeListener
{
	/**
	 * Client used by uploadData to send the POST.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private RadioGroup radioGroup;
	private Button btnOk;
	/**
	 * Created in initView and filled only by onCheckedChanged; uploadData sends whatever flags it
	 * holds at click time.
	 */
	private TargetPregnantIspregnantEntity pregnantEntity;
	RadioButton radioBtnPregnant, radioBtnPregnancy;
	/**
	 * Labels next to the two radio buttons, recolored by the buttons' click listeners.
	 */
	TextView pregnant, pregnancy;

	/**
	 * setContentView must run before the two init methods, because both look up views with
	 * findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_pregnant_ispregnant_information);

		initTilteView();
		initView();

	}

	/**
	 * 初始化标题控件
	 */
	private void initTilteView()
	{
		// Only the back area and title are made visible here; the title bar color comes from the
		// shared BaseActivity helper.
		final LinearLayout layoutBack = (LinearLayout) findViewById(R.id.prj_top_back);
		LinearLayout layoutBg = (LinearLayout) findViewById(R.id.top_bar_bg);
		final TextView tvTitle = (TextView) findViewById(R.id.prj_top_text);
		final ImageView ivQuestion = (ImageView) findViewById(R.id.iv_wenhao);

		layoutBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);

		tvTitle.setText("个人信息设定");
		setTopBarColor(TopBarColors.LIGHT_PURPLE);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initView()
	{
		// The entity is created before the radio group listener is attached, so onCheckedChanged
		// never runs against a null entity.
		pregnantEntity = new TargetPregnantIspregnantEntity();
		btnOk = (Button) findViewById(R.id.target_pregnant_commitinfor_btn);
		radioGroup = (RadioGroup) findViewById(R.id.pregnant_information_radiogroup);
		radioBtnPregnant = (RadioButton) findViewById(R.id.pregnant_information_radiobutton_pregnant);
		radioBtnPregnancy = (RadioButton) findViewById(R.id.pregnant_information_radiobutton_pregnancy);
		pregnant=(TextView) findViewById(R.id.pregnant_tv);
		pregnancy=(TextView) findViewById(R.id.pregnancy_tv);
		radioGroup.setOnCheckedChangeListener(this);
		final SharedPreferences sp = getSharedPreferences("isPregnantOrPregnancy", Context.MODE_PRIVATE);
		btnOk.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// At least one of the two buttons must be checked, which also means
				// onCheckedChanged has already set the entity's flags.
				if (radioBtnPregnant.isChecked() || radioBtnPregnancy.isChecked())
				{
					// The upload runs asynchronously, so the next screen opens and the preference
					// is written right after the request is sent, before any reply.
					uploadData();
					Intent intent = new Intent();
					intent.setClass(TargetPregnantIsPregnantInformation.this, TargetChildrenMainActivity.class);
					startActivity(intent);
					// commit writes the preference synchronously on the UI thread and returns once
					// it is saved.
					sp.edit().putBoolean("isPregnant", false).commit();
				} else
				{
					Toast.makeText(getApplication(), "请选择怀孕或备孕", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// The two label color listeners rely on the radio group allowing only one checked button,
		// so one label is highlighted at a time.
		radioBtnPregnant.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				pregnant.setTextColor(getResources().getColor(R.color.blue));
				pregnancy.setTextColor(getResources().getColor(R.color.white));
			}
		});
		radioBtnPregnancy.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				pregnant.setTextColor(getResources().getColor(R.color.white));
				pregnancy.setTextColor(getResources().getColor(R.color.red));
			}
		});

	}

	/**
	 * Maps the checked id to the entity's two flags so exactly one is true: the pregnancy button
	 * sets forPregnant, the pregnant button sets pregnant.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.pregnant_information_radiobutton_pregnancy:
				pregnantEntity.setForPregnant(true);
				pregnantEntity.setPregnant(false);
				break;
			case R.id.pregnant_information_radiobutton_pregnant:
				pregnantEntity.setForPregnant(false);
				pregnantEntity.setPregnant(true);
			default:
				break;
		}
	}

	/**
	 * 提交数据到服务器
	 */
	final void uploadData()
	{
		// The dialog is kept in mProgressDialog so each reply callback below can close it.
		mProgressDialog = Utils.showProgressDialog(this);

		// Posts to the single base URL with no extra headers; the request body is built from the
		// current entity by RequestParamsHelper.
		mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.commitPregnantBasicInfo(pregnantEntity),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(TargetPregnantIsPregnantInformation.this, ReturnInfo.class)
				{

					@Override
					protected void onSuccess(int code, ReturnInfo data)
					{
						super.onSuccess(code, data);
						// Only flag 0 counts as saved; in that case this activity also finishes.
						if (data.flag == 0)
						{
							Toast.makeText(getApplicationContext(), "数据保存成功", Toast.LENGTH_SHORT).show();
							finish();
						} else
						{
							Toast.makeText(getApplicationContext(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						}
						// The dialog is dismissed and set to null, so a later callback finds null
						// and skips dismissing it again.
						if (mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onErrorCodeError(int code, String message)
					{
						super.onErrorCodeError(code, message);
						if (mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int httpCode, String errorString)
					{
						super.onHttpError(httpCode, errorString);
						if (mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

				});
	}

	/**
	 * Returns no feedback title for this screen.
	 */
	@Override
	public String getFeedbackTitle()
	{
		return null;
	}

}
