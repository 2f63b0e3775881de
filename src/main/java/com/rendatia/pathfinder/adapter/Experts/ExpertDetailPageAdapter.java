/*
 * Supplies the two pages of an expert detail pager, with the page count and titles taken from the
 * titles array. Page 0 is an ExpertDetailFragment that gets the doctor id, the expert name and the
 * detail entity as arguments; page 1 is an ExpertWorksFragment that gets no arguments. Fragments
 * are created on first request and cached in an array, so the arguments are fixed by the
 * constructor values and later changes to the adapter's fields would not reach an existing page.
 * Positions other than 0 and 1 return null.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.fragments.expert.ExpertDetailFragment;
import com.rendatia.pathfinder.fragments.expert.ExpertWorksFragment;
import com.rendatia.pathfinder.model.Expert.entity.ExpertDetailEntity;

public class ExpertDetailPageAdapter extends FragmentStatePagerAdapter {
	
	private String[] titles;
	private Fragment[] fragments;
	
	/**
	 * The empty defaults are always replaced by the constructor, including with null if null is
	 * passed.
	 */
	private String doctorDetaiId="",experName="";
	
	private ExpertDetailEntity expertDetail;

	public ExpertDetailPageAdapter(FragmentManager fm,String[] titles,
			String doctorDetaiId,String experName,ExpertDetailEntity expertDetail) {
		super(fm);
		this.titles = titles;
		this.doctorDetaiId = doctorDetaiId ;
		this.experName = experName;
		this.expertDetail = expertDetail;
	}
	
	@Override
	public int getCount() {
		return titles == null ? 0:titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		if(fragments == null)
			fragments = new BaseFragment[titles.length];
		// Arguments are attached only when the fragment is first created, before the pager
		// receives it.
		if(fragments[position]==null){
			if(position == 0){
				ExpertDetailFragment expertDetailFragment = new ExpertDetailFragment();
				fragments[position] = expertDetailFragment;
				
				Bundle bundle = new Bundle();
				bundle.putString("doctorDetaiId", doctorDetaiId);
				// The expert name is stored under the key "doctorName", not under a key matching
				// the field name.
				bundle.putString("doctorName", experName);
				// The entity is passed by serialization, so ExpertDetailEntity must be
				// Serializable for this call to compile.
				bundle.putSerializable(ExpertDetailPageActivity.EXPERTDETAIL, expertDetail);
				fragments[position].setArguments(bundle);
			}else if(position == 1){
				ExpertWorksFragment expertWorksFragment = new ExpertWorksFragment();
				fragments[position] = expertWorksFragment;
			}
		}
		return fragments[position];
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null ? titles[position] : "";
	}
	
}
