/*
 * Shows a fertility-history form, loads the stored record for it from the server, and posts edits
 * back. onCreateView inflates the layout and calls initView, which wires the listeners and starts
 * loadDetailData. That load's success callback sets mEntity and isNew, then populateDetails copies
 * the entity into four slider/text pairs and a health radio choice. On save, uploadData runs
 * populateEntity to copy the views back into mEntity and posts it; a successful save reloads the
 * record. mEntity is the state shared by all these steps, so uploadData depends on a load having
 * succeeded first.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellFertilityEntity;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.google.gson.Gson;

public class UnwellPregnancy extends BaseFragment {
	private SegmentedRadioGroup healthRG;
	private RadioButton healthy, other;
	/**
	 * healthyStr is the only status value that selects the healthy button; any other stored status
	 * is treated as free text for the other button.
	 */
	private String healthyStr = "健康", otherStr = "其他";

	/**
	 * These edit texts mirror the right thumb of their range bars, and populateEntity reads the
	 * saved counts from these texts, not from the bars.
	 */
	EditText embryoBoy, embryoGirl, pregBoy, pregGirl, detail;
	private RangeBar embryoBoyRB, embryoGirlRB, pregBoyRB, pregGirlRB;

	private View mView;
	private TextView commit;
	private ImageView close, hint;
	private RelativeLayout loading;

	ScrollView detailView;

	private Long id;

	DOUnwellFertilityEntity mEntity;
	/**
	 * isNew is true when the load found no stored record, and it is passed to the upload request
	 * together with the entity.
	 */
	boolean isNew;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.do_pregnancy_fragment, container,
				false);
		// initView must run after mView is inflated, because every view lookup goes through mView.
		initView();
		return mView;
	}

	private void initView() {

		TextView title = (TextView) mView.findViewById(R.id.fragment_text);
		title.setText("生育史");
		loading = (RelativeLayout) mView
				.findViewById(R.id.search_result_none);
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

		hint = (ImageView) mView.findViewById(R.id.fragment_hint);
		hint.setVisibility(View.GONE);

		detail = (EditText) mView.findViewById(R.id.detail);

		embryoBoy = (EditText) mView.findViewById(R.id.pregnancy_boy_edit);
		embryoBoyRB = (RangeBar) mView.findViewById(R.id.pregnancy_boy);
		// The left thumb is turned off so each bar works as a single-value slider, and only the
		// right thumb index is used as the count.
		embryoBoyRB.setmLeft_Thumb_On(false);
		embryoBoyRB.setTickCount(10);
		embryoBoyRB
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						// For example, dragging the right thumb to index 3 writes "3" into the
						// edit text, and that text is what gets uploaded.
						embryoBoy.setText("" + rightThumbIndex);
					}
				});

		embryoGirl = (EditText) mView.findViewById(R.id.pregnancy_girl_edit);
		embryoGirlRB = (RangeBar) mView.findViewById(R.id.pregnancy_girl);
		embryoGirlRB.setmLeft_Thumb_On(false);
		embryoGirlRB.setTickCount(10);
		embryoGirlRB
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						embryoGirl.setText("" + rightThumbIndex);
					}
				});

		pregBoy = (EditText) mView.findViewById(R.id.birth_boy_edit);
		pregBoyRB = (RangeBar) mView.findViewById(R.id.birth_boy);
		pregBoyRB.setmLeft_Thumb_On(false);
		pregBoyRB.setTickCount(10);
		pregBoyRB
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						pregBoy.setText("" + rightThumbIndex);
					}
				});

		pregGirl = (EditText) mView.findViewById(R.id.birth_girl_edit);
		pregGirlRB = (RangeBar) mView.findViewById(R.id.birth_girl);
		pregGirlRB.setmLeft_Thumb_On(false);
		pregGirlRB.setTickCount(10);
		pregGirlRB
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						pregGirl.setText("" + rightThumbIndex);
					}
				});

		healthRG = (SegmentedRadioGroup) mView
				.findViewById(R.id.child_health_condition);
		healthy = (RadioButton) mView.findViewById(R.id.child_healthy);
		other = (RadioButton) mView.findViewById(R.id.child_other);

		// This listener only toggles the detail field. The detail text is read into the entity
		// only while the other button is checked.
		healthRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.child_healthy) {
					detail.setVisibility(View.GONE);
				} else if (checkedId == R.id.child_other) {
					detail.setVisibility(View.VISIBLE);
				}
			}
		});

		// The load starts only after every view has been found, because its success callback
		// writes into those views.
		loadDetailData();
	}

	private void loadDetailData() {
		showLoading();
		// The body comes from RequestParamsHelper and is sent as
		// NetLayerConfigParams.CONTENT_TYPE. Both failure callbacks only hide the spinner, so the
		// detail view stays hidden.
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.getDailyObserveFertilityDetail(),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					public void onErrorCodeError(int code, String backString) {
						super.onErrorCodeError(code, backString);
						hideLoading();
					};

					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						hideLoading();
					};

					protected void onSuccess(int backCode, ReturnInfo info) {
						// no stored record yet: start a new one
						if (info.flag == 0 && info.mainData != null
								&& !info.mainData.equals("")) {
							Gson gson = new Gson();
							mEntity = gson.fromJson(
									info.mainData,
									DOUnwellFertilityEntity.class);
							isNew = false;
						} else {
							mEntity = new DOUnwellFertilityEntity();
							isNew = true;
						}
						hideLoading();
						populateDetails();
						// The form is revealed only here, after the entity has been copied into
						// the views.
						detailView.setVisibility(View.VISIBLE);
					};

				});
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	final void populateDetails() {
		// A null status leaves both radio buttons unchecked. A value such as "asthma" checks other
		// and puts the whole text into the detail field.
		if (mEntity.getChildrenHealthStatus() != null) {
			if (mEntity.getChildrenHealthStatus().equals(healthyStr)) {
				healthy.setChecked(true);
				detail.setVisibility(View.GONE);
			} else {
				other.setChecked(true);
				detail.setVisibility(View.VISIBLE);
				detail.setText(mEntity.getChildrenHealthStatus());
			}
		}
		if (mEntity.getEmbryoBoyNumber() != null) {
			embryoBoy.setText(mEntity.getEmbryoBoyNumber().toString());
			// The left thumb is pinned at 0 and the right thumb moves to the stored count. For
			// example, 2 gives indices (0, 2), so the bar matches the text above it.
			embryoBoyRB.setThumbIndices(0, mEntity.getEmbryoBoyNumber());
		}
		if (mEntity.getEmbryoGirlNumber() != null) {
			embryoGirl.setText(mEntity.getEmbryoGirlNumber().toString());
			embryoGirlRB.setThumbIndices(0, mEntity.getEmbryoGirlNumber());
		}
		if (mEntity.getPregnancyBoyTimes() != null) {
			pregBoy.setText(mEntity.getPregnancyBoyTimes().toString());
			pregBoyRB.setThumbIndices(0, mEntity.getPregnancyBoyTimes());
		}
		if (mEntity.getPregnancyGirlTimes() != null) {
			pregGirl.setText(mEntity.getPregnancyGirlTimes().toString());
			pregGirlRB.setThumbIndices(0, mEntity.getPregnancyGirlTimes());
		}
	}

	/**
	 * Copies the views into mEntity. Empty count fields leave the entity's previous value in place
	 * rather than clearing it. Integer.valueOf throws NumberFormatException if a field holds text
	 * that is not a number.
	 */
	private void populateEntity() {
		if (healthy.isChecked()) {
			mEntity.setChildrenHealthStatus(healthyStr);
		} else if (other.isChecked()) {
			if (detail.getText() != null) {
				mEntity.setChildrenHealthStatus(detail.getText().toString());
			} else {
				mEntity.setChildrenHealthStatus("");
			}
		}
		if (embryoBoy.getText() != null && embryoBoy.getText().length() > 0) {
			mEntity.setEmbryoBoyNumber(Integer.valueOf(embryoBoy.getText()
					.toString()));
		}
		if (embryoGirl.getText() != null && embryoGirl.getText().length() > 0) {
			mEntity.setEmbryoGirlNumber(Integer.valueOf(embryoGirl.getText()
					.toString()));
		}
		if (pregBoy.getText() != null && pregBoy.getText().length() > 0) {
			mEntity.setPregnancyBoyTimes(Integer.valueOf(pregBoy.getText()
					.toString()));
		}

		if (pregGirl.getText() != null && pregGirl.getText().length() > 0) {
			mEntity.setPregnancyGirlTimes(Integer.valueOf(pregGirl.getText()
					.toString()));
		}
	}

	private void showCommit() {
		close.setVisibility(View.GONE);
		commit.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	final void uploadData() {
		populateEntity();

		showLoading();
		// The request carries the filled entity, its id and isNew, so what the server does with it
		// depends on the last load's outcome.
		mAsyncHttpClient.post(getActivity(),
				NetLayerConfigParams.BASE_URL, null, RequestParamsHelper
						.uploadDailyObserveFertility(mEntity,
								mEntity.getId(), isNew),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(this, ReturnInfo.class) {

					public void onErrorCodeError(int code, String backString) {
						super.onErrorCodeError(code, backString);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					};

					// Both failure paths show the same toast and hide the spinner but keep the
					// form contents, so the user can tap save again.
					public void onHttpError(int errorNo, String strMsg) {
						super.onHttpError(errorNo, strMsg);
						Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
								.show();
						hideLoading();
					};

					protected void onSuccess(int backCode, ReturnInfo info) {
						super.onSuccess(backCode, info);
						// Only flag 0 counts as saved. Any other flag shows the failure toast and
						// skips the reload.
						if (info.flag == 0) {
							Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
									.show();
						}
						hideLoading();
						if (info.flag == 0) {
							// Reload the stored record so later saves update it by its id.
							loadDetailData();
						}
					};

				});
	}

}
