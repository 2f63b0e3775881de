/*
 * For TYPE_YJRL, shows three tabs, each backed by a SymptomFragment, under a title strip that
 * scrolls sideways. onCreate reads the type from the intent, builds the title entities and a
 * fragment array of the same size, and splits the screen width evenly among the items. It then
 * inflates one title item per entity and shows tab 0. Tapping an item scrolls the strip, restyles
 * every item and swaps the visible fragment. Each of these steps is keyed by the entity's index,
 * which is also its position in titleList, titleLayout and arrFragment.
 */
package com.rendatia.pathfinder.activity.target.children;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.target.SymptomFragment;
import com.rendatia.pathfinder.model.target.TargetTreatTitleEntity;

import java.util.ArrayList;

public class TargetChildrenSymptomActivity extends BaseFragmentActivity {

	public static final String KEY_TYPE = "key_type";

	public static final int TYPE_YJRL = 0;

	private int curType = TYPE_YJRL;

	/**
	 * 标题栏
	 */
	private HorizontalScrollView titleHsv;

	/**
	 * 标题栏layout
	 */
	private LinearLayout titleLayout;
	// 横线

	private TextView hengxian;

	/**
	 * 标题栏条目宽度
	 */
	private int titleItemWidth;

	/**
	 * 标题栏集合
	 */
	private ArrayList<TargetTreatTitleEntity> titleList = new ArrayList<TargetTreatTitleEntity>();

