/*
 * Lets the user pick an initial letter before choosing a disease. onCreate reads the "from" extra,
 * builds the grid and its adapter, maps "from" to a flag and starts GetDataTask, which requests
 * per-letter counts for the body part held in GlobalParams. The task fills mArrayList from the
 * JSON reply and refreshes the grid. Tapping a cell stores its key in GlobalParams and opens
 * SelectDiseaseActivity with this activity's own intent. The progress dialog opens in the task's
 * constructor and closes at the end of onPostExecute.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.InitialAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.adapter.ChildData;
import com.rendatia.pathfinder.adapter.SelfExam;
import com.rendatia.pathfinder.adapter.SelfExamExListViewAdapter;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class InitialActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    private TextView titleView;
    private ExpandableListView mDaList;
    private SelfExamExListViewAdapter mSelfExamExListViewAdapter;
    private int from;
    private int flag;
    ArrayList<SelfExam> mArrayList = new ArrayList<SelfExam>();
    public List<ArrayList<ChildData>> childDatas = new ArrayList<ArrayList<ChildData>>();

    private void configFrom() {
        // Yields -1 when the extra is absent, and configLocalParams leaves that value unmapped.
        from = getIntent().getIntExtra("from", -1);
    }

    // maps the entry point passed in "from" to the request flag
    private void configLocalParams() {
        // Any value other than the three cases, including -1, leaves flag at 0, which loadData
        // still sends.
        switch (from) {
        case 81:
            flag = 1;
            break;
        case 82:
            flag = 3;
            break;
        case 83:
            flag = 2;
            break;
        }
    }

    private Intent getConfigedIntent(Class cls) {
        // setClass changes the intent this activity was started with and returns it, so extras
        // such as "from" carry on to the next screen.
        return getIntent().setClass(this, cls);
    }

    private void init() {
        titleView = (TextView) findViewById(R.id.prj_top_text);
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        titleView.setText("选择首字母");
        gridView = (GridView) findViewById(R.id.initial_gridview);
        gridView.setOnItemClickListener(this);
        // init runs before initAdapter, so adapter is still null here; onPostExecute attaches the
        // real adapter later.
        gridView.setAdapter(adapter);
    }

    GridView gridView;
    InitialAdapter adapter;

    private void initAdapter() {
        // The adapter shares mArrayList, and GetDataTask appends to this same list.
        adapter = new InitialAdapter(this, mArrayList);
    }

    private void loadData() {
        // Creating the task also shows the progress dialog. The task is kept in the field so it
        // can check its own cancellation through the activity.
        task = new GetDataTask(this);
        // flag must already be set by configLocalParams, which onCreate calls just before this.
        task.execute(new BasicNameValuePair("actionType", "Common"),
                new BasicNameValuePair("actionCode", "getCountByAlphabet"),
                new BasicNameValuePair("BodyPartID", GlobalParams.getInstance().getBodyPartID()),
                new BasicNameValuePair("flag", String.valueOf(flag)));
    }

    @Override
    public String getFeedbackTitle() {
        return "健康百科-选择首字母";
    }

    @Override
    public void onClick(View v) {
        String tag = v.getTag().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.initial);
        configFrom();
        init();
        initAdapter();
        configLocalParams();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelfExam data = (SelfExam) parent.getItemAtPosition(position);
        // The key is stored in the GlobalParams singleton for the next screen to read, not put
        // into the intent.
        GlobalParams.getInstance().setInitial(data.getKey());
        startActivity(getConfigedIntent(SelectDiseaseActivity.class));
    }

    /**
     * A static nested class that holds the activity explicitly; the request runs off the main
     * thread and the result is applied in onPostExecute.
     */
    final static class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        final InitialActivity activity;

        public GetDataTask(InitialActivity activity) {
            this.activity = activity;
            activity.mProgressDialog = Utils.showProgressDialog(activity);
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... dataToUpdate) {
            // Checks the task stored on the activity, which is this task when started from
            // loadData.
            if (activity.task.isCancelled()) {
                return null;
            }

            ReturnInfo result = null;

            LinkedList<BasicNameValuePair> mValuePairs = new LinkedList<BasicNameValuePair>();
            Collections.addAll(mValuePairs, dataToUpdate);
            // The pairs reach the request in the order they were given to execute.
            result = activity.request.getData(mValuePairs);

            return result;
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            if (activity.task.isCancelled()) {
                return;
            }
            // Only a non-null result with flag 0 is parsed; anything else just closes the dialog.
            if (result != null && result.flag == 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                try {
                    JSONArray jsar = new JSONArray(result.mainData);
                    for (int i = 0; i < jsar.length(); i++) {
                        JSONArray ja = jsar.getJSONArray(i);
                        // Each element is a two-item array with the value at index 0 and the key
                        // at index 1. For example, ["5","B"] gives key "B" and value "5", while
                        // ["","C"] is left out of the grid.
                        String key = ja.getString(1);
                        String value = ja.getString(0);
                        map.put(key, value);

                        if (!value.equals("")) {
                            SelfExam data = new SelfExam();
                            data.setKey(key);
                            data.setValue(value);
                            activity.mArrayList.add(data);
                        }
                    }
                    activity.gridView.setAdapter(activity.adapter);
                    // Cells keep reply order. The refresh runs only after the whole array has
                    // parsed, and a JSONException skips it.
                    activity.adapter.refresh(activity.mArrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path that was not cancelled, including failed or unparsable replies.
            if (activity.mProgressDialog != null) {
                activity.mProgressDialog.dismiss();
                activity.mProgressDialog = null;
            }

        }
    }
}
