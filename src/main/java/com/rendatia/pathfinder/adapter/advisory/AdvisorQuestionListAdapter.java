/*
 * Shows advisory questions as rows with their names, and shows a letter header with its line above
 * the first row whose sort letters begin with a given character. Rows with null sort letters get
 * no header, and getPositionForSection skips them when it looks for the row where a group starts.
 */
package com.rendatia.pathfinder.adapter.advisory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;

import java.util.List;

public class AdvisorQuestionListAdapter extends BaseAdapter {

    private List<AdvisoryQuestions> data;
    private Context context;
    LayoutInflater mLayoutInflater;

    public AdvisorQuestionListAdapter(Context context, List<AdvisoryQuestions> data) {
        this.data = data;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first index whose non-null sort letters, uppercased, start with the given
     * character, or -1. Non-null sort letters must be non-empty. Example: sort letters null, B, B,
     * C give 1 for 'B', since index 0 is skipped.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            if (sortStr == null) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the raw first character as an int; getView calls this only after it has checked that
     * the sort letters are non-null.
     */
    public int getSectionForPosition(int position) {
        return data.get(position).getSortLetters().charAt(0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        AdvisorQuestionListViewHolder holder = null;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.general_listview_item, null);
            holder = new AdvisorQuestionListViewHolder(this);
            holder.title = (TextView) view.findViewById(R.id.general_listview_item_text);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvLetterLine = (TextView) view.findViewById(R.id.catalog_tag_line);
            view.setTag(holder);
        } else {
            holder = (AdvisorQuestionListViewHolder) view.getTag();
        }
        holder.title.setText(this.data.get(position).getName());
        // This is set before the null check. A null entry hides the view anyway, and a header row
        // sets the same text again below.
        holder.tvLetter.setText(this.data.get(position).getSortLetters());
        if (this.data.get(position).getSortLetters() == null) {
            holder.tvLetter.setVisibility(View.GONE);
            holder.tvLetterLine.setVisibility(View.GONE);
        } else {
            // 根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                // The header letter and its line always show or hide together.
                holder.tvLetterLine.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(this.data.get(position).getSortLetters());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
                holder.tvLetterLine.setVisibility(View.GONE);
            }
        }
        return view;
    }
    /**
     * Replaces the backing list reference and redraws.
     */
    public void refresh(List<AdvisoryQuestions> list) {
        if (list != null && list.size() != 0) {

        }
        data = list;
        notifyDataSetChanged();
    }
}
