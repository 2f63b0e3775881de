/*
 * Lets the user build a list of sports, each with a duration in minutes, and hands that list back
 * to the HealthRecordSports activity. onCreateView inflates the layout, wires the views, then
 * fetches the sport types. A successful type load also fetches the names for the first type, and
 * tapping a type fetches the names for that type. Tapping a name adds an entry to mCustomData,
 * using the minutes currently shown in the edit box that the range bar fills. The back button
 * sends mCustomData through the activity's handler and pops the fragment, while a separate
 * list/detail path loads and posts discomfort records to the same server endpoint.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordSports;
import com.rendatia.pathfinder.adapter.CustomArrayAdapter;
import com.rendatia.pathfinder.adapter.CustomData;
import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DiscomfortInfoEntity;
import com.rendatia.pathfinder.view.SportsAdapter;
import com.rendatia.pathfinder.view.SportsChildrenAdapter;
import com.rendatia.pathfinder.view.ViewBaseAction;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the search and clear buttons, and as a ViewBaseAction whose
 * show and hide do nothing.
 */
public class SportsListFragment extends BaseFragment implements
OnClickListener, ViewBaseAction
{
	/**
	 * Argument key under which newInstance stores the entity passed to it.
	 */
	private static final String INFO_ENTITY = "discomfort_entity";

	// 视图
	private View mView;
	/**
	 * Overlay made visible by showLoading at the start of each request and hidden again on every
	 * success and error path.
	 */
	private RelativeLayout loading;
	private ScrollView detailView;
	private TextView foodName;// 食物名称
	private EditText searchEidt;// 搜索编辑框
	/**
	 * Range bar whose right thumb index becomes the minute count in dietListEdit; the left thumb
	 * is not used.
	 */
	private RangeBar dietListBar;// bar组件
	private TextView commit;// 提交
	private ImageView hint, close, add, remove, back;
	// 列表
	SportsAdapter earaListViewAdapter;
	SportsChildrenAdapter plateListViewAdapter;
	FragmentListDateAdapter adapter;
	ListView regionListView;
	ListView plateListView;
	ListView listView;

	// 信息Edit
	EditText dietListEdit;
	private EditText dietInfoWaterEdit;// 记录名称
	private EditText dietInfoConsumptionEdit;// 记录详情
	TextView dietInfoMealtime;// 日期

	// 日期组件
	DatePicker birth;
	// 记录类实例
	DiscomfortInfoEntity mEntity;

	private GridView grid_view_tags;
	private Long id;
	private ArrayList<String> groups = new ArrayList<String>();
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	/**
	 * Sport types backing the left list; replaced by a new list on each successful type response.
	 */
	LinkedList<SportType> mGroupLists = new LinkedList<SportType>();
	/**
	 * Sport names backing the right list; replaced on each successful name response, but an
	 * unsuccessful response leaves the previous list in place.
	 */
	LinkedList<SportName> mChildrenLists;
	CustomArrayAdapter mSportArray;
	/**
	 * Rows marked as selected in the two lists; nothing in this class changes them from 0.
	 */
	int tEaraPosition = 0;
	int tBlockPosition = 0;
	/**
	 * Name and minutes from the most recent tap on a sport name; the name is stored even when the
	 * tap adds nothing.
	 */
	String showString="不限";
	Integer showdDuration=-1;

	/**
	 * Chosen sports shared by the tag grid adapter, the name-tap handler that appends to it, the
	 * long-press handler that removes from it and the back button that returns it.
	 */
	List<CustomData> mCustomData = new ArrayList<CustomData>();
	/**
	 * 接口
	 */
	public interface OnSelectListener
	{
		/**
		 * Receives the sport name after each tap that actually adds an entry.
		 */
		public void getValue(String sportsNameString);
	}

	/**
	 * Checked for null before each call, so it may be left unset.
	 */
	OnSelectListener mOnSelectListener;

	/**
	 * 返回给Activity的已选运动列表
	 */
	public class Data implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The back handler assigns mCustomData itself here rather than a copy of it.
		 */
		public List<CustomData> data;
	}

	/**
	 * 运动名称
	 */
	public class SportName
	{
		/**
		 * Filled by Gson from the "name" key of each element in the sport-name response.
		 */
		private String name;

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}
	}

	/**
	 * 运动类型
	 */
	public class SportType
	{
		/**
		 * Filled by Gson from the "type" key; the same value is sent as the type code when
		 * requesting that type's names.
		 */
		private String type;

		public String getType()
		{
			return type;
		}

		public void setType(String type)
		{
			this.type = type;
		}
	}

	/**
	 * 隐藏加载动画
	 */
	final void hideLoading()
	{
		loading.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据变量
	 */
	private void init()
	{
		// Both list views must be found here, before setDefaultSelect scrolls them.
		regionListView = (ListView) mView.findViewById(R.id.listView);
		plateListView = (ListView) mView.findViewById(R.id.listView2);

		setDefaultSelect();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener()
	{
		mView.findViewById(R.id.prj_search_button).setOnClickListener(this);
		mView.findViewById(R.id.iv_clear).setOnClickListener(this);
		// Only the right thumb is read, so moving it to index 45 puts "45" in the edit box,
		// whatever the left thumb holds.
		dietListBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener()
		{
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex)
			{
				dietListEdit.setText(rightThumbIndex + "");

			}
		});

	}

	/**
	 * 初始化标题栏变量
	 */
	private void initView()
	{
		// The overlay used as the loading indicator is the layout's search_result_none view.
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);

		// 主视图关闭按钮
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
		// 主视图添加按钮
		add = (ImageView) mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A new entity has no fields set, so showDetail fills the form with nothing and
				// leaves the views as they are.
				mEntity = new DiscomfortInfoEntity();
				showDetail();
			}
		});

		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Packs the chosen sports into a Bundle under "data", posts it to the activity's
				// resultSportsNameHandler, and then pops this fragment. This cast only works while
				// the host activity is a HealthRecordSports.
				Message mes = new Message();
				Bundle bundle = new Bundle();
				Data data = new Data();
				data.data = mCustomData;
				bundle.putSerializable("data", data);
				mes.setData(bundle);
				((HealthRecordSports) getActivity()).resultSportsNameHandler.sendMessage(mes);
				getFragmentManager().popBackStack();
			}
		});

		// 详细数据移除按钮
		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showList();
			}
		});

		// 帮助按钮
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);

		mView.findViewById(R.id.home_search).setVisibility(View.GONE);
		mView.findViewById(R.id.fragment_back).setVisibility(View.VISIBLE);
		TextView title = (TextView) mView.findViewById(R.id.fragment_text);
		title.setText("运动方式");
		mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		searchEidt = (EditText) mView.findViewById(R.id.prj_search_keyword);
		grid_view_tags = (GridView) mView.findViewById(R.id.grid_view_tags);
		// A transparent selector stops the grid from highlighting a tag when it is pressed.
		grid_view_tags.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 长按移除已选运动
		grid_view_tags.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3)
			{
				// Removes the tag that was long-pressed and redraws the grid; returning false
				// leaves the long-press event unconsumed.
				mCustomData.remove(position);
				mSportArray.refresh(mCustomData);
				return false;
			}
		});

		dietListBar = (RangeBar) mView.findViewById(R.id.diet_food_list_bar);
		dietListBar.setTickCount(2000);

		dietListEdit = (EditText) mView.findViewById(R.id.diet_food_list_edit);
		// Starts at 500 minutes until the range bar is moved or the user edits the box.
		dietListEdit.setText("500");

		foodName = (TextView) mView.findViewById(R.id.diet_foodname);
		foodName.setText("运动时长：");

		TextView sportsName = (TextView) mView.findViewById(R.id.diet_sports_);
		sportsName.setText("分");

	}

	/**
	 * 提交表单信息
	 */
	private void uploadData()
	{
		// Copies the form into mEntity before building the request, so the post carries the values
		// currently on screen.
		populateEntity();
		showLoading();
		mAsyncHttpClient.post(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.uploadOrAddDiscomfort("add", mEntity, id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseFragment.BaseHttpResponseHandler(this, ReturnInfo.class)
				{
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info)
					{
						super.onSuccess(statusCode, info);
						// A flag of 0 is shown as a saved result; the list is reloaded either way.
						if (info.flag == 0)
						{
							Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						}
						loadListData();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg)
					{
						super.onHttpError(statusCode, errorMsg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg)
					{
						super.onErrorCodeError(errorCode, errorMsg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}
				});

	}

	/**
	 * 加载列表数据
	 */
	final void loadListData()
	{
		showLoading();
		mAsyncHttpClient.post(
				getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getDiscomfortList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseFragment.BaseHttpResponseHandler(this, ReturnInfo.class)
				{
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info)
					{
						super.onSuccess(statusCode, info);
						// Rows collected here reach the adapter only if the whole array parses.
						List<FragmentListDateData> mData = new ArrayList<FragmentListDateData>();
						try
						{
							JSONArray array = new JSONArray(info.mainData);
							for (int i = 0; i < array.length(); i++)
							{
								JSONObject json = array.getJSONObject(i);
								FragmentListDateData data = new FragmentListDateData();
								// A missing or non-numeric "id" throws to the outer catch, so the
								// whole list is dropped and only the loading overlay is hidden.
								data.setId(json.getLong("id"));
								try
								{
									// Each optional field falls back to a placeholder instead of
									// aborting the row.
									data.setDate(json.getString("startDate"));
								}
								catch (Exception e)
								{
									data.setDate("未定时间");
								}
								try
								{
									data.setTitle(json.getString("diseaseName"));
								}
								catch (Exception e)
								{
									data.setTitle("未名");
								}
								try
								{
									// Appends the relation after three spaces; a row with
									// diseaseName "X" and no relation ends up titled "X   未名".
									data.setTitle(data.getTitle() + "   " + json.getString("relation"));
								}
								catch (Exception e)
								{
									data.setTitle(data.getTitle() + "   " + "未名");
								}

								mData.add(data);
							}
							adapter = new FragmentListDateAdapter(getActivity(), mData);
							listView.setAdapter(adapter);
							showList();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg)
					{
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg)
					{
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();
					}

				});
	}

	/**
	 * 加载运动方式数据
	 */
	final void loadSportNameList(String mTypeCode)
	{
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getSportNameList(String.valueOf(mTypeCode), "", 20, 0),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseFragment.BaseHttpResponseHandler(this, ReturnInfo.class)
				{
					@Override
					protected void onSuccess(int statusCode, ReturnInfo info)
					{
						super.onSuccess(statusCode, info);
						// Parsing only happens when the flag is 0 and mainData is not empty; any
						// other response falls through to the else branch.
						if (info.flag == 0 && !info.mainData.equals(""))
						{
							Gson gson = new Gson();
							// 给plateListView添加数据源
							mChildrenLists = new LinkedList<SportName>();
							try
							{
								JSONArray array = new JSONArray(info.mainData);
								for (int i = 0; i < array.length(); i++)
								{
									String json = array.get(i).toString();
									SportName sportName = new SportName();
									// Gson maps the element's "name" field onto a new SportName,
									// which replaces the instance created on the line above.
									sportName = gson.fromJson(json, SportName.class);
									mChildrenLists.add(sportName);
								}
							}
							catch (JSONException e)
							{
								// On a parse failure, the names read before the bad element stay
								// in mChildrenLists.
								e.printStackTrace();
							}
						}
						else
						{
							// An unusable response resets mEntity, and the adapter below is still
							// rebuilt from whatever mChildrenLists already held.
							mEntity = new DiscomfortInfoEntity();
						}
						// A new adapter and a new tap handler are created on every load, so the
						// handler always reads the list from this load.
						plateListViewAdapter = new SportsChildrenAdapter(getActivity(), mChildrenLists, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
						plateListViewAdapter.setTextSize(15);
						plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
						plateListView.setAdapter(plateListViewAdapter);
						plateListViewAdapter.setOnItemClickListener(new SportsChildrenAdapter.OnItemClickListener()
						{

							@Override
							public void onItemClick(View view, int position)
							{
								// The name is stored before the minutes are parsed, so a rejected
								// tap still changes showString.
								showString=mChildrenLists.get(position).getName();
								// The duration is read from the edit box at tap time. Empty or
								// non-numeric text is ignored: the tap adds nothing.
								try
								{
									showdDuration = Integer.valueOf(dietListEdit.getText().toString());
								}
								catch (NumberFormatException e)
								{
									return;
								}
								// For example, tapping "跑步" while the box shows "30" appends an
								// entry with text "跑步" and duration 30, and the grid is redrawn
								// with it.
								CustomData customData=new CustomData();
								customData.setmText(showString);
								customData.setDuration(showdDuration);
								mCustomData.add(customData);
								mSportArray.refresh(mCustomData);
								if(mOnSelectListener!=null)
									mOnSelectListener.getValue(showString);
							}
						});
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg)
					{
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg)
					{
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();
					}

				});
	}

	/**
	 * 加载运动类型数据
	 */
	private void loadSportTypeList()
	{
		showLoading();
		mAsyncHttpClient.post(getActivity(),
		NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getSportTypeList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseFragment.BaseHttpResponseHandler(this, ReturnInfo.class)
				{

					@Override
					protected void onSuccess(int statusCode, ReturnInfo info)
					{
						super.onSuccess(statusCode, info);
						// Uses the same flag and empty-data check as the name load.
						if (info.flag == 0 && !info.mainData.equals(""))
						{
							Gson gson = new Gson();
							// 给regionListView添加数据源
							mGroupLists = new LinkedList<SportType>();
							try
							{
								JSONArray array = new JSONArray(info.mainData);
								for (int i = 0; i < array.length(); i++)
								{
									String json = array.get(i).toString();
									SportType sportType = new SportType();
									sportType = gson.fromJson(json, SportType.class);
									mGroupLists.add(sportType);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							mEntity = new DiscomfortInfoEntity();
						}
						// Rebuilt on every successful type response, with row tEaraPosition marked
						// as selected.
						earaListViewAdapter = new SportsAdapter(getActivity(), mGroupLists, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
						earaListViewAdapter.setTextSize(17);
						earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
						regionListView.setAdapter(earaListViewAdapter);
						earaListViewAdapter.setOnItemClickListener(new SportsAdapter.OnItemClickListener()
						{
							@Override
							public void onItemClick(View view, int earaPosition)
							{
								// Each tap on a type sends a new request for that type's names;
								// the right list changes only once that response arrives.
								loadSportNameList(mGroupLists.get(earaPosition).getType());
								if (plateListViewAdapter != null)
									plateListViewAdapter.notifyDataSetChanged();
							}
						});
						// The first type's names load right away, so the right list fills without
						// a tap. It is skipped when mGroupLists holds no type.
						if (mGroupLists != null && !mGroupLists.isEmpty())
							loadSportNameList(mGroupLists.get(0).getType());
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg)
					{
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String errorMsg)
					{
						super.onErrorCodeError(errorCode, errorMsg);
						hideLoading();
					}

				});
	}

	/**
	 * Populate details with entity.
	 */
	private void populateDetails()
	{
		// Only fields that are not null are copied, so the views keep their old text for any field
		// the entity lacks.
		if (mEntity.getDate() != null)
			dietInfoMealtime.setText(mEntity.getDate());
		if (mEntity.getName() != null)
			dietInfoWaterEdit.setText(mEntity.getName());
		if (mEntity.getDetail() != null)
			dietInfoConsumptionEdit.setText(mEntity.getDetail());
	}

	/**
	 * Populate entity with details.
	 */
	private void populateEntity()
	{
		// Reads the date, name and detail views back into mEntity; this is the reverse of
		// populateDetails.
		if (dietInfoMealtime.getText() != null)
			mEntity.setDate(dietInfoMealtime.getText().toString());
		if (dietInfoWaterEdit.getText() != null)
			mEntity.setName(dietInfoWaterEdit.getText().toString());
		if (dietInfoConsumptionEdit.getText() != null)
			mEntity.setDetail(dietInfoConsumptionEdit.getText().toString());
	}

	/**
	 * 设置动态添加标签
	 */
	private void setupCustomLists()
	{
		// The adapter works on the same mCustomData list and must be created before any tap
		// handler calls refresh on it.
		mSportArray = new CustomArrayAdapter(getActivity(), mCustomData, "分");
		grid_view_tags.setAdapter(mSportArray);
	}

	/**
	 * 显示详情
	 */
	final void showDetail()
	{
		// The entity's fields go into the form before the form is shown.
		populateDetails();
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示列表
	 */
	final void showList()
	{
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}

	/**
	 * 显示加载动画
	 */
	private void showLoading()
	{
		loading.setVisibility(View.VISIBLE);
	}

	public void newInstance()
	{
	}

	/**
	 * Returns a new fragment that carries the entity in its arguments under INFO_ENTITY; the
	 * instance this is called on is left unchanged.
	 */
	public SportsListFragment newInstance(DiscomfortInfoEntity entity)
	{
		SportsListFragment fragment = new SportsListFragment();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, entity);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.diet_info_water_min:
			break;
		case R.id.diet_info_water_add:
			break;

		case R.id.diet_info_consumption_min:
			break;
		case R.id.diet_info_consumption_add:
			break;
		// 点击时间选框
		case R.id.diet_info_mealtime:
			birth = new DatePicker(getActivity());
			// Opens the date picker at the bottom of the screen, anchored to the detail edit view.
			birth.showAtLocation((View) mView.findViewById(R.id.diet_info_detail_edit), Gravity.BOTTOM, 0, 0);
			birth.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					// Writes the picker's age value into the date field when the popup closes,
					// whichever way it is closed.
					dietInfoMealtime.setText(birth.age);
				}
			});
			break;

		// 运动名称
		case R.id.diet_foodname:
			break;

		case R.id.prj_search_button:
			String keyword = searchEidt.getText().toString();
			break;
			
		case R.id.iv_clear:
			// Clears the search box without running a search.
			searchEidt.setText("");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The order matters: init finds the lists, initView assigns dietListBar before
		// initListener attaches to it, and setupCustomLists creates mSportArray before any tap can
		// use it.
		mView = inflater.inflate(R.layout.diet_list, container, false);
		init();
		initView();
		initListener();
		setupCustomLists();
		// Runs last, so the chain of type and name requests starts only after every view and
		// adapter it touches exists.
		loadSportTypeList();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/**
	 * Sets the default select item.
	 */
	public void setDefaultSelect()
	{
		// Scrolls each list so its selected row is visible; at this point neither list has an
		// adapter yet.
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	@Override
	public void show()
	{
	}

	@Override
	public void hide()
	{
	}

}
