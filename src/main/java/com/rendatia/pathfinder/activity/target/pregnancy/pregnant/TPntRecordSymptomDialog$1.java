package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class TPntRecordSymptomDialog$1
  implements View.OnClickListener
{
  final TPntRecordSymptomDialog dialog;

  TPntRecordSymptomDialog$1(TPntRecordSymptomDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Checked labels are collected in array order, not click order, for example "A,B".
   */
  public void onClick(View view)
  {
    List<String> checked = new ArrayList<String>();
    int count = this.dialog.arrCheck.length;
    for (int j = 0; j < count; j++)
    {
      if (this.dialog.arrCheck[j].isChecked())
        checked.add(this.dialog.arrCheck[j].getText().toString());
    }
    // If nothing is checked, only a short toast is shown and the dialog stays open.
    if (checked.size() == 0)
    {
      Toast.makeText(this.dialog.getContext(), "请选择症状", 0).show();
    }
    else
    {
      this.dialog.cancel();
      // The dialog is closed before the listener, which may be null, is told.
      if (this.dialog.listener != null)
        this.dialog.listener.onclick(TextUtils.join(",", checked));
    }
  }
}
