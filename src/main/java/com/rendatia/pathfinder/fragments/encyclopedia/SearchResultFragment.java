/*
 * Shows encyclopedia search results in a list with a letter side bar for jumping between sections.
 * The keyword, header page, title, a click flag and an advanced-search condition come in through
 * the fragment arguments. The static EncyclopediaParamHelper.ageParam and the page then decide
 * whether the adult search, the child search or both are posted to the server. Each response is
 * parsed into ResultData rows tagged with a sort letter. The rows are either sorted into the
 * adapter at once or, for the all-ages first page, merged into allData and handed to mDataHandler
 * to sort and show. update and updateAdvSearch re-run the search with a new keyword or condition,
 * and item clicks open a detail activity chosen by the row's adult or child tag.
 */
package com.rendatia.pathfinder.fragments.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.rendatia.pathfinder.activity.encyclopedia.ChildDetailActivity;
import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaDetailActivity;
import com.rendatia.pathfinder.activity.encyclopedia.HealthcareDetailActivity;
import com.rendatia.pathfinder.adapter.encyclopedia.ResultListAdapter;
import com.rendatia.pathfinder.adapter.encyclopedia.UpdateableFragment;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseHTTPSearchFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.AgeParam;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.IllnessRequestState;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaParamHelper.SearchParam;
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
import org.json.JSONObject;

public class SearchResultFragment extends BaseHTTPSearchFragment implements OnItemClickListener, UpdateableFragment, OnTouchingLetterChangedListener {
	/**
	 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
	 */
	private static final String ARG_KEYWORD = "keyword";
	private static final String ARG_PAGE = "page";
	private static final String ARG_PAGE_TITLE = "pagetitle";
	private static final String ARG_BODY_CLICK = "childClick";
	private static final String ARG_CONDITION = "condition";

	private TextView dialog;
	private PikerSideBar sideBar;
	private TextView searchResWords;

    private String title;

	/**
	 * Search condition provided from advanced search
	 */
	private String condition = "";

	private boolean fromBodyClick = false;

	/**
	 * Entered search keyword or phrase from search bar
	 */
	private String searchKey;

	/**
	 * Header option: 0 queries everything, 1 and 2 load adult data, 3 and 4 load child data (see
	 * loadAllData).
	 */
	int page;
	RelativeLayout noRes;
	ListView listView;
	ResultListAdapter adapter;
    /**
     * Collects rows from both the adult and the child responses when results are merged; it is
     * reset by concatAdultChildIll and updateAdvSearch, and created lazily in the response
     * callbacks if still null.
     */
    List<ResultData> allData;
	CharacterParser characterParser;

	/**
	 *
	 * @param keyword SearchKey
	 * @param page The option user select from Header. 0 = ALL
	 * @param pageTitle Same as Header title
	 * @param childClick Stored as ARG_BODY_CLICK
	 * @param cdt Search Condition provided from advanced search
	 * @return the new fragment
	 */
	public static SearchResultFragment newInstance(String keyword, int page, String pageTitle, boolean childClick, String cdt) {
		// The values travel in the argument Bundle, which Android keeps when it re-creates the
		// fragment, so onCreate can always read them back.
		SearchResultFragment fragment = new SearchResultFragment();
		Bundle args = new Bundle();
		args.putString(ARG_KEYWORD, keyword);
		args.putInt(ARG_PAGE, page);
		args.putString(ARG_PAGE_TITLE, pageTitle);
		args.putBoolean(ARG_BODY_CLICK, childClick);
		args.putString(ARG_CONDITION, cdt);
		fragment.setArguments(args);
		return fragment;
	}

