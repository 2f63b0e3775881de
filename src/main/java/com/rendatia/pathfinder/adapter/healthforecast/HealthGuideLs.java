/*
 * Flattens three lists of program entries from a result map (keys levelUp, levelMd and levellw)
 * into one list view: high section first, then mid, then low, each row showing a level icon and
 * the entry's text rendered from HTML. refresh pulls out the three lists and drops repeated
 * program strings. It then recomputes the section break offsets that getView and calcPos read to
 * pick a section and to turn a list position into an index inside it. Until refresh runs the
 * section lists are null, so getCount returns 0 and no rows are drawn.
 */
package com.rendatia.pathfinder.adapter.healthforecast;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.healthforecast.entity.HFProgramInfo;
import com.rendatia.pathfinder.utilities.URLImageParser;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 健康指导结果适配器
 * 
 */
public class HealthGuideLs extends BaseAdapter {

	private Context mContext;
	private Map<String, Object> mList;
	private LayoutInflater inflater;

	/**
	 * Position where the mid section starts: the high list size, or 0 when the high list is null.
	 */
	private int highToMid;
	/**
	 * Position where the low section starts; it stays 0 when the mid list is null, which makes
	 * getView send every row at or past highToMid to the low section.
	 */
	private int midToLow;
	private int totalSize;

	List<String> UpInfos = null;
	List<String> MdInfos = null;
	List<String> lwInfos = null;

	public HealthGuideLs(Context context, Map<String, Object> list) {
		this.mContext = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 实际位置换算
	 */
	private int calcPos(int position, String section) {
		// Any other section name, such as the "" the high section passes, leaves position
		// unchanged. Example with 2 high, 3 mid and 4 low entries: the breaks are 2 and 5, so
		// position 6 in "low" maps to index 1.
		if (section.equals("mid")) {
			position = position - highToMid;
		} else if (section.equals("low")) {
			// midToLow is 0 when there is no mid list, so low rows start right after the high rows
			// instead.
			if (midToLow == 0) {
				position = position - highToMid;
			} else {
				position = position - midToLow;
			}
		}
		return position;
	}

	/**
	 * 去重复
	 */
	public static List<String> containsList(List<HFProgramInfo> list) {
		if (list != null && list.size() >= 0) {
			// Keeps the first occurrence of each program string in its original order; contains
			// scans the whole list, so the cost grows with the square of the size.
			List<String> newList = new LinkedList<String>();
			for (int i = 0; i < list.size(); i++) {
				if (!newList.contains(list.get(i).getProgram())) {
					newList.add(list.get(i).getProgram());
				}
			}
			return newList;
		} else {
			return null;
		}
	}

	/**
	 * 断点
	 */
	private void updateBreaks() {
		// Must run after the three lists are set, because getView relies on these offsets matching
		// the current lists.
		highToMid = 0;
		midToLow = 0;
		if (UpInfos != null) {
			highToMid = UpInfos.size();
			if (MdInfos != null)
				midToLow = highToMid + MdInfos.size();
		}
		// With no high list the mid section starts at 0 and ends at its own size.
		if (UpInfos == null && MdInfos != null) {
			midToLow = MdInfos.size();
		}
		totalSize = getCount();
	}

	@Override
	public int getCount() {
		int num = 0;
		if (UpInfos != null) {
			num += UpInfos.size();
		}
		if (MdInfos != null) {
			num += MdInfos.size();
		}
		if (lwInfos != null) {
			num += lwInfos.size();
		}
		return num;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HealthGuideLsViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.health_advice_guide_item, null);

			ImageView iconView = (ImageView) view
					.findViewById(R.id.health_advice_result);
			TextView result_title = (TextView) view
					.findViewById(R.id.health_advice_result_title);

			holder = new HealthGuideLsViewHolder(this);
			holder.iconView = iconView;
			holder.result_title = result_title;

			view.setTag(holder);
		} else {
			holder = (HealthGuideLsViewHolder) view.getTag();
			ImageView iconView = holder.iconView;
			TextView result_title = holder.result_title;
		}

		// The section is chosen by comparing against the break offsets; a null or empty high list
		// gives highToMid 0, so no row lands here.
		if (position < highToMid) {
			if (UpInfos != null && UpInfos.size() > 0) {
				holder.iconView.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.health_advice_levl_h));
				if (position < totalSize) {
					URLImageParser p = new URLImageParser(
							holder.result_title, mContext);
					// The parser is passed as the image getter, so img tags in the entry text are
					// resolved through it for the title view.
					Spanned htmlSpan = Html.fromHtml(
							UpInfos.get(calcPos(position, "")), p, null);
					holder.result_title.setText(htmlSpan);
				}
			}
		} else if (position < midToLow) {
			if (MdInfos != null && MdInfos.size() > 0) {
				holder.iconView.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.health_advice_levl_m));
				if (position < totalSize) {
					URLImageParser p = new URLImageParser(
							holder.result_title, mContext);
					Spanned htmlSpan = Html.fromHtml(
							MdInfos.get(calcPos(position, "mid")), p, null);
					holder.result_title.setText(htmlSpan);
				}
			}
		} else {
			if (lwInfos != null && lwInfos.size() > 0) {
				holder.iconView.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.health_advice_levl_l));
				if (position < totalSize) {
					URLImageParser p = new URLImageParser(
							holder.result_title, mContext);
					Spanned htmlSpan = Html.fromHtml(
							lwInfos.get(calcPos(position, "low")), p, null);
					holder.result_title.setText(htmlSpan);
				}
			}
		}

		return view;
	}

	/**
	 * 添加或更新
	 * 
	 * @param mList
	 */
	public void refresh(Map<String, Object> mList) {
		this.mList = mList;

		// Unchecked casts: each map value must be a list of HFProgramInfo or absent; a missing key
		// yields a null list, which leaves that section out.
		UpInfos = containsList((List<HFProgramInfo>) this.mList.get("levelUp"));
		MdInfos = containsList((List<HFProgramInfo>) this.mList.get("levelMd"));
		lwInfos = containsList((List<HFProgramInfo>) this.mList
				.get("levellw"));

		// The breaks are recomputed before notifying, since the redraw reads them.
		updateBreaks();
		notifyDataSetChanged();
	}

}
