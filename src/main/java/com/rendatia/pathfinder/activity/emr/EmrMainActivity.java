/*
 * Shows a screen whose list view displays a fixed array of six Chinese menu titles, one text row
 * per title, through mainListAdapter. onCreate must set the layout before findView looks up the
 * list view, because the lookup only finds views that are already inflated; the title and data
 * steps are empty.
 */
package com.rendatia.pathfinder.activity.emr;

import android.os.Bundle;
import android.widget.ListView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class EmrMainActivity extends BaseActivity {

	private mainListAdapter mAdapter;
	private ListView emr_main_listview;
	private String[] titles = { "检查报告分析", "检查项目解读", "健康综合分析报告", "检查须知", "体检商城",
			"我要做检查" };

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rendatia.pathfinder.activity.BaseActivity#getFeedbackTitle()
	 */
	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emr_main_activity);
		InitTitle();
		findView();
		InitData();
	}

	private void InitTitle() {
	};

	private void findView() {
		emr_main_listview = (ListView) findViewById(R.id.emr_main_listview);
		mAdapter = new mainListAdapter(this, titles);
		emr_main_listview.setAdapter(mAdapter);
	}

	private void InitData() {
	}
}
