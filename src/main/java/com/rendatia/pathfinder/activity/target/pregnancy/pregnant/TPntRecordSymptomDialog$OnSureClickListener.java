package com.rendatia.pathfinder.activity.target.pregnancy.pregnant;

public abstract interface TPntRecordSymptomDialog$OnSureClickListener
{
  /**
   * Receives the comma-joined labels of the checked boxes. It is never called with none checked.
   */
  public abstract void onclick(String symptom);
}
