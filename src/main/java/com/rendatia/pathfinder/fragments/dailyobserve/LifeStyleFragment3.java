/*
 * Shows an editable lifestyle form with a drinking-age text, a drink-type text and six hazard
 * checkboxes, filled from a DOLifestyleGSON passed in the arguments. onCreate stores that entity
 * in a static field, so every instance shares it and the last one created wins. onCreateView finds
 * the views, wires listeners, maps each view under a string key, then copies the entity's items
 * into the views by those keys. Any tap or check swaps the close button for the commit button, and
 * populateEntity writes the view values back into the entity under the same keys.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveLifeStyle;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOLifestyleGSON;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveItemModel;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.rendatia.pathfinder.view.wheel.WheelView.OnWheelViewListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LifeStyleFragment3 extends BaseFragment implements
		OnClickListener, OnCheckedChangeListener {

	/**
	 * Root of the inflated layout; initView and showCommit look up child views through it.
	 */
	private View mView;
	TextView lifestyleDrinkTemperanceAgeText, lifestyleDrinkTypeText;
	private CheckBox lifestylePoisonCheckDust, lifestylePoisonCheckRadiate,
			lifestylePoisonCheckPhysics, lifestylePoisonCheckChem,
			lifestylePoisonCheckOther, lifestylePoisonCheckNo;
	/**
	 * Keyed by the item names that the entity's drink list uses, so populateViews and
	 * populateEntity round-trip through the same keys.
	 */
	private Map<String, View> mapDrink;
	private Map<String, View> mapHazard;
	private static DOLifestyleGSON mEntity;
	/**
	 * Pending wheel selection, shared by onClick, showWheelDialog's wheel listener and the
	 * dialog's OK handler.
	 */
	String mItem = "";

	private String[] drinkAgeStrArray = { "15", "16", "17", "18", "19", "20",
			"21" };
	private String[] DrinkTypeArray = { "白酒", "红酒", "啤酒", "果酒" };

	/**
	 * Argument key that newInstance writes and onCreate reads.
	 */
	private static String ENTITY = "entity";

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires that the fragment was built through newInstance; populateViews later
		// dereferences mEntity without a null check.
		mEntity = (DOLifestyleGSON) getArguments().getSerializable(ENTITY);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Order matters: initView must fill the fields before initListener and initMap use them,
		// and the maps must exist before populateViews looks items up.
		mView = inflater.inflate(R.layout.lifestyle_info3, container, false);
		initView();
		initListener();
		initMap();
		populateViews();
		return mView;
	}

	private void initListener() {
		lifestyleDrinkTemperanceAgeText.setOnClickListener(this);
		lifestyleDrinkTypeText.setOnClickListener(this);
		lifestylePoisonCheckDust.setOnCheckedChangeListener(this);
		lifestylePoisonCheckRadiate.setOnCheckedChangeListener(this);
		lifestylePoisonCheckPhysics.setOnCheckedChangeListener(this);
		lifestylePoisonCheckChem.setOnCheckedChangeListener(this);
		lifestylePoisonCheckOther.setOnCheckedChangeListener(this);
		lifestylePoisonCheckNo.setOnCheckedChangeListener(this);
	}

	private void initMap() {
		mapHazard = new HashMap<String, View>();
		mapHazard.put("lifestylePoisonCheckDust", lifestylePoisonCheckDust);
		mapHazard.put("lifestylePoisonCheckRadiate", lifestylePoisonCheckRadiate);
		mapHazard.put("lifestylePoisonCheckPhysics", lifestylePoisonCheckPhysics);
		mapHazard.put("lifestylePoisonCheckChem", lifestylePoisonCheckChem);
		mapHazard.put("lifestylePoisonCheckOther", lifestylePoisonCheckOther);
		mapHazard.put("lifestylePoisonCheckNo", lifestylePoisonCheckNo);
		mapDrink = new HashMap<String, View>();
		mapDrink.put("lifestyleDrinkTemperanceAgeText",
				lifestyleDrinkTemperanceAgeText);
		mapDrink.put("lifestyleDrinkTypeText", lifestyleDrinkTypeText);
	}

	private void initView() {
		TextView fragment_text = (TextView) mView.findViewById(R.id.fragment_text);
		fragment_text.setText("生活方式");
		mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		// Commit hands off to the host activity by sending message 0 to its uploadHandler, so the
		// host must be a DailyObserveLifeStyle or the cast throws.
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((DailyObserveLifeStyle) getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});
		
		lifestyleDrinkTemperanceAgeText = (TextView) mView.findViewById(R.id.lifestyle_drink_temperance_age);
		lifestyleDrinkTypeText = (TextView) mView.findViewById(R.id.lifestyle_drink_type);
		lifestylePoisonCheckDust = (CheckBox) mView.findViewById(R.id.lifestyle_poison_check_dust);
		lifestylePoisonCheckRadiate = (CheckBox) mView.findViewById(R.id.lifestyle_poison_check_radiate);
		lifestylePoisonCheckPhysics = (CheckBox) mView.findViewById(R.id.lifestyle_poison_check_physics);
		lifestylePoisonCheckChem = (CheckBox) mView.findViewById(R.id.lifestyle_poison_check_chem);
		lifestylePoisonCheckOther = (CheckBox) mView.findViewById(R.id.lifestyle_poison_check_other);
		lifestylePoisonCheckNo = (CheckBox) mView.findViewById(R.id.lifestyle_poison_check_no);
	}

	public static LifeStyleFragment3 newInstance(DOLifestyleGSON entity) {
		LifeStyleFragment3 fragment = new LifeStyleFragment3();
		Bundle args = new Bundle();
		args.putSerializable(ENTITY, entity);
		fragment.setArguments(args);
		return fragment;
	}

	private void populateViews() {
		TextView textView;
		// Drink items whose names have no entry in mapDrink are skipped.
		if (mEntity.getDrink() != null) {
			for (DailyObserveItemModel item : mEntity.getDrink()) {
				View view = mapDrink.get(item.getItemName());
				if (view == null) {
					continue;
				}
				// Both mapped drink views are TextViews, so the first branch sets the stored text;
				// the fallbacks cover a view that fails that cast.
				try {
					textView = (TextView) view;
					textView.setText(item.getItemValue());
				} catch (Exception e) {
					try {
						EditText edittext = (EditText) view;
						edittext.setText(item.getItemValue());
					} catch (Exception e1) {
						// For a segmented radio group the stored value is a child index, e.g. "2"
						// checks the third child; a negative value leaves nothing checked.
						int lDrinkCheckId = Integer.valueOf(item.getItemValue());
						if (lDrinkCheckId >= 0) {
							RadioButton rb = (RadioButton) ((SegmentedRadioGroup) view)
									.getChildAt(Integer.valueOf(item.getItemValue()));
							rb.setChecked(true);
						}
					}
				}

			}
		}

		if (mEntity.getHazards() != null) {
			for (DailyObserveItemModel item : mEntity.getHazards()) {
				View view = mapHazard.get(item.getItemName());
				if (view == null) {
					continue;
				}
				// "1" checks the box and any other value clears it; a null value throws inside the
				// try and is only printed. Because initListener ran first, a box whose state
				// changes here fires onCheckedChanged and so shows the commit button.
				try {
					if (item.getItemValue().equals("1")) {
						((CheckBox) view).setChecked(true);
					} else {
						((CheckBox) view).setChecked(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Acts only while commit is hidden, so repeated calls do nothing after the first swap.
	 */
	private void showCommit() {
		if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {
			mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View source) {
		showCommit();
		if (source instanceof TextView) {
			TextView sourceView = (TextView) source;
			// Seeds mItem with the current text, though showWheelDialog overwrites it with the
			// wheel's initial selection before the dialog appears.
			mItem = sourceView.getText().toString();
		}
		switch (source.getId()) {

		case R.id.lifestyle_drink_temperance_age:
			showWheelDialog(drinkAgeStrArray, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Ignores which button index was pressed and copies whatever mItem holds when
					// OK is tapped.
					lifestyleDrinkTemperanceAgeText.setText(mItem);
				}
			});
			break;
		case R.id.lifestyle_drink_type:
			showWheelDialog(DrinkTypeArray, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					lifestyleDrinkTypeText.setText(mItem);
				}
			});
			break;
		}
	}

	public void populateEntity() {
		// HashMap iteration order is unspecified, so the order of addToDrink calls can vary
		// between runs.
		for (String dKey : mapDrink.keySet()) {
			View view = mapDrink.get(dKey);
			try {
				TextView text = (TextView) view;
				mEntity.addToDrink(dKey, text.getText().toString());
			} catch (Exception e) {
				try {
					EditText edittext = (EditText) view;
					mEntity.addToDrink(dKey, edittext.getText().toString());
				} catch (Exception e1) {
					// Radio groups are stored as the index of the checked child; with no checked
					// button the id is negative and no value is added for that key.
					int lDrugCheckId = ((SegmentedRadioGroup) view)
							.getCheckedRadioButtonId();
					if (lDrugCheckId >= 0) {
						RadioButton mRadioButton = (RadioButton) ((SegmentedRadioGroup) view)
								.findViewById(lDrugCheckId);
						int indexId = ((SegmentedRadioGroup) view)
								.indexOfChild(mRadioButton);

						mEntity.addToDrink(dKey, Integer.toString(indexId));
					}
				}
			}
		}
		CheckBox cb;
		// Each hazard key is written as "1" or "0", matching what populateViews reads back.
		for (String dKey : mapHazard.keySet()) {
			View v = mapHazard.get(dKey);
			try {
				cb = (CheckBox) v;
				String item;
				if (cb.isChecked())
					item = "1";
				else
					item = "0";
				mEntity.addToHazards(dKey, item);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/*
	 * 显示滚轮选中对话框
	 */
	private void showWheelDialog(String[] mArray, DialogInterface.OnClickListener mOnClickListener) {
		// This local mView shadows the field, so the fragment's root view is untouched; the wheel
		// layout is inflated with no parent because the dialog hosts it.
		View mView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
		WheelView mWheelView = (WheelView) mView.findViewById(R.id.wheel_view_wv);
		mWheelView.setOffset(2);
		mWheelView.setItems(Arrays.asList(mArray));
		mWheelView.setSeletion(2);
		// Reading the selection right away means pressing OK without scrolling still copies the
		// preselected item.
		mItem = mWheelView.getSeletedItem();
		mWheelView.setOnWheelViewListener(new OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});

		new AlertDialog.Builder(getActivity()).setTitle("请在以下选项中选择").setView(mView)
				.setPositiveButton("OK", mOnClickListener).show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every checkbox change reveals the commit button; the per-box cases below take no further
		// action.
		showCommit();
		switch (buttonView.getId()) {
		case R.id.lifestyle_poison_check_dust:
			break;
		case R.id.lifestyle_poison_check_radiate:
			break;
		case R.id.lifestyle_poison_check_physics:
			break;
		case R.id.lifestyle_poison_check_chem:
			break;
		case R.id.lifestyle_poison_check_other:
			break;
		case R.id.lifestyle_poison_check_no:
			break;
		}
	}

}
