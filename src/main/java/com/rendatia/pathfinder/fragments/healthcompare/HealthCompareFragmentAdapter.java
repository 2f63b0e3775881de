/*
 * Binds each ClassifyListEntity in the fragment's mData to a row showing name, description,
 * follower count and image, and attaches click listeners that open the detail screen for that row.
 */
package com.rendatia.pathfinder.fragments.healthcompare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

class HealthCompareFragmentAdapter extends BaseAdapter {

    private Context context;
    final HealthCompareFragment fragment;

    public HealthCompareFragmentAdapter(HealthCompareFragment fragment, Context cx) {
        this.fragment=fragment;
        context = cx;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list directly, so the list must be loaded before the adapter is
        // asked for rows.
        return fragment.mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses a recycled row when one is given; the child views are still looked up on every
        // call.
        if (null != convertView) {
            view = convertView;
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.health_compare_fragment_adapter, parent, false);
        }

        TextView headline_tv = (TextView) view
                .findViewById(R.id.health_compare_fragment_adapter_headline_tv);
        TextView synopsis_tv = (TextView) view
                .findViewById(R.id.health_compare_fragment_adapter_synopsis_tv);
        TextView attention_tv = (TextView) view
                .findViewById(R.id.health_compare_fragment_adapter_attention_tv);
        TextView check_tv = (TextView) view
                .findViewById(R.id.health_compare_fragment_adapter_check_tv);

        headline_tv.setText(fragment.mData.get(position).getName());
        synopsis_tv.setText(fragment.mData.get(position).getDescribe());
        // For a use count of 12, this shows "12人关注".
        attention_tv.setText(fragment.mData.get(position).getUseCount() + "人"
                + "关注");

        ImageView iv = (ImageView) view
                .findViewById(R.id.health_compare_fragment_adapter_iv);
        // A null image path and an empty one both become an empty string, which the loader treats
        // as an empty address, so it shows the empty-address placeholder from the fragment's
        // options.
        if (fragment.mData.get(position).getImagePath() != null)
            if (fragment.mData.get(position).getImagePath().equals(""))
                fragment.imagePath = "";
            else
                fragment.imagePath = fragment.mData.get(position).getImagePath();
        else
            fragment.imagePath = "";

        fragment.imageLoader.displayImage(fragment.imagePath, iv, fragment.options);

        RelativeLayout rl = (RelativeLayout) view
                .findViewById(R.id.health_compare_fragment_adapter_rl);
        // New listeners are made on every bind, so a recycled row always carries its current
        // position.
        check_tv.setOnClickListener(new CheckClickListener(this,position));
        rl.setOnClickListener(new RowClickListener(this,position));

        return view;
    }

}
