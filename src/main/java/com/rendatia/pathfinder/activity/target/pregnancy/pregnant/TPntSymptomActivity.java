/*
 * Hosts three symptom tabs in a horizontally scrolling title bar, each backed by a SymptomFragment
 * created on first use. onCreate reads the type from the intent, builds titleList and matching
 * arrFragment slots, reattaches fragments restored after recreation, inflates one title view per
 * entry and shows tab 0. A title click scrolls the bar, restyles the titles and swaps the visible
 * fragment. titleList, the children of titleLayout and arrFragment share one index order.
 */
package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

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

public class TPntSymptomActivity extends BaseFragmentActivity
{
  /**
   * Equals the literal extra name read in getMyIntent, and TYPE_YJRL equals the only type value
   * the switches handle.
   */
  public static final String KEY_TYPE = "key_type";
  public static final int TYPE_YJRL = 0;
  /**
   * One slot per tab, null until that tab is first opened or restored.
   */
  private BaseV4Fragment[] arrFragment;
  private int curType = 0;
  private TextView hengxian;
  private HorizontalScrollView titleHsv;
  private int titleItemWidth;
  private LinearLayout titleLayout;
  private ArrayList<TargetTreatTitleEntity> titleList = new ArrayList();

  private void findViews()
  {
    this.titleHsv = ((HorizontalScrollView)findViewById(R.id.target_tab_title_hsv));
    this.titleLayout = ((LinearLayout)findViewById(R.id.target_tab_title_layout));
  }

  private void getMyIntent()
  {
    this.curType = getIntent().getIntExtra("key_type", 0);
  }

  /**
   * Null slots are skipped because tabs that were never opened have nothing to hide.
   */
  private void hideFragment(FragmentTransaction transaction)
  {
    int count = this.arrFragment.length;
    for (int j = 0; j < count; j++)
    {
      if (this.arrFragment[j] == null)
        continue;
      transaction.hide(this.arrFragment[j]);
    }
  }

  private void initTitleLayout()
  {
    int count = this.titleList.size();
    for (int j = 0; j < count; j++)
    {
      // Children are added in titleList order, which refreshItemViews relies on when it indexes
      // titleList by child position.
      View view = LayoutInflater.from(this).inflate(R.layout.target_treat_title_item_zise, null);
      view.setLayoutParams(new LinearLayout.LayoutParams(this.titleItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView titleText = (TextView)view.findViewById(R.id.target_treat_title_item_text_zise);
      TextView underline = (TextView)view.findViewById(R.id.target_treat_title_item_underline_zise);
      TargetTreatTitleEntity entity = this.titleList.get(j);
      titleText.setText("" + entity.getTitle());
      if (entity.isSelected())
      {
        // INVISIBLE rather than GONE keeps the underline's space, so all items have the same
        // height.
        underline.setVisibility(View.VISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.symptom_selected));
      }
      else
      {
        underline.setVisibility(View.INVISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.target_treat_title_nomal));
      }
      // The captured entity's curIndex becomes the index passed to moveHsv, refreshItemViews and
      // switchFragment.
      view.setOnClickListener(new TitleClickListener(this, entity));
      this.titleLayout.addView(view);
    }
  }

  private void initTitleView()
  {
    LinearLayout backLayout = (LinearLayout)findViewById(R.id.prj_top_back);
    TextView titleText = (TextView)findViewById(R.id.prj_top_text);
    setTopBarColor(TopBarColors.LIGHT_PURPLE);
    backLayout.setVisibility(View.VISIBLE);
    titleText.setVisibility(View.VISIBLE);
    backLayout.setOnClickListener(new BackClickListener(this));
    // Only type 0 sets a title; any other type keeps the layout's text.
    switch (this.curType)
    {
    case 0:
      titleText.setText(R.string.jktj_symptom_title);
      break;
    default:
      break;
    }
  }

