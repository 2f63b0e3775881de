/*
 * Shows the possible answer values for one observation item passed in through the Intent, and
 * saves the value the user taps as that item's record. After a successful save it looks up guides
 * for the chosen answer and opens either QuestionActivity or GuideActivity. The static
 * SQLConstants.backToList flag is shared with other screens. The back-to-list icon sets it, and
 * onResume finishes this activity whenever it is set, so setting it elsewhere also closes this
 * screen.
 */
package com.rendatia.pathfinder.activity.observation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.observation.dao.ObservationOperator;
import com.rendatia.pathfinder.model.observation.dao.SQLConstants;
import com.rendatia.pathfinder.model.observation.entity.ItemRecordVo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemAnswerInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPItemGuideInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionInfo;
import com.rendatia.pathfinder.model.observation.entity.TEMPTemplateInfo;
import com.rendatia.pathfinder.model.observation.service.ObservationService;
import com.rendatia.pathfinder.utilities.GlobalParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordValueActivity extends BaseActivity{
	
	private ItemRecordVo vo;
	private TEMPTemplateInfo templateInfo;

	private TextView titleView;
	private TextView moveBack;
	private TextView itemView;
	private ListView valueListView;
	
	private ImageView backToList;
	
	private ObservationOperator operator = new ObservationOperator(getHelper(), RecordValueActivity.this);
	
	/**
	 * Builds one map per answer, with key "name" holding the shown value and key "id" holding the
	 * answer id as a String. The adapter binds only "name", while the click handler reads both
	 * keys back. If there are no answers, the list is empty.
	 */
	private List<? extends Map<String, ?>> getData() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		List<TEMPItemAnswerInfo> answers = operator.getItemAnswers(getApplicationContext(), vo.getItemId());
		if(answers != null && answers.size() > 0){
			for(TEMPItemAnswerInfo answerInfo : answers){
				Map<String,String> map = new HashMap<String,String>();  
			    map.put("name", answerInfo.getValue());  
			    map.put("id", answerInfo.getId().toString()); 
				list.add(map);
			}
		}
	
		return list;
	}

	/**
	 * Must run after setContainer, because every findViewById here depends on that layout. It also
	 * reads the "itemRecordVo" extra, which getData and the title text use right away.
	 */
	private void initView(){
		vo = (ItemRecordVo) getIntent().getSerializableExtra("itemRecordVo");
		templateInfo = (TEMPTemplateInfo) getIntent().getSerializableExtra("TemplateInfos");
		Log.v("RecordValue", "templateInfo = " + templateInfo);
		
		titleView = (TextView) findViewById(R.id.observation2_select_record_value_title);
		titleView.setText("观察结果");
		
		moveBack = (TextView) findViewById(R.id.observation2_select_record_value_back);
		moveBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RecordValueActivity.this.finish();
			}
		});
		
		backToList = (ImageView)this.findViewById(R.id.back_to_list);
		backToList.setOnClickListener(new View.OnClickListener(){
	    	@Override
			public void onClick(View v) {
				SQLConstants.backToList = true;
	    		RecordValueActivity.this.finish();
			}
	    });
		
		
		itemView = (TextView) findViewById(R.id.observation2_select_record_value_item);
		itemView.setText("请选择 " + vo.getName());
		
		valueListView = (ListView) findViewById(R.id.observation2_select_record_value_listview);
		SimpleAdapter adapter = new SimpleAdapter(this,
								 getData(),
								 R.layout.observation2_select_record_value_listview_item,
								 new String[] {"name"},
								 new int[] {R.id.observation2_select_record_value_listview_item_selection});
		
		valueListView.setAdapter(adapter);
		valueListView.setDivider(null);
		valueListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The id comes back as the String that getData stored, and save parses it with
				// Long.parseLong.
				String itemAnswerId = (String) ((HashMap<String, Object>)parent.getItemAtPosition(position)).get("id");
				String recordValue = (String) ((HashMap<String, Object>)parent.getItemAtPosition(position)).get("name");
				
				save(itemAnswerId, recordValue);	
			}
		});
	}
	
	
	@Override
	public String getFeedbackTitle() {
		return "日常指导";
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.observation2_select_record_value);
		initView();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Lets the back-to-list flag, set on a screen opened from here, also close this screen
    	// when the user returns to it.
    	if(SQLConstants.backToList){
    		RecordValueActivity.this.finish();
    	}
    }
	
	
	/**
	 * The record value and the current user's account are written into vo before it is saved, so
	 * the saved record carries both.
	 */
	public void save(String itemAnswerId, String recordValue){
		vo.setRecordValue(recordValue);
		vo.setUid(GlobalParams.getInstance().getUser().account);
				
    	if(ObservationService.saveItemRecord(this, vo)){   
    		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    		
    		// Stored in a static field, where other screens can read which answer was recorded
    		// last.
    		SQLConstants.currentItemAnswerId = Long.parseLong(itemAnswerId);
    		List<TEMPItemGuideInfo> itemGuides = operator.getItemGuides(getApplicationContext(), Long.parseLong(itemAnswerId));
    		
    		if(itemGuides != null && itemGuides.size() > 0){
    			
    			// flag turns true only when there is exactly one guide and its question content is
    			// null or blank after trim. In that case the question path is taken instead of the
    			// guide screen. For example, one guide whose content is "  " goes down the
    			// question path, while two guides, or one guide with text, open GuideActivity. No
    			// guides at all opens nothing beyond the success toast.
    			boolean flag = false;
    			if(itemGuides.size() == 1){
    				TEMPItemGuideInfo info = itemGuides.get(0);
    				if(info.getQuestionContent() == null 
    			    	|| "".equals(info.getQuestionContent().trim())){
    					
    					List<TEMPQuestionInfo> questions = operator.getQuestions(getApplicationContext(), info.getQuestionNo());
    					if(questions != null && questions.size() > 0){
    						Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
    						intent.putExtra("questionNos", info.getQuestionNo());
    						startActivity(intent);
    					}
    					
    					// Set even when no questions are found, so a lone blank guide never falls
    					// through to GuideActivity. In that case no new screen opens.
    					flag = true;
    					
    				}
    			}
    			
    			if(!flag){
    				Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
					// The answer id is passed as a String extra, not as the parsed long.
					intent.putExtra("itemAnswerId", itemAnswerId);
					startActivity(intent);
    			}
    		}
    	}else{
    		Toast.makeText(this,"保存失败", Toast.LENGTH_SHORT).show();   		
    	}
    }
    
	
	
}
