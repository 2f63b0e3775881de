/*
 * Keeps a lunch diet record: it loads the saved lunch entries from the server and shows them as a
 * list, or shows a detail form when there are none or one is opened. The form edits meal time,
 * water intake and a set of food tags, and a save posts it back as an add or an update, then
 * reloads the list. Food tags live in data and in tagListView, which must stay in step.
 * dataHandler merges foods picked on another screen, with isFirst and addLength tracking how many
 * of them are unsaved. showList strips those unsaved tags again. Every request shows the loading
 * overlay and hides it on success and on error.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordDiet;
import com.rendatia.pathfinder.adapter.CustomArrayAdapter;
import com.rendatia.pathfinder.adapter.CustomData;
import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietInfoEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietInfoEntity.FoodList;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietNutritionEntity;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.rendatia.pathfinder.view.seekbar.RangeBar.OnRangeBarChangeListener;
import com.rendatia.pathfinder.view.taglist.TagListView;
import com.rendatia.pathfinder.view.taglist.TagListView.TagListener;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 健康档案-我的饮食：午餐
public class DietFragment2 extends BaseFragment implements View.OnClickListener  {
	/**
	 * Argument key: newInstance stores the entity under it and onCreate reads it back.
	 */
	private static final String INFO_ENTITY = "diet_entity";
	//滚动条
	private RangeBar dietInfoWaterBar,dietInfoConsumptionBar;
	// 水分摄入edittext
	EditText dietInfoWaterEdit,dietInfoConsumptionEdit;
	//标签listview
    private TagListView tagListView;
	// 就餐时间textview
	TextView dietInfoMealtime;
	// 食物名称textview
	private TextView dietInfoFoodname;
	//自定义box
	private CustomArrayAdapter mFoodArray;
	 /**
	  * Backing list handed to a fresh CustomArrayAdapter each time setupCustomLists runs.
	  */
	 private List<CustomData> mCustomData = new ArrayList<CustomData>();
	 /**
	  * Set to now once in initView; the time picker overwrites its hour and minute, and both
	  * clearData and the picker format meal-time text from it.
	  */
	 Time time = new Time();
    //存储所有的标签
	 List<CustomData> data;
	//记录某次添加了多少个标签
	 int addLength = 0 ;
    //记录第一次点击添加食物按钮时得到的标签有多少，或者上一次从添加食物界面返回时有多少个标签
	 int isFirst = 0;
	 public SportsFragment sportsFragment;
	 private TextView commit;
	 private ImageView back,add,remove,hint;
	
	/**
	 * Serializable holder for a tag list; as a non-static inner class it also keeps an implicit
	 * reference to the enclosing fragment, besides the explicit one.
	 */
	public class Data implements Serializable{
		private static final long serialVersionUID = 1L;
		public List<CustomData> data;
		final DietFragment2 fragment ;
		public Data(DietFragment2 fragment) {
			this.fragment = fragment;
		}
	}
	
	private ListView listView ;
	FragmentListDateAdapter adapter ;
	private ImageView close;
	private ScrollView detailView;
	private RelativeLayout loading;
	
	DietInfoEntity mEntity ;
	
	
	
	private View mView;
	
	private DatePicker birth;
	DietNutritionEntity mNutritionEntity;
	
	/**
	 * Picks the save request type: true gives "add", false gives "update". It is set true when the
	 * list comes back empty or add is tapped, and false when a list row is opened.
	 */
	boolean isNew;
	
	/**
	 * Row id of the opened entry, sent with the detail, nutrition and upload requests; it stays
	 * null until a row is tapped.
	 */
	Long id ;
	/**
	 * Receives the food list returned by the food-picking screen under the key "data". It merges
	 * that list into data and redraws the tags. An empty returned list changes nothing.
	 */
	public Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DietListFragment.Data data = (DietListFragment.Data)msg.getData().getSerializable("data");
			if (DietFragment2.this.data == null) {
				DietFragment2.this.data = new ArrayList<CustomData>();
			}
			if (data.data.size() > 0) {
				
				// addLength counts foods beyond those present when the picker opened: isFirst 2
				// and 5 returned gives addLength 3. Any count at or below isFirst gives 0.
				if (data.data.size() > isFirst) {
					addLength = data.data.size()-isFirst;
				} else if (isFirst == data.data.size()){
					addLength = 0 ;
				}else {
					addLength = 0 ;
				}
				for (int i = 0; i < data.data.size(); i++) {
					// Each entry is copied into a new CustomData, so contains only skips repeats
					// if CustomData.equals compares text and duration.
					CustomData customData = new CustomData();
					customData.setmText(data.data.get(i).getmText());
					customData.setDuration(data.data.get(i).getDuration());
					if (!DietFragment2.this.data.contains(customData)) {
						DietFragment2.this.data.add(customData);
					}
				}
				refreshfoodList(DietFragment2.this.data);
			}
		}
	};
	final void refreshfoodList(List<CustomData> datas) {
		// The tags shown are replaced by one tag per entry, so a food already shown is not shown twice.
		tagListView.removeTag();
		for (int i = 0; i < datas.size(); i++) {
			// A tag label is the food text joined to its amount with no separator; onRemovedTag
			// matches tags by the same joined string, so both must change together.
			tagListView.addTag(datas.get(i).getmText() + datas.get(i).getDuration());
		}
	}

	/**
	 * The entity passed here is only a starting value; loadListData or loadDetailData replaces
	 * mEntity once a response arrives.
	 */
	public static DietFragment2 newInstance(DietInfoEntity entity) {
		// 创建一个fragment
		DietFragment2 fragment = new DietFragment2();
		// 放置参数
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, entity);
		fragment.setArguments(args);
		return fragment;
	}
	
	// 清除数据
	final void clearData() {
	
		// Resets the form for a new entry. The consumption field shows 500 while its bar thumb is
		// left where it was.
		dietInfoWaterEdit.setText("0");
		
		// Empties data and every tag view.
		setupCustomLists();
		
		// A null start time makes the time picker take its date from time instead of from an old
		// entry.
		mEntity.setStartTime(null);
		dietInfoMealtime.setText(time.format("%Y-%m-%d") + " " + time.format("%H:%M"));
		dietInfoConsumptionEdit.setText("500");
		dietInfoWaterBar.setThumbIndices(0, 0);
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	}
	/**
	 * Needs the views assigned in initView, so it must run after it.
	 */
	private void initListener() {
		// 水分摄入
		dietInfoWaterBar
				.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumb, int rightThumb) {
						// Water changes go straight into mEntity as well as the field;
						// populateEntity later re-reads the field and overwrites this value.
						dietInfoWaterEdit.setText(rightThumb+"");
						mEntity.setWaterIntake(rightThumb);
					}
				});
     dietInfoConsumptionBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
					
					@Override
					public void onIndexChangeListener(RangeBar rangeBar, int leftThumb,
							int rightThumb) {
						// The consumption value is only shown in its field; nothing here writes it
						// to mEntity.
						dietInfoConsumptionEdit.setText(rightThumb+"");
						JSONArray array = new JSONArray();
						array.put(rightThumb);
					}
				});
		// 1. 点击就餐时间
		dietInfoMealtime.setOnClickListener(this);
		// 2. 点击食物名称
		dietInfoFoodname.setOnClickListener(this);
	}

	/**
	 * type is "add" or "update". populateEntity copies the form into mEntity before the request is
	 * built from it and id.
	 */
	final void uploadData(String type) {
		populateEntity();
		showLoading();
		mAsyncHttpClient
		.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null, 
				RequestParamsHelper.uploadOrAddDietList("午餐", type,mEntity, id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int code, String msg) {
						super.onErrorCodeError(code,
								msg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}
					
					@Override
					public void onHttpError(
							int code, String msg) {
						super.onHttpError(code,
								msg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int code,
							ReturnInfo info) {
						super.onSuccess(code,
								info);
						// A flag of 0 is treated as a successful save; any other flag shows the
						// failure toast, but the list is still reloaded.
						if (info.flag == 0){
							Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();	
						}
						// Zeroing addLength before the reload stops showList from stripping tags
						// that were just saved.
						addLength = 0 ;
						loadListData();
						hideLoading();
					}
				});
	}

	/**
	 * Fetches the saved lunch entries. A non-empty result shows the list, and an empty one opens a
	 * blank form in add mode.
	 */
	final void loadListData() {
		showLoading();
		mAsyncHttpClient
		.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null, 
				RequestParamsHelper.getDietList("午餐"),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int code, String msg) {
						super.onErrorCodeError(code,
								msg);
						hideLoading();
					}
					
					@Override
					public void onHttpError(
							int code, String msg) {
						super.onHttpError(code,
								msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int code,
							ReturnInfo info) {
						super.onSuccess(code,
								info);
						
						List<FragmentListDateData> dates = new ArrayList<FragmentListDateData>();
						try {
							JSONArray array = new JSONArray(
									info.mainData);
							for (int i=0;i<array.length();i++){
								JSONObject object = array.getJSONObject(i);
								FragmentListDateData data = new FragmentListDateData();
								// id is required: a missing one throws to the outer catch, which
								// drops every parsed row and leaves the current view unchanged.
								// date and type are optional.
								data.setId(object.getLong("id"));
								try {
									data.setDate(object.getString("date"));
								}catch (Exception e){
									
								}
								try {
									data.setTitle(object.getString("type"));
								}catch (Exception e){
									
								}
								dates.add(data);
							}
							// Example: two rows give the list view; zero rows set isNew, a fresh
							// entity and the detail form.
							if (dates.size()>0){
								adapter = new FragmentListDateAdapter(getActivity(), dates);
								listView.setAdapter(adapter);
								showList();
							} else {
								isNew = true ;
								mEntity = new DietInfoEntity();
								showDetail();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						hideLoading();
						
					}
				});
	}
	
	/**
	 * Fetches the entry for the current id. On a flag other than 0, or empty data, it falls back
	 * to a blank entity, so the form still opens, just empty.
	 */
	final void loadDetailData() {
		showLoading();
		mAsyncHttpClient
		.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null, 
				RequestParamsHelper.getDietInfo(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int code, String msg) {
						super.onErrorCodeError(code,
								msg);
						hideLoading();
					}
					
					@Override
					public void onHttpError(
							int code, String msg) {
						super.onHttpError(code,
								msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int code,
							ReturnInfo info) {
						if (info.flag == 0&&!info.mainData.equals("")){
							Gson gson = new Gson();
							// Gson fills the entity from the JSON in mainData; populateDetails
							// then copies it into the views.
							mEntity = gson.fromJson(info.mainData , DietInfoEntity.class);
						}else {
							mEntity = new DietInfoEntity();
						}
						showDetail();
						hideLoading();
						
					}
				});
	}
	/**
	 * Fetches nutrition advice for id, which is null for an unsaved entry. The expert guide is
	 * shown in a dialog only when the flag is 0 and data is non-empty.
	 */
	private void loadNutritionData(Long id) {
		showLoading();
		mAsyncHttpClient
		.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null, 
				RequestParamsHelper.getDietNutrition(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int code, String msg) {
						super.onErrorCodeError(code,
								msg);
						hideLoading();
					}
					
					@Override
					public void onHttpError(
							int code, String msg) {
						super.onHttpError(code,
								msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int code,
							ReturnInfo info) {
						super.onSuccess(code,
								info);
						if (info.flag == 0&&!info.mainData.equals("")){
							Gson gson = new Gson();
							mNutritionEntity = gson.fromJson(info.mainData , DietNutritionEntity.class);
							ShowContentDialog("  "+mNutritionEntity.getExpertGuide());
						}else {
							mNutritionEntity = new DietNutritionEntity();
						}
						hideLoading();
						
					}
				});
	}

	/**
	 * Fills the views from mEntity before showing them. In detail mode the remove button becomes
	 * the way back to the list.
	 */
	final void showDetail() {
		populateDetails();
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
	}
	final void showList(){
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
		// Strips the tag views added since the picker last opened. Example: data size 5 and
		// addLength 2 remove view index 3 twice, leaving tags 0–2. data keeps its entries.
		if (data != null && data.size() > 0 && addLength > 0 ) {
			for (int i = data.size()-addLength; i < data.size(); i++) {
				// The tags after this one move down as it goes, so the same index is removed each time.
				tagListView.removeViewAt(data.size()-addLength);
			}
			addLength = 0 ;
		}
	}
	
	final void hideLoading(){
		loading.setVisibility(View.GONE);
	}
	
	private void showLoading(){
		loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Assigns every view field used elsewhere, so it must run before initListener and
	 * setupCustomLists.
	 */
	private void initView() {
		mView.findViewById(R.id.diet_nutrition1).setOnClickListener(this);
		time.setToNow();
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				isNew = false;
				// adapter is the one built by the last list load; the tapped row's id selects
				// which entry loadDetailData fetches.
				id = ((FragmentListDateData)adapter.getItem(position)).getId();
				loadDetailData();
			}
			
		});
		detailView = (ScrollView) mView.findViewById(R.id.do_detail);
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setVisibility(View.GONE);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Both close and back end the hosting activity.
				getActivity().finish();
			}
		});
		add = (ImageView) mView.findViewById(R.id.fragment_add2);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Starts a blank entry: a new entity, a cleared form and add mode for the next
				// save.
				isNew = true ;
				mEntity = new DietInfoEntity();
				clearData();
				showDetail();
			}
		});
		
		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showList();
			}
		});
		
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		
		commit = (TextView) mView.findViewById(R.id.fragment_save);
		// 保存：新建时添加，否则更新
		commit.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (isNew) {
					uploadData("add");
				}else {
					uploadData("update");
				}
				
			}
		});
		//设置标题栏名称
		TextView mFragmentTitle = (TextView) mView.findViewById(R.id.fragment_text);
		mFragmentTitle.setText("午餐");
		mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);
		
		
		// 输入框
		// 1. 水分量
		dietInfoWaterEdit = (EditText) mView
						.findViewById(R.id.diet_info_lunch_water_edit);
		// 1.1 热量
		dietInfoConsumptionEdit = (EditText) mView
						.findViewById(R.id.diet_info_lunch_consumption_edit);
		// 2. 就餐时间
		dietInfoMealtime = (TextView) mView
						.findViewById(R.id.diet_info_lunch_mealtime);
		
		dietInfoMealtime.setText(time.format("%Y-%m-%d") + " " + time.format("%H:%M"));
		// 3. 食物名称
		dietInfoFoodname = (TextView) mView
				.findViewById(R.id.diet_info_lunch_foodname);
		// 滑动条
		dietInfoWaterBar =  (RangeBar)mView.findViewById(R.id.diet_info_lunch_water_bar);
		dietInfoWaterBar.setmLeft_Thumb_On(false);
		// Both bars get 2000 ticks. The right thumb index is the value: the listeners copy it into
		// the fields, and populateDetails sets it from waterIntake.
		dietInfoWaterBar.setTickCount(2000);

		dietInfoConsumptionBar = (RangeBar)mView.findViewById(R.id.diet_info_lunch_consumption_bar);
		dietInfoConsumptionBar.setmLeft_Thumb_On(false);
		dietInfoConsumptionBar.setTickCount(2000);
		dietInfoWaterEdit.setText("0");
		dietInfoWaterBar.setThumbIndices(0, 0);
				
		// 减少水分量按钮
		mView.findViewById(R.id.diet_info_lunch_water_min)
				.setOnClickListener(this);
		// 添加水分量按钮
		mView.findViewById(R.id.diet_info_lunch_water_add)
				.setOnClickListener(this);
		
		// 减少热量按钮
		mView.findViewById(R.id.diet_info_lunch_consumption_min)
				.setOnClickListener(this);
		// 添加热量按钮
		mView.findViewById(R.id.diet_info_lunch_consumption_add)
				.setOnClickListener(this);
		
		tagListView = (TagListView) mView.findViewById(R.id.tagview);

		// Removing a tag drops the first data entry whose joined text matches it. If that entry is
		// among the last addLength, the count shrinks so showList strips the right number: data 5,
		// addLength 2, removing index 4 gives addLength 1.
		tagListView.addTagListener(new TagListener() {

			@Override
			public void onRemovedTag(String flag) {
				for (int i = 0; i < data.size(); i++) {
					if (flag.equals( data.get(i).getmText() + data.get(i).getDuration())) {
						if (addLength > 0 && i >= data.size()-addLength) {
							addLength--;
						}
						data.remove(i);
						break;
					}
				}
			}

			@Override
			public void onAddedTag(String text) {

			}
		});
	}
	
	private void populateDetails(){
		// A null start time leaves whatever the view already shows; no water or food clears them. A
		// non-null fuel list replaces data entirely with fresh entries.
		if(mEntity.getStartTime() != null){
			dietInfoMealtime.setText(mEntity.getStartTime());
		}
		
		if(mEntity.getWaterIntake() != null){
			dietInfoWaterEdit.setText(mEntity.getWaterIntake()+"");
			// The stored intake becomes the right thumb index, so the bar and the field agree.
			dietInfoWaterBar.setThumbIndices(0, mEntity.getWaterIntake());
		}else {
			dietInfoWaterEdit.setText("0");
			dietInfoWaterBar.setThumbIndices(0, 0);
		}
		if (mEntity.getFuel() != null) {
			data = new ArrayList<CustomData>();
			for (int i = 0; i < mEntity.getFuel().size(); i++) {
				CustomData customData = new CustomData();
				customData.setmText(mEntity.getFuel().get(i).getFoodName());
				customData.setDuration(mEntity.getFuel().get(i).getAmount());
				data.add(customData);
			}
			refreshfoodList(data);
		}else {
			// No fuel list at all clears both data and the tags.
			setupCustomLists();
		}
	}
	
	private void populateEntity() {
		
		// Saves the shown meal time string as is, whether it came from the entity, clearData or
		// the picker.
		if(dietInfoMealtime.getText() !=null) {
			mEntity.setStartTime(dietInfoMealtime.getText().toString());	
		}
		
		// An empty field leaves the previous waterIntake in mEntity; a non-integer one is saved as 0.
		if(dietInfoWaterEdit.getText() !=null && dietInfoWaterEdit.getText().length() > 0) {
			   String amount = dietInfoWaterEdit.getText().toString();
			   
			   try {
				   mEntity.setWaterIntake(Integer.valueOf(amount));
			   } catch (NumberFormatException e) {
				   mEntity.setWaterIntake(0);
			   }
		}
		
		// An empty tag list clears the entity's fuel list.
		if (data!=null){
			// FoodList is an inner class, so it needs an enclosing DietInfoEntity; the throwaway
			// di serves only for that and is never saved.
			ArrayList<FoodList> foodLists = new ArrayList<DietInfoEntity.FoodList>();
			DietInfoEntity di = new DietInfoEntity();
			for (int i=0; i<data.size(); i++){
				FoodList fl = di.new FoodList();
				fl.setFoodName(data.get(i).getmText());
				fl.setAmount(data.get(i).getDuration());
				foodLists.add(fl);
			}
			mEntity.setFuel(foodLists);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: views first, then listeners, an empty tag area, and then the asynchronous
		// list load that decides between list and form.
		mView = inflater.inflate(R.layout.diet_info2, container, false);
		initView();
		// 监听器
		initListener();
		// 配置数据
		setupCustomLists();
		//配置数据
		loadListData();

		return mView;
	}
	
	/**
	 * Builds a new adapter over mCustomData with the unit "克". It clears data in place, keeping
	 * the same list object, and removes every tag view before asking the parent to relayout.
	 * addLength is left untouched.
	 */
	private void setupCustomLists() {
		
		
		mFoodArray = new CustomArrayAdapter(getActivity(), mCustomData, "克");
		
		
		if (data !=null && data.size() > 0) {
			data.clear();
		}
		tagListView.removeTag();
		tagListView.removeAllViews();
		tagListView.getParent().requestLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diet_nutrition1: {
			// Uses whatever id the last opened row set.
			loadNutritionData(id);
			break;
		}
		case R.id.diet_info_lunch_water_min:
		case R.id.diet_info_lunch_water_add:

		case R.id.diet_info_lunch_consumption_min:
		case R.id.diet_info_lunch_consumption_add:
			// The water and consumption step buttons reach only this break, so tapping them does
			// nothing.
			break;
		// 改就餐时间
		case R.id.diet_info_lunch_mealtime: {
			new TimePickerDialog(this.getActivity(), new TimePickerDialog.OnTimeSetListener() {
	            @Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	            	time.hour = hourOfDay;
	            	time.minute = minute;
	            	// With a stored start time, the text before its last space is kept and the
	            	// picked time appended, so picking 14:05 gives "<date part> 14:05". Without
	            	// one, the date comes from time.
	            	dietInfoMealtime.setText(mEntity.getStartTime() != null ? (mEntity.getStartTime().substring(0, mEntity.getStartTime().lastIndexOf(" ")) + " " + time.format("%H:%M")) : (time.format("%Y-%m-%d") + " " + time.format("%H:%M")));
	            }
	        }, time.hour, time.minute, true).show();
			break;
		}
		// 改食物名称
		case R.id.diet_info_lunch_foodname: {
			Message message = new Message();
			Bundle bundle = new Bundle();
			// isFirst records how many tags existed before the picker opens, so dataHandler can
			// count the added ones on return. The current tags are sent only when there are some;
			// a null data leaves isFirst unchanged.
			if (data!= null && data.size() > 0) {
				isFirst = data.size();
				HealthRecordDiet diet = new HealthRecordDiet();
				HealthRecordDiet.DietData dietData = diet.new DietData();
				dietData.data = data;
				bundle.putSerializable("dietData", dietData);
			}else if (data!= null && data.size() == 0) {
				isFirst =  data.size();
			}
			message.setData(bundle);
			// The activity's resultDietListHandler gets code 1002 with the bundle; the chosen
			// foods come back through dataHandler.
			message.what = 1002;
			((HealthRecordDiet)getActivity()).resultDietListHandler.sendMessage(message);
			break;
		}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the entity that newInstance put in the arguments.
		mEntity = (DietInfoEntity) this.getArguments().getSerializable(INFO_ENTITY);
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
}
