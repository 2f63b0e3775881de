/*
 * Drives a two-tab content list under a header that slides up as the list scrolls: tab 1 holds
 * recommendations and tab 2 browse history, told apart by the adapter's type field. Subclasses
 * supply request parameters, the ebook type, drawables and colours. Each tab first tries its
 * AssessDao cache and otherwise requests pages from the server. Network callbacks parse entities
 * into the tab's full list and append buffer, post a message to refreshHandler to update the
 * adapter, then save the full list back to the cache. Config.hospital picks one of two headers: a
 * diabetes header with date and readings, or a personal header with a notice and a flipping
 * ticker.
 */
package com.rendatia.pathfinder.fragments.target;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.diabetes.DbtBloodSugarActivity;
import com.rendatia.pathfinder.adapter.target.TargetWomanAdapter;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView.OnLoadMoreListener;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.ResetonScrollListener;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.TargetWomanEntity;
import com.rendatia.pathfinder.model.target.TimerShaftEntity;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * The lint check is suppressed because a constructor takes a listener; when Android recreates a
 * fragment it uses the no-arg constructor, so photoListener is then null.
 */
@SuppressLint("ValidFragment")
public abstract class BaseTargetFragment extends BaseFragment{

	
	/**
	 * pageIndex receives historyPageIndex, which counts items already loaded rather than pages, so
	 * it acts as an offset; pageCount is always PAGE_SIZE.
	 */
	protected abstract RequestParams getBrowseHistoryParams(int pageIndex, int pageCount);
	
	/**
	 * Same contract as getBrowseHistoryParams, but fed from recommendPageIndex.
	 */
	protected abstract RequestParams getRecommendListRequestParams(int pageIndex, int pageCount);
	
	public abstract int getTopBackgroundDrawable();
	
	public abstract int getProfilePictureDrawable();
	
	/**
	 * Key for reading and writing both cached lists; cached data is used only when its first
	 * entity reports this same type.
	 */
	public abstract String getEbookType();

	/**
	 * Colour resource id that setUnderLine gives to the selected tab's text and underline.
	 */
	public abstract int recommendOrBrowseSelectOKColour();
	
	public abstract RequestParams getPersonalDataRequestParams();
	
	/**
	 * Request whose response getTimerShaftDataResponseHandler turns into the flipping ticker.
	 */
	public abstract RequestParams gettimerShaftDataRequestParams();
	
	protected abstract int distinguish();
	
	private static final String TAG = "TargetWomanFragment";
	// get style bitmap action
	public static final String Targetwoman_Stylebg_action = "targetwoman_stylebg_action";
	Uri styleUri = Uri.parse(Config.TARGET_STYLEBG_IMAGE_FILE_PATH);
	private Uri headerUri = Uri.parse(Config.TARGET_HEADERBG_IMAGE_FILE_PATH);
	/**
	 * Full lists backing the two tabs; the adapter is reset to one of them whenever a tab is
	 * switched to or replaced.
	 */
	ArrayList<TargetWomanEntity> zntjList = new ArrayList<TargetWomanEntity>();
	LinkedList<TargetWomanEntity> jqllList = new LinkedList<TargetWomanEntity>();
	// 智能推荐 加载更多
	ArrayList<TargetWomanEntity> recommendListAppend = new ArrayList<TargetWomanEntity>();
	// 浏览历史 加载更多
	LinkedList<TargetWomanEntity> historyListAppend = new LinkedList<TargetWomanEntity>();
	
