/*
 * Supplies outline rows from a list of PDFOutlineElement entries, one row per entry in list order.
 * Each row shows the entry's title, indented by its level, with one of two bitmaps decoded once in
 * the constructor: collapsed, expanded, or an invisible icon for entries without children. The
 * list is held by reference and only read here.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

public class TreeViewAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;  
	private Bitmap mIconCollapse;  
	private Bitmap mIconExpand; 
	private List<PDFOutlineElement> mfilelist;
		
	/**
	 * The raw List is stored unchecked as List<PDFOutlineElement>, so an element of another type
	 * only fails later, when getView reads it.
	 */
	public TreeViewAdapter(Context context,List mfilelist)
	{
		
		mInflater = LayoutInflater.from(context); 		            
		this.mfilelist=mfilelist;	
		mIconCollapse = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_collapse);  
		mIconExpand = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_expand);    
	}
	@Override
	public int getCount()
	{
		return mfilelist.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return pos;
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is never reused, so each row gets
		// its own ViewHolder.
		convertView = mInflater.inflate(R.layout.ui_menu_outline, null);  
        ViewHolder holder = new ViewHolder(this);  
        holder.text = (TextView)convertView.findViewById(R.id.text);  
        holder.icon = (ImageView)convertView.findViewById(R.id.icon);  
        convertView.setTag(holder);  
        int nlevel = this.mfilelist.get(pos).getLevel();
        // Left padding grows by 25 px per level, starting at one step: level 0 gives 25, level 2
        // gives 75.
        holder.icon.setPadding(25 * (nlevel + 1), holder.icon.getPaddingTop(), 0, holder.icon.getPaddingBottom());  
        holder.text.setText(this.mfilelist.get(pos).getOutlineTitle());  
        if (this.mfilelist.get(pos).isMhasChild() && !this.mfilelist.get(pos).isExpanded())
        {  
        	holder.icon.setImageBitmap(mIconCollapse);  
        }
        else if (this.mfilelist.get(pos).isMhasChild() && this.mfilelist.get(pos).isExpanded())
        {  
        	holder.icon.setImageBitmap(mIconExpand);  
        }
        else if (!this.mfilelist.get(pos).isMhasChild())
        {  
        	// INVISIBLE rather than GONE keeps the icon's space, so leaf titles line up with their
        	// siblings.
        	holder.icon.setImageBitmap(mIconCollapse);  
            holder.icon.setVisibility(View.INVISIBLE);           
        }  
    return convertView;  
	}
	
}
