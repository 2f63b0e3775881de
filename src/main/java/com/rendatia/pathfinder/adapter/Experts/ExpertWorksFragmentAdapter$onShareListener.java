package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/**
 * Forwards a share click with the row's bound position.
 */
class ExpertWorksFragmentAdapter$onShareListener implements View.OnClickListener
{
	final ExpertWorksFragmentAdapter adapter;
	int position;
	
	public ExpertWorksFragmentAdapter$onShareListener (ExpertWorksFragmentAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v)
			{
				// Requires the adapter's listener to be set first.
				adapter.mOnListener.onShareListener(position);
			
			}
	
}
