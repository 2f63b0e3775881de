package com.rendatia.pathfinder.fragments.target.children;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.children.TargetPageYetsInforMationActivity;

/**
 * Opens the detail screen for one sub-type of one group.
 */
class ChildClickListener implements View.OnClickListener {
	private final ExpandableAdapter adapter;
	private final String name;
	private final String name2;

	ChildClickListener(ExpandableAdapter adapter, String name, String name2) {
		this.adapter = adapter;
		this.name = name;
		this.name2 = name2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.fragment.getActivity(), TargetPageYetsInforMationActivity.class);
		// The key is comma-joined as "儿童保健,type,subType". For a group with no sub-types,
		// ExpandableAdapter sends only "儿童保健,type".
		intent.putExtra("type", "儿童保健," + this.name + "," + this.name2);
		intent.putExtra("yets_color_key", BaseActivity.TopBarColors.ORANGE);
		intent.putExtra("yezs", "Yets");
		Log.d("Tc_Yrts_Fragment", this.name + "," + this.name2);
		this.adapter.fragment.startActivity(intent);
	}
}
