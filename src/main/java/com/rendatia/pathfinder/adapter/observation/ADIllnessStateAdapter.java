/*
 * Backs a list of TEMPEffectInfo rows, each showing a 1-based number, a title with a fixed
 * default, three icon-prefixed texts (show, method, notice) and a WebView. For each non-blank JSON
 * field, Utils.getItemBody extracts a body. That body goes to its TextView through setText and is
 * also appended, in show, method, notice order, to one HTML string that Utils.getHtmlContent wraps
 * for the WebView. setText parses the body with a getter that returns the given icon for each img
 * tag, then puts in front an img span that the shared imageGetter field resolves from its numeric
 * src.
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

import com.rendatia.pathfinder.model.observation.entity.TEMPEffectInfo;
import com.rendatia.pathfinder.utilities.Utils;

import java.util.List;

public class ADIllnessStateAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<TEMPEffectInfo> dataList;

	public ADIllnessStateAdapter(Context context, List<TEMPEffectInfo> dataList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}

	/**
	 * Caches the six views found at inflation, so a reused row skips findViewById.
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
		// Every img tag in the body gets the same iconId drawable; if lookup throws, null is
		// returned and parsing goes on.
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
		// The src holds the icon's resource id as decimal text, which imageGetter parses back with
		// Integer.parseInt.
		start += "<img src=\"" + iconId + "\" />";
		SpannableStringBuilder builder = new SpannableStringBuilder(
				Html.fromHtml(start, imageGetter, null));
		// The body follows the leading icon, so the icon appears before the text.
		builder.append(span);
		tv.setText(builder);
	}

	/**
	 * Catches nothing: a src that is not an integer throws NumberFormatException. setText only
	 * passes it the tag it builds from an int.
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
		// The id is the position itself, so it changes when rows are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.observation2_other_detail_item, null);
			holder = new ViewHolder();
			holder.num = (TextView) convertView.findViewById(R.id.iv_num);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.showContext = (TextView) convertView
					.findViewById(R.id.tv_show_context);
			holder.methodContext = (TextView) convertView
					.findViewById(R.id.tv_method_context);
			holder.noticeContext = (TextView) convertView
					.findViewById(R.id.tv_notice_context);
			holder.webView = (WebView) convertView.findViewById(R.id.wv_context);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TEMPEffectInfo bean = dataList.get(position);
		String showContextValue = bean.getAbnormalShow_json();
		String methodContextValue = bean.getActionMethod_json();
		String noticeContextValue = bean.getAttention_json();
		if (dataList.size() > 0) {
			// Numbers are 1-based: position 0 shows 1.
			holder.num.setText("" + (position + 1));
		} else {
			holder.num.setText(0 + "");
		}

		// Blankness is checked on the trimmed type, but a non-blank title is shown untrimmed.
		if (bean.getItemType() == null || "".equals(bean.getItemType().trim())) {
			holder.title.setText("异常表现");
		} else {
			String title = bean.getItemType();
			holder.title.setText(title);
		}

		// Collects the bodies in show, method, notice order; a blank field adds nothing. With only
		// method and notice set, it holds the method body followed by the notice body.
		String htmlStr = "";

		// The show text has no visibility toggle, unlike method and notice. It is filled when
		// non-blank and otherwise cleared.
		if (showContextValue == null || "".equals(showContextValue.trim())) {
			holder.showContext.setText("");
		} else {
			// The TextView and the WebView both receive the body extracted by Utils.getItemBody.
			String context = Utils.getItemBody(showContextValue);
			setText(R.drawable.common_no_value_bg, context,
					holder.showContext);

			htmlStr += context;
		}
		if (methodContextValue == null || "".equals(methodContextValue.trim())) {
			// Method and notice are hidden when blank and made visible otherwise; setting both
			// ways matters for recycled rows.
			holder.methodContext.setVisibility(View.GONE);
		} else {
			holder.methodContext.setVisibility(View.VISIBLE);
			String context = Utils.getItemBody(methodContextValue);
			setText(R.drawable.common_handler_bg, context,
					holder.methodContext);

			htmlStr += context;
		}
		if (noticeContextValue == null || "".equals(noticeContextValue.trim())) {
			holder.noticeContext.setVisibility(View.GONE);
		} else {
			holder.noticeContext.setVisibility(View.VISIBLE);
			String context = Utils.getItemBody(noticeContextValue);
			setText(R.drawable.common_notice_bg, context,
					holder.noticeContext);

			htmlStr += context;
		}

		// The WebView is reloaded on every call, even when htmlStr is empty, so a recycled row
		// does not keep the previous page.
		String html = Utils.getHtmlContent(htmlStr);
		holder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",
				null);

		return convertView;
	}
}
