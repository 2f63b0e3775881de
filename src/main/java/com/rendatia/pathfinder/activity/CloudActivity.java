/*
 * Drives a start screen of feature tiles: onCreate picks a layout from Config.hospital, and for
 * the ALL and DIABETES builds it also starts an auto-advancing banner before initView wires the
 * tiles and the search box. Each tile tap goes through onClick, which records the view, checks
 * validateUserState for several targets and starts the matching activity, with extras that vary by
 * hospital build. afterLoginSuccess replays the recorded view through onClick. The banner is
 * driven by mRunnable on mHandler. It pauses while the pager is touched and during onStop, and
 * resumes on touch release and on onRestart.
 */
package com.rendatia.pathfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.activity.TabBaseActivity;
import cn.bh.test.cure3.activity.GuidePatientCenterActivity;

import com.rendatia.pathfinder.activity.advisory.AdvisoryDepartmentActivity;
import com.rendatia.pathfinder.activity.appointment.AppointmentMainActivity;
import com.rendatia.pathfinder.activity.compare.HealthCompareActivity;
import com.rendatia.pathfinder.activity.curecenter.CureCareHomeActivity;
import com.rendatia.pathfinder.activity.curecenter.HealthCareHomeActivity;
import com.rendatia.pathfinder.activity.curecenter.mindertree.CureHealthCenter;
import com.rendatia.pathfinder.activity.dailyobserve.DailyObserveCenter;
import com.rendatia.pathfinder.activity.encyclopedia.BodyActivity2;
import com.rendatia.pathfinder.activity.expert.DepartmentPageActivity;
import com.rendatia.pathfinder.activity.healtheducation.HealthChannelActivity;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.im.patient.ImPtMain;
import com.rendatia.pathfinder.activity.observation.SelectTemplateActivity;
import com.rendatia.pathfinder.adapter.CircularPagerAdapter;
import com.rendatia.pathfinder.component.FixedSpeedScroller;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.view.PageIndicator.CirclePageIndicator;

import java.lang.reflect.Field;

/*
 *云医院主页
 */
public class CloudActivity extends TabBaseActivity implements OnClickListener {
	/**
	 * Tile containers found in initView. Which of them get this activity as click listener depends
	 * on Config.hospital, and jkjy and baojianzhongxinall are looked up only for the ALL and
	 * DIABETES builds.
	 */
	private RelativeLayout daozhenzhongxin;
	private RelativeLayout zhenhouzhidao;
	private RelativeLayout zhiliaozhongxin;
	private RelativeLayout baojianzhongxin;
	private RelativeLayout jiankangyuce;
	private RelativeLayout wenyisheng;
	private RelativeLayout jiankangdangan;
	private RelativeLayout zhuanjiajieshao;
	private RelativeLayout jkjy;// 健康教育
	private RelativeLayout zicha;// 自查大全
	private RelativeLayout bbsjk;// 比比数据库
	EditText searchEditText;
	private RelativeLayout baojianzhongxinall;
	/**
	 * 图片自动切换部分
	 */
	ViewPager mPager;
	CirclePageIndicator indicator;
	int[] icons = { R.drawable.wise_yydh, R.drawable.wise_zjjs,
			R.drawable.wise_wys, R.drawable.wise_zhzd, R.drawable.wise_jkjy,
			R.drawable.wise_xw,

			R.drawable.wise_dzzx, R.drawable.wise_zlzx, R.drawable.wise_bjzx,
			R.drawable.wise_jkyc, R.drawable.wise_jzzn, R.drawable.wise_jkda,
			R.drawable.wise_zc, R.drawable.wise_yygh };
	/**
	 * The three banner page layouts handed to CircularPagerAdapter; their count sets NUM_PAGES to
	 * 300.
	 */
	int[] layouts = { R.layout.banner_healthchannel_1,
			R.layout.banner_healthchannel_2, R.layout.banner_healthchannel_3 };
	/**
	 * Page index mRunnable will show on its next run; it is resynced from the pager when a swipe
	 * has moved the pager elsewhere.
	 */
	int currentPage = 0;

	/**
	 * Banner interval in milliseconds, used for every post of mRunnable.
	 */
	public final static int DELAY = 5000;

