/*
 * Shows a two-level expandable list of care categories loaded from the server, with a tab list
 * that switches which categories are asked for. onCreate requests a pregnancyId, and that response
 * posts to pregnancyIdHandler, which calls loadData. loadData's response is parsed into mData and
 * posted to dataHandler, which calls loadViews to build the group entities and bind them in
 * setExpandableListView. The keyword string sent is keywordsId followed by pregnancyId, and both
 * are shared fields. Picking a tab replaces keywordsId with that tab's ids, clears pregnancyId and
 * requests again, while mProgressDialog is shown before each request and dismissed and nulled in
 * each of its callbacks.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.pregnant;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * @ClassName: TPnt_Ysbj_Fragment
 * @Description: 保健分类列表
 */
public class TPnt_Ysbj_Fragment extends BaseV4Fragment {

    private static final String TAG="TPnt_Ysbj_Fragment";
    private static final String TAGCOLOR ="TPnt_Ysbj_Fragment_Color";

    /**
     * 0 means the list container's width has not been pinned yet; showTabs fills it in on first
     * use.
     */
    private int containerWidth =0;
    private View mView;

    /**
     * Holds the dialog of the request in flight; each callback dismisses it and sets it to null,
     * so a later callback skips the dismiss.
     */
    public Dialog mProgressDialog;
    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    /**
     * 女童
     */
    private ImageView titleMenu; //标题栏菜单icon(上下切换的按钮)
    /**
     * Shown and hidden by the title menu icon, and hidden again once a tab is picked.
     */
    ListView tabs; // tab栏
    private TargetYsbjTabListviewAdapter tabAdapter;//tab栏适配器
    private ArrayList<TargetYsbjEntity> nvtong_list;// 一级列表界面
    private ArrayList<TargetYsbjItemEntity> nvtong_itemList; // 二级列表界面
    private ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two; // 二级列表界面
    int [] logo = {R.drawable.aaaa,R.drawable.bbb,R.drawable.ccc,R.drawable.ccc,R.drawable.ccc};
    /**
     * Five rows of three, one row per tab title; loadViews hands it whole to the single item
     * entity, together with itemIcon and itemContent, which have the same 5x3 shape.
     */
    private String [][] itemTitle={
            {"生活卫生","心理卫生","心理卫生"},{"营养搭配","饮食时间","心理卫生"},{"性生理知识教育","性道德教育","心理卫生"},
            {"日常观察","健康教育","心理卫生"},{"职业危害","家务劳动","心理卫生"}};

    private int [][] itemIcon={
            {R.drawable.dailyobserve_info,R.drawable.dailyobserve_history,R.drawable.dailyobserve_habit},
            {R.drawable.dailyobserve_habit,R.drawable.dailyobserve_history,R.drawable.dailyobserve_info},
            {R.drawable.dailyobserve_history,R.drawable.dailyobserve_info,R.drawable.dailyobserve_habit},
            {R.drawable.dailyobserve_habit,R.drawable.dailyobserve_history,R.drawable.dailyobserve_info},
            {R.drawable.dailyobserve_history,R.drawable.dailyobserve_info,R.drawable.dailyobserve_habit}};

    private String [][] itemContent={
            {"啦啦啦啦啦啦","呵呵呵呵呵呵呵","呜呜呜呜呜呜"},{"呵呵呵呵呵呵呵","啦啦啦啦啦啦","呜呜呜呜呜呜"},{"呜呜呜呜呜呜","啦啦啦啦啦啦","呜呜呜呜呜呜"},
            {"呵呵呵呵呵呵呵","啦啦啦啦啦啦","呜呜呜呜呜呜"},{"啦啦啦啦啦啦","啦啦啦啦啦啦","呜呜呜呜呜呜"}};

    /**
     * The order of these titles fixes the position that getKeywordsID maps to an id, so reordering
     * them changes which ids each tab requests; tabIcons below follows the same order.
     */
    private String[] tabTitles={"女童保健","青春期、少女保健","育龄期保健","更年期保健","老年女性保健"};
    private int [] tabIcons={R.drawable.hr_all,R.drawable.hr_food,R.drawable.hr_exercise,R.drawable.hr_clothes,R.drawable.hr_sleep};
    /**
     * Passed to the tab adapter as its third array and left empty here.
     */
    private int [] tabIconsNull={};


    /**
     * Keyword prefix ending in a comma. loadData appends pregnancyId directly, e.g.
     * "153250,153251," + "7" gives "153250,153251,7". A tab picked in the list replaces it with
     * that tab's ids, e.g. "153250,153259,153251", and empties pregnancyId.
     */
    private String keywordsId="153250,153251,";

    /**
     * Stays empty until loadpregnancyId succeeds, and is emptied when a tab is picked. A response
     * without the key also sets it to an empty string, and the request then carries only the prefix.
     */
    String pregnancyId="";

