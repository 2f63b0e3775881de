/*
 * Lists CommonTitleImg entries as rows of an image and a title, and reports taps on a row's image
 * to one registered listener. The constructor builds one shared click handler in init. getView
 * attaches that handler to each row's image and stores the row position in the image's tag, so the
 * handler can record the tapped row in selectedPos and pass it on. Rows are recycled through a
 * ViewHolder kept in the row view's tag.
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

import com.rendatia.pathfinder.model.target.CommonTitleImg;

import java.util.List;

public class YsbjSubImgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CommonTitleImg> mData;
    /**
     * Position of the last tapped image; it stays -1 until any image has been tapped.
     */
    int selectedPos = -1;
    private View.OnClickListener onClickListener;
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }


    public YsbjSubImgAdapter(Context context, List<CommonTitleImg> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = LayoutInflater.from(mContext);
        // Must run before any getView call, because getView hands the handler built here to every
        // image.
        init();
    }

    private View createView() {
        View v = mInflater.inflate(R.layout.target_ysbj_child_item, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) v.findViewById(R.id.target_ysbj_child_item_tv);
        holder.Img = (ImageView) v.findViewById(R.id.target_ysbj_child_item_iv);
        v.setTag(holder);
        return v;
    }

    class ViewHolder {
        TextView title;
        ImageView Img;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            v = createView();
        }
        // A reused row still carries the ViewHolder set in createView, so its child views are not
        // looked up again.
        ViewHolder holder = (ViewHolder) v.getTag();

        holder.Img.setImageResource(mData.get(position).getImg());
        holder.title.setText(mData.get(position).getTitle());

        holder.Img.setOnClickListener(onClickListener);
        // Rewritten on every bind so a recycled image reports its current row; for example, an
        // image view moved from row 2 to row 7 reports 7.
        holder.Img.setTag(position);
        return v;
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = (Integer) v.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }

            }
        };
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
