/*
 * Fetches one check item's detail from the network off the UI thread and fills the seven sections
 * of the owning HealthDetailActivity with it. The constructor shows a progress dialog and stores
 * it on the activity. doInBackground hands the name/value pairs to the activity's request object.
 * onPostExecute parses the reply, hides empty sections, renders the rest as HTML, and then
 * dismisses the dialog. The task reads and writes activity fields directly, so the activity's
 * views must be bound before the task is built.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo>
{
	/**
	 * The activity whose request object, views and dialog field this task uses; the task holds it
	 * until it finishes.
	 */
	final HealthDetailActivity activity;

	public GetDataTask(HealthDetailActivity activity) {
		super();
		this.activity = activity;
		// The dialog is created on the calling thread when the task is built, before execute runs.
		// It is cleared only in onPostExecute.
		activity.mProgressDialog = Utils.showProgressDialog(activity);
	}

	@Override
	protected ReturnInfo doInBackground(BasicNameValuePair... params) {
		// Copies the varargs into a List because getData takes one; the pairs keep the order they
		// were passed in.
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
		Collections.addAll(list, params);
		// Runs on the background thread; whatever getData returns, including null, is passed to
		// onPostExecute.
		return activity.request.getData(list);
	}

	@Override
	protected void onPostExecute(ReturnInfo info) 
	{
		try {
			
			// Only flag 0 counts as success; any other flag leaves every section as the layout
			// defines it, and only the dialog is dismissed.
			if (info.flag == 0) {
				Log.i("HealthDetailActivity", "HealthDetailActivity.onPostExecute - result " + info.mainData);
		        // mainData must be a JSON array whose first element has a "checkDesc" string that
		        // itself holds a JSON object; an empty array or a missing key throws into the
		        // outer catch.
		        JSONArray jaTemp = new JSONArray(info.mainData);
		        JSONObject jobjTemp = jaTemp.getJSONObject(0);
		        JSONObject jobj = new JSONObject(jobjTemp.getString("checkDesc"));

		        String explain = "";//说明
		        String normalVal = "";//正常值
		        String relSymptom = "";//相关症状
		        String relIll = "";//相关疾病
		        String announcements = "";//注意事项
		        String clinicalSignificance = "";//临床意义
		        String checkprocess = "";//检查程序
				
		        // Each key is read in its own try, so a missing key leaves only that field as an
		        // empty string and the other fields still load.
		        try
		        {
		        	explain = jobj.getString("explain");
		        }
		        catch(Exception e)
		        {
		        }
		        try
		        {
		        	normalVal = jobj.getString("normalVal");
		        }
		        catch(Exception e)
		        {
		        }
		        try
		        {
		        	clinicalSignificance = jobj.getString("clinicalSignificance");
		        }
		        catch(Exception e)
		        {
		        }
		        try
		        {
		        	checkprocess = jobj.getString("checkprocess");
		        }
		        catch(Exception e)
		        {
		        }
		        try
		        {
		        	announcements = jobj.getString("announcements");
		        }
		        catch(Exception e)
		        {
		        }
		        try
		        {
		        	relSymptom = jobj.getString("relSymptom");
		        }
		        catch(Exception e)
		        {
		        }
		        try
		        {
		        	relIll = jobj.getString("RelIll");
		        }
		        catch(Exception e)
		        {
		        }
		        
		        // Whitespace counts as empty: for example, an explain of " " trims to length 0, so
		        // its header row and icon are hidden and the whole section disappears; otherwise
		        // the text is rendered as HTML.
		        if(explain.trim().length() <= 0)
		        {
		        	activity.explainLayout.setVisibility(View.GONE);
		        	activity.explainImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.explainTextView.setText(Html.fromHtml(explain));
		        }
		        if(normalVal.trim().length() <= 0)
		        {
		        	activity.normalValLayout.setVisibility(View.GONE);
		        	activity.normalValImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.normalValTextView.setText(Html.fromHtml(normalVal));
		        }
		        if(clinicalSignificance.trim().length() <= 0)
		        {
		        	activity.clinicalSignificanceLayout.setVisibility(View.GONE);
		        	activity.clinicalSignificanceImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.clinicalSignificanceTextView.setText(Html.fromHtml(clinicalSignificance));
		        }
		        if(checkprocess.trim().length() <= 0)
		        {
		        	activity.checkprocessLayout.setVisibility(View.GONE);
		        	activity.checkprocessImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.checkprocessTextView.setText(Html.fromHtml(checkprocess));
		        }
		        if(announcements.trim().length() <= 0)
		        {
		        	activity.announcementsLayout.setVisibility(View.GONE);
		        	activity.announcementsImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.announcementsTextView.setText(Html.fromHtml(announcements));
		        }
		        if(relSymptom.trim().length() <= 0)
		        {
		        	activity.relSymptomLayout.setVisibility(View.GONE);
		        	activity.relSymptomImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.relSymptomTextView.setText(Html.fromHtml(relSymptom));
		        }
		        if(relIll.trim().length() <= 0)
		        {
		        	activity.relIllLayout.setVisibility(View.GONE);
		        	activity.relIllImg.setVisibility(View.GONE);
		        }
		        else
		        {
		        	activity.relIllTextView.setText(Html.fromHtml(relIll));
		        }
		        
		        //默认展开说明
		        activity.explainLayout.performClick();
			}
		} catch (Exception e) {
			// Parse failures, including a null result, are only logged, so no section is changed.
			e.printStackTrace();
		} finally {
			// Runs after success, failure or exception alike, so the dialog is dismissed once the
			// task finishes; the null check skips this when no dialog is held.
			if (activity.mProgressDialog != null) {
				activity.mProgressDialog.dismiss();
				activity.mProgressDialog = null;
			}
		}
	}
}
