/*
 * Shows the attention list in a pull-to-refresh list and handles each row's taps, which the
 * adapter reports back through the onDoctorInfosListener callbacks: open the item, open the expert
 * detail page, share, and collect or uncollect. loadData posts the attention-list request and, on
 * success, parses the mainData JSON array with Gson into ExpertConcernModel rows that replace the
 * adapter's data; an empty result hides the list and shows a hint image instead. For sharing,
 * openShareDialog fills the fields url, title, synopsis, url_picture and bitmap, and
 * showShareDialog then reads them. Collect and uncollect post a template action and, on success,
 * change the row's collect flag and count in place.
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
import com.rendatia.pathfinder.adapter.Experts.ExpertConcernFragmentAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.interfaces.onDoctorInfosListener;
import com.rendatia.pathfinder.model.Expert.ExpertConcernModel;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.utilities.ExpertsUtil;
import com.rendatia.pathfinder.utilities.PersistantImageLoadingListener;
import com.rendatia.pathfinder.utilities.ShareDialog;
import com.rendatia.pathfinder.utilities.Utils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This is concern list.
 */
public class ExpertConcernFragment extends BaseFragment implements onDoctorInfosListener, XPullToRefreshListView.IXListViewListener {

    /**
     * Holds the rows. Every callback indexes getAllDatas() by the reported position, so that
     * position must lie inside the current list.
     */
    ExpertConcernFragmentAdapter mConcernAdapter;

    XPullToRefreshListView xListView;

    Activity myActivity;
    private Context myContext;

    /**
     * Set on every share path of openShareDialog and read by showShareDialog.
     */
    private byte[] bytes = null;
    Bitmap bitmap = null;
    /**
     * Page counter; onRefresh sets it back to 0.
     */
    private int CurrentPage = 0;

