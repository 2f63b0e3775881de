/*
 * Opens the detail screen for one subtype tile tapped inside an expanded group; each tile gets its
 * own listener holding the group and subtype names it was built with.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.target.children.TargetPageYetsInforMationActivity;

class ChildClickListener implements View.OnClickListener {
	private final ExpandableAdapter adapter;
	private final String groupType;
	private final String subTypeName;

	ChildClickListener(ExpandableAdapter adapter, String groupType, String subTypeName) {
		this.adapter = adapter;
		this.groupType = groupType;
		this.subTypeName = subTypeName;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.fragment.getActivity(), TargetPageYetsInforMationActivity.class);
		// The "type" extra joins the fixed category label, the group type and the subtype with
		// commas, so group "A" with subtype "B" gives "<label>,A,B".
		intent.putExtra("type", "儿童保健," + this.groupType + "," + this.subTypeName);
		intent.putExtra("yets_color_key", BaseActivity.TopBarColors.ORANGE);
		intent.putExtra("yezs", "Yets");
		Log.d("Tc_Yrts_Fragment", this.groupType + "," + this.subTypeName);
		this.adapter.fragment.startActivity(intent);
	}
}