  private void setTitleItemWidth()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // A 1080 px screen with 3 tabs gives 360 px each, and 1081 px also gives 360, because integer
    // division drops the remainder.
    this.titleItemWidth = (metrics.widthPixels / this.titleList.size());
  }

  private void setTitleStr()
  {
    switch (this.curType)
    {
    case 0:
      // Tab positions follow array order, and only the first entry starts selected, matching the
      // switchFragment(0) call in onCreate.
      String[] titles = { getString(R.string.jktj_symptom_tab_1), getString(R.string.jktj_symptom_tab_2), getString(R.string.jktj_symptom_tab_3) };
      for (int i = 0; i < titles.length; i++)
      {
        TargetTreatTitleEntity entity = new TargetTreatTitleEntity();
        entity.setTitle(titles[i]);
        entity.setCurIndex(i);
        if (i == 0)
          entity.setSelected(true);
        else
          entity.setSelected(false);
        this.titleList.add(entity);
      }
      this.arrFragment = new BaseV4Fragment[this.titleList.size()];
      break;
    default:
      break;
    }
  }

  /**
   * Index 5 with 360 px items scrolls to (5 - 2) * 360 = 1080 px, while any index up to 2 scrolls
   * to 0. With the three tabs built here, every index is 2 or lower.
   */
  final void moveHsv(int index)
  {
    // keep the selected tab two items away from the left edge
    if (index <= 2)
      this.titleHsv.scrollTo(0, 0);
    else
      this.titleHsv.scrollTo((index - 2) * this.titleItemWidth, 0);
  }

  /**
   * Also updates each entity's selected flag, so titleList matches what is on screen.
   */
  final void refreshItemViews(int index)
  {
    int count = this.titleLayout.getChildCount();
    for (int j = 0; j < count; j++)
    {
      View view = this.titleLayout.getChildAt(j);
      TextView titleText = (TextView)view.findViewById(R.id.target_treat_title_item_text_zise);
      TextView underline = (TextView)view.findViewById(R.id.target_treat_title_item_underline_zise);
      underline.setBackgroundColor(Color.parseColor("#e752ff"));
      if (j == index)
      {
        this.titleList.get(j).setSelected(true);
        underline.setVisibility(View.VISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.symptom_selected));
        continue;
      }
      this.titleList.get(j).setSelected(false);
      underline.setVisibility(View.INVISIBLE);
      titleText.setTextColor(getResources().getColor(R.color.target_treat_title_nomal));
    }
  }

  /**
   * Hides every existing fragment, then either shows the one at index or creates it and adds it
   * under its index as a tag. Each fragment is built once and afterwards only hidden or shown.
   */
  final void switchFragment(int index)
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    hideFragment(transaction);
    if (this.arrFragment[index] == null)
    {
      switch (this.curType)
      {
      case 0:
        switch (index)
        {
        case 0:
          // The tabs differ only in the first argument; the other two are shared.
          this.arrFragment[index] = SymptomFragment.NewInstance(7, 3, 2);
          break;
        case 1:
          this.arrFragment[index] = SymptomFragment.NewInstance(30, 3, 2);
          break;
        case 2:
          this.arrFragment[index] = SymptomFragment.NewInstance(180, 3, 2);
          break;
        default:
          break;
        }
        break;
      default:
        break;
      }
      // The tag is the key onCreate uses to find this fragment again after recreation.
      transaction.add(R.id.target_tab_fragment_layout, this.arrFragment[index], String.valueOf(index));
    }
    else
    {
      transaction.show(this.arrFragment[index]);
    }
    transaction.commit();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.target_tab);
    getMyIntent();
    findViews();
    // Must run before the restore loop and setTitleItemWidth, because it sizes arrFragment and
    // fills titleList, which both of them read.
    setTitleStr();
    // After recreation the FragmentManager has already restored the added fragments. Refilling
    // arrFragment by tag lets switchFragment show them instead of adding a second copy.
    if (savedInstanceState != null) {
      for (int i = 0; i < this.arrFragment.length; i++) {
        this.arrFragment[i] = (BaseV4Fragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
      }
    }
    setTitleItemWidth();
    initTitleView();
    initTitleLayout();
    // Tab 0 is shown on every creation, including after recreation.
    switchFragment(0);
    this.hengxian = ((TextView)findViewById(R.id.hengxian));
    // Uses the same color refreshItemViews gives the underlines.
    this.hengxian.setBackgroundColor(Color.parseColor("#e752ff"));
  }

  static class BackClickListener
    implements View.OnClickListener
  {
    final TPntSymptomActivity activity;

    BackClickListener(TPntSymptomActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(View view)
    {
      this.activity.finish();
    }
  }

  static class TitleClickListener
    implements View.OnClickListener
  {
    final TPntSymptomActivity activity;
    private final TargetTreatTitleEntity entity;

    TitleClickListener(TPntSymptomActivity activity, TargetTreatTitleEntity entity)
    {
      this.activity = activity;
      this.entity = entity;
    }

    /**
     * Scrolls first, then restyles the titles, then swaps the fragment, all with the same index.
     */
    public void onClick(View view)
    {
      this.activity.moveHsv(this.entity.getCurIndex());
      this.activity.refreshItemViews(this.entity.getCurIndex());
      this.activity.switchFragment(this.entity.getCurIndex());
    }
  }
}
