/*
 * Shows a list of disease-history records fetched from the server. The user can open a record into
 * an editable form or start a blank one, and the form is posted back. onCreateView inflates the
 * layout, wires every control in initView and then requests the list. Tapping a row stores its id
 * and requests that record's detail, which is parsed into mEntity and copied into the form. The
 * add button resets the form to a new entity, and the save button copies the form into mEntity and
 * uploads it with id and isNew, then reloads the list. mEntity, id and isNew are the state shared
 * across these steps, and one loading overlay is shown around each request.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.dailyobserve.FragmentListDateAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellDiseaseEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one record in mEntity at a time; the list view and the detail scroll view are switched by
 * showList and showDetail, which always show one and hide the other.
 */
public class UnwellDisease extends BaseFragment {

    ListView listView;

    private ScrollView detailView;

    private RelativeLayout loading;

    private ImageView add;
    private ImageView close;
    private ImageView remove;
    private ImageView hint;
    private TextView commit;

    FragmentListDateAdapter adapter;
    /**
     * Record being viewed or edited. It is replaced by the parsed detail response or by a blank
     * entity in showNew, and uploadData reads it. The radio listener also writes the status into
     * it directly.
     */
    DOUnwellDiseaseEntity mEntity;

    private EditText name;
    private EditText detailText;
    private EditText hospital;

    DatePicker datePicker;
    TextView startTime,treatmentTime;

    RadioButton cured,uncured;
    private SegmentedRadioGroup radioGroup;

    /**
     * Set true by showNew and false by a row tap; passed with id to the upload request so the
     * helper can tell a new record from an edit of the selected one.
     */
    boolean isNew;
    /**
     * Id of the last tapped row; showNew leaves it unchanged.
     */
    Long id;
    View mView;

    /**
     * These values are sent as the status and are also matched exactly in populateDetails to pick
     * a radio button, so a stored status with any other text checks neither button.
     */
    String curedStr = "已治疗";
    String uncuredStr = "未治疗";

    final void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Looks up every view in mView, so it must run after the layout is inflated and before any
     * request callback uses these fields.
     */
    private void initView() {
        TextView fragmentText = (TextView) mView.findViewById(R.id.fragment_text);
        fragmentText.setText("疾病史");
        loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);

