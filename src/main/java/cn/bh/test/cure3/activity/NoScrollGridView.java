/*
 * Grid view that measures itself at the full height of its content, so every row is shown instead
 * of scrolling.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 设置GridView的高度，让其显示完全。
 */
public class NoScrollGridView extends GridView {
 
	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override    
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Integer.MAX_VALUE >> 2 (536870911) is the largest size that fits in a MeasureSpec's 30
		// size bits. AT_MOST lets the grid take as much height as its rows need, while the width
		// spec is passed on unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);        
		super.onMeasure(widthMeasureSpec, expandSpec);    
	} 
}
