/*
 * Binds a list of title-and-date records to rows of the fragment_list_date layout. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, hides the title for untitled records,
 * and fills in the date when one is present.
 */
package com.rendatia.pathfinder.adapter.dailyobserve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.UserCenter.DailyObserve.models.FragmentListDateData;

import java.util.List;

public class FragmentListDateAdapter extends BaseAdapter{

	private Context context;
	private List<FragmentListDateData> list;
	private LayoutInflater mInflater;

	public FragmentListDateAdapter(Context context, List<FragmentListDateData> list) {
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself, and position must be below getCount().
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row runs findViewById. Its holder is stored as the tag, so a later
		// reuse of the same view gets both TextViews back from getTag().
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_list_date, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.frg_list_text);
			holder.date =  (TextView)convertView.findViewById(R.id.frg_list_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FragmentListDateData data=list.get(position);
		if(data!=null){
			// Untitled entries hide the title view
			if((data.getTitle()==null)||(data.getTitle().equals("\u672a\u540d"))){
				holder.title.setVisibility(View.GONE);
			}else{
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(list.get(position).getTitle());
			}
			if(data.getDate()!=null){
				holder.date.setText(list.get(position).getDate());
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView date;
	}

}