    /**
     * Each message turns off pull-to-load-more. loadData's success path sends message 0 after
     * parsing. The no-argument Handler is bound to the looper of the thread that creates the
     * fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            xListView.setPullLoadEnable(false);
        }
    };

    ImageView community_concern_hint_icon_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.expertworks_fragment, container, false);
        myActivity = getActivity();
        // The application context is kept apart from the activity; both are used later.
        myContext = myActivity.getApplicationContext();
        community_concern_hint_icon_img = (ImageView) mFragmentView.findViewById(R.id.community_concern_hint_icon_img);
        xListView = (XPullToRefreshListView) mFragmentView.findViewById(R.id.bh_XPullToRefreshListView);

        mConcernAdapter = new ExpertConcernFragmentAdapter(getActivity().getApplicationContext(), getActivity());
        xListView.setAdapter(mConcernAdapter);
        xListView.setXListViewListener(this);
        // Registering this fragment with the adapter is what routes row taps to the callbacks
        // below.
        mConcernAdapter.setmOnListener(this);

        InitData();
        // First fill of the list when the view is created.
        loadData();
        return mFragmentView;
    }

    private void InitData() {
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the header with the current
     * time in locale format.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("" + (new Date()).toLocaleString());
    }

    @Override
    public void onRefresh() {
        CurrentPage = 0;
        xListView.setPullLoadEnable(false);
        // Clearing with an empty list before the request makes old rows vanish at once instead of
        // staying until the response arrives.
        mConcernAdapter.setAllDatas(new ArrayList<ExpertConcernModel>());
        loadData();
        // loadData only posts the request, so the indicator stops here before the asynchronous
        // response comes back.
        onLoad();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemListerner(int position) {
        String templateType = mConcernAdapter.getAllDatas().get(position).getTemplateType();
        String id = mConcernAdapter.getAllDatas().get(position).getId();
        String name = mConcernAdapter.getAllDatas().get(position).getName();
        String uuid = mConcernAdapter.getAllDatas().get(position).getUuid();
        // Writes the shared url_picture field, which openShareDialog also uses.
        url_picture = mConcernAdapter.getAllDatas().get(position).getImagePath();
        ChooseActivity(templateType, id, name, uuid, url_picture);
    }

    @Override
    public void onDoctorDetail(int position) {
        //1:跳转到专家详情页面
        ExpertEntity expert = new ExpertEntity();
        // Long.parseLong throws NumberFormatException when the doctor id is null or not numeric,
        // and no activity starts.
        expert.setId(Long.parseLong(mConcernAdapter.getAllDatas().get(position).getDoctorId()));
        expert.setIsAttion(mConcernAdapter.getAllDatas().get(position).getIsAttion());
        expert.setFullname(mConcernAdapter.getAllDatas().get(position).getFullname());
        expert.setTotal(mConcernAdapter.getAllDatas().get(position).getTotal());
        Intent intent = new Intent(getActivity(), ExpertDetailPageActivity.class);
        // The id and name go in as plain string extras, and the entity built above goes in under
        // EXPERTENTITY_INFO.
        intent.putExtra("doctorDetaiId", mConcernAdapter.getAllDatas().get(position).getDoctorId());
        intent.putExtra("doctorName", mConcernAdapter.getAllDatas().get(position).getFullname());
        intent.putExtra("EXPERTENTITY_INFO", expert);
        startActivity(intent);
    }

    @Override
    public void onShareListener(int position) {
        //2:调用分享
        openShareDialog(position);
    }

    /**
     * The image load runs only for a non-empty path. Its listener writes the bitmap field: the
     * loaded image on success, or the share_tacitly drawable on failure or cancel. A row with no
     * path gets the share_tacitly drawable too. ShareDialog receives whatever the field holds when
     * it is constructed.
     */
    private void openShareDialog(int position) {
        url_picture = mConcernAdapter.getAllDatas().get(position).getImagePath();
        String type = mConcernAdapter.getAllDatas().get(position).getTemplateType();
        title = mConcernAdapter.getAllDatas().get(position).getName();
        // Template types 1, 5 and 6 build a page address from the row id, each with its own
        // synopsis. Type 8 uses the row uuid instead. Type 7, and any other type, has no share page:
        // it shows a toast and returns before any dialog opens. A null template type throws a
        // NullPointerException here.
        if (type.equals("1")) {
            synopsis = "预知风险，把握健康";
            url = "https://health-share.example/smart/public/hospital/health_assessment/index.jsf?templateId=" + mConcernAdapter.getAllDatas().get(position).getId();
        } else if (type.equals("5")) {
            synopsis = title + "——属于您的个性化治疗方案";
            url = "https://health-share.example/smart/public/hospital/template/index.jsf?templateId=" + mConcernAdapter.getAllDatas().get(position).getId();
        } else if (type.equals("6")) {
            synopsis = title + "——专家教你如何养生";
            url = "https://health-share.example/smart/public/hospital/template/index.jsf?templateId=" + mConcernAdapter.getAllDatas().get(position).getId();
        } else if (type.equals("7")) {
            Toast.makeText(getContext(), "此模板暂未有分享", Toast.LENGTH_SHORT).show();
            return;
        } else if (type.equals("8")) {
            url = "https://health-share.example/smart/public/hospital/mindmap/topic.jsf?&actionType=levdooKmManage&actionCode=getMinderTreeByUuid_v2&uuid=" + mConcernAdapter.getAllDatas().get(position).getUuid();
            synopsis = "智慧专家找毗邻，健康服务只为您！";
        } else {
            Toast.makeText(getContext(), "此模板暂未有分享", Toast.LENGTH_SHORT).show();
            return;
        }
        if (url_picture != null && !url_picture.equals("")) {
            // A throwaway target for the loader; the bitmap that is used arrives through the
            // listener callbacks.
            ImageView mQRCodeDialogImageView = new ImageView(myActivity.getApplicationContext());
            ImageLoader.getInstance().displayImage(url_picture, mQRCodeDialogImageView, null, new PersistantImageLoadingListener(new ImageView(getActivity())) {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The progress dialog opens only once loading starts; each terminal callback
                    // hides it before showing the share dialog.
                    mProgressDialog = Utils.showProgressDialog(myActivity);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    hideProgressDialog();
                    bitmap = BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
                    showShareDialog();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    hideProgressDialog();
                    bitmap = loadedImage;
                    showShareDialog();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    hideProgressDialog();
                    bitmap = BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
                    showShareDialog();
                }
            });
        } else {
            hideProgressDialog();
            bitmap = BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.share_tacitly);
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // Builds the dialog from whatever the shared fields hold at this moment, so
        // openShareDialog must set them first.
        mDialog = new ShareDialog(getActivity(), R.style.dialogTheme, url, url_picture, title, synopsis, bitmap, myActivity, 1);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();
        // After the dialog is shown at the bottom, its window is widened to the full display width
        // in pixels.
        Display d = myActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        mDialog.getWindow().setAttributes(p);
    }

    /**
     * The dialog and its inputs persist between share taps; each tap overwrites them.
     */
    private ShareDialog mDialog;
    private String synopsis;
    private String title;
    private String url;
    private String url_picture;

    /**
     * Parses the row's template type with Integer.parseInt, which throws NumberFormatException on
     * a non-numeric or null value before any request is sent. On success, evaluateType 3 adds the
     * row to collections and 4 removes it.
     */
    protected void add_del_Collect(final int position, final Integer evaluateType) {
        showProgressDialog();
        String resourceId = mConcernAdapter.getAllDatas().get(position).getId();
        Integer templateTypeCode = Integer.parseInt(mConcernAdapter.getAllDatas().get(position).getTemplateType());


        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.postTemplateAction(resourceId, templateTypeCode, evaluateType),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int code, String content) {
                        super.onErrorCodeError(code, content);
                        hideProgressDialog();
                    }

                    @Override
                    public void onHttpError(int code, String content) {
                        super.onHttpError(code, content);
                        hideProgressDialog();
                    }

                    @Override
                    protected void onSuccess(int code, ReturnInfo r) {
                        super.onSuccess(code, r);
                        hideProgressDialog();
                        // A nonzero flag is a server-side failure: the toast shows errorInfo and
                        // the row stays as it was.
                        if (r.flag != 0) {
                            Log.v("json-error", r.flag + "------" + r.errorInfo);
                            Toast.makeText(getActivity(), r.errorInfo, Toast.LENGTH_SHORT).show();

                        } else {

                            String text = "";
                            // count is an Integer, so a null collect count throws on unboxing in
                            // the arithmetic below.
                            Integer count = mConcernAdapter.getAllDatas().get(position).getCollectCount();
                            // Example: a row with count 5 and evaluateType 3 becomes hasCollect
                            // "true" with count 6; with 4 it becomes "false" with count 4. Any
                            // other type leaves the row alone and toasts an empty text.
                            if (evaluateType == 3) {
                                mConcernAdapter.getAllDatas().get(position).setHasCollect("true");
                                mConcernAdapter.getAllDatas().get(position).setCollectCount(count + 1);
                                text = "添加收藏成功";
                            } else if (evaluateType == 4) {
                                mConcernAdapter.getAllDatas().get(position).setHasCollect("false");
                                mConcernAdapter.getAllDatas().get(position).setCollectCount(count - 1);
                                text = "取消收藏成功";
                            }

                            // Redraws the list so the changed flag and count appear.
                            mConcernAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Shows the progress dialog and posts the attention-list request. Each of the three outcomes
     * below hides the dialog again.
     */
    protected void loadData() {
        showProgressDialog();
        int currentPage = CurrentPage * 10;
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getAttentionList(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler<ReturnInfo>(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int code, String content) {
                        super.onErrorCodeError(code, content);
                        hideProgressDialog();
                    }

                    @Override
                    public void onHttpError(int code, String content) {
                        super.onHttpError(code, content);
                        hideProgressDialog();
                    }

                    @Override
                    protected void onSuccess(int code, ReturnInfo r) {
                        super.onSuccess(code, r);
                        // The rows are parsed only when flag is 0 and mainData is non-empty;
                        // otherwise the error is just logged.
                        if (r.flag == 0 && !r.mainData.equals("")) {
                            Log.v("json", r.mainData);
                            try {
                                JSONArray jsonArr = new JSONArray(r.mainData);
                                Gson gson = new Gson();
                                ArrayList<ExpertConcernModel> sourceData = new ArrayList<ExpertConcernModel>();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    ExpertConcernModel fm = gson.fromJson(jsonArr.getJSONObject(i).toString(), ExpertConcernModel.class);
                                    // A null result from Gson for an element is skipped, so the
                                    // list can be shorter than the JSON array.
                                    if (null != fm) {
                                        sourceData.add(fm);
                                    }
                                }
                                // Turns off load-more, through the Handler, after every successful
                                // parse.
                                mHandler.sendEmptyMessage(0);

                                // A non-empty result replaces the adapter's rows. An empty one
                                // hides the list and shows the hint image, and the adapter keeps
                                // its previous rows.
                                if (sourceData.size() > 0) {
                                    mConcernAdapter.setAllDatas(sourceData);
                                } else {
                                    xListView.setVisibility(View.GONE);
                                    community_concern_hint_icon_img.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.v("json-error", r.flag + "------" + r.errorInfo);
                        }
                        // Reached on every success callback, whether or not the flag was 0.
                        hideProgressDialog();
                    }
                });
    }


    /**
     * A removal (ExpertsUtil.evaluateType_del) first asks for confirmation; the negative button
     * does nothing. Any other type posts the action at once.
     */
    @Override
    public void onCollectListener(final int position, String name, Integer count, final Integer evaluateType) {
        if (evaluateType == ExpertsUtil.evaluateType_del) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("取消收藏?");
            builder.setMessage("您将取消此篇经验指导，之后会在我的收藏中删除。");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    add_del_Collect(position, evaluateType);
                }
            });
            builder.setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            add_del_Collect(position, evaluateType);
        }

    }

}
