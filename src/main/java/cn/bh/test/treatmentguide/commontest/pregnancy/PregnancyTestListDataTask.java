/*
 * Loads the list of pregnancy periods from the server for PregnancyTestListActivity.
 * doInBackground sends the pairs through the activity's request object; onPostExecute parses a
 * successful reply into SubPregnancyEntity objects, rebuilds the activity's data field, refreshes
 * the adapter, ends the refresh state via the handler and caches the entities through the DAO.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.os.AsyncTask;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.Treatment.entity.SubPregnancyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class PregnancyTestListDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

    final PregnancyTestListActivity activity;

    PregnancyTestListDataTask(final PregnancyTestListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ReturnInfo doInBackground(BasicNameValuePair... args) {
        ReturnInfo returnInfo = null;
        // Consults the task held by the activity, not this instance.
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
        if (result.flag == 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<SubPregnancyEntity>>() {}.getType();
            final List<SubPregnancyEntity> mEntities =gson.fromJson(result.mainData, type);
            // data is replaced, not appended to, so a refresh shows only the latest reply; every
            // entity is kept, including ones with an empty type, unlike the cache path.
            activity.data = new ArrayList<HashMap<String, Object>>();
            for(int i=0;i<mEntities.size();i++)
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name",mEntities.get(i).getType());
                map.put("id",mEntities.get(i).getId());
                activity.data.add(map);
            }
            activity.adapter.refresh(activity.data);
            activity.mHandler.sendEmptyMessage(0);
            activity.assessOperator.saveSubPregnancyEntitywithJson(activity, mEntities);
        } else {
            // Non-zero flags still signal the handler so the pull-down state ends.
            activity.mHandler.sendEmptyMessage(0);
        }
        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.dismiss();
            activity.mProgressDialog = null;
        }

    }
}
