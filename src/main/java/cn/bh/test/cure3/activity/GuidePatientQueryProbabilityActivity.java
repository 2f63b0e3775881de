/*
 * Shows a list of diagnosis results with probabilities fetched from the server, and lets the user
 * narrow, inspect and recompute them. onCreate builds the list, tab, spinner and search views,
 * then loadData starts a GetDataTask that posts the current search keys and any saved patient
 * filters through DataRequest and hands the parsed DiagnoseInfo rows to
 * DiagnoseListProbabilityAdapter. Tapping a row opens GuidePatientDetailActivity, and the keys
 * that activity returns filter the list and fill the search box. The second loadData overload
 * recomputes one row through ReComputeTask, and saveFeedback posts feedback through
 * SaveFeedbackTask. All three tasks share one progress dialog field: the caller or the task
 * constructor shows it, and onPostExecute dismisses and clears it.
 */
package cn.bh.test.cure3.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.cure3.entity.GuidePatient;
import cn.bh.test.cure3.service.GuidePatientService;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.diagnose.entity.DiagnoseInfo;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class GuidePatientQueryProbabilityActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    public static String                  GOLD_STANDARD      = "goldStandard";

    public static String                  NECCESSARY_CONDITION = "neccesary_condition";

    /**
     * Request code used when opening the detail screen; onActivityResult handles the returned keys
     * without checking it.
     */
    private static final int              REQUESTCODE        = 1;

    private List<String>                  searchData         = new ArrayList<String>();

    /**
     * Backs the result list; it is created empty in initView and filled later by refresh calls
     * from the tasks.
     */
    DiagnoseListProbabilityAdapter        adapter;
    EditText                              mEtSearchEditText;
    ImageView                             mIVClear;
    /**
     * Created in onCreate before anything else, because every task's doInBackground sends its
     * parameters through it.
     */
    DataRequest                           request;
    /**
     * Holds the list from the most recent full load, after each row has been given its copy of the
     * attached keys.
     */
    List<DiagnoseInfo>                    data;

    /**
     * Passed to adapter.refresh together with each fully loaded list.
     */
    boolean                               isPossible         = true;
    public String                         searchText;

    private AssociateListShow             shower;
    private GuideInfo                     guideInfo;

    private Spinner                       departProbSpinner;
    private RelativeLayout                tipsLayout;
    private Switch                        departProb;
    /**
     * Built with getHelper() while the activity instance is constructed, which happens before
     * onCreate runs; loadData uses it to look up the saved filters of the current user.
     */
    private GuidePatientService           operator           = new GuidePatientService(
                                                                     getHelper());
    /**
     * Sent to the detail screen as the "intentFor" extra on every row tap.
     */
    private String                        intentForTab       = "";

    /**
     * Wraps each string in a one-entry map under the key "title", keeping list order; for example
     * ["a", "b"] becomes [{title=a}, {title=b}]. A null list gives an empty result instead of
     * failing.
     */
    private List<HashMap<String, String>> ArrayFromDictionary(List<String> list) {
        List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("title", list.get(i));
                result.add(item);

            }

            return result;
        }
        else {

            return result;
        }

    }

    /**
     * Copies the strings into a new HashSet, so duplicates collapse and order is lost; for example
     * ["x", "x", "y"] gives {x, y}.
     */
    private Set<String> List2Set(ArrayList<String> list) {
        Set<String> tmp = new HashSet<String>();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            tmp.add(new String(iterator.next()));
        }
        return tmp;
    }

    /**
     * Wires the keyword box, its search button and its clear icon to the list adapter's filter, so
     * it needs initView to have created the adapter first.
     */
    private void initSearch() {
        mEtSearchEditText = (EditText) findViewById(R.id.prj_search_keyword);
        mLLSerchBtn = (ImageView) findViewById(R.id.prj_search_button);
        mIVClear = (ImageView) findViewById(R.id.iv_clear);
        mEtSearchEditText.setHint("输入筛选关键词");
        mLLSerchBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Filtering runs only for non-empty text and only when the list already has rows;
                // with an empty list the tap does nothing, and with empty text a toast asks for a
                // keyword.
                if (mEtSearchEditText.getText() != null
                        && !mEtSearchEditText.getText().toString().equals("")) {
                    if (adapter != null && adapter.getCount() > 0) {
                        adapter.filter(mEtSearchEditText.getText().toString());
                        // The keyboard is hidden only after a filter was applied, so the filtered
                        // rows are not covered.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                mEtSearchEditText.getWindowToken(), 0);
                    }

                }
                else {
                    Toast.makeText(getApplicationContext(), "请输入筛选关键词",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        mEtSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                // count is the number of characters just inserted, so the clear icon appears on
                // typing or pasting but not on deletions.
                if (count > 0) {
                    mIVClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box by any means, including the clear icon or backspacing, hides
                // the icon and restores the unfiltered list.
                if (s.toString().equals("")) {
                    mIVClear.setVisibility(View.GONE);
                    adapter.resetFilter();
                }
            }
        });
        mIVClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting the text to empty also triggers afterTextChanged above, which performs
                // the same hide and reset.
                mEtSearchEditText.setText("");
                mIVClear.setVisibility(View.GONE);
                adapter.resetFilter();
            }
        });
    }

    private ImageView           mLLSerchBtn;

    private ImageView           iv_upArrow;

    private TextView            mPossibleText;

    private LinearLayout        mPossibility;

    private TextView            titleView;

    private ListView            listView;
    private TextView            guide_depart_textview, guide_expert_textview;
    private TextView            prj_depart_tab_line, prj_depart_tab_line2;

    /**
     * Hides the plain title and shows the marquee title with the diagnosis-result string instead.
     */
    private void initTitle() {
        findViewById(R.id.prj_top_text).setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.prj_top_text_marquee);
        titleView.setText(getResources().getString(R.string.diagnosisResult));
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContainer, since it looks up views in the inflated layout, and before
     * loadData, because the tasks write their results into the adapter created here.
     */
    private void initView() {
        findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
        this.guide_depart_textview = (TextView) findViewById(R.id.guide_depart_textview);
        this.guide_expert_textview = (TextView) findViewById(R.id.guide_expert_textview);
        this.prj_depart_tab_line = (TextView) findViewById(R.id.prj_depart_tab_line);
        this.prj_depart_tab_line2 = (TextView) findViewById(R.id.prj_depart_tab_line2);
        this.guide_depart_textview.setOnClickListener(this);
        this.guide_expert_textview.setOnClickListener(this);
        // The list view is looked up on rootView rather than through the activity's findViewById.
        this.listView = (ListView) rootView
                .findViewById(R.id.diagnose_query_listview);
        adapter = new DiagnoseListProbabilityAdapter(this, rootView,
                listView, new ArrayList<DiagnoseInfo>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        iv_upArrow = (ImageView) findViewById(R.id.iv_upArrow);
        tipsLayout = (RelativeLayout) findViewById(R.id.tips_guidepatent);
        departProbSpinner = (Spinner) findViewById(R.id.guidepatent_query_pos_depart_spinner);
        this.departProbSpinner
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id) {
                        // The first spinner entry calls refresh(true) and every other entry calls
                        // refresh(false); for example, choosing entry 2 calls refresh(false).
                        if (position == 0) {
                            adapter.refresh(true);
                        }
                        else {
                            adapter.refresh(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        /** 初始化spinner **/
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.spinner_guidepatient_arr,
                        R.layout.top_spinner_item_fragment);
        // From the declaration above to the end of this method, adapter names this local spinner
        // ArrayAdapter, which shadows the list adapter field.
        departProbSpinner.setAdapter(adapter);
        // The closed spinner shows top_spinner_item_fragment rows, while the opened list uses the
        // platform's standard dropdown row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public String getFeedbackTitle() {

        return "诊断结果";
    }

    /**
     * Builds one map per district whose level is the string "1", with its name under "title" and
     * its code under "id"; for example, districts of levels 1, 2 and 1 give two entries. When
     * guideInfo is null the list is empty.
     */
    public List<HashMap<String, String>> getProvince() {
        List<HashMap<String, String>> provice = new ArrayList<HashMap<String, String>>();

        if (guideInfo != null) {
            for (int index = 0; index < guideInfo.getDistrictList()
                    .size(); index++) {
                if (guideInfo.getDistrictList().get(index).getLevel()
                        .equals("1")) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("title", guideInfo.getDistrictList()
                            .get(index).getName());
                    item.put("id", guideInfo.getDistrictList().get(index)
                            .getCode());
                    provice.add(item);
                }
            }
            return provice;
        }
        else {

            return provice;
        }
    }

    /**
     * Full load: the saved filters for the logged-in account decide which of the two request forms
     * is sent.
     */
    public void loadData(String keyWords) {
        GetDataTask task = new GetDataTask();
        // Looks up the locally saved filters by the current user's account name.
        GuidePatient guidePatient = operator.getUserByName(GlobalParams
                .getInstance().getUser().getAccount());

        // With no saved filters, every filter parameter is sent as an empty string; only the
        // keywords and illName come from GuidePatientParams.
        if (guidePatient == null) {
            task.execute(
                    new BasicNameValuePair("actionType", "DoctorDiagnosis"),
                    new BasicNameValuePair("actionCode",
                            "computerIllPossibility"),
                    new BasicNameValuePair("keyWords",
                            GuidePatientParams.SearchKeySetToString()),
                    new BasicNameValuePair("userId", GlobalParams
                            .getInstance().getUser().account),
                    new BasicNameValuePair("userPwd", GlobalParams
                            .getInstance().getUser().pwd),
                    /* 以下为搜索条件 */
                    new BasicNameValuePair("expertName", ""),
                    new BasicNameValuePair("illName",
                            GuidePatientParams.illName),
                    new BasicNameValuePair("ageIds", ""),
                    new BasicNameValuePair("sexIds", ""),
                    new BasicNameValuePair("provinces", ""),
                    new BasicNameValuePair("cities", ""),
                    new BasicNameValuePair("departments", ""),
                    new BasicNameValuePair("hospitalNames", ""));
        }
        else {
            // With saved filters, each field that is null is sent as an empty string, so every
            // parameter name is always present in the request.
            task.execute(
                    new BasicNameValuePair("actionType", "DoctorDiagnosis"),
                    new BasicNameValuePair("actionCode",
                            "computerIllPossibility"),
                    new BasicNameValuePair("keyWords",
                            GuidePatientParams.SearchKeySetToString()),
                    new BasicNameValuePair("userId", GlobalParams
                            .getInstance().getUser().account),
                    new BasicNameValuePair("userPwd", GlobalParams
                            .getInstance().getUser().pwd),
                    /* 以下为搜索条件 */
                    new BasicNameValuePair("expertName",
                            (guidePatient.getExpertName() == null) ? ""
                                    : guidePatient.getExpertName()),
                    new BasicNameValuePair("illName",
                            GuidePatientParams.illName),
                    new BasicNameValuePair("ageIds",
                            (guidePatient.getAgeIds() == null) ? ""
                                    : guidePatient.getAgeIds()),
                    new BasicNameValuePair("sexIds",
                            (guidePatient.getSexIds() == null) ? ""
                                    : guidePatient.getSexIds()),
                    new BasicNameValuePair("provinces",
                            (guidePatient.getProvinces() == null) ? ""
                                    : guidePatient.getProvinces()),
                    new BasicNameValuePair("cities",
                            (guidePatient.getCities() == null) ? ""
                                    : guidePatient.getCities()),
                    new BasicNameValuePair("departments",
                            (guidePatient.getDepartments() == null) ? ""
                                    : guidePatient.getDepartments()),
                    new BasicNameValuePair("hospitalNames",
                            (guidePatient.getHospitalNames() == null) ? ""
                                    : guidePatient.getHospitalNames()));
        }
    }

    /**
     * Recomputes one result row: the keyWords argument goes to the server, while illName,
     * classification, attachedKeys and doctorUid stay with the task to find and update the
     * matching row.
     */
    public void loadData(String keyWords, String illName,
            String classification, Set<String> attachedKeys, String doctorUid) {
        ReComputeTask task = new ReComputeTask(classification, illName,
                attachedKeys, doctorUid);
        // The doctorUid sent to the server comes from GlobalParams; the doctorUid argument is only
        // used for row matching in ReComputeTask.
        task.execute(
                new BasicNameValuePair("actionType", "DoctorDiagnosis"),
                new BasicNameValuePair("actionCode", "computerIllPossibility"),
                new BasicNameValuePair("doctorUid", GlobalParams.getInstance()
                        .getDoctorUid()),
                new BasicNameValuePair("keyWords", keyWords),
                new BasicNameValuePair("userId", GlobalParams.getInstance()
                        .getUser().account),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance()
                        .getUser().pwd),
                new BasicNameValuePair("isFromPad", "1"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries an Intent is handled; a cancelled return leaves
        // the list and search box unchanged.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> attachedKeys = data
                    .getStringArrayListExtra("attachedKeys");
            if (adapter != null) {
                // The list is filtered by the returned keys themselves, not by the text placed in
                // the search box below.
                adapter.filter(attachedKeys);
            }

            // Joins the keys with ", " so they can be shown as one line; for example ["fever",
            // "cough"] becomes "fever, cough".
            String joinedKeys = TextUtils.join(", ",
                    attachedKeys.toArray(new String[attachedKeys.size()]));
            // The text is non-empty, so the TextWatcher does not reset the filter just applied.
            mEtSearchEditText.setText(joinedKeys);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The two tab labels swap their text colours and underline backgrounds, with the tapped
        // tab passed first; the help icon toggles the tips panel.
        switch (v.getId()) {
            case R.id.guide_depart_textview :
                this.setTextColor(this.guide_depart_textview, guide_expert_textview);
                this.setTextbgColor(this.prj_depart_tab_line, prj_depart_tab_line2);
                break;
            case R.id.guide_expert_textview :
                this.setTextColor(this.guide_expert_textview, this.guide_depart_textview);
                this.setTextbgColor(this.prj_depart_tab_line2, this.prj_depart_tab_line);
                break;
            case R.id.iv_wenhao :
                // The arrow's visibility decides the toggle, and the arrow and tips panel always
                // change together.
                if (iv_upArrow.getVisibility() == View.GONE) {
                    iv_upArrow.setVisibility(View.VISIBLE);
                    tipsLayout.setVisibility(View.VISIBLE);
                }
                else {
                    iv_upArrow.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the request object already exists when the base class
        // finishes setting up.
        request = new DataRequest(getApplicationContext());
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the init methods look up their views.
        setContainer(R.layout.diagnose_query_result_probability);
        initView();
        initTitle();

        initSearch();

        // Starts the first load only after the adapter and search box exist, because GetDataTask
        // writes into the adapter when it finishes.
        loadData("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Sends the tapped row's DiagnoseInfo as a Serializable extra along with its position; the
        // keys chosen on the detail screen come back through onActivityResult.
        Intent intent = new Intent(getApplicationContext(),
                GuidePatientDetailActivity.class);
        Bundle bundle = new Bundle();
        // position indexes adapter.getData(), so the row sent is taken from the adapter's data
        // list.
        bundle.putSerializable("data", (Serializable) adapter.getData().get(position));
        intent.putExtras(bundle);
        intent.putExtra("position", position);

        intent.putExtra("intentFor", this.intentForTab);
        startActivityForResult(intent, REQUESTCODE);

    }

    /**
     * SaveFeedbackTask's constructor shows no dialog, so this method opens it before starting the
     * task, and the task's onPostExecute closes it.
     */
    public void saveFeedback(String templateId, String templateName,
            String authorUid, String content) {

        SaveFeedbackTask task = new SaveFeedbackTask();
        mProgressDialog = Utils.showProgressDialog(this);
        task.execute(
                new BasicNameValuePair("actionType", "DoctorDiagnosis"),
                new BasicNameValuePair("actionCode", "saveFeedback"),
                new BasicNameValuePair("templateId", templateId),
                new BasicNameValuePair("templateName", templateName),
                new BasicNameValuePair("authorUid", authorUid),
                new BasicNameValuePair("content", content),
                new BasicNameValuePair("userId", GlobalParams.getInstance()
                        .getUser().account),
                new BasicNameValuePair("userPwd", GlobalParams.getInstance()
                        .getUser().pwd));
    }

    /**
     * Full-load task; the dialog is shown in the constructor, which runs on the calling thread
     * when loadData creates the task.
     */
    final class GetDataTask extends
            AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        public GetDataTask() {
            mProgressDialog = Utils
                    .showProgressDialog(GuidePatientQueryProbabilityActivity.this);
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {

            // Runs off the UI thread. The varargs pairs are copied into a list because
            // request.getData takes a list of BasicNameValuePair.
            LinkedList<BasicNameValuePair> qparams = new LinkedList<BasicNameValuePair>();
            // Runs off the UI thread, so it must not touch views; the result is handed to
            // onPostExecute.
            Collections.addAll(qparams, params);
            return request.getData(qparams);
        }

        @Override
        protected void onPostExecute(ReturnInfo info) {
            try {
                // Only flag 0 is handled; any other flag leaves the list unchanged, and in every
                // case the finally block closes the dialog.
                if (info.flag == 0) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<DiagnoseInfo>>() {
                    }.getType();

                    // Gson needs the TypeToken to produce a List of DiagnoseInfo rather than a
                    // list of generic maps.
                    data = gson
                            .fromJson(info.mainData, listType);
                    if (data != null) {
                        // each result gets its own copy of the currently attached keys
                        for (DiagnoseInfo s : data) {
                            // Each row gets its own new set, so later changes to one row's keys do
                            // not affect any other row.
                            Set<String> tmp = new HashSet<String>();
                            Iterator<String> iterator = GuidePatientParams.attachedKeys.iterator();
                            while (iterator.hasNext()) {
                                tmp.add(new String(iterator.next()));
                            }
                            s.setAttachedKeys(tmp);
                        }
                    }
                    // Called even when the parsed data is null.
                    adapter.refresh(data, isPossible);
                    // The shared keys are cleared only after every row has copied them; clearing
                    // first would leave every row with an empty set.
                    GuidePatientParams.attachedKeys.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success, on failure and when an exception such as a null info is caught,
                // so the dialog never stays open after the task.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Single-row recompute task; it holds the identifying fields and keys of the row being
     * updated.
     */
    final class ReComputeTask extends
            AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        String mDoctorUid;
        String illName;
        String classification;
        private Set<String> attachedKeys;

        ReComputeTask(String classification, String illName,
                Set<String> attachedKeys, String doctorUid) {
            this.mDoctorUid = doctorUid;
            this.illName = illName;
            this.classification = classification;
            this.attachedKeys = attachedKeys;
            // Uses showOnlyProgressDialog, while the full-load task uses showProgressDialog.
            mProgressDialog = Utils
                    .showOnlyProgressDialog(GuidePatientQueryProbabilityActivity.this);
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {

            LinkedList<BasicNameValuePair> qparams = new LinkedList<BasicNameValuePair>();
            Collections.addAll(qparams, params);
            return request.getData(qparams);
        }

        @Override
        protected void onPostExecute(ReturnInfo info) {
            try {
                if (info.flag == 0) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<DiagnoseInfo>>() {
                    }.getType();
                    List<DiagnoseInfo> list = gson
                            .fromJson(info.mainData, listType);
                    // Updates only the first row whose illName, classification and doctorUid all
                    // equal the task's values; for example, a row with the same illName but
                    // another classification is skipped. With no match nothing is refreshed.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIllName().equals(illName)
                                && list.get(i).getClassification()
                                        .equals(classification)
                                && list.get(i).getDoctorUid().equals(mDoctorUid)) {
                            System.out.println("设置第 " + i + " 行的关键词 = " + attachedKeys.toString());
                            // The row takes the task's own set rather than a copy.
                            list.get(i).setAttachedKeys(attachedKeys);

                            adapter.refreshOne(list.get(i));
                            // Leaving on the first match still runs the finally block, so the
                            // dialog is closed.
                            return;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Saves feedback and shows a toast on success; the dialog it closes was opened by
     * saveFeedback.
     */
    final class SaveFeedbackTask extends
            AsyncTask<BasicNameValuePair, Integer, ReturnInfo> {

        SaveFeedbackTask() {
        }

        @Override
        protected ReturnInfo doInBackground(BasicNameValuePair... params) {

            LinkedList<BasicNameValuePair> qparams = new LinkedList<BasicNameValuePair>();
            Collections.addAll(qparams, params);
            return request.getData(qparams);
        }

        @Override
        protected void onPostExecute(ReturnInfo info) {
            try {
                // Only flag 0 shows the success toast; any other flag closes the dialog without a
                // message.
                if (info.flag == 0) {
                    Toast.makeText(getApplicationContext(), "反馈意见保存成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

}
