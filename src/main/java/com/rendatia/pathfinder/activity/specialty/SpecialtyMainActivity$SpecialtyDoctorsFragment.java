package com.rendatia.pathfinder.activity.specialty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.bh.test.R;
import cn.bh.test.adapter.ExpertAdapter;
import cn.bh.test.data.net.DataRequest;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.activity.expert.ExpertDetailPageActivity;
import com.rendatia.pathfinder.fragments.BaseFragment;
import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;
import com.rendatia.pathfinder.utilities.CharacterParser;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.OrderComparator;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.widget.XPullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Expert list tab. It shows experts cached for this department and hospital, and fetches from the
 * server only when none are stored.
 */
public class SpecialtyMainActivity$SpecialtyDoctorsFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
        XPullToRefreshListView.IXListViewListener{

    // 专家列表控件（是自定义控件），与ListView使用方法相同
    XPullToRefreshListView listView;
    RelativeLayout loading;
    // Item的点击操作中用到Docter，声明为全局
    private List<ExpertEntity> mListExpert;
    private SpecialtyMainActivity$SpecialtyDoctorsFragment$DoctorListViewAdapter mAdapter;
    // 排序（按Order的值进行升/降序排列）
    private OrderComparator orderComparator;
    CharacterParser characterParser;
    final SpecialtyMainActivity activity;

    protected DataRequest request;
    protected AsyncTask<BasicNameValuePair, Integer, ReturnInfo> task;

    /**
     * Keeps the activity passed in, so the pager adapter must construct this fragment with its
     * activity.
     */
    protected SpecialtyMainActivity$SpecialtyDoctorsFragment(SpecialtyMainActivity activity) {
        super();
        this.activity = activity;
        request = DataRequest.getInstance(activity);
    }

    // 刷新顺序
    final void freash(List<ExpertEntity> expert){
        // Sorts the caller's list in place. LocalExpert then has the same order as the rows, which
        // onItemClick relies on when indexing it.
        Collections.sort(expert, orderComparator);
        activity.mExpertAdapter.refreash(expert, "Order");
    }

    // 适配器的初始化
    private void initExpertAdapter() {
        // Starts empty and is shared through the activity, so freash refreshes this same instance.
        activity.mExpertAdapter = new ExpertAdapter(getActivity(), new ArrayList<ExpertEntity>(), null);
        listView.setAdapter(activity.mExpertAdapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // Load-more starts disabled, and onLoadMore does nothing.
        listView.setPullLoadEnable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.specialty_doctors, null);
        listView = ButterKnife.findById(view, R.id.listview);
        loading = ButterKnife.findById(view, R.id.loading_view);
        characterParser = CharacterParser.getInstance();
        orderComparator = new OrderComparator();
        initExpertAdapter();

        // 如果本地已存在，取出本地数据(按Order的值进行升/降序排列)
        mListExpert = activity.operator.getExpertDetailEntity(
                activity, activity.departName,
                SharedPreferencesUtils.getHospitalName(activity.getApplicationContext()));
        // The cache key is the department name plus the hospital name from preferences. A null or
        // empty result both lead to a network load.
        if (mListExpert != null && mListExpert.size() > 0) { // 加载到内存
            freash(mListExpert);
        } else {
            // true skips the loading overlay. Only false shows it.
            loadData(true);
        }
        return view;
    }

    private void loadData(boolean b) {
        if (!b){
            activity.showLoading(loading);
        }
        task = new SpecialtyMainActivity$SpecialtyDoctorsFragment$GetExpertDataTask(this);
        BasicNameValuePair nv1 = new BasicNameValuePair("actionType", "DoctorInfo");
        BasicNameValuePair nv2 = new BasicNameValuePair("actionCode", "getDoctor");
        BasicNameValuePair nv3 = new BasicNameValuePair("hospitalName", getResources().getString(R.string.sydey_hospitalNames));
        // isSub 0 sends departmentName. Any other value, including the -1 default, sends
        // subDepartment.
        BasicNameValuePair nv4 = (activity.isSub == 0) ?  new BasicNameValuePair("departmentName", activity.departName)
                : new BasicNameValuePair("subDepartment", activity.departName);
        BasicNameValuePair nv5 = new BasicNameValuePair("doctorName", "");
        // getUser() must return a user here, or this line throws.
        BasicNameValuePair nv6 = new BasicNameValuePair("userId", GlobalParams.getInstance().getUser().getAccount());
        task.execute(nv1, nv2, nv3, nv4, nv5, nv6);
    }

    // listView的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String doctorId = "";
        String doctorName = "";
        // 传参数
        Intent intent;
        ExpertEntity mExpertEntity = null;
        if (activity.LocalExpert != null && activity.LocalExpert.size() > 0) {
            // Positions are offset by one: row 1 maps to index 0. If both lists are empty, the
            // extras are empty strings and the entity is null.
            doctorId = activity.LocalExpert.get(position - 1).getId().toString();
            doctorName = activity.LocalExpert.get(position - 1).getFullname().toString();
            mExpertEntity = activity.LocalExpert.get(position - 1);
        } else if (mListExpert != null && mListExpert.size() > 0) {
            doctorId = mListExpert.get(position - 1).getId().toString();
            doctorName = mListExpert.get(position - 1).getFullname().toString();
            mExpertEntity = mListExpert.get(position - 1);
        }
        intent = new Intent(activity.getApplicationContext(), ExpertDetailPageActivity.class);
        intent.putExtra("doctorDetaiId", doctorId);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("EXPERTENTITY_INFO", mExpertEntity);
        startActivity(intent);
    }

    /**
     * 下拉刷新时回调方法
     */
    @Override
    public void onRefresh() {
        // onLoad stops the refresh indicator at once, before the request returns.
        // GetExpertDataTask stops it again on success.
        loadData(true);
        onLoad();
    }

    /**
     * load more时回调
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新底部更新和刷新时的时间
     * */
    private void onLoad() {
        //底部提示更新
        listView.stopRefresh();
        listView.stopLoadMore();
        // The time is formatted in the device's locale.
        listView.setRefreshTime("" + new Date().toLocaleString());
    }
}
