package com.rendatia.pathfinder.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import com.rendatia.pathfinder.fragments.healthcompare.HealthCompareFragment;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.compare.CompareData;

import java.util.List;

/**
 * 健康对比的分页：每个分类一页（HealthCompareFragment显示该分类的指标），页标题是分类名。
 */
public class HealthCompareAdapter extends FragmentPagerAdapter {

	private final List<CompareData> data;

	public HealthCompareAdapter(FragmentManager fm, List<CompareData> data) {
		super(fm);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Fragment getItem(int position) {
		HealthCompareFragment fragment = new HealthCompareFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(HealthCompareFragment.TYPE_KEY, new ListHolder<>(data.get(position).getList()));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return data.get(position).getName();
	}
}
