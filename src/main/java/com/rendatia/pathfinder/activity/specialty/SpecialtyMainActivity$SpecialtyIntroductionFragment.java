package com.rendatia.pathfinder.activity.specialty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.utilities.Utils;

/**
 * Introduction tab, displayed in a WebView.
 */
@SuppressLint("ValidFragment")
class SpecialtyMainActivity$SpecialtyIntroductionFragment extends BaseFragment {
    final SpecialtyMainActivity activity;
    WebView intro;
    RelativeLayout loading;

    SpecialtyMainActivity$SpecialtyIntroductionFragment(SpecialtyMainActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.specialty_introduction, null);
        intro = ButterKnife.findById(view, R.id.specialty_intro_content);
        loading = ButterKnife.findById(view, R.id.loading_view);
        WebSettings ws = intro.getSettings();
        // Zoom is fully disabled. setDisplayZoomControls needs API level 11 or above.
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDisplayZoomControls(false);
        // departId is never null, because getLongExtra returns -1 when the extra is absent. A
        // cached introduction is used only when its id equals departId.
        if (activity.operator.getSpecialtyIntroductionEntity(activity.departId) != null ) {
            if (activity.operator.getSpecialtyIntroductionEntity(activity.departId.longValue()).getId() == activity.departId.longValue()) {
                String localIntroduction = activity.operator.getSpecialtyIntroductionEntity(activity.departId).getContent();
                // With a null base URL the page loads as about:blank, so relative links resolve
                // against nothing.
                intro.loadDataWithBaseURL(null, Utils.getHtmlContent(localIntroduction,false), "text/html", "utf-8", null);
            } else {
                loadData();
            }
        } else {
            loadData();
        }
        return view;
    }

    private void loadData(){
        // -1 means no id was passed. Nothing is requested, and the WebView stays empty.
        if (activity.departId != -1){
            activity.showLoading(loading);
            mAsyncHttpClient.a(activity.getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
                            RequestParamsHelper.getDepartDetail(activity.departId),
                            NetLayerConfigParams.CONTENT_TYPE,
                    new SpecialtyMainActivity$SpecialtyIntroductionFragment$1(this, this, ReturnInfo.class));
        }
    }
}
