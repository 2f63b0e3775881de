/*
 * Lists three health-knowledge modules in a ListView that BigGuideModuleAdapter builds from
 * parallel arrays of title, icon and description resources. Tapping a row opens
 * BaseUserGuideActivity for that module. The guide gets a larger image, the teal button color and
 * the module activity, which is stored through setTarget before the start.
 */
package com.rendatia.pathfinder.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.encyclopedia.BodyActivity2;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;
import com.rendatia.pathfinder.adapter.BigGuideModuleAdapter;

/**
 * 健康知识 
 *
 */
public class HealthGuide extends BaseActivity {

	private ListView listView;
	private BigGuideModuleAdapter adapter;
	
	/**
	 * The three arrays are parallel: index i gives the title, description and icon of row i, and
	 * ItemClick's cases use the same positions.
	 */
	int[] titles = { R.string.g_education_title, 
			R.string.g_news_title, 
			R.string.g_selfcheck_title,
	};
	private int[] text = { R.string.g_education_desc,
			R.string.g_news_desc,
			R.string.g_selfcheck_desc };
	private int[] icons = { R.drawable.guide_education,
			R.drawable.guide_news,
			R.drawable.guide_selfcheck };
	
	private void initView() {
		
		((TextView) findViewById(R.id.prj_top_text)).setText("健康知识");

		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.listview_rcd_guide);
		listView.setOnItemClickListener(new ItemClick());
		adapter = new BigGuideModuleAdapter(this, titles, icons, text);
		listView.setAdapter(adapter);
		
	}

	@Override
	public String getFeedbackTitle() {
		return "健康知识";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.record_guide);
		initView();
	}

	/**
	 * Opens the guide page for the clicked module.
	 */
	class ItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			Intent intent = new Intent(
					HealthGuide.this
							.getApplicationContext(),
					BaseUserGuideActivity.class);
			HealthGuide.this.getApplicationContext();
			int imageId,title;
			// Rows 0 and 1 both target ErYuanJkjyActivity and differ only by the type extra,
			// sbnk_jkjy or sbnk_xwdt, which the guide forwards to its target; row 2 opens
			// BodyActivity2 without a type.
			switch (position) {
			case 0:
				title = titles[0];
				imageId = R.drawable.guide_education_bigicon;
				BaseUserGuideActivity
				.setTarget(ErYuanJkjyActivity.class);
				intent.putExtra("type", "sbnk_jkjy");
				break;
			case 1:
				title = titles[1];
				imageId = R.drawable.guide_news_bigicon;
				BaseUserGuideActivity
				.setTarget(ErYuanJkjyActivity.class);
				intent.putExtra("type", "sbnk_xwdt");
				break;
			case 2:
				title = titles[2];
				imageId = R.drawable.guide_selfcheck_bigicon;
				BaseUserGuideActivity
				.setTarget(BodyActivity2.class);
				break;
			default:
				// Any other position returns without starting anything.
				return;
			}
			// Every module here uses button_teal, the same color the guide falls back to when none
			// is given.
			intent.putExtra(BaseUserGuideActivity.BUTTON_CLR, R.color.button_teal);
			intent.putExtra(BaseUserGuideActivity.IMAGE, imageId);
			intent.putExtra(BaseUserGuideActivity.TITLE, title);
			startActivity(intent);
			
		}
	}

}
