package com.rendatia.pathfinder.adapter.observation;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rendatia.pathfinder.model.observation.entity.TEMPQuestionAdviceInfo;

import java.util.List;

/**
 * 干预方案：每条建议一组，组标题是建议名称，组下一项是建议内容（可含HTML）。
 */
public class ObservationAdviceAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<TEMPQuestionAdviceInfo> advices;
	private final int padding;

	public ObservationAdviceAdapter(Context context, List<TEMPQuestionAdviceInfo> advices) {
		this.context = context;
		this.advices = advices;
		this.padding = (int) (10 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getGroupCount() {
		return advices == null ? 0 : advices.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return advices.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return advices.get(groupPosition).getContent();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private TextView textView(View convertView, float size, int color) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setPadding(padding, padding, padding, padding);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		tv.setTextColor(color);
		return tv;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView, 16, 0xFF333333);
		String name = advices.get(groupPosition).getName();
		tv.setText(name == null ? "" : name);
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView tv = textView(convertView, 14, 0xFF666666);
		String content = advices.get(groupPosition).getContent();
		tv.setText(content == null ? "" : Html.fromHtml(content));
		return tv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
