/*
 * Shows a list of discomfort records fetched from a server, and a detail form for viewing, adding
 * and saving one record. onCreateView inflates the layout, initView binds views and click
 * handlers, and loadListData fills the ListView. Tapping a row stores its id and loads that record
 * into mEntity through loadDetailData; Add replaces mEntity with a blank entity instead. Both
 * paths end in showDetail, which copies mEntity into the form. Save copies the form back with
 * populateEntity, posts mEntity with the stored id, then reloads the list. mEntity, id, time and
 * adapter are shared by the UI callbacks and the async response handlers.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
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

import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.DiscomfortInfoEntity;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscomfortFragment extends BaseFragment implements
		OnClickListener {

	private View mView;
	private EditText dietInfoWaterEdit, dietInfoConsumptionEdit;
	private ImageView close, add, hint, remove;
	private TextView commit;
	TextView dietInfoMealtime;
	/**
	 * Shared clock, set to now in initView: it gives the default text for the time field and the
	 * picker's starting hour and minute, and picks update its hour and minute.
	 */
	Time time=new Time();
	/**
	 * Bundle key under which newInstance stores the entity and onCreate reads it back.
	 */
	private static final String INFO_ENTITY = "discomfort_entity";
	DiscomfortInfoEntity mEntity;
	ListView listView;
	private ScrollView detailView;
	private RelativeLayout loading;
	private DatePicker birth;
	FragmentListDateAdapter adapter;
	/**
	 * Record id taken from the last tapped row; it is set only by a row tap and is passed
	 * unchanged to the upload request.
	 */
	Long id;
	
	public DiscomfortFragment() {
		super();
	}
	
	public DiscomfortFragment newInstance(DiscomfortInfoEntity entity) {
		DiscomfortFragment fragment = new DiscomfortFragment();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, entity);
		fragment.setArguments(args);
		return fragment;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Reads the entity handed over through the arguments bundle; loading a row or pressing Add
		// replaces it later.
		mEntity = (DiscomfortInfoEntity) args.getSerializable(INFO_ENTITY);
	}

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup group,
			Bundle savedInstanceState) {
		mView = layoutInflater.inflate(R.layout.diet_discomfort_info, group,
				false);
		// initView must run before initListener, because it assigns dietInfoMealtime, which
		// initListener uses.
		initView();
		initListener();
		loadListData();
		return mView;
	}

	private void initListener() {
		dietInfoMealtime.setOnClickListener(this);
	}

	private void initView() {
		time.setToNow();
		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The adapter exists only after a successful list load, so rows can be tapped only
				// after loadListData has built it.
				FragmentListDateData data=(FragmentListDateData) adapter.getItem(position);
				id=data.getId();
				loadDetailData();
			}
		});
		detailView = (ScrollView) mView.findViewById(R.id.do_detail);
		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		add = (ImageView) mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				// A fresh entity makes showDetail fill the form with defaults: the current time,
				// and empty name and detail.
				mEntity=new DiscomfortInfoEntity();
				showDetail();
			}
		});
		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The remove icon acts as a back button, returning from the detail form to the
				// list without saving.
				showList();
			}
		});
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				uploadData();
			}
		});
		TextView name = (TextView) mView.findViewById(R.id.fragment_text);
		name.setText("不适");
		// Same view as hint above; this leaves it INVISIBLE rather than GONE, so it still takes up
		// layout space.
		mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);

		dietInfoWaterEdit = (EditText) mView
				.findViewById(R.id.diet_info_water_edit);
		dietInfoConsumptionEdit = (EditText) mView
				.findViewById(R.id.diet_info_detail_edit);
		dietInfoMealtime = (TextView) mView.findViewById(R.id.diet_info_mealtime);
		// Formats the current time as year-month-day, a space, then hour:minute; the time picker
		// later splits this text at that space.
		dietInfoMealtime.setText(time.format("%Y-%m-%d %H:%M"));
	}

	final void loadDetailData(){
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDiscomfortDetail(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int statusCode,
							String errorString) {
						super
								.onErrorCodeError(
										statusCode,
										errorString);
						hideLoading();
					}

					@Override
					public void onHttpError(int error,
							String msg) {
						super.onHttpError(error, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int statusCode,
							ReturnInfo content) {
						super
								.onSuccess(
										statusCode,
										content);
						// Parses the payload only when the server reports flag 0 and sends a
						// non-empty payload. Any other response gives a blank entity, so the form
						// still opens with default values.
						if (content.flag == 0&& !content.mainData.equals("")) {
							Gson gson = new Gson();
							mEntity = gson
									.fromJson(content.mainData, DiscomfortInfoEntity.class);
						} else {
							mEntity=new DiscomfortInfoEntity();
						}
						// showDetail runs before hideLoading, so the filled form is in place when
						// the overlay goes away.
						showDetail();
						hideLoading();
					}
				});
	}
	
	final void loadListData(){
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDiscomfortList(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int statusCode,
							String errorString) {
						super
								.onErrorCodeError(
										statusCode,
										errorString);
						hideLoading();
					}

					@Override
					public void onHttpError(int error,
							String msg) {
						super.onHttpError(error, msg);
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int statusCode,
							ReturnInfo content) {
						super
								.onSuccess(
										statusCode,
										content);
						// Each element must carry a numeric "id". If getLong throws, the outer
						// catch drops the whole list: no adapter is set and showList is skipped,
						// but hideLoading still runs.
						List<FragmentListDateData> dateList=new ArrayList<FragmentListDateData>();
						try {
							JSONArray json=new JSONArray(content.mainData);
							for (int i = 0; i < json.length(); i++) {
								JSONObject data=json.getJSONObject(i);
								FragmentListDateData date=new FragmentListDateData();
								date.setId(data.getLong("id"));
								try {
									date.setDate(data.getString("date"));
								} catch (Exception e) {
									// A missing or non-string date does not drop the row; it gets
									// the placeholder text "undetermined time".
									date.setDate("未定时间");
								}
								try {
									date.setTitle(data.getString("name"));
								} catch (Exception e) {
									// A missing name likewise falls back to the placeholder title
									// "unnamed".
									date.setTitle("未名");
								}
								dateList.add(date);
							}
							adapter=new FragmentListDateAdapter(getActivity(),dateList);
							listView.setAdapter(adapter);
							// Switching to list mode here also leaves the detail form when the
							// list is reloaded after a save.
							showList();
						} catch (Exception e) {
							e.printStackTrace();
						}
						hideLoading();
					}

					
				});
	}
	
	private void populateDetails() {
		// A null date falls back to the current time from the shared clock, in the same format as
		// the default text.
		dietInfoMealtime.setText(mEntity.getDate() != null ? mEntity.getDate() + ""
				: time.format("%Y-%m-%d %H:%M"));
		// The edit field named for water holds the record's name, and the consumption field holds
		// its detail; null values become empty text.
		dietInfoWaterEdit.setText(mEntity.getName() != null ? mEntity.getName() + "" : "");
		dietInfoConsumptionEdit.setText(mEntity.getDetail() != null ? mEntity.getDetail() + "" : "");
	}

	/**
	 * Overwrites mEntity's date, name and detail with the form's current text, so the entity
	 * passed to the upload matches what is on screen.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diet_info_water_min:
			break;
		case R.id.diet_info_water_add:
			break;
		case R.id.diet_info_consumption_min:
			break;
		case R.id.diet_info_consumption_add:
			break;
		case R.id.diet_info_mealtime:
			// The dialog opens at the clock's hour and minute, in 24-hour mode.
			new TimePickerDialog(getActivity(), new OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Updating the shared clock makes the next dialog open at the time just
					// picked.
					time.hour = hourOfDay;
					time.minute = minute;
					String text = dietInfoMealtime.getText().toString();
					// Keeps the date part before the first space and replaces only the time. For
					// example, "d 08:30" with 14:05 picked becomes "d 14:05". Text with no space
					// is used whole as the date; empty text falls back to the clock's own date.
					int sp = text.indexOf(' ');
					String day = sp >= 0 ? text.substring(0, sp) : text;
					if (day.length() == 0) {
						day = time.format("%Y-%m-%d");
					}
					dietInfoMealtime.setText(day+" "+time.format("%H:%M"));
				}
			}, time.hour, time.minute, true).show();
			break;
		case R.id.diet_info_foodname:
			break;
		default:
			break;
		}

	}

	/**
	 * List mode shows close and add and hides remove; showDetail swaps these, so exactly one of
	 * the two screens is visible at a time.
	 */
	final void showList(){
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}
	
	final void showDetail(){
		// The form is filled before it is made visible, so stale values from an earlier record
		// never show.
		populateDetails();
		listView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		remove.setVisibility(View.VISIBLE);
	}
	
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	final void uploadData() {
		// The form is copied into mEntity before the request is built, because the request
		// parameters are made from mEntity.
		populateEntity();
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.uploadOrAddDiscomfort("add",mEntity,id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(
						this, ReturnInfo.class) {
					@Override
					public void onErrorCodeError(
							int statusCode,
							String errorString) {
						super
								.onErrorCodeError(
										statusCode,
										errorString);
						Toast.makeText(
								getActivity(),
								"数据保存不成功",
								Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					}

					@Override
					public void onHttpError(int error,
							String msg) {
						super.onHttpError(error, msg);
						Toast.makeText(
								getActivity(),
								"数据保存不成功",
								Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					}

					@Override
					protected void onSuccess(
							int statusCode,
							ReturnInfo content) {
						super
								.onSuccess(
										statusCode,
										content);
						// flag 0 is the only response treated as a successful save; any other flag
						// shows the same failure toast as the HTTP and error-code callbacks.
						if (content.flag == 0) {
							Toast
									.makeText(
											getActivity(),
											"数据保存成功",
											Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast
									.makeText(
											getActivity(),
											"数据保存不成功",
											Toast.LENGTH_SHORT)
									.show();
						}
						// The list is reloaded whatever the flag, so it shows the server's current
						// records after each save attempt.
						loadListData();
						hideLoading();
					}

					
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
