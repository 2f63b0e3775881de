/*
 * Shows a grid of feature tiles and opens the matching screen when one is tapped. onCreate sets
 * the layout, and init binds the maps built by getData to the GridView through a SimpleAdapter.
 * onItemClick switches on the tapped position. For four of the tiles it first checks
 * validateUserState and sends a logged-out user to LoginActivity with a channel extra instead of
 * opening the feature.
 */
package cn.bh.test.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.archives.ui.HealthRecordActivity;
import cn.bh.test.activity.login.LoginActivity;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.curecenter.CureCareHomeActivity;
import com.rendatia.pathfinder.activity.curecenter.HealthCareHomeActivity;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.observation.SelectTemplateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OffLineActivity extends BaseActivity implements OnItemClickListener
{
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContainer(R.layout.offline);

		init();
	}

	private void init()
	{
		gridView = (GridView) findViewById(R.id.offline_gridview);
		gridView.setOnItemClickListener(this);

		// Each key in the from-array is matched by index to a view id: "title" goes to the title
		// text, "img" to the image and "bg" to the profile view. getData must put exactly these
		// keys into every row map.
		SimpleAdapter simAdapter = new SimpleAdapter(getApplicationContext(),
				getData(),// 数据来源
				R.layout.gridview_item,// gridview_item的XML实现

				// 动态数组与ImageItem对应的子项
				new String[] { "title", "img", "bg" },

				// gridview_item里对应控件的ID
				new int[] { R.id.gridview_item_title, R.id.gridview_item_img, R.id.gridview_item_profile });

		// 添加并且显示
		gridView.setAdapter(simAdapter);
	}

	private void baseConfig()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Builds one row map per entry of imageRes, which has six entries, so the loop runs six times.
	 * titles and profiles are indexed with the same i, so each must have at least as many entries
	 * as imageRes, or an ArrayIndexOutOfBoundsException is thrown. The sixth row carries -1 and
	 * empty strings.
	 */
	private List<? extends Map<String, ?>> getData()
	{
		// 图片ID
		int[] imageRes =
		{
		/* 定义数组并通过资源ID来引用图片 */
		R.drawable.wise_zhzd, R.drawable.wise_zlzx, R.drawable.wise_bjzx, R.drawable.wise_jkyc, R.drawable.wise_jkda, -1 };

		int[] bgRes =
		{
		/* 定义数组并通过资源ID来引用图片 */
		R.drawable.wise_rcgc_bg, R.drawable.wise_jbzl_bg, R.drawable.wise_yfbj_bg, R.drawable.wise_jbyc_bg, R.drawable.wise_jkda_bg };//背景

		/* 标题 */
		String[] titles =
		{ "诊后指导", "治疗中心", "保健中心", "健康预测", "健康档案", "" };

		/* 简介 */
		String[] profiles =
		{ "专家嘱咐和保健", "治疗中问题解答", "日常预防保健", "疾病预测防控", "个人健康信息", "" };

		/* 数据容器 */
		List<Map<String, Object>> imageList = new ArrayList<Map<String, Object>>();

		/* 封装数据 */
		for (int i = 0; i < imageRes.length; i++)
		{
			/* 临时容器 */
			Map<String, Object> image = new HashMap<String, Object>();

			/* 压入数据 */
			image.put("img", imageRes[i]);
			// The "bg" key holds the profile text rather than a drawable, and the adapter writes
			// it into the profile view.
			image.put("bg", profiles[i]);
			image.put("title", titles[i]);

			imageList.add(image);
		}

		return imageList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		// Positions follow the row order from getData: 0 to 4 are the five named tiles. Any other
		// position, such as 5 for the blank sixth tile, lands in default and opens
		// HealthForecastActivity without a "from" extra.
		switch (position)
		{
		case 0:// 诊后指导
			// When validateUserState returns false, a toast is shown and LoginActivity is started
			// with a channel naming this feature. The break then skips opening the feature screen.
			if (!validateUserState())
			{
				Toast.makeText(getApplicationContext(), "该功能需要登录才能使用", Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
				loginIntent.putExtra("channel", "日常观察");
				startActivity(loginIntent);
				break;
			}
			startActivity(new Intent(getApplicationContext(), SelectTemplateActivity.class));

			break;
		case 1:// 治疗中心
			if (!validateUserState())
			{
				Toast.makeText(getApplicationContext(), "该功能需要登录才能使用", Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
				loginIntent.putExtra("channel", "疾病治疗");
				startActivity(loginIntent);
				break;
			}
			intent = new Intent(getApplicationContext(), CureCareHomeActivity.class);
			// The "from" value 21 tells the target screen which entry opened it; case 2 sends 22
			// and case 3 sends 23.
			intent.putExtra("from", 21);// 疾病治疗跳转过去
			startActivity(intent);
			break;
		case 2:// 保健中心
			if (!validateUserState())
			{
				Toast.makeText(getApplicationContext(), "该功能需要登录才能使用", Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
				loginIntent.putExtra("channel", "预防保健");
				startActivity(loginIntent);
				break;
			}
			intent = new Intent(getApplicationContext(), HealthCareHomeActivity.class);
			intent.putExtra("from", 22);// 健康保健跳转过去
			startActivity(intent);
			break;
		case 3:// 疾病预测
			// There is no break here, so case 3 falls into default. Position 3 therefore gets
			// from=23 plus HEALTHFORECAST_KEY="CLOUD", while default alone adds only the key.
			intent.putExtra("from", 23);// 疾病预测跳转过去
		default:
			intent.setClass(getApplicationContext(), HealthForecastActivity.class);
			intent.putExtra("HEALTHFORECAST_KEY", "CLOUD");// 健康预测
			startActivity(intent);
			break;
		// A switch matches by value, so case 4 is still reached for position 4 even though it is
		// written after default.
		case 4:// 个人档案
			if (!validateUserState())
			{
				Toast.makeText(getApplicationContext(), "该功能需要登录才能使用", Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
				loginIntent.putExtra("channel", "健康档案2");
				startActivity(loginIntent);
				break;
			}
			startActivity(new Intent(getApplicationContext(), HealthRecordActivity.class));
			break;
		}
	}

	@Override
	public String getFeedbackTitle() {
		// Returns null as the feedback title.
		return null;
	}

}
