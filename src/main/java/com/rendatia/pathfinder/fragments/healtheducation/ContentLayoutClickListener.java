/*
 * Opens the health topic detail screen when a row's content area is tapped, passing the entry's
 * id, title and provenance as extras.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import android.content.Intent;
import android.view.View;

import com.rendatia.pathfinder.activity.healtheducation.HealthChannelDetailActivity;

/**
 * 主体布局监听器
 */
class ContentLayoutClickListener implements View.OnClickListener {
    final HealthEducationFragmentAdapter adapter;
    int position;


    public ContentLayoutClickListener(HealthEducationFragmentAdapter adapter,int position) {
       this.adapter=adapter;
        this.position=position;
    }


    /**
     * Looks up the entry in the adapter's list at click time, using the position saved at bind
     * time.
     */
    @Override
    public void onClick(View v) {
       //跳转健康专题详情页面
         Intent intent=new Intent(adapter.context,HealthChannelDetailActivity.class);
        //传递点击项
         intent.putExtra("id",adapter.mListAdapter.get(position).getId());
         intent.putExtra("title",adapter.mListAdapter.get(position).getTitle());
         intent.putExtra("provenance",adapter.mListAdapter.get(position).getProvenance());
         adapter.fragment.startActivity(intent);
     
    }
}
