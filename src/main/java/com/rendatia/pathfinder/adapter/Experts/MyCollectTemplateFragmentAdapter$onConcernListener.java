package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/*关注点击事监听*/
class MyCollectTemplateFragmentAdapter$onConcernListener implements
		View.OnClickListener {
	/**
	 * The position is fixed at bind time.
	 */
	final MyCollectTemplateFragmentAdapter adapter;
	int position;

	public MyCollectTemplateFragmentAdapter$onConcernListener(MyCollectTemplateFragmentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Opens the doctor detail through the adapter's listener, which must be set first.
		adapter.mOnListener.onDoctorDetail(position);

	}

}
