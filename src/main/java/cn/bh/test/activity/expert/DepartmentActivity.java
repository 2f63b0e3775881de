/*
 * Screen for choosing a hospital department, in one of two modes picked by the "from" intent
 * extra. onCreate reads that extra, init binds the views and listeners, and loadData fills either
 * a flat ListView (from == 6) or an ExpandableListView grouped by pinyin initial. Department names
 * are cached in the static names list. If it is empty, loadData starts a DepartmentGetDataTask,
 * which fills the cache and builds the adapter through this activity's package-visible fields.
 * Picking a department and searching by doctor name both open DoctorActivity, with different
 * extras.
 */
package cn.bh.test.activity.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.activity.expert.AssortView.OnTouchAssortListener;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DepartmentActivity extends BaseActivity implements
        OnItemClickListener {

    // 声明各个布局中的控件
    private TextView titleView;
    /**
     * Package-visible so DepartmentGetDataTask can attach the adapter it builds.
     */
    ExpandableListView eListView;
    private AssortView assortView;
    private ListView simpleListView;

    EditText searchEditText;
    private ImageView deleteImageView;
    private Button searchButton;

    /**
     * Stays -1 when the starting intent carries no "from" extra; only the value 6 switches to the
     * flat list mode.
     */
    private int from = -1;

    private SimpleAdapter simpleAdapter;
    String keyword = "";

    /**
     * Static, so it outlives this activity instance; DepartmentGetDataTask replaces it and
     * loadData re-requests only while it is null or empty.
     */
    static List<String> names;

    /**
     * Null until the department names are available; the assort touch listener tests for that
     * before using it.
     */
    DepartmentAdapter adapter;

    /**
     * 绑定参数
     */
    @SuppressWarnings("javadoc")
    private List<? extends Map<String, ?>> getData() {
        // Wraps each name in a map under "name", the key the SimpleAdapter in loadData binds to
        // its text view. onItemClick casts items back to HashMap, which holds because HashMap is
        // used here.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < names.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", names.get(i));
            list.add(map);
        }
        return list;
    }

    private void init() {
        titleView = (TextView) findViewById(R.id.hospital_title);
        titleView.setText("选择科室");
        eListView = (ExpandableListView) findViewById(R.id.elist);
        assortView = (AssortView) findViewById(R.id.assort);
        simpleListView = (ListView) findViewById(R.id.simpleListView);
        assortView.setOnTouchAssortListener(new OnTouchAssortListener() {
            @Override
            public void onTouchAssortListener(String value) {
                if (adapter == null) {
                    return;
                }
                // Finds the group whose pinyin-initial key equals the touched letter; -1 means no
                // department starts with it, and the list is left where it is.
                int position = adapter.getAssort().getHashList()
                        .indexOfKey(value);
                if (position != -1) {
                    eListView.setSelectedGroup(position);
                }
            }

            @Override
            public void onTouchAssortUP() {
            }
        });
        // Only mode 6 changes visibility: it hides the grouped list and the letter index and shows
        // the flat list. Every other value keeps the layout's own visibility.
        switch (from) {
            case 6:
                eListView.setVisibility(View.GONE);
                assortView.setVisibility(View.GONE);
                simpleListView.setVisibility(View.VISIBLE);
                simpleListView.setOnItemClickListener(this);
                break;
        }
        searchEditText = (EditText) findViewById(R.id.diagnose_query_input);
        deleteImageView = (ImageView) findViewById(R.id.query_delete_edit);
        deleteImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        searchButton = (Button) findViewById(R.id.diagnose_query_search);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a query of only spaces counts as blank in
                // DoctorActivity.loadData.
                keyword = searchEditText.getText().toString().trim();
                goToDoctorActivity();
            }
        });

    }

    private void loadData() {
        switch (from) {
            case 6:
                if (names == null || names.size() == 0) {
                    task = new DepartmentGetDataTask(this);
                    // Only this branch shows a progress dialog; DepartmentGetDataTask dismisses it
                    // when it finishes.
                    mProgressDialog = Utils.showProgressDialog(this);
                    task.execute(new BasicNameValuePair("actionType",
                            "DoctorInfo"), new BasicNameValuePair(
                            "actionCode", "getDepartment"));
                } else {
                    simpleAdapter = new SimpleAdapter(getApplicationContext(),
                            getData(), R.layout.general_listview_item,
                            new String[]{"name"},
                            new int[]{R.id.general_listview_item_text});
                    simpleListView.setAdapter(simpleAdapter);
                }
                break;
            default:
                // When the cache already holds names, the grouped adapter is built at once and no
                // request is sent.
                if (names == null || names.size() == 0) {
                    task = new DepartmentGetDataTask(this);
                    task.execute(new BasicNameValuePair("actionType",
                            "DepartmentDoctor"), new BasicNameValuePair(
                            "actionCode",
                            "getDepartments"), new BasicNameValuePair(
                            "hospitalName", getString(R.string.app_hospitalNames)));
                } else {
                    adapter = new DepartmentAdapter(this, names);
                    eListView.setAdapter(adapter);
                    eListView.setOnChildClickListener(adapter);
                    int groupCount = adapter.getGroupCount();
                    // Every group is expanded, so each department is visible without tapping its
                    // letter header.
                    for (int i = 0; i < groupCount; i++) {
                        eListView.expandGroup(i);
                    }
                }
                break;
        }
    }


    /** {@inheritDoc} */
    @Override
    public String getFeedbackTitle() {
        return "选择科室";
    }

    /**
     * Sends the search text as "doctorName"; DoctorActivity searches by doctor name only when this
     * is non-blank.
     */
    public void goToDoctorActivity() {
        Intent intent = new Intent(getApplicationContext(),
                DoctorActivity.class);
        intent.putExtra("doctorName", keyword);
        startActivity(intent);
    }

    /**
     * 该方法会在activity第一次被创建的时候调用.
     *
     * @param savedInstanceState 适用于当一个activity在资源不足的情况下被系统结束生命周期而后来恢复 onCreate
     *                           方法就在其生命周期中第一个被调用，当系统不能正常被加载或失败的情况下，保存了之前这个activity的状态信息
     *                           如果这个Bundle的参数为空，就表明是或者是一个新的activity 但是如果这个activity是此前被结束而后恢复的
     *                           那么就表明传递给它的Bundle参数应该包含了这个activity存活时的状态信息 注意：不要忘记 父类的
     *                           onCreate 方法必须先被调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.expert_department);
        // Read before init because init's visibility switch depends on it, and before loadData,
        // which picks its request by it.
        from = getIntent().getIntExtra("from", -1);
        init();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Items come from getData's maps, so the cast holds and "name" is the department name.
        HashMap<String, String> map = (HashMap<String, String>) parent
                .getItemAtPosition(position);
        String selectText = map.get("name");
        Intent intent = new Intent(getApplicationContext(), DoctorActivity.class);
        intent.putExtra("department", selectText);
        startActivity(intent);
    }

    /**
     * Called by DepartmentAdapter.onChildClick when a department row in the grouped list is
     * tapped.
     */
    public void selectDepartment(String name) {
        Intent intent = new Intent(getApplicationContext(),
                DoctorActivity.class);
        intent.putExtra("department", name);
        startActivity(intent);
    }
}