	/**
	 * Filled lazily: a slot stays null until its tab is first shown. After a restore, it holds
	 * whatever fragment the manager kept under the tag of its index.
	 */
	private BaseV4Fragment[] arrFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.target_tab);

		getMyIntent();
		findViews();
		setTitleStr();
		// Fragments survive recreation inside the FragmentManager, so they are looked up by the
		// same tag switchFragment gives them; otherwise the null slots would make switchFragment
		// add fresh copies alongside the restored ones. setTitleStr must run first because it
		// allocates arrFragment.
		if (savedInstanceState != null) {
			for (int i = 0; i < arrFragment.length; i++) {
				arrFragment[i] = (BaseV4Fragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			}
		}
		setTitleItemWidth();
		initTitleView();
		initTitleLayout();
		switchFragment(0);
		hengxian = (TextView) this.findViewById(R.id.hengxian);
		hengxian.setBackgroundColor(Color.parseColor("#ffab18"));
	}

	private void getMyIntent() {
		curType = getIntent().getIntExtra(KEY_TYPE, TYPE_YJRL);
	}

	private void findViews() {
		titleHsv = (HorizontalScrollView) this
				.findViewById(R.id.target_tab_title_hsv);
		titleLayout = (LinearLayout) this
				.findViewById(R.id.target_tab_title_layout);
	}

	/**
	 * topbar
	 */
	private void initTitleView() {
		LinearLayout topBack = (LinearLayout) this
				.findViewById(R.id.prj_top_back);
		TextView topTitle = (TextView) this.findViewById(R.id.prj_top_text);
		setTopBarColor(BaseActivity.TopBarColors.ORANGE);
		topBack.setVisibility(View.VISIBLE);
		topTitle.setVisibility(View.VISIBLE);
		topBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		switch (curType) {
		case TYPE_YJRL:
			topTitle.setText(R.string.jktj_symptom_title);
			break;
		}
	}

	/**
	 * 初始化标题栏条目
	 */
	private void initTitleLayout() {
		// Each click handler captures its own entity, so the index it passes on is that entity's
		// curIndex.
		for (int i = 0, size = titleList.size(); i < size; i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.target_treat_title_item_huangs, null);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(
					titleItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			final TextView titleTv = (TextView) itemView
					.findViewById(R.id.target_treat_title_item_text_huangse);
			final TextView underLineTv = (TextView) itemView
					.findViewById(R.id.target_treat_title_item_underline_huangse);

			final TargetTreatTitleEntity entity = titleList.get(i);
			titleTv.setText(entity.getTitle() + "");
			if (entity.isSelected()) {
				underLineTv.setVisibility(View.VISIBLE);
				titleTv.setTextColor(getResources().getColor(
						R.color.children_symptom_selected));
			} else {
				underLineTv.setVisibility(View.INVISIBLE);
				titleTv.setTextColor(getResources().getColor(
						R.color.target_treat_title_nomal));
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					moveHsv(entity.getCurIndex());
					refreshItemViews(entity.getCurIndex());
					switchFragment(entity.getCurIndex());
				}
			});

			titleLayout.addView(itemView);
		}
	}

	/**
	 * 刷新标题栏条目
	 * 
	 * @param curIndex
	 */
	final void refreshItemViews(int curIndex) {
		// Walks titleLayout children and titleList side by side, relying on initTitleLayout having
		// added one child per entity in list order. Only the item at curIndex gets the selected
		// flag, selected colour and visible underline; every other item is cleared.
		TargetTreatTitleEntity tempEntity = null;
		int size = titleLayout.getChildCount();

		for (int i = 0; i < size; i++) {
			View childAt = titleLayout.getChildAt(i);
			TextView titleTv = (TextView) childAt
					.findViewById(R.id.target_treat_title_item_text_huangse);
			TextView underLineTv = (TextView) childAt
					.findViewById(R.id.target_treat_title_item_underline_huangse);
			underLineTv.setBackgroundColor(Color.parseColor("#ffab18"));

			if (i == curIndex) {
				tempEntity = titleList.get(i);
				tempEntity.setSelected(true);
				underLineTv.setVisibility(View.VISIBLE);
				titleTv.setTextColor(getResources().getColor(
						R.color.children_symptom_selected));
			} else {
				titleList.get(i).setSelected(false);
				underLineTv.setVisibility(View.INVISIBLE);
				titleTv.setTextColor(getResources().getColor(
						R.color.target_treat_title_nomal));
			}
		}
	}

	/**
	 * 设置条目宽度
	 */
	private void setTitleItemWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Splits the screen evenly; e.g. a 1080-pixel-wide display with three titles gives 360
		// pixels per item. Needs a non-empty titleList, since a size of zero makes this an integer
		// division by zero, which throws ArithmeticException.
		titleItemWidth = dm.widthPixels / titleList.size();
	}

	private void setTitleStr() {
		String[] arrStr = null;

		switch (curType) {
		case TYPE_YJRL:
			arrStr = new String[] { this.getString(R.string.jktj_symptom_tab_1),
					this.getString(R.string.jktj_symptom_tab_2),
					this.getString(R.string.jktj_symptom_tab_3) };
			break;
		}

		// For a type without a case, the method returns before building any entity, so titleList
		// stays empty and arrFragment is not allocated.
		if (arrStr == null) {
			return;
		}

		// 设置标题
		for (int i = 0; i < arrStr.length; i++) {
			TargetTreatTitleEntity entity = new TargetTreatTitleEntity();
			entity.setTitle(arrStr[i]);
			entity.setCurIndex(i);
			if (i == 0) {
				entity.setSelected(true);
			} else {
				entity.setSelected(false);
			}
			titleList.add(entity);
		}
		arrFragment = new BaseV4Fragment[titleList.size()];
	}

	/**
	 * 让水平滚动条滚动\
	 * 
	 * @param index
	 */
	final void moveHsv(int index) {
		// Keeps the chosen title about two slots from the left edge. Indices up to 2 pin the strip
		// to the start; higher ones scroll by (index - 2) item widths, e.g. index 4 with 360-pixel
		// items scrolls to x = 720. With the three tabs built here, every index takes the first
		// branch.
		if (index <= 2) {
			titleHsv.scrollTo(0, 0);
		} else {
			titleHsv.scrollTo((index - 2) * titleItemWidth, 0);
		}
	}

	/**
	 * 切换碎片
	 * 
	 * @param curIndex
	 */
	final void switchFragment(int curIndex) {
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Hiding every created fragment first leaves only the chosen one visible after commit.
		hideFragment(transaction);

		// The first visit to a tab creates its fragment; only the first NewInstance argument
		// differs between tabs. The tag String.valueOf(curIndex) is what onCreate uses to find the
		// fragment again after a restore.
		if (arrFragment[curIndex] == null) {
			switch (curType) {
			case TYPE_YJRL:
				switch (curIndex) {
				case 0:
					arrFragment[curIndex] = SymptomFragment.NewInstance(7,5,3);
					break;
				case 1:
					arrFragment[curIndex] = SymptomFragment.NewInstance(30,5,3);
					break;
				case 2:
					arrFragment[curIndex] = SymptomFragment.NewInstance(180,5,3);
					break;
				}
				break;

			}
			transaction.add(R.id.target_tab_fragment_layout,
					arrFragment[curIndex], String.valueOf(curIndex));
		} else {
			transaction.show(arrFragment[curIndex]);
		}

		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {

		for (int i = 0, size = arrFragment.length; i < size; i++) {
			if (arrFragment[i] != null) {
				transaction.hide(arrFragment[i]);
			}
		}
	}
}
