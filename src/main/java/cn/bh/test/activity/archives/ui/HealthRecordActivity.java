/*
 * Top-level health-archive menu. It shows the jkda_title strings beside five fixed icons. Tapping
 * a row stores that row's position in GlobalParams as the sub-ID and opens
 * HealthRecordSubActivity, which uses that ID to choose its category.
 */
package cn.bh.test.activity.archives.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.HealthRecordAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.view.ActionHealthLogListView;

/**
 * 功能描述:健康档案总页面
 * 
 */
public class HealthRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private HealthRecordAdapter adapter;
	private ActionHealthLogListView listView;
	private TextView titleView;

	/**
	 * Builds a new array of five icons on each call; loadData passes it to the adapter together
	 * with the titles.
	 */
	private int[] getIcon() {
		return new int[] { R.drawable.icon_jkda_cl, R.drawable.icon_jkda_jks,
				R.drawable.icon_jkda_js, R.drawable.icon_jkda_yw,
				R.drawable.icon_jkda_zk };
	}
	
	private void initAdapter() {
		// The adapter starts with empty arrays and is filled only by loadData, so initView must
		// already have bound listView.
		adapter = new HealthRecordAdapter(this, new int[] {}, new String[] {});
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem, R.id.item_info,
				R.id.cure_listItem_Arrow, true);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("健康档案");
	}

	private void initView() {
		listView = (ActionHealthLogListView) findViewById(R.id.record_listview);
		listView.setStyle("show_bottom");
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContainer(R.layout.healthrecord);
		findViewById(R.id.health_seachr_bar).setVisibility(View.GONE);
		findViewById(R.id.record_listview).setVisibility(View.VISIBLE);
		initView();
		initTitle();
		initAdapter();
		loadData();
	}

	private void loadData() {
		String[] titles = getResources().getStringArray(
				R.array.jkda_title);
		adapter.refresh(getIcon(), titles);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position becomes the sub-ID that both HealthRecordSubActivity and
		// HealthRecordGeneralReadActivity switch on. Only 0 to 4 are handled there; any other
		// value leaves their titles unset and their lists empty.
		GlobalParams.getInstance().setHealthRecordSubID(position);
		Intent intent = new Intent(getApplicationContext(),
				HealthRecordSubActivity.class);
		startActivity(intent);
	}
	
	@Override
	public String getFeedbackTitle() {
		return "健康档案";
	}
	
}
