/*
 * Shows a three-tab symptom screen whose tab bar is built from string resources and whose tab
 * bodies are SymptomFragment instances switched by hiding and showing them. onCreate reads the
 * page type from KEY_TYPE, and setTitleStr fills titleList and sizes arrFragment. onCreate then
 * sizes and inflates the title items, recovers fragments by tag after recreation and opens tab 0.
 * A tab click runs moveHsv, refreshItemViews and switchFragment with the tab's index, and all
 * three rely on titleList, the title views and arrFragment sharing that index.
 */
package com.rendatia.pathfinder.activity.target.womancalendar;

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

/**
 * @类名：女性健康标签页面 包含Fragment数量固定，采用显示隐藏控制Fragment切换<br/>
 */
public class WomanSymptomActivity extends BaseFragmentActivity {

    public static final String KEY_TYPE = "key_type";// 传递的类型
    public static final int TYPE_YJRL = 0;// 月经日历

    private HorizontalScrollView titleHsv;
    private LinearLayout titleLayout;
    private LinearLayout top_bar_bg;
    private TextView hengxian;
    /**
     * 页面类型
     */
    private int curType = 0;
    /**
     * Fragment数组
     */
    private BaseV4Fragment[] arrFragment;
    /**
     * 标题栏显示内容
     */
    private ArrayList<TargetTreatTitleEntity> titleList;

    /**
     * Screen width in pixels divided by the tab count, e.g. 1080 / 3 = 360 on a screen 1080 pixels
     * wide.
     */
    private int titleItemWidth;

    /**
     * Creating the list here means it exists before onCreate calls setTitleStr to add to it.
     */
    public WomanSymptomActivity() {
        titleList = new ArrayList<TargetTreatTitleEntity>();
    }

    private void findViews() {
        titleHsv = (HorizontalScrollView) findViewById(R.id.target_tab_title_hsv);
        titleLayout = (LinearLayout) findViewById(R.id.target_tab_title_layout);
    }

    private void getMyIntent() {
        curType = getIntent().getIntExtra(KEY_TYPE, TYPE_YJRL);
    }

    /**
     * Null slots are skipped because a fragment is created only when its tab is first shown.
     */
    private void hideFragment(FragmentTransaction ft) {
        for (int i = 0, l = arrFragment.length; i < l; i++) {
            if (arrFragment[i] != null) {
                ft.hide(arrFragment[i]);
            }
        }
    }

    private void initTitleLayout() {
        for (int i = 0, l = titleList.size(); i < l; i++) {
            // Each item gets the fixed width titleItemWidth, so setTitleItemWidth has to run
            // first. The starting highlight comes from each entity's selected flag, which
            // setTitleStr sets only for index 0.
            View v = LayoutInflater.from(this).inflate(R.layout.target_treat_title_item, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(titleItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tv = (TextView) v.findViewById(R.id.target_treat_title_item_text);
            TextView tvLine = (TextView) v.findViewById(R.id.target_treat_title_item_underline);

            final TargetTreatTitleEntity entity = titleList.get(i);
            tv.setText(entity.getTitle() + "");

            if (entity.isSelected()) {
                tvLine.setVisibility(View.VISIBLE);
                tv.setTextColor(getResources().getColor(R.color.purple_top_bar));
            } else {
                tvLine.setVisibility(View.INVISIBLE);
                tv.setTextColor(getResources().getColor(R.color.target_treat_title_nomal));
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index of the captured entity drives all three updates, keeping the
                    // scroll position, the highlight and the shown fragment on the same tab.
                    moveHsv(entity.getCurIndex());
                    refreshItemViews(entity.getCurIndex());
                    switchFragment(entity.getCurIndex());
                }
            });

            titleLayout.addView(v);
        }
    }

    private void initTitleView() {
        LinearLayout back = (LinearLayout) findViewById(R.id.prj_top_back);
        TextView title = (TextView) findViewById(R.id.prj_top_text);
        setTopBarColor(TopBarColors.PURPLE);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        switch (curType) {
        case TYPE_YJRL:
            title.setText(R.string.jktj_symptom_title);
            break;

        default:
            break;
        }

    }

