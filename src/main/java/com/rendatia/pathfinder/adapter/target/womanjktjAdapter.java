/*
 * Shows a fixed list of twelve rows, one for each index of three parallel string arrays. Each row
 * takes its heading from labels and two lines of text from summaries and details at the same
 * index. The three arrays must therefore keep equal length and order, while getCount follows
 * labels alone.
 */
package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

public class womanjktjAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row headings; their length sets the row count.
     */
    private String[] labels = {"月经周期", "月经详情", "BMI", "体重", "基础体温", "症状", "同房", "运动", "排便", "睡眠",
            "心情", "备注"};

    private String[] summaries = {"平均经期天数", "痛经严重次数", "你的BMI值为", "你的体重为", "你的基础体温为", "你的症状为", "同房天数",
            "最近30天共运动", "排便天数", "每天平均睡眠", "很好", "最近30天有备注"};

    /**
     * The last entry is empty, so the final row shows no detail text.
     */
    private String[] details = {"平均周期天数", "月经状态", "体型", "最近30天减轻了", "体温曲线", "症状表现", "频率", "累计运动", "你的排便规律",
            "睡眠质量", "很差", ""};

    public womanjktjAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so nothing from a previous
        // binding carries over.
        View view = inflater.inflate(R.layout.woman_jktj, null);
        TextView label = (TextView) view.findViewById(R.id.woman_jktj_tv);
        TextView tv_01 = (TextView) view.findViewById(R.id.woman_jktj_tv_01);
        TextView tv_02 = (TextView) view.findViewById(R.id.woman_jktj_tv_02);
        TextView tv_03 = (TextView) view.findViewById(R.id.woman_jktj_tv_03);
        TextView tv_04 = (TextView) view.findViewById(R.id.woman_jktj_tv_04);
        label.setText(labels[position]);
        tv_01.setText(summaries[position]);
        tv_03.setText(details[position]);
        return view;
    }

}
