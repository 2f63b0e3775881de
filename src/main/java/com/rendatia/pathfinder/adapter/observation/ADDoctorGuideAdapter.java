/*
 * Backs a list of TEMPDirectionInfo rows, each showing a title, a body in a WebView and the same
 * body again as text with a leading icon. getView inflates a row or reuses one, keeps its views in
 * a ViewHolder stored as the row's tag, then fills or clears every view for the item so a recycled
 * row keeps no old content. setText builds the icon text: it parses the body with an inline getter
 * that returns the given icon for each img tag, then puts in front a separate img span that the
 * shared imageGetter field resolves by parsing its src as a resource id.
 */
package com.rendatia.pathfinder.adapter.observation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.observation.entity.TEMPDirectionInfo;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class ADDoctorGuideAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Kept as given, not copied; getCount, getItem and getView read this list directly by
	 * position.
	 */
	private List<TEMPDirectionInfo> dataList;

	public ADDoctorGuideAdapter(Context context,
			List<TEMPDirectionInfo> dataList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}

	/**
	 * Holds the three views found once at inflation, so a reused row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		WebView webView;
		TextView period;
		TextView title;
	}

	/**
	 * 在文本前插入图标后以HTML显示
	 */
	private void setText(final int iconId, String resource, TextView tv) {
		String start="" ;
		// This getter returns drawable iconId for every img tag in resource, whatever its src. A
		// failed lookup returns null instead of throwing, so parsing continues.
		Spanned span = Html.fromHtml(resource, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				try {
					drawable = mContext.getResources().getDrawable(iconId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());

				} catch (Exception e) {
					drawable = null;
				}
				return drawable;
			}
		}, null);
		// The src is the icon's resource id as decimal text, for example an id of 2130837504 gives
		// src="2130837504"; imageGetter turns it back into an int.
		start+="<img src=\"" + iconId + "\" />";		
		// The icon span comes first and the parsed body is appended after it, so the icon sits
		// before the text.
		tv.setText(new SpannableStringBuilder(Html.fromHtml(start, imageGetter, null)).append(span));
	}
	/**
	 * Unlike the inline getter, this one catches nothing: a src that is not an integer throws
	 * NumberFormatException. setText only passes it the tag it builds from an int.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {  
	    @Override  
	    public Drawable getDrawable(String source) {  
	    	int i=Integer.parseInt(source);
	        Drawable drawable = mContext.getResources().getDrawable(i);  
	        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
	        return drawable;  
	    }  
	};  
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
		// The id is just the position, so it changes when rows are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.after_diagnosis_doctor_guide, null);
			holder = new ViewHolder();
			holder.period = (TextView) convertView
					.findViewById(R.id.tv_ad_doctor_guid_period);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_ill_process_title);
			holder.webView = (WebView) convertView
					.findViewById(R.id.wv_ad_doctor_guid_period);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TEMPDirectionInfo bean = dataList.get(position);
		String itemType = bean.getItemType();
		String direction_json = bean.getDirection_json();
		
		
		// A null or empty type clears the title.
		if (itemType != null && !itemType.equals("")) {
			holder.title.setText(""+itemType);
		} else {
			holder.title.setText("");
		}
		// The WebView and period text are only filled when the JSON is non-empty. Otherwise they
		// are cleared.
		if (direction_json!= null && !direction_json.equals("")) {
			// This drawable takes the place of every img tag in the body and also leads the period
			// text.
			int imId = R.drawable.common_no_value_bg;
			// The one extracted body feeds the WebView, after Utils.getHtmlContent wraps it, and
			// the TextView through setText.
			String periodValue=Utils.getItemBody(direction_json);
			String html="";
			html+=periodValue;
			html = Utils.getHtmlContent(html);
			holder.webView.loadDataWithBaseURL(null,html , "text/html", "utf-8", null);
			setText(imId, periodValue, holder.period);
		} else {
			// Loading an empty page clears whatever a recycled row's WebView last showed.
			holder.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			holder.period.setText("");
		}
		
		return convertView;
	}

}
