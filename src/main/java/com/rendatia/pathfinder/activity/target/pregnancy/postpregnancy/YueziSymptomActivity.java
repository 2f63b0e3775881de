/*
 * Shows a symptom screen with a row of equally wide tab titles above a fragment area, keeping one
 * lazily created fragment per tab. onCreate reads the type extra, builds the title entities,
 * computes the item width from the screen width, inflates one title view per entity and shows the
 * first fragment; this order matters because each step uses fields set by an earlier one. A tab
 * click scrolls the title strip, restyles every title from the clicked index and swaps the visible
 * fragment. Only TYPE_YJRL is handled; for any other type no titles or fragment array are built.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy;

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

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.target.SymptomFragment;
import com.rendatia.pathfinder.model.target.TargetTreatTitleEntity;

import java.util.ArrayList;

/**
 * @des 症状
 */
public class YueziSymptomActivity extends BaseFragmentActivity {
    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_YJRL = 0;

    /**
     * Read from the launching Intent; it stays TYPE_YJRL when the extra is missing.
     */
    private int curType = TYPE_YJRL;

    private TextView hengxian;

    private HorizontalScrollView titleHsv;
    private LinearLayout titleLayout;
    /**
     * One slot per title, filled lazily by switchFragment; a null slot means that tab has no
     * fragment yet.
     */
    private BaseV4Fragment[] arrFragment;

    private ArrayList<TargetTreatTitleEntity> titleList = new ArrayList<TargetTreatTitleEntity>();
    /**
     * Screen width divided by the tab count, so 1080 px across 3 tabs gives 360 px per item.
     */
    private int titleItemWidth;// 标题item宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_tab);
        getMyIntent();
        findViews();
        setTitleStr();
        setTitleItemWidth();
        initTitleView();
        initTitleLayout();
        // Index 0 matches the entity marked selected in setTitleStr, so the first fragment shown
        // and the highlighted title agree.
        switchFragment(0);

