/*
 * Feeds an expandable list where each group is a department name and its single child is a tag
 * cloud of clickable words for that department. The departments and words lists are parallel:
 * index i of words holds the ClickableSpan objects for department i, and refresh swaps both lists
 * at once. The child view joins each span's toString() text with a run of spaces, then attaches
 * each span over its own word. Taps on a word then reach that span's onClick through
 * LinkMovementMethod.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

public class DepartmentQuestionAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so every instance shares it, and each constructor call overwrites it with the
     * current display width in pixels.
     */
    private static double WINDOW_WIDTH;
    private static final int LINE_PADDING = 10;
    private static String SPACER = "     ";
    private Context mContext;
    private List<String> departments;
    private List<List<ClickableSpan>> words;
    private LayoutInflater inflater;

    public DepartmentQuestionAdapter(Context context) {
        this.departments = new ArrayList<String>();
        this.words = new ArrayList<List<ClickableSpan>>();
        this.inflater = LayoutInflater.from(context);

        calcParams(context);
    }

    @SuppressLint("NewApi")
    private static void calcParams(Context context) {
        // Reset to 0 first, then filled from Display.getSize on API 11 and above and from the
        // older getWidth call below that.
        WINDOW_WIDTH = 0;
        Point winSize = new Point();
        WindowManager window;
        Display display;

        window = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= 11) {
            display = window.getDefaultDisplay();
            display.getSize(winSize);
            WINDOW_WIDTH = winSize.x;
        } else {
            WINDOW_WIDTH = window.getDefaultDisplay().getWidth();
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return words.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = new ChildViewHolder();
        TextView view = null;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.tag_cloud, null);
            view = (TextView) convertView.findViewById(R.id.tag_cloud);
            holder.words = view;

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            view = holder.words;
        }

        // Bails out with the bare inflated layout if no word data exists or the text view was not
        // found.
        if (words == null || view == null) {
            return convertView;
        }

        // start is the character index where the current word begins in the joined text; offset is
        // that word's length.
        int start = 0;
        int offset = 0;
        String text = "";

        for (ClickableSpan word : words.get(groupPosition)) {
            // Every word, including the last, is followed by SPACER, so the span offsets below can
            // always add SPACER's length.
            text += word.toString() + SPACER;
        }

        SpannableString ssb = new SpannableString(text);

        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(text, TextView.BufferType.SPANNABLE);

        // Attach each span to its word; words are separated by SPACER
        for (int i = 0; i < words.get(groupPosition).size(); i++) {
            ClickableSpan click = words.get(groupPosition).get(i);
            offset = click.toString().length();
            ssb.setSpan(click, start, start + offset,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Advances past the word and its SPACER: for words "ab" and "cde" the spans cover 0-2
            // and 7-10, since SPACER is five characters.
            start += offset + SPACER.length();
        }

        view.setText(ssb);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A department whose words entry is null shows no child row; any non-null list, even an
        // empty one, gives one tag-cloud child.
        return (this.words.get(groupPosition) == null) ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.departments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null departments list, which refresh can set, counts as zero groups.
        return this.departments == null ? 0 : this.departments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ImageView icon;
        TextView title;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.information_item, null);

            icon = (ImageView) convertView
                    .findViewById(R.id.check_item_list_item_icon);
            title = (TextView) convertView
                    .findViewById(R.id.information_item_name);

            GroupViewHolder holder = new GroupViewHolder();
            holder.title = title;

            convertView.setTag(holder);
        } else {
            GroupViewHolder holder = (GroupViewHolder) convertView
                    .getTag();
            title = holder.title;
            icon = holder.icon;
        }

        if (this.departments != null)
            title.setText(this.departments.get(groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The two lists must share indexes; getChildrenCount indexes words by group position, so words
     * needs at least as many entries as departments.
     */
    public void refresh(List<String> departments, List<List<ClickableSpan>> words) {
        this.departments = departments;
        this.words = words;
        this.notifyDataSetChanged();
    }

    class ChildViewHolder {
        TextView words;
    }

    class GroupViewHolder {
        ImageView icon;
        TextView title;
    }
}
