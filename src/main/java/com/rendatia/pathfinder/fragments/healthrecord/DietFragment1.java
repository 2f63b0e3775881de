/*
 * Runs one screen that lists diet records and edits a single record, using the fixed title "早餐"
 * for every list and save request. onCreateView wires the widgets and loads the list from the
 * server. Tapping a row loads that record into the detail form, the add button opens a blank form,
 * and saving posts an "add" or "update" request and then reloads the list. Foods are picked
 * through the host activity: HealthRecordDiet receives the current foods as message 1001 and sends
 * the picks back through dataHandler. The fields mEntity, data, id, isNew, addLength and isFirst
 * are shared across these steps, so the order in which the callbacks run matters.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietInfoEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietInfoEntity.FoodList;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DietNutritionEntity;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.rendatia.pathfinder.view.seekbar.RangeBar.OnRangeBarChangeListener;
import com.rendatia.pathfinder.view.taglist.TagListView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DietFragment1 extends BaseFragment implements OnClickListener
{
    private ImageView hint;
    private ImageView remove;
    private ImageView add;
    private TextView commit;
    private ImageView back;
    private ImageView close;
    private ScrollView detailView;
    private DatePicker birth;
    private View mView;

    /**
     * The record shown in the detail form. It is replaced on add, on a detail load and when the
     * list is empty, and populateEntity copies the widget values into it before each upload.
     */
    DietInfoEntity mEntity;
    DietNutritionEntity mNutritionEntity;
    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String INFO_ENTITY = "diet_entity";
    private List<CustomData> mCustomData = new ArrayList<CustomData>();
    private CustomArrayAdapter mFoodArray;
    EditText dietInfoConsumptionEdit;
    EditText dietInfoWaterEdit;
    TextView dietInfoMealtime;
    private TextView dietInfoFoodname;
    private TextView dietInfoDetailsText;
    private TagListView tagListView;
    private RangeBar dietInfoWaterBar;
    private RangeBar dietInfoConsumptionBar;
    ListView listView;
    FragmentListDateAdapter adapter;
    /**
     * Set to now in initView and used for the default meal-time text; the time picker overwrites
     * only its hour and minute.
     */
    Time time = new Time();
    public SportsFragment sportsFragment;
    private RelativeLayout loading;
    /**
     * Chooses between an "add" and an "update" request when the save button is pressed.
     */
    boolean isNew;
    /**
     * Record id taken from the tapped list row and sent with the detail, nutrition and upload
     * requests; it is only assigned in the row click handler, so it stays null until a row is
     * tapped.
     */
    Long id;
    /**
     * Foods shown as tags; each tag's text is the entry's mText followed directly by its duration,
     * and tag removal matches on that same string.
     */
    List<CustomData> data;
    /**
     * Number of trailing entries in data that came from the latest food selection and are not yet
     * saved; showList removes that many tags, and a successful save resets it to 0.
     */
    int addLength = 0;
    /**
     * Size of data when the food picker was opened, used by dataHandler as the baseline for
     * counting new entries.
     */
    int isFirst = 0;

    /** 接收选择的食物数据，合并到列表并刷新标签 **/
    public Handler dataHandler = new Handler()
    {

	@Override
	public void handleMessage(Message msg)
	{
	    DietListFragment.Data fooddata = (DietListFragment.Data) msg.getData().getSerializable("data");
	    if (data == null)
	    {
		data = new ArrayList<CustomData>();
	    }
	    // An empty returned list leaves data, addLength and the tags unchanged.
	    if (fooddata.data.size() > 0)
	    {
		// Counts new entries from the returned size, before duplicates are skipped: with isFirst 2
		// and 5 returned, addLength becomes 3; with 1 returned, it becomes 0.
		if (fooddata.data.size() > isFirst)
		{
		    addLength = fooddata.data.size() - isFirst;
		}
		else
		{
		    addLength = 0;
		}
		for (int i = 0; i < fooddata.data.size(); i++)
		{
		    CustomData food = new CustomData();
		    food.setmText(fooddata.data.get(i).getmText());
		    food.setDuration(fooddata.data.get(i).getDuration());
		    if (!data.contains(food))
		    {
			data.add(food);
		    }

		}
		// Shows one tag for every entry in data.
		refreshfoodList(data);
	    }

	}

    };

    /** 清空界面上的数据 **/
    final void clearData()
    {
	dietInfoWaterEdit.setText("0");
	setupCustomLists();
	mEntity.setStartTime(null);
	dietInfoMealtime.setText(time.format("%Y-%m-%d") + " " + time.format("%H:%M"));
	dietInfoConsumptionEdit.setText("500");
	dietInfoWaterBar.setThumbIndices(0, 0);
    }

    /** 隐藏加载图 **/
    final void hideLoading()
    {
	this.loading.setVisibility(View.GONE);
    }

    /** 监听器 **/
    private void initListener()
    {
	// The left thumbs are turned off in initView, so only the right thumb index is read as the
	// value.
	dietInfoWaterBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener()
	{
	    @Override
	    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex)
	    {
		// The water bar keeps the text field and mEntity in step; the consumption bar below
		// updates only its text field.
		dietInfoWaterEdit.setText(rightThumbIndex + "");
		mEntity.setWaterIntake(rightThumbIndex);
	    }
	});

	dietInfoConsumptionBar.setOnRangeBarChangeListener(new OnRangeBarChangeListener()
	{
	    @Override
	    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex)
	    {
		dietInfoConsumptionEdit.setText(rightThumbIndex + "");
		JSONArray arr = new JSONArray();
		arr.put(rightThumbIndex);
	    }
	});
	dietInfoMealtime.setOnClickListener(this);
	dietInfoFoodname.setOnClickListener(this);
    }

    /** View初始化 **/
    private void initView()
    {
	// Looks up and wires every widget. It must run before initListener, setupCustomLists or any
	// load, because those use the fields set here.
	mView.findViewById(R.id.diet_nutrition1).setOnClickListener(this);
	time.setToNow();
	loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
	listView = (ListView) mView.findViewById(R.id.do_listview);
	listView.setOnItemClickListener(new OnItemClickListener()
	{

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    {
		isNew = false;
		// Reads the row from the adapter that loadListData installed, then loads that record as an
		// update.
		DietFragment1.this.id = ((FragmentListDateData) adapter.getItem(position)).getId();
		loadDetailData();
	    }

	});

	detailView = (ScrollView) mView.findViewById(R.id.do_detail);

	close = (ImageView) mView.findViewById(R.id.fragment_close);
	close.setVisibility(View.GONE);
	close.setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		getActivity().finish();
	    }
	});

	add = (ImageView) mView.findViewById(R.id.fragment_add2);
	add.setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		/** 当前页面显示跳转 **/
		isNew = true;
		// A new entity is needed first because clearData and showDetail both read mEntity.
		mEntity = new DietInfoEntity();
		clearData();
		showDetail();
	    }
	});

	remove = (ImageView) mView.findViewById(R.id.fragment_remove);
	remove.setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		showList();
	    }
	});

	back = (ImageView) mView.findViewById(R.id.fragment_back);
	back.setVisibility(View.VISIBLE);
	back.setOnClickListener(new OnClickListener()
	{

	    @Override
	    public void onClick(View v)
	    {
		getActivity().finish();
	    }
	});

	hint = (ImageView) mView.findViewById(R.id.fragment_hint);
	hint.setVisibility(View.GONE);
	add.setVisibility(View.VISIBLE);

	commit = (TextView) mView.findViewById(R.id.fragment_save);
	commit.setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		// isNew is set by the add button and by an empty list, and cleared by a row tap.
		if (isNew)
		{
		    uploadData("add");
		}
		else
		{
		    uploadData("update");
		}
	    }
	});

	TextView header = (TextView) mView.findViewById(R.id.fragment_text);
	header.setText("早餐");
	mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);

	dietInfoWaterEdit = (EditText) mView.findViewById(R.id.diet_info_water_edit);
	dietInfoConsumptionEdit = (EditText) mView.findViewById(R.id.diet_info_consumption_edit);

	dietInfoMealtime = (TextView) mView.findViewById(R.id.diet_info_mealtime);
	dietInfoMealtime.setText(time.format("%Y-%m-%d %H:%M"));
	dietInfoFoodname = (TextView) mView.findViewById(R.id.diet_info_foodname);

	dietInfoWaterBar = (RangeBar) mView.findViewById(R.id.diet_info_water_bar);
	dietInfoWaterBar.setmLeft_Thumb_On(false);
	// Both bars get 2000 ticks, and the thumb index is used directly as the amount.
	dietInfoWaterBar.setTickCount(2000);

	dietInfoConsumptionBar = (RangeBar) mView.findViewById(R.id.diet_info_consumption_bar);
	dietInfoConsumptionBar.setmLeft_Thumb_On(false);
	dietInfoConsumptionBar.setTickCount(2000);
	dietInfoWaterEdit.setText("0");
	dietInfoWaterBar.setThumbIndices(0, 0);

	mView.findViewById(R.id.diet_info_water_min).setOnClickListener(this);
	mView.findViewById(R.id.diet_info_water_add).setOnClickListener(this);
	mView.findViewById(R.id.diet_info_consumption_min).setOnClickListener(this);
	mView.findViewById(R.id.diet_info_consumption_add).setOnClickListener(this);

	tagListView = (TagListView) mView.findViewById(R.id.tagview);
	tagListView.addTagListener(new TagListView.TagListener()
	{

	    @Override
	    public void onAddedTag(String tag)
	    {

	    }

	    /**
	     * 移除tag时，同时从list中移除对应的数据。
	     */
	    @Override
	    public void onRemovedTag(String tag)
	    {
		// Removes only the first entry whose mText plus duration equals the tag text, so one tag
		// removes one entry even when two entries give the same text.
		for (int i = 0; i < data.size(); i++)
		{
		    if (tag.equals(data.get(i).getmText() + data.get(i).getDuration()))
		    {
			// Keeps addLength aligned with the unsaved tail: with 5 entries and addLength 3,
			// removing index 3 lowers it to 2, while removing index 1 leaves it at 3.
			if (addLength > 0 && i >= data.size() - addLength)
			{
			    addLength--;
			}
			data.remove(i);
			break;
		    }
		}
	    }
	});

    }

    /** 加载膳食数据 **/
    final void loadDetailData()
    {
	// Posts getDietInfo(id). On success, flag 0 with non-empty mainData is parsed by Gson into
	// mEntity, and anything else gives a blank entity; both cases open the detail form. On an
	// error, only the loading view is hidden.
	showLoading();
	mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
		RequestParamsHelper.getDietInfo(id), NetLayerConfigParams.CONTENT_TYPE,
		new BaseHttpResponseHandler(this, ReturnInfo.class)
		{
		    @Override
		    public void onErrorCodeError(int errorCode, String errorMsg)
		    {
			super.onErrorCodeError(errorCode, errorMsg);
			hideLoading();
		    }

		    @Override
		    public void onHttpError(int errorCode, String errorMsg)
		    {
			super.onHttpError(errorCode, errorMsg);
			hideLoading();
		    }

		    @Override
		    protected void onSuccess(int statusCode, ReturnInfo response)
		    {
			super.onSuccess(statusCode, response);
			if (response.flag == 0 && !response.mainData.equals(""))
			{
			    Gson gson = new Gson();
			    mEntity = gson.fromJson(response.mainData, DietInfoEntity.class);
			}
			else
			{
			    mEntity = new DietInfoEntity();
			}
			showDetail();
			hideLoading();
		    }
		});
    }

    /** 加载膳食列表数据 **/
    final void loadListData()
    {
	// Posts getDietList with the fixed title and parses mainData as a JSON array of rows.
	showLoading();
	String title = "早餐";

	mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
		RequestParamsHelper.getDietList(title), NetLayerConfigParams.CONTENT_TYPE,
		new BaseHttpResponseHandler(this, ReturnInfo.class)
		{
		    @Override
		    public void onErrorCodeError(int errorCode, String errorMsg)
		    {
			super.onErrorCodeError(errorCode, errorMsg);
			hideLoading();
		    }

		    @Override
		    public void onHttpError(int errorCode, String errorMsg)
		    {
			super.onHttpError(errorCode, errorMsg);
			hideLoading();
		    }

		    @Override
		    protected void onSuccess(int statusCode, ReturnInfo response)
		    {
			super.onSuccess(statusCode, response);
			List<FragmentListDateData> list = new ArrayList<FragmentListDateData>();
			try
			{
			    JSONArray arr = (new JSONArray(response.mainData));
			    for (int i = 0; i < arr.length(); i++)
			    {
				JSONObject obj = arr.getJSONObject(i);
				FragmentListDateData data = new FragmentListDateData();
				// A row without "id" throws out to the outer catch, so no list is shown, although
				// the loading view is still hidden below.
				data.setId(obj.getLong("id"));
				try
				{
				    // Date and type are optional; a row that lacks them is kept with those fields
				    // unset.
				    data.setDate(obj.getString("date"));
				}
				catch (Exception e)
				{

				}
				try
				{
				    data.setTitle(obj.getString("type"));
				}
				catch (Exception e)
				{

				}
				list.add(data);
			    }

			    // When there are no records, the screen goes straight to a blank new-record form
			    // instead of an empty list.
			    if (list.size() > 0)
			    {
				adapter = new FragmentListDateAdapter(getActivity(), list);
				listView.setAdapter(adapter);
				showList();
			    }
			    else
			    {
				isNew = true;
				mEntity = new DietInfoEntity();
				showDetail();
			    }
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			hideLoading();
		    }
		});
    }

    /** 加载营养素信息 **/
    private void loadNutritionData(Long id)
    {
	// Posts getDietNutrition(id). On a flag-0 response with data, it shows the expert guide in a
	// dialog with two leading spaces; otherwise it stores a blank entity and shows nothing.
	showLoading();
	mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
		RequestParamsHelper.getDietNutrition(id), NetLayerConfigParams.CONTENT_TYPE,
		new BaseHttpResponseHandler(this, ReturnInfo.class)
		{
		    @Override
		    public void onErrorCodeError(int errorCode, String errorMsg)
		    {
			super.onErrorCodeError(errorCode, errorMsg);
			hideLoading();
		    }

		    @Override
		    public void onHttpError(int errorCode, String errorMsg)
		    {
			super.onHttpError(errorCode, errorMsg);
			hideLoading();
		    }

		    @Override
		    protected void onSuccess(int statusCode, ReturnInfo response)
		    {
			super.onSuccess(statusCode, response);
			if (response.flag == 0 && !response.mainData.equals(""))
			{
			    Gson gson = new Gson();
			    mNutritionEntity = gson.fromJson(response.mainData, DietNutritionEntity.class);
			    ShowContentDialog("  " + mNutritionEntity.getExpertGuide());
			}
			else
			{
			    mNutritionEntity = new DietNutritionEntity();
			}
			hideLoading();
		    }
		});
    }

    /** Use this method to instantiate your fragment **/
    public static DietFragment1 newInstance(DietInfoEntity entity)
    {
	// The entity travels as a Serializable argument, so it is available again in onCreate when the
	// fragment is recreated.
	DietFragment1 fragment = new DietFragment1();
	Bundle args = new Bundle();
	args.putSerializable(INFO_ENTITY, entity);
	fragment.setArguments(args);
	return fragment;
    }

    /** 从实体中提取数据绑定到控件 **/
    private void populateDetails()
    {
	// A null start time leaves the current meal-time text, and a null water intake shows 0 on both
	// the field and the bar.
	if (mEntity.getStartTime() != null)
	{
	    dietInfoMealtime.setText(mEntity.getStartTime());
	}
	if (mEntity.getWaterIntake() != null)
	{
	    dietInfoWaterEdit.setText(mEntity.getWaterIntake() + "");
	    dietInfoWaterBar.setThumbIndices(0, mEntity.getWaterIntake());
	}
	else
	{
	    dietInfoWaterEdit.setText("0");
	    dietInfoWaterBar.setThumbIndices(0, 0);
	}
	if (mEntity.getFuel() != null)
	{
	    // Replaces data with a new list built from the entity; refreshfoodList replaces the tags.
	    data = new ArrayList<CustomData>();
	    for (int i = 0; i < mEntity.getFuel().size(); i++)
	    {
		CustomData food = new CustomData();
		food.setmText(mEntity.getFuel().get(i).getFoodName());
		food.setDuration(mEntity.getFuel().get(i).getAmount());
		data.add(food);
	    }
	    refreshfoodList(data);
	}
	else
	{
	    // When the entity has no food list, data and the tags are cleared instead.
	    setupCustomLists();
	}
    }

    /** 从控件中提取数据绑定到实体 **/
    private void populateEntity()
    {
	// Reverses populateDetails so that the upload sends what the form shows.
	if (dietInfoMealtime.getText() != null)
	{
	    mEntity.setStartTime(dietInfoMealtime.getText().toString());
	}
	if (dietInfoWaterEdit.getText() != null)
	{
	    String code = dietInfoWaterEdit.getText().toString();
	    // An empty or non-integer water field is saved as 0.
	    try
	    {
		// For example, "250" saves 250, while "" or "abc" saves 0.
		mEntity.setWaterIntake(Integer.valueOf(code));
	    }
	    catch (NumberFormatException e)
	    {
		mEntity.setWaterIntake(0);
	    }
	}
	// When no food is listed, the entity gets an empty food list.
	if (data != null)
	{
	    ArrayList<FoodList> fuel = new ArrayList<FoodList>();
	    // info is used only as the outer instance that the inner FoodList class needs.
	    DietInfoEntity info = new DietInfoEntity();
	    for (int i = 0; i < data.size(); i++)
	    {
		FoodList foodlist = info.new FoodList();
		foodlist.setFoodName(data.get(i).getmText());
		foodlist.setAmount(data.get(i).getDuration());
		fuel.add(foodlist);
	    }
	    mEntity.setFuel(fuel);
	}
    }

    /** 展示tag标签列表 **/
    final void refreshfoodList(List<CustomData> data)
    {
	// The tags shown are replaced by one tag per entry, so a food already shown is not shown twice.
	tagListView.removeTag();
	for (int i = 0; i < data.size(); i++)
	{
	    tagListView.addTag(data.get(i).getmText() + data.get(i).getDuration());
	}
    }

    /** 重置食物数据和标签列表 **/
    private void setupCustomLists()
    {
	// Rebuilds the adapter over mCustomData, empties data in place and removes every tag view,
	// then asks the parent to lay out again so the emptied tag area resizes.
	this.mFoodArray = new CustomArrayAdapter(getActivity(), mCustomData, "克");
	if (data != null && data.size() > 0)
	    data.clear();

	tagListView.removeTag();
	tagListView.removeAllViews();
	tagListView.getParent().requestLayout();

    }

    /** 显示detail，隐藏listview **/
    final void showDetail()
    {
	// populateDetails runs first so that the form already shows mEntity when it becomes visible.
	this.populateDetails();
	listView.setVisibility(View.GONE);
	detailView.setVisibility(View.VISIBLE);
	close.setVisibility(View.GONE);
	add.setVisibility(View.GONE);
	remove.setVisibility(View.VISIBLE);
    }

    /** 显示listview，隐藏detail **/
    final void showList()
    {
	listView.setVisibility(View.VISIBLE);
	detailView.setVisibility(View.GONE);
	close.setVisibility(View.GONE);
	add.setVisibility(View.VISIBLE);
	remove.setVisibility(View.GONE);

	// Drops the tags of foods added since the last save, which are the last addLength tags. For
	// example, with 5 entries and addLength 3, the view at index 2 is removed three times, which
	// takes out tags 2, 3 and 4.
	if (data != null && data.size() > 0 && addLength > 0)
	{
	    for (int i = data.size() - addLength; i < data.size(); i++)
	    {
		// The tags after this one move down as it goes, so the same index is removed each time.
		tagListView.removeViewAt(data.size() - addLength);
	    }
	    addLength = 0;
	}

    }

    private void showLoading()
    {
	this.loading.setVisibility(View.VISIBLE);
    }

    /** 上报膳食报告参数 **/
    final void uploadData(String change)
    {
	// populateEntity runs before the request is built, so the request carries the current form
	// values.
	populateEntity();
	showLoading();
	String title = "早餐";
	mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
		RequestParamsHelper.uploadOrAddDietList(title, change, mEntity, id),
		NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this, ReturnInfo.class)
		{
		    @Override
		    public void onErrorCodeError(int errorCode, String errorMsg)
		    {
			super.onErrorCodeError(errorCode, errorMsg);
			Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
			hideLoading();
		    }

		    @Override
		    public void onHttpError(int errorCode, String errorMsg)
		    {
			super.onHttpError(errorCode, errorMsg);
			Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
			hideLoading();
		    }

		    @Override
		    protected void onSuccess(int statusCode, ReturnInfo response)
		    {
			super.onSuccess(statusCode, response);
			if (response.flag == 0)
			{
			    Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
			    Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
			}
			// Reset before the list reloads, so a later showList does not remove tags for foods
			// that are now saved.
			addLength = 0;
			loadListData();
			hideLoading();
		    }
		});
    }

    /**
     * Serializable holder for a list of foods, so the list can be passed in a Bundle.
     */
    public class Data implements Serializable
    {
	private static final long serialVersionUID = 1L;
	public List<CustomData> data;
    }

    @Override
    public void onAttach(Activity activity)
    {
	super.onAttach(activity);
    }

    @Override
    public void onClick(View v)
    {
	// Handles the views registered with this fragment as their click listener.
	switch (v.getId())
	{
	    case R.id.diet_info_water_min:
	    case R.id.diet_info_water_add:
	    case R.id.diet_info_consumption_min:
	    case R.id.diet_info_consumption_add:
		break;
	    case R.id.diet_info_mealtime:
		new TimePickerDialog(getActivity(), new OnTimeSetListener()
		{
		    @Override
		    public void onTimeSet(TimePicker picker, int hourOfDay, int minute)
		    {
			time.hour = hourOfDay;
			time.minute = minute;
			// Keeps the date part of an existing start time and replaces only the time: "D 08:00"
			// with 9:30 picked becomes "D 09:30". Without a start time, the date held in time is
			// used.
			dietInfoMealtime
				.setText(mEntity.getStartTime() != null ? mEntity.getStartTime().substring(0,
					mEntity.getStartTime().lastIndexOf(" ")) + " " + time.format("%H:%M")
					: time.format("%Y-%m-%d") + " " + time.format("%H:%M"));
		    }
		}, time.hour, time.minute, true).show();
		break;
	    case R.id.diet_info_foodname:
		// Sends the current foods to the host activity as message 1001 and records their count in
		// isFirst; the cast requires the host to be HealthRecordDiet.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (data != null && data.size() > 0)
		{
		    isFirst = data.size();
		    HealthRecordDiet diet = new HealthRecordDiet();
		    HealthRecordDiet.DietData dietData = diet.new DietData();
		    dietData.data = data;
		    bundle.putSerializable("dietData", dietData);
		}
		else if (data != null && data.size() == 0)
		{
		    isFirst = data.size();
		}
		msg.setData(bundle);
		msg.what = 1001;
		((HealthRecordDiet) getActivity()).resultDietListHandler.sendMessage(msg);
		break;
	    case R.id.diet_nutrition1:
		loadNutritionData(id);
	    default:
		break;
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	// Expects the fragment to have been built by newInstance; getArguments() returns null
	// otherwise.
	mEntity = (DietInfoEntity) getArguments().getSerializable(INFO_ENTITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
	// initView must come before initListener and setupCustomLists, and loadListData comes last
	// because its callback shows the list or the form.
	mView = inflater.inflate(R.layout.diet_info1, container, false);
	initView();
	initListener();
	setupCustomLists();
	loadListData();
	return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle save)
    {
	super.onSaveInstanceState(save);
    }

}
