/*
 * Lets the user pick foods and their amounts for a diet record and hands the chosen list back to
 * the hosting HealthRecordDiet activity. onCreateView binds the views and listeners, then starts
 * two requests: one for the getDiscomfortList records and one for food types. The type response
 * fills the type list and loads the first type's food names into the name list. Tapping a food
 * name adds an entry, with the amount from the range bar's edit text, to mCustomData; the grid
 * shows that list and a long press removes an entry. The back button posts the list to the
 * activity's handler and pops the fragment, while a detail pane maps its edit fields onto a
 * DiscomfortInfoEntity for upload.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DiscomfortInfoEntity;
import com.rendatia.pathfinder.view.ChildrenAdapter;
import com.rendatia.pathfinder.view.TextAdapter;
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

public class DietListFragment extends BaseFragment implements OnClickListener,
		ViewBaseAction {

	/**
	 * Bundle keys used by newInstance; the chosen-food list travels under the literal key "data",
	 * which onCreate reads back.
	 */
	private static final String INFO_ENTITY = "discomfort_entity";
	private static final String INFO_INT = "info_int";

	private Long id;

	private View mView;

	private EditText searchEidt;
	
	private ImageView hint;

	/**
	 * Entity edited by the detail pane. The add button replaces it with a fresh instance, and so
	 * does a list request that returns a non-zero flag or an empty body; populateDetails and
	 * populateEntity copy values between it and the edit fields.
	 */
	DiscomfortInfoEntity mEntity;

	private ImageView back;
	private ImageView add;
	private ImageView remove;
	private ImageView close;
	private GridView mHlvCustomListWithDividerAndFadingEdge;

	DatePicker birth;

	private RelativeLayout loading;

	private ScrollView detailView;
	ListView listView;
	FragmentListDateAdapter adapter;

	ListView regionListView;
	ListView plateListView;
	// 分组显示
	private ArrayList<String> groups = new ArrayList<String>();
	// 根据组来找的子
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

	/**
	 * Starting selection for the type list and the name list; setDefaultSelect scrolls to them and
	 * each adapter is built with them as its selected position, so both start at 0.
	 */
	int tEaraPosition = 0;
	int tBlockPosition = 0;

	TextAdapter earaListViewAdapter;
	ChildrenAdapter plateListViewAdapter;

	/**
	 * Holds the last tapped food name; showdDuration holds the last parsed amount and stays -1
	 * until a tap parses one.
	 */
	String showString = "不限";

	Integer showdDuration = -1;

	private RangeBar dietListBar;
	EditText dietListEdit;
	
	private TextView commit;

	TextView dietInfoMealtime;
	private EditText dietInfoWaterEdit;
	private EditText dietInfoConsumptionEdit;
	
	private TextView foodName;
	
	/**
	 * Serializable wrapper that carries mCustomData in the message bundle sent to the activity on
	 * back.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		public List<CustomData> data;
	}

	/**
	 * Foods chosen so far, shared by the grid adapter, the tap-to-add and long-press-to-remove
	 * handlers and the back button. onCreate replaces it with the list passed in the arguments
	 * when one is present, and the adapter is created later in onCreateView, so the adapter is
	 * built on that same list.
	 */
	List<CustomData> mCustomData = new ArrayList<CustomData>();

	/**
	 * Echoed back to the activity as msg.what; onCreate sets it from the arguments, where a
	 * missing key yields 0 rather than this -1 default.
	 */
	int infoInt = -1;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param entity
	 *            Parameter 1.
	 * @param infoInt
	 *            Parameter 2.
	 * @param dietData
	 *            the already selected foods.
	 * @return A new instance of fragment DietListFragment.
	 */

	public DietListFragment newInstance(DiscomfortInfoEntity entity,
			int infoInt, HealthRecordDiet.DietData dietData) {
		// Builds a fresh fragment and stores entity, infoInt and dietData in its argument bundle;
		// as an instance method it needs an existing instance to be called on.
		DietListFragment fragment = new DietListFragment();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, entity);
		args.putInt(INFO_INT, infoInt);
		args.putSerializable("data", dietData);
		fragment.setArguments(args);
		return fragment;
	}

	public DietListFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are dereferenced without a check, so the fragment must be created with an
		// argument bundle, as newInstance does.
		HealthRecordDiet.DietData data = (HealthRecordDiet.DietData) getArguments()
				.getSerializable("data");
		if (data != null) {
			mCustomData = data.data;
		}
		infoInt = getArguments().getInt(INFO_INT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: init binds the two list views that loadFoodTypeList fills, initView
		// binds dietListBar that initListener attaches to, and the requests start only after the
		// views they fill are looked up.
		mView = inflater.inflate(R.layout.diet_list, container, false);
		init();
		initView();
		initListener();
		loadListData();
		loadFoodTypeList();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.diet_info_water_min
				|| viewId == R.id.diet_info_water_add
				|| viewId == R.id.diet_info_consumption_min
				|| viewId == R.id.diet_info_consumption_add) {
			// amount buttons: nothing to do
		} else if (viewId == R.id.diet_info_mealtime) {
			// A new picker is created on each tap and shown at the bottom of the detail edit area;
			// when it is dismissed, its age field is copied into the mealtime text.
			birth = new DatePicker(this.getActivity());
			birth.showAtLocation((View) mView.findViewById(R.id.diet_info_detail_edit), Gravity.BOTTOM, 0,
					0);
			birth.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					dietInfoMealtime.setText(birth.age);
				}
			});
		} else if (viewId == R.id.diet_info_foodname) {
			// nothing to do
		} else if (viewId == R.id.prj_search_button) {
			String rightText = searchEidt.getText().toString();
		} else if (viewId == R.id.iv_clear) {
			searchEidt.setText("");
		}
	}

	/**
	 * Looks up the food type list and the food name list and scrolls them to the stored positions
	 * before either has an adapter.
	 */
	private void init() {
		regionListView = (ListView) mView.findViewById(R.id.listView);
		plateListView = (ListView) mView.findViewById(R.id.listView2);
		setDefaultSelect();
	}

	private void initListener() {
		mView.findViewById(R.id.prj_search_button).setOnClickListener(this);
		mView.findViewById(R.id.iv_clear).setOnClickListener(this);

		// Mirrors the right thumb's index into the amount edit text, which the name-list tap
		// handler later parses; the left thumb index is ignored.
		dietListBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				dietListEdit.setText(rightThumbIndex+"");
			}
		});
	}

	private void initView() {
		// The search_result_none layout serves as the single loading overlay toggled by
		// showLoading and hideLoading.
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		add = (ImageView) mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a blank entity and switches to the detail pane, whose fields
				// populateDetails then fills from it.
				mEntity = new DiscomfortInfoEntity();
				showDetail();
			}
		});

		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection goes back through the activity's handler: what carries infoInt,
				// and the "data" key holds mCustomData wrapped in Data. The message is sent before
				// the list is popped.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				Data data = new Data();
				data.data = mCustomData;
				bundle.putSerializable("data", data);
				msg.setData(bundle);
				msg.what = infoInt;
				((HealthRecordDiet) getActivity()).resultDietNameHandler
						.sendMessage(msg);
				getFragmentManager().popBackStack();
				
			}
		});

		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		// Leaves the detail pane and shows the list pane again.
		remove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showList();
			}
		});

		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);
		
		mView.findViewById(R.id.home_search).setVisibility(View.GONE);
		// On this screen back is shown and close is hidden, whatever listeners were attached
		// above; showList makes close visible again.
		mView.findViewById(R.id.fragment_back).setVisibility(View.VISIBLE);
		((TextView)mView.findViewById(R.id.fragment_text)).setText("食物名称");
		mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);

		searchEidt = (EditText) mView.findViewById(R.id.prj_search_keyword);

		searchEidt = (EditText) mView.findViewById(R.id.prj_search_keyword);
		mHlvCustomListWithDividerAndFadingEdge = (GridView) mView.findViewById(R.id.grid_view_tags);
		// A ColorDrawable with color 0 is fully transparent, so tapping a grid cell shows no
		// highlight.
		mHlvCustomListWithDividerAndFadingEdge.setSelector(new ColorDrawable(0));
		// A long press removes the food at that position and redraws the grid; returning false
		// reports the long press as not consumed.
		mHlvCustomListWithDividerAndFadingEdge.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				mCustomData.remove(position);
				mFoodArray.refresh(mCustomData);
				return false;
			}
		});

		setupCustomLists();
		
		dietListBar = (RangeBar) mView.findViewById(R.id.diet_food_list_bar);
		// Sets 2000 ticks on the bar; the right thumb's tick index becomes the amount written to
		// the edit text, which the grid shows with the unit string passed in setupCustomLists.
		dietListBar.setTickCount(2000);
		dietListEdit = (EditText) mView.findViewById(R.id.diet_food_list_edit);
		
		foodName = (TextView) mView.findViewById(R.id.diet_foodname);
		foodName.setText("食物重量：");
	}
	
	OnSelectListener mOnSelectListener;

	/**
	 * Receives the name of each food tapped in the name list; it is called only when
	 * mOnSelectListener has been set.
	 */
	public interface OnSelectListener {

		public void getValue(String showText);

	}

	CustomArrayAdapter mFoodArray;

	/**
	 * Grid adapter over mCustomData; after every addition or removal the handlers call refresh
	 * with that same list.
	 */
	private void setupCustomLists() {
		mFoodArray = new CustomArrayAdapter(getActivity(), mCustomData, "克");
		mHlvCustomListWithDividerAndFadingEdge.setAdapter(mFoodArray);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	/**
	 * Runs from init before either list has an adapter; the same positions are handed to each
	 * adapter when it is created.
	 */
	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	/**
	 * Gson target for one element of the food type response; the JSON key "type" fills the field
	 * by name.
	 */
	public class foodType {

		private String type;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * Gson target for one element of the food name response, filled from the JSON key "foodName".
	 */
	public class foodName {

		private String foodName;

		public String getFoodName() {
			return foodName;
		}

		public void setFoodName(String foodName) {
			this.foodName = foodName;
		}

	}

	/**
	 * Food types from the last successful response. Only flag 0 with a non-empty body replaces the
	 * list; otherwise it keeps its old contents, or stays null before the first success, and the
	 * adapter below is rebuilt from it either way.
	 */
	LinkedList<foodType> mGroupLists;
	private void loadFoodTypeList() {
		// 加载数据
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getFoodTypeList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						// 交给父类判定code处理公用逻辑
						super.onSuccess(statusCode, data);

						// Parses each array element into a foodType with Gson; if a JSONException
						// occurs partway, the types read so far stay in the list and the adapter
						// is still built.
						if (data.flag == 0 && !data.mainData.equals("")) {
							JSONArray array;
							Gson mGson = new Gson();
							mGroupLists = new LinkedList<foodType>();
							try {
								array = new JSONArray(data.mainData);
								for (int k = 0; k < array.length(); k++) {
									String json = array.get(k).toString();
									foodType item = new foodType();
									item = mGson.fromJson(
											json, foodType.class);
									mGroupLists.add(item);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// A non-zero flag or an empty body resets the detail entity and leaves
							// the type list untouched.
							mEntity = new DiscomfortInfoEntity();
						}

						earaListViewAdapter = new TextAdapter(getActivity(),
								mGroupLists, R.drawable.choose_item_selected,
								R.drawable.choose_eara_item_selector);
						earaListViewAdapter.setTextSize(17);
						earaListViewAdapter
								.setSelectedPositionNoNotify(tEaraPosition);
						regionListView.setAdapter(earaListViewAdapter);

						// A tap on a type fetches that type's food names, which replace the name
						// list and its adapter.
						earaListViewAdapter
								.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
									@Override
									public void onItemClick(View view,
											int position) {
										loadFoodNameList(mGroupLists
												.get(position).getType());
									}
								});
						// The first type's names are requested at once so the name list is filled
						// on open; with types [A, B], the request goes out for A.
						if (mGroupLists != null && !mGroupLists.isEmpty()) {
							loadFoodNameList(mGroupLists.get(0).getType());
						}
						// The overlay is shared, so this call hides it even while the name request
						// just started is still pending.
						hideLoading();
					}
				});
	}

	LinkedList<foodName> mChildrenLists;
	/**
	 * Requests the food names of one type and rebuilds the name adapter and its tap handler from
	 * the response; each call replaces mChildrenLists.
	 */
	final void loadFoodNameList(String type) {
		// 加载数据
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getFoodNameList(
						type, "", 20, 0),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						// 交给父类判定code处理公用逻辑
						super.onSuccess(statusCode, data);

						// Same rule as the type list: flag 0 with a non-empty body replaces
						// mChildrenLists, and anything else resets mEntity and keeps the previous
						// names.
						if (data.flag == 0 && !data.mainData.equals("")) {
							JSONArray array;
							Gson mGson = new Gson();
							mChildrenLists = new LinkedList<foodName>();
							try {
								array = new JSONArray(data.mainData);
								for (int k = 0; k < array.length(); k++) {
									String json = array.get(k).toString();
									foodName item = new foodName();
									item = mGson.fromJson(
											json, foodName.class);
									mChildrenLists.add(item);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							mEntity = new DiscomfortInfoEntity();
						}

						plateListViewAdapter = new ChildrenAdapter(
								getActivity(), mChildrenLists,
								R.drawable.choose_item_right,
								R.drawable.choose_plate_item_selector);
						plateListViewAdapter.setTextSize(15);
						plateListViewAdapter
								.setSelectedPositionNoNotify(tBlockPosition);
						plateListView.setAdapter(plateListViewAdapter);

						plateListViewAdapter
								.setOnItemClickListener(new ChildrenAdapter.OnItemClickListener() {

									@Override
									public void onItemClick(View view,
											int position) {
										// Reads the tapped name from mChildrenLists, the list this
										// handler's adapter was built from.
										showString = mChildrenLists.get(
												position).getFoodName()
												.toString();
										// A food is added only when the edit text holds a decimal
										// integer; otherwise the tap is ignored. With the right thumb
										// moved to index 150 the text reads "150", and the new
										// entry gets duration 150.
										try {
											showdDuration = Integer.valueOf(dietListEdit.getText().toString());
										} catch (NumberFormatException e) {
											return;
										}
										// The new entry pairs the food name with the parsed
										// amount, stored as its duration.
										CustomData ldata = new CustomData();
										ldata.setmText(showString);
										ldata.setDuration(showdDuration);
										// List.contains compares with CustomData.equals, so an
										// entry equal to one already chosen is not added twice;
										// the grid is refreshed either way.
										if(!mCustomData.contains(ldata)){
											mCustomData.add(ldata);
										}
										mFoodArray.refresh(mCustomData);
										// The listener gets the name even when the entry was a
										// duplicate and was not added.
										if (mOnSelectListener != null) {
											mOnSelectListener.getValue(showString);
										}
									}
								});
						plateListViewAdapter.notifyDataSetChanged();

						hideLoading();
					}

				});
	}
	
	/**
	 * Fetches the record list with getDiscomfortList, fills listView with one row per array
	 * element, then switches to the list pane.
	 */
	final void loadListData() {
		// 加载数据
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getDiscomfortList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						// Each element needs an "id" that JSONObject can read as a long. A missing
						// id throws to the outer catch, which drops the whole batch, so no adapter
						// is set and showList is skipped; a missing "date" or "type" only falls
						// back to placeholder text.
						List<FragmentListDateData> datas = new ArrayList<FragmentListDateData>();
						JSONArray jArray;
						try {
							jArray = new JSONArray(data.mainData);
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject json_data = jArray.getJSONObject(i);
								FragmentListDateData ldata = new FragmentListDateData();

								ldata.setId(json_data.getLong("id"));

								try {
									ldata.setDate(json_data.getString("date"));
								} catch (Exception e1) {
									ldata.setDate("未定时间");
								}

								try {
									ldata.setTitle(json_data.getString("type"));
								} catch (Exception e1) {
									ldata.setTitle("未名");
								}
								datas.add(ldata);
							}
							adapter = new FragmentListDateAdapter(
									getActivity(), datas);
							listView.setAdapter(adapter);
							showList();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The overlay is hidden whether or not parsing succeeded.
						hideLoading();
					}

				});
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * List mode shows the list and the close and add buttons and hides the detail pane and remove;
	 * showDetail does the reverse.
	 */
	final void showList() {
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}

	/**
	 * The fields are filled before the pane becomes visible, so mEntity must be set first, as the
	 * add button does.
	 */
	final void showDetail() {
		populateDetails();
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the detail fields into mEntity: mealtime text to date, water text to name and
	 * consumption text to detail; populateDetails maps them back the same way.
	 */
	private void populateEntity() {
		if (dietInfoMealtime.getText() != null) {
			mEntity.setDate(dietInfoMealtime.getText().toString());
		}
		if (dietInfoWaterEdit.getText() != null) {
			mEntity.setName(dietInfoWaterEdit.getText().toString());
		}
		if (dietInfoConsumptionEdit.getText() != null) {
			mEntity.setDetail(dietInfoConsumptionEdit.getText().toString());
		}
	}

	/**
	 * A null entity field leaves the matching view's current text in place, so a fresh entity does
	 * not clear values typed earlier.
	 */
	private void populateDetails() {
		if (mEntity.getDate() != null) {
			dietInfoMealtime.setText(mEntity.getDate());
		}
		if (mEntity.getName() != null) {
			dietInfoWaterEdit
					.setText(mEntity.getName());
		}
		if (mEntity.getDetail() != null) {
			dietInfoConsumptionEdit.setText(mEntity
					.getDetail());
		}
	}

	
	/**
	 * Copies the fields into mEntity first so the request carries what is on screen, then posts it
	 * as an "add" together with id.
	 */
	private void uploadData() {
		// 加载数据
		populateEntity();
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.uploadOrAddDiscomfort("add", mEntity, id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int statusCode, String errorMsg) {
						super.onErrorCodeError(statusCode, errorMsg);
						// Both error paths show the same failure toast and hide the overlay.
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String errorMsg) {
						super.onHttpError(statusCode, errorMsg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo data) {
						// 交给父类判定code处理公用逻辑
						super.onSuccess(statusCode, data);
						// Flag 0 means the save succeeded; any other flag reports failure.
						if (data.flag == 0) {
							Toast.makeText(getActivity(), "数据保存成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), "数据保存不成功",
									Toast.LENGTH_SHORT).show();
						}

						// The record list is reloaded whatever the flag. loadListData shows the
						// overlay again, and the hideLoading call right after hides it while that
						// request is still running.
						loadListData();
						hideLoading();
					}
				});
	}
}
