/*
 * Shows the text entries for one pregnancy check, keyed by two ids from the launching intent.
 * onCreate reads the extras, wires the pull-to-refresh list and its adapter, then loadData tries
 * the DAO cache first and starts PregnancyTestInfoDataTask only when the cache returns nothing.
 * The task fills the adapter, saves what it fetched through assessOperator, and signals mHandler
 * so the list leaves its refresh state. A pull-down goes to the network, not to the cache.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PregnancyTestInfoActivity extends BaseActivity implements OnRefreshListener{


    String tag = PregnancyTestInfoActivity.class.getSimpleName();
    PullToRefreshListView listView;
    GeneralSimpleAdapter adapter;
    /**
     * Both ids start at "-1" but are replaced in onCreate by the "yjid" and "yqid" extras, which
     * SubPregnancyTestListActivity sets; the data task reads them again when saving.
     */
    String yjid = "-1";
    String yqid = "-1";
    private List<HashMap<String,String>> mEntities;
    private TextView textView;
    private String name = "";
    private String title = "";
    Handler mHandler = new PregnancyTestInfoHandler(this);
    AssessDao assessOperator = new AssessDao(getHelper());
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.sub_marry_test_item_info);
        Bundle bundle = getIntent().getExtras();
        yjid = bundle.getString("yjid");
        yqid = bundle.getString("yqid");
        title = bundle.getString("title");
        // init must run before initAdapter because the adapter is attached to listView, and both
        // must precede loadData, whose cache path refreshes the adapter directly.
        init();
        initAdapter();
        loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void init()
    {
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) findViewById(R.id.marry_listview);

        listView.setOnRefreshListener(this);
        textView  = (TextView) findViewById(R.id.prj_top_text);
        textView.setText(title);
    }
    private void initAdapter() {
        // Each row binds the map key "content" to R.id.content, so every map handed to refresh
        // must use that key, as the data task's maps do.
        adapter = new GeneralSimpleAdapter(
                getApplicationContext(),
                new ArrayList<HashMap<String, Object>>(),
                R.layout.sub_marry_test_item_info_item,
                new String[] {
                        "content" },
                new int[] {
                        R.id.content});
        listView.setAdapter(adapter,R.id.cure_listItem_Arrowitem,R.id.item_info,R.id.cure_listItem_Arrow,true);
    }
    private void loadData()
    {
        mEntities = assessOperator.getPregnancyContent(this, yjid, yqid);
        // A null or empty cache result falls through to a network load; any non-empty result is
        // shown as is, with no request.
        if(mEntities!=null&&mEntities.size()>0)
        {
            loadMarryDetailforLocal(mEntities);
        }
        else
        {
            loadMarryDetailforWeb();
        }
    }


    private void loadMarryDetailforLocal(List<HashMap<String,String>> marryDetailList)
    {
        adapter.refresh(marryDetailList);
    }
    private void loadMarryDetailforWeb()
    {
        task = new PregnancyTestInfoDataTask(this);
        mProgressDialog = Utils.showProgressDialog(this);
        task.execute(
                new BasicNameValuePair("actionType", "CommonTest"),
                new BasicNameValuePair("actionCode", "yunjianDetail"),
                new BasicNameValuePair("yunqiId", yqid),
                new BasicNameValuePair("yunjianId", yjid)
        );
    }
    @Override
    public void onRefresh() {
        loadMarryDetailforWeb();
    }
    @Override
    public String getFeedbackTitle() {
        return null;
    }
}
