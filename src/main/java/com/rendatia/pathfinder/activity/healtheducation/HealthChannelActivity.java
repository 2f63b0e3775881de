/*
 * Shows health-education categories fetched from the server as swipeable tabs, one
 * HealthEducation_Fragment per category, plus a trailing "收藏" collection tab. onCreate starts
 * loadData; its success callback parses the JSON into mList and posts to handler, which runs
 * initViewPager to build HealthChannelAdapter from mList. findViews runs right after the request
 * is sent, so the views already exist when that asynchronous callback arrives. The title bar's
 * search icon opens a full-screen PopupWindow whose button passes the keywords to
 * HealthChannelSearchActivity. pop and isPop are shared by the popup's touch, key and back
 * handlers, and each of them dismisses the popup and clears both.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveCenter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.healtheducation.HealthEducation_Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelEntity;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelSubEntity;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 健康频道=>健康教育
 */
public class HealthChannelActivity extends BaseActivity implements OnClickListener{

	/**
	 * Set only by initViewPager, so it stays null until the first load succeeds; onActivityResult
	 * checks for that null before forwarding results.
	 */
	private HealthChannelAdapter mAdapter;
	private ViewPager mPaper;
	private PagerSlidingTabStrip titleTab;
	private ImageButton addClassify;
	private List<EssayList> EssayList;
	private String[] type;
	private String[] subType;
	public AsyncHttpClient	mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * Non-null only while the search popup exists; every dismiss path also sets it back to null
	 * and isPop to false.
	 */
	PopupWindow pop=null;
	boolean isPop = false;
	private ListView tabs;
	private ImageView toHealthRecord;
	long[] subTypeLong = null;
	private ImageView 	searchBtn;
	EditText 			searchEt;
	InputMethodManager   imm = null;
	private LinearLayout backLayout;
	
	/**
	 * Any message, whatever its what value, rebuilds the pager from mList; loadData sends one
	 * after parsing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			initViewPager(); 
		};
	}; 
	private void findViews() {
		titleTab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mPaper = (ViewPager) findViewById(R.id.target_treat_pager);
		addClassify = (ImageButton)findViewById(R.id.add_classify);
		
		toHealthRecord = (ImageView)findViewById(R.id.to_health_record);
		
		addClassify.setOnClickListener(this);
		toHealthRecord.setOnClickListener(this);
	} 
	/**
	 * 点击搜索按钮，弹框，输入搜索内容
	 */
	final void iniPopupWindow() {
		// Marks the popup as shown before it is built; the dismiss handlers reset this flag.
		isPop = true;
			
		
			LayoutInflater inflaterPOP = LayoutInflater.from(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        final View view = inflater.inflate(R.layout.search_health_channel,  null); 
	        // Fills the whole window; focusability is set separately below, so the EditText can
	        // receive keyboard input.
	        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, false); 
	      
	       
	        searchBtn=(ImageView)view.findViewById(R.id.search_btn);
	        
	        searchEt=(EditText)view.findViewById(R.id.search_et);
	        searchEt.setFocusable(true);
	        searchEt.setFocusableInTouchMode(true);
	        searchEt.requestFocus();
	        
	        pop.setBackgroundDrawable(new BitmapDrawable());  
	        // Together with the non-null background drawable, these settings let the popup be
	        // dismissed by outside touches and receive key events.
	        pop.setOutsideTouchable(true);
	        pop.setFocusable(true);
	        pop.setBackgroundDrawable(new BitmapDrawable());
	        backLayout = (LinearLayout)view.findViewById(R.id.back_listener_linearlayout);
	        backLayout.setFocusable(true);
	        backLayout.setFocusableInTouchMode(true);
	        
	        
	        int[] location = new int[2];
	        view.getLocationOnScreen(location);
	       
	        
			final View decorView = getWindow().getDecorView();
			
	        // Shown at offset 0,0 over rootView, which comes from BaseActivity.
	        pop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0); 	        
	        		
