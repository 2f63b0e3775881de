/*
 * Base activity for fragment screens that adds left-edge swipe-back, fixed portrait orientation
 * without a title bar, a progress dialog, login checks, date strings and top-bar theming. onCreate
 * pushes each instance onto JumpManager and finish pops it, so the two calls stay paired.
 * startActivity and finish add matching slide animations. onStart colours the top bar from
 * Config.hospital through setTopBarColor. setTopBarColor searches rootView when setContainer has
 * inflated it, and otherwise the activity's own content.
 */
package com.rendatia.pathfinder.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;
import cn.bh.test.activity.HomeActivity;
import cn.bh.test.activity.login.LoginActivity;
import cn.bh.test.jump.JumpManager;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.component.GuideDialog;
import com.rendatia.pathfinder.constant.Constant;
import com.rendatia.pathfinder.db.BHOpenHelper;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.DateUtil;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.view.PagerSlidingTabStrip;

import java.util.Date;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseFragmentActivity extends SwipeBackActivity {

	/**
	 * Read in onStart: while true, the ALL hospital skips the automatic blue top bar. This lets a
	 * screen keep the colour it set itself.
	 */
	public static boolean targetTopBarColors = false;
	protected ViewGroup rootView;
	protected GuideDialog guideDialog;
	public Dialog mProgressDialog;

	/**
	 * Inner non-static handler that only passes the response class, and optionally a context,
	 * through to BHResponseHandler.
	 */
	public class BaseHttpResponseHandler<T extends ReturnInfo> extends BHResponseHandler<T> {

		public BaseHttpResponseHandler(@SuppressWarnings("rawtypes") Class clazz) {
			super(clazz);
		}

		public BaseHttpResponseHandler(Context context, @SuppressWarnings("rawtypes") Class clazz) {
			super(context, clazz);
		}
	}

	public BHOpenHelper helper = BHOpenHelper.getInstance();
	private int selectViewColor = 0;

	protected void Log_d(String tag, String content) {
		if (Constant.DEBUG_MODE) {
			Log.d(tag, content);
		}
	}

	public void back(View v) {
		finish();
	}

	public void backToPrevious(View v) {
		finish();
	}

	public void bottomBack(View v) {
		finish();
	}

	public void closeApp() {
		super.onBackPressed();
	}

	/**
	 * Falls back to the hint when the view has no text. An empty field showing hint "2020/01/01"
	 * returns that hint, while typed text wins.
	 */
	public String dateFromArchiveView(TextView tv) {
		String dateStr = "";
		if ("".equals(tv.getText().toString())) {
			dateStr = tv.getHint().toString();
		} else {
			dateStr = tv.getText().toString();
		}
		return dateStr;
	}

	/**
	 * Calls the platform finish directly, so the overridden finish is skipped. This means no
	 * JumpManager.pop and no end animation.
	 */
	public void destory() {
		super.finish();
	}

	@Override
	public void finish() {
		// Pops the entry pushed in onCreate before the activity closes, keeping JumpManager's
		// stack in step with the live activities.
		JumpManager.pop();
		super.finish();
		overridePendingTransition(R.anim.end_new, R.anim.end_old);
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes a repeated call a no-op instead of dismissing a dialog
			// twice.
			mProgressDialog = null;
		}
	}

	public boolean isLoggedIn() {
		return GlobalParams.getInstance().isLoggedIn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, which is why this
		// runs first in onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		guideDialog = new GuideDialog(this);

		// Each created activity is registered here; finish pops it again.
		JumpManager.push(this);

		super.onCreate(savedInstanceState);
		// Called after super.onCreate, because the swipe-back layout is only available once the
		// base class has set up the window.
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

		// 设置是否支持滑动退出
		if (!Constant.DEBUG_MODE) {
			// Release builds turn swipe-to-close off, so only debug builds can close a screen by
			// dragging from the left edge.
			setSwipeBackEnable(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();

		LinearLayout topBarLayout = (LinearLayout) findViewById(R.id.top_bar_bg);
		// Screens whose layout has no top_bar_bg are left untouched. For other hospitals the bar
		// keeps whatever colour the layout or subclass gave it.
		if (topBarLayout != null) {

			if (Config.hospital == Hospital.SBNK) {
				setTopBarColor(TopBarColors.GREEN);

			} else if (Config.hospital == Hospital.ALL && !targetTopBarColors) {
				setTopBarColor(TopBarColors.BLUE);
			}
		}

	}

	public void setBackground(int imageId) {
		guideDialog.setBackground(imageId);
	}

	/**
	 * Inflates without a parent and keeps the root. setTopBarColor then finds the bar and tabs
	 * inside it rather than searching the whole window.
	 */
	public void setContainer(int layoutResID) {
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID,
				null);
		setContentView(rootView);

		// 是否为首页
		if (getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {

		}
	}

	protected void setSelectColor(TextView m) {

		m.setTextColor(getResources().getColor(R.color.department_select));
	}

	protected void setSelectbgColor(View m) {

		m.setBackgroundResource(R.color.department_select);
	}

	public boolean setTopBarColor(TopBarColors colors) {
		boolean result = true;

		try {
			PagerSlidingTabStrip tabs = null;
			LinearLayout top_bar_bg = null;
			if (rootView != null) {
				tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
				top_bar_bg = (LinearLayout) rootView
						.findViewById(R.id.top_bar_bg);
			} else {
				tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
				top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
			}

			// Zero marks "no match": a colour outside the listed six, or null, leaves the views
			// unchanged and still returns true.
			int topBarColorId = 0;
			if (colors == TopBarColors.DEFAULT) {
				topBarColorId = R.color.top_bar;

			} else if (colors == TopBarColors.PURPLE) {
				topBarColorId = R.color.purple_top_bar;
			} else if (colors == TopBarColors.ORANGE) {
				topBarColorId = R.color.orange_top_bar;
			} else if (colors == TopBarColors.LIGHT_PURPLE) {
				topBarColorId = R.color.light_purple_top_bar;
			} else if (colors == TopBarColors.GREEN) {
				topBarColorId = R.color.prj_green_top_bar;
			} else if (colors == TopBarColors.BLUE) {
				topBarColorId = R.color.prj_blue_top_bar;
			}

			if (topBarColorId != 0) {

				selectViewColor = topBarColorId;

				int colorInt = getResources().getColor(topBarColorId);
				// If the layout lacks top_bar_bg, this throws inside the try. The catch below
				// turns that into a false result.
				top_bar_bg.setBackgroundColor(colorInt);

				if (tabs != null) {

					tabs.setUnderlineHeight(getResources().getDimensionPixelSize(R.dimen.tabs_underline_height));
					tabs.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tabs_indicator_height));

					// 设置Tab下划线颜色
					tabs.setUnderlineColor(getResources().getColor(R.color.gray_bg));
					// 设置Tab文字标签颜色
					tabs.setTextColor(getResources().getColor(R.color.darkgray_text));

					tabs.setTabSwitch(true);
					// The active tab text and the indicator both use the bar colour, tying the tab
					// highlight to the chosen theme.
					tabs.setActivateTextColor(colorInt);
					tabs.setDeactivateTextColor(getResources().getColor(R.color.darkgray_text));

					// 设置下划线指示器颜色
					tabs.setIndicatorColor(colorInt);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;

	}

	protected void setUnSelectColor(TextView m) {

		m.setTextColor(getResources().getColor(R.color.darkgray_text));
	}

	protected void setUnSelectbgColor(View m) {

		m.setBackgroundResource(R.color.transparent);
	}

	protected void showProgressDialog() {
		mProgressDialog = Utils.showProgressDialog(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every launch from this class gets the start animations, including the login screen
		// opened by validateUserState.
		overridePendingTransition(R.anim.start_new, R.anim.start_old);
	}

	public String stringFromCurrentTime() {
		String dateStr = "";
		// "HH" is the 24-hour field, so 14:05 gives "14:05".
		dateStr = DateUtil.date2Str(new Date(), "HH:mm");
		return dateStr;
	}

	public String stringFromFirstDayOfThisMonth() {
		String dateStr = "";
		// Passes now and -1 to DateUtil.addMonths, then formats the result as yyyy/MM/dd.
		dateStr = DateUtil.date2Str(DateUtil.addMonths(new Date(), -1),
				"yyyy/MM/dd");
		return dateStr;
	}

	public String stringFromToday() {
		String dateStr = "";
		dateStr = DateUtil.date2Str(new Date(), "yyyy/MM/dd");
		return dateStr;
	}

	/**
	 * has login?
	 *
	 * @return
	 */
	public boolean validateUserState() {
		boolean result = false;
		// When logged out, shows a toast, opens LoginActivity and returns false, so callers should
		// stop their action. When logged in, it only returns true.
		if (!GlobalParams.getInstance().isLoggedIn()) {
			Toast.makeText(this,
					getResources().getString(R.string.login_before_use),
					Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			result = true;
		}
		return result;
	}

}
