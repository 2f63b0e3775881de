/*
 * Shows a list of information categories read from a string array resource, and opens a different
 * screen depending on which row is tapped. onCreate must call init, initAdapter and loadData in
 * that order. The adapter is attached to the list that init finds, starts empty, and loadData then
 * fills it through refresh.
 */
package cn.bh.test.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.encyclopedia.EncyclopediaActivity;
import com.rendatia.pathfinder.activity.shanxineryuan.ErYuanJkjyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView titleView;
	private GeneralSimpleAdapter adapter;

	/**
	 * 获取分类数据
	 */
	private List<HashMap<String, Object>> getToolData() {
		// Each array entry becomes one row keyed by "category"; an empty array gives an empty
		// list.
		String[] strs = getResources().getStringArray(R.array.information_category);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<strs.length;i++){
			String str = strs[i];
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("category", str);
			data.add(temp);
		}

		return data;
	}

	private void init() {
		listView = (ListView) findViewById(R.id.information_listview);
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(TextView.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("选择分类");

		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// Starts with an empty list so the adapter can be attached before any data exists;
		// loadData supplies the real rows.
		adapter = new GeneralSimpleAdapter(getApplicationContext(),
				new ArrayList<HashMap<String, Object>>(), R.layout.information_item,
				new String[] {"category" },
				new int[] { R.id.information_item_name });
		listView.setAdapter(adapter);
	}

	/**
	 * 载入数据
	 */
	private void loadData() {
		adapter.refresh(getToolData());
	}

	@Override
	public String getFeedbackTitle() {
		return "选择分类";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.information);
		init();
		initAdapter();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are matched by position, so the order of entries in information_category decides
		// which screen opens. Row 0 opens ErYuanJkjyActivity with type "sbnk_xwdt", row 1 opens
		// EncyclopediaActivity, and any further row does nothing.
		switch (position) {
		case 0:
			Intent newsIntent = new Intent(getApplicationContext(),
					ErYuanJkjyActivity.class);
			newsIntent.putExtra("type", "sbnk_xwdt");
			startActivity(newsIntent);
			break;
		// 百科
		case 1:
			Intent encyclopediaIntent = new Intent(getApplicationContext(),
					EncyclopediaActivity.class);
			startActivity(encyclopediaIntent);
			break;
		default:
			break;
		}
	}
}
