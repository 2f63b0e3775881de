/*
 * Backs the treatment ExpandableListView by reading TargetTreat_Fragment's listLayer directly:
 * each top-level node is a group, and its child list gives the rows. Rows use the view-holder
 * pattern, keeping a ChildHolder or GroupHolder in each inflated view's tag so recycled views skip
 * findViewById. Group rows pick one of three looks from the node's rule flag and children. Ids are
 * all 0, and getChild and getGroup return null, so other code must go through listLayer.
 */
package com.rendatia.pathfinder.fragments.target;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.target.TreatChildNodes;
import com.rendatia.pathfinder.utilities.Utils;

class TreatAdapter extends BaseExpandableListAdapter {

    TargetTreat_Fragment fragment;

    TreatAdapter(TargetTreat_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        // A fresh row is inflated without a parent and its views are looked up once; a recycled
        // row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.target_treat_child_adapter, null);
            holder = new ChildHolder(this);
            holder.textTV = (TextView) convertView
                    .findViewById(R.id.target_treat_child_adapter_text);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.target_treat_child_next_detail);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // A null node leaves a recycled row showing its previous text and arrow.
        TreatChildNodes node = fragment.listLayer.get(groupPosition).getChildNodes()
                .get(childPosition);

        if (node != null) {
            try {
                String name = node.getContext();
                // The title is HTML: Html.fromHtml renders the markup, and the trailing whitespace
                // it leaves is trimmed; any failure is only logged.
                holder.textTV.setText(Utils.trimHtmlTrailingWhiteSpace(Html
                        .fromHtml(name)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The next-arrow shows only for children that have their own children, which is the
            // same test onChildClick uses to decide whether a tap opens anything.
            if (node.getChildNodes() != null && node.getChildNodes().size() > 0) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Maps an exact title string to a treatment icon, returning 0 when no title matches.
     */
    private int getIcon(String string) {
        int iconID = 0;
        if (string.equals("常见问题及处理"))
            iconID = R.drawable.treat_faq;
        else if (string.equals("放疗"))
            iconID = R.drawable.treat_treat;
        else if (string.equals("复诊检查"))
            iconID = R.drawable.treat_checkup;
        else if (string.equals("复诊周期"))
            iconID = R.drawable.treat_cycle;
        else if (string.equals("护理"))
            iconID = R.drawable.treat_care;
        else if (string.equals("疾病预防"))
            iconID = R.drawable.treat_prevent;
        else if (string.equals("康复治疗"))
            iconID = R.drawable.treat_cure;
        else if (string.equals("理疗"))
            iconID = R.drawable.treat_maintain;
        else if (string.equals("手术治疗"))
            iconID = R.drawable.treat_operation;
        else if (string.equals("心理干预"))
            iconID = R.drawable.treat_psych;
        else if (string.equals("药物治疗"))
            iconID = R.drawable.treat_medicine;
        else if (string.equals("移植"))
            iconID = R.drawable.treat_transplant;
        else if (string.equals("饮食"))
            iconID = R.drawable.treat_diet;
        else if (string.equals("运动"))
            iconID = R.drawable.treat_exercise;
        else if (string.equals("中医治疗"))
            iconID = R.drawable.treat_cnmed;
        return iconID;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This throws if a group's child list is null, so every group node needs a list, even an
        // empty one.
        return fragment.listLayer.get(groupPosition).getChildNodes()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return fragment.listLayer.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.target_treat_group_adapter, null);
            holder = new GroupHolder(this);
            holder.iconIV = (ImageView) convertView
                    .findViewById(R.id.target_treat_group_adapter_icon);
            holder.jiantouIV = (ImageView) convertView
                    .findViewById(R.id.target_treat_group_adapter_jiantou);
            holder.nameWV = (WebView) convertView
                    .findViewById(R.id.target_treat_group_adapter_name_webview);
            holder.nameTV = (TextView) convertView
                    .findViewById(R.id.target_treat_group_adapter_name_textview);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Both title views are filled on every bind; the branches below decide which one is
        // visible.
        holder.nameTV.setText(fragment.listLayer.get(groupPosition).getContext());
        // The WebView shows the node's JSON body as an HTML page, loaded with no base URL.
        holder.nameWV.loadDataWithBaseURL(
                null,
                Utils.getHtmlContent(Utils.getItemBody(fragment.listLayer.get(groupPosition)
                        .getContext_json()), true), "text/html", "utf-8", null);
        // Cycles through the fragment's five drawables; for example, group 6 gets index 1.
        int left = fragment.leftDrawables[groupPosition % fragment.leftDrawables.length];
        if (left != 0) {
            holder.iconIV
                    .setBackgroundResource(left);
        } else {
            holder.iconIV.setBackgroundResource(R.drawable.treat_faq);
        }

    
        TreatChildNodes node = fragment.listLayer.get(groupPosition);
        // These are reset on each bind because the leaf branch may have hidden them on a recycled
        // row.
        holder.iconIV.setVisibility(View.VISIBLE);
        holder.jiantouIV.setVisibility(View.VISIBLE);
        // Expandable group: no rule, at least one child, and a first child that has children of
        // its own; the arrow then follows isExpanded.
        if (node.getHasRule() == false
                && (node.getChildNodes() != null && node.getChildNodes().size() != 0)
                && (node.getChildNodes().size() < 1 || (node.getChildNodes().get(0)
                .getChildNodes() != null && node.getChildNodes().get(0)
                .getChildNodes().size() != 0))) {
            // 可展开的分组
            holder.nameTV.setVisibility(View.VISIBLE);
            holder.nameWV.setVisibility(View.GONE);
            if (isExpanded) {
                holder.jiantouIV.setBackgroundResource(R.drawable.arrow_up);
            } else {
                holder.jiantouIV.setBackgroundResource(R.drawable.arrow_down);
            }
        } else if (node.getHasRule() == false
                && (node.getChildNodes() == null || node.getChildNodes()
                .size() <= 0)) {
            // 无模式，最后一层
            holder.nameWV.setVisibility(View.VISIBLE);
            holder.nameTV.setVisibility(View.GONE);
            holder.iconIV.setVisibility(View.GONE);
            holder.jiantouIV.setVisibility(View.GONE);
        } else {
            // The remaining groups, those with a rule or whose first child is a leaf, open another
            // screen when expanded, so they get a right arrow.
            holder.jiantouIV.setBackgroundResource(R.drawable.to_right);
            holder.nameWV.setVisibility(View.GONE);
            holder.nameTV.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // All ids are 0, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