    /**
     * Created without a looper argument, so it is bound to the thread that builds the fragment,
     * and loadViews runs there after the list response.
     */
    Handler dataHandler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadViews();
        }
    };

    /**
     * Chains the two requests so that the first list query already carries the pregnancyId; on an
     * error response no message is sent and no list request follows.
     */
    Handler pregnancyIdHandler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadData(0);
        }
    };


    /**
     * Maps a tab position to one keyword id, e.g. position 0 gives "153256" and position 3 gives
     * "153259". Positions outside 0 to 4 match no case and return an empty string, which would
     * leave "153250,,153251" in the caller.
     */
    private String getKeywordsID(int flag){
        StringBuilder keywordsID=new StringBuilder("");
        switch (flag) {
            case 0:
                keywordsID.append("153256");
                break;
            case 1:
                keywordsID.append("153255");
                break;
            case 2:
                keywordsID.append("153257");
                break;
            case 3:
                keywordsID.append("153259");
                break;
            case 4:
                keywordsID.append("153258");
                break;
        }
        return keywordsID.toString();
    }
    /**
     * @Title: initYsbjView
     * @Description: 初始化标题栏菜单和tab栏
     */
    private void initYsbjView(View mView) {
        View target_ysbj=mView.findViewById(R.id.target_ysbj);
        target_ysbj.setVisibility(View.GONE);
        titleMenu=(ImageView)mView.findViewById(R.id.prj_top_menu);
        titleMenu.setVisibility(View.VISIBLE);
        tabs=(ListView)mView.findViewById(R.id.target_ysbj_tab_listview);
        // Toggles the tab list: a visible list is hidden, otherwise showTabs pins the container
        // width and then shows it.
        titleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabs.getVisibility() == View.VISIBLE) {
                    tabs.setVisibility(View.GONE);
                } else {
                    showTabs(mView);
                }
            }
        });


        this.tabAdapter=new TargetYsbjTabListviewAdapter(getActivity(), tabTitles, tabIcons,tabIconsNull);
        tabs.setAdapter(tabAdapter);
        tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tab's id sits between the two fixed ids, e.g. position 2 gives
                // "153250,153257,153251". This string has no trailing comma, so pregnancyId is
                // cleared; otherwise an id such as "7" would be glued onto the last one as
                // "1532517".
                keywordsId = "153250," + getKeywordsID(position) + ",153251";
                pregnancyId = "";
                loadData(position);
                tabs.setVisibility(View.GONE);
            }
        });
    }


    /**
     * @Title: loadViews
     * @Description: 重新加载界面
     */
    final void loadViews() {

        // Needs mData from a successful loadData and mView from onCreateView; when there are no
        // top-level child nodes, the list shown before is left as it is.
        if (mData.getChildNodes().size()>0){


            // Rebuilt on every response so that groups from an earlier tab do not carry over.
            nvtong_list=new ArrayList<TargetYsbjEntity>();
            TargetYsbjEntity ysbjEntity;
            // This one list is created outside the loop and given to every group entity, so after
            // n groups each entity refers to the same list of n subtitle entries in group order.
            ArrayList<TargetYsbjSubtitleEntity> arrayList_childNodesEntity= new ArrayList<TargetYsbjSubtitleEntity>();

            for(int i =0;i<mData.getChildNodes().size();i++){
                ysbjEntity=new TargetYsbjEntity();

                //获取一级标题专用于定义二级标题选项
                ysbjEntity.setTitle(mData.getChildNodes().get(i).getName().toString());

                ArrayList<String> nvtong_childName = new ArrayList<String>();
                ArrayList<Boolean> nvtong_childHasrule = new ArrayList<Boolean>();
                TargetYsbjSubtitleEntity subtitleEntity = new TargetYsbjSubtitleEntity();//传入二级标题字符数组

                // Names and hasRule flags are gathered in the same pass, so index j in both lists
                // describes the same second-level node.
                for(int j = 0;j<mData.getChildNodes().get(i).getChildNodes().size();j++){
                    //获取二级标题专用于定义二级标题选项
                    nvtong_childName.add(mData.getChildNodes().get(i).getChildNodes().get(j).getName());
                    nvtong_childHasrule.add(mData.getChildNodes().get(i).getChildNodes().get(j).getHasRule());
                }

                subtitleEntity.setTitle(nvtong_childName);
                subtitleEntity.setHasRule(nvtong_childHasrule);
                arrayList_childNodesEntity.add(subtitleEntity);
                ysbjEntity.setSubTitleList(arrayList_childNodesEntity);//定义二级标题选项
                nvtong_list.add(ysbjEntity);
            }


            // Only one item entity is built, and it holds the whole static 5x3 arrays rather than
            // anything taken from mData.
            nvtong_itemList=new ArrayList<TargetYsbjItemEntity>();
            TargetYsbjItemEntity itemEntity;
                itemEntity=new TargetYsbjItemEntity();
                itemEntity.setSubItemIcon(itemIcon);
                itemEntity.setSubItemContent(itemContent);
                itemEntity.setSubItemTitle(itemTitle);
                nvtong_itemList.add(itemEntity);
            // A new adapter is bound on every load, replacing the previous one.
            setExpandableListView(mView);
        }

    }


    /**
     * @Title: setExpandableListView
     * @Description: 初始化二级列表
     */
    private void setExpandableListView(View mview) {
        final ExpandableListView listView=(ExpandableListView)mview.findViewById(R.id.target_ysbj_expanlist);
        // The adapter receives the keywordsId current at this moment, i.e. the ids of the request
        // that produced this data.
        adapter=new TargetYsbjExpandableListAdapter(getActivity(), nvtong_list, nvtong_itemList,nvtong_itemList_Two,3,keywordsId);
        listView.setAdapter(adapter);
        // Group 0 is expanded before the listener below is attached, so it opens without the
        // empty-subtype check.
        listView.expandGroup(0);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // A group whose subtypes the adapter reports empty is closed straight away;
                // otherwise every other group is collapsed, so at most one group stays open.
                if (adapter.checkSubTypeEmpty(groupPosition)) {
                    listView.collapseGroup(groupPosition);
                }else{
                    int count=listView.getExpandableListAdapter().getGroupCount();
                    for ( int j=0; j<count; j++ ){
                        if ( groupPosition!=j ) {
                            listView.collapseGroup(j);
                        }
                    }
                }

            }
        });
    }





    /**
     *
     * @Title: showTabs
     * @Description: 显示tab栏
     */
    final void showTabs(View mView) {
        // Runs while containerWidth is still 0. It copies the container's laid-out width into its
        // params as a fixed pixel width, e.g. 720 px, so the container keeps that width from then
        // on. The cast requires the container's parent to be a LinearLayout.
        if (containerWidth==0) {
            RelativeLayout target_ysbj_eapanlist_relative = (RelativeLayout) mView
                    .findViewById(R.id.target_ysbj_eapanlist_relative);

            containerWidth = target_ysbj_eapanlist_relative.getWidth();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target_ysbj_eapanlist_relative
                    .getLayoutParams();

            params.width = containerWidth;

            target_ysbj_eapanlist_relative.setLayoutParams(params);

            target_ysbj_eapanlist_relative.invalidate();
        }

                tabs.setVisibility(View.VISIBLE);
    }




    /**
     * Replaced by each setExpandableListView call; the group-expand listener reads it.
     */
    TargetYsbjExpandableListAdapter adapter;

    /**
     * The last parsed list response: its child nodes become the groups, and their child nodes
     * become the second-level titles.
     */
    ChildNodes mData;
    /**
     * @Title: loadData
     * @Description: 请求服务器数据
     */
    protected void loadData(final int flag) {

        // Posts keywordsId followed by pregnancyId as the keyword string, e.g. "153250,153251,"
        // plus "7". On success Gson parses mainData into mData and dataHandler triggers loadViews;
        // error callbacks only dismiss the dialog, which leaves the previous list in place.
        mProgressDialog = Utils.showProgressDialog(getActivity());
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getTargetYEZDList(keywordsId+pregnancyId),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseV4Fragment.BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int statusCode, String errorMsg) {
                        super.onErrorCodeError(statusCode, errorMsg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String errorMsg) {
                        super.onHttpError(statusCode, errorMsg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        System.out.print(returnInfo.mainData);
                        Gson gson = new Gson();
                        mData = gson.fromJson(returnInfo.mainData, ChildNodes.class);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        dataHandler.sendEmptyMessage(0);
                    }
                });
    }
    /**
     * @Title: loadpregnancyId
     * @Description: 请求服务器数据
     */
    protected void loadpregnancyId() {
        // Sends a request with no keyword string; its success stores the pregnancyId and starts
        // the list request.
        mProgressDialog = Utils.showProgressDialog(getActivity());
        mAsyncHttpClient.post(getActivity(), NetLayerConfigParams.BASE_URL, null,
                RequestParamsHelper.getPregnancyId(),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseV4Fragment.BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    public void onErrorCodeError(int statusCode, String errorMsg) {
                        super.onErrorCodeError(statusCode, errorMsg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int statusCode, String errorMsg) {
                        super.onHttpError(statusCode, errorMsg);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
                        super.onSuccess(statusCode, returnInfo);
                        System.out.print(returnInfo.mainData);

                        try {
                            JSONObject obj = new JSONObject(returnInfo.getMainData());
                            // If mainData is not a JSON object, the exception is printed,
                            // pregnancyId keeps its previous value and the list request still
                            // runs.
                            pregnancyId=obj.optString("pregnancyId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        pregnancyIdHandler.sendEmptyMessage(0);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // The request starts before the view exists; loadViews depends on onCreateView having
        // inflated mView before the list response arrives.
        loadpregnancyId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.target_ysbj, container, false);
        initYsbjView(mView);

        return mView;
    }


}
