/*
 * Shows a list of the user's sports records by date and a form for viewing or editing one record.
 * onCreateView looks up the widgets, wires the listeners, builds the sports grid adapter and calls
 * loadListData. On success, loadListData shows the date list, or opens a blank form when there are
 * no records. Tapping a date stores its id, loads that record and fills the form through
 * showDetail and populateDetails; the add button starts a new blank entity instead. Saving copies
 * the widgets back into mEntity with populateEntity, posts it as "add" or "update" according to
 * isNew, and then reloads the list. The fields isNew, id, mEntity and data hold the state these
 * steps share, and sports chosen elsewhere arrive through dataHandler and are appended to data.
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
import android.widget.AdapterView.OnItemLongClickListener;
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

import com.rendatia.pathfinder.activity.healthrecord.HealthRecordSports;
import com.rendatia.pathfinder.adapter.CustomArrayAdapter;
import com.rendatia.pathfinder.adapter.CustomData;
import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.SportsGuideEntity;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.SportsInfoEntity;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.roomorama.caldroid.NestedGridview;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the user's sports records as a list and lets the user add, edit and
 * upload a record.
 */
public class SportsFragment extends BaseFragment implements OnClickListener {

	/**
	 * Bundle key under which newInstance stores the entity and onCreate reads it back.
	 */
	private static final String INFO_ENTITY = "sport_entity";
	private static final String INFO_NAME = "sport_name";
	private ScrollView detailView;
	private ImageView close;
	private ImageView back;
	private ImageView add;
	private ImageView remove;
	private TextView commit;
	/**
	 * Overlay shown while a request is in flight; it is the view with id search_result_none.
	 */
	private RelativeLayout loading;

	/**
	 * Layout
	 */
	private View mView;
	/**
	 * Grid of the sports in the current record; a long press removes the pressed entry from data.
	 */
	private NestedGridview mHlvCustomListWithDividerAndFadingEdge;
	/**
	 * setupCustomLists replaces this adapter, and dataHandler and populateDetails call refresh on
	 * whichever adapter is current.
	 */
	CustomArrayAdapter mSportArray;
	/**
	 * Backing list handed to every adapter that setupCustomLists creates.
	 */
	private List<CustomData> mCustomData = new ArrayList<CustomData>();
	/**
	 * Set to now in initView. The time picker writes its hour and minute into it, and clearData
	 * and the picker format their text from it.
	 */
	Time time = new Time();

	private DatePicker birth;


	/**
	 * Record being shown or edited. It comes from the arguments in onCreate and is replaced by the
	 * add button, loadDetailData or an empty list load; uploadData sends it.
	 */
	SportsInfoEntity mEntity;
	SportsGuideEntity mGuideEntity;

	/**
	 * Its text holds the common heart rate, mirrored from dietInfoWaterBar and read back by
	 * populateEntity.
	 */
	EditText dietInfoWaterEdit;

	private ImageView hint;
	/**
	 * The right thumb index of this bar is the common heart rate.
	 */
	private RangeBar dietInfoWaterBar;
	/**
	 * Its text holds the sport heart rate, mirrored from dietInfoConsumptionBar.
	 */
	EditText dietInfoConsumptionEdit;
	private RangeBar dietInfoConsumptionBar;
	/**
	 * Shows the start time as date, a space, then hours and minutes; populateEntity copies this
	 * text into the entity's start time.
	 */
	TextView dietInfoMealtime;
	private TextView dietInfoDetailsText;
	/**
	 * Tapping it sends a message to the host activity's sports list handler.
	 */
	private TextView dietInfoFoodname;
	ListView listView;
	/**
	 * Rebuilt on every successful list load; item clicks read the record id from it.
	 */
	FragmentListDateAdapter adapter;
	/**
	 * Sports selected for the current record. Null means no selection, which populateEntity treats
	 * as leaving the entity's detail list unchanged.
	 */
	List<CustomData> data;
	/**
	 * True selects "add" and false selects "update" when the record is saved.
	 */
	boolean isNew;
	/**
	 * Id of the last tapped list item, sent with the detail, guide and upload requests.
	 */
	Long id;

	public SportsFragment sportsFragment;

