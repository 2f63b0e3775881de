/*
 * Lists the pregnancy periods and opens SubPregnancyTestListActivity for the tapped one. onCreate
 * sets up the view and adapter, then loadData shows entries cached by the DAO or, if none, starts
 * PregnancyTestListDataTask. Both paths store the rows in the shared data field, which onItemClick
 * uses to find the id of the tapped row; the task also saves what it fetched and signals mHandler
 * to end pull-to-refresh.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.model.Treatment.entity.SubPregnancyEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PregnancyTestListActivity extends BaseActivity implements
        OnItemClickListener, OnRefreshListener {
	private String tag = PregnancyTestListActivity.class.getSimpleName();
    PullToRefreshListView listView;
	GeneralSimpleAdapter adapter;
	/**
	 * Set by loadSubPregnancyLocal and PregnancyTestListDataTask; onItemClick reads it first and falls back to
	 * mEntities.
	 */
	List<HashMap<String, Object>> data;

	private List<SubPregnancyEntity> mEntities;
	private TextView titleView;


	Handler mHandler = new PregnancyTestListHandler(this);

	AssessDao assessOperator = new AssessDao(getHelper());
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.pregnancy_test_list);
		init();
		initAdapter();
		loadData();
	}

	private void init() {
		listView = (PullToRefreshListView) findViewById(R.id.pregnancy_listview);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("孕期");
		View backView = findViewById(R.id.prj_top_back);
		backView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
	}

	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		// Rows bind the map key "name" to R.id.information_item_name; the "id" entry is not
		// displayed and is kept for click handling.
		adapter = new GeneralSimpleAdapter(
				getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(),
				R.layout.information_item,
				new String[] {
						"name" },
				new int[] {
						R.id.information_item_name});
		listView.setAdapter(adapter,R.id.cure_listItem_Arrowitem,R.id.item_info,R.id.cure_listItem_Arrow,true);
	}

	private void loadData()
	{
		mEntities = assessOperator.getSubPregnancyDetailEntityInfo(this);
		// Null or empty cache results trigger a network load; otherwise the cache is shown with no
		// request.
		if(mEntities!=null&&mEntities.size()>0)
		{
			loadSubPregnancyLocal(mEntities);
		}
		else
		{
			loadSubPregnancyforWeb();
		}
	}
	private void loadSubPregnancyLocal(List<SubPregnancyEntity> SubPregnancyList)
	{
		// Entries whose type is null or empty are dropped, so data indexes can differ from
		// mEntities indexes; ids are stored as strings here and as Long on the web path.
		data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < SubPregnancyList.size(); i++) {
			final HashMap<String, Object> map = new HashMap<String, Object>();
			final Long id = SubPregnancyList.get(i).getId();
			final String name = SubPregnancyList.get(i).getType();
			map.put("id", "" + id);
			if ("".equals(name) || name == null) {
			} else {
				map.put("name", name);
				data.add(map);
			}
		}
		adapter.refresh(data);
	}


	private void loadSubPregnancyforWeb()
	{
		task = new PregnancyTestListDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(
				new BasicNameValuePair("actionType", "CommonTest"),
				new BasicNameValuePair("actionCode", "yunqi")
		);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		final Intent intent = new Intent(getApplicationContext(),
				SubPregnancyTestListActivity.class);
		String id = "";
		if (data != null && data.size() > 0) {
			// Rows are counted from 1 here: position 1 reads data entry 0. The "" + concatenation
			// turns either a String or a Long id into the String extra.
			id = "" + data.get(position-1).get("id");
		} else {
			// Only reached when data is null or empty, indexing mEntities directly with the same
			// offset.
			id = "" + mEntities.get(position-1).getId();
		}
		intent.putExtra("id", id);
		// The next screen reads the "id" and "title" extras in onCreate and shows the title in its
		// header.
		intent.putExtra("title", "孕检");
		startActivity(intent);
	}
	@Override
	public void onRefresh() {
		loadSubPregnancyforWeb();
	}
    @Override
    public String getFeedbackTitle() {
        return null;
    }
}
