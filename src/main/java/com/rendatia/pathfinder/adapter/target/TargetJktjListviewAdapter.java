/*
 * Builds list rows from three parallel arrays, row i showing icon[i], title[i] and text[i]. The
 * row count comes from the icon array alone, so title and text need at least that many entries or
 * getView throws ArrayIndexOutOfBoundsException. Rows carry no item objects: getItem returns null
 * and every id is 0.
 */
package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

public class TargetJktjListviewAdapter extends BaseAdapter {  
    private int[] icon;  
    private String[] title;  
    private String[] text;  
    private LayoutInflater listContainer;//视图容器  

    public TargetJktjListviewAdapter(Context context, int[] icon, String[] title,String []text){  
       listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文  
       this.icon= icon;  
       this.title = title;  
       this.text =  text;  
    }  
    @Override  
    public int getCount() {  
        return icon.length;  
    }  

    @Override  
    public Object getItem(int arg0) {  
        return null;  
    }  

    @Override  
    public long getItemId(int arg0) {  
        return 0;  
    }  

    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        //自定义视图  
        if(convertView == null){  
                         convertView = listContainer.inflate(R.layout.target_jktj_listview_adapter, null);  //获取布局文件的视图  
        }  
        // A recycled row keeps its inflated layout, but its three views are looked up again on
        // each call because no holder is stored in the tag.
        ImageView iconIV = (ImageView) convertView.findViewById(R.id.jktj_icon);  
        TextView titleTV =  (TextView) convertView.findViewById(R.id.jktj_title);  
        TextView textTV =  (TextView) convertView.findViewById(R.id.jktj_text);
        
        iconIV.setImageResource(icon[position]);  
        titleTV.setText(title[position]);  
        textTV.setText(text[position]);  
        return convertView;  
    }  

}