	/**
	 * pager size
	 */
	int NUM_PAGES = layouts.length * 100;

	/**
	 * Handler driving the automatic page switching.
	 */
	Handler mHandler = new Handler();

	/**
	 * Advances the banner one page per DELAY and then posts itself again. The loop runs until a
	 * touch or onStop removes it from mHandler.
	 */
	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {

			// After a swipe the pager no longer sits on currentPage, so the next page is counted
			// from where the pager is, e.g. pager at 5 with currentPage 2 makes currentPage 6.
			if (mPager.getCurrentItem() != currentPage) {
				currentPage = mPager.getCurrentItem() + 1;
			}
			// Wraps at NUM_PAGES (3 * 100 = 300). After page 299 is shown, currentPage is 300; the
			// next run finds the pager on 299, sets 300 again, and this check resets it to 0.
			if (currentPage == NUM_PAGES) {
				currentPage = 0;
			}
			// Moves the pager through the indicator bound to it in init, then post-increments so
			// the next untouched run targets the following page; the first run after a start sets
			// page 0, the page already shown.
			indicator.setCurrentItem(currentPage++);

			// Reposting from inside run keeps the loop alive, so each stop path has to remove it
			// from mHandler.
			mHandler.postDelayed(mRunnable, DELAY);
		}
	};

	/**
	 * 初始化图片自动切换设置
	 */
	private void init() {
		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (ViewPager) findViewById(R.id.home_image);
		mPager.setAdapter(new CircularPagerAdapter(getApplicationContext(),
				layouts));

		// Swaps ViewPager's private mScroller field through reflection for a FixedSpeedScroller
		// with a decelerating curve, so page changes animate with that scroller. If the field is
		// missing or cannot be set, the exceptions are ignored and the pager keeps its own
		// scroller.
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);

			FixedSpeedScroller scroller = new FixedSpeedScroller(
					mPager.getContext(), new DecelerateInterpolator());
			mScroller.set(mPager, scroller);
		} catch (NoSuchFieldException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		}

		// The first run comes after DELAY on the main thread, after init has returned, so
		// indicator is assigned by then even though it is looked up further down.
		mHandler.postDelayed(mRunnable, DELAY);

		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// On press the parent may not intercept, so an enclosing scroll container
					// cannot take the horizontal swipe. Removing all callbacks and messages (null
					// token) also pauses the banner while the finger is down.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					mHandler.removeCallbacksAndMessages(null);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
					// Release hands interception back and restarts the countdown from a full
					// DELAY.
					mHandler.postDelayed(mRunnable, DELAY);
				}
				// Returning false leaves the event to the pager's own handling, so swiping still
				// works.
				return false;
			}

		});

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mPager);
	}

	private void initView() {
		// 导诊中心
		daozhenzhongxin = (RelativeLayout) findViewById(R.id.daozhenzhognxin);

		// 诊后指导
		zhenhouzhidao = (RelativeLayout) findViewById(R.id.zhenhouzhidao);

		// 治疗中心
		zhiliaozhongxin = (RelativeLayout) findViewById(R.id.zhiliaozhongxin);

		// 保健中心
		baojianzhongxin = (RelativeLayout) findViewById(R.id.baojianzhongxin);

		// 健康预测
		jiankangyuce = (RelativeLayout) findViewById(R.id.jiankangyuce);

		// 问医生
		wenyisheng = (RelativeLayout) findViewById(R.id.wenyisheng);

		// 健康档案
		jiankangdangan = (RelativeLayout) findViewById(R.id.jiankangdangan);

		// 专家介绍
		zhuanjiajieshao = (RelativeLayout) findViewById(R.id.zhuanjiajieshao);

		// 自查大全
		zicha = (RelativeLayout) findViewById(R.id.zicha);
		bbsjk = (RelativeLayout) findViewById(R.id.bbsjk);
		// Six tiles listen in every build; the rest depend on Config.hospital below, and a tile
		// with no listener does nothing on tap.
		daozhenzhongxin.setOnClickListener(this);
		zhenhouzhidao.setOnClickListener(this);
		baojianzhongxin.setOnClickListener(this);
		jiankangyuce.setOnClickListener(this);
		wenyisheng.setOnClickListener(this);
		zicha.setOnClickListener(this);
		if (Config.hospital == Config.Hospital.SXFY) {
			zhiliaozhongxin.setOnClickListener(this);
			jiankangdangan.setOnClickListener(this);
		}

		if (Config.hospital == Config.Hospital.ALL
				|| Config.hospital == Config.Hospital.DIABETES) {
			// 健康教育
			jkjy = (RelativeLayout) findViewById(R.id.jkjy);
			baojianzhongxinall = (RelativeLayout) findViewById(R.id.baojianzhongxinall);
			// 专家介绍
			zhuanjiajieshao.setOnClickListener(this);
			zhiliaozhongxin.setOnClickListener(this);
			// 健康教育
			jkjy.setOnClickListener(this);
			bbsjk.setOnClickListener(this);
			baojianzhongxinall.setOnClickListener(this);
		}

		searchEditText = (EditText) findViewById(R.id.prj_search_keyword);

		searchEditText
				.setHint("智慧医疗：保健、治疗、疾病咨询");

		final ImageView clearView = (ImageView) findViewById(R.id.iv_clear);

		// 检索按钮
		ImageView searchButton = (ImageView) findViewById(R.id.prj_search_button);

		// onTextChanged shows the clear icon when characters are inserted. afterTextChanged then
		// sets the icon from the final length, hiding it once the box is empty.
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (count > 0) {
					clearView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearView.setVisibility(View.VISIBLE);
				} else {
					clearView.setVisibility(View.GONE);
				}
			}
		});

		// Setting empty text also fires the watcher, which hides the icon too; the explicit GONE
		// leads to the same end state.
		clearView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEditText.setText("");
				clearView.setVisibility(View.GONE);
			}
		});

		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only empty text is refused. Whitespace-only text still counts as a keyword and
				// is sent as searchKey to AdvisoryDepartmentActivity.
				if (searchEditText.getText() != null
						&& !searchEditText.getText().toString().equals("")) {
					Intent intent = new Intent(getApplicationContext(),
							AdvisoryDepartmentActivity.class);
					intent.putExtra("searchKey", searchEditText.getText().toString());
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "请输入关键词", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public void afterLoginSuccess() {
		// Repeats the last tapped tile through onClick, so a target that waited for login opens
		// once login succeeds; if no tile was tapped yet, nothing happens.
		if (this.clickedView != null) {
			onClick(clickedView);
		}
	}

	@Override
	public void onClick(View v) {
		// Stored before any check so afterLoginSuccess can replay this same tap.
		this.clickedView = v;

		int resId = v.getId();
		// 导诊中心
		if (resId == R.id.daozhenzhognxin) {

			// Tiles guarded by validateUserState open their screen only when it returns true.
			// baojianzhongxinall, yuyueguahao, zicha, zhuanjiajieshao, jkjy and bbsjk open without
			// it.
			if (validateUserState()) {

				startActivity(new Intent(getApplicationContext(),
						GuidePatientCenterActivity.class).putExtra("name",
						"疾病预测"));

			}

		}
		// 诊后指导
		else if (resId == R.id.zhenhouzhidao) {
			if (validateUserState()) {
				// A stored hospital name equal to the app_hospitalNames resource opens
				// SelectTemplateActivity; any other name opens CureHealthCenter with type 11.
				if (SharedPreferencesUtils.getHospitalName(this)
						.equals(getResources().getString(R.string.app_hospitalNames))) {
					startActivity(new Intent(getApplicationContext(),
							SelectTemplateActivity.class));
				} else {
					Intent intent = new Intent(this, CureHealthCenter.class);
					intent.putExtra("curehealth_type_key", 11);
					startActivity(intent);
				}
			}
		}

		// 治疗中心
		else if (resId == R.id.zhiliaozhongxin) {
			if (validateUserState()) {
				Intent intent = new Intent();
				// SXFY opens CureCareHomeActivity, while ALL and DIABETES open CureHealthCenter
				// with type 11; any other build starts nothing here.
				if (Config.hospital == Config.Hospital.SXFY) {
					intent.setClass(getApplicationContext(),
							CureCareHomeActivity.class);
					if (Config.hospital == Config.Hospital.DIABETES) {
						intent.putExtra("init_keyword", "糖尿病");
					}
					startActivity(intent);
				} else if (Config.hospital == Config.Hospital.ALL
						|| Config.hospital == Config.Hospital.DIABETES) {
					Intent cureCenterIntent = new Intent(this, CureHealthCenter.class);
					cureCenterIntent.putExtra("curehealth_type_key", 11);
					startActivity(cureCenterIntent);
				}
			}
		}

		// 保健中心
		else if (resId == R.id.baojianzhongxin) {
			if (validateUserState()) {
				// SXFY and DIABETES open HealthCareHomeActivity, DIABETES with an init_keyword
				// extra; every other build gets CureHealthCenter with type 10.
				if (Config.hospital == Config.Hospital.SXFY
						|| Config.hospital == Config.Hospital.DIABETES) {
					Intent intent = new Intent(getApplicationContext(), HealthCareHomeActivity.class);
					if (Config.hospital == Config.Hospital.DIABETES) {
						intent.putExtra("init_keyword", "糖尿病");
					}
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, CureHealthCenter.class);
					intent.putExtra("curehealth_type_key", 10);
					startActivity(intent);
				}
			}
		} else if (resId == R.id.baojianzhongxinall) {
			// Same target as the else branch above, reached from the tile registered only for ALL
			// and DIABETES, and without validateUserState.
			Intent intent = new Intent(this, CureHealthCenter.class);
			intent.putExtra("curehealth_type_key", 10);
			startActivity(intent);
		}
		// 健康预测
		else if (resId == R.id.jiankangyuce) {
			if (validateUserState()) {
				Intent intent = new Intent(getApplicationContext(),
						HealthForecastActivity.class);
				intent.putExtra("from", 23);
				intent.putExtra("HEALTHFORECAST_KEY",
						"CLOUD");
				startActivity(intent);
			}

		}

		// 问医生
		else if (resId == R.id.wenyisheng) {
			if (validateUserState()) {
				startActivity(new Intent(getApplicationContext(),
						ImPtMain.class));
			}
		}
		// 预约挂号
		else if (resId == R.id.yuyueguahao) {
			startActivity(new Intent(getApplicationContext(),
					AppointmentMainActivity.class));
		}

		// 自查大全
		else if (resId == R.id.zicha) {
			startActivity(new Intent(getApplicationContext(),
					BodyActivity2.class));
		}

		// 健康档案
		else if (resId == R.id.jiankangdangan) {
			if (validateUserState()) {
				startActivity(new Intent(getApplicationContext(),
						DailyObserveCenter.class));
			}
		}

		// 专家介绍
		else if (resId == R.id.zhuanjiajieshao) {
			Intent intent = new Intent(getApplicationContext(),
					DepartmentPageActivity.class);
			intent.putExtra("from", 6);
			startActivity(intent);
		}

		// 健康教育
		else if (resId == R.id.jkjy) {
			startActivity(new Intent(getApplicationContext(),
					HealthChannelActivity.class));
		}
		// search
		else if (resId == R.id.prj_search_button) {
		}

		// 比比数据库
		else if (resId == R.id.bbsjk) {
			startActivity(new Intent(getApplicationContext(),
					HealthCompareActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// super.onCreate runs first, then setContainer places the build's layout, which the
		// lookups in init and initView depend on.
		super.onCreate(savedInstanceState);
		// SXFY and SYDEY get layouts without a banner, so init runs only for ALL and DIABETES, and
		// mPager stays null otherwise.
		if (Config.hospital == Config.Hospital.SXFY) {
			setContainer(R.layout.cloud);
		} else if (Config.hospital == Config.Hospital.SYDEY) {
			setContainer(R.layout.cloud_sydey);
		} else if (Config.hospital == Config.Hospital.ALL
				|| Config.hospital == Config.Hospital.DIABETES) {
			setContainer(R.layout.activity_cloud_all);
			init();
		}
		initView();

	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// mPager is non-null only when init ran, so the banner restarts only in builds that have
		// one.
		if (mPager != null) mHandler.postDelayed(mRunnable, DELAY);
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Stops the banner while the activity is hidden; onRestart posts it again.
		mHandler.removeCallbacks(mRunnable);
	}

}
