/*
 * Shows a searchable list of encyclopedia results for diseases, symptoms or operations. The list
 * type comes from an intent parameter, the rows come from a server, and they are grouped by the
 * first pinyin letter of each name. onCreate reads the intent extras, wires the views, installs an
 * empty adapter, posts the request and then sets up search. The response handler turns each row
 * into a ResultData, sorts the list and hands it to the adapter. The side bar jumps to a letter's
 * first row, a tap opens the detail screen, and the search button replaces searchKey and reloads.
 * The mProgressDialog field is shared by every callback, and each one dismisses it and sets it
 * back to null.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.encyclopedia.ResultListAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.ResultData;
import com.rendatia.pathfinder.model.encyclopedia.ResultDataComparator;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.Experts.PikerSideBar;
import com.rendatia.pathfinder.view.Experts.PikerSideBar.OnTouchingLetterChangedListener;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 科普界面列表数据加载
 * 
 */
public class ResultListActivity extends BaseActivity implements
		OnItemClickListener, OnTouchingLetterChangedListener {

	/**
	 * Raw "checkParam" extra. getIntentInfo and onItemClick call contains on it, so the extra must
	 * be present, and both the request body and the list type depend on its substrings.
	 */
	private String PARAM;

	private PikerSideBar sideBar;
	private TextView dialog;

	private ImageView searchButton;
	private ListView listView;

	ResultListAdapter adapter;
	CharacterParser characterParser;
	ResultDataComparator pinyinComparator;
	/**
	 * Column name sent with the search request, derived from PARAM in getIntentInfo.
	 */
	private String requestString;

	@Override
	public String getFeedbackTitle() {
		return "自查详情";
	}

	/**
	 * Starts as the "searchKey" extra and is overwritten by the search box text before each manual
	 * reload.
	 */
	String searchKey;

	/**
	 * 接收传递的参数
	 */
	private void getIntentInfo() {
		// Must run before loadData, which sends PARAM, searchKey and requestString in the request
		// body.
		Intent intent = getIntent();
		PARAM = intent.getStringExtra("checkParam");
		searchKey = intent.getStringExtra("searchKey");

		// 根据传递的参数获取列表
		if (PARAM.contains("getDiseaseList")) {
			requestString = "illName";
		} else if (PARAM.contains("getSymptomList")) {
			requestString = "symptomName";
		} else {
			requestString = "operationName";
		}
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ResultDataComparator();

		// 显示标题
		((TextView) findViewById(R.id.prj_top_text)).setText("搜索结果");
		// 返回键
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		// 实例化列表控件
		listView = (ListView) this.findViewById(R.id.result_list);
		listView.setOnItemClickListener(this);

		// 实例化右侧快速索引控件
		sideBar = (PikerSideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);

	}

	/**
	 * 初始化列表适配器信息
	 */
	private void initAdapter() {
		// The adapter starts empty so the list exists before the reply arrives; loadData's success
		// handler fills it through refresh.
		adapter = new ResultListAdapter(getApplicationContext(),
				new ArrayList<ResultData>());
		listView.setAdapter(adapter);
	}

	final void loadData() {

		// Stored in the shared field so whichever callback runs can dismiss it and set it to null,
		// which the later null checks rely on.
		mProgressDialog = Utils.showProgressDialog(this);
		this.mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
				null, RequestParamsHelper.getBodyActivityAdultListSearch(PARAM, searchKey,
						requestString, ""), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					
					@Override
					public void onHttpError(int errorCode, String msg) {
						super.onHttpError(errorCode, msg);
						
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					
					@Override
					protected void onSuccess(int returnCode, ReturnInfo data) {
						super.onSuccess(returnCode, data);
						List<ResultData> list = new ArrayList<ResultData>();

						try {
							// mainData is read as a JSON array of rows: index 0 is the id and
							// index 1 is the name. A row whose id reads as "null" is skipped, so
							// [["7","x"],[null,"y"]] yields one item.
							JSONArray result = new JSONArray(data.getMainData());
							for (int i = 0; i < result.length(); i++) {
								JSONArray jsonO = result.getJSONArray(i);
								if (jsonO.get(0) == null
										|| (jsonO.getString(0)).equals("null")) {
									continue;
								}

								// 初始化实体类
								ResultData resultData = new ResultData();
								resultData.id = jsonO.getString(0);
								resultData.name = jsonO.getString(1);
								// Only the first character of the name is converted, so the name
								// must be non-empty and the returned pinyin must have at least one
								// character.
								String pinyin = characterParser.getSelling(resultData
										.name.substring(0, 1));
								String sortString = pinyin.substring(0, 1).toUpperCase();
								// Only the first letter of the pinyin is kept: "A" or "AB" gives
								// "A", while a non-Latin character gives "#".
								if (sortString.matches("[A-Z]")) {
									resultData.sortLetter = sortString.toUpperCase();
								} else {
									resultData.sortLetter = "#";
								}

								list.add(resultData);
							}
							// 根据拼音排序
							Collections.sort(list, new ResultDataComparator());

							// 传值并为列表刷新
							adapter.refresh(list);

							// Scrolls back to the top after new results; it does nothing when the
							// list has no child views yet.
							resetListviewPosition();

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// 关闭进度条显示
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	}

	final void resetListviewPosition() {
		if (listView == null || listView.getChildCount() == 0) {
			return;
		}
		listView.setSelection(0);
	}

	/**
	 * 当前listview点击的条目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the tapped row from the adapter.
		ResultData result = (ResultData) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, EncyclopediaDetailActivity.class);

		// Repeats the substring tests from getIntentInfo to pick a distinct "from" code for each
		// list type; the row id itself is passed through the GlobalParams singleton, not as an
		// extra.
		if (PARAM.contains("getDiseaseList"))
			intent.putExtra("from", 81);
		else if (PARAM.contains("getSymptomList"))
			intent.putExtra("from", 83);
		else
			intent.putExtra("from", 82);
		GlobalParams.getInstance().setSymOrDiseOrOperID(result.id);
		startActivity(intent);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.body_result_list);
		// Created before loadData, which posts through this client.
		mAsyncHttpClient = new AsyncHttpClient();
		// 读取接收参数
		getIntentInfo();

		// 加载列表数据前准备
		init();

		// 初始化适配器
		initAdapter();

		// 请求服务器获取数据并解析初始化
		loadData();

		// 初始化搜索
		initSearch();
	}

	EditText searchET;
	private AsyncHttpClient mAsyncHttpClient;

	private void initSearch() {

		searchET = (EditText) findViewById(R.id.prj_search_keyword);
		searchET.setHint("搜索");
		searchButton = (ImageView) findViewById(R.id.prj_search_button);

		final ImageView view = (ImageView) findViewById(R.id.iv_clear);
		searchET.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters inserted by this edit. Typing a character
				// gives 1 and shows the clear icon; a deletion gives 0 and hides it.
				if (count > 0) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting empty text also fires onTextChanged with count 0.
				searchET.setText("");
				view.setVisibility(View.GONE);
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only an exactly empty box shows the toast. Any other text, spaces included,
				// becomes the new searchKey.
				if (!searchET.getText().toString().equals("")) {

					searchKey = searchET.getText().toString();
					
					// Reuses PARAM and requestString from the intent, so a search stays within the
					// same list type.
					loadData();
					
				} else {
					Toast.makeText(getApplicationContext(),
							"请输入您要查的疾病，症状，或者手术", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Parses the same row format as loadData's success handler, but runs the request through an
	 * AsyncTask. It holds a reference to the activity, and its constructor opens a progress dialog
	 * only if none is already showing.
	 */
	final static class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

		final ResultListActivity activity;
	
		GetDataTask(ResultListActivity activity) {
			super();
			this.activity = activity;
			if (activity.mProgressDialog == null) {
				activity.mProgressDialog = Utils.showProgressDialog(activity);
			}
		}

		@Override
		protected ReturnInfo doInBackground(BasicNameValuePair... params) {
			// Checks the cancellation state of activity.task before building the form parameters.
			if(activity.task.isCancelled()) {
				return null;
			}
			List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
			Collections.addAll(formparams, params);
			return activity.request.getData(formparams);
		}
	
		@Override
		protected void onPostExecute(ReturnInfo result) {
			if(activity.task.isCancelled()) {
				return;
			}
			// A flag of 0 is the only case parsed; a null result or any other flag skips straight
			// to dismissing the dialog.
			if (result != null && result.flag==0) {
				try {
					List<ResultData> list = new ArrayList<ResultData>();
					JSONArray jsonArry = new JSONArray(result.getMainData());
					for (int j = 0; j < jsonArry.length(); j++) {
						JSONArray jsonO = jsonArry.getJSONArray(j);
						if (jsonO.get(0) == null
								|| (jsonO.getString(0)).equals("null")) {
							continue;
						}
						ResultData data = new ResultData();
						data.id = jsonO.getString(0);
						data.name = jsonO.getString(1);
						String pinyin = activity.characterParser.getSelling(data.name.substring(
								0, 1));
						String sortString = pinyin.substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							data.sortLetter = sortString.toUpperCase();
						} else {
							data.sortLetter = "#";
						}
						list.add(data);
					}
					Collections.sort(list, activity.pinyinComparator);
					activity.adapter.refresh(list);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Runs on every path that is not cancelled, so the dialog opened in the constructor is
			// closed.
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
