/*
 * Shows the child-health type list as an expandable, pull-to-refresh list backed by a local cache.
 * onCreateView uses the cached TypeList when it matches the category label; otherwise loadData
 * posts a request. DataResponseHandler then stores the parsed list in mData, caches it and
 * messages ViewsHandler, which calls loadViews to install a new adapter. The package-private
 * fields are the state this fragment shares with the adapter and the listener classes in this
 * package.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.TypeList;
import com.rendatia.pathfinder.utilities.Utils;
import com.loopj.android.http.AsyncHttpClient;

public class Tc_Yrts_Fragment extends BaseV4Fragment {
	private static final String TAG = "Tc_Yrts_Fragment";
	private View contentView;
	PullToRefreshExpandableListView mListView;
	TypeList mData;
	ExpandableAdapter mAdapter;
	/**
	 * Subtype tile icons, which the adapter picks by index modulo their count.
	 */
	int[] iconS = { R.drawable.targetpage_jqzs_icon1, R.drawable.targetpage_jqzs_icon2,
			R.drawable.targetpage_jqzs_icon3 };
	int[] groupIcons = { R.drawable.f, R.drawable.h, R.drawable.l, R.drawable.q, R.drawable.z };

	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	AssessDao operator = new AssessDao(helper);
	/**
	 * A Handler created without a Looper argument binds to the looper of the thread that
	 * constructs the fragment, so loadViews runs on that thread.
	 */
	Handler dataHandler = new ViewsHandler(this);

	private void initListView() {
		mListView = (PullToRefreshExpandableListView) contentView.findViewById(R.id.fragment_yezs_list);
		mAdapter = new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.setOnRefreshListener(new RefreshListener(this));
		mListView.getRefreshableView().setOnGroupExpandListener(new GroupExpandListener(this));
	}

	/**
	 * Shows a progress dialog that the response handler dismisses on success or on either error
	 * path.
	 */
	final void loadData() {
		mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getFragmentYetsList(), NetLayerConfigParams.CONTENT_TYPE, new DataResponseHandler(
						this, this, ReturnInfo.class));
	}

	final void loadViews() {
		mAdapter = new ExpandableAdapter(this);
		mListView.getRefreshableView().setAdapter(mAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_yezs, container, false);
		// Set before initListView so that the adapter, which reads mData, has an object to query.
		mData = new TypeList();
		initListView();
		TypeList yntylist = new TypeList();
		yntylist = operator.getTPntType("儿童保健");
		// use the cached list when present, otherwise fetch it from the server
		if (yntylist.getTypeList() != null && yntylist.getTypeList().size() > 0 && yntylist.getEbookType() != null
				&& yntylist.getEbookType().equals("儿童保健")) {
			mData = operator.getTPntType("儿童保健");
			loadViews();
		} else {
			loadData();
		}
		return contentView;
	}
}
