package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.view.View;

class TPntRecordSymptomDialog$2
  implements View.OnClickListener
{
  final TPntRecordSymptomDialog dialog;

  TPntRecordSymptomDialog$2(TPntRecordSymptomDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Clears the boxes and closes without calling the listener, so the caller's string is left as it
   * was.
   */
  public void onClick(View view)
  {
    int count = this.dialog.arrCheck.length;
    for (int j = 0; j < count; j++)
      this.dialog.arrCheck[j].setChecked(false);
    this.dialog.dismiss();
  }
}
