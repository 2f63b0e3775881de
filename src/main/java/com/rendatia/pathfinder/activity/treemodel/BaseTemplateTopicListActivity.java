/*
 * Shows a searchable list of template topics for one category, chosen by the integer type passed
 * in the launching intent. onCreate reads the intent extras, builds the title, bar colour and
 * search box for that type, derives the request id and calls loadData(). loadData() serves rows
 * from the local AssessDao store when it can, and otherwise calls loadData(String), which posts a
 * request, parses the reply (its shape depends on the type), stores unfiltered results and hands
 * them to the adapter. Typing filters the loaded rows locally, pull-to-refresh sets the refresh
 * flag to skip and clear the store, and tapping a row opens TemplateListActivity.
 */
package com.rendatia.pathfinder.activity.treemodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.TargetFkjbSearchEntity;
import com.rendatia.pathfinder.model.treemodel.TreeModelParamHelper;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 *                                                         *
 * 疾病选择界面                                            *
 **********************************************************/
public class BaseTemplateTopicListActivity extends BaseActivity implements
		OnItemClickListener, IXListViewListener {

	public static final String TITLE_KEY = "title_key";
	public static final String TYPE_KEY = "targetfkjbactivity_type_key";
	public static final String DEPARTMENT_KEY = "department_key";
	public static final String SEARCH_KEY = "search_key";

	public static final String SEARCH_TEXT_HINT = "search_text_hint";

	public static final int TYPE_BEIYUN = 0;// 备孕
	public static final int TYPE_YUNQI = 1;// 孕期
	public static final int TYPE_CHANHOU = 2;// 产后
	public static final int TYPE_WOMAN = 3; // 妇科
	public static final int TYPE_CHILD = 4; // 儿科
	public static final int TYPE_DM = 5; // 糖尿病

	protected TextView titleTV;

	private String title;

	protected LinearLayout titleBackLayout;

	private ImageView mLLSearchBtn;

	public SearchResultAdapter srAdapter;

	public XPullToRefreshListView mListView;

	private String searchTextHint;

	private String searchKey;

	/**
	 * -1 means no type; getIntentInfo reads the intent extra only while it is still -1, so a value
	 * set earlier is kept.
	 */
	public int type = -1;

	EditText mEtSearchContext;

	ImageView mIVClear;

	protected AsyncHttpClient mAsyncHttpClient;
	protected RequestParams rp;

	public List<TargetFkjbSearchEntity> mDataList = new ArrayList<TargetFkjbSearchEntity>();
	public AssessDao operator = new AssessDao(getHelper());
	protected String departmentName = "";
	private String requestId;

	private TopBarColors topBarColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_fkjb);
		mAsyncHttpClient = new AsyncHttpClient();
		getIntentInfo();
		initViews();
		setRequestId();
		loadData();
	}

	/**
	 * type and title are taken from the intent only when not already set, but the hint, department
	 * and search key are overwritten every time and become null when their extras are absent.
	 */
	private void getIntentInfo() {
		if (type == -1)
			type = getIntent().getIntExtra(TYPE_KEY, -1);
		searchTextHint = getIntent().getStringExtra(SEARCH_TEXT_HINT);
		departmentName = getIntent().getStringExtra(DEPARTMENT_KEY);
		searchKey = getIntent().getStringExtra(SEARCH_KEY);
		if (TextUtils.isEmpty(title)) {
			title = getIntent().getStringExtra(TITLE_KEY);
		}
	}

	private void initViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		titleTV = (TextView) findViewById(R.id.prj_top_text);
		mListView = (XPullToRefreshListView) findViewById(R.id.target_fkjb_list);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(false);

		srAdapter = new SearchResultAdapter(new ArrayList<TargetFkjbSearchEntity>());
		mListView.setAdapter(srAdapter);
		mListView.setOnItemClickListener(this);

		titleBackLayout.setVisibility(View.VISIBLE);
		// With type -1 no title, colour or search listeners are set up, and loadData() has no case
		// for -1, so the list stays empty.
		if (type != -1) {

			TreeModelParamHelper.getInstance().setType(type);
			// Types 10 and 11 are handled as literal values beside the named constants; any type
			// not listed here keeps the default title text and leaves topBarColors null.
			switch (type) {
			case TYPE_BEIYUN:
				titleTV.setText(R.string.target_fkjb_title);
				topBarColors = TopBarColors.LIGHT_PURPLE;
				break;

			case TYPE_YUNQI:
				titleTV.setText("产科疾病");
				topBarColors = TopBarColors.LIGHT_PURPLE;
				break;

			case TYPE_CHANHOU:
				titleTV.setText("产科疾病");
				topBarColors = TopBarColors.LIGHT_PURPLE;
				break;

			case TYPE_WOMAN:
				titleTV.setText(R.string.target_fkjb_title);
				topBarColors = TopBarColors.PURPLE;
				break;
			case TYPE_CHILD:
				titleTV.setText("儿科疾病");
				topBarColors = TopBarColors.ORANGE;
				break;
			case TYPE_DM:
				titleTV.setText("糖尿病保健");
				topBarColors = TopBarColors.BLUE;
				break;
			case 10:
				titleTV.setText("养生保健");
				topBarColors = TopBarColors.DEFAULT;
				break;
			case 11:
				titleTV.setText("诊后指导");
				topBarColors = TopBarColors.DEFAULT;
				break;
			}
			setTopBarColor(topBarColors);
			// A non-empty title from the intent replaces the per-type title chosen above.
			if (title != null && !title.equals("")) {
				titleTV.setText(title);
			}

			mEtSearchContext = (EditText) findViewById(R.id.prj_search_keyword);
			if (!TextUtils.isEmpty(searchTextHint)) {
				mEtSearchContext.setHint(searchTextHint);
			} else {
				mEtSearchContext.setHint("搜索疾病名称");
			}
			mLLSearchBtn = (ImageView) findViewById(R.id.prj_search_button);
			mIVClear = (ImageView) findViewById(R.id.iv_clear);
			// Each edit either reloads everything (field emptied) or filters the rows already
			// loaded; typing never sends a keyword request from here.
			mEtSearchContext.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The clear icon appears once characters are inserted and is hidden again only
					// when the field becomes empty.
					if (count > 0) {
						mIVClear.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString().equals("")) {
						loadData();
						mIVClear.setVisibility(View.GONE);
					} else {
						searchByKeyword(s.toString());
					}
				}
			});
			mIVClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Setting the text to "" fires afterTextChanged, which already reloads and
					// hides the icon before the next two lines run.
					mEtSearchContext.setText("");
					mIVClear.setVisibility(View.GONE);
					loadData();
				}
			});

			mLLSearchBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String keyWord = mEtSearchContext.getText().toString();
					// An empty box does nothing; getText().toString() never yields null, so only
					// the empty check matters.
					if (keyWord == null || keyWord.equals(""))
						return;
					searchByKeyword(keyWord);
				}
			});

		}
	}

	/**
	 * Called right after loadData returns, so the pull indicators stop and the time is stamped
	 * before the asynchronous reply has arrived.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("" + new Date().toLocaleString());
	}

	/**
	 * Filters against the whole of mDataList, not the rows currently shown, so each new keyword
	 * starts from the full list.
	 */
	final void searchByKeyword(String keyWord) {
		srAdapter.search(keyWord, mDataList);
	}

	/**
	 * Joins the server ids for each type into one string passed to the request helpers; types not
	 * listed leave requestId null, and TYPE_DM uses the search key from the intent instead.
	 */
	private void setRequestId() {
		switch (type) {
		case TYPE_BEIYUN:
			requestId = "153250,153253,153290";
			break;
		case TYPE_WOMAN:
			requestId = "153250,153253,153290";
			break;
		case TYPE_YUNQI:
			requestId = "153290,153253#153291,153253";
			break;
		case TYPE_CHANHOU:
			requestId = "153290,153253#153291,153253";
			break;
		case TYPE_CHILD:
			requestId = "153253,153292";
			break;
		case 10:
			requestId = "153251";
			break;
		case 11:
			requestId = "153253";
			break;
		case TYPE_DM:
			requestId = searchKey;
			break;
		}
	}

	/**
	 * Replaces rather than appends: mDataList becomes the given list and it is shown unfiltered.
	 */
	public void appendData(List<TargetFkjbSearchEntity> datas) {
		mDataList = datas;
		srAdapter.refresh(mDataList);
	}

	/**
	 * Holds the list it is given by reference; refresh and search swap in a new list and redraw.
	 */
	public class SearchResultAdapter extends BaseAdapter {

		private List<TargetFkjbSearchEntity> mAdapterDataList = new ArrayList<TargetFkjbSearchEntity>();

		public SearchResultAdapter(List<TargetFkjbSearchEntity> mDataList) {
			mAdapterDataList = mDataList;
		}

		@Override
		public int getCount() {
			return mAdapterDataList == null ? 0 : mAdapterDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAdapterDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so onItemClick works from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(BaseTemplateTopicListActivity.this)
						.inflate(R.layout.target_fkjb_adapter, null);
			}
			ImageView imageView = (ImageView) view
					.findViewById(R.id.target_fkjb_adapter_icon);
			TextView itemView = (TextView) view
					.findViewById(R.id.target_fkjb_adapter_title);

			// Only the title text is filled in; "" + name shows the text "null" when the name is
			// missing.
			TargetFkjbSearchEntity item = mAdapterDataList.get(position);
			itemView.setText("" + item.getName());
			String uuid = item.getUuid();
			String name = item.getName();
			return view;
		}

		public void refresh(List<TargetFkjbSearchEntity> result) {
			mAdapterDataList = result;
			notifyDataSetChanged();
		}

		/**
		 * Case-sensitive substring match: names ["Anemia", "Diabetes"] with keyword "bet" leave
		 * ["Diabetes"]; a row with a null name would throw here.
		 */
		public void search(String keyWord, List<TargetFkjbSearchEntity> list) {
			List<TargetFkjbSearchEntity> result = new ArrayList<TargetFkjbSearchEntity>();
			for (TargetFkjbSearchEntity assess : list) {
				if (assess.getName().contains(keyWord)) {
					result.add(assess);
				}
			}
			refresh(result);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header takes list position 0, so position 3 maps to adapter item 2.
		int index = 0;
		// position 0 is the list header
		if (position != index) {
			TargetFkjbSearchEntity item = (TargetFkjbSearchEntity) srAdapter
					.getItem(position - 1);
			String uuid = item.getUuid();
			String name = item.getName();
			Intent intent = new Intent();
			// These extras carry the department, chosen name, request id, type and bar colours
			// into the next screen.
			intent.putExtra("depart", departmentName);
			intent.putExtra("disease_key", name);
			intent.putExtra("request_id", requestId);
			intent.putExtra("from_type", type);
			intent.putExtra("topbarcolors", topBarColors);
			intent.setClass(getApplicationContext(), TemplateListActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// The flag makes loadData skip the stored rows and makes the success handler clear them;
		// it is reset only after a reply is parsed.
		refresh = true;
		loadData();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Pull-to-load is turned off in initViews, and when it runs it re-requests the full
		// unfiltered list.
		loadData("");
		onLoad();
	}

	@Override
	public String getFeedbackTitle() {

		return null;
	}

	public final static String REFRESH_KEYWORD = "__refresh_keyword";
	public boolean refresh = false;

	/**
	 * Cache first: for list types the stored rows are shown when present, and a request is sent
	 * when the store is empty or refresh is set.
	 */
	protected void loadData() {
		// requestId is derived again if empty, since onCreate calls setRequestId only after
		// initViews.
		if (TextUtils.isEmpty(requestId)) {
			setRequestId();
		}
		switch (type) {
		case -5:
		case TYPE_BEIYUN:
		case TYPE_WOMAN:
		case TYPE_YUNQI:
		case TYPE_CHANHOU:
		case TYPE_CHILD:
			if (!refresh) {
				List<TargetFkjbSearchEntity> list = operator
						.getFkjbForType(this, type);
				if (list != null && list.size() > 0) {
					appendData(list);
				} else {
					loadData("");
				}
			} else {
				loadData("");
			}
			break;
		case TYPE_DM:
			if (!refresh) {
				List<TargetFkjbSearchEntity> list = operator
						.getFkjbForType(this, type);
				if (list != null && list.size() > 0) {
					appendData(list);
				} else {
					// TYPE_DM falls back to a request with the intent's search key rather than an
					// empty keyword.
					loadData(searchKey);
				}
			} else {
				loadData(searchKey);
			}
			break;
		case 10:
		case 11:
			// With a search key, types 10 and 11 hide the search bar and always query the server,
			// never the store.
			if (!TextUtils.isEmpty(searchKey)) {
				findViewById(R.id.prj_search_bar_layout).setVisibility(
						View.GONE);
				loadData(searchKey);
			} else {
				if (!refresh) {
					List<TargetFkjbSearchEntity> list = operator
							.getFkjbCureForType(this, type, departmentName);
					if (list != null && list.size() > 0) {
						appendData(list);
					} else {
						loadData("");
					}
				} else {
					loadData("");
				}
			}
			break;
		}
	}

	/**
	 * rp is built only while it is null, so later calls reuse the first parameters, including the
	 * keyword given on that first call.
	 */
	protected void loadData(String keyword) {
		if (rp == null) {
			switch (type) {
			case TYPE_BEIYUN:
			case TYPE_YUNQI:
			case TYPE_CHANHOU:
			case TYPE_WOMAN:
			case TYPE_CHILD:
				rp = RequestParamsHelper.getTargetTemplateGroupList(requestId);
				break;
			case TYPE_DM:
				rp = RequestParamsHelper.getDMysbj(keyword);
				break;
			case 10:
				rp = RequestParamsHelper.getCureTemplateList(departmentName,
						"", 0L, 200L, requestId, keyword);
				break;
			case 11:
				rp = RequestParamsHelper.getCureHealthTemplateGroupList(
						requestId, keyword, departmentName);
				break;
			}
		}
		// only unfiltered results are cached
		final boolean isFillData = TextUtils.isEmpty(keyword);
		// The dialog is hidden in each of the three callbacks below, on errors as on success.
		showProgressDialog();
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, rp,
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						// Each reply holds the whole list (the request names no page), so a new
						// list is started and the rows shown before are not kept.
						mDataList = new ArrayList<TargetFkjbSearchEntity>();
						try {
							// Reply shapes differ: types 11, 10 and TYPE_DM wrap rows in a "data"
							// array inside an object, while -5 and the remaining types send a
							// top-level array.
							if (type == 11) {
								if (refresh) {
									// On refresh the stored rows for this type and department are
									// cleared before the new ones may be saved.
									operator.clearFkjbCureForType(
											BaseTemplateTopicListActivity.this,
											type, departmentName);
								}
								JSONObject jb = new JSONObject(returnInfo.mainData);
								JSONArray ja = jb.getJSONArray("data");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jObj = ja.getJSONObject(i);
									TargetFkjbSearchEntity item = new TargetFkjbSearchEntity();
									item.setType(type);
									item.setDepart(departmentName);
									// Type 11 rows carry only a template name and no uuid.
									item.setName(jObj.getString("templateName"));
									mDataList.add(item);
								}
								if (isFillData) {
									operator.saveFkjbForCureType(
											BaseTemplateTopicListActivity.this,
											mDataList);
								}
							} else if (type == 10) {
								if (refresh) {
									operator.clearFkjbCureForType(
											BaseTemplateTopicListActivity.this,
											type, departmentName);
								}
								JSONObject jb = new JSONObject(returnInfo.mainData);
								JSONArray ja = jb.getJSONArray("data");

								for (int i = 0; i < ja.length(); i++) {
									JSONObject jObj = ja.getJSONObject(i);
									TargetFkjbSearchEntity item = new TargetFkjbSearchEntity();
									item.setType(type);
									item.setDepart(departmentName);
									item.setName(jObj.getString("name"));
									item.setUuid(jObj
											.getString("rootNodeUuid"));
									mDataList.add(item);
								}
								if (isFillData) {
									operator.saveFkjbForCureType(
											BaseTemplateTopicListActivity.this,
											mDataList);
								}
							} else if (type == -5) {
								if (refresh) {
									operator.clearFkjbForType(
											BaseTemplateTopicListActivity.this,
											type);
								}
								JSONArray ja = new JSONArray(returnInfo.mainData);

								for (int i = 0; i < ja.length(); i++) {
									JSONObject jObj = ja.getJSONObject(i);
									TargetFkjbSearchEntity item = new TargetFkjbSearchEntity();
									item.setType(type);
									item.setDepart(departmentName);
									item.setName(jObj.getString("name"));
									item.setUuid(jObj
											.getString("rootNodeUuid"));
									// Type -5 rows also carry a numeric id, and are stored through
									// the non-department save.
									item.setId(jObj.getLong("id"));
									mDataList.add(item);
								}
								if (isFillData) {
									operator.saveFkjbForType(
											BaseTemplateTopicListActivity.this,
											mDataList);
								}
							} else if (type == TYPE_DM) {
								if (refresh) {
									operator.clearFkjbCureForType(
											BaseTemplateTopicListActivity.this,
											type, departmentName);
								}
								JSONObject jb = new JSONObject(returnInfo.mainData);
								JSONArray ja = jb.getJSONArray("data");

								for (int i = 0; i < ja.length(); i++) {
									JSONObject jObj = ja.getJSONObject(i);
									TargetFkjbSearchEntity item = new TargetFkjbSearchEntity();
									item.setType(type);
									item.setDepart(departmentName);
									item.setName(jObj.getString("name"));
									item.setUuid(jObj
											.getString("rootNodeUuid"));
									mDataList.add(item);
								}
								if (isFillData) {
									operator.saveFkjbForCureType(
											BaseTemplateTopicListActivity.this,
											mDataList);
								}
							} else {
								if (refresh) {
									operator.clearFkjbForType(
											BaseTemplateTopicListActivity.this,
											type);
								}

								JSONArray ja = new JSONArray(returnInfo.mainData);

								for (int i = 0; i < ja.length(); i++) {
									JSONObject jObj = ja.getJSONObject(i);
									TargetFkjbSearchEntity item = new TargetFkjbSearchEntity();
									item.setType(type);
									// The remaining types read "classify" and "uuid" instead of
									// "rootNodeUuid" and set no department.
									item.setName(jObj.getString("name"));
									item.setClassify(jObj
											.getString("classify"));
									item.setUuid(jObj.getString("uuid"));
									mDataList.add(item);
								}
								if (isFillData) {
									operator.saveFkjbForType(
											BaseTemplateTopicListActivity.this,
											mDataList);
								}
							}
							// Shows the parsed rows unfiltered, even if text is still in the
							// search box.
							srAdapter.refresh(mDataList);
							srAdapter.notifyDataSetChanged();
							// Fewer than 10 rows turns pull-to-load off.
							if (mDataList.size() < 10) {
								mListView.setPullLoadEnable(false);
							}
							// Reached only when parsing succeeds; after a JSONException refresh
							// stays true, so the next loadData skips the store again.
							refresh = false;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						hideProgressDialog();
					}

				});
	}

	String pregnancyId;

	/**
	 * Fetches the pregnancy id, stores it in pregnancyId and then triggers loadData() through
	 * pregnancyIdHandler; the dialog is dismissed and cleared on every path.
	 */
	protected void loadpregnancyId() {
		mProgressDialog = Utils.showProgressDialog(this);
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getPregnancyId(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onHttpError(int statusCode, String msg) {
						super.onHttpError(statusCode, msg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						System.out.print(returnInfo.mainData);
						try {
							JSONObject jsonObject = new JSONObject(
									returnInfo.getMainData());
							// optString gives an empty string when the key is absent instead of
							// throwing.
							pregnancyId = jsonObject.optString("pregnancyId");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// Sent even when parsing failed, so the list reload still happens with
						// pregnancyId unchanged.
						pregnancyIdHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Created with the activity, this Handler runs its messages on the main thread; any message,
	 * whatever its content, triggers loadData().
	 */
	Handler pregnancyIdHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadData();
		};
	};

}
