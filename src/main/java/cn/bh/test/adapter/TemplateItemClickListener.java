/*
 * Forwards a click on a row's picture to TemplateAdapter.loadData, with the doctor name, hospital
 * and id of the Template captured when the row was bound.
 */
package cn.bh.test.adapter;

import android.view.View;

import com.rendatia.pathfinder.activity.expert.Template;

class TemplateItemClickListener implements View.OnClickListener {
	final TemplateAdapter adapter;
	private Template position;
	TemplateItemClickListener(TemplateAdapter adapter, Template position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.loadData(adapter.mContext, position.getDoctorName(), position.getDoctorHospital(), position.getDoctorId());
	}



}
