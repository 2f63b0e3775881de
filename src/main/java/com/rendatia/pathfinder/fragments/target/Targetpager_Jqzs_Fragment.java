/*
 * Shows an expandable list of categories for the selected segmented radio button, reading a local
 * cache through AssessDao first and falling back to an HTTP request. Selecting a button passes its
 * label to loadDataCache. A usable cached entry goes straight to loadViews. Otherwise loadData
 * posts the request, parses mainData into TypeList with Gson, saves it to the cache and posts the
 * name to dataHandler, which calls loadViews. mData is shared state read by every
 * ExpandableAdapter rendering method, and refreshName keeps the last selected label so
 * pull-to-refresh reloads it from the network.
 */
package com.rendatia.pathfinder.fragments.target;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.TargetPageJqzsInforMationActivity;
import com.rendatia.pathfinder.adapter.targetJqzsTabListviewAdapter;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshBase.OnRefreshListener;
import com.rendatia.pathfinder.component.pullrefreshGridview.PullToRefreshExpandableListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.model.target.SubTypeList;
import com.rendatia.pathfinder.model.target.TypeList;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class Targetpager_Jqzs_Fragment extends BaseV4Fragment implements OnCheckedChangeListener {
	private View contentView;

	private static final String TAG = "Targetpager_Jqzs_Fragment";

	public static final int TYPE_JQZS = 1;

	public static final int TYPE_YSBJ = 2;

	public static final String TYPE_KEY = "type_key";

	/**
	 * Overwritten in onCreate from the fragment arguments under TYPE_KEY; stays TYPE_JQZS when
	 * there are no arguments or the key is absent.
	 */
	private int type = TYPE_JQZS;

	private targetJqzsTabListviewAdapter tabAdapter;

	private String[] tabTitles = { "", "", "", "",
            "", "" };
	
	
	
	
	/**
	 * Child row icons are picked by index modulo this length, so the fourth subtype reuses the
	 * first icon, the fifth the second, and so on.
	 */
	int []iconS = {R.drawable.targetpage_jqzs_icon1,R.drawable.targetpage_jqzs_icon2,R.drawable.targetpage_jqzs_icon3,R.drawable.targetpage_jqzs_icon1,R.drawable.targetpage_jqzs_icon2};
	
	

	private int[] tabIcons = { R.drawable.hr_all, R.drawable.hr_food, R.drawable.hr_exercise, R.drawable.hr_clothes,
            R.drawable.hr_sleep, R.drawable.hr_home };

	private String[] groupTitle = { "", "", "", "",
            "" };

	private int index = 0;

	private RadioButton jqzs_radiobtn1;

	private RadioButton jqzs_radiobtn2;

	private RadioButton jqzs_radiobtn3;

	private RadioButton jqzs_radiobtn4;

	private SegmentedRadioGroup jqzs_radiogroup;
	
	
	
	/**
	 * Sixteen entries cycling through four drawables; group icons are chosen by position modulo
	 * 16, so group 16 wraps back to the first entry.
	 */
	int []groupIcons = {R.drawable.ysbj_group_left_one,R.drawable.ysbj_group_left_two,R.drawable.ysbj_group_left_three,R.drawable.ysbj_group_left_four,R.drawable.ysbj_group_left_one,
						R.drawable.ysbj_group_left_two,R.drawable.ysbj_group_left_three,R.drawable.ysbj_group_left_four,R.drawable.ysbj_group_left_one,R.drawable.ysbj_group_left_two
						,R.drawable.ysbj_group_left_three,R.drawable.ysbj_group_left_four,R.drawable.ysbj_group_left_one,R.drawable.ysbj_group_left_two,R.drawable.ysbj_group_left_three
						,R.drawable.ysbj_group_left_four};

	
	
	PullToRefreshExpandableListView mListView;
	
	/**
	 * Set by a successful network parse or by a matching cache entry, and replaced wholesale on
	 * each load; while it is null the adapter reports zero groups.
	 */
	TypeList mData;
	
	
	public AsyncHttpClient mAsyncHttpClient =new AsyncHttpClient();
	
	/**
	 * Replaced by loadViews on every render so that child taps carry the current category name.
	 */
	ExpandableAdapter mAdAapter;
	
	/** 
	 *刷新时当前的参数
	 */
	String refreshName = "";
	
	
	/**
	 *用来操作数据库的dao
	 */
	AssessDao operator = new AssessDao(helper); 
	
	/*
	 *用来加载展示的handler
	 */

	Handler dataHandler = new Handler() {
		// msg.obj carries the category name from loadData's success callback, so the redraw runs
		// on this handler's looper rather than inside the HTTP callback.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadViews((String)msg.obj);
		};
	};
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		Bundle bd = getArguments();
		if (bd != null) {
			type = bd.getInt(TYPE_KEY, TYPE_JQZS);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		contentView = inflater.inflate(R.layout.fragment_targetpager_jqzs, container, false);
		initListView();
		
		return contentView;
	}
	/**
	 * 初始化监听脚
	 */
	private void initListView() {
        mListView = (PullToRefreshExpandableListView) contentView.findViewById(R.id.fragment_targetpaper_jqzs_list);
        // This first adapter shows nothing, since getGroupCount returns 0 while mData is null;
        // loadViews swaps in a new adapter once data exists.
        mAdAapter = new ExpandableAdapter("\u6fe1\u56e7\u30b3\u6dc7\u6fc6\u4ef4");
        mListView.getRefreshableView().setAdapter(mAdAapter);
		// Pull-to-refresh always goes to the network and skips the cache, using the label of the
		// most recently selected button.
		mListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onRefresh() {
				loadData(refreshName);
			}
		});
        // A group with no subtypes opens the detail screen through checkSubTypeEmpty and is
        // collapsed again at once; otherwise every other group is collapsed, so only one stays
        // open.
        mListView.getRefreshableView().setOnGroupExpandListener(new OnGroupExpandListener() {  
            @Override  
            public void onGroupExpand(int groupPosition) {  
            	boolean check = mAdAapter.checkSubTypeEmpty(groupPosition);
                if(check){  
                	mListView.getRefreshableView().collapseGroup(groupPosition);
                }else{  
                    int groupCount = mListView.getRefreshableView().getExpandableListAdapter().getGroupCount();  
                    for(int i = 0 ; i < groupCount ; i++){  
                        if(groupPosition != i){  
                        	mListView.getRefreshableView().collapseGroup(i);  
                        }  
                    }  
                }  
            }  
		});
        
		jqzs_radiogroup = (SegmentedRadioGroup) contentView.findViewById(R.id.jqzs_radiogroup);
		jqzs_radiobtn1 = (RadioButton) contentView.findViewById(R.id.jqzs_radiobtn1);
		jqzs_radiobtn2 = (RadioButton) contentView.findViewById(R.id.jqzs_radiobtn2);
		jqzs_radiobtn3 = (RadioButton) contentView.findViewById(R.id.jqzs_radiobtn3);
		jqzs_radiobtn4 = (RadioButton) contentView.findViewById(R.id.jqzs_radiobtn4);

		// The listener is registered before the first button is checked, so that if the button was
		// not already checked, the group reports the change and the first category loads when the
		// view is created.
		jqzs_radiogroup.setOnCheckedChangeListener(this);

		jqzs_radiobtn1.setChecked(true);
	}
	
	//网络加载数据
	final void loadData(final String name){		
		// Each of the three callbacks below dismisses and clears this dialog and ends the refresh
		// animation, so neither stays on screen after an error.
		mProgressDialog = Utils.showProgressDialog(getActivity());
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getTargetNXBJList(name),NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(int statusCode, String result) {
						super.onErrorCodeError(statusCode, result);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mListView.onRefreshComplete();
					}
					
					@Override
					public void onHttpError(int statusCode, String result) {
						super.onHttpError(statusCode, result);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mListView.onRefreshComplete();
					}

					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo result) {
						super.onSuccess(statusCode, result);
						System.out.print(result.mainData);
						Gson gson = new Gson();  
						TypeList parsed = gson.fromJson(result.mainData,TypeList.class);
						if (parsed != null) {
							mData = parsed;
							// Stores the raw JSON together with the ebook type parsed from it;
							// loadDataCache later compares that type with the requested name.
							operator.saveTpntType(result.mainData, mData.getEbookType());
						}
						// Sent even when parsing gave null, in which case loadViews redraws from
						// whatever mData already held.
						Message message = new Message();
						message.obj = name;
						dataHandler.sendMessage(message);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mListView.onRefreshComplete();
					}
				});
		
	}

	
	/**
	 * 读取缓存
	 */
	private void loadDataCache(String name){
		// The cache is used only when its entry has at least one group and its ebook type equals
		// the requested name; every other case calls loadData. Example: the cache holds data typed
		// "A" and the user picks "B", so loadData("B") runs.
		TypeList dTypeList = new TypeList();
		dTypeList = operator.getTPntType(name);
		if(dTypeList.getTypeList()!=null&&dTypeList.getTypeList().size()>0){
			if(dTypeList.getEbookType()!=null){
				if(dTypeList.getEbookType().equals(name)){
					mData = dTypeList;
					loadViews(name);
				}else{
					loadData(name);
				}
			}else{
				loadData(name);
			}
		}else{
			loadData(name);
		}
	}
	/**
	 *加载展示数据 
	 */
	final void loadViews(String name){
		if(mData!=null){
			List<SubTypeList> subTypes = mData.getTypeList();
			if(subTypes!=null){
				for(int i = 0 ; i < subTypes.size() ; i++){
					SubTypeList subType = subTypes.get(i);
					List<String> strName = subType.getSubTypeList();
					if(strName==null){
						continue;
					}
					TypeList fList = new TypeList();
					fList.setType(subType.getSubTypeList());
					for(int j=0 ; j<strName.size() ; j++){
						String Name = strName.get(j);
						
					}
				}
				// A fresh adapter built with the name makes the list re-read mData from scratch.
				mAdAapter = new ExpandableAdapter(name);
				mListView.getRefreshableView().setAdapter(mAdAapter);
			}
			
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch checks its button, loads data by the button's label, then records that label
		// in refreshName for later pull-to-refresh.
		if (jqzs_radiogroup == group) {
			if (checkedId == R.id.jqzs_radiobtn1) {
				jqzs_radiobtn1.setChecked(true);
				loadDataCache(jqzs_radiobtn1.getText().toString());
				refreshName = jqzs_radiobtn1.getText().toString();

			} else if (checkedId == R.id.jqzs_radiobtn2) {
				jqzs_radiobtn2.setChecked(true);
				loadDataCache(jqzs_radiobtn2.getText().toString());
				refreshName = jqzs_radiobtn2.getText().toString();

			} else if (checkedId == R.id.jqzs_radiobtn3) {
				jqzs_radiobtn3.setChecked(true);
				loadDataCache(jqzs_radiobtn3.getText().toString());
				refreshName = jqzs_radiobtn3.getText().toString();
			} else if (checkedId == R.id.jqzs_radiobtn4) {
				jqzs_radiobtn4.setChecked(true);
				loadDataCache(jqzs_radiobtn4.getText().toString());
				refreshName = jqzs_radiobtn4.getText().toString();
				// When the data is not cached, loadDataCache only starts an asynchronous request,
				// so mData is still whatever it was before; the toast fires when nothing has been
				// loaded yet.
				if(mData==null){
					Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	
	/*
	 * ExpandListview 适配器
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter{

		/**
		 * Holds the container from the most recent getChildView call.
		 */
		private LinearLayout llScroView ;
		
		String categoryName = "\u6fe1\u56e7\u30b3\u6dc7\u6fc6\u4ef4";
		
		public ExpandableAdapter(String name){
			categoryName = name;
		}
		
		/**
		 * Inflates one clickable row per subtype name of the group into linea; childPosition is
		 * not used, because the group has a single child that holds every subtype. A tap opens the
		 * detail activity with "type" set to category, group and subtype joined by commas, for
		 * example "C,G,S".
		 */
		private void addLlScroViewItem(LinearLayout linea ,int groupPosition , int childPosition){
			SubTypeList type = mData.getTypeList().get(groupPosition);
			List<String> typeList  = type.getSubTypeList();
			for (int i = 0; i < typeList.size(); i++) {
				String name = typeList.get(i);
				Log.d("Targetpager_Jqzs_Fragment", ""+i+" name : "+name);
				View linearLayout = LayoutInflater.from(getActivity()).inflate(R.layout.jqzs_child_item_view, null);
				TextView nameTV = (TextView) linearLayout.findViewById(R.id.jqzs_child_item_tv);
				ImageView imageIcon = (ImageView) linearLayout.findViewById(R.id.jqzs_child_item_iv);
				imageIcon.setImageResource(iconS[i % iconS.length]);
				nameTV.setText(typeList.get(i));
				final String groupType = type.getType();
				final String subTypeName = typeList.get(i);
				RelativeLayout relace = (RelativeLayout) linearLayout.findViewById(R.id.jqzs_child_item_rela);
				relace.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),TargetPageJqzsInforMationActivity.class);
						intent.putExtra("type", categoryName+","+groupType+","+subTypeName);
						intent.putExtra("jqzs_type", BaseActivity.TopBarColors.PURPLE);
						Log.d("Targetpager_Jqzs_Fragment", categoryName+","+groupType+","+subTypeName);
						startActivity(intent);
					}
				});
				linea.addView(linearLayout);
				
			}
		}
		
		
		/**
		 * Has a side effect: when the group's subtype list is null or empty it starts the detail
		 * activity with the two-part "type" value "category,group" and returns true, so the expand
		 * listener collapses the group.
		 */
		public boolean checkSubTypeEmpty(int groupPosition){
			SubTypeList type = mData.getTypeList().get(groupPosition);
			boolean flag = false;
			if(type.getSubTypeList()==null||type.getSubTypeList().size()<=0){
				Intent intent = new Intent(getActivity(),TargetPageJqzsInforMationActivity.class);
				intent.putExtra("type", categoryName+","+type.getType());
				intent.putExtra("jqzs_type", BaseActivity.TopBarColors.PURPLE);
				Log.d("Targetpager_Jqzs_Fragment", categoryName+","+type.getType());
				startActivity(intent);
				flag = true;
			}
			return flag;
		}
		
		/**
		 * Items are not exposed through getChild or getGroup; the views are built straight from
		 * mData, and the ids are all 0 with hasStableIds false.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The whole subtype list is drawn inside this one child view.
			List<String> stringL = mData.getTypeList().get(groupPosition).getSubTypeList();
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.targetpage_jqzs_child_item, null);
			}
		
			
			llScroView = (LinearLayout) convertView.findViewById(R.id.jqzs_child_item_llscrollview);
			if(stringL!=null){
				// Recycled convertViews keep earlier rows, so they are cleared before the group's
				// rows are added again.
				llScroView.removeAllViews();
				addLlScroViewItem(llScroView, groupPosition, childPosition);
			}
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 0 or 1: 1 when the list is empty or its first entry is non-null, and 0 when
			// the list is null or its first entry is null.
			int count = 0;
			List<String> stringL = mData.getTypeList().get(groupPosition).getSubTypeList();
			if(stringL!=null){
				if(stringL.size()>0){
					String name = stringL.get(0);
					if(name != null){
						count = 1;
					}
				}else{
					count = 1;
				}
			}
			return count;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// Returning 0 while mData or its list is null stops the list from calling the other
			// adapter methods, which dereference mData without a check.
			if(mData==null){
				return 0;
			}
			List<SubTypeList> gList = mData.getTypeList();
			if(gList==null){
				return 0;
			}
			return gList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.targetpage_jqzs_group_item, null);
			}
			
			TextView groupTitle = (TextView) convertView.findViewById(R.id.jqzs_group_title);
			ImageView groupIcon = (ImageView) convertView.findViewById(R.id.jqzs_group_icon);
			ImageView groupRightIcon = (ImageView) convertView.findViewById(R.id.jqzs_group_right_icon);
			groupIcon.setImageResource(groupIcons[groupPosition % groupIcons.length]);
			
			// The right arrow shows the group's expanded state and is reset on every bind, because
			// convertViews are reused.
			if(isExpanded){
				groupRightIcon.setImageResource(R.drawable.to_top);
			}else{
				groupRightIcon.setImageResource(R.drawable.to_right);
			}
			// When the entry is null, the title is left as the recycled view last showed it.
			SubTypeList types = mData.getTypeList().get(groupPosition);
			if(types!=null){
				groupTitle.setText(types.getType().toString());
			}
			
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		
		
	}
	
	
}
