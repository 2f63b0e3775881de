/*
 * Shows a pull-to-refresh list of symptom types, taken from the local AssessDao store when it
 * already holds types and otherwise fetched over HTTP, parsed with Gson and saved back to the
 * store. Tapping a row opens SBNKTemplateQuestionActivity with the chosen type and the template's
 * type, id and program list. A user who is not logged in is first sent to LoginActivity for a
 * result, and the tapped index waits in posHolder until that returns. Refresh and load-more both
 * repeat the network fetch.
 */
package com.rendatia.pathfinder.activity.sbnk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.TabBaseActivity;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.sbnk.SBNKSymptomAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.sbnk.SBNKSymptom;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.Date;

public class SBNK_SymptomActivity extends TabBaseActivity implements
		OnItemClickListener, IXListViewListener {

	private SBNKSymptomAdapter adapter;
	XPullToRefreshListView listView;
	SBNKSymptom mData;
	private RelativeLayout loading;

	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private String illName = "";

	public static final String ILLNAME_KEY = "illname_key";

	/**
	 * Built during construction, before onCreate runs; loadData and the network success handler
	 * both read and write the local template through it.
	 */
	AssessDao operator = new AssessDao(getHelper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.sbnk_symptom);
		init();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		this.findViewById(R.id.prj_top_back).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.prj_top_text)).setText("症状");

		loading = (RelativeLayout) findViewById(R.id.search_result_none);

		listView = (XPullToRefreshListView) findViewById(R.id.hospital_listview);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		// Load-more starts disabled, and nothing in this class turns it on.
		listView.setPullLoadEnable(false);

	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	final void initAdapter(SBNKSymptom data) {
		adapter = new SBNKSymptomAdapter(this, data);
		listView.setAdapter(adapter);
	}

	private void launchActivity(int position) {
		Intent mIntent = new Intent(this, SBNKTemplateQuestionActivity.class);

		// illName is set from the chosen type so the same name goes out under ILLNAME_KEY;
		// position must already be a zero-based index into the type list.
		illName = mData.getTypeList().get(position).getName();

		mIntent.putExtra("TYPE_KEY", (Serializable) mData
				.getTypeList().get(position));
		mIntent.putExtra("templateType",
				mData.getType());

		mIntent.putExtra("templateID", mData.getId()
				+ "");
		mIntent.putExtra(
				"templateProgramList",
				(Serializable) mData.getProgramList());
		mIntent.putExtra(ILLNAME_KEY, illName);

		startActivity(mIntent);
	}

	private void loadData() {

		// A non-empty cached type list means a template was saved earlier, so mData is rebuilt
		// from the cached template plus its type and program lists and no request is made.
		if (operator.getSBNKTypeList() != null
				&& operator.getSBNKTypeList().size() > 0) {
			mData = operator.getSBNKTemplate();
			mData.setTypeList(operator.getSBNKTypeList());
			mData.setProgramList(operator.getSBNKProgramList());
			initAdapter(mData);
		} else {
			loadDetailData();
		}

	}

	private void loadDetailData() {
		showLoading();

		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getSBNKSymptom(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// flag 0 with non-empty mainData counts as success; the JSON is shown
						// first and then stored via saveSBNKTemplateWithJSON so the next loadData
						// can take the cached branch. Any other reply leaves an empty SBNKSymptom
						// and the adapter unchanged.
						if (returnInfo.flag == 0
								&& !returnInfo.mainData.equals("")) {
							Gson gson = new Gson();
							mData = gson.fromJson(returnInfo.mainData,
									SBNKSymptom.class);

							initAdapter(mData);
							
							operator.saveSBNKTemplateWithJSON(SBNK_SymptomActivity.this, returnInfo.mainData);
						} else {
							mData = new SBNKSymptom();
						}

						// A reply with fewer than 10 types, e.g. 7, disables load-more.
						if (mData.getTypeList().size() < 10) {
							listView.setPullLoadEnable(false);
						}

						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);

						hideLoading();
					}

					@Override
					public void onHttpError(int httpCode, String errorMsg) {
						super.onHttpError(httpCode, errorMsg);

						hideLoading();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the login started in onItemClick; on RESULT_OK the row tapped before
		// login is opened, and -1 means no row is pending.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (posHolder != -1)
				launchActivity(posHolder);
		}
	}

	private int posHolder = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!GlobalParams.getInstance().isLoggedIn()) {		
			Toast.makeText(getApplicationContext(), "该功能需要登录才能使用",
					Toast.LENGTH_SHORT).show();
			Intent toLoginIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			toLoginIntent.putExtra("for_result", true);
			startActivityForResult(toLoginIntent, 0);
			// Stores the same shifted index launchActivity would get, so list row 3 becomes type
			// index 2 once login succeeds.
			posHolder = position - 1;
		} else {
			// List positions are one higher than type indices, so position 1 opens the first type.
			launchActivity(position - 1);
		}
	}

	@Override
	public void onRefresh() {
		loadDetailData();
		// onLoad runs as soon as the request is queued, since post is asynchronous, so the refresh
		// header stops before the reply arrives and shows the current time.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		loadDetailData();
		onLoad();
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("" + new Date().toLocaleString());
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void afterLoginSuccess() {

	}

}
