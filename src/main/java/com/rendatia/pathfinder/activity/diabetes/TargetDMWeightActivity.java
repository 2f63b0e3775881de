/*
 * Shows the user's weight records as a swipeable list fetched from the server, and turns add, edit
 * and delete into a fresh fetch. loadData posts the list request, and WeightListResponseHandler
 * fills mList and signals handler, whose AdapterHandler installs a new adapter. The add button and
 * row taps open the edit screen for a result, and a RESULT_OK return reloads the list. Delete
 * responses signal deleteHandler, which also calls loadData. The package-private fields are state
 * shared with these helper classes.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * 体重
 * 
 */
public class TargetDMWeightActivity extends BaseActivity {
	/**
	 * Replaced as a whole by each successful load. It is null until the first load, and the
	 * adapter's getCount treats null as empty.
	 */
	List<TargetDMWeightEntry> mList;
	TargetDMWeightAdapter mAdapter;
	ListView mListView;
	/**
	 * Shared with the adapter, which sends its delete requests through this client.
	 */
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_dm_weight_activity);
		findView();
		initTitleView();
		// Runs after findView, so the list view exists when the adapter is attached later.
		loadData();
	}

	private void findView() {
		this.mListView = (ListView) findViewById(R.id.list_view);
		this.mListView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void initTitleView() {

		RelativeLayout relativeLayout = (RelativeLayout) this
				.findViewById(R.id.prj_top_bar);
		Resources res = this.getResources();
		relativeLayout.setBackgroundColor(res
				.getColor(R.color.prj_blue_top_bar));

		TextView titleView = (TextView) this.findViewById(R.id.prj_top_text);
		titleView.setText("体重");
		ImageView iv_home = (ImageView) this.findViewById(R.id.prj_top_home);
		ImageView iv_add = (ImageView) this.findViewById(R.id.iv_wenhao);
		iv_home.setVisibility(View.VISIBLE);
		iv_add.setVisibility(View.VISIBLE);
		iv_add.setImageDrawable(getResources().getDrawable(
				R.drawable.community_top_add_btn));
		iv_home.setOnClickListener(new CloseClickListener(this));
		iv_add.setOnClickListener(new AddClickListener(this));
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	final void loadData() {
		// WeightListResponseHandler hides this dialog on success and on both error paths.
		this.showProgressDialog();
		// The null argument is the request headers; the body and content type come from the helper
		// and the config.
		this.mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getWeightList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new WeightListResponseHandler(this, this, ReturnInfo.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted. A cancelled edit returns RESULT_CANCELED and skips the
		// reload.
		if (resultCode == this.RESULT_OK) {
			this.loadData();
		}
	}

	/**
	 * Both handlers are created with the activity on the main thread, so their handleMessage runs
	 * there and may touch views.
	 */
	Handler handler = new AdapterHandler(this);
	Handler deleteHandler = new ReloadHandler(this);
}
