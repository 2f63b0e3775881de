/*
 * Shows and edits one page of a daily health record: lip, tooth and throat findings picked from
 * wheel dialogs, and left and right eye sight picked from a wheel or a range bar over a fixed
 * scale. The record arrives as a serialized argument and is unpacked in onCreate into the static
 * mEntity. onCreateView then finds the views, builds the name-to-view maps, wires the listeners
 * and fills the views from the record, in that order because each step uses fields set by the one
 * before. Any edit calls showCommit, which swaps the close button for a commit button, and
 * populateEntity copies view text back into mEntity under the same map keys.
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

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveHistory;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOHistoryGSON;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveItemModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.rendatia.pathfinder.view.wheel.WheelView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HistoryFragment1 extends BaseFragment implements View.OnClickListener {
	private static String ENTITY = "entity";
	private View mView;
	/**
	 * Static, so every instance of this fragment shares one record; each onCreate replaces it with
	 * the record from its own arguments, and populateEntity writes into it.
	 */
	private static DOHistoryGSON mEntity;
	TextView historyInfoLipsText;
	TextView historyInfoToothText;
	TextView historyInfoPharyngealText;
	TextView historyInfoLefteyeEdit;
	TextView historyInfoRighteyeEdit;
	private RangeBar historyInfoLefteyeBar;
	private RangeBar historyInfoRighteyeBar;
	/**
	 * Holds the item most recently chosen on a wheel; the dialog's OK listener reads it, so it
	 * must be set before the dialog can be confirmed.
	 */
	String mItem = "";
	/**
	 * Keys are the item names used in the record's organ data; populateViews looks views up by
	 * them and populateEntity stores values under them.
	 */
	private Map<String, View> map;
	/**
	 * Same keys as the eye entries in map, each pointing at the bar for that eye.
	 */
	private Map<String, RangeBar> barMap;

	private String[] historyInfoLipsArray = new String[] { "红润", "苍白", "发绀",
			"皲裂", "疱疹" };
	private String[] historyInfoToothStrArray = new String[] { "正常", "缺齿",
			"龋齿", "义齿(假牙)" };
	private String[] historyInfoPharyngealStrArray = new String[] { "无充血",
			"充血", "淋巴滤泡增生" };
	/**
	 * Fifteen sight values from low to high; the bars get one tick per entry, so a thumb index
	 * from 0 to 14 picks one of them, and the eye wheel dialogs offer the same list.
	 */
	private String[] sightRange = new String[] { "0.1", "0.12", "0.15", "0.2",
			"0.25", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0",
			"1.2", "1.5" };

	public void populateEntity() {
		// 将map中各控件(TextView、EditText、RadioGroup)的值添加到mEntity中。
		for (String key : map.keySet()) {
			View view = map.get(key);
			// A failed cast throws ClassCastException, which is caught here so the view is tried
			// as the next type; since EditText extends TextView, any text view is stored by this
			// first branch.
			try {
				mEntity.addToOrgan(key, ((TextView) view).getText().toString());
				continue;
			} catch (Exception e) {
			}

			try {
				mEntity.addToOrgan(key, ((EditText) view).getText().toString());
				continue;
			} catch (Exception e1) {
			}

			// Only a radio group is left; the stored value is the checked button's position among
			// the group's children as a decimal string, so the third child gives "2".
			int id = ((SegmentedRadioGroup) view).getCheckedRadioButtonId();

			// A negative id means nothing is checked, and then no value is stored for this key.
			if (id >= 0) {
				RadioButton currentButton = (RadioButton) ((SegmentedRadioGroup) view)
						.findViewById(id);

				int currentIndex = ((SegmentedRadioGroup) view)
						.indexOfChild(currentButton);
				mEntity.addToOrgan(key, Integer.toString(currentIndex));
			}
		}

	}

	private void initListener() {
		historyInfoLefteyeBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					// The left thumb is turned off in initView, so only the right thumb index
					// matters. The text shows the sightRange value at that index, e.g. index 12
					// gives "1.0".
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						showCommit();
						historyInfoLefteyeEdit.setText(sightRange[rightThumbIndex]);
					}
				});

		// Mirrors the left bar's listener for the right eye text.
		historyInfoRighteyeBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						showCommit();
						historyInfoRighteyeEdit.setText(sightRange[rightThumbIndex]);
					}
				});

		historyInfoLipsText.setOnClickListener(this);
		historyInfoToothText.setOnClickListener(this);
		historyInfoPharyngealText.setOnClickListener(this);
		// The plus and minus buttons get this fragment as listener so that a tap reveals the
		// commit button; onClick has no branch for their ids.
		mView.findViewById(R.id.history_info_lefteye_min).setOnClickListener(
				this);
		mView.findViewById(R.id.history_info_lefteye_add).setOnClickListener(
				this);
		mView.findViewById(R.id.history_info_righteye_min).setOnClickListener(
				this);
		mView.findViewById(R.id.history_info_righteye_add).setOnClickListener(
				this);
	}

	/**
	 * Must run after initView, since it stores the view references found there; run earlier, it
	 * would fill the maps with nulls.
	 */
	private void initMap() {
		map = new HashMap<String, View>();
		map.put("historyInfoLipsText", historyInfoLipsText);
		map.put("historyInfoToothText", historyInfoToothText);
		map.put("historyInfoPharyngealText", historyInfoPharyngealText);
		map.put("historyInfoLefteyeEdit", historyInfoLefteyeEdit);
		map.put("historyInfoRighteyeEdit", historyInfoRighteyeEdit);

		barMap = new HashMap<String, RangeBar>();
		barMap.put("historyInfoLefteyeEdit", historyInfoLefteyeBar);
		barMap.put("historyInfoRighteyeEdit", historyInfoRighteyeBar);
	}

	private void initView() {
		mView.findViewById(R.id.fragment_close).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Closing ends the whole host activity, not just this fragment.
						getActivity().finish();
					}
				});
		mView.findViewById(R.id.fragment_commit).setOnClickListener(
				new View.OnClickListener() {
					// The host activity must be DailyObserveHistory or this cast throws; the
					// upload itself is left to that activity's handler.
					public void onClick(View v) {
						((DailyObserveHistory) getActivity()).uploadHandler
								.sendEmptyMessage(0);
					}
				});
		((TextView) mView.findViewById(R.id.fragment_text)).setText("健康记录");

		TextView bmi = (TextView) mView.findViewById(R.id.bmi);
		// BMI is shown only when the record carries one; otherwise the layout's own text stays.
		if (mEntity.BMI != null)
			bmi.setText(mEntity.BMI);
		historyInfoLipsText = (TextView) mView
				.findViewById(R.id.history_info_lips_text);
		historyInfoToothText = (TextView) mView
				.findViewById(R.id.history_info_tooth_text);
		historyInfoPharyngealText = (TextView) mView
				.findViewById(R.id.history_info_pharyngeal_text);
		historyInfoLefteyeEdit = (TextView) mView
				.findViewById(R.id.history_info_lefteye_edit);
		historyInfoLefteyeEdit.setOnClickListener(this);
		historyInfoRighteyeEdit = (TextView) mView
				.findViewById(R.id.history_info_righteye_edit);
		historyInfoRighteyeEdit.setOnClickListener(this);

		historyInfoLefteyeBar = (RangeBar) mView
				.findViewById(R.id.history_info_lefteye_bar);
		// With the left thumb off, only the right thumb sets a value, so the listeners read
		// rightThumbIndex alone.
		historyInfoLefteyeBar.setmLeft_Thumb_On(false);
		historyInfoLefteyeBar.setTickCount(sightRange.length);

		historyInfoRighteyeBar = (RangeBar) mView
				.findViewById(R.id.history_info_righteye_bar);
		historyInfoRighteyeBar.setmLeft_Thumb_On(false);
		historyInfoRighteyeBar.setTickCount(sightRange.length);

		// Both eyes start at 1.5, the top of sightRange; populateViews may overwrite this with the
		// record's value.
		historyInfoLefteyeEdit.setText("1.5");
		historyInfoRighteyeEdit.setText("1.5");

		Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint),R.string.health_record_1_hinttitle,R.string.health_record_1_hint);
	}

	public static HistoryFragment1 newInstance(DOHistoryGSON entity) {
		HistoryFragment1 fragment = new HistoryFragment1();
		Bundle args = new Bundle();
		// The record travels in the arguments so that onCreate can read it back, including after
		// the system recreates the fragment.
		args.putSerializable(ENTITY, entity);
		fragment.setArguments(args);
		return fragment;
	}

	private void populateViews() {
		// A record with no organ data leaves the defaults set in initView.
		if (mEntity.getOrgandata() == null)
			return;

		for (DailyObserveItemModel organ : mEntity.getOrgandata()) {
			// This local mView hides the root view field inside the loop; item names with no
			// matching view are skipped.
			View mView = map.get(organ.getItemName());
			if (mView == null)
				continue;
			try {
				((TextView) mView).setText(organ.getItemValue());
				continue;
			} catch (Exception e) {

			}
			// Reached only when the TextView cast threw; the item value is read as the bar's right
			// thumb index, so "12" would put the thumb on "1.0".
			try {
				((EditText) mView).setText(organ.getItemValue());
				barMap.get(organ.getItemName()).setThumbIndices(0,
						Integer.valueOf(organ.getItemValue()));
				continue;
			} catch (Exception e) {

			}

			// Here the value is a child index into a radio group, so "1" checks its second button;
			// a negative value checks nothing.
			if (Integer.valueOf(organ.getItemValue()) >= 0) {
				RadioButton button = (RadioButton) ((SegmentedRadioGroup) mView)
						.getChildAt(Integer.valueOf(organ.getItemValue()));
				button.setChecked(true);
			}
		}
	}

	final void showCommit() {
		// Only the first edit swaps close for commit; later calls find the commit button already
		// visible and do nothing.
		if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {
			mView.findViewById(R.id.fragment_commit).setVisibility(
					View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	private void showWheelDialog(String[] lists,
			DialogInterface.OnClickListener listener) {
		showCommit();
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.wheel_view, null);
		WheelView wv = (WheelView) contentView
				.findViewById(R.id.wheel_view_wv);
		wv.setOffset(2);
		wv.setItems(Arrays.asList(lists));
		wv.setSeletion(2);
		// Reading the selection right after setup means that pressing OK without scrolling commits
		// the wheel's initial choice rather than the text set by onClick.
		mItem = wv.getSeletedItem();
		// Each scroll updates mItem, which the caller's OK listener then writes into its TextView.
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});

		// The dialog has only an OK button; dismissing it any other way leaves the target text
		// unchanged.
		new AlertDialog.Builder(getActivity())
				.setTitle("请在以下选项中选择").setView(contentView)
				.setPositiveButton("OK", listener).show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onClick(View v) {
		showCommit();

		// mItem first takes the tapped view's current text; showWheelDialog then replaces it with
		// the wheel's initial selection.
		if (v instanceof TextView)
			mItem = ((TextView) v).getText().toString();

		// 左右眼的加减按钮只显示提交按钮，不做其他处理
		int id = v.getId();
		// Each branch opens the wheel over the list for that field and writes the chosen item back
		// to the same view on OK.
		if (id == R.id.history_info_lefteye_edit) {
			showWheelDialog(sightRange, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					historyInfoLefteyeEdit.setText(mItem);
				}
			});
		} else if (id == R.id.history_info_righteye_edit) {
			showWheelDialog(sightRange, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					historyInfoRighteyeEdit.setText(mItem);
				}
			});
		} else if (id == R.id.history_info_pharyngeal_text) {
			showWheelDialog(historyInfoPharyngealStrArray,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							historyInfoPharyngealText.setText(mItem);
						}
					});
		} else if (id == R.id.history_info_tooth_text) {
			showWheelDialog(historyInfoToothStrArray,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							historyInfoToothText.setText(mItem);
						}
					});
		} else if (id == R.id.history_info_lips_text) {
			showWheelDialog(historyInfoLipsArray,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							historyInfoLipsText.setText(mItem);
						}
					});
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created through newInstance, since getArguments() would otherwise
		// return null here.
		mEntity = (DOHistoryGSON) getArguments().getSerializable(ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.history_info1, container, false);

		// Order matters: initMap and initListener use views found by initView, and populateViews
		// needs the maps.
		initView();
		initMap();
		initListener();
		populateViews();

		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing extra is saved; on recreation, onCreate reads the record again from the
		// arguments.
		super.onSaveInstanceState(outState);
	}
}
