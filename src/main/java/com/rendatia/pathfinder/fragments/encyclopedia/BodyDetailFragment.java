/*
 * Shows a list of encyclopedia entries fetched over HTTP for a query string and an id from the
 * arguments, sorted by first letter and reachable through a letter side bar. newInstance stores
 * both values, onCreate reads them back, and onCreateView builds the views, attaches an empty
 * adapter and sends the request. The nested handler parses the reply into ResultData rows, sorts
 * them, refreshes the adapter and switches the noRes view and progress dialog. Tapping a row
 * stores its id in GlobalParams and opens EncyclopediaDetailActivity with a "from" code chosen
 * from the query string.
 */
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
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaDetailActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.ResultListAdapter;
import com.rendatia.pathfinder.adapter.encyclopedia.UpdateableFragment;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.BaseHTTPSearchFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.model.encyclopedia.ResultDataComparator;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass. Use the {@link BodyDetailFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class BodyDetailFragment extends BaseHTTPSearchFragment implements
		OnItemClickListener, OnTouchingLetterChangedListener, UpdateableFragment {

	/**
	 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
	 */
	private static final String ARG_PARAM = "param";
	private static final String ARG_ID = "ID";

	// 加载中组件
	RelativeLayout noRes;

	private String PARAM;

	private String ID;

	// 搜索结果界面
	private ListView listView;
    /**
     * Created empty in onCreateView and filled or cleared only by the response handler, so the
     * side bar and item clicks both read from it.
     */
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
		// Scrolls to the top only when the list already has child views; a null or childless list
		// is left alone.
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
		// Assumes the fragment was built through newInstance; with the bare constructor there is
		// no arguments bundle, and getArguments returns null.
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
		// The adapter starts empty so the list can be shown before the reply arrives.
		adapter = new ResultListAdapter(getActivity(), new ArrayList<ResultData>());
		listView.setAdapter(adapter);
		loadData();
		return view;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// No request is sent unless both values are non-null and non-empty; the list then stays
		// empty.
		if (PARAM != null && ID != null) {
			if (!PARAM.equals("") && !ID.equals("")) {
				noRes.setVisibility(View.VISIBLE);
				// The same fragment is passed twice: once as the object the handler updates and
				// once as the enclosing instance its base handler class needs.
				mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
						RequestParamsHelper.getBodyActivityList(PARAM, ID), NetLayerConfigParams.CONTENT_TYPE,
						new BodySearchResponseHandler(this, this, ReturnInfo.class));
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
		// A PARAM containing "getDiseaseList" sends 81, one containing "getSymptomList" sends 83,
		// and any other sends 82. PARAM is non-null here because rows only exist after loadData
		// has sent it.
		int from = 82;
		if (PARAM.contains("getDiseaseList"))
			from = 81;
		else if (PARAM.contains("getSymptomList"))
			from = 83;
		mIntent.putExtra("from", from);

		// The intent carries only "from"; the chosen id reaches the detail screen through the
		// GlobalParams singleton, so it must be set before startActivity.
		GlobalParams.getInstance().setSymOrDiseOrOperID(mResultData.id);

		startActivity(mIntent);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character of the touched label is used; -1 means no row has that section
		// letter, and the list then stays where it is.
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

	/**
	 * Static nested class with an explicit fragment reference, through which it reaches noRes,
	 * adapter, characterParser and mProgressDialog.
	 */
	static class BodySearchResponseHandler extends BaseFragment.BaseHttpResponseHandler {

		private final BodyDetailFragment fragment;

		BodySearchResponseHandler(BodyDetailFragment fragment, BaseFragment baseFragment, Class cls) {
			// Qualified superclass constructor call: BaseHttpResponseHandler is an inner class of
			// BaseFragment, so it needs an enclosing BaseFragment instance, supplied here.
			baseFragment.super(cls);
			this.fragment = fragment;
		}

		@Override
		public void onErrorCodeError(int statusCode,
									 String errorInfo) {
			// Both error callbacks leave the list as it was, make noRes visible and dismiss the
			// dialog, nulling the field so later checks see no dialog.
			fragment.noRes.setVisibility(View.VISIBLE);
			if (fragment.mProgressDialog != null) {
				fragment.mProgressDialog.dismiss();
				fragment.mProgressDialog = null;
			}
		}

		@Override
		public void onHttpError(final int statusCode,
								final String errorInfo) {
			fragment.noRes.setVisibility(View.VISIBLE);
			if (fragment.mProgressDialog != null) {
				fragment.mProgressDialog.dismiss();
				fragment.mProgressDialog = null;
			}
		}

		@Override
		protected void onSuccess(int statusCode, ReturnInfo data) {
			// A null reply or a body equal to "[]" goes to the else branch; any other body is
			// parsed.
			if (data != null && !data.mainData.equals("[]")) {
				List<ResultData> dataList = new ArrayList<ResultData>();
				try {
					// mainData is read as an array of rows, each an array with the id at index 0
					// and the name at index 1.
					JSONArray mJsonArray = new JSONArray(data.getMainData());
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONArray jsonArray = mJsonArray.getJSONArray(i);
						// getString renders a JSON null as the text "null", so rows with a null id
						// are skipped.
						if (jsonArray.get(0) != null
								&& !jsonArray.getString(0).equals("null")) {
							ResultData mResultData = new ResultData();
							mResultData.id = jsonArray.getString(0);
							mResultData.name = jsonArray.getString(1);
							// Only the name's first character is converted; if its converted text
							// starts with "t", sortString is "T".
							String pinyin = fragment.characterParser.getSelling(mResultData.name.substring(0, 1));
							String sortString = pinyin.substring(0, 1).toUpperCase();
							// The first letter of the pinyin becomes the sort letter; anything other
							// than A-Z gets "#".
							if (sortString.matches("[A-Z]")) {
								mResultData.sortLetter = sortString.toUpperCase();
							} else {
								mResultData.sortLetter = "#";
							}
							dataList.add(mResultData);
						}
					}
					// Rows are sorted before the refresh, and the list is then scrolled back to
					// the top.
					Collections.sort(dataList, new ResultDataComparator());
					fragment.adapter.refresh(dataList);
					fragment.resetListviewPosition();
					fragment.noRes.setVisibility(View.GONE);
				} catch (JSONException e) {
					// On a malformed body the adapter and noRes stay unchanged, but the dialog
					// below is still dismissed.
					e.printStackTrace();
				}
				if (fragment.mProgressDialog != null) {
					fragment.mProgressDialog.dismiss();
					fragment.mProgressDialog = null;
				}
			} else {
				// An empty reply hides noRes, shows a message and clears any rows left from an
				// earlier reply.
				fragment.noRes.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(),fragment.getActivity()
								.getApplicationContext().getResources().getString(R.string.messages_no_content),
						Toast.LENGTH_LONG).show();
				fragment.adapter.clear();
			}
		}
	}
}
