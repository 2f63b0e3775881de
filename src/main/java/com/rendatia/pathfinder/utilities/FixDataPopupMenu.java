/*
 * Shows a centered popup list of the strings in one string-array resource and reports the tapped
 * string to an optional listener. The constructor builds everything once: it reads the array,
 * turns each entry into a one-key row map for a SimpleAdapter, and sizes the popup from the
 * display. show() only places it on screen. A tap works because rows are built in the same order
 * as the array, so the tapped position indexes the array directly.
 */
package com.rendatia.pathfinder.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixDataPopupMenu implements OnItemClickListener {

	private View mPopupLayout;
	private PopupWindow mPopupWindow;
	private String title;
	private String[] data;
	private ListView listView;
	private OnClickForPopUpWindowData listener;
	
	
	//point 为菜单项所用字符串数组的资源ID
	public FixDataPopupMenu(Context context, String title, int point){
	
		this.title = title;
		data = context.getResources().getStringArray(point);
		
		mPopupLayout = LayoutInflater.from(context).inflate(R.layout.popup_listview, null);
		
		listView = (ListView) mPopupLayout.findViewById(R.id.popup_listview_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new SimpleAdapter(context, getData(), R.layout.general_listview_item, new String[] { "name" }, new int[] { R.id.general_listview_item_text }));
		
		mPopupWindow = new PopupWindow(mPopupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// The context is cast to Activity here, so any other Context throws ClassCastException.
		// Width is half the display width and height is the display height divided by 1.4; for
		// example, 1080x1920 gives 540 by 1371 (1920/1.4 = 1371.4, truncated).
		Display disp = ((Activity)context).getWindowManager().getDefaultDisplay();		
		mPopupWindow.setWidth(disp.getWidth()/2);
		mPopupWindow.setHeight((int) (disp.getHeight()/1.4));
	}
	
	/**
	 * Puts each array entry under the key "name", which is the key the adapter maps to the row's
	 * text view. An empty array gives an empty list.
	 */
	private List<? extends Map<String, ?>> getData(){
		
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		
		for(int i = 0; i < data.length; i ++){
			
			HashMap<String, String> item = new HashMap<String, String>();
			
			item.put("name", data[i]);
			
			result.add(item);
		}
		
		return result;
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		if(listener != null){
			listener.clickForData(data[position]);
		}
		// The popup closes even when no listener is set.
		mPopupWindow.dismiss();		
	}
	
	public void setOnClickForData(OnClickForPopUpWindowData listener){
		this.listener = listener;
	}

	public void show(View view) {
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public interface OnClickForPopUpWindowData {
		
		public void clickForData(String data);
	}
}