	/**
	 * Receives the sports chosen in the sports list and shows them.
	 */
	public Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The sender must put a SportsListFragment.Data under the key "data". Its sports, the
			// ones just chosen, are added to the record's.
			SportsListFragment.Data serializable = (SportsListFragment.Data) msg.getData().getSerializable("data");
			// A null selection, such as the one clearData leaves, starts a new list so the
			// incoming sports are not lost.
			if (data == null) {
				data = new ArrayList<CustomData>();
			}
			data.addAll(serializable.data);
			mSportArray.refresh(data);
		}
	};

	/**
	 * Android recreates fragments through a public no-argument constructor; newInstance uses it
	 * and then attaches the arguments.
	 */
	public SportsFragment() {
	}

	/**
	 * Resets the form for a new record. setupCustomLists builds a fresh adapter over mCustomData,
	 * so the grid stops showing the previous selection, and the selection itself is dropped so it
	 * is not saved with the new record.
	 */
	final void clearData() {
		dietInfoWaterEdit.setText("0");
		dietInfoWaterBar.setThumbIndices(0, 0);
		setupCustomLists();
		data = null;

		dietInfoConsumptionEdit.setText("0");
		dietInfoConsumptionBar.setThumbIndices(0, 0);

		// With no start time, the time picker builds its text from today's date in time instead of
		// an old record's date.
		mEntity.setStartTime(null);

		// Uses the time captured in initView, or the hour and minute last chosen in the picker.
		dietInfoMealtime.setText(time.format("%Y-%m-%d") + " "
				+ time.format("%H:%M"));
	}

	/**
	 * Every response callback of the requests here calls this on success and on error, so the
	 * overlay does not stay up.
	 */
	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * Must run after initView, because it uses the bars and text views that initView looks up.
	 */
	private void initListener() {
		dietInfoWaterBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
													  int leftIndex, int rightIndex) {
						// Only the right index carries the value, because initView turns the left
						// thumb off.
						dietInfoWaterEdit.setText(String.valueOf(rightIndex));
						// Writes straight into mEntity; populateEntity later sets the same field
						// again from the edit text.
						mEntity.setCommonHeartRate((long)rightIndex);
					}
				});

		dietInfoConsumptionBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
													  int leftIndex, int rightIndex) {
						dietInfoConsumptionEdit.setText(String
								.valueOf(rightIndex));
						// Same pattern as the common heart rate: the edit text mirrors the index
						// and mEntity takes it at once.
						mEntity.setSportHeartRate((long)rightIndex);
						JSONArray json=new JSONArray();
						json.put(rightIndex);
					}
				});
		dietInfoMealtime.setOnClickListener(this);
        dietInfoFoodname.setOnClickListener(this);


	}

	/**
	 * Looks up the widgets, sets the click handlers and configures the bars; the rate bar
	 * listeners are added separately in initListener.
	 */
	private void initView() {
		mView.findViewById(R.id.sports_guide).setOnClickListener(this);
		time.setToNow();
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// A tapped date means an existing record, so the next save sends "update".
				isNew = false;
				// loadDetailData reads the id from this field, not from a parameter.
				SportsFragment.this.id = ((FragmentListDateData) adapter.getItem(position)).getId();
				loadDetailData();
			}

		});
		detailView = (ScrollView) mView.findViewById(R.id.do_detail);
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		// Only the back button is shown, and both buttons finish the host activity.
		close.setVisibility(View.GONE);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				getActivity().finish();
			}
		});
		back = (ImageView) mView.findViewById(R.id.fragment_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				getActivity().finish();
			}
		});

		add = (ImageView) mView.findViewById(R.id.fragment_add2);
		add.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// mEntity is replaced before clearData runs, because clearData clears the start
				// time on mEntity. The next save sends "add".
				isNew = true;
				mEntity = new SportsInfoEntity();
				clearData();
				showDetail(mEntity);
			}
		});
		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Returns to the list without saving the form.
				showList();
			}
		});
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);

		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (isNew) {
					uploadData("add");
				} else {
					uploadData("update");
				}
			}
		});
		TextView textView = ((TextView) mView.findViewById(R.id.fragment_text));
		textView.setText("运动");
		mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);

		dietInfoWaterEdit = (EditText) mView
				.findViewById(R.id.diet_info_water_edit);
		dietInfoConsumptionEdit = (EditText) mView
				.findViewById(R.id.diet_info_consumption_edit);

		dietInfoMealtime = (TextView) mView
				.findViewById(R.id.diet_info_mealtime);
		// Same text layout that clearData builds from two separate formats.
		dietInfoMealtime.setText(time.format("%Y-%m-%d %H:%M"));
        dietInfoFoodname = 	 (TextView) mView
                .findViewById(R.id.diet_info_foodname);

		dietInfoWaterBar = (RangeBar) mView.findViewById(R.id.diet_info_water_bar);
		// With the left thumb off, each bar works as a single slider whose right index is the
		// value.
		dietInfoWaterBar.setmLeft_Thumb_On(false);

		dietInfoWaterBar.setTickCount(200);
		dietInfoConsumptionBar = (RangeBar) mView
				.findViewById(R.id.diet_info_consumption_bar);

		dietInfoConsumptionBar.setmLeft_Thumb_On(false);
		dietInfoConsumptionBar.setTickCount(200);
		// Both rates start at zero until a record is loaded.
		dietInfoWaterEdit.setText("0");
		dietInfoWaterBar.setThumbIndices(0, 0);
		dietInfoConsumptionEdit.setText("0");
		dietInfoConsumptionBar.setThumbIndices(0, 0);

		mView.findViewById(R.id.diet_info_water_min).setOnClickListener(this);
		mView.findViewById(R.id.diet_info_water_add).setOnClickListener(this);
		mView.findViewById(R.id.diet_info_consumption_min)
				.setOnClickListener(this);
		mView.findViewById(R.id.diet_info_consumption_add).setOnClickListener(
				this);

		// The long-press listener below is attached to this grid.
		mHlvCustomListWithDividerAndFadingEdge = (NestedGridview) mView
				.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge);

		/**
		 * Use onItemLongClick to remove an entry from the list
		 */
		mHlvCustomListWithDividerAndFadingEdge
				.setOnItemLongClickListener(new OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
												   int position, long rowId) {

						// Removes the entry at the pressed position and redraws the grid from the
						// shortened list.
						data.remove(position);
						mSportArray.refresh(data);
						return false;
					}
				});
	}

	/**
	 * Posts a detail request for id. A flag of 0 with non-empty mainData is parsed by Gson into
	 * mEntity; any other reply yields a blank entity, and the form is shown either way. On an
	 * error only the overlay is hidden, so the list stays on screen.
	 */
	final void loadDetailData() {
		showLoading();

		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getSportDetail(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int error, String msg) {
						super.onErrorCodeError(error, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int error, String msg) {
						super.onHttpError(error, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code, ReturnInfo response) {
						super.onSuccess(code, response);
						if (response.flag == 0
								&& !response.mainData.equals("")) {
							Gson gson = new Gson();
							mEntity = gson.fromJson(response.mainData, SportsInfoEntity.class);
						}else{
							mEntity = new SportsInfoEntity();
						}
						showDetail(mEntity);
						hideLoading();
					}
				});
	}

	/**
	 * Posts the list request, turns each element of the returned JSON array into a
	 * FragmentListDateData, and shows either the list or a blank form.
	 */
	final void loadListData() {
		showLoading();

		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getSportsList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int error, String msg) {
						super.onErrorCodeError(error, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int error, String msg) {
						super.onHttpError(error, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code, ReturnInfo response) {
						super.onSuccess(code, response);
						List<FragmentListDateData> dates = new ArrayList<FragmentListDateData>();
						try {
							JSONArray jarray = new JSONArray(response.mainData);
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject json = jarray.getJSONObject(i);
								FragmentListDateData date = new FragmentListDateData();
								// A missing id throws and jumps to the outer catch, so no list is
								// shown from that response.
								date.setId(json.getLong("id"));
								// startTime is optional: without it the item is still added, just
								// with no date set.
								try {
									date.setDate(json.getString("startTime"));
								} catch (Exception ee) {
								}

								dates.add(date);
							}
							// For example, a mainData of "[]" gives zero dates, so a blank form
							// opens as a new record.
							if (dates.size() > 0) {
								adapter = new FragmentListDateAdapter(
										getActivity(), dates);
								listView.setAdapter(adapter);
								showList();
							} else {
								isNew = true;
								mEntity = new SportsInfoEntity();
								showDetail(mEntity);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Runs after both the normal path and the catch.
						hideLoading();
					}
				});
	}

	/**
	 * Posts a guide request for the given id. On flag 0 with non-empty data, the expert guide text
	 * is shown in a dialog; otherwise the server's errorInfo is toasted and an empty guide is
	 * kept.
	 */
	private void loadSportGuide(Long id) {
		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getSportGuide(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int error, String msg) {
						super.onErrorCodeError(error, msg);
						hideLoading();
					}

					@Override
					public void onHttpError(int error, String msg) {
						super.onHttpError(error, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(int code, ReturnInfo response) {
						super.onSuccess(code, response);
						if (response.flag == 0
								&& !response.mainData.equals("")) {
							Gson gson = new Gson();
							mGuideEntity = gson.fromJson(response.mainData,
									SportsGuideEntity.class);
                            ShowContentDialog(mGuideEntity.getExpertGuide());
						} else {
							Toast.makeText(getActivity(), response.errorInfo, Toast.LENGTH_SHORT).show();
							mGuideEntity = new SportsGuideEntity();

						}

						hideLoading();
					}
				});
	}

	/**
	 * The entity travels in the arguments bundle, and onCreate reads it into mEntity.
	 */
	public static SportsFragment newInstance(SportsInfoEntity entity) {
		SportsFragment fragment = new SportsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(INFO_ENTITY, entity);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * A null start time leaves the value already on screen, so a new record is cleared before it is
	 * shown. Null rates and a null detail list reset those widgets and the selection.
	 */
	private void populateDetails(SportsInfoEntity info) {

		if (info.getStartTime() != null) {
			dietInfoMealtime.setText(info.getStartTime() + "");
		}

		if (info.getCommonHeartRate() != null) {
			dietInfoWaterEdit.setText(info.getCommonHeartRate() + "");

			// Left thumb at 0, right thumb at the value; a stored rate of 72 shows "72" and sets
			// indices (0, 72).
			dietInfoWaterBar.setThumbIndices(0, info.getCommonHeartRate().intValue());

		} else {
			dietInfoWaterEdit.setText("0");
			dietInfoWaterBar.setThumbIndices(0, 0);
		}
		// Each detail becomes a CustomData whose text is the type and whose duration is the
		// detail's duration as an int.
		if (info.getDetailList() != null) {
			data = new ArrayList<CustomData>();
			for (int i = 0; i < info.getDetailList().size(); i++) {
				CustomData c = new CustomData();
				c.setmText(info.getDetailList().get(i).getType().toString() + "");
				c.setDuration(info.getDetailList().get(i).getDuration().intValue());
				data.add(c);
			}
			mSportArray.refresh(data);

		} else {
			// No detail list: a fresh adapter and a null selection, as in clearData.
			setupCustomLists();
			data = null;
		}
		if (info.getSportHeartRate() != null) {
			dietInfoConsumptionEdit.setText(info.getSportHeartRate() + "");
			dietInfoConsumptionBar.setThumbIndices(0, info.getSportHeartRate().intValue());
		} else {
			dietInfoConsumptionEdit.setText("0");
			dietInfoConsumptionBar.setThumbIndices(0, 0);
		}
	}


	/**
	 * Copies the form back into mEntity; uploadData calls it just before posting.
	 */
	private void populateEntity() {
		if (dietInfoMealtime.getText() != null) {
			mEntity.setStartTime(dietInfoMealtime.getText().toString());
		}
		// Empty text is skipped, so the entity keeps its previous value. Text that is not a whole
		// number makes Long.valueOf throw NumberFormatException.
		if (dietInfoWaterEdit.getText() != null && dietInfoWaterEdit.getText().length() > 0) {
			String detailStr = dietInfoWaterEdit.getText().toString();
			mEntity.setCommonHeartRate(Long.valueOf(detailStr));
		}
		if (dietInfoConsumptionEdit.getText() != null && dietInfoConsumptionEdit.getText().length() > 0) {
			String detailStr = dietInfoConsumptionEdit.getText().toString();
			mEntity.setSportHeartRate(Long.valueOf(detailStr));
		}
		// The detail list is replaced whenever there is a selection, even an empty one. A null
		// selection leaves mEntity's existing detail list as it is.
		if (data != null) {
			List<SportsInfoEntity.DetailList> infoList = new ArrayList<SportsInfoEntity.DetailList>();
			SportsInfoEntity.DetailList info;
			// DetailList is an inner class, so each instance needs an enclosing SportsInfoEntity;
			// this throwaway one serves only that purpose.
			SportsInfoEntity entity = new SportsInfoEntity();
			for (int i = 0; i < data.size(); i++) {
				info = entity.new DetailList();

				// The type comes from the CustomData text, the same field populateDetails fills
				// from the type.
				info.setType(data.get(i).getmText());
				info.setDuration(data.get(i).getDuration());
				infoList.add(info);
			}
			mEntity.setDetailList(infoList);
		}
}

/**
 * Setting a new adapter on the grid drops whatever the previous adapter was showing.
 */
private void setupCustomLists() {
	mSportArray = new CustomArrayAdapter(getActivity(), mCustomData, "分");
	mHlvCustomListWithDividerAndFadingEdge.setAdapter(mSportArray);
}

/**
 * Fills the form before showing it, then hides the list and shows the detail view with the remove
 * button.
 */
final void showDetail(SportsInfoEntity info) {
	populateDetails(info);
	listView.setVisibility(View.GONE);
	detailView.setVisibility(View.VISIBLE);
	close.setVisibility(View.GONE);
	add.setVisibility(View.GONE);
	remove.setVisibility(View.VISIBLE);
}

/**
 * Reverse of showDetail: the list and add button are shown, the form and remove button hidden.
 */
final void showList() {
	listView.setVisibility(View.VISIBLE);
	detailView.setVisibility(View.GONE);
	close.setVisibility(View.GONE);
	add.setVisibility(View.VISIBLE);
	remove.setVisibility(View.GONE);

}

private void showLoading() {
	loading.setVisibility(View.VISIBLE);
}

/**
 * method is "add" or "update" as chosen by the commit button from isNew. populateEntity runs first
 * so the request carries the current form values.
 */
final void uploadData(final String method) {
	populateEntity();
	showLoading();
	mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
			RequestParamsHelper.uploadOrAddSports(method, mEntity, id),
			NetLayerConfigParams.CONTENT_TYPE,
			new BaseHttpResponseHandler(this, ReturnInfo.class) {

				@Override
				public void onErrorCodeError(int error, String msg) {
					// Transport and error-code failures show the same failure toast that a nonzero
					// flag shows.
					super.onErrorCodeError(error, msg);
					Toast.makeText(getActivity(),
							"数据保存不成功", Toast.LENGTH_SHORT)
							.show();
					hideLoading();

				}

				@Override
				public void onHttpError(int error, String msg) {
					super.onHttpError(error, msg);
					Toast.makeText(getActivity(),
							"数据保存不成功", Toast.LENGTH_SHORT)
							.show();
					hideLoading();

				}

				@Override
				protected void onSuccess(int code, ReturnInfo response) {
					super.onSuccess(code, response);
					// Flag 0 marks a saved record; any other flag shows the failure toast.
					if (response.flag == 0) {
						Toast.makeText(getActivity(),
								"数据保存成功", Toast.LENGTH_SHORT)
								.show();
					}else{
						Toast.makeText(getActivity(),
								"数据保存不成功", Toast.LENGTH_SHORT)
								.show();
					}
					// The list is reloaded after any answered request, whether the save succeeded
					// or not.
					loadListData();
					hideLoading();

				}
			});
}

