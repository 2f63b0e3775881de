/*
 * Shows the details of one prenatal check as seven collapsible sections. onCreate reads the check
 * ID from the launching intent, finds every view, wires the toggles and then posts a request. The
 * reply's mainData is parsed as a JSON object and passed to attachData, which fills each section's
 * text or hides its header row when the value is blank. Each section is made of a header row, a
 * checkbox and a text area: a click on the row flips the checkbox, and the checkbox listener shows
 * or hides the text area. mProgressDialog is shown when the request starts and is dismissed and
 * cleared on each outcome.
 */
package com.rendatia.pathfinder.activity.target.pregnancy;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目标管理，孕期节点，产检
 * 产检明细列表
 * @packageName com.rendatia.pathfinder.activity.target.pregnancy
 * @See TargetPregnancyCheckDetailActivity
 */
public class TargetPregnancyCheckDetailActivity extends BaseFragmentActivity {

	/**
	 * Created with the activity, so every request made by this screen goes through this one
	 * client.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	protected LinearLayout backLayout;
	protected TextView titleTV;

	/** 介绍 */
	private View explainLayout;
	/** 正常值 */
	private View causeLayout;
	/** 临床意义 */
	private View symptomLayout;
	/** 注意事项 */
	private View dietLayout;
	/** 检查过程 */
	private View nurseLayout;
	/** 相关疾病 */
	private View treatLayout;
	/** 相关症状 */
	private View checkLayout;

	/** 介绍内容 */
	private TextView explainView;
	/** 正常值内容 */
	private TextView causeView;
	/** 临床意义内容 */
	private TextView symptomView;
	/** 注意事项内容 */
	private TextView dietView;
	/** 检查过程内容 */
	private TextView nurseView;
	/** 相关疾病内容 */
	private TextView treatView;
	/** 相关症状内容 */
	private TextView checkView;

	/** 介绍开关 */
	CheckBox explainCheckBox;
	/** 正常值开关 */
	CheckBox causeCheckBox;
	/** 临床意义开关 */
	CheckBox symptomCheckBox;
	/** 注意事项开关 */
	CheckBox dietCheckBox;
	/** 检查过程开关 */
	CheckBox nurseCheckBox;
	/** 相关疾病开关 */
	CheckBox treatCheckBox;
	/** 相关症状开关 */
	CheckBox checkCheckBox;

