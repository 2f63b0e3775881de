/*
 * Hosts a tabbed symptom screen: a horizontally scrollable row of title tabs above a container
 * that shows one SymptomFragment per tab. onCreate reads the entry type, builds the tab entities,
 * gives each tab an equal share of the screen width, inflates the tabs and shows tab 0. A tab
 * click scrolls the strip, recolors the tabs and swaps fragments. Fragments are created on first
 * visit and afterwards only hidden or shown, each tagged with its index. titleList, arrFragment
 * and titleItemWidth are shared state, so setTitleStr must run before the width, layout and
 * switching steps.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.target.SymptomFragment;
import com.rendatia.pathfinder.model.target.TargetTreatTitleEntity;

import java.util.ArrayList;

public class TPreSymptomActivity extends BaseFragmentActivity {

	// 入口类型：症状
	public static final int TYPE_YJRL = 0;

	/**
	 * Intent extra key read by getMyIntent; when the extra is missing, curType falls back to
	 * TYPE_YJRL.
	 */
	public static final String KEY_TYPE = "key_type";

	// 当前activity类型
	private int curType = TYPE_YJRL;

	/***
	 * 相关标题以及tab数据
	 */
	private ArrayList<TargetTreatTitleEntity> titleList = new ArrayList<TargetTreatTitleEntity>();

	// 底部fragment
	private BaseV4Fragment[] arrFragment;

	// 顶部及底部中间标题区域
	private HorizontalScrollView titleHsv;
	private LinearLayout titleLayout;
	private TextView hengxian;

	/**
	 * 动态设置每个标题的宽度，使其自适应屏幕
	 */
	private int titleItemWidth;

	// 查找控件
	private void findViews() {
		titleHsv = (HorizontalScrollView) findViewById(R.id.target_tab_title_hsv);
		titleLayout = (LinearLayout) findViewById(R.id.target_tab_title_layout);
	}

	// 获取从Intent传来的数据
	private void getMyIntent() {
		curType = getIntent().getIntExtra(KEY_TYPE, TYPE_YJRL);
	}

	// 显示Fragment时，首先隐藏所有的Fragment
	private void hideFragment(FragmentTransaction transaction) {
		// Hides every fragment created so far; a null slot is a tab that has not been opened yet,
		// so it is skipped.
		for (int i = 0, size = arrFragment.length; i < size; i++) {
			if (arrFragment[i] != null) {
				transaction.hide(arrFragment[i]);
			}
		}
	}

	// 初始顶部标题区域——每个标题区域的宽度都是动态设置的
	private void initTitleLayout() {

		// Each tab gets the same titleItemWidth, and its initial underline and color come from the
		// entity's selected flag, so only tab 0 starts highlighted.
		for (int i = 0, size = titleList.size(); i < size; i++) {
			View titleView = LayoutInflater.from(TPreSymptomActivity.this)
					.inflate(R.layout.target_treat_title_item_zise, null);
			titleView.setLayoutParams(new LinearLayout.LayoutParams(
					titleItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView titleTextView = (TextView) titleView
					.findViewById(R.id.target_treat_title_item_text_zise);
			TextView underlineTextView = (TextView) titleView
					.findViewById(R.id.target_treat_title_item_underline_zise);
			// 取得每个标题的数据
			final TargetTreatTitleEntity entity = titleList.get(i);

			// 设置标题
			titleTextView.setText(entity.getTitle() + "");

			if (entity.isSelected()) {
				underlineTextView.setVisibility(View.VISIBLE);

				titleTextView.setTextColor(getResources().getColor(
						R.color.symptom_selected));
			} else {
				underlineTextView.setVisibility(View.INVISIBLE);

				titleTextView.setTextColor(getResources().getColor(
						R.color.target_treat_title_nomal));
			}

			// The captured entity's curIndex equals its position in titleList, which is also its
			// child position in titleLayout, so one index drives scrolling, recoloring and
			// fragment switching.
			titleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 滚动标题栏
					moveHsv(entity.getCurIndex());
					// 刷新标题区域的背景及标题颜色等
					refreshItemViews(entity.getCurIndex());
					// 切换Fragment
					switchFragment(entity.getCurIndex());
				}
			});

			titleLayout.addView(titleView);
		}
	}

	// 初始化Title区域的布局
	private void initTitleView() {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
		TextView titleView = (TextView) findViewById(R.id.prj_top_text);

		// 设置标题的背景色
		this.setTopBarColor(TopBarColors.LIGHT_PURPLE);
		// 初始化标题返回区域
		backLayout.setVisibility(View.VISIBLE);
		// 初始化标题文本区域
		titleView.setVisibility(View.VISIBLE);
		// 初始化标题返回区域的点击事件处理
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TPreSymptomActivity.this.finish();
			}
		});

		// 根据入口类型设置标题
		switch (curType) {
		case TYPE_YJRL:
			titleView.setText(R.string.jktj_symptom_title);
			break;
		}
	}

	// 将标题栏滚动到指定标题的位置
	final void moveHsv(int index) {
		// Scrolls so the tapped tab sits about two tab widths from the left edge; for example,
		// with titleItemWidth 360 and index 4 the strip scrolls to x = 720, while indexes 0 to 2
		// reset it to the start.
		if (index <= 2) {
			titleHsv.scrollTo(0, 0);
		} else {
			titleHsv.scrollTo(titleItemWidth * (index - 2), 0);
		}
	}

	// 其他标题的更新
	final void refreshItemViews(int index) {

		// Relies on child i of titleLayout matching titleList entry i, which holds because
		// initTitleLayout adds the views in list order.
		for (int i = 0, size = titleLayout.getChildCount(); i < size; i++) {

			View titleView = titleLayout.getChildAt(i);
			TextView titleTextView = (TextView) titleView
					.findViewById(R.id.target_treat_title_item_text_zise);
			TextView underlineTextView = (TextView) titleView
					.findViewById(R.id.target_treat_title_item_underline_zise);
			String mcolor = "#e752ff";
			underlineTextView.setBackgroundColor(Color.parseColor(mcolor));
			if (i == index) {

				// Updates the entity flag as well as the view, keeping titleList consistent with
				// what is drawn.
				titleList.get(i).setSelected(true);

				underlineTextView.setVisibility(View.VISIBLE);

				titleTextView.setTextColor(getResources().getColor(
						R.color.symptom_selected));
			} else {
				titleList.get(i).setSelected(false);

				underlineTextView.setVisibility(View.INVISIBLE);

				titleTextView.setTextColor(getResources().getColor(
						R.color.target_treat_title_nomal));
			}
		}

	}

	// 设置标题item的宽度以适应屏幕
	private void setTitleItemWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 按标题数量平分屏幕宽度
		titleItemWidth = metrics.widthPixels / titleList.size();
	}

	// 设置标题名称
	private void setTitleStr() {

		switch (curType) {
		case TYPE_YJRL:
			String[] arrTabs = new String[] {
					this.getString(R.string.jktj_symptom_tab_1),
					this.getString(R.string.jktj_symptom_tab_2),
					this.getString(R.string.jktj_symptom_tab_3) };

			for (int i = 0; i < arrTabs.length; i++) {
				TargetTreatTitleEntity tte = new TargetTreatTitleEntity();
				tte.setTitle(arrTabs[i]);
				tte.setCurIndex(i);

				if (i == 0) {
					tte.setSelected(true);
				} else {
					tte.setSelected(false);
				}
				titleList.add(tte);
			}

			// One slot per tab, all null until switchFragment creates the fragments or onCreate
			// recovers restored ones.
			arrFragment = new BaseV4Fragment[titleList.size()];
			break;

		}

	}

	// Fragment 的切换显示
	final void switchFragment(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragment(transaction);
		// A fragment is created only on the first visit to its tab. It is added with its index as
		// the tag, which is the tag onCreate later uses to find it after recreation.
		if (arrFragment[index] == null) {

			switch (curType) {

			case TYPE_YJRL:
				switch (index) {
				case 0:
					arrFragment[index] = SymptomFragment.NewInstance(7, 2, 2);
					break;

				case 1:
					arrFragment[index] = SymptomFragment.NewInstance(30, 2, 2);
					break;

				case 2:
					arrFragment[index] = SymptomFragment.NewInstance(180, 2, 2);
					break;
				}
				break;

			}

			transaction.add(R.id.target_tab_fragment_layout,
					arrFragment[index], String.valueOf(index));

		} else {
			transaction.show(arrFragment[index]);
		}

		// Hide and show or add are applied together in one commit, so the switch happens as a
		// single step.
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_tab);

		getMyIntent();
		findViews();
		setTitleStr();
		// After recreation the FragmentManager has already restored the fragments. Looking them up
		// by their index tags refills arrFragment, so switchFragment shows them instead of adding
		// second copies.
		if (savedInstanceState != null) {
			// 重建时复用系统恢复的Fragment
			for (int i = 0; i < arrFragment.length; i++) {
				arrFragment[i] = (BaseV4Fragment) getSupportFragmentManager()
						.findFragmentByTag(String.valueOf(i));
			}
		}
		setTitleItemWidth();
		initTitleView();
		initTitleLayout();
		// 默认显示第一个Fragment
		switchFragment(0);
		// Colors the horizontal divider with the same hex color that refreshItemViews applies to
		// the tab underlines.
		hengxian = (TextView) findViewById(R.id.hengxian);
		String mcolor = "#e752ff";
		hengxian.setBackgroundColor(Color.parseColor(mcolor));
	}
}
