package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/*列表点击事件*/
class MyCollectTemplateFragmentAdapter$onListItemListener implements View.OnClickListener
{
	/**
	 * The position is fixed at bind time.
	 */
	final MyCollectTemplateFragmentAdapter adapter;
	int position;
	
	public MyCollectTemplateFragmentAdapter$onListItemListener (MyCollectTemplateFragmentAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v)
			{
				// Forwards the row click to the adapter's listener, which must be set first.
				adapter.mOnListener.onItemListerner(position);
			
			}
	
}
