/*
 * Backs a list of TEMPCureResult rows, each showing a title and one description twice: as HTML in
 * a WebView and as text with a leading icon. getView inflates a row or reuses one through a
 * ViewHolder tag, then fills the title from getItemType and both description views from
 * getDescription_json, clearing each when its value is empty. setText parses the body with a
 * getter that maps each img tag to the given icon, then puts in front an img span that the
 * imageGetter field resolves by parsing its src as a resource id.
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

import com.rendatia.pathfinder.model.observation.entity.TEMPCureResult;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class ADTherapeuticEffectAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<TEMPCureResult> dataList;

	public ADTherapeuticEffectAdapter(Context context,
			List<TEMPCureResult> dataList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}

	/**
	 * Holds the views found at inflation, so a reused row skips findViewById.
	 */
	class ViewHolder {
		TextView num;
		TextView title;
		TextView showContext;
		TextView methodContext;
		TextView noticeContext;
		WebView webView;
	}

	/**
	 * 在文本前插入图标后以HTML显示
	 */
	private void setText(final int iconId, String resource, TextView tv) {
		String start = "";
		// Each img tag in the body gets the iconId drawable; a failed lookup returns null instead
		// of throwing.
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
		// The src is the icon's resource id as decimal text, which imageGetter turns back into an
		// int.
		start += "<img src=\"" + iconId + "\" />";
		// The icon span comes first, with the parsed body appended after it.
		tv.setText(new SpannableStringBuilder(Html.fromHtml(start, imageGetter, null)).append(span));
	}

	/**
	 * Catches nothing: a src that is not an integer throws NumberFormatException, but setText only
	 * feeds it the tag it builds.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int i = Integer.parseInt(source);
			Drawable drawable = mContext.getResources().getDrawable(i);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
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
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.after_diagnosis_therapeutic_effect, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_ill_process_title);
			holder.methodContext = (TextView) convertView
					.findViewById(R.id.tv_ill_process_show_context);
			holder.webView = (WebView) convertView
					.findViewById(R.id.wv_ill_process_show_context);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TEMPCureResult bean = dataList.get(position);
		String methodContextValue = bean.getDescription_json();
		String itemType = bean.getItemType();

		// An empty or null type clears the title.
		if (itemType == null || "".equals(itemType)) {
			holder.title.setText("");
		} else {
			holder.title.setText(itemType);
		}
		// An empty description clears both the WebView and the TextView, so a recycled row shows
		// no previous content.
		if (methodContextValue == null || "".equals(methodContextValue)) {
			holder.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			holder.methodContext.setText("");
		} else {
			String html = "";
			// The same drawable leads the text and replaces any img tag inside the body.
			int imageId = R.drawable.common_no_value_bg;
			// The body is extracted once and used twice: wrapped by Utils.getHtmlContent for the
			// WebView and passed raw to setText.
			String context = Utils.getItemBody(methodContextValue);

			html += context;
			html = Utils.getHtmlContent(html);
			holder.webView.loadDataWithBaseURL(null, html, "text/html",
					"utf-8", null);
			
			setText(imageId, context, holder.methodContext);
		}

		return convertView;
	}
}
