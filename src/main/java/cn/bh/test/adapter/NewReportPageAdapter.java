/*
 * Pages through a fixed list of ready-made ListViews. instantiateItem attaches the list at that
 * position to the container and returns the same view as the page key, which is why
 * isViewFromObject can compare by identity. destroyItem detaches the view at the same position.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public class NewReportPageAdapter extends PagerAdapter
{

	List<ListView> views;
	Context mContext;

	public NewReportPageAdapter(Context context, List<ListView> views)
	{
		super();
		this.mContext = context;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return (view == object);
	}

}
