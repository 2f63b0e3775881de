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

import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.utilities.Utils;

/**
 * The fragment takes its activity through the constructor and reads introduction from it when its
 * view is built.
 */
@SuppressLint("ValidFragment")
class SpecialtySubDepartmentActivity$SpecialtyIntroductionFragment extends BaseFragment {

    private WebView intro;

    private RelativeLayout loading;

	final SpecialtySubDepartmentActivity  activity;

	SpecialtySubDepartmentActivity$SpecialtyIntroductionFragment(
			SpecialtySubDepartmentActivity  activity) {
		this.activity = activity;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.specialty_introduction, null);
        intro = ButterKnife.findById(view, R.id.specialty_intro_content);
        loading = ButterKnife.findById(view, R.id.loading_view);
        WebSettings settings = intro.getSettings();
        // Zoom is off in every form, with no pinch gesture and no on-screen controls.
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // With a null base URL the HTML has no origin, so relative links in it cannot resolve. The
        // text is decoded as UTF-8.
        intro.loadDataWithBaseURL(null, Utils.getHtmlContent(activity.introduction, false),
                "text/html", "utf-8", null);
        return view;
    }
}
