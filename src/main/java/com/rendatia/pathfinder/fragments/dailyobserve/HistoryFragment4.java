/*
 * Builds an editable screen for one daily-observation history record, covering heart rhythm,
 * oedema and a set of yes/no abdominal and heart findings, and copies values between those widgets
 * and the record's checkup list. The record arrives through the fragment arguments and is read in
 * onCreate. onCreateView then finds the widgets, indexes them by key, attaches listeners and fills
 * them from the record. The map keys double as checkup item names, so populateViews and
 * populateEntity use the same names when loading and saving. The first edit by the user swaps the
 * close button for a commit button, which asks the host activity to upload.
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
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveHistory;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOHistoryGSON;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DailyObserveItemModel;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.wheel.WheelView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HistoryFragment4 extends BaseFragment implements OnClickListener,OnCheckedChangeListener{
	
	private View mView;
	private static String ENTITY="entity";
	/**
	 * Static, so the record set by the latest onCreate is the one every instance of this fragment
	 * reads and writes.
	 */
	private static DOHistoryGSON mEntity;
	private SegmentedRadioGroup historyInfoHeartnoise,historyInfoBellyTenderness,
		historyInfoBellyMass,historyInfoBellyLiver,historyInfoBellySplenomegaly,historyInfoBellyShiftingDullness;
	/**
	 * Keys are the checkup item names used in the record; values are either TextViews or
	 * SegmentedRadioGroups.
	 */
	private Map<String, View> map;
	TextView historyInfoRhytheartText,historyInfoOedemaText;
	/**
	 * Holds the text of the wheel item currently chosen; the dialog's OK listener copies it into
	 * the tapped TextView.
	 */
	String mItem="";
	private String[] historyInfOrhytheartStrArray={"齐","不齐","绝对不齐"};
	private String[] historyInfoOedemaArray={"无","单侧","双侧不对称","双侧对称"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.history_info4,container,false);
		// Order matters: initMap needs the views found by initView, and populateViews needs both
		// the map and the record loaded in onCreate.
		initView();
		//记录每个控件
		initMap();
		initListener();
		populateViews();
    	return mView;
	}

	
	private void initView() {
		mView.findViewById(R.id.fragment_close).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Casts the host to DailyObserveHistory, so this button works only inside that activity;
		// it sends empty message 0 to the activity's uploadHandler.
		mView.findViewById(R.id.fragment_commit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((DailyObserveHistory)getActivity()).uploadHandler.sendEmptyMessage(0);
			}
		});
		TextView textView=(TextView)mView.findViewById(R.id.fragment_text);
		textView.setText("健康记录");
		historyInfoRhytheartText=(TextView)mView.findViewById(R.id.history_info_rhytheart_text);
		historyInfoOedemaText=(TextView)mView.findViewById(R.id.history_info_oedema_text);
		historyInfoHeartnoise=(SegmentedRadioGroup) mView.findViewById(R.id.history_info_heartnoise);
		historyInfoBellyTenderness=(SegmentedRadioGroup) mView.findViewById(R.id.history_info_belly_tenderness);
		historyInfoBellyMass=(SegmentedRadioGroup) mView.findViewById(R.id.history_info_belly_mass);
		historyInfoBellyLiver=(SegmentedRadioGroup) mView.findViewById(R.id.history_info_liver);
		historyInfoBellySplenomegaly=(SegmentedRadioGroup) mView.findViewById(R.id.history_info_splenomegaly);
		historyInfoBellyShiftingDullness=(SegmentedRadioGroup) mView.findViewById(R.id.history_info_shifting_dullness);
		
		
		Utils.showHint(getActivity(),mView,mView.findViewById(R.id.fragment_hint),R.string.health_record_1_hinttitle, R.string.health_record_4_hint);
	}
	
	/**
	 * Stores the record as a Serializable argument under ENTITY; onCreate reads it back from
	 * there.
	 */
	public static HistoryFragment4 newInstance(DOHistoryGSON entity){
		HistoryFragment4 theFragment=new HistoryFragment4();
		Bundle args=new Bundle();
		args.putSerializable(ENTITY, entity);
		theFragment.setArguments(args);
		return theFragment;
	}
	
	private void initMap(){
		map=new HashMap<String, View>();
		map.put("historyInfoRhytheartText", historyInfoRhytheartText);
		map.put("historyInfoOedemaText", historyInfoOedemaText);
		map.put("historyInfoHeartnoise", historyInfoHeartnoise);
		map.put("historyInfoBellyTenderness", historyInfoBellyTenderness);
		map.put("historyInfoBellyMass", historyInfoBellyMass);
		map.put("historyInfoBellyLiver", historyInfoBellyLiver);
		map.put("historyInfoBellySplenomegaly", historyInfoBellySplenomegaly);
		map.put("historyInfoBellyShiftingDullness", historyInfoBellyShiftingDullness);
	}
	/**
	 * 设置监听事件
	 */
	private void initListener(){
		historyInfoRhytheartText.setOnClickListener(this);
		historyInfoOedemaText.setOnClickListener(this);
		historyInfoHeartnoise.setOnCheckedChangeListener(this);
		historyInfoBellyTenderness.setOnCheckedChangeListener(this);
		historyInfoBellyMass.setOnCheckedChangeListener(this);
		historyInfoBellyLiver.setOnCheckedChangeListener(this);
		historyInfoBellySplenomegaly.setOnCheckedChangeListener(this);
		historyInfoBellyShiftingDullness.setOnCheckedChangeListener(this);
	}
	
	/**
	 * For a TextView, the stored value is shown as text. For a radio group, it is read as the
	 * child index to check; for example "1" checks the second child.
	 */
	private void populateViews() {
			if (mEntity.getCheckup() != null) {
					for (DailyObserveItemModel itemModel : mEntity.getCheckup()) {
						// Checkup items whose names are not map keys are ignored.
						View v = map.get(itemModel.getItemName());
						if (v != null) {
							try {
								((TextView) v).setText(itemModel.getItemValue());
							} catch (Exception e) {
								try {
									((EditText) v).setText(itemModel.getItemValue());
								} catch (Exception e2) {
									// The value must parse as an integer here; a negative index
									// leaves the group unchecked.
									if (Integer.valueOf(itemModel.getItemValue()) >= 0) {
										((RadioButton) ((SegmentedRadioGroup) v).getChildAt(Integer.valueOf(itemModel.getItemValue()))).setChecked(true);
									}
								}
							}
						}
					}
			}
	}


	/**
	 * 显示提交按钮
	 */
	private void showCommit(){
		// Runs only while the commit button is hidden, so the first user change shows commit and
		// hides close, and later changes do nothing.
		if(mView.findViewById(R.id.fragment_commit).getVisibility()==View.GONE){
			mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any change in a radio group only reveals the commit button; every switch case is empty.
		showCommit();
		if(historyInfoHeartnoise==group){
			switch (checkedId) {
			case R.id.history_info_heartnoise_yes:
				break;
			case R.id.history_info_heartnoise_not:
				break;
			}
		}else if(historyInfoBellyTenderness==group){
			switch (checkedId) {
			case R.id.history_info_belly_tenderness_yes:
				break;
			case R.id.history_info_belly_tenderness_not:
				break;
			}
		}else if(historyInfoBellyMass==group){
			switch (checkedId) {
			case R.id.history_info_belly_mass_yes:
				break;
			case R.id.history_info_belly_mass_not:
				break;
			}
		}else if(historyInfoBellyLiver==group){
			switch (checkedId) {
			case R.id.history_info_liver_yes:
				break;
			case R.id.history_info_liver_not:
				break;
			}
		}else if(historyInfoBellySplenomegaly==group){
			switch (checkedId) {
			case R.id.history_info_splenomegaly_yes:
				break;
			case R.id.history_info_splenomegaly_not:
				break;
			}
		}else if(historyInfoBellyShiftingDullness==group){
			switch (checkedId) {
			case R.id.history_info_shifting_dullness_yes:
				break;
			case R.id.history_info_shifting_dullness_not:
				break;
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		showCommit();
		// Takes the current text first; showWheelDialog then replaces mItem with the wheel's
		// preselected item.
		if (v instanceof TextView) {
			mItem = ((TextView) v).getText().toString();
		}
		switch (v.getId()) {
		case R.id.history_info_rhytheart_text:
			// The OK listener reads mItem when it fires, so it writes whatever the wheel last
			// reported, not the value at the time of the tap.
			showWheelDialog(historyInfOrhytheartStrArray, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					historyInfoRhytheartText.setText(mItem);
				}
			});
			break;
			
		case R.id.history_info_oedema_text:
			showWheelDialog(historyInfoOedemaArray, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					historyInfoOedemaText.setText(mItem);
				}
			});
			break;
		}	
	}
	
	private void showWheelDialog(String[] itemArray,DialogInterface.OnClickListener onClickListener){
		View seatView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
		WheelView wv = (WheelView) seatView.findViewById(R.id.wheel_view_wv);
		wv.setOffset(2);
		wv.setItems(Arrays.asList(itemArray));
		wv.setSeletion(2);
		// Seeds mItem with the preselected item, so pressing OK without scrolling still writes a
		// value from the array.
		mItem = wv.getSeletedItem();
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mItem = item;
			}
		});
		// Only a positive button is set. Dismissing the dialog any other way leaves the TextView
		// unchanged, although mItem keeps the last wheel choice.
		new AlertDialog.Builder(getActivity())
				.setTitle("请在以下选项中选择")
				.setView(seatView)
				.setPositiveButton("OK",onClickListener)
				.show();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null, so the fragment has to be created through newInstance.
		mEntity=(DOHistoryGSON) getArguments().getSerializable(ENTITY);
	}
	
	/**
	 * The reverse of populateViews. It writes each mapped widget back into the record under its
	 * map key, in HashMap order. TextViews save their text; radio groups save the index of their
	 * checked child.
	 */
	public void populateEntity(){
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			View v = map.get(key);
			try {
				mEntity.addToCheckup(key, ((TextView)v).getText().toString());
			} catch (Exception e) {
				try {
					mEntity.addToCheckup(key, ((EditText)v).getText().toString());
				} catch (Exception e2) {
					int radioButtonId = ((SegmentedRadioGroup)v).getCheckedRadioButtonId();
					// getCheckedRadioButtonId is -1 when nothing is checked, and then no entry is
					// added for that key.
					if (radioButtonId >= 0){
						RadioButton rb = (RadioButton)((SegmentedRadioGroup)v).findViewById(radioButtonId);
						// Saves the checked child's position, not its view id, so that
						// populateViews can restore it with getChildAt.
						int index = ((SegmentedRadioGroup)v).indexOfChild(rb);
						mEntity.addToCheckup(key, Integer.toString(index));
					}
				}
				
			}
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing extra is saved; after re-creation the record is read again from the fragment
		// arguments in onCreate.
		super.onSaveInstanceState(outState);
	}
	
}
