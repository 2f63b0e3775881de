/*
 * A lifestyle-entry screen: it inflates a form, fills it from a lifestyle entity passed in as a
 * fragment argument, and writes the form's values back into that entity on request. Range bars
 * mirror their right-thumb index into paired text boxes, and three text labels open a wheel picker
 * whose chosen label is copied back on OK. View fields are read through a name-keyed map, so the
 * same keys drive both loading (populateViews) and saving (populateEntity). Any edit reveals the
 * commit button, which signals the host activity's upload handler.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveLifeStyle;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOLifestyleGSON;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveItemModel;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.rendatia.pathfinder.view.wheel.WheelView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LifeStyleFragment1 extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Root of the inflated layout; every lookup in initView and showCommit goes through it, so it
	 * must be set before those run.
	 */
	private View mView;
	private RangeBar exerciseFrequencyEveryBar;
	private RangeBar exerciseFrequencyTotalBar;
	private RangeBar exerciseFrequencySmokeBar;

	/**
	 * Label last picked in a wheel dialog, shared between showWheelDialog and the dialog's OK
	 * handler that writes it into a TextView.
	 */
	String mItem = "";

	TextView exerciseFrequencyText;
	TextView exerciseFrequencyTotalUnitText;
	TextView foodhabitText;
	EditText exerciseFrequencyEveryEdit;
	EditText exerciseFrequencyTotalEdit;
	EditText exerciseFrequencySmokeEdit;

	private static String ENTITY = "entity";
	/**
	 * Static, so every instance of this fragment reads and writes the same entity object set in
	 * onCreate.
	 */
	private static DOLifestyleGSON mEntity;
	/**
	 * Keys double as item names in the entity's physical list; populateViews looks views up by
	 * item name and populateEntity saves under the same key.
	 */
	private Map<String, View> map;

	/**
	 * Option labels offered by the three wheel pickers opened from onClick.
	 */
	private String[] exerciseFrequencyStrArray = { "每小时", "每天", "每周", "每月" };
	private String[] exerciseFrequencyTotalUnitStrArray = { "天", "月", "年" };
	private String[] foodhabitStrArray = { "偏辣", "偏咸", "偏甜", "偏荤", "素食" };

	@Override
	public void onClick(View v) {

		// Any tap on a registered control reveals the commit button before the click is
		// dispatched.
		showCommit();
		if (v instanceof TextView) {
			mItem = ((TextView) v).getText().toString();
		}
		switch (v.getId()) {
		// The minus and plus buttons do nothing beyond revealing the commit button.
		case R.id.lifestyle_exercisefrequency_every_min:
		case R.id.lifestyle_exercisefrequency_every_add:
		case R.id.lifestyle_exercisefrequency_total_min:
		case R.id.lifestyle_exercisefrequency_total_add:
		case R.id.lifestyle_exercisefrequency_smok_min:
		case R.id.lifestyle_exercisefrequency_smok_add:
			break;
		case R.id.lifestyle_exercisefrequency_text:
			showWheelDialog(exerciseFrequencyStrArray, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Runs only when OK is pressed; it uses mItem as left by the wheel listener,
					// not the text captured before the dialog opened.
					exerciseFrequencyText.setText(mItem);
				}
			});
			break;
		case R.id.lifestyle_exercisefrequency_total_unit:
			showWheelDialog(exerciseFrequencyTotalUnitStrArray,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							exerciseFrequencyTotalUnitText.setText(mItem);
						}
					});
			break;
		case R.id.lifestyle_foodhabit_text:
			showWheelDialog(foodhabitStrArray, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					foodhabitText.setText(mItem);
				}
			});
			break;

		}

	}

	/**
	 * Each bar uses only its right thumb, and each move writes that index into the matching text
	 * box; for example, dragging to index 12 sets the text to "12".
	 */
	private void initListener() {

		exerciseFrequencyEveryBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {

						showCommit();
						exerciseFrequencyEveryEdit.setText(rightThumbIndex + "");
					}
				});
		exerciseFrequencyTotalBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {

						showCommit();
						exerciseFrequencyTotalEdit.setText(rightThumbIndex + "");
					}
				});
		exerciseFrequencySmokeBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {

						showCommit();
						exerciseFrequencySmokeEdit.setText(rightThumbIndex + "");
					}
				});

		// The three labels share onClick, which tells them apart by view id.
		exerciseFrequencyText.setOnClickListener(this);
		exerciseFrequencyTotalUnitText.setOnClickListener(this);
		foodhabitText.setOnClickListener(this);

	}

	/**
	 * Must run after initView; otherwise it would store null views. The smoke box is left out and
	 * saved through the entity's separate smoke list.
	 */
	private void initMap() {

		map = new HashMap<String, View>();
		map.put("exerciseFrequencyText", exerciseFrequencyText);
		map.put("exerciseFrequencyTotalUnitText", exerciseFrequencyTotalUnitText);
		map.put("exerciseFrequencyEveryEdit", exerciseFrequencyEveryEdit);
		map.put("exerciseFrequencyTotalEdit", exerciseFrequencyTotalEdit);
	}

	private void initView() {

		((TextView) mView.findViewById(R.id.fragment_text)).setText("生活方式");
		mView.findViewById(R.id.fragment_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Close ends the whole host activity, not just this fragment.
						getActivity().finish();
					}
				});
		mView.findViewById(R.id.fragment_commit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						((DailyObserveLifeStyle) getActivity()).uploadHandler
								.sendEmptyMessage(0);
					}
				});

		exerciseFrequencyText = (TextView) mView
				.findViewById(R.id.lifestyle_exercisefrequency_text);
		exerciseFrequencyTotalUnitText = (TextView) mView
				.findViewById(R.id.lifestyle_exercisefrequency_total_unit);
		foodhabitText = (TextView) mView
				.findViewById(R.id.lifestyle_foodhabit_text);

		exerciseFrequencyEveryEdit = (EditText) mView
				.findViewById(R.id.lifestyle_exercisefrequency_every_edit);
		exerciseFrequencyTotalEdit = (EditText) mView
				.findViewById(R.id.lifestyle_exercisefrequency_total_edit);
		exerciseFrequencySmokeEdit = (EditText) mView
				.findViewById(R.id.lifestyle_exercisefrequency_smok_edit);

		exerciseFrequencyEveryBar = (RangeBar) mView
				.findViewById(R.id.lifestyle_exercisefrequency_every_bar);
		// Hides the left thumb, so the bar reads as a single value taken from the right index.
		exerciseFrequencyEveryBar.setmLeft_Thumb_On(false);
		exerciseFrequencyEveryBar.setTickCount(360);

		exerciseFrequencyTotalBar = (RangeBar) mView
				.findViewById(R.id.lifestyle_exercisefrequency_total_bar);
		exerciseFrequencyTotalBar.setmLeft_Thumb_On(false);
		exerciseFrequencyTotalBar.setTickCount(30);

		exerciseFrequencySmokeBar = (RangeBar) mView
				.findViewById(R.id.lifestyle_exercisefrequency_smok_bar);
		exerciseFrequencySmokeBar.setmLeft_Thumb_On(false);
		exerciseFrequencySmokeBar.setTickCount(60);

		// These six buttons are wired only so a tap counts as an edit for showCommit.
		mView.findViewById(R.id.lifestyle_exercisefrequency_every_min)
				.setOnClickListener(this);
		mView.findViewById(R.id.lifestyle_exercisefrequency_every_add)
				.setOnClickListener(this);
		mView.findViewById(R.id.lifestyle_exercisefrequency_total_min)
				.setOnClickListener(this);
		mView.findViewById(R.id.lifestyle_exercisefrequency_total_add)
				.setOnClickListener(this);
		mView.findViewById(R.id.lifestyle_exercisefrequency_smok_min)
				.setOnClickListener(this);
		mView.findViewById(R.id.lifestyle_exercisefrequency_smok_add)
				.setOnClickListener(this);

		// Seeds each text box with its bar's starting right index, so the box and bar agree before
		// any drag.
		exerciseFrequencyEveryEdit.setText(exerciseFrequencyEveryBar
				.getRightIndex() + "");
		exerciseFrequencyTotalEdit.setText(exerciseFrequencyTotalBar
				.getRightIndex() + "");
		exerciseFrequencySmokeEdit.setText(exerciseFrequencySmokeBar
				.getRightIndex() + "");

	}

	/**
	 * Stores the entity as a Serializable under ENTITY; onCreate reads it back under the same key.
	 */
	public static LifeStyleFragment1 newInstance(DOLifestyleGSON entity) {

		LifeStyleFragment1 fragment = new LifeStyleFragment1();
		Bundle args = new Bundle();
		args.putSerializable(ENTITY, entity);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs mEntity from onCreate and the map from initMap.
	 */
	private void populateViews() {

		if (mEntity.getPhysical() != null) {
			Iterator<DailyObserveItemModel> iterator = mEntity.getPhysical()
					.iterator();
			while (iterator.hasNext()) {
				DailyObserveItemModel item = iterator.next();
				// Item names with no matching key are skipped.
				View view = map.get(item.getItemName());
				if (view != null) {
					// EditText extends TextView, so this cast handles both; a view that is neither
					// throws ClassCastException and falls through to the radio-group branch.
					try {
						((TextView) view).setText(item.getItemValue());
					} catch (Exception e) {
						try {
							((EditText) view).setText(item.getItemValue());
						} catch (Exception e1) {
							// The value must be a numeric child index; a negative value leaves
							// every button unchecked.
							int choice = Integer.valueOf(item.getItemValue());
							if (choice >= 0) {
								((RadioButton) ((SegmentedRadioGroup) view)
										.getChildAt(choice)).setChecked(true);
							}
						}
					}
				}
			}
		}
		if (mEntity.getFoodhabits() != null) {
			foodhabitText.setText(mEntity.getFoodhabits());
		}
		if (mEntity.getSmoke() != null) {
			Iterator<DailyObserveItemModel> iterator = mEntity.getSmoke()
					.iterator();
			while (iterator.hasNext()) {
				DailyObserveItemModel item = iterator.next();
				// Only the item named like the smoke box is applied; other smoke items are
				// ignored.
				if (item.getItemName().equals("exerciseFrequencySmokeEdit")) {
					exerciseFrequencySmokeEdit.setText(item.getItemValue());
				}
			}
		}
	}

	/**
	 * Swaps close for commit once; after that the visibility check is false and repeated calls
	 * change nothing.
	 */
	final void showCommit() {

		if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {

			mView.findViewById(R.id.fragment_commit).setVisibility(
					View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	private void showWheelDialog(String[] items, DialogInterface.OnClickListener listener) {

		View outerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.wheel_view, null);
		WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
		wv.setOffset(2);
		wv.setItems(Arrays.asList(items));
		wv.setSeletion(2);
		// Primes mItem with the wheel's starting selection so OK yields a value even if the wheel
		// is never scrolled.
		mItem = wv.getSeletedItem();
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {

				// Each scroll overwrites the shared mItem, which the caller's OK listener then
				// reads.
				mItem = item;
			}
		});

		// Only a positive button is set, so dismissing the dialog any other way leaves the target
		// label unchanged.
		new AlertDialog.Builder(getActivity())
				.setTitle("请在以下选项中选择").setView(outerView)
				.setPositiveButton("OK", listener).show();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEntity = (DOLifestyleGSON) getArguments().getSerializable(ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The order matters: views must exist before the map holds them, listeners attach to those
		// views, and populating needs both.
		mView = inflater.inflate(R.layout.lifestyle_info1, container, false);
		initView();
		initMap();
		initListener();
		populateViews();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/**
	 * Copies form values into the shared entity under the map's keys plus the food-habit and smoke
	 * fields; it relies on onCreateView having run so the map and views exist.
	 */
	public void populateEntity() {


		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String name = iterator.next();
			View view = map.get(name);
			// Tries the same cast cascade as populateViews, so a saved value has the form that
			// loading expects.
			try {
				mEntity.addToPhysical(name, ((TextView) view).getText()
						.toString());
			} catch (Exception e) {
				try {
					mEntity.addToPhysical(name, ((EditText) view).getText()
							.toString());
				} catch (Exception e1) {
					// Saves the checked button's position among the group's children; for example,
					// checking the third child stores "2".
					int id = ((SegmentedRadioGroup) view)
							.getCheckedRadioButtonId();
					// A group with nothing checked adds no entry for its key.
					if (id >= 0) {
						RadioButton button = (RadioButton) ((SegmentedRadioGroup) view)
								.findViewById(id);
						int index = ((SegmentedRadioGroup) view)
								.indexOfChild(button);
						mEntity.addToPhysical(name,
								Integer.toString(index));
					}
				}
			}
		}
		if (foodhabitText.getText() != null) {
			mEntity.setFoodhabits(foodhabitText.getText().toString());
		} else {
			mEntity.setFoodhabits("");
		}
		// Saved under the same name that populateViews matches when reading the smoke list.
		if (exerciseFrequencySmokeEdit.getText() != null) {
			mEntity.addToSmoke("exerciseFrequencySmokeEdit",exerciseFrequencySmokeEdit.getText().toString());
		}
	}
}