    /**
     * Leaves the bar at the start for indexes up to 2; a higher index scrolls so that index - 2
     * items sit off to the left, e.g. index 4 with width 360 scrolls to 720.
     */
    final void moveHsv(int index) {
        if (index <= 2) {
            titleHsv.scrollTo(0, 0);
        } else {
            titleHsv.scrollTo((index - 2) * titleItemWidth, 0);
        }
    }

    /**
     * Assumes child i of titleLayout belongs to titleList entry i, as initTitleLayout adds the
     * children in list order. Both the selected flags and the views are updated.
     */
    final void refreshItemViews(int index) {
        int titleItemCount = titleLayout.getChildCount();
        for (int i = 0; i < titleItemCount; i++) {
            View v = titleLayout.getChildAt(i);
            TextView tv = (TextView) v.findViewById(R.id.target_treat_title_item_text);
            TextView tvLine = (TextView) v.findViewById(R.id.target_treat_title_item_underline);
            tvLine.setBackgroundColor(getResources().getColor(R.color.purple_top_bar));
            if (i == index) {
                titleList.get(i).setSelected(true);
                tvLine.setVisibility(View.VISIBLE);
                tv.setTextColor(getResources().getColor(R.color.purple_top_bar));
            } else {
                titleList.get(i).setSelected(false);
                tvLine.setVisibility(View.INVISIBLE);
                tv.setTextColor(getResources().getColor(R.color.target_treat_title_nomal));
            }
        }
    }

    private void setTitleItemWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Needs titleList already filled by setTitleStr; with an empty list this integer division
        // throws ArithmeticException.
        titleItemWidth = dm.widthPixels / titleList.size();
    }

    private void setTitleStr() {
        switch (curType) {
        case TYPE_YJRL:
            String[] indexStr = new String[] { getString(R.string.jktj_symptom_tab_1),
                    getString(R.string.jktj_symptom_tab_2), getString(R.string.jktj_symptom_tab_3), };
            for (int i = 0; i < indexStr.length; i++) {
                TargetTreatTitleEntity entity = new TargetTreatTitleEntity();
                entity.setTitle(indexStr[i]);
                entity.setCurIndex(i);
                // The first tab starts selected, matching the switchFragment(0) call in onCreate.
                if (i == 0) {
                    entity.setSelected(true);
                } else {
                    entity.setSelected(false);
                }
                titleList.add(entity);
            }

            arrFragment = new BaseV4Fragment[titleList.size()];
            break;
        default:
            break;
        }
    }

    /**
     * Hides every existing fragment, then adds or shows the chosen one in the same transaction, so
     * only the chosen tab's fragment stays visible after the commit.
     */
    final void switchFragment(int curItem) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        hideFragment(ft);

        if (arrFragment[curItem] == null) {

            switch (curType) {
            case TYPE_YJRL:
                switch (curItem) {
                case 0:
                    // The first argument differs per tab (7, 30, 180), and the other two arguments
                    // are the same for every tab.
                    arrFragment[curItem] = SymptomFragment.NewInstance(7,1,1);
                    break;
                case 1:
                    arrFragment[curItem] = SymptomFragment.NewInstance(30,1,1);
                    break;
                case 2:
                    arrFragment[curItem] = SymptomFragment.NewInstance(180,1,1);
                    break;
                }
                break;
            }

            // The tag tab_<index> is the key that onCreate looks up after recreation.
            ft.add(R.id.target_tab_fragment_layout, arrFragment[curItem], "tab_" + curItem);
        } else {
            ft.show(arrFragment[curItem]);
        }

        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_tab);
        getMyIntent();// 获取跳转样式
        findViews();// 上面切换
        setTitleStr();// 界面展示样式
        setTitleItemWidth();
        initTitleView();
        initTitleLayout();
        // After recreation the fragment manager restores the fragments it already held. Looking
        // them up by tag refills arrFragment, so switchFragment shows them instead of adding a
        // second copy.
        if (savedInstanceState != null) {
            for (int i = 0; i < arrFragment.length; i++) {
                arrFragment[i] = (BaseV4Fragment) getSupportFragmentManager().findFragmentByTag("tab_" + i);
            }
        }
        switchFragment(0);// 状态切换
        hengxian = (TextView) findViewById(R.id.hengxian);
        hengxian.setBackgroundColor(getResources().getColor(R.color.purple_top_bar));
    }
}
