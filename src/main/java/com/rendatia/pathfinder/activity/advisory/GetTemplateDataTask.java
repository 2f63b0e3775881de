/*
 * Fetches template data off the UI thread and then hands control back to the activity. The
 * constructor shows a progress dialog and stores it on the activity. The background step passes
 * the request pairs to the activity's request object and saves the reply's main data under the
 * current doctor's uid. After the work finishes, the UI thread shows a toast on failure and then
 * signals the activity's idHandler.
 */
package com.rendatia.pathfinder.activity.advisory;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * AsyncTask to get template data from web server
 */
final class GetTemplateDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
    final AdvisoryDepartmentActivity activity;

    GetTemplateDataTask(AdvisoryDepartmentActivity advisoryDepartmentActivity) {
        activity = advisoryDepartmentActivity;
        // The dialog appears as soon as the task is constructed, before execute is called, and is
        // kept in the activity's field rather than in the task.
        activity.mProgressDialog = Utils.showProgressDialog(advisoryDepartmentActivity);
    }

    @Override
    protected ReturnInfo doInBackground(BasicNameValuePair... pairs) {
        // The varargs pairs are copied into a list because getData is called with a List of
        // parameters.
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        Collections.addAll(params, pairs);
        ReturnInfo info = activity.request.getData(params);
        // The template data is saved only from a reply with flag 0; onPostExecute reports any
        // other flag as a failure.
        if (info.flag == 0)
            activity.operator.saveCureTemplateWithJSON(activity.getApplicationContext(),info.mainData, GlobalParams.getInstance().getDoctorUid());
        return info;
    }


        @Override
        protected void onPostExecute(ReturnInfo result) {
        if (result.flag != 0){
            Toast.makeText(activity.getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

        }
        // Message 0 is sent on success and on failure alike, so the handler runs after every
        // request.
        activity.idHandler.sendEmptyMessage(0);

    }

}
