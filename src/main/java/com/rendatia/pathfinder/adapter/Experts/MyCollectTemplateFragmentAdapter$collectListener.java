package com.rendatia.pathfinder.adapter.Experts;

import android.view.View;

/**
 * Forwards a collect click with the template id, type and the add-or-delete evaluateType captured
 * when the row was bound.
 */
class MyCollectTemplateFragmentAdapter$collectListener implements View.OnClickListener{
	final MyCollectTemplateFragmentAdapter adapter;
	int position;
	String templateId;
	Integer templateType;
	Integer evaluateType;
	
	public MyCollectTemplateFragmentAdapter$collectListener (MyCollectTemplateFragmentAdapter adapter,int position,String templateId,Integer templateType,Integer evaluateType)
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
