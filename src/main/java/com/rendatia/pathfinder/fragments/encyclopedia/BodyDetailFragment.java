package com.rendatia.pathfinder.fragments.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaDetailActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.ResultListAdapter;
import com.rendatia.pathfinder.adapter.encyclopedia.UpdateableFragment;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseHTTPSearchFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass. Use the {@link BodyDetailFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class BodyDetailFragment extends BaseHTTPSearchFragment implements
		OnItemClickListener, OnTouchingLetterChangedListener, UpdateableFragment {

	private static final String ARG_PARAM = "param";
	private static final String ARG_ID = "ID";

	// 加载中组件
	RelativeLayout noRes;

	private String PARAM;

	private String ID;

	// 搜索结果界面
	private ListView listView;
    ResultListAdapter adapter;

	CharacterParser characterParser;
	private PikerSideBar sideBar;
	private TextView dialog;

	public BodyDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment BodyDetailFragment.
	 */
	public static BodyDetailFragment newInstance(String param, String id) {
		// Arguments go into the Bundle so onCreate can read them back, including when the system
		// recreates the fragment.
		BodyDetailFragment fragment = new BodyDetailFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM, param);
		args.putString(ARG_ID, id);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 重置搜索结果列表的滚动条到默认位置
	 */
	final void resetListviewPosition()
	{
		// listView is null until onCreateView runs, and an empty list has nothing to scroll.
		if (listView != null) {
			if (listView.getChildCount() != 0) {
				listView.setSelection(0);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments exist only when the fragment was built through newInstance; with the bare
		// constructor getArguments() is null and this line throws.
		PARAM = getArguments().getString(ARG_PARAM);
		ID = getArguments().getString(ARG_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.body_search_fragment_result, container, false);
		characterParser = CharacterParser.getInstance();
		noRes = (RelativeLayout) view.findViewById(R.id.search_result_none);
		listView = (ListView) view.findViewById(R.id.result_list);
		listView.setOnItemClickListener(this);
		sideBar = (PikerSideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(this);
		// The adapter starts empty so the list can be attached before the response arrives; the
		// response handler refreshes it later.
		adapter = new ResultListAdapter(getActivity(), new ArrayList<ResultData>());
		listView.setAdapter(adapter);
		// Must run after noRes and adapter are assigned, because the response handler uses both.
		loadData();
		return view;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The request is sent only when PARAM and ID are both non-null and non-empty; otherwise
		// the list stays empty.
		if (PARAM != null && ID != null) {
			if (!PARAM.equals("") && !ID.equals("")) {
				noRes.setVisibility(View.VISIBLE);
				mAsyncHttpClient.a(getActivity(), NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.getBodyActivityList(PARAM, ID), NetLayerConfigParams.CONTENT_TYPE,
						new BodyDetailFragment$1(this, this, ReturnInfo.class));
			}
		}
	}

	// 对外开放的筛选条件
	@Override
	public void clearSearchkey() {
		//nothing to do
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResultData mResultData = (ResultData) parent.getItemAtPosition(position);
		Intent mIntent = new Intent(getActivity(), EncyclopediaDetailActivity.class);
		// Defaults to 82. It becomes 81 when PARAM contains "getDiseaseList" and 83 when it
		// contains "getSymptomList"; the first match wins.
		int from = 82;
		if (PARAM.contains("getDiseaseList"))
			from = 81;
		else if (PARAM.contains("getSymptomList"))
			from = 83;
		mIntent.putExtra("from", from);

		// The selected id travels through GlobalParams rather than the Intent, so it has to be set
		// before startActivity.
		GlobalParams.getInstance().setSymOrDiseOrOperID(mResultData.id);

		startActivity(mIntent);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character of the touched letter is looked up; -1 means no section starts
		// with it, and the scroll position stays unchanged.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	public void updateAdvSearch(String param, String value) {
	}

	@Override
	public void update(String value) {
	}
}