	private TextView name1TV, name2TV;
	private View mPlaceHolderView;
	public List<TimerShaftEntity> mData;
	private LinearLayout record_in;
	public LinearLayout ViewFlipper_ll;
	public TextView noticeTV;
	private TextView constellationTV;
	private LinearLayout headLayout;
	private Button recommendBtn, historyBtn;
	private TextView recommendUnderlineTV, historyUnderlineTV;
	private LinearLayout replaceBtn;
	protected ImageView profilePictureIV;
	private ViewFlipper viewFlipper = null;
	private Bitmap styleBitmap = null;
	private Bitmap headerBitmap = null;
	/**
	 * Item counts, not page numbers, used as the offset of the next load-more; after two full
	 * pages of 20 the value is 40.
	 */
	int recommendPageIndex = 0, historyPageIndex = 0;
	private static final int PAGE_SIZE = 20;
	TargetWomanAdapter mAdapter;
    PullRefreshAndLoadMoreListView mListView;
    View mHeaderView;
    /**
     * Most negative header translation, so the header can slide up until only the tab-button strip
     * is left; with a 200px header and 48px buttons it is -152.
     */
    int mMinHeaderTranslation;
    private int mHeaderHeight;
    private int mHeaderBtnHeight;
    /**
     * Local cache for both lists, built from the inherited helper.
     */
    AssessDao operator = new AssessDao(helper);
    /**
     * Both start true and are set false by onLoadMore; while false, cached data read later is
     * appended to the adapter instead of replacing its content.
     */
    boolean recommendRefresh = true, historyRefresh = true;
    // 加载数据后刷新列表 handler
    Handler refreshHandler = new Handler(){

		// Adapter changes are funnelled through this handler's looper instead of being made inside
		// the HTTP callbacks. The branch follows the tab shown when the message is handled, not
		// the request that sent it, and the other tab's append buffer is emptied.
		@Override
		public void handleMessage(Message msg) {
			// True after a pull-to-refresh or first load, meaning the whole list is shown again;
			// false means only the buffered new page is appended.
			boolean isClear = msg.getData().getBoolean("isclear_key");
			if(mAdapter.type == 2){
				if (isClear){
					mAdapter.resetAdapter(jqllList);	
				} else {
					mAdapter.addDataSet(historyListAppend);	
					historyListAppend.clear();
				}
				recommendListAppend.clear();
			} else if (mAdapter.type == 1) {
				if (isClear){
					mAdapter.resetAdapter(zntjList);	
				} else {
					mAdapter.addDataSet(recommendListAppend);	
					recommendListAppend.clear();
				}
				historyListAppend.clear();
			}
		}
    	
    };
    //  糖尿病栏目
    TextView xt_rise,xt_decline,xy_rise,xy_decline;
	private String mYear;
	private String mMonth;
	private String mDay;
	private String mWay;
	private String beforeYMD;
	private TextView syrl_iv01;
	private TextView syrl_iv02;
	private TextView syrl_iv03;
	
