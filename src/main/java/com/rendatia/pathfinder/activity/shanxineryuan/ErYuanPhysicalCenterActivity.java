/*
 * Shows a screen with three tab buttons, each of which swaps a web-page fragment into one
 * container. onCreate binds the views, sets up the title bar and shows the first tab's page. After
 * that, onClick builds each tab's fragment on first use and caches it in its own field. It then
 * replaces the container contents through changeFragment and calls setUnderLine, so only the
 * chosen button shows its underline and red text. Every page fragment comes from
 * ErYuanPhysicalCenterFragment.newInstance with a fixed URL.
 */
package com.rendatia.pathfinder.activity.shanxineryuan;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.fragments.shanxieryuan.ErYuanPhysicalCenterFragment;

public class ErYuanPhysicalCenterActivity extends BaseActivity implements OnClickListener {

	/**
	 * Tab buttons, in setUnderLine index order 0, 1 and 2. The underline views on the next line
	 * follow the same order.
	 */
	private Button nan, nv, keShiFaBu;
	private TextView nanUnderLine, nvUnderLine, keShiFaBuUnderLine ;

	/**
	 * Fixed page addresses for the three tabs. The first two differ only in the gender query
	 * parameter, 1 or 2.
	 */
	private String nanUrl = "https://www.health-portal.example/smart/public/hospital/sdey/medical_center/index.jsf?gender=1";
	private String nvUrl = "https://www.health-portal.example/smart/public/hospital/sdey/medical_center/index.jsf?gender=2";
	private String keShiFaBuUrl = "https://health-portal.example/smart/public/hospital/sdey/medical_center/fb.jsf";
	private TextView titleView;
	/**
	 * Fragment shown at start-up. It is not stored in the tab cache, so the first tap on the first
	 * button builds a second instance for the same URL.
	 */
	private Fragment fragment;
	/**
	 * Per-tab fragments, created on first tap and kept, so a later tap on the same tab shows the
	 * same object again.
	 */
	private Fragment fragmentRelease;
	private Fragment fragmentMan;
	private Fragment fragmentWoman;
	private LinearLayout linearWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eryuan_physicalcentera_ctivity);
		findViews();
		initTitleView();
		fragment = new ErYuanPhysicalCenterFragment().newInstance(nanUrl);
		changeFragment(fragment);
	}

	/**
	 * Puts the given fragment into the eryuan_physicalcenter_ll container with a new transaction
	 * on every call. Replace removes whatever fragment is there first, so a cached fragment can be
	 * shown again.
	 */
	private void changeFragment(Fragment fragment) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.eryuan_physicalcenter_ll, fragment);
		ft.commit();
	}

	private void findViews() {
		nan = (Button) findViewById(R.id.eryuan_physicalcenter_nan);
		nv = (Button) findViewById(R.id.eryuan_physicalcenter_nv);
		keShiFaBu = (Button) findViewById(R.id.eryuan_physicalcenter_keshi_fabu);
		
		nanUnderLine = (TextView) findViewById(R.id.eryuan_physicalcenter_nan_underline);
		nvUnderLine = (TextView) findViewById(R.id.eryuan_physicalcenter_nv_underline);
		keShiFaBuUnderLine  = (TextView) findViewById(R.id.eryuan_physicalcenter_keshi_fabu_underline);
		
		linearWeb = (LinearLayout) findViewById(R.id.eryuan_physicalcenter_ll);
		
		// The start-up styling matches tab 0: the first underline is shown, the second is hidden,
		// the first button is red and the second is black.
		nanUnderLine.setVisibility(View.VISIBLE);
		nvUnderLine.setVisibility(View.GONE);
		
		
		nan.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
		nv.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
		keShiFaBu.setOnClickListener(this);
		nan.setOnClickListener(this);
		nv.setOnClickListener(this);
	}
	
	/** 处理标题点击事件 */
	private void initTitleView() {
		LinearLayout container = (LinearLayout) findViewById(R.id.prj_top_back);
		ImageView backImageView = (ImageView) findViewById(R.id.prj_top_back_iv);
		backImageView.setImageResource(R.drawable.goto_home);
		container.setVisibility(View.VISIBLE);
		// The back area closes this activity, and its icon is swapped for the home image.
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ErYuanPhysicalCenterActivity.this.finish();
			}
		});
		
		titleView = (TextView) findViewById(R.id.prj_top_text);
		titleView.setText("体检中心");
	}

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Each branch creates its tab's fragment only when the field is still null, then shows it
		// and passes the tab index to setUnderLine. An id that matches no branch does nothing.
		int id = v.getId();
		if (id == R.id.eryuan_physicalcenter_keshi_fabu) {
			if (fragmentRelease == null) {
				fragmentRelease = new ErYuanPhysicalCenterFragment().newInstance(keShiFaBuUrl);
			}
			changeFragment(fragmentRelease);
			setUnderLine(2);
		} else if (id == R.id.eryuan_physicalcenter_nv) {
			if (fragmentWoman == null) {
				fragmentWoman = new ErYuanPhysicalCenterFragment().newInstance(nvUrl);
			} 
			changeFragment(fragmentWoman);
			setUnderLine(1);
		} else if(id == R.id.eryuan_physicalcenter_nan){
			if (fragmentMan == null) {
				fragmentMan = new ErYuanPhysicalCenterFragment().newInstance(nanUrl);
			} 
			changeFragment(fragmentMan);
			setUnderLine(0);
		}
	}

	/**
	 * Flag 0 selects the first tab, 1 the second, and any other value the third; for example,
	 * setUnderLine(2) falls to the last branch. Each branch sets all three underlines and all
	 * three colors, so nothing from the previous tab is left over.
	 */
	private void setUnderLine(int flag) {
		if(flag == 0){
			nanUnderLine.setVisibility(View.VISIBLE);
			nvUnderLine.setVisibility(View.GONE);
			keShiFaBuUnderLine.setVisibility(View.GONE);
			
			nan.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
			nv.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
			keShiFaBu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
		}else if(flag == 1){
			nanUnderLine.setVisibility(View.GONE);
			nvUnderLine.setVisibility(View.VISIBLE);
			keShiFaBuUnderLine.setVisibility(View.GONE);
			
			nan.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
			nv.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
			keShiFaBu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
		}else{
			nanUnderLine.setVisibility(View.GONE);
			nvUnderLine.setVisibility(View.GONE);
			keShiFaBuUnderLine.setVisibility(View.VISIBLE);
			
			nan.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
			nv.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
			keShiFaBu.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
		}
	}

}
