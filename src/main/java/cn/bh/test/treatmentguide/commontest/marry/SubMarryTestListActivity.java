/*
 * Shows the detail lines for one marriage-check item chosen on the previous screen. onCreate reads
 * the item id and title from the intent extras, then shows rows cached under that id. It falls
 * back to SubMarryGetDataTask when nothing is cached, and pull-to-refresh always refetches. The
 * task reads id and name when saving the downloaded lines.
 */
package cn.bh.test.treatmentguide.commontest.marry;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SubMarryTestListActivity extends BaseActivity implements  OnRefreshListener {
	
	String tag=SubMarryTestListActivity.class.getSimpleName();
	PullToRefreshListView listView;
	GeneralSimpleAdapter adapter;
	
	/**
	 * These defaults are replaced in onCreate from the "id" and "title" extras, which
	 * MarryTestListActivity always sets.
	 */
	String id="-1";
	String name="";
	/**
	 * Holds only the cached rows from loadData. Network results go straight to the adapter.
	 */
	List<HashMap<String, String>> data;
	
	Handler mHandler=new SubMarryTestListHandler(this);
	
	/**
	 * 用于显示界面的标题
	 */
	private TextView titleView;

	AssessDao assessOperator = new AssessDao(getHelper());

	private void init() {
		listView = (PullToRefreshListView) findViewById(R.id.marry_listview);	
		listView.setOnRefreshListener(this);			
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("信息详情");
	}

	private void initAdapter() {
		adapter = new GeneralSimpleAdapter(getApplicationContext(),
				new ArrayList<Map<String, ?>>(), R.layout.sub_marry_test_item_info_item,
				new String[] { "content" }, new int[] { R.id.content });
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow,true);
	}

	private void loadData() {		
		data = assessOperator.getMarryDetailEntityInfo(this,id);
		// Expects a list, possibly empty, for an id with nothing cached. An empty list starts the
		// network request.
		if (data.size() > 0) {
			loadMarryDetailforLocal(data);
		} else {
			loadMarryDetailforWeb();
		}
	}

	private void loadMarryDetailforLocal(List<HashMap<String, String>> data) {
		adapter.refresh(data);
	}

	private void loadMarryDetailforWeb() {	
		task = new SubMarryGetDataTask(this);
		task.execute(new BasicNameValuePair("actionType",
					"CommonTest"),
					new BasicNameValuePair("actionCode",
							"marrytestItem"),
					new BasicNameValuePair("itemTypeId",id)
							);
	}
	@Override
	public String getFeedbackTitle() {
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.sub_marry_test_item_info);
		// Read before loadData, because both the cache lookup and the request use id.
		id=getIntent().getExtras().getString("id");
		name=getIntent().getExtras().getString("title");
		init();
		initAdapter();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		loadMarryDetailforWeb();
	}
}