	/** 介绍内容区域 */
	View explainTextLayout;
	/** 正常值内容区域 */
	View causeTextLayout;
	/** 临床意义内容区域 */
	View symptomTextLayout;
	/** 注意事项内容区域 */
	View dietTextLayout;
	/** 检查过程内容区域 */
	View nurseTextLayout;
	/** 相关疾病内容区域 */
	View treatTextLayout;
	/** 相关症状内容区域 */
	View checkTextLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_pre_check_detail);
		// getIntExtra returns 0 when the intent carries no "checkDetailID" extra, so a missing ID
		// is still sent to the server as 0.
		Integer checkDetailID = getIntent().getIntExtra("checkDetailID", 0);
		// The views must be found before initListener runs, because the listeners are attached to
		// the fields filled here.
		initView();
		setTopBarColor(BaseActivity.TopBarColors.LIGHT_PURPLE);
		initListener();
		// Loading runs last, so attachData can only fire after every view field has been assigned.
		loadData(checkDetailID);
	}

	/**
	 * 显示标题、返回按钮，并找到各列表条目控件
	 * 
	 */
	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		titleTV = (TextView) findViewById(R.id.prj_top_text);
		backLayout.setVisibility(View.VISIBLE);
		titleTV.setVisibility(View.VISIBLE);
		titleTV.setText("检查明细");

		// 找到列表条目数据框
		explainLayout = findViewById(R.id.disease_detail_explain_layout);
		causeLayout = findViewById(R.id.disease_detail_cause_layout);
		symptomLayout = findViewById(R.id.disease_detail_symptom_layout);
		dietLayout = findViewById(R.id.disease_detail_diet_layout);
		nurseLayout = findViewById(R.id.disease_detail_nurse_layout);
		treatLayout = findViewById(R.id.disease_detail_treat_layout);
		checkLayout = findViewById(R.id.disease_detail_check_layout);

		// 找到列表条目内容
		explainView = (TextView) findViewById(R.id.disease_detail_explain_text);
		causeView = (TextView) findViewById(R.id.disease_detail_cause_text);
		symptomView = (TextView) findViewById(R.id.disease_detail_symptom_text);
		dietView = (TextView) findViewById(R.id.disease_detail_diet_text);
		nurseView = (TextView) findViewById(R.id.disease_detail_nurse_text);
		treatView = (TextView) findViewById(R.id.disease_detail_treat_text);
		checkView = (TextView) findViewById(R.id.disease_detail_check_text);

		// 找到列表条目后的开关
		explainCheckBox = (CheckBox) findViewById(R.id.disease_detail_explain_switch);
		causeCheckBox = (CheckBox) findViewById(R.id.disease_detail_cause_switch);
		symptomCheckBox = (CheckBox) findViewById(R.id.disease_detail_symptom_switch);
		dietCheckBox = (CheckBox) findViewById(R.id.disease_detail_diet_switch);
		nurseCheckBox = (CheckBox) findViewById(R.id.disease_detail_nurse_switch);
		treatCheckBox = (CheckBox) findViewById(R.id.disease_detail_treat_switch);
		checkCheckBox = (CheckBox) findViewById(R.id.disease_detail_check_switch);

		// 找到列表条目后折叠内容区域
		explainTextLayout = findViewById(R.id.disease_detail_explain_text_layout);
		causeTextLayout = findViewById(R.id.disease_detail_cause_text_layout);
		symptomTextLayout = findViewById(R.id.disease_detail_symptom_text_layout);
		dietTextLayout = findViewById(R.id.disease_detail_diet_text_layout);
		nurseTextLayout = findViewById(R.id.disease_detail_nurse_text_layout);
		treatTextLayout = findViewById(R.id.disease_detail_treat_text_layout);
		checkTextLayout = findViewById(R.id.disease_detail_check_text_layout);
		
		//默认勾选‘介绍’开关
		explainCheckBox.setChecked(true);
	}

	/**
	 * 填充检查明细
	 * @param attachJSONO 检查明细
	 */
	final void attachData(JSONObject attachJSONO) {
		// One try block covers all seven keys, and getString throws when a key is absent. For
		// example, if "介绍" is missing, only "正常值" has been handled when the exception is thrown,
		// and the remaining five sections keep their layout defaults.
		try {
			//正常值
			if (attachJSONO.getString("正常值").trim().length() <= 0) {
				causeLayout.setVisibility(View.GONE);
			} else {
				explainTextLayout.setVisibility(View.VISIBLE);
				// Html.fromHtml turns markup in the server text into styled text, so tags are
				// rendered rather than shown literally.
				causeView.setText(Html.fromHtml(attachJSONO.getString("正常值")));
			}
			//介绍
			if (attachJSONO.getString("介绍").trim().length() <= 0) {
				explainLayout.setVisibility(View.GONE);
			} else {
				explainView.setText(Html.fromHtml(attachJSONO.getString("介绍")));
			}
			//相关症状
			if (attachJSONO.getString("相关症状").trim().length() <= 0) {
				checkLayout.setVisibility(View.GONE);
			} else {
				checkView.setText(Html.fromHtml(attachJSONO.getString("相关症状")));
			}
			//临床意义
			if (attachJSONO.getString("临床意义").trim().length() <= 0) {
				symptomLayout.setVisibility(View.GONE);
			} else {
				symptomView.setText(Html.fromHtml(attachJSONO.getString("临床意义")));
			}

			//注意事项
			if (attachJSONO.getString("注意事项").trim().length() <= 0) {
				dietLayout.setVisibility(View.GONE);
			} else {
				dietView.setText(Html.fromHtml(attachJSONO.getString("注意事项")));
			}
			//相关疾病
			if (attachJSONO.getString("相关疾病").trim().length() <= 0) {
				treatLayout.setVisibility(View.GONE);
			} else {
				treatView.setText(Html.fromHtml(attachJSONO.getString("相关疾病")));
			}
			//检查过程
			if (attachJSONO.getString("检查过程").trim().length() <= 0) {
				nurseLayout.setVisibility(View.GONE);
			} else {
				nurseView.setText(Html.fromHtml(attachJSONO.getString("检查过程")));
			}
		} catch (JSONException e) {
			// A parsing failure is only logged. The screen is left partly filled and no message is
			// shown to the user.
			e.printStackTrace();
		}
	}
	
	/**
	 * 监听产检明细后的开关效果
	 * 
	 */
	private void initListener() {
		// Each checkbox has the same rule: checked sets its text area to VISIBLE, and unchecked
		// sets it to GONE. GONE removes the area from the layout, so the sections below it move
		// up.
		explainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					explainTextLayout.setVisibility(View.VISIBLE);
				} else {
					explainTextLayout.setVisibility(View.GONE);
				}
			}
		});
		causeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					causeTextLayout.setVisibility(View.VISIBLE);
				} else {
					causeTextLayout.setVisibility(View.GONE);
				}
			}
		});
		symptomCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					symptomTextLayout.setVisibility(View.VISIBLE);
				} else {
					symptomTextLayout.setVisibility(View.GONE);
				}
			}
		});
		dietCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dietTextLayout.setVisibility(View.VISIBLE);
				} else {
					dietTextLayout.setVisibility(View.GONE);
				}
			}
		});
		nurseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					nurseTextLayout.setVisibility(View.VISIBLE);
				} else {
					nurseTextLayout.setVisibility(View.GONE);
				}
			}
		});
		treatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					treatTextLayout.setVisibility(View.VISIBLE);
				} else {
					treatTextLayout.setVisibility(View.GONE);
				}
			}
		});
		checkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkTextLayout.setVisibility(View.VISIBLE);
				} else {
					checkTextLayout.setVisibility(View.GONE);
				}
			}
		});

		// A click on the header row flips its checkbox. setChecked then calls the checkbox
		// listener above, so a row click and a direct tap on the checkbox go through the same
		// show/hide path.
		explainLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				explainCheckBox.setChecked(!explainCheckBox.isChecked());

			}
		});

		// Same row-to-checkbox toggle for the "正常值" section.
		causeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				causeCheckBox.setChecked(!causeCheckBox.isChecked());
			}
		});

		symptomLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				symptomCheckBox.setChecked(!symptomCheckBox.isChecked());
			}
		});

		dietLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dietCheckBox.setChecked(!dietCheckBox.isChecked());
			}
		});

		nurseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nurseCheckBox.setChecked(!nurseCheckBox.isChecked());
			}
		});

		treatLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				treatCheckBox.setChecked(!treatCheckBox.isChecked());
			}
		});

		checkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCheckBox.setChecked(!checkCheckBox.isChecked());
			}
		});
	}

	/**
	 * 向服务器请求数据
	 * 
	 * @param checkDetailID 检查单ID
	 */
	protected void loadData(Integer checkDetailID) {
		// show a network dialog
		mProgressDialog = Utils.showProgressDialog(this);

		// The request is posted to the shared base URL with no extra headers. RequestParamsHelper
		// builds the body from the check ID, and the handler maps the reply to a ReturnInfo before
		// any callback below runs.
		mAsyncHttpClient.post(TargetPregnancyCheckDetailActivity.this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getTargetCheckDetail(checkDetailID),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						TargetPregnancyCheckDetailActivity.this, ReturnInfo.class) {
					// Dismisses the progress dialog when the server reply carries an error code,
					// after the parent handler has done its own processing. Setting the field to
					// null means a later callback finds nothing to dismiss.
					public void onErrorCodeError(int statusCode, String response) {
						super.onErrorCodeError(statusCode, response);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					// Dismisses and clears the dialog in the same way for transport or HTTP-status
					// failures, so the spinner does not stay on screen.
					public void onHttpError(int statusCode, String response) {
						super.onHttpError(statusCode, response);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}


					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Writes the raw mainData to standard output before it is parsed.
						System.out.print(returnInfo.mainData);
						try {
							// The JSONObject constructor throws if mainData is not a JSON object
							// string. In that case attachData is skipped and every section keeps
							// its layout defaults.
							JSONObject attachJSONO = new JSONObject(returnInfo.mainData);
							attachData(attachJSONO);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// hide the network dialog
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

				});
	}

}
