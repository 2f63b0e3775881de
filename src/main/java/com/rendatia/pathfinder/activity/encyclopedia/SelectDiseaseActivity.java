/*
 * Shows a tappable list of diseases, operations or symptoms, chosen by the "from" extra (81, 82 or
 * 83). It loads the list with an AsyncTask and opens EncyclopediaDetailActivity for the tapped
 * item. onCreate must find the views, read from, set the title and build the adapter before
 * loadData runs. The request takes its body part and initial letter from the GlobalParams
 * singleton. The tapped id is also stored there, and the incoming Intent is reused so its extras
 * reach the detail screen.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.ActionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class SelectDiseaseActivity extends BaseActivity implements
        OnItemClickListener {
    /**
     * Set to -1 when the extra is absent; that value leaves the title unchanged and actionCode
     * null.
     */
    private int from;
    private ActionListView listView;
    private GeneralSimpleAdapter adapter;
    private TextView titleView;

    private void configFrom() {
        from = getIntent().getIntExtra("from", -1);
    }

    /**
     * setClass changes and returns the Intent that started this activity. Its extras, including
     * "from", therefore carry over to the next screen.
     */
    private Intent getConfigedIntent(Class<?> cls) {
        return getIntent().setClass(getApplicationContext(), cls);
    }

    private void init() {
        findViewById(R.id.health_seachr_bar).setVisibility(View.GONE);
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        listView = (ActionListView) findViewById(R.id.forecast_listview);
        listView.setOnItemClickListener(this);
        setEmptyView(listView);
    }

    private void initAdapter() {
        // Each row is a map whose "name" is bound to the title view. The list starts empty until
        // GetDataTask refreshes it.
        adapter = new GeneralSimpleAdapter(getApplicationContext(),
                new ArrayList<Map<String, Object>>(),
                R.layout.measure_listview_item, new String[]{"name"},
                new int[]{R.id.measure_listview_item_title});
        listView.setStyle("show_bottom");
        listView.setAdapter(adapter, R.id.cure_listItem_Arrowitem,
                R.id.item_info, R.id.cure_listItem_Arrow, true);
    }

    private void initTitle() {
        titleView = (TextView) findViewById(R.id.prj_top_text);
        switch (from) {
            // 81 uses the chooseSymptoms string resource, while 82 and 83 use literals. Any other
            // value keeps the layout's title.
            case 81:
                titleView.setText(R.string.chooseSymptoms);
                break;
            case 82:
                titleView.setText("选择手术");
                break;
            case 83:
                titleView.setText("选择症状");
                break;
        }
    }

    private void loadData() {
        String actionCode = null;
        // Maps from to the server action; for example, from 82 sends actionCode
        // "getOperationList".
        switch (from) {
            case 81:
                actionCode = "getDiseaseList";
                break;
            case 82:
                actionCode = "getOperationList";
                break;
            case 83:
                actionCode = "getSymptomList";
                break;
        }
        // The task is kept in a field that GetDataTask checks for cancellation, so it must be
        // assigned before execute.
        task = new GetDataTask(adapter);
        task.execute(new BasicNameValuePair("actionType", "HealthKonwledge"),
                new BasicNameValuePair("actionCode", actionCode),
                new BasicNameValuePair("BodyPartID", GlobalParams.getInstance()
                        .getBodyPartID()),
                new BasicNameValuePair("Alphabet", GlobalParams.getInstance()
                        .getInitial()));
    }

    @Override
    public String getFeedbackTitle() {
        return getResources().getString(R.string.chooseSymptoms);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.healthforecast);

        init();
        configFrom();
        initTitle();
        initAdapter();
        loadData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows are the maps built in onPostExecute, holding string "id" and "name" entries.
        Map<String, Object> data = (Map<String, Object>) parent
                .getItemAtPosition(position);
        String idText = (String) data.get("id");
        // The id is stored globally before the detail screen starts.
        GlobalParams.getInstance().setSymOrDiseOrOperID(idText);
        Log.v("SelectDisease", " id = " + idText);
        startActivity(getConfigedIntent(EncyclopediaDetailActivity.class));
    }

    /**
     * The constructor runs on the UI thread and shows the progress dialog as soon as the task is
     * created.
     */
    final class GetDataTask extends AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {
        GeneralSimpleAdapter adapter;

        GetDataTask(GeneralSimpleAdapter adapter) {
            this.adapter = adapter;
            mProgressDialog = Utils.showProgressDialog(SelectDiseaseActivity.this);
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {
            // Checks the activity's task field, which points to this same task once loadData has
            // assigned it.
            if (!task.isCancelled()) {
                LinkedList<BasicNameValuePair> nameValuePairList = new LinkedList<BasicNameValuePair>();
                Collections.addAll(nameValuePairList, params);
                return request.getData(nameValuePairList);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReturnInfo result) {
            if (!task.isCancelled()) {
                // Only flag 0 fills the list. Other flags skip parsing but still dismiss the
                // dialog below.
                if (0 == result.flag) {
                    List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
                    try {
                        // mainData is a JSON array of pairs, each [id, name]. For example,
                        // [["12","Flu"]] gives one row with id "12" and name "Flu".
                        JSONArray jArray = new JSONArray(result.mainData);
                        HashMap<String, Object> tmp;
                        JSONArray jsonarray;
                        for (int i = 0; i < jArray.length(); i++) {
                            tmp = new HashMap<String, Object>();
                            jsonarray = jArray.getJSONArray(i);
                            tmp.put("id", jsonarray.getString(0));
                            tmp.put("name", jsonarray.getString(1));
                            info.add(tmp);
                        }
                        // The adapter is refreshed only after the whole array parses, so a parse
                        // error leaves the current rows unchanged.
                        adapter.refresh(info);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The dialog is dismissed and the field nulled so it is not dismissed twice.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }
}
