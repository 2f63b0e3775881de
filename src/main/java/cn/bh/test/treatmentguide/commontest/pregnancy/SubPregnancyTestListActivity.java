/*
 * Lists the checks within one pregnancy period and opens PregnancyTestInfoActivity for the tapped
 * one. The period id and header text arrive as the "id" and "title" extras; loadData then shows
 * entities cached by the DAO or, when none, starts SubPregnancyTestListDataTask, which fills the
 * data field and adapter and signals mHandler. On the cache path data stays null, so onItemClick
 * maps the row back to mEntities through shownEntity, which skips untitled entries the same way
 * the list builder does.
 */
package cn.bh.test.treatmentguide.commontest.pregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.adapter.GeneralSimpleAdapter;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView.OnRefreshListener;
import com.rendatia.pathfinder.model.Treatment.entity.PregnancyEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SubPregnancyTestListActivity extends BaseActivity implements
        OnItemClickListener, OnRefreshListener {

    PullToRefreshListView listView;
    GeneralSimpleAdapter adapter;
    List<HashMap<String, Object>> data;
    String tag = SubPregnancyTestListActivity.class.getSimpleName();
    /**
     * Replaced in onCreate by the "id" extra; passed on as "yqid" to the detail screen and used by
     * the data task when saving.
     */
    String yqid = "-1";
    private List<PregnancyEntity> mEntities;
    private TextView textView;
    private String name = "";



    Handler mHandler = new SubPregnancyTestListHandler(this);

    AssessDao assessOperator = new AssessDao(getHelper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.pregnancy_test_list);
        Bundle bundle = getIntent().getExtras();
        yqid = bundle.getString("id");
        name = bundle.getString("title");
        init();
        initAdapter();
        loadData();

    }

    private void init() {
        View backView = findViewById(R.id.prj_top_back);
        backView.setVisibility(View.VISIBLE);
        listView = (PullToRefreshListView) findViewById(R.id.pregnancy_listview);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        textView = (TextView) findViewById(R.id.prj_top_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(name);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 初始化adapter
     */
    private void initAdapter() {
        adapter = new GeneralSimpleAdapter(
                getApplicationContext(),
                new ArrayList<HashMap<String, Object>>(),
                R.layout.information_item,
                new String[] {
                        "name" },
                new int[] {
                        R.id.information_item_name});
        listView.setAdapter(adapter,R.id.cure_listItem_Arrowitem,R.id.item_info,R.id.cure_listItem_Arrow,true);
    }


    private void loadData()
    {
        mEntities = assessOperator.getPregnancyDetailEntityInfo(this);
        // Null or empty cache results fall through to the network; a non-empty cache is shown with
        // no request.
        if(mEntities!=null&&mEntities.size()>0)
        {
            loadPregnancyLocal(mEntities);
        }
        else
        {
            loadPregnancyforWeb();
        }
    }
    private void loadPregnancyLocal(List<PregnancyEntity> subPregnancyList)
    {
        // This list is local, so the data field is left as it was; the rows shown can be fewer
        // than mEntities because untyped entries are skipped.
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < subPregnancyList.size(); i++) {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            final Long id = subPregnancyList.get(i).getId();
            final String name = subPregnancyList.get(i).getType();
            map.put("id", "" + id);
            if ("".equals(name) || name == null) {
            } else {
                map.put("name", name);
                data.add(map);
            }
        }
        adapter.refresh(data);
    }

    private void loadPregnancyforWeb()
    {
        task = new SubPregnancyTestListDataTask(this);
        mProgressDialog = Utils.showProgressDialog(this);
        task.execute(
                new BasicNameValuePair("actionType", "CommonTest"),
                new BasicNameValuePair("actionCode", "yunjian")
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        final Intent intent = new Intent(getApplicationContext(),
                PregnancyTestInfoActivity.class);
        String id = "";
        String name = "";
        if (data != null && data.size() > 0) {
            // Position is offset by one: position 1 reads entry 0. The id may be a Long from the
            // web path; "" + makes it a String.
            id = ""+data.get(position-1).get("id");
            name = (String) data.get(position-1).get("name");
        } else {
            // Cache path: the same offset row is resolved against only the typed entries, matching
            // the rows loadPregnancyLocal produced.
            PregnancyEntity entity = shownEntity(position-1);
            id = "" + entity.getId();
            name = entity.getType();
        }
        // PregnancyTestInfoActivity reads these three extras under the same keys in onCreate.
        intent.putExtra("yjid", id);
        intent.putExtra("yqid", yqid);
        intent.putExtra("title", name);
        startActivity(intent);
    }

    /**
     * Returns the cached entry shown at the given row, skipping entries with a null or empty type.
     */
    private PregnancyEntity shownEntity(int row) {
        // shown counts typed entries seen so far, starting below zero so the first one becomes row
        // 0. For types [null, "A", "", "B"] and row 1, "A" makes shown 0 and "B" makes it 1, so
        // the entity with "B" is returned; a row past the last typed entry returns null.
        int shown = -1;
        for (PregnancyEntity entity : mEntities) {
            String type = entity.getType();
            // ++shown runs only after both type checks pass, because && stops at the first false
            // operand.
            if (type != null && !"".equals(type) && ++shown == row) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        loadPregnancyforWeb();
    }
    @Override
    public String getFeedbackTitle() {
        return null;
    }
}
