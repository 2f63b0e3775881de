/*
 * Fetches one check's text entries in the background and shows them in PregnancyTestInfoActivity,
 * reaching straight into the activity's fields. doInBackground hands the name/value pairs to the
 * activity's request object; onPostExecute, on the main thread, parses the reply, refreshes the
 * adapter, signals the handler and stores the entries through the DAO under the activity's two
 * ids.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class PregnancyTestInfoDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

    final PregnancyTestInfoActivity activity;

    PregnancyTestInfoDataTask(final PregnancyTestInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ReturnInfo doInBackground(BasicNameValuePair... args) {
        ReturnInfo returnInfo = null;
        // Checks the task stored on the activity, not this instance, before sending the request.
        if (activity.task.isCancelled())
            return returnInfo;

        LinkedList<BasicNameValuePair> params = new LinkedList<>();
        Collections.addAll(params, args);
        returnInfo = activity.request.getData(params);

        return returnInfo;
    }

    @Override
    protected void onPostExecute(ReturnInfo result) {
        if (activity.task.isCancelled())
            return;
        Log.i(activity.tag, result.mainData);
        // A flag of 0 means success; any other flag only ends the refresh state and closes the
        // dialog.
        if (result.flag == 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {}.getType();
            // mainData is read as a JSON array of strings: for example ["a","b"] gives two rows,
            // {content=a} and {content=b}, plus matching ContentValues for storage.
            List<String> JsonEntityList =gson.fromJson(result.mainData, type);
            final List<HashMap<String,String>> mEntities = new ArrayList<HashMap<String,String>>();
            final List<ContentValues> mValues = new ArrayList<ContentValues>();
            for(int i=0;i<JsonEntityList.size();i++)
            {
                HashMap<String,String> map = new HashMap<String,String>();
                final ContentValues cv = new ContentValues();
                map.put("content",JsonEntityList.get(i).toString());
                cv.put("content",JsonEntityList.get(i).toString());
                mEntities.add(map);
                mValues.add(cv);
            }

            activity.adapter.refresh(mEntities);
            activity.mHandler.sendEmptyMessage(0);
            activity.assessOperator.savePregnancyDetailContent(activity, mValues, activity.yjid, activity.yqid);
        } else {
            activity.mHandler.sendEmptyMessage(0);
        }

        // The dialog is closed on both branches and the field cleared, so a later check finds no
        // dialog.
        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.dismiss();
            activity.mProgressDialog = null;
        }

    }
}
