/*
 * Shows a pull-to-refresh list of comparison indicators and opens an indicator's detail screen
 * when one is tapped. onCreate reads the indicator list from the fragment arguments and builds the
 * image display options. onCreateView inflates the layout and wires the list to an adapter and a
 * refresh listener. The adapter reads mData, imageLoader and options from this fragment and writes
 * imagePath for each row, and both click listeners call back into clickSkip. onCreate must run
 * before onCreateView, because the adapter counts its rows from mData.
 */
package com.rendatia.pathfinder.fragments.healthcompare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.compare.HealthCompareIntroActivity;
import com.rendatia.pathfinder.component.pullrefreshListview.PullToRefreshListView;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.ListHolder;
import com.rendatia.pathfinder.model.target.ClassifyListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 健康对比片段
 */
public class HealthCompareFragment extends BaseFragment {

    /**
     * 用于传递参数的key
     */
    public static final String TYPE_KEY = "type_key";

    PullToRefreshListView mListView;
    private HealthCompareFragmentAdapter mAdapter;
    List<ClassifyListEntity> mData;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    String imagePath = null;


    /**
     * 点击某一指标直达该指标的详情页面
     */
    final void clickSkip(int item) {

        Intent intent = new Intent(getContext(), HealthCompareIntroActivity.class);
        Bundle bundle = new Bundle();
        // The whole list is passed, not one entry; the detail screen picks the tapped entry by the
        // "item" index, so tapping the third row sends item 2.
        bundle.putSerializable(TYPE_KEY, new ListHolder<>(mData));
        intent.putExtras(bundle);
        intent.putExtra("item", item);
        startActivity(intent);
    }

    private void findViews(View v) {
        mListView = (PullToRefreshListView) v.findViewById(R.id.health_compare_fragment_listview);
        mAdapter = new HealthCompareFragmentAdapter(this, getActivity());
        mListView.setAdapter(mAdapter);
        //对列表项进行刷新
        HealthCompareFragmentRefreshListener healthCompareFragmentRefreshListener=new HealthCompareFragmentRefreshListener(this);
        mListView.setOnRefreshListener(healthCompareFragmentRefreshListener);
    }

    /**
     * 加载网络图片设置函数，相应的要在oncreate()函数中执行
     */
    private void initLoadUrlImage() {
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inPurgeable = true;
        bfo.inInputShareable = true;
        // Sampling by 2 decodes images at half width and half height, which is a quarter of the
        // pixels.
        bfo.inSampleSize = 2;

        // share_tacitly shows while loading and for an empty address, and expert_default shows
        // when loading fails; RGB_565 uses 2 bytes per pixel, and each load starts after a 200 ms
        // delay.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.share_tacitly).showImageForEmptyUri(R.drawable.share_tacitly).showImageOnFail(R.drawable.expert_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).delayBeforeLoading(200).decodingOptions(bfo).cacheInMemory(true).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a ListHolder under TYPE_KEY; with no arguments or no such entry,
        // the calls below throw a NullPointerException.
        Bundle bundle = getArguments();
        ListHolder<ClassifyListEntity> temp = (ListHolder<ClassifyListEntity>)
                bundle.getSerializable(TYPE_KEY);
        mData = temp.getData();
        initLoadUrlImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.health_compare_fragment, container,
                false);
        findViews(v);

        return v;
    }


}
