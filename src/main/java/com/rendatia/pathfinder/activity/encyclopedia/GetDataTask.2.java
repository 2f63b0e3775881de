package com.rendatia.pathfinder.activity.encyclopedia;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.SelfExam;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the letter list for InitialActivity and fills its grid. The constructor opens the
 * progress dialog.
 */
final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
    final InitialActivity activity;

    public GetDataTask(InitialActivity activity) {
        this.activity = activity;
        activity.mProgressDialog = Utils.showProgressDialog(activity);
    }

    @Override
    protected ReturnInfo doInBackground(BasicNameValuePair... dataToUpdate) {
        // activity.task is this instance, as assigned in InitialActivity.loadData.
        if (activity.task.isCancelled()) {
            return null;
        }

        ReturnInfo result = null;

        LinkedList<BasicNameValuePair> mValuePairs = new LinkedList<BasicNameValuePair>();
        Collections.addAll(mValuePairs, dataToUpdate);
        result = activity.request.getData(mValuePairs);

        return result;
    }

    @Override
    protected void onPostExecute(ReturnInfo result) {
        // When cancelled, nothing is shown, and the progress dialog is left to whoever cancelled.
        if (activity.task.isCancelled()) {
            return;
        }
        // Only flag 0 counts as success. A null result or other flag leaves the grid empty.
        if (result != null && result.flag == 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                JSONArray jsar = new JSONArray(result.mainData);
                for (int i = 0; i < jsar.length(); i++) {
                    // Each row is a two-item array: index 0 is the value, index 1 the key.
                    JSONArray ja = jsar.getJSONArray(i);
                    String key = ja.getString(1);
                    String value = ja.getString(0);
                    map.put(key, value);

                    // Rows with an empty value are kept out of the grid. Duplicate keys are each
                    // appended.
                    if (!value.equals("")) {
                        SelfExam data = new SelfExam();
                        data.setKey(key);
                        data.setValue(value);
                        activity.mArrayList.add(data);
                    }
                }
                activity.gridView.setAdapter(activity.adapter);
                activity.adapter.refresh(activity.mArrayList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.dismiss();
            activity.mProgressDialog = null;
        }

    }
}
