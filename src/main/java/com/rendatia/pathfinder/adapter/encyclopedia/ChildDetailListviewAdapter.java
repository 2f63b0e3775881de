/*
 * Drives an expandable list in which each key of an EncyclopediaDetailModel forms one group with
 * exactly one child. The group header shows the subtitle of the key's first sub model. The child
 * renders all of the key's sub models as one HTML block, with each subtitle as an h4 heading and
 * each content as a paragraph, passed through Utils.getHtmlContent, parsed with Html.fromHtml and
 * trimmed of trailing whitespace. Groups are addressed by index into getKeys(), so that array's
 * order sets the group order.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaDetailModel;
import com.rendatia.pathfinder.model.encyclopedia.EncyclopediaDetailSubModel;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class ChildDetailListviewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private EncyclopediaDetailModel data;
    private LayoutInflater inflater;

    public ChildDetailListviewAdapter(Context context, EncyclopediaDetailModel data) {
        this.mContext = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Builds the markup by string concatenation in sub-model order: sub models A and B yield <h4>A
     * subtitle</h4><p>A content</p><h4>B subtitle</h4><p>B content</p> before Utils.getHtmlContent
     * processes it. An empty sub-model list gives an empty string.
     */
    private String getHtmlContent(int groupPosition) {
        String content = "";
        String subtitle, text;
        List<EncyclopediaDetailSubModel> subModels = data.getSubModel(this.data.getKeys()[groupPosition]);

        for (EncyclopediaDetailSubModel subModel : subModels) {
            subtitle = subModel.getSubtitle();
            content += "<h4>" + subtitle + "</h4>";
            text = subModel.getContent();
            content += "<p>" + text + "</p>";
        }

        return Utils.getHtmlContent(content);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a single sub model even though each group reports only one child, so
        // childPosition 0 maps to the first sub model.
        return this.data.getSubModel(data.getKeys()[groupPosition]).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder holder = null;

        if (convertView == null) {
            holder = new ChildHolder();
            convertView = this.inflater.inflate(
                    R.layout.simple_exp_listview_child_webview, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.textview);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Every sub model of the group is shown; the group header uses only the first. Every key
        // must map to at least one sub model, or get(0) throws.
        EncyclopediaDetailSubModel subModel = this.data.getSubModel(data.getKeys()[groupPosition]).get(0);
        String content = getHtmlContent(groupPosition);
        Spanned textSpanned = Html.fromHtml(content);
        // Trimmed so any trailing whitespace the parsed HTML ends with does not pad the bottom of
        // the text view.
        CharSequence sequence = Utils.trimHtmlTrailingWhiteSpace(textSpanned);
        holder.textView.setText(sequence);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the whole group's content lives in a single text view rather than
        // one row per sub model.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.data.getSubModel(data.getKeys()[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return data.getKeys().length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The header text comes from the first sub model's subtitle, which also appears as the
        // first h4 in the child's HTML.
        EncyclopediaDetailSubModel subModel = this.data.getSubModel(data.getKeys()[groupPosition]).get(0);
        String title = subModel.getSubtitle();
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(
                    R.layout.simple_exp_listview_heading, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.textview);
            holder.selector = (ImageView) convertView
                    .findViewById(R.id.arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The arrow icon and title color follow the expanded state; the white background is set
        // only in the collapsed branch, so an expanded header keeps whatever background the view
        // already had.
        if (isExpanded) {
            holder.selector.setBackgroundDrawable(this.mContext.getResources()
                    .getDrawable(
                            R.drawable.qz_icon_navbar_drop_up));
            holder.title.setTextColor(this.mContext.getResources().getColor(
                    R.color.teal));
        } else {
            holder.selector.setBackgroundDrawable(this.mContext.getResources()
                    .getDrawable(
                            R.drawable.qz_icon_navbar_drop_down));
            holder.title
                    .setTextColor(this.mContext
                            .getResources()
                            .getColor(
                                    R.color.darkgray_text));
            holder.title.setBackgroundColor(this.mContext.getResources()
                    .getColor(R.color.white));
        }

        holder.title.setText(title);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only, and the adapter reports them as not selectable.
        return false;
    }

    class ChildHolder {
        TextView textView;
    }

    class ViewHolder {
        ImageView selector;
        TextView title;
    }
}
