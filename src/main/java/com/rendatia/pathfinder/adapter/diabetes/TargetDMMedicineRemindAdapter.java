/*
 * Lists medicine reminders with a time, a memo, a readable weekday cycle and an on/off switch,
 * plus a delete icon shown while boo is true. Switching or deleting a row posts a request to the
 * server through one shared AsyncHttpClient and reports to the owner's Handler with what codes 0
 * (on), 1 (off) and 3 (deleted). The adapter only reads mList and never changes it.
 */
package com.rendatia.pathfinder.adapter.diabetes;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.model.diabetes.TargetDMMedicineRemindEntry;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashSet;
import java.util.List;

public class TargetDMMedicineRemindAdapter extends BaseAdapter {
	Context context;
	private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private List<TargetDMMedicineRemindEntry> mList;
	/**
	 * Controls whether every row shows its delete icon, and is changed through
	 * showOrHideDeleteIcon.
	 */
	private boolean boo = false;
	/**
	 * Holds the entry of the row drawn last; the listeners read mList by their captured position
	 * instead.
	 */
	TargetDMMedicineRemindEntry entry;
	Handler handler;
	/**
	 * The entries the user switched off in this list, so that a row drawn again shows them off.
	 */
	private HashSet<TargetDMMedicineRemindEntry> closedEntries = new HashSet<TargetDMMedicineRemindEntry>();

	public TargetDMMedicineRemindAdapter(Context context,
			List<TargetDMMedicineRemindEntry> mList, Handler handler,
			boolean boo) {
		this.context = context;
		this.mList = mList;
		this.handler = handler;
		this.boo = boo;
	}

	/**
	 * Posts a delete request for the id. Only on success does it show a toast and send message 3,
	 * and mList is not touched here.
	 */
	final void deleteMedicineRemind(Long id) {
		mAsyncHttpClient.post(context, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.deleteMedicineRemind(id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BHResponseHandler(ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
					}

					@Override
					public void onHttpError(int httpCode, String strMsg) {
						super.onHttpError(httpCode, strMsg);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT)
								.show();
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * Sends the new switch state for the id: callers pass "1" to turn a reminder off and "0" to
	 * turn it on. The response is not used, because the row has already changed by the time it
	 * arrives.
	 */
	final void switchMedicineRemind(Long id, String state) {
		mAsyncHttpClient.post(context, NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.switchMedicineRemind(id, state),
				NetLayerConfigParams.CONTENT_TYPE,
				new BHResponseHandler(ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
					}

					@Override
					public void onHttpError(int httpCode, String strMsg) {
						super.onHttpError(httpCode, strMsg);
					}

					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
					}

				});
	}

	@Override
	public int getCount() {
		// mList must be non-null, and its size is the row count.
		return mList.size();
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
		// Views are looked up on every call, since no holder is kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.target_dm_medicine_remind_adapter, null);
		}
		entry = mList.get(position);

		final RelativeLayout relativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.relative_bg);
		ImageView deletaIcon = (ImageView) convertView
				.findViewById(R.id.deleta_icon);
		final TextView timeTv = (TextView) convertView
				.findViewById(R.id.time_tv);
		final TextView cycleTv = (TextView) convertView
				.findViewById(R.id.cycle_tv);
		final TextView remarkTv = (TextView) convertView
				.findViewById(R.id.remark_tv);
		final CheckBox onOffCheck = (CheckBox) convertView
				.findViewById(R.id.on_off_check);
		// The listener of the row drawn before is removed first, so drawing the switch sends
		// nothing. A row is drawn on unless the user switched it off in this list.
		onOffCheck.setOnCheckedChangeListener(null);
		// Membership relies on the entry's equals and hashCode, as for any HashSet.
		onOffCheck.setChecked(!closedEntries.contains(entry));
		timeTv.setText(entry.getTime());
		remarkTv.setText(entry.getMemo());
		if (boo) {
			deletaIcon.setVisibility(View.VISIBLE);
		} else {
			deletaIcon.setVisibility(View.GONE);
		}

