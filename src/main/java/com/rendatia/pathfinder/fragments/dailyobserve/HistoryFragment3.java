/*
 * Shows one page of a daily health-record form, covering skin, sclera, lymph, rale, heart rate,
 * barrel chest and breath sounds, and moves values between its views and a shared checkup entity.
 * onCreateView must call initView, initMap, initListener and populateViews in that order: the map
 * and the listeners need the views that initView looks up, and populating needs the map. Values go
 * in through the map by item name and come back out through populateEntity under the same names.
 * Any edit swaps the close button for the commit button, which asks the host activity to upload.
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
import android.widget.RadioGroup;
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

public class HistoryFragment3 extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	private View mView;

	private static String ENTITY = "entity";
	/**
	 * Static, so every instance shares it, and the most recent onCreate decides which entity both
	 * populateViews and populateEntity use.
	 */
	private static DOHistoryGSON mEntity;

	/**
	 * Maps each checkup item name to the view that holds its value; the keys are the names written
	 * to and read from the entity.
	 */
	private Map<String, View> map;
	private Map<String, RangeBar> barMap;

	private SegmentedRadioGroup historyInfoBarrelchest;
	private SegmentedRadioGroup historyInfoBreathsounds;
	TextView historyInfoSkinText;
	TextView historyInfoScleraText;
	TextView historyInfoLymphText;
	TextView historyInfoRaleText;
	private RangeBar historyInfoHeartrateBar;
	EditText historyInfoHeartrateEdit;

	String mItem = "";
	/**
	 * Option lists offered by the wheel dialog for each picker text field.
	 */
	private String[] historyInfoSkinStrArray = { "正常", "潮红", "苍白", "发绀", "黄染", "色素沉着", "其他" };
	private String[] historyInfoScleraArray = { "正常", "黄染", "充血", "其他" };
	private String[] historyInfoLymphStrArray = { "未触及", "锁骨上", "腋窝", "其他" };
	private String[] historyInfoRaleStrArray = { "无", "干啰音", "湿啰音", "其他" };

	private void initListener()
	{
		// Only the right thumb is active, so its index is mirrored into the heart-rate field as
		// the value; for example, moving it to tick 72 writes "72".
		historyInfoHeartrateBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener()
		{
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex)
			{
				historyInfoHeartrateEdit.setText("" + rightThumbIndex);
			}
		});
		historyInfoSkinText.setOnClickListener(this);
		historyInfoScleraText.setOnClickListener(this);
		historyInfoLymphText.setOnClickListener(this);
		historyInfoRaleText.setOnClickListener(this);

		mView.findViewById(R.id.history_info_correct_lefteye_min).setOnClickListener(this);
		mView.findViewById(R.id.history_info_correct_lefteye_add).setOnClickListener(this);
		historyInfoBarrelchest.setOnCheckedChangeListener(this);
		historyInfoBreathsounds.setOnCheckedChangeListener(this);
	}

	private void initMap()
	{
		map = new HashMap<>();
		map.put("historyInfoSkinText", historyInfoSkinText);
		map.put("historyInfoScleraText", historyInfoScleraText);
		map.put("historyInfoLymphText", historyInfoLymphText);
		map.put("historyInfoRaleText", historyInfoRaleText);
		map.put("historyInfoHeartrateEdit", historyInfoHeartrateEdit);
		map.put("historyInfoBarrelchest", historyInfoBarrelchest);
		map.put("historyInfoBreathsounds", historyInfoBreathsounds);

		barMap = new HashMap<>();
		barMap.put("historyInfoHeartrateEdit", historyInfoHeartrateBar);
	}

	private void initView()
	{
		// Close ends the host activity without saving.
		mView.findViewById(R.id.fragment_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((DailyObserveHistory) getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});
		((TextView) mView.findViewById(R.id.fragment_text)).setText("健康记录");
		historyInfoSkinText = (TextView) mView.findViewById(R.id.history_info_skin);
		historyInfoScleraText = (TextView) mView.findViewById(R.id.history_info_sclera);
		historyInfoLymphText = (TextView) mView.findViewById(R.id.history_info_lymph);
		historyInfoRaleText = (TextView) mView.findViewById(R.id.history_info_rale_text);
		historyInfoHeartrateEdit = (EditText) mView.findViewById(R.id.history_info_heartrate_edit);
		historyInfoHeartrateBar = (RangeBar) mView.findViewById(R.id.history_info_heartrate_bar);
		// A single right thumb over 500 ticks gives heart-rate indices from 0 to 499.
		historyInfoHeartrateBar.setmLeft_Thumb_On(false);
		historyInfoHeartrateBar.setTickCount(500);

		mView.findViewById(R.id.history_info_correct_lefteye_min).setOnClickListener(this);
		mView.findViewById(R.id.history_info_correct_lefteye_add).setOnClickListener(this);
		// Seeds the edit field with the bar's starting index before any saved value is applied.
		historyInfoHeartrateEdit.setText("" + historyInfoHeartrateBar.getRightIndex());
		historyInfoBarrelchest = (SegmentedRadioGroup) mView.findViewById(R.id.history_info_barrelchest);
		historyInfoBreathsounds = (SegmentedRadioGroup) mView.findViewById(R.id.history_info_breathsounds);

		// 显示帮助
		Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint), R.string.health_record_1_hinttitle,
				R.string.health_record_3_hint);
	}

	/**
	 * Passes the entity through the fragment arguments as a Serializable, so onCreate can read it
	 * back under the same key.
	 */
	public static HistoryFragment3 newInstance(DOHistoryGSON entity)
	{
		HistoryFragment3 fragment = new HistoryFragment3();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ENTITY, entity);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Tries each view first as a TextView, then as an EditText; a view that fits neither is
	 * treated as a radio group whose stored value is a child index. For example, "1" checks the
	 * second button, while a negative index leaves the group unchanged.
	 */
	private void populateViews()
	{
		if (mEntity.getCheckup() != null)
		{
			for (DailyObserveItemModel item : mEntity.getCheckup())
			{
				View view = map.get(item.getItemName());
				if (view == null)
					continue;

				try // TextView
				{
					((TextView) view).setText(item.getItemValue());
				}
				catch (Exception e)
				{
					try // EditText
					{
						((EditText) view).setText(item.getItemValue());
						if (item.getItemName().equals("historyInfoHeartrateEdit"))
						{
							// Moves the bar to match the restored heart rate; a non-numeric value
							// throws here.
							historyInfoHeartrateBar.setThumbIndices(0, Integer.valueOf(item.getItemValue()));
						}
					}
					catch (Exception ee) // RadioGroup
					{
						// A non-numeric value here throws NumberFormatException out of this
						// method, because the exception comes from inside the catch block.
						int index = Integer.valueOf(item.getItemValue());
						if (index >= 0)
							((RadioButton) ((SegmentedRadioGroup) view).getChildAt(index)).setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * Runs on the first edit only: once commit is visible, later calls do nothing.
	 */
	private void showCommit()
	{
		if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE)
		{
			mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}

	private void showWheelDialog(String[] items, DialogInterface.OnClickListener listener)
	{
		View wheelview = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
		WheelView wv = (WheelView) wheelview.findViewById(R.id.wheel_view_wv);
		// The offset of 2 and the starting selection of 2 decide which item first shows as
		// selected.
		wv.setOffset(2);
		wv.setItems(Arrays.asList(items));
		wv.setSeletion(2);
		// Seeds mItem with the preselected item, so pressing OK without scrolling still writes a
		// valid option.
		mItem = wv.getSeletedItem();
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener()
		{
			@Override
			public void onSelected(int selectedIndex, String item)
			{
				mItem = item;
			}
		});

		// The caller's OK listener reads mItem only when the button is pressed, so it gets the
		// last item the wheel reported.
		new AlertDialog.Builder(getActivity()).setTitle("请在以下选项中选择").setView(wheelview).setPositiveButton("OK", listener)
				.show();
	}

	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Checking a radio button counts as an edit, so the commit button appears.
		showCommit();
		if (historyInfoBarrelchest == group)
		{
			if (checkedId == R.id.history_info_barrelchest_yes)
			{
			}
			else if (checkedId == R.id.history_info_barrelchest_not)
			{
			}
		}
		else if (historyInfoBreathsounds == group)
		{
			if (checkedId == R.id.history_info_breathsounds_normal)
			{
			}
			else if (checkedId == R.id.history_info_breathsounds_abnormal)
			{
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		showCommit();
		// Records the field's current text, although showWheelDialog then replaces it with the
		// wheel's preselected item.
		if (v instanceof TextView)
		{
			mItem = ((TextView) v).getText().toString();
		}
		int id = v.getId();
		if (id == R.id.history_info_correct_lefteye_min)
		{
		}
		else if (id == R.id.history_info_correct_lefteye_add)
		{
		}
		else if (id == R.id.history_info_skin)
		{
			showWheelDialog(historyInfoSkinStrArray, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					historyInfoSkinText.setText(mItem);
				}
			});
		}
		else if (id == R.id.history_info_sclera)
		{
			showWheelDialog(historyInfoScleraArray, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					historyInfoScleraText.setText(mItem);
				}
			});
		}
		else if (id == R.id.history_info_lymph)
		{
			showWheelDialog(historyInfoLymphStrArray, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					historyInfoLymphText.setText(mItem);
				}
			});
		}
		else if (id == R.id.history_info_rale_text)
		{
			showWheelDialog(historyInfoRaleStrArray, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					historyInfoRaleText.setText(mItem);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reads the entity stored by newInstance; this throws if the fragment was created without
		// those arguments.
		mEntity = (DOHistoryGSON) getArguments().getSerializable(ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.history_info3, container, false);
		initView();
		initMap();
		initListener();
		populateViews();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/**
	 * populate the entity fields
	 */
	public void populateEntity()
	{
		for (String key : map.keySet())
		{
			View view = map.get(key);
			try // TextView
			{
				mEntity.addToCheckup(key, ((TextView) view).getText().toString());
			}
			catch (Exception e)
			{
				try // EditText
				{
					mEntity.addToCheckup(key, ((EditText) view).getText().toString());
				}
				catch (Exception ee) // RadioGroup
				{
					int triggeredId = ((SegmentedRadioGroup) view).getCheckedRadioButtonId();
					if (triggeredId >= 0)
					{
						RadioButton rb = (RadioButton) ((SegmentedRadioGroup) view).findViewById(triggeredId);
						// Stores the position rather than the view id, because populateViews
						// restores it with getChildAt.
						int index = ((SegmentedRadioGroup) view).indexOfChild(rb);
						mEntity.addToCheckup(key, Integer.toString(index));
					}
				}
			}
		}
	}
}
