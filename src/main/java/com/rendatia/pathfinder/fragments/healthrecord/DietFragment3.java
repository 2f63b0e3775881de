/*
 * Shows the user's saved diet records for one meal from the server as a list, and a detail form
 * for a single record, switching between the two with showList and showDetail. onCreateView builds
 * the views and listeners, empties the food tags and calls loadListData. An empty list opens a
 * blank form for a new record, while tapping a row loads that record by id through loadDetailData.
 * The chosen foods live in the shared data list, shown as one tag per entry, and dataHandler
 * refills it from the food picker's results. Saving copies the form into mEntity and posts it as
 * an add or an update, chosen by isNew, then reloads the list.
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
import com.rendatia.pathfinder.activity.healthrecord.HealthRecordDiet.DietData;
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
import com.rendatia.pathfinder.view.taglist.TagListView.TagListener;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DietFragment3 extends BaseFragment implements OnClickListener {
	/**
	 * Serializable holder for a food list so it can be put into a Bundle.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<CustomData> data;
	}

	private static final String INFO_ENTITY = "diet_entity";

	/**
	 * onCreate reads the argument stored here without a null check, so the fragment must be
	 * created through this method.
	 */
	public static DietFragment3 newInstance(DietInfoEntity entity) {
		DietFragment3 f = new DietFragment3();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, entity);
		f.setArguments(args);
		return f;
	}

	private RelativeLayout loading;
	EditText dietInfoWaterEdit, dietInfoConsumptionEdit;
	TextView dietInfoMealtime;
	private TextView dietInfoDetailsText, dietInfoFoodname;
	private RangeBar dietInfoConsumptionBar, dietInfoWaterBar;
	private CustomArrayAdapter mFoodArray;
	private List<CustomData> mCustomData = new ArrayList<CustomData>();
	public SportsFragment sportsFragment;
	private TagListView tagListView;
	DietInfoEntity mEntity;
	Time time = new Time();
	private DatePicker birth;
	private ImageView hint, remove, close, add, back;
	ListView listView;
	private ScrollView detailView;
	private View mView;
	private TextView commit;
	FragmentListDateAdapter adapter;
	/**
	 * Number of entries at the end of data that came from the last picker result and are not yet
	 * saved; showList strips that many trailing tags, and uploadData resets it to 0.
	 */
	int addLength = 0;
	List<CustomData> data;
	/**
	 * Record id of the last tapped row, sent with the detail, nutrition and upload requests; it
	 * stays null until a row is tapped.
	 */
	Long id;
	/**
	 * Chooses between "add" and "update" when saving; the add button and an empty list set it
	 * true, and a row tap sets it false.
	 */
	boolean isNew;
	DietNutritionEntity mNutritionEntity;
	/**
	 * Size of data when the food picker was last opened; dataHandler compares the picker's result
	 * against it to work out addLength.
	 */
	int isFirst = 0;

	/**
	 * Receives the picker's result under the key "data", appends the foods not already in data,
	 * and redraws the tags; the message must carry that key.
	 */
	public Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();

			DietListFragment.Data mlist = (DietListFragment.Data) bd.getSerializable("data");
			if (data == null) {
				data = new ArrayList<CustomData>();
			}

			// An empty result leaves data, the tags and addLength as they were.
			if (mlist.data.size() > 0) {
				// Example: the picker was opened with 2 foods (isFirst 2) and returns 5, so
				// addLength is 3; a result of 2 or fewer gives 0.
				if (mlist.data.size() > isFirst) {
					addLength = mlist.data.size() - isFirst;
				} else if (isFirst == mlist.data.size()) {
					addLength = 0;
				} else {
					addLength = 0;
				}
				for (int i = 0; i < mlist.data.size(); i++) {
					// Only the name and amount are copied into a fresh CustomData, so the contains
					// check compares these copies.
					CustomData food = new CustomData();
					food.setmText(mlist.data.get(i).getmText());
					food.setDuration(mlist.data.get(i).getDuration());
					if (!data.contains(food)) {
						data.add(food);
					}
				}
				// This shows one tag for every entry in data.
				refreshfoodList(data);
			}

		};
	};

	/**
	 * Resets the form for a new record; mEntity must already be set, since its start time is
	 * cleared here. The meal time comes from time, which holds the moment set in initView or the
	 * last hour and minute picked.
	 */
	final void clearData() {
		dietInfoWaterEdit.setText("0");
		setupCustomLists();

		mEntity.setStartTime(null);
		dietInfoMealtime.setText(time.format("%Y-%m-%d") + " "
				+ time.format("%H:%M"));
		dietInfoConsumptionEdit.setText("500");
		dietInfoWaterBar.setThumbIndices(0, 0);
	}

	/**
	 * Each tag is the name followed directly by the amount, with no separator; onRemovedTag
	 * matches this exact string, so both must change together.
	 */
	final void refreshfoodList(List<CustomData> data) {
		// The tags shown are replaced by one tag per entry, so a food already shown is not shown twice.
		tagListView.removeTag();
		for (int i = 0; i < data.size(); i++) {
			tagListView.addTag(data.get(i).getmText() + data.get(i).getDuration());
		}
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	private void initListener() {
		// The right thumb index is itself the water value, so it is shown in the edit field and
		// stored on mEntity at once.
		dietInfoWaterBar
				.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						dietInfoWaterEdit.setText(rightThumbIndex + "");
						mEntity.setWaterIntake(rightThumbIndex);
					}
				});

		// Moving this bar only updates the consumption field; nothing from it is written to
		// mEntity here.
		dietInfoConsumptionBar
				.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						dietInfoConsumptionEdit
								.setText(rightThumbIndex + "");
						JSONArray arr = new JSONArray();
						arr.put(rightThumbIndex);
					}
				});

		// Both views are handled in onClick: the meal time opens a time picker, and the food name
		// opens the food picker.
		dietInfoMealtime.setOnClickListener(this);
		dietInfoFoodname.setOnClickListener(this);
	}

	private void initView() {

		// Requests nutrition advice for the current record id.
		mView.findViewById(R.id.diet_nutrition1).setOnClickListener(this);
		// Sets the default meal time, which is also the starting time in the time picker.
		time.setToNow();
		loading = (RelativeLayout) mView
				.findViewById(R.id.search_result_none);
		listView = (ListView) mView.findViewById(R.id.do_listview);
		// The listener's own id parameter shadows the field, hence DietFragment3.this.id, and the
		// local data here is a list row, not the food list.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isNew = false;
				FragmentListDateData data = (FragmentListDateData) adapter
						.getItem(position);
				DietFragment3.this.id = data.getId();
				loadDetailData();
			}
		});

		detailView = (ScrollView) mView.findViewById(R.id.do_detail);

		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setVisibility(View.GONE);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		add = (ImageView) mView.findViewById(R.id.fragment_add2);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts a blank record: a new entity, a reset form, and isNew so that saving
				// sends "add".
				isNew = true;
				mEntity = new DietInfoEntity();
				clearData();
				showDetail();
			}
		});

		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		// Goes back to the list without saving; showList drops the tags of picker additions that
		// were not saved.
		remove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showList();
			}
		});
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);

		hint.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);

		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isNew) {
					uploadData("add");
				} else {
					uploadData("update");
				}
			}
		});
		TextView title = (TextView) mView.findViewById(R.id.fragment_text);
		title.setText("晚餐");

		mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);

		dietInfoWaterEdit = (EditText) mView
				.findViewById(R.id.diet_info_dinner_water_edit);
		dietInfoConsumptionEdit = (EditText) mView
				.findViewById(R.id.diet_info_dinner_consumption_edit);
		dietInfoMealtime = (TextView) mView
				.findViewById(R.id.diet_info_dinner_mealtime);
		dietInfoMealtime.setText(time.format("%Y-%m-%d") + " "
				+ time.format("%H:%M"));
		dietInfoFoodname = (TextView) mView
				.findViewById(R.id.diet_info_dinner_foodname);

		dietInfoWaterBar = (RangeBar) mView
				.findViewById(R.id.diet_info_dinner_water_bar);
		// 滑动条的动态范围值设定
		dietInfoWaterBar.setmLeft_Thumb_On(false);
		// The right thumb index is used directly as the value, so the tick count sets how many
		// values the bar can give.
		dietInfoWaterBar.setTickCount(2000);

		dietInfoConsumptionBar = (RangeBar) mView
				.findViewById(R.id.diet_info_dinner_consumption_bar);
		// 滑动条的动态范围值设定
		dietInfoConsumptionBar.setmLeft_Thumb_On(false);
		dietInfoConsumptionBar.setTickCount(2000);

		dietInfoWaterEdit.setText("0");
		dietInfoWaterBar.setThumbIndices(0, 0);

		mView.findViewById(R.id.diet_info_dinner_water_min)
				.setOnClickListener(this);
		mView.findViewById(R.id.diet_info_dinner_water_add).setOnClickListener(
				this);
		mView.findViewById(R.id.diet_info_dinner_consumption_min)
				.setOnClickListener(this);
		mView.findViewById(R.id.diet_info_dinner_consumption_add)
				.setOnClickListener(this);

		tagListView = (TagListView) mView.findViewById(R.id.tagview);
		tagListView.addTagListener(new TagListener() {

			@Override
			public void onRemovedTag(String tag) {
				// Removes the first entry whose label matches. If it lay in the trailing addLength
				// block, addLength shrinks so showList strips the right number of tags. Example:
				// size 5 and addLength 2; removing index 4 makes addLength 1, while removing index
				// 1 leaves it at 2.
				for (int i = 0; i < data.size(); i++) {
					if (tag.equals(data.get(i).getmText()
							+ data.get(i).getDuration())) {
						if (addLength > 0 && i >= data.size() - addLength) {
							addLength--;
						}
						data.remove(i);
						break;
					}
				}
			}

			@Override
			public void onAddedTag(String tag) {
			}
		});
	}

	/**
	 * On success with flag 0 and non-empty mainData, the reply is parsed into mEntity; any other
	 * reply gives a blank entity. showDetail then fills the form. On errors only the loading view
	 * is hidden, and the list stays.
	 */
	final void loadDetailData() {
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDietInfo(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,ReturnInfo.class) {
					@Override
					protected void onSuccess(int status, ReturnInfo response) {

						if (response.flag == 0 && !response.mainData.equals("")) {// success
							Gson gson = new Gson();
							mEntity = gson.fromJson(response.mainData,
									DietInfoEntity.class);
						} else {
							mEntity = new DietInfoEntity();
						}
						showDetail();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int code, String errorStr) {
						super.onErrorCodeError(code, errorStr);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String errorStr) {
						super.onHttpError(code, errorStr);
						hideLoading();
					}
				});
	}

	/**
	 * Expects mainData to be a JSON array of objects, each with an id. A missing id, or a body
	 * that isn't an array, ends the whole parse in the outer catch, which leaves the list as it
	 * was but still hides the loading view.
	 */
	final void loadListData() {
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDietList("晚餐"),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,ReturnInfo.class) {

					@Override
					protected void onSuccess(int status, ReturnInfo response) {
						super.onSuccess(status, response);
						List<FragmentListDateData> lists = new ArrayList<FragmentListDateData>();
						try {
							JSONArray arr = new JSONArray(response.mainData);
							for (int i = 0; i < arr.length(); i++) {
								JSONObject o = arr.getJSONObject(i);

								FragmentListDateData data = new FragmentListDateData();
								data.setId(o.getLong("id"));
								// Date and type are optional: a missing one leaves that field
								// unset instead of dropping the row.
								try {
									data.setDate(o.getString("date"));
								} catch (Exception e) {

								}
								try {
									data.setTitle(o.getString("type"));
								} catch (Exception e) {

								}
								lists.add(data);
							}

							// With no saved records the form opens at once for a new one, so the
							// first save sends "add".
							if (lists.size() > 0) {
								adapter = new FragmentListDateAdapter(
										getActivity(), lists);
								listView.setAdapter(adapter);
								showList();
							} else {
								isNew = true;
								mEntity = new DietInfoEntity();
								showDetail();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int code, String errorStr) {
						super.onErrorCodeError(code, errorStr);
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String errorStr) {
						super.onHttpError(code, errorStr);
						hideLoading();
					}
				});
	}

	/**
	 * On success the reply is parsed and its expert guide is shown in a dialog, after two leading
	 * spaces. Any other reply stores an empty entity and shows nothing.
	 */
	private void loadNutritionData(Long recordId) {
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper
						.getDietNutrition(recordId),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,ReturnInfo.class) {

					@Override
					protected void onSuccess(int status, ReturnInfo response) {
						super.onSuccess(status, response);

						if (response.flag == 0 && !response.mainData.equals("")) {// success
							Gson gson = new Gson();
							mNutritionEntity = gson.fromJson(
									response.mainData,
									DietNutritionEntity.class);
							ShowContentDialog("  "
									+ mNutritionEntity.getExpertGuide());
						} else {
							mNutritionEntity = new DietNutritionEntity();
						}

						hideLoading();
					}

					@Override
					public void onHttpError(int code, String errorStr) {
						super.onHttpError(code, errorStr);
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errCode, String errorStr) {
						super.onErrorCodeError(errCode, errorStr);
						hideLoading();
					}
				});
	}

	/**
	 * Fills the form from mEntity; it is called by showDetail, so mEntity must be set first.
	 */
	private void populateDetails() {
		// A null start time leaves whatever the form already shows; no water or food clears them.
		if (mEntity.getStartTime() != null) {
			dietInfoMealtime.setText(mEntity.getStartTime());
		}

		if (mEntity.getWaterIntake() != null) {
			dietInfoWaterEdit.setText(mEntity.getWaterIntake() + "");
			// The stored intake becomes the right thumb index, mirroring how the bar listener
			// reads it.
			dietInfoWaterBar.setThumbIndices(0, mEntity.getWaterIntake());
		} else {
			dietInfoWaterEdit.setText("0");
			dietInfoWaterBar.setThumbIndices(0, 0);
		}

		if (mEntity.getFuel() != null) {
			// A new list replaces data with the record's foods; with no foods, setupCustomLists
			// empties data and the tags instead.
			data = new ArrayList<CustomData>();
			for (int i = 0; i < mEntity.getFuel().size(); i++) {
				CustomData food = new CustomData();
				food.setmText(mEntity.getFuel().get(i).getFoodName());
				food.setDuration(mEntity.getFuel().get(i).getAmount());
				data.add(food);
			}
			refreshfoodList(data);
		} else {
			setupCustomLists();
		}
	}

	/**
	 * Copies the form into mEntity just before upload. The meal time is stored as its displayed
	 * text, either the date-and-time built here or the server's start time. An empty water field
	 * keeps whatever intake mEntity already had, such as the value set by the bar listener.
	 */
	private void populateEntity() {
		if (dietInfoMealtime.getText() != null) {
			mEntity.setStartTime(dietInfoMealtime.getText().toString());
		}

		if (dietInfoWaterEdit.getText() != null
				&& dietInfoWaterEdit.getText().length() > 0) {
			String water = dietInfoWaterEdit.getText().toString();
			// A non-integer water field is saved as 0.
			try {
				mEntity.setWaterIntake(Integer.valueOf(water));
			} catch (NumberFormatException e) {
				mEntity.setWaterIntake(0);
			}
		}

		// An empty selection clears the entity's fuel list.
		if (data != null) {
			// The throwaway entity is needed only because FoodList is an inner class and needs an
			// outer instance.
			ArrayList<FoodList> foodList = new ArrayList<DietInfoEntity.FoodList>();
			DietInfoEntity info = new DietInfoEntity();
			for (int i = 0; i < data.size(); i++) {
				FoodList food = info.new FoodList();
				food.setFoodName(data.get(i).getmText());
				food.setAmount(data.get(i).getDuration());
				foodList.add(food);
			}
			mEntity.setFuel(foodList);
		}
	}

	/**
	 * Empties data in place and removes every tag. When data is null it stays null, and
	 * populateEntity then leaves the entity's foods untouched. The parent relayout makes the
	 * emptied tag view shrink.
	 */
	private void setupCustomLists() {
		mFoodArray = new CustomArrayAdapter(getActivity(), mCustomData, "克");
		if (data != null && data.size() > 0) {
			data.clear();
		}
		tagListView.removeTag();
		tagListView.removeAllViews();
		tagListView.getParent().requestLayout();

	}

	/**
	 * The form is filled before it is shown; the add button is hidden and the remove button, which
	 * returns to the list, is shown.
	 */
	final void showDetail() {
		populateDetails();
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
	}

	final void showList() {
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);

		// Example: 5 entries with addLength 2 makes the loop run for i 3 and 4, removing the view
		// at index 3 each time.
		if (data != null && data.size() > 0) {
			if (addLength > 0) {
				for (int i = data.size() - addLength; i < data.size(); i++) {
					// The tags after this one move down as it goes, so the same index is removed each time.
					tagListView.removeViewAt(data.size() - addLength);
				}
				addLength = 0;
			}
		}
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * populateEntity runs first so the posted entity matches the form; type is "add" or "update",
	 * and id is sent either way. Error codes and HTTP errors show the failure toast and leave the
	 * form open.
	 */
	final void uploadData(String type) {
		populateEntity();
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.uploadOrAddDietList("晚餐",
						type, mEntity, id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this,ReturnInfo.class) {
					@Override
					protected void onSuccess(int status, ReturnInfo response) {

						super.onSuccess(status, response);
						// 显示是否成功
						if (response.flag == 0) {
							// 提交成功
							Toast.makeText(getActivity(), "数据保存成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), "数据保存不成功",
									Toast.LENGTH_SHORT).show();
						}
						// The picker's additions now belong to the saved record, so addLength is
						// reset before the reload; otherwise showList would strip their tags.
						addLength = 0;
						loadListData();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int code, String errorStr) {
						super.onErrorCodeError(code, errorStr);
						Toast.makeText(getActivity(), "数据保存不成功",
								Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					public void onHttpError(int code, String errorStr) {
						super.onHttpError(code, errorStr);
						Toast.makeText(getActivity(), "数据保存不成功",
								Toast.LENGTH_SHORT).show();
						hideLoading();
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// This local id shadows the field, so the nutrition branch uses this.id.
		int id = v.getId();
		if (id == R.id.diet_info_dinner_mealtime) {
			TimePickerDialog dialog = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							time.hour = hourOfDay;
							time.minute = minute;

							// With a start time, its date part (everything before the last space)
							// is kept, and the picked hour and minute replace the time.
							if (mEntity.getStartTime() != null) {
								dietInfoMealtime.setText(mEntity.getStartTime()
										.substring(
												0,
												mEntity.getStartTime()
														.lastIndexOf(" "))
										+ " " + time.format("%H:%M"));
							} else {
								// With no start time, the date comes from time, which was set to
								// now in initView; only its hour and minute have just changed.
								dietInfoMealtime.setText(time
										.format("%Y-%m-%d")
										+ " " + time.format("%H:%M"));
							}

						}
					}, time.hour, time.minute, true);
			dialog.show();
		} else if (id == R.id.diet_info_dinner_foodname) {
			Message msg = new Message();
			Bundle bd = new Bundle();

			// isFirst records the current count, and the current foods go to the picker under
			// "dietData"; when data is null neither happens.
			if (data != null && data.size() > 0) {
				isFirst = data.size();

				// DietData is an inner class of HealthRecordDiet, so a new HealthRecordDiet is
				// created only to build it.
				DietData dietData = (new HealthRecordDiet()).new DietData();
				dietData.data = data;
				bd.putSerializable("dietData", dietData);
			} else {
				if (data != null && data.size() == 0) {
					isFirst = data.size();
				}
			}
			// The host activity must be a HealthRecordDiet, since its handler receives this
			// message.
			msg.setData(bd);
			// asks the activity to open the food selection list
			msg.what = 1003;

			((HealthRecordDiet) getActivity()).resultDietListHandler
					.sendMessage(msg);
		} else if (id == R.id.diet_nutrition1) {
			// this.id is still null if no row has been tapped.
			loadNutritionData(this.id);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// This entity is only the starting value; loadListData, loadDetailData and the add button
		// replace it.
		mEntity = (DietInfoEntity) args.getSerializable(INFO_ENTITY);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initView must run first because initListener and setupCustomLists use the views it
		// finds; loadListData then chooses between the list and a blank form.
		mView = inflater.inflate(R.layout.diet_info3, container, false);
		initView();
		initListener();
		setupCustomLists();
		loadListData();

		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
}
