package com.rendatia.pathfinder.activity.specialty;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image, title and time views of one specialty_news_item row.
 */
class SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter$ViewHolder {
    TextView desc;
    ImageView iv;
    TextView name;
    final SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter adapter;
    
    SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter$ViewHolder(SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
