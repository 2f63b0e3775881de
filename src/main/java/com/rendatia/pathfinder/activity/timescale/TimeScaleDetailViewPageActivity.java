/*
 * Shows time-scale detail pages as tabs, using BaseViewPagerActivity for the layout. The title
 * color comes from the TIMESCALETYPE extra. The pages come from the ListHolder<TimeItemListChild>
 * under TIME_SCALE_PAGER_DATA, which is handed through TimeScaleDetailAdapter to
 * setViewPagerAdapter.
 */
package com.rendatia.pathfinder.activity.timescale;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.template.BaseViewPagerActivity;
import com.rendatia.pathfinder.adapter.timescale.TimeScaleDetailAdapter;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.timescale.TimeItemListChild;

public class TimeScaleDetailViewPageActivity extends BaseViewPagerActivity {
	public static final String TIME_SCALE_PAGER_DATA = "timescalepagerdata";

	@Override
	public TopBarColors getTopBarColors() {
		// 儿童分类，橙色；其他分类，浅紫色
		String type = getIntent().getExtras().getString(
				TimeScaleMainActivity.TIMESCALETYPE);
		// A type string ending in TIMESCALE_CHILD gives orange and any other gives light purple; a
		// missing TIMESCALETYPE extra throws here.
		return type.endsWith(TimeScaleMainActivity.TIMESCALE_CHILD)? TopBarColors.ORANGE
				: TopBarColors.LIGHT_PURPLE;
	}

	@Override
	public String getTopBarText() {
		String type = getIntent().getExtras().getString(TimeScaleMainActivity.TIMESCALETYPE);
		return type.endsWith(TimeScaleMainActivity.TIMESCALE_CHILD)? "接种须知" : "接种须知";
	}

	@Override
	public void onCreateViewPager() {
		String[] categories = new String[] { "百日破疫苗", "脊灰疫苗", "流感疫苗" };
		ListHolder<TimeItemListChild> imageUrlList = (ListHolder<TimeItemListChild>) getIntent()
				.getSerializableExtra(TIME_SCALE_PAGER_DATA);
		// Uses the framework fragment manager, matching the support-v13 pager adapters the base
		// class accepts.
		TimeScaleDetailAdapter adapter = new TimeScaleDetailAdapter(
				getFragmentManager(), imageUrlList.getData());
		// Every page stays loaded, because the base class sets the offscreen limit to the
		// adapter's page count.
		setViewPagerAdapter(adapter);
	}
}
