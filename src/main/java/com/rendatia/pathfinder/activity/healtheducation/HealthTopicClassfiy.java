/*
 * Shows the health channel entities passed in the launching intent as swipeable tabbed pages, with
 * a title bar that can go back or open a search popup. onCreate reads the list first, then finds
 * the views, then builds the pager, and the adapter reads the activity's mList directly. The back
 * button and the hardware back key both start HealthChannelActivity and finish this screen. Both
 * reset the "isadd" preference to 5. The search button opens a full-screen popup with an input
 * field and then raises the soft keyboard.
 */
package com.rendatia.pathfinder.activity.healtheducation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.model.healthchannel.HealthChannelEntity;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 健康话题类别
 * 
 */
public class HealthTopicClassfiy extends BaseActivity{
	private ViewPager mPager;
	private HealthTopicClassfiyAdapter mAdapter;
	public static final String DATA = "data";
	List<HealthChannelEntity> mList;
	String[] titles = { "大众", "女性", "孕妇", "少儿", "老年", "青年", "大众" };
	private PagerSlidingTabStrip titleTab;
	PopupWindow pop = null;
	private ImageView searchBtn;
	EditText searchEt;
	boolean isPop = false;
	private int isAdd = 5;
	SharedPreferences sharedIsAdd;

	@Override
	public String getFeedbackTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContainer(R.layout.health_topic_classfiy);
		// Must be set before initViewPager, because the adapter reads mList for the page count,
		// the titles and each fragment's arguments.
		mList = (List<HealthChannelEntity>) getIntent().getSerializableExtra(DATA);
		// Private-mode (0) preferences whose "isadd" int is read as the result code on hardware
		// back and reset to 5 on either exit path.
		sharedIsAdd = getSharedPreferences("isaddclassfiy", 0);
		// Must run before initViewPager, which uses mPager and titleTab.
		findViews();
		initViewPager();
		initTitleViews();
	}

	private void findViews() {
		titleTab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mPager = (ViewPager) findViewById(R.id.target_treat_pager);
	}

	/**
	 * 初始化popupWindow
	 */
	final void iniPopupWindow() {
		// Set while the popup is open and cleared when a touch dismisses it.
		isPop = true;

		// 获取自定义视图
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.search_health_channel, null);
		// 创建PopupWindow实例
		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		int h = ViewGroup.LayoutParams.MATCH_PARENT;
		// The focusable flag lets the EditText inside the popup take keyboard input.
		pop = new PopupWindow(view, w, h, true);
		searchBtn = (ImageView) view.findViewById(R.id.search_btn);
		searchEt = (EditText) view.findViewById(R.id.search_et);
		// 设置PopupWindow的背景
		pop.setBackgroundDrawable(new BitmapDrawable());
		
		// Outside-touch dismissal is enabled together with the background drawable set just above.
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// 获取视图在屏幕上的坐标
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// 获取窗口的顶级View
		final View decorView = getWindow().getDecorView();
		// Shown in the decor view's window with no gravity, at x equal to the decor width and y 0.
		pop.showAtLocation(decorView, Gravity.NO_GRAVITY, decorView.getWidth(), 0);
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input only shows a short toast prompt.
				if (searchEt.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The bar height is measured at touch time. On ACTION_UP, a release whose screen Y
				// is less than the decor height minus that height closes the popup. For example,
				// with decor 1920 and bar 200, a release at y 1500 closes it.
				final int height = view.findViewById(R.id.search_linear).getHeight();
				final int ey = (int) event.getRawY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (ey < decorView.getHeight() - height) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
							// Clearing pop lets the next search click build a fresh popup.
							pop = null;
							isPop = false;
						}
					}

				}
				// Returning true consumes every touch on the popup's root view.
				return true;
			}
		});
		
	}

	private void initTitleViews() {
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleTv = (TextView) findViewById(R.id.prj_top_text);
		ImageView recordBtn = (ImageView) findViewById(R.id.iv_wenhao);
		ImageView back_iv = (ImageView) findViewById(R.id.prj_top_back_iv);
		RelativeLayout top_bar = (RelativeLayout) findViewById(R.id.prj_top_bar);
		top_bar.setBackgroundColor(getResources().getColor(R.color.prj_blue_top_bar));

		recordBtn.setImageResource(R.drawable.impt_main_searcht_btn);
		back_iv.setImageResource(R.drawable.goto_home);

		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), HealthChannelActivity.class);
				
				startActivity(intent);
				// The stored "isadd" value goes back to its default of 5 before this screen
				// finishes.
				sharedIsAdd.edit().putInt("isadd", 5).commit();
				finish();
			}
		});
		recordBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on each click, then the keyboard toggle is queued to run
				// after it.
				iniPopupWindow();
				popupInputMethodWindow();
			}
		});
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("添加话题分类");
	}

	private void initViewPager() {
		mAdapter = new HealthTopicClassfiyAdapter(this, getFragmentManager());
		mPager.setAdapter(mAdapter);
		// Converts 4dp to pixels. For example, at density 2.0 this gives 8px.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
		        .getDisplayMetrics());
		mPager.setPageMargin(pageMargin);
		// Keeps up to titles.length (7) pages alive on each side of the current one.
		mPager.setOffscreenPageLimit(titles.length);
		// Bound after setAdapter so the strip can read the adapter's page titles.
		titleTab.setViewPager(mPager);
		titleTab.setIndicatorColor(getResources().getColor(R.color.prj_blue_top_bar));
		titleTab.setTextColor(getResources().getColor(R.color.prj_blue_top_bar));
	}
	/**
	 * 弹出输入法窗口
	 */
	final void popupInputMethodWindow() {

		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard if it is hidden. Posting with delay 0 queues
				// it behind the current click handling.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		};
		handler.postDelayed(runnable, 0);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// On back key down, the current "isadd" value (default 5) becomes the result code before
		// it is reset, so the read must come before the reset.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent i = new Intent(getApplicationContext() , HealthChannelActivity.class);
			setResult(sharedIsAdd.getInt("isadd", 5), i);
			sharedIsAdd.edit().putInt("isadd", 5).commit();
			startActivity(i);
			finish();
			flag = true;
		} else {
			// Other keys get the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
