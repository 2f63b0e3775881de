/*
 * Lists expert-answer entries by title and opens a screen for the tapped one. The entries arrive
 * in the launching Intent as a serialized ListHolder under EXPERT_LIST_DATA. onCreate turns them
 * into a title list for BigModuleListviewAdapter. mData is kept so that the click listener can map
 * a row position back to its entry. A tap builds an Intent from the entry's numeric type and
 * starts it only if some activity resolves it.
 */
package com.rendatia.pathfinder.activity.timescale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.target.TargetTreatActivity;
import com.rendatia.pathfinder.adapter.BigModuleListviewAdapter;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.timescale.ExpertTemplateList;

import java.util.ArrayList;
import java.util.List;

public class ExpertTemplateListActivity extends BaseActivity {
	/**
	 * Key under which callers must put a serialized ListHolder<ExpertTemplateList>.
	 */
	public static final String EXPERT_LIST_DATA = "expertlistdata";
	List<ExpertTemplateList> mData;
	 @Override
	    public String getFeedbackTitle() {
	        return getClass().getSimpleName();
	    }
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 this.setContainer(R.layout.hospital);
		 setTopBarColor(TopBarColors.ORANGE);
	     TextView title_text = (TextView) findViewById(R.id.prj_top_text);
		 title_text.setText("专家解答");
		 findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		 // Requires the extra to be present; without it this line throws a NullPointerException.
		 mData=((ListHolder<ExpertTemplateList>)getIntent().getSerializableExtra(EXPERT_LIST_DATA)).getData();
		 ArrayList<String> datastrings = new ArrayList<>();
		 // Titles are added in mData order, so list position i always refers to mData.get(i).
		 for (ExpertTemplateList dataItem : mData) {
			 datastrings.add(dataItem.getTitle());
		}
		 BigModuleListviewAdapter madapter = new BigModuleListviewAdapter(this,datastrings);
		 ListView list=(ListView) findViewById(R.id.hospital_listview);
		 list.setAdapter(madapter);
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ExpertTemplateList etl=mData.get(position);
					 Intent intent = null;
					 // The type is held as a string and parsed here. A non-numeric value throws
					 // NumberFormatException, and any number other than 1, 2 or 3 leaves intent
					 // null.
					 switch (Integer.parseInt(etl.getType())) {
					 case 1:
						 intent = new Intent();
						 break;
					 case 2:
						
						 intent = new Intent();
						 break;
					 case 3:
						 intent = new Intent(ExpertTemplateListActivity.this, TargetTreatActivity.class);
						  // Passes the entry's id and title under the keys the target screen is
						  // launched with.
						  intent.putExtra("uuidkey",etl.getId());
						  intent.putExtra("name_key", etl.getTitle());
						 break;
					 default:
						 break;
						 }
					 // Starting an Intent that no activity handles would throw
					 // ActivityNotFoundException, so unresolved intents are dropped silently.
					 if (intent != null && intent.resolveActivity(ExpertTemplateListActivity.this.getPackageManager()) != null) {
							ExpertTemplateListActivity.this.startActivity(intent);
						}
					 
				}
			});
	 }
}
