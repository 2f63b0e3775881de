/*
 * Builds a tabbed screen whose tab titles, colours, top bar and page fragments all depend on one
 * int type read from the launching Intent. onCreate reads the type, fills titleList with two to
 * four titles, sizes arrFragment to match, lays out one equal-width tab per title and shows page
 * 0. A tab click scrolls the strip, restyles every tab and swaps pages through switchFragment,
 * which creates each page on its first visit and afterwards only hides and shows cached instances.
 * For calendar types the top-bar icon opens an entry activity for the selected date, and a
 * RESULT_OK from it makes the page in slot 0 refresh its calendar. Every method shares curType,
 * titleList, arrFragment and the views found in onCreate, so onCreate's call order matters.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.activity.healthforecast.HealthForecastActivity;
import com.rendatia.pathfinder.activity.target.children.TargetChildrenSetActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.postpregnancy.TargetPostSetActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.pregnant.TargetPntSetActivity;
import com.rendatia.pathfinder.activity.target.pregnancy.prepregnancy.TPreSetActivity;
import com.rendatia.pathfinder.component.GuideDialog;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.fragments.diabetes.Dbt_Bjht_Fragment;
import com.rendatia.pathfinder.fragments.diabetes.Dbt_Jktj_Fragment;
import com.rendatia.pathfinder.fragments.diabetes.Dbt_Rl_Fragment;
import com.rendatia.pathfinder.fragments.target.Targetpager_Jktj_Fragment;
import com.rendatia.pathfinder.fragments.target.Targetpager_Jqzs_Fragment;
import com.rendatia.pathfinder.fragments.target.Targetpager_Yjrl_Fragment;
import com.rendatia.pathfinder.fragments.target.children.Tc_Czrz_Fragment;
import com.rendatia.pathfinder.fragments.target.children.Tc_Yezd_Fragment;
import com.rendatia.pathfinder.fragments.target.children.Tc_Yrts_Fragment;
import com.rendatia.pathfinder.fragments.target.children.Tc_jktj_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy.TPost_Jktj_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy.TPost_Rl_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy.TPost_Ysbj_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy.TPost_Yzzs_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.pregnant.TPnt_Jktj_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.pregnant.TPnt_Rl_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.pregnant.TPnt_Yqzs_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.pregnant.TPnt_Ysbj_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy.TPre_Byzs_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy.TPre_Jktj_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy.TPre_Rl_Fragment;
import com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy.TPre_Ysbj_Fragment;
import com.rendatia.pathfinder.interfaces.OnCalendarRefreshListener;
import com.rendatia.pathfinder.model.target.TargetTreatTitleEntity;

import java.util.ArrayList;

public class Target_Tab extends BaseFragmentActivity {

    /**
     * Used as the log tag and as the prefix of every page fragment tag.
     */
    private static final String TAG = "Target_Tab";

    /**
     * Intent extra key holding one of the TYPE_ values below; getMyIntent falls back to TYPE_YJRL
     * when the extra is absent.
     */
    public static final String KEY_TYPE = "key_type";
    /**
     * The thirteen TYPE_ values run from 0 to 12 and are switched on in setTitleStr, setTabStyle,
     * switchFragment, initTitleView and refreshCalendars. TYPE_DM_RL, TYPE_DM_JKTJ and
     * TYPE_DM_BJHT take the same titles, colours, fragments and top bar everywhere except
     * refreshCalendars.
     */
    public static final int TYPE_YJRL   = 0;
    public static final int TYPE_CZRZ   = 1;

    public static final int TYPE_YRZD   = 2;

    public static final int TYPE_JKCP = 3;

    public static final int TYPE_BEIYUN_RL  = 4;

    public static final int TYPE_BEIYUN_BYBJ  = 5;

    public static final int TYPE_YUNQI_RL  = 6;

    public static final int TYPE_YUNQI_YQBJ  = 7;

    public static final int TYPE_CHANHOU_RL  = 8;

    public static final int TYPE_CHANHOU_CHBJ  = 9;

    public static final int TYPE_DM_RL = 10;

    public static final int TYPE_DM_JKTJ = 11;

    public static final int TYPE_DM_BJHT = 12;

    /**
     * Set from the Intent in onCreate and not changed afterwards, so every switch on it picks the
     * same branch for the life of the activity.
     */
    private int curType = TYPE_YJRL;

    /**
     * Width in pixels of each tab item: the screen width divided by the tab count. moveHsv also
     * uses it as its scroll step.
     */
    private int titleItemWidth;
    private LinearLayout titleLayout;
    private HorizontalScrollView titleHsv;
    /**
     * Holds one entity per tab in display order. An entity's index matches both its child index in
     * titleLayout and its slot in arrFragment.
     */
    private ArrayList<TargetTreatTitleEntity> titleList = new ArrayList<TargetTreatTitleEntity>();
    /**
     * Reassigned for each inflated tab in initTitleLayout, so after layout it refers only to the
     * last tab.
     */
    private View itemView;
    private TextView hengxianTV;
    private LinearLayout top_bar_bg;
    private ImageView helpTip;

    /**
     * Picks the title set for curType and appends one entity per title, marking only index 0 as
     * selected so the first tab starts highlighted to match switchFragment(0) in onCreate. For
     * example, TYPE_BEIYUN_BYBJ yields two entities with indices 0 and 1, and 0 is selected.
     */
    private void setTitleStr() {
        String strings[] = null;
        switch (curType) {
        case TYPE_YJRL:
            strings = new String[]{getString(R.string.target_pager_yjrl_tab_rl), getString(R.string.target_pager_yjrl_tab_jktj), getString(R.string.target_pager_yjrl_tab_jqzs)};
            break;
        case TYPE_CZRZ:
            strings = new String[]{"日历", "健康统计", "育儿贴士"};
            break;
        case TYPE_YRZD:
            strings = new String[]{"喂养方式", "呵护照顾", "生长发育", "母婴用品"};
            break;


        case TYPE_JKCP:
            strings = new String[]{"色盲色弱", "睡商", "过敏"};

            break;
        case TYPE_BEIYUN_RL:
            strings = new String[]{"备孕日历", "健康统计", "备孕助手"};

            break;

        case TYPE_BEIYUN_BYBJ:
            strings = new String[]{"备孕保健","健康预测"};

            break;

        case TYPE_YUNQI_RL:
            strings = new String[]{"日历", "健康统计", "孕期助手"};

            break;

        case TYPE_YUNQI_YQBJ:
            strings = new String[]{"养生保健","健康预测"};

            break;

        case TYPE_CHANHOU_RL:
            strings = new String[]{"日历", "健康统计", "月子助手"};

            break;

        case TYPE_CHANHOU_CHBJ:
            strings = new String[]{"养生保健","健康预测"};

            break;

        case TYPE_DM_JKTJ:
        case TYPE_DM_BJHT:
        case TYPE_DM_RL:
            strings = new String[]{"日历", "健康统计", "保健话题"};
            break;
        }
        for(int i = 0; i < strings.length; i++){
            TargetTreatTitleEntity entity = new TargetTreatTitleEntity();
            entity.setTitle(strings[i]);
            entity.setCurIndex(i);
            if(i == 0){
                entity.setSelected(true);
            }else{
                entity.setSelected(false);
            }
            titleList.add(entity);
        }
        // Sized here, after titleList is filled, so each tab index gets one page slot that is
        // filled lazily. hideFragment and removeRestoredFragments both rely on this length.
        arrFragment = new BaseV4Fragment[titleList.size()]; // 初始化数据
    }

    /**
     * Page cache indexed by tab. A null slot means the page has not been created yet, or that this
     * type has no page class for that tab.
     */
    BaseV4Fragment[] arrFragment;

    /**
     * Finds the strip views and hengxianTV. This must run before initTitleLayout, because
     * setTabStyle colours hengxianTV.
     */
    private void findViews() {
        titleHsv = (HorizontalScrollView)findViewById(R.id.target_tab_title_hsv);
        titleLayout = (LinearLayout)findViewById(R.id.target_tab_title_layout);
        hengxianTV = (TextView)findViewById(R.id.hengxian);

    }

    /**
     * Splits the full screen width evenly across the tabs: 1080 px with three titles gives 360 px
     * per tab, and with four titles gives 270 px. titleList must already be filled by setTitleStr;
     * with an empty list the integer division throws ArithmeticException.
     */
    private void setTitleItemWidth(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        titleItemWidth = metrics.widthPixels / titleList.size();
    }

    /**
     * Inflates one item per title in list order, giving each item the fixed width and its initial
     * selected or unselected style.
     */
    private void initTitleLayout(){
        for(int i = 0; i < titleList.size(); i++){
            itemView = LayoutInflater.from(this).inflate(R.layout.target_treat_title_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(titleItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            TextView title = (TextView)itemView.findViewById(R.id.target_treat_title_item_text);
            TextView underline = (TextView)itemView.findViewById(R.id.target_treat_title_item_underline);
            final TargetTreatTitleEntity entity = titleList.get(i);

            title.setText("" + entity.getTitle());
            if(entity.isSelected()){
                setTabStyle(true, title, underline);
            }else{
                setTabStyle(false, title, underline);
            }
            // Clicking a tab scrolls the strip, then updates every tab's style and selected flag,
            // then swaps the visible page. All three steps are keyed by the index stored in the
            // entity when it was built.
            itemView.setOnClickListener(new OnClickListener() {

                @Override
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
     * The first three tabs keep the scroll at 0. Beyond them the strip scrolls left by (index - 2)
     * item widths, so index 3 with 270 px items scrolls to 270 px and index 4 to 540 px.
     */
    final void moveHsv(int index) {
        if(index <= 2){
            titleHsv.scrollTo(0, 0);
        }else{
            titleHsv.scrollTo((index - 2) *titleItemWidth, 0);
        }
    }

    /**
     * Walks every child of titleLayout and sets the matching entity's selected flag and style, so
     * only the tab at index is highlighted. It relies on initTitleLayout having added the children
     * in titleList order.
     */
    final void refreshItemViews(int index) {
        int count = titleLayout.getChildCount();
        for(int i = 0; i < count; i++){
            View view = titleLayout.getChildAt(i);
            TextView title = (TextView)view.findViewById(R.id.target_treat_title_item_text);
            TextView underline = (TextView)view.findViewById(R.id.target_treat_title_item_underline);
            if(i == index){
                titleList.get(i).setSelected(true);
                setTabStyle(true, title, underline);
            }else{
                titleList.get(i).setSelected(false);
                setTabStyle(false, title, underline);
            }
        }
    }

    /**
     * Hides every created page, including the one about to be shown. switchFragment then adds or
     * shows that page in the same transaction, so only it ends up visible.
     */
    private void hideFragment(FragmentTransaction ft) {
        for (int i = 0, len = arrFragment.length; i < len; i++) {
            if (arrFragment[i] != null) {
                ft.hide(arrFragment[i]);
            }
        }
    }

    /**
     * Chooses the selected colour by curType's group and applies either it or the unselected
     * colours to one tab. The groups are: the default selected colour for TYPE_YJRL, orange for
     * TYPE_CZRZ, TYPE_YRZD and TYPE_JKCP, light purple for the BEIYUN, YUNQI and CHANHOU types,
     * and blue for the TYPE_DM_ types. Unselected text always uses target_treat_title_nomal and
     * the unselected underline always uses gray_bg.
     */
    private void setTabStyle(boolean isSelected, TextView tv, TextView underline){
        Log.d(TAG, "setTabStyle");
        int backgroundColorN = getResources().getColor(R.color.target_treat_title_nomal);
        int underlineColorN = getResources().getColor(R.color.gray_bg);
        int textColorS = getResources().getColor(R.color.target_treat_title_selected);
        int underlineColorS = getResources().getColor(R.color.target_treat_title_selected);
        // Also recolours the shared hengxianTV line on every call, once per tab during layout and
        // again on each refresh. The colour it gets depends only on curType.
        switch (curType) {
        case TYPE_YJRL:
            hengxianTV.setBackgroundColor(getResources().getColor(R.color.target_treat_title_selected));
            break;
        case TYPE_CZRZ:
        case TYPE_YRZD:
        case TYPE_JKCP:
            hengxianTV.setBackgroundColor(getResources().getColor(R.color.target_weekunderline_nomal));
            underlineColorS = getResources().getColor(R.color.orange_top_bar);
            textColorS = getResources().getColor(R.color.orange_top_bar);
            break;
        case TYPE_YUNQI_RL:
        case TYPE_YUNQI_YQBJ:
        case TYPE_BEIYUN_RL:
        case TYPE_BEIYUN_BYBJ:
        case TYPE_CHANHOU_CHBJ:
        case TYPE_CHANHOU_RL:
            hengxianTV.setBackgroundColor(getResources().getColor(R.color.target_weekunderline_nomal));
            underlineColorS = getResources().getColor(R.color.light_purple_top_bar);
            textColorS = getResources().getColor(R.color.light_purple_top_bar);
            break;
        case TYPE_DM_BJHT:
        case TYPE_DM_JKTJ:
        case TYPE_DM_RL:
            hengxianTV.setBackgroundColor(getResources().getColor(R.color.target_weekunderline_nomal));
            underlineColorS = getResources().getColor(R.color.prj_blue_top_bar);
            textColorS = getResources().getColor(R.color.prj_blue_top_bar);
            break;

        }
        if (isSelected) {
            underline.setBackgroundColor(underlineColorS);
            tv.setTextColor(textColorS);
        } else {
            underline.setBackgroundColor(underlineColorN);
            tv.setTextColor(backgroundColorN);
        }
    }

    /**
     * Shows the page for index inside one transaction. The first visit to a tab builds its
     * fragment and adds it to target_tab_fragment_layout. Later visits reuse the cached instance.
     * TYPE_JKCP has no page class for its tabs, so its slots stay null and nothing is added.
     */
    final void switchFragment(int index) {
        // Each switch runs in one transaction: hide all cached pages, add the new page or show the
        // cached one, then commit once.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        if (arrFragment[index] == null) {
            switch (curType) {
            case TYPE_YJRL:
                switch (index) {
                case 0:
                    arrFragment[index] = new Targetpager_Yjrl_Fragment();
                    break;
                case 1:
                    arrFragment[index] = new Targetpager_Jktj_Fragment();
                    break;
                case 2:
                    arrFragment[index] = new Targetpager_Jqzs_Fragment();
                    break;
                }
                break;
            case TYPE_CZRZ:
                switch(index){
                case 0:
                    arrFragment[index] = new Tc_Czrz_Fragment();
                    break;
                case 1:
                    arrFragment[index] = new Tc_jktj_Fragment();
                    break;
                case 2:
                    arrFragment[index] = new Tc_Yrts_Fragment();
                    break;
                }

                break;
            case TYPE_YRZD:
                // Single-page types hide the whole tab strip. Within this class, only the
                // switchFragment(0) call in onCreate reaches this branch, so only slot 0 is filled
                // with the page.
                titleLayout.setVisibility(View.GONE);

                arrFragment[index] = new Tc_Yezd_Fragment();
                break;

            case TYPE_BEIYUN_RL:

                switch(index){
                case 0:
                    arrFragment[index] = new TPre_Rl_Fragment();
                    break;
                case 1:
                    arrFragment[index] = new TPre_Jktj_Fragment();
                    break;
                case 2:
                    arrFragment[index] = new TPre_Byzs_Fragment();
                    break;
                }

                break;

            case TYPE_BEIYUN_BYBJ:

                titleLayout.setVisibility(View.GONE);

                arrFragment[index] = new TPre_Ysbj_Fragment();

                break;

            case TYPE_YUNQI_RL:

                switch(index){
                case 0:
                    arrFragment[index] = new TPnt_Rl_Fragment();
                    break;
                case 1:
                    arrFragment[index] = new TPnt_Jktj_Fragment();
                    break;
                case 2:
                    arrFragment[index] = new TPnt_Yqzs_Fragment();
                    break;
                }

                break;

            case TYPE_YUNQI_YQBJ:

                titleLayout.setVisibility(View.GONE);

                arrFragment[index] = new TPnt_Ysbj_Fragment();

                break;

            case TYPE_CHANHOU_RL:

                switch(index){
                case 0:
                    arrFragment[index] = new TPost_Rl_Fragment();
                    break;
                case 1:
                    arrFragment[index] = new TPost_Jktj_Fragment();
                    break;
                case 2:
                    arrFragment[index] = new TPost_Yzzs_Fragment();
                    break;
                }

                break;
            case TYPE_CHANHOU_CHBJ:

                titleLayout.setVisibility(View.GONE);

                arrFragment[index] = new TPost_Ysbj_Fragment();
                break;

            // All three TYPE_DM_ values share this branch, so they build the same three pages
            // whichever one launched the screen.
            case TYPE_DM_JKTJ:
            case TYPE_DM_BJHT:
            case TYPE_DM_RL:

                switch(index){
                case 0:
                    arrFragment[index] = new Dbt_Rl_Fragment();
                    break;
                case 1:
                    arrFragment[index] = new Dbt_Jktj_Fragment();
                    break;
                case 2:
                    arrFragment[index] = new Dbt_Bjht_Fragment();
                    break;
                }

                break;

            // TYPE_JKCP has no case and lands here. Its slot stays null, so the transaction
            // commits with only the hides.
            default:
                break;

            }
            // This null check also covers an index with no case in a three-page switch. An added
            // page is tagged TAG plus its index, for example Target_Tab1 for tab 1;
            // removeRestoredFragments looks pages up by the same rule.
            if (arrFragment[index] != null) {
                ft.add(R.id.target_tab_fragment_layout, arrFragment[index], TAG + index);
            }
        } else {
            // A cached page is shown again rather than created again, so its instance is kept
            // across tab switches.
            ft.show(arrFragment[index]);
        }
        ft.commit();
    }

    /**
     * Reads the screen type from KEY_TYPE; a caller that omits the extra gets the TYPE_YJRL
     * screen.
     */
    private void getMyIntent() {
        Intent intent = this.getIntent();
        curType = intent.getIntExtra(KEY_TYPE, TYPE_YJRL);
    }

    /**
     * Sets up the shared top bar. The back area finishes the activity, and the bar starts purple
     * before each type sets its own colour, title and iv_wenhao action.
     */
    private void initTitleView(){
        LinearLayout top_back = (LinearLayout)findViewById(R.id.prj_top_back);
        TextView prj_top_text = (TextView)findViewById(R.id.prj_top_text);
        ImageView iv_wenhao = (ImageView) findViewById(R.id.iv_wenhao);
        top_bar_bg = (LinearLayout) findViewById(R.id.top_bar_bg);
        setTopBarColor(TopBarColors.PURPLE);
        top_back.setVisibility(View.VISIBLE);
        prj_top_text.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
                finish();
            }

        });
        // TYPE_YRZD, TYPE_JKCP and the TYPE_DM_ group do not touch iv_wenhao here, so it keeps
        // whatever the layout gives it.
        switch (curType) {
        case TYPE_YJRL:
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            prj_top_text.setText(R.string.target_pager_yjrl_tab_rl);
            iv_wenhao.setClickable(true);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Casts slot 0 to the calendar page, which switchFragment(0) in onCreate has
                    // already filled before the user can tap. If the date is in the future, only a
                    // toast is shown and the entry screen does not open.
                    if (((Targetpager_Yjrl_Fragment)arrFragment[0]).inFuture()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();
                    } else {
                        /**
                         * 跳转到日子记录
                         */
                        Intent intent = new Intent(getApplicationContext(), WomanCurrentEntryActivity.class);
                        String date = "";
                        try {
                            // If reading the selected date throws, the stack trace is printed and
                            // the entry screen still opens with an empty date extra.
                            date = ((Targetpager_Yjrl_Fragment)arrFragment[0]).getSelectedDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("date", date);
                        // onActivityResult ignores request code 0; only the result code decides
                        // whether the calendar refreshes.
                        startActivityForResult(intent, 0);
                    }
                }
            });
            break;
        case TYPE_YRZD:
            prj_top_text.setText("育儿指导");
            setTopBarColor(TopBarColors.ORANGE);
            break;
        case TYPE_CZRZ:
            setTopBarColor(TopBarColors.ORANGE);
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            prj_top_text.setText("成长日志");
            iv_wenhao.setClickable(true);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (((Tc_Czrz_Fragment)arrFragment[0]).inFuture()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TargetChildrenSetActivity.class);
                        String date = "";
                        try {
                            date = ((Tc_Czrz_Fragment)arrFragment[0]).getSelectedDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("date", date);
                        startActivityForResult(intent, 0);
                    }
                }
            });
            break;
        case TYPE_JKCP:
            setTopBarColor(TopBarColors.ORANGE);
            prj_top_text.setText("健康测评");
            break;

        case TYPE_BEIYUN_RL:
            setTopBarColor(TopBarColors.LIGHT_PURPLE);
            prj_top_text.setText("备孕日历");
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            iv_wenhao.setClickable(true);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (((TPre_Rl_Fragment)arrFragment[0]).inFuture()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TPreSetActivity.class);
                        String date = "";
                        try {
                            date = ((TPre_Rl_Fragment)arrFragment[0]).getSelectedDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("date", date);
                        // Only this type adds type_key 2 alongside the date.
                        intent.putExtra("type_key", 2);
                        startActivityForResult(intent, 0);
                    }
                }
            });
            break;
        case TYPE_BEIYUN_BYBJ:
            setTopBarColor(TopBarColors.LIGHT_PURPLE);
            prj_top_text.setText("备孕保健");
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            iv_wenhao.setClickable(true);
            // This second setImageResource replaces woman_record set just above, so the icon shows
            // ji_bing_yu_ce. Its click opens the forecast screen directly, with no date and no
            // from extra.
            iv_wenhao.setImageResource(R.drawable.ji_bing_yu_ce);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(getApplicationContext(),HealthForecastActivity.class));
                }
            });
            break;

        case TYPE_YUNQI_RL:
            setTopBarColor(TopBarColors.LIGHT_PURPLE);
            prj_top_text.setText("快乐孕期");
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            iv_wenhao.setClickable(true);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (((TPnt_Rl_Fragment)arrFragment[0]).inFuture()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(Target_Tab.this, TargetPntSetActivity.class);
                        String date = "";
                        try {
                            date = ((TPnt_Rl_Fragment)arrFragment[0]).getSelectedDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("date", date);
                        startActivityForResult(intent, 0);
                    }
                }
            });
            break;

        case TYPE_YUNQI_YQBJ:
            setTopBarColor(TopBarColors.LIGHT_PURPLE);
            prj_top_text.setText("孕期保健");
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            iv_wenhao.setClickable(true);
            iv_wenhao.setImageResource(R.drawable.ji_bing_yu_ce);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getApplicationContext(), HealthForecastActivity.class);
                    // Passes from 23 to the forecast screen. The TYPE_CHANHOU_CHBJ branch sends
                    // the same value, while TYPE_BEIYUN_BYBJ sends none.
                    intent.putExtra("from", 23);
                    startActivity(intent);
                }
            });
            break;

        case TYPE_CHANHOU_RL:
            setTopBarColor(TopBarColors.LIGHT_PURPLE);
            prj_top_text.setText("月子日历");
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            iv_wenhao.setClickable(true);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (((TPost_Rl_Fragment)arrFragment[0]).inFuture()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.calendar_in_future), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(Target_Tab.this, TargetPostSetActivity.class);
                        String date = "";
                        try {
                            date = ((TPost_Rl_Fragment)arrFragment[0]).getSelectedDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("date", date);
                        startActivityForResult(intent, 0);
                    }
                }
            });
            break;

        case TYPE_CHANHOU_CHBJ:

            setTopBarColor(TopBarColors.LIGHT_PURPLE);
            prj_top_text.setText("月子保健");
            iv_wenhao.setVisibility(View.VISIBLE);
            iv_wenhao.setImageResource(R.drawable.woman_record);
            iv_wenhao.setClickable(true);
            iv_wenhao.setImageResource(R.drawable.ji_bing_yu_ce);
            iv_wenhao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getApplicationContext(),HealthForecastActivity.class);
                    intent.putExtra("from", 23);
                    startActivity(intent);
                }
            });
            break;

        case TYPE_DM_JKTJ:
        case TYPE_DM_BJHT:
        case TYPE_DM_RL:
            setTopBarColor(TopBarColors.BLUE);
            prj_top_text.setText("日历");
            break;
        }
    }

    /**
     * Shows a GuideDialog and sets its background image after show returns.
     */
    public void showGuide(){
        GuideDialog gd = new GuideDialog(this);
        gd.show();
        gd.setBackground(R.drawable.woman_more_advice);
    }

    /**
     * Picks the calendar page in slot 0 for the types listed and tells it to redraw. TYPE_DM_JKTJ
     * and TYPE_DM_BJHT match no case, so nothing refreshes for them even though slot 0 holds the
     * same page class as for TYPE_DM_RL. Casting a null slot gives null, which the check below
     * skips.
     */
    private void refreshCalendars() {
        OnCalendarRefreshListener l = null;
        switch (curType) {
        case TYPE_YJRL:
            l = (Targetpager_Yjrl_Fragment)arrFragment[0];
            break;
        case TYPE_CZRZ:
            l = (Tc_Czrz_Fragment)arrFragment[0];
            break;
        case TYPE_BEIYUN_RL:
            l = (TPre_Rl_Fragment)arrFragment[0];
            break;
        case TYPE_YUNQI_RL:
            l = (TPnt_Rl_Fragment)arrFragment[0];
            break;
        case TYPE_DM_RL:
            l = (Dbt_Rl_Fragment)arrFragment[0];
            break;
        case TYPE_CHANHOU_RL:
            l = (TPost_Rl_Fragment)arrFragment[0];
            break;
        }
        if (l != null) {
            l.refreshCalendar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, refreshes the calendar; other results do
        // nothing.
        switch (resultCode) {
        case RESULT_OK:
            refreshCalendars();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order. curType is read before titles are built. Titles exist
        // before arrFragment is sized and before the width is divided. Views are found before tabs
        // are styled. Restored fragments are cleaned up before switchFragment(0) adds the first
        // page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_tab);
        getMyIntent();
        findViews();
        setTitleStr();
        // After a recreation the FragmentManager brings back the pages tagged by the previous
        // instance, while arrFragment starts empty. Removing them keeps switchFragment(0) from
        // adding a second copy over them.
        if (savedInstanceState != null) {
            removeRestoredFragments();
        }
        setTitleItemWidth();
        initTitleView();
        initTitleLayout();
        switchFragment(0);
    }

    /**
     * Removes, in one transaction, any fragment tagged TAG plus an index from 0 to
     * arrFragment.length - 1; these are the tags switchFragment uses. Fragments with other tags
     * are left alone.
     */
    private void removeRestoredFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < arrFragment.length; i++) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(TAG + i);
            if (f != null) {
                ft.remove(f);
            }
        }
        ft.commit();
    }

}
