/*
 * Binds the health topic entries in mListAdapter to rows showing title, read, review and up
 * counts, provenance and an image, and makes each row's content area open that topic's detail
 * screen. The context inflates the rows and builds the click intents. The owning fragment supplies
 * imageLoader, options and the startActivity used on click.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.healthchannel.EssayList;

import java.util.List;

/**
 * 健康专题适配类
 */
class HealthEducationFragmentAdapter extends BaseAdapter {

    /**
     * 上下文内容
     */
    Context context;
    /**
     * 适配器列表项
     */
    List<EssayList> mListAdapter;
     
    /**
     * 适配器函数
     * @param context 上下文
     * @param list 实体列表
     */
    public HealthEducationFragmentAdapter(HealthChannelSearchFragment fragment,Context context, List<EssayList> list) {
        this.fragment=fragment;
        this.context = context;
        this.mListAdapter = list;
    }
    /**
     * The fragment's essayEntity field is overwritten with the entry of each bound row.
     */
    final HealthChannelSearchFragment fragment;
    @Override
    public int getCount() {
        if (mListAdapter != null && mListAdapter.size() > 0)
            mListAdapter.size();

        // A null or empty list gives 0 rows; otherwise the count is the list size.
        return (mListAdapter == null || mListAdapter.size() <= 0) ? 0
                : mListAdapter.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
         
        // Reuses a recycled row when one is given; the child views are still found on every call.
        if (null != convertView) {
            view = convertView;

        } else {
            //加载视图
            view = LayoutInflater.from(context).inflate(R.layout.health_education_fragment_item, parent, false);
        }
        // The row's entry is held in the fragment's essayEntity field and read back by the setters
        // below, so that field ends up holding whichever row was bound last.
        fragment.essayEntity = mListAdapter.get(position);
        //标题

        TextView title = (TextView) view
                .findViewById(R.id.title);
        //阅读量
        TextView readCount = (TextView) view
                .findViewById(R.id.readCount);
        // 评论量
        TextView reviewCount = (TextView) view
                .findViewById(R.id.reviewCount);
        // 点赞量
        TextView upCount = (TextView) view
                .findViewById(R.id.upCount);
        // 来源
        TextView provenance = (TextView) view
                .findViewById(R.id.provenance);
        //图片
        ImageView imageView = (ImageView) view
                .findViewById(R.id.imagePath);

        // Every row requests the same fixed image address with the fragment's options, so
        // expert_default shows while the image loads or if loading fails.
        fragment.imageLoader.displayImage("https://cdn.example/smart/ueditor/jsp/upload/templateImage/092.jpg",imageView, fragment.options);
        //设置以下各项
        title.setText(fragment.essayEntity.getTitle());
        readCount.setText(fragment.essayEntity.getReadCount());
        reviewCount.setText(fragment.essayEntity.getReviewCount());
        upCount.setText(fragment.essayEntity.getUpCount());
        provenance.setText(fragment.essayEntity.getProvenance());
       //跳转某一条健康专题内容
        LinearLayout converviewLl = (LinearLayout) view.findViewById(R.id.converview_ll);
        // The listener keeps this row's position and looks up the entry only when clicked.
        converviewLl.setOnClickListener(new ContentLayoutClickListener(this,position));

        return view;
    }
}