@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
}


/**
 * Shared click handler for the time text, the four min/add buttons, the sport name text and the
 * guide button.
 */
@Override
public void onClick(View v) {
	switch (v.getId()) {

        case R.id.diet_info_mealtime:
            new TimePickerDialog(
                    getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {

                        public void onTimeSet(
                                TimePicker view,
                                int hour,
                                int minute) {
                            // Storing the pick makes the next dialog open at the chosen time.
                            time.hour = hour;
                            time.minute = minute;
                            // With a start time on mEntity, the part before its last space is kept
                            // and the time after it is replaced. For example, "D 08:30" with 9:05
                            // chosen becomes "D 09:05". Without a start time, the date comes from
                            // time.
                            dietInfoMealtime
                                    .setText(
                                            mEntity
                                                    .getStartTime() != null ? new StringBuilder(
                                                    mEntity.getStartTime().substring(
                                                            0,
                                                            mEntity.getStartTime().lastIndexOf(
                                                                    " "))).append(
                                                    " ").append(
                                                    time.format("%H:%M")).toString()
                                                    : new StringBuilder(
                                                    time.format("%Y-%m-%d")).append(
                                                    " ").append(
                                                    time.format("%H:%M")).toString());
                        }
                    }, time.hour,
                    time.minute, true)
                    .show();
            break;
        case R.id.diet_info_water_min:
            break;
        case R.id.diet_info_water_add:
            break;
        case R.id.diet_info_consumption_min:
            break;
        case R.id.diet_info_consumption_add:
            break;
        case R.id.diet_info_foodname:
            // An empty message goes to the host's resultSportsListHandler; the cast requires the
            // host activity to be HealthRecordSports.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.setData(bundle);
            ((HealthRecordSports)getActivity()).resultSportsListHandler.sendMessage(msg);
            break;
        case R.id.sports_guide:
            // The guide is requested for the current id field.
            loadSportGuide(id);
            break;
        default:
            break;
	}
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Reads the entity that newInstance stored under INFO_ENTITY.
	mEntity = (SportsInfoEntity) getArguments()
			.getSerializable(INFO_ENTITY);
}

@Override
public View onCreateView(final LayoutInflater inflater,
						 final ViewGroup container, final Bundle savedInstanceState) {
	// Order matters: initListener uses views that initView looks up, and loadListData can reach
	// populateDetails, which refreshes mSportArray, so setupCustomLists must run first.
	mView = inflater.inflate(R.layout.diet_sports_info, container, false);

	initView();
	initListener();

	setupCustomLists();
	loadListData();
	return mView;
    }

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Nothing of the form is added to the bundle here.
		super.onSaveInstanceState(outState);
	}



}
