/*
 * Shows three tappable rows from the jktj_tpost layout, registers itself as the click listener for
 * all three, and in onClick maps the tapped view's id to a screen to launch. The temperature row
 * opens YueziTemperatureActivity, the symptom row opens YueziSymptomActivity, and the blood
 * pressure row is matched but starts nothing.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy.YueziSymptomActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy.YueziTemperatureActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;

public class TPost_Jktj_Fragment extends BaseV4Fragment implements
		View.OnClickListener {
	private static final String TAG = "TPost_Jktj_Fragment";

	private LinearLayout tpost_jktj_bbt;
	private LinearLayout tpost_jktj_symptom;
	private LinearLayout tpost_jktj_xueya;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentrootview = inflater.inflate(R.layout.jktj_tpost,
				container, false);
		tpost_jktj_bbt = (LinearLayout) fragmentrootview
				.findViewById(R.id.tpost_jktj_bbt);
		tpost_jktj_symptom = (LinearLayout) fragmentrootview
				.findViewById(R.id.tpost_jktj_symptom);
		tpost_jktj_xueya = (LinearLayout) fragmentrootview
				.findViewById(R.id.tpost_jktj_xueya);
		// The rows exist only after inflation above, so the listeners are attached here rather
		// than in onCreate; a row left out here never reaches onClick.
		tpost_jktj_bbt.setOnClickListener(this);
		tpost_jktj_symptom.setOnClickListener(this);
		tpost_jktj_xueya.setOnClickListener(this);
		return fragmentrootview;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by resource id, so any view carrying one of these ids and this fragment as
		// listener is routed the same way.
		int id = v.getId();
		if (id == R.id.tpost_jktj_bbt) {
			startActivity(new Intent(getActivity(),
					YueziTemperatureActivity.class));
		} else if (id == R.id.tpost_jktj_symptom) {
			startActivity(new Intent(getActivity(),
					YueziSymptomActivity.class));
		} else if (id == R.id.tpost_jktj_xueya) {
			// The blood pressure entry opens nothing.
		}
	}

}
