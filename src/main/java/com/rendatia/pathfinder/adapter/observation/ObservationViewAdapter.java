/*
 * Feeds an expandable list whose groups are inner lists of Observation items, one category per
 * group. The group header shows the first item's type and an icon chosen by matching that type
 * against itemValue. Each child row numbers its item from 1 and shows the suggestion, prohibition
 * and attention texts as HTML in three TextViews, each prefixed by its own drawable. It also loads
 * the combined text into a WebView. getGroupCount reports one group, so only dataList's first
 * inner list is shown.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.utilities.Utils;

import java.util.ArrayList;

public class ObservationViewAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater inflater;
	private LayoutInflater childInflater;
	private ArrayList<ArrayList<Observation>> dataList;
	/**
	 * Parallel to itemValue: the index returned by getGoalValue selects the icon here, so both
	 * arrays must keep the same order and length.
	 */
	private int[] itemIcon = new int[] {
			R.drawable.ad_health_care_foods,
			R.drawable.ad_health_care_sport,
			R.drawable.ad_health_care_living,
			R.drawable.ad_health_care_chinesemadicine,
			R.drawable.ad_health_care_environment,
			R.drawable.ad_health_care_phychology,
			R.drawable.ad_health_care_prevent };
	
	private String[] itemValue = {"饮食","运动","起居","中医","环境","心理","护理"};
	
	Context mContext;
	
	/**
	 * Resolves an img tag whose src is a decimal drawable resource id, as setText builds it; a
	 * non-numeric src makes parseInt throw.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {  
		public Drawable getDrawable(String source) {
			int i = Integer.parseInt(source);  
			Drawable drawable = mContext.getResources().getDrawable(i);  
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
					drawable.getIntrinsicHeight());  
			return drawable;  
		}  
	};  

	public ObservationViewAdapter(Context context, ArrayList<ArrayList<Observation>> dataList) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		childInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}
	
	/**
	 * Returns the index of the first itemValue entry contained in str, or -1. The scan runs in
	 * array order, so a type containing two category words maps to the earlier one. str must be
	 * non-null.
	 */
	private int getGoalValue(String str) {
		int value = -1;
		for (int i = 0; i < itemValue.length; i++) {
			if (str.contains(itemValue[i])) {
				value = i;
				break;
			}
		}
		return value;
	}
	
	private Object getResources() {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call and ignores convertView, so rows are never recycled.
		View view = childInflater.inflate(R.layout.after_diagnosis_therapeutic_effect_item, null);
		TextView tvNum = (TextView) view.findViewById(R.id.iv_num);
		String suggest_josn = dataList.get(groupPosition).get(childPosition).getSuggest_josn();
		String prohibition_josn = dataList.get(groupPosition).get(childPosition).getProhibition_josn();
		String attention_josn = dataList.get(groupPosition).get(childPosition).getAttention_josn();
		TextView tv_ad_health_care_suggest = (TextView)view.findViewById(R.id.tv_ad_health_care_suggest);
		TextView tv_ad_health_care_forbid = (TextView)view.findViewById(R.id.tv_ad_health_care_forbid);
		TextView tv_ad_health_care_notice = (TextView)view.findViewById(R.id.tv_ad_health_care_notice);
		WebView wv_ad_health_care_suggest = (WebView)view.findViewById(R.id.wv_ad_health_care_suggest);
		
		//给list_item添加序号
		tvNum.setText(String.valueOf(childPosition+1));
		// A null or empty field hides its TextView and adds nothing to the WebView content; the
		// other bodies are appended in the order suggest, prohibition, attention.
		String content = "";
		if(suggest_josn != null && !suggest_josn.equals("")){
			int id = R.drawable.common_suggest_bg;  
			String itemBody = Utils.getItemBody(suggest_josn);
			content += itemBody;
			setText(id, itemBody, tv_ad_health_care_suggest);
		}else{
			tv_ad_health_care_suggest.setVisibility(View.GONE);
		}
		
		if(prohibition_josn != null && !prohibition_josn.equals("")){
			int id = R.drawable.common_forbid_bg;  
			String itemBody = Utils.getItemBody(prohibition_josn);
			content += itemBody;
			setText(id, itemBody, tv_ad_health_care_forbid);
		}else{
			tv_ad_health_care_forbid.setVisibility(View.GONE);
		}
		
		if(attention_josn != null && !attention_josn.equals("")){
			int id = R.drawable.common_notice_bg;  
			String itemBody = Utils.getItemBody(attention_josn);
			content += itemBody;
			setText(id, itemBody, tv_ad_health_care_notice);
		}else{
			tv_ad_health_care_notice.setVisibility(View.GONE);
		}
		//加载webview
		content = Utils.getHtmlContent(content);
		wv_ad_health_care_suggest.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return dataList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
	                         View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.after_diagnosis_therapeutic_effect_list, null);
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv__ad_health_care_title);
		ImageView ivBg = (ImageView) view
				.findViewById(R.id.iv__ad_health_care_icon);
		// An empty group keeps the layout's default title and icon; otherwise the first item's
		// getType must be non-null for getGoalValue.
		if (dataList.get(groupPosition).isEmpty()) {
			return view;
		}
		String type = dataList.get(groupPosition).get(0).getType();
		int goalValue = getGoalValue(type);
		// With no match (-1) the icon stays as inflated.
		if (goalValue != -1) {
			ivBg.setImageDrawable(mContext.getResources().getDrawable(itemIcon[goalValue]));
		}
		if (dataList.get(groupPosition).size() > 0) {
			tvTitle.setText(type);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Shows value as HTML behind a leading icon: the img tag carries id as its src, and
	 * imageGetter turns it back into that drawable. The inner getter resolves any img tags inside
	 * value to the same drawable id, ignoring their src; a failed lookup returns null.
	 */
	private void setText(final int id, String value ,TextView textView){  
		Spanned spanned = Html.fromHtml(value, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					try {
						drawable = mContext.getResources().getDrawable(id);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
					} catch (Exception e) {
						drawable = null;
					}
					return drawable;
				}
		}, null);
		String img = "<img src=\"" + id + "\" />";
		textView.setText(TextUtils.concat(Html.fromHtml(img, imageGetter, null), spanned));
	}
}
