/*
 * Caches a question row's title, header letter and header line views in the row's tag, along with
 * the adapter that created it.
 */
package com.rendatia.pathfinder.adapter.advisory;

import android.widget.TextView;

class AdvisorQuestionListViewHolder {
    TextView title;
    TextView tvLetter;
    TextView tvLetterLine;
    final AdvisorQuestionListAdapter adapter;
    AdvisorQuestionListViewHolder(AdvisorQuestionListAdapter adapter){
        this.adapter = adapter;
    }
}
