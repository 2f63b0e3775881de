/*
 * Shows a list of a user's medication records from a server, and a form for viewing, adding and
 * saving one record, switching between the two in one layout. Creating the view wires the widgets
 * and starts the list request; tapping a row loads that record's detail by id, and the add button
 * opens an empty form. Saving copies the form into mEntity, posts it together with the current id,
 * and reloads the list. The record object and its server id are shared state across these paths:
 * id is null for a new record and set from the tapped row otherwise.
 */
package com.rendatia.pathfinder.fragments.healthrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity.PharmacyInfoEntity;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.rendatia.pathfinder.view.wheel.WheelView.OnWheelViewListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PharmacyFragment extends BaseFragment implements
		OnClickListener, OnCheckedChangeListener {

	/**
	 * Bundle key under which newInstance stores the record and onCreate reads it back.
	 */
	private static final String INFO_ENTITY = "pharmacy_entity";

	/**
	 * Record shown in the form; replaced by a new empty object when adding, or by the server's
	 * parsed detail when a row is tapped.
	 */
	PharmacyInfoEntity mEntity;

	ListView listView;
	ScrollView detailView;

	FragmentListDateAdapter adapter;

	private ImageView close, add, remove, hint;
	private TextView commit;
	private RelativeLayout loading;
	/**
	 * Server id of the record being edited, taken from the tapped list row; null while a new
	 * record is being added, and sent as-is on save.
	 */
	Long id;

	TextView culturaldegreeText;
	/**
	 * Choice pending in the wheel dialog: seeded with the tapped text in onClick and overwritten
	 * by the wheel's onSelected callback.
	 */
	String mItem = "";
	private View mView;
	private EditText dietInfoWaterEdit, dietPharmacyDosage;
	TextView dietInfoMealtime;
	private DatePicker birth;
	private SegmentedRadioGroup mCompliance;
	private RadioButton complianceRegular, complianceIntermittent, complianceNone;
	/**
	 * Choices offered by the wheel dialog for the type field, written back into culturaldegreeText
	 * as plain text.
	 */
	private String[] culturaldegreeStrArray = { "口服", "吸入", "注射", "灌肠", "其他" };

	/**
	 * Holds the date and time shown in the start-time field; the date part comes from setToNow and
	 * the time picker changes only hour and minute.
	 */
	Time time = new Time();

	/**
	 * Called on an existing instance but returns a separate fragment whose arguments carry the
	 * record; onCreate depends on these arguments being present.
	 */
	public PharmacyFragment newInstance(PharmacyInfoEntity entity) {
		PharmacyFragment fragment = new PharmacyFragment();
		Bundle args = new Bundle();
		args.putSerializable(INFO_ENTITY, entity);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mEntity = (PharmacyInfoEntity) getArguments().getSerializable(
				INFO_ENTITY);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout holds both the list and the detail form, so only visibility switches between
		// them later.
		View view = inflater.inflate(R.layout.diet_pharmacy_info, container, false);

		this.mView = view;

		// initView must run first, because initListener and loadListData use views it looks up.
		initView();
		initListener();

		loadListData();

		return view;
	}

	private void initListener() {
		culturaldegreeText.setOnClickListener(this);
		dietInfoMealtime.setOnClickListener(this);
	}

	private void initView() {
		time.setToNow();

		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				// The row's id is kept so that a later save sends it with the edited record.
				id = ((FragmentListDateData) adapter.getItem(position)).getId();
				loadDetailData();
			}
		});
		detailView = (ScrollView) mView.findViewById(R.id.do_detail);

		// Initialize toolbar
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
				// Starting a new record: id is cleared and each field is reset, the start date to
				// today. showDetail then writes only the non-null fields of the fresh entity, so
				// the cleared text stays wherever the entity holds null.
				mEntity = new PharmacyInfoEntity();
				id = null;
				dietInfoWaterEdit.setText("");
				dietPharmacyDosage.setText("");
				culturaldegreeText.setText("");
				time.setToNow();
				dietInfoMealtime.setText(time.format("%Y-%m-%d"));
				mCompliance.clearCheck();
				showDetail();
			}
		});
		remove = (ImageView) mView.findViewById(R.id.fragment_remove);

		remove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only switches back to the list; no request is sent and the form keeps its
				// contents.
				showList();
			}
		});
		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);
		add.setVisibility(View.VISIBLE);
		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadData();
			}
		});
		((TextView) mView.findViewById(R.id.fragment_text)).setText("用药");
		mView.findViewById(R.id.fragment_hint).setVisibility(View.INVISIBLE);

		dietInfoWaterEdit = (EditText) mView.findViewById(R.id.diet_info_water_edit);
		dietPharmacyDosage = (EditText) mView.findViewById(R.id.diet_pharmacy_dosage);
		dietInfoMealtime = (TextView) mView.findViewById(R.id.diet_info_mealtime);
		dietInfoMealtime.setText(time.format("%Y-%m-%d"));
		culturaldegreeText = (TextView) mView.findViewById(R.id.basic_info_Culturaldegree);
		mCompliance = (SegmentedRadioGroup) mView.findViewById(R.id.diet_pharmacy_compliance);
		complianceRegular = (RadioButton) mView.findViewById(R.id.diet_pharmacy_compliance_law);
		complianceIntermittent = (RadioButton) mView.findViewById(R.id.diet_pharmacy_compliance_gap);
		complianceNone = (RadioButton) mView.findViewById(R.id.diet_pharmacy_compliance_none);
	}

	/**
	 * Fetches one record by id and opens the form; the loading overlay is hidden on success and on
	 * both error paths.
	 */
	final void loadDetailData() {

		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getDailyObserveFamilyDetail(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorResponse) {
						super.onErrorCodeError(errorCode, errorResponse);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String response) {
						super.onHttpError(statusCode, response);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo dataInfo) {
						super.onSuccess(statusCode, dataInfo);
						// A non-zero flag or empty mainData yields an empty entity, so the form
						// still opens rather than staying on the list.
						if (dataInfo.flag == 0 && !dataInfo.mainData.equals("")) {

							Gson gson = new Gson();
							mEntity = gson.fromJson(dataInfo.mainData,
									PharmacyInfoEntity.class);

						} else {

							mEntity = new PharmacyInfoEntity();
						}
						showDetail();
						hideLoading();
					}

				});
	}

	/**
	 * Fetches the record list, builds a fresh adapter from it and shows the list view.
	 */
	final void loadListData() {

		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getPharmacyList(null),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorResponse) {
						super.onErrorCodeError(errorCode, errorResponse);
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String response) {
						super.onHttpError(statusCode, response);
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo dataInfo) {
						super.onSuccess(statusCode, dataInfo);

						List<FragmentListDateData> list = new ArrayList<FragmentListDateData>();
						try {
							JSONArray array = new JSONArray(dataInfo.mainData);

							for (int i = 0; i < array.length(); i++) {

								JSONObject object = array.getJSONObject(i);

								FragmentListDateData d = new FragmentListDateData();

								// id is required: if it is missing, getLong throws, the outer
								// catch skips the adapter and showList, and only hideLoading runs.
								d.setId(object.getLong("id"));

								try {
									// A missing date or name does not drop the row; the
									// placeholder text is used instead.
									d.setDate(object.getString("date"));
								} catch (Exception e) {
									d.setDate("未定时间");
								}

								try {
									d.setTitle(object.getString("name"));
								} catch (Exception e) {
									d.setTitle("未名");
								}

								list.add(d);
							}
							adapter = new FragmentListDateAdapter(
									getActivity(), list);
							listView.setAdapter(adapter);

							showList();

						} catch (Exception e) {
							e.printStackTrace();
						}
						hideLoading();
					}

				});
	}

	/**
	 * Copies the entity into the widgets. A null field leaves that widget's current text
	 * untouched, and a frequency matching none of the three labels leaves the radio buttons as
	 * they are.
	 */
	private void populateDetails() {

		if (mEntity.getName() != null) {
			dietInfoWaterEdit.setText(mEntity.getName() + "");
		}
		if (mEntity.getAmount() != null) {
			dietPharmacyDosage.setText(mEntity.getAmount() + "");
		}
		if (mEntity.getType() != null) {
			culturaldegreeText.setText(mEntity.getType() + "");
		}
		if (mEntity.getStartTime() != null) {
			dietInfoMealtime.setText(mEntity.getStartTime() + "");
		}
		if (mEntity.getFrequency() != null) {
			if (mEntity.getFrequency().equals("规律")) {
				complianceRegular.setChecked(true);
			} else if (mEntity.getFrequency().equals("间断")) {
				complianceIntermittent.setChecked(true);
			} else if (mEntity.getFrequency().equals("不服药")) {
				complianceNone.setChecked(true);
			}
		}
	}

	/**
	 * Reverse of populateDetails. Frequency is set only when a button is checked, so with none
	 * checked the entity keeps its earlier value.
	 */
	private void populateEntity() {
		if (dietInfoWaterEdit.getText() != null) {
			mEntity.setName(dietInfoWaterEdit.getText().toString());
		}
		if (dietPharmacyDosage.getText() != null) {
			mEntity.setAmount(dietPharmacyDosage.getText().toString());
		}
		if (culturaldegreeText.getText() != null) {
			mEntity.setType(culturaldegreeText.getText().toString());
		}
		if (dietInfoMealtime.getText() != null) {
			mEntity.setStartTime(dietInfoMealtime.getText().toString());
		}
		if (complianceRegular.isChecked()) {
			mEntity.setFrequency("规律");
		} else if (complianceIntermittent.isChecked()) {
			mEntity.setFrequency("间断");
		} else if (complianceNone.isChecked()) {
			mEntity.setFrequency("不服药");
		}
	}

	/**
	 * Refreshes the form from mEntity before showing it, so callers must assign mEntity first.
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

		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}

	private void showLoading() {

		loading.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {

		loading.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		// Seeds mItem with the tapped view's current text, so pressing OK in the wheel dialog
		// without any onSelected callback writes the same text back.
		if (v instanceof TextView) {
			mItem = ((TextView) v).getText().toString();
		}

		int viewId = v.getId();
		if (viewId == R.id.diet_info_mealtime) {

			new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Only the time part changes. For example, picking 9 and 5 gives the
							// date from time followed by " 09:05", while the field shows just the
							// date until a time is picked.
							time.hour = hourOfDay;
							time.minute = minute;

							dietInfoMealtime.setText(time.format("%Y-%m-%d") + " "
									+ time.format("%H:%M"));
						}
					}, time.hour, time.minute, true).show();

		} else if (viewId == R.id.basic_info_Culturaldegree) {
			showWheelDialog(culturaldegreeStrArray,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							culturaldegreeText.setText(mItem);
						}
					});
		}
	}

	/**
	 * Builds the wheel from the given items; each selection is stored in mItem, and the positive
	 * button runs the caller's listener, which reads mItem.
	 */
	private void showWheelDialog(String items[],
			DialogInterface.OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.wheel_view, null);
		WheelView wheel = (WheelView) v.findViewById(R.id.wheel_view_wv);
		wheel.setOffset(2);
		wheel.setItems(Arrays.asList(items));
		wheel.setSeletion(2);
		wheel.setOnWheelViewListener(new OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});
		new AlertDialog.Builder(getActivity()).setTitle("请在以下选项中选择")
				.setView(v).setPositiveButton("OK", listener).show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked id of the compliance group to its button; ids from other groups are
		// ignored.
		if (mCompliance == group) {
			if (checkedId == R.id.diet_pharmacy_compliance_law) {
				complianceRegular.setChecked(true);
			} else if (checkedId == R.id.diet_pharmacy_compliance_gap) {
				complianceIntermittent.setChecked(true);
			} else if (checkedId == R.id.diet_pharmacy_compliance_none) {
				complianceNone.setChecked(true);
			}
		}
	}

	/**
	 * Form values are copied into mEntity before the request is built, so the request carries what
	 * is on screen; id is null for a new record.
	 */
	final void uploadData() {

		populateEntity();

		showLoading();
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.uploadOrAddPharmacy("add",mEntity,id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode,
							String errorResponse) {
						super.onErrorCodeError(errorCode, errorResponse);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					}

					@Override
					public void onHttpError(int statusCode, String response) {
						super.onHttpError(statusCode, response);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo dataInfo) {
						super.onSuccess(statusCode, dataInfo);
						// A success flag 0 and any other flag differ only in the toast; both
						// reload the list, which switches the view back to the list.
						if (dataInfo.flag == 0) {
							Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(getActivity(), "数据保存不成功",
									Toast.LENGTH_SHORT).show();
						}
						loadListData();
						hideLoading();
					}

				});
	}
}
