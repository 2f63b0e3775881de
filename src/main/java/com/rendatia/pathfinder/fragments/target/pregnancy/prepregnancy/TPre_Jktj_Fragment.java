/*
 * A menu of health-record rows that dispatches taps by view id in onClick. The menstruation,
 * weight, basal temperature and symptom rows each open their own activity.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TPreSymptomActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TPreTemperatureActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TPreWeightActivity;
import com.rendatia.pathfinder.activity.target.womancalendar.WomanMenstruationParticularsActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;

/**
 * The fragment itself is the single click listener for every row.
 */
public class TPre_Jktj_Fragment extends BaseV4Fragment implements
		View.OnClickListener {

	private LinearLayout tpre_jktj_yjxq;
	private LinearLayout tpre_jktj_weight;
	private LinearLayout tpre_jktj_bbt;
	private LinearLayout tpre_jktj_symptom;
	private LinearLayout tpre_jktj_bcys;
	private LinearLayout tpre_jktj_xueya;
	private LinearLayout tpre_jktj_shizhi;
	private static final String TAG = "TPre_Jktj_Fragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container.
		View contextView = inflater.inflate(R.layout.jktj_tpre, container,
				false);
		tpre_jktj_yjxq = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_yjxq);
		tpre_jktj_weight = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_weight);
		tpre_jktj_bbt = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_bbt);
		tpre_jktj_symptom = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_symptom);
		tpre_jktj_bcys = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_bcys);
		tpre_jktj_xueya = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_xueya);
		tpre_jktj_shizhi = (LinearLayout) contextView
				.findViewById(R.id.tpre_jktj_shizhi);
		// All seven rows share this listener, so onClick must tell them apart by id.
		tpre_jktj_yjxq.setOnClickListener(this);
		tpre_jktj_weight.setOnClickListener(this);
		tpre_jktj_bbt.setOnClickListener(this);
		tpre_jktj_symptom.setOnClickListener(this);
		tpre_jktj_bcys.setOnClickListener(this);
		tpre_jktj_xueya.setOnClickListener(this);
		tpre_jktj_shizhi.setOnClickListener(this);
		return contextView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tpre_jktj_yjxq) {
			Intent intent = new Intent(getActivity(),
					WomanMenstruationParticularsActivity.class);
			// Only the menstruation screen receives an extra, actionCode 2; the other targets get
			// plain intents.
			intent.putExtra("actionCode", 2);
			startActivity(intent);
		} else if (id == R.id.tpre_jktj_weight) {
			startActivity(new Intent(getActivity(),
					TPreWeightActivity.class));
		} else if (id == R.id.tpre_jktj_bbt) {
			startActivity(new Intent(getActivity(),
					TPreTemperatureActivity.class));
		} else if (id == R.id.tpre_jktj_symptom) {
			startActivity(new Intent(getActivity(),
					TPreSymptomActivity.class));
		} else if (id == R.id.tpre_jktj_bcys) {
		} else if (id == R.id.tpre_jktj_xueya) {
		} else if (id == R.id.tpre_jktj_shizhi) {
		}
	}

}
