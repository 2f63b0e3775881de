/*
 * Shows the pre-pregnancy check list: onCreate sets up the layout, a visible back button and
 * title, and the purple top bar, but the list stays empty until loadData runs. loadData shows a
 * progress dialog and posts a request built from the given sex value. On success it parses the
 * response's mainData JSON into groups of TargetPregnancyBean, which TargetPregnancyCheckAdapter
 * renders and whose child clicks it handles. Each callback, success or failure, closes the dialog.
 */
package com.rendatia.pathfinder.activity.target.pregnancy;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 备孕检查
 */
public class TargetPregnancyCheckActivity extends BaseFragmentActivity{
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	protected LinearLayout backLayout;
	protected TextView titleTV;
	protected ExpandableListView mListView;
	TargetPregnancyCheckAdapter mAdapter;
	List<TargetPregnancyBean> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_pre_check);
		// initView must follow setContentView, because every findViewById in it looks inside the
		// inflated target_pre_check layout.
		initView();
		setTopBarColor(BaseActivity.TopBarColors.LIGHT_PURPLE);
	}

	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		titleTV = (TextView) findViewById(R.id.prj_top_text);
		backLayout.setVisibility(View.VISIBLE);
		titleTV.setVisibility(View.VISIBLE);
		mListView = (ExpandableListView) findViewById(R.id.target_pre_check);}


	//加载检查项目
	protected void loadData(String mSex) {
		// The dialog is kept in mProgressDialog so whichever callback fires later can close it.
		mProgressDialog = Utils.showProgressDialog(this);

		// Headers are passed as null; the body comes from RequestParamsHelper for the given sex
		// and is sent with the shared content type.
		mAsyncHttpClient.post(this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getTargetCheckList(mSex),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,
						ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int timestamp, String errorInfo) {
						super.onErrorCodeError(timestamp, errorInfo);
						// Each callback clears the field after dismissing, so a later check finds
						// no dialog and does not dismiss it twice.
						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					  protected void onSuccess(int timestamp, ReturnInfo tReturnInfo) {
						super.onSuccess(timestamp, tReturnInfo);
						System.out.print(tReturnInfo.mainData);
						Gson gson = new Gson();
						Type type = new TypeToken<List<TargetPregnancyBean>>() {
						}.getType();
						// The TypeToken keeps the generic element type, so Gson builds a list of
						// TargetPregnancyBean rather than untyped maps.
						mData = gson.fromJson(tReturnInfo.mainData, type);
						if (null != mProgressDialog) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// The adapter reads the first group when it is built, so it is only
						// built for a non-empty list. The adapter also handles child clicks.
						if (null == mData || mData.isEmpty()) {
							return;
						}
						mAdapter=new TargetPregnancyCheckAdapter(TargetPregnancyCheckActivity.this,mData);
						mListView.setAdapter(mAdapter);
						mListView.setOnChildClickListener(mAdapter);
					}
				}
		);
	}}
