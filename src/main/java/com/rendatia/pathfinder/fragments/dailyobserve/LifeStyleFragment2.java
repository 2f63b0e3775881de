/*
 * Lifestyle page for smoking and drinking answers, editing a DOLifestyleGSON handed in through
 * newInstance. initView looks up the views and initMap registers them by item name. populateViews
 * then fills them from the entity's smoke and drink items, and only after that does initListener
 * attach listeners, so showCommit reacts to user changes alone. Ages come from a wheel dialog, the
 * drink amount from a single-thumb bar with plus and minus buttons, and radio groups hold the
 * checked child's index. populateEntity reads every mapped view back into addToSmoke and
 * addToDrink. Commit sends message 0 to the host DailyObserveLifeStyle's uploadHandler.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveLifeStyle;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOLifestyleGSON;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveItemModel;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.rendatia.pathfinder.view.wheel.WheelView;
import com.rendatia.pathfinder.view.wheel.WheelView.OnWheelViewListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 生活方式（2）：吸烟与饮酒情况。各项按控件名存入 DOLifestyleGSON 的 smoke / drink 列表，
 * 与 LifeStyleFragment1（日吸烟量）和 LifeStyleFragment3（戒酒年龄、饮酒种类）共用这两个列表。
 */
public class LifeStyleFragment2 extends BaseFragment implements
		OnClickListener, RadioGroup.OnCheckedChangeListener {

	private View mView;
	/**
	 * The age texts change only through the wheel dialog or stored values, and their text is saved
	 * as it stands.
	 */
	TextView lifestyleSmokeStartAgeText, lifestyleSmokeQuitAgeText,
			lifestyleDrinkStartAgeText;
	EditText lifestyleDrinkAmountEdit;
	/**
	 * Only the right thumb is used, and its index is the drink amount mirrored in
	 * lifestyleDrinkAmountEdit.
	 */
	private RangeBar lifestyleDrinkAmountBar;
	private SegmentedRadioGroup lifestyleSmokeStatusGroup,
			lifestyleDrinkFrequencyGroup, lifestyleDrinkDrunkGroup;
	/**
	 * Keys are the item names stored in the entity, so populateViews and populateEntity
	 * round-trip through the same strings.
	 */
	private Map<String, View> mapSmoke;
	/**
	 * Same name-to-view contract as mapSmoke, for the drink list.
	 */
	private Map<String, View> mapDrink;
	private static DOLifestyleGSON mEntity;
	/**
	 * Item picked in the open wheel dialog. showWheelDialog reseeds it each time, and that
	 * dialog's OK handler copies it into the target text.
	 */
	String mItem = "";

	/**
	 * Wheel choices are every age from 10 to 30, then steps of five up to 70, which makes 29
	 * entries.
	 */
	private String[] ageStrArray = { "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
			"28", "29", "30", "35", "40", "45", "50", "55", "60", "65", "70" };

	/**
	 * Bundle key shared by newInstance and onCreate.
	 */
	private static String ENTITY = "entity";

	/**
	 * This is the only path that sets the arguments onCreate reads. Without them, getArguments()
	 * is null and onCreate throws.
	 */
	public static LifeStyleFragment2 newInstance(DOLifestyleGSON entity) {
		LifeStyleFragment2 fragment = new LifeStyleFragment2();
		Bundle args = new Bundle();
		args.putSerializable(ENTITY, entity);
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
		mEntity = (DOLifestyleGSON) getArguments().getSerializable(ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.lifestyle_info2, container, false);
		initView();
		// Must follow initView, because the maps capture the view fields, which are still null
		// before the lookup.
		initMap();
		// Stored values are shown before the listeners are attached, so loading them does not
		// show the commit button.
		populateViews();
		initListener();
		return mView;
	}

	private void initView() {
		((TextView) mView.findViewById(R.id.fragment_text)).setText("生活方式");
		mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((DailyObserveLifeStyle) getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});

		lifestyleSmokeStatusGroup = (SegmentedRadioGroup) mView.findViewById(R.id.lifestyle_smoke_status);
		lifestyleSmokeStartAgeText = (TextView) mView.findViewById(R.id.lifestyle_smoke_start_age);
		lifestyleSmokeQuitAgeText = (TextView) mView.findViewById(R.id.lifestyle_smoke_quit_age);
		lifestyleDrinkFrequencyGroup = (SegmentedRadioGroup) mView.findViewById(R.id.lifestyle_drink_frequency);
		lifestyleDrinkAmountEdit = (EditText) mView.findViewById(R.id.lifestyle_drink_amount_edit);
		lifestyleDrinkAmountBar = (RangeBar) mView.findViewById(R.id.lifestyle_drink_amount_bar);
		// With the left thumb off only the right index matters. The 30 ticks match the 0 to 29
		// bounds used by the plus and minus buttons.
		lifestyleDrinkAmountBar.setmLeft_Thumb_On(false);
		lifestyleDrinkAmountBar.setTickCount(30);
		lifestyleDrinkStartAgeText = (TextView) mView.findViewById(R.id.lifestyle_drink_start_age);
		lifestyleDrinkDrunkGroup = (SegmentedRadioGroup) mView.findViewById(R.id.lifestyle_drink_drunk);

		// Shows the bar's starting index as the default amount. populateViews replaces it when the
		// entity has a stored amount.
		lifestyleDrinkAmountEdit.setText(lifestyleDrinkAmountBar.getRightIndex() + "");
	}

	private void initMap() {
		mapSmoke = new HashMap<String, View>();
		// Keys are the exact strings saved as item names. Renaming a key means items stored under
		// the old name are no longer shown.
		mapSmoke.put("lifestyleSmokeStatusGroup", lifestyleSmokeStatusGroup);
		mapSmoke.put("lifestyleSmokeStartAgeText", lifestyleSmokeStartAgeText);
		mapSmoke.put("lifestyleSmokeQuitAgeText", lifestyleSmokeQuitAgeText);
		mapDrink = new HashMap<String, View>();
		mapDrink.put("lifestyleDrinkFrequencyGroup", lifestyleDrinkFrequencyGroup);
		mapDrink.put("lifestyleDrinkAmountEdit", lifestyleDrinkAmountEdit);
		mapDrink.put("lifestyleDrinkStartAgeText", lifestyleDrinkStartAgeText);
		mapDrink.put("lifestyleDrinkDrunkGroup", lifestyleDrinkDrunkGroup);
	}

	private void initListener() {
		lifestyleSmokeStartAgeText.setOnClickListener(this);
		lifestyleSmokeQuitAgeText.setOnClickListener(this);
		lifestyleDrinkStartAgeText.setOnClickListener(this);
		lifestyleSmokeStatusGroup.setOnCheckedChangeListener(this);
		lifestyleDrinkFrequencyGroup.setOnCheckedChangeListener(this);
		lifestyleDrinkDrunkGroup.setOnCheckedChangeListener(this);
		mView.findViewById(R.id.lifestyle_drink_amount_min).setOnClickListener(this);
		mView.findViewById(R.id.lifestyle_drink_amount_add).setOnClickListener(this);
		lifestyleDrinkAmountBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar,
					int leftThumbIndex, int rightThumbIndex) {
				// The edit is mapped, so populateEntity saves the bar's number as text.
				showCommit();
				lifestyleDrinkAmountEdit.setText(rightThumbIndex + "");
			}
		});
	}

	/**
	 * Items whose name has no view here belong to the other lifestyle pages and are skipped.
	 */
	private void populateViews() {
		// Null lists are allowed and leave the views at their defaults.
		if (mEntity.getSmoke() != null) {
			for (DailyObserveItemModel item : mEntity.getSmoke()) {
				populateView(mapSmoke.get(item.getItemName()), item.getItemValue());
			}
		}
		if (mEntity.getDrink() != null) {
			for (DailyObserveItemModel item : mEntity.getDrink()) {
				populateView(mapDrink.get(item.getItemName()), item.getItemValue());
			}
		}
	}

	/**
	 * A radio group value is the checked child's index as a decimal string; "-1" checks nothing.
	 */
	private void populateView(View view, String value) {
		// A null value leaves the view as it is.
		if (view == null || value == null) {
			return;
		}
		// For example, "1" checks the second child. An out-of-range index is ignored, and a
		// non-number is logged and ignored.
		if (view instanceof SegmentedRadioGroup) {
			try {
				int index = Integer.valueOf(value);
				if (index >= 0 && index < ((SegmentedRadioGroup) view).getChildCount()) {
					((RadioButton) ((SegmentedRadioGroup) view).getChildAt(index)).setChecked(true);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			((TextView) view).setText(value);
			// Keeps the bar in step with a stored amount, so "12" puts the right thumb at 12. Text
			// such as "2.5" stays in the edit, the exception is logged, and the bar keeps its
			// position.
			if (view == lifestyleDrinkAmountEdit) {
				try {
					lifestyleDrinkAmountBar.setThumbIndices(0, Integer.valueOf(value));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void populateEntity() {
		// Every mapped view is read on each call. Empty text fields give "" and are still passed
		// on; only radio groups with nothing checked are left out. HashMap decides the order, not
		// initMap.
		for (String key : mapSmoke.keySet()) {
			String value = readValue(mapSmoke.get(key));
			if (value != null) {
				mEntity.addToSmoke(key, value);
			}
		}
		for (String key : mapDrink.keySet()) {
			String value = readValue(mapDrink.get(key));
			if (value != null) {
				mEntity.addToDrink(key, value);
			}
		}
	}

	/**
	 * Text of a text field, or the checked child's index of a radio group; null when nothing is
	 * checked.
	 */
	private String readValue(View view) {
		if (view instanceof SegmentedRadioGroup) {
			SegmentedRadioGroup group = (SegmentedRadioGroup) view;
			int checkedId = group.getCheckedRadioButtonId();
			// getCheckedRadioButtonId returns -1 when no button is checked.
			if (checkedId < 0) {
				return null;
			}
			// For example, the third button checked gives "2", the same index form that
			// populateView parses back.
			return Integer.toString(group.indexOfChild(group.findViewById(checkedId)));
		}
		// Every mapped view that is not a radio group is a TextView or its EditText subclass, so
		// this cast holds.
		return ((TextView) view).getText().toString();
	}

	final void showCommit() {
		// Acts only while commit is hidden, and nothing here hides it again.
		if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {
			mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reached only for user changes in the three groups, because checks restored by
		// populateViews happen before the listener is set.
		showCommit();
	}

	@Override
	public void onClick(View v) {
		showCommit();
		// Each age field opens the same wheel with its own OK handler. The plus and minus buttons
		// move the amount by one and update the bar and the edit together.
		int id = v.getId();
		if (id == R.id.lifestyle_smoke_start_age) {
			showWheelDialog(ageStrArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					lifestyleSmokeStartAgeText.setText(mItem);
				}
			});
		} else if (id == R.id.lifestyle_smoke_quit_age) {
			showWheelDialog(ageStrArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					lifestyleSmokeQuitAgeText.setText(mItem);
				}
			});
		} else if (id == R.id.lifestyle_drink_start_age) {
			showWheelDialog(ageStrArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					lifestyleDrinkStartAgeText.setText(mItem);
				}
			});
		} else if (id == R.id.lifestyle_drink_amount_min) {
			int index = lifestyleDrinkAmountBar.getRightIndex();
			// For example, index 5 becomes 4 on both the bar and the edit. At 0 nothing changes.
			if (index > 0) {
				lifestyleDrinkAmountBar.setThumbIndices(0, index - 1);
				lifestyleDrinkAmountEdit.setText((index - 1) + "");
			}
		} else if (id == R.id.lifestyle_drink_amount_add) {
			int index = lifestyleDrinkAmountBar.getRightIndex();
			// 29 is the last of the 30 ticks set in initView, so at 29 the plus button does
			// nothing.
			if (index < 29) {
				lifestyleDrinkAmountBar.setThumbIndices(0, index + 1);
				lifestyleDrinkAmountEdit.setText((index + 1) + "");
			}
		}
	}

	/*
	 * 显示滚轮选中对话框
	 */
	private void showWheelDialog(String[] items, DialogInterface.OnClickListener listener) {
		View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
		WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
		// Offset and initial selection are both 2. mItem is then seeded from the wheel, so
		// pressing OK without scrolling still writes an age rather than "".
		wv.setOffset(2);
		wv.setItems(Arrays.asList(items));
		wv.setSeletion(2);
		mItem = wv.getSeletedItem();
		wv.setOnWheelViewListener(new OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});
		// OK is the only button. Dismissing the dialog any other way leaves the target text
		// unchanged.
		new AlertDialog.Builder(getActivity()).setTitle("请在以下选项中选择").setView(outerView)
				.setPositiveButton("OK", listener).show();
	}
}
