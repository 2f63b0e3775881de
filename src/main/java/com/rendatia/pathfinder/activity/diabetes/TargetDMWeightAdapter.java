/*
 * Binds the activity's weight list to swipeable rows and sends delete requests for them. Rows are
 * read from activity.mList by position. Each row's delete icon gets a DeleteClickListener holding
 * its entry, which calls deleteWeightData with the record date. The delete response is routed to
 * deleteHandler, so the list reloads.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

class TargetDMWeightAdapter extends BaseSwipeAdapter {
	private Context context;
	Handler deleteHandler;
	final TargetDMWeightActivity activity;

	public TargetDMWeightAdapter(TargetDMWeightActivity activity,
			Context context, Handler deleteHandler) {
		super();
		this.activity = activity;
		this.context = context;
		this.deleteHandler = deleteHandler;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Identifies the swipe layout, inside each row layout, that the swipe library manages.
		return R.id.phonetime_listitem_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated with a null parent, so the layout parameters are left to the list.
		return LayoutInflater.from(context).inflate(
				R.layout.target_dm_weight_adapter, null);
	}

	final void deleteWeightData(String recordDate) {
		this.activity.mAsyncHttpClient.post(this.context,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.deleteWeightList(recordDate),
				NetLayerConfigParams.CONTENT_TYPE,
				new DeleteWeightResponseHandler(TargetDMWeightAdapter.this,
						this.activity, ReturnInfo.class));

	}

	@Override
	public void fillValues(int position, View convertView) {
		TargetDMWeightEntry weightEntry = this.activity.mList.get(position);
		TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
		TextView content_tv = (TextView) convertView.findViewById(R.id.content_tv);
		TextView memo_tv = (TextView) convertView.findViewById(R.id.memo_tv);
		ImageView delete = (ImageView) convertView.findViewById(R.id.delete);

		// Shows only the first ten characters of the date, so recordDate must be at least that
		// long; a yyyy-MM-dd prefix fits exactly.
		time_tv.setText(weightEntry.getRecordDate().substring(0, 10));
		memo_tv.setText(weightEntry.getWeightMemo());
		// String.valueOf(double) always prints a decimal point, so a weight of 65 becomes
		// "65.0kg".
		content_tv.setText(String.valueOf(weightEntry.getWeight()) + "kg");

		// A new listener is attached on every fill, so a recycled row deletes the entry it
		// currently shows.
		delete.setOnClickListener(new DeleteClickListener(TargetDMWeightAdapter.this,weightEntry));
	}

	@Override
	public int getCount() {
		// Returns zero until the first successful load creates the list.
		return this.activity.mList == null ? 0 : this.activity.mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; callers read entries from mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
