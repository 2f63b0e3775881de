/*
 * Lists places of one category around a fixed center point. onCreate reads the category from the
 * "nearby" intent extra and makes sure the application's shared BMapManager exists. It then
 * registers a search listener on a new MKSearch and starts a nearby POI search. Results arrive
 * asynchronously in onGetPoiResult, which turns each located POI into a name, address and distance
 * map in data. refreshData then binds that list to the ListView.
 */
package cn.bh.test.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearByListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public List<HashMap<String, Object>> data; // 列表数据
	public ListView listView; // 显示的listView

	private TextView titleView; // 页面头部文字

	/**
	 * Created in onCreate only after the map manager exists; loadData relies on it being set and
	 * initialised with the listener first, or it would dereference null.
	 */
	private MKSearch mSearch = null;
	
	ArrayAdapter<String> sugAdapter = null;
	
	/**
	 * Category keyword from the "nearby" extra; it is both the search keyword and part of the page
	 * title.
	 */
	private String nearby = "";
	
	// 周边搜索的中心点(微度坐标)
	GeoPoint geoPoint = new GeoPoint(37886153, 112579931);

	private void init() {

	}
	private void loadData() {
		// Starts an asynchronous search for the keyword around geoPoint, with a radius argument of
		// 5000. Results come back through the listener's onGetPoiResult, not as a return value.
		mSearch.poiSearchNearBy(nearby, geoPoint, 5000);
	}
	@Override
	public String getFeedbackTitle() {

		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		MyApplication app = (MyApplication) this.getApplication();
		// The map manager is kept on the application object, so it is created and initialised only
		// when none exists yet; MKSearch.init below needs it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init(
					Config.getMapKey(),
					new MyApplication.MyGeneralListener());
		}
		
		// The container layout is set first so the title and list views can be looked up
		// afterwards.
		setContainer(R.layout.activity_poisearch);
		// Expects the intent to carry extras with a "nearby" string, as NearByShopActivity
		// supplies from the tapped grid title; getExtras returns null when the intent has no
		// extras.
		nearby = getIntent().getExtras().getString("nearby");
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(TextView.VISIBLE);
		titleView.setText("附近" + nearby);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		mSearch = new MKSearch();
		
		mSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// A nonzero error code or a missing result only shows a toast, and the list keeps
				// whatever it showed before.
				if (error != 0 || res == null) {
					Toast.makeText(NearByListActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				// 找到地点POI及所有retcity,并显示
				if (res.getCurrentNumPois() > 0) { // 查找到所有POI

					
					// A fresh list replaces any earlier data, so a repeated result never appends
					// to old rows.
					data = new ArrayList<HashMap<String, Object>>(); // 数据
					for (MKPoiInfo info : res.getAllPoi()) {
						// POIs without a point are dropped because the distance below needs one.
						if(info.pt != null){
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("name", info.name);
							map.put("addr", info.address);
							// Distance from the search center, truncated by the int cast and
							// suffixed with 米; for example 1234.9 becomes "1234米".
							map.put("dist", ((int)DistanceUtil.getDistance(geoPoint, info.pt))+"米");
							data.add(map);
						}
					}
					// 刷新数据，数据重新绑定
					refreshData();

				} else if (res.getCityListNum() > 0) { // 各个城市都含有该POI
					// When no POI matches here but other cities have results, only a toast is
					// shown and the list is not refreshed. For cities A and B the text reads
					// "在A,B,找到结果", with a comma after each city.
					String strInfo = "在";
					for (int i = 0; i < res.getCityListNum(); i++) {
						strInfo += res.getCityListInfo(i).city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(NearByListActivity.this, strInfo,
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
				if (error != 0) {
					Toast.makeText(NearByListActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(NearByListActivity.this, "成功，查看详情页面",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
				
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
				if (res == null || res.getAllSuggestions() == null) {
					return;
				}
				sugAdapter.clear();
				for (MKSuggestionInfo info : res.getAllSuggestions()) {
					if (info.key != null)
						sugAdapter.add(info.key);
				}
				sugAdapter.notifyDataSetChanged();
			}
		});
		
		loadData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	// 数据显示
	public void refreshData() {

		// A new adapter is built from the current data on every call. The three keys map in order
		// to the name, address and distance views of each row.
		listView = (ListView) findViewById(R.id.cure_homelist);

		GeneralSimpleAdapter adapter = new GeneralSimpleAdapter(getApplicationContext(),
				data,
				R.layout.activity_poisearch_item,
				new String[] { "name", "addr", "dist" }, new int[] { R.id.nearby_name,
						R.id.nearby_address, R.id.nearby_dist });

		listView.setAdapter(adapter);
	}
}
