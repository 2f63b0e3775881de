/*
 * Shows a marriage-history form, fills it from the record the server returns, and uploads the
 * user's edits. Creating the view wires the widgets and starts loadDetailData, whose success
 * handler sets the shared mEntity, id and isNew and then calls populateDetails to copy the record
 * into the widgets. Pressing commit runs uploadData: populateEntity copies the widgets back into
 * mEntity, and the entity is posted together with id and isNew. A successful save reloads the
 * record, so the next save uses the server's id rather than creating another record.
 */
package com.rendatia.pathfinder.fragments.dailyobserve;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity.DOUnwellMarriageEntity;
import com.rendatia.pathfinder.view.SegmentedRadioGroup;
import com.rendatia.pathfinder.view.seekbar.RangeBar;
import com.google.gson.Gson;

/**
 * Holds one DOUnwellMarriageEntity per screen. That entity is written by loadDetailData, read by
 * populateDetails and updated by populateEntity.
 */
public class UnwellMarriage extends BaseFragment {
    private View mView;

    private RelativeLayout loading;
    ScrollView detailView;
    private TextView commit;
    private ImageView close;
    private ImageView hint;

    private SegmentedRadioGroup marriageCondRG;
    private RadioButton married;
    private RadioButton single;
    private RadioButton divorced;
    private RadioButton widow;
    EditText marriageAge;
    private RangeBar marriageAgeRB;

    private SegmentedRadioGroup relatedRG;
    private RadioButton related;
    private RadioButton unrelated;

    private SegmentedRadioGroup healthRG;
    private RadioButton healthy;
    private RadioButton other;
    EditText detail;

    /**
     * These labels are stored verbatim in the entity's status and partner-health fields, and
     * populateDetails matches them with equals. Changing a value here stops records saved with the
     * old text from selecting their radio button.
     */
    private String marriedStr = "已婚";
    private String singleStr = "未婚";
    private String divorcedStr = "离婚";
    private String widowStr = "丧偶";
    private String healthyStr = "健康";
    private String otherStr = "其他";

