/*
 * Shows one health-care topic as a row of swipeable tabs, filled from a server response chosen by
 * the integer type the launching intent passes under TYPE_KEY. onCreate reads the type, binds
 * views, and then initTitleView sets the title and bar color and starts loading. For the child and
 * pregnancy types it first fetches an id, and that id's handler then calls loadData(0). loadData
 * builds keywordsId, posts the request and parses mainData into mData with Gson. dataHandler then
 * runs initViewPager, which turns mData's child nodes into TreatAdapter pages. The requests share
 * the client, the progress dialog field, keywordsId and mData.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.TargetYsbjExpandableListAdapter;
import com.rendatia.pathfinder.adapter.target.TargetYsbjTabListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.target.TargetYSBJDetailFragment;
import com.rendatia.pathfinder.fragments.target.TargetYsbj_Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.ChildNodes;
import com.rendatia.pathfinder.model.target.TargetYsbjEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjItemEntity;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TargetYsbjActivity extends BaseActivity{
	
	private PagerSlidingTabStrip titleTab;
	private ViewPager mPaper;
	
	private LinearLayout titleBackLayout;
	private TextView titleTV;
	
	private ImageView titleMenu;
	
	/**
	 * Zero means the container width has not been captured yet; showTabs measures it at most once
	 * per nonzero result.
	 */
	private int containerWidth = 0;
	
	/**
	 * One client sends all three requests this screen makes: the data list, the child period id
	 * and the pregnancy id.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	public Dialog mProgressDialog;
	

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.copy_of_target_ysbj);
		
		Intent intent = getIntent();
		// A missing extra falls back to 0, which is TYPE_WOMAN.
		type = intent.getIntExtra(TYPE_KEY, 0);
		
		// findViews must run before initTitleView, because initTitleView hides tabs and titleMenu
		// and reads titleTV.
		findViews();
		initTitleView();
	}
	
	/**
	 * 找view
	 */
	private void findViews() {
		titleTab = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
		mPaper = (ViewPager) findViewById(R.id.target_treat_pager);
		
		titleBackLayout = (LinearLayout)this.findViewById(R.id.prj_top_back);
		titleTV = (TextView)this.findViewById(R.id.prj_top_text);
		
		tabs = (ListView) findViewById(R.id.target_ysbj_tab_listview);
		tabs.setVisibility(View.GONE);
		
		titleMenu = (ImageView) findViewById(R.id.prj_top_menu);
		titleMenu.setVisibility(View.VISIBLE);
		titleMenu.setImageResource(R.drawable.terget_ysbj_right_menu);
		// The menu icon toggles the tab list: it hides the list if it is visible, otherwise it
		// shows it through showTabs so the width is pinned first.
		titleMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tabs.getVisibility() == View.VISIBLE) {
					tabs.setVisibility(View.GONE);
				}
				else {
					showTabs();
				}
			}
		});
		
		// tabTitles, tabIcons and tabIconsNo are field initializers, so they are already filled
		// here; the adapter reads them as parallel arrays indexed by position.
		tabAdapter = new TargetYsbjTabListviewAdapter(this, tabTitles, tabIcons, tabIconsNo);
		tabs.setAdapter(tabAdapter);
		tabs.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position becomes the pageID. For TYPE_WOMAN, position 2 gives
				// keywordsId "153250,153257,153251" through getKeywordsID before the request is
				// posted.
				tabAdapter.setSelected(position);
				loadData(position);
				tabs.setVisibility(View.GONE);
			}
		});
		
		// This is the default color; initTitleView replaces it for every type except TYPE_WOMAN.
		setTopBarColor(TopBarColors.PURPLE);
	}
	

	public static final String TYPE_KEY = "TargetYsbjActivity_type_key";
	public static final int TYPE_WOMAN = 0; // 妇科保健
	public static final int TYPE_CHILD = 1; // 育儿指导
	public static final int TYPE_YUNQI = 2; // 孕期保健
	public static final int TYPE_CHANHOU = 3; // 月子保健
	public static final int TYPE_BEIYUN = 4; // 备孕保健
	private int type = 0;
	
	private void initTitleView(){
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Only TYPE_WOMAN keeps the menu and tab list usable. CHILD and YUNQI fetch an id before
		// loading. A type with no case leaves the title unset and loads nothing.
		switch (type) {
		case TYPE_WOMAN :
			titleTV.setText("妇科保健");
			loadData(0);
			break;
		case TYPE_BEIYUN :
			titleTV.setText("备孕保健");
			setTopBarColor(TopBarColors.LIGHT_PURPLE);
			tabs.setVisibility(View.GONE);
			titleMenu.setVisibility(View.GONE);
			loadData(0);
			break;
		case TYPE_CHANHOU :
			titleTV.setText("月子保健");
			setTopBarColor(TopBarColors.LIGHT_PURPLE);
			tabs.setVisibility(View.GONE);
			titleMenu.setVisibility(View.GONE);
			loadData(0);
			break;
		case TYPE_CHILD :
			titleTV.setText("育儿指导");
			setTopBarColor(TopBarColors.ORANGE);
			tabs.setVisibility(View.GONE);
			titleMenu.setVisibility(View.GONE);
			loadchildPeriodId();
			break;
		case TYPE_YUNQI :
			titleTV.setText("孕期保健");
			setTopBarColor(TopBarColors.LIGHT_PURPLE);
			tabs.setVisibility(View.GONE);
			titleMenu.setVisibility(View.GONE);
			loadpregnancyId();
			break;
		}
		
	}

	
	/**
	 * Root node from the latest successful loadData; its child nodes become the pager pages.
	 */
	ChildNodes mData;
	
	/**
	 * Builds one fragment per child node on first request and caches it in an array, so later
	 * calls for the same position return the same instance.
	 */
	public class TreatAdapter extends FragmentStatePagerAdapter{

		private List<ChildNodes> tabsLayer;
		private Fragment[] fragments;
		public TreatAdapter(FragmentManager fm,
				List tabsLayer) {
			super(fm);
			this.tabsLayer = tabsLayer;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return tabsLayer.get(position).getName();
		}

		@Override
		public Fragment getItem(int position) {
			// The cache is sized from the list on the first getItem call. tabsLayer is only set in
			// the constructor, so the size stays valid.
			if (fragments == null) {
				fragments = new Fragment[tabsLayer.size()];
			}
			if (fragments[position] == null) {
				ChildNodes data = tabsLayer.get(position);
				boolean hasRule = data.getHasRule();
				// Nodes with a rule get the condition-match fragment. Nodes without a rule get the
				// list fragment if they have children, else the detail fragment with just the node
				// name. Each fragment receives keywordsId as it was when that page was first
				// created.
				if (!hasRule) {
					if (data.getChildNodes() != null && data.getChildNodes().size() != 0) {
						fragments[position] = new TargetYsbj_Fragment();
							Bundle bundle = new Bundle();
							bundle.putInt("key_type", position);
							bundle.putSerializable("key_data", data);
							bundle.putString("keywordsid_key", keywordsId);
							fragments[position].setArguments(bundle);
					}
					else {
						fragments[position] = new TargetYSBJDetailFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("namekey", data.getName());
						bundle.putString("keywordsid_key", keywordsId);
						fragments[position].setArguments(bundle);
					}
				}
				else {
					fragments[position] = new TreeModelConditionMatchFragment();
					Bundle bundle = new Bundle();
					bundle.putString("name_key", data.getName());
					bundle.putString("keywordsid_key", keywordsId);
					fragments[position].setArguments(bundle);
				}
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of throwing.
			return tabsLayer == null ? 0 : tabsLayer.size();
		}
	}

	private TreatAdapter mAdapter;

	
	/**
	 * Returns early when the root has no children, so the pager keeps whatever adapter it had
	 * before.
	 */
	final void initViewPager() {
		if (mData.getChildNodes() == null || mData.getChildNodes().size() == 0) return;
			mAdapter = new TreatAdapter(getFragmentManager(),
					mData.getChildNodes());
			mPaper.setAdapter(mAdapter);

			final int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
							.getDisplayMetrics());
			mPaper.setPageMargin(pageMargin);
			// Setting the limit to the page count keeps every page's fragment alive while swiping.
			mPaper.setOffscreenPageLimit(mData.getChildNodes().size());
			titleTab.setViewPager(mPaper);
			// The indicator color follows the stored entry state: 0 to 2 give light purple, 3
			// purple, 4 orange. Any other value leaves the strip's own color.
			switch (SharedPreferencesUtils.getTargetEnterState(TargetYsbjActivity.this)) {
			case 0:
				titleTab.setIndicatorColor(getResources().getColor(R.color.light_purple_top_bar));
			break;
			case 1:
				titleTab.setIndicatorColor(getResources().getColor(R.color.light_purple_top_bar));
			break;
			case 2:
				titleTab.setIndicatorColor(getResources().getColor(R.color.light_purple_top_bar));
			break;
			case 3:
				titleTab.setIndicatorColor(getResources().getColor(R.color.purple_top_bar));
			break;
			case 4:
				titleTab.setIndicatorColor(getResources().getColor(R.color.orange_top_bar));
			break;
			}
	}

	
	String keywordsId;
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, so
	 * initViewPager runs on that thread and can touch views.
	 */
	Handler dataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initViewPager();
		}
	};
	
	/**
	 * Derives keywordsId from type (and pageID for TYPE_WOMAN), shows the progress dialog and
	 * posts the list request. On success it fills mData and hands off to dataHandler.
	 */
	final void loadData(int pageID){
	
		switch (type) {
		case TYPE_WOMAN :
			keywordsId = getKeywordsID(pageID);
			break;
			// 育儿指导
		case TYPE_CHILD :
			// The org.json optString returns an empty string for a missing key, so a response
			// without childPeriodId gives ",153251". If the id was never set, the result is
			// "null,153251".
			keywordsId = childPeriodId + ",153251";
			break;
			// 孕期保健
		case TYPE_YUNQI :
			keywordsId = "153250,153251," + pregnancyId;
			break;
			// 月子保健
		case TYPE_CHANHOU :
			keywordsId = "153250,153276,153251";
			break;
			// 备孕保健
		case TYPE_BEIYUN :
			keywordsId = "153250,153274,153251";
			break;
			
		// An unknown type returns before any dialog is shown or request is sent.
		default :
			return;
		}
		
		Log.v("TargetYsbjActivity", pageID+"");
		
		// Every callback below dismisses this dialog and clears the field, so a later request can
		// show a fresh one.
		mProgressDialog = Utils.showProgressDialog(this);
		
		mAsyncHttpClient.post(
				TargetYsbjActivity.this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getTargetYSBJList(keywordsId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(TargetYsbjActivity.this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						System.out.print(response.mainData);
						Gson gson = new Gson();
						// The whole mainData payload is read as a single ChildNodes root.
						mData = gson.fromJson(response.mainData, ChildNodes.class);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// Building the pager goes through dataHandler rather than a direct call.
						// On HTTP or error-code failures no message is sent and the pager is left
						// as it was.
						dataHandler.sendEmptyMessage(0);
					}
					@Override
					public void onHttpError(int error_code, String msg) {
						super.onHttpError(error_code, msg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					@Override
					public void onErrorCodeError(int error_code, String body) {
						super.onErrorCodeError(error_code, body);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
	
	}
	
	
	// 导航tab
	ListView tabs;
	TargetYsbjTabListviewAdapter tabAdapter;
	
	private String[] tabTitles = {"女童保健", "青春期、少女保健", "育龄期保健", "更年期保健", "老年女性保健"};
	
	private int[] tabIcons = {
			R.drawable.ysbj_nvtong,
			R.drawable.ysbj_qingchunqishaonv,
			R.drawable.ysbj_yulingbaojian,
			R.drawable.ysbj_gengnianqibaojian,
			R.drawable.ysbj_laonianfunvbaojian};
	
	private int[] tabIconsNo = {
			R.drawable.ysbj_nvtong_no,
			R.drawable.ysbj_qingchunqishaonv_no,
			R.drawable.ysbj_yulingbaojian_no,
			R.drawable.ysbj_gengnianqibaojian_no,
			R.drawable.ysbj_laonianfunvbaojian_no};
	
	
	int[] logo = {
			R.drawable.aaaa,
			R.drawable.bbb,
			R.drawable.ccc,
			R.drawable.ccc,
			R.drawable.ccc};
	
	
	private ArrayList<TargetYsbjEntity> nvtong_list;
	private TargetYsbjExpandableListAdapter adapter;
	private ArrayList<TargetYsbjItemEntity> nvtong_itemList;
	private ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two;
	
	@SuppressWarnings("deprecation")
	final void showTabs(){
		
		// The first call reads the container's laid-out width and writes it back as an explicit
		// width. If getWidth still returns 0, the check repeats on the next call.
		if (containerWidth == 0) {
			LinearLayout ll = (LinearLayout) this.findViewById(R.id.target_ysbj_ll);
			containerWidth = ll.getWidth();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
			params.width = containerWidth;
			ll.setLayoutParams(params);
			ll.invalidate();
		}
		tabs.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Maps a tab position from 0 to 4 to its keyword list; any other pageID returns an empty
	 * string.
	 */
	private String getKeywordsID(int pageID) {
		StringBuilder sb = new StringBuilder("");
		switch (pageID) {
			case 0 :
				sb.append("153250,153256,153251");
				break;
			case 1 :
				sb.append("153250,153255,153251");
				break;
			case 2 :
				sb.append("153250,153257,153251");
				break;
			case 3 :
				sb.append("153250,153259,153251");
				break;
			case 4 :
				sb.append("153250,153258,153251");
				break;

		}
		return sb.toString();
	}
	
	// 宝宝成长ID
	String childPeriodId;
	/**
	 * Runs loadData(0) once childPeriodId has been fetched, so the TYPE_CHILD keywords include it.
	 */
	Handler childPeriodIdHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadData(0);
		}
	};
	/**
	 * Sends the same request parameters as loadpregnancyId but reads the childPeriodId key from
	 * the response.
	 */
	protected void loadchildPeriodId() {
		
		mProgressDialog = Utils.showProgressDialog(this);
		
		mAsyncHttpClient.post(
				TargetYsbjActivity.this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getPregnancyId(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(TargetYsbjActivity.this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						System.out.print(response.mainData);
						try {
							// If mainData is not valid JSON, childPeriodId keeps its previous
							// value, and loading still continues through the handler below.
							JSONObject obj = new JSONObject(response.getMainData());
							childPeriodId = obj.optString("childPeriodId");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// Only the success path reaches loadData; the error callbacks just close
						// the dialog.
						childPeriodIdHandler.sendEmptyMessage(0);
					}
					@Override
					public void onHttpError(int error_code, String msg) {
						super.onHttpError(error_code, msg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					@Override
					public void onErrorCodeError(int error_code, String body) {
						super.onErrorCodeError(error_code, body);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
		
	}
	
	String pregnancyId;
	/**
	 * Runs loadData(0) once pregnancyId has been fetched, so the TYPE_YUNQI keywords end with it.
	 */
	Handler pregnancyIdHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadData(0);
		}
	};
	/**
	 * Fetches the pregnancy id that TYPE_YUNQI appends as the last keyword; loadData waits on this
	 * through pregnancyIdHandler.
	 */
	protected void loadpregnancyId() {
		
		mProgressDialog = Utils.showProgressDialog(this);
		
		mAsyncHttpClient.post(
				TargetYsbjActivity.this,
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getPregnancyId(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(TargetYsbjActivity.this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo response) {
						super.onSuccess(statusCode, response);
						System.out.print(response.mainData);
						try {
							JSONObject obj = new JSONObject(response.getMainData());
							// A missing key sets pregnancyId to "", so keywordsId becomes
							// "153250,153251,". A parse failure keeps the previous value instead.
							pregnancyId = obj.optString("pregnancyId");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						pregnancyIdHandler.sendEmptyMessage(0);
					}
					@Override
					public void onHttpError(int error_code, String msg) {
						super.onHttpError(error_code, msg);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
					@Override
					public void onErrorCodeError(int error_code, String body) {
						super.onErrorCodeError(error_code, body);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});
		
	}
	
}
