/*
 * Fetches a provider list off the UI thread and loads it into a GeneralSimpleAdapter.
 * doInBackground sends the given name-value pairs through the DataRequest singleton. onPostExecute
 * then runs on the UI thread, parses the returned text as a JSON array of objects and refreshes
 * the adapter.
 */
package com.rendatia.pathfinder.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProviderIDTask extends AsyncTask<BasicNameValuePair,Integer, ReturnInfo>{
	
	Context mContext;
	GeneralSimpleAdapter adapter;
	View loadingView;
	
	GetProviderIDTask(Context context,GeneralSimpleAdapter adapter){
		this.adapter = adapter;
		this.mContext = context;
	}
	
	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		
		List<BasicNameValuePair> requestParams = new LinkedList<BasicNameValuePair>();
		
		// The varargs are copied in call order, because getData takes a List.
		Collections.addAll(requestParams,params);
		
		return DataRequest.getInstance(mContext).getData(requestParams);
	}
	
	@Override
	protected void onPostExecute(ReturnInfo result) {
		
		// Only a flag of 0 is handled; any other flag leaves the adapter as it was.
		if(result.flag == 0){
			
			List<HashMap<String,String>> proVidersList = new ArrayList<HashMap<String,String>>();
			
			try {
				
				JSONArray providers = new JSONArray(result.mainData);
				
				for(int i = 0; i < providers.length(); i++){
					
					HashMap<String,String> data = new HashMap<String,String>();
					
					JSONObject item = providers.getJSONObject(i);
					
					data.put("id", item.getString("id"));
					data.put("name", item.getString("name"));
	
					proVidersList.add(data);
				}
				
				// The refresh runs only after every element parses, so a missing "id" or "name" on
				// any element skips it and only a stack trace is printed. For example,
				// [{"id":"7","name":"A"}] becomes one row {id=7, name=A}.
				adapter.refresh(proVidersList);
				
			} catch (JSONException e) {
	
				
				e.printStackTrace();
		
			}
		}
	}
}
