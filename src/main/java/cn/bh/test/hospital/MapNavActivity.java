/*
 * Looks up routes from a typed starting place to the hospital and lists them as text lines under a
 * one-line summary. onCreate makes sure the application's shared BMapManager exists, builds the
 * views and registers an MKSearch listener. Each button in onClick starts a transit, driving or
 * walking search, and the answer arrives in the matching listener callback. Transit lists every
 * plan, while driving and walking list the steps of the first plan's first route. showSteps
 * refills the list behind the ArrayAdapter, so the screen shows the last search.
 */
package cn.bh.test.hospital;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航：从输入的出发地到医院的公交、驾车、步行路线，按步骤列出
 */
public class MapNavActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created and bound to the map manager in onCreate; onClick relies on that having happened.
	 */
	private MKSearch mSearch = null;
	private EditText startView;
	private TextView summaryView;
	private ListView listView;
	private ArrayAdapter<String> stepAdapter;
	/**
	 * Backs stepAdapter, which keeps this same list instance, so it is cleared and refilled in
	 * place and never replaced.
	 */
	private List<String> steps = new ArrayList<String>();

	// 医院位置(微度坐标)，与周边搜索的中心点相同
	GeoPoint geoPoint = new GeoPoint(37886153, 112579931);

	@Override
	public String getFeedbackTitle() {
		return "地图导航";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication app = (MyApplication) this.getApplication();
		// 地图管理器在应用中只创建一次
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(Config.getMapKey(), new MyApplication.MyGeneralListener());
		}

		setContainer(R.layout.map);
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("地图导航");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

		startView = (EditText) findViewById(R.id.map_nav_start);
		summaryView = (TextView) findViewById(R.id.map_nav_summary);
		listView = (ListView) findViewById(R.id.map_nav_steps);
		stepAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, steps);
		listView.setAdapter(stepAdapter);
		findViewById(R.id.map_nav_transit).setOnClickListener(this);
		findViewById(R.id.map_nav_driving).setOnClickListener(this);
		findViewById(R.id.map_nav_walking).setOnClickListener(this);

		// init ties the search to the shared manager; every route result comes back through the
		// listener given here.
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				// An error code, a null result and zero plans all count as no result, which also
				// clears the shown list.
				if (error != 0 || res == null || res.getNumPlan() == 0) {
					showNoResult();
					return;
				}
				// 公交方案每个一行
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < res.getNumPlan(); i++) {
					MKTransitRoutePlan plan = res.getPlan(i);
					// Plans are numbered from 1: with two plans, i = 1 gives "方案2" followed by
					// that plan's content and its distance in metres.
					list.add("方案" + (i + 1) + "：" + plan.getContent() + "（" + plan.getDistance() + "米）");
				}
				// The summary states how many transit plans were found.
				showSteps("共" + res.getNumPlan() + "个公交方案", list);
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (error != 0 || res == null || res.getNumPlan() == 0) {
					showNoResult();
					return;
				}
				// Only the first driving plan is listed; any further plans are ignored.
				showRoutePlan("驾车", res.getPlan(0));
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
				if (error != 0 || res == null || res.getNumPlan() == 0) {
					showNoResult();
					return;
				}
				showRoutePlan("步行", res.getPlan(0));
			}

			// The remaining callbacks are required by MKSearchListener and do nothing, since this
			// screen only starts route searches.
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The start text is trimmed; blank input stops with a toast and no search is sent.
		String start = startView.getText().toString().trim();
		if (start.length() == 0) {
			Toast.makeText(this, "请输入出发地", Toast.LENGTH_SHORT).show();
			return;
		}
		MKPlanNode startNode = new MKPlanNode();
		startNode.name = start;
		MKPlanNode endNode = new MKPlanNode();
		// The end node carries both the saved hospital name and the fixed point in geoPoint.
		endNode.name = SharedPreferencesUtils.getHospitalName(this);
		endNode.pt = geoPoint;
		// One city from the string resources is used for the start and the end alike.
		String city = getString(R.string.feat1a_map_city);

		// 结果通过 MKSearchListener 返回
		int id = v.getId();
		if (id == R.id.map_nav_transit) {
			mSearch.transitSearch(city, startNode, endNode);
		} else if (id == R.id.map_nav_driving) {
			// Driving and walking searches take a city for each node; both get the same city.
			mSearch.drivingSearch(city, startNode, city, endNode);
		} else if (id == R.id.map_nav_walking) {
			mSearch.walkingSearch(city, startNode, city, endNode);
		}
	}

	/**
	 * 驾车、步行：列出第一条路线的每一步
	 */
	private void showRoutePlan(String way, MKRoutePlan plan) {
		List<String> list = new ArrayList<String>();
		// Only the first route of the plan is used; a route with no steps gives an empty list.
		MKRoute route = plan.getRoute(0);
		for (int i = 0; i < route.getNumSteps(); i++) {
			// Steps are numbered from 1, so step index 0 becomes "1. " followed by its text.
			list.add((i + 1) + ". " + route.getStep(i).getContent());
		}
		showSteps(way + "路线，全程" + plan.getDistance() + "米", list);
	}

	private void showSteps(String summary, List<String> list) {
		summaryView.setText(summary);
		steps.clear();
		steps.addAll(list);
		// The adapter must be notified because its backing list was changed in place.
		stepAdapter.notifyDataSetChanged();
	}

	private void showNoResult() {
		Toast.makeText(MapNavActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		// Clears the summary and the steps so an older route is not left on screen beside the
		// toast.
		showSteps("", new ArrayList<String>());
	}
}
