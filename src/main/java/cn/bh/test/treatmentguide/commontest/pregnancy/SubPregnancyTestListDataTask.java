/*
 * Fetches the checks of a pregnancy period for SubPregnancyTestListActivity. doInBackground passes
 * the pairs to the activity's request object; onPostExecute parses PregnancyEntity objects from a
 * successful reply, builds display maps and matching ContentValues, refreshes the adapter, signals
 * the handler and saves the values through the DAO under the activity's yqid. The progress dialog
 * is closed whatever the flag.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.Treatment.entity.PregnancyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SubPregnancyTestListDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

    final SubPregnancyTestListActivity activity;

    SubPregnancyTestListDataTask(final SubPregnancyTestListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ReturnInfo doInBackground(BasicNameValuePair... args) {
        ReturnInfo returnInfo = null;
        // Checks the task held by the activity rather than this instance.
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
        if (result.flag == 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PregnancyEntity>>() {}.getType();
            final List<PregnancyEntity> mEntities =gson.fromJson(result.mainData, type);
            // Setting activity.data makes onItemClick read ids and names from these maps instead
            // of mEntities.
            activity.data = new ArrayList<HashMap<String, Object>>();
            final List<ContentValues> mValues = new ArrayList<ContentValues>();
            for(int i=0;i<mEntities.size();i++)
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                final ContentValues cv = new ContentValues();
                map.put("name",mEntities.get(i).getType());
                map.put("id",mEntities.get(i).getId());
                cv.put("name",mEntities.get(i).getType());
                // The stored row uses the keys "name" and "yjid", while the display map uses
                // "name" and "id".
                cv.put("yjid",mEntities.get(i).getId());
                activity.data.add(map);
                mValues.add(cv);
            }
            activity.adapter.refresh(activity.data);
            activity.mHandler.sendEmptyMessage(0);
            activity.assessOperator.savePregnancyEntitywithJson(activity, mValues, activity.yqid);
        } else {
            // A non-zero flag leaves the list unchanged but still ends the pull-down state.
            activity.mHandler.sendEmptyMessage(0);
        }

        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.dismiss();
            activity.mProgressDialog = null;
        }

    }
}
