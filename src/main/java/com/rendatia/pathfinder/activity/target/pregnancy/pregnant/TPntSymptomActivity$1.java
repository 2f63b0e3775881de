package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.view.View;

class TPntSymptomActivity$1
  implements View.OnClickListener
{
  final TPntSymptomActivity activity;

  TPntSymptomActivity$1(TPntSymptomActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // The back control on the top bar closes this screen.
    this.activity.finish();
  }
}
