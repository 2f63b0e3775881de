/*
 * Shows the top-level list of marriage-check items and opens a detail screen for the tapped one.
 * onCreate shows cached entities from the DAO and starts a MarryGetDataTask only when none are
 * cached. Pull-to-refresh always goes to the network. A tap resolves the item from data when a
 * network load filled it, and otherwise from the cached entities. It then passes the item's id and
 * title to SubMarryTestListActivity.
 */
package cn.bh.test.treatmentguide.commontest.marry;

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
import com.rendatia.pathfinder.model.Treatment.entity.MarryEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MarryTestListActivity extends BaseActivity implements
		OnItemClickListener,OnRefreshListener {

	String tag = MarryTestListActivity.class.getSimpleName();
	
	PullToRefreshListView listView;
	GeneralSimpleAdapter adapter;

	private List<MarryEntity> mEntities;

	/**
	 * Set only by MarryGetDataTask. It stays null after a cache-only load, and onItemClick uses
	 * that to pick its lookup path.
	 */
	List<HashMap<String, Object>> data;
	
	Handler  mHandler=new MarryTestListHandler(this);	

	/**
	 * 用于显示界面的标题
	 */
	private TextView titleView;

	/**
	 * As a field initialiser this runs during construction, so getHelper is called before
	 * onCreate.
	 */
	AssessDao assessOperator = new AssessDao(getHelper());

	private void init() {
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("婚检大项目");
		listView = (PullToRefreshListView) findViewById(R.id.marry_listview);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
	}

	private void initAdapter() {
		adapter = new GeneralSimpleAdapter(getApplicationContext(),
				new ArrayList<Map<String, ?>>(), R.layout.information_item,
				new String[] { "name" }, new int[] { R.id.information_item_name });
		listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem,
				R.id.item_info, R.id.cure_listItem_Arrow,true);
	}

	private void loadData() {
		mEntities = assessOperator.getMarryEntityInfo(this);
		if (mEntities != null && mEntities.size() > 0) {
			loadExpertforLocal(mEntities);
		} else {
			loadMarryforWeb();
		}
	}
	private void loadExpertforLocal(List<MarryEntity> entities) {
		List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < entities.size(); i++) {
			HashMap<String, Object> temp = new HashMap<String, Object>();
			Long id = entities.get(i).getId();
			String type = entities.get(i).getType();
			// Stored as a string, but these rows go only to the adapter and are never put in data.
			// As a result, onItemClick never casts them.
			temp.put("id", id+"");
			// Entities with a null or empty type get no row, so row positions can differ from
			// entity indexes. onItemClick's fallback skips the same entries.
			if(!"".equals(type)&&type!=null){
				temp.put("name", type);
				result.add(temp);
			}
		}
		adapter.refresh(result);
	}

	private void loadMarryforWeb() {
		// Assigned before execute because the task checks this field for cancellation.
		task = new MarryGetDataTask(this);
		mProgressDialog = Utils.showProgressDialog(this);
		task.execute(new BasicNameValuePair("actionType",
				"CommonTest"),
				new BasicNameValuePair("actionCode",
						"marrytest"));
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.marry_test_list);
		init();
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(getApplicationContext(),
				SubMarryTestListActivity.class);
		// the list's first row is the pull-to-refresh header
		int row=position-1;
		String title;
		Long itemId;
		if (data != null && data.size()>0) {
			 itemId = (Long) data.get(row).get("id");
			 title=(String) data.get(row).get("name");
		} else {
			// only entities with a non-empty type are shown as rows
			int shown = 0;
			MarryEntity entity = null;
			for (MarryEntity e : mEntities) {
				// shown++ compares and then counts each visible entity, so the first one matches
				// row 0. For example, types ["A", "", "B"] with row 1 select "B".
				if (!"".equals(e.getType()) && e.getType() != null && shown++ == row) {
					entity = e;
					break;
				}
			}
			itemId = entity.getId();
			title=entity.getType();
		}

		intent.putExtra("id", itemId+"");
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadMarryforWeb();
	}	
}
