/*
 * Fetches a list of transfusion records from the server, shows them in a list, and lets the user
 * open one into a detail form, start a blank one, edit it and post it back. onCreateView inflates
 * the layout, initView wires every button and the date field, and loadListData fetches the list.
 * From the list, an item click or the add button leads to the form through loadDetailData or
 * showNew, and the remove button returns to the list. The fields mEntity, id and isNew are shared
 * between these paths: uploadData sends all three, copies the form into mEntity first, and reloads
 * the list afterwards.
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
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellTransfusionEntity;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;
import com.rendatia.pathfinder.view.scrollerpicker.DatePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One fragment switches between two modes inside the same layout: the list view and the scrollable
 * detail form. The header buttons change with the mode.
 */
public class UnwellTransfusion extends BaseFragment {

    View mView;


    private ImageView close;
    private ImageView add;
    private ImageView remove;
    private ImageView hint;
    private TextView commit;
    private RelativeLayout loading;

    ListView listView;
    private ScrollView detailView;
    FragmentListDateAdapter adapter;

    private EditText reason;
    private EditText amount;

    TextView startTime;
    DatePicker datePicker;

    /**
     * Record behind the detail form. loadDetailData or showNew replaces it, populateDetails copies
     * it into the fields, and populateEntity writes the fields back into it before upload.
     */
    DOUnwellTransfusionEntity mEntity;
    /**
     * Row id of the last clicked list item. It is null until an item is clicked, and showNew
     * leaves it unchanged.
     */
    Long id;
    /**
     * True after showNew and false after an item click. uploadData passes it with id to the
     * request builder.
     */
    boolean isNew;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.do_transfusion_fragment, container,
                        false);


        // initView must run first, because the list callbacks use loading, listView and the mode
        // switches that it looks up.
        initView();
        loadListData();
        return mView;
    }

    private void initView() {

        TextView title = (TextView) mView.findViewById(R.id.fragment_text);
        title.setText("输血史");
        loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);
        listView = (ListView) mView.findViewById(R.id.do_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                isNew = false;
                // Rows only exist once loadListData has set an adapter, so a click always finds
                // one here. isNew is cleared before the detail request so a later save is sent as
                // an existing record.
                id = ((FragmentListDateData) adapter.getItem(position)).getId();
                loadDetailData();
            }
        });
        detailView = (ScrollView) mView.findViewById(R.id.do_detail);
        commit = (TextView) mView.findViewById(R.id.fragment_save);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        close = (ImageView) mView.findViewById(R.id.fragment_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        add = (ImageView) mView.findViewById(R.id.fragment_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNew();
            }
        });
        remove = (ImageView) mView.findViewById(R.id.fragment_remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the list without saving. Typed text stays in the fields until the
                // next populateDetails overwrites it.
                showList();
            }
        });
        hint = (ImageView) mView.findViewById(R.id.fragment_hint);
        // The hint icon is never used here. The add button starts visible because the fragment
        // opens in list mode.
        hint.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        reason = (EditText) mView.findViewById(R.id.transfuse_reason);
        amount = (EditText) mView.findViewById(R.id.transfuse_amount);
        startTime = (TextView) mView.findViewById(R.id.transfuse_time);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on each tap. The dismiss listener copies its age field
                // into startTime, so the date reaches the form only when the popup closes.
                datePicker = new DatePicker(getActivity());

                datePicker.showAtLocation((View) mView.findViewById(R.id.transfuse_time), Gravity.BOTTOM, 0,
                        0);//设置DatePicker的显示位置
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        startTime.setText(datePicker.age);
                    }
                });
            }
        });
    }


    /*****************
     * Data
     ****************/
    final void loadDetailData() {
        // Every exit of the request hides the loading view again: both error callbacks and
        // onSuccess.
        showLoading();
        mAsyncHttpClient.post(getActivity(),
                NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getDailyObserveTransfusionDetail(id),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMessage) {
                        super.onErrorCodeError(errorCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int statusCode, String errorMessage) {
                        super.onHttpError(statusCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo result) {
                        super.onSuccess(statusCode, result);
                        // A body is parsed only when flag is 0 and mainData is non-empty. For
                        // example, flag 0 with mainData "" falls to the else branch. That branch
                        // builds a blank entity, so the form shows empty fields rather than the
                        // previous record.
                        if (result.flag == 0 && !result.mainData.equals("")) {
                            Gson gson = new Gson();

                            mEntity = gson.fromJson(result.mainData, DOUnwellTransfusionEntity.class);

                        } else {
                            mEntity = new DOUnwellTransfusionEntity();
                        }
                        // mEntity must be assigned before showDetail, because showDetail reads it
                        // through populateDetails.
                        showDetail();
                        hideLoading();

                    }

                });
    }

    final void loadListData() {
        showLoading();
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getDailyObserveTransfusionList(), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMessage) {
                        super.onErrorCodeError(errorCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int statusCode, String errorMessage) {
                        super.onHttpError(statusCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo result) {
                        super.onSuccess(statusCode, result);
                        // The response is expected to be a JSON array of objects. Each object
                        // becomes one row holding id, date and cause.
                        List<FragmentListDateData> list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(result.mainData);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FragmentListDateData d = new FragmentListDateData();
                                // A missing or non-numeric id throws to the outer catch, which
                                // drops the whole list and leaves the view as it was. The loading
                                // view is still hidden afterwards.
                                d.setId(jsonObject.getLong("id"));
                                try {
                                    // A missing date or cause does not drop the row: each is
                                    // caught on its own and replaced by placeholder text.
                                    d.setDate(jsonObject.getString("date"));
                                } catch (Exception e) {
                                    d.setDate("未定时间");
                                }
                                try {
                                    d.setTitle(jsonObject.getString("cause"));
                                } catch (Exception e) {
                                    d.setTitle("未名");
                                }

                                list.add(d);

                            }
                            // An empty array such as "[]" skips list mode and opens a blank form
                            // through showNew.
                            if (list.size() == 0) {
                                showNew();
                            } else {
                                // A new adapter replaces the old one on every load, so rows
                                // removed on the server disappear from the list.
                                adapter = new FragmentListDateAdapter(getActivity(), list);
                                listView.setAdapter(adapter);
                                showList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                });
    }


    /**
     * Called only from showDetail. It assumes mEntity is non-null, which loadDetailData and
     * showNew ensure before calling it.
     */
    private void populateDetails() {
        // Null fields clear the current text so nothing from an earlier record remains.
        if (mEntity.getDate() != null) {
            startTime.setText(mEntity.getDate());
        } else {
            startTime.setText("");
        }
        if (mEntity.getCause() != null) {
            reason.setText(mEntity.getCause());
        } else {
            reason.setText("");
        }
        if (mEntity.getCC() != null) {
            amount.setText(mEntity.getCC().toString());
        } else {
            amount.setText("");
        }
    }

    /**
     * Updates only the fields it reads. An empty amount leaves the entity's previous CC value in
     * place, so a loaded record keeps its old amount.
     */
    private void populateEntity() {
        if (startTime.getText() != null) {
            mEntity.setDate(startTime.getText().toString());
        }
        if (reason.getText() != null) {
            mEntity.setCause(reason.getText().toString());
        }
        // An empty amount field is left unset instead of being parsed
        if (amount.getText() != null && amount.getText().length() > 0) {
            // The field must hold digits only. Integer.valueOf throws NumberFormatException for
            // any other text, such as "12a", and the caller catches it.
            mEntity.setCC(Integer.valueOf(amount.getText().toString()));
        }
    }

    /*****************
     * View
     ****************/
    private void showLoading() {
        // The loading view is a RelativeLayout that covers the content while a request runs.
        loading.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Switches to form mode. The list, close and add buttons are hidden and remove is shown, so
     * the only way back is remove or a save that reloads the list.
     */
    final void showDetail() {
        listView.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);
        close.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        remove.setVisibility(View.VISIBLE);
        populateDetails();
    }

    /**
     * Only toggles visibility. mEntity and the form fields are left as they are.
     */
    final void showList() {
        listView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        add.setVisibility(View.VISIBLE);
        remove.setVisibility(View.GONE);
    }

    final void showNew() {
        isNew = true;
        // A fresh entity makes populateDetails clear every field. id is not reset here.
        mEntity = new DOUnwellTransfusionEntity();
        showDetail();
    }

    final void uploadData() {
        try {
            // Parsing happens before any request. A non-numeric amount shows the failure message
            // and returns without showing the loading view or sending anything.
            populateEntity();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        // The request is built from mEntity, id and isNew as they stand at this moment.
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.uploadDailyObserveTransfusion(mEntity, id, isNew),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int errorCode, String errorMessage) {
                        super.onErrorCodeError(errorCode, errorMessage);
                        Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    public void onHttpError(int statusCode, String errorMessage) {
                        super.onHttpError(statusCode, errorMessage);
                        Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo result) {
                        super.onSuccess(statusCode, result);
                        // A flag of 0 counts as saved. Any other flag shows the same failure
                        // message as the error callbacks.
                        if (result.flag == 0) {
                            Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                        }
                        // The list is reloaded after any response that reaches onSuccess. The
                        // reload puts the fragment back in list mode, or into a new form if no
                        // records come back.
                        loadListData();
                        hideLoading();

                    }

                });
    }

    /*****************
     * Overrides
     ****************/
    @Override
    public void onAttach(Activity activity) {
        // This override adds nothing beyond the base class behaviour.
        super.onAttach(activity);
    }
}
