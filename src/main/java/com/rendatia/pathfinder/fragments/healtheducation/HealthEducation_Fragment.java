package com.rendatia.pathfinder.fragments.healtheducation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.healtheducation.HealthChannelListAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.HealthChannelRefreshInterface;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelSubEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public  class HealthEducation_Fragment extends BaseFragment implements HealthChannelRefreshInterface {
	public static final String TYPE = "type";
	public static final String SUB_TYPE = "sub_type";
	public static final String SUBTYPE = "subtype";
	public static final String NAME = "name";
	public static final String COLLECTION = "collection";
	public static final String PICTURE = "picture";
	private View contentView;
	private HealthChannelSubEntity entity;
	private EssayList essayEntity;
	PullRefreshAndLoadMoreListView mListView;
	private SharedPreferences preferIsFresh;
	HealthChannelListAdapter mAdapter = null;
	private ImageLoader imageLoader;
	private String type;
	String subTypeString = "";
	String collectionString="";
	private Long subTypeLong;
	private Long subEssayLong;
	private long[] subTypeLongS = null;
	private List<EssayList> subList;
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	List<EssayList> mList = null;
	List<EssayList> mListTwo= new ArrayList<EssayList>();
	private View footerView = null;
	private String imagePath = "";
	private DisplayImageOptions options;
	String name;
	AssessDao operator = new AssessDao(helper);
	RelativeLayout loading;
	int CurrentPage = 0;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null adapter marks a first page. It builds a fresh adapter, then fetches topic
			// rows to put in front. Otherwise the page's rows are appended to the current adapter.
			if (null == mAdapter) {
				mAdapter = new HealthChannelListAdapter(getActivity());
				mListView.setAdapter(mAdapter);
				mAdapter.setAllDate(mList);
				// mListTwo shares the first page's list object, so addAll below appends later
				// pages to that same object.
				mListTwo = mList;
				loadTopicData();
			} else {
				mAdapter.addAllDate(mList);
				mListTwo.addAll(mList);
			}
		}
	};
	public Handler RefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 is RESULT_CANCELED, so any other result reloads the current page.
		if (resultCode != 0) {
			if (collectionString.equals("")) {
				loadSubTypeData(subTypeString, "actionCode", "getTitle", "subType", true, CurrentPage);
			} else {
				loadSubTypeData("10", "actionCode", "getCollection", "templateType", true,CurrentPage);
			}
		}
		
		// This flag triggers one reload and is then reset to "norefresh". It is checked even after
		// the reload above, so both reloads can run.
		if (preferIsFresh.getString("ispresscollection","").equals("refresh")) {
			if (collectionString.equals("")) {
				loadSubTypeData(subTypeString, "actionCode", "getTitle", "subType", true, CurrentPage);
			} else {
				loadSubTypeData("10", "actionCode", "getCollection", "templateType", true,CurrentPage);
			}
			preferIsFresh.edit().putString("ispresscollection", "norefresh").commit();
		}

	}
	private void initLisView() {
		mListView = (PullRefreshAndLoadMoreListView) contentView
				.findViewById(R.id.health_education_fragment_listview);
		mAdapter = new HealthChannelListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Clearing the adapter and resetting the page makes the success path treat
						// the reply as a new first page.
						mAdapter = null;
						CurrentPage = 0;
						if (collectionString.equals("")) {
							loadSubTypeData(subTypeString,"actionCode", "getTitle", "subType", false,CurrentPage);
						} else {
							loadSubTypeData("10","actionCode", "getCollection","templateType", false,CurrentPage);
						}

					}
				});
		mListView.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// The page advances before the request, so the request asks for the next
						// page.
						CurrentPage++;
						if (collectionString.equals("")) {
							loadSubTypeData(subTypeString,"actionCode", "getTitle", "subType", false,CurrentPage);
						} else {
							loadSubTypeData("10","actionCode", "getCollection","templateType", false,CurrentPage);
						}
					}
				});
	}

	private void initLoadUrlImage() {
		imageLoader = ImageLoader.getInstance();
		options = Utils.getDisplayImageOptions(R.drawable.empty_photo,
				R.drawable.empty_photo);
	}
	/**
	 *取消动画
	 * */
	final void hideLoading(final RelativeLayout loading) {
		loading.setVisibility(View.GONE);
	}

	private void loadData(String Id) {
		showLoading(loading);
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getHealthChannelEssayList(Id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this,
						ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						mList = new ArrayList<EssayList>();
						Gson gson = new Gson();
						mList = gson.fromJson(
								result.mainData,
								new TypeToken<List<EssayList>>() {
								}.getType());
						handler.sendEmptyMessage(0);
						hideLoading(loading);
					}

					@Override
					public void onErrorCodeError(int statusCode,
							String errorMessage) {
						super.onErrorCodeError(statusCode, errorMessage);
						hideLoading(loading);
					};
					
					@Override
					public void onHttpError(int errorCode,
							String errorMessage) {
						super.onHttpError(errorCode, errorMessage);
						hideLoading(loading);
					};
				});
	}

	final void loadTopicData() {
		mAsyncHttpClient
				.post(getActivity(),
						NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper
								.getHealthChannelSubTypeTopicList(name),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler<ReturnInfo>(this,
								ReturnInfo.class) {


							@Override
							protected void onSuccess(int statusCode,
													 ReturnInfo result) {
								super.onSuccess(statusCode, result);
								// An empty mainData only hides the spinner. The pull-to-refresh
								// indicator is not completed on this path.
								if(result.mainData.equals("")){
									hideLoading(loading);
								}else{
									try {
										JSONArray arr = new JSONArray(result.getMainData());
										for(int i=0;i<arr.length();i++){
											JSONObject obj=arr.getJSONObject(i);
											EssayList list = new EssayList();
											list.setHasSubtopic(true);
											list.setTitle(obj.getString("name"));
											list.setId(obj.getInt("id"));
											list.setImagePath(obj.getString("imagePath"));
											// Each topic is inserted at index 0, so topics end up
											// ahead of the essays and in reverse array order. For
											// example, topics [A, B, C] give a list starting C, B,
											// A.
											mList.add(0,list);
										}
										// If a JSONException occurs, this reset is skipped, but
										// the topics inserted before the failure stay in mList.
										mAdapter.resetList(mList);
										mAdapter.notifyDataSetChanged();
									} catch (JSONException e) {
										e.printStackTrace();
									}
									mListView.onRefreshComplete();
									hideLoading(loading);
								}

							}           
							@Override
							public void onErrorCodeError(int statusCode,
									String errorMessage) {
								super.onErrorCodeError(statusCode, errorMessage);
								hideLoading(loading);
								mListView.onRefreshComplete();
								mListView.onLoadMoreComplete();
							}
							
							@Override
							public void onHttpError(int errorCode,
									String errorMessage) {
								super.onHttpError(errorCode, errorMessage);
								hideLoading(loading);
								mListView.onRefreshComplete();
								mListView.onLoadMoreComplete();
							}
						});
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferIsFresh = getActivity().getSharedPreferences("prefercollectionisfresh",
				Context.MODE_PRIVATE);
		// The arguments must be present, or the getString calls throw.
		Bundle bundle = getArguments();
		type = bundle.getString(TYPE);
		subTypeString = bundle.getString(SUBTYPE);
		name = bundle.getString(NAME);
		collectionString = bundle.getString(COLLECTION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.health_education_fragment,
				container, false);
		loading = ButterKnife.findById(contentView,R.id.loading_view);
		initLisView();
		initLoadUrlImage();
		loadDataSubType(true);
		return contentView;
	}

	private void showLoading(final RelativeLayout loading) {
		loading.setVisibility(View.VISIBLE);
	}

	private void loadDataSubType(boolean isLoading) {
		// An empty collectionString selects title mode and a non-empty one selects collection
		// mode. It must be non-null, because equals is called on it here and in every reload path.
		if (collectionString.equals("")) {
			// Title mode shows cached rows for this name first and goes to the network only when
			// the cache is empty. Collection mode always queries the network.
			mList = operator.getHealthChannelData(name);
			if (null != mList && mList.size() > 0) {
				mAdapter = null;
				handler.sendEmptyMessage(0);
				mListTwo = mList;
			} else {
				loadSubTypeData(subTypeString, "actionCode", "getTitle", "subType", isLoading,CurrentPage);
			}
		} else {
			loadSubTypeData("10","actionCode", "getCollection","templateType", isLoading,CurrentPage);
		}

	}

	/**
	 * The name parameter shadows the field, and titie is the key name that Id is sent under.
	 */
	final void loadSubTypeData(String Id, String name, String lookUp,
			String titie, final boolean isLoading,int CurrentPage) {
		if (isLoading) {
			showLoading(loading);
		}
		mAsyncHttpClient
				.post(getActivity(),
						NetLayerConfigParams.BASE_URL,
						null,
						RequestParamsHelper.getHealthChannelSubTypeEssayList(
								Id, name, lookUp, titie,CurrentPage),
						NetLayerConfigParams.CONTENT_TYPE,
						new BaseHttpResponseHandler<ReturnInfo>(this,
								ReturnInfo.class) {
							@Override
							protected void onSuccess(int statusCode,
									ReturnInfo result) {
								super.onSuccess(statusCode, result);
								// This exact mainData text counts as an empty result. On page 0
								// the shown rows are cleared, and all indicators are completed.
								if(result.mainData.equals("INFO:没有收藏记录")){
									if (HealthEducation_Fragment.this.CurrentPage==0) {
										mAdapter = new HealthChannelListAdapter(getActivity());
										mListView.setAdapter(mAdapter);
									}
									hideLoading(loading);
									mListView.onRefreshComplete();
									mListView.onLoadMoreComplete();
								}else{
									mList = new ArrayList<EssayList>();
									Gson gson = new Gson();
									mList = gson.fromJson(
											result.mainData,
											new TypeToken<List<EssayList>>() {
											}.getType());
								 // The field is read rather than the CurrentPage parameter, which
								 // shadows it. Page 0 clears the adapter so the handler rebuilds
								 // the list and replaces the cache; any later page only appends to
								 // it.
								 if (HealthEducation_Fragment.this.CurrentPage==0) {
									mAdapter = null;
									// run() is called instead of start(), so the cache write runs
									// synchronously on the callback thread and finishes before the
									// handler message below is sent.
									new Thread(){
										@Override
										public void run() {
											// Cached rows are keyed by the field name, not the
											// shadowing name parameter, which holds the literal
											// "actionCode".
											operator.saveHealthChannelData(mList, HealthEducation_Fragment.this.name);
										}
									}.run();
								} else {
									new Thread(){
										public void run() {
											operator.addHealthChannelData(mList, HealthEducation_Fragment.this.name);}
									}.run();
								}
								handler.sendEmptyMessage(0);
								hideLoading(loading);
								mListView.onRefreshComplete();
								mListView.onLoadMoreComplete();
								}
								
							}
							@Override
							public void onErrorCodeError(int statusCode,
									String errorMessage) {
								super.onErrorCodeError(statusCode, errorMessage);
								hideLoading(loading);
								mListView.onRefreshComplete();
								mListView.onLoadMoreComplete();
							}
							
							@Override
							public void onHttpError(int errorCode,
									String errorMessage) {
								super.onHttpError(errorCode, errorMessage);
								hideLoading(loading);
								mListView.onRefreshComplete();
								mListView.onLoadMoreComplete();
							}
						});
	}

	@Override
	public void refresh() {
		// Reloads the current page without resetting the adapter or the page counter.
		if (collectionString.equals("")) {
			loadSubTypeData(subTypeString, "actionCode", "getTitle", "subType", false,CurrentPage);
		} else {
			loadSubTypeData("10", "actionCode", "getCollection",
					"templateType", false,CurrentPage);
		}	
	}

}
