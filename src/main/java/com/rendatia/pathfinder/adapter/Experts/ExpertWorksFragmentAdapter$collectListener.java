package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/**
 * Forwards a click on the collect icon with the values captured when the row was bound.
 * evaluateType tells the listener whether to add or delete.
 */
class ExpertWorksFragmentAdapter$collectListener implements View.OnClickListener{
	final ExpertWorksFragmentAdapter adapter;
	int position;
	String templateId;
	Integer templateType;
	Integer evaluateType;
	
	public ExpertWorksFragmentAdapter$collectListener (ExpertWorksFragmentAdapter adapter,int position,String templateId,Integer templateType,Integer evaluateType)
	{
		this.adapter=adapter;
		this.position=position;
		this.templateId=templateId;
		this.templateType=templateType;
		this.evaluateType=evaluateType;
	}
	@Override
	public void onClick(View v)
		{
			// The adapter's mOnListener must be set before the click.
			adapter.mOnListener.onCollectListener(position,templateId,templateType,evaluateType);
		
		}
	
}