	        searchBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					// An empty query only shows a toast and leaves the popup open.
					if (searchEt.getText().toString().equals("")) {
						  Toast.makeText(HealthChannelActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();

					}else {
//						新建一个Activity 来接搜索的返回结果
						Intent intent = new Intent(HealthChannelActivity.this,HealthChannelSearchActivity.class);
			    		intent.putExtra("keywords", searchEt.getEditableText().toString());
			    		startActivity(intent);
			    		pop.dismiss();
						pop= null;
						isPop = false;
						// Closes this activity after launching the search screen, so the search
						// screen replaces it on the back stack.
						finish();
					}
			    
				}
	        	
	        });

	        view.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// Measured on every touch, because the bar's height is only known after
					// layout.
					int height = view.findViewById(R.id.search_linear).getHeight();
					int y=(int) event.getRawY();

		        	if (event.getAction() == MotionEvent.ACTION_UP ) {

		        		// Only a release above a band at the bottom of the window dismisses the
		        		// popup; for example, with a 1920px decor view and a 200px bar, a release
		        		// at y below 1720 closes it.
		        		if (y<decorView.getHeight()-height) {
		        			if (pop != null &&pop.isShowing()) {

		        				pop.dismiss();
		        				pop= null;
		        				isPop = false;
		        			}
		        		}
		        		
		        		
		        	}
					// Consumes every touch, so nothing under the full-screen popup reacts.
					return true;
				}
	        	
	        });
	        //在PopupWindow中实现键盘监听
	        backLayout.setOnKeyListener(new OnKeyListener() {
	            @Override
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                //点击返回按钮是编写自己的逻辑处理
	            	if (keyCode == KeyEvent.KEYCODE_BACK || event.getAction() == KeyEvent.ACTION_DOWN) {
	            		if(pop.isShowing()){
	            			pop.dismiss();
	            			pop=null;
	            			isPop = false;
	            		}
	                }
	              
	            	return true;
	            }
	             
	        });
	        
	}
	
	  /**
     * 初始化标题头中的组件
     */
    private void initTitleViews() {
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        TextView txtTitle = (TextView) findViewById(R.id.prj_top_text);
        final ImageView iv = (ImageView) findViewById(R.id.iv_wenhao);
        View topbar = findViewById(R.id.prj_top_bar);
        topbar.setBackgroundColor(getResources().getColor(
                R.color.prj_blue_top_bar));

        iv.setImageResource(R.drawable.impt_main_searcht_btn);
        iv.setVisibility(View.VISIBLE);
    
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
      			// Queues the keyboard toggle before the popup is created; the post runs after this
      			// click finishes, by which time the search field has focus.
      			popupInputMethodWindow();
      			iniPopupWindow();
            }
        });

        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("健康频道");

    }
    
	 /**
	  * Null until the first successful load; it is replaced wholesale on each load and is also
	  * sent to HealthTopicClassfiy.
	  */
	 List<HealthChannelEntity> mList ;
	 
	 
	 /**
	  * Creates a new adapter each time, so every reload gets a fresh set of cached fragments.
	  */
	 final  void initViewPager() {
		 
			mAdapter = new HealthChannelAdapter(getFragmentManager(), mList);
			mPaper.setAdapter(mAdapter);
			float pageMarginDp = 4;
			// Converts 4dp to pixels; for example, at density 2.0 the page margin is 8px.
			final int pagerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pageMarginDp, getResources()
				      .getDisplayMetrics());
		    mPaper.setPageMargin(pagerWidth);
			
		    // Keeps one page on each side of the current one alive.
		    mPaper.setOffscreenPageLimit(1);
		    titleTab.setViewPager(mPaper);
		    titleTab.setTextColor(getResources().getColor(R.color.prj_blue_top_bar));
			titleTab.setUnderlineColor(getResources().getColor(R.color.gray_bg));
			titleTab.setIndicatorColor(getResources().getColor(R.color.prj_blue_top_bar));
	 }
	/**
	 * Posts the category-list request; the dialog shown here is hidden on success and on both
	 * error callbacks.
	 */
	private void loadData() {
		showProgressDialog();    
        mAsyncHttpClient.post(this, NetLayerConfigParams.BASE_URL,
        		null, RequestParamsHelper.getHealthChannelList(), NetLayerConfigParams.CONTENT_TYPE,
                new BaseActivity.BaseHttpResponseHandler<ReturnInfo>(
                        HealthChannelActivity.this, ReturnInfo.class) {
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
                    protected void onSuccess(int statusCode,  ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                      mList = new   ArrayList<HealthChannelEntity>();
                       Gson gson = new Gson();
                       // The earlier empty list is discarded; mList takes whatever list Gson
                       // builds from mainData.
                       mList = gson.fromJson(returnInfo.mainData, new TypeToken<List<HealthChannelEntity>>(){}.getType());
                       // Passes control to handler so the pager is built by a queued message
                       // rather than inside this callback.
                       handler.sendEmptyMessage(0);
                        hideProgressDialog();
                    }
                });
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContainer(R.layout.health_channel);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loadData();
		findViews();
		initTitleViews();
		
	}


	/**
	 * Maps page 0 to n-1 to the n categories in mListAdapter, and page n to the collection page.
	 */
	public class HealthChannelAdapter extends FragmentStatePagerAdapter {
		private Fragment[] fragments;
		private List<HealthChannelEntity> mListAdapter ;
		
		public HealthChannelAdapter(FragmentManager fm,List mList) {
			super(fm);
			mListAdapter = mList;
		}

		@Override
		public Fragment getItem(int position) {
			 String flag = "";
			 String subTypeString = "";
		       StringBuilder sb = new StringBuilder();
			// Caches each page's fragment in an array sized on the first call, so repeated getItem
			// calls for a position return the same instance; onActivityResult relies on this.
			if (fragments == null) {
				fragments = new Fragment[getCount()];
			}
			if (fragments[position] == null) {
				if(position == getCount() || position == getCount()-1){
					// The collection page gets an empty subtype list.
					sb.append("[]");
					subTypeString = sb.toString();
				}else {
					List<HealthChannelSubEntity> healthChannelSubEntities = new ArrayList<>();
					 healthChannelSubEntities = mListAdapter.get( position).getSubTypes();
					 subTypeLong = new long[healthChannelSubEntities.size()];
					 for (int i = 0; i < healthChannelSubEntities.size(); i++) {
						 HealthChannelSubEntity healthChannelSubEntity = healthChannelSubEntities.get(i);
						 Long sub = null;
						// A selected subtype is sent as is. Otherwise it is replaced by a fixed
						// code chosen from its first two digits, so it must have at least two
						// digits. Any other prefix leaves it null.
						if (healthChannelSubEntity.getSelected()==(long) 1) {

							 sub = healthChannelSubEntity.getSubType();
						}else {
							String subTypePrefix = String.valueOf(healthChannelSubEntity.getSubType()).substring(0,2);
							if (subTypePrefix.equals("31")) {
								 sub = (long) 3122;
							}else if(subTypePrefix.equals("28")){
								sub = (long) 2800;
							}else if (subTypePrefix.equals("29")) {
								sub = (long) 2900;
							}else if (subTypePrefix.equals("30")) {
								sub = (long) 3000;
							}
							
						}
						// Builds a bracketed, comma-separated list: one subtype gives "[a]", three
						// give "[a," then "b," then "c]". An empty list leaves the string empty.
						if (i == 0 && healthChannelSubEntities.size() == 1) {
							sb.append("["+sub+"]");
						}else if (i == 0) {//所传的参数格式为[123,456]
							sb.append("["+sub+",");
						}else if (i>0 && i<(healthChannelSubEntities.size()-1)) {
							sb.append(sub+",");
						}else {
							sb.append(sub+"]");
						}
					}
					 subTypeString = sb.toString();
				}
				
				  
				fragments[position] = new HealthEducation_Fragment();
			
				Bundle bundle = new Bundle();
				// The collection page is marked by a non-empty "collection" argument; category
				// pages pass an empty one.
				if (position == getCount()-1) {
					flag="仅Flag而已";
					bundle.putString("subtype", subTypeString);
					bundle.putString("collection", flag);
					bundle.putString("name", "收藏");
				}else {
					bundle.putString("subtype", subTypeString);
					bundle.putString("collection", "");
					bundle.putString("name", mListAdapter.get(position).getName());
				}
				
				fragments[position].setArguments(bundle);
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			// No categories means no pages at all, not even the collection page; three categories
			// give four pages, with index 3 as the collection.
			return mListAdapter.size()>0?(mListAdapter.size() + 1):0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
		        
			// Matches getCount: the last index is the collection tab, and every other index reads
			// the category's name.
			return position==getCount()-1?"收藏":mListAdapter.get(position).getName();
		}
	}
	 /**
	  * Posting with zero delay pushes the toggle past the current event, so it runs after the
	  * popup and its focused field exist.
	  */
	 final void popupInputMethodWindow(){
	    	Handler popHandler = new Handler();     
	    	popHandler.postDelayed(new Runnable(){
	    		@Override
	    		public void run(){
	        		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	        	}
	        }, 0);     
	 }
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 6 repeats the whole startup sequence, so the categories are fetched and the
		// pager is rebuilt.
		if (resultCode==6) {
			loadData();
			findViews();
			initTitleViews();
		}
		// An article opened from a page's list (HealthChannelListAdapter, request 111) answers
		// that page, which reloads its list.
		if (requestCode == 111 && mAdapter != null) {
			// getItem returns the page's cached fragment, or creates one if that position was
			// never built.
			mAdapter.getItem(mPaper.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
			
		}
	@Override
    public void onBackPressed() {
        // Default back handling runs first; any open popup is then dismissed and its state
        // cleared.
        super.onBackPressed();
        if (pop!=null) {

        	if (pop != null && pop.isShowing()) {

				pop.dismiss();
				pop= null;
				isPop = false;
			}
		}

    }
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.add_classify) {
			Intent  intent = new Intent(this, HealthTopicClassfiy.class);
			// mList is Gson's ArrayList and is sent as a Serializable extra; this activity then
			// closes.
			intent.putExtra("data", (Serializable)mList);
			startActivity(intent);
			finish();
		}else if (viewId == R.id.to_health_record) {
			startActivity(new Intent(this, DailyObserveCenter.class));
		}
	}


}
