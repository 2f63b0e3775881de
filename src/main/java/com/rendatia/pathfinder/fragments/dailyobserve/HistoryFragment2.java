/*
 * Shows a health-record form for one daily-observation entity and writes the user's edits back
 * into it. The entity arrives as a Serializable argument and is read in onCreate into a static
 * field that every instance shares. onCreateView then runs initView, initMap, initListener and
 * populateViews in that order, because the later steps use the views the first one finds. Item
 * names link the form to the entity: mapOrgan maps each item name to its view, and populateViews
 * and populateEntity walk those names to copy values in and out. The first edit swaps the close
 * button for commit, which asks the host activity to upload.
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
import java.util.Iterator;
import java.util.Map;

public class HistoryFragment2 extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

	
    /**
     * Bundle key that newInstance stores the entity under and onCreate reads it back with.
     */
    private static String ENTITY = "entity";
    
    /**
     * Static, so every instance reads and writes the same entity; onCreate sets it from the
     * arguments and populateEntity fills it.
     */
    private static DOHistoryGSON mEntity;
    
    
    /**
     * Maps item name to view. The keys are the item names stored in the entity's organ data, so
     * renaming a key breaks both loading and saving of that item.
     */
    private Map<String, View> mapOrgan;
	private String[] historyInfoSkinStrArray = { "可顺利完成", "无法独立完成其中任何一个动作" };
	TextView historyInfoSportsText;
	TextView historyInfoCorrectLefteyeEdit,historyInfoCorrectRighteyeEdit;
	private RangeBar historyInfoCorrectLefteyeBar,historyInfoCorrectRighteyeBar;
	private SegmentedRadioGroup historyInfoHearing,historyInfoEye;
	private View mView;
	/**
	 * Selectable sight values in ascending order. Both a range bar's tick index and the wheel
	 * dialog index into this array, so index 0 is "0.1" and index 14 is "1.5".
	 */
	private String[] sightRange = { "0.1", "0.12", "0.15", "0.2", "0.25", "0.3",
			"0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0", "1.2", "1.5" };
	/**
	 * Range bars looked up by item name when populateViews restores a sight value.
	 */
	private Map<String, RangeBar> barMap;
	
	/**
	 * Must run after initView, because every listener here is attached to a field that initView
	 * assigns.
	 */
	private void initListener() {

		historyInfoCorrectLefteyeBar
		.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar,
					int leftThumbIndex, int rightThumbIndex) {
				// Moving the thumb counts as an edit, so the commit button is shown before the
				// text is updated.
				showCommit();
				// Only the right thumb carries the value; for example, index 12 writes "1.0" into
				// the left eye text.
				historyInfoCorrectLefteyeEdit.setText(sightRange[rightThumbIndex]);
			}
		});
		historyInfoCorrectRighteyeBar
		.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar,
					int leftThumbIndex, int rightThumbIndex) {
				showCommit();
				historyInfoCorrectRighteyeEdit.setText(sightRange[rightThumbIndex]);
			}
		});
		
		historyInfoSportsText.setOnClickListener(this);
		// The plus and minus buttons share the fragment's onClick, which shows the commit button
		// on any click.
		mView.findViewById(R.id.history_info_correct_lefteye_min).setOnClickListener(
				this);
		mView.findViewById(R.id.history_info_correct_lefteye_add).setOnClickListener(
				this);
		mView.findViewById(R.id.history_info_correct_righteye_min).setOnClickListener(
				this);
		mView.findViewById(R.id.history_info_correct_righteye_add).setOnClickListener(
				this);
		
		
		// Both groups report to onCheckedChanged, where any change reveals the commit button.
		historyInfoHearing.setOnCheckedChangeListener(this);
		historyInfoEye.setOnCheckedChangeListener(this);
		
		
	}
	private void initMap() {
		mapOrgan = new HashMap<String, View>();
		mapOrgan.put("historyInfoSportsText", historyInfoSportsText);
		mapOrgan.put("historyInfoCorrectLefteyeEdit", historyInfoCorrectLefteyeEdit);
		mapOrgan.put("historyInfoCorrectRighteyeEdit", historyInfoCorrectRighteyeEdit);
		mapOrgan.put("historyInfoHearing", historyInfoHearing);
		barMap = new HashMap<String, RangeBar>();
		
		barMap.put("historyInfoCorrectLefteyeEdit", historyInfoCorrectRighteyeBar);
		barMap.put("historyInfoCorrectRighteyeEdit", historyInfoCorrectRighteyeBar);
	}
	private void initView() {
		mView.findViewById(R.id.fragment_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		// Commit hands off to the host activity by sending an empty message 0 to its
		// uploadHandler, and the cast expects that host to be DailyObserveHistory.
		mView.findViewById(R.id.fragment_commit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((DailyObserveHistory) getActivity()).uploadHandler
						.sendEmptyMessage(0);
						
					}
				});
	
		TextView title = (TextView) mView.findViewById(R.id.fragment_text);
		title.setText("健康记录");
		
		historyInfoSportsText = (TextView) mView.findViewById(R.id.history_info_sports_text);
		historyInfoCorrectLefteyeEdit = (TextView) mView.findViewById(R.id.history_info_correct_lefteye_edit);
		historyInfoCorrectLefteyeEdit.setOnClickListener(this);
		historyInfoCorrectRighteyeEdit = (TextView) mView.findViewById(R.id.history_info_correct_righteye_edit);
		historyInfoCorrectRighteyeEdit.setOnClickListener(this);
		historyInfoCorrectLefteyeBar = (RangeBar) mView.findViewById(R.id.history_info_correct_lefteye_bar);
		// The left thumb is turned off, so each bar acts as a single-value picker.
		historyInfoCorrectLefteyeBar.setmLeft_Thumb_On(false);
		// With one tick per sightRange entry the right thumb index selects a sight value. The
		// listener writes that value into the eye text.
		historyInfoCorrectLefteyeBar.setTickCount(sightRange.length);
		historyInfoCorrectRighteyeBar = (RangeBar) mView.findViewById(R.id.history_info_correct_righteye_bar);
		historyInfoCorrectRighteyeBar.setmLeft_Thumb_On(false);
		historyInfoCorrectRighteyeBar.setTickCount(sightRange.length);
		// Both eyes start at "1.5", the last sightRange entry, until populateViews overwrites them
		// from stored data.
		historyInfoCorrectLefteyeEdit.setText("1.5");
		historyInfoCorrectRighteyeEdit.setText("1.5");
		historyInfoHearing = (SegmentedRadioGroup) mView.findViewById(R.id.history_info_hearing);
		historyInfoEye = (SegmentedRadioGroup) mView.findViewById(R.id.history_info_eye);
		
		Utils.showHint(getActivity(), mView, mView.findViewById(R.id.fragment_hint), R.string.health_record_1_hinttitle, R.string.health_record_2_hint);
	}
	
	/**
	 * Packs the entity into the fragment arguments so onCreate can restore it; onCreate expects
	 * that arguments bundle to exist.
	 */
	public static HistoryFragment2 newInstance(DOHistoryGSON entity) {

		HistoryFragment2 fragment = new HistoryFragment2();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ENTITY, entity);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Copies stored values into the views and chooses how to apply each one by trying casts in
	 * turn.
	 */
	private void populateViews(){
		if(mEntity.getOrgandata()!=null){
			for(DailyObserveItemModel tmp: mEntity.getOrgandata()){
				View v = mapOrgan.get(tmp.getItemName());
				if(v!=null){
					try{
						// A radio group is not a TextView, so this cast throws; the EditText cast
						// below fails for the same view, so radio groups end up in the inner
						// catch.
						TextView t = (TextView)v;
						t.setText(tmp.getItemValue());
					}catch(Exception e){
						try{
							EditText e1 = (EditText)v;
							e1.setText(tmp.getItemValue());
							RangeBar r = barMap.get(tmp.getItemName());
							r.setThumbIndices(0, Integer.valueOf(tmp.getItemValue()));
						}catch(Exception e2){
							// The value is the child index of the checked button, as written by
							// populateEntity; for example, "1" checks the group's second button,
							// while a negative value leaves the group untouched.
							if(Integer.valueOf(tmp.getItemValue())>=0){
								SegmentedRadioGroup g = (SegmentedRadioGroup)v;
								RadioButton r = (RadioButton)g.getChildAt(Integer.valueOf(tmp.getItemValue()));
								r.setChecked(true);
							}
						}
					}
				}
			}
		}
		// The eye result is kept in the checkup list, not the organ data: "0" checks the first
		// child and "1" the second, matching what populateEntity writes.
		if(mEntity.getCheckup()!= null){
			for(DailyObserveItemModel tmp: mEntity.getCheckup()){
				if(tmp.getItemName().equals("historyInfoEye")){
					if(Integer.valueOf(tmp.getItemValue())>=0){
					RadioButton r = (RadioButton)historyInfoEye.getChildAt(Integer.valueOf(tmp.getItemValue()));
					r.setChecked(true);}
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, because the fragment manager attaches the
		// returned view.
		mView = inflater.inflate(R.layout.history_info2, container, false);
		initView();
		initMap();
		initListener();
		// Runs last so stored values overwrite the defaults set in initView.
		populateViews();
		return mView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	 @Override
	    public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        // Every instance overwrites the shared static entity here, so the fragment whose
	        // onCreate ran most recently decides which entity populateViews and populateEntity
	        // use.
	        mEntity = (DOHistoryGSON) getArguments().getSerializable(ENTITY);
	}
	
    /**
     * 显示 提交按钮
     */
    final void showCommit() {

        // Only the first edit changes anything: once commit is visible this check fails and later
        // calls do nothing.
        if (mView.findViewById(R.id.fragment_commit).getVisibility() == View.GONE) {
            mView.findViewById(R.id.fragment_commit).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.fragment_close).setVisibility(View.GONE);

        }
        
    }
    /**
     * Holds the wheel's current pick between the wheel listener and the dialog's OK handler.
     */
    String mItem = "";
    private void showWheelDialog(String[] str, DialogInterface.OnClickListener ok) {

        View wheelView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
        WheelView view = (WheelView)wheelView.findViewById(R.id.wheel_view_wv);
    	view.setOffset(1);
    	view.setItems(Arrays.asList(str));
    	view.setSeletion(1);
    	// Seeded with the preselected item so that pressing OK without scrolling still writes a
    	// value; onSelected replaces it as the wheel moves.
    	mItem = view.getSeletedItem();
    	view.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
    		@Override
    		public void onSelected(int selectedIndex, String item) {
    			mItem = item;
    		}
    	});
    	// Only a positive button is set, so dismissing the dialog any other way leaves the target
    	// view unchanged.
    	new AlertDialog.Builder(getActivity())
		.setTitle("请在以下选项中选择")
		.setView(wheelView)
		.setPositiveButton("OK",ok).show();
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any selection change in either group counts as an edit.
		showCommit();
    	if(historyInfoHearing == group){
    		switch(checkedId){
    		case R.id.history_info_hearing_fine:break;
    		case R.id.history_info_hearing_general:break;
    		case R.id.history_info_hearing_nothear:break;
    		default:break;
    		}
    	}else if(historyInfoEye == group){
    		switch(checkedId){
    		case R.id.history_info_eye_normal:break;
    		case R.id.history_info_eye_abnormal:break;
    		default:break;
    		}
    	}
    	
    }

	@Override
	public void onClick(View v) {
		showCommit();
		// Records the clicked text in mItem; for the three wheel-backed views, showWheelDialog
		// replaces it with the wheel's initial pick before the user chooses.
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			mItem = tv.getText().toString();
			

		}

		switch (v.getId()) {

		case R.id.history_info_correct_lefteye_min:
			break;
		

		case R.id.history_info_correct_lefteye_add:
			break;
		
		case R.id.history_info_correct_righteye_min:
			break;
		case R.id.history_info_correct_righteye_add:
			break;
		
		case R.id.history_info_sports_text:
			
			// The OK handler reads mItem at the moment it is pressed, so it gets whatever the
			// wheel last reported.
			showWheelDialog(historyInfoSkinStrArray, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					historyInfoSportsText.setText(mItem);
				}
			});

			break;
		case R.id.history_info_correct_lefteye_edit:
			// Picking from the wheel sets only the text; the range bar keeps its old position.
			showWheelDialog(sightRange, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					historyInfoCorrectLefteyeEdit.setText(mItem);
				}
			});
			break;
		case R.id.history_info_correct_righteye_edit:
			showWheelDialog(sightRange, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					historyInfoCorrectRighteyeEdit.setText(mItem);
				}
			});
			break;
			default:break;
		}
		
		
	}
	
	/**
	 * Writes the form back into the shared entity, keyed by the same item names used to load it.
	 */
	public void populateEntity(){
		Iterator<String> iter = mapOrgan.keySet().iterator();
		while(iter.hasNext()){
			String itemName = iter.next();
			View v = mapOrgan.get(itemName);
			try{
				// Text views save their text; the radio group fails this cast and is saved in the
				// inner catch as the index of its checked child.
				TextView t = (TextView)v;
				mEntity.addToOrgan(itemName, t.getText().toString());
			}catch(Exception e){
				try{
					EditText e1 = (EditText)v;
					mEntity.addToOrgan(itemName, e1.getText().toString());
				}catch(Exception e2){
					SegmentedRadioGroup g = (SegmentedRadioGroup)v;
					int radioButtonId = g.getCheckedRadioButtonId();
					// A negative id means no button is checked, so nothing is saved for that item;
					// otherwise, for example, checking the third child saves "2".
					if(radioButtonId >= 0){
					RadioButton rb = (RadioButton)g.findViewById(radioButtonId);
					int radioButtonIndex = g.indexOfChild(rb);
					mEntity.addToOrgan(itemName, Integer.toString(radioButtonIndex));}
				}
			}
		}
		// The eye result goes to the checkup list as "0" for normal or "1" for abnormal, and
		// nothing is added when neither is checked.
		if(((RadioButton)mView.findViewById(R.id.history_info_eye_normal)).isChecked()){
			mEntity.addToCheckup("historyInfoEye", "0");
		}else if(((RadioButton)mView.findViewById(R.id.history_info_eye_abnormal)).isChecked()){
			mEntity.addToCheckup("historyInfoEye", "1");
		}
		
	}
	
}
