/*
 * Shows five dropdowns for living-environment answers (kitchen, fuel, water, toilet, poultry pen),
 * pre-selects them from a serializable entity passed in the arguments, and writes the chosen
 * positions back into that entity as decimal strings. Build it through newInstance so that
 * onCreate finds the entity before onCreateView builds the view. Picking any option other than the
 * first stores it and swaps the close button for the commit button. Commit copies all five
 * positions into the entity, signals the host activity's upload handler and swaps back to close.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveHabit;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveHabitEntity;

/**
 * Implements the item-selected callback itself, so one handler serves all five spinners and tells
 * them apart by view id.
 */
public class EnvironmentFragment1 extends BaseFragment implements
		OnItemSelectedListener {
	/**
	 * Bundle key under which newInstance stores the entity and from which onCreate reads it back.
	 */
	private static final String ENTITY = "entity";
	private View mView;
	/**
	 * Set in onCreate and read throughout initView, so it must be present before the view is
	 * built.
	 */
	private DailyObserveHabitEntity mEntity;
	private Spinner kitchen; // 厨房设施
	private Spinner fuel; // 燃料
	private Spinner water; // 生活用水
	private Spinner bathroom;// 洗手间
	private Spinner pet;// 家禽饲养

	private TextView commit;
	private TextView close;

	private void initView() {
		((TextView) mView.findViewById(R.id.fragment_text)).setText("生活环境");
		commit = (TextView) mView.findViewById(R.id.fragment_commit);
		commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadData();
			}
		});

		close = (TextView) mView.findViewById(R.id.fragment_close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close ends the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});

		kitchen = (Spinner) mView.findViewById(R.id.kitchen_spinner);
		// The listener is attached before the adapter and the stored selection are set, so the
		// spinner's initial selection can reach onItemSelected; position 0 is ignored there.
		kitchen.setOnItemSelectedListener(this);
		final ArrayAdapter<CharSequence> kitchenAdapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.environment_kitchen, R.layout.top_spinner_item_fragment);
		kitchen.setAdapter(kitchenAdapter);
		// set the layout for the drop down view
		kitchenAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 对应值选中
		if (mEntity.getKitchenFacilities() != null
				&& !mEntity.getKitchenFacilities().equals("")) {
			// Runs after setAdapter so the target position exists; for example, a stored "2"
			// selects the third kitchen option.
			setSelection(kitchen, mEntity.getKitchenFacilities());
		}

		fuel = (Spinner) mView.findViewById(R.id.fuel_spinner);
		fuel.setOnItemSelectedListener(this);
		final ArrayAdapter<CharSequence> fuelAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.environment_fuel, R.layout.top_spinner_item_fragment);

		fuel.setAdapter(fuelAdapter);
		fuelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (mEntity.getFuel() != null && !mEntity.getFuel().equals("")) {
			setSelection(fuel, mEntity.getFuel());
		}

		water = (Spinner) mView.findViewById(R.id.water_spinner);
		water.setOnItemSelectedListener(this);
		final ArrayAdapter<CharSequence> waterAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.environment_water,
						R.layout.top_spinner_item_fragment);

		water.setAdapter(waterAdapter);
		waterAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (mEntity.getWaterOfLife() != null
				&& !mEntity.getWaterOfLife().equals("")) {
			setSelection(water, mEntity.getWaterOfLife());
		}

		bathroom = (Spinner) mView.findViewById(R.id.bathroom_spinner);
		bathroom.setOnItemSelectedListener(this);
		final ArrayAdapter<CharSequence> bathroomAdapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.environment_bathroom, R.layout.top_spinner_item_fragment);
		bathroom.setAdapter(bathroomAdapter);
		bathroomAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (mEntity.getToilet() != null && !mEntity.getToilet().equals("")) {
			setSelection(bathroom, mEntity.getToilet());
		}

		pet = (Spinner) mView.findViewById(R.id.pet_spinner);
		pet.setOnItemSelectedListener(this);
		final ArrayAdapter<CharSequence> petAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.environment_pet,
						R.layout.top_spinner_item_fragment);

		pet.setAdapter(petAdapter);
		petAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (mEntity.getPoultryPen() != null
				&& !mEntity.getPoultryPen().equals("")) {
			setSelection(pet, mEntity.getPoultryPen());
		}

	}

	public static EnvironmentFragment1 newInstance(
			DailyObserveHabitEntity entity) {
		EnvironmentFragment1 fragment = new EnvironmentFragment1();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ENTITY, entity);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void populateEntity() {
		// Writes every spinner's current position, including 0, so an untouched spinner stores "0"
		// and replaces any earlier value.
		mEntity.setFuel(Integer.toString(fuel.getSelectedItemPosition()));
		mEntity.setWaterOfLife(Integer.toString(water.getSelectedItemPosition()));
		mEntity.setKitchenFacilities(Integer.toString(kitchen.getSelectedItemPosition()));
		mEntity.setPoultryPen(Integer.toString(pet.getSelectedItemPosition()));
		mEntity.setToilet(Integer.toString(bathroom.getSelectedItemPosition()));
	}

	/**
	 * Parses the stored string as a position, so "3" selects the fourth item. A non-numeric value
	 * such as "abc" throws NumberFormatException and falls back to the first option.
	 */
	private void setSelection(Spinner spinner, String value) {
		try {
			Integer posInteger = Integer.valueOf(value);
			if (posInteger != null) {
				spinner.setSelection(posInteger);
			}
		} catch (Exception e) {
			spinner.setSelection(0); // 第一个下拉选项
		}
	}

	/**
	 * Acts only while close is hidden, and swaps the pair so that close shows and commit hides.
	 */
	private void showClose() {
		if (close.getVisibility() == View.GONE) {
			close.setVisibility(View.VISIBLE);
			commit.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirror of showClose: acts only while commit is hidden, and shows commit in place of close.
	 */
	private void showCommit() {
		if (commit.getVisibility() == View.GONE) {
			close.setVisibility(View.GONE);
			commit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when the fragment was not made by newInstance, which makes this
		// line throw.
		this.mEntity = (DailyObserveHabitEntity) getArguments()
				.getSerializable(ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.environment_fragment, container,
				false);
		initView();
		return mView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 (the first option) counts as no answer: the entity keeps its old value and
		// commit stays hidden. For example, picking the third fuel option stores "2" and shows
		// commit.
		Integer value = parent.getSelectedItemPosition();
		String valueString = value.toString();
		if (valueString != null && !valueString.equals("") && value != 0) {
			int spinnerId = parent.getId();
			if (spinnerId == R.id.kitchen_spinner) {// 厨房设施
				mEntity.setKitchenFacilities(valueString);
				showCommit();
			} else if (spinnerId == R.id.fuel_spinner) {// 燃料
				mEntity.setFuel(valueString);
				showCommit();
			} else if (spinnerId == R.id.water_spinner) {// 生活用水
				mEntity.setWaterOfLife(valueString);
				showCommit();
			} else if (spinnerId == R.id.bathroom_spinner) {// 洗手间
				mEntity.setToilet(valueString);
				showCommit();
			} else if (spinnerId == R.id.pet_spinner) {// 家禽饲养
				mEntity.setPoultryPen(valueString);
				showCommit();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Fills the entity first, then sends empty message 0 to the host's uploadHandler, which queues
	 * it rather than running it inline. The cast throws ClassCastException if the host is not a
	 * DailyObserveHabit.
	 */
	final void uploadData() {
		populateEntity();
		((DailyObserveHabit) getActivity()).uploadHandler
				.sendEmptyMessage(0);
		showClose();
	}

}
