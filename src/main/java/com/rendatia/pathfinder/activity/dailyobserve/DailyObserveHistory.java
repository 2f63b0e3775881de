/*
 * Fetches the user's daily-observation history from the server, parses it with Gson into the
 * static mInfoEntity, and then shows it in a five-page pager with a circle indicator, prev/next
 * arrows and swipe gestures. onCreate calls loadWebData, and its success callback stores the
 * entity and posts to initHandler. The pager is therefore built only after the data exists,
 * because PageAdapter reads that static field when it creates each page. A message to
 * uploadHandler starts the save: it clears the entity's lists, has every page write back into it,
 * then serialises and posts it, and a successful save closes the screen. Each request shows a
 * progress dialog that every callback dismisses.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOHistoryGSON;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.NonSwipeableViewPager;
import com.rendatia.pathfinder.view.OnSwipeTouchListener;
import com.rendatia.pathfinder.view.PageIndicator.LinearCirclePageIndicator;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 每日观察本功能-历史页 界面
 */
public class DailyObserveHistory extends  BaseActivity {
	
    private NonSwipeableViewPager mPager;
    PageAdapter mAdapter;
    static DOHistoryGSON mInfoEntity;
    int selectedPage;
    private AsyncHttpClient mAsyncHttpClient;

    /**
     * Pager setup goes through a message so that it runs after onSuccess has assigned mInfoEntity.
     */
    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initPagers();
        }
    };

    final void initPagers() {
        mAdapter = new PageAdapter(getFragmentManager());
        mPager = (NonSwipeableViewPager) findViewById(R.id.container);
        mPager.setAdapter(mAdapter);
        // selectedPage is set to 0 in onCreate, so the pager opens on the first page.
        mPager.setCurrentItem(selectedPage);
        // With a limit equal to the page count, all five fragments are created up front, so
        // PageAdapter's cached fragments all exist by the time populateEntity is called.
        mPager.setOffscreenPageLimit(mAdapter.getCount());
        ((LinearCirclePageIndicator) findViewById(R.id.indicator)).setViewPager(mPager);
        // getCount always returns 5, so this branch always runs and the arrows and swipe bar are
        // always wired.
        if (mAdapter.getCount() >= 2){ //Add Prev/Next page button
        	prev = (ImageView) findViewById(R.id.prev_page);
        	prev.setOnClickListener(new View.OnClickListener(){
        		@Override
        		public void onClick(View v){
        			prev();	
        		}
        	});
        	next = (ImageView) findViewById(R.id.next_page);
        	findViewById(R.id.indicator_line).setVisibility(View.VISIBLE);
        	next.setOnClickListener(new View.OnClickListener(){
        		@Override
        		public void onClick(View v){
        			next();
        		}
        	});
        	// A left swipe on the indicator bar moves forward and a right swipe moves back,
        	// mirroring the arrow buttons.
        	findViewById(R.id.indicator_bar).setOnTouchListener(new OnSwipeTouchListener(this, 10, 25) {
				@Override
				public void onSwipeLeft() {
					next();
				}
				
				@Override
				public void onSwipeRight(){
					prev();
				}
        	});
        }
    }
    
    /**
     * The steps run in this order so the fragments refill freshly emptied lists, and the upload
     * serialises the entity only after all five pages have written back.
     */
    public Handler uploadHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg){
    		mInfoEntity.clearLists();
    		mAdapter.populateEntity();
    		uploadData();
    	}
    };
    
    @Override
    public String getFeedbackTitle() {
        return null;
    }
    
    private void loadData(){
    	loadWebData();
    }
    
    /**
     * The request body comes from RequestParamsHelper, and the reply is parsed as ReturnInfo by
     * BaseHttpResponseHandler.
     */
    private void loadWebData(){  
    	mProgressDialog = Utils.showProgressDialog(this);
    	mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, 
				RequestParamsHelper.getDailyObserveHistoryInfo(),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					
					/**
					 * 请求失败
					 */
					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						// A flag of 0 with non-empty mainData means a saved record exists; any
						// other reply falls back to an empty DOHistoryGSON so the pages still
						// open.
						if(data.flag == 0 && !data.mainData.equals("")){
				            mInfoEntity = new Gson().fromJson(data.mainData, DOHistoryGSON.class);		
						}
						else{
							mInfoEntity = new DOHistoryGSON();
						}
						// The pager is built whether the record was parsed or left empty.
						initHandler.sendEmptyMessage(0);
						// 关闭加载框
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置layout
        setContainer(R.layout.card_layout);
        selectedPage = 0;
        mAsyncHttpClient = new AsyncHttpClient();
        loadData();
    }

	private ImageView prev, next;

	/**
	 * After the first navigation both arrows are hidden, and nothing in this class shows them
	 * again.
	 */
	final void next() {
    	mPager.next();
    	next.setVisibility(View.GONE);
    	prev.setVisibility(View.GONE);
    }

	final void prev() {
    	mPager.previous(); 
    	next.setVisibility(View.GONE);
    	prev.setVisibility(View.GONE);
    }
	
	/**
	 * The whole static entity, including what the fragments wrote back into it, becomes the upload
	 * payload.
	 */
	final void uploadData(){
		String json = new Gson().toJson(mInfoEntity);
		mProgressDialog = Utils.showProgressDialog(this);
    	mAsyncHttpClient.post(getApplicationContext(), NetLayerConfigParams.BASE_URL, null, 
				RequestParamsHelper.uploadDailyObserveHistoryInfo(json),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					
					/**
					 * 请求失败
					 */
					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						super.onSuccess(statusCode, data);
						// A flag of 0 means the save succeeded and the activity closes; on any
						// other flag the user sees a failure toast and stays on the page.
						if(data.flag == 0){
				            Toast.makeText(getApplicationContext(), "数据保存成功", Toast.LENGTH_SHORT).show();
				            finish();
						}
						else{
							Toast.makeText(getApplicationContext(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
    }
}
