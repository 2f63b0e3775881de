/*
 * Lists the floors of one hospital building. The building is picked by the int extra "index":
 * values 1 to 8 each set a title and load one string-array resource, with one entry per floor
 * starting at the ground floor. Rows are built top floor first, labelled with the floor number
 * plus "F", and handed to the list adapter. Any other index leaves the list empty, and tapping a
 * row does nothing.
 */
package cn.bh.test.activity.hospital;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * HospitalActivity sends 1 to 6 and HospitalMap sends 1 to 8. Any other value shows no floors.
	 */
	private int index;
	private ListView listView;
	private GeneralSimpleAdapter adapter;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.hospital_building_info);
		init();
	}
	private void init() {
		// A missing extra gives 0, which falls to the default case, so floorNos stays null.
		index = this.getIntent().getIntExtra("index", 0);
		listView = (ListView)findViewById(R.id.hospital_floor_listview);
		listView.setOnItemClickListener(this);
		setEmptyView(listView);
		// The adapter starts empty. Each row's "name" goes to the floor text view and "value" to
		// the department text view.
		adapter = new GeneralSimpleAdapter(this.getApplicationContext(),
				new ArrayList<Map<String, String>>(), R.layout.hospital_building_floor_listview_item,
				new String[] { "name", "value" },
				new int[] { R.id.hospital_building_floor_listview_item_floor,
				R.id.hospital_building_floor_listview_item_department });
		listView.setAdapter(adapter);
        Resources res = getResources();
        String[] floorNos = null;
        titleView = (TextView)findViewById(R.id.prj_top_text);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        switch (index) {
		case 1:
			titleView.setText("妇产住院大楼");
			floorNos = res.getStringArray(R.array.hospital_floor_women_building_floorno);
			break;
		case 2:
			titleView.setText("儿童住院大楼");
			floorNos = res.getStringArray(R.array.hospital_floor_residential_building_floorno);
			break;
		case 3:
			titleView.setText("科技楼");
			floorNos = res.getStringArray(R.array.hospital_floor_outpatient_cureskill);
			break;
		case 4:
			titleView.setText("门诊楼北区");
			floorNos = res.getStringArray(R.array.hospital_floor_outpatient_north);
			break;
		case 5:
			titleView.setText("门诊楼东区");
			floorNos = res.getStringArray(R.array.hospital_floor_outpatient_east);
			break;
		case 6:
			titleView.setText("门诊楼");
			floorNos = res.getStringArray(R.array.hospital_floor_outpatient_main);
			break;
		case 7:
			titleView.setText("行政办公楼");
			floorNos = res.getStringArray(R.array.hospital_floor_management);
			break;
		case 8:
			titleView.setText("行政办公楼-餐厅");
			floorNos = res.getStringArray(R.array.hospital_floor_management_restaurant);
			break;
		default:
			break;
		}
        // floorNos is null only for an unknown index. An empty resource array adds no rows.
        if(floorNos!=null){
        	// list floors from the top down
        	List<Map<String, String>> itemList = new ArrayList<Map<String,String>>();
			// Array element i belongs to floor i+1, so the loop runs backwards. For a three-entry
			// array the rows are 3F with element 2, then 2F with element 1, then 1F with element
			// 0.
			for(int i=floorNos.length-1;i>=0 ;i-- ){
				Map<String, String> item = new HashMap<String, String>();
				item.put("name", (i+1)+"F");
				item.put("value", floorNos[i]);
				itemList.add(item);
			}
			adapter.refresh(itemList);
        }
	}
	@Override
	public String getFeedbackTitle() {
		return "医院导航";
	}
	/**
	 * Tapping a floor row has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
