package com.rendatia.pathfinder.activity.specialty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;

class SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter extends BaseAdapter {

    final SpecialtyMainActivity$SpecialtyNewsFragment fragment;

    SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter(SpecialtyMainActivity$SpecialtyNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public int getCount() {
        // Reads fragment.mData on every call, so mData must be set before the adapter is attached.
        // initListView is only called after that.
        return fragment.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter$ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(fragment.activity.getApplicationContext()).inflate(R.layout.specialty_news_item, null);
            holder = new SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter$ViewHolder(this);
            holder.iv = ButterKnife.findById(convertView, R.id.specialty_news_iv);
            holder.name = ButterKnife.findById(convertView, R.id.specialty_news_name);
            holder.desc = ButterKnife.findById(convertView, R.id.specialty_news_desc);
            convertView.setTag(holder);
        } else {
            holder = (SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter$ViewHolder)convertView.getTag();
        }
        SpecialtyNewsEntity v = fragment.mData.get(position);
        // A null or empty path skips loading. The ImageView is not reset here.
        if (v.getImagepath() != null && !v.getImagepath().equals(""))
            fragment.activity.imageLoader.displayImage(v.getImagepath(), holder.iv, fragment.activity.options);
        holder.name.setText(v.getTitle());
        // The description line shows the creation time.
        holder.desc.setText(v.getCreateTime());
        return convertView;
    }
}
