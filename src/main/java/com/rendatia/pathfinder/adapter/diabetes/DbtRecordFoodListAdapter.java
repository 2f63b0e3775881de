/*
 * Shows food items with their calories per 100 g and a selection checkbox, backed by a list handed
 * in later through setFoodDatas. A tap on a row's check area flips the item's stored status and
 * passes the row index and its CheckBox to the OnDbtFoodEditListener given to the constructor.
 * Inflation uses mInflater from the BaseCacheAdapter superclass.
 */
package com.rendatia.pathfinder.adapter.diabetes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.interfaces.OnDbtFoodEditListener;
import com.rendatia.pathfinder.model.diabetes.DbtRecordFoodListModel;

import java.util.ArrayList;

public class DbtRecordFoodListAdapter extends BaseCacheAdapter {
	ArrayList<DbtRecordFoodListModel> foodDatas;
	OnDbtFoodEditListener mListener;
	public DbtRecordFoodListAdapter(Context c, OnDbtFoodEditListener listener) {
		super(c);
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// Until setFoodDatas is called the list is null and the adapter shows no rows.
		return (foodDatas == null || foodDatas.size() == 0) ? 0
				: foodDatas.size();
	}
	public ArrayList<DbtRecordFoodListModel> getFoodDatas() {
		// Returns the adapter's own list, so status changes made by row taps are seen by the
		// caller.
		return foodDatas;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dbt_recordfoodlist_item,
					null);
			holder.dbt_foodList_item_check = (RelativeLayout) convertView
					.findViewById(R.id.dbt_foodList_item_check);
			holder.itemName = (TextView) convertView
					.findViewById(R.id.dbt_foodList_item_name_tv);
			holder.itemCb = (CheckBox) convertView
					.findViewById(R.id.dbt_foodList_item_selected_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The CheckBox id is set to the row index, so the view handed to the listener carries its
		// position.
		holder.itemCb.setId(position);
		holder.itemCb.setChecked(foodDatas.get(position).isStatus());
		holder.itemName.setText(foodDatas.get(position).getName() + "\n" + foodDatas.get(position).getCalori()+" kcal/100g");
		// A new listener is attached on every bind and replaces the one from the row this view
		// showed before, so the captured position matches the current row.
		holder.dbt_foodList_item_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Store the toggled state, then notify the listener
				if(holder.itemCb.isChecked()){
					// The box itself is not toggled here: a checked box sets status false and an
					// unchecked one sets it true.
					foodDatas.get(position).setStatus(false);
				}
				else{
					foodDatas.get(position).setStatus(true);
				}
				mListener.onDbtFoodListener(position, holder.itemCb);
			}
		});

		return convertView;
	}

	public void setFoodDatas(ArrayList<DbtRecordFoodListModel> foodDatas) {
		this.foodDatas = foodDatas;
		notifyDataSetChanged();
	}

	public final class ViewHolder {
		public RelativeLayout dbt_foodList_item_check;
		public TextView itemName;
		public CheckBox itemCb;
	}

}
