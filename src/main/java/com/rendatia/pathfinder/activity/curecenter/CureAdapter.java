/*
 * Turns a list of ProgramInfo records into list rows, each showing a "名称: " title with a tag icon
 * and an HTML advice text. getView inflates the row layout only when no recycled view is given,
 * caches its three child views in a ViewHolder stored as the view's tag, then fills them from the
 * record at that position. Advice HTML goes through URLImageParser, which is handed the advice
 * TextView itself.
 */
package com.rendatia.pathfinder.activity.curecenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;
import com.rendatia.pathfinder.utilities.URLImageParser;

import java.util.List;

public class CureAdapter extends BaseAdapter{
    //数据源
    private List<ProgramInfo> dataList;
    //上下文,在这里主要用于取资源文件用
    Context mContext;
    LayoutInflater mLayoutInflater;
    //构造方法，通过构造方法把数据源，上下文传递进CureAdapter
    public CureAdapter(Context mContext,List<ProgramInfo> dataList){
        this.mContext = mContext;
        mLayoutInflater=LayoutInflater.from(this.mContext);
        this.dataList = dataList;
    }
    
    /**
     * Parses msg so that each img tag shows drawableId at its intrinsic size, or nothing if
     * loading fails. It then puts an img tag whose src is that ID in decimal in front, and parses
     * the joined string again with imageGetter.
     */
    private void setText(final int drawableId, String msg,TextView tv) {
    	Spanned span = Html.fromHtml(msg, new Html.ImageGetter() {
    		public Drawable getDrawable(String source) {
    			Drawable drawable = null;
    			try {
    				drawable = mContext.getResources().getDrawable(drawableId);
    				drawable.setBounds(0, 0, 
    						drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    			} catch (Exception e) {
    				return null;
    			}
    			return drawable;
    		}
    	}, null);
    	String temp = "<img src=\"" + drawableId + "\" />";
    	tv.setText(Html.fromHtml(temp + span, imageGetter, null));
    }
    
    // 图片的src为drawable资源ID
    Html.ImageGetter imageGetter =  
		new Html.ImageGetter() {  
		    @Override  
		    public Drawable getDrawable(String source) {  
		    	// Integer.parseInt throws NumberFormatException on a non-numeric src, so this
		    	// getter only fits img tags whose src is a resource ID, like the one built in
		    	// setText.
		    	int resId = Integer.parseInt(source);
		    	Drawable drawable = mContext.getResources().getDrawable(resId);
		    	// 此方法重新设置大小
				drawable.setBounds(0, 0, 
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
		    }  
		};

    @Override
    public int getCount() {//获取数据源元素个数
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {//获取dataList元素
        return dataList.get(position);
    }
    //获取列表项的ID，返回值不能为负值
    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs run from 0 to getCount()-1 and are never
        // negative.
        return position;
    }

    //取出相应位置的条目，设置标题和建议
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {//如果是新行去布局，给各个值获取控件值
            // With a null parent, the inflated root's layout params from the XML are not applied.
            convertView = mLayoutInflater.inflate(R.layout.cure2_sugguestion_item, null);
            holder = new ViewHolder();
            holder.tag=(ImageView)convertView.findViewById(R.id.iv_ill_process_tag);
            holder.title = (TextView) convertView.findViewById(R.id.tv_ill_process_title);
            holder.advice = (TextView) convertView
          		  .findViewById(R.id.tv_suggestion);
            convertView.setTag(holder);//把该holder跟view绑定在一起
        } else {//否则取出holder，这些组件皆代表在固定位置holder的holder用相应值表示
            holder = (ViewHolder) convertView.getTag();
        }
        
        int drawableId = R.drawable.common_no_value_bg;
        
        ProgramInfo programInfo = dataList.get(position);
        String name = programInfo.getName();
        String program = programInfo.getProgram();
    //	--------建议--------
        holder.advice.setText("");
        if(program !=null && !program.equals("")){
        	URLImageParser p = new URLImageParser(holder.advice, this.mContext);  
        	Spanned htmlSpan = Html.fromHtml(program, p,null);  
            holder.advice.setText(htmlSpan);// 用HTML显示图片和文字     
        }else{
        	// Both branches of the name check below set title and tag visibility again, so in the
        	// end only name decides whether they show.
        	holder.title.setVisibility(View.GONE);
        	holder.tag.setVisibility(View.GONE);
        }
        
        // Visibility is set explicitly in both branches because a recycled row may arrive with the
        // other state.
        if(name !=null && !name.equals("")){
        	String title = "名称: "+name;
        	holder.title.setText(title);
        	holder.title.setVisibility(View.VISIBLE);
        	holder.tag.setVisibility(View.VISIBLE);

        }else{
        	holder.title.setVisibility(View.GONE);
        	holder.tag.setVisibility(View.GONE);
        }

        return convertView;//完成完整的对象并返回给显示层 
    }

    /**
     *定义好组件，确定某个listItem实例之后，则确定了各个组件(holder)，在listItem中相应。通过setTag()与getTag()挂载实例。
     */
    class ViewHolder {
    	/**
    	 * Filled once when the row is inflated, then reused for every record bound to that view.
    	 */
    	TextView advice;
    	ImageView tag;
    	TextView title;
    }
}
