package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/**
 * Forwards a click on a works row with its bound position.
 */
class ExpertWorksFragmentAdapter$onListItemListener implements View.OnClickListener
{
	final ExpertWorksFragmentAdapter adapter;
	int position;
	
	public ExpertWorksFragmentAdapter$onListItemListener (ExpertWorksFragmentAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v)
			{
				// Requires the adapter's listener to be set first.
				adapter.mOnListener.onItemListerner(position);
			
			}
	
}
