/*
 * Shows the child health-measurement menu: five tiles inflated from one layout, all routed to this
 * fragment's own onClick. onClick maps the tapped view's id to a screen and starts the
 * temperature, weight or symptom activity for those tiles.
 */
package com.rendatia.pathfinder.fragments.target.children;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.children.TargetChildrenSymptomActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenTemperatureActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenWeightActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;

public class Tc_jktj_Fragment extends BaseV4Fragment implements View.OnClickListener {
	private LinearLayout children_jktj_bbt;
	private LinearLayout children_jktj_weight;
	private LinearLayout children_jktj_stature;
	private LinearLayout children_jktj_touwei;
	private LinearLayout children_jktj_symptom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the container attaches the view itself when the fragment is
		// added.
		View view = inflater.inflate(R.layout.children_jktj, container, false);

		children_jktj_bbt = (LinearLayout) view.findViewById(R.id.children_jktj_bbt);
		children_jktj_weight = (LinearLayout) view.findViewById(R.id.children_jktj_weight);
		children_jktj_stature = (LinearLayout) view.findViewById(R.id.children_jktj_stature);
		children_jktj_touwei = (LinearLayout) view.findViewById(R.id.children_jktj_touwei);
		children_jktj_symptom = (LinearLayout) view.findViewById(R.id.children_jktj_symptom);
		children_jktj_symptom.setOnClickListener(this);

		children_jktj_bbt.setOnClickListener(this);
		children_jktj_weight.setOnClickListener(this);
		children_jktj_stature.setOnClickListener(this);
		children_jktj_touwei.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Dispatch compares view ids in an if/else chain rather than a switch, which compiles
		// whether or not resource ids are compile-time constants; a view whose id matches no
		// branch does nothing.
		int id = v.getId();
		if (id == R.id.children_jktj_bbt) {
			startActivity(new Intent(getActivity(), TargetChildrenTemperatureActivity.class));
		} else if (id == R.id.children_jktj_weight) {
			startActivity(new Intent(getActivity(), TargetChildrenWeightActivity.class));
		} else if (id == R.id.children_jktj_stature) {
		} else if (id == R.id.children_jktj_touwei) {
		} else if (id == R.id.children_jktj_symptom) {
			startActivity(new Intent(getActivity(), TargetChildrenSymptomActivity.class));
		}
	}
}
