/*
 * Shows the questionnaire template types available for a disease name and expert names received by
 * intent, and opens the chosen one. onCreate reads the extras, sets up the title and list, and
 * posts a request. On success, the response's mainData JSON is parsed into mTemplate and a Handler
 * message fills the list from its type list. Tapping a row hands the matching Type, the template
 * type and id, and the disease name to TemplateQuestionActivity, so a tap is only meaningful once
 * mTemplate is loaded.
 */
package com.rendatia.pathfinder.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.component.MarqueeText;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.QuestionTemplate;
import com.rendatia.pathfinder.model.UserCenter.Type;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择问卷模板的界面
 */
public class SelectTemplateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	// --- Intent key
	public static final String ILLNAME_KEY = "illname_key";
	/**
	 * Key of a string array extra of expert names, passed unchanged into the request parameters.
	 */
	public static final String EXPERTNAME_KEY = "expertname_key";
	// --- UI
	private TextView titleView;
	// intent 传过来的参数
	private String illName = "";// 病名
	/**
	 * Replaced in getIntentInfo by the "type_key" extra, which becomes null if the bundle lacks
	 * that key.
	 */
	private String type = "1";// 类型
	private String[] expertName = null;// 专家名 数组
	/**
	 * Row labels in the same order as mTemplate.getTypeList(), so a clicked position indexes
	 * straight back into that list.
	 */
	private List<String> data;
	private BigModuleListviewAdapter adapter;
	private AsyncHttpClient mAsyncHttpClient;
	private MarqueeText titleMarTV;
	private ListView listView;
	/**
	 * Stays null until a successful response parses to a non-null template.
	 */
	QuestionTemplate mTemplate;

	/**
	 * 加载intent传过来的值
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();
		// getStringExtra yields null when the key is absent, overriding the "" default.
		illName = intent.getStringExtra(ILLNAME_KEY);
		expertName = intent.getStringArrayExtra(EXPERTNAME_KEY);
		type = intent.getExtras().getString("type_key");
	}

	private void init() {
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText(illName);
		// The plain title is hidden in favour of the marquee view below, which shows the same
		// disease name.
		titleView.setVisibility(View.GONE);
		// --- 换为MarqueeText
		titleMarTV = (MarqueeText) findViewById(R.id.prj_top_text_marquee);
		titleMarTV.setVisibility(View.VISIBLE);
		titleMarTV.setText(illName);
		/* init listview */
		listView = (ListView) findViewById(R.id.hospital_listview);
		listView.setOnItemClickListener(this);
	}

	/* init listview data adapter了 */
	final void initAdapter() {
		/* init data */
		data = new ArrayList<String>();
		// A null type list leaves data empty, giving an adapter with zero rows rather than an
		// exception.
		if (null != mTemplate.getTypeList()) {
			for (Type t : mTemplate.getTypeList()) {
				data.add(t.getName());
			}
		}
		adapter = new BigModuleListviewAdapter(getApplicationContext(),
				data.toArray(new String[data.size()]));
		listView.setAdapter(adapter);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Each of the three callbacks dismisses and nulls this shared dialog, so whichever outcome
		// arrives closes it once.
		mProgressDialog = Utils.showProgressDialog(this);
		// Posts to the single base URL with no extra headers; the helper builds the body from
		// type, disease name and expert names.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getUserCenterTemplate(type, illName,
						expertName), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(SelectTemplateActivity.this,
						ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String message) {
						super.onHttpError(statusCode, message);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						Gson gson = new Gson();
						// Only mainData is parsed; the rest of ReturnInfo is handled by the base
						// handler via super.
						mTemplate = gson.fromJson(returnInfo.mainData,
								QuestionTemplate.class);
						if (mTemplate != null) {
							// The message is sent only for a non-null template, so initAdapter
							// never sees a null mTemplate.
							mHandler.sendEmptyMessage(0);
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.hospital);
		mAsyncHttpClient = new AsyncHttpClient();
		getIntentInfo();
		init();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SelectTemplateActivity.this,
				TemplateQuestionActivity.class);
		// Position maps to the Type because data was built from getTypeList() in the same order.
		intent.putExtra(TemplateQuestionActivity.TYPE_KEY,
				(Serializable) mTemplate.getTypeList().get(position));
		// 得到模版类型 和ID
		intent.putExtra(TemplateQuestionActivity.TEMPLATE_TYPE_KEY,
				mTemplate.getType());
		// Concatenating with "" turns the id into a String, matching the getStringExtra read on
		// the other side.
		intent.putExtra(TemplateQuestionActivity.TEMPLATE_ID_KEY, ""
				+ mTemplate.getId());
		// 得到病名
		intent.putExtra(SelectTemplateActivity.ILLNAME_KEY, illName);
		startActivity(intent);
	}

	/**
	 * Ignores msg.what and always rebuilds the list; created with the activity, it runs
	 * initAdapter on that activity's thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initAdapter();
		}
	};
}