        // Only its background colour is set here, the same colour refreshItemViews gives the
        // underlines.
        hengxian = (TextView) findViewById(R.id.hengxian);
        hengxian.setBackgroundColor(Color.parseColor("#e752ff"));

    }

    // 获取传递过来的Intent参数
    private void getMyIntent() {
        curType = getIntent().getIntExtra(KEY_TYPE, TYPE_YJRL);
    }

    private void findViews() {
        titleHsv = (HorizontalScrollView) findViewById(R.id.target_tab_title_hsv);
        titleLayout = (LinearLayout) findViewById(R.id.target_tab_title_layout);
    }

    private void setTitleStr() {
        switch (curType) {
            case TYPE_YJRL: {
                String[] arrStr = {getString(R.string.jktj_symptom_tab_1), getString(R.string.jktj_symptom_tab_2), getString(R.string.jktj_symptom_tab_3)};
                for (int i = 0; i < arrStr.length; i++) {
                    TargetTreatTitleEntity entity = new TargetTreatTitleEntity();
                    entity.setTitle(arrStr[i]);
                    entity.setCurIndex(i);
                    // Only the first entity starts selected.
                    if (i == 0) {
                        entity.setSelected(true);
                    } else {
                        entity.setSelected(false);
                    }
                    titleList.add(entity);
                }
                // Sized after the titles are added, so it has exactly one slot per tab, three
                // here.
                arrFragment = new BaseV4Fragment[titleList.size()];
            }
            break;
        }
    }

    private void setTitleItemWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Needs at least one title, so setTitleStr must run first; integer division drops leftover
        // pixels, for example 1081 / 3 = 360.
        titleItemWidth = (dm.widthPixels) / titleList.size();
    }

    // 导航条标题
    private void initTitleView() {
        LinearLayout topBackLayout = (LinearLayout) findViewById(R.id.prj_top_back);
        TextView topText = (TextView) findViewById(R.id.prj_top_text);
        setTopBarColor(TopBarColors.LIGHT_PURPLE);
        topBackLayout.setVisibility(View.VISIBLE);
        topText.setVisibility(View.VISIBLE);
        topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        switch (curType) {
            case TYPE_YJRL:
                topText.setText(R.string.jktj_symptom_title);
                break;
        }
    }

    // 动态标题栏
    private void initTitleLayout() {
        int size = titleList.size();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            // Inflated without a parent, so the explicit layout params are what give each item the
            // computed width and wrap-content height.
            View convertView = inflater.inflate(R.layout.target_treat_title_item_zise, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(titleItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView title = (TextView) convertView.findViewById(R.id.target_treat_title_item_text_zise);
            TextView underLine = (TextView) convertView.findViewById(R.id.target_treat_title_item_underline_zise);

            // Final so the click listener can capture it; its curIndex equals i and its child
            // position in titleLayout, which lets refreshItemViews use child indexes as list
            // indexes.
            final TargetTreatTitleEntity entity = titleList.get(i);
            title.setText("" + entity.getTitle());
            if (entity.isSelected() == true) {
                underLine.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.symptom_selected));
            } else {
                underLine.setVisibility(View.INVISIBLE);
                title.setTextColor(getResources().getColor(R.color.target_treat_title_nomal));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveHsv(entity.getCurIndex());
                    refreshItemViews(entity.getCurIndex());
                    switchFragment(entity.getCurIndex());
                }
            });
            titleLayout.addView(convertView);
        }
    }

    /**
     * 标题栏移动
     *
     * @param curIndex 当前标题栏的位置
     */
    final void moveHsv(int curIndex) {
        // Indexes up to 2 keep the strip at the start; higher ones scroll so the chosen tab sits
        // two items in, e.g. index 4 with 360 px items scrolls to 720 px. With the three tabs
        // built here it always resets to 0.
        if (curIndex <= 2) {
            titleHsv.scrollTo(0, 0);
        } else {
            titleHsv.scrollTo((curIndex - 2) * titleItemWidth, 0);
        }
    }

    /**
     * 刷新全部标题栏
     *
     * @param selectIndex 选中项坐标
     */
    final void refreshItemViews(int selectIndex) {
        int size = titleLayout.getChildCount();
        for (int index = 0; index < size; index++) {
            View convertView = titleLayout.getChildAt(index);
            TextView title = (TextView) convertView.findViewById(R.id.target_treat_title_item_text_zise);
            TextView underLine = (TextView) convertView.findViewById(R.id.target_treat_title_item_underline_zise);
            // The underline colour is set only here, so before the first click the underlines keep
            // whatever colour the item layout gives them.
            underLine.setBackgroundColor(Color.parseColor("#e752ff"));
            // The selected flag is updated along with the styling so titleList stays in step with
            // what is shown.
            if (index == selectIndex) {
                titleList.get(index).setSelected(true);
                underLine.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.symptom_selected));
            } else {
                titleList.get(index).setSelected(false);
                underLine.setVisibility(View.INVISIBLE);
                title.setTextColor(getResources().getColor(R.color.target_treat_title_nomal));
            }
        }
    }

    // 展示Fragment
    final void switchFragment(int index) {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Pick up fragments the manager restored after the activity was recreated.
        for (int i = 0; i < arrFragment.length; i++) {
            // Only empty slots are filled, so fragments already held are kept; the tag must match
            // the one used when adding below.
            if (arrFragment[i] == null) {
                arrFragment[i] = (BaseV4Fragment) manager.findFragmentByTag("symptom_fragment_" + i);
            }
        }
        // Hiding every held fragment first leaves only the chosen one visible after the show or
        // add.
        hideFragment(fragmentTransaction);
        // The first visit to a tab creates its fragment; later visits show the hidden instance,
        // which keeps its state.
        if (arrFragment[index] == null) {
            switch (curType) {
                case TYPE_YJRL:
                    switch (index) {
                        case 0:
                            // The tabs differ only in the first argument, 7, 30 or 180; the 4 and
                            // 2 are shared by all three.
                            arrFragment[index] = SymptomFragment.NewInstance(7, 4, 2);
                            break;
                        case 1:
                            arrFragment[index] = SymptomFragment.NewInstance(30, 4, 2);
                            break;
                        case 2:
                            arrFragment[index] = SymptomFragment.NewInstance(180, 4, 2);
                            break;
                    }
                    break;
            }
            // Tagged by index so the lookup loop above can find it again after the activity is
            // recreated.
            fragmentTransaction.add(R.id.target_tab_fragment_layout, arrFragment[index], "symptom_fragment_" + index);
        } else {
            fragmentTransaction.show(arrFragment[index]);
        }
        // commit schedules the transaction, so the fragment change takes effect on a later pass of
        // the main thread.
        fragmentTransaction.commit();
    }

    // 隐藏Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // Empty slots are skipped, since a tab that has not been visited has nothing to hide.
        for (int i = 0, len = arrFragment.length; i < len; i++) {
            if (arrFragment[i] != null) {
                transaction.hide(arrFragment[i]);
            }
        }
    }
}
