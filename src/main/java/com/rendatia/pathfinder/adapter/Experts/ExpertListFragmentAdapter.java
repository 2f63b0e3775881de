/*
 * Shows experts from dataExpert as rows and lets a follow be cancelled through the server.
 * DeleteDialog confirms first, then calls LoadAddAttion. LoadAddAttion posts the request and, on a
 * success flag, flips the entity's isAttion between "0" and "1" and rewrites the row label it was
 * handed. setDataExpert must come before addDataExpert, which appends to the stored list.
 */
package com.rendatia.pathfinder.adapter.Experts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.BHRequestParams;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;

import java.util.List;

public class ExpertListFragmentAdapter extends BaseCacheAdapter {
	/**
	 * Caller's list, stored by reference and shared with the network callback, which indexes it by
	 * the position captured when the dialog opened.
	 */
	List<ExpertEntity> dataExpert;

	public ExpertListFragmentAdapter(Context context) {
		super(context);

	}

	/**
	 * Only the positive button sends the request; the expert id is made a string by concatenating
	 * it with "", and the negative button just closes the dialog.
	 */
	protected void DeleteDialog(final int position, final TextView collectTv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle("取消关注?");
		builder.setMessage("您将对这位专家取消关注，以后将不会收到此专家的更新信息。");

		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						LoadAddAttion(RequestParamsHelper.cancelDoctor("", ""
								+ dataExpert.get(position).getId()), position,
								collectTv);
					}
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	protected void LoadAddAttion(final BHRequestParams params,
			final int position, final TextView collectTv) {
		// The progress dialog is hidden on each of the three outcomes below, so any new outcome
		// must hide it too.
		showProgressDialog();
		mAsyncHttpClient.post(mContext, NetLayerConfigParams.BASE_URL, null,
				params, NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					protected void onSuccess(int statusCode, ReturnInfo result) {
						super.onSuccess(statusCode, result);
						hideProgressDialog();
						// A nonzero flag means the server refused: errorInfo is logged and shown,
						// and the entity and label stay unchanged.
						if (result.flag != 0) {
							Log.v("json-error", "" + result.flag + "------"
									+ result.errorInfo);
							Toast.makeText(mContext, result.errorInfo,
									Toast.LENGTH_SHORT).show();
						} else {
							// toggle the follow state after a successful request
							if (dataExpert.get(position).getIsAttion()
									.equals("0")) {
								// Example: isAttion "0" sets the followed label and stores "1";
								// any other value goes to the else branch and stores "0".
								// getIsAttion must not return null here.
								collectTv.setText("已关注");
								dataExpert.get(position).setIsAttion("1");
							} else {
								collectTv.setText("+关注");
								dataExpert.get(position).setIsAttion("0");
							}
							Toast.makeText(mContext, result.mainData,
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onErrorCodeError(int statusCode, String msg) {
						super.onErrorCodeError(statusCode, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int httpStatusCode, String msg) {
						super.onHttpError(httpStatusCode, msg);
						hideProgressDialog();
					}

				}

		);
	}

	public void addDataExpert(List<ExpertEntity> data) {

		// Appends into the list given to setDataExpert, so that caller-owned list grows too.
		this.dataExpert.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Null and empty both give 0, so the list can be shown before data arrives.
		return dataExpert == null || dataExpert.size() == 0 ? 0 : dataExpert
				.size();
	}

	public List<ExpertEntity> getDataExpert() {
		return dataExpert;
	}

	@Override
	public Object getItem(int position) {

		// Entities are read through getDataExpert instead.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.expertlist_fragment_item, null);
		}
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.expert_item_doctor_icon);
		TextView docName = (TextView) convertView
				.findViewById(R.id.expert_item_doctor_name);
		TextView docDepart = (TextView) convertView
				.findViewById(R.id.expert_item_doctor_depart_name);
		TextView doctorFans = (TextView) convertView
				.findViewById(R.id.expert_item_doctor_fans_num);
		final TextView collectTv = (TextView) convertView
				.findViewById(R.id.expert_item_collect_tv);
		imageLoader.displayImage(dataExpert.get(position).getImagepath(), icon,
				doctorOptions);

		docName.setText(dataExpert.get(position).getFullname());
		doctorFans.setText(dataExpert.get(position).getTotal() + "粉丝");
		docDepart.setText(dataExpert.get(position).getDepartment());
		// Only the exact string "1" counts as followed; both branches set text and color so a
		// recycled row never keeps the previous expert's look.
		if (dataExpert.get(position).getIsAttion().equals("1")) {

			collectTv.setText("已关注");
			collectTv.setTextColor(0xfff76f6f);
		} else {
			collectTv.setText("+关注");
			collectTv.setTextColor(mContext.getResources().getColor(
					R.color.gray_text));
		}

		return convertView;
	}

	public void setDataExpert(List<ExpertEntity> allData) {
		// Keeps the caller's list itself, not a copy.
		this.dataExpert = allData;
		notifyDataSetChanged();
	}

}
