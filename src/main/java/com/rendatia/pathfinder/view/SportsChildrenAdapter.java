/*
 * Lists sport names as tappable text rows with one highlighted selection, and gives the selected
 * row's text its own colour. A tap takes the row position from the view tag and selects it through
 * setSelectedPosition, which redraws the list. The item-click listener is called afterwards. The
 * highlight matches by name text, not by position.
 */
package com.rendatia.pathfinder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.fragments.healthrecord.SportsListFragment.SportName;

import java.util.LinkedList;

public class SportsChildrenAdapter extends BaseAdapter{
    private Context mContext;
    private LinkedList<SportName> mNameData;
    private String[] mArrayData;
    private float textSize;
    private Drawable selectedDrawble;
    /**
     * -1 means no selection. setSelectedPosition keeps this field in step with selectedText, but
     * setSelectedPositionNoNotify may not.
     */
    int selectedPos = -1;
    private String selectedText = "";
    private int normalDrawbleId;
    OnItemClickListener mOnItemClickListener;

    private View.OnClickListener onClickListener;

    public SportsChildrenAdapter(Context context, LinkedList<SportName> objects, int selectedDrawbleId, int normalDrawbleId){
        this.mContext = context;
        this.mNameData = objects;
        selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;

        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView rewrites the tag on every bind, so a recycled row reports the position
                // it now shows.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }

            }
        };
    }

    public int getSelectedPosition() {
        // Returns the stored position only while it is below the data size. -1 stays -1, and a
        // position beyond the end, such as 6 with 5 names, gives -1.
        if (mArrayData != null && selectedPos<mArrayData.length) {
            return selectedPos;
        } else if (mNameData != null && selectedPos<mNameData.size()) {
            return selectedPos;
        }
        return -1;
    }

    public void setSelectedPosition(int selectedPos){
        // Out-of-range positions keep the old selection and skip the redraw.
        if (mNameData != null && selectedPos >= 0 && selectedPos<mNameData.size()) {
            this.selectedPos = selectedPos;
            this.selectedText = mNameData.get(selectedPos).getName();
            notifyDataSetChanged();
        } else if (mArrayData != null && selectedPos >= 0 && selectedPos<mArrayData.length) {
            this.selectedPos = selectedPos;
            this.selectedText = mArrayData[selectedPos];
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position unconditionally but the text only when it is in range, and asks for no
     * redraw. Callers must notify the list themselves to show the change.
     */
    public void setSelectedPositionNoNotify(int selectedPos){
        this.selectedPos = selectedPos;
        if (mNameData != null && selectedPos >= 0 && selectedPos<mNameData.size()) {
            this.selectedText = mNameData.get(selectedPos).getName();
        } else if (mArrayData != null && selectedPos >= 0 && selectedPos<mArrayData.length) {
            this.selectedText = mArrayData[selectedPos];
        }
    }

    /**
     * 返回BaseAdapter数据的长度
     */
    @Override
    public int getCount() {
        return mNameData.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    /**
     * 返回ID
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }


    /**
     * 得到自己定义的View视图。Viewgroup
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setTag(position);
        String s = "";
        // When both are present, name data is used ahead of the array. A position past the data
        // shows empty text.
        if (mNameData != null) {
            if(position<mNameData.size()) {
                s = mNameData.get(position).getName();
            }
        } else if (mArrayData != null) {
            if(position<mArrayData.length) {
                s = mArrayData[position];
            }
        }
        // A name containing the marker text shows only the marker, while the comparison below
        // still uses the whole name.
        if (s.contains("不限")) {

            textView.setText("不限");
        } else {
            textView.setText(s);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Background and text colour are both set in each branch, so a recycled row never keeps
        // the other state's look. Names are compared, so rows with equal names highlight together.
        if (selectedText != null && selectedText.equals(s)) {
            textView.setBackgroundDrawable(selectedDrawble);
            textView.setTextColor(mContext.getResources().getColor(R.color.selected_diet));

        } else {
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // setPadding takes pixels. It follows the background because a new background can reset
        // padding.
        textView.setPadding(20, 0, 0, 0);

        textView.setOnClickListener(onClickListener);
        return textView;
    }


    public interface OnItemClickListener {
        void onItemClick(View Caller, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Applied in sp when rows are bound, so call it before the list draws or notify afterwards.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