    /**
     * mEntity stays null until a load succeeds, and uploadData does nothing while it is null. id
     * is set only when the server returned an existing record. isNew is true when it returned
     * none.
     */
    DOUnwellMarriageEntity mEntity;
    Long id;
    boolean isNew;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.do_marriage_fragment, container, false);
        initView();
        return mView;
    }

    private void initView() {
        TextView mNameText = (TextView) mView.findViewById(R.id.fragment_text);
        mNameText.setText("婚姻史");

        loading = (RelativeLayout) mView.findViewById(R.id.search_result_none);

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
            public void onClick(View arg0) {
                // Finishes the host activity straight away, without calling populateEntity or
                // uploading anything.
                getActivity().finish();
            }
        });
        hint = (ImageView) mView.findViewById(R.id.fragment_hint);
        hint.setVisibility(View.GONE);

        detail = (EditText) mView.findViewById(R.id.detail);

        marriageCondRG = (SegmentedRadioGroup) mView.findViewById(R.id.marriage_condition);
        divorced = (RadioButton) mView.findViewById(R.id.marriage_divorced);
        married = (RadioButton) mView.findViewById(R.id.marriage_married);
        single = (RadioButton) mView.findViewById(R.id.marriage_single);
        widow = (RadioButton) mView.findViewById(R.id.marriage_widow);

        marriageAge = (EditText) mView.findViewById(R.id.marriage_age_edit);
        marriageAgeRB = (RangeBar) mView.findViewById(R.id.marriage_age_seekbar);
        // With the left thumb turned off, the bar acts as a single-value picker driven by the
        // right thumb.
        marriageAgeRB.setmLeft_Thumb_On(false);
        marriageAgeRB.setTickCount(90);
        marriageAgeRB.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
                                              int rightThumbIndex) {
                // The right thumb's index is written as the age text, so index 30 gives "30". No
                // listener in this class moves the bar when the text is typed.
                marriageAge.setText(rightThumbIndex + "");

            }
        });

        relatedRG = (SegmentedRadioGroup) mView.findViewById(R.id.marriage_related);
        related = (RadioButton) mView.findViewById(R.id.marriage_isrelated);
        unrelated = (RadioButton) mView.findViewById(R.id.marriage_isunrelated);

        healthRG = (SegmentedRadioGroup) mView.findViewById(R.id.partner_health_condition);
        healthy = (RadioButton) mView.findViewById(R.id.partner_healthy);
        other = (RadioButton) mView.findViewById(R.id.partner_unhealthy);

        // The free-text detail field is shown only while the "other" health option is selected.
        healthRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.partner_healthy) {
                    detail.setVisibility(View.GONE);
                }
                else if (checkedId == R.id.partner_unhealthy) {
                    detail.setVisibility(View.VISIBLE);
                }

            }
        });

        loadDetailData();
    }

    private void loadDetailData() {
        showLoading();
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getDailyObserveMarriageDetail(),
                NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
                        ReturnInfo.class) {
                            @Override
                            protected void onSuccess(int statusCode, ReturnInfo returnInfo) {

                                // A record exists only when flag is 0 and mainData is non-empty.
                                // In every other success case a blank entity is created and isNew
                                // marks it for creation. On an error callback mEntity is left
                                // unchanged, and detailView is not made visible by this method.
                                if (returnInfo.flag == 0 && returnInfo.mainData != null
                                        && !returnInfo.mainData.equals("")) {

                                    Gson mGson = new Gson();
                                    mEntity = mGson.fromJson(returnInfo.mainData,
                                            DOUnwellMarriageEntity.class);
                                    isNew = false;
                                    // The id is kept apart from the entity so uploadData can send
                                    // it explicitly together with isNew.
                                    id = mEntity.getId();
                                }
                                else {
                                    mEntity = new DOUnwellMarriageEntity();
                                    isNew = true;
                                }
                                hideLoading();
                                // The widgets are filled before detailView is made visible, so the
                                // form never appears with default values first.
                                populateDetails();
                                detailView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onErrorCodeError(int errorCode, String msg) {
                                super.onErrorCodeError(errorCode, msg);
                                hideLoading();
                            }

                            @Override
                            public void onHttpError(int statusCode, String msg) {
                                super.onHttpError(statusCode, msg);
                                hideLoading();
                            }

                        });

    }

    final void populateDetails() {
        // Consanguinity is a nullable Boolean. When it is null, neither radio button is checked by
        // this code.
        if (mEntity.getConsanguinity() != null) {
            if (mEntity.getConsanguinity() == true) {
                related.setChecked(true);
            } else {
                if (mEntity.getConsanguinity() == false)
                {
                    unrelated.setChecked(true);
                }
            }
        }
        if (mEntity.getAge() != null) {
            marriageAge.setText(mEntity.getAge().toString());
            // The left index is pinned at 0 and the right index carries the age. A stored age of
            // 42 moves the right thumb to index 42 and shows "42".
            marriageAgeRB.setThumbIndices(0, mEntity.getAge());
        }
        if (mEntity.getPartnerHealthStatus() != null) {
            // Only an exact match with healthyStr counts as healthy. Any other stored text selects
            // "other" and appears in the detail field for editing.
            if (mEntity.getPartnerHealthStatus().equals(healthyStr)) {
                healthy.setChecked(true);
                detail.setVisibility(View.GONE);

            }
            else {
                other.setChecked(true);
                detail.setVisibility(View.VISIBLE);
                detail.setText(mEntity.getPartnerHealthStatus());
            }
        }
        // A status that matches none of the four labels leaves the status buttons as they are.
        if (mEntity.getStatus() != null) {
            if (mEntity.getStatus().equals(marriedStr)) {
                married.setChecked(true);
            } else {
                if (mEntity.getStatus().equals(widowStr)) {
                    widow.setChecked(true);
                } else {
                    if (mEntity.getStatus().equals(singleStr)) {
                        single.setChecked(true);
                    } else {
                        if (mEntity.getStatus().equals(divorcedStr)) {
                            divorced.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    private void populateEntity() {
        // Consanguinity is always written. If neither button is checked, it is saved as false.
        if (related.isChecked()) {
            mEntity.setIsConsanguinity(true);
        }
        else {
            mEntity.setIsConsanguinity(false);
        }
        // An empty age field keeps the entity's previous age. Non-numeric text makes
        // Integer.valueOf throw NumberFormatException, which uploadData catches. By then
        // consanguinity has already been written to mEntity.
        if (marriageAge.getText() != null && marriageAge.getText().length() > 0) {
            mEntity.setAge(Integer.valueOf(marriageAge.getText().toString()));
        }
        // Whenever healthy is not checked, including when no health button is checked, the detail
        // text is saved as the status.
        if (healthy.isChecked()) {
            mEntity.setPartnerHealthStatus(healthyStr);
        }
        else {
            if (detail.getText() != null) {
                mEntity.setPartnerHealthStatus(detail.getText().toString());
            } else {
                mEntity.setPartnerHealthStatus("");
            }
        }
        // If no status button is checked, the entity keeps whatever status it had before.
        if (married.isChecked()) {
            mEntity.setStatus(marriedStr);
        }
        else {
            if (divorced.isChecked()) {
                mEntity.setStatus(divorcedStr);
            }
            else {
                if (single.isChecked()) {
                    mEntity.setStatus(singleStr);
                } else {
                    if (widow.isChecked()) {
                        mEntity.setStatus(widowStr);
                    }
                }
            }
        }
    }

    private void showCommit() {
        close.setVisibility(View.GONE);
        commit.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    final void uploadData() {
        // Skips saving until a load has succeeded, because there is no entity to fill yet.
        if (mEntity == null) {
            return;
        }
        // A failed age parse shows the failure toast and returns before the loading overlay
        // appears or any request is sent.
        try {
            populateEntity();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading overlay is hidden again on every callback: both error paths and success.
        showLoading();
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.uploadDailyObserveMarriage(mEntity, id, isNew),
                NetLayerConfigParams.CONTENT_TYPE, new BaseHttpResponseHandler(this,
                        ReturnInfo.class) {

                            @Override
                            public void onErrorCodeError(int errorCode, String msg) {
                                super.onErrorCodeError(errorCode, msg);
                                Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }

                            @Override
                            public void onHttpError(int statusCode, String msg) {
                                super.onHttpError(statusCode, msg);
                                Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }

                            @Override
                            protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                                super.onSuccess(statusCode, returnInfo);
                                // flag 0 is treated as a successful save. Any other flag gets the
                                // same failure toast as an HTTP or error-code failure.
                                if (returnInfo.flag == 0) {
                                    Toast.makeText(getActivity(), "数据保存成功", Toast.LENGTH_SHORT)
                                    .show();

                                }
                                else {
                                    Toast.makeText(getActivity(), "数据保存不成功", Toast.LENGTH_SHORT)
                                    .show();
                                }
                                hideLoading();
                                if (returnInfo.flag == 0) {
                                    // Reload the stored record so later saves update it by its id.
                                    loadDetailData();
                                }
                            }

                        });
    }

}
