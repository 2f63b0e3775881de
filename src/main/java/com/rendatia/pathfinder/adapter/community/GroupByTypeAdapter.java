/*
 * Lists groups of one type; each row has an image, name, member count and a join/quit button that
 * sends the matching request. getView binds rows through GroupByTypeViewHolder, and the button
 * reads the row's amIIn flag when clicked, asking for confirmation before quitting but joining at
 * once. loaddroupOutGroup and loadjoinInGroup post to the server and, when the result flag is
 * zero, flip the model's amIIn and call notifyDataSetChanged so the row is rebound with the new
 * label and background. Binding and the callbacks share DataList by position, so replacing the
 * list while a request is in flight changes which entry that position refers to.
 */
package com.rendatia.pathfinder.adapter.community;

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

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.community.GroupListByTypeModel;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class GroupByTypeAdapter extends BaseCacheAdapter {

	/**
	 * Declares its own client, which hides the inherited mAsyncHttpClient; the requests in this
	 * class go through this one.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	public GroupByTypeAdapter(Context context) {
		super(context);
	}

	/**
	 * Package-private and null until setDataList runs; getCount reports 0 while it is null.
	 */
	ArrayList<GroupListByTypeModel> DataList;

	public void setDataList(ArrayList<GroupListByTypeModel> groups) {
		this.DataList = groups;
		notifyDataSetChanged();
	}

	public ArrayList<GroupListByTypeModel> getDataList() {
		return DataList;
	}

	@Override
	public int getCount() {
		return DataList == null ? 0 : DataList.size();
	}

	@Override
	public Object getItem(int position) {
		return DataList == null ? null : DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupByTypeViewHolder holder = null;
		// Holder pattern: the four views are looked up once per inflated row and then reused
		// through the tag when the list hands back a recycled convertView.
		if (convertView == null) {
			holder = new GroupByTypeViewHolder(this);
			convertView = mInflater.inflate(
					R.layout.community_groupbytype_listview_item,
					null);
			
			holder.GroupByTypeImage = (ImageView) convertView.findViewById(R.id.groupbytype_item_icon);
			holder.GroupByTypeTitle = (TextView) convertView.findViewById(R.id.groupbytype_item_title);
			holder.GroupByTypeNum = (TextView) convertView.findViewById(R.id.groupbytype_item_userNumbe);
			holder.GroupByTypeAnIIn = (TextView) convertView.findViewById(R.id.groupbytype_item_AmIIn);

			convertView.setTag(holder);
		} else {
			holder = (GroupByTypeViewHolder) convertView.getTag();
		}
		
		Log.v("mzc", "url = "+DataList.get(position).getImagePath());
		
		String imagePath = DataList.get(position).getImagePath();
		
		// A null or empty path skips the loader; the drawable is cleared and the placeholder is
		// set as the background so a recycled row does not keep its previous image.
		if(imagePath!=null && !imagePath.equals("")){
			imageLoader.displayImage(imagePath, holder.GroupByTypeImage, options);
		}else{
			holder.GroupByTypeImage.setImageDrawable(null);
			holder.GroupByTypeImage.setBackgroundResource(R.drawable.community_group_user_empty);
		}

		holder.GroupByTypeTitle.setText(DataList.get(position).getGroupName());
		
		// Appends the 人 unit to the member count, so 12 becomes "12人".
		holder.GroupByTypeNum.setText(DataList.get(position).getUserNumber()+"人");
		
		
		// Final copy so the anonymous listener can pass this view on to the request methods.
		final TextView amIInView = holder.GroupByTypeAnIIn ;
		
		// Only the exact string "yes" counts as joined, and any other value shows the join label;
		// getAmIIn must not return null here or in the click handler.
		if(DataList.get(position).getAmIIn().equals("yes")){
			holder.GroupByTypeAnIIn.setBackgroundResource(R.drawable.community_addyes_btn);
			holder.GroupByTypeAnIIn.setText("退出");
		}else{
			holder.GroupByTypeAnIIn.setBackgroundResource(R.drawable.community_addno_btn);
			holder.GroupByTypeAnIIn.setText("加入");
		}
		
		holder.GroupByTypeAnIIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Reads the model again at click time instead of reusing the value bound earlier,
				// so after a successful request the button acts on the new state.
				if(DataList.get(position).getAmIIn().equals("yes")){
					// Quitting needs confirmation: only the positive button starts the request,
					// and the negative button just closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage("是否退出该圈子！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loaddroupOutGroup(position,amIInView);
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else{
					loadjoinInGroup(position,amIInView);
				}
			}
		});

		return convertView;
	}
	
	
	/**
	 * 退出圈子
	 */
	protected void loaddroupOutGroup(final int position,final TextView tv) {
		// Posts the quit request with null headers, turning the group id into a string for
		// RequestParamsHelper; position is captured when the row is bound and used again inside
		// the callback.
		mAsyncHttpClient.post(mContext,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.droupOutGroup(DataList.get(position).getGroupId()+""),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {
					
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						// Both error callbacks only delegate to the base handler, so a failure
						// leaves amIIn and the row unchanged.
						super.onErrorCodeError(errorCode, errorMsg);
					}
					
					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						
					}
					
					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						
						// A null result is only logged, and the row stays as it was.
						if (returnInfo == null) {
							Log.v("return", "null");
						} else {
							// Flag 0 is treated as success; once amIIn is set to "no",
							// notifyDataSetChanged makes getView redraw the button with the join
							// background and label, replacing the background set just above.
							if (returnInfo.flag == 0) {
								Log.v("json-error",
										returnInfo.flag + "------"
												+ returnInfo.errorInfo);
								
								Toast.makeText(mContext, "成功退出该圈子", Toast.LENGTH_LONG).show();
								
								tv.setBackgroundResource(R.drawable.checkbox_checked);
								
								DataList.get(position).setAmIIn("no");
								
								notifyDataSetChanged();
								
							} else {
								// Concatenating with "" shows the text "null" when errorInfo is
								// missing.
								Toast.makeText(mContext,
										returnInfo.errorInfo + "",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});

	}

	/**
	 * 加入圈子
	 * @param position  当前item 的 position
	 */
	protected void loadjoinInGroup(final int position,final TextView tv) {
		// Mirrors the quit request: same endpoint and content type but different parameters from
		// RequestParamsHelper, and on success amIIn becomes "yes", after which the rebind shows
		// the quit label.
		mAsyncHttpClient.post(mContext,
				NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.joinInGroup(DataList.get(position).getGroupId()+""),
				NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {
					
					@Override
					public void onErrorCodeError(int errorCode, String errorMsg) {
						super.onErrorCodeError(errorCode, errorMsg);
					}
					
					@Override
					public void onHttpError(int statusCode, String error) {
						super.onHttpError(statusCode, error);
						
					}
					
					@Override
					protected void onSuccess(int statusCode,
							ReturnInfo returnInfo) {
						super.onSuccess(statusCode, returnInfo);
						
						if (returnInfo == null) {
							Log.v("return", "null");
						} else {
							if (returnInfo.flag == 0) {
								Log.v("json-error",
										returnInfo.flag + "------"
												+ returnInfo.errorInfo);
								
								Toast.makeText(mContext, "加入圈子成功", Toast.LENGTH_LONG).show();
								
								tv.setBackgroundResource(R.drawable.seekbar_add);
								
								DataList.get(position).setAmIIn("yes");
								
								notifyDataSetChanged();
								
							} else {
								Toast.makeText(mContext,
										returnInfo.errorInfo + "",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});

	}
	
	

}
