/*
 * Shows a two-level category tree fetched from the server as an expandable list, with a hidden tab
 * list that changes which categories are requested. onCreate starts loadData, whose success
 * callback parses the response into mData with Gson and posts to dataHandler; the handler runs
 * loadViews, which turns mData into list entities and hands them to setExpandableListView along
 * with the view kept in mView by onCreateView. Picking a tab rewrites keywordsId and repeats the
 * same request, so each reload builds a new adapter. mProgressDialog holds the dialog for the
 * request in progress and is dismissed on every outcome.
 */
package com.rendatia.pathfinder.fragments.target.pregnancy.prepregnancy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

public class TPre_Ysbj_Fragment extends BaseV4Fragment {

    private static final String TAG = "TPre_Ysbj_Fragment";
    private static final String TAGCOLOR = TAG + "_Color";

    private ImageView titleMenu;
    ListView tabs;
    private View mView;
    private TargetYsbjTabListviewAdapter tabAdapter;
    /**
     * Zero until showTabs first measures the container; a nonzero value makes later showTabs calls
     * skip the measuring.
     */
    private int containerWidth = 0;

    private ArrayList<TargetYsbjEntity> nvtong_list;
    private ArrayList<TargetYsbjItemEntity> nvtong_itemList;

    private ArrayList<TargetYsbjItemEntity> nvtong_itemList_Two;

    TargetYsbjExpandableListAdapter adapter;

    public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    public Dialog mProgressDialog;
    ChildNodes mData;

    int[] logo = { R.drawable.aaaa, R.drawable.bbb,
			R.drawable.ccc, R.drawable.ccc,
			R.drawable.ccc };

	/**
	 * Three 5×3 tables of the same shape (titles, icons, contents), handed unchanged to the single
	 * item entity built in loadViews.
	 */
	private String[][] itemTitle = { { "生活卫生", "心理卫生", "心理卫生" },
			{ "营养搭配", "饮食时间", "心理卫生" }, { "性生理知识教育", "性道德教育", "心理卫生" },
			{ "日常观察", "健康教育", "心理卫生" }, { "职业危害", "家务劳动", "心理卫生" }, };

	private int[][] itemIcon = {
			{ R.drawable.dailyobserve_info, R.drawable.dailyobserve_history,
					R.drawable.dailyobserve_habit },
			{ R.drawable.dailyobserve_habit, R.drawable.dailyobserve_history,
					R.drawable.dailyobserve_info },
			{ R.drawable.dailyobserve_history, R.drawable.dailyobserve_info,
					R.drawable.dailyobserve_habit },
			{ R.drawable.dailyobserve_habit, R.drawable.dailyobserve_history,
					R.drawable.dailyobserve_info },
			{ R.drawable.dailyobserve_history, R.drawable.dailyobserve_info,
					R.drawable.dailyobserve_habit }, };

	private String[][] itemContent = {
			{ "啦啦啦啦啦啦", "呵呵呵呵呵呵呵", "呜呜呜呜呜呜" },
			{ "呵呵呵呵呵呵呵", "啦啦啦啦啦啦", "呜呜呜呜呜呜" },
			{ "呜呜呜呜呜呜", "啦啦啦啦啦啦", "呜呜呜呜呜呜" },
			{ "呵呵呵呵呵呵呵", "啦啦啦啦啦啦", "呜呜呜呜呜呜" },
			{ "啦啦啦啦啦啦", "啦啦啦啦啦啦", "呜呜呜呜呜呜" }, };

	/**
	 * Five tab labels; their order matches tabIcons and the positions 0 to 4 that getKeywordsID
	 * maps to ids.
	 */
	private String[] tabTitles = { "女童保健", "青春期、少女保健", "育龄期保健", "更年期保健",
			"老年女性保健" };
	private int[] tabIcons = { R.drawable.hr_all, R.drawable.hr_food,
			R.drawable.hr_exercise, R.drawable.hr_clothes, R.drawable.hr_sleep };
	private int[] tabIconsNull = {};