	public SearchResultFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is null unless the fragment was built through newInstance, so these reads
		// rely on that factory.
		searchKey = getArguments().getString(ARG_KEYWORD);
		page = getArguments().getInt(ARG_PAGE);
		title = getArguments().getString(ARG_PAGE_TITLE);
		fromBodyClick = getArguments().getBoolean(ARG_BODY_CLICK);
		condition = getArguments().getString(ARG_CONDITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.body_search_fragment_result, container, false);
		characterParser=CharacterParser.getInstance();
		noRes = (RelativeLayout) view.findViewById(R.id.search_result_none);
		listView = (ListView) view.findViewById(R.id.result_list);
		listView.setOnItemClickListener(this);
		sideBar = (PikerSideBar) view.findViewById(R.id.sidrbar);

		dialog = (TextView) view.findViewById(R.id.dialog);

		searchResWords = (TextView) view.findViewById(R.id.search_conditions);
		searchResWords.setVisibility(View.GONE);

		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		List<ResultData> datas = new ArrayList<>();
		adapter = new ResultListAdapter(getActivity(), datas);
		listView.setAdapter(adapter);

        // A child search under a specific header page drops any advanced condition before the
        // first request.
        if ((EncyclopediaParamHelper.ageParam == AgeParam.CHILD) && (page != 0)) {
            condition = "";
        }

