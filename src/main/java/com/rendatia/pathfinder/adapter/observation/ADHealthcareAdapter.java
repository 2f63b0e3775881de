/*
 * Backs a list of TEMPSuggestionInfo rows, each showing a 1-based number, a category title with an
 * icon, and up to three texts: suggestion, prohibition and attention. getView strips "&nbsp",
 * "<br/>" and "&emsp" from each text, maps the item type to a category with getGoalValue, and
 * hides each text view whose text is empty. setText turns two added leading characters into an
 * enlarged icon span. itemValue and itemIcon are parallel arrays: the label at index i goes with
 * the drawable at index i.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.observation.entity.TEMPSuggestionInfo;

import java.util.List;

public class ADHealthcareAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<TEMPSuggestionInfo> dataList;
	/**
	 * The order matters: getGoalValue returns the first label found, and the same index picks the
	 * icon from itemIcon.
	 */
	private String itemValue[] = { "饮食", "运动", "起居", "中医", "环境", "心理", "护理" };
	private int itemIcon[] = { R.drawable.ad_health_care_foods,
			R.drawable.ad_health_care_sport, R.drawable.ad_health_care_living,
			R.drawable.ad_health_care_chinesemadicine,
			R.drawable.ad_health_care_environment,
			R.drawable.ad_health_care_phychology,
			R.drawable.ad_health_care_prevent };
	/**
	 * Returns the index of the first label that occurs anywhere in resource as a substring,
	 * scanning in array order, or -1 if none occurs. For example, a type containing both the
	 * second and the first label gives 0, because the first label is checked first. A null
	 * resource would throw, so getView calls it only for a non-empty type.
	 */
	private int getGoalValue(String resource) {

		for (int i = 0; i < itemValue.length; i++) {
			if (resource.contains(itemValue[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Caches the row's six views found at inflation, so a reused row skips findViewById.
	 */
	class ViewHolder {
		ImageView icon;
		TextView num;
		TextView title;
		TextView suggest;
		TextView forbid;
		TextView notice;
	}

	public ADHealthcareAdapter(Context context,
			List<TEMPSuggestionInfo> dataList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}

	/**
	 * 设置图片并且使图片与文字设置一定的距离到达文字与图片不对齐的问题
	 */
	private void setText(int icon, String resource, TextView suggestValue) {
		resource = resource.replace("<br/>", "");
		// Two characters are put in front only to carry the icon: the span below covers indices 0
		// to 2, so the icon replaces them and the real text starts at index 2.
		resource = "数据" + resource;
		SpannableStringBuilder builder = new SpannableStringBuilder(resource);
		Drawable drawable = mContext.getResources().getDrawable(icon);
		// Width and height are each 10 pixels past the intrinsic size; a 40×40 icon gets 50×50
		// bounds, which leaves a gap beside the text.
		drawable.setBounds(0, 0,
				drawable.getIntrinsicWidth() + 10,
				drawable.getIntrinsicHeight() + 10);
		// 经过下面的方法可以设置好图片之间的距离达到与文字对齐的问题
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		// SPAN_INCLUSIVE_EXCLUSIVE covers the range [0, 2), exactly the two added characters.
		builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		suggestValue.setText(builder);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.after_diagnosis_healthcare, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv__ad_health_care_icon);
			holder.num = (TextView) convertView.findViewById(R.id.iv_num);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv__ad_health_care_title);
			holder.suggest = (TextView) convertView
					.findViewById(R.id.tv_ad_health_care_suggest);
			holder.forbid = (TextView) convertView
					.findViewById(R.id.tv_ad_health_care_forbid);
			holder.notice = (TextView) convertView
					.findViewById(R.id.tv_ad_health_care_notice);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String forbidValue = "";
		String noticeValue = "";
		String suggestValue = "";
		TEMPSuggestionInfo bean = dataList.get(position);
		String itemType = bean.getItemType();
		suggestValue = bean.getSuggestion();
		forbidValue = bean.getProhibition();
		noticeValue = bean.getAttention();
		// All three texts get the same cleanup, which removes these markers only as literal
		// substrings.
		suggestValue = suggestValue.replace("&nbsp", "");
		suggestValue = suggestValue.replace("<br/>", "");
		suggestValue = suggestValue.replace("&emsp", "");
		forbidValue = forbidValue.replace("&nbsp", "");
		forbidValue = forbidValue.replace("<br/>", "");
		forbidValue = forbidValue.replace("&emsp", "");
		noticeValue = noticeValue.replace("&nbsp", "");
		noticeValue = noticeValue.replace("<br/>", "");
		noticeValue = noticeValue.replace("&emsp", "");

		if (dataList.size() > 0) {
			// Numbers are 1-based: position 0 shows 1.
			holder.num.setText("" + (position + 1));
		} else {
			holder.num.setText(0 + "");
		}
		// A missing or empty type falls back to the first category, using the label and icon at
		// index 0.
		if (itemType == null || itemType.equals("")) {
			holder.title.setText("饮食");
			Drawable drawable = mContext.getResources().getDrawable(
					itemIcon[0]);
			holder.icon.setImageDrawable(drawable);
		} else {
			int posi = getGoalValue(itemType);
			// An unmatched type shows the raw type as the title and no icon.
			if (posi != -1) {
				holder.title.setText(itemValue[posi]);
				Drawable drawable = mContext.getResources().getDrawable(
						itemIcon[posi]);
				holder.icon.setImageDrawable(drawable);
			} else {
				holder.title.setText(itemType);
				// Clearing the icon keeps a recycled row from showing the previous item's category
				// image.
				holder.icon.setImageDrawable(null);
			}

		}
		// Visibility is set both ways so a recycled row that hid this view shows it again when
		// text is present.
		if (suggestValue == null || suggestValue.equals("")) {
			holder.suggest.setVisibility(View.GONE);
		} else {
			holder.suggest.setVisibility(View.VISIBLE);
			setText(R.drawable.common_suggest_bg, suggestValue, holder.suggest);
		}
		if (forbidValue == null || forbidValue.equals("")) {
			holder.forbid.setVisibility(View.GONE);
		} else {
			holder.forbid.setVisibility(View.VISIBLE);
			setText(R.drawable.common_forbid_bg, forbidValue, holder.forbid);
		}
		if (noticeValue == null || noticeValue.equals("")) {
			holder.notice.setVisibility(View.GONE);
		} else {
			holder.notice.setVisibility(View.VISIBLE);
			setText(R.drawable.common_notice_bg, noticeValue, holder.notice);
		}
		return convertView;
	}
}
