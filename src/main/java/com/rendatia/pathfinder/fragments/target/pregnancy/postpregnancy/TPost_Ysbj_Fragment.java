/*
 * Shows a two-level list of health-care topics fetched from the server, with a pop-up tab list
 * that picks which category to fetch. onCreate starts a POST built from keywordsId; on success the
 * JSON is parsed into mData, and a Handler message then runs loadViews, which turns the child
 * nodes into group entities and hands them, with the fixed item arrays, to an expandable list
 * adapter. Picking a tab rewrites keywordsId and repeats the request, so mData, keywordsId, mView
 * and mProgressDialog are shared across these steps. The title menu icon toggles the tab list.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.postpregnancy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bh.test.R;
import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.adapter.TargetYsbjExpandableListAdapter;
import com.rendatia.pathfinder.adapter.target.TargetYsbjTabListviewAdapter;
import com.rendatia.pathfinder.constant.NetLayerConfigParams;
import com.rendatia.pathfinder.fragments.BaseV4Fragment;
import com.rendatia.pathfinder.helper.RequestParamsHelper;
import com.rendatia.pathfinder.model.target.ChildNodes;
import com.rendatia.pathfinder.model.target.TargetYsbjEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjItemEntity;
import com.rendatia.pathfinder.model.target.TargetYsbjSubtitleEntity;
import com.rendatia.pathfinder.utilities.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class TPost_Ysbj_Fragment extends BaseV4Fragment {

    private static final String TAG = "TPost_Ysbj_Fragment";
    private static final String TAGCOLOR = "TPost_Ysbj_Fragment_Color";

    private View mView;
    private ImageView titleMenu;
    /**
     * Holds 0 until showTabs has captured a non-zero width of the list container; after that the
     * width is not read again.
     */
    private int containerWidth = 0;

    private ArrayList<TargetYsbjEntity> nvtong_list;
    private ArrayList<TargetYsbjItemEntity> nvtong_itemList;
    private ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two;

    //Tablist
    ListView tabs;
    private TargetYsbjTabListviewAdapter tabAdapter;
    //The data for the item
    ChildNodes mData;
    public Dialog mProgressDialog;
    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    TargetYsbjExpandableListAdapter adapter;

    int logo[] = { R.drawable.aaaa, R.drawable.bbb, R.drawable.ccc, R.drawable.ccc, R.drawable.ccc};
    /**
     * Five rows of three, like itemIcon and itemContent; loadViews passes all three arrays whole
     * into a single item entity rather than picking a row per tab.
     */
    private String itemTitle[][] = {
            {"生活卫生", "心理卫生", "心理卫生"},
            {"营养搭配", "饮食时间", "心理卫生"},
            {"性生理知识教育", "性道德教育", "心理卫生"},
            {"日常观察", "健康教育", "心理卫生"},
            {"职业危害","家务劳动", "心理卫生"}
    };

    private int itemIcon[][] = {
            {R.drawable.dailyobserve_info, R.drawable.dailyobserve_history, R.drawable.dailyobserve_habit},
            {R.drawable.dailyobserve_habit, R.drawable.dailyobserve_history, R.drawable.dailyobserve_info},
            {R.drawable.dailyobserve_history,R.drawable.dailyobserve_info, R.drawable.dailyobserve_habit},
            {R.drawable.dailyobserve_habit, R.drawable.dailyobserve_history, R.drawable.dailyobserve_info},
            {R.drawable.dailyobserve_history,R.drawable.dailyobserve_info, R.drawable.dailyobserve_habit}
    };
    private String itemContent[][] = {
            {"啦啦啦啦啦啦" , "呵呵呵呵呵呵呵" , "呜呜呜呜呜呜"},
            {"呵呵呵呵呵呵呵" , "啦啦啦啦啦啦" , "呜呜呜呜呜呜"},
            {"呜呜呜呜呜呜","啦啦啦啦啦啦","呜呜呜呜呜呜"},
            {"呵呵呵呵呵呵呵","啦啦啦啦啦啦","呜呜呜呜呜呜"},
            {"啦啦啦啦啦啦","啦啦啦啦啦啦","呜呜呜呜呜呜"}
    };
    private String tabTitles[] = {"女童保健","青春期、少女保健","育龄期保健","更年期保健","老年女性保健"};
    private int tabIcons[] = {R.drawable.hr_all, R.drawable.hr_food, R.drawable.hr_exercise, R.drawable.hr_clothes, R.drawable.hr_sleep};
    private int tabIconsNull[] = {};
    /**
     * Maps a tab position 0–4 to the id that goes in the middle of keywordsId; any other position
     * appends nothing and yields an empty string.
     */
    private String getKeywordsID(int n)
    {
        StringBuilder sb = new StringBuilder("");
        switch(n)
        {
            case 0: sb.append("153256");break;
            case 1: sb.append("153255");break;
            case 2: sb.append("153257");break;
            case 3: sb.append("153259");break;
            case 4: sb.append("153258");break;
            default:break;
        }
        return sb.toString();
    }

    /**
     * Three comma-separated ids sent with each request; only the middle one changes when a tab is
     * picked, and this default is what the first load in onCreate uses.
     */
    private String keywordsId = "153250,153260,153251";

    /**
     * Created without a Looper argument, so it runs loadViews on the thread that created the
     * fragment rather than on the thread that delivers the response.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadViews();
        }
    };

    /**
     * Hides the target_ysbj view, shows the menu icon, and wires the icon and the tab list; the
     * click listener holds on to the root view so showTabs can measure the container later.
     */
    private void initYsbjView(final View view) {
        view.findViewById(R.id.target_ysbj).setVisibility(View.GONE);
        titleMenu = (ImageView) view.findViewById(R.id.prj_top_menu);
        titleMenu.setVisibility(View.VISIBLE);
        tabs = (ListView) view.findViewById(R.id.target_ysbj_tab_listview);
        titleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A second tap on the menu icon closes an open tab list instead of reopening it.
                if (tabs.getVisibility() == View.VISIBLE) {
                    tabs.setVisibility(View.GONE);
                    return;
                }
                showTabs(view);
            }
        });

        tabAdapter = new TargetYsbjTabListviewAdapter(getActivity(),tabTitles,tabIcons,tabIconsNull);
        tabs.setAdapter(tabAdapter);
        tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 2 gives "153250,153257,153251"; keywordsId must be set
                // before loadData, because the request parameters are read from it.
                keywordsId = "153250," + getKeywordsID(position) + ",153251";
                loadData(position);
                tabs.setVisibility(View.GONE);
            }
        });
    }

    final void loadViews(){
        // Nothing is rebuilt when the response has no child nodes, so the list keeps its previous
        // adapter.
        if(mData.getChildNodes().size() > 0)
        {
            // 加载展示得数据
            nvtong_list = new ArrayList<TargetYsbjEntity>();
            // one subtitle list shared by all entries
            ArrayList<TargetYsbjSubtitleEntity> nvtong_subtitleList = new ArrayList<TargetYsbjSubtitleEntity>();
            // Each child node becomes one group titled by its name, and its own child nodes supply
            // that group's subtitle names and hasRule flags, index for index.
            for(int i = 0;i<mData.getChildNodes().size();i++)
            {
                TargetYsbjEntity nvtong = new TargetYsbjEntity();
                nvtong.setTitle(mData.getChildNodes().get(i).getName().toString());

                ArrayList<String> titles = new ArrayList<String>();
                ArrayList<Boolean> hasRule = new ArrayList<Boolean>();
                TargetYsbjSubtitleEntity subtitleEntity = new TargetYsbjSubtitleEntity();
                for(int j =0; j< mData.getChildNodes().get(i).getChildNodes().size();j++)
                {
                    titles.add(mData.getChildNodes().get(i).getChildNodes().get(j).getName());
                    hasRule.add(mData.getChildNodes().get(i).getChildNodes().get(j).getHasRule());
                }
                subtitleEntity.setTitle(titles);
                subtitleEntity.setHasRule(hasRule);
                nvtong_subtitleList.add(subtitleEntity);
                // With three child nodes, each of the three groups ends up pointing at the same
                // list, which by the end holds all three subtitle entities in node order.
                nvtong.setSubTitleList(nvtong_subtitleList);
                nvtong_list.add(nvtong);
            }

            nvtong_itemList = new ArrayList<TargetYsbjItemEntity>();
            TargetYsbjItemEntity nvtong_item = new TargetYsbjItemEntity();
            nvtong_item.setSubItemIcon(itemIcon);
            nvtong_item.setSubItemContent(itemContent);
            nvtong_item.setSubItemTitle(itemTitle);
            nvtong_itemList.add(nvtong_item);

            // Uses mView, so onCreateView must have run before the response arrives.
            setExpandableListView(mView);
        }
    }

    private void setExpandableListView(View view)
    {
        final ExpandableListView mExpandableListView = (ExpandableListView) view.findViewById(R.id.target_ysbj_expanlist);

        // A new adapter is built on every load, so the listener below always asks the latest
        // adapter.
        adapter = new TargetYsbjExpandableListAdapter(getActivity(), nvtong_list, nvtong_itemList, nvtong_itemList_Two, 3, keywordsId);
        mExpandableListView.setAdapter(adapter);
        // Group 0 opens first; this assumes loadViews produced at least one group, which its size
        // check ensures.
        mExpandableListView.expandGroup(0);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // A group whose sub-type the adapter reports as empty is closed again right away;
                // otherwise every other group is closed, so at most one stays open.
                if (adapter.checkSubTypeEmpty(groupPosition)) {
                    mExpandableListView.collapseGroup(groupPosition);
                } else {
                    int groupCount = mExpandableListView.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        if (groupPosition != i)
                            mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    final void showTabs(View view)
    {
        // The container's current width is written back into its LinearLayout params as a fixed
        // width, so the cast needs a LinearLayout parent. If the layout has not been measured yet,
        // the width reads 0 and the capture is retried on the next call.
        if(containerWidth == 0){
            RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.target_ysbj_eapanlist_relative);
            containerWidth = relative.getWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relative.getLayoutParams();
            layoutParams.width = containerWidth;
            relative.setLayoutParams(layoutParams);
            relative.invalidate();
        }

        tabs.setVisibility(View.VISIBLE);
    }


    protected void loadData(int n) {
        // The dialog stays up until one of the three callbacks below dismisses it.
        mProgressDialog = Utils.showProgressDialog(getActivity());
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getTargetYEZDList(keywordsId), NetLayerConfigParams.CONTENT_TYPE,
                new BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo info) {
                        super.onSuccess(statusCode, info);

                        System.out.print(info.mainData);
                        Gson gson = new Gson();

                        // Replaces mData, which loadViews then reads; a later response overwrites
                        // an earlier one.
                        mData = gson.fromJson(info.mainData,
                                ChildNodes.class);

                        // Each callback clears the reference after dismissing, and the null check
                        // keeps a missing or already-closed dialog from being dismissed.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        // The message content is ignored; any message makes dataHandler call
                        // loadViews.
                        dataHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onErrorCodeError(int code, String errorMessage) {
                        super.onErrorCodeError(code, errorMessage);
                        // On a server error code or HTTP error only the dialog is closed; mData
                        // and the shown list stay as they were.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int httpCode, String errorMessage) {
                        super.onHttpError(httpCode, errorMessage);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // The first fetch starts before the view exists and uses the default keywordsId.
        loadData(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in mView because loadViews, called later from the handler,
        // needs it to find the expandable list.
        mView = inflater.inflate(R.layout.target_ysbj, container, false);
        initYsbjView(mView);
        return mView;
    }

}