        // Loading starts only after the adapter, list and side bar exist, because every response
        // callback writes to them.
        loadData();

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, final View view, int index, long l) {

		try{
			// A row that cannot be cast, or a null row, falls into the catch below and is only
			// logged.
			ResultData full_data = (ResultData)adapterView.getItemAtPosition(index);

			if (full_data.isAdult()) {
				//success, start new activity
				Intent intent = new Intent(getActivity(), EncyclopediaDetailActivity.class);

				// The extra defaults to 82 and is switched by searchParam: ILLNESS gives 81 and
				// SYMPTOMP gives 83.
				int from = 82;
				if (EncyclopediaParamHelper.searchParam == SearchParam.ILLNESS) {
					from = 81;
				} else if (EncyclopediaParamHelper.searchParam == SearchParam.SYMPTOMP) {
					from = 83;
				}
				intent.putExtra("from", from);

				// The adult detail screen gets the id through the GlobalParams singleton, while
				// child rows pass it as the "id" intent extra.
				GlobalParams.getInstance().setSymOrDiseOrOperID(full_data.id);
				startActivity(intent);
			} else if (full_data.isChild()) {
				Intent intent = new Intent();
				intent.putExtra("id", full_data.id);
				// Only ILLNESS opens ChildDetailActivity; every other searchParam, HEALTHCARE
				// included, opens HealthcareDetailActivity.
				if (EncyclopediaParamHelper.searchParam == SearchParam.ILLNESS) {
					intent.setClass(getActivity(), ChildDetailActivity.class);
				} else if (EncyclopediaParamHelper.searchParam == SearchParam.HEALTHCARE){
					intent.setClass(getActivity(), HealthcareDetailActivity.class);
				} else {
					intent.setClass(getActivity(), HealthcareDetailActivity.class);
				}

				startActivity(intent);
			}

        } catch (Exception ex) {
            Log.d("advanced search", "ResultData not correctly parsed");
        }
	}

	/**
	 * 为ListView填充数据
	 */
	private void loadData(){
		// noRes is shown while a request is pending; each callback outcome (error, empty or
		// success) hides it again.
		noRes.setVisibility(View.VISIBLE);
		if(EncyclopediaParamHelper.ageParam == AgeParam.ADULT) {
			loadAdultData();
		} else if(EncyclopediaParamHelper.ageParam == AgeParam.CHILD) {
			loadChildData();
		} else {
			loadAllData();
		}
	}

	private void loadAllData() {
		// Page 0 merges both age groups; a page outside 0 to 4 sends no request at all.
		if (page == 0) {
			concatAdultChildIll();
		} else if (page == 1 || page == 2) {
			loadAdultData();
		} else if (page == 3 || page == 4) {
			loadChildData();
		}
	}

	/**
	 * Load all data, adult and child
	 */
	private void concatAdultChildIll() {
		// Both requests are asynchronous, so each response appends to this fresh list and triggers
		// its own handler refresh. The list may first show one age group and then the combined
		// sorted set, in whichever order the responses arrive.
		allData = new ArrayList<>();
		EncyclopediaParamHelper.setIllnessRequestState(IllnessRequestState.ADULT);
		//Load adult data
		loadAdultData();
		EncyclopediaParamHelper.setIllnessRequestState(IllnessRequestState.CHILD);
		//Load child data
		loadChildData();
	}

	/**
	 * Request adult results by keyword + condition
	 */
	private void loadAdultData() {
		// The action code and request string both come from the header page, and are sent together
		// with the keyword and the advanced condition.
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getBodyActivityAdultListSearch(
						EncyclopediaParamHelper.getListActionCode(page),
						searchKey,
						EncyclopediaParamHelper.getRequestString(page), condition),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler<ReturnInfo>(
				this, ReturnInfo.class) {
			@Override
			public void onErrorCodeError(int errorCode, String content) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				noRes.setVisibility(View.GONE);
			}

			@Override
			public void onHttpError(int errorCode, String content) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				noRes.setVisibility(View.GONE);
			}

			@Override
			protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
				List<ResultData> datas;

				// A main data string of exactly "[]" counts as no results and clears the list.
				if (returnInfo != null && !returnInfo.mainData.equals("[]")) {
					datas = new ArrayList<>();
					try {
						JSONArray jsonArray = new JSONArray(
								returnInfo.getMainData());
						for (int i = 0; i < jsonArray.length(); i++) {
							// Adult rows are JSON arrays: index 0 holds the id and index 1 the
							// name. A row whose id is the text "null" is skipped.
							JSONArray row = jsonArray.getJSONArray(i);
							if (row.get(0) != null
									&& !row.getString(0).equals("null")) {
								ResultData resultData = new ResultData();
								resultData.id = row.getString(0);
								resultData.name = row.getString(1);

                                //为ListView Adapter添加Par值
                                String pinyin = characterParser.getSelling(resultData.name.substring(0, 1)).substring(0, 1).toUpperCase();
                                if(pinyin.matches("[A-Z]")){
                                    resultData.sortLetter = pinyin.toUpperCase();
                                } else {
                                    resultData.sortLetter  = "#";
                                }

                                resultData.setAdult();
								datas.add(resultData);

							}
						}

                        // Rows are shown directly unless the age filter is ALL and the page is 0;
                        // only that combination merges adult and child results.
                        if(EncyclopediaParamHelper.ageParam != AgeParam.ALL || page != 0){
                            //Data is returned here
                            //Sort and put them in adapter
                            Collections.sort(datas, new ResultDataComparator());
                            adapter.refresh(datas);
                            //reset list view position
                            resetListviewPosition();
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            //如果是head第一个，即，查询全部内容，则合并child等数据
                            if(allData == null){
                                allData = new ArrayList<>();
                            }

                            // Both response callbacks add to the same list, so the add is guarded
                            // by the list's monitor.
                            synchronized (allData) {
                                allData.addAll(datas);
                            }
                            //发送消息到mHandler以完成排序等操作
                            mDataHandler.sendEmptyMessage(0);
                        }
					} catch (JSONException e) {
						// On a parse error the rows parsed so far are not shown, but the lines
						// below still hide noRes and close the dialog.
						e.printStackTrace();
					}

					noRes.setVisibility(View.GONE);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				} else {
					adapter.clear();
					noRes.setVisibility(View.GONE);
				}
			}
		});
	}

	private void loadChildData() {
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getBodyActivityChildListSearch(EncyclopediaParamHelper.getListActionCode(page), searchKey, condition), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int errorCode, String content) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						noRes.setVisibility(View.GONE);
					}

					@Override
					public void onHttpError(int errorCode, String content) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						noRes.setVisibility(View.GONE);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
						List<ResultData> datas;

						if (returnInfo != null && !returnInfo.mainData.equals("[]")) {
							datas = new ArrayList<>();
							try {
								JSONArray jsonArray = new JSONArray(returnInfo.getMainData());
								for (int i = 0; i < jsonArray.length(); i++) {
									// Child rows are JSON objects. org.json's get throws when a
									// key is missing, so the name falls back from "name" to
									// "title", and a row with neither stays null and is skipped.
									JSONObject row = jsonArray.getJSONObject(i);
									if (row != null) {
										ResultData resultData = new ResultData();
										resultData.id = row.get("id").toString();

										try {
											resultData.name = row.get("name").toString();
										} catch (Exception e) {
											try {
												resultData.name = row.get("title").toString();
											} catch (Exception e1) {
												Log.d("JSON parsing error: advanced search", row.toString());
											}
										}
										if (resultData.name == null) {
											continue;
										}

										//为ListView Adapter添加Par值
										String pinyin = characterParser.getSelling(resultData.name.substring(0, 1)).substring(0, 1).toUpperCase();
										if(pinyin.matches("[A-Z]")){
											resultData.sortLetter = pinyin.toUpperCase();
										} else {
											resultData.sortLetter  = "#";
										}

										resultData.setChild();
										datas.add(resultData);
									}
								}

								// Same direct-versus-merge rule as in the adult callback.
								if(EncyclopediaParamHelper.ageParam != AgeParam.ALL || page != 0){
									//Data is returned here
									//Sort and put them in adapter
									Collections.sort(datas, new ResultDataComparator());
									adapter.refresh(datas);
									//reset list view position
									resetListviewPosition();
									listView.setVisibility(View.VISIBLE);
								} else {
									//如果是head第一个，即，查询全部内容，则合并child等数据
									if(allData == null){
										allData = new ArrayList<>();
									}

									synchronized (allData) {
										allData.addAll(datas);
									}
									//发送消息到mHandler以完成排序等操作
									mDataHandler.sendEmptyMessage(0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							noRes.setVisibility(View.GONE);
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						} else {
							adapter.clear();
							noRes.setVisibility(View.GONE);
						}
					}
				});
	}
	/**
	 * reset listview position
	 */
	final void resetListviewPosition() {
		// setSelection is skipped while the list has no child views, as it would have nothing to
		// scroll.
		if (listView != null && listView.getChildCount() != 0) {
			listView.setSelection(0);
		}
	}

	@Override
	public void clearSearchkey() {
		// Only clears the stored keyword; no new request is sent until update or another load
		// runs.
		searchKey = "";
	}

	/**
	 * Created during field initialisation with no Looper argument, so messages are handled on the
	 * thread that constructed the fragment.
	 */
	Handler mDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Sorts allData in place, and the adapter receives that same list instance.
            Collections.sort(allData, new ResultDataComparator());
            adapter.refresh(allData);

            //reset list view position
            resetListviewPosition();
            listView.setVisibility(View.VISIBLE);
        }
    };

	@Override
	public void update(String searchKey) {
		// A new keyword search discards any advanced condition and reloads through the same age
		// and page dispatch as onCreateView.
		condition = "";

		this.searchKey = searchKey;
		loadData();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		if(position != -1){
			listView.setSelection(position);
		}
	}

	@Override
	public void updateAdvSearch(String advCondition, String searchCondition) {
		// Advanced search resets the merge list and requests only child data, whatever ageParam
		// and page are.
		this.condition = advCondition;

		updateSearchWords(searchCondition);
		allData = new ArrayList<>();
		loadChildData();
	}

	private void updateSearchWords(String words) {
		// The label is shown only for a non-empty condition text, placed on a new line after a
		// fixed prefix, and hidden otherwise.
		if (words != null && !words.equals("")) {
			searchResWords.setVisibility(View.VISIBLE);
			searchResWords.setText("搜索条件： \n" + words);
		} else {
			searchResWords.setVisibility(View.GONE);
		}
	}
}
