/*
 * Sets up a GridSpinner with a grid adapter over the given rows and makes a tap select that row.
 * It then links the spinner to a text box and shows it at once.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.rendatia.pathfinder.adapter.GridSpinnerAdapter;
import com.rendatia.pathfinder.view.ClearableEditText;
import com.rendatia.pathfinder.view.GridSpinner;

import java.util.HashMap;
import java.util.List;

public class GridSpinnerUtil {
	
	
	public static void init(final Context mContext,final GridSpinner spinner,ClearableEditText textBox,List<HashMap<String, String>> data){
		
		spinner.setAdapter(new GridSpinnerAdapter(mContext, data));
		
		spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				
				// Each row map must hold "title" and "id"; a missing key passes null to select.
				HashMap<String, String> item = ((HashMap<String, String>)adapter.getItemAtPosition(position));
				
				spinner.select(item.get("title"), item.get("id"));
			}
		});
		
		spinner.setParentTextbox(textBox);
		spinner.show();
	}
}
