/*
 * Shows a family-history screen that switches between a list of saved records and a detail form
 * inside one inflated layout. On creation it wires the views and posts a list request. Tapping a
 * row stores that row's id and fetches its detail, which is parsed into mEntity and copied into
 * the form; the add button starts a blank entity instead. Saving copies the form back into
 * mEntity, posts it with id and isNew, then reloads the list. mEntity, id and isNew are the state
 * shared by the list, detail and save paths, and each network call shows the loading overlay until
 * its handler hides it.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.BaseFragment.BaseHttpResponseHandler;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellFamilyEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnwellFamily extends BaseFragment {

	/**
	 * Root of the inflated layout; every findViewById in initView and the date pickers' anchors go
	 * through it, so initView must run after inflation.
	 */
	View mView;

	FragmentListDateAdapter adapter;

	ListView listView;
	private ScrollView detailView;

	private RelativeLayout loading;

	/**
	 * Record being viewed or edited; null until showNew or a detail response assigns it, and the
	 * radio listener writes into it directly, so it must exist before any status button is
	 * toggled.
	 */
	DOUnwellFamilyEntity mEntity;

	private EditText detailText;

	TextView startTime;

	TextView treatmentTime;

	private EditText relation;

	// 添加,返回,关闭
	private ImageView add;

	private ImageView remove;

	private ImageView close;

	private ImageView hint;

	private TextView commit;

	// 时间控件
	DatePicker datePicker;

	/**
	 * True after showNew and false after a row tap; sent with the upload so the request helper can
	 * tell a new record from an edit.
	 */
	boolean isNew;

	/**
	 * Server id of the last tapped row; showNew does not reset it, so a new record is uploaded
	 * with whatever id was last selected, alongside isNew set to true.
	 */
	Long id;

	/**
	 * Status values stored in the entity; the radio listener and populateDetails map the three
	 * buttons to and from these exact strings, so a detail response must carry the same text for a
	 * button to be checked.
	 */
	String curedStr = "已恢复";
	String uncuredStr = "治疗中";
	String deathStr = "已去世";

	private SegmentedRadioGroup radioGroup;

	RadioButton cured;
	RadioButton uncured;
	RadioButton death;

	private EditText name;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.do_family_fragment, container, false);

		initView();
		// Started only after initView, since the response handlers touch listView, loading and the
		// other views it assigns.
		loadListData();
		return mView;
	}

	private void initView() {
		((TextView) mView.findViewById(R.id.fragment_text)).setText("家族史");

		loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);

		listView = (ListView) mView.findViewById(R.id.do_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isNew = false;
				// Reads the id from the adapter's row object rather than the callback argument;
				// the field is qualified because the parameter named id shadows it.
				UnwellFamily.this.id = ((FragmentListDateData) adapter.getItem(position)).getId();
				loadDetailData();
			}
		});

		detailView = (ScrollView) mView.findViewById(R.id.do_detail);

		commit = (TextView) mView.findViewById(R.id.fragment_save);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadData();
			}
		});

		close = (ImageView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		add = (ImageView) mView.findViewById(R.id.fragment_add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNew();
			}
		});

		remove = (ImageView) mView.findViewById(R.id.fragment_remove);
		remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showList();
			}
		});

		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);

		add.setVisibility(View.VISIBLE);

		name = (EditText) mView.findViewById(R.id.name);
		startTime = (TextView) mView.findViewById(R.id.time);
		cured = (RadioButton) mView.findViewById(R.id.family_cured);
		uncured = (RadioButton) mView.findViewById(R.id.family_uncured);
		death = (RadioButton) mView.findViewById(R.id.family_death);
		treatmentTime = (TextView) mView.findViewById(R.id.treatment_time);
		relation = (EditText) mView.findViewById(R.id.relation);
		detailText = (EditText) mView.findViewById(R.id.detail);

		radioGroup = (SegmentedRadioGroup) mView
				.findViewById(R.id.family_condition);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedid) {

						// Maps the checked button to a status string on mEntity; any other id
						// leaves the status unchanged.
						if (checkedid == cured.getId()) {
							mEntity.setStatus(curedStr);
						} else if (checkedid == uncured.getId()) {
							mEntity.setStatus(uncuredStr);
						} else if (checkedid == death.getId()) {
							mEntity.setStatus(deathStr);
						}
					}
				});

		startTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh picker is made on each tap and kept in the shared datePicker field; the
				// dismiss listener reads that field's age value into the start date text.
				datePicker = new DatePicker(getActivity());

				datePicker.showAtLocation((View) mView.findViewById(R.id.time),
						Gravity.BOTTOM, 0, 0);

				datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						startTime.setText(datePicker.age);
					}
				});
			}
		});

		treatmentTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow as the start date, but fills the treatment date view, which
				// populateEntity later saves as the entity's end date.
				datePicker = new DatePicker(getActivity());

				datePicker.showAtLocation((View) mView.findViewById(R.id.treatment_time), Gravity.BOTTOM,
						0, 0);

				datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						treatmentTime.setText(datePicker.age);
					}
				});
			}
		});
	}

	/**
	 * Posts the list request and rebuilds the adapter from the response's mainData JSON array.
	 */
	final void loadListData() {
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getDailyObserveFamilyList(),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						ReturnInfo.class) {

					@Override
					protected void onSuccess(int errorCode,
							cn.bh.test.data.net.ReturnInfo content) {
						super.onSuccess(errorCode, content);

						List<FragmentListDateData> list = new ArrayList<FragmentListDateData>();

						try {
							// mainData is parsed as a JSON array of records; any failure here,
							// including a record without a numeric id, jumps to the outer catch,
							// so no list is shown but the overlay is still hidden below.
							JSONArray array = new JSONArray(content.mainData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);

								FragmentListDateData itemData = new FragmentListDateData();

								itemData.setId(obj.getLong("id"));
								// A missing start date or disease name falls back to placeholder
								// text instead of dropping the row.
								try {
									itemData.setDate(obj.getString("startDate"));
								} catch (Exception e2) {
									itemData.setDate("未定时间");
								}
								try {
									itemData.setTitle(obj
											.getString("diseaseName"));
								} catch (Exception e1) {
									itemData.setTitle("未名");
								}
								try {
									// The title becomes the disease name, three spaces and the
									// relation; for example, diseaseName "Asthma" with no relation
									// gives "Asthma" plus three spaces plus the placeholder.
									itemData.setTitle(itemData.getTitle()
											+ "   " + obj.getString("relation"));
								} catch (Exception e) {
									itemData.setTitle(itemData.getTitle()
											+ "   " + "未名");
								}
								list.add(itemData);
							}

							// An empty history opens a blank form directly rather than an empty
							// list.
							if (list.size() == 0) {
								showNew();
							} else {
								adapter = new FragmentListDateAdapter(
										getActivity(), list);
								listView.setAdapter(adapter);

								showList();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String message) {
						super.onHttpError(errorCode, message);
						hideLoading();
					}
				});

	}

	/**
	 * Fetches one record by the id stored from the tapped row.
	 */
	final void loadDetailData() {
		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.getDailyObserveFamilyDetail(id),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						ReturnInfo.class) {

					@Override
					protected void onSuccess(int errorCode,
							cn.bh.test.data.net.ReturnInfo content) {
						super.onSuccess(errorCode, content);

						// A nonzero flag or an empty mainData gives a blank entity, so the form
						// opens cleared rather than keeping the previous record's values.
						if (content.flag != 0 || content.mainData.equals(""))
							mEntity = new DOUnwellFamilyEntity();
						else {
							// Gson fills DOUnwellFamilyEntity by matching JSON keys to its field
							// names.
							Gson gson = new Gson();
							mEntity = gson.fromJson(content.mainData,
									DOUnwellFamilyEntity.class);
						}

						showDetail();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String message) {
						super.onHttpError(errorCode, message);
						hideLoading();
					}
				});
	}

	/**
	 * Copies mEntity into the form field by field; it needs mEntity assigned, which showNew and
	 * the detail handler both do before calling showDetail.
	 */
	private void populateDetails() {
		// A null field clears whatever text the view already shows.
		if (mEntity.getDiseaseName() != null) {
			name.setText(mEntity.getDiseaseName());
		} else {
			name.setText("");
		}
		if (mEntity.getAttach() != null) {
			detailText.setText(mEntity.getAttach());
		} else {
			detailText.setText("");
		}
		if (mEntity.getStartDate() != null) {
			startTime.setText(mEntity.getStartDate());
		} else {
			startTime.setText("");
		}
		if (mEntity.getEndDate() != null) {
			treatmentTime.setText(mEntity.getEndDate());
		} else {
			treatmentTime.setText("");
		}
		if (mEntity.getStatus() == null) {
			// Unchecking fires the group listener with the old button, which writes its status.
			radioGroup.clearCheck();
			mEntity.setStatus(null);
		} else {
			// A status matching none of the three strings leaves the group's current check as it
			// was.
			if (mEntity.getStatus().equals(curedStr)) {
				cured.setChecked(true);
			} else if (mEntity.getStatus().equals(uncuredStr)) {
				uncured.setChecked(true);
			} else if (mEntity.getStatus().equals(deathStr)) {
				death.setChecked(true);
			}
		}
		if (mEntity.getRelation() != null) {
			relation.setText(mEntity.getRelation());
		} else {
			relation.setText("");
		}
	}

	/**
	 * Copies the visible texts into mEntity before upload; an empty view stores an empty string
	 * rather than null, and the date views hold whatever text the picker left.
	 */
	private void populateEntity() {
		if (name.getText() != null)
			mEntity.setDiseaseName(name.getText().toString());

		if (detailText.getText() != null)
			mEntity.setAttach(detailText.getText().toString());

		if (relation.getText() != null)
			mEntity.setRelation(relation.getText().toString());

		if (startTime.getText() != null)
			mEntity.setStartDate(startTime.getText().toString());

		if (treatmentTime.getText() != null)
			mEntity.setEndDate(treatmentTime.getText().toString());

		// Status here depends on the buttons' selected state; the radio listener has already
		// written the status whenever a button was checked.
		if (cured.isSelected())
			mEntity.setStatus(curedStr);
		else if (uncured.isSelected())
			mEntity.setStatus(uncuredStr);
	}

	/**
	 * Fills the form first, then hides the list and swaps the close and add buttons for the back
	 * button.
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
	 * Only toggles visibility; the form keeps its contents and mEntity is left as it is.
	 */
	final void showList() {
		listView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);

		close.setVisibility(View.VISIBLE);
		add.setVisibility(View.VISIBLE);
		remove.setVisibility(View.GONE);
	}

	/**
	 * Sets isNew and a blank entity before showDetail, so populateDetails clears every field.
	 */
	final void showNew() {
		isNew = true;
		mEntity = new DOUnwellFamilyEntity();

		showDetail();
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * Form values must be copied into mEntity before the request parameters are built from it.
	 */
	final void uploadData() {
		populateEntity();

		showLoading();
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL,
				null,
				RequestParamsHelper.uploadDailyObserveFamily(mEntity, id, isNew),
				NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(
						ReturnInfo.class) {

					@Override
					protected void onSuccess(int errorCode,
							cn.bh.test.data.net.ReturnInfo content) {
						super.onSuccess(errorCode, content);
						// A flag of 0 means the save succeeded; either way the list is reloaded,
						// so a new or edited record shows up.
						if (content.flag == 0) {
							Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						}

						// The list handler then calls showList or showNew, taking the screen out
						// of the form that was just saved.
						loadListData();
						hideLoading();
					}

					@Override
					public void onErrorCodeError(int errorCode, String message) {
						super.onErrorCodeError(errorCode, message);
						// Server-side and HTTP errors both report failure but skip the reload, so
						// the form stays open with its entries.
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					public void onHttpError(int errorCode, String message) {
						super.onHttpError(errorCode, message);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
						hideLoading();
					}
				});
	}
}
