/*
 * Binds a doctor's consultation requests into the same account item layout as the evaluation list,
 * this time showing the collect area, a collect icon and the collect count. Each row also shows
 * the consulter's name, masked when anonymous, with sex and age, the described symptoms and the
 * creation time. delCollect and saveCollect post a remove or save request for an "imagetext"
 * collect item through the adapter's HTTP client and report the server's answer in a toast.
 * setAllAskToLists replaces the list and refreshes the view.
 */
package com.rendatia.pathfinder.adapter.im.patient;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.im.patient.ImPtAccountAskToListModel;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class ImPtDoctorAskToAdapter extends BaseCacheAdapter {
	/**
	 * Starts empty; the setter may store null, which getCount reports as zero rows.
	 */
	private ArrayList<ImPtAccountAskToListModel> allAskToLists = new ArrayList<>();
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	/**
	 * Item type sent with both collect requests.
	 */
	private String collectItemType = "imagetext";

	/**
	 * Overwritten by each bind, so it holds the collect status of the most recently bound row
	 * whose status was "1" or "0".
	 */
	boolean collect = false;

	public ImPtDoctorAskToAdapter(Context mContext) {
		super(mContext);
	}

	/** 当前数据 **/
	public ArrayList<ImPtAccountAskToListModel> getAllAskToLists() {
		return allAskToLists;
	}

	/** 刷新数据 **/
	public void setAllAskToLists(ArrayList<ImPtAccountAskToListModel> allAskToLists) {
		this.allAskToLists = allAskToLists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allAskToLists == null ? 0 : allAskToLists.size();
	}

	@Override
	public Object getItem(int position) {
		return allAskToLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up on every bind with no holder; visibility is set each time because
		// the layout is shared with the evaluation adapter and recycled views keep their earlier
		// state.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.impt_account_pic_item,null);
		}
		TextView tvName = (TextView)convertView.findViewById(R.id.impt_account_list_ks_docter);
		((TextView)convertView.findViewById(R.id.impt_account_list_money)).setVisibility(View.GONE);
		TextView tvContent = (TextView)convertView.findViewById(R.id.impt_account_list_content);
		TextView tvTime = (TextView)convertView.findViewById(R.id.impt_account_list_date);
		TextView tvTypeC = (TextView)convertView.findViewById(R.id.impt_account_list_type);
		((LinearLayout)convertView.findViewById(R.id.impt_collect_Layout)).setVisibility(View.VISIBLE);
		ImageView ivType = (ImageView)convertView.findViewById(R.id.impt_account_list_item_icon);
		TextView collectDoctor = (TextView)convertView.findViewById(R.id.impt_doctor_collect);

		String Collect = allAskToLists.get(position).getIsCollect();
		// "1" shows the checked background and "0" the unchecked one; any other value leaves both
		// the background and the flag as the previous bind left them.
		if(Collect.equals("1")){
			collectDoctor.setBackgroundResource(R.drawable.impt_specific_doctor_collect_checked);
			collect = true;
		}else if(Collect.equals("0")){
			collectDoctor.setBackgroundResource(R.drawable.impt_specific_doctor_collect_unchecked);
			collect = false;
		}

		String Sex = " ";
		// "1" maps to 男 and "0" to 女; any other value leaves a single space.
		if(allAskToLists.get(position).getConsulterSex().equals("1"))
			Sex = "男";
		else if(allAskToLists.get(position).getConsulterSex().equals("0"))
			Sex = "女";

		String Age = allAskToLists.get(position).getConsulterAge();
		// An empty or "0" age is left out; otherwise "25" becomes three spaces then "25岁".
		if(Age.equals("") || Age.equals("0"))
			Age = "";
		else
			Age = "   " + Age + "岁";

		String name = allAskToLists.get(position).getConsulterName();
		// Anonymous consulters keep only their first character: "ABC" shows as "A**".
		if(allAskToLists.get(position).getIsAnonymous().equals("1") && name != null && !name.equals(""))
			name = name.charAt(0)+"**";

		tvName.setText(name + "  " + Sex + Age);
		tvContent.setText(allAskToLists.get(position).getSymptomsDescribed());
		tvTime.setText(allAskToLists.get(position).getCreateTimeStr());
		// The collect count is shown with a suffix: "5" becomes "5次".
		tvTypeC.setText(allAskToLists.get(position).getCollectNums() + "次");
		ivType.setVisibility(View.VISIBLE);
		ivType.setBackgroundResource(R.drawable.impt_askto_collect_icon);


		return convertView;
	}

	/**
	 * Posts the delete request to BASE_URL, with parameters built from collectItemType and the
	 * item id, and handles the reply in the handler below.
	 */
	private void delCollect(final String id, final int position){
		mAsyncHttpClient.post(mContext,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_deleteCollectInfo(collectItemType, id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(ReturnInfo.class) {

					// HTTP and error-code failures are only logged, with no message shown to the
					// user.
					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						Log.e("ccc", "onErrorCodeError: " + msg);
					}

					@Override
					public void onHttpError(int error, String msg) {
						super.onHttpError(error, msg);
						Log.e("ccc", "onHttpError: " + msg);
					}

					@Override
					protected void onSuccess(int statusCode,
											 ReturnInfo returnObject) {
						super.onSuccess(statusCode, returnObject);
						// A null reply is only logged; flag 0 means success and shows a
						// confirmation toast, and any other flag shows the server's errorInfo.
						if(returnObject == null){
							Log.v("return","null");
						}else if(returnObject.flag == 0){
							Log.v("json-error",returnObject.flag + "------" + returnObject.errorInfo);
							Toast.makeText(mContext,"成功取消收藏",Toast.LENGTH_LONG).show();
						}else {
							Toast.makeText(mContext,returnObject.errorInfo + "",Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Same flow as delCollect, but with save parameters and a success toast reporting that the
	 * item was saved.
	 */
	private void saveCollect(final String id, final int position){
		mAsyncHttpClient.post(mContext,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.impt_saveCollectInfo(collectItemType, id),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler<ReturnInfo>(ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int errorCode, String msg) {
						super.onErrorCodeError(errorCode, msg);
						Log.e("ccc", "onErrorCodeError: " + msg);
					}

					@Override
					public void onHttpError(int error, String msg) {
						super.onHttpError(error, msg);
						Log.e("ccc", "onHttpError: " + msg);
					}

					@Override
					protected void onSuccess(int statusCode,
											 ReturnInfo returnObject) {
						super.onSuccess(statusCode, returnObject);
						// Replies are handled as in delCollect: null is logged, flag 0 confirms,
						// and any other flag shows errorInfo.
						if(returnObject == null){
							Log.v("return","null");
						}else if(returnObject.flag == 0){
							Log.v("json-error",returnObject.flag + "------" + returnObject.errorInfo);
							Toast.makeText(mContext,"收藏成功",Toast.LENGTH_LONG).show();
						}else {
							Toast.makeText(mContext,returnObject.errorInfo + "",Toast.LENGTH_LONG).show();
						}
					}
				});
	}

}
