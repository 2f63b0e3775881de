package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.view.View;

import com.rendatia.pathfinder.model.target.TargetTreatTitleEntity;

class TPntSymptomActivity$2
  implements View.OnClickListener
{
  final TPntSymptomActivity activity;
  private final TargetTreatTitleEntity entity;

  TPntSymptomActivity$2(TPntSymptomActivity activity, TargetTreatTitleEntity entity)
  {
    this.activity = activity;
    this.entity = entity;
  }

  public void onClick(View view)
  {
    // Scroll, restyle and fragment switch all take the same curIndex. Tab order must therefore
    // match both titleList and arrFragment.
    this.activity.moveHsv(this.entity.getCurIndex());
    this.activity.refreshItemViews(this.entity.getCurIndex());
    this.activity.switchFragment(this.entity.getCurIndex());
  }
}
