package com.rendatia.pathfinder.activity.specialty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.eryuan.SpecialtyNewsEntity;
import com.rendatia.pathfinder.model.healthforecast.dao.AssessDao;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;

import java.util.Date;
import java.util.List;

/**
 * News tab. It shows rows cached under departName when the first row's name matches, and fetches
 * otherwise.
 */
public class SpecialtyMainActivity$SpecialtyNewsFragment extends BaseFragment
        implements XPullToRefreshListView.IXListViewListener {

    final SpecialtyMainActivity activity;

    XPullToRefreshListView mListView;
    private SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter mAdapter;
    List<SpecialtyNewsEntity> mData;
    RelativeLayout loading;
    /**
     * Its own AssessDao, built from helper at field initialisation.
     */
    AssessDao newsDao = new AssessDao(helper);

    protected SpecialtyMainActivity$SpecialtyNewsFragment(SpecialtyMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the expert-list layout, which provides the listview and loading_view ids.
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.specialty_doctors, null);
        mListView = ButterKnife.findById(view, R.id.listview);
        loading = ButterKnife.findById(view, R.id.loading_view);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // Each getSpecialtyNewsEntity call here queries the database again, up to three times.
        if (newsDao.getSpecialtyNewsEntity(activity.departName).size() > 0) {

            if (newsDao.getSpecialtyNewsEntity(activity.departName).get(0).getName().equals(activity.departName)) {
                mData = newsDao.getSpecialtyNewsEntity(activity.departName);
                initListView();
                activity.hideLoading(loading);
            } else {
                // false shows the loading overlay while the request runs.
                loadData(false);
            }
        } else {
            loadData(false);
        }
        return view;
    }

    final void initListView() {
        mAdapter = new SpecialtyMainActivity$SpecialtyNewsFragment$NewsListViewAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new SpecialtyMainActivity$SpecialtyNewsFragment$1(this));

    }

    private void loadData(boolean b){
        // A null or empty departName sends no request.
        if (!TextUtils.isEmpty(activity.departName)){
            if (!b){
                activity.showLoading(loading);
            }
            // The third argument is empty for a top-level department (isSub 0) and departName
            // otherwise.
            mAsyncHttpClient.a(activity.getApplicationContext(), NetLayerConfigParams.BASE_URL, null,
                    RequestParamsHelper.getSpecialNewsItems(activity.departNameIssue, "科室发布", activity.isSub == 0 ? "" : activity.departName),
                    NetLayerConfigParams.CONTENT_TYPE,
                    new SpecialtyMainActivity$SpecialtyNewsFragment$2(this, this, ReturnInfo.class));
        }
    }

    @Override
    public void onRefresh() {
        // true skips the overlay. onLoad stops the indicator at once, and the success handler
        // stops it again.
        loadData(true);
        onLoad();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新底部更新和刷新时的时间
     * */
    private void onLoad() {
        //底部提示更新
        mListView.stopRefresh();
        mListView.setRefreshTime("" + new Date().toLocaleString());
    }
}
