/*
 * Shows blood-sugar records in a pull-to-refresh list, fetched from the server in windows of days.
 * onCreate computes a window ending today through date(), which posts the window; the success
 * callback parses the JSON array into DbtChartEntry objects and appends one row per entry to the
 * parallel lists behind the adapter. A refresh clears the lists and starts again from today, while
 * load-more moves the window to older days and appends. Tapping a row opens DbtChartActivity with
 * that row's date.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.BaseHttpResponseHandler;
import com.rendatia.pathfinder.adapter.diabetes.DbtBloodSugarHistoryAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.diabetes.DbtChartEntry;
import com.rendatia.pathfinder.view.XListView;
import com.rendatia.pathfinder.view.XListView.IXListViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbtBloodSugarHistoryActivity extends BaseActivity implements IXListViewListener{

	/**
	 * Day precision only; nowYMD and beforeYMD are formatted with it and parsed back, so each
	 * window shift counts whole days from midnight.
	 */
	SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * listdate and the seven slot lists run in parallel, one row per entry. The adapter keeps these exact
	 * instances, so they are cleared and refilled, never reassigned.
	 */
	List<String> listdate = new ArrayList<String>();
	List<String> beforeBreakfastList = new ArrayList<String>();
	List<String> afterBreakfastList = new ArrayList<String>();
	List<String> beforeLunchList = new ArrayList<String>();
	List<String> afterLunchList = new ArrayList<String>();
	List<String> beforeDinnerList = new ArrayList<String>();
	List<String> afterDinnerList = new ArrayList<String>();
	List<String> beforeBedList = new ArrayList<String>();
	/**
	 * End date of the current request window, "yyyy-MM-dd"; getXTData reads it together with
	 * beforeYMD.
	 */
	private String nowYMD;
	/**
	 * Start date of the current request window; date2 derives the next older window from it.
	 */
	private String beforeYMD;
	private String dangqian;
	private String zao;
	private String gengzao;
	private int i = 10;
	private int j = 1 ;
	private Handler mHandler;
	XListView mListView;
	DbtBloodSugarHistoryAdapter mAdapter;
	/**
	 * Replaced by each successful response with the newly parsed array, so it holds only the
	 * latest page; the rows themselves accumulate in the lists above.
	 */
	List<DbtChartEntry> mData = new ArrayList<DbtChartEntry>();
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	int start = 0;
	/**
	 * Static, so the count is shared by every instance of this activity and survives recreation;
	 * onRefresh copies it into start after incrementing.
	 */
	static int refreshCnt = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbt_blood_sugar_history);
		((TextView)findViewById(R.id.prj_top_text)).setText("历史记录");
		LinearLayout back = (LinearLayout) findViewById(R.id.prj_top_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView)findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		// Issues the first request; mHandler is only needed by the refresh and load-more
		// runnables, so creating it afterwards is enough.
		date();
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getApplicationContext(), DbtChartActivity.class);
				i.putExtra(DbtChartActivity.JKTJ_TYPE, DbtChartActivity.JKTJ_XT_TYPE);
				// The row at position p maps to listdate index p-1, so list positions run one
				// ahead of the data lists.
				i.putExtra("date", listdate.get(position-1));
				startActivity(i);
				
			}
		});
	}
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	/**
	 * 获取当前时间和开始时间 时间格式yyyy-MM-dd
	 */
	final void date() {
		// Window is nowYMD = today and beforeYMD = the date getDateBefore returns for 10 days
		// before it.
		Date curDate = new Date(System.currentTimeMillis());
		nowYMD = dFormat.format(curDate);

		try {
			Date date = dFormat.parse(nowYMD);
			beforeYMD = dFormat.format(DbtChartActivity.getDateBefore(date, 10));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		getXTData();
	}

	/**
	 * Moves to the next older window: the new end is one day before the previous start, and the
	 * new start is ten days before that end. If the previous start was day D-10, the new window
	 * runs from D-21 to D-11, so windows do not overlap.
	 */
	final void date2() {
		try {
			Date date1 = dFormat.parse(beforeYMD);
			nowYMD = dFormat.format(DbtChartActivity.getDateBefore(date1, 1));
			Date date2 = dFormat.parse(nowYMD);
			beforeYMD = dFormat.format(DbtChartActivity.getDateBefore(date2, 10));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		getXTData();
	}
	
	/**
	 * 获取血糖数据传入时间
	 */
	private void getXTData() {

		// The request is built from the field values at this moment; the reply arrives later on
		// the handler's callback.
		mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getjktj_XTData(beforeYMD, nowYMD), 
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo mReturnInfo) {
						super.onSuccess(statusCode, mReturnInfo);
						
						Log.i("XT",mReturnInfo.mainData);
						try {
							Gson gson = new Gson();
							 //Gson解析json数组
							mData = gson.fromJson(mReturnInfo.mainData,
									new TypeToken<List<DbtChartEntry>>() {
							}.getType());
							// Entries are read from index 10 downward, so they are appended in
							// reverse array order: with 11 entries, i=0 reads index 10 and i=10
							// reads index 0.
							for (int i = 0; i < mData.size(); i++) {
								listdate.add(mData.get(10 - i).getRecordDate());
								// values slots 0..6 fill the seven slot lists in order. A null slot becomes "" so
								// every list stays the same length as listdate.
								beforeBreakfastList.add(mData.get(10 - i).getValues()[0] == null ? "": mData.get(10 - i).getValues()[0].toString());
								afterBreakfastList.add(mData.get(10 - i).getValues()[1] == null ? "": mData.get(10 - i).getValues()[1].toString());
								beforeLunchList.add(mData.get(10 - i).getValues()[2] == null ? "": mData.get(10 - i).getValues()[2].toString());
								afterLunchList.add(mData.get(10 - i).getValues()[3] == null ? "": mData.get(10 - i).getValues()[3].toString());
								beforeDinnerList.add(mData.get(10 - i).getValues()[4] == null ? "": mData.get(10 - i).getValues()[4].toString());
								afterDinnerList.add(mData.get(10 - i).getValues()[5] == null ? "": mData.get(10 - i).getValues()[5].toString());
								beforeBedList.add(mData.get(10 - i).getValues()[6] == null ? "": mData.get(10 - i).getValues()[6].toString());
							}
							// The adapter is built once, on the first success, around the shared
							// list instances; later pages only need a change notification.
							if (mAdapter == null) {
								mAdapter = new DbtBloodSugarHistoryAdapter(DbtBloodSugarHistoryActivity.this, listdate, beforeBreakfastList, afterBreakfastList, beforeLunchList, afterLunchList, beforeDinnerList, 
										afterDinnerList, beforeBedList);
								mListView.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// A parse or indexing failure is only logged, and any rows appended
							// before it stay in the lists.
							e.printStackTrace();
						}
					}
				});
		
	}	
	/**
	 * 结束XListView的刷新和加载
	 */
	final void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The work runs 2000 ms after the pull.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = ++refreshCnt;
				// Lists are emptied in place and the adapter is notified, so the list is blank
				// until date()'s reply repopulates it.
				listdate.clear();
				beforeBreakfastList.clear();
				afterBreakfastList.clear();
				beforeLunchList.clear();
				afterLunchList.clear();
				beforeDinnerList.clear();
				afterDinnerList.clear();
				beforeBedList.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				date();
				// Runs right after the request is sent, so the indicator stops before the data
				// arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Appends older rows; this notification fires before the reply, and the success
				// callback notifies again once the rows are added.
				date2();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}
	

}
