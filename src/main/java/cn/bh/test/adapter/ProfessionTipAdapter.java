/*
 * Lists strings as alternately coloured rows, each with a leading tag image. getView inflates a
 * row once and keeps its tag image, title and tag container in a ProfessionTipAdapterViewHolder.
 * Recycled rows are then restyled for their new position, so each styling step below must
 * overwrite what an earlier position may have set.
 */
package cn.bh.test.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;

public class ProfessionTipAdapter extends BaseAdapter
{
	Context mContext;
	LayoutInflater mLayoutInflater;
	String[] mMenuTxtArr;
	private ArrayList<String> dataList;
	/**
	 * The image the row layout gives the tag view before any position-specific image is applied;
	 * restored on rows past the fourth.
	 */
	private Drawable mDefaultTag;

	public ProfessionTipAdapter(Context mContext, ArrayList<String> dataList)
	{
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}

	@Override
	public int getCount()
	{

		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProfessionTipAdapterViewHolder holder;
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.observation2_other_listview_item, null);
			holder = new ProfessionTipAdapterViewHolder(this);
			holder.tag = (ImageView) convertView.findViewById(R.id.observation2_other_listview_item_title_tag);
			holder.title = (TextView) convertView.findViewById(R.id.observation2_other_listview_item_title);
			holder.llTag = (LinearLayout) convertView.findViewById(R.id.ll_observation2_other_listview_item_title_tag);
			// This is captured only from the first freshly inflated row, so it holds the layout's
			// own image rather than one set for positions 0 to 3.
			if (mDefaultTag == null)
			{
				mDefaultTag = holder.tag.getDrawable();
			}
			convertView.setTag(holder);
		} else
		{
			holder = (ProfessionTipAdapterViewHolder) convertView.getTag();
		}
		// Even positions use the first colour pair and odd ones the second. For example, position
		// 3 gets colour two for both the tag background and the title.
		if (position % 2 == 0)
		{
			holder.llTag.setBackgroundResource(R.color.professional_tip_tag_color_one);
			holder.title.setBackgroundResource(R.color.professional_tip_title_color_one);
		} else
		{
			holder.llTag.setBackgroundResource(R.color.professional_tip_tag_color_two);
			holder.title.setBackgroundResource(R.color.professional_tip_title_color_two);
		}
		if (position == 0)
		{
			holder.tag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doctor_handle_emg));
		}
		if (position == 1)
		{
			holder.tag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doctor_handle_cute));
		}
		if (position == 2)
		{
			holder.tag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doctor_handle_pro));
		}
		if (position == 3)
		{
			holder.tag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.doctor_handle_guide));
		}
		// A recycled row may still show an image from positions 0 to 3, so later positions reset
		// it to the default.
		if (position > 3)
		{
			holder.tag.setImageDrawable(mDefaultTag);
		}
		// Appending an empty string turns a null entry into the text "null".
		holder.title.setText(dataList.get(position) + "");
		return convertView;
	}

}
