/*
 * Shows a fixed grid of six nearby-place categories, each with an icon, a background and a title,
 * and opens NearByListActivity for the tapped one. getData builds the rows from three parallel
 * arrays and init binds them through a SimpleAdapter. onItemClick passes the row's title on as the
 * "nearby" extra, which the list screen uses as its search keyword.
 */
package cn.bh.test.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByShopActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private TextView titleView; // 页面头部文字

	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// img, bg and text are parallel: entry i of each forms row i. The loop runs over
		// img.length, so all three arrays must keep the same length.
		int[] img = new int[] { 
				R.drawable.near_by_yd, 
				R.drawable.near_by_jd,
				R.drawable.near_by_yh, 
				R.drawable.near_by_tcc1,
				R.drawable.near_by_jyz, 
				R.drawable.near_by_sc 
				};
		int[] bg = new int[] { 
				R.drawable.white_flat,
				R.drawable.white_flat, 
				R.drawable.white_flat, 
				R.drawable.white_flat, 
				R.drawable.white_flat,
				R.drawable.white_flat 
				};
		String[] text = new String[] { 
				"药店", 
				"酒店", 
				"银行", 
				"停车场", 
				"加油站", 
				"商店" 
				};
		for (int i = 0; i < img.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", img[i]);
			map.put("bg", bg[i]);
			map.put("title", text[i]);
			data.add(map);
		}

		return data;
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.shopping_gridview);
		titleView = (TextView) findViewById(R.id.prj_top_text);

		titleView.setVisibility(TextView.VISIBLE);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("周边导航");
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(new SimpleAdapter(getApplicationContext(), getData(),
				R.layout.nearbyshopgrideview_item,
				new String[] { "title", "img", "bg" }, new int[] {
						R.id.gridview_item_title, R.id.gridview_item_img,
						R.id.gridview_item_profile }));
	}

	@Override
	public String getFeedbackTitle() {
		return "周边商户";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before init because init looks up the grid and title views in it.
		setContainer(R.layout.near_by_shopping);
		init();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), NearByListActivity.class);
		// The cast holds because getData stores every row as a HashMap. The title becomes the next
		// screen's search keyword; for example, tapping the third cell sends "银行".
		intent.putExtra("nearby", (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("title"));
		startActivity(intent);
	}
}
