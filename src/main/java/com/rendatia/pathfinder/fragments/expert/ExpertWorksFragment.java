/*
 * Shows an expert's templates in a pull-to-refresh list and handles the adapter's row callbacks
 * for opening, sharing and collecting a row. onCreateView reads the doctor ids and sort order from
 * the fragment arguments, wires the list and adapter, then posts one request whose result replaces
 * the adapter's data. Sharing fills the fields url, url_picture, title, synopsis and bitmap, which
 * showShareDialog then reads, so they must be set before it runs. Collecting posts an action and,
 * on success, updates the row's flag and count in place and redraws the list.
 */
package com.rendatia.pathfinder.fragments.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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

import com.rendatia.pathfinder.adapter.Experts.ExpertWorksFragmentAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.onExpertInfosListener;
import com.rendatia.pathfinder.model.Expert.ExpertWorksModel;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as both the adapter's row listener and the list's refresh listener, so every row action and
 * pull gesture from the list lands in this class.
 */
public class ExpertWorksFragment extends BaseFragment implements onExpertInfosListener,IXListViewListener{
	XPullToRefreshListView xListView;
	ExpertWorksFragmentAdapter mWorksAdapter;
	Activity myActivity;
	private Context myContext;
	private ShareDialog mDialog; 
	/**
	 * Written by openShareDialog, and url_picture also by onItemListerner; showShareDialog builds
	 * the dialog from whatever values these hold when it runs.
	 */
	private String url,url_picture,title,synopsis;
	private byte[] bytes=null;
	Bitmap bitmap=null;
	private String doctorId="";
	private String orderBy = "";
	private String doctorUid = "";
	/**
	 * A Handler built with no Looper binds to the thread that creates the fragment, so any message
	 * sent here turns off pull-to-load-more on that thread, whatever its content.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			xListView.setPullLoadEnable(false);
		};
	};
	private void InitData() {
		
	}
	private void loadListtData() {
		showProgressDialog();
		// The request carries doctorUid, doctorId and orderBy, so onCreateView must read them from
		// the arguments before this runs; every response path hides the progress dialog.
		mAsyncHttpClient.post(getActivity(),NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.getTemplateList(doctorUid,doctorId,orderBy), NetLayerConfigParams.CONTENT_TYPE,
				new BaseHttpResponseHandler(ReturnInfo.class) {

					@Override
					public void onErrorCodeError(int tag, String msg) {
						super.onErrorCodeError(tag, msg);
						hideProgressDialog();
					}

					@Override
					public void onHttpError(int tag, String msg) {
						super.onHttpError(tag, msg);
						hideProgressDialog();
					}

					@Override
					protected void onSuccess(int tag, ReturnInfo info) {
						super.onSuccess(tag, info);
						hideProgressDialog();
						// Only flag 0 with a non-empty mainData counts as data; any other reply
						// turns off load-more and toasts the server's errorInfo.
						if (info.flag == 0 && info.mainData != null
								&& !info.mainData.equals("")) {
							try {
								JSONArray array = new JSONArray(info.mainData);
								Gson gson = new Gson();
								ArrayList<ExpertWorksModel> list = new ArrayList<ExpertWorksModel>();
								// Each array element is turned back into a string and mapped by
								// Gson, and null results are skipped; for example, three elements
								// where one maps to null give a list of two.
								for (int i = 0; i < array.length(); i++) {
									ExpertWorksModel returnData = gson.fromJson(
											array.getJSONObject(i).toString(),
											ExpertWorksModel.class);
									if (returnData != null)
										list.add(returnData);
								}
								// Load-more is turned off after every parsed reply, whether or not
								// it holds any rows.
								mHandler.sendEmptyMessage(0);
								// A non-empty list replaces the adapter's rows. An empty list
								// leaves the existing rows, which onRefresh has already cleared
								// before reloading.
								if (list.size() > 0)
									mWorksAdapter.setAllDatas(list);
								else
									xListView.setPullLoadEnable(false);
							} catch (JSONException e) {
								// On a malformed array nothing reaches the adapter, and the
								// progress dialog is already hidden.
								e.printStackTrace();
							}
						} else {
							xListView.setPullLoadEnable(false);
							Toast.makeText(getActivity(), info.errorInfo, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	/**
	 * Ends both the refresh and the load-more animations and stamps the header with the current
	 * local time.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("" + new Date().toLocaleString());
	}
	/**
	 * Builds share text and a link from the row's templateType. Type 8 links by uuid, types 1, 5
	 * and 6 by id. Any other type has no share and only shows a toast.
	 */
	private void openShareDialog  (int position) {//分享定制模板
		  
		    url_picture=mWorksAdapter.getAllDatas().get(position).getTemplateImagepath();
			hideProgressDialog();
			String templateType =mWorksAdapter.getAllDatas().get(position).getTemplateType();
			title =mWorksAdapter.getAllDatas().get(position).getName();
			if(templateType.equals("1")){//评估模板
				url = "https://share.example/smart/public/hospital/health_assessment/index.jsf?templateId="+mWorksAdapter.getAllDatas().get(position).getId();
				synopsis ="预知风险，把握健康";
			}else{
				if(templateType.equals("5")){//治疗方案
					url = "https://share.example/smart/public/hospital/template/index.jsf?templateId="+mWorksAdapter.getAllDatas().get(position).getId();
					synopsis =title+"——属于您的个性化治疗方案";
				}else{
					if(templateType.equals("6")){//健康教育
						url = "https://share.example/smart/public/hospital/template/index.jsf?templateId="+mWorksAdapter.getAllDatas().get(position).getId();
						synopsis =title+"——专家教你如何养生";
					}else{
						// Types 7 and unmatched types return before sharing, but title and
						// url_picture have already been overwritten for this row.
						if(templateType.equals("7")){
							Toast.makeText(getContext(), "此模板暂未有分享",
								     Toast.LENGTH_SHORT).show();
							return;
						}else{
							if(templateType.equals("8")){//思维导图
								url = "https://share.example/smart/public/hospital/mindmap/topic.jsf?&actionType=levdooKmManage&actionCode=getMinderTreeByUuid_v2&uuid="+mWorksAdapter.getAllDatas().get(position).getUuid();
								synopsis ="智慧专家找毗邻，健康服务只为您！";
							}else{
								Toast.makeText(getContext(), "此模板暂未有分享",
									     Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				} 
			}	
			 // A null or empty image path skips loading and opens the dialog at once with the
			 // bundled drawable.
			 if(url_picture!=null&&!url_picture.equals("")){
				 // The image arrives asynchronously. The callbacks assign the bitmap field, with a
				 // bundled drawable on failure or cancel, and then open the dialog.
				 ImageLoader.getInstance().displayImage(url_picture, new ImageView(myActivity.getApplicationContext()), null, new PersistantImageLoadingListener(new ImageView(getActivity())) {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							mProgressDialog = Utils.showProgressDialog(myActivity);
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
						{
							hideProgressDialog();
							bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
							showShareDialog();
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) 
						{
							hideProgressDialog();
							bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
							showShareDialog();
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
						{ 
							hideProgressDialog();
							bitmap=loadedImage;
							showShareDialog();
						}
						});
				
			}else{
				bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
				showShareDialog();
			}
	}
	private void showShareDialog() {
			// The dialog takes the current share fields and the current bitmap, so each open shows
			// the values from the most recent openShareDialog call.
			mDialog = new  ShareDialog(getActivity(), R.style.dialogTheme,url,url_picture,title,synopsis,bitmap,myActivity,1);
			mDialog.getWindow().setGravity(Gravity.BOTTOM);
			mDialog.show();
			// The width is set after show() and then written back with setAttributes, which
			// stretches the bottom-anchored dialog across the full display width.
			WindowManager m = myActivity.getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
			p.width = d.getWidth(); //宽度设置为屏幕
			mDialog.getWindow().setAttributes(p); //设置生效
	}
	protected void add_del_Collect(final int position, final Integer evaluateType) {
		showProgressDialog();
		String templateId=mWorksAdapter.getAllDatas().get(position).getId();
		// parseInt requires the row's templateType to hold a decimal integer, or a
		// NumberFormatException is thrown before any request is sent.
		Integer templateType=Integer.parseInt(mWorksAdapter.getAllDatas().get(position).getTemplateType());
		mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
				RequestParamsHelper.postTemplateAction(templateId,templateType,evaluateType),
				NetLayerConfigParams.CONTENT_TYPE,new BaseHttpResponseHandler(ReturnInfo.class) {
					
					@Override
					public void onErrorCodeError(int tag, String msg) {
						super.onErrorCodeError(tag, msg);
						hideProgressDialog();
					}
					@Override
					public void onHttpError(int tag, String msg) {
						super.onHttpError(tag, msg);
						hideProgressDialog();
					}
					@Override
					protected void onSuccess(int tag, ReturnInfo info) {
						super.onSuccess(tag, info);
						hideProgressDialog();
						// A non-zero flag leaves the row untouched and only logs and toasts the
						// error.
						if(info.flag!=0){//信息错误
							Log.v("json-error", info.flag+"------"+info.errorInfo);
							Toast.makeText(getActivity(), info.errorInfo,Toast.LENGTH_SHORT).show();
						}else{
							// The count is adjusted on the local row instead of being reloaded;
							// for example, a count of 5 becomes 6 for type 3 (add) and 4 for type
							// 4 (remove). Any other type changes nothing and shows the empty str.
							Integer collectCount=mWorksAdapter.getAllDatas().get(position).getCollectCount();
							String str="";
							if(evaluateType==3){//添加收藏
								str="添加收藏成功";
								mWorksAdapter.getAllDatas().get(position).setHasCollect("true");
								mWorksAdapter.getAllDatas().get(position).setCollectCount(collectCount+1);
							}else{
								if(evaluateType==4){//取消收藏
									mWorksAdapter.getAllDatas().get(position).setHasCollect("false");
									mWorksAdapter.getAllDatas().get(position).setCollectCount(collectCount-1);
									str="取消收藏成功";
								}
							}
							// Redraws the list so the changed collect state and count appear
							// without a new request.
							mWorksAdapter.notifyDataSetChanged();
							Toast.makeText(getActivity(), str,Toast.LENGTH_SHORT).show();
						}
						
					}
					
				});
		
	}
	@Override
	public void onCollectListener( final int position, final String templateId, Integer collectCount,
			final Integer evaluateType) {//收藏 
		// Removal asks for confirmation first and sends the request only on the positive button;
		// any other type is sent at once.
		if(evaluateType==ExpertsUtil.evaluateType_del){
			AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
			  builder.setTitle("取消收藏?");  
			  builder.setMessage("您将取消此篇经验指导，之后会在我的收藏中删除。");
			  builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int whichButton) {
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.expertworks_fragment, container,false);
		myActivity = getActivity();
		// getArguments() must be non-null here, and a missing key leaves the field null in the
		// request.
		doctorId= this.getArguments().getString("doctorDetaiId");
		doctorUid = this.getArguments().getString("doctorUid");
		orderBy = this.getArguments().getString("orderBy");
		xListView = (XPullToRefreshListView)view.findViewById(R.id.bh_XPullToRefreshListView);
		xListView.setXListViewListener(this);
		mWorksAdapter = new ExpertWorksFragmentAdapter(getActivity());
		mWorksAdapter.setmOnListener(this);
		xListView.setAdapter(mWorksAdapter);
		InitData();
		// The load starts only after the adapter is attached, so its result can be applied to the
		// rows.
		loadListtData();
		return view;
	}
	 
	@Override
	public void onItemListerner(int position) {
		// Reads the row's type, id, name, uuid and image path and passes them to ChooseActivity;
		// url_picture is also stored in the field that sharing reads.
		String templateType=mWorksAdapter.getAllDatas().get(position).getTemplateType();
		String Id =mWorksAdapter.getAllDatas().get(position).getId();
		String name =mWorksAdapter.getAllDatas().get(position).getName();
		String uuid =mWorksAdapter.getAllDatas().get(position).getUuid();
		url_picture=mWorksAdapter.getAllDatas().get(position).getTemplateImagepath();
		ChooseActivity(templateType, Id, name, uuid, url_picture);
	}
	@Override
	public void onRefresh() {
		// Clears the rows and turns off load-more before reloading, so the list stays empty until
		// the new reply arrives.
		xListView.setPullLoadEnable(false);
		mWorksAdapter.setAllDatas(new ArrayList<ExpertWorksModel>());
		loadListtData();
		// onLoad stops the refresh animation right after the request is sent, without waiting for
		// the reply.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onShareListener(int position) {
		openShareDialog(position);//分享 
	}
	
}