        listView = (ListView) mView.findViewById(R.id.do_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap switches to edit mode. The listener's own id parameter shadows the
                // field, hence the qualified name, and the row's id must be stored before
                // loadDetailData reads it.
                isNew = false;
                FragmentListDateData f = (FragmentListDateData) adapter.getItem(position);
                UnwellDisease.this.id = f.getId();
                loadDetailData();
            }
        });

        detailView = (ScrollView) mView.findViewById(R.id.do_detail);

        commit = (TextView)mView.findViewById(R.id.fragment_save);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });

        close = (ImageView)mView.findViewById(R.id.fragment_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        add = (ImageView)mView.findViewById(R.id.fragment_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNew();
            }
        });

        remove = (ImageView)mView.findViewById(R.id.fragment_remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });

        hint = (ImageView)mView.findViewById(R.id.fragment_hint);
        // The hint icon is never shown by this code; the add icon starts visible to match the list
        // state.
        hint.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);

        name = (EditText)mView.findViewById(R.id.name);
        startTime = (TextView)mView.findViewById(R.id.time);
        cured = (RadioButton)mView.findViewById(R.id.injury_cured);
        uncured = (RadioButton)mView.findViewById(R.id.injury_uncured);
        treatmentTime = (TextView)mView.findViewById(R.id.treatment_time);
        hospital = (EditText)mView.findViewById(R.id.hospital);
        detailText = (EditText)mView.findViewById(R.id.detail);

        radioGroup = (SegmentedRadioGroup)mView.findViewById(R.id.injury_condition);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cured hides the treatment date and uncured shows it. The clearCheck in showNew
                // reports -1, which matches neither branch, so mEntity is not touched then.
                if(checkedId == cured.getId()){
                    mEntity.setStatus(curedStr);
                    treatmentTime.setVisibility(View.GONE);
                }else if(checkedId == uncured.getId()){
                    mEntity.setStatus(uncuredStr);
                    treatmentTime.setVisibility(View.VISIBLE);
                }
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap. When it is dismissed, its age field is
                // copied as text into the start date, which populateEntity later reads.
                datePicker = new DatePicker(getActivity());
                datePicker.showAtLocation((View) mView.findViewById(R.id.time), Gravity.BOTTOM, 0, 0);
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        startTime.setText(datePicker.age);
                    }
                });
            }
        });
        treatmentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start date, but this text becomes the end date of the record.
                datePicker = new DatePicker(getActivity());
                datePicker.showAtLocation((View) mView.findViewById(R.id.treatment_time), Gravity.BOTTOM, 0, 0);
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        treatmentTime.setText(datePicker.age);
                    }
                });
            }
        });
    }

    final void loadDetailData(){
        // Fetches one record by the id stored from the tapped row. On either error only the
        // overlay is hidden and the list stays on screen.
        showLoading();
        mAsyncHttpClient.request(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getDailyObserveDiseaseDetail(id),NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this,ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        super.onErrorCodeError(errorCode, message);
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int errorCode, String message) {
                        super.onHttpError(errorCode, message);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        // flag 0 with non-empty mainData means a record came back and Gson maps
                        // it. Any other reply opens the form with a blank entity, and because
                        // populateDetails skips null fields, text already in the form stays.
                        if(returnInfo.flag == 0 && !returnInfo.mainData.equals("")) {
                            Gson g = new Gson();
                            mEntity = g.fromJson(returnInfo.mainData, DOUnwellDiseaseEntity.class);
                        }else{
                            mEntity = new DOUnwellDiseaseEntity();
                        }
                        showDetail();
                        hideLoading();
                    }
                });
    }

    /**
     * Requests all records and turns each JSON object into a row of id, date and title. It then
     * shows the list, or the blank form when the array is empty.
     */
    final void loadListData(){
        showLoading();
        mAsyncHttpClient.request(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.getDailyObserveDiseaseList(),NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this,ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        super.onErrorCodeError(errorCode, message);
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int errorCode, String message) {
                        super.onHttpError(errorCode, message);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        List<FragmentListDateData> list = new ArrayList<FragmentListDateData>();

                        try {
                            JSONArray jsonArray = new JSONArray(returnInfo.mainData);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FragmentListDateData fragmentListDateData = new FragmentListDateData();
                                // A missing id throws to the outer catch, which abandons the whole
                                // list; a missing date or name only falls back to the placeholder
                                // strings below.
                                fragmentListDateData.setId(jsonObject.getLong("id"));
                                try{
                                    fragmentListDateData.setDate(jsonObject.getString("startDate"));
                                }catch (Exception e) {
                                    fragmentListDateData.setDate("未定时间");
                                }
                                try{
                                    fragmentListDateData.setTitle(jsonObject.getString("diseaseName"));
                                }catch (Exception e) {
                                    fragmentListDateData.setTitle("未名");
                                }
                                list.add(fragmentListDateData);
                            }
                            // An empty array, as for a user with no records yet, goes straight to
                            // showNew, so the form opens instead of an empty list.
                            if(list.size() == 0){
                                showNew();
                            }else{
                                adapter = new FragmentListDateAdapter(getActivity(),list);
                                listView.setAdapter(adapter);
                                showList();
                            }
                        }catch (Exception e){
                            // When mainData is not a JSON array the error is only printed and the
                            // screen stays as it was; hideLoading after the catch still runs.
                            e.printStackTrace();
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Copies mEntity into the form, skipping null fields. A status equal to neither constant
     * leaves the radio buttons as they were.
     */
    private void populateDetails(){
        if(mEntity.getDiseaseName() != null){
            name.setText(mEntity.getDiseaseName());
        }
        if(mEntity.getDiseaseDetail() != null){
            detailText.setText(mEntity.getDiseaseDetail());
        }
        if(mEntity.getHospital() != null){
            hospital.setText(mEntity.getHospital());
        }
        if(mEntity.getStartDate() != null){
            startTime.setText(mEntity.getStartDate());
        }
        if(mEntity.getEndDate() != null){
            treatmentTime.setText(mEntity.getEndDate());
        }
        if(mEntity.getStatus() != null){
            if(mEntity.getStatus().equals(curedStr)){
                cured.setChecked(true);
            }else if(mEntity.getStatus().equals(uncuredStr)){
                uncured.setChecked(true);
            }
        }
    }

    /**
     * Reverse of populateDetails: copies the form text into mEntity, so an empty field becomes an
     * empty string rather than null. Status is overwritten only when a button is checked;
     * otherwise the value set earlier by the radio listener or the loaded record stays.
     */
    private void populateEntity(){
        if(name.getText() != null){
            mEntity.setDiseaseName(name.getText().toString());
        }
        if(detailText.getText() != null){
            mEntity.setDiseaseDetail(detailText.getText().toString());
        }
        if(hospital.getText() != null){
            mEntity.setHospital(hospital.getText().toString());
        }
        if(startTime.getText() != null){
            mEntity.setStartDate(startTime.getText().toString());
        }
        if(treatmentTime.getText() != null){
            mEntity.setEndDate(treatmentTime.getText().toString());
        }
        if(cured.isChecked()){
            mEntity.setStatus(curedStr);
        }else if(uncured.isChecked()){
            mEntity.setStatus(uncuredStr);
        }
    }

    /**
     * Detail mode: the remove icon acts as a way back to the list, while close and add are hidden.
     */
    final void showDetail(){
        populateDetails();
        listView.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        remove.setVisibility(View.VISIBLE);
    }

    /**
     * List mode: close finishes the hosting activity and add opens a blank form. The adapter is
     * not rebuilt here, so the rows are those from the last list load.
     */
    final void showList(){
        listView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        add.setVisibility(View.VISIBLE);
        remove.setVisibility(View.GONE);
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the form for a new record. clearCheck runs while the old entity is still set, but its
     * -1 callback touches no entity, so the order does not matter there.
     */
    final void showNew(){
        isNew = true;
        radioGroup.clearCheck();
        mEntity = new DOUnwellDiseaseEntity();
        name.setText("");
        detailText.setText("");
        hospital.setText("");
        startTime.setText("");
        treatmentTime.setText("");
        showDetail();
    }

    /**
     * populateEntity must run first so the request carries what the form currently holds. Each
     * outcome shows a toast, and flag 0 counts as saved. After any reply the list is reloaded,
     * which returns to list mode or, when no records exist, to the blank form.
     */
    final void uploadData(){
        populateEntity();
        showLoading();
        mAsyncHttpClient.request(getActivity(), NetLayerConfigParams.BASE_URL, null, RequestParamsHelper.uploadDailyObserveDisease(mEntity,id,isNew),NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this,ReturnInfo.class) {
                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        super.onErrorCodeError(errorCode, message);
                        Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int errorCode, String message) {
                        super.onHttpError(errorCode, message);
                        Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        if(returnInfo.flag == 0){
                            Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                        }
                        loadListData();
                        hideLoading();
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // mView must be set before initView, which looks up every view in it; the list request
        // starts only after the listeners and fields are ready.
        mView = inflater.inflate(R.layout.do_disease_fragment,container,false);
        initView();

        loadListData();

        return mView;
    }

}
