package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/*分享监听事件*/
class MyCollectTemplateFragmentAdapter$onShareListener implements View.OnClickListener
{
	/**
	 * The position is fixed at bind time.
	 */
	final MyCollectTemplateFragmentAdapter adapter;
	int position;
	
	public MyCollectTemplateFragmentAdapter$onShareListener (MyCollectTemplateFragmentAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v)
			{
				// Forwards the share click to the adapter's listener, which must be set first.
				adapter.mOnListener.onShareListener(position);
			
			}
	
}