		// An empty cycle leaves both strings empty, so the cycle text is blank.
		String str = "";
		String strcycle = "";
		if (!entry.getCycle().equals("")) {
			// Cycle holds weekday indexes 0-6 (Monday to Sunday)
			String[] Cycle = entry.getCycle().split(",");
			for (int i = 0; i < Cycle.length; i++) {
				if (Cycle[i].equals("0")) {
					str = str + "一";
				} else if (Cycle[i].equals("1")) {
					str = str + "二";
				} else if (Cycle[i].equals("2")) {
					str = str + "三";
				} else if (Cycle[i].equals("3")) {
					str = str + "四";
				} else if (Cycle[i].equals("4")) {
					str = str + "五";
				} else if (Cycle[i].equals("5")) {
					str = str + "六";
				} else if (Cycle[i].equals("6")) {
					str = str + "日";
				}
			}

			// Only the seven days in the exact order 0 to 6 collapse to a single word; the same
			// days given in another order are listed one by one.
			if (str.equals("一二三四五六日")) {
				strcycle = "每天";
			} else {
				StringBuffer strb = new StringBuffer(str);
				// Days are joined with a separator between them. "0,2,4" gives three characters
				// with two separators, a single day gives that character alone, and a cycle with
				// no known index leaves the text empty.
				for (int i = 0; i < str.length(); i++) {
					if (str.length() > 1) {
						if (i == str.length() - 1) {
							strcycle = strcycle + str.substring(i, i + 1);
						} else {
							strcycle = strcycle + str.substring(i, i + 1) + "、";
						}
					} else {
						strcycle = str;
					}
				}
			}
		}
		cycleTv.setText(strcycle);
		onOffCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {
						Message msg = new Message();
						// Turning off sends state "1", records the entry in closedEntries, sends
						// what 1 and grays the row. Calling setChecked(false) again does not fire
						// this listener, since the state does not change.
						if (!isChecked) {
							switchMedicineRemind(mList.get(position).getId(), "1");
							closedEntries.add(mList.get(position));
							onOffCheck.setChecked(false);
							Toast.makeText(context, "提醒已关闭…",
									Toast.LENGTH_SHORT).show();
							msg.what = 1;
							handler.sendMessage(msg);
							relativeLayout.setBackgroundColor(context
									.getResources().getColor(R.color.gray));
							timeTv.setTextColor(context.getResources()
									.getColor(R.color.gray_text));
							cycleTv.setTextColor(context.getResources()
									.getColor(R.color.gray_text));
							remarkTv.setTextColor(context.getResources()
									.getColor(R.color.gray_text));
						} else {
							// Turning on sends state "0", drops the entry from closedEntries,
							// sends what 0 and restores the white background with darker time and
							// cycle text.
							switchMedicineRemind(mList.get(position).getId(), "0");
							closedEntries.remove(mList.get(position));
							onOffCheck.setChecked(true);
							Toast.makeText(context, "提醒已开启…",
									Toast.LENGTH_SHORT).show();
							msg.what = 0;
							handler.sendMessage(msg);
							relativeLayout.setBackgroundColor(context
									.getResources().getColor(R.color.white));
							timeTv.setTextColor(context.getResources()
									.getColor(R.color.darkgray_text));
							cycleTv.setTextColor(context.getResources()
									.getColor(R.color.darkgray_text));
							remarkTv.setTextColor(context.getResources()
									.getColor(R.color.gray_text));
						}
					}
				});
		deletaIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time, so the id belongs to the row this view
				// shows now.
				deleteMedicineRemind(mList.get(position).getId());
			}
		});
		return convertView;
	}

	public void showOrHideDeleteIcon(boolean boo) {
		// notifyDataSetChanged redraws the rows, and getView applies the new flag to each one.
		this.boo = boo;
		notifyDataSetChanged();
	}
}