	/**
	 * Comma-separated ids sent with every list request from loadData. A tab picked in the list
	 * puts its own id in place of 153274.
	 */
	private String keywordsId = "153250,153274,153251";


    /**
     * Defers loadViews to this handler's message queue; the HTTP success callback posts an empty
     * message here once mData is set, and the message content is ignored.
     */
    Handler dataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            loadViews();
        }

    };

    /**
     * Maps a tab position to the id that replaces the middle entry of keywordsId. Positions 0 to 4
     * match the five tabTitles; any other position yields an empty string, so onItemClick would
     * build "153250,,153251".
     */
    private String getKeywordsID(int pos) {

        StringBuilder sb = new StringBuilder("");

        switch (pos) {

            case 0: {

                sb.append("153256");

                break;
            }
            case 1: {

                sb.append("153255");
                break;
            }

            case 2: {
                sb.append("153257");
                break;
            }

            case 3: {

                sb.append("153259");
                break;
            }

            case 4: {
                sb.append("153258");
                break;
            }
            default:
                break;
        }

        return sb.toString();
    }


    private void initYsbjView(final View view) {
        View target_ysbj_titleLayout = view.findViewById(R.id.target_ysbj);
        target_ysbj_titleLayout.setVisibility(View.GONE);

        titleMenu = (ImageView) view.findViewById(R.id.prj_top_menu);
        titleMenu.setVisibility(View.VISIBLE);

        tabs = (ListView) view.findViewById(R.id.target_ysbj_tab_listview);

        titleMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The menu toggles the tab list: a visible list is hidden, otherwise showTabs
                // fixes the container width and then shows it.
                if (tabs.getVisibility() == View.VISIBLE) {

                    tabs.setVisibility(View.GONE);
                } else {

                    showTabs(view);
                }

            }
        });

        tabAdapter = new TargetYsbjTabListviewAdapter(getActivity(), tabTitles,
                tabIcons, tabIconsNull);
        tabs.setAdapter(tabAdapter);


        tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Example: position 2 gives "153250,153257,153251". keywordsId must change before
                // loadData, which reads it to build the request, and setExpandableListView later
                // passes the same value to the adapter.
                keywordsId = "153250," + getKeywordsID(position) + ",153251";
                loadData(position);
                tabs.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Each top-level child node becomes one group entity titled with its name, and the names and
     * getHasRule flags of that node's own children become the two parallel lists of a subtitle
     * entity. An empty node list skips everything, leaving the current adapter on screen.
     */
    final void loadViews() {


        if (mData.getChildNodes().size() > 0) {

            nvtong_list = new ArrayList<TargetYsbjEntity>();

            ArrayList<TargetYsbjSubtitleEntity> sublist = new ArrayList<TargetYsbjSubtitleEntity>();

            for (int i = 0; i < mData.getChildNodes().size(); i++) {

                TargetYsbjEntity firstLeveLeLable = new TargetYsbjEntity();

                firstLeveLeLable.setTitle(mData.getChildNodes().get(i).getName().toString());

                ArrayList<String> subTypeLable = new ArrayList<String>();

                ArrayList<Boolean> subTypeFlag = new ArrayList<Boolean>();

                TargetYsbjSubtitleEntity targetYsbjSubtitle = new TargetYsbjSubtitleEntity();

                for (int j = 0; j < mData.getChildNodes().get(i).getChildNodes().size(); j++) {

                    subTypeLable.add(mData.getChildNodes().get(i).getChildNodes()
                            .get(j).getName());

                    subTypeFlag.add(mData.getChildNodes().get(i).getChildNodes().get(j).getHasRule());

                }

                targetYsbjSubtitle.setTitle(subTypeLable);

                targetYsbjSubtitle.setHasRule(subTypeFlag);

                // sublist is created once before the loop and passed to every group entity's
                // setSubTitleList, so after i groups it holds i subtitle entries.
                sublist.add(targetYsbjSubtitle);

                firstLeveLeLable.setSubTitleList(sublist);


                nvtong_list.add(firstLeveLeLable);

            }

            // All groups share one item entity built from the fixed itemIcon, itemContent and
            // itemTitle tables, not from the response.
            nvtong_itemList = new ArrayList<TargetYsbjItemEntity>();

            TargetYsbjItemEntity nvtong_items = new TargetYsbjItemEntity();
            nvtong_items.setSubItemIcon(itemIcon);
            nvtong_items.setSubItemContent(itemContent);
            nvtong_items.setSubItemTitle(itemTitle);

            nvtong_itemList.add(nvtong_items);

            // Uses mView, so onCreateView must have run before the first response is handled.
            setExpandableListView(mView);
        }
    }


    private void setExpandableListView(View pregnancy_stage_shouguan_knowledge_view) {
        final ExpandableListView expandList = (ExpandableListView) pregnancy_stage_shouguan_knowledge_view
                .findViewById(R.id.target_ysbj_expanlist);

        adapter = new TargetYsbjExpandableListAdapter(getActivity(),
                nvtong_list, nvtong_itemList, nvtong_itemList_Two, 3, keywordsId);
        expandList.setAdapter(adapter);

        // Group 0 is expanded before the listener below is attached, so it opens without the
        // checkSubTypeEmpty test.
        expandList.expandGroup(0);

        // Only one group stays expanded; groups without sub types collapse again
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int pos) {

                if (adapter.checkSubTypeEmpty(pos)) {
                    expandList.collapseGroup(pos);

                } else {

                    // Collapsing every other index keeps at most one group open; for example
                    // expanding group 2 of 5 collapses groups 0, 1, 3 and 4.
                    int count = expandList.getExpandableListAdapter().getGroupCount();

                    for (int i = 0; i < count; i++) {

                        if (pos != i) {

                            expandList.collapseGroup(i);
                        }

                    }
                }

            }
        });

    }

    /**
     * Fixes the container's layout width to its current pixel width on the first call; if getWidth
     * still returns 0 because layout has not happened, containerWidth stays 0 and the step repeats
     * on the next call. The cast requires the container's parent to be a LinearLayout.
     */
    final void showTabs(View view) {
        if (containerWidth == 0) {
            RelativeLayout container = (RelativeLayout) view
                    .findViewById(R.id.target_ysbj_eapanlist_relative);
            containerWidth = container.getWidth();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container
                    .getLayoutParams();

            params.width = containerWidth;
            container.setLayoutParams(params);
            container.invalidate();
        }

        tabs.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog, then posts the request built from the current keywordsId. Every
     * callback dismisses and clears the dialog, but only success goes on to loadViews, so after an
     * error the previous list stays on screen.
     */
    protected void loadData(int position) {

        mProgressDialog = Utils.showProgressDialog(getActivity());

        mAsyncHttpClient.post(
                getActivity(),
                NetLayerConfigParams.BASE_URL,
                null,
                RequestParamsHelper.getTargetYEZDList(keywordsId),
                NetLayerConfigParams.CONTENT_TYPE,
                new BaseV4Fragment.BaseHttpResponseHandler(this, ReturnInfo.class) {

                    @Override
                    protected void onSuccess(int statusCode, ReturnInfo info) {
                        super.onSuccess(statusCode, info);

                        System.out.print(info.mainData);

                        Gson gson = new Gson();

                        mData = gson.fromJson(info.mainData, ChildNodes.class);

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        dataHandler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onErrorCodeError(int errorCode, String message) {
                        super.onErrorCodeError(errorCode, message);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onHttpError(int errorCode, String message) {
                        super.onHttpError(errorCode, message);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                });

    }

    /**
     * Starts the first fetch with the initial keywordsId, so the request is already running while
     * onCreateView inflates the layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        loadData(0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.target_ysbj, container, false);
        // Kept for loadViews, which runs later from dataHandler and has no view parameter.
        mView = view;

        initYsbjView(view);
        return view;
    }

}