	private static final String CLEAR_KEY = "isclear_key";
	/**
	 * Registered in onCreate and unregistered in onDestroy; refreshStyleBg ignores a null bitmap,
	 * so a failed decode leaves the background unchanged.
	 */
	private BroadcastReceiver stylebgBR = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onReceive");
			if (null != intent
					&& Targetwoman_Stylebg_action.equals(intent.getAction())) {
				Bitmap bitmap = Utils.decodeUriAsBitmap(getActivity(), styleUri);
				refreshStyleBg(bitmap);
			}
		}
	};
	protected OnGetPhotoListener photoListener;
	
	/**
	 * Used when the framework recreates the fragment; photoListener stays null.
	 */
	public BaseTargetFragment() {
	}

	public BaseTargetFragment(OnGetPhotoListener listener) {
		photoListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter styleFilter = new IntentFilter(Targetwoman_Stylebg_action);
		// Registered on the activity, so onDestroy has to unregister on the same activity.
		getActivity().registerReceiver(stylebgBR, styleFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// One layout holds both headers; the branch below hides the one that is not used.
		View view = inflater.inflate(R.layout.fragment_target_woman, container,
				false);
		// 判断使用哪个header
		FrameLayout header = (FrameLayout) view.findViewById(R.id.target_woman_header);
		FrameLayout header2 =  (FrameLayout) view.findViewById(R.id.target_dm_header);
		mListView = (PullRefreshAndLoadMoreListView) view.findViewById(R.id.target_woman_listview);
		// 如果不是糖尿病，加载基类布局
		if (Config.hospital != Config.Hospital.DIABETES) {
			header2.setVisibility(View.GONE);
			header.setVisibility(View.VISIBLE);
	        profilePictureIV = (ImageView) view.findViewById(R.id.target_headlayout_headimg);
	        name1TV = (TextView) view.findViewById(R.id.target_headlayout_name1);
	        // Both labels show the current user's name from GlobalParams, the first with a
	        // trailing comma.
	        name1TV.setText(GlobalParams.getInstance().getUser().getName() + ",");
	        name2TV = (TextView) view.findViewById(R.id.target_headlayout_name2);
	        name2TV.setText(GlobalParams.getInstance().getUser().getName());
	        noticeTV = (TextView) view.findViewById(R.id.target_headlayout_notice);
	        replaceBtn = (LinearLayout) view.findViewById(R.id.target_headlayout_btn_replace);
	        constellationTV = (TextView) view.findViewById(R.id.target_headlayout_constellation);
	        viewFlipper = (ViewFlipper) view.findViewById(R.id.myViewFlipper);
	        ViewFlipper_ll = (LinearLayout) view.findViewById(R.id.ViewFlipper_ll);
	        recommendBtn = (Button) view.findViewById(R.id.target_tab_zntj);
	        historyBtn = (Button) view.findViewById(R.id.target_tab_jqll);
	        recommendUnderlineTV = (TextView) view.findViewById(R.id.target_tab_zntj_underline);
	        historyUnderlineTV = (TextView) view.findViewById(R.id.target_tab_jqll_underline);
	        headLayout = (LinearLayout) view.findViewById(R.id.target_headlayout_contentlayout);
	        mHeaderView = view.findViewById(R.id.target_woman_header);
			view.findViewById(R.id.target_headlayout_changebtn_layout).setVisibility(View.GONE);
			// 初始化需要套方法覆写
	        profilePictureIV.setBackgroundResource(getProfilePictureDrawable());
	        replaceBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Started from the activity with request code 3, so the result goes to the
					// activity's onActivityResult, not this fragment's.
					getActivity().startActivityForResult(getSettingsIntent(), 3);
				}
			});
	        getPersonalData();
		} else {
			// 是糖尿病栏目
			header.setVisibility(View.GONE);
			header2.setVisibility(View.VISIBLE);
			mHeaderView = view.findViewById(R.id.target_dm_header);
			headLayout = (LinearLayout) view.findViewById(R.id.target_dm_headlayout_contentlayout);
			recommendBtn = (Button) view.findViewById(R.id.target_dm_tab_zntj);
			historyBtn = (Button) view.findViewById(R.id.target_dm_tab_jqll);
			recommendUnderlineTV = (TextView) view.findViewById(R.id.target_dm_tab_zntj_underline);
			historyUnderlineTV = (TextView) view.findViewById(R.id.target_dm_tab_jqll_underline);
			syrl_iv01 = (TextView) view.findViewById(R.id.syrl_iv01);
			syrl_iv02 = (TextView) view.findViewById(R.id.syrl_iv02);
			syrl_iv03 = (TextView) view.findViewById(R.id.syrl_iv03);
			// Has to run before the date labels and before getXT and getXY, which send beforeYMD.
			getDataAndWeek();
			syrl_iv01.setText(mYear + "年" + mMonth+ "月");
			syrl_iv02.setText(mDay);
			syrl_iv03.setText("星期"+mWay);
			
			xt_rise = (TextView) view.findViewById(R.id.xt_rise);
			xt_decline = (TextView) view.findViewById(R.id.xt_decline);
			xy_rise = (TextView) view.findViewById(R.id.xy_rise);
			xy_decline = (TextView) view.findViewById(R.id.xy_decline);
			// Fetch the previous day's blood sugar and blood pressure for the header labels.
			getXT();	
			getXY();
			record_in = (LinearLayout) view.findViewById(R.id.record_in);
			record_in.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(),DbtBloodSugarActivity.class);
					startActivity(intent);
				}
			});
		}
		
		// headLayout is assigned in both branches, so this works for either header.
		headLayout.setBackgroundResource(getTopBackgroundDrawable());
		
		// The recommendation tab is selected at start.
		setUnderLine(0);
		
		recommendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab already shown does nothing.
				if (mAdapter.type == 1) return; 
				mAdapter.type = 1;
				mAdapter.resetAdapter(zntjList);
				mListView.setSelection(0);
				setUnderLine(0);
			}
		});
		
		historyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdapter.type == 2) return; 
				mAdapter.type = 2;
				List<TargetWomanEntity> localHistory = new ArrayList<TargetWomanEntity>();
				// Read the cached history for this ebook type before going to the network.
				localHistory = operator.getJqllData(getEbookType(), 2);
				// Cache is used only if it is non-empty and its first entry matches the current
				// ebook type.
				if (localHistory != null && localHistory.size() > 0 
						&& localHistory.get(0).getEbookType().equals(getEbookType())) {
					// 将本地缓存添加到列表，然后判断 是下拉刷新，还是加载更多
					jqllList.clear();
					// Recounted from the cached items so the next load-more continues after them;
					// 40 cached items make the next request start at 40.
					historyPageIndex = 0;
					for (TargetWomanEntity temp : localHistory) {
						jqllList.add(temp);
						if (!historyRefresh)	historyListAppend.add(temp);
						historyPageIndex++;
					}
					if (historyRefresh) {
						mAdapter.resetAdapter(jqllList);
					} else {
						mAdapter.addDataSet(historyListAppend);
						historyListAppend.clear();
					}
				} else {
					// 数据库没有本地缓存，直接调接口
					getJQLLData(0, true);
				}
				// Shows jqllList in either case; on the network path it holds whatever it had
				// until the response arrives.
				mAdapter.resetAdapter(jqllList);	
				mListView.setSelection(0);
				setUnderLine(1);
			}
		});
		
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.noboring_header_height);
		mHeaderBtnHeight = getResources().getDimensionPixelSize(R.dimen.noboring_header_button_height);
		// Negative header height plus button height, giving the clamp used in resetOnScroll.
		mMinHeaderTranslation = -mHeaderHeight+mHeaderBtnHeight;
		
        // Placeholder list header takes up the space behind the floating header view so the first
        // row starts below it.
        mPlaceHolderView = getActivity().getLayoutInflater().inflate(R.layout.view_header_placeholder, mListView, false);
        mListView.addHeaderView(mPlaceHolderView);
		// Created before any tab click, refresh or load-more can run, since those read
		// mAdapter.type.
		mAdapter  = new TargetWomanAdapter(getActivity(), jqllList, 1, zntjList, 3);
		mListView.setAdapter(mAdapter);
		
		// Pull-to-refresh reloads both tabs from offset 0 with clearing, and the diabetes readings
		// too.
		mListView.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
                getJQLLData(0, true);
                getZntjData(0, true);
                if (Config.hospital == Config.Hospital.DIABETES) {
        			getXT();	
        			getXY();
        		}
            }
        });
        
        // Moves the header up by the scroll distance, clamped; scrollY 100 gives -100, while
        // scrollY 500 with a -152 clamp gives -152.
        mListView.resetOnscrollListener(new ResetonScrollListener() {
			
			@Override
			public void resetOnScroll() {
                int scrollY = getScrollY();
                mHeaderView.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
			}
		});
        
        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Requests the next page at the current item count, then marks the tab as having
				// loaded more.
				if(mAdapter.type == 2){
					getJQLLData(historyPageIndex, false);
					historyRefresh = false;
				} else if (mAdapter.type == 1) {
					getZntjData(recommendPageIndex, false);
					recommendRefresh = false;
				}
			}
		});
        
		// 启动时自动请求智能推荐数据
		// 添加本地缓存
		List<TargetWomanEntity> localData = new ArrayList<TargetWomanEntity>();
		// Cached recommendations, shown without a network request when they match the current
		// ebook type.
		localData = operator.getZntjData(getEbookType(), 1);
		// 如果数据库中有缓存, 直接套用，不发送网络请求
		if (localData != null && localData.size() > 0 && localData.get(0).getEbookType().equals(getEbookType())) {
			// On first creation recommendRefresh is true, so the cache replaces the list and the
			// count restarts from 0.
			if (recommendRefresh) {
				zntjList.clear();
				recommendPageIndex = 0;
			}
			for (TargetWomanEntity temp : localData) {
				zntjList.add(temp);
				if (!recommendRefresh)	recommendListAppend.add(temp);
				recommendPageIndex++;
			}
			if (recommendRefresh) {
				mAdapter.resetAdapter(zntjList);
			} else {
				mAdapter.addDataSet(recommendListAppend);
				recommendListAppend.clear();
			}
		} else {
			// 数据库没有存储
			getZntjData(recommendPageIndex, true);
		}
		return view;
	}

	/**
	 * Posts the request for recommendations at the given offset. On success the response array is
	 * parsed into entities tagged type 1 and added to zntjList, plus recommendListAppend when
	 * appending, and refreshHandler is notified. Errors only stop the refresh and load-more
	 * indicators.
	 */
	protected void getZntjData(final int pageIndex, final boolean isClear) {
		/**
		 * 1、每次请求时判断是不是下拉刷新，如果是，则将pageIndex=0，清空数据集
		 * 2、如果不是，则拿到拿到当前数据集到个数pageIndex++
		 */
		Log.d(TAG, "getZntjData : " + pageIndex);
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, getRecommendListRequestParams(pageIndex, PAGE_SIZE),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						// Both indicators are stopped, whichever gesture started the request.
						if (mListView != null)	{
							mListView.onRefreshComplete();
							mListView.onLoadMoreComplete();
						}
						try {
							// Clearing happens when the response arrives, so old items stay
							// visible while loading.
							if (isClear) zntjList.clear();
							if (isClear) recommendPageIndex = 0;
							JSONArray jsonArray = new JSONArray(info.mainData);
							int len = jsonArray.length();
							TargetWomanEntity entity;
							for(int i = 0; i < len;i++){
								entity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(),TargetWomanEntity.class);
								entity.setTypeString(1);
								zntjList.add(entity);	
								// Only new entities go to the buffer, since addDataSet appends
								// just those.
								if (!isClear)	recommendListAppend.add(entity);	
								recommendPageIndex++;
							}
							Bundle bundle = new Bundle();
							bundle.putBoolean(CLEAR_KEY, isClear);
							Message msg = new Message();
							msg.setData(bundle);
							// The adapter update is queued to refreshHandler, not done here.
							refreshHandler.sendMessage(msg);
							// 将数据放到本地数据库
							operator.saveZntjData(zntjList, zntjList.get(0).getEbookType());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
						if (mListView != null)	{
							mListView.onRefreshComplete();
							mListView.onLoadMoreComplete();
						}
					}

					@Override
					public void onErrorCodeError(int statusCode, String errorCode) {
						super.onErrorCodeError(statusCode, errorCode);
						if (mListView != null)	{
							mListView.onRefreshComplete();
							mListView.onLoadMoreComplete();
						}
					}
				});
	}
	
	/**
	 * Mirror of getZntjData for browse history: entities are tagged type 2, go to jqllList and
	 * historyListAppend, and advance historyPageIndex.
	 */
	protected void getJQLLData(final int pageIndex, final boolean isClear) {
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, getBrowseHistoryParams(pageIndex, PAGE_SIZE),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						if (mListView != null)	{
							mListView.onRefreshComplete();
							mListView.onLoadMoreComplete();
						}
						try {
							// 如果是下拉刷新，拿到新数据，则将数据集pageIndex置零
							Log.d(TAG, info.mainData);
							// Cleared only once the response is in, so the old history stays shown
							// until then.
							if (isClear) jqllList.clear();
							if (isClear) historyPageIndex = 0;
							JSONArray jsonArray = new JSONArray(info.mainData);
							int len = jsonArray.length();
							TargetWomanEntity entity;
							for(int i = 0; i < len;i++){
								entity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(),TargetWomanEntity.class);
								entity.setTypeString(2);
								jqllList.add(entity);	
								if (!isClear)	historyListAppend.add(entity);
								historyPageIndex++;
							}
							Bundle bundle = new Bundle();
							bundle.putBoolean(CLEAR_KEY, isClear);
							Message msg = new Message();
							msg.setData(bundle);
							refreshHandler.sendMessage(msg);
							// 将数据放到本地数据库
							operator.saveJqllData(jqllList, jqllList.get(0).getEbookType());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
						if (mListView != null)	{
							mListView.onRefreshComplete();
							mListView.onLoadMoreComplete();
						}
					}

					@Override
					public void onErrorCodeError(int statusCode, String errorCode) {
						super.onErrorCodeError(statusCode, errorCode);
						if (mListView != null)	{
							mListView.onRefreshComplete();
							mListView.onLoadMoreComplete();
						}
					}
				});
	}
	
	/**
	 * Sends the personal data request, then starts the ticker request without waiting for it.
	 */
	protected void getPersonalData() {
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, getPersonalDataRequestParams(),
				NetLayerConfigParams.CONTENT_TYPE,
				getPersonalDataResponseHandler());
		
		// 请求滚动字数据
		getTimerShaftData();
	}
	public void getTimerShaftData(){
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL,
				null, gettimerShaftDataRequestParams(),
				NetLayerConfigParams.CONTENT_TYPE,
				getTimerShaftDataResponseHandler());
	}
	/**
	 * On success parses mainData as a list of TimerShaftEntity, builds the ticker, then calls the
	 * timerShaft hook; any parse or view error is only logged.
	 */
	public BaseHttpResponseHandler getTimerShaftDataResponseHandler() {
		
		return new BaseHttpResponseHandler(this, ReturnInfo.class) {
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {
				super.onSuccess(statusCode, info);
				
				try {
					Gson gson = new Gson();  
					Type type = new TypeToken<List<TimerShaftEntity>>() {  
                    }.getType();
					mData = new ArrayList<TimerShaftEntity>();
					mData = gson.fromJson(info.mainData, type); 
	                timerShaftResult();
	                timerShaft();
				 } catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onHttpError(int statusCode, String errorString) {
				super.onHttpError(statusCode, errorString);
			}

			@Override
			public void onErrorCodeError(int statusCode, String errorCode) {
				super.onErrorCodeError(statusCode, errorCode);
			}
		};
	}
	/**
	 * Uses only the first entity: one view per item, each showing the title in brackets above the
	 * item, flipping every 3000 ms. An empty list makes get(0) throw into the caller's catch.
	 */
	final void timerShaftResult(){
		ViewFlipper_ll.setVisibility(View.VISIBLE);
		viewFlipper.removeAllViews();
		for (int i = 0; i < mData.get(0).getItem().length; i++){
			viewFlipper.addView(addTextByText("【"+mData.get(0).getTitle()+"】"+"\n"+mData.get(0).getItem()[i]));
		}
		viewFlipper.setAutoStart(true);
		viewFlipper.setFlipInterval(3000);
		viewFlipper.startFlipping();
	}
	@SuppressLint("InlinedApi")
	public View addTextByText(String string) {
		TextView textview = new TextView(getActivity());
		textview.setText(string);
		textview.setHorizontallyScrolling(true);
		textview.setFocusable(true);
		// Marquee scrolls at most two times.
		textview.setMarqueeRepeatLimit(2);
		textview.setGravity(Gravity.CENTER);
		return textview;
    }
	
	/**
	 * Shows the response's message field in noticeTV; optString gives an empty string when the
	 * field is absent.
	 */
	public BaseHttpResponseHandler getPersonalDataResponseHandler() {
		
		return new BaseHttpResponseHandler(this, ReturnInfo.class) {
			@Override
			protected void onSuccess(int statusCode, ReturnInfo info) {
				super.onSuccess(statusCode, info);
				try {
					JSONObject resultObject = new JSONObject(info.getMainData());
					// 通知显示数据
					String notice = resultObject.optString("message");
					noticeTV.setText(""+notice);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onHttpError(int statusCode, String errorString) {
				super.onHttpError(statusCode, errorString);
			}

			@Override
			public void onErrorCodeError(int statusCode, String errorCode) {
				super.onErrorCodeError(statusCode, errorCode);
			}
		};
	}
	/**
	 * Empty hook run after the ticker is built, for subclasses to override.
	 */
	public void timerShaft(){}
	@SuppressLint("NewApi")
	public void refreshStyleBg(Bitmap bitmap) {
		Log.d(TAG, "refreshStyleBg");
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			headLayout.setBackground(drawable);
		}
	}

	@SuppressLint("NewApi")
	public void refreshHeaderBg(Bitmap bitmap) {
		if (bitmap != null) {
			// The bitmap is cut to a circle by Utils.createCircleImage before it becomes the
			// profile background.
			Bitmap circleBitmap = Utils.createCircleImage(bitmap, 80);
			BitmapDrawable drawable = new BitmapDrawable(circleBitmap);
			profilePictureIV.setBackground(drawable);
		}
	}
	/**
	 * Reloads the notice, ticker and both tabs from offset 0, replacing the lists.
	 */
	public void refreshData(){
		getPersonalData();
		getJQLLData(0, true);
		getZntjData(0, true);
	}
	/**
	 * Recycles each bitmap and sets it to null, so a second call does nothing.
	 */
	private void recycleBitmap() {
		try {
			if (headerBitmap != null) {
				headerBitmap.recycle();
				headerBitmap = null;
			}
			if (styleBitmap != null) {
				styleBitmap.recycle();
				styleBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Estimates how far the list has scrolled from the visible child at index 1, returning 0 while
	 * fewer than two children are visible. With first visible position 0 and that child's top at
	 * -30, the result is 30. From position 1 on, an extra offset from the placeholder and header
	 * sizes is added.
	 */
	public int getScrollY() {
		View child = mListView.getChildAt(1);
		int scrollY = 0;
		int height = ((int) getResources().getDimension(R.dimen.noboring_list_item_height));
		if (child == null) {
			return 0;
		}
		
		int firstVisiblePosition = mListView.getFirstVisiblePosition();
		int top = child.getTop();
		
		if (firstVisiblePosition >= 1) {
			// mListView.mHeaderHeight is the list's own field, not this class's mHeaderHeight.
			scrollY = mPlaceHolderView.getHeight()-mListView.mHeaderHeight-height + mHeaderBtnHeight - 16;
		}
		return -top + firstVisiblePosition * child.getHeight() + scrollY;
	}
	
	/**
	 * Intent the replace button starts with request code 3.
	 */
	public abstract Intent getSettingsIntent();

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleBitmap();
		if (null != stylebgBR)
			getActivity().unregisterReceiver(stylebgBR);
	}

	/**
	 * Requests readings for beforeYMD and shows bloodPressureHigh and bloodPressureLow of the
	 * first array element with an mmHg suffix. An empty array gives a null element; the resulting
	 * exception is caught and the labels keep their text.
	 */
	final void getXY(){
		mAsyncHttpClient.post(getActivity(),NetLayerConfigParams.BASE_URL, null,RequestParamsHelper.getEverydayRecord(beforeYMD, 6),
				NetLayerConfigParams.CONTENT_TYPE,new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						try {
							JSONArray jsonArray = new JSONArray(
									info.mainData);
							JSONObject jsonobject = (JSONObject) jsonArray.opt(0);
							
							
							xy_rise.setText(jsonobject.get("bloodPressureHigh")+"mmHg");
							xy_decline.setText(jsonobject.get("bloodPressureLow")+"mmHg");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
					}

					@Override
					public void onErrorCodeError(int statusCode, String errorCode) {
						super.onErrorCodeError(statusCode, errorCode);
					}
				});
	}
	/**
	 * Requests blood sugar for beforeYMD; high and low must arrive as strings and are parsed to
	 * Double, so "6" is shown as 6.0mmol/L. A value of another JSON type throws and is caught.
	 */
	final void getXT(){
		mAsyncHttpClient.post(getActivity(),NetLayerConfigParams.BASE_URL, null,RequestParamsHelper.getXTData(beforeYMD),
				NetLayerConfigParams.CONTENT_TYPE,new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info) {
						super.onSuccess(statusCode, info);
						try {
							JSONObject jsonobject =new JSONObject(info.mainData);
							xt_rise.setText(Double.valueOf((String) jsonobject.get("high"))+"mmol/L");
							xt_decline.setText(Double.valueOf((String) jsonobject.get("low"))+"mmol/L");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onHttpError(int statusCode, String errorString) {
						super.onHttpError(statusCode, errorString);
					}
					@Override
					public void onErrorCodeError(int statusCode, String errorCode) {
						super.onErrorCodeError(statusCode, errorCode);
					}
				});
	}
	// 设置智能推荐  和浏览历史 下划线及文字颜色
	final void setUnderLine(int type){
		// 0 selects the recommendation tab; any other value selects history.
		if(type == 0){
			historyUnderlineTV.setBackgroundColor(getResources().getColor(R.color.gray_bg));
			recommendUnderlineTV.setBackgroundColor(getResources().getColor(recommendOrBrowseSelectOKColour()));
			recommendBtn.setTextColor(getResources().getColor(recommendOrBrowseSelectOKColour()));
			historyBtn.setTextColor(getResources().getColor(R.color.darkgray_text));
		}else{
			recommendUnderlineTV.setBackgroundColor(getResources().getColor(R.color.gray_bg));
			historyUnderlineTV.setBackgroundColor(getResources().getColor(recommendOrBrowseSelectOKColour()));
			recommendBtn.setTextColor(getResources().getColor(R.color.darkgray_text));
			historyBtn.setTextColor(getResources().getColor(recommendOrBrowseSelectOKColour()));
		}
	}
	
	/**
	 * Fills the date labels' fields from a calendar set to GMT+8:00; DAY_OF_WEEK runs 1 to 7
	 * starting with Sunday, so 1 maps to 天.
	 */
	private void getDataAndWeek() {
		Calendar c = Calendar.getInstance();
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
		c.setTimeZone(timeZone);
		mYear = String.valueOf(c.get(Calendar.YEAR));
		// Calendar months start at 0, so March gives 2 and is shown as 3.
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		SimpleDateFormat shijianFormat = new SimpleDateFormat("yyyy-MM-dd");
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		// Yesterday uses a second calendar in the device's default time zone; because Calendar is
		// lenient, day 1 minus one rolls back, so March 1 becomes the last day of February. The
		// formatted date is zero-padded, unlike mMonth.
		Calendar ftime = Calendar.getInstance();
		ftime.set(Calendar.DATE, ftime.get(Calendar.DATE)-1);
		beforeYMD=shijianFormat.format(ftime.getTime());
	}
}
