/*
 * Shows the user's collected templates in a pull-to-refresh list. The list is fetched with one
 * POST when the view is created and again on each refresh, and the parsed rows go to the adapter.
 * The adapter calls back into this fragment for row taps, the doctor link, sharing and
 * collect/uncollect, and each of these finds its row by position in the adapter's list. Sharing
 * works in two steps: openShareDialog fills the url, title, synopsis, url_picture and bitmap
 * fields, and showShareDialog then reads them, so the two must run in that order.
 */
package com.rendatia.pathfinder.fragments.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.adapter.Experts.MyCollectTemplateFragmentAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.onDoctorInfosListener;
import com.rendatia.pathfinder.model.Expert.MyCollectModel;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.utilities.ExpertsUtil;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.rendatia.pathfinder.widget.XPullToRefreshListView.IXListViewListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectsFragment extends BaseFragment implements onDoctorInfosListener,IXListViewListener{

	/**
	 * Holds the current rows. Every row callback below reads its row back through getAllDatas() by
	 * position, so a position is only valid for the list that was showing when the callback fired.
	 */
	MyCollectTemplateFragmentAdapter mAdapter;
	
	private byte [] bytes=null;
	/**
	 * Image for the next share dialog. It is set either from the downloaded picture or from the
	 * default share drawable, just before showShareDialog reads it.
	 */
	Bitmap bitmap=null;
	XPullToRefreshListView xListView;
	private Context myContext;
	Activity myActivity;
	private ShareDialog mDialog;
	/**
	 * Set by openShareDialog from the row's template type and read later by showShareDialog.
	 */
	private String title, url, synopsis;
	/**
	 * Written both when a share is opened and when a row is tapped, so it always holds the image
	 * path of the last row acted on.
	 */
	private String url_picture;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.expertworks_fragment, container,
				false);
		// Cached because the image-loader callbacks and the dialog sizing use it later, away from
		// this call.
		myActivity = this.getActivity();
		xListView = (XPullToRefreshListView) view
				.findViewById(R.id.bh_XPullToRefreshListView);

		xListView.setXListViewListener(this);
		// Load-more stays off throughout, because the list request takes no page argument and
		// onLoadMore is empty.
		xListView.setPullLoadEnable(false);
		mAdapter = new MyCollectTemplateFragmentAdapter(getActivity());
		xListView.setAdapter(mAdapter);
		// Routes the adapter's row events (collect, item tap, doctor, share) back to this
		// fragment.
		mAdapter.setmOnListener(this);
		InitData();
		loadCollectData();
		return view;
	}

	private void InitData() {
		
	}

	// 获取收藏模板列表
		private void loadCollectData() {
			// Each of the three response paths below hides this dialog again.
			showProgressDialog();
			mAsyncHttpClient.post(this.getActivity(),
					NetLayerConfigParams.BASE_URL, null,
					RequestParamsHelper.getCollectTemplateList(),
					NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class) {

						@Override
						public void onErrorCodeError(int err, String msg) {
							super.onErrorCodeError(err, msg);
							hideProgressDialog();
						}

						@Override
						public void onHttpError(int err, String msg) {
							super.onHttpError(err, msg);
							hideProgressDialog();
						}

						@Override
						protected void onSuccess(int statusCode, ReturnInfo request) {
							super.onSuccess(statusCode, request);
							hideProgressDialog();
							// Only a flag of 0 with a non-empty mainData is parsed. Any other
							// result is just logged with its flag and error text, and the adapter
							// keeps whatever rows it had.
							if (request.flag == 0
									&& request.mainData != null
									&& !request.mainData.equals("")) {
								Log.v("json", request.mainData);
								try {
									// mainData holds a JSON array string. Each element is turned
									// back into text and mapped to MyCollectModel with Gson, and
									// null results are skipped. A JSONException partway through
									// drops the whole batch, because setAllDatas is never reached.
									JSONArray jsonArray = new JSONArray(
											request.mainData);
									Gson gson = new Gson();
									ArrayList<MyCollectModel> jsonList = new ArrayList<MyCollectModel>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray
												.getJSONObject(i);

										MyCollectModel fragmentEntity = gson
												.fromJson(jsonObject.toString(),
														MyCollectModel.class);
										if (fragmentEntity != null) {
											jsonList.add(fragmentEntity);
										}

									}

									// The handler only turns load-more off, and it does so on the
									// main thread whatever the message holds.
									mHandler.sendEmptyMessage(0);
									// An empty array leaves the adapter untouched. After a
									// refresh, which has already cleared the rows, the list
									// therefore stays empty.
									if (jsonList.size() > 0) {
										mAdapter.setAllDatas(jsonList);
									} else {
										xListView.setPullLoadEnable(false);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.v("json-error", request.flag + "------"
										+ request.errorInfo);
							}
						}
					});
		}

		/**
		 * The message contents are ignored, so any message has the same effect.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				xListView.setPullLoadEnable(false);
			}
		};
		/**
		 * Ends both the pull-down and pull-up animations and stamps the header with the current
		 * time in the device locale's format.
		 */
		private void onLoad() {
			xListView.stopRefresh();
			xListView.stopLoadMore();
			xListView.setRefreshTime(new Date().toLocaleString() + "");
		}
		
		private void openShareDialog(final int i) {
			// Both branches at the end depend on this path: a non-empty path is downloaded, and
			// otherwise the default drawable is used.
			url_picture = mAdapter.getAllDatas().get(i).getImagePath();
			hideProgressDialog();
			String type=mAdapter.getAllDatas().get(i).getTemplateType();
			title = mAdapter.getAllDatas().get(i).getName();
			// Type values other than "1", "5", "6" and "8" have no share page, so only a toast is
			// shown.
			if(type.equals("1")){
				// Types 1, 5 and 6 build the link from the row id, while type 8 uses the row uuid.
				// For example, a type-5 row with id 42 gets the template page link ending in
				// templateId=42, with the title plus a fixed phrase as synopsis.
				url= "https://share-portal.example/smart/public/hospital/health_assessment/index.jsf?templateId="
					+ mAdapter.getAllDatas().get(i).getId();
				synopsis = "预知风险，把握健康";
			}else if(type.equals("5")){
				url= "https://share-portal.example/smart/public/hospital/template/index.jsf?templateId="
					+ mAdapter.getAllDatas().get(i).getId();
				synopsis = title+"——属于您的个性化治疗方案";
			}else if(type.equals("6")){
				url= "https://share-portal.example/smart/public/hospital/template/index.jsf?templateId="
					+ mAdapter.getAllDatas().get(i).getId();
				synopsis =title+"——专家教你如何养生";
			}else if(type.equals("7")){
				Toast.makeText(getContext(), "此模板暂未有分享", Toast.LENGTH_SHORT).show();
				return;
			}else if(type.equals("8")){//导图
				url= "https://share-portal.example/smart/public/hospital/mindmap/topic.jsf?&actionType=levdooKmManage&actionCode=getMinderTreeByUuid_v2&uuid="
					+ mAdapter.getAllDatas().get(i).getUuid();
				synopsis = "智慧专家找毗邻，健康服务只为您！";
			}else{
				Toast.makeText(getContext(), "此模板暂未有分享", Toast.LENGTH_SHORT).show();
				return;
			}
			// A null or empty path skips the download entirely.
			if (url_picture != null
					&& !url_picture.equals("")) {
				// The picture is loaded into a throwaway ImageView only to get the bitmap back.
				// Whichever terminal callback fires (complete, failed or cancelled) sets bitmap
				// before opening the dialog, falling back to the default drawable when no image
				// arrived.
				ImageLoader.getInstance().displayImage(url_picture, new ImageView(myActivity.getApplicationContext()), null, new PersistantImageLoadingListener(new ImageView(getActivity())) {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						hideProgressDialog();
						bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
						showShareDialog();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
						hideProgressDialog();
						bitmap=bmp;
						showShareDialog();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						hideProgressDialog();
						bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
						showShareDialog();
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// A progress dialog appears only once the download has really started. The
						// terminal callbacks call hideProgressDialog before showing the share
						// dialog.
						mProgressDialog = Utils.showProgressDialog(myActivity);
					}
				});
			} else {
				bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
				showShareDialog();
			}
		}

		/**
		 * Builds the dialog from fields alone, so url, url_picture, title, synopsis and bitmap
		 * must all have been set for the same row beforehand.
		 */
		private void showShareDialog() {
			// Called once the loader callbacks have set bitmap to this row's image, or to the
			// default share drawable on failure or cancellation, or for a row with no image.
			mDialog = new ShareDialog(getActivity(), R.style.dialogTheme,
					url, url_picture, title, synopsis, bitmap,myActivity,1);
			mDialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置  
			mDialog.show();
			
			Display d = myActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参值
			// The width is applied after show(), which stretches the dialog, already pinned to the
			// bottom, across the full display width.
			p.width = d.getWidth(); // 宽度设置为全屏
			mDialog.getWindow().setAttributes(p); // 设置生效
		}

		@Override
		public void onLoadMore() {// 加载更多
		}

		@Override
		public void onRefresh() {
			// The rows are cleared before reloading, so a failed reload leaves the list empty. The
			// header is reset right away, while the request is still in flight.
			xListView.setPullLoadEnable(false);
			mAdapter.setAllDatas(new ArrayList<MyCollectModel>());
			loadCollectData();
			onLoad();
		}

		/**
		 * 收藏和取消
		 * @param position
		 * @param evaluateType
		 */
		protected void add_del_Collect(final int position, final Integer evaluateType) {
			showProgressDialog();
			String catalogId = mAdapter.getAllDatas().get(position).getId();//模板id
			// The template type string is parsed as an integer for the request, so it must be
			// numeric.
			Integer catalogType = Integer.parseInt(mAdapter.getAllDatas().get(position).getTemplateType());
			mAsyncHttpClient.post(this.getActivity(),
					NetLayerConfigParams.BASE_URL, null,
					RequestParamsHelper.postTemplateAction(catalogId,catalogType,
					evaluateType), NetLayerConfigParams.CONTENT_TYPE,
					new BaseHttpResponseHandler(this, ReturnInfo.class) {
						@Override
						public void onErrorCodeError(int err, String msg) {
							super.onErrorCodeError(err, msg);
							hideProgressDialog();
						}

						@Override
						public void onHttpError(int err, String msg) {
							super.onHttpError(err, msg);
							hideProgressDialog();
						}

						@Override
						protected void onSuccess(int statusCode,
								ReturnInfo request) {
							super.onSuccess(statusCode, request);
							hideProgressDialog();
							// On flag 0 the row is patched in place rather than reloaded.
							// evaluateType 3 marks the row collected and adds one to its count; 4
							// unmarks it and subtracts one. For example, a count of 7 becomes 8 or
							// 6. Any other type leaves the row unchanged.
							if (request.flag == 0) {
								String str="";
								// The position is the one captured when the request was sent, so
								// it assumes the list has not been replaced since.
								Integer count = mAdapter.getAllDatas().get(position).getCollectCount();
								if(evaluateType == 3){
									mAdapter.getAllDatas().get(position).setHasCollect("true");
									mAdapter.getAllDatas().get(position).setCollectCount(count+1);
									str = "添加收藏成功";
								}else if(evaluateType == 4){
									mAdapter.getAllDatas().get(position).setHasCollect("false");
									mAdapter.getAllDatas().get(position).setCollectCount(count-1);
									str = "取消收藏成功";
								}
								mAdapter.notifyDataSetChanged();
								Toast.makeText(MyCollectsFragment.this.getActivity(),
										str, Toast.LENGTH_SHORT).show();
							} else {
								Log.v("json-error", request.flag + "------" + request.errorInfo);
								// On a non-zero flag the server's errorInfo text is shown to the
								// user as is.
								Toast.makeText(MyCollectsFragment.this.getActivity(),
										request.errorInfo,Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		
		
		@Override
		public void onCollectListener(int position, String title,
				Integer catalogType, Integer evaluateType) {
			// Only the delete type asks for confirmation first. Confirming runs the same action as
			// the direct path; cancelling closes the dialog and sends nothing.
			if(evaluateType == ExpertsUtil.evaluateType_del){
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
				builder.setTitle("取消收藏?");
				builder.setMessage("您将取消此篇经验指导，之后会在我的收藏中删除。");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								add_del_Collect(position,evaluateType);
							}
						});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}else{
				add_del_Collect(position,evaluateType);
			}
		}
		@Override
		public void onItemListerner(int i) {
			// Collects the row's type, id, name, uuid and image path and hands them to
			// ChooseActivity to open the matching screen.
			String templateType=mAdapter.getAllDatas().get(i).getTemplateType();
			String tamplateId=mAdapter.getAllDatas().get(i).getId();
			String tamplateName=mAdapter.getAllDatas().get(i).getName();
			String diagrameId=mAdapter.getAllDatas().get(i).getUuid();
			url_picture = mAdapter.getAllDatas().get(i).getImagePath();
			ChooseActivity(templateType, tamplateId, tamplateName, diagrameId,url_picture);
		}
		@Override
		public void onDoctorDetail(int position) {
			ExpertEntity entity = new ExpertEntity();
			// The doctor id string is parsed to a long for the entity, so it must be numeric. The
			// same id also goes into the intent as a string, next to the name and the entity.
			entity.setId(Long.parseLong(mAdapter.getAllDatas().get(position).getDoctorId()));
			entity.setIsAttion(mAdapter.getAllDatas().get(position).getIsAttion());
			entity.setFullname(mAdapter.getAllDatas().get(position).getFullname());
			entity.setTotal(mAdapter.getAllDatas().get(position).getTotal());
			Intent intent = new Intent(this.getActivity(),ExpertDetailPageActivity.class);
			intent.putExtra("doctorDetaiId",mAdapter.getAllDatas().get(position).getDoctorId());
			intent.putExtra("doctorName",mAdapter.getAllDatas().get(position).getFullname());
			intent.putExtra("EXPERTENTITY_INFO", entity);
			startActivity(intent);
		}
		@Override
		public void onShareListener(int position) {
			// Sharing needs only the position; openShareDialog reads everything else from that
			// row.
			openShareDialog(position);
		}
}
