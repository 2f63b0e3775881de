/*
 * Shows a list of health topics loaded from the server. The constructor creates the handler,
 * onCreate builds the image options, and onCreateView inflates the layout, wires the refresh and
 * load-more listeners, and sends one search request while a progress dialog shows. When the reply
 * arrives, the response handler fills mList and messages the handler, which calls initLisView to
 * attach a new adapter; until then the list has no adapter. The adapter reads imageLoader, options
 * and essayEntity from this fragment, and neither listener sends a further request.
 */
package com.rendatia.pathfinder.fragments.healtheducation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.component.pullrefreshListview.PullRefreshAndLoadMoreListView;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.healthchannel.EssayList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 健康专题搜索片段
 */
public class HealthChannelSearchFragment extends BaseFragment {

    /**
     * 放置视图
     */
    private View contentView = null;
    /**
     * 上拉查询列表控件
     */
    PullRefreshAndLoadMoreListView mListView;
    /**
     * 适配器
     */
    private HealthEducationFragmentAdapter mAdapter;
    /**
     * 健康专题实体
     */
    EssayList essayEntity = null;
    /**
     * 健康专题列表
     */
    List<EssayList> mList;
    /**
     * 初始化列表的句柄
     */
    Handler handler;
    /**
     * Imageloader图片加载类
     */
    ImageLoader imageLoader;
    /**
     * DisplayImageOptions类
     */
    DisplayImageOptions options;

    public HealthChannelSearchFragment() {
        // The handler is made in the constructor so it exists before any reply can post to it; it
        // runs on the Looper of the thread that constructs the fragment.
        handler = new InitListHandler(this);
    }

    /**
     * 找出对应控件
     */
    private void findViews(View v) {
        mListView = (PullRefreshAndLoadMoreListView) v.findViewById(R.id.health_education_fragment_listview);
        mListView.setOnRefreshListener(new HealthChannelSearchRefreshListener(this));
        mListView.setOnLoadMoreListener(new HealthChannelSearchLoadMoreListener(this));
    }

    /**
     * 初始化列表
     */
    final void initLisView() {
        // Each call builds a fresh adapter over the current mList and replaces any previous
        // adapter.
        mAdapter = new HealthEducationFragmentAdapter(this,getActivity(), mList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 常用健康专题加载网络图片设置函数，相应的要在oncreate()函数中执行
     */
    private void initLoadUrlImage() {
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inPurgeable = true;
        bfo.inInputShareable = true;
        bfo.inSampleSize = 2;

        // expert_default is used for loading, for an empty address and for failure alike.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.expert_default).showImageForEmptyUri(R.drawable.expert_default).showImageOnFail(R.drawable.expert_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(bfo).cacheInMemory(true).build();
    }

    /**
     * 请求健康专题搜索列表
     */
    private void loadData(String currentPage) {
        showProgressDialog();
        // Posts to the base address with no headers; the response handler hides the dialog shown
        // above on every outcome.
        mAsyncHttpClient.post(getActivity(),
                NetLayerConfigParams.BASE_URL,
                null,
                RequestParamsHelper.getHealthChannelSearchEssayList(currentPage, 0),
                NetLayerConfigParams.CONTENT_TYPE, new EssaySearchResponseHandler(this,this, ReturnInfo.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadUrlImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.health_education_fragment,
                container, false);

        findViews(contentView);
        // The first page is requested with an empty page string.
        loadData("");
        return contentView;
    }
}
